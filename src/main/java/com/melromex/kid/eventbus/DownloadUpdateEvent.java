package com.melromex.kid.eventbus;

public class DownloadUpdateEvent {
}
