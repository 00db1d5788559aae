/*
 * Writes debug messages to Logcat under the fixed tag chatui.
 */
package com.melromex.kid.utils.chat;

import android.util.Log;

public class LogUtil {

    /**
     * 打印debug日志
     * @param log
     */
    public static void d(String log) {
        Log.d("chatui", log);
    }
}
