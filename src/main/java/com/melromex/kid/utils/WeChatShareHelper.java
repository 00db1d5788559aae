package com.melromex.kid.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.melromex.kid.constant.Config;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat; scene is SendMessageToWX.Req.WXSceneSession (0) or WXSceneTimeline (1).
 */
public class WeChatShareHelper {
    private static WeChatShareHelper instance;
    private final IWXAPI api;

    private WeChatShareHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Config.appId, true);
        api.registerApp(Config.appId);
    }

    public static synchronized WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper(context);
        }
        return instance;
    }

    public boolean isWeChatSupported() {
        return api.isWXAppInstalled();
    }

    public void shareWebPage(String title, String content, Bitmap thumb, String url, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        if (thumb != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
