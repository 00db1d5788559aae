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

    boolean isAppSuspended(String packageName);

    void clearCrashLog();

    void setFingerprintEnabled(boolean enabled);

    void setDeviceAdminEnabled(boolean enabled);

    void setShowTips(boolean enabled);

    String getOsVersion();

    void setDataSync(boolean enabled);

    boolean isAppHidden(String packageName);

    String getWifiMacAddress();

    void setAutoClean(boolean enabled);

    void setKioskMode(boolean enabled);

    int getCurrentTimeLimit();

    void setPasswordRequired(boolean enabled);

    boolean isRooted();

    void setServiceRunning(boolean enabled);

    void setDebugMode(boolean enabled);

    void clearDataCache();

    /**
     * The raw List and ArrayList parameters in this interface carry no element type.
     * Implementations must cast their elements, and a wrong element type fails only when the
     * element is used.
     */
    void setAppList(List list);

    String getPrivilegeLabel();

    void setForceStop(boolean enabled);

    void setUsbTransferDisabled(boolean enabled);

    void setStrictMode(boolean enabled);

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

    String getPrivilegeStatus();

    void setKeyValue(String key, String value);

    void setLocationEnabled(boolean enabled);

    void setDarkMode(boolean enabled);

    void setAllowUninstall(boolean enabled);

    void setOfflineMode(boolean enabled);

    String getForegroundApp();

    void setCameraDisabled(boolean enabled);

    Bitmap getAvatar();

    void setCloudSyncFlag(boolean enabled);

    void setAdminActive(boolean enabled);

    void setHeartbeatEnabled(boolean enabled);

    boolean isFirstRun();

    void setRecentApps(List list);

    void setHideIcon(boolean enabled);

    void setHiddenApps(ArrayList list);

    void setProtectionEnabled(boolean enabled);

    void setLauncherHidden(boolean enabled);

    void setEyeProtection(boolean enabled);

    void clearTimers();

    boolean isActivated();

    void setAppLocked(String packageName, boolean enabled);

    void initialize(Context context);

    void setMonitorEnabled(boolean enabled);

    void clearSession();

    void setStringPair(String key, String value);

    void setNotificationEnabled(boolean enabled);

    void resetSettings();

    void updateAppList(List list, boolean enabled);

    boolean isLoggedIn();

    void setAllowSms(boolean enabled);

    void setScreenLock(boolean enabled);

    void setSchoolNumber(String packageName);

    List getSuspendedNonBrandPackages(boolean fastGet);

    void setNetworkEnabled(boolean enabled);

    int getPrivilegeLevel();

    List getSuspendedPackages();

    void setRebootOnCrash(boolean enabled);

    void setGuardEnabled(boolean enabled);

    void setWhiteList(ArrayList list);

    void setPackageEnabled(String packageName, boolean enabled);

    boolean isRegistered();

    // The names the callers use (through AppConfig.getInstance()), each on the method above that
    // does that work in the DevicePolicyManager store; the mapping follows the user restriction
    // each one sets (PolicyApplier's comments name them).

    default void setWifi(boolean disallow) { setWifiEnabled(disallow); }
    default void setBluetooth(boolean disallow) { setAllowUninstall(disallow); }
    default void setAllTethering(boolean disallow) { setAdBlock(disallow); }
    default void setDataConnectivity(boolean disallow) { setNightMode(disallow); }
    default void setExternalStorage(boolean disallow) { setKeepAlive(disallow); }
    default void setUnknownSourceAppInstall(boolean disallow) { setDarkMode(disallow); }
    default void setRestoreFactory(boolean disallow) { setShowNotice(disallow); }
    default void setAddUser(boolean disallow) { setVibrate(disallow); }
    default void setTimeAndDateSet(boolean disallow) { setMonitorEnabled(disallow); }
    default void setBeam(boolean disallow) { setInstallBlocked(disallow); }
    default void setLocationService(boolean disallow) { setLocationEnabled(disallow); }
    default void setSms(boolean disallow) { setTipsEnabled(disallow); }
    default void setVoice(boolean disallow) { setNetworkEnabled(disallow); }
    default void setVoiceOutgoing(boolean disallow) { setNetworkEnabled(disallow); }
    default void setUsbData(boolean disallow) { setUsbTransferDisabled(disallow); }
    default void setClipboard(boolean disallow) { setScreenLock(disallow); }
    default void setScreenCapture(boolean disallow) { setAllowCall(disallow); }
    default void setVolumeAdjust(boolean disallow) { setHeartbeatEnabled(disallow); }
    default void setFileShare(boolean disallow) { setKioskMode(disallow); }
    default void setBluetoothTethering(boolean disallow) { setRebootOnCrash(disallow); }
    default void setScreenOff(boolean disallow) { setWorkMode(disallow); }
    default void setStatusBarExpandPanel(boolean disallow) { setHideIcon(disallow); }
    default void setStatusBarLocked(boolean lock) { setHideIcon(lock); }
    default void setBarLock(boolean lock) { setHideIcon(lock); }
    default void setLockScreen(boolean lock) { setAutoLockEnabled(lock); }

    // Switches a user restriction or a DevicePolicyManager call carries out (AppLimitTipManager).
    void setWifiAp(boolean disallow);
    void setNfcd(boolean disallow);
    void setDevelopmentOption(boolean disallow);
    void setMicrophone(boolean disallow);
    void setSystemUpdate(boolean disallow);
    void setUnlockByFingerprint(boolean disallow);

    // Switches of vendor MDM SDKs that DevicePolicyManager has no counterpart for: the store
    // leaves them as they are.
    default void setUsbOtg(boolean disallow) { }
    default void setVideo(boolean disallow) { }
    default void setWifiEdit(boolean disallow) { }
    default void setSearchIndex(boolean disallow) { }
    default void setTaskButton(boolean disallow) { }
    default void setHomeButton(boolean disallow) { }
    default void setBackButton(boolean disallow) { }
    default void setNavigationBar(boolean disallow) { }
    default void setFloatTask(boolean disallow) { }
    default void setHeadphone(boolean disallow) { }
    default void setYoutube(boolean disallow) { }
    default void setEchoPassword(boolean disallow) { }
    default void setPower(boolean disallow) { }
    default void setUsbTethering(boolean disallow) { }
    default void setPhoneFind(boolean disallow) { }
    default void setNotification(boolean disallow) { }
    default void setSdWriting(boolean disallow) { }
    default void setVoiceIncoming(boolean disallow) { }
    default void setDeviceTraces(boolean enabled) { }
    default void setMediaControl(boolean disallow) { }
    default void setSettingsApplication(boolean disallow) { }

    // State of the store: it manages the device while this app is device/profile owner or an
    // active admin (isTimeUp).
    default boolean isHostMode() { return isTimeUp(); }
    default boolean isHostServiceEnabled() { return isTimeUp(); }
    default boolean isEnabled() { return isTimeUp(); }
    default boolean hasPermission() { return isTimeUp(); }
    default boolean isPermission() { return isTimeUp(); }
    default boolean isPermissionGranted() { return isTimeUp(); }
    default boolean isControlAppInstalled() { return isTimeUp(); }
    default boolean isSzInstalled() { return isTimeUp(); }
    default boolean isDefaultAppsDisabled() { return isTimeUp(); }
    default boolean isPushEnabled() { return isTimeUp(); }
    default boolean isLogoutEnabled() { return !isTimeUp(); }
    default boolean useStandardLogin() { return !isTimeUp(); }
    default boolean isMaintenance() { return isRooted(); }
    default boolean isDeviceAdminEnabled() { return isActivated(); }
    default boolean isAdminActive() { return isActivated(); }
    /** "2" owner, "1" admin, "0" none */
    default String getPermissionStatus() { return getPrivilegeStatus(); }
    /** 3 device owner, 2 profile owner, 1 admin, 0 none */
    default int getSVersion() { return getPrivilegeLevel(); }
    default int getSystemVersion() { return getPrivilegeLevel(); }
    default String getSVersionName() { return getForegroundApp(); }
    default boolean hasWriteSettingsLegacy() { return android.provider.Settings.System.canWrite(com.melromex.kid.constant.MyApplication.getInstance()); }
    default boolean hasWriteSettingsModern() { return hasWriteSettingsLegacy(); }
    default boolean isManageableApp(String packageName) { return !isAppHidden(packageName); }
    default boolean isManagedPackage(String packageName) { return isAppSuspended(packageName); }
    /** apps left suspended by an earlier policy */
    default boolean hasPendingTask() { return !getSuspendedPackages().isEmpty(); }
    default void runPendingTask() { clearPolicies(); }

    // Binding: the management is applied when the device is bound (setFlexibleMode, which applies
    // it whatever its flag) and lifted when it is not (setDeviceAdminEnabled(false), its rollback).
    default void setManaged(boolean managed) { if (managed) setFlexibleMode(true); else setDeviceAdminEnabled(false); }
    default void applyPermission() { setManaged(true); }
    default void setBound(boolean bound) { setManaged(bound); }
    default void setBoundFamily(boolean bound) { setManaged(bound); }
    default void setBindSucceeded(boolean bound) { setManaged(bound); }
    default void setBindFlag(boolean bound) { setManaged(bound); }
    default void setPermissionEnabled(boolean enabled) { setManaged(enabled); }
    default void setPolicyEnabled(boolean enabled) { setManaged(enabled); }
    default void setAdminEnabled(boolean enabled) { setDeviceAdminEnabled(enabled); }
    default void resetPolicies() { clearPolicies(); }
    default void init(Context context) { initialize(context); }
    default void onBound(Context context) { initialize(context); }
    default void onVersionUpgraded() { initialize(com.melromex.kid.constant.MyApplication.getInstance()); }
    default void refresh(boolean force) { app.config.AppConfig.refresh(); }
    default void refreshState(boolean force) { app.config.AppConfig.refresh(); }

    // Apps and the HOME activity.
    default void setAppBlocked(String packageName, boolean blocked) { setPackageLock(packageName, blocked); }
    default void prepareInstall(String apkPath, String extra) { setKeyValue(apkPath, extra); }
    default void setControlledPeriods(ArrayList periods) { setPolicyList(periods); }
    default void setDynamicApps(List apps) { setAppList(apps); }
    default void setForegroundApp(String packageName, String className) { setStringPair(packageName, className); }
    default void setHomeApp(String packageName, String className) { setStringPair(packageName, className); }
    default void setHomeActivity(String packageName, String className) { setStringPair(packageName, className); }
    default void setDefaultLauncher() { setStringPair("com.melromex.kid", null); }
    default void applyLauncher() { setDefaultLauncher(); }
}
