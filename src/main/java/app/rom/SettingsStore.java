package app.rom;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for per-device settings. Every method is abstract, so each implementation decides how
 * values are stored.
 */
public interface SettingsStore {

    void setSoundEnabled(boolean enabled);

    void setStatusBarHidden(boolean enabled);

    void clearPolicies();

    void setVoiceEnabled(boolean enabled);

    void setNightMode(boolean enabled);

    void clearServiceState();

    void setBootStartEnabled(boolean enabled);

    void setTrafficLimit(boolean enabled);

    void setNickname(String nickname);

    boolean containsPackage(String packageName);

    void clearCrashLog();

    void setFingerprintEnabled(boolean enabled);

    void setDeviceAdminEnabled(boolean enabled);

    void setShowTips(boolean enabled);

    String getToken();

    void setDataSync(boolean enabled);

    boolean isBlockedApp(String packageName);

    String getPhoneNumber();

    void setAutoClean(boolean enabled);

    void setKioskMode(boolean enabled);

    int getCurrentTimeLimit();

    void setPasswordRequired(boolean enabled);

    boolean isSchoolMode();

    void setServiceRunning(boolean enabled);

    void setDebugMode(boolean enabled);

    void clearDataCache();

    /**
     * The raw List and ArrayList parameters in this interface carry no element type.
     * Implementations must cast their elements, and a wrong element type fails only when the
     * element is used.
     */
    void setAppList(List list);

    String getUserId();

    void setForceStop(boolean enabled);

    void setTimeLimitEnabled(boolean enabled);

    void setWebFilter(boolean enabled);

    void clearAll();

    void setBlockList(ArrayList list);

    void setVibrate(boolean enabled);

    void setAutoLockEnabled(boolean enabled);

    void setKeepAlive(boolean enabled);

    void setAllowedApps(ArrayList list);

    void setTipsEnabled(boolean enabled);

    void setFlexibleMode(boolean enabled);

    void setInstallBlocked(boolean enabled);

    void setToken(String token);

    void setAdBlock(boolean enabled);

    void clearTempFiles();

    void setWorkMode(boolean enabled);

    void setSilentMode(boolean enabled);

    boolean isTimeUp();

    List getInstalledApps();

    void setAutoLogin(boolean enabled);

    void setAccessibilityEnabled(boolean enabled);

    void setPushEnabled(boolean enabled);

    void resetFlags();

    void setPackageLock(String packageName, boolean enabled);

    void setPolicyList(ArrayList list);

    void setAllowCall(boolean enabled);

    void resetDefaults();

    void setShowNotice(boolean enabled);

    void setWifiEnabled(boolean enabled);

    ArrayList getBlockedApps();

    void setUsageStats(boolean enabled);

    String getDeviceId();

    void setKeyValue(String key, String value);

    void setLocationEnabled(boolean enabled);

    void setDarkMode(boolean enabled);

    void setAllowUninstall(boolean enabled);

    void setOfflineMode(boolean enabled);

    String getAppVersion();

    void setCameraDisabled(boolean enabled);

    Bitmap getAvatar();

    void setCloudSync(boolean enabled);

    void setAdminActive(boolean enabled);

    void setHeartbeatEnabled(boolean enabled);

    boolean isFirstRun();

    void setRecentApps(List list);

    void setHideIcon(boolean enabled);

    void setHiddenApps(ArrayList list);

    void setProtectionEnabled(boolean enabled);

    void setLauncherHidden(boolean enabled);

    void setAutoLaunch(boolean enabled);

    void clearTimers();

    boolean isActivated();

    void setAppLocked(String packageName, boolean enabled);

    void initialize(Context context);

    void setMonitorEnabled(boolean enabled);

    void clearSession();

    void setStringPair(String key, String value);

    void setNotificationEnabled(boolean enabled);

    void refresh();

    void updateAppList(List list, boolean enabled);

    boolean isLoggedIn();

    void setAllowSms(boolean enabled);

    void setScreenLock(boolean enabled);

    void setAppVersion(String appVersion);

    List getAppUsage(boolean enabled);

    void setNetworkEnabled(boolean enabled);

    int getVersionCode();

    List getBlockedPackages();

    void setRebootOnCrash(boolean enabled);

    void setGuardEnabled(boolean enabled);

    void setLimitedApps(ArrayList list);

    void setPackageEnabled(String packageName, boolean enabled);

    boolean isRegistered();
}
