/* Stand-in for the Honor app-market update SDK (not served), whose in-tree copy lives under
 * com.dorbebex.updater.upsdk: there is no Honor market here, so checks answer "no market". */
package com.dorbebex.updater.upsdk.api;

public class AppResponseInfo {
    private final int resultCode;
    private final String versionCode;

    public AppResponseInfo(int resultCode, String versionCode) {
        this.resultCode = resultCode;
        this.versionCode = versionCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "AppResponseInfo{resultCode=" + resultCode + ", versionCode=" + versionCode + "}";
    }
}
