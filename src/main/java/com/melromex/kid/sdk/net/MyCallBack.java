/*
 * Outcome listener for network requests: a data string on success, or an error text.
 */
package com.melromex.kid.sdk.net;

public interface MyCallBack {
    void onResponse(String data);

    void onFailure(String error);

}
