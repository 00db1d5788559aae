package com.melromex.kid.entity;

public class SelfPlanDetailEntity {
    private int applyClose;
    private String beginTime;
    private int days;
    private String endTime;
    private String icon;
    private int initiator;
    private String kidAvatar;
    private String kidName;
    private String kidSigningTime;
    private String name;
    private String parentAvatar;
    private String parentName;
    private String parentSigningTime;
    private int planId;
    private int status;
    private String stopTime;
    private int templateId;

    public int getApplyClose() {
        return applyClose;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getDays() {
        return days;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getInitiator() {
        return initiator;
    }

    public String getKidAvatar() {
        return kidAvatar;
    }

    public String getKidName() {
        return kidName;
    }

    public String getKidSigningTime() {
        return kidSigningTime;
    }

    public String getName() {
        return name;
    }

    public String getParentAvatar() {
        return parentAvatar;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentSigningTime() {
        return parentSigningTime;
    }

    public int getPlanId() {
        return planId;
    }

    public int getStatus() {
        return status;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getTemplateId() {
        return templateId;
    }

    private String description;

    public String getDescription() {
        return description;
    }
}
