/*
 * Lists the user's self clock-in records in pages, split by two tabs whose index is sent to the
 * server as type. Tab switches, pull-to-refresh and returning to the screen while on the first tab
 * all restart at page 1, while load-more advances page. getData then clears or appends to mList
 * and toggles the empty message. Load-more is re-enabled on each restart and turned off once the
 * reply's page count is reached. The first load comes from onResume, since onCreate never calls
 * getData. Tapping a record opens the apply screen in details mode with the record as JSON.
 */
package com.melromex.kid.ui.activity.self5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfClockInAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SelfClockInListResp;
import com.melromex.kid.network.response.SelfClockInResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.ui.entity.TabEntity;

import com.rxjava.rxlife.RxLife;

public class SelfClockInActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SelfClockInAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvNoMsg;
    private List<SelfClockInResp> mList = new ArrayList<>();
    private CommonTabLayout mSlidingTabLayout;
    private TextView action_right_tv;
    /**
     * Tab labels; each one's index becomes type, so their order fixes which list the server
     * returns.
     */
    private String[] titles = {"待审批", "已审批"};
    /**
     * type is the selected tab index; page is 1-based and is the page the next getData call
     * requests.
     */
    private int type = 0, page = 1;
    private long pageViewTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in setup is logged, and the screen is left only partly built.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_self_clock_in);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(this.getString(R.string.layout_home_self_new_text_004));
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        tvNoMsg = findViewById(R.id.tvNoMsg);
        action_right_tv = findViewById(R.id.action_right_tv);
        // updateView runs before the tabs are wired because the tab listener uses mRefreshLayout
        // and getData uses adapter.
        updateView();

        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            arrayList.add(new TabEntity(titles[i], 0, 0));
        }
        mSlidingTabLayout.setTabData(arrayList);
        // Selected before the listener is attached, so no fetch fires here; the matching load
        // happens in onResume.
        mSlidingTabLayout.setCurrentTab(0);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

                try {
                    // Switching tabs resets paging: load-more may have been turned off on the last
                    // page of the other tab.
                    mRefreshLayout.setEnableLoadMore(true);
                    page = 1;
                    type = i;
                    getData();


                } catch (Exception ex) {
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });


    }

    private void updateView() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh restarts from page 1 and turns load-more back on.
                    mRefreshLayout.setEnableLoadMore(true);
                    page = 1;
                    getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    // page is advanced before the request; getData's error handler undoes the step
                    // if the request fails.
                    page++;
                    getData();
            }
        });

        adapter = new SelfClockInAdapter(mList);
        adapter.setListener(new SelfClockInAdapter.ClockInClickListener() {
            @Override
            public void onClick(int position) {
               // The record at position is passed as Gson JSON, together with the current tab and
               // an isDetails flag.
               startActivity(new Intent(SelfClockInActivity.this, SelfClockInApplyActivity.class)
                       .putExtra("type",type)
                       .putExtra("isDetails",true)
                    .putExtra("dataJson",new Gson().toJson(mList.get(position))));
            }
        });

        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }


    public void getData() {
        try {
            NetServer.getInstance()
                    .getSeltClockIn(type, page)
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.activity_ai_chat_text_006));
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((resp) -> {
                                // Both indicators are finished because the same handler serves
                                // refresh and load-more replies.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                // Page 1 replaces the list and later pages append; for example,
                                // page 2 of 3 adds its records below page 1's.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(resp.getRecords());
                                adapter.notifyDataSetChanged();
                                if (mList == null || mList.size() == 0) {
                                    tvNoMsg.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    tvNoMsg.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                }
                                // Load-more is disabled only on an exact match with the server's
                                // page count. With getPages() of 3, the reply for page 3 disables
                                // it, and it stays off until a refresh, tab switch or resume
                                // re-enables it.
                                if (page == resp.getPages()) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }, (throwable) -> {
                                // A failed request stops the indicators and steps the page back so
                                // it is requested again, and the current list stays on screen.
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                                if (page > 1) {
                                    page--;
                                }
                            }
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageViewTime = System.currentTimeMillis();
        // Only the first tab reloads on resume, which also gives the initial load after onCreate;
        // on the second tab, the list shown before leaving stays.
        if (type == 0) {
            mRefreshLayout.setEnableLoadMore(true);
            page = 1;
            getData();
        }

    }
}
