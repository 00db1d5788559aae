package com.melromex.kid.eventbus;

public class RefreshEvent {
    public String action;
}
