package com.melromex.kid.network.response;

/**
 * Reply of the kid API whose payload is not read: only code and msg.
 */
public class DataNullResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
