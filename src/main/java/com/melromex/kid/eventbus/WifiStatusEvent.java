package com.melromex.kid.eventbus;

public class WifiStatusEvent {
    public String status;

    public WifiStatusEvent(String status) {
        this.status = status;
    }
}
