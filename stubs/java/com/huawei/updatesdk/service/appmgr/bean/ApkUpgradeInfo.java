/* Stand-in for the Huawei update SDK's upgrade info (not served); see com.huawei.hms.jos.JosApps. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private int versionCode_;
    private int oldVersionCode_;

    public int getVersionCode_() {
        return versionCode_;
    }

    public int getOldVersionCode_() {
        return oldVersionCode_;
    }
}
