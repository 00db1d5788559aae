/*
 * Lists device notifications ten at a time with pull-to-refresh and load-more. The fields page,
 * limit and searchType are shared between the refresh listeners and getData. Refresh resets page
 * to 1 and load-more increments it. getData clears the list only for page 1, disables load-more
 * once the server's page count is reached and steps page back on failure. The right toolbar icon
 * asks for confirmation, clears all notifications on the server and reloads from the first page.
 */
package com.melromex.kid.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.MessageEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melromex.kid.ui.adapter.MessageAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class MessageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MessageAdapter mMessageAdapter;
    private List<MessageEntity.Databean> mList = new ArrayList<>();
    private LinearLayout llNotMessage;
    /**
     * Page size sent with every request.
     */
    private int limit = 10;
    /**
     * 1-based page number; getData treats 1 as "replace the list".
     */
    private int page = 1;
    private int searchType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_message);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.layout_home_self_new_notice_text_001));
            setBackButton();
            initView();
            // Read after initView but before the first getData, so the first request already uses
            // it; the default is 1.
            searchType = getIntent().getIntExtra("searchType", 1);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void getData() {
        // The search type is only sent when it is 0
        NetServer.getInstance().getDeviceNotifysList(limit, page, searchType == 0 ? searchType : null)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(data -> {
                    try {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Example: with 3 pages, loading page 3 turns load-more off, while loading
                        // page 2 keeps it on.
                        if (data.getPages() <= page) {
                            mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        if (page == 1) {
                            mList.clear();
                        }
                        // An empty page leaves the existing entries untouched, which on page 1
                        // means an empty list.
                        if (data.getRecords().size() > 0) {
                            mList.addAll(data.getRecords());
                        }
                        // The placeholder shows whenever nothing is loaded, including a first page
                        // with no records.
                        if (mList == null || mList.size() == 0) {
                            llNotMessage.setVisibility(View.VISIBLE);
                        } else {
                            llNotMessage.setVisibility(View.GONE);
                        }
                        mMessageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }, throwable -> {
                    try {
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                        // Both calls are made because the failed request may have come from either
                        // a refresh or a load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Undoes load-more's increment so the next attempt asks for the same page;
                        // e.g. page 3 fails, page returns to 2, and the next load-more requests 3
                        // again.
                        if (page > 1) {
                            page--;
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                });
    }

    private void initView() {
        ImageView action_right_iv = (ImageView) findViewById(R.id.action_right_iv);
        action_right_iv.setOnClickListener(v -> {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle("");
            commonDialog.setMessage(getString(R.string.messageactivity_confirm_notice_text_001));
            commonDialog.setDoubleButton(getString(R.string.messageactivity_confirm_text_001), new CommonDialog.ComfirmBtnOnClickListener() {
                @Override
                public void onClick() {
                    NetServer.getInstance().clearDeviceNotifys()
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(RxLife.to(MessageActivity.this))
                            .subscribe(data -> {
                                try {
                                    showToast(getString(R.string.messageactivity_ok_text_001));
                                    // The page is reset before reloading, so getData clears the
                                    // list instead of appending to the cleared server state.
                                    page = 1;
                                    reloadData(MessageActivity.this);
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }

                            }, throwable -> {
                                if (throwable instanceof ParseException) {
                                    showToast(throwable.getMessage());
                                } else showToast(getString(R.string.messageactivity_fail_text_001));
                            });
                }
            }, "取消", null);
            commonDialog.show();
        });
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Stays off until a response reports more pages than the current one.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // The adapter is told which kind of load is running before the request goes out.
            mMessageAdapter.setLoadMore(false);
            getData();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            mMessageAdapter.setLoadMore(true);
            getData();
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mMessageAdapter = new MessageAdapter(mList, object -> {

        });
        mRecyclerView.setAdapter(mMessageAdapter);
        llNotMessage = findViewById(R.id.llNotMessage);
    }

    /**
     * Calls getData with the current page, so callers must set page first, as the clear callback
     * does.
     */
    public static void reloadData(MessageActivity mMessageActivity) {
        mMessageActivity.getData();
    }
}
