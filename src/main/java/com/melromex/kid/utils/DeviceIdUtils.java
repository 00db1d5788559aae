package com.melromex.kid.utils;

import android.provider.Settings;

import com.melromex.kid.constant.MyApplication;

public class DeviceIdUtils {

    public static String getAndroidId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
