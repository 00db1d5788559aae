/*
 * Holds one mutable interception record: package, class and app names, a link string, a type
 * string, a message, a time string and a Long time. The class only stores values through plain
 * getters and setters. It neither builds the string time from the Long nor checks that the two
 * agree.
 */
package com.melromex.kid.database.entity;

public class InterceptDataEntity {
    private Long id;
    private String packageName;
    private String className;
    private String appName;
    private String linkUrl;
    /**
     * type and msg are free-form strings, and no set of allowed types is defined in this class.
     */
    private String type;
    private String msg;
    /**
     * timeS and time are kept side by side, and a setter call on one leaves the other as it was.
     */
    private String timeS;
    private Long time;

    public InterceptDataEntity(Long id, String packageName, String className, String appName, String linkUrl, String type, String msg, String timeS, Long time) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.appName = appName;
        this.linkUrl = linkUrl;
        this.type = type;
        this.msg = msg;
        this.timeS = timeS;
        this.time = time;
    }

    public String getAppName() {
        return appName;
    }

    public String getClassName() {
        return className;
    }

    public Long getId() {
        return id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getTime() {
        return time;
    }

    public String getTimeS() {
        return timeS;
    }

    public String getType() {
        return type;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTimeS(String timeS) {
        this.timeS = timeS;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InterceptDataEntity() {
    }
}
