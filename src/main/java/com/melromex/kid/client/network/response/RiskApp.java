/*
 * Describes one app flagged as risky: package and app name, whether it must be uninstalled, a
 * message to show and a status. Per the doc comment, isUninstall is 0 or 1 and status is 1 or 2.
 * Nothing here checks those ranges, so any int is stored as given.
 */
package com.melromex.kid.client.network.response;

/**
 * 危险应用
 */

public class RiskApp {

    /**
     * packageName : com.thegrizzlylabs.sardineandroid
     * appName : 扫描仪全能王
     * isUninstall ： 0 不需要卸载  ， 1 需要卸载
     * msg: 通知话术
     * status : 1 通知 ， 2 拦截
     */

    private String packageName;
    private String appName;
    private int isUninstall;
    private String msg;
    private int status;

    public String getAppName() {
        return appName;
    }

    public int getIsUninstall() {
        return isUninstall;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIsUninstall(int isUninstall) {
        this.isUninstall = isUninstall;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
