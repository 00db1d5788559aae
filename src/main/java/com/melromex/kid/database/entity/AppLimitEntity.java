/*
 * Holds one mutable per-package limit record: an effect time, a limit time, a use time, a
 * timed-out flag, an int flag and a nullable Long time. The class only stores these values. It
 * never compares useTime with limitTime and never sets isTimeOut itself, so any code that changes
 * useTime or limitTime decides on its own whether to change isTimeOut as well.
 */
package com.melromex.kid.database.entity;

public class AppLimitEntity {
    private Long id;
    private String packageName;
    private long effectTime;
    private long limitTime;
    private long useTime;
    /**
     * The boolean accessors are named getIsTimeOut and setIsTimeOut after the field name, not the
     * usual isX bean form.
     */
    private boolean isTimeOut;
    /**
     * isLimitBg is an int flag with no range check.
     */
    private int isLimitBg;
    private Long time;

    public AppLimitEntity(Long id, String packageName, long effectTime, long limitTime, long useTime, boolean isTimeOut, int isLimitBg, Long time) {
        this.id = id;
        this.packageName = packageName;
        this.effectTime = effectTime;
        this.limitTime = limitTime;
        this.useTime = useTime;
        this.isTimeOut = isTimeOut;
        this.isLimitBg = isLimitBg;
        this.time = time;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public Long getId() {
        return id;
    }

    public int getIsLimitBg() {
        return isLimitBg;
    }

    public boolean getIsTimeOut() {
        return isTimeOut;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public Long getTime() {
        return time;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLimitBg(int isLimitBg) {
        this.isLimitBg = isLimitBg;
    }

    public void setIsTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public AppLimitEntity() {
    }
}
