package com.melromex.kid.network.response;

public class ConnectInfoResp {
    private ConnectInfo data;
    private String msg;

    public ConnectInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
