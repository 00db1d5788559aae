package com.melromex.kid.eventbus;

public class DebugStatusEvent {
    public String action;
    public boolean status;

    public DebugStatusEvent(String action, boolean status) {
        this.action = action;
        this.status = status;
    }
}
