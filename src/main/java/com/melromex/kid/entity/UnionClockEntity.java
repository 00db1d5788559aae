/*
 * Bundles a battery int, a clock id String, a nested WifiClockEntity, a no-clock-in int, a record
 * String and a list of AppUsingEntity entries. All of them are plain getter and setter pairs with
 * no logic.
 */
package com.melromex.kid.entity;

import java.util.List;

public class UnionClockEntity {

    private int battery;
    private String clockId;
    private WifiClockEntity clockInData;
    private int noClockin;
    /**
     * Stored exactly as given; nothing here checks that the String holds hex digits or decodes it.
     */
    private String recordHex;
    private List<AppUsingEntity> appRuntimeData;

    public List<AppUsingEntity> getAppRuntimeData() {
        return appRuntimeData;
    }

    public int getBattery() {
        return battery;
    }

    public String getClockId() {
        return clockId;
    }

    public WifiClockEntity getClockInData() {
        return clockInData;
    }

    public int getNoClockin() {
        return noClockin;
    }

    public String getRecordHex() {
        return recordHex;
    }

    public void setAppRuntimeData(List<AppUsingEntity> appRuntimeData) {
        this.appRuntimeData = appRuntimeData;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public void setClockInData(WifiClockEntity clockInData) {
        this.clockInData = clockInData;
    }

    public void setNoClockin(int noClockin) {
        this.noClockin = noClockin;
    }

    public void setRecordHex(String recordHex) {
        this.recordHex = recordHex;
    }

}
