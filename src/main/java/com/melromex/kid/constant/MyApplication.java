/*
 * Holds process-wide state for the app as its Android Application object. On creation it stores
 * itself in static fields and finishes any tracked activities. Only once an agreement flag is
 * stored does it initialize the Umeng SDK, the HTTP client, SzManager, the local database, the X5
 * web core, a thread pool and crash handling. Many getters lazily fill an in-memory field from
 * SharedPreferences JSON through Gson or from database controllers, and the matching setters
 * replace that cached value, some also persisting it. showMsg shows server tip messages either as
 * a long toast or as a draggable overlay window that is built once and reused.
 */
package com.melromex.kid.constant;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.ClientShowMsgResp;
import com.melromex.kid.client.network.response.SysConfigureModel;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.database.DbOpenHelper;
import com.melromex.kid.database.control.PushMsgEntityCtr;
import com.melromex.kid.database.control.SchoolAppEntityCtr;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.dao.DaoMaster;
import com.melromex.kid.database.dao.DaoSession;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.database.entity.SysAppUsedTimeEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.entity.DataEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.http.HostRedirect;
import com.melromex.kid.network.http.HttpUtils;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.push.MqttManager;
import com.melromex.kid.push.UmengNotificationService;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.ThreadPoolUtils;
import com.melromex.kid.utils.XCrashHandlerUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.umcrash.UMCrash;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import app.config.AppConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.greendao.database.Database;

import app.device.PermissionUtil;

import rxhttp.RxHttpPlugins;

public class MyApplication extends Application {
    private final String TAG = getClass().getSimpleName();
    private static MyApplication instance;
    /**
     * Both this and mMyApplicationLike are set to this instance in onCreate, so they stay null for
     * any code that runs before onCreate.
     */
    private static Context mContext;
    private static MyApplication mMyApplicationLike;
    /**
     * Shared by getDaoSession and initGreenDao; initGreenDao overwrites it unconditionally, while
     * getDaoSession only creates it when it is still null.
     */
    private static DaoSession mDaoSession;
    /**
     * Activities enter only through addActivity and leave only when finish clears the whole list;
     * nothing here removes a single entry.
     */
    private List<Activity> mListActivity = new ArrayList<>();
    public Activity topActivity;
    public List<SelfPlanPromiseEntity> promiseEntity = new ArrayList<>();
    public boolean connectStatus = false;
    public boolean onlineStatus = true;
    public int autoActionType = -1;
    public int autoCount = -1;
    public DataEntity dataEntity;
    public String findText = "";
    private ThreadPoolUtils mThreadPoolUtils;
    private TimePolicyEntity lastTimeEntity;
    public long lastLockScreenTime;
    public boolean isAutoSettingsNow;
    private UserInfoResp userInfoResp;
    private UserWifiInfo userInfo;
    private AppVersionResp appVersionResp;
    private List<SchoolAppEntity> schoolAppEntities;
    public String strCtrlMsg = "";
    public SysAppUsedTimeEntity mSysAppUsedTimeEntity = null;
    public long lastParentOnlineTime = 0;
    /**
     * Cache of display labels, keyed by package name, or by activity class name for dialer and
     * contacts entries (see getAppName).
     */
    public Map<String, String> AppNames = new HashMap<>();
    public boolean bootStatue = false;
    /**
     * Null means not yet loaded from preferences; an empty map means it was loaded or set and
     * every lookup then returns false.
     */
    private Map<String, SysConfigureModel> functionUsedData = null;
    public long downloadTime = 0;
    public int index = -1;
    public Uri bigImageUri;
    public String bigImageString;
    public boolean mainIsDestroy = true;
    /**
     * 是否同意开启容器守护
     */
    public boolean accessibilityServiceStatus = false;
    /**
     * 开启时间
     */
    public long accessibilityTime = 0;
    public int unFindCount = 0;

    /**
     * 信息推送
     */
    WindowManager windowManager;
    /**
     * Reused across drags and re-shows, so x and y keep the accumulated drag offset and the window
     * reappears where it was last dragged.
     */
    WindowManager.LayoutParams timeDownLayoutParams;
    View llView;
    /**
     * Null until the first showTimeDownView call; once non-null, the overlay views and their
     * listeners are already built.
     */
    View mView;
    TextView tvTipMsg;
    ImageView ivDismiss;

