/*
 * Shows the user's payment records as a paged list with pull-to-refresh and load-more. page and
 * limit (20) are the shared paging state. Refresh resets page to 1, load-more increments it, and
 * getData always requests the current page. showData either replaces mList (page 1) or appends to
 * it, and it switches load-more off once a page returns fewer than limit rows. showError stops
 * both spinners and steps page back after a failed load-more.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.PayListResp;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.kid.core.ui.adapter.PayListAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class WifiPayListActivity extends BaseActivity {

    private TextView tvBack;
    private PayListAdapter payListAdapter;
    /**
     * The adapter is given this same instance, so it is only ever modified in place.
     */
    private List<PayListResp.DataBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * page is 1-based, and limit is both the request size and the threshold for detecting the last
     * page.
     */
    private int page = 1, limit = 20;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout llNotApply;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_wifi_pay_list);
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("记录明细");
        setBackButton();
        initData();
        getData();
    }

    private void initData() {
        llNotApply = findViewById(R.id.llNotApply);
        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(this::onBackClick);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(WifiPayListActivity.this));
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        payListAdapter = new PayListAdapter(this,mList,bean ->{

        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(payListAdapter);
    }

    /**
     * page is incremented before the request and rolled back on failure, so a failed load-more
     * retries that page on the next try.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Load-more is turned back on because showData may have disabled it after an earlier short
        // page.
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    private void getData() {
        try {
            // Requests the rows for the current page, and the subscription ends with the activity
            // through RxLife.
            NetServer.getInstance().payList(page, limit)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(WifiPayListActivity.this))
                    .subscribe(this::onDataLoaded,this::showError);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    private void onDataLoaded(PayListResp resp) throws Throwable{
        runOnUiThread(() -> showData(resp));
    }

    /**
     * The empty view is shown only when the first page comes back empty, so an empty later page
     * keeps the list already shown.
     */
    private void showData(PayListResp resp) {
        try {
            if (resp.getList().size() == 0 && page == 1){
                mRecyclerView.setVisibility(View.GONE);
                llNotApply.setVisibility(View.VISIBLE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                llNotApply.setVisibility(View.GONE);
            }
            // Both spinners are stopped because this method does not know whether a refresh or a
            // load-more triggered the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // On page 1 the old rows are dropped, so a refresh replaces the list instead of
            // duplicating it.
            if (page == 1) {
                mList.clear();
            }
            // With limit 20, if page 3 returns 7 rows, load-more is disabled. A full page of 20
            // leaves it on, so the next attempt may return 0 rows, which turns it off and keeps
            // the current list.
            if (resp.getList().size() < limit) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            mList.addAll(resp.getList());
            payListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showError(Throwable throwable) throws Throwable{
        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // A failed refresh leaves page at 1, so page never drops below 1.
            if (page > 1) {
                page--;
            }
            if (throwable instanceof ParseException) {
                showWifiDialog(throwable.getMessage());
            } else {
                showWifiDialog("网络异常，请稍后再试");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }

    }
}
