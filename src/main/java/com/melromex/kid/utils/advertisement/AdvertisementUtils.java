package com.melromex.kid.utils.advertisement;

import android.content.Context;
import android.webkit.WebSettings;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.IpAddressUtil;
import com.melromex.kid.utils.SharedPreUtil;

import app.device.PhoneUtils2;

/**
 * 广告转化上报（激活、注册、付费）
 */
public class AdvertisementUtils {

    public static void advertisement(String actionType) {
        advertisement(MyApplication.getMyApplication().getChannel(), actionType, SharedPreUtil.getString("aoid"));
    }

    public static void advertisement(String channel, String actionType, String oaid) {
        Context context = MyApplication.getInstance();
        NetServer.getInstance().postUa(channel, actionType, WebSettings.getDefaultUserAgent(context),
                IpAddressUtil.getIPAddress(), PhoneUtils2.getImei(context), oaid);
    }
}
