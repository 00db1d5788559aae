package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;

public class AccessibilityConfigurationEntityCtr {
    public static void deleteAll() {
        try {
            MyApplication.getDaoSession().getAccessibilityConfigurationEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
