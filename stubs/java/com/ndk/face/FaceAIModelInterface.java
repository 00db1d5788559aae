package com.ndk.face;

/**
 * Stand-in for the FaceAI SDK's native model interface (not served). Its licence check has no
 * licence server behind it and always refuses.
 */
public class FaceAIModelInterface {

    public static boolean checkLicense(String licenceKey) {
        return false;
    }
}
