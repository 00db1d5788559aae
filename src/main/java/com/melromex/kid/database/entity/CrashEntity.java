package com.melromex.kid.database.entity;

public class CrashEntity {
    private Long id;
    private String content;
    private long time;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
