/*
 * Describes one promise by mixing public fields that callers read and write directly with private
 * fields reached through accessors, among them the list of per-day PromiseDetailsEntity records
 * and the nested template title. It is Serializable without a declared serialVersionUID, so Java
 * derives one from the class shape, and adding or removing fields makes earlier serialized data
 * unreadable.
 */
package com.melromex.kid.entity;

import java.util.List;

import java.io.Serializable;

public class PromiseEntity implements Serializable {
    public long id;//约定ID

    public long promiseTemplateId;//模板id

    public String promiseName;//约定名称

    public String promiseStartTime;

    public String promiseEndTime;

    public long timeBetweenEnd;

    public long timeBetweenStart;

    public long timeLimit;//计时 分钟

    public int promiseType;//约定类型（1-久坐 2-执行 3-约定）

    public String icon;

    public int execType;//0日, 1周,2月

    public String execWeek;//执行周

    /**
     * 0 is both the default for an unset int and the first listed state, so an unset value reads
     * as outside execution time.
     */
    public int dayOfStatus;//0:不在约定执行时间内, 1.不在有效时间段内 ,2.约定已过期 ,3.约定未开始

    public int isCanUsed;

    public int isToBeOpen;//将执行的约定

    public int isToBeSigned;//是否有待签收

    private int appCategoryId;
    private int planId;
    /**
     * Separate from the public id above; both are long.
     */
    private long promiseId;
    private List<PromiseDetailsEntity> promiseTemplateExecDayList;
    private PromiseTitleEntity promiseTemplateInfo;
    private int selfControlPromiseId;

    public void setAppCategoryId(int appCategoryId) {
        this.appCategoryId = appCategoryId;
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

    public List<PromiseDetailsEntity> getPromiseTemplateExecDayList() {
        return promiseTemplateExecDayList;
    }

    public void setPromiseTemplateExecDayList(List<PromiseDetailsEntity> promiseTemplateExecDayList) {
        this.promiseTemplateExecDayList = promiseTemplateExecDayList;
    }

    public PromiseTitleEntity getPromiseTemplateInfo() {
        return promiseTemplateInfo;
    }

    public void setPromiseTemplateInfo(PromiseTitleEntity promiseTemplateInfo) {
        this.promiseTemplateInfo = promiseTemplateInfo;
    }

    public int getSelfControlPromiseId() {
        return selfControlPromiseId;
    }

    public void setSelfControlPromiseId(int selfControlPromiseId) {
        this.selfControlPromiseId = selfControlPromiseId;
    }
}
