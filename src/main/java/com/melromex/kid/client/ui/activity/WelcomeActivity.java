/*
 * Shows a splash screen and, 800 ms after it is created, chooses the next screen from a stored
 * consent flag and the application's bind status and user info. Missing consent, no binding or no
 * user info leads to login. goToHome then goes straight to the home screen if SzManager reports
 * itself installed. If it is not, and the device is an "other brand" lacking device admin or the
 * stored permission flag, managed school accounts are sent through setup screens: accessibility
 * first, then write-settings, then device admin, then permission settings. Each path that starts a
 * screen also finishes this activity, so Back does not return to the splash.
 */
package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.utils.SharedPreUtil;

import app.config.AppConfig;

import com.melromex.kid.utils.LogUtils;

import app.config2.AccessibilityUtil;
import app.config2.SettingsNavigator;

import app.rom.DeviceBrandUtil;

public class WelcomeActivity extends BaseActivity {

    /**
     * Main-looper handler whose handleMessage does nothing; onDestroy drops the reference.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public ImageView bgImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_wecome);
        initData();
    }

    private void initData() {
        try {
            bgImage = findViewById(R.id.ivWecomeBg);
            SharedPreUtil.getString("wecomeBg");

            // post runs the callback on the main thread once the delay passes, so the navigation
            // below touches the UI thread only.
            bgImage.postDelayed(() -> {
                checkStartup();
            }, 800);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    public final void goToLogin() {
        // The delayed callback can fire after the activity is closing; this guard stops login from
        // being started from a dead activity.
        if (isFinishing() || isDestroyed()) return;

        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public final void checkStartup() {
        try {
            // A missing flag reads as false, so a fresh install always starts at login.
            boolean isagree = SharedPreUtil.getValue(this, "agreen_status", false);
            if (!isagree) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                return;
            }
            // Both binding and a loaded user info are required for home; either one missing falls
            // back to login.
            boolean bindStatus = MyApplication.getMyApplication().getBindStatus();
            if (bindStatus) {
                if (MyApplication.getMyApplication().getUserInfoResp() != null) {
                    goToHome();
                } else {
                    goToLogin();
                }
            } else {
                goToLogin();
            }
        } catch (Exception e) {
            // Any failure while deciding falls back to login rather than leaving the splash on
            // screen.
            LogUtils.e(e);
            goToLogin();
        }
    }

    public final void goToHome() {

        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        boolean bindStatus = MyApplication.getMyApplication().getBindStatus();
        // Checked again because goToHome is public and can be reached without checkStartup.
        if (!bindStatus || userInfoResp == null) {
            goToLogin();
            return;
        }

        boolean permissionGranted = SharedPreUtil.getValue(WelcomeActivity.this, "PermissionSucceed", false);
        SzManager szManager = SzManager.getInstance();

        // When SzManager reports itself installed, all permission checks are skipped.
        if (szManager.isInstall(this)) {
            Intent intent = new Intent(this, SettingsNavigator.getHomeClass());
            startActivity(intent);
        }
        else if (DeviceBrandUtil.isOtherBrand() && (!AppConfig.getInstance().isDeviceAdminEnabled() || !permissionGranted)) {
            // Managed school devices still missing permissions go through the setup screens first
            if ("1".equals(userInfoResp.getSchoolStatus()) && userInfoResp.getManageMode() == 1) {
                // Order of setup screens: if accessibility is off, it is requested first; with it
                // on and canWrite false, write settings come next; then device admin; with all
                // granted, the permission screen.
                boolean isEnable = AccessibilityUtil.isAccessibilityEnabled(this);
                if (isEnable) {
                    Intent intent = null;
                    if (!Settings.System.canWrite(this)) {
                        intent = new Intent(this, OpenWriteSettingsActivity.class);
                    } else if (!AppConfig.getInstance().isDeviceAdminEnabled()) {
                        intent = new Intent(this, OpenDeviceAdminActivity.class);
                    } else {
                        intent = new Intent(this, PermissionSettingsActivity.class);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OpenAccessibilityActivity.class);
                    startActivity(intent);
                }
            } else {
                // Accounts that are not a managed school account go home even with permissions
                // missing.
                Intent intent = new Intent(this, SettingsNavigator.getHomeClass());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, SettingsNavigator.getHomeClass());
            startActivity(intent);
        }
        // Runs after every branch, so exactly one next screen is started and the splash is closed.
        finish();
    }
}
