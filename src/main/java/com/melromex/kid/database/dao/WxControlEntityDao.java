package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.WxControlEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class WxControlEntityDao extends EntityDao<WxControlEntity> {
    public static final String TABLENAME = "WX_CONTROL_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WxControlEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
