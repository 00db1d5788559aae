package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.ScreenStatusEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScreenStatusEntityDao extends EntityDao<ScreenStatusEntity> {
    public static final String TABLENAME = "SCREEN_STATUS_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property EventType = new Property(2, int.class, "eventType", false, "EVENT_TYPE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }

    public ScreenStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
