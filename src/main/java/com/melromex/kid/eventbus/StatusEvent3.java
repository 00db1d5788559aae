package com.melromex.kid.eventbus;

public class StatusEvent3 {
    public String status;

    public StatusEvent3(String status) {
        this.status = status;
    }
}
