package com.melromex.kid.eventbus;

public class WifiConnectEvent {
}
