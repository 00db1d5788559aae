/*
 * Reads Android system properties by running getprop and taking the first line of its output, and
 * picks a ROM version from two vendor properties.
 */
package app.device;

import com.melromex.kid.utils.LogUtils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class SystemProps {
    public static String getRomVersion() {
        String version = getSystemProperty("ro.build.version.oplusrom");
        // The second property is tried only when the first is null or empty; its result, which may
        // itself be null or empty, is returned as is.
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        
        version = getSystemProperty("ro.build.version.opporom");
        return version;
    }

    public static String getSystemProperty(String propName) {
        String line = null;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // If the command cannot be run or read, the error is logged and null is returned.
            Log.e("Rom", "Unable to read prop " + propName, ex);
            line = null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
        return line;
    }
}
