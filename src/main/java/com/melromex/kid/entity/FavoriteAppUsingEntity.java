package com.melromex.kid.entity;

public class FavoriteAppUsingEntity {
    private String appName;
    private String icon;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }
}
