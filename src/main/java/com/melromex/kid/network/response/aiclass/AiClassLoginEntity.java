package com.melromex.kid.network.response.aiclass;

import com.google.gson.JsonElement;

public class AiClassLoginEntity {

    private JsonElement data;
    private String token;

    public JsonElement getData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}
