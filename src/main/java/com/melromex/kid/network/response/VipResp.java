package com.melromex.kid.network.response;

public class VipResp {
    private String dayFormat;
    private String effectiveTime;
    private long id;

    public String getDayFormat() {
        return dayFormat;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public long getId() {
        return id;
    }
}
