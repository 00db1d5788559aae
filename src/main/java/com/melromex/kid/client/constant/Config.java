/*
 * Holds app-wide flags, storage paths and package-name lists. The channel flags are computed once,
 * when the class is first loaded. Each channel check reads the cached "channel" preference, falls
 * back to the application meta-data, and writes that value back, so the first check to run fills
 * the cache for the others. Loading the class therefore needs MyApplication and SharedPreUtil
 * ready. The storage helpers derive directories under the app's own files area, and the arrays and
 * the final string are fixed package-name lists.
 */
package com.melromex.kid.client.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.melromex.kid.BuildConfig;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.File;

public class Config {
    public static final boolean isDebug = BuildConfig.isDebug;
    /**
     * Evaluated once at class load, left to right with short-circuit. For channel "_studyLv",
     * isCustomChannel returns true and isStudyChannel is never called. A later change to the
     * stored channel does not update these finals.
     */
    public static final boolean isStudyOrCustom = isCustomChannel()|| isStudyChannel();
    /**
     * True only for "_study" or "_customPad". "_studyLv" makes it false, because isStudyChannel
     * compares for an exact "_study".
     */
    public static final boolean isStudyOrCustomPad = isStudyChannel()|| isCustomPadChannel();
    public static final boolean isCustomPad = isCustomPadChannel();
    public static final boolean isDushulang = isDushulangChannel();
    /**
     * The names other files read these flags under. The vendor-ROM flags belong to builds this
     * one is not, so they stay false.
     */
    public static final boolean DEBUG = isDebug;
    /**
     * Mirrors isStudyOrCustomPad, so it is true for the "_study" and "_customPad" channels.
     */
    public static final boolean isTablet = isStudyOrCustomPad;
    public static final boolean isOemTablet = isCustomPad;
    public static final boolean isReadingPen = isDushulang;
    public static final boolean isVendorRom = false;
    public static final boolean showBlockedApps = false;
    public static final boolean hideComplain = false;
    public static final boolean hideComplaint = false;
    /**
     * Not final, unlike the flags above. It starts from the build setting and can be reassigned at
     * run time, and isCloudAutomation then reports the new value.
     */
    public static boolean cloudAutomation = BuildConfig.cloudAutomation;
    /**
     * Starts false each time the class loads. It lives only in memory, so a value set at run time
     * is lost when the process ends.
     */
    public static boolean manualFlag = false;
    /**
     * Read once when Config loads, so later mounts or unmounts of external storage are not
     * reflected here.
     */
    public static final String externalStorageState = Environment.getExternalStorageState();

    /**
     * Builds getStorageDir() plus "/num", for example ".../files/num", and creates that directory
     * tree when it is missing. The path is returned whether or not mkdirs succeeds.
     */
    public static String getNumDir() {
        String numDir = getStorageDir() + "/num";
        File number = new File(numDir);
        if (!number.exists()) {
            number.mkdirs();
        }
        return numDir;
    }

    public static String getStorageDir() {
        String storagePath;
        // getExternalFilesDir(null) returns null when shared storage is unavailable. The internal
        // files directory is then used, so a path string comes back in either case.
        File file = MyApplication.getInstance().getExternalFilesDir(null);
        if (file != null) {
            storagePath = file.toString();
        } else {
            storagePath = MyApplication.getInstance().getFilesDir().toString();
        }
        return storagePath;
    }

    //手动标志位
    public static boolean isManualFlag() {
        return manualFlag;
    }

    //云端自动化标志位
    public static boolean isCloudAutomation() {
        return cloudAutomation;
    }

