package com.melromex.kid.utils;

import app.rom.UserDataHelper;

/**
 * 清除本机的用户数据
 */
public class DataUtils {

    public static void clearOutData() {
        UserDataHelper.updateUserInfo(null);
        UserDataHelper.clearDatabase();
    }
}
