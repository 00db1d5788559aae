package com.melromex.kid.entity.chat;

public class MsgBody {
}
