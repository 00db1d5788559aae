/*
 * Walks the user through granting the system write-settings permission and moves on once it is
 * granted. requestWriteSettings opens the system page, posts progress to UiState's live data, and,
 * when DeviceBrandUtil.isAllowed() is true, starts the StepEngine with a handler from
 * ActionHandlerFactory or falls back to a manual guide. onResume checks Settings.System.canWrite
 * each time the screen returns. If it is granted, the activity finishes and opens either
 * PermissionSettingsActivity or OpenDeviceAdminActivity, chosen by SDK level and AppConfig flags.
 * If not, and automatic mode is on, it retries twice and then shows a dialog. The
 * isAutoSettingsNow and autoCount flags live on the application object, not on this activity.
 */
package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.client.service.PairingCodeService;
import com.melromex.kid.client.ui.view.FloatingViewManager;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.SkipInstallDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.config.AppConfig;

import state.UiState;

import com.rxjava.rxlife.RxLife;

import app.device.PhoneUtils2;
import com.melromex.kid.utils.LogUtils;

import app.config2.ActionHandlerFactory;
import app.config2.ManualGuideFallback;
import app.config2.SettingsNavigator;

import app.step.BaseStep;
import app.step.StepEngine;

import app.rom.DeviceBrandUtil;
import app.rom.UserDataHelper;

public class OpenWriteSettingsActivity extends BaseActivity {

    public TextView skipTextView;
    /**
     * Created and shown in onCreate and hidden in onDestroy; the null check there covers an
     * onCreate that failed before this was assigned.
     */
    public FloatingViewManager floatingViewManager;

    /**
     * Only actionType 1 opens the write-settings page and posts UiState updates. Any type,
     * including 16 from checkClearOutTeakExtra, can start the step engine, but only when the brand
     * check passes. On brands that fail the check, the dialog flag, progress 10 and the action
     * name are posted instead of the settings flag and message.
     */
    private void requestWriteSettings(int actionType) {
        PhoneUtils2.writeInstallLog("正在跳转去开启【系统修改权限】页面");

        if (actionType == 1) {
            SettingsNavigator.goToWriteSettings(this);
            MyApplication.getMyApplication().autoActionType = actionType;

            if (DeviceBrandUtil.isAllowed()) {
                UiState.instance.getSettingsFlag().postValue(Boolean.TRUE);
                UiState.instance.getMessage().postValue(getString(R.string.openwritesettingsactivity_setting_perm_text_001));
            } else {
                UiState.instance.getDialogFlag().postValue(Boolean.TRUE);
                UiState.instance.getProgress().postValue(10);
                UiState.instance.getActionName().postValue("ACTION_WRITE_SETTINGS");
            }
        }

        if (DeviceBrandUtil.isAllowed()) {
            BaseStep step = ActionHandlerFactory.createHandler(actionType);
            if (step == null) {
                ManualGuideFallback.showManualGuide(actionType); // 没有自动注册的就直接提示人工操作
            } else {
                // showContractDialog sets the engine to stopped, so it is un-stopped here after
                // the steps are loaded and before step 1 is sent.
                StepEngine.getInstance().initSteps(step);
                StepEngine.getInstance().setStopped(false);
                StepEngine.sendStep(1);
            }
        }
    }

