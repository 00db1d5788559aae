package com.melromex.kid.eventbus;

/**
 * EventBus payload for the legacy info-input screens: "bindSucceeded" or "finish".
 */
public class BindStatusEvent {
    public String status;

    public BindStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
