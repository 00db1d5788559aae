package com.melromex.kid.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.database.control.PushMsgEntityCtr;
import com.melromex.kid.database.entity.PushMsgEntity;
import com.melromex.kid.eventbus.BindEvent;
import com.melromex.kid.eventbus.DialogDismissEvent;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.network.NetServer;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries out a push message, whichever way it came (MQTT, Umeng): acknowledges it, skips a
 * message already handled through another way, then shows a notification, has HomeActivity show
 * a plan or clock-in message in its PushDialog, has the login screens and HomeActivity re-check the
 * binding, or has HostService re-apply the time policy.
 */
public class PushUtils {
    private static PushUtils instance;

    public static synchronized PushUtils getInstance() {
        if (instance == null) {
            instance = new PushUtils();
        }
        return instance;
    }

    public void executionPushStrategy(Context context, PushMsgResp resp, String pushWay) {
        if (resp == null || TextUtils.isEmpty(resp.getAction())) {
            return;
        }
        NetServer.getInstance().pushAck(resp.getMsgId(), pushWay);
        PushMsgEntity last = PushMsgEntityCtr.getPushEntity(resp.getAction());
        if (last != null && TextUtils.equals(last.getMsgId(), resp.getMsgId())) {
            return;
        }
        PushMsgEntityCtr.updatePushEntity(new PushMsgEntity(last == null ? null : last.getId(), resp.getAction(), resp.getMsgId(), 1, System.currentTimeMillis()));
        switch (resp.getAction()) {
            case "notification":
                PendingIntent pi = PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
                notification(context, context.getString(R.string.app_name), new Gson().toJson(resp.getContent()), pi);
                break;
            case "punishment":
            case "promiseExecDone":
            case "parentInitiateSigning":
            case "parentSigned":
            case "clockInTip":
                DialogDismissEvent event = new DialogDismissEvent(resp.getAction());
                event.pushMsgResp = resp;
                EventBus.getDefault().post(event);
                break;
            case "unbindSucceeded":
                EventBus.getDefault().post(new BindEvent(resp.getAction(), null));
                EventBus.getDefault().post(new MessageEvent("getLoginStatus"));
                break;
            case "bindSucceeded":
            case "parentBindSucceeded":
            case "parentUnbindSucceeded":
                EventBus.getDefault().post(new MessageEvent("getLoginStatus"));
                break;
            default:
                Intent intent = new Intent("com.melromex.kid.utpAction").setPackage(context.getPackageName());
                intent.putExtra("timePolicy", "");
                context.sendBroadcast(intent);
                break;
        }
    }

    public void notification(Context context, String title, String content, PendingIntent pi) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", title, NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, "push")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
    }
}
