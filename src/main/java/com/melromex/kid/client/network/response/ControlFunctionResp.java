/*
 * Describes one controllable function: key names the function, and isLock, status, moveIndex and
 * timeIndex carry its settings as strings. The static constants list the key values this class
 * knows of, each equal to its own name. A response can be matched by comparing getKey() with a
 * constant through equals.
 */
package com.melromex.kid.client.network.response;

public class ControlFunctionResp {
    public static final String showHeader = "showHeader";
    public static final String runing_app = "runing_app";
    public static final String setting_menus = "setting_menus";
    public static final String device_traces = "device_traces";
    public static final String app_using = "app_using";
    public static final String check_apps = "check_apps";
    public static final String battery = "battery";
    public static final String powerTimeLock = "powerTimeLock";
    public static final String interceptInput = "interceptInput";
    public static final String otherDisallowApp = "otherDisallowApp";
    public static final String interceptWebview = "interceptWebview";
    public static final String rebootOpenAPP = "rebootOpenAPP";
    public static final String moveLock = "moveLock";

    /**
     * key : showHeader
     * isLock : 1
     * status : 1,2,3
     * moveIndex : 1
     * timeIndex : 1
     */


    private String isLock;
    private String key;
    /**
     * Per the example, this string may hold several comma-separated values (1,2,3). Splitting it
     * is left to the caller.
     */
    private String status;
    private String moveIndex;

    private String timeIndex;

    /**
     * Returns a string, so a lock check compares text such as "1" rather than a number.
     */
    public String getIsLock() {
        return isLock;
    }

    public String getKey() {
        return key;
    }

    public String getMoveIndex() {
        return moveIndex;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeIndex() {
        return timeIndex;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMoveIndex(String moveIndex) {
        this.moveIndex = moveIndex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimeIndex(String timeIndex) {
        this.timeIndex = timeIndex;
    }
}
