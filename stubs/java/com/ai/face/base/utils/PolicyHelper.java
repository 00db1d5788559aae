package com.ai.face.base.utils;

import android.content.Context;

/** Stand-in for the FaceAI SDK's size helper (not served): dp to pixels. */
public class PolicyHelper {

    public static float dpToPxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxF(context, dp));
    }
}
