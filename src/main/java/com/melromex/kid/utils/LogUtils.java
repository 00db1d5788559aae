package com.melromex.kid.utils;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.melromex.kid.constant.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

    /**
     * Read once when the class loads, so later changes to Config.isDebug do not affect these
     * methods.
     */
    private static final boolean DEBUG = Config.isDebug;

    private static String checkMsg(String msg) {
        // Substitutes the text "null" so a missing message is still logged.
        return msg == null ? "null" : msg;
    }

    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, checkMsg(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.d(tag, checkMsg(msg), tr);
    }

    public static void e(Exception e) {
        if (DEBUG) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes obj as JSON. A serialization failure is printed through e(Exception) instead of
     * being thrown.
     */
    public static void e(String tag, Object obj) {
        if (DEBUG) {
            try {
                Gson gson = new Gson();
                Log.e(tag, gson.toJson(obj));
            } catch (Exception e) {
                e(e);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, checkMsg(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.e(tag, checkMsg(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, checkMsg(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.i(tag, checkMsg(msg), tr);
    }

    public static void v(String tag, String msg) {
        if (DEBUG)
            Log.v(tag, checkMsg(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.v(tag, checkMsg(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (DEBUG)
            Log.w(tag, checkMsg(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG)
            Log.w(tag, checkMsg(msg), tr);
    }

    public static void w(String tag, Throwable tr) {
        if (DEBUG)
            Log.w(tag, tr);
    }

    /**
     * Appends to one file per day and per tag under Config.getFileSPath()/log. It writes only in
     * debug builds and with external storage mounted, and any failure is silently dropped.
     */
    public static void writeAddLog(String tag, String content) {
        try {
            if (Config.isDebug) {
                // Locale.CHINA fixes the date digits and format regardless of the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String fileName = sdf.format(new Date()) + "-" + tag + ".log";
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    String filePath = Config.getFileSPath() + "/log";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                    String time = timeFormat.format(new Date());
                    // Each entry starts on a new line with its own HH:mm:ss line above the
                    // content.
                    content = "\n" + time + "\n" + content;
                    FileOutputStream fos = new FileOutputStream(filePath + "/" + fileName, true);
                    // getBytes uses the platform default charset.
                    fos.write(content.getBytes());
                    fos.close();
                }
            }

        } catch (Exception e) {
        }
    }
}
