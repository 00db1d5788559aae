package com.melromex.kid.entity;

import java.util.List;

public class ClockRecordEntity {
    private List<ClockEntity> clockInTimeRecordList;
    private List<ClockEntity> leaveApplyList;
    private int leaveCount;
    private int notClockCount;
    private List<ClockEntity> usePhoneApplyList;
    private int usePhoneCount;

    public List<ClockEntity> getClockInTimeRecordList() {
        return clockInTimeRecordList;
    }

    public List<ClockEntity> getLeaveApplyList() {
        return leaveApplyList;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public int getNotClockCount() {
        return notClockCount;
    }

    public List<ClockEntity> getUsePhoneApplyList() {
        return usePhoneApplyList;
    }

    public int getUsePhoneCount() {
        return usePhoneCount;
    }
}
