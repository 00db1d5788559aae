package com.melromex.kid.client.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.SettingsNavigator;
import app.device.InstallStatusReporter;
import com.melromex.kid.utils.LogUtils;
import app.device.PermissionUtil;
import app.device.PhoneUtils2;
import app.model.MessageInfo;
import app.model.RefreshEvent;
import app.rom.DeviceBrandUtil;
import app.step.StepEngine;
import state.UiState;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.view.OpenParentDebugDialog;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.CtrlListEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import launcher.ManualAccessibilityAdapter;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualPermissionSettingsActivity extends BaseActivity {

    public TextView submitButton;
    public TextView logoutButton;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ManualAccessibilityAdapter adapter;

    public List<CtrlListEntity> ctrlList = new ArrayList<>();
    public long lastClickTime = 0; // 记录上一次点击的时间
    public final Map<Integer, CtrlListEntity> entityByAction = new HashMap<>();

    private void initView() {
        submitButton = findViewById(R.id.btSubmit);
        submitButton.setVisibility(View.GONE);
        logoutButton = findViewById(R.id.btSubmit2);
        progressBar = findViewById(R.id.mProgressBar);
        recyclerView = findViewById(R.id.mRecyclerView);
        adapter = new ManualAccessibilityAdapter(ctrlList);
        adapter.setListener(new ManualAccessibilityAdapter.OnManualActionListener() {
            @Override
            public void onSettingsClick(CtrlListEntity entity) {
                // Actions 3, 8, 9, 18 and 2 show an OpenParentDebugDialog first and open their
                // settings only from its click callback. The other actions open settings or
                // request permissions at once.
                switch (entity.getAction()) {
                    case 3:
                        new OpenParentDebugDialog(ManualPermissionSettingsActivity.this).setOnClickListener(() -> runAccessibilityCheck()).show(getString(R.string.main_i18n_text_0090));
                        break;
                    case 5:
                        checkNotificationListener();
                        break;
                    case 6:
                        gotoAppNotificationSettings();
                        break;
                    case 4:
                        checkBatteryOptimization();
                        break;
                    case 8:
                        new OpenParentDebugDialog(ManualPermissionSettingsActivity.this).setOnClickListener(() -> runNotificationCheck()).show(getString(R.string.main_i18n_text_0090));
                        break;
                    case 14:
                        checkStoragePermission();
                        break;
                    case 13:
                        checkPhoneStatePermission();
                        break;
                    case 11:
                        checkLocationPermission();
                        break;
                    case 9:
                        new OpenParentDebugDialog(ManualPermissionSettingsActivity.this).setOnClickListener(() -> runSelfStartingCheck()).show(getString(R.string.main_i18n_text_0091));
                        break;
                    case 18:
                        new OpenParentDebugDialog(ManualPermissionSettingsActivity.this).setOnClickListener(() -> runOptimizeCheck()).show(getString(R.string.main_i18n_text_0089));
                        break;
                    case 2:
                        new OpenParentDebugDialog(ManualPermissionSettingsActivity.this).setOnClickListener(() -> runPowerGuardCheck()).show(getString(R.string.main_i18n_text_0089));
                        break;
                }
            }

            @Override
            public void onConfirmClick(final CtrlListEntity entity) {
                CommonDialog commonDialog = new CommonDialog(ManualPermissionSettingsActivity.this);
                commonDialog.setMessage(getString(R.string.manualpermissionsettingsactivity_ok_setting_text_001) + entity.getTitle() + "?");
                // Confirming stores a flag only for actions 2, 18 and 9; for any other action it
                // just reloads the list. Cancel has no callback.
                commonDialog.setDoubleButton(getString(R.string.dialog_logout_text_002), () -> saveSettingAndRefresh(entity), getString(R.string.dialog_logout_text_001), null);
                commonDialog.show();
            }

            private void saveSettingAndRefresh(CtrlListEntity entity) {
                switch (entity.getAction()) {
                    case 2:
                        SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "ClosePowerGuard", true);
                        break;
                    case 18:
                        SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "CloseOptimize", true);
                        break;
                    case 9:
                        SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "ACTION_SELF_STARTING", true);
                        break;
                }
                reloadEntities(false);
            }

            private void runPowerGuardCheck() {
                checkPowerGuard();
            }

            private void runAccessibilityCheck() {
                checkFloatWindow();
            }

            private void runNotificationCheck() {
                checkNotificationEnabled();
            }

            private void runSelfStartingCheck() {
                checkSelfStarting();
            }

            private void runOptimizeCheck() {
                checkOptimizeClosed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created and attached, because reloadEntities notifies it
        // and may finish the activity during onCreate.
        reloadEntities(true);
        if (AppConfig.getInstance().isLogoutEnabled()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, this tests recent app usage access and opens the usage access settings
     * when it is missing.
     */
    public final boolean checkNotificationEnabled() {
        if (PermissionUtil.hasRecentAppUsage(this)) {
            return true;
        } else {
            AppUsageUtils.openUsageAccessSettings(this);
            return false;
        }
    }

    public final boolean checkOptimizeClosed() {
        Boolean optimizeClose = SharedPreUtil.getValue("CloseOptimize", false);
        if (optimizeClose) {
            return true;
        } else {
            // Like ClosePowerGuard, CloseOptimize is set only by confirmation in
            // saveSettingAndRefresh.
            SettingsNavigator.gotoPowerGuard(this);
            return false;
        }
    }

    /**
     * 检查是否已关闭耗电保护
     * <p>
     * return:
     * 不在支持的机型范围内：直接返回 true
     * 已确认关闭：返回true；未确认：跳转设置并返回false
     */
    public final boolean checkPowerGuard() {
        if (!DeviceBrandUtil.isAllowed()) {
            return true;
        }
        // This flag reflects the user's confirmation, set in saveSettingAndRefresh, not a system
        // query. Rom V7_1, V6 and vivo go to the power-guard page; other allowed brands go to the
        // notification manager.
        Boolean powerGuardClose = SharedPreUtil.getValue("ClosePowerGuard", false);
        if (powerGuardClose) {
            return true;
        } else {
            if (DeviceBrandUtil.isRomV7_1() || DeviceBrandUtil.isRomV6() || DeviceBrandUtil.isVivo()) {
                SettingsNavigator.gotoPowerGuard(this);
            } else {
                SettingsNavigator.gotoNotificationManager(this);
            }
            return false;
        }
    }

    public final boolean checkBatteryOptimization() {
        // Checks the fixed package name "com.melromex.kid", not getPackageName().
        if (((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations("com.melromex.kid")) {
            return true;
        } else {
            SettingsNavigator.gotoIgnoreBatteryOptimization(this);
            return false;
        }
    }

    public final boolean checkNotificationListener() {
        if (PermissionUtil.isNotificationListenerEnabled(this)) {
            return true;
        } else {
            LogUtils.e("AAAAAAAAAA", "gotoNotificationListenerAccess start setting");
            SettingsNavigator.gotoNotificationListenerAccess(this);
            // Posted right after the settings page is opened, whether or not the user grants
            // access.
            EventBus.getDefault().post(new MessageInfo("autoControlListener:ACTION_NOTIFICATION_LISTENER_ACCESS"));
            return false;
        }
    }

    /**
     * Tests overlay permission and sends the user to the app details page when it is missing.
     */
    public final boolean checkFloatWindow() {
        if (PermissionUtil.canDrawOverlay(this)) {
            return true;
        } else {
            SettingsNavigator.gotoAppDetailsSettings(this);
            return false;
        }
    }

    public final boolean checkSelfStarting() {
        // Brands outside DeviceBrandUtil.isAllowed() never need this step, so it reports success.
        if (!DeviceBrandUtil.isAllowed()) {
            return true;
        }
        Boolean selfStarting = SharedPreUtil.getValue("ACTION_SELF_STARTING", false);
        if (selfStarting) {
            return true;
        } else {
            //启动vivo自启动
            try {
                Intent intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.putExtra("packagename", getPackageName());
                startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                intent.putExtra("packagename", getPackageName());
                startActivity(intent);
            }
            return false;
        }
    }

    public final void reloadEntities(boolean isInit) {
        ctrlList.clear();
        entityByAction.clear();
        if (DeviceBrandUtil.isAllowed()) {
            if (DeviceBrandUtil.isOppo()) {
                Boolean isOptimizeClose = SharedPreUtil.getValue("CloseOptimize", false);
                ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0081), 18, isOptimizeClose));
            }
            Boolean powerGuardOpen = SharedPreUtil.getValue("ClosePowerGuard", false);
            ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0083), 2, powerGuardOpen));
            if (DeviceBrandUtil.isVivo()) {
                Boolean selfStarting = SharedPreUtil.getValue("ACTION_SELF_STARTING", false);
                ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0082), 9, selfStarting));
            }
        }
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0077), 8, PermissionUtil.hasRecentAppUsage(this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0078), 6, PermissionUtil.isNotificationPermissionGranted(ManualPermissionSettingsActivity.this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0079), 3, PermissionUtil.canDrawOverlay(ManualPermissionSettingsActivity.this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0092), 13, PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0093), 11, PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)));
        boolean hasFileAccess = true;
        // From API 33 up, storage is treated as granted without a check, which matches
        // checkStoragePermission.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            hasFileAccess = PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0094), 14, hasFileAccess));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0095), 4, PermissionUtil.isIgnoringBatteryOptimizations(ManualPermissionSettingsActivity.this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0096), 5, PermissionUtil.isNotificationListenerEnabled(ManualPermissionSettingsActivity.this)));
        boolean isSucceed = true;
        // Walks the list backwards so that removing index i on the first load never shifts an item
        // not yet visited. Every row goes into entityByAction, including rows hidden because they
        // were already granted. isSucceed ends true only if every row's status is true; once it
        // turns false it stays false.
        for (int i = ctrlList.size() - 1; i >= 0; i--) {
            CtrlListEntity entity = ctrlList.get(i);
            // Granted rows are hidden only on the first load; later reloads keep them visible with
            // their current status.
            if (isInit && entity.getStatus()) {
                ctrlList.remove(i);
            }
            entityByAction.put(entity.getAction(), entity);
            if (!isSucceed) {
                continue;
            }
            if (!entity.getStatus()) {
                isSucceed = false;
            }
        }
        // PermissionSucceed is stored as true here, so once any reload succeeds, every later
        // reload also finishes this screen and opens InitializeActivity, whatever the current
        // statuses are.
        if (isSucceed || (boolean) SharedPreUtil.getValue("PermissionSucceed", false)) {
            UiState.INSTANCE.getAuthDialogVisible().postValue(false);
            InstallStatusReporter.reportInstallStatus(this, "ACTION_SETINGS_STATUS", 1, getString(R.string.main_i18n_text_0097));
            SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "PermissionSucceed", true);
            startActivity(new Intent(ManualPermissionSettingsActivity.this, InitializeActivity.class));
            EventBus.getDefault().post(new MessageInfo("updatePermissionSucceed"));
            ManualPermissionSettingsActivity.this.finish();
        }
        // This still runs after finish(), so adapter must already be set. initView creates it
        // before its first reloadEntities call.
        adapter.notifyDataSetChanged();
    }

    // 请求位置权限
    public final boolean checkLocationPermission() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Both fine and coarse location are requested, but only fine location counts as
            // granted here and in the list row.
            PermissionUtil.requestPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            return false;
        }
        return true;
    }

    // 请求手机状态权限
    public final boolean checkPhoneStatePermission() {
        if (!PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            PermissionUtil.requestPermissions(this, Manifest.permission.READ_PHONE_STATE);
            return false;
        }
        return true;
    }

    // 请求文件权限
    public final boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return true;
        }
        if (!PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtil.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Stops at the first step that is not satisfied. Each check opens a settings screen or a
     * permission request and returns false, and onResume reloads the list when the user comes
     * back. The Oppo optimize step and the vivo self-start step run only on those brands.
     */
    public final void requestAllPermissions() {
        if (DeviceBrandUtil.isOppo()) {
            if (!checkOptimizeClosed()) {
                return;
            }
        }
        if (!checkPowerGuard()) {
            return;
        }
        if (!checkNotificationEnabled()) {
            return;
        }
        if (DeviceBrandUtil.isVivo()) {
            if (!checkSelfStarting()) {
                return;
            }
        }
        if (!gotoAppNotificationSettings()) {
            return;
        }
        if (!checkFloatWindow()) {
            return;
        }
        if (!checkPhoneStatePermission()) {
            return;
        }
        if (!checkLocationPermission()) {
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }
        if (!checkBatteryOptimization()) {
            return;
        }
        if (!checkNotificationListener()) {
            return;
        }
    }

    public final void checkToken() {
        NetServer.getInstance().getTokenR()
                .flatMap(resp -> {
                            // The new token is stored before the login status request, so that
                            // request runs after the token is saved.
                            SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", resp);
                            return NetServer.getInstance().getLoginStatus();
                        }
                )
                .to(RxLife.to(ManualPermissionSettingsActivity.this))
                .subscribe(
                        resp -> {
                            try {
                                MyApplication.getMyApplication().setUserInfoResp(resp);
                                // Marks the device unbound only when neither status is "1". Errors
                                // in the chain are only printed, and the subscription is tied to
                                // this activity's lifecycle.
                                if (!"1".equals(resp.getSchoolStatus()) && !"1".equals(resp.getFamilyStatus())) {
                                    AppConfig.getInstance().setBound(false);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        },
                        Throwable::printStackTrace
                );
    }

    // 跳转到通知权限设置页面
    public final boolean gotoAppNotificationSettings() {
        if (PermissionUtil.isNotificationPermissionGranted(ManualPermissionSettingsActivity.this)) {
            return true;
        } else {
            LogUtils.e("AAAAAAAAAA", "gotoAppNotificationSettings start setting");
            SettingsNavigator.gotoAppNotification(this);
            return false;
        }
    }

    public void onClick(View v) {
        try {
            long currentTime = System.currentTimeMillis();
            // Clicks less than 1000 ms apart are dropped. For example, clicks at t and t+600 run
            // only the first, and t+1000 runs again. lastClickTime starts at 0, so the first click
            // always passes.
            if (currentTime - lastClickTime < 1000) {
                return;
            }
            lastClickTime = currentTime; // 更新上一次点击的时间
            int viewId = v.getId();
            if (viewId == R.id.btSubmit2) {
                startActivity(new Intent(ManualPermissionSettingsActivity.this, LogoutActivity.class));
            } else if (viewId == R.id.btSubmit) {
                try {
                    requestAllPermissions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_open_debug);
            // Registered before initView, because initView's first reload may finish the activity;
            // onDestroy unregisters it.
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setNavigationBarColor("#44000000");
            initView();
            PhoneUtils2.writeInstallLog("*******" + "打开手动设置权限" + "*******" + ":");
            PhoneUtils2.saveDeviceIdentifiers(this);

            checkToken();

            // Stops the step engine and hides the auth dialog and OK button while permissions are
            // set manually.
            StepEngine.getInstance().setStopped(true);
            UiState.INSTANCE.getAuthDialogVisible().postValue(false);
            UiState.INSTANCE.getOkButtonVisible().postValue(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(getClass().getSimpleName(), "onDestroy:");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back key-up is never forwarded to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows when the user returns from a settings page, and may finish the screen
        // if everything is now granted.
        reloadEntities(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(RefreshEvent event) {
        switch (event.getEvent()) {
            case EVENT_APP_CTRL_LIST:
            case EVENT_REFRESH_APP_CTRL_LIST:
                reloadEntities(false);
                break;
            case EVENT_CLICK_ACTIVE: {
                // Acts only when a row for action 3 exists. That lookup works even for a row
                // hidden on the first load, because entityByAction keeps it.
                CtrlListEntity entity = entityByAction.get(3);
                if (entity != null) {
                    saveSettingAndRefresh(entity);
                }
            }
            break;
        }
    }

    /**
     * Same flag mapping as the listener's copy: action 2 to ClosePowerGuard, 9 to
     * ACTION_SELF_STARTING, 18 to CloseOptimize. Any other action only reloads.
     */
    private void saveSettingAndRefresh(CtrlListEntity entity) {
        switch (entity.getAction()) {
            case 2:
                SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "ClosePowerGuard", true);
                break;
            case 9:
                SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "ACTION_SELF_STARTING", true);
                break;
            case 18:
                SharedPreUtil.setValue(ManualPermissionSettingsActivity.this, "CloseOptimize", true);
                break;
        }
        reloadEntities(false);
    }
}
