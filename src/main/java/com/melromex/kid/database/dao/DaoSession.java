package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.AccessibilityConfigurationEntity;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.database.entity.AppCategoryEntity;
import com.melromex.kid.database.entity.AppLimitEntity;
import com.melromex.kid.database.entity.AppUsedTimeEntity;
import com.melromex.kid.database.entity.BatteryStatusEntity;
import com.melromex.kid.database.entity.BookmarkEntity;
import com.melromex.kid.database.entity.ChargeActionEntity;
import com.melromex.kid.database.entity.ConnectWiFiEntity;
import com.melromex.kid.database.entity.CrashEntity;
import com.melromex.kid.database.entity.DownloadEntity;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.database.entity.FlexibleControlEntity;
import com.melromex.kid.database.entity.HistoryEntity;
import com.melromex.kid.database.entity.HistoryTimePolicyEntity;
import com.melromex.kid.database.entity.HolidayPolicyEntity;
import com.melromex.kid.database.entity.InterceptDataEntity;
import com.melromex.kid.database.entity.KeywordEntity;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.database.entity.PushMsgEntity;
import com.melromex.kid.database.entity.QuestionChatEntity;
import com.melromex.kid.database.entity.RunningAppEntity;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.database.entity.ScreenOntimeEntity;
import com.melromex.kid.database.entity.ScreenStatusEntity;
import com.melromex.kid.database.entity.SelfPromiseEntity;
import com.melromex.kid.database.entity.SelfUseTimeEntity;
import com.melromex.kid.database.entity.SettingMenuEntity;
import com.melromex.kid.database.entity.SportDeviceEntity;
import com.melromex.kid.database.entity.SysAppUsedTimeEntity;
import com.melromex.kid.database.entity.SystemConfigurationEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.database.entity.TracesEntity;
import com.melromex.kid.database.entity.UrlBaseEntity;
import com.melromex.kid.database.entity.WebAppEntity;
import com.melromex.kid.database.entity.WxControlEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

import w9.d_2;

import x9.a_2;

