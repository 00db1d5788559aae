/*
 * Collects and classifies installed package names for a device-control app: launchable apps,
 * recently installed user apps, apps hidden through device admin, and per-brand preset, system and
 * hidden lists. It also decides whether a newly seen package should be blocked. getUserAppPackages
 * builds on getLauncherPackages and then appends recent non-system installs via
 * addRecentlyInstalledPackages, and both pass names through isAllowedPackage. Brand lists are
 * picked by the first matching DeviceBrandUtil check. State lives in MyApplication, SharedPreUtil,
 * AppConfig and Config flags, since the class declares no fields.
 */
package com.melromex.kid.client.logicManagementUtils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.AppCategoryEntityCtr;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import com.melromex.kid.utils.LogUtils;
import app.device.PackageUtil;
import app.rom.DeviceBrandUtil;

/**
 * Declared abstract with only static members, so it is never instantiated directly and every call
 * is a static utility call.
 */
public abstract class AppListHelper {

    /**
     * Returns a raw List of String package names: launchable packages re-filtered and
     * de-duplicated, then recently installed user apps appended.
     */
    public static List getUserAppPackages() {
        // Kept outside the try, so a failure in the launcher step still yields a list that recent
        // installs can be added to.
        List resultList = new ArrayList();

        try {
            //可以启动的应用
            List<String> launcherPackages = getLauncherPackages(MyApplication.getInstance());
            for (String packageName : launcherPackages) {
                if (packageName.equals("com.melromex.kid")) {
                    continue;
                }
                if (!isAllowedPackage(packageName)) continue;
                if (packageName.equals("com.android.settings")) {
                    continue;
                }

                // De-duplication is a linear contains on an ArrayList, so the cost grows with the
                // square of the number of launchable packages.
                if (resultList.contains(packageName)) continue;
                resultList.add(packageName);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try so recent installs are added even when the launcher query throws; it
        // skips names already in resultList.
        addRecentlyInstalledPackages(resultList);
        return resultList;
    }

    /**
     * @return 默认Launcher
     */
    public static Intent getHomeLaunchIntent(Context context) {
        // The fallback home intent is built first so that the empty, not-installed and exception
        // paths can all return it unchanged.
        Intent launchIntent = new Intent(context, HomeActivity.class);

        try {
            UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
            // A null user record or a null or empty head link means no custom home target, so the
            // app's own HomeActivity is used.
            if (userInfoResp == null || userInfoResp.getHeadLink() == null || TextUtils.isEmpty(userInfoResp.getHeadLink())) {
                return launchIntent;
            } else {
                // The prefix test also accepts "https" links, which open in WebviewActivity with
                // the link as the "url" extra and an empty title.
                if (userInfoResp.getHeadLink().startsWith("http")) {
                    launchIntent = new Intent(context, WebviewActivity.class);
                    launchIntent.putExtra("url", userInfoResp.getHeadLink());
                    launchIntent.putExtra("title", "");

                    return launchIntent;

                } else {
                    // Any other non-empty head link is treated as a package name and is used only
                    // if that package is installed.
                    if (!AppUsageUtils.isAppInstalled(context, userInfoResp.getHeadLink())) {
                        return launchIntent;
                    } else {//已安装的指定应用
                        // PackageManager returns null here when the package has no launchable
                        // activity, and that null is passed back to the caller as is.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(userInfoResp.getHeadLink());
                        return intent;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception on the way, such as from the package lookup, falls back to the
            // HomeActivity intent.
            return launchIntent;
        }

    }

    /**
     * 过滤已禁用的应用
     *
     * @param whiteListApps   允许的包名
     * @param disablePackage  屏蔽的包名
     * @param disableEntities 收集命中的包名
     */
    public static List filterDisabledApps(String whiteListApps, String disablePackage, List disableEntities) {
        // Splits preset and category-disabled packages into two groups. A name found in either
        // comma string is added to the caller's disableEntities, and every other name is returned.
        // The caller's list is changed in place.
        List canUnInstalledPackages = new ArrayList();//可卸载的包
        try {
            // getPresetAppPackages returns a fresh list, so adding the category entries does not
            // change any shared list.
            List disabledPackages = getPresetAppPackages();
            disabledPackages.addAll(AppCategoryEntityCtr.queryDisableEntites());//加上类别屏蔽
            for (Object packageName : disabledPackages) {
                // Matching is by plain substring. For example, with whiteListApps "a.bc,d.e", the
                // name "a.b" counts as listed and goes to disableEntities.
                if (whiteListApps.contains((String) packageName) || disablePackage.contains((String) packageName))//加入白名单
                {
                    disableEntities.add((String) packageName);
                    continue;//允许使用的预置应用
                }
                canUnInstalledPackages.add(packageName);

            }
        } catch (Exception e) {
            // A null argument or a failed database query ends the loop early, and the names
            // collected up to that point are still returned.
            e.printStackTrace();
        }

        return canUnInstalledPackages;
    }

    /**
     * @return 获取品牌特殊处理的名单（指定或者隐藏，安装的包）
     */
    public static String getBrandSpecificPackages() {
        // The result is a comma-joined string. It stays empty for unmatched brands and for the two
        // branches that assign nothing, and the first matching brand check wins.
        String specificApps = "";
        if (DeviceBrandUtil.isVivo()) {
            specificApps = "com.vivo.familycare.local,com.vivo.simplelauncher,com.vivo.childrenmode,com.vivo.xspace,com.vivo.devicepower，com.iqoo.powersaving,com.bbk.SuperPowerSave,com.vivo.daemonService";
        } else if (DeviceBrandUtil.isOppo()) {
            specificApps = "com.coloros.backuprestore,com.coloros.digitalwellbeing,com.coloros.apprecover,com.oplus.battery";
        } else if (DeviceBrandUtil.isMeizu()) {
            specificApps = "com.meizu.battery,com.meizu.flymelab,com.meizu.sceneinfo";
        } else if (DeviceBrandUtil.isXiaomi()) {

        } else if (DeviceBrandUtil.isHuawei()) {
            specificApps = "com.huawei.systemmanager,com.huawei.parentcontrol";
        } else if (DeviceBrandUtil.isZte()) {
            //中兴兼容
        }
        return specificApps;
    }


    /**
     * @return 获取隐藏应用
     */
    public static List getHiddenPackages() {
        // Stays empty unless Config.isStudyOrCustom is set and AppConfig reports device admin as
        // enabled.
        List hiddenPackages = new ArrayList();
        try {
            if (Config.isStudyOrCustom && AppConfig.getInstance().isDeviceAdminEnabled())
            {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) MyApplication.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName comp = MyDeviceAdminReceiver.getComponentName();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // GET_UNINSTALLED_PACKAGES also lists packages that were removed but still have
                // data kept, so hidden ones of those are found too.
                List<ApplicationInfo> list = MyApplication.getInstance().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
                for (ApplicationInfo applicationInfo : list) {
                    String applicationPackage = applicationInfo.packageName;
                    // The per-package try lets one failing query, such as a SecurityException when
                    // the app is not a device or profile owner, skip only that package.
                    try {
                        // DevicePolicyManager answers for the admin component given, so comp must
                        // be the app's registered admin receiver.
                        boolean isHidden = devicePolicyManager.isApplicationHidden(comp, applicationPackage);//这里是关键
                        if (isHidden) hiddenPackages.add(applicationPackage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hiddenPackages;
    }

    /**
     * @return 获取品牌的系统特有的包名
     */
    public static String getBrandSystemPackages() {
        // Same form as getBrandSpecificPackages: a comma-joined string chosen by the first
        // matching brand, and empty otherwise.
        String systemApps = "";
        if (DeviceBrandUtil.isVivo()) {
            systemApps = "com.vivo.hiboard,com.vivo.floatingball,com.vivo.simplelauncher,com.vivo.globalsearch,com.vivo.pem,com.vivo.smartmultiwindow";
        } else if (DeviceBrandUtil.isOppo()) {
            systemApps = "com.heytap.quicksearchbox,com.coloros.speechassist,com.coloros.oppomultiapp";
        } else if (DeviceBrandUtil.isMeizu()) {
            systemApps = "com.meizu.battery,com.meizu,flymelab,com.meizu.sceneinfo";
        } else if (DeviceBrandUtil.isXiaomi()) {
            systemApps = "com.miui.securityadd,com.miui.powerkeeper,com.xiaomi.powerchecker,com.miui.newhome,com.miui.greenguard,com.android.quicksearchbox,com.mfashiongallery.emag,com.miui.hybrid,com.miui.maintenancemode,com.android.htmlviewer";
        } else if (DeviceBrandUtil.isHuawei()) {
            systemApps = "com.huawei.parentcontrol,com.huawei.privatespace,com.huawei.searchservice,com.huawei.languagedownloader";
        } else if (DeviceBrandUtil.isZte()) {
        }
        return systemApps;
    }

    /**
     * @return 获取默认隐藏的系统app包名
     */
    public static String getBrandDefaultHiddenPackages() {
        // Has one more brand branch than getBrandSystemPackages, and it returns an empty string
        // when no brand matches.
        String hiddenApps = "";
        if (DeviceBrandUtil.isVivo()) {
            hiddenApps = "com.vivo.familycare.local,com.vivo.hiboard,com.vivo.appfilter,com.vivo.simplelauncher,com.vivo.doubleinstance,com.vivo.fuelsummary,com.vivo.devicepower,com.vivo.childrenmode,com.vivo.xspace，com.iqoo.powersaving,com.vivo.hiboard,com.bbk.SuperPowerSave,com.vivo.globalsearch,com.vivo.floatingball,com.vivo.smartmultiwindow,com.vivo.daemonService";
        } else if (DeviceBrandUtil.isOppo()) {
            hiddenApps = "com.heytap.quicksearchbox,com.oplus.multiapp,com.oplus.encryption,com.coloros.scenemode,com.coloros.apprecover,com.android.managedprovisioning,com.oneplus.brickmode,com.oplus.healthservice,com.oplus.trafficmonitor,com.oplus.powermonitor,com.oplus.battery,com.coloros.remoteguardservice,com.oplus.engineermode,com.oppo.oppopowermonitor,com.coloros.speechassist,com.coloros.oppomultiapp,com.coloros.familyguard,com.coloros.childrenspace,com.coloros.oppoguardelf";
        } else if (DeviceBrandUtil.isMeizu()) {
            hiddenApps = "com.meizu.battery,com.meizu,flymelab,com.meizu.sceneinfo";
        } else if (DeviceBrandUtil.isXiaomi()) {
            hiddenApps = "com.miui.securityadd,com.miui.powerkeeper,com.xiaomi.powerchecker,com.miui.newhome,com.miui.greenguard,com.android.quicksearchbox,com.mfashiongallery.emag,com.miui.hybrid,com.miui.maintenancemode,com.android.htmlviewer";
        } else if (DeviceBrandUtil.isHuawei()) {
            hiddenApps = "com.huawei.parentcontrol,com.huawei.privatespace,com.huawei.searchservice,com.huawei.languagedownloader";
        } else if (DeviceBrandUtil.isLenovo()) {
            hiddenApps = "com.zui.safecenter,com.mediatek.batterywarning,com.huaqin.factory,com.android.wantjoin.childmode.ctrl,com.android.managedprovisioning,com.android.emergency,com.android.managedprovisioning";
        } else if (DeviceBrandUtil.isZte()) {
            hiddenApps = "com.zte.manual,com.zte.cn.doubleapp,com.android.emergency,com.zte.mifavor.zsearch,com.zte.heartyservice,com.zte.powersavemode,com.zte.dfs,com.zte.multscr,com.sprd.validationtools,cn.nubia.gamelauncher";
        }
        return hiddenApps;
    }

    /**
     * @return 获取桌面可启动的包名
     */
    public static List getLauncherPackages(Context context) {
        // Collects packages that have a launcher activity, dropping the app itself, a
        // screen-capture component, deny-listed names and a calendar overlay prefix. On
        // reading-pen or study devices it then adds managed installed packages.
        List resultList = new ArrayList();
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 resolves only enabled launcher activities. A package with several launcher
            // activities appears once for each, which is why the contains check below is needed.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

            for (int i = 0; i < resolveInfoList.size(); i++) {
                String packageName = resolveInfoList.get(i).activityInfo.packageName;

                // Logs every resolved package at error level, so this runs once per launcher
                // activity on each call.
                LogUtils.e("XXXXXXXXXXXXX", "packageName-launcher:" + packageName);
                if (resultList.contains(packageName)) continue;
                if (packageName.equals("com.melromex.kid")) continue;
                if (packageName.equals("com.huawei.HwMultiScreenShot")) continue;//华为录屏组件
                if (!isAllowedPackage(packageName)) continue;
                if (packageName.startsWith("com.zui.calendar.overlay")) continue;

                if (DeviceBrandUtil.isSamsung()) {
                    resultList.add(packageName);
                } else {
                    resultList.add(packageName);
                }
            }
            // On these device types the launcher list is widened with installed packages,
            // including disabled ones, even when they have no launcher activity.
            if (Config.isReadingPen || Config.isStudyOrCustom) {

                List<PackageInfo> packages = new ArrayList<PackageInfo>();
                int flags = PackageManager.GET_DISABLED_COMPONENTS |
                        PackageManager.GET_UNINSTALLED_PACKAGES;

                // From API 33 the PackageInfoFlags overload is used, since the int-flag overload
                // is deprecated there.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PackageManager.PackageInfoFlags flag = PackageManager.PackageInfoFlags.of(flags);
                    packages = MyApplication.getInstance().getPackageManager().getInstalledPackages(flag);
                } else {
                    packages = MyApplication.getInstance().getPackageManager().getInstalledPackages(flags);
                }

                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    String packageName = packageInfo.packageName;
                    // A package is kept if AppConfig marks it managed or it is an entry in the
                    // fixed list. Wrapping both sides in commas makes the match exact, so "a.b"
                    // becomes ",a.b," and does not match an entry ",a.bc,".
                    if (!AppConfig.getInstance().isManagedPackage(packageName) && !",com.zui.game.service,com.zui.pengen,com.zui.camera.assistant,com.zui.engine,com.zui.ai.aiservice,com.lenovo.menu_assistant.hd,com.zui.ai.lens,com.lenovo.levoice.caption,com.zui.safecenter,com.motorola.mobiledesktop,".contains("," + packageName + ","))
                        continue;
                    if (!isAllowedPackage(packageName)) continue;

                    resultList.add(packageName);
                }
            }
            List hiddenPackages = getHiddenPackages();
            if (hiddenPackages.size() > 0) {
                for (Object pkgName : hiddenPackages) {
                    if (!resultList.contains((String) pkgName)) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }


    /**
     * Builds the preset package list for the detected brand, adds the names stored under
     * "hideApps", and returns only those that are installed.
     */
    public static List getPresetAppPackages() {
        String[] presetApps = {};
        if (DeviceBrandUtil.isXiaomi()) {
            presetApps = new String[]{"com.miui.hybrid", "com.android.quicksearchbox", "com.miui.voiceassist", "com.mfashiongallery.emag", "com.miui.newhome"};
        } else if (DeviceBrandUtil.isHuawei()) {
            List<String> huaweipresetApps = Arrays.asList("com.huawei.fastapp", "com.huawei.browser", "com.cloudgame.plugin.mi", "com.hihonor.quickengine", "com.hihonor.servicecenter", "com.hihonor.videoeditor", "com.huawei.videoeditor", "com.huawei.hitouch", "com.huawei.vassistant", "com.huawei.scanner", "com.huawei.search", "com.hihonor.search",  "com.huawei.intelligent");
            presetApps = new String[huaweipresetApps.size()];
            huaweipresetApps.toArray(presetApps);
        } else if (DeviceBrandUtil.isVivo()) {
            List<String> huaweipresetApps = Arrays.asList("com.vivo.hybrid", "com.vivo.agent", "com.vivo.hiboard");
            presetApps = new String[huaweipresetApps.size()];
            huaweipresetApps.toArray(presetApps);
        } else if (DeviceBrandUtil.isOppo()) {
            List<String> huaweipresetApps = Arrays.asList("com.nearme.instant.platform", "com.oplus.pantanal.ums", "com.coloros.operationManual", "com.heytap.pictorial", "com.coloros.assistantscreen","com.heytap.quicksearchbox");
            presetApps = new String[huaweipresetApps.size()];
            huaweipresetApps.toArray(presetApps);
        } else if (DeviceBrandUtil.isZte()) {
            List<String> zhongxingpresetApps = Arrays.asList("com.zte.quickrt", "cn.nubia.gamehighlights", "com.zte.timestories", "com.zte.cn.zteshare", "com.zte.beautify", "cn.nubia.gameassist", "com.zte.videoplayer","cn.zte.music", "com.zte.cloud","com.zte.floatassist","cn.nubia.gamenotes","com.zte.aiengine","org.zx.AuthComp","com.zte.mifavor.miboard");
            presetApps = new String[zhongxingpresetApps.size()];
            zhongxingpresetApps.toArray(presetApps);
        } else if (DeviceBrandUtil.isLenovo()) {
            List<String> lianxiangpresetApps = Arrays.asList("com.zui.wallpapersetting", "com.lenovo.leos.appstore", "com.zui.ai.aiservice", "com.zui.ai.lens","com.lenovo.menu_assistant.hd","com.zui.pengen","com.lenovo.levoice.caption","com.lenovo.xbb","com.zui.engine","com.zui.wifip2p","com.zui.ai.stylus","com.zui.camera.assistant","com.zui.game.service","com.motorola.mobiledesktop.core","com.zui.contacts","com.lenovo.lsf","com.dolby.daxservice","com.tblenovo.center","com.lenovo.hyperengine","com.zui.launchersdk","com.android.photopicker","com.zui.desktoplauncher","com.lenovo.lfh.tianjiao.tablet","com.zui.theme.settings");
            presetApps = new String[lianxiangpresetApps.size()];
            lianxiangpresetApps.toArray(presetApps);
        }

        //学习机追加
        String[] studyAdd = {};
        // On study or custom devices this list replaces the brand list rather than being appended
        // to it.
        if (Config.isStudyOrCustom) {
            studyAdd = new String[]{
                    "com.readboy.personaltailor",
                    "com.readboy.tutor",
                    "com.readboy.launcher_c10_primary"
            };
            presetApps = studyAdd;
        }
        // Copied into an ArrayList because Arrays.asList is fixed-size and would throw on the
        // addAll below.
        List resultList = new ArrayList(Arrays.asList(presetApps));//预置应用
        try {
            Gson gson = new Gson();
            // "hideApps" holds a JSON array of strings. A missing value makes Gson return null, so
            // nothing is added, and malformed JSON throws and is caught.
            List onlyUseUserAppPackageDTOsPackages = gson.fromJson(SharedPreUtil.getString("hideApps"), new TypeToken<List<String>>() {
            }.getType());
            if (onlyUseUserAppPackageDTOsPackages != null)
                resultList.addAll(onlyUseUserAppPackageDTOsPackages);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 只保留已安装的包
        List<String> installedList = new ArrayList<>();
        // Entries are checked one by one, so the result can be empty and any duplicates between
        // the preset and stored lists are kept.
        for (Object item : resultList) {
            String packageName = (String) item;
            if (PackageUtil.isPackageInstalled(MyApplication.getInstance(), packageName)) {
                installedList.add(packageName);
            }
        }
        return installedList;
    }


    /**
     * 添加最近安装的包名
     */
    public static void addRecentlyInstalledPackages(List resultList) {
        // Appends to the caller's list, in place, user (non-system) packages that are not already
        // present and were installed and updated recently enough.
        try {


            List<PackageInfo> packages = new ArrayList<PackageInfo>();
            int flags = PackageManager.GET_DISABLED_COMPONENTS |
                    PackageManager.GET_UNINSTALLED_PACKAGES;

            // Uses the same API 33 flag split as getLauncherPackages.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageManager.PackageInfoFlags flag = PackageManager.PackageInfoFlags.of(flags);
                packages = MyApplication.getInstance().getPackageManager().getInstalledPackages(flag);
            } else {
                packages = MyApplication.getInstance().getPackageManager().getInstalledPackages(flags);
            }

            for (int i = 0; i < packages.size(); i++) {
                // The per-package try lets one bad entry be skipped without ending the scan of the
                // remaining packages.
                try {
                    PackageInfo packageInfo = packages.get(i);
                    String packageName = packageInfo.packageName;
                    // FLAG_SYSTEM also covers updated system apps, so those are never added here.
                    boolean isSystemApp = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (!isSystemApp) {
                        if (resultList.contains(packageName)) continue;
                        // 61536000000 ms is about 712 days. A package first installed longer ago
                        // than that is left out.
                        if (System.currentTimeMillis() - packageInfo.firstInstallTime >= 61536000000L)
                            continue;//安装太久不显示
                        // 16536000000 ms is about 191 days. For example, an app installed 300 days
                        // ago and last updated 100 days ago is added, but one last updated 200
                        // days ago is skipped.
                        if (System.currentTimeMillis() - packageInfo.lastUpdateTime >= 16536000000L)
                            continue;//太久未更新不显示
                        if (!isAllowedPackage(packageName)) continue;
                    } else {
                        continue;//是系统app就不添加到可用列表中
                    }
                   LogUtils.d("XXXXXXXXXXXXX", "packageName:" + packageName + "," + "isSystemApp:" + isSystemApp);
                    resultList.add(packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getAppLockStatus(String packageName) {
        // Returns 0 for known launcher and system packages and for anything currently launchable,
        // and returns 1 otherwise, including when the lookup throws.
        try {
            //桌面可以移除屏蔽
            if (isLauncherPackage(packageName))
                return 0;
            // Rebuilds the full launcher list, with its PackageManager queries, on every call.
            if (getLauncherPackages(MyApplication.getInstance()).contains(packageName))
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * @param packageName
     * @return 判断这个包名是否是当前允许的包
     */
    public static boolean isAllowedPackage(String packageName) {
        // Deny list of exact names and prefixes, and every other name is allowed. packageName must
        // be non-null, because the prefix checks call methods on it.
        if ("com.wapi.wapicertmanage".equals(packageName)) return false;
        if ("com.android.intentresolver".equals(packageName)) return false;
        if ("cyou.joiplay.rpgm".equals(packageName)) return false;
        if ("com.oppo.launcher".equals(packageName)) return false;
        if ("com.android.launcher".equals(packageName)) return false;
        if ("com.zte.mifavor.launcher".equals(packageName)) return false;
        if ("com.zui.launcher".equals(packageName)) return false;
        if ("com.oplus.melody".equals(packageName)) return false;
        if (packageName.startsWith("com.zui.deskclock.overlay.")) return false;
        if (packageName.startsWith("com.zui.safecenter.overlay.")) return false;
        if ("com.miui.home".equals(packageName)) return false;
        if ("com.unionpay.tsmservice".equals(packageName)) return false;//银联包不管
        if (packageName.startsWith("com.zui.calendar.overlay")) return false;
        if ("com.melromex.kid".equals(packageName)) return false;
        if ("com.android.systemui".equals(packageName)) return false;
        if ("com.android.settings".equals(packageName)) return false;
        if ("com.sec.android.app.launcher".equals(packageName)) return false;//   三星
        if ("com.hihonor.android.launcher".equals(packageName)) return false;//华为

        return true;
    }

    public static boolean isLauncherPackage(String packageName) {
        // Exact-match set of home-screen packages plus the app itself, system UI and settings. Any
        // other name, including launcher overlays, returns false.
        if ("com.huawei.android.launcher".equals(packageName)) return true;
        if ("com.bbk.launcher2".equals(packageName)) return true;
        if ("com.oppo.launcher".equals(packageName)) return true;
        if ("com.zui.launcher".equals(packageName)) return true;
        if ("com.android.launcher".equals(packageName)) return true;
        if ("com.zte.mifavor.launcher".equals(packageName)) return true;
        if ("com.miui.home".equals(packageName)) return true;
        if ("com.melromex.kid".equals(packageName)) return true;
        if ("com.android.systemui".equals(packageName)) return true;
        if ("com.android.settings".equals(packageName)) return true;
        if ("com.sec.android.app.launcher".equals(packageName)) return true;//三星
        if ("com.hihonor.android.launcher".equals(packageName)) return true;//华为
        return false;
    }


    /**
     * 检查并且屏蔽不可用的应用
     */

    public static void checkAndBlockApp(final String packageName) {
        // Nothing happens until the device is bound. The rest of the work runs later on the pool
        // thread, so the caller gets no result.
        if (!MyApplication.getMyApplication().getBindStatus()) {
            return;
        }

        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
            if (TextUtils.isEmpty(packageName)) return;
            TimePolicyEntity timePolicyEntity = MyApplication.getMyApplication().getTimeEntity();

            if (timePolicyEntity == null) return;
            //当应用列表中不包含该应用，检查是否应该上传未上传的应用
            String runningPackages = SharedPreUtil.getString("allApps");//当前可用应用列表
            // "allApps" is searched as a plain string. When the package is not in it, the server
            // helper is asked to handle apps not yet uploaded.
            if (!runningPackages.contains(packageName)) {
                NetServer.getInstance().getNotUploadApp(MyApplication.getInstance());
            }

            // Null or empty policy fields become empty strings, so the contains checks below never
            // see null.
            String allowApps = TextUtils.isEmpty(timePolicyEntity.getAllowApps()) ? "" : timePolicyEntity.getAllowApps();
            String hiddenApps = TextUtils.isEmpty(timePolicyEntity.getHiddenApps()) ? "" : timePolicyEntity.getHiddenApps();
            String disallowApps = TextUtils.isEmpty(timePolicyEntity.getDisallowApps()) ? "" : timePolicyEntity.getDisallowApps();
            UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
            // The school status counts as disabled only when the user record exists and its status
            // is exactly "1".
            boolean isDisabled = userInfoResp != null && "1".equals(userInfoResp.getSchoolStatus());//是否被学校禁用
            boolean isDisAllow = MyApplication.getMyApplication().getFunctionUsed("new_app_download");//禁止下载
            LogUtils.e("CCCCCCCCC", "isDisallow:" + isDisAllow);


            // Outside managed time ("other"), no block happens when the school status is disabled
            // or new-app downloads are not restricted, unless the package is in disallowApps. For
            // example, with disallowApps "a.b,c.d", ",a.b,c.d," contains ",c.d,", so "c.d" goes on
            // to the checks below.
            if ("other".equals(timePolicyEntity.getTimeType()) && (isDisabled == true || !isDisAllow) && !("," + disallowApps + ",").contains("," + packageName + ",")) {//非管控时间段内无限制
                return;
            }
            //判断是否允许被使用：先判断是否在公共允许区、隐藏区的app
            String allow_apps = SharedPreUtil.getString("allow_apps");
            // These three lists use plain substring matching, unlike the comma-delimited exact
            // match on disallowApps above.
            if (allowApps.contains(packageName) || hiddenApps.contains(packageName) || allow_apps.contains(packageName)) {
                return;
            }

            List targetResultList = new ArrayList();
            // The app's own package is never marked blocked. Any other package is flagged in
            // AppConfig, and the server helper is then called again.
            if (!"com.melromex.kid".equals(packageName)) {
                targetResultList.add(packageName);
                AppConfig.getInstance().setAppBlocked(packageName, true);
                NetServer.getInstance().getNotUploadApp(MyApplication.getInstance());
            }
        });
    }


    /**
     * @param packageName 记录应用包名
     */
    public static void recordPackage(String packageName) {
        List illegalPackages = new ArrayList();
        illegalPackages.add(packageName);
    }


}
