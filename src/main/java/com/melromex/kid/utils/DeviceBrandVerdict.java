package com.melromex.kid.utils;

import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.melromex.kid.constant.MyApplication;

import app.device.SystemProps;
import app.rom.DeviceBrandUtil;

/**
 * 机型判断
 */
public class DeviceBrandVerdict {

    public static boolean isHuawei() {
        return DeviceBrandUtil.isHuawei();
    }

    public static boolean isHonor() {
        return DeviceBrandUtil.isHonor();
    }

    public static boolean isOppo() {
        return DeviceBrandUtil.isOppo();
    }

    public static boolean isVivo() {
        return DeviceBrandUtil.isVivo();
    }

    public static boolean isXiaomi() {
        return DeviceBrandUtil.isXiaomi();
    }

    public static boolean isSamsung() {
        return DeviceBrandUtil.isSamsung();
    }

    /**
     * 学乐云平板
     */
    public static boolean isXueleyun() {
        return "xueleyun".equalsIgnoreCase(Build.BRAND) || "xueleyun".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 全志芯片（平板）
     */
    public static boolean isAllwinner() {
        String platform = SystemProps.getSystemProperty("ro.board.platform");
        return Build.HARDWARE.toLowerCase().startsWith("sun")
                || (platform != null && platform.toLowerCase().startsWith("sun"));
    }

    /**
     * 荣耀MagicUI/MagicOS
     */
    public static boolean isMagicUI() {
        return !TextUtils.isEmpty(SystemProps.getSystemProperty("ro.build.version.magic"));
    }

    /**
     * 鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(buildEx)));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 鸿蒙的华为新机型
     */
    public static boolean isNewHuawei() {
        return isHuawei() && !isHonor() && isHarmonyOs();
    }

    /**
     * 打开了USB调试
     */
    public static boolean isAdb() {
        return Settings.Global.getInt(MyApplication.getInstance().getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean is64bit() {
        return Process.is64Bit();
    }

    /**
     * 可以安装管控插件的机型
     */
    public static boolean isEnableInstall() {
        return isHuawei() || isXiaomi() || isSamsung() || isOppo() || isVivo() || isXueleyun();
    }
}
