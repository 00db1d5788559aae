package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;

public class SettingMenuEntityCtr {
    public static void deleteAll() {
        try {
            MyApplication.getDaoSession().getSettingMenuEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
