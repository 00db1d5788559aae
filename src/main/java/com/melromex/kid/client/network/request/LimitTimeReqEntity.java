/*
 * Describes a per-app time setting for one day: package, app name, date string and use time. All
 * four fields have getters and setters, and the constructors differ only in how many fields they
 * fill up front.
 */
package com.melromex.kid.client.network.request;

/**
 * 今日限时使用设置
 */

public class LimitTimeReqEntity {
    private String packageName;
    private long useTime;
    private String appName;
    private String useDate;

    public LimitTimeReqEntity() {

    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUseDate() {
        return useDate;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /**
     * Leaves appName and useDate null, so set them afterwards if the receiver needs them.
     */
    public LimitTimeReqEntity(String packageName, long useTime) {
        this.packageName = packageName;
        this.useTime = useTime;
    }

    /**
     * Note the argument order: the long useTime comes last, after the three strings.
     */
    public LimitTimeReqEntity(String packageName, String appName, String useDate, long useTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.useDate = useDate;
        this.useTime = useTime;
    }
}
