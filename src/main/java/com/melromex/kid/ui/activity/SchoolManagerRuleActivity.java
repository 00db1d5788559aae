/*
 * Shows the school management rules screen, whose clock-time label fetches the current clock data
 * from the server and opens the clock map screen with it. onCreate sets up the bar and layout,
 * then binds the view in initView before initListener attaches the click handler. If the fetch
 * fails, a network-error dialog is shown instead of opening the map.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 学校管理规则
 */
public class SchoolManagerRuleActivity extends BaseActivity {


    public TextView tvClockTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try block, so an exception from layout or toolbar setup is only
        // logged and the screen stays open.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_school_manager_rule);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("管理规则");
            setBackButton();

            // initView has to run first, because the click listener set in initListener
            // dereferences tvClockTime.
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {


        // Opens the clock-in map with the server's clock data it reads as "jsonData", fetched
        // here as DetailsFragment does; this screen only lists the rules.
        tvClockTime.setOnClickListener(v -> NetServer.getInstance().getClockTimeNow()
                .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(clockEntity -> startActivity(new Intent(this, SchoolClockMapActivity.class)
                        .putExtra("jsonData", new Gson().toJson(clockEntity))), throwable -> showDialog("网络异常，请稍后再试")));
    }

    private void initView() {

        tvClockTime = findViewById(R.id.tvClockTime);
    }
}
