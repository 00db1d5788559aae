package com.melromex.kid.entity;

public class AppUseDataEntity {
    private String appName;
    private String icon;
    private int useTime;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public int getUseTime() {
        return useTime;
    }
}
