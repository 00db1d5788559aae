package com.google.mlkit.vision.face;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ML Kit's detected face (face-detection is not served): its head angles,
 * eye/smile probabilities and contours.
 */
public class Face {
    private final float eulerX, eulerY, eulerZ;
    private final Float leftEyeOpen, rightEyeOpen, smiling;
    private final List<FaceContour> contours = new ArrayList<>();

    public Face(float eulerX, float eulerY, float eulerZ, Float leftEyeOpen, Float rightEyeOpen, Float smiling) {
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
        this.smiling = smiling;
    }

    public float getHeadEulerAngleX() {
        return eulerX;
    }

    public float getHeadEulerAngleY() {
        return eulerY;
    }

    public float getHeadEulerAngleZ() {
        return eulerZ;
    }

    public Float getLeftEyeOpenProbability() {
        return leftEyeOpen;
    }

    public Float getRightEyeOpenProbability() {
        return rightEyeOpen;
    }

    public Float getSmilingProbability() {
        return smiling;
    }

    public List<FaceContour> getAllContours() {
        return contours;
    }
}
