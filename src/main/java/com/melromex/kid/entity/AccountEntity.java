package com.melromex.kid.entity;

public class AccountEntity {
    private String account;
    private String code;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
