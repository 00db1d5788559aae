package com.melromex.kid.network.response;

public class MotionDevicesResp {
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}
