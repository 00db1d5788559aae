/*
 * Holds four values that setters store and getters return unchanged, with no validation or
 * conversion between them.
 */
package com.melromex.kid.network.response;

public class ElasticTaskResp {

    private double averagePerDayValue;
    private String createTime;
    /**
     * isFinish is an int, not a boolean, so callers compare it with numbers. Its getter is named
     * getIsFinish rather than using an is- prefix.
     */
    private int isFinish;
    private int type;

    public double getAveragePerDayValue() {
        return averagePerDayValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getType() {
        return type;
    }

    public void setAveragePerDayValue(double averagePerDayValue) {
        this.averagePerDayValue = averagePerDayValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setType(int type) {
        this.type = type;
    }
}
