/*
 * Declares the device-management store that the rest of the app calls. It has two layers: abstract
 * primitives that each implementation must supply, and default methods that forward to those
 * primitives under the names callers use. Several defaults share one primitive, so changing a
 * primitive changes every alias routed to it; for example, all three status-bar names end in
 * setStatusBarDisabled. State queries are derived from isTimeUp, isRooted, isActivated and the
 * privilege getters, and binding goes through applyDevicePolicies and rollbackDevicePolicies. A
 * group of switches have empty defaults and do nothing unless an implementation overrides them.
 */
package app.rom;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public interface SettingsStore {

    /**
     * The abstract primitives start here. Each implementation decides what they do, and the
     * default methods further down act only through them.
     */
    void setSoundEnabled(boolean enabled);

    void setStatusBarHidden(boolean enabled);

    void clearPolicies();

    void setVoiceEnabled(boolean enabled);

    void setConfigMobileNetworksBlocked(boolean blocked);

    void clearServiceState();

    void setBootStartEnabled(boolean enabled);

    void setTrafficLimit(boolean enabled);

    void setNickname(String nickname);

    /**
     * isManagedPackage returns this result unchanged.
     */
    boolean isAppSuspended(String packageName);

    void wipeDataAndExternalStorage();

    void setFingerprintEnabled(boolean enabled);

    /**
     * setManaged(false) calls this with false, and setAdminEnabled passes its own argument, so
     * this method receives both true and false.
     */
    void rollbackDevicePolicies(boolean enabled);

    void setShowTips(boolean enabled);

    String getOsVersion();

    void setDataSync(boolean enabled);

    /**
     * isManageableApp returns the negation of this, so a hidden package counts as not manageable.
     */
    boolean isAppHidden(String packageName);

    String getWifiMacAddress();

    void setLocationEnabled(boolean enabled);

    void setShareIntoProfileBlocked(boolean blocked);

    int getCurrentTimeLimit();

    void setPasswordRequired(boolean enabled);

    /**
     * isMaintenance also returns this value, so a rooted device is reported as being in
     * maintenance.
     */
    boolean isRooted();

    void setServiceRunning(boolean enabled);

    void setDebugMode(boolean enabled);

    void setLocationModeHighAccuracy();

    /**
     * setDynamicApps passes its list through to this method untouched.
     */
    void unsuspendAppsAsync(List list);

    String getPrivilegeLabel();

    void setForceStop(boolean enabled);

    void setUsbTransferDisabled(boolean enabled);

    void setStrictMode(boolean enabled);

    void clearResetPasswordToken();

    void setBlockList(ArrayList list);

    void setAddUserBlocked(boolean blocked);

    void setAutoLockEnabled(boolean enabled);

    void setMountPhysicalMediaBlocked(boolean blocked);

    void setAllowedApps(ArrayList list);

    void setSmsBlocked(boolean blocked);

    /**
     * setManaged(true) always calls this with true, so the flag it receives on that path is never
     * false.
     */
    void applyDevicePolicies(boolean enabled);

    void setOutgoingBeamBlocked(boolean blocked);

    void setToken(String token);

    void setConfigTetheringBlocked(boolean blocked);

    void clearTempFiles();

    void setConfigScreenTimeoutBlocked(boolean blocked);

    void setSilentMode(boolean enabled);

    /**
     * Ten state queries, from isHostMode to isPushEnabled, return this value, and isLogoutEnabled
     * and useStandardLogin return its negation. That makes twelve answers driven by this one
     * method.
     */
    boolean isTimeUp();

    List getInstalledApps();

    void setAutoLogin(boolean enabled);

    void setAccessibilityEnabled(boolean enabled);

    void setPushEnabled(boolean enabled);

    void rebootDevice();

    /**
     * setAppBlocked reaches this with the same package and flag.
     */
    void setPackageLock(String packageName, boolean enabled);

    /**
     * setControlledPeriods hands its period list to this method.
     */
    void setPolicyList(ArrayList list);

    void setScreenCaptureDisabled(boolean disabled);

    void wipeData();

    void setFactoryResetBlocked(boolean blocked);

    void setConfigWifiBlocked(boolean blocked);

    ArrayList getBlockedApps();

    void setUsageStats(boolean enabled);

    /**
     * getPermissionStatus returns this string without change.
     */
    String getPrivilegeStatus();

    void installApk(String apkPath, String extra);

    void setConfigLocationBlocked(boolean blocked);

    void setInstallUnknownSourcesBlocked(boolean blocked);

    void setBluetoothBlocked(boolean blocked);

    void setOfflineMode(boolean enabled);

    String getForegroundApp();

    void setCameraDisabled(boolean enabled);

    Bitmap getAvatar();

    void setCloudSyncFlag(boolean enabled);

    void setAdminActive(boolean enabled);

    void setVolumeAdjustBlocked(boolean blocked);

    boolean isFirstRun();

    void setRecentApps(List list);

    void setStatusBarDisabled(boolean disabled);

    void setHiddenApps(ArrayList list);

    void setProtectionEnabled(boolean enabled);

    void setLauncherHidden(boolean enabled);

    void setEyeProtection(boolean enabled);

    void clearTimers();

    /**
     * isDeviceAdminEnabled and isAdminActive both return this value.
     */
    boolean isActivated();

    void setAppLocked(String packageName, boolean enabled);

    void initialize(Context context);

    /**
     * setTimeAndDateSet maps onto this: disallowing manual date and time setting becomes requiring
     * automatic time, with the same boolean.
     */
    void setAutoTimeRequired(boolean required);

    void clearSession();

    /**
     * Every home and launcher alias at the end of the interface ends here; setDefaultLauncher
     * passes a null className.
     */
    void setDefaultLauncherAsync(String packageName, String className);

    void setNotificationEnabled(boolean enabled);

    void resetSettings();

    void hideSystemAndDisallowedAppsAsync(List list, boolean enabled);

    boolean releaseAllApps();

    void setAllowSms(boolean enabled);

    void setCrossProfileCopyPasteBlocked(boolean blocked);

    void clearAppData(String packageName);

    List getSuspendedNonBrandPackages(boolean fastGet);

    /**
     * Both setVoice and setVoiceOutgoing forward here, so the two cannot hold different states.
     */
    void setOutgoingCallsBlocked(boolean blocked);

    /**
     * Both getSVersion and getSystemVersion return this value.
     */
    int getPrivilegeLevel();

    /**
     * hasPendingTask calls isEmpty on the result, so this must return a list, never null.
     */
    List getSuspendedPackages();

    void setBluetoothSharingBlocked(boolean blocked);

    void setGuardEnabled(boolean enabled);

    void setWhiteList(ArrayList list);

    void uninstallPackage(String packageName, boolean enabled);

    boolean releaseLauncherApps();

    // The names the callers use (through AppConfig.getInstance()), each on the method above that
    // does that work in the DevicePolicyManager store; the mapping follows the user restriction
    // each one sets (PolicyApplier's comments name them).

    default void setWifi(boolean disallow) { setConfigWifiBlocked(disallow); }
    /**
     * Each alias in this group passes its argument unchanged, so true always applies the
     * restriction and false lifts it.
     */
    default void setBluetooth(boolean disallow) { setBluetoothBlocked(disallow); }
    default void setAllTethering(boolean disallow) { setConfigTetheringBlocked(disallow); }
    default void setDataConnectivity(boolean disallow) { setConfigMobileNetworksBlocked(disallow); }
    default void setExternalStorage(boolean disallow) { setMountPhysicalMediaBlocked(disallow); }
    default void setUnknownSourceAppInstall(boolean disallow) { setInstallUnknownSourcesBlocked(disallow); }
    default void setRestoreFactory(boolean disallow) { setFactoryResetBlocked(disallow); }
    default void setAddUser(boolean disallow) { setAddUserBlocked(disallow); }
    /**
     * The target is setAutoTimeRequired, so true makes automatic time required rather than
     * blocking a setting.
     */
    default void setTimeAndDateSet(boolean disallow) { setAutoTimeRequired(disallow); }
    default void setBeam(boolean disallow) { setOutgoingBeamBlocked(disallow); }
    default void setLocationService(boolean disallow) { setConfigLocationBlocked(disallow); }
    default void setSms(boolean disallow) { setSmsBlocked(disallow); }
    default void setVoice(boolean disallow) { setOutgoingCallsBlocked(disallow); }
    /**
     * This has the same target as setVoice, so whichever of the two is called last decides the
     * state.
     */
    default void setVoiceOutgoing(boolean disallow) { setOutgoingCallsBlocked(disallow); }
    default void setUsbData(boolean disallow) { setUsbTransferDisabled(disallow); }
    default void setClipboard(boolean disallow) { setCrossProfileCopyPasteBlocked(disallow); }
    default void setScreenCapture(boolean disallow) { setScreenCaptureDisabled(disallow); }
    default void setVolumeAdjust(boolean disallow) { setVolumeAdjustBlocked(disallow); }
    default void setFileShare(boolean disallow) { setShareIntoProfileBlocked(disallow); }
    default void setBluetoothTethering(boolean disallow) { setBluetoothSharingBlocked(disallow); }
    default void setScreenOff(boolean disallow) { setConfigScreenTimeoutBlocked(disallow); }
    /**
     * setStatusBarExpandPanel, setStatusBarLocked and setBarLock all land in setStatusBarDisabled;
     * the last call wins.
     */
    default void setStatusBarExpandPanel(boolean disallow) { setStatusBarDisabled(disallow); }
    default void setStatusBarLocked(boolean lock) { setStatusBarDisabled(lock); }
    default void setBarLock(boolean lock) { setStatusBarDisabled(lock); }
    /**
     * Passes lock straight to setAutoLockEnabled with no inversion.
     */
    default void setLockScreen(boolean lock) { setAutoLockEnabled(lock); }

    // Switches a user restriction or a DevicePolicyManager call carries out (AppLimitTipManager).
    void setWifiAp(boolean disallow);
    /**
     * Unlike the switches with empty defaults below, setWifiAp and these five are abstract, so
     * every implementation has to handle all six.
     */
    void setNfcd(boolean disallow);
    void setDevelopmentOption(boolean disallow);
    void setMicrophone(boolean disallow);
    void setSystemUpdate(boolean disallow);
    void setUnlockByFingerprint(boolean disallow);

    // Switches of vendor MDM SDKs that DevicePolicyManager has no counterpart for: the store
    // leaves them as they are.
    default void setUsbOtg(boolean disallow) { }
    /**
     * These bodies are empty: a call has no effect and raises nothing unless an implementation
     * overrides it.
     */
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
    /**
     * This one takes enabled rather than disallow, but it is just as empty.
     */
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
    /**
     * This is inverted: it is true only while isTimeUp is false, and useStandardLogin follows the
     * same rule.
     */
    default boolean isLogoutEnabled() { return !isTimeUp(); }
    default boolean useStandardLogin() { return !isTimeUp(); }
    /**
     * This comes from isRooted, not from isTimeUp.
     */
    default boolean isMaintenance() { return isRooted(); }
    default boolean isDeviceAdminEnabled() { return isActivated(); }
    default boolean isAdminActive() { return isActivated(); }
    /** "2" owner, "1" admin, "0" none */
    default String getPermissionStatus() { return getPrivilegeStatus(); }
    /** 3 device owner, 2 profile owner, 1 admin, 0 none */
    default int getSVersion() { return getPrivilegeLevel(); }
    /**
     * Returns the same value as getSVersion.
     */
    default int getSystemVersion() { return getPrivilegeLevel(); }
    /**
     * Although it sits among the version getters, this returns getForegroundApp's string.
     */
    default String getSVersionName() { return getForegroundApp(); }
    /**
     * Settings.System.canWrite, available from API level 23, reports whether this app may modify
     * system settings. The application object is used as the Context.
     */
    default boolean hasWriteSettingsLegacy() { return android.provider.Settings.System.canWrite(com.melromex.kid.constant.MyApplication.getInstance()); }
    /**
     * Gives the same answer as hasWriteSettingsLegacy.
     */
    default boolean hasWriteSettingsModern() { return hasWriteSettingsLegacy(); }
    /**
     * This is the negation of isAppHidden, so any package that is not hidden counts as manageable.
     */
    default boolean isManageableApp(String packageName) { return !isAppHidden(packageName); }
    default boolean isManagedPackage(String packageName) { return isAppSuspended(packageName); }
    /** apps left suspended by an earlier policy */
    default boolean hasPendingTask() { return !getSuspendedPackages().isEmpty(); }
    /**
     * Calls clearPolicies, the same primitive that resetPolicies uses.
     */
    default void runPendingTask() { clearPolicies(); }

    // Binding: the management is applied when the device is bound (applyDevicePolicies, which applies
    // it whatever its flag) and lifted when it is not (rollbackDevicePolicies(false), its rollback).
    default void setManaged(boolean managed) { if (managed) applyDevicePolicies(true); else rollbackDevicePolicies(false); }
    /**
     * Every binding alias below except setAdminEnabled goes through setManaged, so true applies
     * the policies and false rolls them back.
     */
    default void applyPermission() { setManaged(true); }
    default void setBound(boolean bound) { setManaged(bound); }
    default void setBoundFamily(boolean bound) { setManaged(bound); }
    default void setBindSucceeded(boolean bound) { setManaged(bound); }
    default void setBindFlag(boolean bound) { setManaged(bound); }
    default void setPermissionEnabled(boolean enabled) { setManaged(enabled); }
    default void setPolicyEnabled(boolean enabled) { setManaged(enabled); }
    /**
     * Unlike setManaged, this passes its argument straight to rollbackDevicePolicies. Both true
     * and false take the rollback path, and applyDevicePolicies is never called.
     */
    default void setAdminEnabled(boolean enabled) { rollbackDevicePolicies(enabled); }
    default void resetPolicies() { clearPolicies(); }
    /**
     * init and onBound both call initialize with the caller's context; onVersionUpgraded uses the
     * application instance instead.
     */
    default void init(Context context) { initialize(context); }
    default void onBound(Context context) { initialize(context); }
    default void onVersionUpgraded() { initialize(com.melromex.kid.constant.MyApplication.getInstance()); }
    /**
     * force is ignored: refresh and refreshState both only call AppConfig.refresh.
     */
    default void refresh(boolean force) { app.config.AppConfig.refresh(); }
    default void refreshState(boolean force) { app.config.AppConfig.refresh(); }

    // Apps and the HOME activity.
    default void setAppBlocked(String packageName, boolean blocked) { setPackageLock(packageName, blocked); }
    /**
     * Passes both arguments unchanged to installApk.
     */
    default void prepareInstall(String apkPath, String extra) { installApk(apkPath, extra); }
    default void setControlledPeriods(ArrayList periods) { setPolicyList(periods); }
    /**
     * Hands the list to unsuspendAppsAsync as it is.
     */
    default void setDynamicApps(List apps) { unsuspendAppsAsync(apps); }
    /**
     * setForegroundApp, setHomeApp and setHomeActivity each forward the same two arguments to
     * setDefaultLauncherAsync, so they behave identically.
     */
    default void setForegroundApp(String packageName, String className) { setDefaultLauncherAsync(packageName, className); }
    default void setHomeApp(String packageName, String className) { setDefaultLauncherAsync(packageName, className); }
    default void setHomeActivity(String packageName, String className) { setDefaultLauncherAsync(packageName, className); }
    /**
     * Fixes the package to a constant and passes null as className; applyLauncher does nothing
     * except call this method.
     */
    default void setDefaultLauncher() { setDefaultLauncherAsync("com.melromex.kid", null); }
    default void applyLauncher() { setDefaultLauncher(); }
}
