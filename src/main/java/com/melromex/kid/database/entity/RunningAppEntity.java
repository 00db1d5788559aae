/*
 * Records one running app as a package name, its display name and a time value, with a nullable
 * row id; the class only stores and returns these values.
 */
package com.melromex.kid.database.entity;

public class RunningAppEntity {
    private Long id;
    private String packageName;
    private String appName;
    /**
     * Boxed Long, so an entity made with the no-argument constructor has a null time, and unboxing
     * that into a long throws NullPointerException.
     */
    private Long time;
    public RunningAppEntity(Long id, String packageName, String appName, Long time) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.time = time;
    }
    public RunningAppEntity() {
    }
    public String getAppName() {
        return this.appName;
    }
    public Long getId() {
        return this.id;
    }
    public String getPackageName() {
        return this.packageName;
    }
    public Long getTime() {
        return this.time;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setTime(Long time) {
        this.time = time;
    }
}
