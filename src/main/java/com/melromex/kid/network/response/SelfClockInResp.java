/*
 * Holds one entry whose fields fall into a summary group and a detail group, split by the divider
 * comment, each behind a plain getter and setter. The only constructor takes the template label.
 * Every instance is therefore created with that value, while all other fields start at null or 0
 * until their setters run.
 */
package com.melromex.kid.network.response;

public class SelfClockInResp {
    private String templateLabel;//类型
    private int id;//打卡id
    /**
     * promiseRecordId is a separate int from id; neither is checked against the other.
     */
    private int promiseRecordId;
    private int status;
    private String promiseName;//列表名称
    private String icon;//列表图片
    //==========详情=============
    private String createTime;
    private String fileUrl;
    /**
     * The three file URL slots are independent strings; any of them may be null, and none depends
     * on another being set.
     */
    private String fileUrl2;
    private String fileUrl3;
    /**
     * The dates here are text, stored and returned without parsing.
     */
    private String promiseDate;
    private String kidDescription;
    private String parentDescription;
    private int reward;//奖励金额
    private int punishment;//惩罚金额
    private int points;//加减分
    private String motionValue;//运动数值及单位

    /**
     * No no-argument constructor is declared, so code that creates instances must pass a label;
     * null is accepted as is.
     */
    public SelfClockInResp(String templateLabel) {
        this.templateLabel = templateLabel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl2() {
        return fileUrl2;
    }

    public void setFileUrl2(String fileUrl2) {
        this.fileUrl2 = fileUrl2;
    }

    public String getFileUrl3() {
        return fileUrl3;
    }

    public void setFileUrl3(String fileUrl3) {
        this.fileUrl3 = fileUrl3;
    }

    public String getTemplateLabel() {
        return templateLabel;
    }

    /**
     * Overwrites the label given to the constructor; it is the one field that can be set both at
     * construction and afterwards.
     */
    public void setTemplateLabel(String templateLabel) {
        this.templateLabel = templateLabel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPromiseRecordId() {
        return promiseRecordId;
    }

    public void setPromiseRecordId(int promiseRecordId) {
        this.promiseRecordId = promiseRecordId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPromiseName() {
        return promiseName;
    }

    public void setPromiseName(String promiseName) {
        this.promiseName = promiseName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPromiseDate() {
        return promiseDate;
    }

    public void setPromiseDate(String promiseDate) {
        this.promiseDate = promiseDate;
    }

    public String getKidDescription() {
        return kidDescription;
    }

    public void setKidDescription(String kidDescription) {
        this.kidDescription = kidDescription;
    }

    public String getParentDescription() {
        return parentDescription;
    }

    public void setParentDescription(String parentDescription) {
        this.parentDescription = parentDescription;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getPunishment() {
        return punishment;
    }

    public void setPunishment(int punishment) {
        this.punishment = punishment;
    }

    /**
     * Returns the stored int as is, so a negative value passes through unchanged.
     */
    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getMotionValue() {
        return motionValue;
    }

    /**
     * Stores the text as given; the value and its unit are not split or checked here.
     */
    public void setMotionValue(String motionValue) {
        this.motionValue = motionValue;
    }
}
