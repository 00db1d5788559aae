package com.melromex.kid.eventbus;

public class HostServiceEvent {
    public String message;

    public HostServiceEvent(String message) {
        this.message = message;
    }
}
