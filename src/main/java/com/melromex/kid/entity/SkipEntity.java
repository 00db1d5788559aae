/*
 * Holds a time, a skip total and a creation timestamp, and implements Android Parcelable so
 * instances can travel in a Parcel. writeToParcel and the Parcel constructor must handle the three
 * values in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.melromex.kid.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SkipEntity implements Parcelable {
    private int time;
    private int totalSkip;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getTime() {
        return time;
    }

    public int getTotalSkip() {
        return totalSkip;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotalSkip(int totalSkip) {
        this.totalSkip = totalSkip;
    }

    public SkipEntity(int time, int totalSkip, long createTime) {
        this.time = time;
        this.totalSkip = totalSkip;
        this.createTime = createTime;
    }

    /**
     * Reads int, int, long in the order writeToParcel writes them; reordering one side without the
     * other would put values into the wrong fields.
     */
    public SkipEntity(Parcel in) {
        time = in.readInt();
        totalSkip = in.readInt();
        createTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(time);
        dest.writeInt(totalSkip);
        dest.writeLong(createTime);
    }

    public static final Creator<SkipEntity> CREATOR = new Creator<SkipEntity>() {
        @Override
        public SkipEntity createFromParcel(Parcel source) {
            return new SkipEntity(source);
        }

        @Override
        public SkipEntity[] newArray(int size) {
            return new SkipEntity[size];
        }
    };

}
