package com.melromex.kid.eventbus;

import com.melromex.kid.network.response.ShowMsgResp;

/**
 * Binding and dialog state for the home screen: action ("showMsg", ...) and the dialog data.
 */
public class BindEvent {
    public String action;
    public ShowMsgResp data;

    public BindEvent(String action, ShowMsgResp data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }
}
