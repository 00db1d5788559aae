/*
 * Holds one plan's details as a plain mutable bean: every field has a getter and setter that read
 * or store it directly, with no checks or conversions. Dates and clock times stay as strings and
 * numeric codes stay as raw ints. The template title is kept as a nested PromiseTitleEntity, which
 * is also Serializable, so it does not block Java serialization of this object.
 */
package com.melromex.kid.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares a fixed serialVersionUID, so serialized copies stay readable after fields change only
 * while that number is kept; changing it makes earlier data fail to load.
 */
public class PromiseDetailsEntity implements Serializable {

    /**
     * 计划详情实体
     */
    private static final long serialVersionUID = 8279379322154244252L;

    /**
     * An int that is never set reads as 0, which the note maps to in review, so a value missing
     * from the source looks like a pending audit.
     */
    private int auditStatus;//审核状态：0审核中，1通过，-1拒绝
    private String auditTime;//审核时间
    private int auditType;//自制计划审核类型：1规则，0人工
    private String beginTime;//开始时间-年月日 2018-09-23
    private int categoryId;//所属模块ID
    /**
     * count is an int here but a String in the upload object, so copying between them needs a
     * conversion such as String.valueOf.
     */
    private int count;
    private String countTitle;
    /**
     * No numbering is given here; the upload and calendar entities document 1 to 7 as Monday to
     * Sunday, unlike runWeekSet below.
     */
    private int dayOfWeek;
    private String duration;
    private String durationTitle;
    private String endTime;//结束时间-年月日
    private String execTime;//执行时间-输入时分 9：00
    private String execTimeTitle;//自定义标题-时间
    /**
     * id, planId and promiseId are separate identifiers; id and promiseId are long but planId is
     * int, so a long narrowed into planId keeps only its low 32 bits.
     */
    private long id;//审核任务 id
    private int isUploadPicture;//是否展示拍照工具 1是或者0否
    private int overTime;//截至时间，多少时间后过期
    /**
     * 0, the default for an unset int, is not one of the listed codes.
     */
    private int performStatus;//完成状态：1未完成，2已完成，3未上报，4未完成，已上报
    private int planId;//计划id
    private long promiseId;//计划ID
    private PromiseTitleEntity promiseTemplateInfo;
    private String remindTime;//弹窗提醒时间-输入时分
    /**
     * Sunday is 0 here but 7 in the 1-to-7 dayOfWeek scheme of the sibling entities, while Monday
     * is 1 in both, so converting Sunday needs its own case.
     */
    private List<Integer> runWeekSet;//周期数组:0周日,1~6对应周一到周六
    private String selfControlPlanDescription;
    private String selfControlPlanName;//计划名称

    /**
     * Both point values are ints here but Strings in the upload object.
     */
    private int punish;// 惩罚（积分）
    private int reward;// 奖励（积分)



    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCountTitle() {
        return countTitle;
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationTitle() {
        return durationTitle;
    }

    public void setDurationTitle(String durationTitle) {
        this.durationTitle = durationTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getExecTime() {
        return execTime;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public String getExecTimeTitle() {
        return execTimeTitle;
    }

    public void setExecTimeTitle(String execTimeTitle) {
        this.execTimeTitle = execTimeTitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsUploadPicture() {
        return isUploadPicture;
    }

    public void setIsUploadPicture(int isUploadPicture) {
        this.isUploadPicture = isUploadPicture;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public int getPerformStatus() {
        return performStatus;
    }

    public void setPerformStatus(int performStatus) {
        this.performStatus = performStatus;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public long getPromiseId() {
        return promiseId;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

    public PromiseTitleEntity getPromiseTemplateInfo() {
        return promiseTemplateInfo;
    }

    public void setPromiseTemplateInfo(PromiseTitleEntity promiseTemplateInfo) {
        this.promiseTemplateInfo = promiseTemplateInfo;
    }

    public int getPunish() {
        return punish;
    }

    public void setPunish(int punish) {
        this.punish = punish;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity.
     */
    public List<Integer> getRunWeekSet() {
        return runWeekSet;
    }

    /**
     * Keeps the caller's list reference as given, without copying; null is accepted.
     */
    public void setRunWeekSet(List<Integer> runWeekSet) {
        this.runWeekSet = runWeekSet;
    }

    public String getSelfControlPlanDescription() {
        return selfControlPlanDescription;
    }

    public void setSelfControlPlanDescription(String selfControlPlanDescription) {
        this.selfControlPlanDescription = selfControlPlanDescription;
    }

    public String getSelfControlPlanName() {
        return selfControlPlanName;
    }

    public void setSelfControlPlanName(String selfControlPlanName) {
        this.selfControlPlanName = selfControlPlanName;
    }
}
