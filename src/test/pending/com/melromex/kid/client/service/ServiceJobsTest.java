package com.melromex.kid.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.activity.ComponentActivity;

import com.google.gson.Gson;
import com.melromex.kid.client.receiver.BootBroadcastReceiver;
import com.melromex.kid.client.receiver.WatchdogReceiver;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.eventbus.StatusEvent;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.push.UmengNotificationService;
import com.melromex.kid.ui.view.VersionUpdateDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.update.UpdateFactoryUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.config2.ActionHandlerFactory;
import app.step.StepEngine;
import standin.StandInServer;

/** The services and receivers of jobs 17, 72-75, 77-79, each run from what starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private Context context;

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
        context = MyApplication.getInstance();
        MyApplication.getMyApplication().setUserInfoResp(new Gson().fromJson("{\"familyStatus\":\"1\"}", UserInfoResp.class));
    }

    // Job 17: the notification step turns the switch on through the accessibility service, then backs out.
    @Test
    public void notificationStepClicksTheSwitchAndGoesBack() {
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

        StepEngine.getInstance().initSteps(ActionHandlerFactory.createHandler(6));
        StepEngine.getInstance().setStopped(false);
        StepEngine.sendStep(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AccessibilityNodeInfo.ACTION_CLICK, (int) shadowOf(row).getPerformedActions().get(0));
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_BACK));
    }

    // Job 72: boot starts HostService; a locked boot only schedules the retry alarm.
    @Test
    public void bootStartsHostServiceAndLockedBootSchedulesARetry() {
        SharedPreUtil.setValue(context, "PermissionSucceed", true);
        new BootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));

        assertEquals(HostService.class.getName(), shadowOf(MyApplication.getMyApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals("com.melromex.kid.action.BOOT_RETRY_LAUNCH", shadowOf(shadowOf(alarms).getNextScheduledAlarm().getOperation()).getSavedIntent().getAction());
    }

    // Job 73: on a bound device the watchdog restarts HostService and schedules itself again.
    @Test
    public void watchdogRestartsHostServiceAndReschedules() {
        new WatchdogReceiver().onReceive(context, new Intent(context, WatchdogReceiver.class));

        assertEquals(HostService.class.getName(), shadowOf(MyApplication.getMyApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(WatchdogReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().getOperation()).getSavedIntent().getComponent().getClassName());
    }

    // Job 75: an Umeng message is acknowledged as "umeng" and a repeat of it is not carried out twice.
    @Test
    public void umengPushIsAcknowledgedAndShownOnce() {
        String body = "{\"body\":{\"custom\":\"{\\\"msgId\\\":\\\"u-1\\\",\\\"action\\\":\\\"notification\\\",\\\"content\\\":\\\"rest\\\"}\"}}";
        Intent intent = new Intent().putExtra("body", body);
        UmengNotificationService service = new UmengNotificationService();
        service.onMessage(context, intent);
        service.onMessage(context, intent);

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(StandInServer.lastRequest("/kid/v27/api/kid/v1/pushes/ack-business").body.contains("umeng"));
    }

    // Job 77: the filter service drops DNS queries for the domains it was started with.
    @Test
    public void vpnFilterBlocksTheDomainsItWasGiven() {
        Intent start = new Intent().putExtra("blockedDomains", new String[]{"ads.example"});
        AppFilterVpnService service = Robolectric.buildService(AppFilterVpnService.class, start).startCommand(0, 1).get();
        byte[] query = {0, 1, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 3, 'a', 'd', 's', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 0, 0, 1, 0, 1};

        assertTrue(service.isBlockedDomain(service.extractRequestedDomain(query)));
    }

    // Job 78: a file download writes the file and posts the finished status.
    @Test
    public void downloadFileServiceWritesTheImageAndPostsFinish() {
        StandInServer.respond("/files/a.png", "{\"png\":true}");
        Intent intent = new Intent().putExtra("fileName", "a.png").putExtra("url", "http://files.example/files/a.png");
        Robolectric.buildService(DownloadFileService.class, intent).create().get().onHandleIntent(intent);

        StatusEvent event = EventBus.getDefault().getStickyEvent(StatusEvent.class);
        assertEquals("finish", event.status);
        assertTrue(new File(event.filePath).length() > 0);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Job 79: on an OPPO device a newer store version shows the update dialog.
    @Test
    public void newerStoreVersionShowsTheUpdateDialog() {
        ShadowBuild.setBrand("OPPO");
        StandInServer.respond("/kid/v27/api/kid/v3/app-business-version", "{\"code\":200,\"msg\":\"\",\"data\":{\"versionCode\":\"700\",\"updateMessage\":\"new\"}}");
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();

        UpdateFactoryUtils.update(activity);
        for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog); i++) {
            sleep();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
    }
}
