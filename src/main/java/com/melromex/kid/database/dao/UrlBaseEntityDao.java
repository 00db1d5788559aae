package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.UrlBaseEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class UrlBaseEntityDao extends EntityDao<UrlBaseEntity> {
    public static final String TABLENAME = "URL_BASE_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RiskType = new Property(1, int.class, "riskType", false, "RISK_TYPE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public UrlBaseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
