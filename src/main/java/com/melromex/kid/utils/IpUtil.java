package com.melromex.kid.utils;

/**
 * WifiInfo.getIpAddress()的int转成"192.168.1.2"（低字节在前）
 */
public class IpUtil {

    public static String int2Ip(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
