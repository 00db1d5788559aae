package com.melromex.kid.eventbus;

/**
 * Result of a WeChat payment: the errCode as text ("0" paid, "-2" cancelled), or "updateToken".
 */
public class PayResultEvent {
    public String code;

    public PayResultEvent(String code) {
        this.code = code;
    }
}
