package com.melromex.kid.eventbus;

/**
 * EventBus payload carrying only an action string; subscribers close their screen on it.
 */
public class FinishEvent {
    public String action;

    public FinishEvent(String action) {
        this.action = action;
    }
}
