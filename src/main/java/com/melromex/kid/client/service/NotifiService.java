/*
 * Listens for system notifications and calls AppConfig.refresh for each posted notification, but
 * only while the shared preference bindSucceeded is true. Any exception is printed and swallowed,
 * so a failing refresh does not break the listener. Removed notifications and start commands are
 * only logged.
 */
package com.melromex.kid.client.service;

import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.melromex.kid.utils.LogUtils;

import app.config.AppConfig;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

public class NotifiService extends NotificationListenerService {
    private final String tag = NotifiService.class.getSimpleName();

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            LogUtils.e(tag, "NotificationPosted");
            // FALSE is passed as the default, so nothing is refreshed until bindSucceeded has been
            // stored as true.
            if (SharedPreUtil.getValue(MyApplication.getInstance(),
                    "bindSucceeded", Boolean.FALSE)) {
                AppConfig.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        LogUtils.e(tag, "NotificationRemoved");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(tag, "onStartCommand");
        // The start command's result is left to NotificationListenerService itself.
        return super.onStartCommand(intent, flags, startId);
    }
}
