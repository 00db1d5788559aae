/*
 * Holds status values as eight Strings and one int, set and read through getter and setter pairs
 * with no parsing or logic.
 */
package com.melromex.kid.entity;

public class WifiStatusEntity {

    /**
     * Both times are kept as Strings exactly as set; nothing here parses currentTime or compares
     * it with expiredTime, so any expiry check is left to callers.
     */
    private String currentTime;
    private String expiredTime;
    /**
     * onLine, schoolWifi and studentWifi are Strings rather than booleans, so callers must compare
     * their text and handle null, which is each one's starting value.
     */
    private String onLine;
    private String schoolWifi;
    private String studentWifi;
    private String trialDescription;
    private String trialTitle;
    private String wifiName;
    /**
     * The only int field, 0 until set, and kept apart from the trial title and description
     * Strings.
     */
    private int wifiTrial;

    public String getCurrentTime() {
        return currentTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getOnLine() {
        return onLine;
    }

    public String getSchoolWifi() {
        return schoolWifi;
    }

    public String getStudentWifi() {
        return studentWifi;
    }

    public String getTrialDescription() {
        return trialDescription;
    }

    public String getTrialTitle() {
        return trialTitle;
    }

    public String getWifiName() {
        return wifiName;
    }

    public int getWifiTrial() {
        return wifiTrial;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setOnLine(String onLine) {
        this.onLine = onLine;
    }

    public void setSchoolWifi(String schoolWifi) {
        this.schoolWifi = schoolWifi;
    }

    public void setStudentWifi(String studentWifi) {
        this.studentWifi = studentWifi;
    }

    public void setTrialDescription(String trialDescription) {
        this.trialDescription = trialDescription;
    }

    public void setTrialTitle(String trialTitle) {
        this.trialTitle = trialTitle;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiTrial(int wifiTrial) {
        this.wifiTrial = wifiTrial;
    }
}
