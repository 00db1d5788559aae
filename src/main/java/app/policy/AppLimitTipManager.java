/*
 * Wraps DevicePolicyManager so one shared instance applies and lifts device controls for this
 * app's admin component: user restrictions, app suspension and hiding, lock task, the persistent
 * home activity, input method and accessibility allow-lists, wipes and reboots. Most policy
 * methods first call isTimeUp, which is true when the app is device owner, profile owner or an
 * active admin, and do nothing when it is false. Errors are logged or printed and swallowed, so
 * callers never see an exception. applyDevicePolicies and rollbackDevicePolicies each run many
 * setters in one pass, one in each direction. The list-based Async methods hand work to the
 * application thread pool. The worker builds a filtered, de-duplicated package list from
 * AppListHelper's brand lists and the caller's list, then calls setPackagesSuspended in batches of
 * 30 with a one-second pause. removeAdminPrivileges drops admin rights only after releaseAllApps
 * finds nothing left to release.
 */
package app.policy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.SystemUpdatePolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;

import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.logicManagementUtils.AppListHelper;
import com.melromex.kid.client.logicManagementUtils.PolicyApplier;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.service.MyAccessibilityService;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import app.config2.SettingsNavigator;
import com.melromex.kid.utils.LogUtils;
import app.device.PackageUtil;
import app.device.PermissionUtil;
import app.device.PhoneUtils2;
import app.device.SystemProps;
import app.rom.DeviceBrandUtil;
import app.rom.SettingsStore;

/**
 * 通过 DevicePolicyManager 执行设备管控：用户限制、应用挂起与隐藏、默认桌面等。
 */
public class AppLimitTipManager implements SettingsStore {


    /**
     * Created on the first getInstance call and reused afterwards; every caller shares the same
     * manager and admin component.
     */
    public static AppLimitTipManager instance;
    /**
     * Tag used by the list-processing and kill/suspend methods when they log package lists and
     * progress.
     */
    public final String logTag = "NotSpportMobileUtils";

    /**
     * Holds the list last passed to setAppList2, which clears it and then copies the new entries
     * in.
     */
    public List appList = new ArrayList<String>();
    public List pendingList = new ArrayList<String>();

    /**
     * Fetched once in the constructor from the application object; every policy call in this class
     * goes through it together with adminComponent.
     */
    public DevicePolicyManager devicePolicyManager ;
    public ComponentName adminComponent ;

