/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid, not served): no maker identifier
 * service exists here, so every lookup reports the device as unsupported.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new IllegalStateException("Unsupported"));
    }
}
