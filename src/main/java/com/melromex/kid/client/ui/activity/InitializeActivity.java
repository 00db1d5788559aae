package com.melromex.kid.client.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.config2.SettingsNavigator;

/**
 * Opened once every permission is granted ("PermissionSucceed" is stored by then): starts the
 * host service that the permissions were for, then opens home and finishes.
 */
public class InitializeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_init);
            MyApplication.getMyApplication().startHostService();
            startActivity(new Intent(this, SettingsNavigator.getHomeClass()));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        finish();
    }
}
