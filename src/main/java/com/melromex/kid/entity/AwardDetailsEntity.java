package com.melromex.kid.entity;

public class AwardDetailsEntity {
    private String name;
    private int points;
    public boolean isChecked;

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }
}
