package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SportDeviceEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SportDeviceEntityDao extends EntityDao<SportDeviceEntity> {
    public static final String TABLENAME = "SPORT_DEVICE_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public SportDeviceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
