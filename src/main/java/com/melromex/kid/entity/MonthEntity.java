package com.melromex.kid.entity;

public class MonthEntity {
    private boolean status;
    private String name;

    public boolean isStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
