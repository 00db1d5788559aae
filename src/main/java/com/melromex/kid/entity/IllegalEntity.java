package com.melromex.kid.entity;

import java.util.List;

public class IllegalEntity {
    private List<IllegalEntity.Data> leaveSchool;
    private List<IllegalEntity.Data> usePhone;

    public List<IllegalEntity.Data> getLeaveSchool() {
        return leaveSchool;
    }

    public List<IllegalEntity.Data> getUsePhone() {
        return usePhone;
    }

    public static class Data {
        private String address;
        private String effectiveTime;
        private String expireTime;
        private int originId;
        private int status;
        private String violationTime;
        private int violationType;

        public String getAddress() {
            return address;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getOriginId() {
            return originId;
        }

        public int getStatus() {
            return status;
        }

        public String getViolationTime() {
            return violationTime;
        }

        public int getViolationType() {
            return violationType;
        }

        private int id;
        private double latitude;
        private double longitude;

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
