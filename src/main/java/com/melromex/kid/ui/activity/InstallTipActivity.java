/*
 * Shows a static install-tip screen titled as device details, with a transparent status bar and a
 * back button, and keeps no state.
 */
package com.melromex.kid.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class InstallTipActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is logged instead of thrown.
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_install_tip);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("设备详情");
            setBackButton();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


}
