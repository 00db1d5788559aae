/*
 * Shows a paged list of requests filtered by the type and status from the intent, with
 * pull-to-refresh and load-more. Tapping a row opens ApplyDetailsActivity with that row's applyId.
 * page and limit drive each getApplyManage call: refresh resets page to 1, and the list is cleared
 * when that page arrives. Load-more increments page and appends its rows. A page shorter than
 * limit turns load-more off until the next refresh.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ApplyEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melromex.kid.ui.adapter.ApplyManagerAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ApplyListActivity extends BaseActivity {
    public int type, status;
    public SmartRefreshLayout mRefreshLayout;
    public RecyclerView mRecyclerView;
    public ApplyManagerAdapter applyManagerAdapter;
    public List<ApplyEntity> mList = new ArrayList<>();
    /**
     * page is 1-based. limit is both the page size sent to the server and the full-page test that
     * decides whether more can be loaded.
     */
    public int page = 1, limit = 20;

    private void getData() {
        try {
            NetServer.getInstance()
                    .getApplyManage(type, status, page, limit)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(list -> runOnUiThread(() -> {
                        try {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // The list is cleared only when the new first page arrives, so old
                            // rows stay visible while a refresh is in flight.
                            if (page == 1) {
                                mList.clear();
                            }
                            // With limit 20, a page of 20 keeps load-more on and a page of 7 turns
                            // it off. If the final page has exactly 20 rows, the next load returns
                            // fewer, possibly 0, and then turns it off.
                            if (list.size() < limit) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                            mList.addAll(list);
                            applyManagerAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }), throwable -> {
                        try {
                            // A failed load-more gives back its page so the next attempt asks for it again.
                            if (page > 1) {
                                page--;
                            }
                            // Both finish calls run whichever gesture started the load, so neither
                            // indicator is left spinning.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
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
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        status = intent.getIntExtra("status", 0);
        // mList is replaced before the adapter is built below, so the adapter and getData share
        // this same list.
        mList = new ArrayList<>();
        getData();
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Refresh turns load-more back on, since a short page may have turned it off.
            mRefreshLayout.setEnableLoadMore(true);
            getData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        applyManagerAdapter = new ApplyManagerAdapter(mList, entity -> {
            Intent detailsIntent = new Intent(this, ApplyDetailsActivity.class);
            // Only the applyId is passed on to the details screen.
            detailsIntent.putExtra("applyId", entity.getApplyId());
            startActivity(detailsIntent);
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(applyManagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_apply_list);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("申请管理");
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
