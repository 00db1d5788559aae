package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SettingMenuEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SettingMenuEntityDao extends EntityDao<SettingMenuEntity> {
    public static final String TABLENAME = "SETTING_MENU_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Menu = new Property(1, String.class, "menu", false, "MENU");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public SettingMenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
