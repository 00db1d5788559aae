package com.ai.face.core.engine;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Stand-in for the FaceAI SDK's face detector (native engine and model, not served): there is no
 * model, so no face is found in any image.
 */
public class FaceDetector {

    public FaceDetector(AssetManager assets) {
    }

    public Vector<DetectedFace> detect(Bitmap bitmap, int minFaceSize) {
        return new Vector<>();
    }

    public Vector<DetectedFace> detectFaces(Bitmap bitmap, int rotate) {
        return new Vector<>();
    }
}
