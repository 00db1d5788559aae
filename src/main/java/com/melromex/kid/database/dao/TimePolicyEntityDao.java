package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.TimePolicyEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class TimePolicyEntityDao extends EntityDao<TimePolicyEntity> {
    public static final String TABLENAME = "TIME_POLICY_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Weekend = new Property(1, String.class, "weekend", false, "WEEKEND");
        public final static Property Datetime = new Property(2, long.class, "datetime", false, "DATETIME");
        public final static Property PolicyId = new Property(3, String.class, "policyId", false, "POLICY_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property StartTime = new Property(5, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property LockScreen = new Property(7, int.class, "lockScreen", false, "LOCK_SCREEN");
        public final static Property IsLauncher = new Property(8, int.class, "isLauncher", false, "IS_LAUNCHER");
        public final static Property LimitTime = new Property(9, int.class, "limitTime", false, "LIMIT_TIME");
        public final static Property IsCall = new Property(10, int.class, "isCall", false, "IS_CALL");
        public final static Property IsDisable = new Property(11, int.class, "isDisable", false, "IS_DISABLE");
        public final static Property BarStatus = new Property(12, int.class, "barStatus", false, "BAR_STATUS");
        public final static Property AllowApps = new Property(13, String.class, "allowApps", false, "ALLOW_APPS");
        public final static Property HiddenApps = new Property(14, String.class, "hiddenApps", false, "HIDDEN_APPS");
        public final static Property DisallowApps = new Property(15, String.class, "disallowApps", false, "DISALLOW_APPS");
        public final static Property TimeType = new Property(16, String.class, "timeType", false, "TIME_TYPE");
        public final static Property Start = new Property(17, String.class, "start", false, "START");
        public final static Property End = new Property(18, String.class, "end", false, "END");
        public final static Property UpdateTime = new Property(19, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TimeOut = new Property(20, long.class, "timeOut", false, "TIME_OUT");
        public final static Property OpenTime = new Property(21, long.class, "openTime", false, "OPEN_TIME");
        public final static Property ExtendPolicyId = new Property(22, String.class, "extendPolicyId", false, "EXTEND_POLICY_ID");
        public final static Property Refresh = new Property(23, int.class, "refresh", false, "REFRESH");
        public final static Property PolicyType = new Property(24, int.class, "policyType", false, "POLICY_TYPE");
        public final static Property AutoControl = new Property(25, int.class, "autoControl", false, "AUTO_CONTROL");
        public final static Property ModeId = new Property(26, int.class, "modeId", false, "MODE_ID");
        public final static Property Overtime = new Property(27, int.class, "overtime", false, "OVERTIME");
    }

    public TimePolicyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
