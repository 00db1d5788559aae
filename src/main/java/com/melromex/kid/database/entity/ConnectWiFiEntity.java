/*
 * Holds one mutable snapshot of a Wi-Fi connection: the ssid and bssid strings, frequency and link
 * speed kept as strings, the userMac and userIp strings, an int rssi, a time string and a nullable
 * Long createTime. There is no logic beyond plain getters and setters, so the entity keeps
 * whatever text the caller built.
 */
package com.melromex.kid.database.entity;

public class ConnectWiFiEntity {
    private Long id;
    private String ssid;
    private String bssid;

    /**
     * frequency and linkSpeed are Strings rather than numbers, so comparing or sorting them
     * numerically means parsing them first.
     */
    private String frequency;
    private String linkSpeed;
    private String userMac;
    private String userIp;
    /**
     * rssi is a primitive int and reads as 0 after the no-argument constructor, which cannot be
     * told apart from a stored 0.
     */
    private int rssi;
    private String time;
    /**
     * createTime is a boxed Long and may be null, unlike the primitive long createTime in
     * ActionEntity.
     */
    private Long createTime;

    public ConnectWiFiEntity(Long id, String ssid, String bssid, String frequency, String linkSpeed, String userMac, String userIp, int rssi, String time, Long createTime) {
        this.id = id;
        this.ssid = ssid;
        this.bssid = bssid;
        this.frequency = frequency;
        this.linkSpeed = linkSpeed;
        this.userMac = userMac;
        this.userIp = userIp;
        this.rssi = rssi;
        this.time = time;
        this.createTime = createTime;
    }

    public String getBssid() {
        return bssid;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public Long getId() {
        return id;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public String getTime() {
        return time;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserMac() {
        return userMac;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserMac(String userMac) {
        this.userMac = userMac;
    }

    public ConnectWiFiEntity() {
    }
}
