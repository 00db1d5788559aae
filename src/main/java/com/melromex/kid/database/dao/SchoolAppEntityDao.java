package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.SchoolAppEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class SchoolAppEntityDao extends EntityDao<SchoolAppEntity> {
    public static final String TABLENAME = "SCHOOL_APP_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadNow = new Property(1, int.class, "downloadNow", false, "DOWNLOAD_NOW");
        public final static Property DownloadUrl = new Property(2, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property ForceStatus = new Property(4, int.class, "forceStatus", false, "FORCE_STATUS");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property PackageName = new Property(7, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Progress = new Property(8, int.class, "progress", false, "PROGRESS");
        public final static Property Size = new Property(9, int.class, "size", false, "SIZE");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property VersionCode = new Property(11, int.class, "versionCode", false, "VERSION_CODE");
    }

    public SchoolAppEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
