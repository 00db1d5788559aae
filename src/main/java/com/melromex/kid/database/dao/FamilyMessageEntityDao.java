package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.FamilyMessageEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class FamilyMessageEntityDao extends EntityDao<FamilyMessageEntity> {
    public static final String TABLENAME = "FAMILY_MESSAGE_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property KidId = new Property(3, long.class, "kidId", false, "KID_ID");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    }

    public FamilyMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
