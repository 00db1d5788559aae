package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SelfPromiseEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SelfPromiseEntityDao extends EntityDao<SelfPromiseEntity> {
    public static final String TABLENAME = "SELF_PROMISE_ENTITY";

    public static class Properties {
        public final static Property SId = new Property(0, Long.class, "sId", true, "S_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property PunishmentStatus = new Property(2, int.class, "punishmentStatus", false, "PUNISHMENT_STATUS");
        public final static Property AllowApps = new Property(3, String.class, "allowApps", false, "ALLOW_APPS");
        public final static Property PromiseName = new Property(4, String.class, "promiseName", false, "PROMISE_NAME");
        public final static Property UniqueType = new Property(5, int.class, "uniqueType", false, "UNIQUE_TYPE");
        public final static Property PromiseType = new Property(6, int.class, "promiseType", false, "PROMISE_TYPE");
        public final static Property PromiseStartTime = new Property(7, long.class, "promiseStartTime", false, "PROMISE_START_TIME");
        public final static Property PromiseEndTime = new Property(8, long.class, "promiseEndTime", false, "PROMISE_END_TIME");
        public final static Property ExecWeek = new Property(9, String.class, "execWeek", false, "EXEC_WEEK");
        public final static Property TimeLimit = new Property(10, long.class, "timeLimit", false, "TIME_LIMIT");
        public final static Property UseTime = new Property(11, long.class, "useTime", false, "USE_TIME");
        public final static Property CategoryId = new Property(12, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property TimeBetweenStart = new Property(13, int.class, "timeBetweenStart", false, "TIME_BETWEEN_START");
        public final static Property TimeBetweenEnd = new Property(14, int.class, "timeBetweenEnd", false, "TIME_BETWEEN_END");
        public final static Property IsTip = new Property(15, boolean.class, "isTip", false, "IS_TIP");
        public final static Property OutLineTime = new Property(16, String.class, "outLineTime", false, "OUT_LINE_TIME");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(18, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public SelfPromiseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
