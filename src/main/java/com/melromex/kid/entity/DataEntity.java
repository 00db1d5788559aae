/*
 * Carries a device and session record: a token, several device identifier strings, an
 * other-package name, three status flags and three time strings, all set and read through
 * accessors. Most string getters hand back an empty string instead of null, so callers can
 * concatenate or compare without null checks; getSerial_new is the one exception.
 */
package com.melromex.kid.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class DataEntity {
    private String token  ;
    private String android_id  ;
    private String imei  ;
    private String serial  ;
    private String mac  ;
    private String otherPackage  ;
    /**
     * The three status flags are primitive booleans, so a fresh instance reports false for each
     * until its setter runs.
     */
    private boolean bindStatus   ;
    private boolean permissionStatus   ;
    private boolean agreenStatus   ;
    private String timeName  ;
    private String timeTail  ;
    private String timeType  ;
    /**
     * Unlike the other strings, this field has no empty-string fallback in its getter.
     */
    private String serial_new  ;

    public String getAndroid_id() {
        // TextUtils.isEmpty is true for both null and "", so a null field and an empty one give
        // the same result; the same check repeats in every String getter below except
        // getSerial_new.
        if(TextUtils.isEmpty(android_id)){
            return "";
        }
        return android_id;
    }

    public String getImei() {
        if(TextUtils.isEmpty(imei)){
            return "";
        }
        return imei;
    }

    public String getMac() {
        if(TextUtils.isEmpty(mac)){
            return "";
        }
        return mac;
    }

    public String getOtherPackage() {
        if(TextUtils.isEmpty(otherPackage)){
            return "";
        }
        return otherPackage;
    }

    public String getSerial() {
        if(TextUtils.isEmpty(serial)){
            return "";
        }
        return serial;
    }

    /**
     * Returns the field as stored, so a caller may get null here where the other getters would
     * give "".
     */
    public String getSerial_new(){
        return serial_new;
    }

    public String getTimeName() {
        if(TextUtils.isEmpty(timeName)){
            return "";
        }
        return timeName;
    }

    public String getTimeTail() {
        if(TextUtils.isEmpty(timeTail)){
            return "";
        }
        return timeTail;
    }

    public String getTimeType() {
        if(TextUtils.isEmpty(timeType)){
            return "";
        }
        return timeType;
    }

    public String getToken() {
        if(TextUtils.isEmpty(token)){
            return "";
        }
        return token;
    }

    public boolean isAgreenStatus() {
        return agreenStatus;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public boolean isPermissionStatus() {
        return permissionStatus;
    }

    public void setAgreenStatus(boolean agreenStatus) {
        this.agreenStatus = agreenStatus;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOtherPackage(String otherPackage) {
        this.otherPackage = otherPackage;
    }

    public void setPermissionStatus(boolean permissionStatus) {
        this.permissionStatus = permissionStatus;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSerial_new(String serial_new){
        this.serial_new = serial_new;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setTimeTail(String timeTail) {
        this.timeTail = timeTail;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Delegates to Object.toString, which yields the class name and an identity hash code, not
     * field values; the override only adds the NonNull annotation.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

}
