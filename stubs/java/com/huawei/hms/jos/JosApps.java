/*
 * Stand-in for Huawei HMS JOS app update (not served): there is no Huawei AppGallery here, so every
 * update check ends in onUpdateStoreError, as on a device without the store.
 */
package com.huawei.hms.jos;

import android.content.Context;

public final class JosApps {

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
