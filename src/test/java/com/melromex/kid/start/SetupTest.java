package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.melromex.kid.Uncaught;
import com.melromex.kid.client.ui.activity.InitializeActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The device setup chain that a managed school device walks through after binding. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    // job 15's last step (the steps before it: HomeJobsTest.job15)
    @Test
    public void permissionSettingsMovesOnOnceEveryPermissionIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PermissionSettingsActivity> rest =
                Robolectric.buildActivity(PermissionSettingsActivity.class).setup();
        assertFalse(SharedPreUtil.getValue("PermissionSucceed", false));
        SharedPreUtil.setValue(app, "ClosePowerGuard", true); // as the phone-manager step stores it
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.melromex.kid.client.service.NotifiService");
        long now = System.currentTimeMillis();
        UsageStats stats = ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                .setFirstTimeStamp(now - 3600_000L).setLastTimeStamp(now - 60_000L).build();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY, stats);
        rest.pause().resume();
        assertEquals(InitializeActivity.class.getName(), Flow.started(rest.get()));
        assertTrue(SharedPreUtil.getValue("PermissionSucceed", false));
    }
}
