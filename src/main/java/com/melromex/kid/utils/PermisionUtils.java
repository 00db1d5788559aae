package com.melromex.kid.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;

import java.util.ArrayList;

import app.device.PermissionUtil;

public class PermisionUtils {

    /**
     * 还没授予的权限，空数组表示都已授予
     */
    public static String[] checkPermissions(Context context) {
        ArrayList<String> denied = PermissionUtil.getDeniedPermissions(context);
        return denied.toArray(new String[0]);
    }

    public static ArrayList<String> getPermissions(Context context) {
        return PermissionUtil.getDeniedPermissions(context);
    }

    /**
     * GPS或网络定位打开了
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 使用情况访问权限
     */
    public static boolean checkAppUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
