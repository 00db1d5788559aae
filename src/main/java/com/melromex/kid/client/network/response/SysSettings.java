/*
 * Carries system settings as four strings: a debug flag and values for the launcher, lock and
 * welcome backgrounds, each with a plain getter and setter. isDebug is text rather than a boolean,
 * so callers compare strings, and unset fields read as null.
 */
package com.melromex.kid.client.network.response;

public class SysSettings {

    private String isDebug;
    private String launcherBg ;
    private String lockBg ;
    private String welcomeBg ;

    public String getIsDebug() {
        return isDebug;
    }

    public String getLauncherBg() {
        return launcherBg;
    }

    public String getLockBg() {
        return lockBg;
    }

    public String getWelcomeBg() {
        return welcomeBg;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setLauncherBg(String launcherBg) {
        this.launcherBg = launcherBg;
    }

    public void setLockBg(String lockBg) {
        this.lockBg = lockBg;
    }

    public void setWelcomeBg(String welcomeBg) {
        this.welcomeBg = welcomeBg;
    }
}
