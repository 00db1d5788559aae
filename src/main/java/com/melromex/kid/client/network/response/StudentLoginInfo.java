/*
 * Plain data holder for one student's login record, with names for the school, grade, class and
 * student, a login time kept as text, a member id, and an app name with a numeric use time. Each
 * field has a getter and setter that store and return the value with no checks, so unset strings
 * read as null and unset numbers as 0.
 */
package com.melromex.kid.client.network.response;

public class StudentLoginInfo {
    private String className;
    private String gradeName;
    /**
     * loginTime is stored as a String, so no parsing or format check happens here and callers must
     * interpret it themselves.
     */
    private String loginTime;
    private long memberId;
    private String schoolName;
    private String studentName;
    private String useApp;
    /**
     * useTime is a long with no unit stated in this class and stays 0 until set.
     */
    private long useTime;

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUseApp() {
        return useApp;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setUseApp(String useApp) {
        this.useApp = useApp;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
