package com.melromex.kid.eventbus;

import com.melromex.kid.client.network.response.PushMsgResp;

/**
 * EventBus payload posted (sticky) when a push or self-plan dialog closes; carries an action
 * string.
 */
public class DialogDismissEvent {
    public String action;
    public PushMsgResp pushMsgResp;
    public int type;

    public DialogDismissEvent(String action) {
        this.action = action;
    }
}
