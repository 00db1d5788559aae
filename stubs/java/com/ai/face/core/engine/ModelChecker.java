package com.ai.face.core.engine;

import android.content.Context;

import com.ai.face.faceVerify.verify.liveness.MotionLivenessType;

/**
 * Stand-in for the FaceAI SDK's model check (not served): the SDK checked that the models for the
 * liveness type were in place; there are no models here, so there is nothing to check.
 */
public class ModelChecker {
    private static final ModelChecker INSTANCE = new ModelChecker();

    public static ModelChecker getInstance(Context context) {
        return INSTANCE;
    }

    public void verifyModelState(Context context, boolean baseImage, MotionLivenessType type) {
    }
}
