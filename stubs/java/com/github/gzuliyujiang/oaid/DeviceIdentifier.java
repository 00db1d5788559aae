/*
 * Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid, not served). OAIDs come from the
 * phone makers' identifier services, none of which exists here, so no OAID is ever known.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
