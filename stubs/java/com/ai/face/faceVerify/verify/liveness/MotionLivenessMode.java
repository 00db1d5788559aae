package com.ai.face.faceVerify.verify.liveness;

/** Stand-in for the FaceAI SDK's liveness detection speed (not served). */
public enum MotionLivenessMode {
    FAST, ACCURACY
}
