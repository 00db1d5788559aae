/*
 * Lists the user's history plans, fetched by NetServer.getHistoryPlan with the argument 4, and
 * opens HistoryDetailsActivity with the tapped plan's planId. The list is requested in onCreate,
 * again in each onResume, and on pull-to-refresh. A successful reply replaces mList as a whole and
 * toggles the llNoPlan empty view; a failure only shows a dialog.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.adapter.HistoryAdapter;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class HistoryManagerActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private HistoryAdapter appListAdapter;
    /**
     * Shared with appListAdapter; showHistoryList clears and refills it in place.
     */
    private List<SelfPlanDetailEntity> mList = new ArrayList<>();
    private LinearLayout llNoPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_history_manager);
        setRootViewFitsSystemWindows(this);

        setToolbarTitle("历史计划");

        initView();

        setBackButton();

        getList();
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(this::refreshHistory);

        //历史计划点击
        appListAdapter = new HistoryAdapter(mList, (SelfPlanDetailEntity entity) -> {
            // Only planId is passed; the details screen loads the rest.
            Intent intent = new Intent();
            intent.putExtra("planId",entity.getPlanId());
            startActivity(intent.setClass(this, HistoryDetailsActivity.class));
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(appListAdapter);

        llNoPlan = findViewById(R.id.llNoPlan);
    }

    private void showHistoryList(List<SelfPlanDetailEntity> historys) {
        // Replacing the rows instead of appending keeps repeated loads from onResume and refresh
        // from duplicating them.
        mList.clear();
        mList.addAll(historys);

        // An empty reply shows llNoPlan over the empty list.
        if (mList.size() == 0) {
            llNoPlan.setVisibility(View.VISIBLE);
        } else {
            llNoPlan.setVisibility(View.GONE);
        }
        appListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取列表回调
     *
     * @param list
     * @throws Throwable
     */
    private void onHistoryLoaded(List<SelfPlanDetailEntity> list) throws Throwable {

        try {
            // Moves the list update onto the main thread, whatever thread delivers the reply.
            runOnUiThread(() -> showHistoryList(list));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取失败
     *
     * @param throwable
     * @throws Throwable
     */
    private void showHistoryLoadError(Throwable throwable) throws Throwable {

        try {
            // Parse errors show their own message, and other failures show a generic "network
            // error, please try later" dialog; the old rows stay.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    private void refreshHistory(RefreshLayout refreshLayout) {

        // The pull indicator is ended after a 500 ms delay whether or not the request succeeds,
        // since neither callback ends it.
        mRefreshLayout.finishRefresh(500);
        getList();
    }

    /**
     * 获取计划列表
     */
    private void getList() {

        try {
            // RxLife ties the request to the activity's lifecycle, so its callbacks stop after the
            // activity is destroyed.
            NetServer.getInstance().getHistoryPlan(4)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((list) -> onHistoryLoaded(list), this::showHistoryLoadError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        // Reloads each time the screen comes back to the foreground, for example after returning
        // from a plan's details.
        super.onResume();
        getList();
    }
}
