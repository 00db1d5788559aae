package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.CrashEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class CrashEntityDao extends EntityDao<CrashEntity> {
    public static final String TABLENAME = "CRASH_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public CrashEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
