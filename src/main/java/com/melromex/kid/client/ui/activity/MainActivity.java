/*
 * Runs the home-screen launcher of a managed device. It builds an app grid, a bottom dock and page
 * indicators from the installed apps, filtered by the active time policy, and swaps to a lock
 * layer when that policy locks the screen. Lifecycle callbacks and EventBus events lead to
 * getData, which submits loadAppsInBackground to a pool thread. That calls buildAppList to fill
 * the staging lists gridItems, overflowInfos and indicatorStates, copies them into the
 * adapter-backed lists on the UI thread, and schedules refreshLayout 500 ms later. The timePolicy
 * field is shared by these steps, the click handlers and the status text; nothing loads until the
 * agreement preference is true or the build is a custom pad.
 */
package com.melromex.kid.client.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.http.ApiCallBackListener;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.http.response.UserResp;
import com.melromex.kid.client.logicManagementUtils.LauncherUtils;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.ui.view.UnstallDialog;
import com.melromex.kid.client.ui.view.pagelayout.PageLayoutManager;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.client.utils.AppUsage.UsageDateUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.AppLimitEntityCtr;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.ThreadPoolUtils;

import app.model.ActionEvent;
import app.model.MessageInfo;
import app.model.UserInfoWrapper;

import app.policy.AppLimitTipManager;

import app.rom.DeviceBrandUtil;
import app.rom.UserDataHelper;

import com.melromex.kid.utils.LogUtils;
import app.device.DateUtils2;
import app.device.DisplayUtils;
import app.device.FileHelper;
import app.device.PackageUtil;
import app.device.PermissionUtil;
import app.device.PhoneUtils2;

import launcher.AppListAdapter;
import launcher.IndicatorAdapter;
import launcher.LauncherAdapter2;
import launcher.SysAppAdapter;

import com.melromex.kid.entity.AppInfo;

import app.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, from which initBar, setNavigationBarColor, showDialog and showToast are
 * called. buildAppList runs on a pool thread and writes into fields that UI callbacks also read,
 * so the staging lists and the displayed lists are kept apart.
 */
public class MainActivity extends BaseActivity {

    public FrameLayout baseView;
    public final String tag = getClass().getSimpleName();
    public RecyclerView bottomRecycler;
    public SysAppAdapter bottomAdapter;
    public RecyclerView indicatorRecycler;
    public IndicatorAdapter indicatorAdapter;
    public RecyclerView mainRecyclerView;
    public LauncherAdapter2 mainAdapter;
    public ImageView userHeader;
    public TextView applySmiteView;
    public TextView openLocationView;
    public TextView lockTipView;
    public FrameLayout moreAppsLayer;
    public FrameLayout launcherLayer;
    public LinearLayout lockLayer;
    public RecyclerView moreAppsRecycler;
    public AppListAdapter moreAppsAdapter;
    /**
     * Entries of the folder shown in the overlay; it is handed to the overlay adapter and replaced
     * on a folder click when its contents differ.
     */
    public List<ResolveInfo> moreAppsList = new ArrayList<>();
    public ImageView moreAppsBg;
    public ImageView launcherBg;
    public LinearLayout locationSmiteLayer;
    public TextView moreAppsTitle;
    public LinearLayout userInfoLayout;
    public TextView userNameView;
    public LinearLayout headerBgLayout;
    public TextClock timeClock;
    public TextClock dateClock;
    public TextView classNameView;
    public LinearLayout controlTypeLayout;
    public TextView controlTypeView;
    public TextView timeTypeView;
    public TextView schoolNameView;
    /**
     * Displayed indicator states: "1" marks the current page and "0" every other page. They are
     * copied from indicatorStates on the UI thread and rewritten by the page-change listener.
     */
    public final List<String> indicatorList = new ArrayList<>();
    /**
     * Displayed dock entries, copied from overflowInfos after each load; refreshLayout empties it
     * in the lock state.
     */
    public final List<ResolveInfo> bottomList = new ArrayList<>();
    /**
     * Staging list for the grid. buildAppList fills it on the pool thread, and
     * loadAppsInBackground compares it with the adapter's items to decide whether the screen needs
     * an update.
     */
    public final List<AppInfo> gridItems = new ArrayList<>();
    /**
     * Staging list for dock entries. It also holds the platform app in the lock state, and
     * buildAppList folds it into the grid when it has fewer than 3 entries.
     */
    public final List<ResolveInfo> overflowInfos = new ArrayList<>();
    /**
     * Grid list shown by the main adapter. bindViews assigns a new list and hands it to the
     * adapter, so later loads refill it with clear and addAll on the UI thread.
     */
    public List<AppInfo> mainGridList = new ArrayList<>();
    /**
     * Apps per grid page. updateColumnCount keeps it equal to rows times columns of the paging
     * layout: 16 for 4x4 on phones, 18 for 6x3 in tablet landscape and 24 for 6x4 in tablet
     * portrait.
     */
    public int pageSize = 16;
    public Gson gson = new Gson();
    public UnstallDialog unstallDialog;
    /**
     * Package of the download that the progress handler tracks; refreshLayout and
     * loadAppsInBackground reset it to empty.
     */
    public String downloadingPackage = "";
    /**
     * Grid position of the tracked download, or -1 when unknown; it is reset together with
     * downloadingPackage.
     */
    public int downloadIndex = -1;
    /**
     * Active time policy. buildAppList loads it, and refreshLayout, updateStatusText and the
     * long-click handler read it; it stays null until the first background load runs.
     */
    public TimePolicyEntity timePolicy;
    public ThreadPoolUtils threadPool;
    /**
     * Result of the pending background load. getData keeps it to skip a new submit while a load is
     * still running, and onDestroy passes it to the pool for cancelling.
     */
    public Future loadFuture;
    public WallpaperManager wallpaperManager;
    public WallpaperManager.OnColorsChangedListener colorsListener;
    /**
     * Time of the last tap, shared by onApplySmiteClick (5 s throttle) and onUserNameClick
     * (quick-tap counting), so a tap on one view shifts the other's timing.
     */
    public long lastTapTime = 0;
    public long lastResumeTime = 0;
    /**
     * Count of quick taps on the user name; onUserNameClick resets it after a pause longer than 1
     * s.
     */
    public int tapCount = 0;
    /**
     * Time of the last grid or dock launch, used by launchItem and launchResolved to drop launches
     * less than 1 s apart.
     */
    public long lastLaunchTime = 0;
    /**
     * Start of the current one-hour window for launches of the hard-coded package; it is 0 until
     * the first launch.
     */
    public long firstLaunchTime = 0;
    /**
     * Set once a load switches the screen into the lock state. While it is set, later loads only
     * refresh the dock layout; buildAppList clears it whenever it produces a non-empty grid.
     */
    public boolean lockScreenActive = false;
    /**
     * Packages whose usage limit has run out. buildAppList reloads it only for family-bound,
     * unlocked, non-school policies, and launchItem refuses these packages with a toast.
     */
    public List<String> limitedApps = new ArrayList<>();

