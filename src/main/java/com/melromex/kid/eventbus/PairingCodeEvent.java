package com.melromex.kid.eventbus;

public class PairingCodeEvent {
    public String action;

    public PairingCodeEvent(String action) {
        this.action = action;
    }
}
