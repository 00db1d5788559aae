package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.ChargeActionEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChargeActionEntityDao extends EntityDao<ChargeActionEntity> {
    public static final String TABLENAME = "CHARGE_ACTION_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }

    public ChargeActionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
