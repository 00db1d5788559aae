/*
 * Holds one mutable time-slot record with a Long id, Long begin and end times, a filterApps string
 * and a Long creation time, through plain getters and setters.
 */
package com.melromex.kid.database.entity;

public class FlexibleControlEntity {
    /**
     * 时段ID
     */
    private Long id;
    /**
     * 起始时间
     */
    private Long beginTime;
    /**
     * 结束时间
     */
    private Long endTime;
    /**
     * 禁用保护禁止应用
     */
    private String filterApps;
    /**
     * 时段创建时间
     */
    private Long time;

    /**
     * Nothing here relates beginTime to endTime. All five values are boxed, so any of them may be
     * null after construction.
     */
    public FlexibleControlEntity(Long id, Long beginTime, Long endTime, String filterApps, Long time) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
        // filterApps is a single String, not a list, so how several apps are packed into it is
        // left to the code that writes and reads it.
        this.filterApps = filterApps;
        this.time = time;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getFilterApps() {
        return filterApps;
    }

    public Long getId() {
        return id;
    }

    public Long getTime() {
        return time;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setFilterApps(String filterApps) {
        this.filterApps = filterApps;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public FlexibleControlEntity() {
    }
}
