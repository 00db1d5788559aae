package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.BookmarkEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookmarkEntityDao extends EntityDao<BookmarkEntity> {
    public static final String TABLENAME = "BOOKMARK_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }

    public BookmarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
