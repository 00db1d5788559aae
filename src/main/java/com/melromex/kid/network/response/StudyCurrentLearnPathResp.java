/*
 * Holds the current learning path: day, words per day, total words, a type, a path string and a
 * remark. Each is stored through getters and setters with no logic.
 */
package com.melromex.kid.network.response;

public class StudyCurrentLearnPathResp {
    /**
     * day : 3
     * everyDayWordNum : 15
     * remark : null
     * type : 2
     * wordNum : 60
     */

    private int day;
    private int everyDayWordNum;
    /**
     * path is not in the sample above and stays null unless set.
     */
    private String path;
    /**
     * remark is null in the sample, so callers showing it must handle null.
     */
    private String remark;
    private int type;
    private int wordNum;

    public int getDay() {
        return day;
    }

    public int getEveryDayWordNum() {
        return everyDayWordNum;
    }

    public String getPath() {
        return path;
    }

    public String getRemark() {
        return remark;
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

    public void setPath(String path) {
        this.path = path;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
