/*
 * Lists promise records page by page inside a pull-to-refresh layout and opens a details screen
 * for a tapped record. page and limit drive every request through getData. Its success handler
 * replaces the rows on page 1, appends later pages, and turns load-more off once a page comes back
 * short. Refresh and onResume reset to page 1, load-more advances page before requesting, and a
 * failed request steps page back. The adapter is built once over mList, which is only cleared and
 * refilled in place.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PlanEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.PromiseRecordAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class PromiseRecordActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvNoMsg;
    private List<PromiseRecordEntity> mList = new ArrayList<>();
    private PromiseRecordAdapter promiseRecordAdapter;
    /**
     * 1-based page number shared by refresh, load-more, onResume and the failure handler.
     */
    private int page = 1;
    /**
     * Page size sent with each request and also the threshold below which load-more is turned off.
     */
    private int limit = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_record);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(this.getString(R.string.promiserecordactivity_text_001));
            setBackButton();
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first display sends a request from each.
        // Returning from the details screen reloads starting again at page 1.
        page = 1;
        // Turned back on because an earlier short page may have disabled load-more.
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are cleared only when this response arrives, so they stay visible
                // until then.
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; the failure handler undoes it if the request fails.
                page += 1;
                getData();
            }
        });

        tvNoMsg = (TextView) findViewById(R.id.tvNoMsg);

        // Must run after mRecyclerView is found, since it attaches the adapter to it.
        updateView();
    }

    private void initListener() {

    }

    private void updateView() {

        promiseRecordAdapter = new PromiseRecordAdapter(mList, new PromiseRecordAdapter.clickListener() {
            @Override
            public void onItemClick(PromiseRecordEntity entity, int position) {

                Intent intent = new Intent(PromiseRecordActivity.this, PromiseRecordDetailsActivity.class);
                // Only the record's id is passed, under the key "id".
                intent.putExtra("id", entity.id);
                startActivity(intent);
            }
        });
        promiseRecordAdapter.setEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PromiseRecordActivity.this));
        mRecyclerView.setAdapter(promiseRecordAdapter);

    }


    private void getData() {
        try {
            NetServer.getInstance().getPlanList(page, limit)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))

                    // 请求成功后回调
                    .subscribe(new Consumer<PlanEntity>() {
                        @Override
                        public void accept(PlanEntity entity) {
                            // only an empty first page means there are no records at all
                            if (page == 1 && entity.getList().size() == 0) {
                                tvNoMsg.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                tvNoMsg.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }

                            // One callback serves both refresh and load-more without tracking
                            // which one started it, so both indicators are stopped.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Page 1 replaces the rows and later pages append; since each page-1
                            // response clears first, the two startup requests do not duplicate
                            // rows.
                            if (page == 1) {
                                mList.clear();
                            }
                            // With limit 20, a page of 13 ends load-more. A full page of exactly
                            // 20 keeps it on until a later page comes back with fewer than 20.
                            if (entity.getList().size() < limit) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                            mList.addAll(entity.getList());
                            // mList is the same list the adapter was built with, so this redraw
                            // shows the new rows.
                            promiseRecordAdapter.notifyDataSetChanged();
                        }
                        // 请求失败后回调
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed load-more gives back its page so the next attempt asks for it again.
                            if (page > 1) {
                                page--;
                            }
                            // Both indicators are stopped for the same reason as in the success
                            // handler.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            try {
                                if (throwable instanceof ParseException) {
                                    showDialog(throwable.getMessage());
                                } else {
                                    showDialog(getString(R.string.homeactivity_err_network_text_001));
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
