package com.melromex.kid.eventbus;

/**
 * EventBus payload carrying one message string, e.g. "getLoginStatus" or "finish".
 */
public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
