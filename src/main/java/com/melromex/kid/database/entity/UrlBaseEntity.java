package com.melromex.kid.database.entity;

public class UrlBaseEntity {
    private Long id;
    private int riskType;
    private String url;

    public int getRiskType() {
        return riskType;
    }

    public String getUrl() {
        return url;
    }
}
