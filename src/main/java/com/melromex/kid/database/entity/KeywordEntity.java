package com.melromex.kid.database.entity;

public class KeywordEntity {
    private Long id;
    private String keyword;
    private int status;
    private long time;

    public String getKeyword() {
        return keyword;
    }

    public int getStatus() {
        return status;
    }
}
