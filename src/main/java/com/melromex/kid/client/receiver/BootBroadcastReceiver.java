/*
 * Reacts to boot, user-unlock and its own retry broadcasts by clearing stored push messages on
 * boot, starting HostService, and opening the home or welcome screen once the user is unlocked.
 * State is shared through SharedPreferences, where boot_need_launch marks a pending launch and
 * boot_retry_count drives the backoff in scheduleRetry. That backoff re-sends this receiver the
 * retry action through an alarm under request code 101. The launch runs fetchTokenAndLaunch,
 * fetchToken, checkLoginStatus, launchHomeOrWelcome, then launchActivityThrottled, and onDone runs
 * on success, failure and caught exceptions so the screen still opens when network calls fail.
 */
package com.melromex.kid.client.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.UserManager;

import com.google.gson.Gson;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.http.ApiCallBackListener;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.http.response.StringResp;
import com.melromex.kid.client.http.response.UserResp;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.client.ui.activity.WelcomeActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.PushMsgEntityCtr;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.List;

import app.model.MessageInfo;
import app.config.AppConfig;
import app.rom.UserDataHelper;
import app.device.FileHelper;
import com.melromex.kid.utils.LogUtils;
import app.config2.SettingsNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 开机自启动
 * 设备开机或用户解锁后，自动拉起应用主界面（未绑定时拉起欢迎页）。
 *
 * 监听的广播：
 *    a. LOCKED_BOOT_COMPLETED：保存标志 + 调度重试闹钟（不拉起 Activity）
 *    b. BOOT_COMPLETED / USER_UNLOCKED：如果用户已解锁，则拉起 Activity；否则保存标志调度重试
 *    c. BOOT_RETRY_LAUNCH：重试闹钟回调，检查标志，指数退避重试（2s→4s→8s→16s→32s→60s，之后每分钟一次），直到用户解锁
 * 使用 SharedPreferences 标志 + 防抖动（3秒）防止重复拉起。
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

    /**
     * scheduleRetry and cancelRetryAlarm both set this action, so their PendingIntents match and
     * onReceive can recognise the alarm.
     */
    private static final String ACTION_RETRY_LAUNCH = "com.melromex.kid.action.BOOT_RETRY_LAUNCH";

    // 防抖动：记录最后一次拉起 Activity 的时间
    public static long lastLaunchMillis;

    // 缓存 context 供内部方法使用
    public Context appContext;

    /**
     * Handles each action in turn: push messages are wiped only for the two boot actions,
     * HostService start is tried for every broadcast, and then the retry, locked-boot and
     * boot/unlock actions each take their own branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // appContext is overwritten on every broadcast, and launchHomeOrWelcome and
            // launchActivityThrottled read it, so it must be set before the launch path runs.
            appContext = context;
            LogUtils.e("HostService", "开机了，睡你麻痹，起来嗨！");
            LogUtils.e("HostService", intent.getAction());

            // 开机时清空推送消息记录
            String action = intent.getAction();
            // USER_UNLOCKED and the retry action leave stored push messages untouched.
            if(Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)){
                PushMsgEntityCtr.deleteAll();
            }

            // 启动 HostService
            startHostService(context);

                // 重试闹钟回调：若标志依然存在，说明之前没处理完，此处补偿
            if (ACTION_RETRY_LAUNCH.equals(action)) {
                // A false or missing flag means the launch already happened or was never
                // requested.
                boolean needLaunch = SharedPreUtil.getValue(
                        context, "boot_need_launch", false);
                if (!needLaunch) {
                    // 标志已被处理，取消残留闹钟
                    cancelRetryAlarm(context);
                    return;
                }
                // 标志还在，尝试处理
                if (isUserUnlocked(context)) {
                    // The flag and counter are cleared before launching, so a later alarm or a
                    // second broadcast finds nothing pending and cancels itself.
                    SharedPreUtil.setValue(context, "boot_need_launch", false);
                    SharedPreUtil.setValue(context, "boot_retry_count", 0);
                    cancelRetryAlarm(context);
                    fetchTokenAndLaunch(context);
                } else {
                    // Still locked, so scheduleRetry reads the counter and uses a longer delay for
                    // the next alarm.
                    scheduleRetry(context);
                }
                return;
            }

            // LOCKED_BOOT_COMPLETED：只保存标志 + 调度重试，不拉 Activity
            if (Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                // Resetting the counter here makes the first retry wait 2 s.
                SharedPreUtil.setValue(context, "boot_need_launch", true);
                SharedPreUtil.setValue(context, "boot_retry_count", 0);
                scheduleRetry(context);
                return;
            }

            // BOOT_COMPLETED / USER_UNLOCKED：检查是否已解锁
            if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_USER_UNLOCKED.equals(action)) {
                // Unlike the locked-boot branch, this branch does not reset the counter, so the
                // backoff continues from its current value.
                if (!isUserUnlocked(context)) {
                    // 未解锁，保存标志 + 调度重试，不拉 Activity
                    SharedPreUtil.setValue(context, "boot_need_launch", true);
                    scheduleRetry(context);
                    return;
                }
                // 已解锁，清除标志，直接处理
                SharedPreUtil.setValue(context, "boot_need_launch", false);
                SharedPreUtil.setValue(context, "boot_retry_count", 0);
                // Cancelling here also stops any backoff chain started by an earlier
                // LOCKED_BOOT_COMPLETED.
                cancelRetryAlarm(context);
                // 拉起 Activity
                fetchTokenAndLaunch(context);
            }
            // Reached only by BOOT_COMPLETED or USER_UNLOCKED when already unlocked, or by an
            // action no branch matches, because the retry and locked-boot branches return earlier.
            NetServer.getInstance().heartbeat("开机了");
        } catch (Exception e) {
            // An exception ends handling for this broadcast, and preference writes made before it
            // are not rolled back.
            e.printStackTrace();
        }
    }

    /**
     * 刷新 Token 与绑定状态后，按绑定状态拉起主界面或欢迎页
     */
    public final void fetchTokenAndLaunch(Context context) {
        // 已在前台则不重复拉起
        if (isAppInForeground(context)) return;

        // 先拉取 Token，完成后再拉起界面
        fetchToken(context, () -> launchHomeOrWelcome(context));
    }

    /**
     * 已绑定（bindSucceeded）跳转主界面；未绑定跳转欢迎页。
     */
    public final void launchHomeOrWelcome(Context context) {
        // The bound check reads appContext while the writes use context, and on the paths from
        // onReceive both are the same object.
        if (SharedPreUtil.getValue(appContext, "bindSucceeded", false)) {
            // screen_on is stored in seconds, so 12,345,678 ms becomes 12,345.
            SharedPreUtil.setValue(context, "screen_on", System.currentTimeMillis() / 1000L);
            launchActivityThrottled(context, SettingsNavigator.getHomeClass());
            // Only in that configuration is isStartDbSystem reset to false after opening home.
            if (Config.isStudyOrCustom ) {
                SharedPreUtil.setValue(context, "isStartDbSystem", false);
            }
        }else{
            // An unbound device, or one with no stored flag, gets the welcome screen.
            launchActivityThrottled(context, WelcomeActivity.class);
        }
    }

    /**
     * 用 PendingIntent 拉起 Activity，带防抖动（3秒内不重复拉起）
     */
    public final void launchActivityThrottled(Context context, Class targetClass) {
        try {
            long now = System.currentTimeMillis();
            // With lastLaunchMillis at 10,000 and now at 12,500 the gap is 2,500 ms and the launch
            // is skipped, while at 13,000 it proceeds. The static value starts at 0 in a new
            // process, so the first launch is never throttled.
            if (now - lastLaunchMillis < 3000L) {
                return; // 防抖动，3秒内已拉起过，跳过
            }
            // The time is stamped before sending, so a failed send still blocks further launches
            // for 3 s.
            lastLaunchMillis = now;

            // FLAG_ONE_SHOT lets this PendingIntent be sent once, and FLAG_IMMUTABLE is added on
            // Android 12+, where a mutability flag is required.
            int flags = PendingIntent.FLAG_ONE_SHOT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }

            Intent launch = new Intent(context, targetClass);
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
            // with SINGLE_TOP reuses an existing instance of the target instead of stacking
            // another.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pi = PendingIntent.getActivity(
                    appContext, 100, launch, flags);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException ce) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, and lastLaunchMillis may already have been updated.
            LogUtils.e(e);
        }
    }

    /**
     * 检查用户是否已解锁
     */
    public final boolean isUserUnlocked(Context context) {
        try {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // A null manager or any exception counts as locked, which sends callers down the retry
            // path.
            return um != null && um.isUserUnlocked();
        } catch (Exception e) {
            LogUtils.e(e);
            return false; // 异常时按未解锁处理
        }
    }

    /**
     * 调度重试闹钟
     * 指数退避：2s → 4s → 8s → 16s → 32s → 60s，之后每分钟一次
     */
    public final void scheduleRetry(Context context) {
        try {
            // For counts 0 to 4 the delays are 2 s, 4 s, 8 s, 16 s and 32 s. Count 5 gives 64 s,
            // which is capped to 60 s. From 6 onward the delay stays at 60 s and the counter is
            // pinned at 6 so it stops growing.
            int retryCount = SharedPreUtil.getValue(context, "boot_retry_count", 0);
            long delayMs;
            if (retryCount >= 6) {
                delayMs = 60000L;
                SharedPreUtil.setValue(context, "boot_retry_count", 6);
            } else {
                delayMs = (long) (2000 * Math.pow(2, retryCount));
                if (delayMs > 60000L) delayMs = 60000L;
                SharedPreUtil.setValue(context, "boot_retry_count", retryCount + 1);
            }

            // The intent targets this receiver with the retry action, so the alarm comes back into
            // the first branch of onReceive.
            Intent alarm = new Intent(context, BootBroadcastReceiver.class);
            alarm.setAction(ACTION_RETRY_LAUNCH);
            // FLAG_UPDATE_CURRENT with the fixed request code 101 reuses one PendingIntent, so
            // rescheduling replaces the pending alarm instead of adding another.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 101, alarm, pendingFlags);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                // The alarm fires at wall-clock now plus delay, even while the device is idle.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + delayMs, pi);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 取消重试闹钟
     */
    public final void cancelRetryAlarm(Context context) {
        try {
            // The intent is built like the one in scheduleRetry (same component, action and
            // request code 101) so the PendingIntent matches and cancel removes that alarm.
            Intent alarm = new Intent(context, BootBroadcastReceiver.class);
            alarm.setAction(ACTION_RETRY_LAUNCH);
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pi = PendingIntent.getBroadcast(
                    context, 101, alarm, pendingFlags);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am != null) {
                am.cancel(pi);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 判断当前应用是否已在前台运行
     */
    @SuppressWarnings("deprecation")
    public final boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return false;
            // Only a process named exactly after the package counts, and a null manager or list
            // means not foreground, so the launch goes ahead.
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            if (procList == null) return false;
            for (ActivityManager.RunningAppProcessInfo proc : procList) {
                if (proc == null) continue;
                if (context.getPackageName().equals(proc.processName)) {
                    // 数值越小优先级越高，只有 <= IMPORTANCE_FOREGROUND(100) 视为前台
                    if (proc.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Exceptions also fall through to false, which lets the launch proceed.
        return false;
    }

    /**
     * 拉取 Token 并持久化，成功后再校验绑定状态。
     */
    public final void fetchToken(Context context, Runnable onDone) {
        // On success, onDone is not run here but handed to checkLoginStatus, so the launch waits
        // for the login-status reply too.
        NetServer.getInstance().getTokenR(new ApiCallBackListener<StringResp>() {
            @Override
            public void onSuccess(StringResp resp) {
                try {
                    String token = resp.getData();
                    //设置token
                    NetServer.getInstance().setToken(token);
                    // The token is kept both in NetServer and in preferences under the key Token.
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", token);
                    // Passing true makes checkLoginStatus load base data when the device is bound.
                    checkLoginStatus(context, true, onDone);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If storing the token throws, the screen is still opened.
                    if (onDone != null) onDone.run();
                }
            }
            @Override
            public void onFailure(Response response, int httpCode) {
                // When the token request fails, the login check is skipped and the screen choice
                // relies on the bindSucceeded flag already stored.
                if (onDone != null) onDone.run();
            }
        });
    }

    /**
     * 校验绑定状态，完成后执行 onDone
     */
    public final void checkLoginStatus(Context context, boolean getData, Runnable onDone) {
        NetServer.getInstance().getLoginStatus(new ApiCallBackListener<UserResp>() {

            @Override
            public void onSuccess(UserResp resp) {
                try {
                    // Without PermissionSucceed nothing is updated and no event is posted, but
                    // onDone still runs from finally.
                    if (SharedPreUtil.getValue("PermissionSucceed", false)) {
                        UserInfoResp userInfo = resp.getData();
                        // 检查 schoolStatus 或 familyStatus 是否为 "1"
                        if ("1".equals(userInfo.getSchoolStatus()) || "1".equals(userInfo.getFamilyStatus())) {
                            AppConfig.getInstance().onBound(context);
                            // 更新用户信息
                            MyApplication.getMyApplication().setUserInfoResp(userInfo);
                            // 设置绑定成功标志
                            AppConfig.getInstance().setBindSucceeded(true);
                            // fetchToken always passes true, so base data is loaded on the boot
                            // path.
                            if (getData) {
                                // 获取基础数据
                                NetServer.getInstance().loginSuccessedInitData(context);
                            }
                            // launchHomeOrWelcome reads this preference next, and because onDone
                            // runs in finally after this write, it sees the new value.
                            SharedPreUtil.setValue(context, "bindSucceeded", true);
                            // The user info is cached as JSON under userInfo.
                            SharedPreUtil.setStringValue(context, "userInfo", new Gson().toJson(userInfo));
                            // 清理 APK 缓存
                            FileHelper.deleteDirectory(Config.getNumDir() + "/apk");
                        } else {
                            // 未绑定状态，清除绑定标志
                            callResetLaunchFlag(BootBroadcastReceiver.this);
                            // In the unbound case only AppConfig's bind flag is cleared, and the
                            // bindSucceeded preference keeps any earlier true value that
                            // launchHomeOrWelcome will read.
                            UserDataHelper.updateUserInfo(userInfo);
                        }
                        // 无论绑定状态如何，都发出状态变更通知
                        EventBus.getDefault().post(new MessageInfo("updateBindSucceeded"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running onDone in finally means a thrown exception still leads to the
                    // launch.
                    if (onDone != null) onDone.run();
                }
            }

            @Override
            public void onFailure(Response responseError, int errCode) {
                // On failure the already stored flags decide which screen opens.
                if (onDone != null) onDone.run();
            }
        });
    }

    /**
     * 重置标志
     */
    public static void callResetLaunchFlag(BootBroadcastReceiver self) {
        // A static wrapper that forwards to the instance method.
        self.resetLaunchFlag();
    }

    public final void resetLaunchFlag() {
        // Clears only AppConfig's bind flag and leaves preferences untouched.
        AppConfig.getInstance().setBindFlag(false);
    }

    /**
     * 启动 HostService
     * 条件：PermissionSucceed 为 true 且 SzManager 未安装时才启动
     */
    public final void startHostService(Context context) {
        try {
            boolean bound = SharedPreUtil.getValue("PermissionSucceed", false);
            if (!bound) return;
            if (SzManager.getInstance().isInstall(context)) return;
            Intent serviceIntent = new Intent(context, HostService.class);
            // From Android 8 a background start needs startForegroundService, after which the
            // service must call startForeground within the system's time limit.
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
