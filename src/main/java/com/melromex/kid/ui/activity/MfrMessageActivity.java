/*
 * Receives push messages delivered through Umeng's notification-click activity. onMessage reads
 * the "body" extra as JSON, takes its body.custom object and parses it into PushMsgResp with Gson.
 * It then acknowledges the message id through NetServer.pushAck, tagged "umeng". For the
 * "notification" action it posts a local notification whose tap opens HomeActivity.
 */
package com.melromex.kid.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.push.PushUtils;
import com.melromex.kid.utils.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MfrMessageActivity extends UmengNotifyClickActivity {
    private static final String TAG = "MfrMessageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.e(TAG, "body: " + body);
        // A missing body or a missing custom object stops processing, so no acknowledgement is
        // sent.
        if (body == null) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(body);
            JSONObject bodyJson = json.optJSONObject("body");
            JSONObject customJson = bodyJson == null ? null : bodyJson.optJSONObject("custom");
            if (customJson == null) {
                return;
            }
            Gson gson = new Gson();
            PushMsgResp pushMsgResp = gson.fromJson(customJson.toString(), PushMsgResp.class);
            String msgid = pushMsgResp.getMsgId();
            // The acknowledgement is sent for every parsed message, whatever its action.
            NetServer.getInstance().pushAck(msgid, "umeng");
            if ("notification".equals(pushMsgResp.getAction())) {
                String title = pushMsgResp.getText();
                // The content object is serialized back to a JSON string to serve as the
                // notification text.
                String content = new Gson().toJson(pushMsgResp.getContent());
                LogUtils.e("message" + ">=", title + "," + content);
                Intent openType = new Intent(this, HomeActivity.class);
                PendingIntent pi = PendingIntent.getActivity(this, 0, openType, 0);
                PushUtils.getInstance().notification(this, title, content, pi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
