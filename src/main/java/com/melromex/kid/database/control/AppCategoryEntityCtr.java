package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.AppCategoryEntityDao;
import com.melromex.kid.database.entity.AppCategoryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCategoryEntityCtr {

    /**
     * Category id of each stored package.
     */
    public static Map<String, Long> queryEntites() {
        Map<String, Long> map = new HashMap<>();
        try {
            for (AppCategoryEntity entity : MyApplication.getDaoSession().getAppCategoryEntityDao().loadAll()) {
                map.put(entity.getPackageName(), entity.getCategoryId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Packages whose category is blocked (isCanDisable 1).
     */
    public static List<String> queryDisableEntites() {
        List<String> list = new ArrayList<>();
        try {
            for (AppCategoryEntity entity : MyApplication.getDaoSession().getAppCategoryEntityDao().queryBuilder()
                    .where(AppCategoryEntityDao.Properties.IsCanDisable.eq(1)).list()) {
                list.add(entity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
