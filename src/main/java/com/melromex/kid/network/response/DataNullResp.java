package com.melromex.kid.network.response;

import com.melromex.kid.client.http.response.Response;

/**
 * Reply of the kid API whose payload is not read: only code and msg.
 */
public class DataNullResp extends Response {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
