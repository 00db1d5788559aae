/*
 * Holds a package name, an update message, a version code and a version name, each as a string
 * through plain accessors.
 */
package com.melromex.kid.network.response;

public class ParentAppVersionResp {

    private String packageName;
    private String updateMessage;
    /**
     * versionCode is a String, not a number, so comparing versions needs parsing first. Plain
     * string order would rank "9" above "10".
     */
    private String versionCode;
    private String versionName;

    public String getPackageName() {
        return packageName;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
