/*
 * Shows the user's feedback entries as a paged list with four filter tabs, pull-to-refresh and
 * load-more, and opens a detail screen for a tapped entry. initView wires the controls. Tab
 * select, retry, refresh and load-more each adjust the shared type and page fields before calling
 * getData. getData requests one page for the current type and, on the main thread, either replaces
 * or appends to mList, which the adapter renders. A request counter lets only the newest reply
 * touch the views, so quick tab switches cannot mix pages from different types.
 */
package com.melromex.kid.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.FeedbackResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.FeedbackAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.ui.entity.TabEntity;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class FeedBackListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private CommonTabLayout mSlidingTabLayout;
    private FeedbackAdapter mMessageAdapter;
    private List<FeedbackResp.DataBean> mList = new ArrayList<>();
    private LinearLayout llNetworkErr;
    private TextView tvRefresh;
    private LinearLayout llNotApply;
    private TextView tvBack;

    /**
     * type is the filter sent with each request; it starts from the intent extra and afterwards
     * equals the selected tab index, 0 to 3.
     */
    private int type = 0;
    private int status;
    /**
     * page is 1-based; page 1 replaces the list, larger pages append to it.
     */
    private int page = 1;
    /**
     * limit is the page size; a reply shorter than this marks the last page.
     */
    private int limit = 20;
    /**
     * Number of the latest list request. Replies to older requests are ignored.
     */
    private int requestSeq;

    private String[] titles = {"全部", "待处理", "处理中", "已处理"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_feedback_list);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.feedbackactivity_text_004));
            setBackButton();

            initView();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getData() {
        try {
            // Pre-incremented so each call owns a distinct number and any later call makes every
            // earlier seq stale.
            final int seq = ++requestSeq;
            NetServer.getInstance().feedbackList(type, page,limit)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(FeedBackListActivity.this))
                    .subscribe(resp -> {
                        // Example: load-more sends seq 3 for page 2, then a tab switch resets page
                        // to 1 and sends seq 4; the late reply to 3 is dropped here, so it neither
                        // appends old-type rows nor changes page.
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            llNetworkErr.setVisibility(View.GONE);
                            // The empty panel shows only for an empty first page; an empty later
                            // page keeps the rows already shown.
                            if (page == 1 && resp.getList().size() == 0){
                                mRecyclerView.setVisibility(View.GONE);
                                llNotApply.setVisibility(View.VISIBLE);
                            }else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                llNotApply.setVisibility(View.GONE);
                            }

                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            if (page == 1){
                                mList.clear();
                            }
                            // Example with limit 20: a reply of 7 items disables load-more at
                            // once; exactly 20 leaves it on, so the next page may come back empty,
                            // and only then is load-more disabled.
                            if (resp.getList().size()<limit){
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                            mList.addAll(resp.getList());
                            mMessageAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, e -> {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            // Undoes the page++ from load-more so the next attempt asks for the
                            // same page again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // A ParseException only gets a dialog with its message and leaves the
                            // list as it is; any other failure swaps the list for the network
                            // error panel.
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                llNetworkErr.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                llNotApply.setVisibility(View.GONE);
                            }
                        }catch (Exception e1){
                            LogUtils.e(e1);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initView() {
        llNetworkErr = findViewById(R.id.llNetworkErr);
        tvRefresh = findViewById(R.id.tvRefresh);
        llNotApply = findViewById(R.id.llNotApply);
        tvBack = findViewById(R.id.tvBack);
        tvBack.setOnClickListener(v -> {
            finish();
        });

        // Retry reloads the current type from page 1, since the failed page was rolled back.
        tvRefresh.setOnClickListener(v -> {
            llNetworkErr.setVisibility(View.GONE);
            page = 1;
            mRefreshLayout.setEnableLoadMore(true);
            getData();
        });

        // One tab per title, in order, so a tab index equals the titles index and is what gets
        // sent as type.
        for (int i = 0;i < titles.length;i ++){
            mTabEntities.add(new TabEntity(titles[i],0,0));
        }

        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Switching tabs restarts paging at page 1 and re-enables load-more, which a short
                // last page on the previous tab may have turned off.
                type = i;
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                getData();
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.notifyDataSetChanged();

        Intent intent = getIntent();
        // Both extras default to 0 when absent.
        type = intent.getIntExtra("type",0);
        status = intent.getIntExtra("status",0);

        // The list is replaced before the adapter is built below, so the adapter is handed this
        // instance, which getData later clears and fills.
        mList = new ArrayList<>();

        // Sent before mRefreshLayout and the adapter are assigned; the reply is posted to the main
        // thread through observeOn and so runs only after initView has returned.
        getData();

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            mRefreshLayout.setEnableLoadMore(true);
            getData();
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is raised before the call; the error handler lowers it back if the request
            // fails.
            page++;
            getData();
        });
        mMessageAdapter = new FeedbackAdapter(this, mList, item -> {
            Intent detailsIntent = new Intent(FeedBackListActivity.this, FeedbackDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The details screen reads this id from its bundle extras.
            bundle.putInt("id",item.getId());
            detailsIntent.putExtras(bundle);
            startActivity(detailsIntent);
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mMessageAdapter);
    }
}
