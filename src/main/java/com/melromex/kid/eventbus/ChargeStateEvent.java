package com.melromex.kid.eventbus;

/**
 * Charging command for the MQTT service ("chargingNow", ...).
 */
public class ChargeStateEvent {
    public String message;

    public String getMessage() {
        return message;
    }
}
