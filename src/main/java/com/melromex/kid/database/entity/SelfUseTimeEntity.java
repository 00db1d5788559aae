/*
 * Keeps one used-time entry: a start day, a text value in selfTime, foreground and background used
 * times, and a nullable boxed id, all passed through unchanged.
 */
package com.melromex.kid.database.entity;

public class SelfUseTimeEntity {

    /**
     * Capitalised name, reached through getCreateTime and setCreateTime; primitive, so it is 0
     * until set.
     */
    private long CreateTime;        //起始日期
    private Long id;          // 唯一Id
    private String selfTime;        //串串
    private long usedTime;       // 使用时间（前台）
    private long usedTimeBg;        //后台
    /**
     * CreateTime comes first and id second here, so positional calls must not assume the id leads.
     */
    public SelfUseTimeEntity(long CreateTime, Long id, String selfTime, long usedTime,
                             long usedTimeBg) {
        this.CreateTime = CreateTime;
        this.id = id;
        this.selfTime = selfTime;
        this.usedTime = usedTime;
        this.usedTimeBg = usedTimeBg;
    }
    /**
     * Leaves the three longs at 0 and id and selfTime null.
     */
    public SelfUseTimeEntity() {
    }
    public long getCreateTime() {
        return this.CreateTime;
    }
    public Long getId() {
        return this.id;
    }
    public String getSelfTime() {
        return this.selfTime;
    }
    public long getUsedTime() {
        return this.usedTime;
    }
    public long getUsedTimeBg() {
        return this.usedTimeBg;
    }
    public void setCreateTime(long CreateTime) {
        this.CreateTime = CreateTime;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setSelfTime(String selfTime) {
        this.selfTime = selfTime;
    }
    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }
    public void setUsedTimeBg(long usedTimeBg) {
        this.usedTimeBg = usedTimeBg;
    }
}
