package com.melromex.kid.network.response;

public class WifiDataNullResp {
    private int code;
    private WifiDataNullResp.Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public WifiDataNullResp.Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data {
        private String id;

        public String getId() {
            return id;
        }
    }
}
