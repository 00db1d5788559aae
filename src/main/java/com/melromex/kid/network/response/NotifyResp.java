/*
 * Holds one popup entry and a list of entries, both of type WifiMessageResp.DataBean, through
 * plain accessors.
 */
package com.melromex.kid.network.response;

import java.util.List;

/**
 * 公告请求返回体
 */
public class NotifyResp {

    /**
     * popup and msgList are set separately, and each stays null until its setter runs.
     */
    private WifiMessageResp.DataBean popup;
    private List<WifiMessageResp.DataBean> msgList;

    public List<WifiMessageResp.DataBean> getMsgList() {
        return msgList;
    }

    public WifiMessageResp.DataBean getPopup() {
        return popup;
    }

    public void setMsgList(List<WifiMessageResp.DataBean> msgList) {
        this.msgList = msgList;
    }

    public void setPopup(WifiMessageResp.DataBean popup) {
        this.popup = popup;
    }
}
