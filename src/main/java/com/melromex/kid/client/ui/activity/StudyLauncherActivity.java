/*
 * Runs a kid-mode home screen whose app grid, status-bar lock and lock-screen flags follow a time
 * policy read from the local database. onResume calls getData, which runs loadPolicyData on a
 * shared pool thread. loadPolicyData calls refreshTimePolicy to apply the policy through AppConfig
 * and rebuild appInfoList. It then posts updateView to the UI thread, which copies appInfoList
 * into appList for the four-column grid. A main-looper Handler refreshes the Wi-Fi, battery and
 * mobile-signal state and runs a delayed service check. EventBus events can finish the screen,
 * re-fetch login status or redraw the user header, and timePolicyEntity and appInfoList are shared
 * between the pool thread and the UI thread.
 */
package com.melromex.kid.client.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.http.ApiCallBackListener;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.http.response.UserResp;
import com.melromex.kid.client.logicManagementUtils.LauncherUtils;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.client.ui.view.BatteryView;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.WordStatisticsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.UnstallDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.ThreadPoolUtils;

import app.config.AppConfig;

import app.model.ActionEvent;
import app.model.MessageInfo;
import app.model.UserInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import launcher.LauncherAppAdapter;

import com.melromex.kid.entity.AppInfo;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.rom.UserDataHelper;

import app.device.DateUtils2;
import app.device.DeviceUtil;
import app.device.DisplayUtils;
import com.melromex.kid.utils.LogUtils;
import app.device.PermissionUtil;

public class StudyLauncherActivity extends BaseActivity {

    /**
     * The list the grid adapter displays. Only updateView refills it (a whole copy of
     * appInfoList), and clearMemoryAndFinish empties it, so the adapter's data changes only on the
     * UI thread.
     */
    public List appList = new ArrayList<>();
    public ImageView backgroundImage;
    public RecyclerView recyclerView;
    public LauncherAppAdapter adapter;
    /**
     * Current policy. After refreshTimePolicy returns it is never null, because a default "other"
     * policy is made when the database has none. clearMemoryAndFinish nulls it, and updateView
     * reads null as "not loaded yet".
     */
    public TimePolicyEntity timePolicyEntity;
    public TextView versionText;
    public ThreadPoolUtils threadPoolUtils;
    /**
     * Pending loadPolicyData task. getData submits a new one only when this is null or done, so at
     * most one load runs at a time; onDestroy cancels it.
     */
    public Future future;
    public ImageView headImage;
    public ImageView wifiLevelIcon;
    public ImageView mobileSignalIcon;
    public TextView accumulatedWordText;
    public TextView deepLearningText;
    public TextView userNameText;
    public TextView schoolNameText;
    /**
     * Battery capacity in percent, as last read by updateBatteryLevel.
     */
    public int batteryLevel;
    public BatteryView batteryView;
    public TelephonyManager telephonyManager;
    /**
     * Created once by updateSignalStrength and kept so onDestroy can stop it with LISTEN_NONE.
     */
    private PhoneStateListener phoneStateListener;
    public LinearLayout headerLayout;
    public LinearLayout studyLayout;
    public final String TAG =  getClass().getSimpleName();
    /**
     * Used in onCreate to bind HostService with BIND_AUTO_CREATE; the callbacks are empty, so the
     * binding only creates the service and keeps it bound.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public long lastSeenTime = 0;
    public int retryCount = 0;
    /**
     * Time of the last accepted app click, used by launchApp to drop a second click within one
     * second.
     */
    public long lastClickTime = 0;
    /**
     * Set on the first app click; launchApp resets it when this app is opened more than an hour
     * later.
     */
    public long sessionStartTime = 0;

    public CommonDialog commonDialog = null;



