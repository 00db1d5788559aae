package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.FlexibleControlEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class FlexibleControlEntityDao extends EntityDao<FlexibleControlEntity> {
    public static final String TABLENAME = "FLEXIBLE_CONTROL_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BeginTime = new Property(1, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(2, Long.class, "endTime", false, "END_TIME");
        public final static Property FilterApps = new Property(3, String.class, "filterApps", false, "FILTER_APPS");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
    }

    public FlexibleControlEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
