package com.melromex.kid.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.melromex.kid.constant.MyApplication;

import app.device.PackageUtil;

public class PackageUtils {

    public static boolean checkAppInstalled(Context context, String packageName) {
        return PackageUtil.isPackageInstalled(context, packageName);
    }

    /**
     * 已安装应用的版本号，没安装为0
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 记下当前在用的应用（本应用内打开的学习应用也记它自己的包名）
     */
    public static void saveRunningApp(String packageName, String appName) {
        SharedPreUtil.setStringValue(MyApplication.getInstance(), "runningPackageName", packageName);
        SharedPreUtil.setStringValue(MyApplication.getInstance(), "runningAppName", appName);
    }
}
