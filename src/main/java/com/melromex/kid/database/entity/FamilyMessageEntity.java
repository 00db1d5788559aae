package com.melromex.kid.database.entity;

public class FamilyMessageEntity {
    private Long id;
    private String content;
    private String createTime;
    private long kidId;
    private int sex;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getKidId() {
        return kidId;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }
}
