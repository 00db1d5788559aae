package com.melromex.kid.eventbus;

public class DebugEvent {
    public String action;
    public boolean status;

    public DebugEvent(String action, boolean status) {
        this.action = action;
        this.status = status;
    }
}
