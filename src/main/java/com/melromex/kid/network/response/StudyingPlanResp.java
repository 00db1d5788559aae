/*
 * Holds the plan a student is studying: plan id and name, grade details, words per study session,
 * study type, source, an AI flag, and running counts of successful and failed days. Getters and
 * setters only store values, so every int is 0 and every string null until set.
 */
package com.melromex.kid.network.response;

//isAi是否ai方案,0-否,1是

//{
//        "grade": 104,
//        "planId": 58,
//        "cumulativeFailDay": 0,
//        "gradeId": 102,
//        "isAi": 0,
//        "eachStudyWordNumber": 10,
//        "gradeName": "小学三年级",
//        "studyType": 1,
//        "source": "2",
//        "cumulativeSuccessDay": 0,
//        "planName": "三年级方案(100天)"
//        }


public class StudyingPlanResp {
    /**
     * The day counters are ints set from the response; nothing here increments them, so they
     * change only through the setters.
     */
    private int cumulativeFailDay;
    private int cumulativeSuccessDay;
    private int eachStudyWordNumber;
    /**
     * grade and gradeId are separate ints; the sample gives 104 and 102, so they are not
     * interchangeable.
     */
    private int grade;
    private int gradeId;
    private String gradeName;
    /**
     * An int flag, not a boolean, so checks compare against the values noted above the class.
     */
    private int isAi;
    private int planId;
    private String planName;
    /**
     * source is a string although the sample value is a digit, so comparisons must use text such
     * as "2".
     */
    private String source;
    private int studyType;

    public int getCumulativeFailDay() {
        return cumulativeFailDay;
    }

    public int getCumulativeSuccessDay() {
        return cumulativeSuccessDay;
    }

    public int getEachStudyWordNumber() {
        return eachStudyWordNumber;
    }

    public int getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIsAi() {
        return isAi;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSource() {
        return source;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setCumulativeFailDay(int cumulativeFailDay) {
        this.cumulativeFailDay = cumulativeFailDay;
    }

    public void setCumulativeSuccessDay(int cumulativeSuccessDay) {
        this.cumulativeSuccessDay = cumulativeSuccessDay;
    }

    public void setEachStudyWordNumber(int eachStudyWordNumber) {
        this.eachStudyWordNumber = eachStudyWordNumber;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setIsAi(int isAi) {
        this.isAi = isAi;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }
}
