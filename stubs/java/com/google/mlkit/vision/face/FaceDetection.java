package com.google.mlkit.vision.face;

/** Stand-in for ML Kit's face detection entry (not served). */
public class FaceDetection {

    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
