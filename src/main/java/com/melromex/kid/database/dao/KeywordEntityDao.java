package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.KeywordEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class KeywordEntityDao extends EntityDao<KeywordEntity> {
    public static final String TABLENAME = "KEYWORD_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public KeywordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
