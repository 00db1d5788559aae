package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SelfUseTimeEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SelfUseTimeEntityDao extends EntityDao<SelfUseTimeEntity> {
    public static final String TABLENAME = "SELF_USE_TIME_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTime = new Property(1, long.class, "CreateTime", false, "CREATE_TIME");
        public final static Property SelfTime = new Property(2, String.class, "selfTime", false, "SELF_TIME");
        public final static Property UsedTime = new Property(3, long.class, "usedTime", false, "USED_TIME");
        public final static Property UsedTimeBg = new Property(4, long.class, "usedTimeBg", false, "USED_TIME_BG");
    }

    public SelfUseTimeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
