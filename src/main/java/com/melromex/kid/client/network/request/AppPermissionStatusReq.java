/*
 * Pairs a permission or setting kind with a numeric status for a request. The string constants
 * name the kinds a caller can pass as type, and each constant's value equals its own name. There
 * are no getters, so both fields are set once in the constructor and nothing in this class reads
 * them back.
 */
package com.melromex.kid.client.network.request;

public class AppPermissionStatusReq {

    public static final String TYPE_ACCESSIBILITY_STATUS = "TYPE_ACCESSIBILITY_STATUS";// 辅助功能状态
    public static final String TYPE_PERMISSION_STATUS = "TYPE_PERMISSION_STATUS";// 权限状态
    public static final String TYPE_REQUEST_IGNORE_BATTERY_STATUS = "TYPE_REQUEST_IGNORE_BATTERY_STATUS";// 忽略电池优化权限状态
    public static final String TYPE_CLOSE_POWER_GUARD_STATUS = "TYPE_CLOSE_POWER_GUARD_STATUS";// 关闭手机管家状态
    public static final String TYPE_NOTIFICATION_STATUS = "TYPE_NOTIFICATION_STATUS";// 通知权限
    public static final String TYPE_AGREEN_STATUS = "TYPE_AGREEN_STATUS"; //同意隐私授权协议状态
    public static final String TYPE_OWNER_STATUS = "TYPE_OWNER_STATUS"; //所有者权限
    public static final String TYPE_OVERLAYS_STATUS = "TYPE_OVERLAYS_STATUS"; //悬浮窗权限
    public static final String TYPE_APP_USAGE_STATUS = "TYPE_APP_USAGE_STATUS"; //系统应用查看权限
    public static final String TYPE_LOCATION_STATUS = "TYPE_LOCATION_STATUS"; //普通定位
    public static final String TYPE_FINE_LOCATION_STATUS = "TYPE_FINE_LOCATION_STATUS"; //精准定位
    public static final String TYPE_WRITE_STATUS = "TYPE_WRITE_STATUS"; //存储读写权限
    public static final String TYPE_ADMIN_STATUS = "TYPE_ADMIN_STATUS"; //激活设备权限

    /**
     * Expected to be one of the TYPE_ constants, but the constructor accepts any string, including
     * null.
     */
    private String type;
    private int status;

    public AppPermissionStatusReq(String type, int status) {
        this.type = type;
        this.status = status;
    }
}
