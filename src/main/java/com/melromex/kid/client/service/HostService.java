package com.melromex.kid.client.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.R;
import com.melromex.kid.client.logicManagementUtils.AppListHelper;
import com.melromex.kid.client.receiver.WatchdogReceiver;
import com.melromex.kid.client.ui.view.LimitTimeoutDialog;
import com.melromex.kid.client.ui.view.LockDialog;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.client.utils.AppUsage.AppUsedTimeManager;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.eventbus.HostServiceEvent;
import com.melromex.kid.push.MqttManager;
import com.melromex.kid.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppConfig;

/**
 * The app's host service, bound by MyApplication and the launchers and started by the boot
 * receiver and the watchdog. On creation it connects the MQTT push (MqttManager). It applies
 * the time policy in force whenever it is started, bound or
 * told the policy changed ("com.melromex.kid.utpAction"): apps outside the policy are suspended,
 * the others released, a locking policy shows the lock overlay, and an app in front that has used
 * up its daily limit shows the limit overlay.
 */
public class HostService extends Service {
    private static final String TAG = "HostService";
    private static boolean running;

    private final IBinder binder = new Binder();
    private LockDialog lockDialog;
    private LimitTimeoutDialog limitTimeoutDialog;

    private final BroadcastReceiver policyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyTimePolicy();
        }
    };

    public static boolean isServiceRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        ContextCompat.registerReceiver(this, policyReceiver, new IntentFilter("com.melromex.kid.utpAction"), ContextCompat.RECEIVER_NOT_EXPORTED);
        EventBus.getDefault().register(this);
        WatchdogReceiver.scheduleWatchdog(this);
        MqttManager.getInstance().initMQTT();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new NotificationCompat.Builder(this, TAG)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .build());
        }
        applyTimePolicy();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        applyTimePolicy();
        return binder;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHostServiceEvent(HostServiceEvent event) {
        applyTimePolicy();
    }

    /**
     * School, system and family policies allow only their allowed and hidden apps; any other policy
     * blocks only its disallowed apps (which include the apps over their daily limit).
     */
    public void applyTimePolicy() {
        try {
            MyApplication.getMyApplication().setLastTimeEntity(null);
            TimePolicyEntity policy = MyApplication.getMyApplication().getTimeEntity();
            String type = policy.getTimeType();
            boolean allowList = "school".equals(type) || "system".equals(type) || "family".equals(type);
            String allowApps = "," + (TextUtils.isEmpty(policy.getAllowApps()) ? "" : policy.getAllowApps()) + ",";
            String hiddenApps = "," + (TextUtils.isEmpty(policy.getHiddenApps()) ? "" : policy.getHiddenApps()) + ",";
            String disallowApps = "," + (TextUtils.isEmpty(policy.getDisallowApps()) ? "" : policy.getDisallowApps()) + ",";
            for (Object item : AppListHelper.getUserAppPackages()) {
                String pkg = "," + item + ",";
                boolean blocked = allowList ? !allowApps.contains(pkg) && !hiddenApps.contains(pkg) : disallowApps.contains(pkg);
                AppConfig.getInstance().setAppBlocked((String) item, blocked);
            }

            if (policy.getLockScreen() == 1) {
                if (lockDialog == null) lockDialog = new LockDialog(this);
                lockDialog.show(policy.getName());
            } else if (lockDialog != null) {
                lockDialog.dismiss();
            }

            String foreground = AppUsageUtils.getForegroundApp(this);
            if (!TextUtils.isEmpty(foreground) && AppUsedTimeManager.getInstance().getLimitExceededApps().contains(foreground)) {
                if (limitTimeoutDialog == null) limitTimeoutDialog = new LimitTimeoutDialog(this);
                limitTimeoutDialog.showD();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        unregisterReceiver(policyReceiver);
        EventBus.getDefault().unregister(this);
        if (lockDialog != null) lockDialog.dismiss();
        if (limitTimeoutDialog != null) limitTimeoutDialog.dismiss();
        super.onDestroy();
    }
}
