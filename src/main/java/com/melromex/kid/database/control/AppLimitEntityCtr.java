package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.AppLimitEntityDao;
import com.melromex.kid.database.entity.AppLimitEntity;
import com.melromex.kid.database.entity.LimitTimeAppEntity;

import java.util.ArrayList;
import java.util.List;

public class AppLimitEntityCtr {

    /**
     * The packages whose daily limit has run out.
     */
    public static LimitTimeAppEntity getLimitTimeoutApp() {
        LimitTimeAppEntity result = new LimitTimeAppEntity();
        List<String> apps = new ArrayList<>();
        try {
            for (AppLimitEntity entity : MyApplication.getDaoSession().getAppLimitEntityDao().queryBuilder()
                    .where(AppLimitEntityDao.Properties.IsTimeOut.eq(true)).list()) {
                apps.add(entity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.setApps(apps);
        return result;
    }
}
