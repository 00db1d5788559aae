package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.InterceptDataEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class InterceptDataEntityDao extends EntityDao<InterceptDataEntity> {
    public static final String TABLENAME = "INTERCEPT_DATA_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property ClassName = new Property(2, String.class, "className", false, "CLASS_NAME");
        public final static Property AppName = new Property(3, String.class, "appName", false, "APP_NAME");
        public final static Property LinkUrl = new Property(4, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Msg = new Property(6, String.class, "msg", false, "MSG");
        public final static Property TimeS = new Property(7, String.class, "timeS", false, "TIME_S");
        public final static Property Time = new Property(8, Long.class, "time", false, "TIME");
    }

    public InterceptDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