    /**
     * The token is saved under "Token" inside flatMap, so the login-status request runs only after
     * the save. RxLife ties the subscription to this activity's lifecycle. When neither school nor
     * family status is "1", the bound-family flag is cleared and the user info is pushed to
     * UserDataHelper. Errors are only printed.
     */
    private void checkToken(){
        NetServer.getInstance().getTokenR()
                .flatMap(token -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", token);
                    return NetServer.getInstance().getLoginStatus();
                })
                .to(RxLife.to(OpenWriteSettingsActivity.this))
                .subscribe(userInfoResp -> {
                    try {
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        if (!"1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getFamilyStatus())) {
                            AppConfig.getInstance().setBoundFamily(false);
                            UserDataHelper.updateUserInfo(userInfoResp);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Reached from onResume once two automatic retries have not produced the permission. It stops
     * the engine and leaves automatic mode. Confirm opens the manual permission screen. Cancel
     * resets both retry counters and restarts the automatic flow with a type 1 request.
     */
    private void showContractDialog() {
        StepEngine.getInstance().setStopped(true);
        MyApplication.getMyApplication().isAutoSettingsNow = false;
        new ContractSuccessDialog(this)
                .setData(
                        getString(R.string.permissionsettingsactivity_text_001),
                        getString(R.string.permissionsettingsactivity_text_002),
                        getString(R.string.permissionsettingsactivity_text_003),
                        getString(R.string.permissionsettingsactivity_text_004))
                .setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                    @Override
                    public void click() {
                        startActivity(new Intent(OpenWriteSettingsActivity.this, ManualPermissionSettingsActivity.class));
                    }
                })
                .setOnCancelListener(new ContractSuccessDialog.OnCancelClickListener() {
                    @Override
                    public void click() {
                        MyApplication.getMyApplication().autoCount = 0;
                        autoRetryCount = 0;
                        // The pairing service is started here only when the legacy write-settings
                        // flag is not set; the tvNext click starts it unconditionally.
                        if (!AppConfig.getInstance().hasWriteSettingsLegacy()) {
                            bindService();
                        }
                        if (DeviceBrandUtil.isAllowed()) {
                            MyApplication.getMyApplication().isAutoSettingsNow = true;
                        }
                        requestWriteSettings(1);
                    }
                }).show();
    }

    /**
     * Timestamp used by onClick to drop taps that come within 1000 ms of the previous accepted
     * tap.
     */
    public long lastClickTime = 0;

    /**
     * Starts PairingCodeService with startService, not a binding, and only on Android 11 (R) or
     * newer; on older releases it returns at once.
     */
    private void bindService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            return;
        }
        LogUtils.e("PairingCodeService","bindService:"+"PairingCodeService");
        Intent serviceIntent = new Intent(OpenWriteSettingsActivity.this, PairingCodeService.class);
        startService(serviceIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception in setup is printed and the remaining setup steps are skipped, so later
        // steps may not run.
        try {

            initBar(Color.WHITE,true);
            setContentView(R.layout.activity_open_write_settings);
            setRootViewFitsSystemWindows(this);

            // This can start a type 16 request before the token check and before the views exist.
            checkClearOutTeakExtra();
            checkToken();
            PhoneUtils2.writeInstallLog("开启【系统修改权限】页面");

            floatingViewManager = new FloatingViewManager(this);
            floatingViewManager.showFloatingView();
            initView();
            MyApplication.getMyApplication().autoCount = 0;

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only when DeviceBrandUtil.isOppo() is true and the launching intent carries
     * isClearOutTeak=true. Type 16 skips the page navigation in requestWriteSettings and only
     * starts the step engine on allowed brands.
     */
    private void checkClearOutTeakExtra(){
        if (DeviceBrandUtil.isOppo()) {
            boolean isClearOutTeak = getIntent().getBooleanExtra("isClearOutTeak", false);
            if (isClearOutTeak) {
                requestWriteSettings(16);
            }
        }
    }

    private void initView() {

        // The skip option is visible only when the application reports a bound family.
        skipTextView = findViewById(R.id.tvSkip);
        if (MyApplication.getMyApplication().getBindFamily()){
            skipTextView.setVisibility(View.VISIBLE);
        }else{
            skipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingViewManager != null) {
            floatingViewManager.hideFloatingView();
        }
        // The dialog flag is also cleared in onResume, so it is false both when the screen returns
        // and when it goes away.
        UiState.instance.getDialogFlag().postValue(Boolean.FALSE);
    }

    private void goToHome(boolean isSkip){
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Taps within 1000 ms of the last accepted one are ignored; for example, a tap at 5400 after
     * one at 5000 is dropped. tvNext resets autoCount, starts the pairing service, turns on
     * automatic mode on allowed brands, and requests type 1.
     */
    public void onClick(View view) {
        try {
            long click = System.currentTimeMillis();
            if (click - lastClickTime < 1000) return;
            lastClickTime = click;
            int id = view.getId();
            if (id == R.id.tvSkip) {
                new SkipInstallDialog(this).setOnBtnClickListener(b -> goToHome(b)).show();
            } else if (id == R.id.tvNext) {
                MyApplication.getMyApplication().autoCount = 0;
                bindService();
                LogUtils.e("XXXXXXXXXXX", "onClick:" + click);
                if (DeviceBrandUtil.isAllowed()) {
                    MyApplication.getMyApplication().isAutoSettingsNow = true;
                }
                requestWriteSettings(1);
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    /**
     * Counts automatic re-requests made from onResume in this activity instance. Only the contract
     * dialog's cancel button resets it, not a tvNext tap.
     */
    public int autoRetryCount = 0;
    @Override
    public void onResume() {
        super.onResume();

        UiState.instance.getDialogFlag().postValue(Boolean.FALSE);

        if (AppConfig.getInstance().hasWriteSettingsLegacy()){
            findViewById(R.id.tvUninstall).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tvUninstall).setVisibility(View.GONE);
        }
        LogUtils.e("XXXXXXXXXX", "canWrite:" + Settings.System.canWrite(this));
        if (Settings.System.canWrite(OpenWriteSettingsActivity.this)) {
            // && binds tighter than ||, so this reads (SDK ≥ R and modern flag) or (SDK < R and
            // legacy flag). For example, Android 10 with the legacy flag set goes to
            // PermissionSettingsActivity, while Android 12 without the modern flag goes to
            // OpenDeviceAdminActivity.
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R && AppConfig.getInstance().hasWriteSettingsModern()
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.R && AppConfig.getInstance().hasWriteSettingsLegacy()) {
                PhoneUtils2.writeInstallLog("【系统修改权限】开启成功，现在去激活【其他设备权限】");
                startActivity(new Intent(this, PermissionSettingsActivity.class));
            }else {
                PhoneUtils2.writeInstallLog("【系统修改权限】开启成功，现在去激活【设备管理权限】");
                startActivity(new Intent(this, OpenDeviceAdminActivity.class));
            }
            // Finishing keeps this screen out of the back stack once the permission is held.
            finish();
        } else {
            // When automatic mode is off, nothing happens. When it is on, autoCount rises on every
            // resume. The first two resumes, with autoRetryCount at 0 and then 1, request again.
            // The third shows the contract dialog.
            if (MyApplication.getMyApplication().isAutoSettingsNow) {
                MyApplication.getMyApplication().autoCount++;
                if (autoRetryCount < 2){
                    autoRetryCount++;
                    requestWriteSettings(1);
                }else {
                    showContractDialog();
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key-up is never passed to super, whose key-up handling is where Activity
        // triggers onBackPressed, so back does not leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果返回键按下
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
