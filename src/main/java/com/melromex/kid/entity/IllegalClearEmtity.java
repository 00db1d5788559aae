/*
 * Holds a user name, an erase time and a description as three strings, each passed through its
 * accessor unchanged; the time is plain text with no parsing.
 */
package com.melromex.kid.entity;

public class IllegalClearEmtity {
    private String userName;    //用户名称
    private String eraseTime;    //清除时间
    private String description;    //描述信息

    public String getDescription() {
        return description;
    }

    public String getEraseTime() {
        return eraseTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEraseTime(String eraseTime) {
        this.eraseTime = eraseTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
