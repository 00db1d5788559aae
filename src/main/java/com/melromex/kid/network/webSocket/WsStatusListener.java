/*
 * Base for WebSocket event callbacks: every method has an empty body, so a subclass overrides only
 * the events it needs and the rest stay no-ops, including onReconnect, which
 * WebSocketStatusListener does not override.
 */
package com.melromex.kid.network.webSocket;

import okio.ByteString;

import okhttp3.Response;

public abstract class WsStatusListener {
    /**
     * 连接成功
     *
     * @param response
     */
    public void onOpen(Response response) {

    }

    /**
     * 接收服务器消息
     *
     * @param text
     */
    public void onMessage(String text) {
    }

    /**
     * 接收服务器消息
     *
     * @param bytes
     */
    public void onMessage(ByteString bytes) {
    }

    /**
     * 重连中
     */
    public void onReconnect() {

    }

    /**
     * 关闭连接中
     *
     * @param code
     * @param reason
     */
    public void onClosing(int code, String reason) {

    }

    /**
     * 关闭连接
     *
     * @param code
     * @param reason
     */
    public void onClosed(int code, String reason) {

    }

    /**
     * 连接错误
     *
     * @param response
     */
    public void onFailure(Throwable t, Response response) {

    }
}
