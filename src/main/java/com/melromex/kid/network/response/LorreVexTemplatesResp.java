/*
 * Carries one template record as private fields, each with a getter and a setter, and does nothing
 * beyond storing and returning values except in getSignTime. That getter is the one place a stored
 * value is transformed. The sign time is kept as text and turned into a long on each read via
 * DateUtils2.parseDateTime. When the text is null or empty, the current clock time is returned
 * instead. Fields share no state beyond the instance, and no call order is needed.
 */
package com.melromex.kid.network.response;

import android.text.TextUtils;

import app.device.DateUtils2;

public class LorreVexTemplatesResp {
    private String icon;
    private int id;
    private String parentId;

    private String promiseDescription;
    private String promiseName;

    private int punishment;
    private int reward;
    private int sunPoints;
    private String templateLabel;
    private String templateType;

    private int timeLimit;

    /**
     * Kept as raw text even though getSignTime returns a long, so setSignTime and getSignTime do
     * not round-trip: writing a string and reading it back yields a parsed number, not the string.
     */
    private String signTime;
    private long recordId;
    /**
     * Unlike signTime, the two timeBetween values are held as numbers and returned without
     * conversion.
     */
    private long timeBetweenStart;
    private long timeBetweenEnd;
    private int checkType;
    private int defaultCount;
    private int auditCount;
    private int dataType;
    private int isCanUsed;//是否可以签订
    private int status;
    private int currPoint;//当前所在积分

    public int getAuditCount() {
        return auditCount;
    }

    public int getCheckType() {
        return checkType;
    }

    public int getCurrPoint() {
        return currPoint;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getIsCanUsed() {
        return isCanUsed;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPromiseDescription() {
        return promiseDescription;
    }

    public String getPromiseName() {
        return promiseName;
    }

    public int getPunishment() {
        return punishment;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getReward() {
        return reward;
    }

    /**
     * Null and empty text both fall back to System.currentTimeMillis(), so the result differs from
     * call to call and an unset time cannot be told apart from the moment of the call; for
     * example, with signTime null, two reads a second apart differ by about 1000.
     */
    public long getSignTime() {
        if (TextUtils.isEmpty(signTime))
            return System.currentTimeMillis();
        // Only non-empty text reaches the parser; the accepted format and the outcome on text it
        // cannot parse are decided inside DateUtils2.parseDateTime.
        return DateUtils2.parseDateTime(signTime);
    }

    public int getStatus() {
        return status;
    }

    public int getSunPoints() {
        return sunPoints;
    }

    public String getTemplateLabel() {
        return templateLabel;
    }

    public String getTemplateType() {
        return templateType;
    }

    public long getTimeBetweenEnd() {
        return timeBetweenEnd;
    }

    public long getTimeBetweenStart() {
        return timeBetweenStart;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCurrPoint(int currPoint) {
        this.currPoint = currPoint;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDefaultCount(int defaultCount) {
        this.defaultCount = defaultCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCanUsed(int isCanUsed) {
        this.isCanUsed = isCanUsed;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPromiseDescription(String promiseDescription) {
        this.promiseDescription = promiseDescription;
    }

    public void setPromiseName(String promiseName) {
        this.promiseName = promiseName;
    }

    public void setPunishment(int punishment) {
        this.punishment = punishment;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * Stores the text without parsing; parsing is deferred to each getSignTime call.
     */
    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSunPoints(int sunPoints) {
        this.sunPoints = sunPoints;
    }

    public void setTemplateLabel(String templateLabel) {
        this.templateLabel = templateLabel;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTimeBetweenEnd(long timeBetweenEnd) {
        this.timeBetweenEnd = timeBetweenEnd;
    }

    public void setTimeBetweenStart(long timeBetweenStart) {
        this.timeBetweenStart = timeBetweenStart;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }
}
