/*
 * Holds one exercise record as flat fields with getters and setters; it mirrors
 * SportLogResp.DataBean without the id field.
 */
package com.melromex.kid.network.response;

public class SportTodayResp {
    /**
     * createTime : 2024-01-19 19:53:53
     * motionSpeed : 103
     * motionType : 4
     * motionValue : 1534938.00
     * planRecordId : 0
     * useTime : 0
     */
    private String createTime;
    /**
     * An int here, unlike the double in SportLogResp.DataBean, so a fractional speed would not fit
     * this field.
     */
    private int motionSpeed;
    private int motionType;//	运动类型 1-跳绳 2-爬楼梯 3-跑步 4-舞蹈
    /**
     * A double, so the sample's 1534938.00 is stored as 1534938.0, and formatting it back to two
     * decimals is up to the caller.
     */
    private double motionValue;
    private long planRecordId;
    /**
     * Not in the sample above; when a response omits it and nothing sets it, status keeps the int
     * default 0.
     */
    private int status;
    private long useTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getMotionSpeed() {
        return motionSpeed;
    }

    public int getMotionType() {
        return motionType;
    }

    public double getMotionValue() {
        return motionValue;
    }

    public long getPlanRecordId() {
        return planRecordId;
    }

    public int getStatus() {
        return status;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMotionSpeed(int motionSpeed) {
        this.motionSpeed = motionSpeed;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public void setMotionValue(double motionValue) {
        this.motionValue = motionValue;
    }

    public void setPlanRecordId(long planRecordId) {
        this.planRecordId = planRecordId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
