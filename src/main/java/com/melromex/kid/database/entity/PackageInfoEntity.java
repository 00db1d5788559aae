/*
 * Holds one row of per-package usage figures, keyed by package name with a display name alongside.
 * It keeps a launch count plus foreground and background durations, each twice: once in the used*
 * fields and once in the inc* fields. Callers read and replace values through the getters and
 * setters. addCount is the one method that changes a value in place rather than overwriting it.
 */
package com.melromex.kid.database.entity;

public class PackageInfoEntity {
    /**
     * Boxed, so it stays null until assigned, while the primitive counters start at 0 with the
     * no-argument constructor.
     */
    private Long id;
    private Long updateTime;
    private int usedCount; //应用使用次数统计
    private long usedTime; //应用使用时长统计（前台）
    private long usedTimeBg; // 后台
    /**
     * Declared long while usedCount is an int, so the two counts have different ranges.
     */
    private long incCount;
    private long incTime; // 前台
    private long incTimeBg; // 后台
    private String packageName;
    private String appName;
    /**
     * Adds one to usedCount in place, so 4 becomes 5; past Integer.MAX_VALUE the int wraps to a
     * negative number.
     */
    public void addCount(){
        this.usedCount++;
    }
    /**
     * Arguments follow field order, and usedTime, usedTimeBg, incCount, incTime and incTimeBg are
     * all long, so swapped arguments compile without error.
     */
    public PackageInfoEntity(Long id, Long updateTime, int usedCount,long usedTime,long usedTimeBg, long incCount,
                             long incTime, long incTimeBg,  String packageName,  String appName ) {
        this.id = id;
        this.updateTime = updateTime;
        this.usedCount = usedCount;
        this.usedTime = usedTime;
        this.usedTimeBg = usedTimeBg;
        this.incCount = incCount;
        this.incTime = incTime;
        this.incTimeBg = incTimeBg;
        this.packageName = packageName;
        this.appName = appName;
    }
    public PackageInfoEntity() {
    }
    public String getAppName() {
        return this.appName;
    }
    public Long getId() {
        return this.id;
    }
    public long getIncCount() {
        return this.incCount;
    }
    public long getIncTime() {
        return this.incTime;
    }
    public long getIncTimeBg() {
        return this.incTimeBg;
    }
    public String getPackageName() {
        return this.packageName;
    }
    public Long getUpdateTime() {
        return this.updateTime;
    }
    public int getUsedCount() {
        return this.usedCount;
    }
    public long getUsedTime() {
        return this.usedTime;
    }
    public long getUsedTimeBg() {
        return this.usedTimeBg;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIncCount(long incCount) {
        this.incCount = incCount;
    }
    public void setIncTime(long incTime) {
        this.incTime = incTime;
    }
    public void setIncTimeBg(long incTimeBg) {
        this.incTimeBg = incTimeBg;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
    public void setUsedTimeBg(long usedTimeBg) {
        this.usedTimeBg = usedTimeBg;
    }
}
