/*
 * Acts as a home screen that shows, in a six-column grid, only the launchable apps a stored time
 * policy allows. After consent, onResume calls getData, which runs loadAppsInBackground on the
 * shared thread pool. That method calls loadTimePolicy to read the policy, set bar lock, lock
 * screen and home-app settings, and fill appList; a delayed main-thread step then copies appList
 * into items, the list the adapter shows. EventBus events refresh the user header or the data, or
 * close the screen through clearAndFinish when it cannot stay the default home. Grid taps go
 * through launchApp, which debounces, sends settings and this app to internal screens, and starts
 * other apps by package.
 */
package com.melromex.kid.client.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.UnstallDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.ThreadPoolUtils;

import app.model.ActionEvent;
import app.model.TitledList;
import app.model.UserInfoWrapper;
import app.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import launcher.LauncherAdapter;

import com.melromex.kid.entity.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.melromex.kid.utils.LogUtils;
import app.device.PermissionUtil;
import app.device.DisplayUtils;
import app.device.DateUtils2;

import app.rom.UserDataHelper;

import app.config.AppConfig;

public class CustomLauncherActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();
    public ImageView launcherBg;//壁纸
    public TextView userNameView;//用户名
    public TextView schoolNameView;//学校名称
    public LinearLayout headerBg;//头部区域
    public LauncherAdapter adapter;//适配器
    public RecyclerView recyclerView;//recycleview
    public TextView versionNameView;//版本信息
    /**
     * List the adapter renders. It is rewritten only on the main thread, by updateView and
     * clearMemoryAndFinish, from the separate appList that the background load fills.
     */
    public List items = new ArrayList();//app集合
    /**
     * Policy for the current load. It is written on the pool thread in loadTimePolicy and set to
     * null by clearMemoryAndFinish; updateView treats null as a signal to start a new load.
     */
    public TimePolicyEntity timePolicy;//当天的限制信息
    public ThreadPoolUtils threadPool;//线程池
    /**
     * Pending load task. getData submits a new one only when none exists or the previous one is
     * done, and onDestroy hands it to the pool for cancellation.
     */
    public Future dataFuture;  //数据加载任务
    /**
     * Bound in onCreate with BIND_AUTO_CREATE. Both callbacks are empty, so nothing here uses the
     * binder.
     */
    public ServiceConnection hostConnection = new ServiceConnection() {  //服务端连接
        public void onServiceConnected(ComponentName className, IBinder service) {//服务端连接成功
        }

        public void onServiceDisconnected(ComponentName className) {//服务端连接断开
        }
    };
    /**
     * Together with clickCount, tracks the rapid-tap sequence counted by onUserNameClick.
     */
    public  long lastClickTime=0L;   //上一次的点击事件
    public int clickCount = 0;  //点击次数
    /**
     * Time of the last accepted launch, used by launchApp to drop launches less than one second
     * apart.
     */
    public long lastLaunchTime=0L;   //启动某个app的事件戳
    public long sessionStartTime = 0; // 会话开始时间
    public CommonDialog dialog = null;//弹出框

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };


    /**
     * Filled by loadTimePolicy on the pool thread and cleared at the start of each full load. Only
     * updateView copies it into items.
     */
    public List appList = new ArrayList();//app集合

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogUtils.d("Mainactivity的生命周期", "在这里onCreate" + DateUtils2.getCurrentDateTime());
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_custom_launcher);
            /*注册 EventBus 事件总线*/
            EventBus.getDefault().register(this);
            initView();
            setNavigationBarColor("#44000000");
            //协议已同意
            if (SharedPreUtil.getValue("agreen_status", false)) {
                AppConfig.getInstance().init(getApplicationContext());
                getLoginStatus();
                //记录上次的版本号
                SharedPreUtil.setValue(getApplicationContext(),"oldVersionCode", 635);
            }
            Intent serviceintent = new Intent(this, HostService.class);
            bindService(serviceintent, hostConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**初始化视图*/
    private void initView() {
        try {
            LogUtils.e("MainActivity", "MainActivity=>onCreate");
            /*初始化布局*/
            initScreenLayout();
            /*初始化视图*/
            initViews();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** 首页数据初始化 */
    private void getData() {
        // The pool is fetched from the application the first time data is needed.
        if (threadPool == null) {
            threadPool = MyApplication.getMyApplication().getThreadPoolUtils();
        }
        // At most one load runs at a time. Calls made while a load is pending are ignored, and
        // nothing is submitted once the pool is shut down.
        if (dataFuture == null || dataFuture.isDone()) {
            if (!threadPool.isShutDown()) {
                Callable callable = () -> loadAppsInBackground();
                dataFuture = threadPool.submit(callable);
            }
        }
    }

    /**异步线程，初始化App集合*/
    public final String loadAppsInBackground() {
        // Runs on the pool thread. It returns the first string resource when it closes the screen
        // because this app is not the default home, and the second resource otherwise.
        try {
            timePolicy = loadTimePolicy();
            LogUtils.e(tag, timePolicy);

            if (timePolicy != null) {
                // When the policy does not require launcher mode, permission is granted and the
                // app is not in study or custom mode, the app tries to become home. If it is still
                // not the default home, the screen closes and the UI update is skipped.
                if (timePolicy.getIsLauncher() != 1) {
                    if (AppConfig.getInstance().isPermissionGranted() && !Config.isStudyOrCustom) {
                        AppConfig.getInstance().applyLauncher();
                        if (!LauncherUtils.isDefaultHome()) {
                            clearAndFinish("mTimePolicyEntity.getIsLauncher() != 1");
                            return getString(R.string.main_i18n_text_0040);
                        }
                    }
                }

                StringBuilder stringBuilder = new StringBuilder();
                /*统一日志输出*/
                LogUtils.e(tag, stringBuilder);

                // Views may be touched only on the main thread, so the update is posted there,
                // then delayed 500 ms through the background view's queue.
                runOnUiThread(() -> {
                    launcherBg.postDelayed(() -> updateView(), 500);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getString(R.string.main_i18n_text_0044);
    }


    /**更新视图*/
    private void updateView() {
        try {
            // A null policy means the load did not set one or clearMemoryAndFinish cleared it, so the load
            // is started again instead.
            if (timePolicy == null) {
                getData();
                return;
            }
            // items becomes a full copy of appList and the whole grid is redrawn, with no per-item
            // diffing.
            items.clear();
            items.addAll(appList);

            adapter.notifyDataSetChanged();

            LogUtils.d("CCCCCCCCCCCCCC", "getItemCount:" + adapter.getItemCount());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在主线程清理内存并关闭页面
     */
    public final void clearAndFinish(String reason) {
        try {
            // clearMemoryAndFinish is queued on the main thread, while finish is called right away, before
            // it runs.
            runOnUiThread(() -> {
                clearMemoryAndFinish(reason);
            });
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**加载时间策略并筛选可显示的App*/
    public final TimePolicyEntity loadTimePolicy() {
        // queryV2Entity(true) supplies the stored policy. A null result yields a default policy of
        // type "other" with launcher mode 0, returned before the app list is built, so appList
        // keeps its previous contents.
        this.timePolicy = TimePolicyEntityCtr.queryV2Entity(true);



        /*统一日志输出*/
        LogUtils.e(tag, timePolicy);

        if (timePolicy == null) {
            timePolicy = new TimePolicyEntity();
            timePolicy.setTimeType("other");
            timePolicy.setIsLauncher(0);
            return timePolicy;
        }else {

        // Launcher mode off releases the bar lock. Unless in study or custom mode, the app
        // re-applies itself as home when it already is home; if it is not home, the method returns
        // without rebuilding appList.
        if (timePolicy.getIsLauncher() != 1) {
            AppConfig.getInstance().setBarLock(false);
            if (!Config.isStudyOrCustom) {
                if (LauncherUtils.isDefaultHome()) {
                    AppConfig.getInstance().applyLauncher();
                }
                if (!LauncherUtils.isDefaultHome()) {
                    return timePolicy;
                }
            }
        }else {

            // Launcher mode on: type "other" never locks the bar. Otherwise the bar locks when
            // lockScreen is 1, the type is "system", or the type is "school" or "family" with
            // barStatus 1. For example, "family" with barStatus 0 and lockScreen 0 stays unlocked.
            if ("other".equals(timePolicy.getTimeType())) {
                AppConfig.getInstance().setBarLock(false);
            } else {
                AppConfig.getInstance().setBarLock((timePolicy.getLockScreen() == 1)//启动锁屏
                        || "system".equals(timePolicy.getTimeType())//当前模式为“系统限制”
                        || ("school".equals(timePolicy.getTimeType()) && (timePolicy.getBarStatus() == 1))//当前模式为“校园模式”
                        || ("family".equals(timePolicy.getTimeType()) && (timePolicy.getBarStatus() == 1))//当前模式为“家庭模式”
                );
            }

            // The lock-screen setting mirrors lockScreen == 1 whenever launcher mode is on.
            if (timePolicy.getLockScreen() == 1) {
                AppConfig.getInstance().setLockScreen(true);
            } else {
                AppConfig.getInstance().setLockScreen(false);
            }


            // In launcher mode, an app that is not yet the default home applies the launcher and
            // registers this activity as the home component.
            if (!LauncherUtils.isDefaultHome()) {
                if (timePolicy.getIsLauncher() == 1) {
                    AppConfig.getInstance().applyLauncher();

                    AppConfig.getInstance().setHomeApp("com.melromex.kid", CustomLauncherActivity.class.getName());
                }
            }

        }

        // Commas around the list make contains match whole entries. For "a.b,c.d", the string
        // ",a.b,c.d," contains ",c.d," but not ",c," for a package named "c".
        String allow_apps = "," + (TextUtils.isEmpty(timePolicy.getAllowApps()) ? "" : timePolicy.getAllowApps()) + ",";
        // Comma-wrapped the same way, so each package is matched exactly.
        String disallow_apps = "," + (TextUtils.isEmpty(timePolicy.getDisallowApps()) ? "" : timePolicy.getDisallowApps()) + ",";

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every activity declaring MAIN and LAUNCHER is a candidate, one entry per activity, so a
        // package with two launcher activities can appear twice.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(mainIntent, 0);

        LogUtils.e("XXXXXXXXXXXXXXXX", "apps:" + apps.size());
        appList.clear();
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo resolveInfo = apps.get(i);
            String appPackageName = resolveInfo.activityInfo.packageName;
            String appName = MyApplication.getMyApplication().getAppName(resolveInfo, "");

            // The rules apply in order, and each later one overrides the earlier ones. The default
            // is membership in the allow list; type "other" switches to the deny list; this app
            // itself shows only while unbound; and with calls enabled, a denied app still shows
            // when its label equals either of two string resources.
            boolean isAllow = allow_apps.contains("," + appPackageName + ",");

            if ("other".equals(timePolicy.getTimeType())) {
                isAllow = !disallow_apps.contains("," + appPackageName + ",");
            }

            if (getPackageName().equals(appPackageName)) {
                isAllow = !MyApplication.getMyApplication().getBindStatus();
            }

            if (!isAllow && (timePolicy.getIsCall() == 1) && (getString(R.string.main_i18n_text_0001).equals(appName) || getString(R.string.main_i18n_text_0002).equals(appName))) {
                isAllow = true;
            }

            // Settings is added whatever the rules decided.
            if (isAllow || "com.android.settings".equals(appPackageName)) {
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = resolveInfo.activityInfo.packageName;
                appInfo.appName = appName;
                appInfo.className = resolveInfo.activityInfo.name;

                appInfo.resolveInfo = resolveInfo;
                appInfo.type = 101;

                appList.add(appInfo);
            }
        }
        }

        return timePolicy;
    }


    /**初始化视图*/
    public final void initViews() {
        try {
            launcherBg = findViewById(R.id.ivLauncherBg);

            //设置背景图
            Glide.with( this)
                    .load("https://static.kidguard.example/web/aiclass_bg.png")
                    .into(launcherBg);

            userNameView = findViewById(R.id.tvUserName);
            schoolNameView = findViewById(R.id.tvShoolName);
            headerBg = findViewById(R.id.llHeaderBg);

            /*设置监听*/
            headerBg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (MyApplication.getMyApplication().getBindStatus() && SharedPreUtil.getValue("PermissionSucceed", false)) {
                        return;
                    }
                    startActivity(new Intent(CustomLauncherActivity.this, WelcomeActivity.class)
                            .putExtra("fromMainActivity", true)
                    );
                }
            });

            /*设置监听*/
            userNameView.setOnClickListener((view) -> {
                onUserNameClick(view);
            });

            /**
             * 给版本号绑定点击事件
             */
            versionNameView = findViewById(R.id.tvVersionName);
            versionNameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NetServer.getInstance().getAppVersion(CustomLauncherActivity.this);
                }
            });

            /*显示用户信息*/
            showUserInfo(MyApplication.getMyApplication().getUserInfoResp());
            recyclerView = findViewById(R.id.mRecyclerView);
            // Six columns per row, with up to 32 off-screen item views kept for reuse.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemViewCacheSize(32);

            // The adapter is given items itself, so updateView and clearMemoryAndFinish change
            // what it shows by changing that list and notifying.
            adapter = new LauncherAdapter(this, items);

            /*设置监听*/
            adapter.setListener(new LauncherAdapter.OnAppClickListener() {
                public void onClick(AppInfo appInfo) {
                    launchAppFromAdapter(CustomLauncherActivity.this, appInfo);

                }

                public void onLongClick(View view, int i, AppInfo appInfo) {
                    // As on the study desktop: an uninstall dialog for any app except this one,
                    // settings and the package stored under "fromPackage" (empty means this app).
                    String _fromPackage = SharedPreUtil.getString("fromPackage");
                    if (TextUtils.isEmpty(_fromPackage)) {
                        _fromPackage = "com.melromex.kid";
                    }
                    if (!"com.melromex.kid".equals(appInfo.packageName) && !"com.android.settings".equals(appInfo.packageName) && !_fromPackage.equals(appInfo.packageName)) {
                        UnstallDialog unstallDialog = new UnstallDialog(CustomLauncherActivity.this);
                        unstallDialog.show(appInfo);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            String versionName = "6.3.5";
            versionName = getString(R.string.customlauncheractivity_version_text_001) + versionName;

            versionNameView.setText(versionName);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** 清理内存 */
    public final void clearMemoryAndFinish(String reson) {
        try {
            LogUtils.e("MainActivity", "MainActivity=>clearMemory-开始:" + reson);

            if (this.timePolicy != null) {
                this.timePolicy = null;
            }
            if (items != null) {
                items.clear();
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (recyclerView != null) {
                recyclerView.getRecycledViewPool().clear();
                recyclerView.setAdapter(null);
            }

            Glide.get(this).clearMemory();

            LogUtils.e("MainActivity", "MainActivity=>clearMemory-结束");
            finish();

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理用户名点击事件
     */
    public final void onUserNameClick(View v) {
        /*判断大于1000L*/
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            clickCount = 0;
        } else {
            clickCount++;
        }

        lastClickTime = System.currentTimeMillis();
        if (clickCount > 7) {
            clickCount = 0;
            startActivity(new Intent(getApplicationContext(), LogoutActivity.class));
        }
    }
    /**权限申请*/
    public final void requestRuntimePermissions() {
        try {
            // Asks for all denied permissions with request code 100 and returns. Data is loaded
            // only when no permission is denied.
            ArrayList requestPermissions = PermissionUtil.getDeniedPermissions(this);
            LogUtils.e("requestPermissions", requestPermissions);
            if (requestPermissions.size() > 0) {
                String[] deniedPermissions = (String[]) requestPermissions.toArray(new String[requestPermissions.size()]);
                requestPermissions(deniedPermissions, 100);
                return;
            }
            //获取数据
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**初始化视图布局*/
    public final void initScreenLayout() {
        try {
            int nav_height_if_visible = DisplayUtils.getNavBarHeightIfVisible(this);
           if (nav_height_if_visible < 10) {
                nav_height_if_visible = (int) getResources().getDimension(R.dimen.padding);
            } else {
                nav_height_if_visible = DisplayUtils.getNavBarHeightIfVisible(this);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** 显示用户信息 */
    public final void showUserInfo(UserInfoResp userInfoResp) {
        try {
            // Both header texts are blanked when there is no user info or the "showHeader"
            // function flag is set.
            if (userInfoResp == null || MyApplication.getMyApplication().getFunctionUsed("showHeader")) {
                schoolNameView.setText("");
                userNameView.setText("");
                return;
            }
            if (!TextUtils.isEmpty(userInfoResp.getGradeName())) {
                // The school line joins the grade and class names with a space, and is blank
                // whenever the grade name is empty.
                schoolNameView.setText(userInfoResp.getGradeName() + " " + userInfoResp.getClassName());//年级名称+班级名称
            } else {
                schoolNameView.setText("");
            }
            if (!TextUtils.isEmpty(userInfoResp.getUserName())) {
                userNameView.setText(userInfoResp.getUserName());
            } else {
                userNameView.setText("");
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取登录状态
     */
    public final void getLoginStatus() {
        // On success, the user info is cached in the application. If school or family status is
        // "1", the device is marked bound in config and preferences; otherwise the info goes to
        // UserDataHelper. "updateBindSucceeded" is posted in both cases, family status "1" also
        // calls getWxControl, and failures are ignored.
        NetServer.getInstance().getLoginStatus(new ApiCallBackListener<UserResp>() {
            public void onSuccess(UserResp data) {
                try {
                    UserInfoResp userInfo = data.getData();
                    LogUtils.e("getLoginStatus", userInfo);
                    MyApplication.getMyApplication().setUserInfoResp(userInfo);
                    if ("1".equals(userInfo.getSchoolStatus()) || "1".equals(userInfo.getFamilyStatus())) {
                        if (!AppConfig.getInstance().isPermissionGranted()) {
                            AppConfig.getInstance().init(getApplicationContext());
                        }
                        AppConfig.getInstance().setBindSucceeded(true);
                        SharedPreUtil.setValue(getApplicationContext(),"bindSucceeded", true);
                    } else {
                        UserDataHelper.updateUserInfo(userInfo);
                    }
                    EventBus.getDefault().post(new MessageInfo("updateBindSucceeded"));
                    if ("1".equals(userInfo.getFamilyStatus())) {
                        NetServer.getInstance().getWxControl();
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

            public void onFailure(Response data, int status) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("Mainactivity的生命周期", "在这里onStop" + DateUtils2.getCurrentDateTime());
        // Posts items with "show" on stop; onResume posts "hide" with no list, so the two events
        // bracket each time this screen is in front.
        EventBus.getDefault().post(new TitledList("show", items));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Works only after consent. An "updateUserInfo" extra redraws the header from cached
            // info, and the system state is refreshed on every new intent.
            if (SharedPreUtil.getValue("agreen_status", false)) {
                if (intent.getBooleanExtra("updateUserInfo", false)) {
                    try {
                        showUserInfo(MyApplication.getMyApplication().getUserInfoResp());
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                //刷新系统状态
                AppConfig.getInstance().refreshState(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**统一启动Activity*/
    private void launchApp(AppInfo appInfo) {
        try {
            long now = System.currentTimeMillis();

            // A launch is accepted after at least 1000 ms, or when the clock reads at or before
            // the last launch, so a clock set backwards cannot block launches.
            if(now - lastLaunchTime <= 0 || now - lastLaunchTime >= 1000) {
                lastLaunchTime = now;

                // sessionStartTime is set on the first accepted launch and reset when this app is
                // opened more than one hour (60 * 60 * 1000 = 3,600,000 ms) after it.
                if(sessionStartTime == 0){
                    sessionStartTime = System.currentTimeMillis();
                }
                long timeInterval = 60 * 60 * 1000;
                if("com.melromex.kid".equals(appInfo.packageName) && (System.currentTimeMillis() - sessionStartTime > timeInterval)){
                    sessionStartTime = System.currentTimeMillis();
                }

                // Settings opens the in-app SettingActivity while bound. While unbound it falls to
                // the last branch and starts the system app, without narrowing the component.
                if(appInfo.packageName.equals("com.android.settings") && MyApplication.getMyApplication().getBindStatus()){
                    Intent intent = new Intent(CustomLauncherActivity.this, SettingActivity.class);
                       startActivity(intent);
                    return;
                }else  if("com.melromex.kid".equals(appInfo.packageName)){
                    try{
                        if(!MyApplication.getMyApplication().getBindStatus()){
                            startActivity(new Intent(this, WelcomeActivity.class).putExtra("fromMainActivity", true));
                            return;
                        } else{
                            startActivity(new Intent(CustomLauncherActivity.this, AboutActivity.class));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else{
                    // Other apps start from their launch intent, narrowed to the listed activity
                    // when a class name is known, and run in a new task. A package with no launch
                    // intent shows a dialog instead.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                    if(intent == null){
                        showDialog(getString(R.string.customlauncheractivity_text_001));
                    }else{
                        if(!TextUtils.isEmpty(appInfo.className) && !appInfo.packageName.equals("com.android.settings"))
                            intent.setComponent(new ComponentName(appInfo.packageName, appInfo.className));

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }
                }
                // Set after each accepted launch that reaches here; the bound-settings and
                // unbound-self branches return before this line.
                MyApplication.getMyApplication().mainIsDestroy = true;
            }
        } catch (Exception e) {
            // If launching throws, the plain launch intent is tried again. If that also fails, a
            // broadcast with an empty timePolicy is sent to this package's action.
            LogUtils.e(e);
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage(appInfo.packageName));
            } catch (Exception e2) {
                Intent intent = new Intent("com.melromex.kid.utpAction");
                intent.putExtra("timePolicy", "");
                intent.putExtra("updateTime", false);
                intent.setPackage("com.melromex.kid");
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("Mainactivity的生命周期", "在这里onDestroy" + DateUtils2.getCurrentDateTime());
        LogUtils.e("MainActivity", "MainActivity=>onDestroy-开始");
        try {
            // Unregistering pairs with the register call in onCreate, and the pending load is
            // handed to the pool for cancellation.
            EventBus.getDefault().unregister(this);
            MyApplication.getMyApplication().mainIsDestroy = true;
            if (threadPool != null) {
                threadPool.cancelThread(dataFuture);
            }
            LogUtils.e("MainActivity", "MainActivity=>onDestroy-结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A back key release is reported as not handled and not passed to the superclass, so the
        // superclass's key-up handling for back is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("Mainactivity的生命周期", "在这里onPause" + DateUtils2.getCurrentDateTime());
        // Set on every pause; onResume clears it only when consent is stored.
        MyApplication.getMyApplication().mainIsDestroy = true;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            LogUtils.d("Mainactivity的生命周期", "在这里onResume" + DateUtils2.getCurrentDateTime());
            EventBus.getDefault().post(new TitledList("hide", null));

            //协议已同意
            if (SharedPreUtil.getValue("agreen_status", false)) {
                MyApplication.getMyApplication().mainIsDestroy = false;
                NetServer.getInstance().getPushStatus(getApplicationContext());
                getData();
            }else {
                if (Config.isStudyOrCustom) {
                    requestRuntimePermissions();
                    return;
                } else {
                    /* 用户首次进入 启动引导页面 */
                    startActivity(new Intent(getApplicationContext(), AgreementActivity.class));
                }
            }

            LogUtils.d("Mainactivity的生命周期", "android_id:" + Settings.System.getString(getContentResolver(), "android_id"));
            LogUtils.d("Mainactivity的生命周期", "android_id2:" + Settings.System.getString(getApplicationContext().getContentResolver(), "android_id"));

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(ActionEvent besEventModel) {
        try {
            String action = besEventModel.getAction();

            LogUtils.e("eventBus_" + tag, "action:" + action);

            // For "finish": unbound always closes. Bound with permission re-applies the launcher
            // and closes if still not home. Bound without permission closes when not home;
            // otherwise it initialises config, re-applies, and either closes or shows a retry
            // toast.
            if (action.equals("finish")) {

                if (!MyApplication.getMyApplication().getBindStatus()) {
                    clearAndFinish("action=finish");
                    return;
                } else {
                    if (AppConfig.getInstance().isPermissionGranted()) {
                        AppConfig.getInstance().applyLauncher();
                        if (!LauncherUtils.isDefaultHome()) {
                            clearAndFinish("MobileCtrUtils.getInstance().isPermision()");
                            return;
                        }
                    } else {
                        if (!LauncherUtils.isDefaultHome()) {
                            clearAndFinish("!LauncherUtils.isDefaultHome()");
                            return;
                        } else {
                            if (!AppConfig.getInstance().isPermissionGranted()) {
                                AppConfig.getInstance().init(getApplicationContext());
                            }
                            AppConfig.getInstance().applyLauncher();
                            if (!LauncherUtils.isDefaultHome()) {
                                clearAndFinish(getString(R.string.main_i18n_text_0075));
                                return;
                            } else {
                                showToast(getString(R.string.customlauncheractivity_perm_retry_text_001));
                            }
                        }
                    }
                }
            } else if (action.equals("refresh")) {
                /*不做任何操作*/
            } else if (action.equals("updateLauncher")) {

                /*不做任何操作*/
            } else if (action.equals("reGetUserInfo")) {
                getLoginStatus();
            }

            // Every event that does not close the screen, including unknown actions, reloads data
            // and the header, but only while bound.
            if (!MyApplication.getMyApplication().getBindStatus()) {
                return;
            }

            getData();

            showUserInfo(MyApplication.getMyApplication().getUserInfoResp());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UserInfoWrapper besEventModel) {
        try {
            // Separate subscriber for UserInfoWrapper events, which redraws only the header from
            // the info they carry.
            showUserInfo(besEventModel.getUserInfo());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**静态方法，供适配器点击回调启动应用*/
    public static void launchAppFromAdapter(CustomLauncherActivity activity, AppInfo appInfo) {
        // Static bridge that lets the adapter listener reach the private launchApp.
        activity.launchApp(appInfo);
    }
}
