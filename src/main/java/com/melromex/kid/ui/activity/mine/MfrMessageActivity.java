/*
 * Handles a push notification click delivered through the Umeng notification-click activity. It
 * reads the "body" extra as JSON and maps its body.custom object onto a PushMsgResp. The message
 * is acknowledged to the server by msgId. For action "notification" it posts a local notification
 * whose tap opens HomeActivity. A missing body or custom object ends handling quietly, and
 * malformed JSON only prints the stack trace.
 */
package com.melromex.kid.ui.activity.mine;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.push.PushUtils;
import com.melromex.kid.ui.activity.HomeActivity;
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
        try {
            if (body == null) {
                return;
            }
            // Expected shape is {"body":{"custom":{...}}}; a missing level at either step returns
            // without acknowledging.
            JSONObject extras = new JSONObject(body);

            JSONObject bodyObject = extras.optJSONObject("body");
            JSONObject jsonObject = bodyObject == null ? null : bodyObject.optJSONObject("custom");
            if (jsonObject == null) {
                return;
            }
            PushMsgResp pushMsgResp = new Gson().fromJson(jsonObject.toString(), PushMsgResp.class);
            NetServer.getInstance().pushAck(pushMsgResp.getMsgId(), "umeng");
            if ("notification".equals(pushMsgResp.getAction())) {
                String title = pushMsgResp.getText();//消息描述
                // The content object is turned back into a JSON string and used as the
                // notification's text.
                String value = new Gson().toJson(pushMsgResp.getContent());
                LogUtils.e("message>=", title + "," + value);
                // From Android 12 (API 31) a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is added there; FLAG_ONE_SHOT lets the intent be used only once
                // on every version.
                int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_ONE_SHOT;
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this, HomeActivity.class),pendingFlags);
                //创建默认的push notification
                PushUtils.getInstance().notification(this, title, value, contentIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
