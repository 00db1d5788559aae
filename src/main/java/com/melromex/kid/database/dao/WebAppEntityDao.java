package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.WebAppEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WebAppEntityDao extends EntityDao<WebAppEntity> {
    public static final String TABLENAME = "WEB_APP_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WebAppEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
