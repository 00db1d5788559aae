/*
 * Holds the fields of a self-control plan record with one getter and setter pair per field and no
 * logic of its own. Each setter only stores its argument, so the object holds whatever values a
 * deserializer or caller puts in. Fields that are never set keep Java defaults: 0 for numbers and
 * null for strings.
 */
package com.melromex.kid.network.response;

//成员关系(当前成员关系[p-父母 t-老师]，如果老师协助孩子管控 m 成员id m_账号ID)

public class SelfPlanNowResp {
    /**
     * This is the only long identifier in the class, and setApplicantEndId takes a long. The id,
     * kidId, parentId and initiator fields are int, so their setters accept values only up to
     * 2147483647.
     */
    private long applicantEndId;
    private int applicantEndType;
    private String applyEndTime;
    /**
     * createTime, applyEndTime, endTime, signTime, startTime and updateTime are all plain strings.
     * Nothing here parses or checks them, so ordering or comparing times requires parsing them
     * first.
     */
    private String createTime;
    private int cycleType;
    private String endTime;
    private int id;
    private int initiator;
    private int initiatorType;
    /**
     * A numeric flag rather than a boolean; no value is interpreted in this class, so any int the
     * server sends is stored as is.
     */
    private int isDel;
    private int kidId;
    /**
     * Kept as an unparsed string; the comment above the class describes its parts, and splitting
     * it is left to callers.
     */
    private String membership;
    private int parentId;
    private String signTime;
    private String startTime;
    private int status;
    private String updateTime;

    public long getApplicantEndId() {
        return applicantEndId;
    }

    public int getApplicantEndType() {
        return applicantEndType;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCycleType() {
        return cycleType;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getInitiator() {
        return initiator;
    }

    public int getInitiatorType() {
        return initiatorType;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getKidId() {
        return kidId;
    }

    public String getMembership() {
        return membership;
    }

    public int getParentId() {
        return parentId;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setApplicantEndId(long applicantEndId) {
        this.applicantEndId = applicantEndId;
    }

    public void setApplicantEndType(int applicantEndType) {
        this.applicantEndType = applicantEndType;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitiator(int initiator) {
        this.initiator = initiator;
    }

    public void setInitiatorType(int initiatorType) {
        this.initiatorType = initiatorType;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setKidId(int kidId) {
        this.kidId = kidId;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
