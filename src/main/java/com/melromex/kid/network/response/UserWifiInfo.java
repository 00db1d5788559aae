package com.melromex.kid.network.response;

public class UserWifiInfo {
    public String phone;
    public String netSpeed;
    public long viptime;
    public String remainingPrice;
    public int userId;
    public UserWifiInfo.School school;
    public UserWifiInfo.Viplv viplv;
    public int realnameAuthShow;
    public long freeEnd;
    public int accountType;
    public UserWifiInfo.UserExpVo userExpVo;
    public String realname;
    public double downlimit;
    public String speedTestUrl;
    public UserWifiInfo.AccState accState;
    public int authState;
    public long freeBeg;
    public int teacher;

    public static class AccState {
        public String label;
    }

    public static class School {
        public String logo;
        public int authDate;
        public String cname;

        public String gwidIp;
        public int disableConnectWifi;
        public String disableConnectTips;
        public int disConnectUpVipDlg;
        public String gwid;
        public String telwechatId;
        public int ikuaiOpenAuth;
    }

    public static class UserExpVo {
        public int times;
        public String everyTime;
    }

    public static class Viplv {
        public int value;
    }
}
