package app.facesearch;

import android.content.Context;

/**
 * Stand-in for the FaceAI SDK's usage report after each search (not served): there is no licence
 * server to report to, so nothing is sent.
 */
public class LauncherUtils {
    private static final LauncherUtils INSTANCE = new LauncherUtils();

    public static LauncherUtils getInstance(Context context) {
        return INSTANCE;
    }

    public void update(Context context, boolean searched) {
    }
}