    /**
     * Recomputes the page size and the paging layout for the new orientation, then reloads so the
     * grid is split into pages of the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            updateColumnCount();
            setupPageLayout();
            getData();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * The wallpaper manager is fetched before the views are bound because bindViews loads the
     * wallpaper into the backgrounds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 平板屏幕跟随传感器旋转
            if (PhoneUtils2.isTablet(getApplicationContext())) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            ensureWallpaperManager();
            initBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_main);
            // Registered before initView; the subscriber methods below write to views, so they
            // depend on initView having bound them. onDestroy removes this registration.
            EventBus.getDefault().register(this);
            initView();
            setNavigationBarColor("#44000000");
            // Without the agreement flag, and outside custom pad builds, only the layout is shown
            // here; onResume then sends the user to the agreement screen or asks for permissions.
            if (SharedPreUtil.getValue("agreen_status", false) || Config.isCustomPad) {
                AppConfig.getInstance().initialize(getApplicationContext());
                getLoginStatus();
                // 保存旧版本号
                SharedPreUtil.setValue(getApplicationContext(), "oldVersionCode", 635);
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    // 处理新的 Intent
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent); // 必须调用父类的实现
        // Handled only after agreement: an updateUserInfo extra refreshes the header from the
        // cached user info, and every new intent marks the service as running.
        try {
            if(SharedPreUtil.getValue("agreen_status", false)){
                // 处理获取用户信息操作
                if (intent.getBooleanExtra("updateUserInfo", false)) {
                    try {
                        updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());
                    } catch (Exception ex) {
                        LogUtils.e(ex);
                    }
                }
                AppConfig.getInstance().setServiceRunning(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each return to the foreground clears the background flag, refreshes push status and reloads
     * the app list once the user has agreed. Before agreement, study or custom builds ask for
     * missing permissions and other builds open AgreementActivity, which repeats on every resume
     * until the flag is set.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            LogUtils.d("Mainactivity的生命周期", "在这里onResume" + DateUtils2.getCurrentDateTime());
            if (SharedPreUtil.getValue("agreen_status", false)) {
                // 重置退到后台标记（视为前台）
                MyApplication.getMyApplication().mainIsDestroy = false;
                NetServer.getInstance().getPushStatus(getApplicationContext());
                getData();
            } else {
                // 尚未同意协议
                if(Config.isStudyOrCustom){
                    requestPermissionsIfNeeded();
                }else{
                    Intent intent = new Intent(getApplicationContext(), AgreementActivity.class);
                    startActivity(intent);
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Marks the launcher as not in the foreground through the shared application flag; onResume
     * clears it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("Mainactivity的生命周期", "在这里onPause" + DateUtils2.getCurrentDateTime());
        MyApplication.getMyApplication().mainIsDestroy = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("Mainactivity的生命周期", "在这里onStop" + DateUtils2.getCurrentDateTime());
    }

    /**
     * Unregisters from EventBus, sets the background flag and asks the pool to cancel any pending
     * background load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("Mainactivity的生命周期", "在这里onDestroy" + DateUtils2.getCurrentDateTime());
        LogUtils.i("MainActivity", "MainActivity=>onDestroy-开始");
        try {
            EventBus.getDefault().unregister(this);
            MyApplication.getMyApplication().mainIsDestroy = true;
            if (threadPool != null) {
                threadPool.cancelThread(loadFuture);
            }
            LogUtils.i("MainActivity", "MainActivity=>onDestroy-结束");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For the Back key, super.onKeyUp is not called, so Activity's own back handling on key-up is
     * skipped. The only effect is fading out the folder overlay when it is shown.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键只关闭更多应用层，不退出桌面
            if (moreAppsLayer != null && moreAppsLayer.getVisibility() == View.VISIBLE) {
                setMoreAppsVisible(View.GONE);
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reacts only to request code 1013 and checks only the first result; a grant reloads the app
     * list.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1013) {
            try {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getData();
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
            }
        }
    }

    /**
     * Ends the launcher, except on custom pad builds, where it stays open. releaseMemory is posted
     * with runOnUiThread because callers such as loadAppsInBackground run on a pool thread.
     */
    private void clearAndFinish(String type) {
        try {
            if (Config.isCustomPad) {
                return;
            } else {
                runOnUiThread(() -> releaseMemory(type));
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the lists, notifies the adapters, then detaches them and clears their recycled view
     * pools. It also clears the Glide targets, the memory cache and the wallpaper colour listener,
     * and finally finishes the activity.
     */
    private void releaseMemory(String type) {
        try {
            LogUtils.i("MainActivity", "MainActivity=>clearMemory-开始:"+type);

            // 清除时间策略
            if (timePolicy != null) {
                timePolicy = null;
            }

            // 清除列表数据
            if (mainGridList != null) {
                mainGridList.clear();
            }
            if (mainAdapter != null) {
                mainAdapter.notifyDataSetChanged();
            }
            if (mainRecyclerView != null) {
                mainRecyclerView.getRecycledViewPool().clear();
                mainRecyclerView.setAdapter(null);
            }

            // 清除更多应用列表
            if (moreAppsList != null) {
                moreAppsList.clear();
            }
            if (moreAppsAdapter != null) {
                moreAppsAdapter.notifyDataSetChanged();
            }
            if (moreAppsRecycler != null) {
                moreAppsRecycler.getRecycledViewPool().clear();
                moreAppsRecycler.setAdapter(null);
            }

            // 清除底部列表
            if (bottomList != null) {
                bottomList.clear();
            }
            if (bottomAdapter != null) {
                bottomAdapter.notifyDataSetChanged();
            }
            if (bottomRecycler != null) {
                bottomRecycler.getRecycledViewPool().clear();
                bottomRecycler.setAdapter(null);
            }

            // 清除指示器
            if (indicatorRecycler != null) {
                indicatorRecycler.getRecycledViewPool().clear();
                indicatorRecycler.setAdapter(null);
            }

            // 清除背景图片
            if (launcherBg != null) {
                Glide.with(this).clear(launcherBg);
                launcherBg.setImageDrawable(null);
            }
            if (moreAppsBg != null) {
                Glide.with(this).clear(moreAppsBg);
                moreAppsBg.setImageDrawable(null);
            }

            // 清除壁纸管理器
            if (wallpaperManager != null) {
                // removeOnColorsChangedListener exists from API 27, the first level above O, which
                // this check matches.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    if (colorsListener != null) {
                        wallpaperManager.removeOnColorsChangedListener(colorsListener);
                        colorsListener = null;
                    }
                }
                wallpaperManager = null;
            }

            // 清除 Glide 缓存
            Glide.get(this).clearMemory();

            LogUtils.i("MainActivity", "MainActivity=>clearMemory-结束");

            // 结束活动
            finish();
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks the server for the binding state and caches the returned user info in the application.
     * A school or family status of "1" applies device policies and stores bindSucceeded; any other
     * status hands the info to UserDataHelper. Failures are ignored, so the previously cached
     * state stays.
     */
    private void getLoginStatus() {
        NetServer.getInstance().getLoginStatus(new ApiCallBackListener<UserResp>() {
            @Override
            public void onSuccess(UserResp result) {
                try {
                    UserInfoResp info = result.getData();
                    LogUtils.e("getLoginStatus", info);
                    MyApplication.getMyApplication().setUserInfoResp(info);
                    if ("1".equals(info.getSchoolStatus()) || "1".equals(info.getFamilyStatus())) {
                        // 初始化应用配置
                        if(!AppConfig.getInstance().isTimeUp()){
                            AppConfig.getInstance().initialize(getApplicationContext());
                        }
                        AppConfig.getInstance().applyDevicePolicies(true);
                        SharedPreUtil.setValue(getApplicationContext(), "bindSucceeded", true);
                    } else {
                        UserDataHelper.updateUserInfo(info);
                    }
                    // Posted on both branches, so listeners refresh the binding display whatever
                    // the status is.
                    EventBus.getDefault().post(new MessageInfo("updateBindSucceeded"));
                    // 获取微信管控状态
                    if ("1".equals(info.getFamilyStatus())) {
                        NetServer.getInstance().getWxControl();
                    }
                } catch (Exception ex) {
                    LogUtils.e(ex);
                }
            }

            @Override
            public void onFailure(Response result, int code) {
            }
        });
    }

    /**
     * getData also calls this when launcherLayer is still null, which binds all views again and
     * creates new adapters.
     */
    private void initView() {
        try {
            LogUtils.i("MainActivity", "MainActivity=>onCreate");
            baseView = findViewById(R.id.baseView);
            launcherLayer = findViewById(R.id.lyLauncher);
            lockLayer = findViewById(R.id.llLock);
            locationSmiteLayer = findViewById(R.id.llLocationSmite);
            applyWindowInsets();
            initMoreApps();
            bindViews();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    // 检查并请求权限
    private void requestPermissionsIfNeeded() {
        // Requests the denied permissions under code 100. When nothing is missing it loads the app
        // list at once; otherwise it returns without loading.
        try {
            ArrayList<String> missingPermissions = PermissionUtil.getDeniedPermissions(this);
            LogUtils.e("requestPermissions", missingPermissions);
            if (missingPermissions.size() > 0) {
                // 申请缺失的权限
                String[] permissions = missingPermissions.toArray(new String[missingPermissions.size()]);
                requestPermissions(permissions, 100);
            } else {
                // 初始化数据
                getData();
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    // 配置窗口边距处理
    private void applyWindowInsets() {
        try {
            int navBarHeight = DisplayUtils.getNavBarHeightIfVisible(MainActivity.this);
            final int paddingValue;
            if (navBarHeight < 10) {
                paddingValue = (int) getResources().getDimension(R.dimen.padding);
            } else {
                paddingValue = DisplayUtils.getNavBarHeightIfVisible(MainActivity.this);
            }
            // 设置边距监听
            LinearLayout contentLayout = findViewById(R.id.llLauncherContent);
            if (contentLayout == null) return;
            // Pads the content by the system-bar insets at top and bottom so the grid stays clear
            // of the bars. Returning the insets unchanged leaves them available to child views.
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(0, systemBars.top, 0, systemBars.bottom);
                return insets;
            });
            // 请求应用边距
            ViewCompat.requestApplyInsets(contentLayout);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    // 绑定视图组件并设置监听器
    private void bindViews() {
        // Binds the header, dock, indicator and grid views, wires the click listeners, fills the
        // header from the cached user info and loads the background. setupPageLayout below needs
        // mainRecyclerView to have just been found.
        try {
            unstallDialog = new UnstallDialog(this);
            userHeader = findViewById(R.id.civUserHeader);
            applySmiteView = findViewById(R.id.tvApplySmite);
            openLocationView = findViewById(R.id.tvOpenLocation);
            lockTipView = findViewById(R.id.tvLockTip);
            openLocationView.setOnClickListener(this::onLocationSettingsClick);
            findViewById(R.id.civDetails).setOnClickListener(this::onDetailsClick);
            findViewById(R.id.civCall).setOnClickListener(this::onCallClick);
            findViewById(R.id.civSettings).setOnClickListener(this::onSettingsClick);
            applySmiteView.setOnClickListener(this::onApplySmiteClick);

            launcherBg = findViewById(R.id.ivLauncherBg);
            userInfoLayout = findViewById(R.id.rlUserInfo);
            headerBgLayout = findViewById(R.id.llHeaderBg);
            userNameView = findViewById(R.id.tvUserName);
            schoolNameView = findViewById(R.id.tvShoolName);
            classNameView = findViewById(R.id.tvClassName);
            dateClock = findViewById(R.id.tcDatex);
            timeClock = findViewById(R.id.tcTimex);
            controlTypeLayout = findViewById(R.id.llControlType);
            controlTypeView = findViewById(R.id.tvControlType);
            timeTypeView = findViewById(R.id.tvTimeType);
            userInfoLayout.setOnClickListener(this::onUserInfoClick);
            userNameView.setOnClickListener(this::onUserNameClick);
            updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());

            // When this saved value is non-empty, the remote image becomes the launcher background
            // and the device wallpaper is its error fallback.
            String launcherBgUrl = SharedPreUtil.getString("launcherBg");
            indicatorRecycler = findViewById(R.id.mIndicatorRecyclerView);
            indicatorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            indicatorAdapter = new IndicatorAdapter(indicatorList);
            indicatorRecycler.setAdapter(indicatorAdapter);
            indicatorRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            bottomRecycler = findViewById(R.id.mBottomRecyclerView);
            // The dock starts with 4 columns; refreshLayout later rebuilds its layout manager with
            // 3 columns in the lock state and 4 otherwise.
            bottomRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
            bottomAdapter = new SysAppAdapter(this, bottomList);
            bottomAdapter.setListener(this::onBottomAppClick);
            bottomRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            bottomRecycler.setAdapter(bottomAdapter);
            // Sets pageSize before the grid and its paging layout are created.
            updateColumnCount();

            mainGridList = new ArrayList<>();
            mainRecyclerView = findViewById(R.id.mRecyclerView);
            // 32 cached item views equal two pages of 16 items on a phone.
            mainRecyclerView.setItemViewCacheSize(32);
            mainAdapter = new LauncherAdapter2(MainActivity.this, mainGridList);
            mainAdapter.setListener(new LauncherAdapter2.LauncherListener() {

                // Item types: 100 is a folder that buildAppList made from a brand package group,
                // 101 is an installed app, and 102 is a school app that is not installed but has a
                // download URL.
                @Override
                public void onClick(AppInfo info) {
                    switch (info.type) {
                        case 100:
                            moreAppsTitle.setText(info.appName);
                            // The folder's entries are replaced whenever they differ from what is
                            // loaded.
                            if (moreAppsList.size() == 0) {
                                // 更新列表数据
                                moreAppsList.addAll(info.resolveInfos);
                                // 通知适配器数据已更新
                                moreAppsAdapter.notifyDataSetChanged();
                            } else {
                                List<ResolveInfo> newList = new ArrayList<>();
                                // List.equals compares elements in order, so reopening the folder
                                // already loaded keeps the current list and skips a rebind.
                                if (!moreAppsList.equals(info.resolveInfos)) {
                                    // 更新列表数据
                                    moreAppsList.clear();
                                    moreAppsList.addAll(info.resolveInfos);// 通知适配器数据已更新
                                    moreAppsAdapter.notifyDataSetChanged();
                                }
                            }
                            setMoreAppsVisible(View.VISIBLE);
                            break;
                        // Installed apps and not-yet-installed school apps both go through
                        // launchItem, which installs or downloads the latter.
                        case 101:
                        case 102:
                            launchItem(info);
                            break;
                    }
                }

                // Folders return at once. School download items open the uninstall dialog right
                // away. For other items, the dialog opens when the policy type is other or the
                // user info's isUninstall is "1", unless the item is the hard-coded package or the
                // protected package.
                @Override
                public void onLongClick(View v, int position, AppInfo info) {
                    switch (info.type) {
                        case 100:
                            return;
                        case 101:
                            break;
                        case 102:
                            unstallDialog.show(info);
                            break;
                    }
                    if (!("com.melromex.kid".equals(info.packageName))) {
                        boolean isUninstall = false;
                        try {
                            UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
                            if (userInfoResp != null) {
                                if (userInfoResp.getIsUninstall() != null && !TextUtils.isEmpty(userInfoResp.getIsUninstall()) && "1".equals(userInfoResp.getIsUninstall())) {
                                    isUninstall = true;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // 条件满足才显示卸载界面
                        if ("other".equals(timePolicy.getTimeType()) || isUninstall) {
                            // The protected package comes from the fromPackage preference and
                            // falls back to the hard-coded package when that preference is empty.
                            String fromPackage = SharedPreUtil.getString("fromPackage");
                            String protectedPackage = TextUtils.isEmpty(fromPackage) ? "com.melromex.kid" : fromPackage;
                            if (!"com.melromex.kid".equals(info.packageName) && !protectedPackage.equals(info.packageName)) {
                                unstallDialog.show(info);
                            }
                        }
                    }
                }

                // A drag closes any open uninstall dialog, so the dialog does not stay over an
                // item that has moved.
                @Override
                public void onMove() {
                    // 隐藏卸载弹窗
                    if (unstallDialog != null && unstallDialog.isShowing()) {
                        unstallDialog.dismiss();
                    }
                }

            });
            mainRecyclerView.setAdapter(mainAdapter);
            setupPageLayout();
            // initialize wallpaper manager if needed
            if (wallpaperManager == null) {
                wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            }
            try {
                // Background priority: a saved URL with the wallpaper as error fallback; otherwise
                // the wallpaper alone; otherwise the system wallpaper shown through the window by
                // applyDefaultBackground.
                Drawable fastDrawable = loadWallpaperDrawable();
                if (!TextUtils.isEmpty(launcherBgUrl)) {
                    if (fastDrawable != null) {
                        Glide.with(this).asDrawable().load(launcherBgUrl).error(fastDrawable).into(launcherBg);
                    } else {
                        Glide.with(this).asDrawable().load(launcherBgUrl).error("https://assets.example/kid/app_bg.jpg").into(launcherBg);
                    }
                } else {
                    if (fastDrawable != null) {
                        if (moreAppsBg == null) {
                            moreAppsBg = findViewById(R.id.ivMoreAppsBg);
                        }
                        if (!isDestroyed()) { // 确保Activity未销毁
                            // skipMemoryCache keeps the wallpaper drawable out of Glide's memory
                            // cache; the same drawable fills both the launcher and the overlay
                            // backgrounds.
                            Glide.with(this).asDrawable().skipMemoryCache(true).load(fastDrawable).error("https://assets.example/kid/app_bg.jpg").into(launcherBg);
                            Glide.with(this).asDrawable().skipMemoryCache(true).load(fastDrawable).error("https://assets.example/kid/app_bg.jpg").into(moreAppsBg);
                        } else {
                            // On a destroyed activity Glide is not used, and the drawable is set
                            // on both views directly.
                            launcherBg.setImageDrawable(fastDrawable);
                            moreAppsBg.setImageDrawable(fastDrawable);
                        }
                    } else {
                        applyDefaultBackground();
                    }
                }
            } catch (Exception ex) {
                // Any failure while picking the background falls back to the remote default image
                // for both views.
                ex.printStackTrace();
                Glide.with(this).asDrawable().load("https://assets.example/kid/app_bg.jpg").into(launcherBg);
                Glide.with(this).asDrawable().load("https://assets.example/kid/app_bg.jpg").into(moreAppsBg);
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                if (wallpaperManager != null) {
                    boolean showOem = Config.isDebug;
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    // Get data and initialize UI
    private void getData() {
        // Entry point for every reload: it binds the views if needed, then submits
        // loadAppsInBackground unless a previous load is still running or the pool is shut down. A
        // call made while a load runs is dropped, not queued, so onResume followed quickly by an
        // EventBus refresh leads to one load.
        if (launcherLayer == null) {
            initView();
        }
        if (threadPool == null) {
            threadPool = MyApplication.getMyApplication().getThreadPoolUtils();
        }
        if ((loadFuture == null || loadFuture.isDone()) && !threadPool.isShutDown()) {
            Callable<String> task = () -> loadAppsInBackground();
            loadFuture = threadPool.submit(task);
        }
    }

    /**
     * 后台线程获取应用并构建列表数据
     */
    public final String loadAppsInBackground() {
        // Runs on a pool thread; getData does not read the returned text. View changes are posted
        // to the UI thread, except clearAndFinish, which posts its own cleanup.
        try {
            // 获取时间策略
            timePolicy = buildAppList();
            downloadIndex = -1;
            LogUtils.e(tag, timePolicy);
            if (timePolicy == null) {
                return getString(R.string.main_i18n_text_0044);
            }
            // When the policy no longer wants the launcher and AppConfig reports time up on a
            // non-study build, service state is cleared. If another home app is default, the
            // activity then finishes.
            if (timePolicy.getIsLauncher() != 1) {
                if (AppConfig.getInstance().isTimeUp() && !Config.isStudyOrCustom) {
                    AppConfig.getInstance().clearServiceState();
                    if (!LauncherUtils.isDefaultHome()) {
                        clearAndFinish("mTimePolicyEntity.getIsLauncher() != 1");
                        return getString(R.string.main_i18n_text_0040);
                    }
                }
            }
            // Change detection: the staged and the shown package names are each joined with
            // commas, so "a,b,c," on both sides means no change. Folder sizes are compared as
            // well, because a folder keeps its package name when its contents grow or shrink.
            StringBuilder stagedPackages = new StringBuilder();
            int brand_sys_package_count = 0;
            int brand_app_package_count = 0;

            boolean isRefresh = false;
            for (AppInfo info : gridItems) {
                stagedPackages.append(info.packageName);
                stagedPackages.append(",");
                if ("brand_sys_package".equals(info.packageName)) {
                    brand_sys_package_count = info.resolveInfos.size();
                } else if ("brand_app_package".equals(info.packageName)) {
                    brand_app_package_count = info.resolveInfos.size();
                }
            }
            List<AppInfo> mList = mainAdapter.getItems();
            StringBuilder shownPackages = new StringBuilder();
            for (AppInfo info : mList) {
                shownPackages.append(info.packageName);
                shownPackages.append(",");
                if (info.packageName.equals("brand_app_package")) {
                    if (!isRefresh) {
                        if (brand_app_package_count != info.resolveInfos.size()) {
                            isRefresh = true;
                        }
                    }
                } else if ("brand_sys_package".equals(info.packageName)) {
                    if (!isRefresh) {
                        if (brand_sys_package_count != info.resolveInfos.size()) {
                            isRefresh = true;
                        }
                    }
                }
            }
            LogUtils.e(tag, shownPackages);
            LogUtils.e(tag, stagedPackages);
            if (!lockScreenActive) {
                // The early return leaves the screen untouched when nothing changed; this check is
                // skipped while the lock state is active.
                if (shownPackages.length() > 0 && shownPackages.toString().equals(stagedPackages.toString()) && !isRefresh) {
                    return getString(R.string.main_i18n_text_0088);
                }
            }

            // While the lock state is active the grid stays hidden, so only the dock layout is
            // refreshed, 100 ms later.
            if (lockScreenActive) {
                runOnUiThread(this::scheduleBottomRefresh);
                return getString(R.string.main_i18n_text_0088);
            }

            // From here the new policy decides the lock state. When it locks, the copies below
            // stay empty, so the grid, dock and indicators are emptied on screen.
            lockScreenActive = timePolicy.getLockScreen() == 1;
            downloadingPackage = "";

            // The staging lists are copied before being cleared, so the UI thread gets lists that
            // the next background load cannot change.
            final List<AppInfo> newGrid = new ArrayList<>();
            final List<ResolveInfo> newBottom = new ArrayList<>();
            final List<String> newIndicators = new ArrayList<>();

            if (!lockScreenActive) {
                newGrid.addAll(gridItems);
                if (overflowInfos.size() > 0) {
                    newBottom.addAll(overflowInfos);
                }
                if (indicatorStates.size() > 0) {
                    newIndicators.addAll(indicatorStates);
                }
            }
            LogUtils.i("XXXXXXXXXXXXXXXX", "mListBottom:" + newBottom.size() + ",mList:" + newGrid.size());
            indicatorStates.clear();
            overflowInfos.clear();
            gridItems.clear();
            // The adapter lists are swapped and notified on the UI thread, and the layout refresh
            // follows 500 ms later through refreshLayout. This method runs on a pool thread.
            runOnUiThread(() -> {
                mainGridList.clear();
                bottomList.clear();
                indicatorList.clear();
                mainGridList.addAll(newGrid);
                bottomList.addAll(newBottom);
                indicatorList.addAll(newIndicators);
                mainAdapter.notifyDataSetChanged();
                bottomAdapter.notifyDataSetChanged();
                indicatorAdapter.notifyDataSetChanged();
                scheduleDelayedRefresh();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return getString(R.string.main_i18n_text_0044);
    }

    public final List<String> indicatorStates = new ArrayList<>();

    /**
     * 构建主界面所有可显示的应用列表
     */
    private TimePolicyEntity buildAppList() {
        // Loads the active policy, applies its side effects to AppConfig, and rebuilds gridItems,
        // overflowInfos and indicatorStates from the launcher activities; at the end it posts
        // updateStatusText to the UI thread. It returns before rebuilding when no policy exists,
        // and on non-study builds when the policy does not want the launcher and another home app
        // is default.
        List<String> sysPackageList = new ArrayList<>();
        List<String> appPackageList = new ArrayList<>();
        List<String> disallowAppList = Arrays.asList(getResources().getStringArray(R.array.sys_disallow_apps));
        List<String> appStorePackages = Arrays.asList(Config.appStorePackages);

        // 获取品牌特定的包名列表
        if (DeviceBrandUtil.isOppo()) {
            // The brand arrays choose which packages form the system folder and the app folder; on
            // other brands both lists stay empty and no folders appear.
            sysPackageList = Arrays.asList(getResources().getStringArray(R.array.oppo_sys_package));
            appPackageList = Arrays.asList(getResources().getStringArray(R.array.oppo_app_package));
        } else if (DeviceBrandUtil.isVivo()) {
            sysPackageList = Arrays.asList(getResources().getStringArray(R.array.vivo_sys_package));
            appPackageList = Arrays.asList(getResources().getStringArray(R.array.vivo_app_package));
        } else if (DeviceBrandUtil.isHuawei()) {
            sysPackageList = Arrays.asList(getResources().getStringArray(R.array.huawei_sys_package));
            appPackageList = Arrays.asList(getResources().getStringArray(R.array.huawei_app_package));
        } else if (DeviceBrandUtil.isXiaomi()) {
            sysPackageList = Arrays.asList(getResources().getStringArray(R.array.xiaomi_sys_package));
            appPackageList = Arrays.asList(getResources().getStringArray(R.array.xiaomi_app_package));
        }
        // 获取有效的时间策略
        timePolicy = TimePolicyEntityCtr.queryV2Entity(true);
        LogUtils.e(tag, timePolicy);
        // 检查用户是否为家庭绑定状态
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // limitedApps is reloaded only for family-bound devices whose policy neither locks nor has
        // type school; otherwise the previous list stays.
        if (userInfoResp != null && timePolicy != null && "1".equals(userInfoResp.getFamilyStatus()) && timePolicy.getLockScreen() != 1 && !"school".equals(timePolicy.getTimeType())) {
            limitedApps = AppLimitEntityCtr.getLimitTimeoutApp().getApps();
        }
        // A missing policy becomes a synthetic other policy that does not want the launcher. It is
        // returned before any list is rebuilt, so the staging lists keep their previous content.
        if (timePolicy == null) {
            timePolicy = new TimePolicyEntity();
            timePolicy.setTimeType("other");
            timePolicy.setIsLauncher(0);
            return timePolicy;
        }
        // 处理时间策略与设备状态的匹配
        if (timePolicy.getIsLauncher() != 1) {
            // Non-launcher policy: the status bar is enabled. On non-study builds, service state
            // is cleared when this is the default home, and building stops when it is not.
            AppConfig.getInstance().setStatusBarDisabled(false);
            if (!Config.isStudyOrCustom) {
                if (LauncherUtils.isDefaultHome()) {
                    AppConfig.getInstance().clearServiceState();
                }
                if (!LauncherUtils.isDefaultHome()) {
                    return timePolicy;
                }
            }
        } else {
            if ("other".equals(timePolicy.getTimeType())) {
                AppConfig.getInstance().setStatusBarDisabled(false);
            } else {
                // The status bar is disabled when the policy locks the screen, has type system, or
                // has type school or family with barStatus 1; other combinations leave it enabled.
                AppConfig.getInstance().setStatusBarDisabled(timePolicy.getLockScreen() == 1 || "system".equals(timePolicy.getTimeType())
                        || ("school".equals(timePolicy.getTimeType()) && timePolicy.getBarStatus() == 1)
                        || ("family".equals(timePolicy.getTimeType()) && timePolicy.getBarStatus() == 1));
            }
            if (timePolicy.getLockScreen() == 1) {
                AppConfig.getInstance().setAutoLockEnabled(true);
            } else {
                AppConfig.getInstance().setAutoLockEnabled(false);
            }
            // When the policy wants the launcher but another home app is default, service state is
            // cleared and this activity is requested as default home asynchronously.
            if (!LauncherUtils.isDefaultHome()) {
                if (timePolicy.getIsLauncher() == 1) {
                    AppConfig.getInstance().clearServiceState();
                    AppConfig.getInstance().setDefaultLauncherAsync("com.melromex.kid", MainActivity.class.getName());
                }
            }
        }

        // 解析时间策略中的应用列表
        String allowApps = "," + (TextUtils.isEmpty(timePolicy.getAllowApps()) ? "" : timePolicy.getAllowApps()) + ",";
        // Each list is wrapped in commas so a lookup for ",pkg," matches whole entries only. For
        // example, with "a.b,a.bc" the search for ",a.b," finds a hit, while a package "a" does
        // not match inside "a.b". An empty policy value becomes ",,", which matches no non-empty
        // package.
        String hiddenApps = "," + (TextUtils.isEmpty(timePolicy.getHiddenApps()) ? "" : timePolicy.getHiddenApps()) + ",";
        String disallowApps = "," + (TextUtils.isEmpty(timePolicy.getDisallowApps()) ? "" : timePolicy.getDisallowApps()) + ",";
        // 添加学校指定的应用
        gridItems.clear();
        // Each school app that is not installed but has a download URL becomes a type 102 item; it
        // is kept only when the allow list names its package.
        try {
            List<SchoolAppEntity> schoolAppEntities = MyApplication.getMyApplication().getSchoolAppEntities();
            if (schoolAppEntities.size() > 0) {
                String apkDir = Config.getStorageDir() + "/apk";
                FileHelper dir = new FileHelper(apkDir);
                for (SchoolAppEntity st : schoolAppEntities) {
                    // 如果应用未安装且有下载链接，添加到启动器
                    if (!AppUsageUtils.isAppInstalled(getApplicationContext(), st.getPackageName()) && !TextUtils.isEmpty(st.getDownloadUrl())) {
                        AppInfo item = new AppInfo();
                        item.packageName = st.getPackageName();
                        item.appName = st.getName();
                        item.iconUrl = st.getIcon();
                        item.version = st.getVersion();
                        item.downloadUrl = st.getDownloadUrl();
                        item.fileSize = st.getSize();
                        item.progress = 0;
                        item.type = 102;
                        // The expected installer is named package plus version plus ".apk" inside
                        // the apk folder of the storage directory.
                        File file = dir.resolveFile(st.getPackageName() + st.getVersion() + ".apk");
                        if (file.exists()) {
                            // 已下载的安装包大小达到预期时视为下载完成
                            if (file.length() / (1024 * 1024) >= st.getSize() / (1024 * 1024)) {
                                // The size check uses whole MiB by integer division. For example,
                                // 10,485,760 bytes on disk against an expected 10,900,000 gives 10
                                // >= 10, so the download counts as complete.
                                item.progress = 100;
                            }
                        }
                        // 如果应用在允许列表中，添加到展示列表
                        if (allowApps.contains("," + st.getPackageName() + ",")) {
                            gridItems.add(item);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
        overflowInfos.clear();
        indicatorStates.clear();
        // 获取所有已安装的应用列表
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
        // With showBlockedApps, launcher activities of packages that AppConfig reports as hidden
        // are appended; they come from a query that includes uninstalled packages.
        if (Config.showBlockedApps) {
            List<ResolveInfo> blockedApps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            for (int i = 0; i < blockedApps.size(); i++) {
                ResolveInfo info = blockedApps.get(i);
                String pkg = info.activityInfo.packageName;
                // 检查应用是否被拦截
                boolean isBlocked = AppConfig.getInstance().isAppHidden(pkg);
                if (isBlocked) apps.add(info);
            }
        }
        int orientation = getResources().getConfiguration().orientation;
        List<ResolveInfo> sysPackageResolveInfos = new ArrayList<>();
        List<ResolveInfo> appPackageResolveInfos = new ArrayList<>();

        // 遍历应用列表，分类并过滤
        LogUtils.i("XXXXXXXXXXXXXXXX", "apps:" + apps.size());
        for (int i = 0; i < apps.size(); i++) {
            ResolveInfo info = apps.get(i);
            String packageName = info.activityInfo.packageName;
            String name = MyApplication.getMyApplication().getAppName(info, "");
            // 初始可见性判断
            boolean isVisible = allowApps.contains("," + packageName + ",");
            // Visibility follows the allow list by default and the deny list when the policy type
            // is other. Afterwards this app's own package and the resource disallow list are
            // hidden, and when calls are allowed, apps whose label matches either of two string
            // resources are shown again.
            if ("other".equals(timePolicy.getTimeType())) {
                isVisible = !disallowApps.contains("," + packageName + ",");
            }
            // 用户指定的入口应用（未安装时使用本应用）
            String platform = "com.melromex.kid";
            // The platform package is the user's headLink when that app is installed, else the
            // hard-coded package; it is shown regardless of the lists, as is com.android.settings.
            UserInfoResp currentUserInfo = MyApplication.getMyApplication().getUserInfoResp();
            if (currentUserInfo != null && currentUserInfo.getHeadLink() != null && !TextUtils.isEmpty(currentUserInfo.getHeadLink())) {
                if (AppUsageUtils.isAppInstalled(getApplicationContext(), currentUserInfo.getHeadLink())) {
                    platform = currentUserInfo.getHeadLink();
                }
            }
            if (getPackageName().equals(packageName)) {
                isVisible = false;
            }
            // 过滤系统禁用应用
            if (disallowAppList.contains(packageName)) {
                isVisible = false;
            }
            // 特殊处理通话应用
            if (!isVisible && timePolicy.getIsCall() == 1) {
                if (getString(R.string.hostservice_text_009).equals(name) || getString(R.string.dialog_lock_screen_text_003).equals(name)) {
                    isVisible = true;
                }
            }
            if (isVisible || platform.equals(packageName) || "com.android.settings".equals(packageName)) {
                AppInfo item = new AppInfo();
                item.packageName = info.activityInfo.packageName;
                item.appName = name;
                item.className = info.activityInfo.name;
                item.resolveInfo = info;
                item.type = 101;
                // 处理锁屏状态下的特殊应用
                if (timePolicy.getLockScreen() == 1 && platform.equals(packageName)) {
                    // In the lock state the platform app is kept in overflowInfos and never
                    // reaches the grid or the folders.
                    overflowInfos.add(info);
                    continue;
                }
                // 分类系统应用和第三方应用
                if (sysPackageList.contains(packageName)) {
                    // Packages from the brand arrays are collected for the folders instead of
                    // going straight into the grid.
                    sysPackageResolveInfos.add(info);
                } else if (appPackageList.contains(packageName)) {
                    appPackageResolveInfos.add(info);
                } else {
                    // Tablets and landscape screens put every remaining app in the grid; in phone
                    // portrait, apps whose labels match certain string resources go to the dock
                    // instead.
                    if (PhoneUtils2.isTablet(getApplicationContext()) || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        gridItems.add(item);
                    } else {
                        if (getString(R.string.hostservice_text_010).equals(item.appName) || getString(R.string.hostservice_text_011).equals(item.appName) || getString(R.string.hostservice_text_012).equals(item.appName)) {
                            // This first label group goes to the dock unless the policy both locks
                            // the screen and allows calls; in that case it is dropped.
                            if (timePolicy.getLockScreen() != 1 || timePolicy.getIsCall() != 1) {
                                overflowInfos.add(info);
                            }
                        } else if (getString(R.string.hostservice_text_009).equals(item.appName) || getString(R.string.dialog_lock_screen_text_003).equals(item.appName)
                                || getString(R.string.mainactivity_text_002).equals(item.appName) || getString(R.string.dialog_lock_screen_setting_text_001).equals(item.appName)
                                || getString(R.string.mainactivity_text_003).equals(item.appName)) {
                            overflowInfos.add(info);
                        } else {
                            // When the config is AppLimitTipManager, time is not up, and the
                            // device is an unchecked vivo or a non-legacy oppo, the app store
                            // packages listed in Config are left out of the grid.
                            boolean flag = AppConfig.getInstance() instanceof AppLimitTipManager && !AppConfig.getInstance().isTimeUp() && ((DeviceBrandUtil.isVivo() && !DeviceBrandUtil.isVivoChecked()) || (DeviceBrandUtil.isOppo() && !DeviceBrandUtil.isOppoLegacy()));
                            if (flag) {
                                if (!appStorePackages.contains(packageName)) gridItems.add(item);
                            } else {
                                gridItems.add(item);
                            }
                        }
                    }
                }
            }
        }

        // 处理系统应用分组
        if (sysPackageResolveInfos.size() > 0) {
            // A group of two or more becomes one folder item. It goes to index 2 (the third slot)
            // when the grid already has more than two items, and is appended otherwise; a single
            // member is added as a plain app. When both folders are built, the app folder is
            // inserted at 2 after the system folder, pushing the system folder to index 3.
            if (sysPackageResolveInfos.size() > 1) {
                AppInfo item = new AppInfo();
                item.packageName = "brand_sys_package";
                item.appName = getString(R.string.mainactivity_text_004);
                item.className = getString(R.string.mainactivity_text_004);
                item.resolveInfos = sysPackageResolveInfos;
                item.type = 100;
                if (gridItems.size() > 2) {
                    gridItems.add(2, item);
                } else {
                    gridItems.add(item);
                }
            } else {
                AppInfo item = new AppInfo();
                item.resolveInfo = sysPackageResolveInfos.get(0);
                item.appName = MyApplication.getMyApplication().getAppName(item.resolveInfo, "");
                item.packageName = sysPackageResolveInfos.get(0).activityInfo.packageName;
                item.type = 101;
                gridItems.add(item);
            }
        }

        // 处理第三方应用分组
        if (appPackageResolveInfos.size() > 0) {
            if (appPackageResolveInfos.size() > 1) {
                AppInfo item = new AppInfo();
                item.packageName = "brand_app_package";
                item.appName = getString(R.string.layout_more_apps_text_001);
                item.className = getString(R.string.layout_more_apps_text_001);
                item.resolveInfos = appPackageResolveInfos;
                item.type = 100;
                if (gridItems.size() > 2) {
                    gridItems.add(2, item);
                } else {
                    gridItems.add(item);
                }
            } else {
                AppInfo item = new AppInfo();
                item.resolveInfo = appPackageResolveInfos.get(0);
                item.packageName = appPackageResolveInfos.get(0).activityInfo.packageName;
                item.appName = MyApplication.getMyApplication().getAppName(appPackageResolveInfos.get(0), "");
                item.type = 101;
                gridItems.add(item);
            }
        }

        // 根据锁屏状态调整显示内容
        bottomAdapter.setShowLabel(false);
        // In the lock state the dock shows labels and the grid is emptied. Otherwise, fewer than 3
        // dock entries are moved to the front of the grid, each inserted at index 0, so [A, B]
        // becomes B, A at the start of the grid and the dock is left empty.
        if (timePolicy.getLockScreen() == 1) {
            bottomAdapter.setShowLabel(true);
            gridItems.clear();
        } else {
            if (overflowInfos.size() < 3) {
                for (ResolveInfo info : overflowInfos) {
                    AppInfo item = new AppInfo();
                    item.packageName = info.activityInfo.packageName;
                    item.appName = MyApplication.getMyApplication().getAppName(info, "");
                    item.resolveInfo = info;
                    item.className = info.activityInfo.name;
                    item.type = 101;
                    gridItems.add(0, item);
                }
                overflowInfos.clear();
            }
        }

        // 计算分页和指示器
        if (gridItems.size() > 0) {
            // The page count is items divided by pageSize, rounded up. For example, 37 items at 16
            // per page give 2 full pages and a remainder of 5, so 3 pages with indicators
            // "1","0","0"; 16 items make 1 page and no indicators at all.
            lockScreenActive = false;

            int totalItems = gridItems.size();
            int itemsPerPage = pageSize;

            int remainder = totalItems % itemsPerPage;
            int pageCount = totalItems / itemsPerPage;

            if (remainder > 0) {
                pageCount++;
            }

            if (pageCount > 1) {
                for (int i = 0; i < pageCount; i++) {
                    if (i == 0) {
                        indicatorStates.add("1");
                    } else {
                        indicatorStates.add("0");
                    }
                }
            }
        }
        // Posted because this method runs on the pool thread and updateStatusText sets view text.
        runOnUiThread(this::updateStatusText);
        return timePolicy;
    }

    private void launchItem(AppInfo info) {
        // Launches a grid item. The hard-coded package opens WelcomeActivity or HomeActivity by
        // binding state, http entries open WebviewActivity with the URL, and system settings open
        // SettingActivity; other apps use their launch intent pinned to the item's class name.
        // Without a launch intent, items with a download URL go to
        // FileHelper.installOrDownloadApk. On an exception it retries the plain launch intent and
        // finally sends the utpAction broadcast.
        try {
            long now = System.currentTimeMillis();
            // A zero or negative gap, after a clock change, is not blocked. The first launch
            // compares against 0, so it always passes.
            long elapsedTime = now - lastLaunchTime;
            // 如果距离上次快速点击启动的间隔大于0且小于1000毫秒，则忽略此次点击
            if (elapsedTime > 0 && elapsedTime < 1000) return;
            // 检查应用是否在限制列表中
            if (limitedApps != null && limitedApps.contains(info.packageName)) {
                // A refused tap on a limited app does not update lastLaunchTime, so a second tap
                // right after is checked again instead of being throttled.
                String packageName = MyApplication.getMyApplication().getAppName(null, info.packageName) + getString(R.string.hostservice_text_015);
                Toast.makeText(MainActivity.this, packageName, Toast.LENGTH_SHORT).show();
                return;
            }
            lastLaunchTime = now;
            if (firstLaunchTime == 0) {
                firstLaunchTime = System.currentTimeMillis();
            }
            // 如果是主包名且距离第一次启动已超过1小时，则更新第一次启动时间
            if ("com.melromex.kid".equals(info.packageName) && System.currentTimeMillis() - firstLaunchTime > 60 * 60 * 1000) {
                // firstLaunchTime only moves when the hard-coded package is launched more than an
                // hour after the stored time.
                firstLaunchTime = System.currentTimeMillis();
            }
            // 根据应用包名决定如何启动应用
            if ("com.melromex.kid".equals(info.packageName)) {
                try {
                    if (!MyApplication.getMyApplication().getBindStatus()) {
                        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                        intent.putExtra("fromMainActivity", true);
                        startActivity(intent);
                        return;
                    } else {
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (info.packageName.startsWith("http")) {
                // 如果是HTTP链接，则使用WebView打开
                Intent web = new Intent(getApplicationContext(), WebviewActivity.class);
                web.putExtra("url", info.packageName);
                web.putExtra("title", info.appName);
                startActivity(web);
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(info.packageName);
                if (info.packageName.equals("com.android.settings")) {
                    intent = new Intent(getApplicationContext(), SettingActivity.class);
                }
                if (intent == null) {
                    if (!TextUtils.isEmpty(info.downloadUrl)) {
                        FileHelper.installOrDownloadApk(MainActivity.this, info);
                    } else {
                        showDialog(getString(R.string.customlauncheractivity_text_001));
                    }
                } else {
                    if (!TextUtils.isEmpty(info.className)) {
                        if (!info.packageName.equals("com.android.settings")) {
                            // 设置组件名以便精确匹配至特定Activity
                            intent.setComponent(new ComponentName(info.packageName, info.className));
                        }
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            // After a launch that did not throw, the launcher marks itself as not in the
            // foreground.
            MyApplication.getMyApplication().mainIsDestroy = true;
        } catch (Exception ex) {
            LogUtils.e(ex);
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(info.packageName);
                startActivity(intent);
            } catch (Exception ex1) {
                Intent intent = new Intent("com.melromex.kid.utpAction");
                intent.putExtra("timePolicy", "");
                intent.putExtra("updateTime", false);
                intent.setPackage("com.melromex.kid");
                sendBroadcast(intent);
            }
        }
    }

    /**
     * The page size must equal rows times columns in setupPageLayout, so that the page counts from
     * buildAppList match what the paging layout shows.
     */
    public final void updateColumnCount() {
        pageSize = 16;
        if (PhoneUtils2.isTablet(getApplicationContext())) {
            if (isLandscapeTablet()) {
                pageSize = 18;
            } else {
                pageSize = 24;
            }
        }
    }

    /**
     * Applies timePolicy to the screen. The lock state shows the lock layer and hides the grid and
     * dock; otherwise the grid and dock are shown over the wallpaper. A null policy triggers a
     * reload instead of a refresh.
     */
    public final void refreshLayout(boolean isRestriction) {
        try {
            if (timePolicy == null) {
                getData();
                return;
            }
            int columnCount = 4;
            if (timePolicy.getLockScreen() == 1) {
                columnCount = 3;
                bottomList.clear();
                lockLayer.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.img_lock_bg).into(launcherBg);
                locationSmiteLayer.setVisibility(View.GONE);
                // The location layer appears only when the lastLocationStatus preference is true
                // or a screen punishment is active. The tip text and the buttons then depend on
                // whether location is on and whether a punishment is active.
                if (SharedPreUtil.getValue("lastLocationStatus", false) || MyApplication.getMyApplication().isScreenPunishment()) {
                    locationSmiteLayer.setVisibility(View.VISIBLE);
                    applySmiteView.setVisibility(View.GONE);
                    if (PermissionUtil.isLocationEnabled(this)) {
                        openLocationView.setVisibility(View.GONE);
                        if (MyApplication.getMyApplication().isScreenPunishment()) {
                            applySmiteView.setVisibility(View.VISIBLE);
                            lockTipView.setText(getString(R.string.myaccessibilityservice_close_location_text_001));
                        }
                    } else {
                        if (MyApplication.getMyApplication().isScreenPunishment()) {
                            lockTipView.setText(getString(R.string.myaccessibilityservice_close_location_text_001));
                        } else {
                            lockTipView.setText(getString(R.string.myaccessibilityservice_close_location_text_002));
                        }
                        openLocationView.setVisibility(View.VISIBLE);
                    }
                }
                // 隐藏主启动器
                mainRecyclerView.setVisibility(View.GONE);
                bottomRecycler.setVisibility(View.GONE);
                // When the lock state is already active, this returns before the dock layout
                // manager and the adapters are reset; the dock was already cleared and hidden
                // above.
                if (lockScreenActive) {
                    return;
                }
            } else {
                // 显示主启动器
                mainRecyclerView.setVisibility(View.VISIBLE);
                bottomRecycler.setVisibility(View.VISIBLE);
                lockLayer.setVisibility(View.GONE);
                // 用壁纸填充背景（取不到壁纸时改为透出系统壁纸）
                Drawable fastDrawable = loadWallpaperDrawable();
                if (fastDrawable != null) {
                    Glide.with(this).load(fastDrawable).error("https://assets.example/kid/app_bg.jpg").into(launcherBg);
                } else {
                    applyDefaultBackground();
                }
            }
            // Each call builds a new dock layout manager with 3 or 4 columns and a new paging
            // layout, notifies all adapters, and resets download tracking because item positions
            // may have moved.
            bottomRecycler.setLayoutManager(new GridLayoutManager(MainActivity.this, columnCount));
            setupPageLayout();
            mainAdapter.notifyDataSetChanged();
            LogUtils.d("CCCCCCCCCCCCCC", "getItemCount:" + mainAdapter.getItemCount());
            indicatorAdapter.notifyDataSetChanged();
            bottomAdapter.notifyDataSetChanged();
            downloadingPackage = "";
            downloadIndex = -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the current wallpaper when image read permission is held, else the built-in default
     * wallpaper, and null when both fail. Errors are logged, never thrown.
     */
    public final Drawable loadWallpaperDrawable() {
        try {
            if (wallpaperManager == null) {
                wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            }
            if (wallpaperManager == null) return null;

            try {
                if (hasStoragePermission()) {
                    return wallpaperManager.getFastDrawable();
                }
            } catch (Exception ignored) {
            }

            try {
                return wallpaperManager.getBuiltInDrawable();
            } catch (SecurityException e) {
                LogUtils.e(e);
                return null;
            } catch (Exception e) {
                LogUtils.e(e);
                return null;
            }
        } catch (SecurityException e) {
            LogUtils.e(e);
            return null;
        } catch (Exception ex) {
            LogUtils.e(ex);
            return null;
        }
    }

    public final boolean hasStoragePermission() {
        // From API 33, image access needs READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Sets up the folder overlay grid with 3 columns on phones and 4 on tablets. Tapping an entry
     * hides the overlay and starts that exact activity, falling back to the package launch intent
     * and finally a toast.
     */
    public final void initMoreApps() {
        moreAppsTitle = findViewById(R.id.tvMoreAppTitle);
        moreAppsLayer = findViewById(R.id.lyMoreApp);
        moreAppsBg = findViewById(R.id.ivMoreAppsBg);
        moreAppsBg.setOnClickListener(this::onMoreAppsBgClick);
        moreAppsRecycler = findViewById(R.id.mMoreRecyclerView);
        moreAppsRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        moreAppsAdapter = new AppListAdapter(this, moreAppsList);
        moreAppsAdapter.setListener(new AppListAdapter.OnAppClickListener() {

            @Override
            public void onAppClick(ResolveInfo info) {
                // 隐藏更多应用层
                setMoreAppsVisible(View.GONE);
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // 尝试直接启动应用程序
                    try {
                        Intent intent = getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName);
                        MainActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        showToast(getString(R.string.mainactivity_fail_open_text_001));
                    }
                }
            }

            @Override
            public void onAppLongClick(View v, int position, ResolveInfo info) {
            }

            @Override
            public void onDismiss() {
                setMoreAppsVisible(View.GONE);
            }
        });
        moreAppsRecycler.setAdapter(moreAppsAdapter);

        int columnCount = 3;
        if (PhoneUtils2.isTablet(getApplicationContext())) {
            columnCount = 4;
        }
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), columnCount);
        moreAppsRecycler.setLayoutManager(manager);
    }

    /**
     * Builds a new paging layout manager: 6 columns on tablets, with 3 rows in landscape (user
     * header hidden) or 4 in portrait, and 4x4 on phones. The page listener marks the current page
     * in indicatorList, so moving to index 2 of 3 pages gives "0","0","1".
     */
    public final void setupPageLayout() {
        try {
            int columnCount;
            int rowCount;
            if (PhoneUtils2.isTablet(getApplicationContext())) {
                columnCount = 6;
                rowCount = isLandscapeTablet() ? 3 : 4;
                if (rowCount == 3) {
                    userHeader.setVisibility(View.GONE);
                } else {
                    userHeader.setVisibility(View.VISIBLE);
                }
            } else {
                columnCount = 4;
                rowCount = 4;
            }
            LogUtils.i("PageChange", "rowCount： " + rowCount + "，columnCount：" + columnCount);
            // 创建分页布局管理器，可以自定义列数和行数
            PageLayoutManager pageLayoutManager = new PageLayoutManager(rowCount, columnCount, mainRecyclerView);

            // 模拟ViewPager的整页滑动效果
            pageLayoutManager.enablePageSnap();

            // 设置页面改变监听
            pageLayoutManager.setOnPageChangeListener(new PageLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    LogUtils.i("PageChange", "切换到第 " + (index + 1) + " 页");
                    if (MainActivity.this.indicatorList != null) {
                        if (MainActivity.this.indicatorList.size() > 0) {
                            for (int i = 0; i < MainActivity.this.indicatorList.size(); i++) {
                                if (i == index) {
                                    MainActivity.this.indicatorList.set(i, "1");
                                } else {
                                    MainActivity.this.indicatorList.set(i, "0");
                                }
                            }
                            MainActivity.this.indicatorAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });

            mainRecyclerView.setLayoutManager(pageLayoutManager);

            // 用于禁止滑动时显示的阴影
            mainRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void ensureWallpaperManager() {
        if (wallpaperManager == null)
            wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
    }

    public final boolean isLandscapeTablet() {
        Configuration configuration = getResources().getConfiguration();
        boolean isTablet = PhoneUtils2.isTablet(getApplicationContext());
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return isTablet && isLandscape;
    }

    /**
     * Runs refreshLayout 100 ms later through baseView's message queue, on the UI thread.
     */
    public final void scheduleBottomRefresh() {
        baseView.postDelayed(() -> refreshLayout(true), 100);
    }

    public final void refreshBottomLayout() {
        refreshLayout(false);
    }

    /**
     * Runs refreshLayout(false) on the UI thread 500 ms after the lists are swapped.
     */
    public final void scheduleDelayedRefresh() {
        baseView.postDelayed(this::refreshBottomLayout, 500);
    }

    // 底部快速启动应用点击事件
    public final void onBottomAppClick(ResolveInfo info) {
        launchResolved(info);
    }

    // 位置开启设置
    public final void onLocationSettingsClick(View view) {
        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settings);
    }

    // 打开APP详情页
    public final void onDetailsClick(View view) {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
    }

    // 点击进入拨号界面
    public final void onCallClick(View view) {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // NEW_TASK with CLEAR_TASK clears any existing task of the dialer before it starts.
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(dialIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 打开设置页
    public final void onSettingsClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        startActivity(intent);
    }

    // 申请解除位置惩罚点击事件
    public final void onApplySmiteClick(View view) {
        // A tap within 5 s of the previous one only shows a toast; otherwise the tap time is
        // recorded and nothing else happens. Because lastTapTime is shared, a recent tap on the
        // user name also triggers this toast.
        if (lastTapTime > 0 && (System.currentTimeMillis() - lastTapTime) < 5000) {
            showToast(getString(R.string.mainactivity_text_007));
            return;
        }
        // 更新上次点击时间为当前时间
        lastTapTime = System.currentTimeMillis();
    }

    // 点击背景关闭更多应用
    public final void onMoreAppsBgClick(View view) {
        setMoreAppsVisible(View.GONE);
    }

    // 切换更多应用层
    public final void setMoreAppsVisible(int visibility) {
        // Fades the overlay over 400 ms. Hiding sets GONE only when the fade ends, while showing
        // makes the overlay visible at alpha 0 before it fades in.
        if (visibility == View.GONE) {
            moreAppsLayer.setAlpha(1f);
            moreAppsLayer.animate().alpha(0f).setDuration(400L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MainActivity.this.moreAppsLayer.setVisibility(View.GONE);
                }
            });
        } else {
            moreAppsLayer.setAlpha(0f);
            moreAppsLayer.setVisibility(View.VISIBLE);
            moreAppsLayer.animate().alpha(1f).setDuration(400L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    MainActivity.this.moreAppsLayer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public final void onUserInfoClick(View view) {
        try {
            if (!MyApplication.getMyApplication().getBindStatus()) {
                Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                intent.putExtra("fromMainActivity", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 用户名点击事件
    public final void onUserNameClick(View view) {
        // Taps less than 1 s apart count up, and any longer pause resets the count to 0. Nine
        // quick taps are needed: the first sets 0, the next eight raise it to 8, which is above 7
        // and opens LogoutActivity.
        if (System.currentTimeMillis() - lastTapTime > (1000)) {
            tapCount = 0;
        } else {
            tapCount++;
        }
        lastTapTime = System.currentTimeMillis();
        if (tapCount > 7) {
            tapCount = 0; // 重置计数器
            // 在这里处理符合条件的点击事件
            Intent intent = new Intent(getApplicationContext(), LogoutActivity.class);
            startActivity(intent);
        }
    }

    /**
     * EventBus handler on the main thread. downloadUpdate updates a grid item's progress and
     * returns. finish may end the launcher, depending on binding, time-up and default-home state.
     * reGetUserInfo fetches login status again. Any event that gets past these, on a bound device,
     * reloads the list and the header.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(ActionEvent messageInfo) {
        try {
            String action = messageInfo.getAction();
            LogUtils.i("eventBus_" + tag, "action:" + action);
            if ("downloadUpdate".equals(action)) {
                String currentPackage = messageInfo.getPackageName();
                // Progress for the hard-coded package or an already installed package is ignored.
                if ("com.melromex.kid".equals(currentPackage) || PackageUtil.isPackageInstalled(MainActivity.this, messageInfo.getPackageName())) {
                    return;
                }
                LogUtils.v(tag, "downloadNowIndex:" + downloadIndex);
                LogUtils.v(tag, "mList:" + mainGridList.size());
                // The position is searched whenever the event's package differs from
                // downloadingPackage; it stays -1 when the package is not in the grid.
                if (!downloadingPackage.equals(messageInfo.getPackageName())) {
                    downloadIndex = -1;
                    for (int i = 0; i < mainGridList.size(); i++) {
                        AppInfo info = mainGridList.get(i);
                        if (messageInfo.getPackageName().equals(info.packageName)) {
                            downloadIndex = i;
                            break;
                        }
                    }
                }
                LogUtils.v(tag, "downloadNowIndex:" + downloadIndex);
                LogUtils.v(tag, "mList:" + mainGridList.size());
                LogUtils.v(tag, "adapter:" + mainAdapter.getItemCount());
                if (downloadIndex != -1 && mainAdapter.getItemCount() >= downloadIndex) {
                    int oldProgress = mainGridList.get(downloadIndex).progress;
                    mainGridList.get(downloadIndex).progress = messageInfo.getProgress();
                    LogUtils.v(tag, "oldProgress:" + oldProgress);
                    LogUtils.v(tag, "updateFragmentEvent:" + messageInfo.getProgress());
                    // Once an item has reached 100, further events only store the progress. At 100
                    // with a config other than AppLimitTipManager, the label is replaced and the
                    // whole grid rebinds; otherwise only that item rebinds, with the progressBar
                    // id as payload.
                    if (oldProgress == 100) {
                        return;
                    }
                    if (messageInfo.getProgress() == 100) {
                        if (!(AppConfig.getInstance() instanceof AppLimitTipManager)) {
                            mainGridList.get(downloadIndex).appName = getString(R.string.main_i18n_text_0087);
                            this.mainAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                    this.mainAdapter.notifyItemChanged(downloadIndex, R.id.progressBar);
                }
                return;
            } else if (action.equals("finish")) {
                // On an unbound device the finish action ends the launcher every time.
                if (!MyApplication.getMyApplication().getBindStatus()) {
                    clearAndFinish("action=finish");
                    return;
                }
                // Time up: service state is cleared, and the launcher ends unless it is the
                // default home. Not time up: a non-default home ends it at once; otherwise config
                // is initialized, service state cleared, default home checked again, and a retry
                // toast shown.
                if (AppConfig.getInstance().isTimeUp()) {
                    AppConfig.getInstance().clearServiceState();
                    if (!LauncherUtils.isDefaultHome()) {
                        clearAndFinish("MobileCtrUtils.getInstance().isPermision()");
                        return;
                    }
                } else {
                    // 非本地主页
                    if (!LauncherUtils.isDefaultHome()) {
                        clearAndFinish("!LauncherUtils.isDefaultHome()");
                        return;
                    } else {
                        // 本地主页
                        if (!AppConfig.getInstance().isTimeUp()) {
                            AppConfig.getInstance().initialize(getApplicationContext());
                        }
                        AppConfig.getInstance().clearServiceState();
                        if (!LauncherUtils.isDefaultHome()) {
                            clearAndFinish(getString(R.string.main_i18n_text_0075));
                            return;
                        }
                        showToast(getString(R.string.customlauncheractivity_perm_retry_text_001));
                    }
                }
            } else if (!action.equals("refresh") && !action.equals("updateLauncher") && action.equals("reGetUserInfo")) {
                // Of the remaining actions only reGetUserInfo fetches login status; refresh,
                // updateLauncher and any other action fall through to the reload below.
                getLoginStatus();
            }
            if (MyApplication.getMyApplication().getBindStatus()) {
                getData();
                updateUserHeader(MyApplication.getMyApplication().getUserInfoResp());
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Clears both background images and lets the system wallpaper show through the window; if that
     * fails, the remote default image is loaded instead.
     */
    public final void applyDefaultBackground() {
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            if (launcherBg != null) {
                launcherBg.setImageDrawable(null);
            }

            if (moreAppsBg != null) {
                moreAppsBg.setImageDrawable(null);
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
            Glide.with(this).asDrawable().load("https://assets.example/kid/app_bg.jpg").into(launcherBg);
            if (moreAppsBg != null) {
                Glide.with(this).asDrawable().load("https://assets.example/kid/app_bg.jpg").into(moreAppsBg);
            }
        }
    }

    /**
     * Launches a dock entry through its package launch intent. Labels matching five string
     * resources get an explicit MAIN/LAUNCHER intent for their exact activity in a new task, and
     * system settings open SettingActivity. Any gap under 1000 ms since the last launch, including
     * a negative one, drops the tap.
     */
    public final void launchResolved(ResolveInfo info) {
        try {
            // 防止快速点击连续触发
            long now = System.currentTimeMillis();
            long elapsedTime = now - lastLaunchTime;
            if (elapsedTime < 1000) return;
            lastLaunchTime = now;
            Intent intent = getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName);
            String name = MyApplication.getMyApplication().getAppName(info, "");
            if (getString(R.string.hostservice_text_009).equals(name)
                    || getString(R.string.dialog_lock_screen_text_003).equals(name)
                    || getString(R.string.hostservice_text_010).equals(name)
                    || getString(R.string.hostservice_text_011).equals(name)
                    || getString(R.string.hostservice_text_012).equals(name)) {
                ComponentName compName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                // 创建一个启动Activity的Intent对象
                intent = new Intent(Intent.ACTION_MAIN); // 创建一个Intent对象
                intent.addCategory(Intent.CATEGORY_LAUNCHER); // 设置Intent的类别
                // 设置Intent的标志
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(compName);
            }
            if ("com.android.settings".equals(info.activityInfo.packageName)) {
                intent = new Intent(getApplicationContext(), SettingActivity.class);
            }
            startActivity(intent);
            MyApplication.getMyApplication().mainIsDestroy = true;
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }


    /**
     * Shows the control type and the policy's time text. buildAppList posts it after timePolicy is
     * set; it reads the policy without a null check.
     */
    public final void updateStatusText() {
        try {
            if (MyApplication.getMyApplication().getBindStatus()) {
                controlTypeLayout.setVisibility(View.VISIBLE);
            } else {
                controlTypeLayout.setVisibility(View.GONE);
            }
            String timePolicyName = getString(R.string.mainactivity_text_005);
            if (!TextUtils.isEmpty(timePolicy.getName())) {
                timePolicyName = timePolicy.getName();
            }
            if ("other".equals(timePolicy.getTimeType())) {
                controlTypeView.setText("");
            } else {
                // School wording is used when the type is school or the policy name contains a
                // certain string resource; every other non-other type gets the second wording.
                if ("school".equals(timePolicy.getTimeType()) || timePolicyName.contains(getString(R.string.mainactivity_text_006))) {
                    controlTypeView.setText(getString(R.string.myaccessibilityservice_text_007));
                } else {
                    controlTypeView.setText(getString(R.string.myaccessibilityservice_text_008));
                }
            }
            // Times are in seconds. A span over 86,400 (one day) shows only the name and a fixed
            // suffix. An end time above 1,000,000 is multiplied by 1000 and shown as a clock time,
            // with different wording when it lies past the start of the next day; smaller end
            // times go through formatDuration.
            long endTime = timePolicy.getEndTime();
            long duratione = endTime - timePolicy.getStartTime();
            if (TextUtils.isEmpty(timePolicy.getName())) {
                timeTypeView.setText(getString(R.string.mainactivity_text_005) + "：" + getString(R.string.layout_home_control_text_005));
            } else {
                if (duratione > 24 * 60 * 60) {
                    timeTypeView.setText(timePolicyName + "：" + getString(R.string.layout_home_control_text_005));
                } else {
                    if (endTime > 1000000) {
                        if (timePolicy.getEndTime() > UsageDateUtils.getNextDayStart(System.currentTimeMillis()) / 1000) {
                            timeTypeView.setText(timePolicyName + "：" + getString(R.string.homefamilyfragment_text_020) + " " + UsageDateUtils.formatTime(timePolicy.getEndTime() * 1000) + " " + getString(R.string.myaccessibilityservice_end_text_001));
                        } else {
                            timeTypeView.setText(timePolicyName + "：" + getString(R.string.controltimepickerdialog_text_001) + " " + UsageDateUtils.formatTime(timePolicy.getEndTime() * 1000) + " " + getString(R.string.myaccessibilityservice_end_text_001));
                        }
                    } else {
                        timeTypeView.setText(timePolicyName + "：" + getString(R.string.controltimepickerdialog_text_001) + " " + DateUtils2.formatDuration(timePolicy.getEndTime()) + " " + getString(R.string.myaccessibilityservice_end_text_001));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes the header on the main thread whenever a UserInfoWrapper event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UserInfoWrapper event) {
        try {
            UserInfoResp userInfoResp = event.getUserInfo();
            updateUserHeader(userInfoResp);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Unbound: a placeholder name and an empty school. Bound, with info and showHeader not marked
     * used: school and class appear when a school name exists, and the name is the equipment
     * number for shared devices (isShareEquipment "1") or else the user name. Otherwise all three
     * texts are emptied.
     */
    private void updateUserHeader(UserInfoResp userInfoResp) {
        try {
            if (!MyApplication.getMyApplication().getBindStatus()) {
                schoolNameView.setText("");
                userNameView.setText(getString(R.string.studylauncheractivity_text_001));
            } else {
                if (userInfoResp != null && !MyApplication.getMyApplication().getFunctionUsed("showHeader")) {
                    if (!TextUtils.isEmpty(userInfoResp.getSchoolName())) {
                        schoolNameView.setVisibility(View.VISIBLE);
                        schoolNameView.setText(userInfoResp.getSchoolName());
                        classNameView.setText(userInfoResp.getClassName());
                    } else {
                        schoolNameView.setVisibility(View.GONE);
                    }
                    userInfoLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(userInfoResp.getIsShareEquipment()) && "1".equals(userInfoResp.getIsShareEquipment())) {
                        userNameView.setText(userInfoResp.getEquipmentNumber());
                    } else {
                        userNameView.setText(userInfoResp.getUserName());
                    }
                } else {
                    schoolNameView.setText("");
                    classNameView.setText("");
                    userNameView.setText("");
                    userInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

}
