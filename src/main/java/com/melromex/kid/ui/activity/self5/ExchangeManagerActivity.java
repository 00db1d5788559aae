/*
 * Shows two exchange lists behind a pair of radio tabs. One is a three-column grid of exchanges
 * that can be claimed; the other is a vertical list of past exchanges. Each tab switch hides both
 * empty-state views, swaps which RecyclerView is visible, refetches that tab's list and records
 * the tab in select. Both fetches replace their backing list on the main thread and check select,
 * so a reply that lands after the user has moved to the other tab does not reveal its placeholder.
 * Only the first tab's list is loaded on creation.
 */
package com.melromex.kid.ui.activity.self5;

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

import app.adapter.ExchangeAdapter;
import app.adapter.ExchangeHistoryAdapter;

import com.melromex.kid.R;
import com.melromex.kid.entity.ExchangeAvailableEntity;
import com.melromex.kid.entity.ExchangeHistoryEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.ExchangeDetailsActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class ExchangeManagerActivity extends BaseActivity {

    private ImageView action_left_iv;
    private RecyclerView mRecyclerView, mRecyclerViewForExchange;
    private ExchangeAdapter exchangeAdapter;


    /**
     * Backing list for exchangeAdapter; getData clears and refills this instance rather than
     * reassigning it, then notifies the adapter.
     */
    private List<ExchangeAvailableEntity> mList = new ArrayList<>();
    private RadioGroup rgB;
    private RadioButton rbPromise, rbPlan;

    private ExchangeHistoryAdapter exchangeHistoryAdapter;
    private List<ExchangeHistoryEntity> exchangeHistoryEntityList = new ArrayList<>();
    /**
     * Read by both response handlers to decide whether an empty result may show its placeholder.
     */
    private int select = 0;//默认承诺兑换0， 计划兑换1


    private LinearLayout llNoExchange, llNoExchangeList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       initBar(0,true);
        setContentView(R.layout.activity_exchange_manager);

        // initView must run before getData, since the response handler uses exchangeAdapter and
        // llNoExchangeList, which initView assigns.
        initView();

        getData();


    }


    private void initView() {
        // Tapping a grid item opens the details screen, passing that item's exchangeId as the
        // extra.
        exchangeAdapter = new ExchangeAdapter(mList, (entity, position) -> {
            Intent intent = new Intent(ExchangeManagerActivity.this, ExchangeDetailsActivity.class);
            intent.putExtra("exchangeId", entity.getExchangeId());
            startActivity(intent);
       });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeAdapter);

        action_left_iv = findViewById(R.id.action_left_iv);
        action_left_iv.setOnClickListener(v -> {
            finish();
        });

        rgB = findViewById(R.id.rgB);
        rbPromise = findViewById(R.id.rbPromise);
        rbPlan = findViewById(R.id.rbPlan);
        // Checked before the change listener is attached, so it does not trigger a second fetch;
        // onCreate's getData covers the first tab.
        rbPromise.setChecked(true);


        // The lambda reads llNoExchange, llNoExchangeList and mRecyclerViewForExchange, which are
        // assigned further down; this works because it only runs on a later user tap.
        rgB.setOnCheckedChangeListener((group,checkedId) -> {
            llNoExchange.setVisibility(View.GONE);
            llNoExchangeList.setVisibility(View.GONE);
            if(checkedId == R.id.rbPromise){
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewForExchange.setVisibility(View.GONE);
                // select is set after the fetch starts, which is still early enough:
                // observeOn(mainThread) queues the reply for a later main-thread turn, so the
                // handler sees the new value.
                getData();
                select = 0;
            }else if (checkedId == R.id.rbPlan){
                mRecyclerViewForExchange.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                getExchangeHistory();
                select = 1;
            }
        });


        llNoExchange = findViewById(R.id.llNoExchange);
        llNoExchangeList = findViewById(R.id.llNoExchangeList);

        //list 兑换历史记录列表
        exchangeHistoryAdapter = new ExchangeHistoryAdapter(exchangeHistoryEntityList);
        mRecyclerViewForExchange = findViewById(R.id.mRecyclerViewForExchange);
        mRecyclerViewForExchange.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        mRecyclerViewForExchange.setAdapter(exchangeHistoryAdapter);
    }


    //获取兑换可以的list
    private void getData() {
        // The outer catch only covers building and subscribing the chain; failures during the
        // request reach the error lambda instead.
        try {

            // RxLife.to(this) ties the subscription to this activity's lifecycle, so a reply
            // arriving after it is destroyed is not delivered.
            NetServer.getInstance()
                    .getExchangeAvailable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((list) -> {
                                try {
                                    mList.clear();
                                    mList.addAll(list);
                                    exchangeAdapter.notifyDataSetChanged();

                                    // A non-empty result hides the placeholder whichever tab is
                                    // active. An empty one shows it only while the first tab is
                                    // selected, so an empty reply landing after a switch to tab 1
                                    // leaves it hidden.
                                    if(mList.size() > 0){
                                        llNoExchangeList.setVisibility(View.GONE);
                                    }else {
                                        if(select == 0){
                                            llNoExchangeList.setVisibility(View.VISIBLE);    //当select为0时显示
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }, (throwable) -> {
                                try {
                                    // A ParseException's own message is shown in the dialog; any
                                    // other failure gets the generic network error string.
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog(getString(R.string.homeactivity_err_network_text_001));
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            }
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }




    //获取兑换历史记录
    private void getExchangeHistory() {
        try {

            NetServer.getInstance()
                    .getExchangeHistory()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((list) -> {
                                try {
                                    // Same replace-and-notify pattern as getData, feeding
                                    // exchangeHistoryAdapter instead.
                                    exchangeHistoryEntityList.clear();
                                    exchangeHistoryEntityList.addAll(list);
                                    exchangeHistoryAdapter.notifyDataSetChanged();

                                    if (exchangeHistoryEntityList.size() > 0) {
                                        llNoExchange.setVisibility(View.GONE);
                                    } else {
                                        // Mirror of getData: the history placeholder appears only
                                        // while select is 1.
                                        if(select == 1){
                                            llNoExchange.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }, (throwable) -> {
                                try {
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog(getString(R.string.homeactivity_err_network_text_001));
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            }
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }




}
