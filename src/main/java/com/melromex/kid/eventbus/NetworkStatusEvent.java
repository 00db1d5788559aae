package com.melromex.kid.eventbus;

public class NetworkStatusEvent {
    public String status;

    public NetworkStatusEvent(String status) {
        this.status = status;
    }
}
