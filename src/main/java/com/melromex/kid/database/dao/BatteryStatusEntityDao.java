package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.BatteryStatusEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class BatteryStatusEntityDao extends EntityDao<BatteryStatusEntity> {
    public static final String TABLENAME = "BATTERY_STATUS_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property PhoneBattery = new Property(2, int.class, "phoneBattery", false, "PHONE_BATTERY");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
    }

    public BatteryStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