    /**
     * Returns the shared instance, creating it on first use. If the constructor throws, the error
     * is logged and null is returned, so callers can receive null.
     */
    public static AppLimitTipManager getInstance() {
        try {
            if (instance == null) {
                instance = new AppLimitTipManager();
            }
            return instance;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Needs MyApplication's instance to exist already, because the policy service is looked up
     * through it. adminComponent comes from the receiver and identifies this app's admin in every
     * later policy call.
     */
    public AppLimitTipManager() {
        devicePolicyManager = (DevicePolicyManager) MyApplication.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = MyDeviceAdminReceiver.getAdminComponentName();
    }

    @Override
    public void setAccessibilityEnabled(boolean enabled) {

    }

    @Override
    public void setAutoLockEnabled(boolean enabled) {

    }

    @Override
    public void clearResetPasswordToken() {
        try{
            // The reset-password token API exists from API 26 (O), so older releases skip the call
            // entirely.
            if(this.isTimeUp()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    devicePolicyManager.clearResetPasswordToken(adminComponent);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setBootStartEnabled(boolean enabled) {

    }

    @Override
    public void setCameraDisabled(boolean enabled) {
        try{
            if(this.isTimeUp()){
                // The parameter is passed straight through as the disabled flag, so true turns the
                // camera off.
                devicePolicyManager.setCameraDisabled(adminComponent,enabled);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void wipeDataAndExternalStorage() {
        try{
            if(this.isTimeUp()){
                // Erases the device together with external storage. wipeData, by contrast, passes
                // no flags and clears user data only.
                devicePolicyManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    @Override
    public void rollbackDevicePolicies(boolean enabled) {
        try{
            if(this.isTimeUp()){
                // Rollback: location config, app control and network reset restrictions are
                // cleared first. The restrictions below are then reversed by passing enabled to the same
                // setters used to apply them.
                setConfigLocationBlocked(false);
                // The app's own uninstall block follows enabled here, so a rollback called with
                // false lets the app be uninstalled again.
                devicePolicyManager.setUninstallBlocked(adminComponent, "com.melromex.kid", enabled);
                devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_APPS_CONTROL);
                devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_NETWORK_RESET);
                // These restrictions are cleared only on API 28 (P) and later, the same gate
                // applyDevicePolicies uses when it adds them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_SYSTEM_ERROR_DIALOGS);
                    devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_ADD_MANAGED_PROFILE);
                    devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_CONFIG_LOCALE);
                }
                // The private profile restriction is gated on API 35 (VANILLA_ICE_CREAM), matching
                // the add in applyDevicePolicies.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_ADD_PRIVATE_PROFILE);
                }
                //账号管理
                devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_MODIFY_ACCOUNTS);

                // The user switch restriction is cleared only when the app is device owner.
                if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                    devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_USER_SWITCH);
                }

                //策略回滚
                setTrafficLimit(enabled);
                // Each of these setters gets the same enabled value that applyDevicePolicies
                // passes to it, so calling rollback with false lifts what apply added with true.
                setSafeBootRestricted(enabled);
                setAutoLogin(enabled);
                setFactoryResetBlocked(enabled);
                setLockLevel(2);
                setAddUserBlocked(enabled);
                setAutoTimeRequired(enabled);
                setCloudSyncFlag(enabled);
                PolicyApplier.resetPolicies();
                // Removes the persistent home activity that setDefaultLauncher installed, except
                // on custom pads, where clearDesktopPreference leaves it in place.
                clearDesktopPreference(true);

                // An empty array empties the lock task allow-list, which applyDevicePolicies had
                // set to this app alone.
                devicePolicyManager.setLockTaskPackages(adminComponent,new String[0]);

                // Every installed package, hidden ones included, is unhidden and unsuspended on
                // the thread pool. Passing true keeps the saved study app in the release list as
                // well.
                unsuspendAndRestoreAsync(this.getInstalledApps(),true);
                // null lifts the accessibility allow-list, so any installed service may be enabled
                // again.
                devicePolicyManager.setPermittedAccessibilityServices(adminComponent, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    devicePolicyManager.setAutoTimeZoneEnabled(adminComponent,enabled);
                }

            }

            // Runs even when isTimeUp is false. null permits every input method again, undoing the
            // single-method list that applyDevicePolicies may have set.
            devicePolicyManager.setPermittedInputMethods(adminComponent, null);

            // Custom-pad and study modes undo the credential restriction and the keyguard disable
            // that applyDevicePolicies adds in the same modes.
            if(Config.isCustomPad || Config.isStudyOrCustom){
                setUserRestriction(UserManager.DISALLOW_CONFIG_CREDENTIALS,false);
                devicePolicyManager.setKeyguardDisabled(adminComponent,false);
            }

        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setDebugMode(boolean enabled) {

    }

    @Override
    public void clearAppData(String packageName) {
        try{
            if(this.isTimeUp()){
                // clearApplicationUserData exists from API 28. Its completion callback is
                // delivered on the main executor and does nothing with the result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    devicePolicyManager.clearApplicationUserData(adminComponent, packageName, MyApplication.getInstance().getMainExecutor(), (pkg, succeeded) -> {});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAppHidden(String packageName) {
        try {
            // Returns false both when the app is visible and when privileges are missing or the
            // query throws, so callers cannot tell these cases apart.
            if (this.isTimeUp()) {
                return devicePolicyManager.isApplicationHidden(adminComponent, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public void rebootDevice() {
        try{
            // Not gated on isTimeUp. The platform accepts reboot only from a device owner and
            // throws otherwise; that exception is logged here.
            devicePolicyManager.reboot(adminComponent);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {

    }

    @Override
    public void setConfigLocationBlocked(boolean blocked) {
        try {
            if(this.isTimeUp()){
                // Applied only on API 28 and later; on lower releases location settings are left
                // untouched in both directions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if(blocked){
                        devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_LOCATION);
                    }else{
                        devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_LOCATION);
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setVoiceEnabled(boolean enabled) {

    }

    @Override
    public String getPrivilegeLabel() {
        try {
            // The labels follow the same strongest-first order as getPrivilegeLevel.
            if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                return "设备拥有者权限";
            }else if(devicePolicyManager.isProfileOwnerApp("com.melromex.kid")){
                return "文件拥有者权限";
            }else if(devicePolicyManager.isAdminActive(adminComponent)){
                return "设备管理器权限";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when one of the checks throws, so an error reads the same as having no
        // privileges.
        return "无设备权限";
    }

    @Override
    public void setConfigWifiBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_WIFI);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_WIFI);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public boolean isAppSuspended(String packageName) {
        try {
            if (this.isTimeUp()) {
                return devicePolicyManager.isPackageSuspended(adminComponent, packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getOsVersion() {
        String vn = null;
        // When DeviceBrandUtil.isOppo() is true, the ROM version from SystemProps is reported in
        // place of the Android release string.
        if(DeviceBrandUtil.isOppo()){
            vn = SystemProps.getRomVersion();
        }else {
            vn = android.os.Build.VERSION.RELEASE;
        }
        return vn;
    }

    @Override
    public void setCrossProfileCopyPasteBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setPushEnabled(boolean enabled) {

    }

    @Override
    public int getPrivilegeLevel() {
        try {
            // Checks run strongest first, so a device owner returns 3 even if it is also an active
            // admin. 0 means no privileges or a failed check.
            if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                return 3;
            }else if(devicePolicyManager.isProfileOwnerApp("com.melromex.kid")){
                return 2;
            }else if(devicePolicyManager.isAdminActive(adminComponent)){
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setDataSync(boolean enabled) {

    }

    @Override
    public boolean releaseAllApps() {
        // Starts true and turns false once any package is found suspended or hidden. A true return
        // therefore means this scan released nothing.
        boolean isFirst = true;
        try {
            LogUtils.e("XXXXXXXXXXXXXXXXXX", "开始执行");
            // MATCH_UNINSTALLED_PACKAGES also returns packages that appear uninstalled for this
            // user. Hidden apps are among them, and a plain query would skip them.
            @SuppressLint({"NewApi", "LocalSuppress"}) List<ApplicationInfo> launchers = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < launchers.size(); i++) {
                ApplicationInfo info = launchers.get(i);
                String pkgName = info.packageName;
                // A per-package try keeps one failing query from stopping the scan of the
                // remaining packages.
                try {
                    boolean supended = devicePolicyManager.isPackageSuspended(adminComponent, pkgName);
                    if(supended) {
                        nameList.add(pkgName);
                        if (isFirst) isFirst = false;
                    }
                    boolean isHidden = devicePolicyManager.isApplicationHidden(adminComponent,pkgName);
                    if(isHidden){
                        // Hidden apps are unhidden immediately, one at a time. Suspended ones are
                        // only collected here and then released together below.
                        setAppHidden(pkgName,false);
                        if (isFirst) isFirst = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // When installed on the matching brand, these packages join the release list even if
            // they are not suspended. They do not change the return value.
            if(DeviceBrandUtil.isOppo() && PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.coloros.phonemanager")){
                nameList.add("com.coloros.phonemanager");
            }

            if(DeviceBrandUtil.isVivo() && PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.iqoo.secure")){
                nameList.add("com.iqoo.secure");
            }

            // Removes duplicates while keeping first-seen order; for example [a, b, a] becomes [a,
            // b].
            List<String> sureList = new ArrayList<>();
            for (String name: nameList){
                if(!sureList.contains(name)){
                    sureList.add(name);
                }
            }

            if(sureList.size()>0){
                // A single call unsuspends the whole list, without the 30-item batching and pauses
                // used by the list workers.
                devicePolicyManager.setPackagesSuspended(adminComponent,sureList.toArray(new String[sureList.size()]),false);
            }

            LogUtils.e("XXXXXXXXXXXXXXXXXX", "执行结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also true if the installed-app query throws before any package is checked, and
        // removeAdminPrivileges then goes ahead.
        return isFirst;
    }

    @Override
    public void applyDevicePolicies(boolean enabled) {

        try{

            if(this.isTimeUp()){
                // initialize sets the short and long support messages and the organization name
                // that the system shows for blocked actions.
                initialize(MyApplication.getInstance());

                // Location configuration stays allowed in this mode; nothing in this method calls
                // setConfigLocationBlocked(true).
                setConfigLocationBlocked(false);
                // The app's own uninstall is blocked as part of this mode. Its rollback
                // (rollbackDevicePolicies(false)) and removeAdminPrivileges lift it.
                devicePolicyManager.setUninstallBlocked(adminComponent, "com.melromex.kid", true);
                // Apps control and network reset are left allowed here, as in rollback, so an
                // earlier add of either restriction is undone.
                devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_APPS_CONTROL);
                devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_NETWORK_RESET);


                // User switch and managed-profile blocking are added only for a device owner on
                // API 28 and later. Rollback, however, clears the managed-profile restriction at
                // any privilege level.
                if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_USER_SWITCH);
                        devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_ADD_MANAGED_PROFILE);
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_SYSTEM_ERROR_DIALOGS);
                    devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_CONFIG_LOCALE);
                }
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_ADD_PRIVATE_PROFILE);
                }

                //安全模式
                setSafeBootRestricted(enabled);
                // These setters, including setSafeBootRestricted just above, all receive enabled,
                // so applyDevicePolicies(false) lifts the same restrictions instead of adding
                // them.
                setAutoLogin(enabled);
                setFactoryResetBlocked(enabled);
                setLockLevel(2);
                setAddUserBlocked(enabled);
                setAutoTimeRequired(enabled);
                setCloudSyncFlag(enabled);

                // Config.isDebug picks the argument: false in debug configuration, true otherwise.
                if( Config.isDebug){
                    setTrafficLimit(false);
                }else {
                    setTrafficLimit(true);
                }

                // Only this app may enter lock task mode while the policy stands; rollback empties
                // the list again.
                devicePolicyManager.setLockTaskPackages(adminComponent,new String[]{"com.melromex.kid"});
                List<String> accessServices = new ArrayList<>();
                accessServices.add("com.melromex.kid");
                // The accessibility allow-list holds only this app's package, so services from
                // other packages cannot be enabled until rollback passes null.
                devicePolicyManager.setPermittedAccessibilityServices(adminComponent,accessServices);

            }

            // On OEM tablets the launcher package checked here is protected from uninstall when
            // present. No method in this class lifts that block.
            if(Config.isOemTablet) {
                if(PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.microsoft.launcher")) {
                    devicePolicyManager.setUninstallBlocked(adminComponent, "com.microsoft.launcher", true);
                }
            }

            // Runs even without isTimeUp on API 30 and later. A refusal from the platform is
            // caught and logged by the outer handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                devicePolicyManager.setAutoTimeZoneEnabled(adminComponent,enabled);
            }

            // When the input method package checked here is installed, it becomes the only
            // permitted input method. Otherwise the permitted list is left as it was.
            if (PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.google.android.inputmethod.pinyin")){
                List<String> inputMethods = new ArrayList<>();
                inputMethods.add("com.google.android.inputmethod.pinyin");
                devicePolicyManager.setPermittedInputMethods(adminComponent, inputMethods);
            }
            if (PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.sohu.inputmethod.sogouoem")){
                // uninstallPackage uninstalls the package, and only as device owner.
                uninstallPackage("com.sohu.inputmethod.sogouoem",false);
            }


            // Custom-pad and study modes also block credential configuration and turn off the
            // keyguard; rollback reverses both in the same modes.
            if(Config.isCustomPad || Config.isStudyOrCustom){
                setUserRestriction(UserManager.DISALLOW_CONFIG_CREDENTIALS,true);
                devicePolicyManager.setKeyguardDisabled(adminComponent,true);
            }

        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setSilentMode(boolean enabled) {

    }

    @Override
    public void clearPolicies() {
        try{
            if(this.isTimeUp()){

                // Both brand lists come back from AppListHelper as comma-separated package
                // strings.
                String specificPackages = AppListHelper.getBrandSpecificPackages();
                String hidePackages = AppListHelper.getBrandDefaultHiddenPackages();

                String[] specificArray = specificPackages.split(",");
                String[] hideArray = hidePackages.split(",");
                // An empty list string splits into a single empty name, which the install check
                // below then filters out.
                if (specificArray.length > 0) {
                    List<String> specificList = new ArrayList<>();
                    for (String packageName : specificArray) {
                        if (PackageUtil.isPackageInstalled(MyApplication.getInstance(),packageName)) {
                            specificList.add(packageName);
                        }
                    }
                    if (specificList.size() > 0) {
                        // Installed brand-specific packages are unsuspended in one call, whatever
                        // their current suspension state.
                        devicePolicyManager.setPackagesSuspended(adminComponent, specificList.toArray(new String[specificList.size()]), false);
                    }
                }

                for (String packageName : hideArray) {
                    // Default-hidden packages are unhidden only when they are currently hidden and
                    // installed; setAppHidden repeats both checks itself.
                    if (isAppHidden(packageName) && PackageUtil.isPackageInstalled(MyApplication.getInstance(), packageName)) {
                        setAppHidden(packageName,false);
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void unsuspendAppsAsync(List list) {
        try{
            if(this.isTimeUp()){
                // The release runs on the thread pool, so this call returns before any package is
                // unsuspended. The caller's list is read later, on that thread.
                MyApplication.getMyApplication().getThreadPoolUtils().submit(()->{unsuspendApps(list);});
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public String getWifiMacAddress() {
        try {
            if(this.isTimeUp()){
                // Returns null without privileges or when the platform call throws.
                return devicePolicyManager.getWifiMacAddress(adminComponent);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
        return null;
    }

    @Override
    public void setAddUserBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_ADD_USER);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_ADD_USER);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {

    }

    @Override
    public void setTrafficLimit(boolean enabled) {

    }

    @Override
    public void clearTimers() {

    }

    @Override
    public void setBlockList(ArrayList arrayList) {

    }

    @Override
    public void setStatusBarDisabled(boolean disabled) {
        try{
            // Study/custom mode forces disabling, but an unbound device always gets false. When
            // both apply, the bind check wins because it runs second.
            if(Config.isStudyOrCustom){
                disabled=true;
            }
            if(!MyApplication.getMyApplication().getBindStatus()){
                disabled=false;
            }
            LogUtils.e("CCCCCCCCCCCCC","setStatusBarExpandPanelDisabled:"+disabled);
            // Only a device owner makes the call; other privilege levels skip it without any
            // error.
            if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                devicePolicyManager.setStatusBarDisabled(adminComponent,disabled);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setInstallUnknownSourcesBlocked(boolean blocked) {

        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    @Override
    public void setStrictMode(boolean enabled) {

    }

    @Override
    public void setWhiteList(ArrayList arrayList) {

    }

    @Override
    public void setConfigMobileNetworksBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setScreenCaptureDisabled(boolean disabled) {
        try{

            if(this.isTimeUp()){
                devicePolicyManager.setScreenCaptureDisabled(adminComponent,disabled);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setAllowSms(boolean enabled) {

    }

    @Override
    public void setNickname(String nickname) {

    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {

    }

    @Override
    public void resetSettings() {

    }

    @Override
    public void setPasswordRequired(boolean b) {

    }

    @Override
    public void setStatusBarHidden(boolean b) {

    }

    @Override
    public boolean isFirstRun() {
        return devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")||devicePolicyManager.isProfileOwnerApp("com.melromex.kid");
    }

    @Override
    public List getInstalledApps() {
        try{

            List<String> list = new ArrayList<>();
            if(this.isTimeUp()){

            }
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Collects the name of every package, including ones hidden for this user; if the
            // query fails, an empty list is returned.
            @SuppressLint({"NewApi", "LocalSuppress"}) List<ApplicationInfo> launcherInfoList = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
            for (int i = 0; i < launcherInfoList.size(); i++) {
                ApplicationInfo info = launcherInfoList.get(i);
                String pkgName = info.packageName;
                list.add(pkgName);
            }
            return list;
        }catch (Exception e){
            LogUtils.e(e);
        }
        return new ArrayList();
    }

    @Override
    public void setAutoTimeRequired(boolean required) {
        try{
            if(this.isTimeUp()){
                // The older auto-time-required flag is set on every version. From API 30,
                // automatic time and time zone are also switched to the same value.
                devicePolicyManager.setAutoTimeRequired(adminComponent,required);
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                 devicePolicyManager.setAutoTimeEnabled(adminComponent,required);
                 devicePolicyManager.setAutoTimeZoneEnabled(adminComponent,required);
             }

            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setUsageStats(boolean enabled) {

    }

    @Override
    public void setServiceRunning(boolean b) {

        try{
            if(!this.isTimeUp()){
                return;
            }
            // Overwrites the enabled-services setting with this app's service alone, so any other
            // accessibility service listed there is dropped. Both writes need secure-settings
            // write access; a refusal is printed and ignored.
            Settings.Secure.putString(MyApplication.getInstance().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.melromex.kid/"+ MyAccessibilityService.class.getName());
            Settings.Secure.putString(MyApplication.getInstance().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, "1");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void clearServiceState() {
        try{
            if(this.isTimeUp()){
                LogUtils.e("ACTION_MAIN","取消桌面");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void uninstallPackage(String packageName, boolean enabled) {

        try {

            // Returns silently unless the app is device owner; PackageUtil performs the uninstall
            // itself.
            if (!devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")) {
                return;
            }
            PackageUtil.uninstallPackage(MyApplication.getInstance(),packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setAllowedApps(ArrayList arrayList) {

    }

    @Override
    public void setOutgoingCallsBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                //关闭拨打电话
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_OUTGOING_CALLS);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_OUTGOING_CALLS);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }



    @Override
    public void clearSession() {

    }

    @Override
    public void setVolumeAdjustBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                //关闭调节音量
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_ADJUST_VOLUME);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_ADJUST_VOLUME);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }



    @Override
    public void setMountPhysicalMediaBlocked(boolean blocked) {

        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_MOUNT_PHYSICAL_MEDIA);
                }

            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    /**
     * 解除挂起与隐藏后，移除设备管理器、配置文件所有者和设备所有者权限
     */
    public void removeAdminPrivileges(boolean isDebug){

        try {
            // Privileges are dropped only when releaseAllApps reports that nothing was still suspended
            // or hidden. If that pass released any app, this call stops there, and a second call
            // is needed to actually remove the admin.
            if(this.releaseAllApps()){
                // This must run before the admin is removed, because setUninstallBlocked needs an
                // active admin and would throw afterwards.
                if(this.isTimeUp()){
                    devicePolicyManager.setUninstallBlocked(adminComponent, "com.melromex.kid", false);
                }

                // Each role is checked and dropped separately, so every privilege the app still
                // holds is released in turn.
                if(devicePolicyManager.isAdminActive(adminComponent)){
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                }

                if(devicePolicyManager.isProfileOwnerApp("com.melromex.kid")){
                    devicePolicyManager.clearProfileOwner(adminComponent);
                }

                if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
                    devicePolicyManager.clearDeviceOwnerApp("com.melromex.kid");
                }

            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    @Override
    public ArrayList getBlockedApps() {
        return null;
    }

    @Override
    public void setBluetoothSharingBlocked(boolean blocked) {

        try{
            if(this.isTimeUp()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(blocked){
                        devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_BLUETOOTH_SHARING);
                    }else{
                        devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_BLUETOOTH_SHARING);
                    }

                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    public void clearDesktopPreference(boolean z) {
        try{
            if(this.isTimeUp()){
                    LogUtils.writeAddLog("XXXXXXXXXX","取消桌面:"+SettingsNavigator.getLauncherActivity().getName());
                    // Custom pads keep the persistent home activity. Elsewhere, all persistent
                    // preferred activities registered for this app's package are cleared.
                    if(!Config.isCustomPad) {
                        LogUtils.e("ACTION_MAIN", "解绑取消桌面");
                        devicePolicyManager.clearPackagePersistentPreferredActivities(adminComponent, "com.melromex.kid");
                    }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }


    @Override
    public String getPrivilegeStatus() {
         // Unlike getPrivilegeLevel, device owner and profile owner both report "2", an active
         // admin "1" and none "0". These checks are not wrapped in a try.
         if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")){
             return "2";
         }else  if(devicePolicyManager.isProfileOwnerApp("com.melromex.kid")){
             return "2";
         }else if(devicePolicyManager.isAdminActive(adminComponent)){
             return "1";
         }else{
             return "0";
         }
    }

    @Override
    public void installApk(String apkPath, String extra) {
        try {

            // Only a device owner proceeds to the install; PackageUtil performs the installation
            // from apkPath.
            if (!devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")) {
                return;
            }
            PackageUtil.installApk(apkPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setProtectionEnabled(boolean enabled) {

    }

    @Override
    public void setForceStop(boolean enabled) {

    }

    /**
     * 结束后台进程，并在应用未挂起时设置挂起状态
     */
    public void killApplicationProcess(String packageName, boolean suspended) {

        if(this.isTimeUp()){
            try {
                // The launcher package named here is excluded from both the process kill and the
                // suspend step.
                if(!"com.meizu.flyme.launcher".equals(packageName)){
                    try {
                        LogUtils.e(logTag,"killBackgroundProcesses:" + packageName + "\t" + suspended);
                        ActivityManager activityManager = (ActivityManager) MyApplication.getMyApplication().getSystemService(Context.ACTIVITY_SERVICE);
                        // killBackgroundProcesses ends only background processes. If it fails, the
                        // error is logged and the suspend step still runs.
                        activityManager.killBackgroundProcesses(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(logTag,"killBackgroundProcesses:" + e.getLocalizedMessage());
                    }

                    LogUtils.e(logTag,"killApplicationProcess:" + packageName + "\t" + suspended);
                    // The suspend state is written only when the package is not already suspended.
                    if(!devicePolicyManager.isPackageSuspended(adminComponent,packageName)){
                        devicePolicyManager.setPackagesSuspended(adminComponent, new String[]{packageName}, suspended);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(logTag,e);
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void setFactoryResetBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_FACTORY_RESET);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_FACTORY_RESET);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setBluetoothBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(blocked){
                        devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_BLUETOOTH);
                    }else{
                        devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_BLUETOOTH);
                    }
                }
            }

        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    /**
     * Builds one suspend list from two sources: brand-specific packages that are not yet
     * suspended, and the caller's installed packages. It applies the brand hide list first,
     * unhiding system-listed entries when hideSystemApps is true. It then suspends the list in
     * batches and, in some configurations, hides it too. It runs on a pool thread through
     * hideSystemAndDisallowedAppsAsync, and each batch is followed by a one-second sleep.
     */
    public final void hideSystemAndDisallowedApps(boolean hideSystemApps, List packageNames) {
        try {
            List<String> temp = new ArrayList<>();

            AppListHelper.getBrandDefaultHiddenPackages();

            String[] specificArray = AppListHelper.getBrandSpecificPackages().split(",");
            String[] hideArray = AppListHelper.getBrandDefaultHiddenPackages().split(",");
            // With hideSystemApps false the system list is empty, so every default-hidden package
            // is hidden. With true, entries also found in the system list are unhidden instead.
            String userList = hideSystemApps ? AppListHelper.getBrandSystemPackages() : "";

            for (String packageName : specificArray) {
                try {
                    if (PackageUtil.isPackageInstalled(MyApplication.getInstance(),packageName)) {
                        if(!devicePolicyManager.isPackageSuspended(adminComponent, packageName)){
                            temp.add(packageName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (String packageName : hideArray) {
                try {
                    // From API 35 on, this one package is left untouched; below that it is handled
                    // like any other hide entry.
                    if (!"com.oplus.battery".equals(packageName) || Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                        LogUtils.e(logTag, "hideSysApps=" + packageName);
                        if (userList.contains(packageName)) {
                            setAppHidden(packageName,false);
                        } else {
                            LogUtils.e(logTag, "hideSysApps=" + !devicePolicyManager.isApplicationHidden(adminComponent, packageName));
                            setAppHidden(packageName,true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogUtils.e(logTag, "packageNames.size()="+packageNames.size());
            LogUtils.e(logTag, "temp.size()="+temp.size());
            // Nothing below runs when both the caller's list and the collected brand list are
            // empty, so the brand additions, suspension and hiding are all skipped.
            if (packageNames.size() != 0 || temp.size()!=0)  {
                for (Object obj : packageNames) {
                    String packageName = (String) obj;
                    try {

                        if (PackageUtil.isPackageInstalled(MyApplication.getInstance(),packageName)) {
                            // This app and the system settings package are never added from the
                            // caller's list.
                            if("com.melromex.kid".equals(packageName)) continue;
                            if("com.android.settings".equals(packageName)) continue;

                            // Study/custom mode adds listed apps even when they are already
                            // suspended, so they also reach the hide step below. Other modes add
                            // only unsuspended ones.
                            if(Config.isStudyOrCustom)
                            {
                                if(temp.contains(packageName)) continue;
                                temp.add(packageName);
                            }else if (!devicePolicyManager.isPackageSuspended(adminComponent, packageName)) {
                                if(temp.contains(packageName)) continue;
                                temp.add(packageName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (DeviceBrandUtil.isVivo()) {
                    //禁用超级省电
                    setAppHidden("com.iqoo.powersaving",true);
                    setAppHidden("com.bbk.SuperPowerSave",true);

                    try{
                        // The package is added for suspension only if it is still visible after
                        // the hide above and is not suspended yet.
                        if (!devicePolicyManager.isApplicationHidden(adminComponent, "com.iqoo.powersaving") && !devicePolicyManager.isPackageSuspended(adminComponent, "com.iqoo.powersaving")) {
                            temp.add("com.iqoo.powersaving");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // When the family status is "1" on this brand, the package is added without an
                // install check here; the de-duplication loop below checks installation.
                if("1".equals(MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus()) && DeviceBrandUtil.isOppo()){
                    temp.add("com.coloros.phonemanager");
                }

                LogUtils.e(logTag, temp);

                if (DeviceBrandUtil.isXiaomi()) {
                    // Removed after all additions, so on this brand these two packages are never
                    // suspended by this method.
                    temp.remove("com.miui.securityadd");
                    temp.remove("com.miui.securitycenter");
                }

                // The study app saved in SharedPreUtil is taken off the list so it stays usable.
                temp.remove(SharedPreUtil.getValue(MyApplication.getInstance(),"studyApp",""));

                if (DeviceBrandUtil.isVivo()) {


                    // Removed before the four additions below, which are added unconditionally and
                    // then filtered by the install check.
                    temp.remove("com.bbk.account");

                    temp.add("com.vivo.xspace");
                    temp.add("com.vivo.familycare");
                    temp.add("com.vivo.familycare.local");
                    temp.add("com.vivo.simplelauncher");
                }


                // Drops duplicates and uninstalled names while keeping first-seen order, which
                // fixes the batch boundaries.
                List<String> disapps = new ArrayList<>();
                for (String packageName : temp) {
                    if(disapps.contains(packageName)) continue;

                    //验证应用是否存在
                    if(PackageUtil.isPackageInstalled(MyApplication.getInstance(),
                            packageName)){
                        disapps.add(packageName);
                    }
                }

                // The test is strictly greater than API 35, so on 35 itself this package can still
                // be suspended.
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.VANILLA_ICE_CREAM){
                    disapps.remove("com.vivo.daemonService");
                }

                LogUtils.e(logTag,"********disapps*********");
                LogUtils.e(logTag, disapps);
                // Batches of 30: for 65 packages the loop sends indexes 0–30, 30–60 and 60–65,
                // sleeping one second after each, about three seconds in total.
                final int step = 30; // 每次处理30条
                final int total = disapps.size();

                if (total > 0) {
                    LogUtils.d(logTag,"循环禁用应用：" + 0);
                    for (int i = 0; i < total; i += step) {
                        int start = i;
                        int end = Math.min(start + step, total);
                        // subList is a view backed by disapps; it is copied into an array before
                        // being passed to the platform.
                        List<String> subList = disapps.subList(start, end);
                        LogUtils.e(logTag,subList);
                        devicePolicyManager.setPackagesSuspended(adminComponent, subList.toArray(new String[subList.size()]),true);
                        //循环和延时
                        Thread.sleep(1000);
                    }
                }

                // Hiding here is added to suspension only on OEM tablets and in study/custom mode.
                // isAppHidden skips packages that are already hidden.
                if (Config.isOemTablet) {
                    for (Object disabledApp : disapps) {
                        if (!isAppHidden((String) disabledApp)) {
                            devicePolicyManager.setApplicationHidden(adminComponent, (String) disabledApp, true);
                        }
                    }
                } else if(Config.isStudyOrCustom){
                    //隐藏应用程序
                    for (Object disabledApp : disapps) {
                        if (!isAppHidden((String) disabledApp)) {
                            devicePolicyManager.setApplicationHidden(adminComponent, (String) disabledApp, true);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getForegroundApp() {
        try {
            return AppUsageUtils.getForegroundApp(MyApplication.getInstance());
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }


    @Override
    public void setConfigTetheringBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    //关闭共享网络
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_TETHERING);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_TETHERING);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    public final void suspendSingleApp(String packageName, boolean suspended) {
        //单个应用挂起或取消挂起
        try {

            // Does no privilege or install check itself; setAppLocked performs both before
            // submitting this to the pool.
            List<String> paramArray = new ArrayList<>();
            paramArray.add(packageName);
            devicePolicyManager.setPackagesSuspended(adminComponent,paramArray.toArray(new String[paramArray.size()]),suspended);
        } catch (Exception e) {
           LogUtils.e(e);
        }
    }

    @Override
    public Bitmap getAvatar() {
        return null;
    }

    @Override
    public void setLauncherHidden(boolean enabled) {

    }

    /**
     * 取消挂起列表中不在白名单和隐藏名单里的应用
     */
    public final void unsuspendApps(List packageNames) {
        try {
            // Starts with brand extras that are released on every call when installed, ahead of
            // the caller's packages.
            List<String> temp = new ArrayList<>();
            String specificPackages = AppListHelper.getBrandSpecificPackages();
            String hidePackages = AppListHelper.getBrandDefaultHiddenPackages();

            if (DeviceBrandUtil.isOppo()) {
                temp.add("com.coloros.smartsidebar");
                temp.add("com.coloros.sceneservice");
                temp.add("com.coloros.floatassistant");
            }
            if (DeviceBrandUtil.isVivo()) {
                temp.add("com.vivo.SmartKey");
                temp.add("com.vivo.doubleinstance");
                temp.add("com.vivo.gamecube");
                temp.add("com.bbk.account");
            }

            // Wrapping in commas makes contains match whole names only. For the list "a.b,c", the
            // wrapped ",a.b,c," contains ",c," but not ",b,".
            String specificWrapped = "," + specificPackages + ",";
            String hideWrapped = "," + hidePackages + ",";
            for (Object obj : packageNames) {
                String packageName = (String) obj;
                try {
                    // A caller package is released only when it is outside both brand lists,
                    // installed and currently suspended. A failing check silently skips that
                    // package.
                    if (!specificWrapped.contains("," + packageName + ",") && !hideWrapped.contains("," + packageName + ",")
                            && PackageUtil.isPackageInstalled(MyApplication.getInstance(), packageName)
                            && devicePolicyManager.isPackageSuspended(adminComponent, packageName)) {
                        temp.add(packageName);
                    }
                } catch (Exception e) {
                }
            }

            LogUtils.d(logTag, "这里是取消禁用--筛选前");
            LogUtils.e(logTag, packageNames);
            LogUtils.d(logTag, "这里是取消禁用筛选后");
            LogUtils.e(logTag, temp);

            // The saved study app always stays suspended here, whereas unsuspendAndRestore keeps
            // it in the list when isReset is true.
            temp.remove(SharedPreUtil.getValue(MyApplication.getInstance(),"studyApp",""));

            List<String> disapps = new ArrayList<>();
            for (String packageName : temp) {
                if(disapps.contains(packageName)) continue;
                //验证应用是否存在
                if(PackageUtil.isPackageInstalled(MyApplication.getInstance(),
                        packageName)){
                    disapps.add(packageName);
                }
            }

            // Strictly above API 35 this package is kept suspended, the same rule
            // hideSystemAndDisallowedApps uses when suspending.
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.VANILLA_ICE_CREAM){
                disapps.remove("com.vivo.daemonService");
            }

            LogUtils.e(logTag,"********removeDisallowedRunningApp*********");
            LogUtils.e(logTag, disapps);
            final int step = 30; // 每次处理30条
            final int total = disapps.size();

            if (total > 0) {
                LogUtils.d(logTag,"循环取消禁用应用：" + 0);
                for (int i = 0; i < total; i += step) {
                    int start = i;
                    int end = Math.min(start + step, total);
                    List<String> subList = disapps.subList(start, end);
                    LogUtils.e(logTag,subList);
                    devicePolicyManager.setPackagesSuspended(adminComponent, subList.toArray(new String[subList.size()]),false);
                    //循环和延时
                    Thread.sleep(1000);
                }
            }

            // Only OEM tablet and study/custom modes hide apps in hideSystemAndDisallowedApps, so
            // only those modes unhide here. Every name in temp is checked, not only those that
            // passed the install check.
            if (Config.isOemTablet || Config.isStudyOrCustom) {
                for (String packageName : temp) {
                    if (isAppHidden(packageName)) {
                        devicePolicyManager.setApplicationHidden(adminComponent, packageName, false);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setUsbTransferDisabled(boolean enabled) {
        try{
            if(this.isTimeUp()){
                if(enabled){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_USB_FILE_TRANSFER);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_USB_FILE_TRANSFER);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setEyeProtection(boolean enabled) {

    }

    @Override
    public void setHiddenApps(ArrayList arrayList) {

    }

    /**
     * 在线程池中取消挂起并恢复应用
     */
    public void unsuspendAndRestoreAsync(List list, final boolean isReset) {
        try {
            // isReset is carried through to unsuspendAndRestore, where true keeps the saved study
            // app in the release list.
            if(this.isTimeUp()){
                MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                    unsuspendAndRestore(list,isReset);
                });
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    @Override
    public void setLocationEnabled(boolean enabled) {

        try {
            // On API 30+ with privileges, this sets location through the policy API and returns.
            // Otherwise, when enabled is true, it falls back to writing the secure location mode.
            if(this.isTimeUp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                devicePolicyManager.setLocationEnabled(adminComponent,enabled);
                return;
            }
            if (enabled) {
                setLocationModeHighAccuracy();
            }

        } catch (Exception e) {
           LogUtils.e(e);
        }
    }

    @Override
    public void setShowTips(boolean enabled) {

    }

    /**
     * 开关某个应用的隐藏状态
     */
    public final void setAppHidden(String packageName,boolean hidden) {
        // The hidden state is changed only for installed packages whose current state differs from
        // hidden, so repeated calls cost only the query.
        try {
            if (PackageUtil.isPackageInstalled(MyApplication.getInstance(), packageName)
                    && devicePolicyManager.isApplicationHidden(adminComponent, packageName) != hidden) {
                devicePolicyManager.setApplicationHidden(adminComponent, packageName, hidden);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCloudSyncFlag(boolean enabled) {

    }

    @Override
    public void setLocationModeHighAccuracy() {
        try {
            // Stops on API 28 and later, where the secure location mode is not written. Below that
            // it writes high-accuracy mode, which needs secure-settings write access.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LogUtils.d(logTag, "turnOnGPS: LOCATION_MODE is deprecated on Android P and above.");
                return;
            }
            if (!this.isTimeUp()) {
                return;
            }
            // 打开高精度定位模式
            Settings.Secure.putInt(MyApplication.getInstance().getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppList2(List list) {

        // Clears the list before copying, so the field holds only the latest list. A null argument
        // throws after the clear, leaving it empty.
        this.appList.clear();
        this.appList.addAll(list);
    }

    @Override
    public boolean isActivated() {
        // Only the active-admin check; isTimeUp combines it with the owner checks in isFirstRun.
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    @Override
    public void setAppLocked(String packageName, boolean suspended) {
        try{

            if(this.isTimeUp()){
                // The account must be bound and the package installed before the single-package
                // change is queued on the pool. A failure there is logged by suspendSingleApp.
                if(MyApplication.getMyApplication().getBindStatus()){
                    if(PackageUtil.isPackageInstalled(MyApplication.getInstance(),packageName)){
                        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                            suspendSingleApp(packageName, suspended);
                        });
                    }
                }

            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * 禁止安全模式启动
     */
    public void setSafeBootRestricted(boolean enabled) {
        try{
            if(this.isTimeUp()){
                //关闭安全模式启动
                if(enabled){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_SAFE_BOOT);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_SAFE_BOOT);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void initialize(Context context) {

        try {
            LogUtils.e(logTag,"setSilentActiveAdmin");
            if(this.isTimeUp()){
                try {
                    UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
                    // The short message is set on every privileged call. The long message picks
                    // school-and-family, school-only or family wording, comparing each status flag
                    // with "1".
                    devicePolicyManager.setShortSupportMessage(adminComponent,"此操作已被限制使用");
                    if(userInfoResp != null){
                        if("1".equals(userInfoResp.getSchoolStatus())&&"1".equals(userInfoResp.getFamilyStatus())){
                            devicePolicyManager.setLongSupportMessage(adminComponent, "应用已被限制使用，当前设备由学校和家长共同管理，如需使用请与家长或者学校联系。");
                        }else if("1".equals(userInfoResp.getSchoolStatus())){
                            devicePolicyManager.setLongSupportMessage(adminComponent, "应用已被限制使用，当前设备由学校管理，如需使用请与学校管理员或者班主任联系。");
                        }else{
                            devicePolicyManager.setLongSupportMessage(adminComponent, "应用已被限制使用，当前设备由家长管理，如需使用请与家长联系。");
                        }
                    }

                    // The organization name is the user name. When bound to a school, grade and
                    // class are appended: user U in grade G, class C becomes "U-GC".
                    String orgName = userInfoResp.getUserName();
                    if(MyApplication.getMyApplication().getBindSchool()){
                        orgName =orgName +"-"+userInfoResp.getGradeName()+userInfoResp.getClassName();
                    }
                    devicePolicyManager.setOrganizationName(adminComponent,orgName);
                    // The school name goes onto the lock screen only for a device owner with a
                    // school binding.
                    if(devicePolicyManager.isDeviceOwnerApp("com.melromex.kid")
                            &&MyApplication.getMyApplication().getBindSchool()){
                        devicePolicyManager.setDeviceOwnerLockScreenInfo(adminComponent,userInfoResp.getSchoolName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!DeviceBrandUtil.isXiaomi()) {
                    LogUtils.e(logTag, "setPermissionPolicy");
                    for (String permission : PermissionUtil.getRequiredPermissions()) {
                        try {
                            LogUtils.e(logTag,"setPermissionGrantState:"+permission);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdminActive(boolean active) {

    }

    public void setLockLevel(int level) {

    }

    @Override
    public void wipeData() {
        try{
            if(!this.isTimeUp()){
                return;
            }
            // Flags 0 wipes user data only; wipeDataAndExternalStorage adds external storage to
            // the wipe.
            devicePolicyManager.wipeData(0);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setDefaultLauncherAsync(String packageName, String className) {
        try {
            // The work runs on the pool. setDefaultLauncher takes the home activity from
            // SettingsNavigator, not from the two arguments.
            if(this.isTimeUp()){
                //设置默认桌面
                MyApplication.getMyApplication().getThreadPoolUtils().submit(()->{setDefaultLauncher();});
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    /**
     * No privilege check here; callers such as setWifiAp gate on isTimeUp first. A refusal from
     * the platform is printed and swallowed.
     */
    public final void setUserRestriction(String restriction, boolean enabled) {
        try {
            if (enabled) {
                devicePolicyManager.addUserRestriction(adminComponent, restriction);
            } else{
                devicePolicyManager.clearUserRestriction(adminComponent, restriction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGuardEnabled(boolean enabled) {

    }

    @Override
    public void clearTempFiles() {

    }

    @Override
    public void hideSystemAndDisallowedAppsAsync(List packages, boolean enable) {
        try {
            LogUtils.e(logTag, "addDisallowedRunningApp=" + packages.size());
            LogUtils.e(logTag, "isPermision=" + this.isTimeUp());
            if ( this.isTimeUp()) {
                // Nothing is queued for an unbound device. The arguments are reordered for the
                // worker, with enable becoming hideSystemApps.
                if(MyApplication.getMyApplication().getBindStatus()){
                    MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                        hideSystemAndDisallowedApps(enable,packages);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isTimeUp() {
        // The gate for most methods in this class: true for a device owner, profile owner or
        // active admin. An app that is only an active admin passes through isActivated.
        return this.isFirstRun()||this.isActivated();
    }

    @Override
    public void setOfflineMode(boolean enabled) {

    }

    @Override
    public void setAutoLogin(boolean enabled) {

    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public List getSuspendedNonBrandPackages(boolean fastGet) {

        List<String> list = new ArrayList<>();

          try{
              if(this.isTimeUp()){

              }

            String specificPackages = "," + AppListHelper.getBrandSpecificPackages() + ",";

            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Scans every package, hidden ones included, and keeps those that are suspended and
            // not in the comma-wrapped brand-specific list.
            @SuppressLint({"NewApi", "LocalSuppress"}) List<ApplicationInfo> launcherInfoList = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
            for (int i = 0; i < launcherInfoList.size(); i++) {
                ApplicationInfo info = launcherInfoList.get(i);
                String pkgName = info.packageName;
                try {
                    if (!specificPackages.contains("," + pkgName + ",")
                            && devicePolicyManager.isPackageSuspended(adminComponent, pkgName)) {
                            list.add(pkgName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            LogUtils.e(e);
        }


        return list;
    }

    @Override
    public void setShareIntoProfileBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                // Gated on API 28; the restriction key is passed as a string literal to both the
                // add and the clear call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if(blocked){
                        devicePolicyManager.addUserRestriction(adminComponent,"no_sharing_into_profile");
                    }else{
                        devicePolicyManager.clearUserRestriction(adminComponent,"no_sharing_into_profile");
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public int getCurrentTimeLimit() {
        return 0;
    }

    @Override
    public List getSuspendedPackages() {
        List<String> list = new ArrayList<>();

        try{
            if(this.isTimeUp()){

            }

            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The same scan as getSuspendedNonBrandPackages, but without the brand filter. A
            // package whose check throws is skipped.
            @SuppressLint({"NewApi", "LocalSuppress"}) List<ApplicationInfo> launcherInfoList = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
            for (int i = 0; i < launcherInfoList.size(); i++) {
                ApplicationInfo info = launcherInfoList.get(i);
                String pkgName = info.packageName;
                try {
                    if (devicePolicyManager.isPackageSuspended(adminComponent, pkgName)) {
                        list.add(pkgName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            LogUtils.e(e);
        }

        return list;
    }

    @Override
    public void setConfigScreenTimeoutBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if(blocked){
                        devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_SCREEN_TIMEOUT);
                    }else{
                        devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_CONFIG_SCREEN_TIMEOUT);
                    }
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setSmsBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){

                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_SMS);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_SMS);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void setPolicyList(ArrayList arrayList) {

    }


    /**
     * 应用管理
     */
    @Override
    public void setPackageLock(String packageName, boolean suspended) {
        if(this.isTimeUp()){
            try {
                // The launcher package named here is never killed or suspended through this
                // method.
                if(!"com.meizu.flyme.launcher".equals(packageName)){
                    try {
                        LogUtils.e(logTag,"killBackgroundProcesses:" + packageName + "\t" + suspended);
                        ActivityManager activityManager = (ActivityManager) MyApplication.getMyApplication().getSystemService(Context.ACTIVITY_SERVICE);
                        activityManager.killBackgroundProcesses(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(logTag,"killBackgroundProcesses:" + e.getLocalizedMessage());
                    }

                    LogUtils.e(logTag,"killApplicationProcess:" + packageName + "\t" + suspended);
                    // The current state is compared with suspended, so this path can both suspend
                    // and unsuspend, and it skips the call when nothing would change.
                    if(devicePolicyManager.isPackageSuspended(adminComponent,packageName)!=suspended){
                        devicePolicyManager.setPackagesSuspended(adminComponent, new String[]{packageName}, suspended);
                    }

                }
            } catch (Exception e) {
                LogUtils.e(logTag,e);
                LogUtils.e(e);
            }
        }
    }



    @Override
    public boolean isRooted() {
        return PhoneUtils2.isRooted();
    }


    public final void setDefaultLauncher() {
        try {
            // LOCK_TASK_FEATURE_NONE means that, in lock task mode, the status bar, home, overview
            // and other system UI features stay unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                devicePolicyManager.setLockTaskFeatures(adminComponent, DevicePolicyManager.LOCK_TASK_FEATURE_NONE);
            }

            LogUtils.e("ACTION_MAIN","设置默认桌面操作:"+PhoneUtils2.isTablet(MyApplication.getInstance()));
            LogUtils.e("ACTION_MAIN","设置默认桌面操作:"+SettingsNavigator.getLauncherActivity().getName());
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // Registers this app's launcher activity as the persistent handler for MAIN with the
            // HOME and DEFAULT categories; clearDesktopPreference removes it by package.
            devicePolicyManager.addPersistentPreferredActivity(adminComponent, filter, new ComponentName(MyApplication.getInstance(), SettingsNavigator.getLauncherActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOutgoingBeamBlocked(boolean blocked) {
        try{
            if(this.isTimeUp()){
                if(blocked){
                    devicePolicyManager.addUserRestriction(adminComponent,UserManager.DISALLOW_OUTGOING_BEAM);
                }else{
                    devicePolicyManager.clearUserRestriction(adminComponent,UserManager.DISALLOW_OUTGOING_BEAM);
                }
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    public final void  unsuspendAndRestore(List packageNames,boolean isReset) {
        try {
            List<String> temp = new ArrayList<>();

            String[] specificArray = AppListHelper.getBrandSpecificPackages().split(",");
            String[] hideApps = AppListHelper.getBrandDefaultHiddenPackages().split(",");
            // Preset app packages join the list unconditionally and are released if installed.
            // Brand-list packages join only when currently suspended.
            temp.addAll(AppListHelper.getPresetAppPackages());

            for (String packageName : specificArray) {
                try {
                    if (devicePolicyManager.isPackageSuspended(adminComponent, packageName)) {
                        temp.add(packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (String packageName : hideApps) {
                try {
                    if (devicePolicyManager.isPackageSuspended(adminComponent, packageName)) {
                        temp.add(packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every default-hidden package is unhidden, whether or not it was suspended.
                setAppHidden(packageName,false);
            }

            for (Object obj : packageNames) {
                String packageName = (String) obj;
                try {
                    // Each caller package is unhidden first, then added to the list only if it is
                    // suspended and not already listed.
                    setAppHidden(packageName,false);
                    if (devicePolicyManager.isPackageSuspended(adminComponent, packageName)) {
                        if(temp.contains(packageName)) continue;
                        temp.add(packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LogUtils.e(logTag, temp);


            // With isReset false the saved study app is removed and stays suspended; rollback
            // passes true, so the study app is released too.
            if (!isReset)  {
                temp.remove(SharedPreUtil.getValue(MyApplication.getInstance(),"studyApp",""));
            }


            List<String> disapps = new ArrayList<>();
            for (String packageName : temp) {
                if(disapps.contains(packageName)) continue;
                //验证应用是否存在
                if(PackageUtil.isPackageInstalled(MyApplication.getInstance(),
                        packageName)){
                    disapps.add(packageName);
                }
            }

             // The same 30-per-batch release with a one-second pause. There is no API 35 exclusion
             // here, so every listed installed package is unsuspended.
             final int step = 30; // 每次处理30条
             final int total = disapps.size();

            if (total > 0) {
                LogUtils.d("NotSpportMobileUtils","循环取消禁用应用：" + 0);
                for (int i = 0; i < total; i += step) {
                    int start = i;
                    int end = Math.min(start + step, total);
                    List<String> subList = disapps.subList(start, end);
                    LogUtils.e("NotSpportMobileUtils",subList);
                    devicePolicyManager.setPackagesSuspended(adminComponent, subList.toArray(new String[subList.size()]),false);
                    //循环和延时
                    Thread.sleep(1000);
                }
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public boolean releaseLauncherApps() {
        boolean isFirst = true;
        try {
            // Returns false at once while the account is bound, so nothing is released on a bound
            // device.
            if(MyApplication.getMyApplication().getBindStatus()){
                return false;
            }

            LogUtils.e("XXXXXXXXXXXXXXXXXX","开始执行");
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Only packages with a launcher activity are scanned, unlike releaseAllApps, which scans
            // all installed packages. true means none of them was suspended or hidden.
            List<ResolveInfo> launchers = MyApplication.getInstance().getPackageManager().queryIntentActivities(launcherIntent, 0);
            List<String> nameList = new ArrayList<>();
            for (ResolveInfo ri : launchers) {
                String pkgName = ri.activityInfo.packageName;
                try {
                    if(devicePolicyManager.isPackageSuspended(adminComponent, pkgName)) {
                        nameList.add(pkgName);
                        if(isFirst) isFirst = false;
                    }
                    boolean isHidden = devicePolicyManager.isApplicationHidden(adminComponent,pkgName);

                    if(isHidden){
                        setAppHidden(pkgName,false);
                        if(isFirst) isFirst = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On the matching brand these installed packages are added to the release list,
            // exactly as in releaseAllApps.
            if(DeviceBrandUtil.isOppo() && PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.coloros.phonemanager")){
                nameList.add("com.coloros.phonemanager");
            }


            if(DeviceBrandUtil.isVivo() && PackageUtil.isPackageInstalled(MyApplication.getInstance(),"com.iqoo.secure")){
                nameList.add("com.iqoo.secure");
            }

            List<String> sureList = new ArrayList<>();
            for (String name: nameList){
                if(!sureList.contains(name)){
                    sureList.add(name);
                }
            }


            if(sureList.size()>0){
                devicePolicyManager.setPackagesSuspended(adminComponent,sureList.toArray(new String[sureList.size()]),false);
            }

            LogUtils.e("XXXXXXXXXXXXXXXXXX","执行结束");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return isFirst;

    }

    @Override
    public void setRecentApps(List list) {

    }

    // The parent's switches that a user restriction or a DevicePolicyManager call carries out.
    @Override
    public void setWifiAp(boolean disallow) {
        // The Wi-Fi tethering restriction exists from API 33 (TIRAMISU); disallow true adds it and
        // false clears it.
        if (this.isTimeUp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            setUserRestriction(UserManager.DISALLOW_WIFI_TETHERING, disallow);
        }
    }

    @Override
    public void setNfcd(boolean disallow) {
        // The NFC radio restriction exists from API 34 (UPSIDE_DOWN_CAKE), so earlier releases
        // ignore this switch.
        if (this.isTimeUp() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setUserRestriction(UserManager.DISALLOW_NEAR_FIELD_COMMUNICATION_RADIO, disallow);
        }
    }

    @Override
    public void setDevelopmentOption(boolean disallow) {
        if (this.isTimeUp()) {
            // DISALLOW_DEBUGGING_FEATURES keeps the user from turning on developer debugging
            // features while it is set.
            setUserRestriction(UserManager.DISALLOW_DEBUGGING_FEATURES, disallow);
        }
    }

    @Override
    public void setMicrophone(boolean disallow) {
        if (this.isTimeUp()) {
            // While set, the user cannot unmute the microphone.
            setUserRestriction(UserManager.DISALLOW_UNMUTE_MICROPHONE, disallow);
        }
    }

    @Override
    public void setSystemUpdate(boolean disallow) {
        try {
            if (this.isTimeUp()) {
                // true installs a postpone policy, which lets the platform defer system updates
                // for up to 30 days. null removes any update policy.
                devicePolicyManager.setSystemUpdatePolicy(adminComponent, disallow ? SystemUpdatePolicy.createPostponeInstallPolicy() : null);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setUnlockByFingerprint(boolean disallow) {
        try {
            if (this.isTimeUp()) {
                // Replaces the whole keyguard disabled-features mask. true disables fingerprint
                // unlock only; false clears every disabled feature, including any set elsewhere.
                devicePolicyManager.setKeyguardDisabledFeatures(adminComponent, disallow
                        ? DevicePolicyManager.KEYGUARD_DISABLE_FINGERPRINT : DevicePolicyManager.KEYGUARD_DISABLE_FEATURES_NONE);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