    /**
     * Runs on the main looper, so its cases may touch views. Message 888 is queued from onResume
     * and removed in onStop, and its case does not re-send itself, so the icons refresh once per
     * resume, about one second after it. Message 9527 is queued by loadPolicyData.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // refresh the status bar indicators
                case 888: {
                    updateWifiLevel();
                    updateBatteryLevel();
                    updateSignalStrength();
                    break;
                }
                // check the connection to the service
                case 9527:
                    // The whole check sits in a try so a failing service call is logged and the
                    // handler keeps working; when the device is bound it also logs whether the
                    // network is reachable.
                    try {
                        NetServer.getInstance().testService();
                        if (MyApplication.getMyApplication().getBindStatus()) {
                            boolean isNetAvailable = DeviceUtil.isNetworkConnected(StudyLauncherActivity.this);
                            LogUtils.e("HttpUtils", "isNetAvailable:" + isNetAvailable);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };



    /**
     * Tears the screen down from any thread. runOnUiThread runs the cleanup inline when already on
     * the UI thread (as from updateFragment) and posts it when called from the pool thread (as
     * from loadPolicyData).
     */
    private void clearMemoryAndFinish(final String reason) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtils.e("MainActivity", "MainActivity=>clearMemory-开始:" + reason);
                        if (timePolicyEntity != null) {
                            timePolicyEntity = null;
                        }
                        if (appList != null) {
                            appList.clear();
                        }
                        if (adapter != null) {
                            // Tells the adapter the list is now empty before the adapter is
                            // detached, so the grid does not keep a stale item count.
                            adapter.notifyDataSetChanged();
                        }
                        if (recyclerView != null) {
                            recyclerView.getRecycledViewPool().clear();
                            recyclerView.setAdapter(null);
                        }
                        // Drops Glide's in-memory image cache for this context before finishing.
                        Glide.get(StudyLauncherActivity.this).clearMemory();
                        LogUtils.e("MainActivity", "MainActivity=>clearMemory-结束");
                        finish();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Called right after posting, so from a worker thread the activity begins finishing
            // even before the cleanup runnable has run.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the policy, applies its launcher and lock settings through AppConfig, and rebuilds
     * appInfoList from the launcher activities it allows. It runs on the pool thread via
     * loadPolicyData. When the policy is not a launcher policy and the app is not the default home
     * after the setDefaultLauncher attempt, it returns early and appInfoList keeps its previous
     * content.
     */
    private TimePolicyEntity refreshTimePolicy() {

        timePolicyEntity = TimePolicyEntityCtr.queryV2Entity(true);


        LogUtils.e(TAG, timePolicyEntity);
        if (timePolicyEntity != null) {
            // Not a launcher policy: the status bar is unlocked. Outside study or custom builds,
            // this app is asked to stay default home only if it already is.
            if (timePolicyEntity.getIsLauncher() != 1) {
                AppConfig.getInstance().setStatusBarLocked(false);

                if (!Config.isStudyOrCustom) {
                    if (LauncherUtils.isDefaultHome()) {
                        AppConfig.getInstance().setDefaultLauncher();
                    }
                    if (!LauncherUtils.isDefaultHome()) {
                        return timePolicyEntity;
                    }
                }
            } else {
                if ("other".equals(timePolicyEntity.getTimeType())) {
                    AppConfig.getInstance().setStatusBarLocked(false);
                } else {
                    boolean isLock = false;
                    // && binds tighter than ||, so the bar locks when lockScreen is 1, the type is
                    // "system", or the type is "school" or "family" with barStatus 1. Example:
                    // "school", barStatus 0, lockScreen 0 gives unlocked; "school", barStatus 1
                    // gives locked.
                    if (timePolicyEntity.getLockScreen() == 1
                            || "system".equals(timePolicyEntity.getTimeType())
                            || "school".equals(timePolicyEntity.getTimeType()) && timePolicyEntity.getBarStatus() == 1
                            || "family".equals(timePolicyEntity.getTimeType()) && timePolicyEntity.getBarStatus() == 1) {
                        isLock = true;
                    }
                    AppConfig.getInstance().setStatusBarLocked(isLock);
                }

                if (timePolicyEntity.getLockScreen() == 1) {
                    AppConfig.getInstance().setLockScreen(true);
                } else {
                    AppConfig.getInstance().setLockScreen(false);
                }


                // Launcher policy: when another app is the default home, this activity is
                // registered again as the home activity.
                if (!LauncherUtils.isDefaultHome() && timePolicyEntity.getIsLauncher() == 1) {
                    AppConfig.getInstance().setDefaultLauncher();
                    AppConfig.getInstance().setHomeActivity("com.melromex.kid",StudyLauncherActivity.class.getName());
                }
            }


            // collect the launcher apps the policy allows
            String allowApps = "," + (TextUtils.isEmpty(timePolicyEntity.getAllowApps()) ? "" : timePolicyEntity.getAllowApps()) + ",";
            // Both lists are wrapped in commas so contains matches whole entries. With allowApps
            // "a.b,c.d" the text is ",a.b,c.d,": package "c.d" matches ",c.d," while "c" does not.
            // An empty list becomes ",," and matches no non-empty package name.
            String disallowApps = "," + (TextUtils.isEmpty(timePolicyEntity.getDisallowApps()) ? "" : timePolicyEntity.getDisallowApps()) + ",";
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
            LogUtils.e("XXXXXXXXXXXXXXXX", "apps:" + apps.size());
            // Cleared and refilled here on the pool thread; updateView reads it later on the UI
            // thread.
            appInfoList.clear();
            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo info = apps.get(i);
                String packageName = info.activityInfo.packageName;
                String appName = MyApplication.getMyApplication().getAppName(info, "");
                // By default an app is shown only when the allow list names it.
                boolean flag = allowApps.contains(("," + packageName + ","));
                if ("other".equals(timePolicyEntity.getTimeType())) {
                    // In "other" mode the allow list is ignored. An app is shown unless its
                    // package name is in the disallow list, matched whole like the allow list.
                    flag = !disallowApps.contains("," + packageName + ",");
                }
                // This app is always shown, whatever the lists say.
                if ("com.melromex.kid".equals(packageName)) {
                    flag = true;
                }
                // With calling allowed (isCall 1), an app whose label equals either of two
                // localized string resources is shown even if no list allows it.
                if (!flag && timePolicyEntity.getIsCall() == 1 && (getString(R.string.main_i18n_text_0001).equals(appName) || getString(R.string.main_i18n_text_0002).equals(appName))) {
                    flag = true;
                }
                // The system settings entry is added whatever the policy says; launchApp then
                // sends it to this app's own settings screen when bound.
                if (flag || "com.android.settings".equals(packageName)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.packageName = info.activityInfo.packageName;
                    appInfo.appName = appName;
                    appInfo.className = info.activityInfo.name;
                    appInfo.resolveInfo = info;
                    appInfo.type = 101;
                    appInfoList.add(appInfo);
                }

            }
        } else {
            // No stored policy: callers get a default "other" non-launcher policy, and appInfoList
            // is left untouched.
            timePolicyEntity = new TimePolicyEntity();
            timePolicyEntity.setTimeType("other");
            timePolicyEntity.setIsLauncher(0);
        }
        return timePolicyEntity;
    }

    /**
     * Finds the views, sets their click handlers and builds the grid. It runs inside one try, so a
     * missing view stops the binding of the views after it and leaves them null.
     */
    private void bindViews() {
        try {
            backgroundImage = (ImageView) findViewById(R.id.ivLauncherBg);
            Glide.with(this).load("https://cdn.example/web/img_study_bg.png").into(backgroundImage);
            headImage = (ImageView) findViewById(R.id.civHead);
            wifiLevelIcon = (ImageView) findViewById(R.id.ivWifiLevel);
            accumulatedWordText = ((TextView) findViewById(R.id.tvAccumulatedWordNumWordCount));
            deepLearningText = ((TextView) findViewById(R.id.tvDeepLearningWordCount));
            mobileSignalIcon = (ImageView) findViewById(R.id.iv4GLevel);
            userNameText = ((TextView) findViewById(R.id.tvUserName));
            schoolNameText = ((TextView) findViewById(R.id.tvShoolName));
            headerLayout = (LinearLayout) findViewById(R.id.llHeaderBg);
            studyLayout = (LinearLayout) findViewById(R.id.llStudy);
            batteryView = (BatteryView) findViewById(R.id.mBatteryView);
            versionText = (TextView) findViewById(R.id.tvVersionName);


            // Header, study panel and user name all open HomeActivity only when the device is
            // bound and "PermissionSucceed" is stored. Otherwise they open WelcomeActivity marked
            // as coming from the main screen.
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getMyApplication().getBindStatus()) {
                        if (SharedPreUtil.getValue("PermissionSucceed", Boolean.FALSE)) {

                            startActivity(new Intent(StudyLauncherActivity.this, HomeActivity.class));

                        } else {
                            startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                        }
                    } else {
                        startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                    }
                }
            });


            studyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getMyApplication().getBindStatus()) {
                        if (SharedPreUtil.getValue("PermissionSucceed", Boolean.FALSE)) {

                            // Same routing as the header, but the extra asks HomeActivity to
                            // switch to the study view.
                            startActivity(new Intent(StudyLauncherActivity.this, HomeActivity.class).putExtra("switchStudy", true));

                        } else {
                            startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                        }
                    } else {
                        startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                    }
                }
            });

            userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getMyApplication().getBindStatus()) {
                        if (SharedPreUtil.getValue("PermissionSucceed", Boolean.FALSE)) {

                            startActivity(new Intent(StudyLauncherActivity.this, HomeActivity.class));

                        } else {
                            startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                        }
                    } else {
                        startActivity(new Intent(StudyLauncherActivity.this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                    }
                }
            });

            versionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetServer.getInstance().getAppVersion(StudyLauncherActivity.this);
                }
            });
            updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());
            recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
            // Four columns, with 32 item views cached so scrolling does not rebind them.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerView.setItemViewCacheSize(32);
            adapter = new LauncherAppAdapter(this, appList);
            // A tap launches through launchApp. A long press offers the uninstall dialog, except
            // for this app, system settings and the package stored under "fromPackage".
            adapter.setListener(new LauncherAppAdapter.AppClickListener() {
                @Override
                public void onClick(AppInfo info) {
                    launchApp(info);
                }

                @Override
                public void onLongClick(View v, int position, AppInfo appInfo) {
                    if (!"com.melromex.kid".equals(appInfo.packageName)) {


                        String _fromPackage = SharedPreUtil.getString("fromPackage");
                        if (TextUtils.isEmpty(_fromPackage)) {
                            // An empty stored package falls back to this app's own package, so the
                            // exclusion check below never compares against an empty name.
                            _fromPackage = "com.melromex.kid";
                        }
                        if (!"com.melromex.kid".equals(appInfo.packageName) && !"com.android.settings".equals(appInfo.packageName) && !_fromPackage.equals(appInfo.packageName)) {
                            UnstallDialog unstallDialog = new UnstallDialog(StudyLauncherActivity.this);
                            unstallDialog.show(appInfo);
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            versionText.setText(getString(R.string.studylauncheractivity_version_text_001) + "6.3.5");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Runs on the pool thread. Outside study or custom builds, with AppConfig reporting permission
     * and a non-launcher policy, it tries once more to become default home. If that fails it
     * finishes and returns a message string. Otherwise it posts updateView 500 ms later and may
     * schedule the service check.
     */
    private String loadPolicyData() {

        try {
            timePolicyEntity = refreshTimePolicy();
            LogUtils.e(TAG, timePolicyEntity);
            if (timePolicyEntity != null) {
                if (timePolicyEntity.getIsLauncher() != 1 && AppConfig.getInstance().isPermission() && !Config.isStudyOrCustom) {
                    AppConfig.getInstance().setDefaultLauncher();
                    if (!LauncherUtils.isDefaultHome()) {
                        clearMemoryAndFinish("mTimePolicyEntity.getIsLauncher() != 1");
                        return getString(R.string.main_i18n_text_0040);
                    }
                }
                StringBuilder str = new StringBuilder();

                LogUtils.e(TAG, str);
                runOnUiThread(() -> {
                    // Posted through a view so updateView runs on the UI thread after the policy
                    // and app list are in place.
                    backgroundImage.postDelayed(() -> updateView(), 500);
                    boolean isStartDbSystem = SharedPreUtil.getValue("isStartDbSystem", Boolean.FALSE);
                    if (!isStartDbSystem) {
                        // Removing any queued check first keeps only one, due two seconds after
                        // the latest load.
                        if (messageHandler.hasMessages(9527)) {
                            messageHandler.removeMessages(9527);
                        }
                        messageHandler.sendEmptyMessageDelayed(9527, 2000);
                    }


                });

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return getString(R.string.main_i18n_text_0044);
    }

    private void requestRequiredPermissions() {

        try {
            // Asks with request code 100 for every permission still denied; only when none are
            // denied does it load data.
            ArrayList list = PermissionUtil.getDeniedPermissions(this);
            LogUtils.e("requestPermissions", list);
            if (list.size() > 0) {
                requestPermissions((String[]) list.toArray(new String[list.size()]), 100);
            } else {
                getData();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Takes the navigation-bar height as the padding when it is at least 10, otherwise the padding
     * dimension resource.
     */
    private void checkDisplay() {
        try {
            int height = DisplayUtils.getNavBarHeightIfVisible(this);
            int padding;
            if (height < 10) {
                padding = (int) getResources().getDimension(R.dimen.padding);

            } else {
                padding = DisplayUtils.getNavBarHeightIfVisible(StudyLauncherActivity.this);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fills the header from the given user info. When the device is not bound it shows a
     * placeholder name, blanks the school line and returns before loading the avatar. When
     * showHeader is marked used or the info is null, both texts are blanked.
     */
    private void updateUserHeader(UserInfoResp userInfoResp) {
        try {
            if (!MyApplication.getMyApplication().getBindStatus()) {
                schoolNameText.setText("");
                userNameText.setText(getString(R.string.studylauncheractivity_text_001));
                return;
            }
            if (userInfoResp != null && !MyApplication.getMyApplication().getFunctionUsed("showHeader")) {
                if (!TextUtils.isEmpty(userInfoResp.getGradeName())) {
                    // Example: grade "Grade 3" and class "Class 2" give "Grade 3 Class 2". An
                    // empty grade blanks the line even when a class name exists.
                    schoolNameText.setText(userInfoResp.getGradeName() + " " + userInfoResp.getClassName());
                } else {
                    schoolNameText.setText("");
                }


                if (!TextUtils.isEmpty(userInfoResp.getUserName())) {
                    userNameText.setText(userInfoResp.getUserName());
                } else {
                    userNameText.setText("");
                }
            } else {
                schoolNameText.setText("");
                userNameText.setText("");
            }
            // The avatar falls back to the icon_kid image when its URL fails to load.
            Glide.with(this).load(userInfoResp.getHeadUrl()).error(R.mipmap.icon_kid).into(headImage);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Called from onResume, updateView, events and the permission path. A call while a load is
     * still running is dropped, not queued, and nothing is submitted once the pool has shut down.
     */
    private void getData() {

        if (threadPoolUtils == null) {
            threadPoolUtils = MyApplication.getMyApplication().getThreadPoolUtils();
        }
        if ((future == null || future.isDone()) && !threadPoolUtils.isShutDown()) {
            future = threadPoolUtils.submit(() -> loadPolicyData());
        }
    }

    /**
     * Fetches the login state and stores it in the application. A "1" school or family status
     * marks the device as bound in AppConfig and in the "bindSucceeded" preference. Other statuses
     * pass the info to UserDataHelper. Failures are ignored.
     */
    private void getLoginStatus() {


        NetServer.getInstance().getLoginStatus(new ApiCallBackListener<UserResp>() {
            @Override
            public void onSuccess(UserResp userResp) {
                try {
                    UserInfoResp userInfoResp = userResp.getData();
                    LogUtils.e("getLoginStatus", userInfoResp);
                    MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                    if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                        if (!AppConfig.getInstance().isPermission()) {
                            // AppConfig is set up first when it reports no permission, so
                            // setBindSucceeded acts on an initialized config.
                            AppConfig.getInstance().init(StudyLauncherActivity.this.getApplicationContext());
                        }
                        AppConfig.getInstance().setBindSucceeded(true);
                        SharedPreUtil.setValue(getApplicationContext(), "bindSucceeded", Boolean.TRUE);
                    } else {
                        UserDataHelper.updateUserInfo(userInfoResp);
                    }
                    // Posted for both outcomes, so listeners hear about every successful status
                    // fetch.
                    EventBus.getDefault().post(new MessageInfo("updateBindSucceeded"));
                    // Only family-bound devices fetch the control settings.
                    if ("1".equals(userInfoResp.getFamilyStatus())) {
                        NetServer.getInstance().getWxControl();
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }


            }

            @Override
            public void onFailure(Response response, int code) {

            }
        });
    }


    private void initView() {
        try {
            LogUtils.e("MainActivity", "MainActivity=>onCreate");
            // Both helpers catch their own errors, so a failure in checkDisplay does not stop view
            // binding.
            checkDisplay();
            bindViews();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    public final void requestWordStatistics() {
        // RxLife ties the subscription to this activity's lifecycle; errors are only printed.
        com.melromex.kid.network.NetServer.getInstance().getWordStatistics(0L).to(RxLife.to(StudyLauncherActivity.this)).subscribe(resp -> {
            postWordStatistics(resp);

        }, throwable -> throwable.printStackTrace());
    }

    public final void showWordStatistics(WordStatisticsResp resp) {
        // Concatenating with "" turns the numeric counts into text.
        accumulatedWordText.setText("" + resp.getAccumulatedWordNum());
        deepLearningText.setText("" + resp.getDeepLearning());
    }

    public final void postWordStatistics(WordStatisticsResp resp) {
        // The subscriber's thread is not fixed here, so the update is moved to the UI thread.
        runOnUiThread(() -> showWordStatistics(resp));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogUtils.d("Mainactivity的生命周期", "在这里onCreate" + DateUtils2.getCurrentDateTime());
            initMainBar(0, true);
            // The layout must be set before initView, since bindViews looks the views up in it.
            setContentView(R.layout.activity_study_launcher);
            EventBus.getDefault().register(this);
            initView();
            setNavigationBarColor("#44000000");
            // Until the agreement is accepted no config setup or login check runs; onResume then
            // shows the agreement or asks for permissions.
            if (SharedPreUtil.getValue("agreen_status", Boolean.FALSE)) {
                AppConfig.getInstance().init(getApplicationContext());
                getLoginStatus();
                SharedPreUtil.setValue(getApplicationContext(), "oldVersionCode", Integer.valueOf(635));
            }
            Intent intent = new Intent(this, HostService.class);
            // Bound for as long as this activity lives.
            this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("Mainactivity的生命周期", "在这里onDestroy" + DateUtils2.getCurrentDateTime());
        LogUtils.e("MainActivity", "MainActivity=>onDestroy-开始");
        try {
            // Undoes the registrations made in onCreate and updateSignalStrength, then cancels any
            // pending policy load.
            EventBus.getDefault().unregister(this);
            if (telephonyManager != null && phoneStateListener != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            MyApplication.getMyApplication().mainIsDestroy = true;
            if (threadPoolUtils != null) {
                threadPoolUtils.cancelThread(future);
            }
            LogUtils.e("MainActivity", "MainActivity=>onDestroy-结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back is swallowed: returning without calling super skips Activity's own key-up handling,
     * where back normally ends in onBackPressed, so this screen is not closed by back.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // Only after the agreement: the header is redrawn when the intent asks for it, and
            // AppConfig refresh(true) runs on every new intent.
            if (SharedPreUtil.getValue("agreen_status", Boolean.FALSE)) {
                boolean updateUserInfo = intent.getBooleanExtra("updateUserInfo", false);
                if (updateUserInfo) {
                    try {
                        updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }

                AppConfig.getInstance().refresh(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.d("Mainactivity的生命周期", "在这里onPause" + DateUtils2.getCurrentDateTime());
        // mainIsDestroy is set true here, in onDestroy and after an app launch, and set false only
        // in onResume once the agreement is accepted.
        MyApplication.getMyApplication().mainIsDestroy = true;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            LogUtils.d("Mainactivity的生命周期", "在这里onResume" + DateUtils2.getCurrentDateTime());

            // Queued only when not already waiting, so quick resumes do not stack icon refreshes.
            if (!messageHandler.hasMessages(888)) {
                messageHandler.sendEmptyMessageDelayed(888, 1000);
            }
            if (SharedPreUtil.getValue("agreen_status", Boolean.FALSE)) {
                MyApplication.getMyApplication().mainIsDestroy = false;
                NetServer.getInstance().getPushStatus(getApplicationContext());
                getData();
            } else {
                // Study or custom builds without the agreement ask for permissions and return
                // early, skipping the word statistics; other builds open the agreement screen and
                // still reach the statistics below.
                if (Config.isStudyOrCustom) {
                    requestRequiredPermissions();
                    return;
                } else {

                    startActivity(new Intent(getApplicationContext(), AgreementActivity.class));
                }
            }

            if (MyApplication.getMyApplication().getBindStatus()) {
                requestWordStatistics();
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("Mainactivity的生命周期", "在这里onStop" + DateUtils2.getCurrentDateTime());
        // Stops a pending icon refresh while the screen is hidden.
        messageHandler.removeMessages(888);
    }

    /**
     * EventBus calls this for ActionEvent posts on the main thread. "finish" closes the screen
     * when the device is unbound or this app cannot stay default home. Every action that does not
     * return early, including a "finish" that keeps the screen, then reloads the data and header
     * when bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(ActionEvent actionEvent) {
        try {
            String action = actionEvent.getAction();
            LogUtils.e("eventBus_" + TAG, "action:" + action);
            if (action.equals("finish")) {
                if (!MyApplication.getMyApplication().getBindStatus()) {
                    clearMemoryAndFinish("action=finish");
                    return;
                } else {
                    // With permission, one attempt is made to become default home and the screen
                    // closes if it fails.
                    if (AppConfig.getInstance().isPermission()) {
                        AppConfig.getInstance().setDefaultLauncher();
                        if (!LauncherUtils.isDefaultHome()) {
                            clearMemoryAndFinish("MobileCtrUtils.getInstance().isPermision()");
                            return;
                        }
                    } else {
                        // Without permission the screen closes unless it is already home. If it
                        // is, AppConfig is set up and the default-home request repeated; if that
                        // loses the role the screen closes, otherwise a toast asks the user to
                        // retry.
                        if (!LauncherUtils.isDefaultHome()) {
                            clearMemoryAndFinish("!LauncherUtils.isDefaultHome()");
                            return;
                        }
                        if (!AppConfig.getInstance().isPermission()) {
                            AppConfig.getInstance().init(getApplicationContext());
                        }
                        AppConfig.getInstance().setDefaultLauncher();
                        if (!LauncherUtils.isDefaultHome()) {
                            clearMemoryAndFinish(getString(R.string.main_i18n_text_0075));
                            return;
                        } else {
                            showToast(getString(R.string.customlauncheractivity_perm_retry_text_001));
                        }
                    }
                }


            } else if (action.equals("refresh") || action.equals("updateLauncher")) {

            } else if (action.equals("reGetUserInfo")) {
                // The login fetch is asynchronous, so the header update below still uses the
                // stored info.
                getLoginStatus();
            }

            if (!MyApplication.getMyApplication().getBindStatus()) {
                return;
            }

            getData();
            updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());

        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Without READ_PHONE_STATE the icon is set to level 0 and nothing is queried. Otherwise every
     * cell is read, and the last GSM, CDMA or LTE cell in the list decides the dBm value.
     */
    public void updateSignalStrength() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mobileSignalIcon.getDrawable().setLevel(0);
                return;
            }
            if (telephonyManager == null) {
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            }
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            int signalStrength = 0;
            if (cellInfoList != null) {
                for (CellInfo cellInfo : cellInfoList) {
                    if (cellInfo instanceof android.telephony.CellInfoGsm) {
                        android.telephony.CellInfoGsm gsm = (android.telephony.CellInfoGsm) cellInfo;
                        signalStrength = gsm.getCellSignalStrength().getDbm();
                        System.out.println(getString(R.string.main_i18n_text_0103) + signalStrength + " dBm");
                    } else if (cellInfo instanceof android.telephony.CellInfoCdma) {
                        android.telephony.CellInfoCdma cdma = (android.telephony.CellInfoCdma) cellInfo;
                        signalStrength = cdma.getCellSignalStrength().getDbm();
                        System.out.println(getString(R.string.main_i18n_text_0104) + signalStrength + " dBm");
                    } else if (cellInfo instanceof android.telephony.CellInfoLte) {
                        android.telephony.CellInfoLte lte = (android.telephony.CellInfoLte) cellInfo;
                        signalStrength = lte.getCellSignalStrength().getDbm();
                        System.out.println(getString(R.string.main_i18n_text_0105) + signalStrength + " dBm");
                    }
                }
            }

            // Example: -110 dBm is not above -105 but is above -115, giving level 3; -126 dBm
            // gives level 0.
            if (signalStrength > -105) {
                mobileSignalIcon.getDrawable().setLevel(4);
            } else if (signalStrength > -115) {
                mobileSignalIcon.getDrawable().setLevel(3);
            } else if (signalStrength > -120) {
                mobileSignalIcon.getDrawable().setLevel(2);
            } else if (signalStrength > -125) {
                mobileSignalIcon.getDrawable().setLevel(1);
            } else {
                mobileSignalIcon.getDrawable().setLevel(0);
            }
            // The listener is created and registered only once and kept so onDestroy can
            // unregister it.
            if (telephonyManager != null && phoneStateListener == null) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);

                        int level = signalStrength.getLevel();
                    }
                };
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBatteryLevel() {
        try {
            BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent.
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateWifiLevel() {
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            LogUtils.e("XXXXXXXXXXXW", wifiInfo);
            // With no connection info the icon is set to its lowest level.
            if (wifiInfo == null) {
                wifiLevelIcon.getDrawable().setLevel(0);
                return;
            }
            int rssi = wifiInfo.getRssi();
            LogUtils.e("XXXXXXXXXXXW", "rssi:" + rssi);
            // RSSI thresholds in dBm: -65 gives level 3, -75 gives 2, -90 gives 1 and -100 gives
            // 0.
            if (rssi > -70) {
                wifiLevelIcon.getDrawable().setLevel(3);
            } else if (rssi > -80) {
                wifiLevelIcon.getDrawable().setLevel(2);
            } else if (rssi > -95) {
                wifiLevelIcon.getDrawable().setLevel(1);
            } else {
                wifiLevelIcon.getDrawable().setLevel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. It copies appInfoList into the displayed list only when the ordered
     * set of package names has changed. With no policy yet it starts a load instead and returns.
     */
    public void updateView() {
        try {
            if (timePolicyEntity == null) {
                getData();
                return;
            }

            StringBuilder appListStr = new StringBuilder();

            appListStr.append(",");

            // Example: entries for packages a and b give the key ",a,b,". Only package names go
            // into the key, so a change in label or class alone does not refresh the grid, while a
            // change in order does.
            for (AppInfo appInfo : (List<AppInfo>) appInfoList) {
                appListStr.append(appInfo.packageName);
                appListStr.append(",");
            }

            if (appListStr.toString().equals(lastAppsKey)) {
                return;
            }

            lastAppsKey = appListStr.toString();

            LogUtils.e(TAG, appListStr);
            appList.clear();
            appList.addAll(appInfoList);
            adapter.notifyDataSetChanged();
            LogUtils.d("CCCCCCCCCCCCCC", "getItemCount:" + adapter.getItemCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts empty, and every built key begins with a comma, so the first updateView always fills
     * the grid.
     */
    public String lastAppsKey = "";
    /**
     * Filled by refreshTimePolicy on the pool thread. It is kept apart from appList so the
     * adapter's own list changes only in updateView.
     */
    public List appInfoList = new ArrayList<>();

    /**
     * Opens a grid entry. Settings opens this app's settings screen when bound. This app opens
     * HomeActivity when bound and WelcomeActivity when not. Any other app is started by its launch
     * intent, pinned to the listed activity class. If starting fails, a plain launch is tried, and
     * failing that a broadcast to this app's own package.
     */
    public void launchApp(AppInfo appInfo) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = currentTimeMillis - lastClickTime;
            // ignore repeated clicks within one second
            if (interval > 0 && interval < 1000) {
                return;
            }
            // Only accepted clicks move this mark. Example: clicks at 5000 and 5400 ms drop the
            // second, and a click at 6100 ms passes; an interval of 0 or less also passes.
            lastClickTime = currentTimeMillis;

            if (sessionStartTime == 0) sessionStartTime = System.currentTimeMillis();

            // 60 * 60 * 1000 is 3,600,000 ms, one hour.
            if ("com.melromex.kid".equals(appInfo.packageName) && System.currentTimeMillis() - sessionStartTime > 60 * 60 * 1000) {
                sessionStartTime = System.currentTimeMillis();

            }
            // Unbound devices fall through to the generic branch, which opens the system settings
            // app.
            if (appInfo.packageName.equals("com.android.settings") && MyApplication.getMyApplication().getBindStatus()) {
                startActivity(new Intent(this, SettingActivity.class));
                return;
            } else if ("com.melromex.kid".equals(appInfo.packageName)) {
                if (!MyApplication.getMyApplication().getBindStatus()) {
                    startActivity(new Intent(this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                    return;
                } else {
                    startActivity(new Intent(this, HomeActivity.class));
                }
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                // A package with no launch activity shows a dialog instead of starting.
                if (intent == null) {
                    showDialog(getString(R.string.customlauncheractivity_text_001));
                } else {
                    // Settings keeps the intent the package manager gave; other apps start at the
                    // exact activity listed in the grid.
                    if (!TextUtils.isEmpty(appInfo.className) && !appInfo.packageName.equals("com.android.settings")) {
                        ComponentName componentName = new ComponentName(appInfo.packageName, appInfo.className);
                        intent.setComponent(componentName);
                    }
                    // setFlags replaces any flags already on the intent with
                    // FLAG_ACTIVITY_NEW_TASK alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
            // Skipped on the early returns for settings and for unbound self-launch.
            MyApplication.getMyApplication().mainIsDestroy = true;
        } catch (Exception e) {
            LogUtils.e(e);
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage(appInfo.packageName));
            } catch (Exception ee) {
                // Last resort: the broadcast is limited to this app's own package and carries an
                // empty timePolicy and updateTime false.
                Intent fallbackIntent = new Intent("com.melromex.kid.utpAction");
                fallbackIntent.putExtra("timePolicy", "");
                fallbackIntent.putExtra("updateTime", false);
                fallbackIntent.setPackage("com.melromex.kid");
                sendBroadcast(fallbackIntent);
            }
        }
    }

    /**
     * EventBus routes by parameter type, so UserInfoWrapper posts reach this overload and
     * ActionEvent posts reach the other one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UserInfoWrapper userInfo) {
        try {
            updateUserHeader(userInfo.getUserInfo());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
