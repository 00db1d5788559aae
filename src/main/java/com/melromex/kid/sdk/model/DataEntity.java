/*
 * Holds a set of string values and three boolean flags, each written and read on its own through
 * setters and getters, with no validation and no link between fields. Most string getters turn a
 * null or empty value into an empty string, so callers can use the result without a null check.
 * getSerial_new is the exception and returns exactly what was set, including null.
 */
package com.melromex.kid.sdk.model;

import android.text.TextUtils;

public class DataEntity {

    private String token;
    private String imei;
    private String mac;
    private String serial;
    private String android_id;
    private String serial_new;

    /**
     * Primitive flags, so they read false until a setter changes them.
     */
    private boolean agreenStatus;
    private boolean permissionStatus;
    private boolean bindStatus;
    private String timeType;
    private String timeTail;
    private String timeName;
    private String otherPackage;

    public String getToken() {
        // TextUtils.isEmpty is true for both null and "", so this getter never returns null; the
        // same pattern repeats in the other string getters except getSerial_new.
        if (TextUtils.isEmpty(token)) {
            return "";
        } else {
            return token;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            return "";
        } else {
            return imei;
        }
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            return mac;
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSerial() {
        if (TextUtils.isEmpty(serial)) {
            return "";
        } else {
            return serial;
        }
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAndroid_id() {
        if(TextUtils.isEmpty(android_id)){
            return "";
        }else{
            return android_id;
        }
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public boolean isAgreenStatus() {
        return agreenStatus;
    }

    public void setAgreenStatus(boolean agreenStatus) {
        this.agreenStatus = agreenStatus;
    }

    public boolean isPermissionStatus() {
        return permissionStatus;
    }

    public void setPermissionStatus(boolean permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public String getTimeType() {
        if(TextUtils.isEmpty(timeType)){
            return "";
        }else{
            return timeType;
        }
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getTimeTail() {
        if(TextUtils.isEmpty(timeTail)){
            return "";
        }else{
            return timeTail;
        }
    }

    public void setTimeTail(String timeTail) {
        this.timeTail = timeTail;
    }

    public String getTimeName() {
        if(TextUtils.isEmpty(timeName)){
            return "";
        }else{
            return timeName;
        }
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not any field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String getOtherPackage() {
        if (TextUtils.isEmpty(otherPackage)) {
            return "";
        } else {
            return otherPackage;
        }
    }

    public void setOtherPackage(String otherPackage) {
        this.otherPackage = otherPackage;
    }

    /**
     * Unlike the other string getters, there is no empty-string fallback, so this can return null.
     */
    public String getSerial_new() {
        return serial_new;
    }

    public void setSerial_new(String serial_new) {
        this.serial_new = serial_new;
    }
}
