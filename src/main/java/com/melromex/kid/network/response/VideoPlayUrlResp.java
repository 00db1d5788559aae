package com.melromex.kid.network.response;

public class VideoPlayUrlResp {

    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }
}