/**
 * Holds and registers the DAOs of all entities.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field is kept so that clear() can reach it after construction, and each is the
     * same object passed to the matching DAO. Adding an entity takes seven edits kept in step: a
     * config field, a DAO field, a clone() and d(type) pair, a DAO construction, a registerDao
     * call, an a() call in clear() and a getter.
     */
    private final a_2 accessibilityConfigurationEntityDaoConfig;
    private final a_2 actionEntityDaoConfig;
    private final a_2 appCategoryEntityDaoConfig;
    private final a_2 appLimitEntityDaoConfig;
    private final a_2 appUsedTimeEntityDaoConfig;
    private final a_2 batteryStatusEntityDaoConfig;
    private final a_2 bookmarkEntityDaoConfig;
    private final a_2 chargeActionEntityDaoConfig;
    private final a_2 connectWiFiEntityDaoConfig;
    private final a_2 crashEntityDaoConfig;
    private final a_2 downloadEntityDaoConfig;
    private final a_2 familyMessageEntityDaoConfig;
    private final a_2 flexibleControlEntityDaoConfig;
    private final a_2 historyEntityDaoConfig;
    private final a_2 historyTimePolicyEntityDaoConfig;
    private final a_2 holidayPolicyEntityDaoConfig;
    private final a_2 interceptDataEntityDaoConfig;
    private final a_2 keywordEntityDaoConfig;
    private final a_2 packageInfoEntityDaoConfig;
    private final a_2 pushMsgEntityDaoConfig;
    private final a_2 questionChatEntityDaoConfig;
    private final a_2 runningAppEntityDaoConfig;
    private final a_2 schoolAppEntityDaoConfig;
    private final a_2 screenOntimeEntityDaoConfig;
    private final a_2 screenStatusEntityDaoConfig;
    private final a_2 selfPromiseEntityDaoConfig;
    private final a_2 selfUseTimeEntityDaoConfig;
    private final a_2 settingMenuEntityDaoConfig;
    private final a_2 sportDeviceEntityDaoConfig;
    private final a_2 sysAppUsedTimeEntityDaoConfig;
    private final a_2 systemConfigurationEntityDaoConfig;
    private final a_2 timePolicyEntityDaoConfig;
    private final a_2 tracesEntityDaoConfig;
    private final a_2 urlBaseEntityDaoConfig;
    private final a_2 webAppEntityDaoConfig;
    private final a_2 wxControlEntityDaoConfig;

    /**
     * All DAO fields are final and assigned from new in the constructor, so none is null once the
     * constructor returns, and each one never changes for the life of the session.
     */
    private final AccessibilityConfigurationEntityDao accessibilityConfigurationEntityDao;
    private final ActionEntityDao actionEntityDao;
    private final AppCategoryEntityDao appCategoryEntityDao;
    private final AppLimitEntityDao appLimitEntityDao;
    private final AppUsedTimeEntityDao appUsedTimeEntityDao;
    private final BatteryStatusEntityDao batteryStatusEntityDao;
    private final BookmarkEntityDao bookmarkEntityDao;
    private final ChargeActionEntityDao chargeActionEntityDao;
    private final ConnectWiFiEntityDao connectWiFiEntityDao;
    private final CrashEntityDao crashEntityDao;
    private final DownloadEntityDao downloadEntityDao;
    private final FamilyMessageEntityDao familyMessageEntityDao;
    private final FlexibleControlEntityDao flexibleControlEntityDao;
    private final HistoryEntityDao historyEntityDao;
    private final HistoryTimePolicyEntityDao historyTimePolicyEntityDao;
    private final HolidayPolicyEntityDao holidayPolicyEntityDao;
    private final InterceptDataEntityDao interceptDataEntityDao;
    private final KeywordEntityDao keywordEntityDao;
    private final PackageInfoEntityDao packageInfoEntityDao;
    private final PushMsgEntityDao pushMsgEntityDao;
    private final QuestionChatEntityDao questionChatEntityDao;
    private final RunningAppEntityDao runningAppEntityDao;
    private final SchoolAppEntityDao schoolAppEntityDao;
    private final ScreenOntimeEntityDao screenOntimeEntityDao;
    private final ScreenStatusEntityDao screenStatusEntityDao;
    private final SelfPromiseEntityDao selfPromiseEntityDao;
    private final SelfUseTimeEntityDao selfUseTimeEntityDao;
    private final SettingMenuEntityDao settingMenuEntityDao;
    private final SportDeviceEntityDao sportDeviceEntityDao;
    private final SysAppUsedTimeEntityDao sysAppUsedTimeEntityDao;
    private final SystemConfigurationEntityDao systemConfigurationEntityDao;
    private final TimePolicyEntityDao timePolicyEntityDao;
    private final TracesEntityDao tracesEntityDao;
    private final UrlBaseEntityDao urlBaseEntityDao;
    private final WebAppEntityDao webAppEntityDao;
    private final WxControlEntityDao wxControlEntityDao;

    /**
     * Every DAO class listed below must have an entry in daoConfigMap. A missing key makes get
     * return null, the clone() call then throws NullPointerException, and no session is built. The
     * same type is applied to every config, so all DAOs of one session share it.
     */
    public DaoSession(v9.a_2 db, d_2 type, Map<Class<? extends org.greenrobot.greendao.AbstractDao>, a_2>
            daoConfigMap) {
        // Java requires super(db) to come first. The registerDao calls at the end depend on the
        // base session that this call sets up.
        super(db);

        // The map's entry is never used directly. d(type) is called on the clone() result, and
        // that result is what the DAO receives and what clear() later reaches, so the map's
        // entries themselves are not passed to d or a here.
        accessibilityConfigurationEntityDaoConfig = daoConfigMap.get(AccessibilityConfigurationEntityDao.class).clone();
        accessibilityConfigurationEntityDaoConfig.d(type);

        actionEntityDaoConfig = daoConfigMap.get(ActionEntityDao.class).clone();
        actionEntityDaoConfig.d(type);

        appCategoryEntityDaoConfig = daoConfigMap.get(AppCategoryEntityDao.class).clone();
        appCategoryEntityDaoConfig.d(type);

        appLimitEntityDaoConfig = daoConfigMap.get(AppLimitEntityDao.class).clone();
        appLimitEntityDaoConfig.d(type);

        appUsedTimeEntityDaoConfig = daoConfigMap.get(AppUsedTimeEntityDao.class).clone();
        appUsedTimeEntityDaoConfig.d(type);

        batteryStatusEntityDaoConfig = daoConfigMap.get(BatteryStatusEntityDao.class).clone();
        batteryStatusEntityDaoConfig.d(type);

        bookmarkEntityDaoConfig = daoConfigMap.get(BookmarkEntityDao.class).clone();
        bookmarkEntityDaoConfig.d(type);

        chargeActionEntityDaoConfig = daoConfigMap.get(ChargeActionEntityDao.class).clone();
        chargeActionEntityDaoConfig.d(type);

        connectWiFiEntityDaoConfig = daoConfigMap.get(ConnectWiFiEntityDao.class).clone();
        connectWiFiEntityDaoConfig.d(type);

        crashEntityDaoConfig = daoConfigMap.get(CrashEntityDao.class).clone();
        crashEntityDaoConfig.d(type);

        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.d(type);

        familyMessageEntityDaoConfig = daoConfigMap.get(FamilyMessageEntityDao.class).clone();
        familyMessageEntityDaoConfig.d(type);

        flexibleControlEntityDaoConfig = daoConfigMap.get(FlexibleControlEntityDao.class).clone();
        flexibleControlEntityDaoConfig.d(type);

        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.d(type);

        historyTimePolicyEntityDaoConfig = daoConfigMap.get(HistoryTimePolicyEntityDao.class).clone();
        historyTimePolicyEntityDaoConfig.d(type);

        holidayPolicyEntityDaoConfig = daoConfigMap.get(HolidayPolicyEntityDao.class).clone();
        holidayPolicyEntityDaoConfig.d(type);

        interceptDataEntityDaoConfig = daoConfigMap.get(InterceptDataEntityDao.class).clone();
        interceptDataEntityDaoConfig.d(type);

        keywordEntityDaoConfig = daoConfigMap.get(KeywordEntityDao.class).clone();
        keywordEntityDaoConfig.d(type);

        packageInfoEntityDaoConfig = daoConfigMap.get(PackageInfoEntityDao.class).clone();
        packageInfoEntityDaoConfig.d(type);

        pushMsgEntityDaoConfig = daoConfigMap.get(PushMsgEntityDao.class).clone();
        pushMsgEntityDaoConfig.d(type);

        questionChatEntityDaoConfig = daoConfigMap.get(QuestionChatEntityDao.class).clone();
        questionChatEntityDaoConfig.d(type);

        runningAppEntityDaoConfig = daoConfigMap.get(RunningAppEntityDao.class).clone();
        runningAppEntityDaoConfig.d(type);

        schoolAppEntityDaoConfig = daoConfigMap.get(SchoolAppEntityDao.class).clone();
        schoolAppEntityDaoConfig.d(type);

        screenOntimeEntityDaoConfig = daoConfigMap.get(ScreenOntimeEntityDao.class).clone();
        screenOntimeEntityDaoConfig.d(type);

        screenStatusEntityDaoConfig = daoConfigMap.get(ScreenStatusEntityDao.class).clone();
        screenStatusEntityDaoConfig.d(type);

        selfPromiseEntityDaoConfig = daoConfigMap.get(SelfPromiseEntityDao.class).clone();
        selfPromiseEntityDaoConfig.d(type);

        selfUseTimeEntityDaoConfig = daoConfigMap.get(SelfUseTimeEntityDao.class).clone();
        selfUseTimeEntityDaoConfig.d(type);

        settingMenuEntityDaoConfig = daoConfigMap.get(SettingMenuEntityDao.class).clone();
        settingMenuEntityDaoConfig.d(type);

        sportDeviceEntityDaoConfig = daoConfigMap.get(SportDeviceEntityDao.class).clone();
        sportDeviceEntityDaoConfig.d(type);

        sysAppUsedTimeEntityDaoConfig = daoConfigMap.get(SysAppUsedTimeEntityDao.class).clone();
        sysAppUsedTimeEntityDaoConfig.d(type);

        systemConfigurationEntityDaoConfig = daoConfigMap.get(SystemConfigurationEntityDao.class).clone();
        systemConfigurationEntityDaoConfig.d(type);

        timePolicyEntityDaoConfig = daoConfigMap.get(TimePolicyEntityDao.class).clone();
        timePolicyEntityDaoConfig.d(type);

        tracesEntityDaoConfig = daoConfigMap.get(TracesEntityDao.class).clone();
        tracesEntityDaoConfig.d(type);

        urlBaseEntityDaoConfig = daoConfigMap.get(UrlBaseEntityDao.class).clone();
        urlBaseEntityDaoConfig.d(type);

        webAppEntityDaoConfig = daoConfigMap.get(WebAppEntityDao.class).clone();
        webAppEntityDaoConfig.d(type);

        wxControlEntityDaoConfig = daoConfigMap.get(WxControlEntityDao.class).clone();
        wxControlEntityDaoConfig.d(type);

        // DAOs are built only after every config has been assigned, because each DAO constructor
        // takes its config. The session passes this while its own constructor is still running. A
        // DAO constructor therefore sees a session with no DAO registered yet, and DAO fields
        // declared after its own are still null.
        accessibilityConfigurationEntityDao = new AccessibilityConfigurationEntityDao(accessibilityConfigurationEntityDaoConfig, this);
        actionEntityDao = new ActionEntityDao(actionEntityDaoConfig, this);
        appCategoryEntityDao = new AppCategoryEntityDao(appCategoryEntityDaoConfig, this);
        appLimitEntityDao = new AppLimitEntityDao(appLimitEntityDaoConfig, this);
        appUsedTimeEntityDao = new AppUsedTimeEntityDao(appUsedTimeEntityDaoConfig, this);
        batteryStatusEntityDao = new BatteryStatusEntityDao(batteryStatusEntityDaoConfig, this);
        bookmarkEntityDao = new BookmarkEntityDao(bookmarkEntityDaoConfig, this);
        chargeActionEntityDao = new ChargeActionEntityDao(chargeActionEntityDaoConfig, this);
        connectWiFiEntityDao = new ConnectWiFiEntityDao(connectWiFiEntityDaoConfig, this);
        crashEntityDao = new CrashEntityDao(crashEntityDaoConfig, this);
        downloadEntityDao = new DownloadEntityDao(downloadEntityDaoConfig, this);
        familyMessageEntityDao = new FamilyMessageEntityDao(familyMessageEntityDaoConfig, this);
        flexibleControlEntityDao = new FlexibleControlEntityDao(flexibleControlEntityDaoConfig, this);
        historyEntityDao = new HistoryEntityDao(historyEntityDaoConfig, this);
        historyTimePolicyEntityDao = new HistoryTimePolicyEntityDao(historyTimePolicyEntityDaoConfig, this);
        holidayPolicyEntityDao = new HolidayPolicyEntityDao(holidayPolicyEntityDaoConfig, this);
        interceptDataEntityDao = new InterceptDataEntityDao(interceptDataEntityDaoConfig, this);
        keywordEntityDao = new KeywordEntityDao(keywordEntityDaoConfig, this);
        packageInfoEntityDao = new PackageInfoEntityDao(packageInfoEntityDaoConfig, this);
        pushMsgEntityDao = new PushMsgEntityDao(pushMsgEntityDaoConfig, this);
        questionChatEntityDao = new QuestionChatEntityDao(questionChatEntityDaoConfig, this);
        runningAppEntityDao = new RunningAppEntityDao(runningAppEntityDaoConfig, this);
        schoolAppEntityDao = new SchoolAppEntityDao(schoolAppEntityDaoConfig, this);
        screenOntimeEntityDao = new ScreenOntimeEntityDao(screenOntimeEntityDaoConfig, this);
        screenStatusEntityDao = new ScreenStatusEntityDao(screenStatusEntityDaoConfig, this);
        selfPromiseEntityDao = new SelfPromiseEntityDao(selfPromiseEntityDaoConfig, this);
        selfUseTimeEntityDao = new SelfUseTimeEntityDao(selfUseTimeEntityDaoConfig, this);
        settingMenuEntityDao = new SettingMenuEntityDao(settingMenuEntityDaoConfig, this);
        sportDeviceEntityDao = new SportDeviceEntityDao(sportDeviceEntityDaoConfig, this);
        sysAppUsedTimeEntityDao = new SysAppUsedTimeEntityDao(sysAppUsedTimeEntityDaoConfig, this);
        systemConfigurationEntityDao = new SystemConfigurationEntityDao(systemConfigurationEntityDaoConfig, this);
        timePolicyEntityDao = new TimePolicyEntityDao(timePolicyEntityDaoConfig, this);
        tracesEntityDao = new TracesEntityDao(tracesEntityDaoConfig, this);
        urlBaseEntityDao = new UrlBaseEntityDao(urlBaseEntityDaoConfig, this);
        webAppEntityDao = new WebAppEntityDao(webAppEntityDaoConfig, this);
        wxControlEntityDao = new WxControlEntityDao(wxControlEntityDaoConfig, this);

        // Registration comes last because registerDao needs the constructed DAO instance. Each
        // entity class is mapped to exactly one DAO. AbstractDaoSession uses this mapping for its
        // generic per-entity calls, such as insert or load by entity class, so an entity left out
        // here cannot go through those calls even though its getter still works.
        registerDao(AccessibilityConfigurationEntity.class, accessibilityConfigurationEntityDao);
        registerDao(ActionEntity.class, actionEntityDao);
        registerDao(AppCategoryEntity.class, appCategoryEntityDao);
        registerDao(AppLimitEntity.class, appLimitEntityDao);
        registerDao(AppUsedTimeEntity.class, appUsedTimeEntityDao);
        registerDao(BatteryStatusEntity.class, batteryStatusEntityDao);
        registerDao(BookmarkEntity.class, bookmarkEntityDao);
        registerDao(ChargeActionEntity.class, chargeActionEntityDao);
        registerDao(ConnectWiFiEntity.class, connectWiFiEntityDao);
        registerDao(CrashEntity.class, crashEntityDao);
        registerDao(DownloadEntity.class, downloadEntityDao);
        registerDao(FamilyMessageEntity.class, familyMessageEntityDao);
        registerDao(FlexibleControlEntity.class, flexibleControlEntityDao);
        registerDao(HistoryEntity.class, historyEntityDao);
        registerDao(HistoryTimePolicyEntity.class, historyTimePolicyEntityDao);
        registerDao(HolidayPolicyEntity.class, holidayPolicyEntityDao);
        registerDao(InterceptDataEntity.class, interceptDataEntityDao);
        registerDao(KeywordEntity.class, keywordEntityDao);
        registerDao(PackageInfoEntity.class, packageInfoEntityDao);
        registerDao(PushMsgEntity.class, pushMsgEntityDao);
        registerDao(QuestionChatEntity.class, questionChatEntityDao);
        registerDao(RunningAppEntity.class, runningAppEntityDao);
        registerDao(SchoolAppEntity.class, schoolAppEntityDao);
        registerDao(ScreenOntimeEntity.class, screenOntimeEntityDao);
        registerDao(ScreenStatusEntity.class, screenStatusEntityDao);
        registerDao(SelfPromiseEntity.class, selfPromiseEntityDao);
        registerDao(SelfUseTimeEntity.class, selfUseTimeEntityDao);
        registerDao(SettingMenuEntity.class, settingMenuEntityDao);
        registerDao(SportDeviceEntity.class, sportDeviceEntityDao);
        registerDao(SysAppUsedTimeEntity.class, sysAppUsedTimeEntityDao);
        registerDao(SystemConfigurationEntity.class, systemConfigurationEntityDao);
        registerDao(TimePolicyEntity.class, timePolicyEntityDao);
        registerDao(TracesEntity.class, tracesEntityDao);
        registerDao(UrlBaseEntity.class, urlBaseEntityDao);
        registerDao(WebAppEntity.class, webAppEntityDao);
        registerDao(WxControlEntity.class, wxControlEntityDao);
    }

    /**
     * clear() calls a() on every config field, in declaration order, and touches nothing else. DAO
     * instances and their registrations stay as they are. A config whose a() call is left out of
     * this list is not reached by clear(), so this list must match the fields above.
     */
    public void clear() {
        accessibilityConfigurationEntityDaoConfig.a();
        actionEntityDaoConfig.a();
        appCategoryEntityDaoConfig.a();
        appLimitEntityDaoConfig.a();
        appUsedTimeEntityDaoConfig.a();
        batteryStatusEntityDaoConfig.a();
        bookmarkEntityDaoConfig.a();
        chargeActionEntityDaoConfig.a();
        connectWiFiEntityDaoConfig.a();
        crashEntityDaoConfig.a();
        downloadEntityDaoConfig.a();
        familyMessageEntityDaoConfig.a();
        flexibleControlEntityDaoConfig.a();
        historyEntityDaoConfig.a();
        historyTimePolicyEntityDaoConfig.a();
        holidayPolicyEntityDaoConfig.a();
        interceptDataEntityDaoConfig.a();
        keywordEntityDaoConfig.a();
        packageInfoEntityDaoConfig.a();
        pushMsgEntityDaoConfig.a();
        questionChatEntityDaoConfig.a();
        runningAppEntityDaoConfig.a();
        schoolAppEntityDaoConfig.a();
        screenOntimeEntityDaoConfig.a();
        screenStatusEntityDaoConfig.a();
        selfPromiseEntityDaoConfig.a();
        selfUseTimeEntityDaoConfig.a();
        settingMenuEntityDaoConfig.a();
        sportDeviceEntityDaoConfig.a();
        sysAppUsedTimeEntityDaoConfig.a();
        systemConfigurationEntityDaoConfig.a();
        timePolicyEntityDaoConfig.a();
        tracesEntityDaoConfig.a();
        urlBaseEntityDaoConfig.a();
        webAppEntityDaoConfig.a();
        wxControlEntityDaoConfig.a();
    }

    /**
     * Returns the instance created in the constructor. Repeated calls give the same object, and
     * the result is never null.
     */
    public AccessibilityConfigurationEntityDao getAccessibilityConfigurationEntityDao() {
        return accessibilityConfigurationEntityDao;
    }

    public ActionEntityDao getActionEntityDao() {
        return actionEntityDao;
    }

    public AppCategoryEntityDao getAppCategoryEntityDao() {
        return appCategoryEntityDao;
    }

    public AppLimitEntityDao getAppLimitEntityDao() {
        return appLimitEntityDao;
    }

    public AppUsedTimeEntityDao getAppUsedTimeEntityDao() {
        return appUsedTimeEntityDao;
    }

    public BatteryStatusEntityDao getBatteryStatusEntityDao() {
        return batteryStatusEntityDao;
    }

    public BookmarkEntityDao getBookmarkEntityDao() {
        return bookmarkEntityDao;
    }

    public ChargeActionEntityDao getChargeActionEntityDao() {
        return chargeActionEntityDao;
    }

    public ConnectWiFiEntityDao getConnectWiFiEntityDao() {
        return connectWiFiEntityDao;
    }

    public CrashEntityDao getCrashEntityDao() {
        return crashEntityDao;
    }

    public DownloadEntityDao getDownloadEntityDao() {
        return downloadEntityDao;
    }

    public FamilyMessageEntityDao getFamilyMessageEntityDao() {
        return familyMessageEntityDao;
    }

    public FlexibleControlEntityDao getFlexibleControlEntityDao() {
        return flexibleControlEntityDao;
    }

    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

    public HistoryTimePolicyEntityDao getHistoryTimePolicyEntityDao() {
        return historyTimePolicyEntityDao;
    }

    public HolidayPolicyEntityDao getHolidayPolicyEntityDao() {
        return holidayPolicyEntityDao;
    }

    public InterceptDataEntityDao getInterceptDataEntityDao() {
        return interceptDataEntityDao;
    }

    public KeywordEntityDao getKeywordEntityDao() {
        return keywordEntityDao;
    }

    public PackageInfoEntityDao getPackageInfoEntityDao() {
        return packageInfoEntityDao;
    }

    public PushMsgEntityDao getPushMsgEntityDao() {
        return pushMsgEntityDao;
    }

    public QuestionChatEntityDao getQuestionChatEntityDao() {
        return questionChatEntityDao;
    }

    public RunningAppEntityDao getRunningAppEntityDao() {
        return runningAppEntityDao;
    }

    public SchoolAppEntityDao getSchoolAppEntityDao() {
        return schoolAppEntityDao;
    }

    public ScreenOntimeEntityDao getScreenOntimeEntityDao() {
        return screenOntimeEntityDao;
    }

    public ScreenStatusEntityDao getScreenStatusEntityDao() {
        return screenStatusEntityDao;
    }

    public SelfPromiseEntityDao getSelfPromiseEntityDao() {
        return selfPromiseEntityDao;
    }

    public SelfUseTimeEntityDao getSelfUseTimeEntityDao() {
        return selfUseTimeEntityDao;
    }

    public SettingMenuEntityDao getSettingMenuEntityDao() {
        return settingMenuEntityDao;
    }

    public SportDeviceEntityDao getSportDeviceEntityDao() {
        return sportDeviceEntityDao;
    }

    public SysAppUsedTimeEntityDao getSysAppUsedTimeEntityDao() {
        return sysAppUsedTimeEntityDao;
    }

    public SystemConfigurationEntityDao getSystemConfigurationEntityDao() {
        return systemConfigurationEntityDao;
    }

    public TimePolicyEntityDao getTimePolicyEntityDao() {
        return timePolicyEntityDao;
    }

    public TracesEntityDao getTracesEntityDao() {
        return tracesEntityDao;
    }

    public UrlBaseEntityDao getUrlBaseEntityDao() {
        return urlBaseEntityDao;
    }

    public WebAppEntityDao getWebAppEntityDao() {
        return webAppEntityDao;
    }

    public WxControlEntityDao getWxControlEntityDao() {
        return wxControlEntityDao;
    }

}
