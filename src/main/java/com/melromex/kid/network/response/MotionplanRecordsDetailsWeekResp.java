/*
 * Holds one entry of motion data keyed by planRecordId, with a string timestamp and two double
 * measures, through plain accessors.
 */
package com.melromex.kid.network.response;

public class MotionplanRecordsDetailsWeekResp {

    private String createTime;
    private double motionSpeed;
    private double motionValue;
    /**
     * planRecordId is a long that defaults to 0 when never set, and nothing here checks it against
     * any existing record.
     */
    private long planRecordId;

    public String getCreateTime() {
        return createTime;
    }

    public double getMotionSpeed() {
        return motionSpeed;
    }

    public double getMotionValue() {
        return motionValue;
    }

    public long getPlanRecordId() {
        return planRecordId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMotionSpeed(double motionSpeed) {
        this.motionSpeed = motionSpeed;
    }

    public void setMotionValue(double motionValue) {
        this.motionValue = motionValue;
    }

    public void setPlanRecordId(long planRecordId) {
        this.planRecordId = planRecordId;
    }
}
