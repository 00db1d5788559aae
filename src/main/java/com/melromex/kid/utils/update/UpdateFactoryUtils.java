/*
 * Routes an update check to the checker for the device's brand, as reported by DeviceBrandVerdict.
 * Huawei devices with Magic UI use the Honor market API, other Huawei devices use HMS, OPPO and
 * vivo query the app's own server, and Xiaomi goes to its own checker. Other brands get no check.
 */
package com.melromex.kid.utils.update;

import android.app.Activity;

import com.melromex.kid.utils.DeviceBrandVerdict;

/**
 * 各应用市场更新的工厂
 */
public class UpdateFactoryUtils {


    private static final String TAG = "UpdateFactoryUtils";

    public static void update(final Activity activity) {
        try {
            if (DeviceBrandVerdict.isHuawei()) {//如果是华为手机
                if (DeviceBrandVerdict.isMagicUI()) {//如果是荣耀
                    HonorCheckUpdateUtils.checkUpdate(activity);
                } else {//如果是华为
                    HuaweiCheckUpdateUtils.checkUpdate(activity);
                }
            } else if (DeviceBrandVerdict.isOppo() || DeviceBrandVerdict.isVivo()) {//如果是OV手机
                OVCheckUpdateUtils.checkUpdate(activity);
            } else if (DeviceBrandVerdict.isXiaomi()) {//如果是小米手机
                XiaomiCheckUpdateUtils.checkUpdate(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
