package com.melromex.kid.entity;

public class AwardEntity {
    private String description;
    private long exchangeId;
    private String icon;
    private int points;
    private String title;

    public String getDescription() {
        return description;
    }

    public long getExchangeId() {
        return exchangeId;
    }

    public String getIcon() {
        return icon;
    }

    public int getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }
}
