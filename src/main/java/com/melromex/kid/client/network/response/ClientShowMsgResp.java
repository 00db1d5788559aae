package com.melromex.kid.client.network.response;

public class ClientShowMsgResp {
    private String content;
    private int type;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
