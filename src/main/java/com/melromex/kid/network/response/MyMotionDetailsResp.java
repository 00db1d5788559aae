/*
 * Describes one motion record with ids, measured speed and value, use time, a route string and a
 * list of clock-in points. Each nested DataBean in that list carries an address, a time,
 * coordinates and a picture URL. Accessors only store and return values, and nothing ties the
 * clock-in list to routePoint or checks the coordinates.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class MyMotionDetailsResp {

    private String createTime;
    private long id;
    private long kidId;
    private long memberId;
    private double motionSpeed;
    /**
     * motionType is a long here, while MotionplanRecordsDetailsResp and MotionParentRunResp use
     * int. Copying a value from here into those classes needs an explicit cast.
     */
    private long motionType;
    private double motionValue;
    private long planRecordId;
    /**
     * routePoint is a single string, and this class does not parse its format.
     */
    private String routePoint;
    /**
     * useTime is a long, and this class fixes no unit for it.
     */
    private long useTime;
    /**
     * Null until it is set, and it may hold any number of entries, including none.
     */
    private List<DataBean> motionRecordClockInList;

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getKidId() {
        return kidId;
    }

    public long getMemberId() {
        return memberId;
    }

    public List<DataBean> getMotionRecordClockInList() {
        return motionRecordClockInList;
    }

    public double getMotionSpeed() {
        return motionSpeed;
    }

    public long getMotionType() {
        return motionType;
    }

    public double getMotionValue() {
        return motionValue;
    }

    public long getPlanRecordId() {
        return planRecordId;
    }

    public String getRoutePoint() {
        return routePoint;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMotionRecordClockInList(List<DataBean> motionRecordClockInList) {
        this.motionRecordClockInList = motionRecordClockInList;
    }

    public void setMotionSpeed(double motionSpeed) {
        this.motionSpeed = motionSpeed;
    }

    public void setMotionType(long motionType) {
        this.motionType = motionType;
    }

    public void setMotionValue(double motionValue) {
        this.motionValue = motionValue;
    }

    public void setPlanRecordId(long planRecordId) {
        this.planRecordId = planRecordId;
    }

    public void setRoutePoint(String routePoint) {
        this.routePoint = routePoint;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    /**
     * Static and nested, so entries can be built without a parent record.
     */
    public static class DataBean {
        private String address;
        private String clockInTime;
        /**
         * latitude and longitude are doubles with no range check, so a value such as 200.0 is
         * stored unchanged.
         */
        private double latitude;
        private double longitude;
        /**
         * picUrl and clockInTime are plain strings that are not validated here.
         */
        private String picUrl;

        public String getAddress() {
            return address;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClockInTime(String clockInTime) {
            this.clockInTime = clockInTime;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
