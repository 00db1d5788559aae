/*
 * Pairs an allowed-apps string with a start time, both replaceable through setters.
 */
package com.melromex.kid.database.entity;

public class SelfOutLineEntity {

    private String allowApps; // 放行应用
    private long startTime; // 开始时间点
    /**
     * The only constructor, so both values must be supplied at creation; this class has no
     * no-argument form.
     */
    public SelfOutLineEntity(String allowApps, long startTime) {
        this.allowApps = allowApps;
        this.startTime = startTime;
    }
    public String getAllowApps() {
        return this.allowApps;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public void setAllowApps(String allowApps) {
        this.allowApps = allowApps;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
