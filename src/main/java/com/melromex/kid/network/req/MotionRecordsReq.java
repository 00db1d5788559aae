/*
 * Collects one motion record for sending: a plan record id, motion type, speed, value, time used,
 * route points as text and a list of clock-in entries. Both it and its nested MotionRecordClockIn
 * implement Parcelable, so a record can travel between Android components. Each writeToParcel and
 * its matching Parcel constructor must handle the same fields in the same order, because the
 * parcel carries no field names.
 */
package com.melromex.kid.network.req;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MotionRecordsReq implements Parcelable {
    /**
     * Boxed so it can be null; the parcel code marks null with a leading flag byte.
     */
    private Long planRecordId;
    private int motionType;
    private double motionSpeed;
    private double motionValue;
    private long useTime;
    /**
     * Carried as a single string; its format is left to whoever builds it.
     */
    private String routePoint;
    private List<MotionRecordClockIn> motionRecordClockInList;

    public MotionRecordsReq() {
    }

    public Long getPlanRecordId() {
        return planRecordId;
    }

    public int getMotionType() {
        return motionType;
    }

    public double getMotionSpeed() {
        return motionSpeed;
    }

    public double getMotionValue() {
        return motionValue;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getRoutePoint() {
        return routePoint;
    }

    public List<MotionRecordClockIn> getMotionRecordClockInList() {
        return motionRecordClockInList;
    }

    public void setPlanRecordId(Long planRecordId) {
        this.planRecordId = planRecordId;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public void setMotionSpeed(double motionSpeed) {
        this.motionSpeed = motionSpeed;
    }

    public void setMotionValue(double motionValue) {
        this.motionValue = motionValue;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setRoutePoint(String routePoint) {
        this.routePoint = routePoint;
    }

    public void setMotionRecordClockInList(List<MotionRecordClockIn> motionRecordClockInList) {
        this.motionRecordClockInList = motionRecordClockInList;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte comes before the optional id: null writes only 0, while id 42 writes 1 and
        // then 42, so the reader knows whether a long follows.
        if (planRecordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(planRecordId);
        }
        // The remaining fields go out in declaration order, and the Parcel constructor reads them
        // back in exactly this order.
        dest.writeInt(this.motionType);
        dest.writeDouble(this.motionSpeed);
        dest.writeDouble(this.motionValue);
        dest.writeLong(this.useTime);
        dest.writeString(this.routePoint);
        // Each entry is written through its own writeToParcel; a null list is written as a -1
        // marker and comes back as null.
        dest.writeTypedList(this.motionRecordClockInList);
    }

    /**
     * Mirror of writeToParcel: reading the flag byte first keeps every following read aligned with
     * what was written.
     */
    public MotionRecordsReq(Parcel in) {
        if (in.readByte() == 0) {
            planRecordId = null;
        } else {
            planRecordId = in.readLong();
        }
        this.motionType = in.readInt();
        this.motionSpeed = in.readDouble();
        this.motionValue = in.readDouble();
        this.useTime = in.readLong();
        this.routePoint = in.readString();
        // Uses the nested CREATOR to rebuild each entry into a new ArrayList.
        this.motionRecordClockInList = in.createTypedArrayList(MotionRecordClockIn.CREATOR);
    }

    /**
     * Android requires this to rebuild instances from a parcel and to size typed arrays.
     */
    public static final Creator<MotionRecordsReq> CREATOR = new Creator<MotionRecordsReq>() {
        @Override
        public MotionRecordsReq createFromParcel(Parcel source) {
            return new MotionRecordsReq(source);
        }

        @Override
        public MotionRecordsReq[] newArray(int size) {
            return new MotionRecordsReq[size];
        }
    };

    /**
     * One clock-in point of the route. Only latitude, longitude, address, picUrl and clockInTime
     * go into the parcel, so clockLatitude, clockLongitude, filePath and position come back as 0
     * or null after a parcel round trip.
     */
    public static class MotionRecordClockIn implements Parcelable {
        private double latitude;
        private double longitude;
        private double clockLatitude;
        private double clockLongitude;
        private String address;
        private String picUrl;
        private String clockInTime;   //打卡时间
        // 照片本地文件路径 不是实体字段
        private String filePath;
        private int position;  //打卡顺序

        /**
         * Reads the five parcelled fields in the order writeToParcel writes them.
         */
        public MotionRecordClockIn(Parcel parcel) {
            this.latitude = parcel.readDouble();
            this.longitude = parcel.readDouble();
            this.address = parcel.readString();
            this.picUrl = parcel.readString();
            this.clockInTime = parcel.readString();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getAddress() {
            return address;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getClockInTime() {
            return clockInTime;
        }

        public void setClockInTime(String clockInTime) {
            this.clockInTime = clockInTime;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public double getClockLatitude() {
            return clockLatitude;
        }

        public double getClockLongitude() {
            return clockLongitude;
        }

        public void setClockLatitude(double clockLatitude) {
            this.clockLatitude = clockLatitude;
        }

        public void setClockLongitude(double clockLongitude) {
            this.clockLongitude = clockLongitude;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Changing this order or adding a field needs the same change in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeString(this.address);
            dest.writeString(this.picUrl);
            dest.writeString(this.clockInTime);
        }

        /**
         * No-argument constructor for building an entry field by field.
         */
        public MotionRecordClockIn() {
        }

        /**
         * The outer class's createTypedArrayList also uses this to rebuild the list.
         */
        public static final Creator<MotionRecordClockIn> CREATOR = new Creator<MotionRecordClockIn>() {
            @Override
            public MotionRecordClockIn createFromParcel(Parcel source) {
                return new MotionRecordClockIn(source);
            }

            @Override
            public MotionRecordClockIn[] newArray(int size) {
                return new MotionRecordClockIn[size];
            }
        };
    }
}
