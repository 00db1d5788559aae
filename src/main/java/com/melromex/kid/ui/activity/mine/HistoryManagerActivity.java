/*
 * Lists the user's history plans and opens a details screen with the tapped item's plan id. It
 * refetches the full list on first show, on every resume and on pull-to-refresh. getList replaces
 * mList with each reply and toggles an empty-state panel; errors only raise a dialog and leave the
 * current rows.
 */
package com.melromex.kid.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HistoryDetailsActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.HistoryAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class HistoryManagerActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private HistoryAdapter appListAdapter;
    private List<SelfPlanDetailEntity> mList = new ArrayList<>();
    private LinearLayout llNoPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0,true);
        setContentView(R.layout.activity_history_manager);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.activity_self_track_text_001));
        initView();
        setBackButton();
        // onResume also calls getList, so a fresh launch sends two requests; each reply replaces
        // the whole list, so the last to arrive decides what is shown.
        getList();
    }

    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner closes after a fixed 500 ms delay, not when the reply comes, so it can
            // stop before or after the list changes.
            mRefreshLayout.finishRefresh(500);
            getList();

        });

        appListAdapter = new HistoryAdapter(mList, item -> {
            // The details screen receives the plan id under the "planId" extra.
            startActivity(new Intent(this, HistoryDetailsActivity.class).putExtra("planId",item.getPlanId()));

        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(appListAdapter);

        llNoPlan = findViewById(R.id.llNoPlan);
    }

    private void getList() {
        try {
            NetServer.getInstance().getHistoryPlan(4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(HistoryManagerActivity.this))
                    .subscribe(appInfoResps -> {
                        try {
                            // Clearing before adding makes each reply a full replacement, so
                            // repeated calls from onResume and refresh never duplicate rows.
                            mList.clear();
                            mList.addAll(appInfoResps);
                            if (mList.size() == 0){
                                llNoPlan.setVisibility(View.VISIBLE);
                            }else {
                                llNoPlan.setVisibility(View.GONE);
                            }
                            appListAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A failure keeps the previous rows and the empty panel's state; only
                            // a dialog is shown, with the parse error's message or a generic
                            // network text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getList();

    }
}
