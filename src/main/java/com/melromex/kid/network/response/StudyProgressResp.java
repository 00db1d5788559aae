/*
 * Holds a study progress summary of days done, total days and a proportion value, all ints stored
 * as given.
 */
package com.melromex.kid.network.response;

public class StudyProgressResp {
    /**
     * executeDayNum : 15
     * proportion : 70
     * totalDayNum : 25
     */

    private int executeDayNum;
    /**
     * Stored as received rather than computed from executeDayNum and totalDayNum, so it need not
     * equal their ratio.
     */
    private int proportion;
    private int totalDayNum;

    public int getExecuteDayNum() {
        return executeDayNum;
    }

    public int getProportion() {
        return proportion;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public void setExecuteDayNum(int executeDayNum) {
        this.executeDayNum = executeDayNum;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public void setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
    }
}
