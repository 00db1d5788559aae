/*
 * Describes one promise within a plan. It links plan, app-category and promise ids to a template
 * title entity and a list of per-day detail entities, all through plain getters and setters.
 */
package com.melromex.kid.entity;

import java.util.List;

/**
 * 计划当中承诺信息
 */
public class SelfPlanPromiseEntity {


    private int appCategoryId;
    private int planId;
    /**
     * promiseId is a long with two setters: setPromiseId(int) widens its argument to long, and
     * setPromiseId(long) stores it directly. A call with an int argument picks the int overload,
     * and either way the stored value is the same; for example, 42 becomes 42L.
     */
    private long promiseId;
    private PromiseTitleEntity promiseTemplateInfo;
    private int selfControlPromiseId;
    private List<PromiseDetailsEntity> promiseExecDayList;

    public int getAppCategoryId() {
        return appCategoryId;
    }

    public int getPlanId() {
        return planId;
    }

    public List<PromiseDetailsEntity> getPromiseExecDayList() {
        return promiseExecDayList;
    }

    public long getPromiseId() {
        return promiseId;
    }

    public PromiseTitleEntity getPromiseTemplateInfo() {
        return promiseTemplateInfo;
    }

    public int getSelfControlPromiseId() {
        return selfControlPromiseId;
    }

    public void setAppCategoryId(int appCategoryId) {
        this.appCategoryId = appCategoryId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPromiseExecDayList(List<PromiseDetailsEntity> promiseExecDayList) {
        this.promiseExecDayList = promiseExecDayList;
    }

    public void setPromiseId(int promiseId) {
        this.promiseId = promiseId;
    }

    public void setPromiseTemplateInfo(PromiseTitleEntity promiseTemplateInfo) {
        this.promiseTemplateInfo = promiseTemplateInfo;
    }

    public void setSelfControlPromiseId(int selfControlPromiseId) {
        this.selfControlPromiseId = selfControlPromiseId;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

}
