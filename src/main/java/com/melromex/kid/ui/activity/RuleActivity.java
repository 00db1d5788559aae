/*
 * Shows the rule-instruction screen: onCreate sets up the bar, layout, title and back button, and
 * any setup exception is logged instead of propagating.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class RuleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_rule);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("晨光防沉迷系统操作说明");
            setBackButton();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

}
