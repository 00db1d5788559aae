package com.melromex.kid.ui.view.javascriptBridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Base of the objects pages reach as window.android; each page's subclass says which token it
 * hands out.
 */
public class DefaultJs {
    protected final Activity activity;

    public DefaultJs(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getToken() {
        return "";
    }
}
