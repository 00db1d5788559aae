/*
 * Holds one log entry behind plain getters and setters; getInitiatorName is the only getter that
 * derives a value, filling in a default label when no name is stored.
 */
package com.melromex.kid.network.response;

import android.text.TextUtils;

public class SelfPlanLogResp {
    private int cycleType;
    private int id;
    private int initiator;
    private String initiatorName;
    private int initiatorType;
    /**
     * A boxed Integer, unlike the other ints, so it can be null; unboxing a null from getStatus
     * into an int throws NullPointerException.
     */
    private Integer status;
    private String signTime;
    private int sumPoints;//总积分
    private int promiseCount;

    public int getCycleType() {
        return cycleType;
    }

    public int getId() {
        return id;
    }

    public int getInitiator() {
        return initiator;
    }

    public String getInitiatorName() {
        // Null and empty names both fall back by initiatorType: 0, which is also the unset
        // default, gives "家长", and any other value gives "孩子". For example, name "" with type 1
        // returns "孩子", while a non-empty name is returned as stored regardless of type.
        if (TextUtils.isEmpty(initiatorName)){
            if (initiatorType == 0){
                return "家长";
            }
            return "孩子";
        }
        return initiatorName;
    }

    public int getInitiatorType() {
        return initiatorType;
    }

    public int getPromiseCount() {
        return promiseCount;
    }

    public String getSignTime() {
        return signTime;
    }

    public Integer getStatus() {
        return status;
    }

    public int getSumPoints() {
        return sumPoints;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitiator(int initiator) {
        this.initiator = initiator;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public void setInitiatorType(int initiatorType) {
        this.initiatorType = initiatorType;
    }

    public void setPromiseCount(int promiseCount) {
        this.promiseCount = promiseCount;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSumPoints(int sumPoints) {
        this.sumPoints = sumPoints;
    }
}
