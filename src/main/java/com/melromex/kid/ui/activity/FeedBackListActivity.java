/*
 * Shows the user's submitted feedback as a paged list with four status tabs. Each page is loaded
 * from NetServer.feedbackList, using the current tab position as the type. Selecting a tab,
 * pulling to refresh and tapping retry all reset page to 1 before calling getData, while load-more
 * raises page first. A reply reaches onFeedbackListLoaded or handleListLoadError only if it
 * answers the newest request, as tracked by requestSeq. showFeedbackList replaces the rows on page
 * 1 and appends them on later pages, and tapping a row opens FeedbackDetailsActivity with that
 * row's id.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.FeedbackResp;
import app.adapter.FeedbackAdapter;
import com.melromex.kid.ui.entity.TabEntity;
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

/**
 * Desc:我的反馈
 */
public class FeedBackListActivity extends BaseActivity {

    /**
     * Backing list handed to mMessageAdapter; after the adapter is built, showFeedbackList only
     * clears and appends to this same instance.
     */
    private List<FeedbackResp.DataBean> mList = new ArrayList<>();

    private TextView tvRefresh;
    private LinearLayout llNetworkErr;

    /**
     * Type filter sent to the server, equal to a tab position from 0 to 3; it starts from the
     * intent extra and is then set by onTabSelect.
     */
    private int type = 0;

    /**
     * 1-based page number: refresh and tab changes reset it to 1, load-more raises it, and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Page size; a reply with fewer rows than this counts as the last page and turns load-more
     * off.
     */
    private int limit = 20;

    private int status;

    /**
     * Number of the latest list request. Replies to older requests are ignored.
     */
    private volatile int requestSeq;

    private FeedbackAdapter mMessageAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout llNotApply;
    private SmartRefreshLayout mRefreshLayout;

    private TextView tvBack;

    private CommonTabLayout mSlidingTabLayout;
    /**
     * Tab labels (All, Pending, In progress, Processed); a label's position is the type value sent
     * to the server.
     */
    private String[] titles = {"全部","待处理","处理中","已处理"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_feedback_list);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("我的反馈");
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 实例化控件
     */
    private void initView() {
        llNetworkErr = findViewById(R.id.llNetworkErr);
        tvRefresh = findViewById(R.id.tvRefresh);
        llNotApply = findViewById(R.id.llNotApply);
        tvBack = findViewById(R.id.tvBack);

        tvBack.setOnClickListener(this::onBackClick);
        tvRefresh.setOnClickListener(this::onRetryClick);

        // The tab entities must exist before setTabData below, which builds one tab per entry.
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }

        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);

        // A tab change sets the type, restarts at page 1 and turns load-more back on, since an
        // earlier short page may have turned it off.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                type = position;
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                getData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.notifyDataSetChanged();

        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        status = intent.getIntExtra("status",0);

        // The list is recreated here, before the adapter receives it, so the adapter and
        // showFeedbackList share this instance.
        mList = new ArrayList<>();

        getData();

        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        /**
         * 下拉刷新
         */
        mRefreshLayout.setOnRefreshListener(this::refreshList);

        /**
         * 上拉加载更多
         */
        mRefreshLayout.setOnLoadMoreListener(this::loadMoreList);

        /**
         * 反馈列表点击
         */
        mMessageAdapter = new FeedbackAdapter(FeedBackListActivity.this, mList, this::openFeedbackDetails);

        mRecyclerView = findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(FeedBackListActivity.this));

        mRecyclerView.setAdapter(mMessageAdapter);
    }

    /**
     * 返回键点击
     * @param view
     */
    private void onBackClick(View view) {

        finish();
    }

    /**
     * 点击刷新
     * @param view
     */
    private void onRetryClick(View view) {

        llNetworkErr.setVisibility(View.GONE);
        refreshList(mRefreshLayout);
    }

    /**
     * 显示反馈列表
     * @param resp
     */
    private void showFeedbackList(FeedbackResp resp) {
        try {
            llNetworkErr.setVisibility(View.GONE);

            // An empty first page shows the llNotApply empty view; an empty later page keeps the
            // rows already loaded visible.
            if (page == 1 && resp.getList().size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                llNotApply.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                llNotApply.setVisibility(View.GONE);
            }

            // Both indicators are stopped whichever gesture started the load, so whichever one is
            // spinning ends.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            // Page 1 replaces the rows and later pages append. For example, with limit 20, a page
            // 2 reply of 7 items gives 27 rows and turns load-more off.
            if (page == 1) {
                mList.clear();
            }

            if (resp.getList().size() < limit) {
                mRefreshLayout.setEnableLoadMore(false);
            }

            mList.addAll(resp.getList());
            mMessageAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取反馈列表回调
     * @param resp
     * @throws Throwable
     */
    private void onFeedbackListLoaded(FeedbackResp resp) throws Throwable {

        // runOnUiThread makes the view update run on the main thread, whatever thread delivers the
        // reply.
        runOnUiThread(() -> showFeedbackList(resp));
    }

    /**
     * 获取失败回调
     * @param throwable
     * @throws Throwable
     */
    private void handleListLoadError(Throwable throwable) throws Throwable {

        try {
            // Undoes the increment from a failed load-more. For example, if page 3 fails, page
            // drops back to 2 and the next pull asks for page 3 again; page 1 stays at 1.
            if (page > 1) {
                page -= 1;
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            // A ParseException's message is shown in a dialog and the current rows stay on screen;
            // any other error switches to the network-error panel.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
                return;
            }

            runOnUiThread(() -> showNetworkError());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 刷新
     * @param refreshLayout
     */
    private void refreshList(RefreshLayout refreshLayout) {

        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        getData();
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    private void loadMoreList(RefreshLayout refreshLayout) {

        page += 1;
        getData();
    }

    /**
     * 显示网络异常
     */
    private void showNetworkError() {

        llNetworkErr.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        llNotApply.setVisibility(View.GONE);
    }

    /**
     * 反馈列表点击
     */
    private void openFeedbackDetails(FeedbackResp.DataBean bean) {

        // Only the id is passed, under the key "id" in the extras bundle; the details screen
        // fetches everything else itself.
        Intent intent = new Intent(this, FeedbackDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id",bean.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取反馈列表数据
     */
    private void getData() {

        try {
            // Each call takes a new sequence number, and both callbacks drop the reply unless it
            // still equals requestSeq. For example, a tab 1 request gets seq 4 and a tab 2 request
            // gets seq 5; if seq 4 answers last, it is ignored.
            final int seq = ++requestSeq;
            // RxLife.to(this) ties the subscription to the activity's lifecycle, so the callbacks
            // stop once the activity is destroyed.
            NetServer.getInstance().feedbackList(type,page,limit)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> { if (seq == requestSeq) onFeedbackListLoaded(resp); },
                            throwable -> { if (seq == requestSeq) handleListLoadError(throwable); });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
