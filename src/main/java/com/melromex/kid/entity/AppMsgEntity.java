package com.melromex.kid.entity;

public class AppMsgEntity {
    private PersonalAppEntity personalAppInfo;

    public PersonalAppEntity getPersonalAppInfo() {
        return personalAppInfo;
    }

    public void setPersonalAppInfo(PersonalAppEntity personalAppInfo) {
        this.personalAppInfo = personalAppInfo;
    }
}
