package com.melromex.kid.network.response;

public class ConnectInfo {
    private int download;
    private String mac;
    private int timeout;
    private String timestamp;
    private String token;
    private int upload;
    private String userId;
    private String userIp;

    public int getDownload() {
        return download;
    }

    public String getMac() {
        return mac;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public int getUpload() {
        return upload;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIp() {
        return userIp;
    }
}
