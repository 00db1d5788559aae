/*
 * Holds an ip, a mac, a school name and the QR code in three string forms through plain accessors.
 */
package com.melromex.kid.network.response;

/**
 * PC连接返回体
 **/
public class PcConnectResp {
    /**
     * ip and mac are plain strings that are not validated or normalised here.
     */
    private String ip;
    private String mac;
    /**
     * qrcodeImg, qrcodeStr and qrcodeImgBase64 are three independent strings. No setter checks
     * that they agree or that any of them is non-null.
     */
    private String qrcodeImg;
    private String qrcodeStr;
    private String qrcodeImgBase64;
    private String schoolName;

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public String getQrcodeImgBase64() {
        return qrcodeImgBase64;
    }

    public String getQrcodeStr() {
        return qrcodeStr;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }

    public void setQrcodeImgBase64(String qrcodeImgBase64) {
        this.qrcodeImgBase64 = qrcodeImgBase64;
    }

    public void setQrcodeStr(String qrcodeStr) {
        this.qrcodeStr = qrcodeStr;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
