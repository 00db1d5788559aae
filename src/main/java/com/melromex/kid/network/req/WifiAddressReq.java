/*
 * Describes the Wi-Fi surroundings for a request: a list of nearby access points, the current one
 * and a school gateway id string. Nearby and current entries share the nested WifiBean shape.
 */
package com.melromex.kid.network.req;

import java.util.List;

public class WifiAddressReq {
    private List<WifiBean> nearWifi;
    private String schoolGwid;
    private WifiBean wifiNow;

    public List<WifiBean> getNearWifi() {
        return nearWifi;
    }

    public String getSchoolGwid() {
        return schoolGwid;
    }

    public WifiBean getWifiNow() {
        return wifiNow;
    }

    public void setNearWifi(List<WifiBean> nearWifi) {
        this.nearWifi = nearWifi;
    }

    public void setSchoolGwid(String schoolGwid) {
        this.schoolGwid = schoolGwid;
    }

    public void setWifiNow(WifiBean wifiNow) {
        this.wifiNow = wifiNow;
    }

    /**
     * A static nested type, so it can be created without an outer instance; it pairs a MAC string
     * with an int rssi.
     */
    public static class WifiBean{
        private String mac;
        private int rssi;

        public String getMac() {
            return mac;
        }

        public int getRssi() {
            return rssi;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setRssi(int rssi) {
            this.rssi = rssi;
        }
    }

}
