package com.melromex.kid.utils;

import android.content.Context;

import java.io.File;

import app.config2.SettingsNavigator;

public class ActivityFactory {

    /**
     * 打开系统安装界面安装下载好的apk
     */
    public static void gotoUpdateApp(Context context, File apk) {
        SettingsNavigator.installApk(context, apk);
    }
}
