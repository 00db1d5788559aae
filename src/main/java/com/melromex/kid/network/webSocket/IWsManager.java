/*
 * Package-private contract for a WebSocket manager: start and stop the connection, read or set an
 * int status, and send text or bytes, each send returning a boolean.
 */
package com.melromex.kid.network.webSocket;

import okio.ByteString;

import okhttp3.WebSocket;

/**
 * @Description WsManager接口，通过接口来更明确提供的方法
 */

interface IWsManager {
    WebSocket getWebSocket();

    boolean isWsConnected();

    int getCurrentStatus();

    void setCurrentStatus(int currentStatus);

    void startConnect();

    void stopConnect();

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);
}
