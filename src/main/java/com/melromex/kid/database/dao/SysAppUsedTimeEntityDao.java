package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SysAppUsedTimeEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SysAppUsedTimeEntityDao extends EntityDao<SysAppUsedTimeEntity> {
    public static final String TABLENAME = "SYS_APP_USED_TIME_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        public final static Property StartTimeS = new Property(5, String.class, "startTimeS", false, "START_TIME_S");
        public final static Property EndTimeS = new Property(6, String.class, "endTimeS", false, "END_TIME_S");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
    }

    public SysAppUsedTimeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
