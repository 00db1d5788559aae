package com.melromex.kid.network.response;

public class ClockStatAttendanceResp {
    private ClockStatAttendanceResp.ClockCount clockCount;
    private ClockStatAttendanceResp.NotClockCount notClockCount;

    public ClockStatAttendanceResp.ClockCount getClockCount() {
        return clockCount;
    }

    public ClockStatAttendanceResp.NotClockCount getNotClockCount() {
        return notClockCount;
    }

    public static class ClockCount {
        private int schoolIn;
        private int schoolOut;
        private int total;

        public int getSchoolIn() {
            return schoolIn;
        }

        public int getSchoolOut() {
            return schoolOut;
        }

        public int getTotal() {
            return total;
        }
    }

    public static class NotClockCount {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
