package com.melromex.kid.client.network;

/**
 * Same shape as HttpCallBack, plus a separate onNetError callback.
 */
public interface KeyCallBack {
    void onSuccess();

    void onFailture();

    void onNetError();
}
