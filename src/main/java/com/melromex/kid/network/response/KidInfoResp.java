/*
 * Exposes account, login, device and kid identifiers as public fields, with no accessors or
 * checks.
 */
package com.melromex.kid.network.response;

/**
 * 孩子账号信息
 */
public class KidInfoResp {

    public String membership;
    public String account;
    public String name;
    public String qrCode;
    public long deviceId;
    public long kidId;
    public String password;
    public int sex;
}
