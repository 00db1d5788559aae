package com.melromex.kid.eventbus;

/**
 * A new family-guard message: action "update" with the id of the message content to fetch.
 */
public class FamilyMessageEvent {
    private final String action;
    private final int id;

    public FamilyMessageEvent(String action, int id) {
        this.action = action;
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public int getId() {
        return id;
    }
}
