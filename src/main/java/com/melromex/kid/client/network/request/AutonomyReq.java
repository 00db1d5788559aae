/*
 * Carries a category id, a self-control record id and a remaining time for a request. The fields
 * can be filled through the three-argument constructor, or through setters after the empty
 * constructor, which leaves all three at 0.
 */
package com.melromex.kid.client.network.request;

public class AutonomyReq {

    private long categoryId;
    private long selfControlExecRecordId;
    /**
     * A plain long with no unit enforced here. A value of 0 cannot be told apart from a field that
     * was never set.
     */
    private long leftTime;

    public AutonomyReq(){

    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public long getSelfControlExecRecordId() {
        return selfControlExecRecordId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setSelfControlExecRecordId(long selfControlExecRecordId) {
        this.selfControlExecRecordId = selfControlExecRecordId;
    }

    public AutonomyReq(long categoryId, long selfControlExecRecordId, long leftTime) {
        this.categoryId = categoryId;
        this.selfControlExecRecordId = selfControlExecRecordId;
        this.leftTime = leftTime;
    }
}
