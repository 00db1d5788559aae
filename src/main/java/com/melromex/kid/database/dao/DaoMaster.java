package com.melromex.kid.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Creates the tables of all DAOs and hands out sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAOS = new Class[]{
            AccessibilityConfigurationEntityDao.class,
            ActionEntityDao.class,
            AppCategoryEntityDao.class,
            AppLimitEntityDao.class,
            AppUsedTimeEntityDao.class,
            BatteryStatusEntityDao.class,
            BookmarkEntityDao.class,
            ChargeActionEntityDao.class,
            ConnectWiFiEntityDao.class,
            CrashEntityDao.class,
            DownloadEntityDao.class,
            FamilyMessageEntityDao.class,
            FlexibleControlEntityDao.class,
            HistoryEntityDao.class,
            HistoryTimePolicyEntityDao.class,
            HolidayPolicyEntityDao.class,
            InterceptDataEntityDao.class,
            KeywordEntityDao.class,
            PackageInfoEntityDao.class,
            PushMsgEntityDao.class,
            QuestionChatEntityDao.class,
            RunningAppEntityDao.class,
            SchoolAppEntityDao.class,
            ScreenOntimeEntityDao.class,
            ScreenStatusEntityDao.class,
            SelfPromiseEntityDao.class,
            SelfUseTimeEntityDao.class,
            SettingMenuEntityDao.class,
            SportDeviceEntityDao.class,
            SysAppUsedTimeEntityDao.class,
            SystemConfigurationEntityDao.class,
            TimePolicyEntityDao.class,
            TracesEntityDao.class,
            UrlBaseEntityDao.class,
            WebAppEntityDao.class,
            WxControlEntityDao.class};

    public static void createAllTables(Database db, boolean ifNotExists) {
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            EntityDao.createTable(db, ifNotExists, dao);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        for (Class<? extends AbstractDao<?, ?>> dao : DAOS) {
            registerDaoClass(dao);
        }
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
