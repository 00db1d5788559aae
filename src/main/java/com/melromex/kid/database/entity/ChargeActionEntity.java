/*
 * Holds one mutable action record with the same shape as ActionEntity: a nullable Long id, an
 * action string, a time string and a primitive long createTime, through plain getters and setters.
 */
package com.melromex.kid.database.entity;

public class ChargeActionEntity {
    private Long id;
    private String action;
    private String time;
    /**
     * createTime reads as 0 after the no-argument constructor, while the String and Long fields
     * stay null.
     */
    private long createTime;

    public ChargeActionEntity(Long id, String action, String time, long createTime) {
        this.id = id;
        this.action = action;
        this.time = time;
        this.createTime = createTime;
    }

    public String getAction() {
        return action;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ChargeActionEntity() {
    }
}
