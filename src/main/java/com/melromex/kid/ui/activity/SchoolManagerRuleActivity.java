package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

/**
 * 学校管理规则
 */
public class SchoolManagerRuleActivity extends BaseActivity {


    public TextView tvClockTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is only logged, so a bad layout leaves a blank screen rather
        // than a crash.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_school_manager_rule);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("管理规则");
            setBackButton();

            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {


        // Opens the clock-in map without extras or a result; this screen only lists the rules.
        tvClockTime.setOnClickListener(v -> {
            startActivity(new Intent(this, SchoolClockMapActivity.class));
        });
    }

    private void initView() {

        tvClockTime = findViewById(R.id.tvClockTime);
    }
}
