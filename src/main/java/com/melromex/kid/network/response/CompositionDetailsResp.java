package com.melromex.kid.network.response;

public class CompositionDetailsResp {
    private String compositionName;
    private String createTime;
    private long id;
    private int status;

    public String getCompositionName() {
        return compositionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
