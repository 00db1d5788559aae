package com.ai.face.base.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Stand-in for the FaceAI SDK's screen brightness helper (not served): the window's brightness. */
public class BrightnessUtil {

    public static float getBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
