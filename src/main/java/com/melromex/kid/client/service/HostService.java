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
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.R;
import com.melromex.kid.client.logicManagementUtils.AppListHelper;
import com.melromex.kid.client.receiver.PackageBroadCastReceiver;
import com.melromex.kid.client.receiver.WatchdogReceiver;
import com.melromex.kid.client.ui.view.LimitTimeoutDialog;
import com.melromex.kid.client.ui.view.LockDialog;
import com.melromex.kid.client.ui.view.PowerTimeoutDialog;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.client.utils.AppUsage.AppUsedTimeManager;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.eventbus.HostServiceEvent;
import com.melromex.kid.push.MqttManager;
import com.melromex.kid.ui.view.TipDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config.AppConfig;

/**
 * The app's host service, bound by MyApplication and the launchers and started by the boot
 * receiver and the watchdog. On creation it connects the MQTT push (MqttManager) and registers
 * the install/removal receiver (PackageBroadCastReceiver). It applies
 * the time policy in force whenever it is started, bound or
 * told the policy changed ("com.melromex.kid.utpAction", the accessibility service on a window
 * change, or AppConfig.refresh on a posted notification or a launcher's refresh): apps outside
 * the policy are suspended, the others released, a locking policy shows the
 * lock overlay (counting down while it is taken before its start), an app in front that has used
 * up its daily limit shows the limit overlay, and any other blocked app in front a short tip.
 */
public class HostService extends Service {
    private static final String TAG = "HostService";
    private static boolean running;

    private final IBinder binder = new Binder();
    private LockDialog lockDialog;
    private LimitTimeoutDialog limitTimeoutDialog;
    private PowerTimeoutDialog powerTimeoutDialog;
    private TipDialog tipDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final BroadcastReceiver policyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyTimePolicy();
        }
    };
    // Install and removal broadcasts are implicit: from target 26 only a receiver registered at run time gets them.
    private final BroadcastReceiver packageReceiver = new PackageBroadCastReceiver();

    public static boolean isServiceRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        ContextCompat.registerReceiver(this, policyReceiver, new IntentFilter("com.melromex.kid.utpAction"), ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        ContextCompat.registerReceiver(this, packageReceiver, packages, ContextCompat.RECEIVER_EXPORTED);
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

            // A policy is taken up to 5 s before its start (TimePolicyEntityCtr): until then a
            // locking one counts down, and applies again at its start. Starts up to 86400 are
            // seconds of the day, larger ones epoch seconds.
            long left = policy.getStartTime() - (policy.getStartTime() > 24 * 60 * 60 ? System.currentTimeMillis() / 1000
                    : (System.currentTimeMillis() - DateTransUtils.getTodayStartStamp()) / 1000);
            if (policy.getLockScreen() == 1 && left > 0) {
                if (powerTimeoutDialog == null) powerTimeoutDialog = new PowerTimeoutDialog(this);
                powerTimeoutDialog.show((int) left);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::applyTimePolicy, left * 1000);
            } else if (policy.getLockScreen() == 1) {
                if (powerTimeoutDialog != null) powerTimeoutDialog.dismiss();
                if (lockDialog == null) lockDialog = new LockDialog(this);
                lockDialog.show(policy.getName());
            } else if (lockDialog != null) {
                lockDialog.dismiss();
            }

            String foreground = AppUsageUtils.getForegroundApp(this);
            if (!TextUtils.isEmpty(foreground) && AppUsedTimeManager.getInstance().getLimitExceededApps().contains(foreground)) {
                if (limitTimeoutDialog == null) limitTimeoutDialog = new LimitTimeoutDialog(this);
                limitTimeoutDialog.showD();
            } else if (!TextUtils.isEmpty(foreground) && AppConfig.getInstance().isAppSuspended(foreground)) {
                if (tipDialog == null) tipDialog = new TipDialog(this);
                tipDialog.show(MyApplication.getMyApplication().getAppName(null, foreground) + getString(R.string.hostservice_text_015));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(policyReceiver);
        unregisterReceiver(packageReceiver);
        EventBus.getDefault().unregister(this);
        if (lockDialog != null) lockDialog.dismiss();
        if (limitTimeoutDialog != null) limitTimeoutDialog.dismiss();
        if (powerTimeoutDialog != null) powerTimeoutDialog.dismiss();
        if (tipDialog != null) tipDialog.dismiss();
        super.onDestroy();
    }
}
