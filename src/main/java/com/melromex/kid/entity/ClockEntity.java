package com.melromex.kid.entity;

public class ClockEntity {
    private String address;
    private int clockInInterval;
    private String clockinTime;
    private int clockinType;
    private String effectiveTime;
    private String endDate;
    private long endTime;
    private String expireTime;
    private long id;
    private int isInstall;
    private String modifyMsg;
    private int modifyStatus;
    private String name;
    private long nowDayEndTime;
    private int positionPermission;
    private String schoolScope;
    private long serverNowTime;
    private long startTime;
    private String statDate;
    private int status;

    public String getAddress() {
        return address;
    }

    public int getClockInInterval() {
        return clockInInterval;
    }

    public String getClockinTime() {
        return clockinTime;
    }

    public int getClockinType() {
        return clockinType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public long getId() {
        return id;
    }

    public int getIsInstall() {
        return isInstall;
    }

    public String getModifyMsg() {
        return modifyMsg;
    }

    public int getModifyStatus() {
        return modifyStatus;
    }

    public String getName() {
        return name;
    }

    public long getNowDayEndTime() {
        return nowDayEndTime;
    }

    public int getPositionPermission() {
        return positionPermission;
    }

    public String getSchoolScope() {
        return schoolScope;
    }

    public long getServerNowTime() {
        return serverNowTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatDate() {
        return statDate;
    }

    public int getStatus() {
        return status;
    }
}
