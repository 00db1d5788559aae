/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. page and
 * limit drive each request. A refresh resets page to 1 and replaces the list; load-more moves to
 * the next page and appends. After each response, load-more is enabled only while totalPage
 * exceeds the current page, and a failed load-more returns page to its previous value. mList is
 * shared with the adapter, so the list is changed in place and then the adapter is notified.
 */
package com.melromex.kid.ui.activity.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.OrderEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.melromex.kid.ui.adapter.OrderAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

//购买历史
public class WifiBuyHistoryActivity extends BaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private OrderAdapter adapter;
    private List<OrderEntity.Databean> mList;
    /**
     * limit is the page size sent with each request. page is 1-based and is always the page of the
     * latest request.
     */
    private int limit = 10, page = 1;
    private LinearLayout llNotBuy;

    /**
     * 初始化数据列表
     */
    public WifiBuyHistoryActivity() {
        // The list is created before initView hands it to OrderAdapter. It must only be changed in
        // place, never reassigned, or the adapter would keep showing the old list.
        mList = new ArrayList<>();
    }

    /**
     * 刷新数据，若有预加载数据则隐藏暂无数据框，并刷新数据列表
     */
    private void refreshList() {
        // The "no purchases" view shows whenever the list is empty after a load.
        if (mList == null || mList.size() == 0) {
            llNotBuy.setVisibility(View.VISIBLE);
        } else {
            llNotBuy.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 将OrderEntity对应数据传递到页面上
     */
    private void onHistoryLoaded(OrderEntity orderEntity) throws Throwable {
        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // With totalPage 3, a response for page 2 keeps load-more on, and one for page 3 turns
            // it off.
            if (orderEntity.getTotalPage() <= page) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
            // Page 1 means a first load or a refresh, so old rows are dropped before the new page
            // is added.
            if (page == 1) {
                mList.clear();
            }
            if (orderEntity.getList().size() > 0) {
                mList.addAll(orderEntity.getList());
            }
            runOnUiThread(this::refreshList);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 错误报道，显示提示框
     */
    private void onHistoryError(Throwable throwable) throws Throwable {
        try {
            // A failed load-more gives back its page so the next attempt asks for it again.
            if (page > 1) {
                page--;
            }
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 页面向下刷新，整页数据重新获取
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }

    /**
     * 页面向上滑动，继续获取下一页数据
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; onHistoryError undoes this if the request
        // fails.
        page++;
        getData();
    }

    /**
     * 获取购买记录
     */
    private void getData() {
        try {
            NetServer.getInstance().getBuyHistory(limit, page).subscribeOn(AndroidSchedulers.mainThread())//主线程
                    .to(RxLife.to(WifiBuyHistoryActivity.this))//绑定生命周期
                    .subscribe(orderEntity -> onHistoryLoaded(orderEntity), throwable -> onHistoryError(throwable));


        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        //设置 Header 为 经典风格
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典风格
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a response reports more than one page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        adapter = new OrderAdapter(mList);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        llNotBuy = findViewById(R.id.llNotBuy);
    }

    private void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_buy_history);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("购买记录");
            setBackButton();
            initView();
            initListener();

            // The first page is loaded once here. No onResume hook exists, so returning to this
            // screen does not reload it.
            getData();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
