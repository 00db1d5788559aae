package com.melromex.kid.network.response;

/**
 * Envelope of the kid API replies: data carries the payload, msg the server's text.
 */
public class Response<T> {
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
