package com.melromex.kid.entity;

public class ProductEntity {
    private String redirect;

    public String getRedirect() {
        return redirect;
    }

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
