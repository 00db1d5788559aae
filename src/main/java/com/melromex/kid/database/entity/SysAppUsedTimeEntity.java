/*
 * Describes one app usage span: package and app name, start and end times held both as numbers and
 * as separate strings, and a creation time. The numeric and string forms are independent fields,
 * so updating one leaves the other unchanged. Callers must keep them in step.
 */
package com.melromex.kid.database.entity;

public class SysAppUsedTimeEntity {
    private Long id;
    private String packageName;  //应用包名
    private String appName;  //应用名称
    private long startTime;  //应用开始使用的时间
    /**
     * A span length, such as 5000 minus 2000 giving 3000, is left to callers; no check stops
     * endTime from being smaller than startTime.
     */
    private long endTime;  //应用使用结束的时间
    private String startTimeS; // 时间点
    private String endTimeS; // 时间点
    private long createTime; //创建时间
    /**
     * All eight values are positional, and startTime, endTime and createTime are all long, so
     * swapping them compiles without error.
     */
    public SysAppUsedTimeEntity(Long id, String packageName, String appName, long startTime, long endTime, String startTimeS, String endTimeS, long createTime) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeS = startTimeS;
        this.endTimeS = endTimeS;
        this.createTime = createTime;
    }
    /**
     * Leaves the three long times at 0 and the id and strings null.
     */
    public SysAppUsedTimeEntity() {
    }
    public String getAppName() {
        return this.appName;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public long getEndTime() {
        return this.endTime;
    }
    public String getEndTimeS() {
        return this.endTimeS;
    }
    public Long getId() {
        return this.id;
    }
    public String getPackageName() {
        return this.packageName;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public String getStartTimeS() {
        return this.startTimeS;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setEndTimeS(String endTimeS) {
        this.endTimeS = endTimeS;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setStartTimeS(String startTimeS) {
        this.startTimeS = startTimeS;
    }
}
