/*
 * Send states that a Message records in its sentStatus field.
 */
package com.melromex.kid.entity.chat;

public enum MsgSendStatus {
    DEFAULT,
    SENDING,
    FAILED,
    SENT
}
