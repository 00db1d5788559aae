package app.device;

import android.text.TextUtils;

import com.melromex.kid.utils.DeviceIdUtils;

/**
 * The X-Device-Auth header the client HttpUtils sends on the token and binding-status requests:
 * the device's Android id and the time in seconds, so the server can tell which device asks.
 */
public final class DeviceAuth {
    private static final String[] AUTH_PATHS = {"/api/kid/auth/", "/api/kid/v1/login-status"};

    private DeviceAuth() {
    }

    public static boolean containsAuthPath(String url) {
        for (String path : AUTH_PATHS) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public static String buildAuthHeaderValue() {
        String androidId = DeviceIdUtils.getAndroidId();
        return TextUtils.isEmpty(androidId) ? "" : androidId + ":" + System.currentTimeMillis() / 1000;
    }
}
