/*
 * Provides an update check with an empty body, so Xiaomi devices routed here get no prompt.
 */
package com.melromex.kid.utils.update;

import android.app.Activity;

public class XiaomiCheckUpdateUtils {

    private static final String TAG = "HuaweiCheckUpdateUtils";

    public static void checkUpdate(final Activity activity) {
    }

}
