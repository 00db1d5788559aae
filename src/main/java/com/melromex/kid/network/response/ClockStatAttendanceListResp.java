package com.melromex.kid.network.response;

import java.util.List;

public class ClockStatAttendanceListResp {
    private boolean show;
    private String date;
    private List<Databean> list;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getDate() {
        return date;
    }

    public List<Databean> getList() {
        return list;
    }

    public static class Databean {
        private String address;
        private int clockinType;
        private long endTime;
        private String modifyMsg;
        private int modifyStatus;
        private String name;
        private int schoolScope;
        private long startTime;
        private int status;

        public String getAddress() {
            return address;
        }

        public int getClockinType() {
            return clockinType;
        }

        public long getEndTime() {
            return endTime;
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

        public int getSchoolScope() {
            return schoolScope;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
