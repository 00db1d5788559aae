package com.melromex.kid.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Brand verdicts that pick the update market, the plugin install flow and the server's device tag. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBrandVerdictTest {

    private static void brand(String brand) {
        ShadowBuild.setBrand(brand);
    }

    @Test
    public void sisterBrandsCountAsTheirParent() {
        brand("HONOR");
        assertTrue(DeviceBrandVerdict.isHuawei());
        assertTrue(DeviceBrandVerdict.isHonor());
        // Honor is never the "new Huawei" (HarmonyOS) model that skips the plugin.
        assertFalse(DeviceBrandVerdict.isNewHuawei());
        brand("realme");
        assertTrue(DeviceBrandVerdict.isOppo());
        brand("Redmi");
        assertTrue(DeviceBrandVerdict.isXiaomi());
    }

    @Test
    public void pluginInstallOnlyOnSupportedBrands() {
        for (String supported : new String[]{"vivo", "OPPO", "HUAWEI", "Xiaomi", "samsung"}) {
            brand(supported);
            assertTrue(supported, DeviceBrandVerdict.isEnableInstall());
        }
        brand("google");
        assertFalse(DeviceBrandVerdict.isEnableInstall());
        assertFalse(DeviceBrandVerdict.isHarmonyOs());
    }

    @Test
    public void adbFollowsTheDebuggingSetting() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertFalse(DeviceBrandVerdict.isAdb());
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        assertTrue(DeviceBrandVerdict.isAdb());
    }
}
