package com.melromex.kid.entity;

public class LoginInfoEntity {

    private int passwordModify;

    public int getPasswordModify() {
        return passwordModify;
    }
}
