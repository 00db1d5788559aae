package com.melromex.kid.entity;

public class AdviceEntity {
    private String advice;
    private String createTime;
    private int kidId;
    private int parentId;

    public String getAdvice() {
        return advice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getKidId() {
        return kidId;
    }

    public int getParentId() {
        return parentId;
    }
}
