package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.UrlBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class UrlBaseEntityCtr {
    public static void insertEntity(UrlBaseEntity entity) {
        try {
            MyApplication.getDaoSession().getUrlBaseEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<UrlBaseEntity> queryEntites() {
        try {
            return MyApplication.getDaoSession().getUrlBaseEntityDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
