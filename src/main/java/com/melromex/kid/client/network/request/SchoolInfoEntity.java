/*
 * Holds a student's school placement: school, grade, class and building ids with their display
 * names, plus flags and modes that the doc comment's example shows as small integers and short
 * strings. It is a plain mutable bean with a getter and setter for every field. Nothing is
 * validated, converted or derived, so a value the producer leaves out stays null for strings and 0
 * for numbers.
 */
package com.melromex.kid.client.network.request;

public class SchoolInfoEntity {


    /**
     * schoolId : 1
     * name : 张三
     * schoolName : 第一中学
     * isDorm : 1
     * schoolWifi : 1
     * gradeId : 12
     * gradeName : 八年级
     * classId : 11
     * className : 2班
     * studentAccountRegular : 100
     * studentAccountCreateType : 1
     * applytoJoin : true
     * loginMode : dorm
     * buildingId : 1
     */

    private String applytoJoin;
    private int buildingId;
    /**
     * classId, gradeId and schoolId are longs, while buildingId is an int, so building ids are
     * limited to the int range.
     */
    private long classId;
    private String className;
    private long gradeId;
    private String gradeName;
    /**
     * gwid does not appear in the doc comment's example. Like the other fields, it is stored and
     * returned unchanged.
     */
    private String gwid;
    /**
     * isDorm and schoolWifi are int flags (the example uses 1). A missing value also reads as 0.
     */
    private int isDorm;
    /**
     * A free-form string; the example value is dorm. No constants for its values are defined here.
     */
    private String loginMode;
    private String name;
    private long schoolId;
    private String schoolName;
    private int schoolWifi;
    private int studentAccountCreateType;
    private int studentAccountRegular;

    /**
     * Returns text, not a boolean. The example shows true, so callers have to compare it as a
     * string such as "true".
     */
    public String getApplytoJoin() {
        return applytoJoin;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGwid() {
        return gwid;
    }

    public int getIsDorm() {
        return isDorm;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public String getName() {
        return name;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolWifi() {
        return schoolWifi;
    }

    public int getStudentAccountCreateType() {
        return studentAccountCreateType;
    }

    public int getStudentAccountRegular() {
        return studentAccountRegular;
    }

    public void setApplytoJoin(String applytoJoin) {
        this.applytoJoin = applytoJoin;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public void setIsDorm(int isDorm) {
        this.isDorm = isDorm;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolWifi(int schoolWifi) {
        this.schoolWifi = schoolWifi;
    }

    public void setStudentAccountCreateType(int studentAccountCreateType) {
        this.studentAccountCreateType = studentAccountCreateType;
    }

    public void setStudentAccountRegular(int studentAccountRegular) {
        this.studentAccountRegular = studentAccountRegular;
    }
}
