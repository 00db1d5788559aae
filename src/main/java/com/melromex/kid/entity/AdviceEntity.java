package com.melromex.kid.entity;

import java.io.Serializable;

public class AdviceEntity implements Serializable {
    private static final long serialVersionUID = 8279379322154244252L;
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
