package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.AppCategoryEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppCategoryEntityDao extends EntityDao<AppCategoryEntity> {
    public static final String TABLENAME = "APP_CATEGORY_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property CategoryId = new Property(2, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property IsCanDisable = new Property(3, int.class, "isCanDisable", false, "IS_CAN_DISABLE");
        public final static Property TimeType = new Property(4, String.class, "timeType", false, "TIME_TYPE");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
    }

    public AppCategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
