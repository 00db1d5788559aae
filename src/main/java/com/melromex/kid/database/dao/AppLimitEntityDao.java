package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.AppLimitEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppLimitEntityDao extends EntityDao<AppLimitEntity> {
    public static final String TABLENAME = "APP_LIMIT_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property EffectTime = new Property(2, long.class, "effectTime", false, "EFFECT_TIME");
        public final static Property LimitTime = new Property(3, long.class, "limitTime", false, "LIMIT_TIME");
        public final static Property UseTime = new Property(4, long.class, "useTime", false, "USE_TIME");
        public final static Property IsTimeOut = new Property(5, boolean.class, "isTimeOut", false, "IS_TIME_OUT");
        public final static Property IsLimitBg = new Property(6, int.class, "isLimitBg", false, "IS_LIMIT_BG");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
    }

    public AppLimitEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
