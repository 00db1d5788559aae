package com.melromex.kid.client.http.response;

public class StringResp extends Response {
    private String data;

    public String getData() {
        return data;
    }
}
