package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.CtrlListEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;
import java.util.List;

import app.config2.ActionHandlerFactory;
import app.config2.ManualGuideFallback;
import app.config2.SettingsNavigator;
import app.device.PermissionUtil;
import app.rom.DeviceBrandUtil;
import app.step.BaseStep;
import app.step.StepEngine;
import app.config.AppConfig;
import launcher.AccessibilityAdapter;

/**
 * Last setup screen: lists the remaining permissions and opens their settings pages one by one,
 * with the step engine on allowed brands. Once all are granted it stores "PermissionSucceed" and
 * moves on to InitializeActivity. After three failed automatic returns it offers the manual
 * checklist instead.
 */
public class PermissionSettingsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public AccessibilityAdapter adapter;
    public List<CtrlListEntity> ctrlList = new ArrayList<>();
    public long lastClickTime = 0;
    public int autoRetryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_open_debug);
            setRootViewFitsSystemWindows(this);
            findViewById(R.id.btSubmit2).setVisibility(AppConfig.getInstance().isLogoutEnabled() ? View.VISIBLE : View.GONE);
            recyclerView = findViewById(R.id.mRecyclerView);
            adapter = new AccessibilityAdapter(ctrlList);
            adapter.setListener((entity, position) -> requestPermission(entity.getAction()));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            MyApplication.getMyApplication().autoCount = 0;
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Rebuilds the list and returns the first action not yet granted, or 0 when all are.
     */
    private int reloadEntities() {
        ctrlList.clear();
        // The brand rows of the manual checklist (ManualPermissionSettingsActivity), done once the
        // step (ActionHandlerFactory) or the parent's confirmation there stores their flag.
        if (DeviceBrandUtil.isAllowed()) {
            if (DeviceBrandUtil.isOppo()) {
                ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0081), 18, SharedPreUtil.getValue(this, "CloseOptimize", false)));
            }
            ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0083), 2, SharedPreUtil.getValue(this, "ClosePowerGuard", false)));
            if (DeviceBrandUtil.isVivo()) {
                ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0082), 9, SharedPreUtil.getValue(this, "ACTION_SELF_STARTING", false)));
            }
        }
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0077), 8, PermissionUtil.hasRecentAppUsage(this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0078), 6, PermissionUtil.isNotificationPermissionGranted(this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0079), 3, PermissionUtil.canDrawOverlay(this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0095), 4, PermissionUtil.isIgnoringBatteryOptimizations(this)));
        ctrlList.add(new CtrlListEntity(getString(R.string.main_i18n_text_0096), 5, PermissionUtil.isNotificationListenerEnabled(this)));
        adapter.notifyDataSetChanged();
        for (CtrlListEntity entity : ctrlList) {
            if (!entity.getStatus()) {
                return entity.getAction();
            }
        }
        return 0;
    }

    /**
     * Opens the settings page of one action. On allowed brands the step engine then works the page.
     */
    private void requestPermission(int actionType) {
        switch (actionType) {
            case 18:
            case 2:
                SettingsNavigator.gotoPowerGuard(this);
                break;
            case 9:
                SettingsNavigator.gotoAppDetailsSettings(this);
                break;
            case 8:
                AppUsageUtils.openUsageAccessSettings(this);
                break;
            case 6:
                SettingsNavigator.gotoAppNotification(this);
                break;
            case 3:
                SettingsNavigator.gotoAppDetailsSettings(this);
                break;
            case 4:
                SettingsNavigator.gotoIgnoreBatteryOptimization(this);
                break;
            case 5:
                SettingsNavigator.gotoNotificationListenerAccess(this);
                break;
        }
        MyApplication.getMyApplication().autoActionType = actionType;
        if (DeviceBrandUtil.isAllowed()) {
            BaseStep step = ActionHandlerFactory.createHandler(actionType);
            if (step == null) {
                ManualGuideFallback.showManualGuide(actionType);
            } else {
                StepEngine.getInstance().initSteps(step);
                StepEngine.getInstance().setStopped(false);
                StepEngine.sendStep(1);
            }
        }
    }

    private void showContractDialog() {
        StepEngine.getInstance().setStopped(true);
        MyApplication.getMyApplication().isAutoSettingsNow = false;
        new ContractSuccessDialog(this)
                .setData(
                        getString(R.string.permissionsettingsactivity_text_001),
                        getString(R.string.permissionsettingsactivity_text_002),
                        getString(R.string.permissionsettingsactivity_text_003),
                        getString(R.string.permissionsettingsactivity_text_004))
                .setOnClickListener(() -> startActivity(new Intent(this, ManualPermissionSettingsActivity.class)))
                .setOnCancelListener(() -> {
                    autoRetryCount = 0;
                    MyApplication.getMyApplication().isAutoSettingsNow = true;
                    requestPermission(reloadEntities());
                }).show();
    }

    public void onClick(View view) {
        long click = System.currentTimeMillis();
        if (click - lastClickTime < 1000) return;
        lastClickTime = click;
        if (view.getId() == R.id.btSubmit2) {
            startActivity(new Intent(this, LogoutActivity.class));
        } else if (view.getId() == R.id.btSubmit) {
            int action = reloadEntities();
            if (action != 0) {
                MyApplication.getMyApplication().isAutoSettingsNow = true;
                requestPermission(action);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int action = reloadEntities();
        if (action == 0) {
            StepEngine.getInstance().setStopped(true);
            MyApplication.getMyApplication().isAutoSettingsNow = false;
            SharedPreUtil.setValue(this, "PermissionSucceed", true);
            startActivity(new Intent(this, InitializeActivity.class));
            finish();
        } else if (MyApplication.getMyApplication().isAutoSettingsNow) {
            // Two failed returns retry the missing page; the third offers the manual checklist.
            MyApplication.getMyApplication().autoCount++;
            if (autoRetryCount < 2) {
                autoRetryCount++;
                requestPermission(action);
            } else {
                showContractDialog();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Like the other setup screens, Back does not leave this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
