/* Stand-in for Huawei HMS JOS app update (not served); see JosApps. */
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    /** Error code the update SDK reports when the store service cannot be reached. */
    public static final int STORE_NOT_AVAILABLE = 6;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateStoreError(STORE_NOT_AVAILABLE);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
