package com.melromex.kid.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.utils.LogUtils;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.android.agoo.common.AgooConstants;
import org.json.JSONObject;

/**
 * Receives Umeng pass-through messages; their custom field is a PushMsgResp.
 */
public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            UMessage message = new UMessage(new JSONObject(intent.getStringExtra(AgooConstants.MESSAGE_BODY)));
            PushMsgResp resp = new Gson().fromJson(message.custom, PushMsgResp.class);
            PushUtils.getInstance().executionPushStrategy(context, resp, "umeng");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
