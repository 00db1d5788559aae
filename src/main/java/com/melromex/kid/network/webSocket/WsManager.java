package com.melromex.kid.network.webSocket;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * @Description 管理一条WebSocket连接：连接、断开、发消息，出错后自动重连
 */
public class WsManager implements IWsManager {
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;
    private static final long RECONNECT_INTERVAL = 5000L;

    private final OkHttpClient client;
    private final String wsUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WsStatusListener wsStatusListener;
    private WebSocket webSocket;
    private int currentStatus = DISCONNECTED;
    private boolean manualClose;

    public WsManager(OkHttpClient client, String wsUrl) {
        this.client = client;
        this.wsUrl = wsUrl;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            setCurrentStatus(CONNECTED);
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onOpen(response));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onMessage(text));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onMessage(bytes));
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onClosing(code, reason));
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            setCurrentStatus(DISCONNECTED);
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onClosed(code, reason));
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            setCurrentStatus(DISCONNECTED);
            if (wsStatusListener != null) {
                handler.post(() -> wsStatusListener.onFailure(t, response));
            }
            if (!manualClose) {
                setCurrentStatus(RECONNECT);
                handler.postDelayed(() -> {
                    if (wsStatusListener != null) {
                        wsStatusListener.onReconnect();
                    }
                    startConnect();
                }, RECONNECT_INTERVAL);
            }
        }
    };

    @Override
    public WebSocket getWebSocket() {
        return webSocket;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return currentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        manualClose = false;
        if (isWsConnected()) {
            return;
        }
        setCurrentStatus(CONNECTING);
        webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), listener);
    }

    @Override
    public void stopConnect() {
        manualClose = true;
        handler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            webSocket.close(1000, "normal close");
        }
        setCurrentStatus(DISCONNECTED);
    }

    @Override
    public boolean sendMessage(String msg) {
        return isWsConnected() && webSocket.send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return isWsConnected() && webSocket.send(byteString);
    }
}
