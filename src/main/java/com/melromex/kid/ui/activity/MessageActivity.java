/*
 * Shows a paged list of device notifications with pull-to-refresh, load-more and a clear-all
 * action. onCreate builds the views in initView and then calls getData, which fetches page `page`
 * of `limit` items. onDataLoaded merges each response into mList, a list shared with
 * MessageAdapter, and updates the empty-state view. Refresh resets `page` to 1 and load-more
 * increments it before fetching; handleError rolls a failed load-more back, so the next attempt
 * asks for the same page again. Confirming the clear dialog sends a clear request and, on success,
 * reloads from page 1.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.MessageEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.melromex.kid.ui.adapter.MessageAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * 通知消息
 */
public class MessageActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<MessageEntity.Databean> mList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;
    private int limit = 10;
    /**
     * One-based number of the page to request. Callers set it before calling getData, which reads
     * it at request time.
     */
    private int page = 1;
    private LinearLayout llNotMessage;

    @SuppressLint("CheckResult")
    private void showClearDialog(View view) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("");
        dialog.setMessage("是否确认清空通知");
        // Confirming sends the clear request. On success it shows a toast and reloads the first
        // page through getData.
        dialog.setDoubleButton("确认清空", new CommonDialog.ComfirmBtnOnClickListener() {
            @Override
            public void onClick() {
                // RxLife ties the request to this activity's lifecycle. A ParseException carries a
                // message worth showing, so that message is used; any other failure gets a generic
                // toast.
                NetServer.getInstance().clearDeviceNotifys().subscribeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(MessageActivity.this))
                        .subscribe(s -> handleClearResult(s), e -> handleClearError(e));
            }

            private void handleClearResult(String resp) throws Throwable{
               try {
                   runOnUiThread(()->{
                       onClearSuccess();
                   });
               } catch (Exception e) {
                   LogUtils.e(e);
               }

            }

            private void handleClearError(Throwable e) throws Throwable {
                if (e instanceof ParseException) {
                    showToast(e.getMessage());
                } else {
                    showToast("清空失败");
                }
            }

            private void onClearSuccess() {
                showToast("清空成功");
                page = 1;
                getData();
            }
        }, "取消", null);
        dialog.show();
    }


    @SuppressLint("CheckResult")
    private void getData() {
        // Uses the current `limit` and `page`, so a refresh or load-more must adjust `page` first.
        NetServer.getInstance().getDeviceNotifysList(limit, page).subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(entity -> onDataLoaded(entity), e -> handleError(e));

    }

    private void handleError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
            // Undoes the increment from onLoadMore. For example, a failed request for page 3 sets
            // `page` back to 2, so the next load-more asks for 3 again. Page 1 is never
            // decremented.
            if (page > 1) {
                page--;
            }
            // Both spinners are stopped because the failed request may have come from either a
            // refresh or a load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        ImageView actionRightIv = findViewById(R.id.action_right_iv);
        actionRightIv.setOnClickListener(v -> showClearDialog(v));
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more starts disabled. onDataLoaded enables it only once a response reports more
        // pages than the current one.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The item-click callback is empty, so tapping a message does nothing.
        mMessageAdapter = new MessageAdapter(mList, item -> {

        });
        mRecyclerView.setAdapter(mMessageAdapter);
        llNotMessage = findViewById(R.id.llNotMessage);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        mMessageAdapter.setLoadMore(true);
        getData();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mMessageAdapter.setLoadMore(false);
        getData();
    }

    /**
     * Shows the no-message view when the list is empty and then redraws the whole list.
     */
    private void refreshEmptyState(){
        if (mList == null || mList.size()==0){
            llNotMessage.setVisibility(View.VISIBLE);
        }else{
            llNotMessage.setVisibility(View.GONE);
        }
        mMessageAdapter.notifyDataSetChanged();
    }

    private void onDataLoaded(MessageEntity entity) throws Throwable {
        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // With totalPage 3, page 2 keeps load-more enabled and page 3 disables it. A totalPage
            // of 0 also disables it.
            if (entity.getTotalPage() <= page) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            // A first-page response replaces the list, while later pages are appended after the
            // existing items.
            if (page == 1) {
                mList.clear();
            }
            if (entity.getList().size() > 0) {
                mList.addAll(entity.getList());
            }
            // The empty-state check and the adapter notification are posted to the UI thread,
            // because they touch views.
            runOnUiThread(() -> {
                refreshEmptyState();
            });

        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_message);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("消息通知");
            setBackButton();
            initView();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}
