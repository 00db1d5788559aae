package com.melromex.kid.network.response;

import java.util.List;

public class ViolationRecordResp {
    public static class DataBean {
        private long segmentEndTime;
        private long segmentStartTime;
        private List<ViolationUsingAppRecord> violationUsingAppRecordList;

        public long getSegmentEndTime() {
            return segmentEndTime;
        }

        public long getSegmentStartTime() {
            return segmentStartTime;
        }

        public List<ViolationUsingAppRecord> getViolationUsingAppRecordList() {
            return violationUsingAppRecordList;
        }

        private int id;

        public int getId() {
            return id;
        }
    }

    public static class ViolationUsingAppRecord {
        private String appIcon;
        private String appName;
        private String endTime;
        private String packageName;
        private String startTime;
        private long useTime;

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppName() {
            return appName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
