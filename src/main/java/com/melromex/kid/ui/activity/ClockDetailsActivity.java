/*
 * Shows one check-in violation record, found by the long intent extra "id" (0 when absent).
 * getData fetches a ClockEntity, and showClockInfo fills in the start and end times. When the
 * status is not 0, showClockInfo shows the cleared section and starts a second request for an
 * IllegalClearEmtity, whose description, time and user name fill that section. Both results reach
 * the views through runOnUiThread. Failures show a dialog with a ParseException's own message or a
 * generic network text.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.IllegalClearEmtity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.ui.adapter.AppUseAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ClockDetailsActivity extends BaseActivity {

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvTitle;
    private TextView tvClearTime;
    private TextView tvClearMember;
    private ImageView ivClear;
    private ImageView ivIllegal;
    private TextView tvClearMsg;
    private LinearLayout llClear;
    private RecyclerView mRecyclerView;
    private List<AppUseDataEntity> mList = new ArrayList<>();
    private AppUseAdapter mAppUseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_clock_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("打卡违规");
            setBackButton();
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {

    }

    private void initView() {
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvTitle = findViewById(R.id.tvTitle);
        tvClearTime = findViewById(R.id.tvClearTime);
        tvClearMember = findViewById(R.id.tvClearMember);
        ivClear = findViewById(R.id.ivClear);
        ivIllegal = findViewById(R.id.ivIllegal);
        tvClearMsg = findViewById(R.id.tvClearMsg);
        llClear = findViewById(R.id.llClear);
        // The click callback is empty, so tapping a row does nothing.
        mAppUseAdapter = new AppUseAdapter(mList, data -> {
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAppUseAdapter);
    }

    private void getData() {
        try {
            // getClearData uses the same "id" extra, so both requests refer to the same record.
            NetServer.getInstance()
                    .getClockDetails(getIntent().getLongExtra("id", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((emtity) -> onClockDetailsLoaded(emtity), (e) -> onClockDetailsError(e));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onClockDetailsError(Throwable e) throws Throwable {
        try {
            if (e instanceof ParseException) {
                showDialog(e.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e1) {
            LogUtils.e(e1);
        }
    }

    private void onClockDetailsLoaded(ClockEntity emtity) throws Throwable {
        try {
            // Handed to the UI thread because showClockInfo writes to views.
            runOnUiThread(() -> showClockInfo(emtity));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showClockInfo(ClockEntity emtity) {
        // Each time string from the entity is shown as is, after a fixed label.
        tvStartTime.setText("开始时间："+ emtity.getEffectiveTime());
        tvEndTime.setText("结束时间："+ emtity.getExpireTime());
        // The title is the same for every status.
        tvTitle.setText("未打卡");
        // Status 0 shows the violation marker and hides the cleared section with no second
        // request. Any other value, such as 1, shows the cleared marker and section and loads the
        // clear details.
        if (emtity.getStatus()==0){
            ivIllegal.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.GONE);
            llClear.setVisibility(View.GONE);
        }else {
            ivIllegal.setVisibility(View.GONE);
            ivClear.setVisibility(View.VISIBLE);
            llClear.setVisibility(View.VISIBLE);
            // Runs only after the first request succeeds with a non-zero status.
            getClearData();
        }
    }

    private void getClearData() {
        try {
            NetServer.getInstance()
                    .getClockClearDetails(getIntent().getLongExtra("id", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((emtity) -> onClearDetailsLoaded(emtity), (e) -> showErrorDialog(e));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Handles errors the same way as onClockDetailsError.
     */
    private void showErrorDialog(Throwable e) throws Throwable {
        try {
            if (e instanceof ParseException) {
                showDialog(e.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e1) {
            LogUtils.e(e1);
        }
    }

    private void onClearDetailsLoaded(IllegalClearEmtity emtity) throws Throwable {
        try {
            runOnUiThread(() -> showClearInfo(emtity));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showClearInfo(IllegalClearEmtity emtity) {
        // Fills the section that showClockInfo made visible.
        tvClearMsg.setText(emtity.getDescription());
        tvClearTime.setText(emtity.getEraseTime());
        tvClearMember.setText(emtity.getUserName());
    }
}
