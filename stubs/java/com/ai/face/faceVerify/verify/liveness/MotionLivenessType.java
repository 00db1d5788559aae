package com.ai.face.faceVerify.verify.liveness;

/** Stand-in for the FaceAI SDK's liveness kinds (not served). */
public enum MotionLivenessType {
    NONE, MOTION, SILENT, SILENT_MOTION, IR, IR_MOTION
}
