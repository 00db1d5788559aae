/*
 * Holds a student's identity and placement: kid, student and member names and ids, school, grade
 * and class, plus a token string. Each setter only stores its value, so the object holds exactly
 * what a deserializer or caller set, with null for any string never filled.
 */
package com.melromex.kid.network.response;

/**
 * {
 *     "gradeId":"010101",
 *     "className":"八年级2班",
 *     "gradeName":"八年级"
 *     }
 */
public class StudentInfoResp {

    /**
     * Class, grade, school and member ids are strings, so codes such as the sample's 010101 keep
     * their leading zero; only kidId is numeric.
     */
    private String classId;
    private String className;
    private String gradeId;
    private String gradeName;
    /**
     * A long here, while SelfPlanNowResp stores kidId as an int.
     */
    private long kidId;
    private String kidName;
    private String memberId;
    private String schoolId;
    private String schoolName;
    private String studentName;
    /**
     * The token is spelled studnetToken in the field, getter and setter, so any JSON key mapped by
     * name must use that spelling.
     */
    private String studnetToken;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public long getKidId() {
        return kidId;
    }

    public String getKidName() {
        return kidName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudnetToken() {
        return studnetToken;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setKidName(String kidName) {
        this.kidName = kidName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setStudnetToken(String studnetToken) {
        this.studnetToken = studnetToken;
    }
}
