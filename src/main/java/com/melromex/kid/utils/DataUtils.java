package com.melromex.kid.utils;

import android.content.Context;

import com.melromex.kid.constant.MyApplication;

import app.rom.UserDataHelper;

/**
 * 清除本机的用户数据：缓存的设置、用户信息和数据库
 */
public class DataUtils {

    public static void clearOutData() {
        MyApplication.getInstance().getSharedPreferences(SharedPreUtil.default_file, Context.MODE_PRIVATE)
                .edit().clear().commit();
        MyApplication.getMyApplication().setUserInfoResp(null);
        UserDataHelper.clearDatabase();
    }
}
