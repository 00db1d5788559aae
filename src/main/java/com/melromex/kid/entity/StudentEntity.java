package com.melromex.kid.entity;

public class StudentEntity {
    private String applyToJoin;
    private long classId;
    private String className;
    private String gradeName;
    private String identifier;
    private long memberId;
    private String name;
    private String parentPhone;
    private String type;

    public String getApplyToJoin() {
        return applyToJoin;
    }

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String gradeType;
    private String parentName;
    private String password;

    public String getGradeType() {
        return gradeType;
    }

    public String getParentName() {
        return parentName;
    }

    public String getPassword() {
        return password;
    }
}
