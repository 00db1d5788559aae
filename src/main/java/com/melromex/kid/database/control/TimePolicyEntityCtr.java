/*
 * Chooses which time policy governs the device right now from rows stored through the
 * application's DAO session, and returns it as a detached copy. queryV2Entity loads every row and
 * hands the list to queryV5Entity. queryV5Entity walks a fixed priority order: offline lock,
 * location lock, power timer lock, then the system, school, family and other schedules. A schedule
 * matches either by an epoch-second window or by a seconds-of-day range on a given day of the
 * week. queryV2Entity then applies the punishment override and the refresh and launcher rules, and
 * the one-argument overload stores mode, start time and type in shared preferences.
 */
package com.melromex.kid.database.control;

import android.os.Build;
import android.text.TextUtils;

import com.melromex.kid.R;
import com.melromex.kid.client.http.HttpUtils;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.network.response.SysConfigureModel;
import com.melromex.kid.client.utils.AppUsage.AppUsedTimeManager;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SelfOutLineEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.PhoneUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import app.device.DateUtils2;
import com.melromex.kid.utils.NetworkUtils;

public class TimePolicyEntityCtr {
    private static final String TAG = "TimePolicyEntityCtr";

    /**
     * Removes every stored policy row; any exception is printed and swallowed, so callers get no
     * signal that the delete failed.
     */
    public static void deleteAll() {
        try {
           MyApplication.getMyApplication().getDaoSession().getTimePolicyEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every stored row, or an empty list when loading throws, so callers can iterate
     * without a null check.
     */
    public static List<TimePolicyEntity> getAllData() {

        try {
            List list = MyApplication.getMyApplication().getDaoSession().getTimePolicyEntityDao().loadAll();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();

        }
    }

    /**
     * Finds the first row whose epoch-second window contains timeL, using a half-open interval
     * with no early-start slack: start 100 and end 200 match 100 through 199 but not 200. Returns
     * a copy with no extra disallowed apps, or null when nothing matches.
     */
    private static TimePolicyEntity getEntityByTimeLong(List<TimePolicyEntity> list, long timeL) {

        for (TimePolicyEntity temp : list) {
            if (timeL >= temp.getStartTime() && timeL < temp.getEndTime()) {
                return getNewTimeEntity(temp, new ArrayList<String>());
            }
        }
        return null;
    }

    /**
     * Builds a detached copy so later edits to type, name, times or refresh do not touch the
     * stored row. Each extra package is appended to the disallow list with a leading comma. For
     * example, "a.b" plus ["c.d"] gives "a.b,c.d", and an empty or missing stored list gives ",c.d".
     */
    public static TimePolicyEntity getNewTimeEntity(TimePolicyEntity temp, List<String> disallowApps) {

        LogUtils.e(TAG, "disallowApps:" + disallowApps);

        String allowApps = temp.getAllowApps();
        StringBuilder mergedDisallowApps = new StringBuilder(TextUtils.isEmpty(temp.getDisallowApps()) ? "" : temp.getDisallowApps());

        if (disallowApps != null && disallowApps.size() > 0) {
            for (String s : disallowApps) {
                if (!TextUtils.isEmpty(allowApps)) {
                    // Each extra package is removed from the allow list only where it is followed
                    // by a comma. The package is used as a regular expression, so its dots match
                    // any character. For example, "a.b,c.d," with ["a.b"] becomes "c.d,", while a
                    // final entry with no trailing comma stays in place.
                    allowApps = allowApps.replaceAll(s + ",", "");
                }

                mergedDisallowApps.append(",");
                mergedDisallowApps.append(s);
            }
        }

        LogUtils.e(TAG, "disallowApps2:" + mergedDisallowApps);
        // The copy is a new, unsaved object, so callers may rename it or change its times and type
        // without altering the row in the list or in the database.
        TimePolicyEntity policyEntity = new TimePolicyEntity();
        policyEntity.setLimitTime(temp.getLimitTime());
        policyEntity.setOpenTime(temp.getOpenTime());
        policyEntity.setEndTime(temp.getEndTime());
        policyEntity.setAllowApps(allowApps);
        policyEntity.setDisallowApps(mergedDisallowApps.toString());
        policyEntity.setExtendPolicyId(temp.getExtendPolicyId());
        policyEntity.setHiddenApps(temp.getHiddenApps());
        policyEntity.setLockScreen(temp.getLockScreen());
        policyEntity.setName(temp.getName());
        policyEntity.setPolicyId(temp.getPolicyId());
        policyEntity.setStartTime(temp.getStartTime());
        policyEntity.setTimeType(temp.getTimeType());
        policyEntity.setWeekend(temp.getWeekend());
        policyEntity.setIsCall(temp.getIsCall());
        policyEntity.setIsLauncher(temp.getIsLauncher());
        policyEntity.setIsDisable(temp.getIsDisable());
        policyEntity.setRefresh(temp.getRefresh());
        policyEntity.setPolicyType(temp.getPolicyType());
        policyEntity.setBarStatus(temp.getBarStatus());
        policyEntity.setUpdateTime(temp.getUpdateTime());
        policyEntity.setTimeOut(temp.getTimeOut());
        policyEntity.setStart(temp.getStart());
        policyEntity.setEnd(temp.getEnd());
        policyEntity.setAutoControl(temp.getAutoControl());
        policyEntity.setModeId(temp.getModeId());
        policyEntity.setOvertime(temp.getOvertime());
        return policyEntity;
    }

    /**
     * Matches a repeating schedule: the type must equal the row's type and the day string must
     * equal the row's weekend field. timeL is seconds since local midnight. Start is moved 5
     * seconds earlier and end is exclusive, so start 28800 and end 32400 match 28795 through
     * 32399. Returns the stored row itself, not a copy; every caller here copies it.
     */
    private static TimePolicyEntity getNormalTimeEntity(String type, long timeL, String weekend, List<TimePolicyEntity> groupList) {

        for (TimePolicyEntity temp : groupList) {
            if (temp.getTimeType().equals(type) && weekend.equals(temp.getWeekend()) && (temp.getStartTime() - 5) <= timeL && temp.getEndTime() > timeL) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the first row of the given type without looking at any time. The lock branches use
     * this to borrow a "system" row's settings as a template. Rows with a null type would throw
     * here.
     */
    private static TimePolicyEntity getTempTimeEntity(String type, List<TimePolicyEntity> entities) {

        for (TimePolicyEntity temp : entities) {
            if (temp.getTimeType().equals(type)) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Skips null or empty lists, and otherwise inserts all rows in one transaction; failures are
     * printed and swallowed.
     */
    public static void insertEntity(List<TimePolicyEntity> list) {
        try {
            if (list != null && list.size() != 0) {
                MyApplication.getMyApplication().getDaoSession().getTimePolicyEntityDao().insertInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for packages that should not count as a restricted foreground app. These are
     * the app's own package, listed launchers and system UI, the power and screen pseudo-events,
     * anything in disableApps and anything in the fixed comma-joined list. Both string checks are
     * substring tests, so a partial name such as "com.android" also passes. disableApps must be
     * non-null, since contains is called on it outside any try.
     */
    public static boolean isRunningFilter(String disableApps, String pack) {

        if ("com.melromex.kid".equals(pack)
                || "com.huawei.android.launcher".equals(pack)
                || "com.bbk.launcher2".equals(pack)
                || "com.oppo.launcher".equals(pack)
                || "com.miui.home".equals(pack)
                || "com.android.systemui".equals(pack)
                || "com.android.settings".equals(pack)
                || "com.sec.android.app.launcher".equals(pack)
                || "com.hihonor.android.launcher".equals(pack)
                || "power_off".equals(pack)
                || "power_on".equals(pack)
                || "screen_off".equals(pack)
                || "screen_on".equals(pack)
                || "com.melromex.kid".equals(pack)
                || disableApps.contains(pack)
                || "com.huawei.android.launcher,com.android.settings,com.bbk.launcher2,com.vivo.upslide,android,com.android.captiveportallogin,com.android.keyguard,com.android.launcher3,com.android.packageinstaller,com.android.permissioncontroller,com.android.providers.downloads,com.android.providers.downloads.ui,com.android.provision,com.android.settings.intelligence,com.android.systemui,com.android.wallpaper.livepicker,com.android.wifisettings,com.baidu.input_huawei,com.baidu.input_oppo,com.baidu.map.location,com.bbk.iqoo.logsystem,com.bbk.scene.launcher.theme,com.bbk.updater,com.bbk.VoiceAssistant,com.coloros.apprecover,com.coloros.assistantscreen,com.coloros.floatassistant,com.coloros.notificationmanager,com.coloros.oppoguardelf,com.coloros.personalassistant,com.coloros.recents,com.coloros.safecenter,com.coloros.screenrecorder,com.coloros.securitypermission,com.coloros.simsettings,com.coloros.smartsidebar,com.coloros.speechassist,com.coloros.uxdesign,com.coloros.wirelesssettings,com.garena.game.codm,com.google.android.gms,com.google.android.marvin.talkback,com.google.android.packageinstaller,com.google.android.webview,com.huawei.android.airsharing,com.huawei.android.dsdscardmanager,com.huawei.android.FloatTasks,com.huawei.android.hwouc,com.huawei.android.instantshare,com.huawei.android.internal.app,com.huawei.android.wfdft,com.huawei.aod,com.huawei.controlcenter,com.huawei.dsdscardmanager,com.huawei.hiviewtunnel,com.huawei.hwdockbar,com.huawei.hwid,com.huawei.HwMultiScreenShot,com.huawei.hwstartupguide,com.huawei.hwvoipservice,com.huawei.iconnect,com.huawei.imedia.dolby,com.huawei.imedia.sws,com.huawei.inputmethod.intelligent,com.huawei.KoBackup,com.huawei.languagedownloader,com.huawei.magazine,com.huawei.motionservice,com.huawei.numberidentity,com.huawei.securitymgr,com.huawei.stylus.floatmenu,com.huawei.tips,com.huawei.trustagent,com.huawei.webview,com.lbe.security.miui,com.miui.home,com.miui.notification,com.miui.packageinstaller,com.miui.personalassistant,com.miui.securitycore,com.miui.voicetrigger,com.oppo.engineermode,com.oppo.launcher,com.oppo.logkit,com.oppo.otaui,com.osp.app.signin,com.samsung.android.lool,com.samsung.android.MtpApplication,com.samsung.android.oneconnect,com.sec.android.app.launcher,com.sec.android.app.simsettingmgr,com.sec.android.inputmethod,com.sohu.inputmethod.sogou.xiaomi,com.vivo.agent,com.vivo.floatingball,com.vivo.globalsearch,com.vivo.hiboard,com.vivo.permissionmanager,com.vivo.setupwizard,com.wssyncmldm,com.yandex.browser,com.freeme.launcher,com.freeme.secureguard,com.jiaodian.kid,screen_on,screen_open,screen_off,com.melromex.kid,com.melromex.kid.client,com.miui.securitycenter,com.huawei.systemmanager,com.hihonor.ouc,com.huawei.ouc,com.android.stk,com.hihonor.devicemanager,com.android.BBKClock,com.android.deskclock,com.coloros.alarmclock,com.huawei.deskclock,com.lenovo.launcher,com.android.wifisettings,com.huawei.HwMultiScreenShot,com.hihonor.HnMultiScreenShot,".contains(pack)) {
            return true;
        }

        return false;
    }

    /**
     * Same as queryV2Entity(), so the limit-exceeded apps are merged in and the preference side
     * effects also happen.
     */
    public static TimePolicyEntity queryV2EntityForDetails() {
        return queryV2Entity();
    }

    public static TimePolicyEntity queryV2Entity() {
        return queryV2Entity(false);
    }

    /**
     * Passes the current epoch seconds and the seconds elapsed since today's start. At 08:30 local
     * time the second value is 30600. Because ifAutoUpdate is true the result is never null, so
     * the preference writes below can dereference it.
     */
    public static TimePolicyEntity queryV2Entity(boolean isForShow) {
        TimePolicyEntity policyEntity = queryV2Entity(isForShow, System.currentTimeMillis() / 1000, (System.currentTimeMillis() - DateTransUtils.getTodayStartStamp()) / 1000, true);
        LogUtils.e(TAG, policyEntity);

        // Saves the chosen mode, start time and type. A later queryV5Entity call reads
        // "policyStartTime" back to decide whether a school-other schedule is the same one seen
        // before.
        SharedPreUtil.setValue(MyApplication.getInstance(), "modeId", policyEntity.getModeId() + "");
        SharedPreUtil.setValue(MyApplication.getInstance(), "policyStartTime", policyEntity.getStartTime());
        SharedPreUtil.setValue(MyApplication.getInstance(), "policyType", policyEntity.getTimeType());
        return policyEntity;
    }

    /**
     * Matches the first row of any type whose window, in epoch seconds, contains timeL. The start
     * is allowed 5 seconds early and the end is exclusive.
     */
    private static TimePolicyEntity getTempTimeEntity(long timeL, List<TimePolicyEntity> list) {

        for (TimePolicyEntity temp : list) {
            if ((temp.getStartTime() - 5) <= timeL && temp.getEndTime() > timeL) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Same window test as the overload above, restricted to rows of the given type.
     */
    private static TimePolicyEntity getTempTimeEntity(String type, long timeL, List<TimePolicyEntity> list) {
        for (TimePolicyEntity temp : list) {
            if (temp.getTimeType().equals(type) && (temp.getStartTime() - 5) <= timeL && temp.getEndTime() > timeL) {
                return temp;
            }
        }
        return null;
    }

    /**
     * timeNowL is epoch seconds for window rows and timeNow is seconds since local midnight for
     * repeating rows. With ifAutoUpdate false the raw selection is returned and none of the
     * overrides below apply.
     */
    public static TimePolicyEntity queryV2Entity(boolean isForShow, long timeNowL, long timeNow, boolean ifAutoUpdate) {

        List<TimePolicyEntity> list = getAllData();
        TimePolicyEntity result = queryV5Entity(isForShow, timeNowL, timeNow, ifAutoUpdate, list);
        // Clearing the loaded list does not affect the result, because every value queryV5Entity
        // returns is either a copy or a new entity.
        list.clear();

        if (!ifAutoUpdate) {
            return result;
        }

        // queryV5Entity always ends with its own fallback, so this guard only handles a null
        // result that cannot occur with the code as written. Its entity mirrors that fallback.
        if (result == null) {
            result = new TimePolicyEntity();
            result.setRefresh(2);
            result.setTimeType("other");


        }

        if ("other".equals(result.getTimeType()) || "family".equals(result.getTimeType())) {
            SelfOutLineEntity selfOutLineEntity = SelfPromiseEntityCtr.queryPunishmentOutLine();
            LogUtils.e("SelfPromiseEntityCtr", result);
            LogUtils.e("SelfPromiseEntityCtr", selfOutLineEntity);
            // The punishment override applies only while a punishment outline exists. The current
            // policy must also start at or before 86400, a seconds-of-day value rather than an
            // epoch time, or span more than 259200 seconds (three days).
            if (selfOutLineEntity != null && (result.getStartTime() <= 24 * 60 * 60 || result.getEndTime() -result.getStartTime()>3*24 * 60 * 60 )) {
                LogUtils.d("SelfPromiseEntityCtr", "自律计划惩罚模式");
                result.setName("家庭惩罚模式");
                result.setAllowApps(selfOutLineEntity.getAllowApps());
                // The outline's start is in milliseconds and is divided by 1000 to match the
                // seconds used by the policy. The end is set to the end of today, so the
                // punishment window always closes at midnight.
                result.setStartTime(selfOutLineEntity.getStartTime() / 1000);
                result.setEndTime(DateTransUtils.getTodayEndStamp(System.currentTimeMillis()) / 1000);
                result.setTimeType("family");
                result.setIsLauncher(1);
                result.setPolicyId("-5");
                result.setPolicyType(12);
                result.setExtendPolicyId("P:惩罚模式");
            }
        }


        try {
            // Refresh 2 marks a fallback with no matching schedule and is handed back as refresh
            // 1. Refresh 1 clears the lock, launcher and disable flags. Other values, including
            // the 0 set on the lock entries, go through the name and school checks.
            if (result.getRefresh() == 2) {
                result.setRefresh(1);
                return result;
            } else if (result.getRefresh() == 1) {
                result.setLockScreen(0);
                result.setIsLauncher(0);
                result.setIsDisable(0);

                return result;
            } else {

                // A null name throws here. The catch below then returns the result with only the
                // changes made so far.
                if(result.getName().equals(MyApplication.getInstance().getString(R.string.mainactivity_text_005))){
                    result.setIsLauncher(0);
                    result.setTimeType("other");

                    // Stores the type as "other" right away, matching the type just set on the
                    // result; the one-argument caller later writes the same value again.
                    SharedPreUtil.setValue(MyApplication.getInstance(), "policyType", "other");

                }

                // School rules apply only when the screen is not fully locked. Launcher value 2 is
                // turned into launcher mode 1 with bar status 1.
                if (result.getTimeType().equals("school") && result.getLockScreen() != 1) {
                    if (result.getIsLauncher() == 2) {
                        result.setBarStatus(1);
                        result.setIsLauncher(1);
                        return result;
                    } else if ((!PhoneUtils.isPad(MyApplication.getInstance()) && !"BAH4-AL10,AGR-W09HN,BAH3-AL00,SM-X205C,JDN2-AL50HN,VRD-AL10,SM-T505C,M2105K81C,BAH3-AN10,BZT3-AL00,MRX-AL09,JDN2-AL00HN,AGS3-AL09HN,AGM3-AL09HN,SM-T225C,LENOVO TB-J607Z,X304,KRJ2-AN00,AGS3-AL00,AGS3K-AL00,MI PAD 4 PLUS,JDN2-AL50,MRX-W29,CMR-AL09,BRT-AN09,VRD-AL09,BAH2-AL10,AGS2-AL00HN,SHT-AL09,SCM-AL09,BZI-AL00,MON-AL19B".contains(Build.MODEL))) {
                        result.setIsLauncher(0);
                        return result;
                    } else {
                        // Tablets and the listed models get launcher mode and bar status 1.
                        result.setBarStatus(1);
                        result.setIsLauncher(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    public static TimePolicyEntity queryV5Entity(boolean isForShow, long timeNowL, long timeNow, boolean ifAutoUpdate, List<TimePolicyEntity> list) {

        // The day of the week as a string is compared for equality with each row's weekend field
        // in the repeating-schedule checks.
        String weekend = DateUtils2.getDayOfWeek() + "";

        LogUtils.e(TAG, "timeNowL:" + timeNowL + "\ttimeNow:" + timeNow + "\tweekend:" + weekend);

        // Offline lock: the device locks when too long has passed since it was last online. Both
        // the feature flag and a configured threshold above zero are required.
        if (MyApplication.getMyApplication().getFunctionUsed("off-line-lock")) {

            SysConfigureModel model = MyApplication.getMyApplication().getControlFunctionResp("off-line-lock");
            if(model!=null){
                int countDown = model.getTimeThreshold();
                if (countDown > 0) {
                    // With no stored value the default is now, so the elapsed time is about zero
                    // and the lock does not trigger.
                    long lastLogTimeL = SharedPreUtil.getValue("lastOnlineTime", System.currentTimeMillis());
                    long sub = System.currentTimeMillis() - lastLogTimeL;
                    LogUtils.e(TAG, "sub:" + sub);
                    LogUtils.e(TAG, "date:" + countDown);

                    // The elapsed milliseconds are turned into seconds and compared with the
                    // threshold. With a threshold of 600 and a last-online time 11 minutes ago,
                    // 660 > 600 triggers.
                    if (sub / 1000 > countDown) {

                        // With a network, status requests are made and onlineStatus is left as it
                        // is. Without one, the application is marked offline so the lock below can
                        // apply.
                        if (NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
                            NetServer.getInstance().getPushStatus(null);

                            HttpUtils.getInstance().getNetStatus();
                        } else {
                            MyApplication.getMyApplication().onlineStatus = false;
                        }

                        // 离线状态
                        TimePolicyEntity timePolicyEntity = getTempTimeEntity("system", list);
                        // The lock borrows the settings of any "system" row regardless of its time
                        // window. Refresh is set to 0 so queryV2Entity applies its last branch
                        // rather than clearing the lock flags.
                        if (timePolicyEntity != null && !MyApplication.getMyApplication().onlineStatus) {
                            TimePolicyEntity newTimeEntity = TimePolicyEntityCtr.getNewTimeEntity(timePolicyEntity, new ArrayList<String>());
                            newTimeEntity.setRefresh(0);
                            newTimeEntity.setName("离线锁屏");
                            return newTimeEntity;
                        }
                    }
                }
            }


        }

        // Location enforcement applies only while the "device_traces" force flag is on.
        if (MyApplication.getMyApplication().getForceUsed("device_traces", "forceStatus")) {
            TimePolicyEntity timePolicyEntity = getTempTimeEntity("system", list);

            // An active screen punishment locks at once, using a system row as the template.
            if (MyApplication.getMyApplication().isScreenPunishment() && timePolicyEntity != null) {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(timePolicyEntity, new ArrayList<String>());
                newTimeEntity.setRefresh(0);
                newTimeEntity.setName("关闭定位锁屏");
                return newTimeEntity;
            }

            // 关闭定位锁屏
            if (!PermisionUtils.isLocationEnable(MyApplication.getInstance())) {
                // Asks the server to lock when location has been off for more than 15 minutes
                // (900000 ms) and no punishment is active. A missing timestamp defaults to now and
                // does not trigger.
                long lastLogTimeL = SharedPreUtil.getValue("lastLocationStatusTime", System.currentTimeMillis());
                long sub = System.currentTimeMillis() - lastLogTimeL;
                if (sub > 15 * 60 * 1000 && !MyApplication.getMyApplication().isScreenPunishment()) {
                    NetServer.getInstance().lockScreen();
                }

                if (timePolicyEntity != null) {
                    // Records that the lock was applied for location off. The flag is read back
                    // below and reset once location is on again.
                    SharedPreUtil.setValue(MyApplication.getInstance(), "lastLocationStatus", true);
                    TimePolicyEntity newTimeEntity = getNewTimeEntity(timePolicyEntity, new ArrayList<String>());
                    newTimeEntity.setRefresh(0);
                    newTimeEntity.setName("关闭定位锁屏");
                    return newTimeEntity;
                }
            } else {
                SharedPreUtil.setValue(MyApplication.getInstance(), "lastLocationStatus", false);
            }

            // Keeps the location lock in effect while the stored flag is still true and a system
            // row exists.
            if (SharedPreUtil.getValue("lastLocationStatus", false) && timePolicyEntity != null) {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(timePolicyEntity, new ArrayList<String>());
                newTimeEntity.setRefresh(0);
                newTimeEntity.setName("关闭定位锁屏");
                return newTimeEntity;
            }
        }

        // Power timer lock: powerLockTime is the lock start in milliseconds, and 0 means none.
        // Without the "powerTimeLock" configuration the value is neither used nor cleared.
        long powerLockTime = SharedPreUtil.getValue(MyApplication.getInstance(), "powerLockTime", 0L);
        if (powerLockTime > 0) {
            SysConfigureModel model = MyApplication.getMyApplication().getControlFunctionResp("powerTimeLock");
            if(model!=null){
                // offlineTime is in minutes. A lock at T with offlineTime 30 lasts until T +
                // 1800000 ms.
                long endTime = powerLockTime + model.getOfflineTime() * 60000L;

                if (endTime > System.currentTimeMillis()) {
                    TimePolicyEntity timePolicyEntity = getTempTimeEntity("system", list);
                    if (timePolicyEntity != null) {
                        TimePolicyEntity newTimeEntity = getNewTimeEntity(timePolicyEntity, new ArrayList<String>());
                        newTimeEntity.setRefresh(0);
                        newTimeEntity.setName("护眼超时锁屏");
                        // Start and end are converted to seconds so they match the units of other
                        // window rows.
                        newTimeEntity.setStartTime(powerLockTime / 1000);
                        newTimeEntity.setEndTime(endTime / 1000);
                        return newTimeEntity;
                    }
                } else {
                    // An expired lock start is deleted, so later calls skip this branch until the
                    // value is set again.
                    SharedPreUtil.remove(MyApplication.getInstance(), "powerLockTime");
                }
            }


        }

        // From here on, schedules are tried in priority order, and the first match wins. Window
        // rows for a type are checked before repeating rows for the same type, starting with
        // system and school.
        TimePolicyEntity sysTemp = getTempTimeEntity("system", timeNowL, list);
        LogUtils.i(TAG, "*******sysTemptime********");
        LogUtils.e(TAG, sysTemp);
        if (sysTemp != null) {
            return getNewTimeEntity(sysTemp, new ArrayList<String>());
        }

        TimePolicyEntity schoolTemp = getTempTimeEntity("school", timeNowL, list);
        LogUtils.i(TAG, "*******schoolTemptime********");
        LogUtils.e(TAG, schoolTemp);
        if (schoolTemp != null) {
            return getNewTimeEntity(schoolTemp, new ArrayList<String>());
        }

        TimePolicyEntity schoolTemptimeOther = getTempTimeEntity("school-other", timeNowL, list);
        LogUtils.i(TAG, "*******schoolTemptimeOther********");
        LogUtils.e(TAG, schoolTemptimeOther);

        // A school-other window is reported as "other", so the school launcher rules in
        // queryV2Entity do not apply to it.
        if (schoolTemptimeOther != null) {
            TimePolicyEntity entity = getNewTimeEntity(schoolTemptimeOther, new ArrayList<String>());
            entity.setTimeType("other");
            return entity;
        }


        TimePolicyEntity schoolNormaltime = getNormalTimeEntity("school", timeNow, weekend, list);
        LogUtils.i(TAG, "*******schoolNormalTime********");
        LogUtils.e(TAG, schoolNormaltime);
        if (schoolNormaltime != null) {
            return getNewTimeEntity(schoolNormaltime, new ArrayList<String>());
        }

        TimePolicyEntity schoolNormaltimeOther = getNormalTimeEntity("school-other", timeNow, weekend, list);
        LogUtils.i(TAG, "*******schoolNormalTimeOther********");
        LogUtils.e(TAG, schoolNormaltimeOther);
        // With ifAutoUpdate, the "school-other" preference records whether a school-other schedule
        // is active now. It is reset to false first, so a missed match leaves it false.
        if (ifAutoUpdate) {
            SharedPreUtil.setValue(MyApplication.getInstance(), "school-other", false);
            if (schoolNormaltimeOther != null) {
                SharedPreUtil.setValue(MyApplication.getInstance(), "school-other", true);

                TimePolicyEntity newTimeEntity = getNewTimeEntity(schoolNormaltimeOther, new ArrayList<String>());
                LogUtils.e(TAG, newTimeEntity);

                long policyStamp = SharedPreUtil.getValue("policyStartTime", System.currentTimeMillis());
                // An auto-controlled school-other schedule counts as school only when
                // "school-other-flag" is set and its start equals the stored policyStartTime,
                // meaning it is the same schedule already recorded. Otherwise it is reported as
                // "other".
                if (newTimeEntity.getAutoControl() == 1) {
                    if (SharedPreUtil.getValue("school-other-flag", false) && newTimeEntity.getStartTime() == policyStamp) {
                        newTimeEntity.setTimeType("school");
                        return newTimeEntity;
                    } else {
                        newTimeEntity.setTimeType("other");
                        return newTimeEntity;
                    }
                } else {
                    newTimeEntity.setTimeType("other");
                    return newTimeEntity;
                }
            } else {
                // With no school-other schedule now, the flag is cleared, so the next school-other
                // schedule starts as "other".
                SharedPreUtil.setValue(MyApplication.getInstance(), "school-other-flag", false);
            }
        } else {

            // Without auto update, school-other is always reported as "other" and no preference is
            // touched.
            if (schoolNormaltimeOther != null) {

                TimePolicyEntity newTimeEntity = getNewTimeEntity(schoolNormaltimeOther, new ArrayList<String>());
                newTimeEntity.setTimeType("other");
                return newTimeEntity;
            }
        }


        // Apps over their usage limit are added to the disallow list of each later result, unless
        // the policy is only for display. The school and system results above never get this
        // merge.
        List<String> disallowApps = new ArrayList<>();
        if (!isForShow) {
            disallowApps.addAll(AppUsedTimeManager.getInstance().getLimitExceededApps());
        }


        // Takes the first window row of any type covering now, before the type-specific family and
        // other checks, and reports family-other as "other".
        TimePolicyEntity tempTimePolicyEntity = getTempTimeEntity(timeNowL, list);
        if (tempTimePolicyEntity != null) {
            TimePolicyEntity newTimeEntity = getNewTimeEntity(tempTimePolicyEntity, disallowApps);
            if ("family-other".equals(newTimeEntity.getTimeType())) {
                newTimeEntity.setTimeType("other");
            }
            return newTimeEntity;
        }

        TimePolicyEntity familyTemptime = getTempTimeEntity("family", timeNowL, list);
        LogUtils.i(TAG, "*******familyTemptime********");
        LogUtils.e(TAG, familyTemptime);
        if (familyTemptime != null) {
            return getNewTimeEntity(familyTemptime, disallowApps);
        }


        TimePolicyEntity familyNormaltime = getNormalTimeEntity("family", timeNow, weekend, list);
        LogUtils.i(TAG, "*******familyNormalTime********");
        LogUtils.e(TAG, familyNormaltime);
        if (familyNormaltime != null) {
            return getNewTimeEntity(familyNormaltime, disallowApps);
        }

        TimePolicyEntity familyOtherTemptime = getTempTimeEntity("family-other", timeNowL, list);
        LogUtils.i(TAG, "*******otherTemp********");
        LogUtils.e(TAG, familyOtherTemptime);
        if (familyOtherTemptime != null) {

            // Both branches build the same result, so the limit time does not change the outcome
            // here. Family-other is reported as "other".
            if (familyOtherTemptime.getLimitTime() > 0) {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(familyOtherTemptime, disallowApps);
                if ("family-other".equals(newTimeEntity.getTimeType())) {
                    newTimeEntity.setTimeType("other");
                }
                return newTimeEntity;
            } else {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(familyOtherTemptime, disallowApps);

                if ("family-other".equals(newTimeEntity.getTimeType())) {
                    newTimeEntity.setTimeType("other");
                }
                return newTimeEntity;
            }
        }

        TimePolicyEntity familyOtherNormaltime = getNormalTimeEntity("family-other", timeNow, weekend, list);
        LogUtils.i(TAG, "*******otherNormalTime********");
        LogUtils.e(TAG, familyOtherNormaltime);
        // Repeating family-other schedule, handled the same way as the window form above.
        if (familyOtherNormaltime != null) {
            if (familyOtherNormaltime.getLimitTime() > 0) {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(familyOtherNormaltime, disallowApps);
                if ("family-other".equals(newTimeEntity.getTimeType())) {
                    newTimeEntity.setTimeType("other");
                }
                return newTimeEntity;
            } else {
                TimePolicyEntity newTimeEntity = getNewTimeEntity(familyOtherNormaltime, disallowApps);
                if ("family-other".equals(newTimeEntity.getTimeType())) {
                    newTimeEntity.setTimeType("other");
                }
                return newTimeEntity;
            }
        }

        TimePolicyEntity otherNormaltime = getNormalTimeEntity("other", timeNow, weekend, list);
        LogUtils.i(TAG, "*******otherTime********");
        LogUtils.e(TAG, otherNormaltime);
        // Both branches return the same copy, with the limit-exceeded apps merged in.
        if (otherNormaltime != null) {
            if (otherNormaltime.getLimitTime() > 0) {
                return getNewTimeEntity(otherNormaltime, disallowApps);
            } else {
                return getNewTimeEntity(otherNormaltime, disallowApps);
            }
        }

        TimePolicyEntity otherTemp = getTempTimeEntity("other", timeNowL, list);
        LogUtils.i(TAG, "*******otherTimeL********");
        LogUtils.e(TAG, otherTemp);
        if (otherTemp != null) {
            if (otherTemp.getLimitTime() > 0) {
                return getNewTimeEntity(otherTemp, disallowApps);
            } else {
                return getNewTimeEntity(otherTemp, disallowApps);
            }
        }

        // No schedule matched. The new entity with refresh 2 and type "other" is the marker that
        // queryV2Entity turns into refresh 1.
        TimePolicyEntity tempPolicy = new TimePolicyEntity();
        tempPolicy.setRefresh(2);
        tempPolicy.setTimeType("other");
        return tempPolicy;
    }
}
