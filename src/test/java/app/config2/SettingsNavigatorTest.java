package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;


import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.device.PermissionUtil;

/** Where login and the permission checklist send the user, and the checks that decide it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsNavigatorTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPreUtil.setStringValue(app, "channel", "_official");
    }

    @Test
    public void powerGuardWithoutPhoneManagerFallsBackToAppDetails() {
        ShadowBuild.setBrand("vivo");
        SettingsNavigator.gotoPowerGuard(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void deniedPermissionsShrinkAsTheyAreGranted() {
        assertEquals(3, PermissionUtil.getDeniedPermissions(app).size());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(1, PermissionUtil.getDeniedPermissions(app).size());
        assertEquals(Manifest.permission.READ_PHONE_STATE, PermissionUtil.getDeniedPermissions(app).get(0));
    }

    @Test
    public void accessibilityCountsOnlyThisAppsService() {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service");
        assertFalse(AccessibilityUtil.isAccessibilityEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:" + app.getPackageName() + "/com.melromex.kid.client.service.MyAccessibilityService");
        assertTrue(AccessibilityUtil.isAccessibilityEnabled(app));
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(AccessibilityUtil.isAccessibilityEnabled(app));
    }
}
