/*
 * Public-field holder for a user connection request; only source is preset, to "android", and the
 * rest start at 0 or null.
 */
package com.melromex.kid.network.req;

public class UserConnectModel {
    public String user_mac;
    public String user_phone;
    public String ap_mac;
    public String gwid;
    public int user_id;
    public int upload;
    public int download;
    public int timeout;
    public String source = "android";
    public int rssi;
    public String user_ip;
}
