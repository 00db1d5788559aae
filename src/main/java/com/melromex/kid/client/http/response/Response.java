package com.melromex.kid.client.http.response;

/**
 * Base of the client API replies: msg holds the server's text or the local failure.
 */
public class Response {
    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
