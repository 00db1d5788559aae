package com.melromex.kid.eventbus;

public class MainActivityEvent {
    public String message;

    public MainActivityEvent(String message) {
        this.message = message;
    }
}
