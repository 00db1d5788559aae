/*
 * Holds a student's school, grade, class and account settings as a bean whose getters and setters
 * store each field unchecked. Most codes are ints that default to 0, while applytoJoin is a
 * String, so its states arrive as text and may be null.
 */
package com.melromex.kid.entity;

public class SchoolInfoEntity {

    /**
     * applytoJoin : 申请加入班级状态,0或null:未申请加入班级,1:已申请加入班级,未审核,2:被拒绝加入班级,3:已加入班级
     * buildingId : 归属楼栋id，一般在寝室管理中使用
     * classId : 班级id
     * className : 班级名称
     * gradeId : 年级id
     * gradeName : 年级名称
     * gwid : 第三方唯一id
     * name : 学生姓名
     * schoolId : 学校id
     * schoolName : 学校名称
     * schoolWifi : 是否有wifi，0无，1有
     * studentAccountCreateType : 模块师生账号开通方式，0:不支持开通，2:学校后台审核,5:通讯小程序绑定手机号,9:模块断开连接
     * studentAccountRegular : 学生账号管理开通字段配置
     */

    private String applytoJoin;
    /**
     * buildingId is an int, while the class, grade and school ids are long.
     */
    private int buildingId;
    private long classId;
    private String className;
    private long gradeId;
    private String gradeName;
    private String gwid;
    private int isDorm;
    private String name;
    private long schoolId;
    private String schoolName;
    /**
     * 0, the default, means no wifi.
     */
    private int schoolWifi;
    /**
     * Left unset it reads as 0, which the note above lists as not supporting account opening.
     */
    private int studentAccountCreateType;
    /**
     * Stored as a single int even though the note calls it a field configuration.
     */
    private int studentAccountRegular;
    private int loginMode;

    /**
     * Per the note above, both null and "0" mean not applied, so test for null before comparing
     * the text with "1", "2" or "3".
     */
    public String getApplytoJoin() {
        return applytoJoin;
    }

    public void setApplytoJoin(String applytoJoin) {
        this.applytoJoin = applytoJoin;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getGradeId() {
        return gradeId;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public int getIsDorm() {
        return isDorm;
    }

    public void setIsDorm(int isDorm) {
        this.isDorm = isDorm;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolWifi() {
        return schoolWifi;
    }

    public void setSchoolWifi(int schoolWifi) {
        this.schoolWifi = schoolWifi;
    }

    public int getStudentAccountCreateType() {
        return studentAccountCreateType;
    }

    public void setStudentAccountCreateType(int studentAccountCreateType) {
        this.studentAccountCreateType = studentAccountCreateType;
    }

    public int getStudentAccountRegular() {
        return studentAccountRegular;
    }

    public void setStudentAccountRegular(int studentAccountRegular) {
        this.studentAccountRegular = studentAccountRegular;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }
}
