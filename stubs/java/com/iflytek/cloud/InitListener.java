package com.iflytek.cloud;

/** Stand-in for iFlytek's init callback (not served). */
public interface InitListener {
    void onInit(int code);
}
