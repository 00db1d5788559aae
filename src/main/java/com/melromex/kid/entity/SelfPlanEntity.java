/*
 * Models one page of plan records. The outer class keeps the paging counters and a list of
 * Databean entries, and each Databean holds one plan's times, names, avatars, int codes and nested
 * lists of app categories, calendar records, over-time strings and advice entries. Every member is
 * a plain getter and setter pair with no checks or derived values, so the counters and the list
 * agree only if whoever fills the object keeps them consistent. Databean is Serializable while the
 * outer class is not, so a single plan record can be serialized on its own, but the page wrapper
 * cannot.
 */
package com.melromex.kid.entity;

import java.io.Serializable;
import java.util.List;

public class SelfPlanEntity {

    /**
     * The four page counters are independent ints that all start at 0; nothing here ties currPage
     * to totalPage or totalCount to the size of list.
     */
    private int currPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Null until setList is called; getList returns this same list object, so callers that add or
     * remove entries change this page in place.
     */
    private List<Databean> list;

    public int getCurrPage() {
        return currPage;
    }

    public List<Databean> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setList(List<Databean> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One plan record, used here as a list entry and in SelfControlPlanTemplateEntity as the
     * nested plan. Because it is Serializable, its non-transient fields, including the nested
     * lists and their elements, go into its serialized form, which succeeds only if those element
     * types are serializable too.
     */
    public static class Databean implements Serializable {
        /**
         * Fixed version id for Java serialization: while it stays the same, previously serialized
         * instances can still be read after compatible field changes, and changing it makes
         * reading them fail with InvalidClassException.
         */
        private static final long serialVersionUID = 8279379322154244252L;

        private int applyClose;
        private int applySend;
        /**
         * Times are kept as Strings with no parsing or format check, so beginTime, endTime,
         * stopTime and both signing times come back exactly as they were set.
         */
        private String beginTime;
        private int days;
        private int duration;
        private String endTime;
        private int initiator;
        private String kidSigningTime;
        private String kidAvatar;
        private String kidName;
        private String name;
        private String parentSigningTime;
        private String parentAvatar;
        private String parentName;
        /**
         * planId and templateId are plain ints that default to 0; templateId is only a number and
         * is not linked to any template object here.
         */
        private int planId;
        private int runManyDays;
        private int status;
        private String stopTime;
        private int templateId;


        /**
         * The nested lists start null and are stored by reference; the getters return the same
         * list, so callers should check for null and know that edits change this record.
         */
        private List<SelfControlAppCategoryEntity> selfControlAppCategoryList;
        private List<SelfControlExecRecordCalendarEntity> selfControlExecRecordCalendarList;
        private List<String> selfControlOverTimeList;
        private List<AdviceEntity> selfControlAdviceList;
        /**
         * Stored separately from selfControlAppCategoryList and never computed from it, so it
         * matches that list's size only if the code that sets both keeps them in step.
         */
        private int selfControlAppCategorySize;

        public int getSelfControlAppCategorySize() {
            return selfControlAppCategorySize;
        }

        public void setSelfControlAppCategorySize(int selfControlAppCategorySize) {
            this.selfControlAppCategorySize = selfControlAppCategorySize;
        }

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        /**
         * Declared after its accessors, which Java allows; it is a single String kept apart from
         * the selfControlAdviceList entries.
         */
        private String advice;

        public List<AdviceEntity> getSelfControlAdviceList() {
            return selfControlAdviceList;
        }

        public void setSelfControlAdviceList(List<AdviceEntity> selfControlAdviceList) {
            this.selfControlAdviceList = selfControlAdviceList;
        }

        public int getApplyClose() {
            return applyClose;
        }

        public int getApplySend() {
            return applySend;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public int getDays() {
            return days;
        }

        public int getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getInitiator() {
            return initiator;
        }

        public String getKidSigningTime() {
            return kidSigningTime;
        }

        public String getKidAvatar() {
            return kidAvatar;
        }

        public String getKidName() {
            return kidName;
        }

        public String getName() {
            return name;
        }

        public String getParentSigningTime() {
            return parentSigningTime;
        }

        public String getParentAvatar() {
            return parentAvatar;
        }

        public String getParentName() {
            return parentName;
        }

        public int getPlanId() {
            return planId;
        }

        public int getRunManyDays() {
            return runManyDays;
        }

        public List<SelfControlAppCategoryEntity> getSelfControlAppCategoryList() {
            return selfControlAppCategoryList;
        }

        public List<SelfControlExecRecordCalendarEntity> getSelfControlExecRecordCalendarList() {
            return selfControlExecRecordCalendarList;
        }

        public List<String> getSelfControlOverTimeList() {
            return selfControlOverTimeList;
        }

        public int getStatus() {
            return status;
        }

        public String getStopTime() {
            return stopTime;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setApplyClose(int applyClose) {
            this.applyClose = applyClose;
        }

        public void setApplySend(int applySend) {
            this.applySend = applySend;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setInitiator(int initiator) {
            this.initiator = initiator;
        }

        public void setKidSigningTime(String kidSigningTime) {
            this.kidSigningTime = kidSigningTime;
        }

        public void setKidAvatar(String kidAvatar) {
            this.kidAvatar = kidAvatar;
        }

        public void setKidName(String kidName) {
            this.kidName = kidName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentSigningTime(String parentSigningTime) {
            this.parentSigningTime = parentSigningTime;
        }

        public void setParentAvatar(String parentAvatar) {
            this.parentAvatar = parentAvatar;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public void setRunManyDays(int runManyDays) {
            this.runManyDays = runManyDays;
        }

        public void setSelfControlAppCategoryList(List<SelfControlAppCategoryEntity> selfControlAppCategoryList) {
            this.selfControlAppCategoryList = selfControlAppCategoryList;
        }

        public void setSelfControlExecRecordCalendarList(List<SelfControlExecRecordCalendarEntity> selfControlExecRecordCalendarList) {
            this.selfControlExecRecordCalendarList = selfControlExecRecordCalendarList;
        }

        public void setSelfControlOverTimeList(List<String> selfControlOverTimeList) {
            this.selfControlOverTimeList = selfControlOverTimeList;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

    }
}
