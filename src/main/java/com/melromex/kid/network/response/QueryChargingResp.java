/*
 * Holds the current charging state: a predicted end time and a remaining time as longs, the port
 * as a DevicePortInfoResp, a status and an apply type. The static nested ChargingNotifys record
 * stands on its own, and no field of the outer class holds one. Every member only stores or
 * returns a value, so no checks or conversions happen here.
 */
package com.melromex.kid.network.response;

/**
 * 查询当前计价详情
 */
public class QueryChargingResp {

    /**
     * 预计充电结束时间
     */
    private long chargingCurrentEndTime;

    /**
     * 剩余充电时长
     */
    private long chargingRemainingTime;
    /**
     * This is null until it is set, so callers must check it before reading any port details.
     */
    private DevicePortInfoResp devicePort;
    /**
     * The outer status and ChargingNotifys.status are separate fields, and setting one never
     * changes the other.
     */
    private int status;
    private int applyType;

    public int getApplyType() {
        return applyType;
    }

    public long getChargingCurrentEndTime() {
        return chargingCurrentEndTime;
    }

    public long getChargingRemainingTime() {
        return chargingRemainingTime;
    }

    public DevicePortInfoResp getDevicePort() {
        return devicePort;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setChargingCurrentEndTime(long chargingCurrentEndTime) {
        this.chargingCurrentEndTime = chargingCurrentEndTime;
    }

    public void setChargingRemainingTime(long chargingRemainingTime) {
        this.chargingRemainingTime = chargingRemainingTime;
    }

    /**
     * The given reference is stored as it is, so later changes to that object show through
     * getDevicePort().
     */
    public void setDevicePort(DevicePortInfoResp devicePortInfoResp) {
        this.devicePort = devicePortInfoResp;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Because this class is static, it can be built without a QueryChargingResp instance, unlike
     * the inner PriceResp.Data.
     */
    public static class ChargingNotifys {
        private long chargingDevicePowerNotifyId;
        private long chargingDevicePowerReportId;
        /**
         * Unlike the long time fields of the outer class, this time is kept as a raw string.
         */
        private String powerOffTime;
        private int status;

        public long getChargingDevicePowerNotifyId() {
            return chargingDevicePowerNotifyId;
        }

        public long getChargingDevicePowerReportId() {
            return chargingDevicePowerReportId;
        }

        public String getPowerOffTime() {
            return powerOffTime;
        }

        public int getStatus() {
            return status;
        }

        public void setChargingDevicePowerNotifyId(long chargingDevicePowerNotifyId) {
            this.chargingDevicePowerNotifyId = chargingDevicePowerNotifyId;
        }

        public void setChargingDevicePowerReportId(long chargingDevicePowerReportId) {
            this.chargingDevicePowerReportId = chargingDevicePowerReportId;
        }

        public void setPowerOffTime(String powerOffTime) {
            this.powerOffTime = powerOffTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
