package com.melromex.kid.client.http.response;

import com.melromex.kid.network.response.UserInfoResp;

public class UserResp extends Response {
    private UserInfoResp data;

    public UserInfoResp getData() {
        return data;
    }
}
