package com.melromex.kid.entity;

public class ApplyEntity {
    private long applyId;
    private String createTime;
    private String endTime;
    private String startTime;
    private int status;
    private int type;

    public long getApplyId() {
        return applyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
