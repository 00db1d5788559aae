/*
 * Checks whether one specific other application package is installed, and starts or stops one of
 * its services by explicit component name. The calls keep no state and catch all exceptions, so
 * failures only reach the stack-trace output.
 */
package com.melromex.kid.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceController {
    /**
     * Package and service class of the other app; both startBService and stopBService target
     * B_SERVICE_CLASS.
     */
    private static final String B_PACKAGE_NAME = "com.ljy.bdDSystem";
    private static final String B_SERVICE_CLASS = "com.ljy.bdDSystem.service.UVCStreamService";
    private static final String B_SERVICE_CLASS2 = "com.ljy.bdDSystem.service.BrightnessManagerService";

    /**
     * 检测B应用是否已安装
     */
    public static boolean isBAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which the catch
            // turns into false.
            context.getPackageManager().getPackageInfo(B_PACKAGE_NAME, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 启动B应用服务
     */
    public static void startBService(Context context) {
        try {
            startAService(context);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(B_PACKAGE_NAME, B_SERVICE_CLASS));
            // Only API 26 and later start the service, and they start it as a foreground service;
            // on older releases, only startAService runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startAService(Context context) {
    }
    /**
     * 停止B应用服务
     */
    public static void stopBService(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(B_PACKAGE_NAME, B_SERVICE_CLASS));
            context.stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
