package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.RunningAppEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class RunningAppEntityDao extends EntityDao<RunningAppEntity> {
    public static final String TABLENAME = "RUNNING_APP_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }

    public RunningAppEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
