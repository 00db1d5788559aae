/*
 * Holds one dated record of a self-made plan: audit state, date range and clock times, per-field
 * custom titles, category data, weekly schedule and execution status, plus the nested template
 * title. Each field is stored and returned unchecked through getters and setters, and
 * isUploadPicture, punish and reward have setters only. It mirrors PromiseDetailsEntity but adds
 * category icon, category name and the status code, and drops performStatus.
 */
package com.melromex.kid.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Calendar record of a plan run. Serializable, as is the PromiseTitleEntity inside it, so a plan
 * holding records can be serialized. duration is an int here but a String in PromiseDetailsEntity.
 */
public class SelfControlExecRecordCalendarEntity implements Serializable {
    /**
     * The same number as in PromiseDetailsEntity and PromiseTitleEntity; ids are checked per
     * class, so only changing this one affects whether earlier serialized records of this class
     * still load.
     */
    private static final long serialVersionUID = 8279379322154244252L;

    /**
     * Unset, it reads as 0, which maps to in review.
     */
    private int auditStatus;//审核状态：0审核中，1通过，-1拒绝
    private String auditTime;//审核时间
    private int auditType;//自制计划审核类型：1规则，0人工
    private String beginTime;//开始时间-年月日 2018-09-23
    private String categoryIcon;//所属模块图标
    private int categoryId;//所属模块ID
    private String categoryName;//所属模块名称
    private int count;//数量
    private String countTitle;//自定义标题-数量
    /**
     * Monday is 1 both here and in runWeekSet, but Sunday is 7 here and 0 in runWeekSet, so Sunday
     * needs its own mapping when one is derived from the other.
     */
    private int dayOfWeek;//1到7依次是每周一至周天
    /**
     * durationTitle holds the custom title shown with this value; no unit is stated for the int.
     */
    private int duration;//时长
    private String durationTitle;//自定义标题-时长
    private String endTime;//结束时间-年月日
    /**
     * Clock times are strings such as 9:00, so comparing them as text puts 10:00 before 9:00.
     */
    private String execTime;//执行时间-输入时分 9：00
    private String execTimeTitle;//自定义标题-时间
    /**
     * id and promiseId are long and planId is int; a long narrowed into planId keeps only its low
     * 32 bits.
     */
    private long id;//审核任务 id
    private int isUploadPicture;//是否展示拍照工具 1是或者0否
    private int overTime;//截至时间，多少时间后过期
    private int planId;//自制计划ID
    private long promiseId;//自制计划中计划ID
    private PromiseTitleEntity promiseTemplateInfo;
    /**
     * No getter exists for punish or reward in this class.
     */
    private int punish;//自制计划中计划是否惩罚标识
    private String remindTime;//弹窗提醒时间-输入时分
    private int reward;//自制计划中计划是否奖励标识
    /**
     * The getter and setter pass the list reference through, so the record and its caller share
     * one list.
     */
    private List<Integer> runWeekSet;//周期数组:0周日,1~6对应周一到周六
    private String selfControlPlanDescription;
    private String selfControlPlanName;//自制计划名称
    /**
     * 0 is the default for an unset int and also the in-review code, so a record whose status was
     * never set reads as under review.
     */
    private int status;//计划执行状态：0审核中（是否用于在申请模式下展示）,2 已执行,3未执行,4已等待,5未开始,6进行中,7去补,8补执行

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

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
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

    public void setIsUploadPicture(int isUploadPicture) {
        this.isUploadPicture = isUploadPicture;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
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

    public void setPunish(int punish) {
        this.punish = punish;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public List<Integer> getRunWeekSet() {
        return runWeekSet;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
