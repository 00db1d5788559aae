/*
 * Holds one named configuration item: a name, integer flags (status, isTrace, isLock,
 * forceStatus), a time threshold, a move index and a long offline time, all behind plain getters
 * and setters. Setters store values unchecked, so int and long fields start at 0 and the name at
 * null. The string constants at the end list the configuration names known to this class.
 */
package com.melromex.kid.client.network.response;

public class SysConfigureModel {

    /**
     * configureName is the key identifying the item, and the constants below give the known names
     * it can equal.
     */
    private String configureName ;
    private int status;
    /**
     * The flag fields are plain ints rather than booleans, so any value, not only 0 or 1, can be
     * stored and read back.
     */
    private int isTrace;
    private int timeThreshold;
    private int isLock;
    /**
     * offlineTime is the only long among the numeric fields, so it can hold values beyond the int
     * range.
     */
    private long offlineTime;
    private int moveIndex;
    private int forceStatus;

    public String getConfigureName() {
        return configureName;
    }

    public int getForceStatus() {
        return forceStatus;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsTrace() {
        return isTrace;
    }

    public int getMoveIndex() {
        return moveIndex;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public void setConfigureName(String configureName) {
        this.configureName = configureName;
    }

    public void setForceStatus(int forceStatus) {
        this.forceStatus = forceStatus;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setIsTrace(int isTrace) {
        this.isTrace = isTrace;
    }

    public void setMoveIndex(int moveIndex) {
        this.moveIndex = moveIndex;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeThreshold(int timeThreshold) {
        this.timeThreshold = timeThreshold;
    }

    // 配置项名称
    public static final String heartbeat = "heartbeat";// 心跳
    /**
     * This name uses hyphens while most others use underscores or camelCase, so a comparison must
     * use the exact string.
     */
    public static final String off_line_lock = "off-line-lock";// 离线锁机
    public static final String battery = "battery";// 电量
    public static final String new_app_download = "new_app_download";// 新应用安装
    public static final String check_apps = "check_apps";// 已装应用检查
    /**
     * Values must be matched exactly as spelled here, since String comparison is case- and
     * character-exact.
     */
    public static final String runing_app = "runing_app";// 该APP运行状态
    public static final String mobile_hotspot = "mobile_hotspot";// 监控移动热点
    public static final String app_using = "app_using";// 前台应用检查
    public static final String device_traces = "device_traces";//设备轨迹数据
    /**
     * The constants from moveLock through showHeader carry no comment, so their meaning depends
     * only on how callers use them.
     */
    public static final String moveLock = "moveLock";
    public static final String interceptInput = "interceptInput";
    public static final String interceptWebview = "interceptWebview";
    public static final String interceptLink = "interceptLink";
    public static final String rebootOpenAPP = "rebootOpenAPP"; // 服务开启后自启动APP
    public static final String otherDisallowApp = "otherDisallowApp";
    public static final String showHeader = "showHeader";
    public static final String pushStatus = "pushStatus";// 推送功能状态
    public static final String ai_autoset = "ai_autoset";// AI自动设置
    public static final String setting_menus = "setting_menus";// 设置菜单列表

}
