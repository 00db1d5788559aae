package com.melromex.kid.eventbus;

public class ApplySubmittedEvent {
}
