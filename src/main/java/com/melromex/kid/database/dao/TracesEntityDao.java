package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.TracesEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class TracesEntityDao extends EntityDao<TracesEntity> {
    public static final String TABLENAME = "TRACES_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TracesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
