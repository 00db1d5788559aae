/*
 * Holds app version data from a response: force status, package size, download URL, update message
 * and version code, with plain getters and setters and no validation.
 */
package com.melromex.kid.network.response;

public class AppVersionResp {
    private int forceStatus;        //1 - 强制更新   2 - 非强制更新
    /**
     * A long, so sizes beyond the int range still fit; its unit is not fixed here.
     */
    private long size;
    private String downloadUrl;
    private String updateMsg;
    private int versionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceStatus() {
        return forceStatus;
    }

    public long getSize() {
        return size;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceStatus(int forceStatus) {
        this.forceStatus = forceStatus;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
