/*
 * Holds one mutable battery snapshot: an int status, an int phoneBattery value, a createTime
 * string and a primitive long time, with a nullable Long id.
 */
package com.melromex.kid.database.entity;

public class BatteryStatusEntity {
    private Long id;
    /**
     * status and phoneBattery are plain ints with no range check, and this class attaches no
     * meaning to particular values.
     */
    private int status;
    private int phoneBattery;
    /**
     * Here createTime is a String and time is the long value, the reverse of the field types in
     * ActionEntity.
     */
    private String createTime;
    private long time;

    public BatteryStatusEntity(Long id, int status, int phoneBattery, String createTime, long time) {
        this.id = id;
        this.status = status;
        this.phoneBattery = phoneBattery;
        this.createTime = createTime;
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public int getPhoneBattery() {
        return phoneBattery;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhoneBattery(int phoneBattery) {
        this.phoneBattery = phoneBattery;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public BatteryStatusEntity() {
    }
}
