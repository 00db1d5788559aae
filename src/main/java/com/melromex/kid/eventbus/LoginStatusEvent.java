package com.melromex.kid.eventbus;

public class LoginStatusEvent {
    private String action;

    public String getAction() {
        return action;
    }
}
