package com.ai.face.core.engine;

import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;

/**
 * Stand-in for the FaceAI SDK's holder of an ML Kit face detector (not served); the mode (1 fast,
 * 2 accurate) chose the detector's options, which the ML Kit stand-in does not have.
 */
public class DetectorHolder {
    private FaceDetector detector;

    private DetectorHolder(FaceDetector detector) {
        this.detector = detector;
    }

    public static DetectorHolder create(int mode) {
        return new DetectorHolder(FaceDetection.getClient());
    }

    public FaceDetector getDetector() {
        return detector;
    }

    public void close() {
        if (detector != null) {
            detector.close();
            detector = null;
        }
    }
}
