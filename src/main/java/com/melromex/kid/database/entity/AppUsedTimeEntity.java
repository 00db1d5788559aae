/*
 * Holds one usage interval for a package, with long start and end times, their string forms, an
 * app name and a creation time. Besides the plain accessors, overlaps and mergeWith let a caller
 * test two intervals against each other and combine them into one covering span.
 */
package com.melromex.kid.database.entity;

public class AppUsedTimeEntity {
    private Long id;
    private String packageName;
    private String appName;
    private long startTime;
    private long endTime;
    private String startTimeS;
    private String endTimeS;
    private long createTime;

    /**
     * This short constructor sets only packageName, startTime and endTime. id, appName and both
     * string times stay null and createTime stays 0. mergeWith builds its result through this
     * constructor.
     */
    public AppUsedTimeEntity(String packageName, long startTime, long endTime) {
        this.packageName = packageName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public AppUsedTimeEntity(Long id, String packageName, String appName, long startTime, long endTime, String startTimeS, String endTimeS, long createTime) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeS = startTimeS;
        this.endTimeS = endTimeS;
        this.createTime = createTime;
    }

    public String getAppName() {
        return appName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEndTimeS() {
        return endTimeS;
    }

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeS() {
        return startTimeS;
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

    /**
     * 判断2个时间记录是否有交集
     */
    public boolean overlaps(AppUsedTimeEntity timeBean) {
        // This is a closed-interval test, so touching ends count as overlapping. For example,
        // [10,20] and [20,30] give 20>=20 and 30>=10, which is true, while [10,19] and [20,30]
        // fail the first comparison. Both comparisons rely on each record having startTime <=
        // endTime.
        return this.endTime >= timeBean.startTime &&
                timeBean.endTime >= this.startTime;
    }

    /**
     * Returns a new entity running from the earlier start to the later end, without checking
     * overlap itself. For example, [10,20] merged with [30,40] gives [10,40], which also covers
     * the gap between them. The result takes the argument's packageName and drops id, appName,
     * both string times and createTime.
     */
    public AppUsedTimeEntity mergeWith(AppUsedTimeEntity timeBean) {
        long newStartTime = Math.min(this.startTime, timeBean.startTime);
        long newEndTime = Math.max(this.endTime, timeBean.endTime);
        return new AppUsedTimeEntity(timeBean.packageName, newStartTime, newEndTime);
    }

    public AppUsedTimeEntity() {
    }
}
