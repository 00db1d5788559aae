package com.melromex.kid.ui.activity.self5;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfPlanLogAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SelfPlanLogResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/** Past self plans (getSelfPlanLog), paged 10 at a time with pull-to-refresh and load-more. */
public class SelfPlanLogActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tvNoMsg)
    TextView tvNoMsg;

    private SelfPlanLogAdapter adapter;
    private List<SelfPlanLogResp> mList = new ArrayList<>();
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_self_plan_log);
            ButterKnife.bind(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.selfplanlogactivity_text_001));
            setBackButton();
            adapter = new SelfPlanLogAdapter(mList, null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                mRefreshLayout.setEnableLoadMore(true);
                page = 1;
                getData();
            });
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                page++;
                getData();
            });
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        NetServer.getInstance().getSelfPlanLog(0, page)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (page == 1) {
                        mList.clear();
                    }
                    if (resp.getRecords() != null) {
                        mList.addAll(resp.getRecords());
                    }
                    adapter.notifyDataSetChanged();
                    tvNoMsg.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    mRecyclerView.setVisibility(mList.size() == 0 ? View.GONE : View.VISIBLE);
                    if (page >= resp.getPages()) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }, throwable -> {
                    // A failed load-more gives back its page so the next attempt asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                });
    }
}
