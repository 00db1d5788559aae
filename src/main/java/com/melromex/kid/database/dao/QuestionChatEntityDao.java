package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.QuestionChatEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuestionChatEntityDao extends EntityDao<QuestionChatEntity> {
    public static final String TABLENAME = "QUESTION_CHAT_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Msg = new Property(2, String.class, "msg", false, "MSG");
        public final static Property LeftMsg = new Property(3, String.class, "leftMsg", false, "LEFT_MSG");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property ChatType = new Property(5, int.class, "chatType", false, "CHAT_TYPE");
        public final static Property UpdateTime = new Property(6, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public QuestionChatEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
