package com.melromex.kid.eventbus;

public class WxPayEvent {
    public String errCode;
}
