/*
 * Builds one greenDAO session over a database. For each of 36 entity types, it takes that DAO
 * class's DaoConfig from the supplied map, clones it and sets up its identity scope with the given
 * type. It then constructs the DAO from that config and this session, and registers the DAO under
 * its entity class. Configs and DAOs are held in final fields set once in the constructor, and the
 * getters hand out those same DAO instances for the life of the session. clear() later empties
 * every config's identity scope without rebuilding or re-registering anything.
 */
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

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds and registers the DAOs of all entities.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field is kept so that clear() can reach it after construction, and each is the
     * same object passed to the matching DAO. Adding an entity takes seven edits kept in step: a
     * config field, a DAO field, a clone() and initIdentityScope(type) pair, a DAO construction, a
     * registerDao call, a clearIdentityScope() call in clear() and a getter.
     */
    private final DaoConfig accessibilityConfigurationEntityDaoConfig;
    /**
     * Entries are listed by entity name in alphabetical order. Every later block (DAO fields,
     * config setup, DAO construction, registration, clear() calls and getters) uses that same
     * order, so one entity's lines sit at the same position in each block and a gap in one block
     * shows up beside its neighbours.
     */
    private final DaoConfig actionEntityDaoConfig;
    private final DaoConfig appCategoryEntityDaoConfig;
    private final DaoConfig appLimitEntityDaoConfig;
    private final DaoConfig appUsedTimeEntityDaoConfig;
    private final DaoConfig batteryStatusEntityDaoConfig;
    private final DaoConfig bookmarkEntityDaoConfig;
    private final DaoConfig chargeActionEntityDaoConfig;
    private final DaoConfig connectWiFiEntityDaoConfig;
    private final DaoConfig crashEntityDaoConfig;
    private final DaoConfig downloadEntityDaoConfig;
    private final DaoConfig familyMessageEntityDaoConfig;
    private final DaoConfig flexibleControlEntityDaoConfig;
    private final DaoConfig historyEntityDaoConfig;
    private final DaoConfig historyTimePolicyEntityDaoConfig;
    private final DaoConfig holidayPolicyEntityDaoConfig;
    private final DaoConfig interceptDataEntityDaoConfig;
    private final DaoConfig keywordEntityDaoConfig;
    private final DaoConfig packageInfoEntityDaoConfig;
    private final DaoConfig pushMsgEntityDaoConfig;
    private final DaoConfig questionChatEntityDaoConfig;
    private final DaoConfig runningAppEntityDaoConfig;
    private final DaoConfig schoolAppEntityDaoConfig;
    private final DaoConfig screenOntimeEntityDaoConfig;
    private final DaoConfig screenStatusEntityDaoConfig;
    private final DaoConfig selfPromiseEntityDaoConfig;
    private final DaoConfig selfUseTimeEntityDaoConfig;
    private final DaoConfig settingMenuEntityDaoConfig;
    private final DaoConfig sportDeviceEntityDaoConfig;
    private final DaoConfig sysAppUsedTimeEntityDaoConfig;
    private final DaoConfig systemConfigurationEntityDaoConfig;
    private final DaoConfig timePolicyEntityDaoConfig;
    private final DaoConfig tracesEntityDaoConfig;
    private final DaoConfig urlBaseEntityDaoConfig;
    private final DaoConfig webAppEntityDaoConfig;
    /**
     * Last of the 36 config fields. Each is final, so after construction clear() can only empty
     * the scope a config holds; the config object itself is never replaced while the session
     * lives.
     */
    private final DaoConfig wxControlEntityDaoConfig;

    /**
     * Each DAO field is final and is assigned exactly once, from the config field with the same
     * prefix. The getters return these same instances, so every caller that asks one session for a
     * given DAO shares one object and, through its config, one identity scope.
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
    /**
     * Last of the 36 DAO fields, matching the 36 config fields one to one. The constructor joins
     * each pair by name, so renaming one side means renaming it in every block that follows.
     */
    private final WxControlEntityDao wxControlEntityDao;

    /**
     * Preconditions: daoConfigMap must hold an entry for each of the 36 DAO classes read below,
     * and the single type is applied to all of them. db goes only to the base class here; each DAO
     * gets its settings from its own config instead.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the superclass call to come first. AbstractDaoSession keeps db so the
        // session can hand it out and run transactions on it for callers.
        super(db);

        // The map's entry is never used directly. initIdentityScope(type) is called on the clone() result, and
        // that result is what the DAO receives and what clear() later reaches, so the map's
        // entries themselves are not passed to initIdentityScope or clearIdentityScope here.
        accessibilityConfigurationEntityDaoConfig = daoConfigMap.get(AccessibilityConfigurationEntityDao.class).clone();
        // Every identity scope is set up before any DAO is constructed further down. greenDAO's
        // AbstractDao picks up the identity scope from its config when it is built, so a DAO made
        // before this call would not get the scope.
        accessibilityConfigurationEntityDaoConfig.initIdentityScope(type);

        // The key is the DAO class, not the entity class. If the map lacks this key, get() returns
        // null and clone() throws NullPointerException, so the constructor fails and no session is
        // created; the same holds for each of the 36 lookups.
        actionEntityDaoConfig = daoConfigMap.get(ActionEntityDao.class).clone();
        actionEntityDaoConfig.initIdentityScope(type);

        appCategoryEntityDaoConfig = daoConfigMap.get(AppCategoryEntityDao.class).clone();
        appCategoryEntityDaoConfig.initIdentityScope(type);

        appLimitEntityDaoConfig = daoConfigMap.get(AppLimitEntityDao.class).clone();
        appLimitEntityDaoConfig.initIdentityScope(type);

        appUsedTimeEntityDaoConfig = daoConfigMap.get(AppUsedTimeEntityDao.class).clone();
        appUsedTimeEntityDaoConfig.initIdentityScope(type);

        batteryStatusEntityDaoConfig = daoConfigMap.get(BatteryStatusEntityDao.class).clone();
        batteryStatusEntityDaoConfig.initIdentityScope(type);

        bookmarkEntityDaoConfig = daoConfigMap.get(BookmarkEntityDao.class).clone();
        bookmarkEntityDaoConfig.initIdentityScope(type);

        chargeActionEntityDaoConfig = daoConfigMap.get(ChargeActionEntityDao.class).clone();
        chargeActionEntityDaoConfig.initIdentityScope(type);

        connectWiFiEntityDaoConfig = daoConfigMap.get(ConnectWiFiEntityDao.class).clone();
        connectWiFiEntityDaoConfig.initIdentityScope(type);

        crashEntityDaoConfig = daoConfigMap.get(CrashEntityDao.class).clone();
        crashEntityDaoConfig.initIdentityScope(type);

        // The same type argument reaches every config. All 36 DAOs in one session therefore share
        // one scope kind, and a session with a different kind needs its own DaoSession built from
        // the map.
        downloadEntityDaoConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadEntityDaoConfig.initIdentityScope(type);

        familyMessageEntityDaoConfig = daoConfigMap.get(FamilyMessageEntityDao.class).clone();
        familyMessageEntityDaoConfig.initIdentityScope(type);

        flexibleControlEntityDaoConfig = daoConfigMap.get(FlexibleControlEntityDao.class).clone();
        flexibleControlEntityDaoConfig.initIdentityScope(type);

        historyEntityDaoConfig = daoConfigMap.get(HistoryEntityDao.class).clone();
        historyEntityDaoConfig.initIdentityScope(type);

        historyTimePolicyEntityDaoConfig = daoConfigMap.get(HistoryTimePolicyEntityDao.class).clone();
        historyTimePolicyEntityDaoConfig.initIdentityScope(type);

        holidayPolicyEntityDaoConfig = daoConfigMap.get(HolidayPolicyEntityDao.class).clone();
        holidayPolicyEntityDaoConfig.initIdentityScope(type);

        interceptDataEntityDaoConfig = daoConfigMap.get(InterceptDataEntityDao.class).clone();
        interceptDataEntityDaoConfig.initIdentityScope(type);

        keywordEntityDaoConfig = daoConfigMap.get(KeywordEntityDao.class).clone();
        keywordEntityDaoConfig.initIdentityScope(type);

        packageInfoEntityDaoConfig = daoConfigMap.get(PackageInfoEntityDao.class).clone();
        packageInfoEntityDaoConfig.initIdentityScope(type);

        pushMsgEntityDaoConfig = daoConfigMap.get(PushMsgEntityDao.class).clone();
        pushMsgEntityDaoConfig.initIdentityScope(type);

        questionChatEntityDaoConfig = daoConfigMap.get(QuestionChatEntityDao.class).clone();
        questionChatEntityDaoConfig.initIdentityScope(type);

        runningAppEntityDaoConfig = daoConfigMap.get(RunningAppEntityDao.class).clone();
        runningAppEntityDaoConfig.initIdentityScope(type);

        schoolAppEntityDaoConfig = daoConfigMap.get(SchoolAppEntityDao.class).clone();
        schoolAppEntityDaoConfig.initIdentityScope(type);

        screenOntimeEntityDaoConfig = daoConfigMap.get(ScreenOntimeEntityDao.class).clone();
        screenOntimeEntityDaoConfig.initIdentityScope(type);

        screenStatusEntityDaoConfig = daoConfigMap.get(ScreenStatusEntityDao.class).clone();
        screenStatusEntityDaoConfig.initIdentityScope(type);

        selfPromiseEntityDaoConfig = daoConfigMap.get(SelfPromiseEntityDao.class).clone();
        selfPromiseEntityDaoConfig.initIdentityScope(type);

        selfUseTimeEntityDaoConfig = daoConfigMap.get(SelfUseTimeEntityDao.class).clone();
        selfUseTimeEntityDaoConfig.initIdentityScope(type);

        settingMenuEntityDaoConfig = daoConfigMap.get(SettingMenuEntityDao.class).clone();
        settingMenuEntityDaoConfig.initIdentityScope(type);

        sportDeviceEntityDaoConfig = daoConfigMap.get(SportDeviceEntityDao.class).clone();
        sportDeviceEntityDaoConfig.initIdentityScope(type);

        sysAppUsedTimeEntityDaoConfig = daoConfigMap.get(SysAppUsedTimeEntityDao.class).clone();
        sysAppUsedTimeEntityDaoConfig.initIdentityScope(type);

        // The config stored under each DAO class carries the table settings, such as the table
        // name and columns, that its DAO will use. Pairing a config with the wrong DAO class in
        // the map changes which table a DAO works on, not just its name.
        systemConfigurationEntityDaoConfig = daoConfigMap.get(SystemConfigurationEntityDao.class).clone();
        systemConfigurationEntityDaoConfig.initIdentityScope(type);

        timePolicyEntityDaoConfig = daoConfigMap.get(TimePolicyEntityDao.class).clone();
        timePolicyEntityDaoConfig.initIdentityScope(type);

        tracesEntityDaoConfig = daoConfigMap.get(TracesEntityDao.class).clone();
        tracesEntityDaoConfig.initIdentityScope(type);

        urlBaseEntityDaoConfig = daoConfigMap.get(UrlBaseEntityDao.class).clone();
        urlBaseEntityDaoConfig.initIdentityScope(type);

        webAppEntityDaoConfig = daoConfigMap.get(WebAppEntityDao.class).clone();
        webAppEntityDaoConfig.initIdentityScope(type);

        wxControlEntityDaoConfig = daoConfigMap.get(WxControlEntityDao.class).clone();
        // Last config step. At this point all 36 configs are cloned and scoped, and only then does
        // DAO construction start.
        wxControlEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives its own scoped config and this session, so it can reach the session it
        // belongs to. The config passed here is the same field object that clear() later resets,
        // which keeps the DAO's scope and the one clear() reaches the same.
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
        // Every DAO now exists, but none is registered yet. Registration comes after this step, so
        // each registerDao call receives a DAO that is already fully built.
        wxControlEntityDao = new WxControlEntityDao(wxControlEntityDaoConfig, this);

        // registerDao maps an entity class to its DAO inside AbstractDaoSession. That lets the
        // session's generic calls, such as insert(entity) or load(Class, key), find the right DAO
        // from an object's class. An entity class left out of these calls cannot be handled
        // through those generic methods, though its getter still works.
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
        // Last registration. After it, the session answers generic calls for all 36 entity
        // classes, and the constructor does nothing further.
        registerDao(WxControlEntity.class, wxControlEntityDao);
    }

    /**
     * clear() calls clearIdentityScope() on every config field, in declaration order, and touches nothing else. DAO
     * instances and their registrations stay as they are. A config whose clearIdentityScope() call is left out of
     * this list is not reached by clear(), so this list must match the fields above.
     */
    public void clear() {
        // Worked example with a Session-type scope: loading the row with key 5 twice through one
        // DAO returns the same cached object both times. After clear(), loading key 5 reads the
        // row from the database again and returns a new object. Objects handed out before the call
        // stay in callers' hands but are no longer tracked by the scope.
        accessibilityConfigurationEntityDaoConfig.clearIdentityScope();
        actionEntityDaoConfig.clearIdentityScope();
        appCategoryEntityDaoConfig.clearIdentityScope();
        appLimitEntityDaoConfig.clearIdentityScope();
        appUsedTimeEntityDaoConfig.clearIdentityScope();
        batteryStatusEntityDaoConfig.clearIdentityScope();
        bookmarkEntityDaoConfig.clearIdentityScope();
        chargeActionEntityDaoConfig.clearIdentityScope();
        connectWiFiEntityDaoConfig.clearIdentityScope();
        crashEntityDaoConfig.clearIdentityScope();
        downloadEntityDaoConfig.clearIdentityScope();
        familyMessageEntityDaoConfig.clearIdentityScope();
        flexibleControlEntityDaoConfig.clearIdentityScope();
        historyEntityDaoConfig.clearIdentityScope();
        historyTimePolicyEntityDaoConfig.clearIdentityScope();
        holidayPolicyEntityDaoConfig.clearIdentityScope();
        interceptDataEntityDaoConfig.clearIdentityScope();
        keywordEntityDaoConfig.clearIdentityScope();
        packageInfoEntityDaoConfig.clearIdentityScope();
        pushMsgEntityDaoConfig.clearIdentityScope();
        questionChatEntityDaoConfig.clearIdentityScope();
        runningAppEntityDaoConfig.clearIdentityScope();
        schoolAppEntityDaoConfig.clearIdentityScope();
        screenOntimeEntityDaoConfig.clearIdentityScope();
        screenStatusEntityDaoConfig.clearIdentityScope();
        selfPromiseEntityDaoConfig.clearIdentityScope();
        selfUseTimeEntityDaoConfig.clearIdentityScope();
        settingMenuEntityDaoConfig.clearIdentityScope();
        sportDeviceEntityDaoConfig.clearIdentityScope();
        sysAppUsedTimeEntityDaoConfig.clearIdentityScope();
        systemConfigurationEntityDaoConfig.clearIdentityScope();
        timePolicyEntityDaoConfig.clearIdentityScope();
        tracesEntityDaoConfig.clearIdentityScope();
        urlBaseEntityDaoConfig.clearIdentityScope();
        webAppEntityDaoConfig.clearIdentityScope();
        // Last reset. clear() changes no database rows, since only the identity scopes held by the
        // configs are emptied, and later loads read from the database again.
        wxControlEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor rather than a new one per call. Because the field
     * is final and assigned from a new instance there, the result is never null once the session
     * exists.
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

    /**
     * History entities have their own DAO, separate from the time-policy history DAO below. Each
     * has its own config and scope, and clear() resets both.
     */
    public HistoryEntityDao getHistoryEntityDao() {
        return historyEntityDao;
    }

    /**
     * Kept apart from the history DAO above, with its own config. Loading through one never fills
     * or empties the other's identity scope.
     */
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

    /**
     * Separate from the screen status DAO below, with its own config and scope. Each getter
     * returns only its own DAO.
     */
    public ScreenOntimeEntityDao getScreenOntimeEntityDao() {
        return screenOntimeEntityDao;
    }

    /**
     * Paired with its own config field; the screen on-time DAO above does not share this scope.
     */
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

    /**
     * This DAO and the system configuration DAO below are distinct instances with distinct
     * configs, although their names start alike.
     */
    public SysAppUsedTimeEntityDao getSysAppUsedTimeEntityDao() {
        return sysAppUsedTimeEntityDao;
    }

    /**
     * Returns the session's single DAO for system configuration entities, registered under
     * SystemConfigurationEntity for generic session calls.
     */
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

    /**
     * Last getter, matching the last field, config and registration. Adding an entity means adding
     * one more getter like this one, alongside the other edits listed with the config fields.
     */
    public WxControlEntityDao getWxControlEntityDao() {
        return wxControlEntityDao;
    }

}
