/*
 * Holds study timing values and two mode flags through getters and setters that only store them.
 */
package com.melromex.kid.network.response;

public class StudyControlResp {
    /*
    * "complete2StudyTime":17,
  "completeStudyTime":17,
  "isAcrossDayStudy":0,
  "temporaryStudyType":3
    * */
    private Integer complete2StudyTime;
    /**
     * The three study-time fields are boxed Integer, so they are null when absent. Assigning a
     * null one to an int throws NullPointerException, so check before unboxing.
     */
    private Integer completeReviseTime;
    private Integer completeStudyTime;
    /**
     * The two flags are primitive int and read 0 when never set, so absence and an explicit 0 look
     * the same.
     */
    private int isAcrossDayStudy;
    private int temporaryStudyType;

    public Integer getComplete2StudyTime() {
        return complete2StudyTime;
    }

    public Integer getCompleteReviseTime() {
        return completeReviseTime;
    }

    public Integer getCompleteStudyTime() {
        return completeStudyTime;
    }

    public int getIsAcrossDayStudy() {
        return isAcrossDayStudy;
    }

    public int getTemporaryStudyType() {
        return temporaryStudyType;
    }

    public void setComplete2StudyTime(Integer complete2StudyTime) {
        this.complete2StudyTime = complete2StudyTime;
    }

    public void setCompleteReviseTime(Integer completeReviseTime) {
        this.completeReviseTime = completeReviseTime;
    }

    public void setCompleteStudyTime(Integer completeStudyTime) {
        this.completeStudyTime = completeStudyTime;
    }

    public void setIsAcrossDayStudy(int isAcrossDayStudy) {
        this.isAcrossDayStudy = isAcrossDayStudy;
    }

    public void setTemporaryStudyType(int temporaryStudyType) {
        this.temporaryStudyType = temporaryStudyType;
    }
}
