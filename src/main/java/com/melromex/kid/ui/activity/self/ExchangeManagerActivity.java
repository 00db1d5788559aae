/*
 * Runs the exchange home screen, which has two tabs: a grid of available exchange activities and a
 * list of past exchanges. Each tab loads its data from NetServer. The result refills that tab's
 * backing list in place on the UI thread and notifies its adapter. The select field records the
 * visible tab, so an empty-state view is shown only for the tab in view. onCreate loads the
 * available items, and every tab switch reloads that tab's data.
 */
package com.melromex.kid.ui.activity.self;

import com.melromex.kid.ui.activity.ExchangeDetailsActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ExchangeAvailableEntity;
import com.melromex.kid.entity.ExchangeHistoryEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.ExchangeAdapter;
import app.adapter.ExchangeHistoryAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * 兑换功能主页
 */
public class ExchangeManagerActivity extends BaseActivity {
    private ImageView action_left_iv;
    private RadioGroup rgB;
    private RadioButton rbPromise, rbPlan;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewForExchange;
    private ExchangeHistoryAdapter exchangeHistoryAdapter;
    /**
     * Passed to ExchangeAdapter in initView; refreshAvailableList refills this same instance
     * before notifying the adapter.
     */
    private List<ExchangeAvailableEntity> mList = new ArrayList<>();
    private ExchangeAdapter exchangeAdapter;
    private List<ExchangeHistoryEntity> exchangeHistoryEntityList = new ArrayList<>();
    /**
     * 0 means the available tab is shown and 1 the history tab; it is set in onTabChanged.
     */
    private int select = 0;
    /**
     * llNoExchangeList is the empty view for the available grid, and llNoExchange is the one for
     * the history list.
     */
    private LinearLayout llNoExchange, llNoExchangeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_exchange_manager);
        // initView must run before getData because the load callbacks use the adapters and views
        // it creates.
        initView();
        getData();
    }


    // 初始化View
    private void initView() {
        // The click callback receives the entity and its position; only the entity is used.
        exchangeAdapter = new ExchangeAdapter(mList, this::openExchangeDetails);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeAdapter);
        action_left_iv = (ImageView) findViewById(R.id.action_left_iv);
        action_left_iv.setOnClickListener(this::onBackClick);
        rgB = (RadioGroup) findViewById(R.id.rgB);
        rbPromise = (RadioButton) findViewById(R.id.rbPromise);
        rbPlan = (RadioButton) findViewById(R.id.rbPlan);
        // The tab is checked before the listener is attached, so this does not fire onTabChanged;
        // getData in onCreate loads this tab instead.
        rbPromise.setChecked(true);
        rgB.setOnCheckedChangeListener(this::onTabChanged);
        llNoExchange = (LinearLayout) findViewById(R.id.llNoExchange);
        llNoExchangeList = (LinearLayout) findViewById(R.id.llNoExchangeList);
        exchangeHistoryAdapter = new ExchangeHistoryAdapter(exchangeHistoryEntityList);
        mRecyclerViewForExchange = (RecyclerView) findViewById(R.id.mRecyclerViewForExchange);
        mRecyclerViewForExchange.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerViewForExchange.setAdapter(exchangeHistoryAdapter);
    }

    /**
     * 获取兑换活动信息
     */
    private void getData() {
        try {
            // RxLife binds the request to this activity's lifecycle.
            NetServer.getInstance().getExchangeAvailable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onAvailableLoaded, this::showAvailableError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取兑换历史信息
     */
    private void getExchangeHistory() {
        try {
            NetServer.getInstance().getExchangeHistory()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onExchangeHistoryLoaded, this::showHistoryError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // 切换页面（兑换可使用页面和兑换历史页面切换）
    private void onTabChanged(RadioGroup radioGroup, int id) {
        // Both empty views are hidden first so the previous tab's view does not linger; the
        // refresh methods show the right one again if the new data is empty.
        llNoExchange.setVisibility(View.GONE);
        llNoExchangeList.setVisibility(View.GONE);
        // An id other than these two leaves visibility and select unchanged.
        switch (id) {
            case R.id.rbPromise:
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewForExchange.setVisibility(View.GONE);
                getData();
                select = 0;
                break;
            case R.id.rbPlan:
                mRecyclerViewForExchange.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                getExchangeHistory();
                select = 1;
                break;
        }
    }

    // 点击item获取相应的兑换活动
    private void openExchangeDetails(ExchangeAvailableEntity exchangeAvailableEntity, int index) {
        Intent intent = new Intent(this, ExchangeDetailsActivity.class);
        // Only the exchange id is passed; ExchangeDetailsActivity reads it under the key
        // "exchangeId".
        intent.putExtra("exchangeId", exchangeAvailableEntity.getExchangeId());
        startActivity(intent);
    }

    //返回
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 获取兑换活动信息成功
     */
    private void onAvailableLoaded(List<ExchangeAvailableEntity> list) throws Throwable {
        try {
            // The list and adapter are updated on the UI thread.
            runOnUiThread(() -> refreshAvailableList(list));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取兑换活动信息失败
     */
    private void showAvailableError(Throwable throwable) throws Throwable {
        try {
            // A ParseException's message is shown directly; other failures get the generic network
            // message.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 获取兑换历史信息成功
     */
    private void onExchangeHistoryLoaded(List<ExchangeHistoryEntity> list) throws Throwable {
        try {
            // The history list and its adapter are updated on the UI thread.
            runOnUiThread(() -> refreshExchangeHistory(list));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取兑换历史信息失败
     */
    private void showHistoryError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void refreshAvailableList(List<ExchangeAvailableEntity> list) {
        mList.clear();
        mList.addAll(list);
        exchangeAdapter.notifyDataSetChanged();
        // A non-empty result always hides the grid's empty view. An empty result shows it only
        // while select is 0, so if the user has already moved to the history tab it stays hidden.
        if (mList.size() > 0) {
            llNoExchangeList.setVisibility(View.GONE);
        } else if (select == 0) {
            llNoExchangeList.setVisibility(View.VISIBLE);
        }
    }

    private void refreshExchangeHistory(List<ExchangeHistoryEntity> list) {
        exchangeHistoryEntityList.clear();
        exchangeHistoryEntityList.addAll(list);
        exchangeHistoryAdapter.notifyDataSetChanged();
        // The same rule applies to the history list: its empty view is shown only when the result
        // is empty and select is 1.
        if (exchangeHistoryEntityList.size() > 0) {
            llNoExchange.setVisibility(View.GONE);
        } else if (select == 1) {
            llNoExchange.setVisibility(View.VISIBLE);
        }
    }


}
