package com.melromex.kid.eventbus;

public class ConnectSuccessEvent extends WifiConnectEvent {
}
