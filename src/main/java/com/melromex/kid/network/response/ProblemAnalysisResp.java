/*
 * Holds one analysis record: conversation and device ids, an image URL, a response text, an error
 * log, a step counter, and creation and update times. The times are kept as strings and are never
 * parsed or compared here. Every member is a plain getter or setter, so the record adds no checks,
 * and any field that is never set keeps its Java default of 0 or null.
 */
package com.melromex.kid.network.response;

public class ProblemAnalysisResp {
    private String conversationId;
    private String createTime;
    /**
     * deviceId is a long while id is an int, so the two ids do not share a range.
     */
    private long deviceId;
    private String errorLog;
    private int id;
    private String imageUrl;
    private String operator;
    private String remark;
    private String response;

    /**
     * This is a bare int, so no order of steps or bound on them is enforced here.
     */
    private int step;
    /**
     * Like createTime, this is a raw string, and nothing checks that it comes after the creation
     * time.
     */
    private String updateTime;

    public String getConversationId() {
        return conversationId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public String getResponse() {
        return response;
    }

    public int getStep() {
        return step;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setErrorLog(String errorLog) {
        this.errorLog = errorLog;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
