package com.melromex.kid.client.utils.AppUsage;

import android.app.usage.UsageEvents;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.device.PackageUtil;

/**
 * Foreground app, installed check and the usage-access settings page.
 */
public class AppUsageUtils {

    /**
     * The package last moved to the foreground, or "" when none did in the last 30 seconds.
     */
    public static String getForegroundApp(Context context) {
        UsageEvents.Event event = AppUsageStatsUtils.getLastForegroundEvent(context);
        return event == null ? "" : event.getPackageName();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtil.isPackageInstalled(context, packageName);
    }

    public static void openUsageAccessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
