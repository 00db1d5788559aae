package com.melromex.kid.entity;

public class AwardHistoryEntity {
    private String createTime;
    private String icon;
    private String name;
    private int points;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }
}
