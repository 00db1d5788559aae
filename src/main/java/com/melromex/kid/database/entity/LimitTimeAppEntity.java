/*
 * Holds a mutable list of app strings paired with a single long timeout value.
 */
package com.melromex.kid.database.entity;

import java.util.List;

public class LimitTimeAppEntity {
    private List<String> apps;
    private long timeOut;

    public List<String> getApps() {
        return apps;
    }

    public long getTimeOut() {
        return timeOut;
    }

    /**
     * The list is stored by reference, not copied, so later changes made by the caller show
     * through getApps.
     */
    public void setApps(List<String> apps) {
        this.apps = apps;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
}
