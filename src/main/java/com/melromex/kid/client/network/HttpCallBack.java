package com.melromex.kid.client.network;

/**
 * Outcome callback for NetServerNew requests. It is invoked on OkHttp's background callback
 * thread.
 */
public interface HttpCallBack {
    void onSuccess();

    void onFailture();
}
