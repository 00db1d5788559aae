package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.PushMsgEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class PushMsgEntityDao extends EntityDao<PushMsgEntity> {
    public static final String TABLENAME = "PUSH_MSG_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(4, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public PushMsgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
