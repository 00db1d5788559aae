/*
 * Holds the details of one plan as plain fields that are read and written through getter and
 * setter pairs, with no checks and no derived values. Any int field that is never set reads as 0,
 * and any String field reads as null.
 */
package com.melromex.kid.network.response;

/**
 *
 * 计划详情
 *
 */
public class PlanDetailResp {
    /**
     * Like everyEayWordNum and wordNum, this is stored exactly as given. No setter here checks a
     * range or links one count to another.
     */
    private int day;
    private int everyDayWordNum;
    /**
     * These are plain ints rather than booleans, so any value that is set is kept exactly as it
     * is.
     */
    private int isAi;
    private int isDynamic;
    private String path;
    private String planName;
    private String source;

    private int type;
    private int wordNum;

    public int getDay() {
        return day;
    }

    public int getEveryDayWordNum() {
        return everyDayWordNum;
    }

    public int getIsAi() {
        return isAi;
    }

    public int getIsDynamic() {
        return isDynamic;
    }

    public String getPath() {
        return path;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEveryDayWordNum(int everyDayWordNum) {
        this.everyDayWordNum = everyDayWordNum;
    }

    public void setIsAi(int isAi) {
        this.isAi = isAi;
    }

    public void setIsDynamic(int isDynamic) {
        this.isDynamic = isDynamic;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
