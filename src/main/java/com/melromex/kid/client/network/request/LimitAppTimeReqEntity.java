/*
 * Carries a package name and a use time for a limit request, and optionally an effect time and a
 * limit time.
 */
package com.melromex.kid.client.network.request;

/**
 * 限时至执行
 */

public class LimitAppTimeReqEntity {
    private String packageName;
    private long useTime;
    /**
     * effectTime and limitTime have no getters or setters. Only the four-argument constructor sets
     * them, so the empty and two-argument constructors leave both at 0.
     */
    private long effectTime;
    private long limitTime;

    public LimitAppTimeReqEntity() {

    }

    public String getPackageName() {
        return packageName;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public LimitAppTimeReqEntity(String packageName, long useTime) {
        this.packageName = packageName;
        this.useTime = useTime;
    }

    public LimitAppTimeReqEntity(String packageName, long useTime, long effectTime, long limitTime) {
        this.packageName = packageName;
        this.useTime = useTime;
        this.effectTime = effectTime;
        this.limitTime = limitTime;
    }
}
