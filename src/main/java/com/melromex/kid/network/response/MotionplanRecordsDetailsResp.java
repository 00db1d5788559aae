/*
 * Describes one motion plan record, with its ids, targets, progress code and start, end and create
 * times, through plain accessors. No getter computes anything, so surplusPlan and
 * averagePerDayValue are not derived from overallObjective or the time fields. They are returned
 * exactly as set.
 */
package com.melromex.kid.network.response;

public class MotionplanRecordsDetailsResp {

    private double averagePerDayValue;
    private String createTime;
    private String endTime;
    /**
     * id, kidId and motionPlanId are separate longs that default to 0, so an unset id cannot be
     * told apart from a real zero.
     */
    private long id;
    private long kidId;
    private long motionPlanId;
    /**
     * motionType and progressStatus are int codes whose meanings are not defined in this class.
     */
    private int motionType;
    private double overallObjective;
    private int planEndDays;
    private int progressStatus;
    /**
     * singleMin and speedDemand are doubles, and this class fixes no unit for them.
     */
    private double singleMin;
    private double speedDemand;
    /**
     * startTime, endTime and createTime are strings, so any date arithmetic needs parsing
     * elsewhere, and nothing enforces an order between them.
     */
    private String startTime;
    private double surplusPlan;

    public double getAveragePerDayValue() {
        return averagePerDayValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public long getKidId() {
        return kidId;
    }

    public long getMotionPlanId() {
        return motionPlanId;
    }

    public int getMotionType() {
        return motionType;
    }

    public double getOverallObjective() {
        return overallObjective;
    }

    public int getPlanEndDays() {
        return planEndDays;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public double getSingleMin() {
        return singleMin;
    }

    public double getSpeedDemand() {
        return speedDemand;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getSurplusPlan() {
        return surplusPlan;
    }

    public void setAveragePerDayValue(double averagePerDayValue) {
        this.averagePerDayValue = averagePerDayValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setMotionPlanId(long motionPlanId) {
        this.motionPlanId = motionPlanId;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public void setOverallObjective(double overallObjective) {
        this.overallObjective = overallObjective;
    }

    public void setPlanEndDays(int planEndDays) {
        this.planEndDays = planEndDays;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setSingleMin(double singleMin) {
        this.singleMin = singleMin;
    }

    public void setSpeedDemand(double speedDemand) {
        this.speedDemand = speedDemand;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSurplusPlan(double surplusPlan) {
        this.surplusPlan = surplusPlan;
    }
}
