package com.melromex.kid.eventbus;

/**
 * EventBus payload for the legacy binding screens: "bindSucceeded" or "finish".
 */
public class BindingFamilyEvent {
    public String action;

    public BindingFamilyEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
