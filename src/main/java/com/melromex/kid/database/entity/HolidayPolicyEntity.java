/*
 * Holds one mutable holiday record with a Long id and Long start, end and update times, and
 * renders itself as JSON in toString.
 */
package com.melromex.kid.database.entity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class HolidayPolicyEntity {
    /**
     * 假期ID
     */
    private Long id;
    /**
     * 假期开始时间
     */
    private Long startTime;
    /**
     * 假期结束时间
     */
    private Long endTime;
    /**
     * 假期创建时间
     */
    private Long updateTime;

    /**
     * No order between startTime and endTime is checked, and any of the four boxed values may be
     * null.
     */
    public HolidayPolicyEntity(Long id, Long startTime, Long endTime, Long updateTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.updateTime = updateTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getUpdateTime() {
        return updateTime;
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

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Serializes the whole object with a new Gson instance on each call. Gson leaves out null
     * fields by default, so an entity built with the no-argument constructor prints as {}.
     */
    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public HolidayPolicyEntity() {
    }
}
