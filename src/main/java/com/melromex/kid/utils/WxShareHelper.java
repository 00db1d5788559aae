package com.melromex.kid.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * WeChat sharing as NewWebviewActivity and WifiNewWebviewActivity call it, the link first and the
 * title fourth; it shares through WeChatShareHelper.
 */
public class WxShareHelper {
    private final WeChatShareHelper helper;

    private WxShareHelper(WeChatShareHelper helper) {
        this.helper = helper;
    }

    public static WxShareHelper getInstance(Context context) {
        return new WxShareHelper(WeChatShareHelper.getInstance(context));
    }

    public boolean isWxAppSupported() {
        return helper.isWeChatSupported();
    }

    public void shareWebPage(String url, String content, Bitmap thumb, String title, int scene) {
        helper.shareWebPage(title, content, thumb, url, scene);
    }
}
