package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.ActionEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ActionEntityDao extends EntityDao<ActionEntity> {
    public static final String TABLENAME = "ACTION_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }

    public ActionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
