package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;

public class SystemConfigurationEntityCtr {
    public static void deleteAll() {
        try {
            MyApplication.getDaoSession().getSystemConfigurationEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
