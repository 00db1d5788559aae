package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.PackageInfoEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class PackageInfoEntityDao extends EntityDao<PackageInfoEntity> {
    public static final String TABLENAME = "PACKAGE_INFO_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateTime = new Property(1, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UsedCount = new Property(2, int.class, "usedCount", false, "USED_COUNT");
        public final static Property UsedTime = new Property(3, long.class, "usedTime", false, "USED_TIME");
        public final static Property UsedTimeBg = new Property(4, long.class, "usedTimeBg", false, "USED_TIME_BG");
        public final static Property IncCount = new Property(5, long.class, "incCount", false, "INC_COUNT");
        public final static Property IncTime = new Property(6, long.class, "incTime", false, "INC_TIME");
        public final static Property IncTimeBg = new Property(7, long.class, "incTimeBg", false, "INC_TIME_BG");
        public final static Property PackageName = new Property(8, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(9, String.class, "appName", false, "APP_NAME");
    }

    public PackageInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