    /**
     * Returns the application Context stored in onCreate, or null before onCreate has run.
     */
    public static Context getInstance() {
        return mContext;
    }

    public static MyApplication getMyApplication() {
        return mMyApplicationLike;
    }

    public static String getTag(MyApplication App) {
        return App.TAG;
    }


    /**
     * Synchronized lazy creation of the shared DAO session. The context falls back to the
     * application context of the stored instance, and the method returns null when neither exists
     * yet. If opening the "kid" database throws, the error is logged, the field stays null, and
     * the next call tries again. initGreenDao opens the same database name, so both paths reach
     * the same file.
     */
    public static synchronized DaoSession getDaoSession() {
        if (mDaoSession != null) {
            return mDaoSession;
        } else {
            try {
                Context context = mContext;
                if (context == null) {
                    if (mMyApplicationLike != null) {
                        context = mMyApplicationLike.getApplicationContext();
                    }
                }
                if (context == null) {
                    return null;
                }

                DbOpenHelper dbOpenHelper = new DbOpenHelper(context, "kid", null);
                Database database = dbOpenHelper.getWritableDb();
                mDaoSession = new DaoMaster(database).newSession();
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return mDaoSession;
        }
    }

    public void setAppVersionResp(AppVersionResp resp) {
        appVersionResp = resp;
    }

    public void addActivity(Activity mActivity) {
        mListActivity.add(mActivity);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * On first use this loads the value from the "versionData" preference. While that preference
     * is empty, the field stays null and every call reads preferences again.
     */
    public AppVersionResp getAppVersionResp() {
        if (appVersionResp == null) {
            String dataStr = SharedPreUtil.getString("versionData");
            if (!TextUtils.isEmpty(dataStr)) {
                appVersionResp = new Gson().fromJson(dataStr, AppVersionResp.class);
            }
        }
        return appVersionResp;
    }


    /**
     * Reads only the in-memory map and never loads preferences, so it returns null until
     * getForceUsed, getFunctionUsed or setFunctionUsedData has filled the map.
     */
    public SysConfigureModel getControlFunctionResp(String name) {
        if (functionUsedData != null) {
            if (functionUsedData.containsKey(name)) {
                return functionUsedData.get(name);
            }
        }
        return null;
    }

    /**
     * 管控功能是否强制或跟踪
     */
    public boolean getForceUsed(String functionName, String status) {
        // The status argument selects the flag: "forceStatus" checks getForceStatus and "isTrace"
        // checks getIsTrace, each true only when equal to 1. Any other status, an unknown function
        // name or a null status (its NPE is caught below) yields false.
        try {
            if (functionUsedData == null) {
                // The key is spelled "functionUesdData" here and in getFunctionUsed, and it must
                // match whatever writes the preference.
                String dataStr = SharedPreUtil.getString("functionUesdData");
                if (TextUtils.isEmpty(dataStr)) {
                    // Caching an empty map stops later calls from rereading preferences, so every
                    // lookup stays false until setFunctionUsedData replaces it.
                    functionUsedData = new HashMap<>();
                    return false;
                }
                functionUsedData = new HashMap<>();
                // The empty map is assigned before parsing, so a parse failure caught below leaves
                // it empty or partly filled, and it is not reloaded on later calls.
                List<SysConfigureModel> models = new Gson().fromJson(dataStr, new TypeToken<ArrayList<SysConfigureModel>>() {
                }.getType());
                for (SysConfigureModel model : models) {
                    // If two models share a configure name, the later one in the list wins.
                    functionUsedData.put(model.getConfigureName(), model);
                }
            }
            if (functionUsedData.containsKey(functionName)) {
                SysConfigureModel model = functionUsedData.get(functionName);
                if (status.equals("forceStatus")) {
                    return model.getForceStatus() == 1;
                } else if (status.equals("isTrace")) {
                    return model.getIsTrace() == 1;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 管控功能是否使用
     */
    public boolean getFunctionUsed(String functionName) {
        // Uses the same lazy load as getForceUsed and returns true only when the named model's
        // status is 1; missing names and failures give false.
        try {
            if (functionUsedData == null) {
                String dataStr = SharedPreUtil.getString("functionUesdData");
                if (TextUtils.isEmpty(dataStr)) {
                    functionUsedData = new HashMap<>();
                    return false;
                }
                functionUsedData = new HashMap<>();
                List<SysConfigureModel> models = new Gson().fromJson(dataStr, new TypeToken<ArrayList<SysConfigureModel>>() {
                }.getType());
                for (SysConfigureModel model : models) {
                    functionUsedData.put(model.getConfigureName(), model);
                }
            }
            if (functionUsedData.containsKey(functionName)) {
                SysConfigureModel model = functionUsedData.get(functionName);
                return model.getStatus() == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces only the in-memory map and writes nothing to preferences; passing null makes the
     * next getForceUsed or getFunctionUsed reload from preferences.
     */
    public void setFunctionUsedData(Map<String, SysConfigureModel> functionUsedData) {
        this.functionUsedData = functionUsedData;
    }

    /**
     * A non-empty packageName takes priority and resolveInfo is then ignored. The label comes from
     * PackageManager and is cached, and an uninstalled package returns "" without being cached.
     * Otherwise the cache key comes from resolveInfo, and with both arguments empty or null the
     * result is "".
     */
    public String getAppName(ResolveInfo resolveInfo, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            if (AppNames.containsKey(packageName)) {
                return AppNames.get(packageName);
            } else {
                PackageManager packageManager = getInstance().getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    String label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                    AppNames.put(packageName, label);
                    return label;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
            }
        } else {
            if (resolveInfo != null) {
                String packagename;
                // For packages whose name contains "dialer" or "contacts", the key is the activity
                // class name, so each such activity gets its own cache entry and label rather than
                // one per package.
                if (resolveInfo.activityInfo.packageName.contains("dialer") || resolveInfo.activityInfo.packageName.contains("contacts")) {
                    packagename = resolveInfo.activityInfo.name;
                } else {
                    packagename = resolveInfo.activityInfo.packageName;
                }

                if (AppNames.containsKey(packagename)) {
                    return getMyApplication().AppNames.get(packagename);
                } else {
                    String label;
                    // The label is the activity's own label, which can differ from the application
                    // label used in the package-name branch.
                    label = resolveInfo.activityInfo.loadLabel(getPackageManager()).toString();
                    AppNames.put(packagename, label);
                    return label;
                }
            }
        }

        return "";
    }

    /**
     * Finishes every tracked activity and then empties the list. If a finish call throws, the
     * exception is logged and the list is left uncleared.
     */
    public void finish() {
        try {

            for (Activity mActivity : mListActivity) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
            mListActivity.clear();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Used only to bind HostService; both callbacks are empty, so the binding serves to create the
     * service and keep it bound.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Returns the live list rather than a copy, so callers' changes affect what finish closes.
     */
    public List<Activity> getActivity() {
        return mListActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        // The static references are set before initPushSDK because the init code reads mContext
        // and getInstance.
        mMyApplicationLike = this;
        mContext = this;
        try {
            initPushSDK();

            finish();

            //重置root标记
            SharedPreUtil.setValue(getMyApplication(), "rootFlag", 0);
            MqttManager.initRxJavaErrorHandler();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 初始化推送SDK
     */
    public void initPushSDK() {

        // Everything below is gated on the stored agreement flag. Without it, none of the SDKs
        // start; the DAO session and the thread pool are then created only on demand through
        // getDaoSession and getThreadPoolUtils.
        boolean agreed = SharedPreUtil.getValue("agreen_status", false);
        LogUtils.e(TAG, "agreed:" + agreed);
        if (agreed) {
            initUmeng();
            initRxhttp();
            initSzManager();
            initGreenDao();
            initX5SDK();
            initThreadPoolUtils();
            XCrashHandlerUtils.getInstance().init(this);

            // startHostService has its own further checks, so enabling it here does not guarantee
            // the service is bound.
            if (AppConfig.getInstance().isHostServiceEnabled()) {
                startHostService();
            }

            if (com.melromex.kid.client.constant.Config.isStudyOrCustom) {
                SharedPreUtil.setValue(mContext, "isStartDbSystem", false);
            }

        }

    }

    /**
     * Uses the same arguments as getThreadPoolUtils, so the pool is identical whichever method
     * creates it first.
     */
    private void initThreadPoolUtils() {
        if (mThreadPoolUtils == null) {
            mThreadPoolUtils = new ThreadPoolUtils(1, 30);
        }
    }

    public ThreadPoolUtils getThreadPoolUtils() {
        if (mThreadPoolUtils == null) {
            mThreadPoolUtils = new ThreadPoolUtils(1, 30);
        }
        return mThreadPoolUtils;
    }

    /**
     * Replaces any session that getDaoSession created earlier with a fresh one on the same
     * database.
     */
    private void initGreenDao() {
        try {
            LogUtils.e(TAG, "初始化本地数据库");
            DbOpenHelper dbOpenHelper = new DbOpenHelper(getInstance(), "kid", null);
            Database database = dbOpenHelper.getWritableDb();
            mDaoSession = new DaoMaster(database).newSession();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initRxhttp() {
        LogUtils.e(TAG, "初始化Rxhttp");
        // This interceptor is added before HostRedirect, so it wraps it. An UnknownHostException
        // from any later stage is rethrown as a plain IOException whose message asks the user to
        // retry later. Timeouts and other IOExceptions pass through unchanged.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        try {
                            return chain.proceed(chain.request());
                        } catch (UnknownHostException e) {
                            throw new IOException("数据请求超时，请稍后再试");
                        } catch (SocketTimeoutException e) {
                            throw e;
                        } catch (IOException e) {
                            throw e;
                        }
                    }
                })
                .addInterceptor(HostRedirect.INSTANCE)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Makes this client the one RxHttp uses for its requests, with debug output following
        // Config.isDebug.
        RxHttpPlugins.init(okHttpClient)
                .setDebug(Config.isDebug); //设置RxHttp调试模式

        HttpUtils.getInstance().test(0);
    }


    /**
     * 初始化友盟
     */
    private void initUMConfigure() {
        // Runs on a background thread started by initUmeng, and only in the main process. Any
        // exception, including one from a null channel, is caught at the end, which would leave
        // push unregistered.
        try {
            LogUtils.e(TAG, "初始化友盟");
            UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY", getChannel().toUpperCase(),
                    UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
            UMConfigure.setLogEnabled(Config.isDebug);
            //获取消息推送实例
            PushAgent mPushAgent = PushAgent.getInstance(mContext);
            mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    LogUtils.e(TAG, "deviceToken:" + deviceToken);
                    // The device token is stored under "pushToken"; registration failures are
                    // ignored.
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "pushToken", deviceToken);
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            });

            UMCrash.init(mContext, "YOUR_UMENG_APP_KEY", "num_kid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取渠道信息
     */
    public String getChannel() {
        // The result is cached in the "channel" preference. For example, a first run reads the
        // UMENG_CHANNEL meta-data value and stores it, and later runs return it from preferences.
        // Because TextUtils.isEmpty is used, an empty stored value makes the manifest be read
        // again.
        try {
            String channel = SharedPreUtil.getString("channel");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            channel = metaData.getString("UMENG_CHANNEL");
            SharedPreUtil.setStringValue(mContext, "channel", channel);
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Sets index to 0, not back to its initial -1.
     */
    public void reset() {
        index = 0;
    }

    /**
     * The first call loads the cached user from the "userInfo" JSON. Each later call instead
     * copies the separately stored "Token" preference into the cached object, so a token saved
     * elsewhere (as in reGetToken) shows up here.
     */
    public UserInfoResp getUserInfoResp() {
        try {
            if (userInfoResp == null) {
                String dataStr = SharedPreUtil.getString("userInfo");
                if (!TextUtils.isEmpty(dataStr)) {
                    userInfoResp = new Gson().fromJson(dataStr, UserInfoResp.class);
                }
            } else {
                String token = SharedPreUtil.getString("Token");
                userInfoResp.setToken(token);
            }
            return userInfoResp;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Returns 0 when no user info exists in memory or in preferences; getMyDeviceId follows the
     * same pattern.
     */
    public long getMemberId() {
        if (userInfoResp == null) {
            getUserInfoResp();
        }
        if (userInfoResp != null) {
            return userInfoResp.getMemberId();
        }
        return 0;
    }

    public long getMyDeviceId() {
        if (userInfoResp == null) {
            getUserInfoResp();
        }
        if (userInfoResp != null) {
            return userInfoResp.getDeviceId();
        }
        return 0;
    }

    /**
     * True when either the school or the family status is the string "1"; getBindFamily and
     * getBindSchool each check only one of them.
     */
    public boolean getBindStatus() {
        if (userInfoResp == null) {
            getUserInfoResp();
        }
        if (userInfoResp != null) {
            return "1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus());
        }
        return false;
    }

    public boolean getBindFamily() {
        if (userInfoResp == null) {
            getUserInfoResp();
        }
        if (userInfoResp != null) {
            return "1".equals(userInfoResp.getFamilyStatus());
        }
        return false;
    }

    public boolean getBindSchool() {
        if (userInfoResp == null) {
            getUserInfoResp();
        }
        if (userInfoResp != null) {
            return "1".equals(userInfoResp.getSchoolStatus());
        }
        return false;
    }


    /**
     * Unlike the getters above, this does not load from preferences, so it is false until user
     * info has been loaded or set.
     */
    public boolean isScreenPunishment() {
        if (userInfoResp == null) {
            return false;
        }
        return userInfoResp.getIsScreenPunishment() == 1;
    }

    /**
     * Null clears the "userInfo" preference; any other value is persisted as JSON, so the next
     * process start restores it through getUserInfoResp.
     */
    public void setUserInfoResp(UserInfoResp resp) {
        userInfoResp = resp;
        if (userInfoResp == null) {
            SharedPreUtil.remove(mContext, "userInfo");
        } else {
            SharedPreUtil.setStringValue(mContext, "userInfo", new Gson().toJson(userInfoResp));
        }
    }

    /**
     * Lazily loads from the "showMsgResp" preference. setShowMsgResp only changes the in-memory
     * copy, so a value set there is lost when the process restarts.
     */
    public ShowMsgResp getShowMsgResp() {
        try {
            if (showMsgResp == null) {
                String dataStr = SharedPreUtil.getString("showMsgResp");
                if (!TextUtils.isEmpty(dataStr)) {
                    showMsgResp = new Gson().fromJson(dataStr, ShowMsgResp.class);
                }
            }
            return showMsgResp;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    public void setShowMsgResp(ShowMsgResp resp) {
        showMsgResp = resp;
    }

    private ShowMsgResp showMsgResp;


    /**
     * When the query returns null, the field stays null and the database is queried again on the
     * next call.
     */
    public TimePolicyEntity getTimeEntity() {
        if (lastTimeEntity == null) {
            lastTimeEntity = TimePolicyEntityCtr.queryV2Entity();
        }
        return lastTimeEntity;
    }

    public void setLastTimeEntity(TimePolicyEntity TimeEntity) {
        lastTimeEntity = TimeEntity;
    }

    /**
     * 设置至topActivity
     */
    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    private OkHttpClient okHttpClient;

    /**
     * Returns early unless the "PermissionSucceed" flag is stored, and also when SzManager reports
     * itself installed. Otherwise it binds HostService and then runs a version check.
     */
    public void startHostService() {
        try {
            boolean permissionSucceed = SharedPreUtil.getValue("PermissionSucceed", false);

            if (!permissionSucceed) {
                return;
            }

            if (SzManager.getInstance().isInstall(mContext)) {
                return;
            }

            LogUtils.e(TAG, "初始化主服务");
            Intent mIntentService = new Intent(mContext, HostService.class);
            mContext.bindService(mIntentService, mConnection, Context.BIND_AUTO_CREATE);
            // The default equals newVersion, so a device with no stored value skips the upgrade
            // branch. Only a stored lower value clears push messages and, unless the config is
            // custom or the host service is disabled, runs the upgrade hook.
            int oldVersion = SharedPreUtil.getValue("oldVersionCode", 635);
            int newVersion = 635;
            LogUtils.e("HostService", "oldVersion:" + oldVersion + "\newVersion:" + newVersion);
            if (oldVersion < newVersion) {
                PushMsgEntityCtr.deleteAll();
                SharedPreUtil.setValue(mContext, "oldVersionCode", newVersion);
                if (AppConfig.getInstance().isHostServiceEnabled() && !Config.isCustom()) {
                        AppConfig.getInstance().onVersionUpgraded();
                }
            }
            // Written on every run, so a stored value higher than newVersion is brought back down
            // as well.
            SharedPreUtil.setValue(mContext, "oldVersionCode", newVersion);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 初始化友盟
     */
    public void initUmeng() {

        // preInit runs whenever this is called. Full initialization needs the agreement flag and
        // the main process, and it is moved to a background thread.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel().toUpperCase());
        boolean agreen = SharedPreUtil.getValue("agreen_status", false);
        if (agreen) {

            boolean isMainProcess = UMUtils.isMainProgress(this);

            try {
                UMConfigure.enableImsiCollection(false);
                UMConfigure.enableIccidCollection(false);
                UMConfigure.enableImeiCollection(false);
                UMConfigure.enableWiFiMacCollection(false);
            } catch (Exception e) {
                //ignore
            }
            if (isMainProcess) {
                //在子线程中初始化
                new Thread(this::initUMConfigure).start();
            }
        }

    }

    /**
     * Only sets the "updateAmapPrivacy" flag the first time; later calls change nothing.
     */
    public void initAmap() {

        boolean updateAmapPrivacy = SharedPreUtil.getValue("updateAmapPrivacy", false);
        if (!updateAmapPrivacy) {
            SharedPreUtil.setValue(getApplicationContext(), "updateAmapPrivacy", true);
        }
    }

    public void setSchoolAppEntities(List<SchoolAppEntity> entities) {
        schoolAppEntities = entities;
    }

    /**
     * Loads from the database on first use; a null result is queried again on the next call.
     */
    public List<SchoolAppEntity> getSchoolAppEntities() {
        if (schoolAppEntities == null) {
            schoolAppEntities = SchoolAppEntityCtr.queryEntites();
        }
        return schoolAppEntities;
    }

    /**
     * Always persisted under "userInfo_wifi", so getUserWifiInfo can restore it after a restart.
     */
    public void setUserWifiInfo(UserWifiInfo userInfo) {
        this.userInfo = userInfo;
        SharedPreUtil.setStringValue(mContext, "userInfo_wifi", new Gson().toJson(this.userInfo));
    }

    public UserWifiInfo getUserWifiInfo() {
        try {
            if (userInfo == null) {
                String dataStr = SharedPreUtil.getString("userInfo_wifi");
                if (!TextUtils.isEmpty(dataStr)) {
                    userInfo = new Gson().fromJson(dataStr, UserWifiInfo.class);
                }
            }
            return userInfo;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Wi-Fi login is judged only by a non-empty "Token_WIFI" preference.
     */
    public boolean isWifilogin() {
        try {
            return !TextUtils.isEmpty(SharedPreUtil.getString("Token_WIFI"));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * Skipped entirely for the "_google" channel; otherwise it applies the TBS settings, disables
     * downloading the core over mobile data and starts preloading. The callbacks only log.
     */
    public void initX5SDK() {
        String channel = getChannel();
        if (channel.equals("_google")) {
            return;
        }
        LogUtils.e("XXXXXXXXXXXXXXXXXXXXXX", "initX5SDK");
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        map.put("multi_process_type_default", 1);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(false);
        //预加载
        QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtils.e("XXXXXXXXXXXXXXXXXXXXXX", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.e("XXXXXXXXXXXXXXXXXXXXXX", "onViewInitFinished:" + b);
            }
        });
    }

    public void initSzManager() {
        // The callback may assign dataEntity at any time after init. If nothing has been delivered
        // by the time init returns, the entity is fetched directly from SzManager.
        SzManager.getInstance().init(mContext, Config.isDebug, "YOUR_SZ_APP_KEY", (szDataXEntity) -> dataEntity = szDataXEntity);
        if (dataEntity == null) {
            dataEntity = SzManager.getInstance().getDataEntity(mContext);
        }

    }

    /**
     * With SZ data present, the token request is left to NetServer.getToken. Otherwise a token is
     * fetched and saved as "Token", the login status is requested, and any non-null result is
     * stored through setUserInfoResp on the main thread; errors are only logged.
     */
    public void reGetToken() {
        dataEntity = SzManager.getInstance().getDataEntity(mContext);
        if (dataEntity != null) {
            NetServer.getInstance().getToken();
        } else {
            NetServer.getInstance().getTokenR().flatMap(token -> {
                        SharedPreUtil.setStringValue(mContext, "Token", token);
                        return NetServer.getInstance().getLoginStatus();
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> {
                                if (r != null) {
                                    setUserInfoResp(r);
                                }
                            }
                            , e -> LogUtils.e(TAG, e));
        }
    }

    /**
     * Requires overlay permission even for the toast path. Type 1 shows the overlay window, type 2
     * shows a toast, and type 0 or any other type shows nothing.
     */
    public void showMsg(ClientShowMsgResp resp) {

        if (!PermissionUtil.canDrawOverlay(this)) {
            return;
        }
        if (resp.getType() == 0) {
            return;
        }
        if (resp.getType() == 1) {
            showTimeDownView(resp);
        } else if (resp.getType() == 2) {
            showTipToast(resp);
        }
    }

    /**
     * The content is rendered as HTML inside a custom toast layout.
     */
    private void showTipToast(ClientShowMsgResp resp) {
        Toast mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);

        View toastview = LayoutInflater.from(MyApplication.this).inflate(R.layout.view_toast, null);
        TextView tvMassage = toastview.findViewById(R.id.tvMassage);
        tvMassage.setText(Html.fromHtml(resp.getContent()));
        mToast.setView(toastview);
        mToast.show();
    }

    /**
     * The first call builds the window parameters, inflates the view and attaches the drag and
     * dismiss listeners. Every call then removes a showing view and adds it again before setting
     * the new text. A failure anywhere is logged, and the old message stays or nothing is shown.
     */
    private void showTimeDownView(ClientShowMsgResp resp) {
        try {
            if (null == mView) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                timeDownLayoutParams = new WindowManager.LayoutParams();

                // TYPE_APPLICATION_OVERLAY is used from Android O onward; earlier releases use
                // TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    timeDownLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    timeDownLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                // NOT_TOUCH_MODAL lets touches outside the window reach other windows, and
                // NOT_FOCUSABLE keeps key input away from it.
                timeDownLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                timeDownLayoutParams.format = PixelFormat.RGBA_8888;
                timeDownLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                timeDownLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                timeDownLayoutParams.gravity = Gravity.TOP;

                LayoutInflater inflate = LayoutInflater.from(this.getApplicationContext());
                mView = inflate.inflate(R.layout.view_plan_tip, null);
                llView = mView.findViewById(R.id.llView);
                llView.setOnTouchListener(new View.OnTouchListener() {
                    private float x, y;
                    private float moveX, moveY, upX, upY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    x = event.getRawX();
                                    y = event.getRawY();
                                    return true;
                                case MotionEvent.ACTION_MOVE:
                                    upX = event.getRawX();
                                    upY = event.getRawY();
                                    moveX = upX - x;
                                    moveY = upY - y;
                                    x = upX;
                                    y = upY;
                                    timeDownLayoutParams.x += moveX;
                                    timeDownLayoutParams.y += moveY;
                                    windowManager.updateViewLayout(mView, timeDownLayoutParams);  //x,y 为窗口坐标
                                    return true;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                });

                tvTipMsg = mView.findViewById(R.id.tvTipMsg);
                ivDismiss = mView.findViewById(R.id.ivDismiss);
                // Clearing isShowing before removing keeps later calls from removing the view a
                // second time.
                ivDismiss.setOnClickListener(view -> {
                    if (windowManager != null) {
                        try {
                            if (isShowing) {
                                isShowing = false;
                                windowManager.removeView(mView);
                            }
                        } catch (Exception ignored) {
                            //ignore

                        }

                    }
                });
            }
            if (windowManager != null) {
                try {
                    // isShowing is cleared before removeView, so even if the removal throws, the
                    // addView below is still attempted.
                    if (isShowing) {
                        isShowing = false;
                        windowManager.removeView(mView);
                    }
                } catch (Exception ignored) {

                }
                if (!isShowing) {
                    isShowing = true;
                    windowManager.addView(mView, timeDownLayoutParams);
                }

            }
            // The text is set only when the view was added successfully; if addView threw, the
            // outer catch skips this.
            if (isShowing) {
                tvTipMsg.setText(Html.fromHtml(resp.getContent()));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Tracks whether mView is currently attached to the window manager; it is shared by
     * showTimeDownView and the dismiss button.
     */
    boolean isShowing = false;
}
