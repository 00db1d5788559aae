/*
 * Logs one screen state change as a millisecond time stamp, an event code and a day value, with a
 * nullable row id; it only stores the values it is given.
 */
package com.melromex.kid.database.entity;

public class ScreenStatusEntity {
    private Long id;         //数据库唯一 ID
    /**
     * Primitive long, unlike the boxed time field, so it is never null and defaults to 0.
     */
    private long timeStamp; //时间戳(毫秒数)
    private int eventType;   //屏幕状态：灭屏=0，亮屏=1，解锁=2
    private Long time;        //日期

    public ScreenStatusEntity(Long id, long timeStamp, int eventType, Long time) {
        this.id = id;
        this.timeStamp = timeStamp;
        // Stored as given, so values outside 0 to 2 are not rejected.
        this.eventType = eventType;
        this.time = time;
    }

    public ScreenStatusEntity() {
    }
    public int getEventType() {
        return this.eventType;
    }
    public Long getId() {
        return this.id;
    }
    public Long getTime() {
        return this.time;
    }
    public long getTimeStamp() {
        return this.timeStamp;
    }
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setTime(Long time) {
        this.time = time;
    }
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
