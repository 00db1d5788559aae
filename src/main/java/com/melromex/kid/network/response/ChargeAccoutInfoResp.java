/*
 * Holds charging account figures: remaining, limit and urgent times, an expiry flag and an end
 * time, each reached through a plain getter and setter.
 */
package com.melromex.kid.network.response;

public class ChargeAccoutInfoResp {
    /**
     * minute
     */
    private int chargingRemainingTime;
    /**
     * minute
     */
    private int chargingLimitTime;
    /**
     * Kept as an int flag, and this class never interprets its values.
     */
    private int isExpire;
    /**
     * Stored as text and never parsed here, so its format is whatever the source sends.
     */
    private String chargingEndTime;
    /**
     * minute
     */
    private int urgentChargingTime;

    public String getChargingEndTime() {
        return chargingEndTime;
    }

    public int getChargingLimitTime() {
        return chargingLimitTime;
    }

    public int getChargingRemainingTime() {
        return chargingRemainingTime;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getUrgentChargingTime() {
        return urgentChargingTime;
    }

    public void setChargingEndTime(String chargingEndTime) {
        this.chargingEndTime = chargingEndTime;
    }

    public void setChargingLimitTime(int chargingLimitTime) {
        this.chargingLimitTime = chargingLimitTime;
    }

    public void setChargingRemainingTime(int chargingRemainingTime) {
        this.chargingRemainingTime = chargingRemainingTime;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public void setUrgentChargingTime(int urgentChargingTime) {
        this.urgentChargingTime = urgentChargingTime;
    }
}
