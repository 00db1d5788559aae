package com.melromex.kid.eventbus;

/**
 * Posted by the Wi-Fi connect screen; a ConnectSuccessEvent to the screens waiting for it.
 */
public class ConnectStatusEvent extends ConnectSuccessEvent {
    public String status;

    public ConnectStatusEvent(String status) {
        this.status = status;
    }
}
