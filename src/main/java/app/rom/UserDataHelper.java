/*
 * Resets locally stored user state. clearDatabase empties the database tables and the downloaded
 * apk directory. updateUserInfo replaces the saved user profile, resets binding, permission and
 * usage values, and may wipe device data. resetPlayTime clears the play-time history.
 * updateUserInfo runs the same table deletions as clearDatabase, leaves the apk directory alone
 * and finishes with resetPlayTime. Each method wraps its steps in one try block and only logs a
 * failure, so an exception skips the remaining steps and never reaches the caller.
 */
package app.rom;

import com.google.gson.Gson;
import com.melromex.kid.client.constant.Config;
import app.device.DateUtils2;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.AccessibilityConfigurationEntityCtr;
import com.melromex.kid.database.control.CrashEntityCtr;
import com.melromex.kid.database.control.FlexibleControlEntityCtr;
import com.melromex.kid.database.control.HistoryTimePolicyEntityCtr;
import com.melromex.kid.database.control.HolidayPolicyEntityCtr;
import com.melromex.kid.database.control.PackageInfoEntityCtr;
import com.melromex.kid.database.control.PushMsgEntityCtr;
import com.melromex.kid.database.control.SchoolAppEntityCtr;
import com.melromex.kid.database.control.SettingMenuEntityCtr;
import com.melromex.kid.database.control.SystemConfigurationEntityCtr;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.SharedPreUtil;

import app.policy.AppLimitTipManager;
import com.melromex.kid.utils.LogUtils;
import app.device.FileHelper;
import app.model.MessageInfo;

import app.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户数据相关的清理与重置
 */
public abstract class UserDataHelper {

    /**
     * 清空本地数据库表并删除 apk 目录.
     */
    public static void clearDatabase() {
        // One try covers every step, so if any deleteAll throws, the later tables and the apk
        // directory are left in place.
        try {
            AccessibilityConfigurationEntityCtr.deleteAll();
            CrashEntityCtr.deleteAll();
            FlexibleControlEntityCtr.deleteAll();
            HolidayPolicyEntityCtr.deleteAll();
            PackageInfoEntityCtr.deleteAll();
            SchoolAppEntityCtr.deleteAll();
            SettingMenuEntityCtr.deleteAll();
            SystemConfigurationEntityCtr.deleteAll();
            PushMsgEntityCtr.deleteAll();
            TimePolicyEntityCtr.deleteAll();
            CrashEntityCtr.deleteAll();
            //删除 apk 目录
            FileHelper.deleteDirectory(Config.getNumDir() + "/apk");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 保存userInfo
     *
     * @param userInfoResp
     */
    public static void updateUserInfo(UserInfoResp userInfoResp) {
        try {
            // The in-memory copy is set first, even when it is null, before the stored copy is
            // updated.
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);

            if (userInfoResp == null) {
                // A null profile is stored as an empty string under the same key rather than
                // removing the key.
                SharedPreUtil.setStringValue(
                        MyApplication.getInstance(),
                        "userInfo",
                        "");
            } else {
                SharedPreUtil.setStringValue(
                        MyApplication.getInstance(),
                        "userInfo",
                        new Gson().toJson(userInfoResp));
            }

            //恢复一些默认数据
            SharedPreUtil.setValue(MyApplication.getInstance(), "bindSucceeded", false);
            // Both flags are forced to false whatever the new profile holds; the events posted
            // below announce the change.
            SharedPreUtil.setValue(MyApplication.getInstance(), "PermissionSucceed", false);
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "accessibility_status", "");
            AccessibilityConfigurationEntityCtr.deleteAll();
            CrashEntityCtr.deleteAll();
            FlexibleControlEntityCtr.deleteAll();
            HolidayPolicyEntityCtr.deleteAll();
            PackageInfoEntityCtr.deleteAll();
            SchoolAppEntityCtr.deleteAll();
            SettingMenuEntityCtr.deleteAll();
            SystemConfigurationEntityCtr.deleteAll();
            PushMsgEntityCtr.deleteAll();
            TimePolicyEntityCtr.deleteAll();
            CrashEntityCtr.deleteAll();
            // Usage counting restarts from the start of today.
            SharedPreUtil.setValue(
                    MyApplication.getInstance(),
                    "saveAppsUsedV3Time",
                    DateUtils2.getTodayStart());

            // These are posted after the flags are written, so a subscriber that reads the stored
            // values sees false.
            EventBus.getDefault().post(new MessageInfo("updateBindSucceeded"));
            EventBus.getDefault().post(new MessageInfo("updatePermissionSucceed"));

            // Study and custom pad builds never wipe here. Otherwise a null profile always wipes.
            // A non-null profile wipes only when neither activation field equals "1" and the store
            // is not an AppLimitTipManager; e.g. activation "0" with family activation "1" keeps
            // the data.
            if (!Config.isStudyOrCustomPad && !Config.isCustomPad) {
                if (userInfoResp == null) {
                    AppConfig.getStore().wipeData();
                } else if (!"1".equals(userInfoResp.getActivationStatus())
                        && !"1".equals(userInfoResp.getFamilyActivate())
                        && !(AppConfig.getStore() instanceof AppLimitTipManager)) {
                    AppConfig.getStore().wipeData();
                }
            }

            // The history and play-time counters are cleared after any wipe, and screenOnTime is
            // then set to 0.
            resetPlayTime();
            SharedPreUtil.setValue(MyApplication.getInstance(), "screenOnTime", 0L);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 清除历史时间策略并重置 FamilyPlayTime、LastTimePolicy
     */
    public static void resetPlayTime() {
        try {
            // Only the history table is cleared here; the other tables are cleared by
            // clearDatabase and updateUserInfo.
            HistoryTimePolicyEntityCtr.deleteAll();
            // The value is the current time in milliseconds, a colon, then 0, e.g. "<now>:0". This
            // records when the reset happened and sets the number after the colon to zero.
            SharedPreUtil.setValue(
                    MyApplication.getInstance(),
                    "FamilyPlayTime",
                    System.currentTimeMillis() + ":0");
            // An empty string clears the last time policy.
            SharedPreUtil.setValue(MyApplication.getInstance(), "LastTimePolicy", "");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
