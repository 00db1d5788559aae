package com.melromex.kid.network.response;

public class SchoolNetResp {
    private String url;
    private String websiteName;

    public String getUrl() {
        return url;
    }

    public String getWebsiteName() {
        return websiteName;
    }
}
