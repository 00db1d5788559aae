package com.melromex.kid.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.receiver.WatchdogReceiver;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.OpenWriteSettingsActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.client.ui.view.LockDialog;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.eventbus.StatusEvent;
import com.melromex.kid.push.UmengNotificationService;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.OppoInstallActivity;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.view.PushDialog;
import com.melromex.kid.ui.view.VersionUpdateDialog;
import com.melromex.kid.utils.ModelAssets;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UpdateVervisonUtil;
import com.melromex.kid.utils.XCrashHandlerUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.automation.PermissionGrantStep;
import app.automation.PowerGuardFullCloseStep;
import app.automation.PowerGuardQuickCloseStep;
import app.config2.SettingsNavigator;
import app.device.DateUtils2;
import app.policy.AppLimitTipManager;
import app.step.StepEngine;
import standin.StandInServer;

/** The services and receivers of jobs 17, 72, 73, 75, 77-79, each run from what starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String ACK = "/kid/v27/api/kid/v1/pushes/ack-business";
    private Context context;
    private AlarmManager alarms;
    private ServiceController<HostService> host;

    @Before
    public void setUp() {
        Screens.start();
        Screens.answer("/v1/pushes/ack-business", "\"ok\"");
        context = MyApplication.getInstance();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        StepEngine.getInstance().setStopped(true);
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    private Intent nextAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        return shadowOf(alarm.operation).getSavedIntent();
    }

    // HostService is started with startForegroundService and calls startForeground: from Android 14 that throws
    // unless the manifest gives it a foreground type and asks for the type's permission.
    private void assertMayStartInForeground(Intent started) throws Exception {
        PackageManager pm = context.getPackageManager();
        assertEquals(HostService.class.getName(), started.getComponent().getClassName());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, pm.getServiceInfo(started.getComponent(), 0).getForegroundServiceType());
        assertTrue(Arrays.asList(pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(android.Manifest.permission.FOREGROUND_SERVICE_SPECIAL_USE));
    }

    // Job 17: tapping the notification row opens its settings, and the accessibility service turns the switch on and backs
    // out; the brand rows and the write-settings screen opened with the service just on start the steps their numbers mean.
    @Test
    public void job17_notificationRowIsSwitchedOnThroughTheAccessibilityService() {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setClickable(true);
        AccessibilityNodeInfo sw = AccessibilityNodeInfo.obtain();
        sw.setViewIdResourceName("android:id/switch_widget");
        shadowOf(root).addChild(row);
        shadowOf(row).addChild(sw);
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        shadowOf(service).setRootInActiveWindow(root);
        service.onServiceConnected();

        PermissionSettingsActivity screen = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) shadowOf(row).getPerformedActions().get(0));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));

        ShadowBuild.setBrand("vivo");
        assertRowsRun(PowerGuardFullCloseStep.class, PermissionGrantStep.class);
        ShadowBuild.setBrand("OPPO");
        assertRowsRun(PowerGuardQuickCloseStep.class, PowerGuardFullCloseStep.class);
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + MyAccessibilityService.class.getName());
        ComponentActivity accessibility = Robolectric.buildActivity(OpenAccessibilityActivity.class).setup().get();
        Robolectric.buildActivity(OpenWriteSettingsActivity.class, shadowOf(accessibility).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_RECENTS));
        assertEquals("3", SharedPreUtil.getString("ACTION_CLEAR_TASK"));
    }

    private void assertRowsRun(Class<?>... steps) {
        PermissionSettingsActivity screen = Robolectric.buildActivity(PermissionSettingsActivity.class).setup().get();
        for (int i = 0; i < steps.length; i++) {
            screen.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text).performClick();
            assertEquals(steps[i], ReflectionHelpers.getField(StepEngine.getInstance(), "step").getClass());
        }
        StepEngine.getInstance().setStopped(true);
    }

    // Job 72: the boot broadcast starts HostService; a locked boot only marks the launch and schedules the retry
    // alarm; once unlocked the receiver fetches its token, checks the binding and opens home.
    @Test
    public void job72_bootStartsHostServiceAndOpensHomeAfterTheToken() throws Exception {
        SharedPreUtil.setValue(context, "PermissionSucceed", true);
        Screens.answer("/auth/login", "\"token-2\"");
        context.sendBroadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertMayStartInForeground(shadowOf(MyApplication.getMyApplication()).getNextStartedService());
        assertEquals("com.melromex.kid.action.BOOT_RETRY_LAUNCH", nextAlarm().getAction());
        assertTrue(SharedPreUtil.getValue(context, "boot_need_launch", false));

        // At boot the app is not in front (the receiver opens nothing over itself).
        ActivityManager.RunningAppProcessInfo booted = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        booted.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(booted));
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.await(() -> shadowOf(MyApplication.getMyApplication()).peekNextStartedActivity() != null);

        assertEquals("token-2", SharedPreUtil.getString("Token"));
        assertEquals(SettingsNavigator.getHomeClass().getName(),
                shadowOf(MyApplication.getMyApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 73: the watchdog alarm restarts HostService on a bound device and schedules itself again; on a managed
    // device without accessibility it locks the screen, or shows the lock overlay once device admin is lost.
    @Test
    public void job73_watchdogAlarmRestartsHostServiceAndLocksAManagedDevice() throws Exception {
        SharedPreUtil.setValue(context, "PermissionSucceed", true);
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(MyDeviceAdminReceiver.getComponentName());
        AppLimitTipManager.instance = null; // an earlier test's store holds that test's DevicePolicyManager
        WatchdogReceiver.scheduleWatchdog(context);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertMayStartInForeground(shadowOf(MyApplication.getMyApplication()).getNextStartedService());
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(WatchdogReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());

        dpm.removeActiveAdmin(MyDeviceAdminReceiver.getComponentName());
        next.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockDialog);
        assertTrue(SharedPreUtil.getValue(context, "needRebindFlag", false));
    }

    // Job 75 (the Umeng way): a message is acknowledged as "umeng", and the same message again is not carried out
    // twice; a plan or clock-in message reaches home's PushDialog.
    @Test
    public void job75_umengPushIsAcknowledgedAndShownOnce() {
        String body = "{\"msg_id\":\"um-1\",\"display_type\":\"custom\",\"body\":{\"custom\":"
                + "\"{\\\"msgId\\\":\\\"u-1\\\",\\\"action\\\":\\\"notification\\\",\\\"content\\\":\\\"rest\\\"}\"}}";
        Intent intent = new Intent().putExtra("body", body);
        UmengNotificationService service = new UmengNotificationService();
        service.onMessage(context, intent);
        service.onMessage(context, intent);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        for (int i = 0; i < 100 && StandInServer.lastRequest(ACK) == null; i++) {
            sleep();
        }
        assertTrue(StandInServer.lastRequest(ACK).body.contains("umeng"));

        HomeActivity home = Screens.open(HomeActivity.class);
        service.onMessage(context, new Intent().putExtra("body", "{\"msg_id\":\"um-2\",\"display_type\":\"custom\",\"body\":{\"custom\":"
                + "\"{\\\"msgId\\\":\\\"u-2\\\",\\\"action\\\":\\\"clockInTip\\\",\\\"data\\\":{\\\"title\\\":\\\"Clock in\\\",\\\"content\\\":\\\"time to clock in\\\"}}\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PushDialog);
        assertEquals("time to clock in", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_massage)).getText().toString());
        home.finish();
    }

    // Job 77: the filter service drops DNS queries for the domains it was started with, and only those.
    @Test
    public void job77_vpnFilterBlocksTheDomainsItWasGiven() {
        Intent start = new Intent().putExtra("blockedDomains", new String[]{"ads.example"});
        AppFilterVpnService service = Robolectric.buildService(AppFilterVpnService.class, start).create().startCommand(0, 1).get();
        byte[] query = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 3, 'a', 'd', 's', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};
        byte[] other = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 2, 'o', 'k', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};

        assertTrue(service.isBlockedDomain(service.extractRequestedDomain(dnsPacket(query))));
        assertFalse(service.isBlockedDomain(service.extractRequestedDomain(dnsPacket(other))));

        // A notification posted on a bound device has HostService apply the policy in force again: here a locking one.
        SharedPreUtil.setValue(context, "bindSucceeded", true);
        Calendar c = Calendar.getInstance();
        long now = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
        TimePolicyEntity lock = new TimePolicyEntity();
        lock.setName("policy");
        lock.setTimeType("family");
        lock.setWeekend(DateUtils2.getDayOfWeek() + "");
        lock.setStartTime(now - 60);
        lock.setEndTime(now + 3600);
        lock.setLockScreen(1);
        TimePolicyEntityCtr.insertEntity(Collections.singletonList(lock));
        host = Robolectric.buildService(HostService.class).create();
        assertEquals(null, ShadowDialog.getLatestDialog());
        Robolectric.setupService(NotifiService.class).onNotificationPosted(new StatusBarNotification("com.game", "com.game", 1,
                null, 0, 0, new Notification(), Process.myUserHandle(), null, System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockDialog);
    }

    // Job 77: a packet that cannot be sent on (no network) is dropped alone; the filter goes on with the next one.
    @Test
    public void job77_aFailedSendDropsOnlyThatPacket() throws Exception {
        AppFilterVpnService service = Robolectric.buildService(AppFilterVpnService.class).create().get();
        byte[] a = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 'a', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};
        byte[] b = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 'b', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};
        File tunnel = File.createTempFile("tun", null);
        try (FileOutputStream out = new FileOutputStream(tunnel)) {
            out.write(Arrays.copyOf(dnsPacket(a), 1500)); // each read of the tunnel takes one whole packet
            out.write(Arrays.copyOf(dnsPacket(b), 1500));
        }
        service.vpnInterface = ParcelFileDescriptor.open(tunnel, ParcelFileDescriptor.MODE_READ_WRITE);
        service.tunnelSocket = new DatagramSocket(null);
        service.tunnelSocket.close(); // every send fails

        service.forwardPackets();
        assertTrue(ShadowLog.getLogsForTag("AppFilterVpnService").stream().anyMatch(l -> "requestedDomain:b.example".equals(l.msg)));
    }

    // An IPv4 packet from 10.0.0.1:12345 to 10.0.0.2:53 carrying the DNS message, as the tunnel hands it over.
    private static byte[] dnsPacket(byte[] dns) {
        byte[] packet = Arrays.copyOf(new byte[]{0x45, 0, 0, (byte) (28 + dns.length), 0, 0, 0, 0, 64, 17, 0, 0, 10, 0, 0, 1,
                10, 0, 0, 2, 0x30, 0x39, 0, 53, 0, (byte) (8 + dns.length), 0, 0}, 28 + dns.length);
        System.arraycopy(dns, 0, packet, 28, dns.length);
        return packet;
    }

    // Job 78: a started download writes the image and posts the finished status.
    @Test
    public void job78_startedDownloadWritesTheImageAndPostsFinish() {
        EventBus.getDefault().removeStickyEvent(StatusEvent.class);
        StandInServer.respond("/files/a.png", "{\"png\":true}");
        Intent intent = new Intent().putExtra("fileName", "a.png").putExtra("url", "http://files.example/files/a.png");
        Robolectric.buildService(DownloadFileService.class, intent).create().startCommand(0, 1);

        for (int i = 0; i < 100 && (EventBus.getDefault().getStickyEvent(StatusEvent.class) == null
                || !"finish".equals(EventBus.getDefault().getStickyEvent(StatusEvent.class).status)); i++) {
            sleep();
        }
        StatusEvent event = EventBus.getDefault().getStickyEvent(StatusEvent.class);
        assertEquals("finish", event.status);
        assertTrue(new File(event.filePath).length() > 0);
    }

    // Job 78: a plugin download that cannot reach its server is reported failed, not finished.
    @Test
    public void job78_aFailedPluginDownloadIsReportedFailed() {
        OppoInstallActivity screen = Screens.open(OppoInstallActivity.class);
        TextView button = screen.findViewById(R.id.tvInstall);
        String failed = screen.getString(R.string.installctr_fail_download_text_002);
        Intent intent = new Intent().putExtra("fileName", "plugin.apk").putExtra("downloacUrl", "http://files.example/plugin.apk")
                .putExtra("size", 3L);
        System.setProperty("kid.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            ServiceController<com.melromex.kid.client.ui.activity.service.DownloadIntentService> download =
                    Robolectric.buildService(com.melromex.kid.client.ui.activity.service.DownloadIntentService.class, intent)
                            .create().startCommand(0, 1);
            Screens.await(() -> failed.contentEquals(button.getText()));
            download.destroy();
        } finally {
            StandInServer.start();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, button.getText().toString());
    }

    // Job 79: on an OPPO device whose own server has nothing newer, the home screens' version check asks the
    // store, whose newer version shows the update dialog; a model download goes to the redirected host too.
    @Test
    public void job79_storeVersionCheckShowsTheUpdateDialog() {
        ShadowBuild.setBrand("OPPO");
        Screens.answer("/v2/app-business-version", "{\"versionCode\":600}");
        Screens.answer("/v3/app-business-version", "{\"versionCode\":\"700\",\"updateMessage\":\"new\"}");
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        new UpdateVervisonUtil(home).getVersion(false);
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog); i++) {
            sleep();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);

        // The on-device models come from the same redirected host.
        StandInServer.respond("/apk/question-detection.tflite", "{}");
        ModelAssets.ensure(context, ModelAssets.QUESTION_DETECTION);
        assertTrue(StandInServer.lastRequest("/apk/question-detection.tflite") != null);
    }

    // Job 79: a crash is reported with its type, its message and its cause, not only the cause's frames.
    @Test
    public void job79_crashReportHoldsTheExceptionAndItsCause() {
        XCrashHandlerUtils handler = XCrashHandlerUtils.getInstance();
        Thread.UncaughtExceptionHandler recorder = ReflectionHelpers.getField(handler, "mDefaultHandler");
        ReflectionHelpers.setField(handler, "mDefaultHandler", (Thread.UncaughtExceptionHandler) (t, e) -> { });
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("plan missing", new IOException("disk full")));
        ReflectionHelpers.setField(handler, "mDefaultHandler", recorder);

        String report = Screens.sent("/v1/exception/save");
        assertTrue(report, report.contains("java.lang.IllegalStateException: plan missing"));
        assertTrue(report, report.contains("Caused by: java.io.IOException: disk full"));
    }

    // Job 79: a build already at the servers' version is offered no update, by the app's own server or by
    // the OPPO store's.
    @Test
    public void job79_anUpToDateInstallIsOfferedNoUpdate() {
        ShadowBuild.setBrand("OPPO");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).setLongVersionCode(700);
        Screens.answer("/v2/app-business-version", "{\"versionCode\":700,\"forceStatus\":1}");
        Screens.answer("/v3/app-business-version", "{\"versionCode\":\"700\",\"updateMessage\":\"new\"}");
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        new UpdateVervisonUtil(home).getVersion(false);
        Screens.sent("/v3/app-business-version");
        for (int i = 0; i < 20; i++) {
            sleep();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Job 79: an update whose download fails says so and offers the update again.
    @Test
    public void job79_aFailedUpdateDownloadSaysSoAndOffersTheUpdateAgain() {
        Screens.answer("/v2/app-business-version", "{\"versionCode\":700,\"forceStatus\":1,\"downloadUrl\":\"http://files.example/kid.apk\"}");
        ComponentActivity home = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        new UpdateVervisonUtil(home).getVersion(false);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();

        System.setProperty("kid.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            update.findViewById(R.id.btn_comfirm).performClick();
            Screens.await(update::isShowing);
        } finally {
            StandInServer.start();
        }
        assertTrue(update.isShowing());
        assertEquals(context.getString(R.string.installctr_fail_connect_text_001), ShadowToast.getTextOfLatestToast());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
