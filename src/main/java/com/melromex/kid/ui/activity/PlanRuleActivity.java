/*
 * Shows the plan rules screen: onCreate sets up the bar, layout and back button, then binds the
 * message, tip and setting views. The layout has to be set before initView looks those views up,
 * and any setup exception is only logged.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class PlanRuleActivity extends BaseActivity {

    public TextView tvMsg, tvTip, tvSettingPlan;

    private void initView() {
        tvMsg = findViewById(R.id.tvMsg);
        tvTip = findViewById(R.id.tvTip);
        tvSettingPlan = findViewById(R.id.tvSettingPlan);
    }

    private void initListener() {
        tvSettingPlan.setOnClickListener(v -> {

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_plan_rule);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
