/*
 * Holds a token, a registration flag, an open id and a parent id, all read and written through
 * plain accessors.
 */
package com.melromex.kid.entity;

public class LoginEntity {
    private String token ;

    /**
     * Stored as text rather than boolean, so callers must compare strings; null when unset.
     */
    private String isRegister ;

    private String openId ;
    private long parentId ;

    public String getIsRegister() {
        return isRegister;
    }

    public String getOpenId() {
        return openId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getToken() {
        return token;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
