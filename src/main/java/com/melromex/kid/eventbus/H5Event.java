package com.melromex.kid.eventbus;

/**
 * EventBus payload for the charging H5 page: "name" or "name:value".
 */
public class H5Event {
    public String content;

    public H5Event(String content) {
        this.content = content;
    }
}
