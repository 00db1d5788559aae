package com.melromex.kid.eventbus;

public class ChargingEvent extends ChargeStateEvent {
}
