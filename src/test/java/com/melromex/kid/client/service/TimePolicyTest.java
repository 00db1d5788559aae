package com.melromex.kid.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.UserManager;
import android.view.accessibility.AccessibilityEvent;

import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.ui.view.LimitTimeoutDialog;
import com.melromex.kid.client.logicManagementUtils.PolicyApplier;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.ui.view.LockDialog;
import com.melromex.kid.client.ui.view.PowerTimeoutDialog;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.AppLimitEntity;
import com.melromex.kid.database.entity.SystemConfigurationEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.view.TipDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import app.device.DateUtils2;
import app.policy.AppLimitTipManager;
import standin.StandInServer;

/** Job 76 and the rules it rests on: HostService applies the stored time policy and the usage limits. */
@RunWith(RobolectricTestRunner.class)
public class TimePolicyTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private Context context;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private long nowSec;
    private ServiceController<HostService> host;

    @Before
    public void setUp() {
        StandInServer.start();
        context = MyApplication.getInstance();
        MyApplication.getMyApplication().setUserInfoResp(new Gson().fromJson("{\"familyStatus\":\"1\"}", UserInfoResp.class));
        dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        admin = MyDeviceAdminReceiver.getComponentName();
        shadowOf(dpm).setDeviceOwner(admin);
        install("com.game");
        install("com.study");
        TimePolicyEntityCtr.deleteAll();
        Calendar c = Calendar.getInstance();
        nowSec = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    // Job 76: a family policy fetched from the server (here without a disallowApps field) allows its listed apps, and
    // an app over its daily limit is blocked and shown the limit overlay.
    @Test
    public void job76_fetchedPolicyBlocksTheLimitReachedAppAndKeepsTheAllowedOne() throws Exception {
        Screens.start();
        StandInServer.respond(Screens.API + "/v2/appexecs/time-policy", "{\"code\":200,\"msg\":\"\",\"data\":[{\"name\":\"p\","
                + "\"timeType\":\"family\",\"weekend\":\"" + DateUtils2.getDayOfWeek() + "\",\"startTime\":" + (nowSec - 60)
                + ",\"endTime\":" + (nowSec + 3600) + ",\"allowApps\":\"com.game,com.study\",\"hiddenApps\":\"\"}]}");
        MyApplication.getDaoSession().getAppLimitEntityDao().insert(new AppLimitEntity(null, "com.game", 0, 10, 0, false, 0, null));
        inFront("com.game");
        host = Robolectric.buildService(HostService.class).create();

        NetServer.getInstance().getTimePolicy(false, "time-policy");
        for (int i = 0; i < 50 && !dpm.isPackageSuspended(admin, "com.game"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(dpm.isPackageSuspended(admin, "com.game"));
        assertFalse(dpm.isPackageSuspended(admin, "com.study"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LimitTimeoutDialog);
    }

    // A window from before now to 01:00 tomorrow spans midnight and applies now; a locking one shows the lock overlay,
    // and one taken in the seconds before its start counts down to the lock.
    @Test
    public void windowSpanningMidnightAppliesAndLocks() throws Exception {
        policy("family", nowSec - 60, 86400 + 3600, "com.study", "", 1);

        host = Robolectric.buildService(HostService.class).create().startCommand(0, 1);

        assertTrue(dpm.isPackageSuspended(admin, "com.game"));
        assertFalse(dpm.isPackageSuspended(admin, "com.study"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockDialog);

        TimePolicyEntityCtr.deleteAll();
        long soon = (System.currentTimeMillis() - DateTransUtils.getTodayStartStamp()) / 1000 + 4;
        policy("family", soon, soon + 3600, "com.study", "", 1);
        host.get().applyTimePolicy();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PowerTimeoutDialog);
    }

    // Outside school/family/system policies only the disallowed apps are blocked; an app coming to the front (seen by
    // the accessibility service) has the policy re-applied, and a blocked one gets the short "restricted" tip.
    @Test
    public void otherPolicyBlocksOnlyDisallowedAppsWhenAnAppComesToTheFront() throws Exception {
        host = Robolectric.buildService(HostService.class).create();
        policy("other", nowSec - 60, nowSec + 3600, "", "com.game", 0);
        inFront("com.game");

        AccessibilityEvent opened = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        opened.setPackageName("com.game");
        Robolectric.setupService(MyAccessibilityService.class).onAccessibilityEvent(opened);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dpm.isPackageSuspended(admin, "com.game"));
        assertFalse(dpm.isPackageSuspended(admin, "com.study"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
    }

    // The parent's switches that a user restriction or a DevicePolicyManager call carries out are applied in the
    // controlled mode and lifted by the reset.
    @Test
    public void parentSwitchesApplyTheirRestrictionsAndTheResetLiftsThem() throws Exception {
        SharedPreUtil.setStringValue(context, "modeId", "1");
        AppLimitTipManager.instance = null; // an earlier test's store holds that test's DevicePolicyManager
        UserManager users = (UserManager) context.getSystemService(Context.USER_SERVICE);
        PolicyApplier.applyPolicies(Arrays.asList(new SystemConfigurationEntity(null, "DevelopmentOption", ",1,"),
                new SystemConfigurationEntity(null, "Microphone", ",1,"), new SystemConfigurationEntity(null, "SystemUpdate", ",1,"),
                new SystemConfigurationEntity(null, "UnlockByFingerprint", ",1,"), new SystemConfigurationEntity(null, "NFCD", ",1,")));

        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_UNMUTE_MICROPHONE));
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_NEAR_FIELD_COMMUNICATION_RADIO));
        assertTrue(dpm.getSystemUpdatePolicy() != null);
        assertEquals(DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT, dpm.getKeyguardDisabledFeatures(admin));

        PolicyApplier.resetPolicies();
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES));
        assertEquals(null, dpm.getSystemUpdatePolicy());
    }

    // Bound and then unbound while the app is profile owner: the unbind frees the language setting and private space again.
    @Test
    public void unbindAsProfileOwnerLiftsTheRestrictionsTheBindAdded() {
        shadowOf(dpm).setDeviceOwner(null);
        shadowOf(dpm).setProfileOwner(admin);
        AppLimitTipManager.instance = null;
        UserManager users = (UserManager) context.getSystemService(Context.USER_SERVICE);
        AppLimitTipManager.getInstance().setManaged(true);
        assertTrue(users.hasUserRestriction(UserManager.DISALLOW_CONFIG_LOCALE));

        AppLimitTipManager.getInstance().setManaged(false);
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_CONFIG_LOCALE));
        assertFalse(users.hasUserRestriction(UserManager.DISALLOW_ADD_PRIVATE_PROFILE));
    }

    // Job 74: the install broadcast of an app outside the policy in force gets it blocked.
    @Test
    public void job74_newAppOutsideThePolicyIsBlocked() throws Exception {
        policy("family", nowSec - 60, nowSec + 3600, "com.study", "", 0);
        MyApplication.getMyApplication().setLastTimeEntity(null);

        host = Robolectric.buildService(HostService.class).create();

        // Sent as the system sends it: implicit, so only the receiver HostService registered gets it.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.game")));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && !dpm.isPackageSuspended(admin, "com.game"); i++) {
            Thread.sleep(100);
        }

        assertTrue(dpm.isPackageSuspended(admin, "com.game"));
    }

    private void inFront(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(System.currentTimeMillis() - 20000).setEventType(1).build());
    }

    private void policy(String type, long start, long end, String allow, String disallow, int lock) {
        TimePolicyEntity entity = new TimePolicyEntity();
        entity.setName("policy");
        entity.setTimeType(type);
        entity.setWeekend(DateUtils2.getDayOfWeek() + "");
        entity.setStartTime(start);
        entity.setEndTime(end);
        entity.setAllowApps(allow);
        entity.setDisallowApps(disallow);
        entity.setLockScreen(lock);
        TimePolicyEntityCtr.insertEntity(Collections.singletonList(entity));
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }
}
