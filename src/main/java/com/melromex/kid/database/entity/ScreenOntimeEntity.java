/*
 * Describes one screen-on span by start and end times plus a separate day value, all boxed Long
 * values, kept as given with no arithmetic done here.
 */
package com.melromex.kid.database.entity;

public class ScreenOntimeEntity {
    private Long id;      //数据库唯一 ID
    private Long startTime;        //亮屏起始时间
    private Long endTime;          //亮屏结束时间
    private Long time;             //起始日期
    /**
     * Nothing checks that endTime is not before startTime, so callers compute any duration
     * themselves, for example 1500 minus 1000 giving 500.
     */
    public ScreenOntimeEntity(Long id, Long startTime, Long endTime, Long time) {
        this.id = id;
        this.startTime = startTime;
        this.endTime=endTime;
        this.time = time;
    }
    public ScreenOntimeEntity() {
    }
    public Long getEndTime() {
        return this.endTime;
    }
    public Long getId() {
        return this.id;
    }
    public Long getStartTime() {
        return this.startTime;
    }
    public Long getTime() {
        return this.time;
    }
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }
    public void setTime(Long time) {
        this.time = time;
    }
}
