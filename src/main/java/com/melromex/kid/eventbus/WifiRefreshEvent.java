package com.melromex.kid.eventbus;

public class WifiRefreshEvent {
    public String action;

    public WifiRefreshEvent(String action) {
        this.action = action;
    }
}