    /**
     * <p>判断是否为_custom渠道（_studyLv也算）</p>
     */
    public static boolean isCustomChannel() {
        // All four channel checks share the "channel" preference. Whichever runs first reads the
        // meta-data entry and stores it, and the others then return from the cached branch. If the
        // meta-data value is null or empty, it is stored as such, and the next call reads the
        // meta-data again because the cache test treats empty as missing.
        try {
            String channel = SharedPreUtil.getString("channel");
            if (!TextUtils.isEmpty(channel)) {
                return "_custom".equals(channel) || "_studyLv".equals(channel);
            }
            ApplicationInfo appInfo = MyApplication.getMyApplication().getPackageManager().getApplicationInfo(
                    "com.melromex.kid",
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            //下次进来不用直接读了
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", channel);
            return "_custom".equals(channel) || "_studyLv".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * <p>判断是否为_customPad渠道</p>
     */
    public static boolean isCustomPadChannel() {
        // Uses the same lookup and caching as isCustomChannel, but only an exact "_customPad"
        // counts.
        try {
            String channel = SharedPreUtil.getString("channel");
            if (!TextUtils.isEmpty(channel)) {
                return "_customPad".equals(channel);
            }
            ApplicationInfo appInfo = MyApplication.getMyApplication().getPackageManager().getApplicationInfo(
                    "com.melromex.kid",
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            //下次进来不用直接读了
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", channel);
            return "_customPad".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * <p>判断是否为_dushulang渠道</p>
     */
    public static boolean isDushulangChannel() {
        // Same pattern; it is true only for the exact value "_dushulang".
        try {
            String channel = SharedPreUtil.getString("channel");
            if (!TextUtils.isEmpty(channel)) {
                return "_dushulang".equals(channel);
            }
            ApplicationInfo appInfo = MyApplication.getMyApplication().getPackageManager().getApplicationInfo(
                    "com.melromex.kid",
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            //下次进来不用直接读了
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", channel);
            return "_dushulang".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * <p>判断是否为_study渠道</p>
     */
    public static boolean isStudyChannel() {
        // Same pattern with an exact match, so "_studyLv" returns false here even though
        // isCustomChannel accepts it.
        try {
            String channel = SharedPreUtil.getString("channel");
            if (!TextUtils.isEmpty(channel)) {
                return "_study".equals(channel);
            }
            ApplicationInfo appInfo = MyApplication.getMyApplication().getPackageManager().getApplicationInfo(
                    "com.melromex.kid",
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
            //下次进来不用直接读了
            SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "channel", channel);
            return "_study".equals(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //    应用商店和手机管家类包名
    public static final String[] appStorePackages = new String[]{
            "com.tencent.android.qqdownloader",   //应用宝
            "com.qihoo.appstore",                 //360助手
            "com.baidu.appsearch",                //百度手机助手
            "com.xiaomi.market",                  //小米应用商店
            "com.huawei.appmarket",               //华为应用商店
            "com.android.vending",                //谷歌商店
            "com.meizu.mstore",                   //魅族应用商店
            "com.wandoujia.phoenix2",             //豌豆荚
            "com.dragon.android.pandaspace",      //91应用商店
            "com.pp.assistant",                   //pp助手
            "com.sogou.androidtool",              //搜狗手机助手
            "com.coloros.phonemanager",           //Oppo应用商店
            "com.sec.android.app.samsungapps",    //三星应用商店
            "com.lenovo.leos.appstore",           //联想应用商店
            "zte.com.market",                     //中兴应用商店
            "com.hiapk.marketpho",                //安卓市场
            "com.yingyonghui.market",             //应用汇
            "com.mappn.gfan",                     //机锋市场
            "com.hiapk.marketpho",                //安卓市场
            "cn.goapk.market",                    //安卓市场app
            "com.yulong.android.coolmart",        //酷派商店
            "com.coolapk.market",                 //酷安市场
            "com.gionee.aora.market",             //金立市场
            "com.tencent.qqpimsecure",            //QQ手机管家
            "com.qihoo360.mobilesafe",             //360安全卫士
            "com.qihoo.cleandroid_cn",              //360卫士
    };

    //    OPPO手机的系统包名
    public static final String[] systemPackages = new String[]{
            "com.android.systemui",                     //系统界面
            "com.oppo.launcher",                        //OPPO 桌面
            "com.coloros.recents",                      //多任务
            "com.baidu.input_oppo",                     //百度输入法
            "com.coloros.wirelesssettings",             //OPPO 设置
            "com.android.phone",                        //通话服务
            "com.coloros.simsettings",                  //SIM管理
            "com.coloros.oppomultiapp",                 //多开应用
            "com.android.packageinstaller",             //软件安装程序
            "com.android.permissioncontroller",         //软件权限控制
            "android",                                  //Android 系统
            "com.android.inputmethod.latin",            //手机输入法
            "com.coloros.securitykeyboard",             //OPPO 安全键盘
            "com.coloros.safecenter",                   //OPPO 安全中心
            "com.coloros.assistantscreen",              //OPPO 智能助理
            "com.coloros.usbselection",                 //USB选择
            "com.sohu.inputmethod.sogouoem",            //搜狗输入法
            "com.android.keyguard",             //键盘
            "com.android.incallui",             //来电显示
            "com.coloros.securitypermission",             //安全权限
    };


    //    VIVO手机的系统包名
    public static final String[] vivoSystemPackages = new String[]{
            "com.bbk.facewake",                         //聆心 组件
            "com.android.systemui",                     //系统界面
            "com.bbk.launcher2",                        //维沃系统 桌面
            "com.android.settings",                     //系统和设备设置
            "com.vivo.upslide",                         //上滑服务
            "com.sohu.inputmethod.sogou.vivo",          //搜狗输入法
            "com.android.phone",                        //通话服务
            "com.android.wifisettings",                 //连接和共享
            "com.vivo.globalanimation",

            "android",                                  //Android 系统   -- 和OPPO手机上包名一样的
            "com.android.packageinstaller",             //软件安装程序
            "com.android.permissioncontroller",         //软件权限控制  --  和OPPO手机上包名一样的
            "com.vivo.secime.service",                  //输入法
            "com.android.inputmethod.latin",            //文本输入  -- 谷歌输入法
            "com.android.incallui",             //来电显示
            "com.vivo.abe",             //超级省电
            "com.vivo.fingerprintui",             //指纹
    };


    /**
     * Shares three entries with systemPackages (the system UI, the framework package and the
     * installer) and adds the downloads UI provider.
     */
    public static final String[] downloadUiPackages = new String[]{
            "com.android.systemui",                     //系统界面
            "com.android.providers.downloads.ui",		//下载器
            "android",                                  //Android 系统
            "com.android.packageinstaller",             //软件安装程序

    };
    /**
     * These package names carry no inline labels. The array reference is final, but its elements
     * can still be replaced, as with the arrays above.
     */
    public static final String[] musicPackages = new String[]{
            "com.netease.cloudmusic",
            "com.tencent.qqmusic",
            "com.huawei.music",
            "com.android.music",
            "com.android.mediacenter",
            "com.ximalaya.ting.android",
            "com.hinonor.music",
            "com.miui.player",
            "com.kugou.android",
            "cn.kuwo.player",
            "com.tencent.qqmusicpad",

    };
    /**
     * A single comma-separated string rather than an array, so splitting on ',' yields the names.
     * Each concatenated piece ends or begins with a comma, which keeps the joins separated. The
     * field is not final and can be reassigned.
     */
    public static String samsungPackages = "com.samsung.android.app.appupdater,com.samsung.knox.rcp.components,com.sec.knox.switcher," +
            "com.android.stk,com.android.stk2,com.facebook.appmanager,com.samsung.android.app.pinboard,com.samsung.android.app.simplesharing,com.samsung.android.hmt.vrsvc," +
            "com.samsung.android.lool,com.samsung.android.app.watchmanager,com.sec.android.omc,com.samsung.android.scloud,com.samsung.android.spdfnote,com.android.settings,"+
            "com.google.android.gms,com.samsung.knox.rcp.components,com.sec.android.sidesync30" +
            ",com.sec.android.daemonapp,com.samsung.android.weather";
}
