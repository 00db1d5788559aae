/*
 * Holds one time policy segment: begin and end as long values, a self-control flag stored as an
 * int, a mode name, two ids and a list of PersonalAppEntity items, all through plain accessors.
 */
package com.melromex.kid.entity;

import java.util.List;

public class PolicyEntity {

    /**
     * No check ties beginTime to endTime, so an end before the begin is stored as given.
     */
    private long beginTime;
    private long endTime;
    private int isSelfControlled;
    private String modeName;
    private long segmentId;
    private long timePolicyId;
    /**
     * Returned by reference and null until setAppRespVoList runs.
     */
    private List<PersonalAppEntity> appRespVoList;

    public List<PersonalAppEntity> getAppRespVoList() {
        return appRespVoList;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsSelfControlled() {
        return isSelfControlled;
    }

    public String getModeName() {
        return modeName;
    }

    public long getSegmentId() {
        return segmentId;
    }

    public long getTimePolicyId() {
        return timePolicyId;
    }

    public void setAppRespVoList(List<PersonalAppEntity> appRespVoList) {
        this.appRespVoList = appRespVoList;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsSelfControlled(int isSelfControlled) {
        this.isSelfControlled = isSelfControlled;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public void setTimePolicyId(long timePolicyId) {
        this.timePolicyId = timePolicyId;
    }
}
