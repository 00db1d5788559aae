/*
 * Runs on a 60 s alarm chain while the device is bound. Each run restarts HostService if it isn't
 * running and, when PermissionSucceed is set, locks the screen if the accessibility service is off
 * or device admin is inactive. The finally block reschedules only when getBindStatus returned
 * true, so an unbound state, or an exception from that read, stops the chain until
 * scheduleWatchdog is called again.
 */
package com.melromex.kid.client.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import com.melromex.kid.R;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.client.service.MyAccessibilityService;
import com.melromex.kid.client.ui.view.LockDialog;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

import app.config.AppConfig;

import com.melromex.kid.utils.LogUtils;

/**
 * 设备监管看门狗
 * 已绑定时保活 HostService，并在 PermissionSucceed 为 true 时检查监管条件，不满足则调用 lockScreen。
 *
 * 检查项：
 * 1. 无障碍服务 MyAccessibilityService 未开启
 * 2. DeviceOwner / DeviceAdmin 失效（同时设置 needRebindFlag）
 *
 * 触发器：AlarmManager，已绑定时每次执行后 60 秒重新调度
 */
public class WatchdogReceiver extends BroadcastReceiver {

    // One lock overlay for all runs, so a lost admin does not stack one per minute.
    private static LockDialog lockDialog;

    /**
     * The two checks are independent, so a device missing both accessibility and admin calls
     * lockScreen twice in one run.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean bindSucceeded = false;
        try {
            bindSucceeded = MyApplication.getMyApplication().getBindStatus();
            if (bindSucceeded) {
                // 保活 HostService：不运行则拉起
                if (!HostService.isServiceRunning()) {
                    LogUtils.e("WatchdogReceiver", "HostService not alive, start it");
                    startHostService(context);
                }

                // 只在被管状态下做合规检查
                boolean bindSuccessFlag = SharedPreUtil.getValue(context, "PermissionSucceed", false);
                if (bindSuccessFlag) {
                    // 检查项 1：无障碍服务未开启
                    if (!isAccessibilityServiceEnabled(context)) {
                        LogUtils.e("WatchdogReceiver", "accessibility off while managed, lock screen");
                        lockScreen(context);
                    }

                    // 检查项 2：检查 DeviceOwner / DeviceAdmin 是否还生效
                    if (!AppConfig.getInstance().isAdminActive()) {
                        LogUtils.e("WatchdogReceiver", "device owner/admin lost while managed, lock screen");
                        // needRebindFlag is set before locking, and nothing in this class clears
                        // it.
                        SharedPreUtil.setValue(context, "needRebindFlag", true);
                        lockScreen(context);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            // 已绑定时重新调度，保持调度链路存活
            if (bindSucceeded) {
                // Rescheduling in finally keeps the chain alive even when a check throws.
                scheduleWatchdog(context);
            }
        }
    }

    /**
     * 60秒后调度
     */
    public static void scheduleWatchdog(Context context) {
        try {
            Intent wd = new Intent(context, WatchdogReceiver.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // The fixed request code 2001 with FLAG_UPDATE_CURRENT makes each call replace the
            // pending watchdog alarm, so repeated scheduleWatchdog calls leave a single alarm.
            PendingIntent pi = PendingIntent.getBroadcast(context, 2001, wd, flags);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null) return;
            long triggerAt = System.currentTimeMillis() + 60_000L;
            // 不允许精确闹钟时改用窗口闹钟
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
                // On Android 12+ without exact-alarm permission, setWindow lets the alarm fire
                // within a 20 ms window starting at triggerAt.
                am.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, 20, pi);
            } else {
                // Otherwise an exact alarm is set that also fires while the device is idle.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 检查无障碍服务是否开启
     */
    public final boolean isAccessibilityServiceEnabled(Context context) {
        try {
            int enabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            // The master switch is checked first, and any ACCESSIBILITY_ENABLED value other than 1
            // counts as off.
            if (enabled != 1) return false;
            String enabledList = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(enabledList)) return false;
            String targetService = new ComponentName(context, MyAccessibilityService.class).flattenToString();
            // The enabled list holds flattened component names, and a substring match against this
            // service's package/class form detects it.
            return enabledList.contains(targetService);
        } catch (Exception e) {
            LogUtils.e(e);
            return true; // 异常时不锁屏，避免误判
        }
    }

    /**
     * 锁屏：设备管理器有效时由 DevicePolicyManager 锁屏，失效时显示锁屏浮层（提示重新激活）
     */
    public final void lockScreen(Context context) {
        try {
            // With admin active, lockNow locks the device. Otherwise the overlay shows the
            // admin-failure string, whose HTML is reduced to plain text by toString.
            if (AppConfig.getInstance().isAdminActive()) {
                ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
            } else {
                // The dialog is created lazily on the application context so it outlives this
                // receiver's context, and later runs call show on the same instance.
                if (lockDialog == null) lockDialog = new LockDialog(context.getApplicationContext());
                lockDialog.show(Html.fromHtml(context.getString(R.string.adminfaildialog_text_001)).toString());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 启动 HostService
     */
    public final void startHostService(Context context) {
        try {
            // Unlike the boot receiver's version, this start skips the PermissionSucceed and
            // SzManager checks and runs only when isServiceRunning reports false.
            Intent serviceIntent = new Intent(context, HostService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
