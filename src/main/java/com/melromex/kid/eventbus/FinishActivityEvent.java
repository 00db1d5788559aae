package com.melromex.kid.eventbus;

/**
 * EventBus payload carrying only an action string; subscribers close their screen on it.
 */
public class FinishActivityEvent {
    public String action;

    public FinishActivityEvent(String action) {
        this.action = action;
    }
}
