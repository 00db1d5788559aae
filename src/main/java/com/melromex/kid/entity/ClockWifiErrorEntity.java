package com.melromex.kid.entity;

public class ClockWifiErrorEntity {
    public String title;
    public String tip;
    public String buttonName;
    public int status;
    public int type;

    public ClockWifiErrorEntity(int type, int status, String title, String tip, String buttonName) {
        this.type = type;
        this.status = status;
        this.title = title;
        this.tip = tip;
        this.buttonName = buttonName;
    }
}
