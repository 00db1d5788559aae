/*
 * Holds one grade record with its codes, names, school stage, word counts and cutoff score, plus
 * create and update times. Getters and setters only store values. Numbers and strings are kept
 * exactly as sent, with no conversion between the string grade and the numeric gradeLevel,
 * gradeNum or stageCode.
 */
package com.melromex.kid.network.response;

public class StudyGrageResp {
    /**
     * createTime : 2023-12-21 14:26:00
     * cutoffScore : 20
     * grade : 101
     * gradeLevel : 1
     * gradeName : 一一
     * gradeNum : 11
     * gradeWordNum : 1100
     * id : 12
     * remark : 测试数据
     * stage : 小学
     * stageCode : 1
     * updateTime : 2023-12-21 14:26:00
     */

    private String createTime;
    private int cutoffScore;
    /**
     * grade is a string here though the sample shows 101, while StudyingPlanResp stores grade as
     * an int, so moving a value between the two needs parsing.
     */
    private String grade;
    private int gradeLevel;
    private String gradeName;
    private int gradeNum;
    /**
     * An int count; the sample gives 1100 alongside a gradeNum of 11, but nothing here ties the
     * two.
     */
    private int gradeWordNum;
    private int id;
    /**
     * operator is not in the sample above and stays null unless set.
     */
    private String operator;
    private String remark;
    /**
     * stage holds the stage name as text and stageCode holds a separate number; setting one does
     * not update the other.
     */
    private String stage;
    private int stageCode;
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getCutoffScore() {
        return cutoffScore;
    }

    public String getGrade() {
        return grade;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public int getGradeWordNum() {
        return gradeWordNum;
    }

    public int getId() {
        return id;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public String getStage() {
        return stage;
    }

    public int getStageCode() {
        return stageCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCutoffScore(int cutoffScore) {
        this.cutoffScore = cutoffScore;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public void setGradeWordNum(int gradeWordNum) {
        this.gradeWordNum = gradeWordNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStageCode(int stageCode) {
        this.stageCode = stageCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
