package com.melromex.kid.network.response;

public class WifiMessageResp {


    public static class DataBean {
        private String content;
        private String title;
        private int userId;
        private int wifiState;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public int getWifiState() {
            return wifiState;
        }
    }
}
