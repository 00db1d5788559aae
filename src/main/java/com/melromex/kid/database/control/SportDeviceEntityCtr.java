package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SportDeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class SportDeviceEntityCtr {
    public static List<SportDeviceEntity> queryEntites() {
        try {
            return MyApplication.getDaoSession().getSportDeviceEntityDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
