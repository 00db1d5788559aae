/*
 * Holds one record of mostly text settings as private fields, each with a plain getter and setter
 * that store and return the value unchanged. All fields are String except isOpen, which is an int.
 * No parsing, validation or defaulting happens here, so any conversion of the text values to
 * numbers, dates or flags is left to callers.
 */
package com.melromex.kid.network.response;

public class SchoolGwidResp {
    /**
     * The two limit values are text, not numbers; this class never compares or converts them.
     */
    private String lv0limit;
    private String lv1limit;
    /**
     * The only primitive field: it reads 0 until setIsOpen is called, while every String field
     * reads null until set.
     */
    private int isOpen;
    private String identityCheck;
    private String accountUrl;
    private String onlyVipTerReg;
    private String noVipLogin;
    private String showUrl;
    private String id;
    /**
     * The four OpMgr fields sit beside unicom, wifistation, mobile and telecom, but nothing in
     * this class links each pair; each is set and read on its own.
     */
    private String unicomOpMgr;
    /**
     * Held as a plain String; no date parsing is done here, unlike the sign time in the template
     * response, which is converted on read.
     */
    private String authDate;
    private String city;
    private String btnText;
    /**
     * timingDays is text as well, so a caller that wants a count must parse it itself.
     */
    private String timingDays;
    /**
     * Typed as String, so whatever the source sends for this field is kept as text rather than
     * mapped to a nested object.
     */
    private String schoolExpplanVo;
    /**
     * Note the lowercase s here versus wifiStationOpMgr; the getter names follow each field's
     * spelling, getWifistation and getWifiStationOpMgr.
     */
    private String wifistation;
    private String country;
    private String realnameAuthType;
    private String wifiStationOpMgr;
    private String address;
    private String wechatId;
    private String mobileOpMgr;
    private String cname;
    private String wifiName;
    private String telecom;
    private String province;
    /**
     * gwid has its own getter and setter, separate from id; the class does not require them to
     * match or either to be set.
     */
    private String gwid;
    private String telecomOpMgr;
    private String unicom;
    private String mobile;
    private String appkey;

    public String getLv0limit() {
        return lv0limit;
    }

    public void setLv0limit(String lv0limit) {
        this.lv0limit = lv0limit;
    }

    public String getLv1limit() {
        return lv1limit;
    }

    public void setLv1limit(String lv1limit) {
        this.lv1limit = lv1limit;
    }

    /**
     * Returns the raw int with no mapping to a boolean, so callers decide which values mean open.
     */
    public int getIsOpen() {
        return isOpen;
    }

    /**
     * Accepts any int; no range is enforced.
     */
    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getIdentityCheck() {
        return identityCheck;
    }

    public void setIdentityCheck(String identityCheck) {
        this.identityCheck = identityCheck;
    }

    public String getAccountUrl() {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl) {
        this.accountUrl = accountUrl;
    }

    public String getOnlyVipTerReg() {
        return onlyVipTerReg;
    }

    public void setOnlyVipTerReg(String onlyVipTerReg) {
        this.onlyVipTerReg = onlyVipTerReg;
    }

    public String getNoVipLogin() {
        return noVipLogin;
    }

    public void setNoVipLogin(String noVipLogin) {
        this.noVipLogin = noVipLogin;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * id is a String here, while other response classes in this package use int or long ids.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUnicomOpMgr() {
        return unicomOpMgr;
    }

    public void setUnicomOpMgr(String unicomOpMgr) {
        this.unicomOpMgr = unicomOpMgr;
    }

    public String getAuthDate() {
        return authDate;
    }

    public void setAuthDate(String authDate) {
        this.authDate = authDate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getTimingDays() {
        return timingDays;
    }

    public void setTimingDays(String timingDays) {
        this.timingDays = timingDays;
    }

    public String getSchoolExpplanVo() {
        return schoolExpplanVo;
    }

    public void setSchoolExpplanVo(String schoolExpplanVo) {
        this.schoolExpplanVo = schoolExpplanVo;
    }

    public String getWifistation() {
        return wifistation;
    }

    public void setWifistation(String wifistation) {
        this.wifistation = wifistation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRealnameAuthType() {
        return realnameAuthType;
    }

    public void setRealnameAuthType(String realnameAuthType) {
        this.realnameAuthType = realnameAuthType;
    }

    public String getWifiStationOpMgr() {
        return wifiStationOpMgr;
    }

    public void setWifiStationOpMgr(String wifiStationOpMgr) {
        this.wifiStationOpMgr = wifiStationOpMgr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWechatId() {
        return wechatId;
    }

    public void setWechatId(String wechatId) {
        this.wechatId = wechatId;
    }

    public String getMobileOpMgr() {
        return mobileOpMgr;
    }

    public void setMobileOpMgr(String mobileOpMgr) {
        this.mobileOpMgr = mobileOpMgr;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getTelecom() {
        return telecom;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public String getTelecomOpMgr() {
        return telecomOpMgr;
    }

    public void setTelecomOpMgr(String telecomOpMgr) {
        this.telecomOpMgr = telecomOpMgr;
    }

    public String getUnicom() {
        return unicom;
    }

    public void setUnicom(String unicom) {
        this.unicom = unicom;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returned exactly as stored, null if never set.
     */
    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
