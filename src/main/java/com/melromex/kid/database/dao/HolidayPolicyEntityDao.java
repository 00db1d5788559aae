package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.HolidayPolicyEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class HolidayPolicyEntityDao extends EntityDao<HolidayPolicyEntity> {
    public static final String TABLENAME = "HOLIDAY_POLICY_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartTime = new Property(1, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, Long.class, "endTime", false, "END_TIME");
        public final static Property UpdateTime = new Property(3, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public HolidayPolicyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
