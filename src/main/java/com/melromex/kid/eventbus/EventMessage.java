package com.melromex.kid.eventbus;

public class EventMessage {
    public String type;
}
