package com.melromex.kid.client.ui.activity;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.config.AppConfig;

/**
 * Setup screen for device admin. Next asks the system to activate MyDeviceAdminReceiver; once
 * device admin is on, the screen moves on to the remaining permissions and finishes.
 */
public class OpenDeviceAdminActivity extends BaseActivity {

    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_open_device_admin);
            setRootViewFitsSystemWindows(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.getInstance().isDeviceAdminEnabled()) {
            startActivity(new Intent(this, PermissionSettingsActivity.class));
            finish();
        }
    }

    public void onClick(View view) {
        long click = System.currentTimeMillis();
        if (click - lastClickTime < 1000) return;
        lastClickTime = click;
        if (view.getId() == R.id.tvNext) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, MyDeviceAdminReceiver.getComponentName());
            startActivity(intent);
        }
    }
}
