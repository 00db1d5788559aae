/*
 * Shows one clock-in record, found by the long "id" intent extra, and when that record has a
 * nonzero status also shows how it was cleared. onCreate looks up the views first and then starts
 * getData. Its success callback fills in the start and end times and, depending on status, either
 * shows the violation icon or reveals the clear section and chains a second request through
 * getClearData. Both requests observe on the main thread and are bound to this activity's
 * lifecycle through RxLife, and both report failures with the same dialog rule.
 */
package com.melromex.kid.ui.activity.school;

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
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.AppUsageAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/* 打卡详情
 *
 */
public class ClockDetailsActivity extends BaseActivity {
    private TextView tvStartTime, tvEndTime, tvTitle;
    private RecyclerView mRecyclerView;
    private AppUsageAdapter mAppUseAdapter;
    /**
     * Backing list for the app-usage adapter; it is created with the field so that initView can
     * build the adapter over it.
     */
    private List<AppUseDataEntity> mList = new ArrayList<>();
    private TextView tvClearTime, tvClearMember, tvClearMsg;
    /**
     * ivIllegal and ivClear are mutually exclusive: getData makes exactly one of them visible,
     * based on the record status.
     */
    private ImageView ivClear, ivIllegal;
    private LinearLayout llClear;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup steps share one try, so a failure in any step is logged and the steps after
        // it, including the request, are skipped.
        try {
            super.onCreate(savedInstanceState);
            this.initMainBar(0,true);
            setContentView(R.layout.activity_clock_details);
            setRootViewFitsSystemWindows(ClockDetailsActivity.this);
            setToolbarTitle(getString(R.string.clockdetailsactivity_text_001));
            this.setBackButton();
            // initView must run before getData, because the request callbacks write to the views
            // it looks up; with the order swapped they would hit null fields.
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        try {
            // A missing extra yields id 0, which is still sent to the server as it is.
            long id = getIntent().getLongExtra("id", 0);
            ((ObservableLife) NetServer.getInstance().getClockDetails(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)))
                    .subscribe((Consumer<ClockEntity>) clockEntity -> {
                        try {
                            tvStartTime.setText(getString(R.string.activity_clock_details_start_time_text_001) + clockEntity.getEffectiveTime());
                            tvEndTime.setText(getString(R.string.activity_clock_details_end_time_text_001) + clockEntity.getExpireTime());
                            tvTitle.setText(getString(R.string.activity_clock_statistical_text_007));
                            // Status 0 is treated as a violation that was not cleared: only the
                            // violation icon shows and no clear details are fetched. Any other
                            // status, for example 1, hides that icon, reveals the clear section
                            // and loads its contents.
                            if (clockEntity.getStatus() == 0) {
                                ivIllegal.setVisibility(View.VISIBLE);
                                ivClear.setVisibility(View.GONE);
                                llClear.setVisibility(View.GONE);
                            } else {
                                ivIllegal.setVisibility(View.GONE);
                                ivClear.setVisibility(View.VISIBLE);
                                llClear.setVisibility(View.VISIBLE);
                                // The clear request starts only after the detail response has
                                // arrived and its status is known.
                                getClearData();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        try {
                            // A ParseException has its own message shown directly to the user;
                            // every other error, such as a lost connection, falls back to the
                            // generic network text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getClearData() {
        try {
            // Reads the same id extra as getData, so both requests refer to the same record.
            long id = getIntent().getLongExtra("id", 0);
            ((ObservableLife) NetServer.getInstance().getClockClearDetails(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)))
                    .subscribe((Consumer<IllegalClearEmtity>) emtity -> {
                        try {
                            // Description, erase time and user name fill the three text fields of
                            // the clear section that getData has just made visible.
                            tvClearMsg.setText(emtity.getDescription());
                            tvClearTime.setText(emtity.getEraseTime());
                            tvClearMember.setText(emtity.getUserName());
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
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
        mAppUseAdapter = new AppUsageAdapter(mList, entity -> {
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAppUseAdapter);
    }

    private void initListener() {

    }


}
