/*
 * Holds one mutable record of a package name, an activity name, a back-type string, a click-text
 * string and an update time, with a nullable Long id. There is a full-argument constructor and a
 * no-argument one, and each field has a plain getter and setter with no validation, so any field
 * may be left null.
 */
package com.melromex.kid.database.entity;

public class AccessibilityConfigurationEntity {
    private Long id;
    private String packageName;
    private String activityName;

    /**
     * backType and clickText are free-form strings, and nothing in this class limits their values
     * or checks them against the package or activity.
     */
    private String backType;
    private String clickText;
    private Long updateTime;

    public AccessibilityConfigurationEntity(Long id, String packageName, String activityName, String backType, String clickText, Long updateTime) {
        this.id = id;
        this.packageName = packageName;
        this.activityName = activityName;
        this.backType = backType;
        this.clickText = clickText;
        this.updateTime = updateTime;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getBackType() {
        return backType;
    }

    public String getClickText() {
        return clickText;
    }

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public AccessibilityConfigurationEntity() {
    }
}
