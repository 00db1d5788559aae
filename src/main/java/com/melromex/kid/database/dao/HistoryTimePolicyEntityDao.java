package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.HistoryTimePolicyEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistoryTimePolicyEntityDao extends EntityDao<HistoryTimePolicyEntity> {
    public static final String TABLENAME = "HISTORY_TIME_POLICY_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PolicyId = new Property(1, String.class, "policyId", false, "POLICY_ID");
        public final static Property Weekend = new Property(2, String.class, "weekend", false, "WEEKEND");
        public final static Property Datetime = new Property(3, Long.class, "datetime", false, "DATETIME");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Start = new Property(5, String.class, "start", false, "START");
        public final static Property End = new Property(6, String.class, "end", false, "END");
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(8, Long.class, "endTime", false, "END_TIME");
        public final static Property LockScreen = new Property(9, int.class, "lockScreen", false, "LOCK_SCREEN");
        public final static Property IsLauncher = new Property(10, int.class, "isLauncher", false, "IS_LAUNCHER");
        public final static Property LimitTime = new Property(11, int.class, "limitTime", false, "LIMIT_TIME");
        public final static Property IsCall = new Property(12, int.class, "isCall", false, "IS_CALL");
        public final static Property IsDisable = new Property(13, int.class, "isDisable", false, "IS_DISABLE");
        public final static Property AllowApps = new Property(14, String.class, "allowApps", false, "ALLOW_APPS");
        public final static Property HiddenApps = new Property(15, String.class, "hiddenApps", false, "HIDDEN_APPS");
        public final static Property DisallowApps = new Property(16, String.class, "disallowApps", false, "DISALLOW_APPS");
        public final static Property TimeType = new Property(17, String.class, "timeType", false, "TIME_TYPE");
        public final static Property UpdateTime = new Property(18, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property OpenTime = new Property(19, Long.class, "openTime", false, "OPEN_TIME");
        public final static Property ExtendPolicyId = new Property(20, String.class, "extendPolicyId", false, "EXTEND_POLICY_ID");
        public final static Property Refresh = new Property(21, int.class, "refresh", false, "REFRESH");
        public final static Property PolicyType = new Property(22, int.class, "policyType", false, "POLICY_TYPE");
    }

    public HistoryTimePolicyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
