package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.config2.AccessibilityUtil;

import app.config.AppConfig;

/**
 * Setup screen for the accessibility service. Each time it resumes it checks the service, and once
 * it is on it moves on to the first setup screen still missing (write settings, device admin, then
 * the other permissions) and finishes.
 */
public class OpenAccessibilityActivity extends BaseActivity {

    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_open_accessibility);
            setRootViewFitsSystemWindows(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AccessibilityUtil.isAccessibilityEnabled(this)) {
            Intent intent;
            if (!Settings.System.canWrite(this)) {
                // Back from the accessibility settings, the write-settings screen first has the
                // recents cleared (ClearTaskStep, on Oppo) through the service just turned on.
                intent = new Intent(this, OpenWriteSettingsActivity.class).putExtra("isClearOutTeak", true);
            } else if (!AppConfig.getInstance().isDeviceAdminEnabled()) {
                intent = new Intent(this, OpenDeviceAdminActivity.class);
            } else {
                intent = new Intent(this, PermissionSettingsActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    public void onClick(View view) {
        long click = System.currentTimeMillis();
        // Clicks less than 1000 ms after the previous accepted click are ignored.
        if (click - lastClickTime < 1000) return;
        lastClickTime = click;
        if (view.getId() == R.id.tvNext) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        }
    }
}
