package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.AccessibilityConfigurationEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class AccessibilityConfigurationEntityDao extends EntityDao<AccessibilityConfigurationEntity> {
    public static final String TABLENAME = "ACCESSIBILITY_CONFIGURATION_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property ActivityName = new Property(2, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property BackType = new Property(3, String.class, "backType", false, "BACK_TYPE");
        public final static Property ClickText = new Property(4, String.class, "clickText", false, "CLICK_TEXT");
        public final static Property UpdateTime = new Property(5, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public AccessibilityConfigurationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
