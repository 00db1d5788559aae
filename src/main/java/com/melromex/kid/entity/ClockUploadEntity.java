package com.melromex.kid.entity;

public class ClockUploadEntity {
    private String appName;
    private long endDate;
    private String packageName;
    private long startDate;
    private int useCount;
    private long useTime;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
