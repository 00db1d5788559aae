package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SystemConfigurationEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SystemConfigurationEntityDao extends EntityDao<SystemConfigurationEntity> {
    public static final String TABLENAME = "SYSTEM_CONFIGURATION_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Policy = new Property(1, String.class, "policy", false, "POLICY");
        public final static Property ControlledPeriod = new Property(2, String.class, "controlledPeriod", false, "CONTROLLED_PERIOD");
    }

    public SystemConfigurationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
