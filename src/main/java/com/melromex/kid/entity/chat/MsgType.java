/*
 * Kinds of chat content, stored in Message.msgType beside the body.
 */
package com.melromex.kid.entity.chat;

public enum MsgType {
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION
}
