/*
 * Holds one message record as private fields with plain getters and setters that store and return
 * values unchanged.
 */
package com.melromex.kid.network.response;

public class SchoolMsgResp {
    private String content;
    private int id;
    /**
     * A long, unlike the other numeric fields here, which are int; it is stored and returned
     * without any conversion or expiry check.
     */
    private long notifyExpire;
    /**
     * notifyType, sendState and wifiState are raw int codes; this class defines no constants or
     * mapping for their values.
     */
    private int notifyType;
    private int schoolId;
    private int sendState;
    /**
     * title and content stay null until their setters run.
     */
    private String title;
    private int wifiState;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getNotifyExpire() {
        return notifyExpire;
    }

    public void setNotifyExpire(long notifyExpire) {
        this.notifyExpire = notifyExpire;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWifiState() {
        return wifiState;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }
}
