package com.melromex.kid.eventbus;

/**
 * EventBus payload carrying only an action string; subscribers close their screen on it.
 */
public class FinishEvent2 {
    public String action;

    public FinishEvent2(String action) {
        this.action = action;
    }
}
