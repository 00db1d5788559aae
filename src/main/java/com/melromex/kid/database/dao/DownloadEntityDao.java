package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.DownloadEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadEntityDao extends EntityDao<DownloadEntity> {
    public static final String TABLENAME = "DOWNLOAD_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
