package com.melromex.kid.network.response;

public class WiFiLoginResp {
    private int code;
    private WiFiLoginResp.Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public WiFiLoginResp.Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String myselfUrl;
        private String token;

        public String getMyselfUrl() {
            return myselfUrl;
        }

        public String getToken() {
            return token;
        }
    }
}
