/*
 * Two-tab screen for point exchanges: the first tab lists exchangeable items in a three-column
 * grid, the second lists past exchanges in a vertical list. select records the showing tab (0 or
 * 1), and each load callback reads it to decide whether an empty result shows that tab's
 * placeholder. Switching tabs hides both placeholders, swaps which RecyclerView is visible and
 * reloads that tab's data from the server. Tapping an item opens ExchangeDetailsActivity with the
 * item's exchangeId.
 */
package com.melromex.kid.ui.activity;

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
import com.melromex.kid.utils.LogUtils;

import app.adapter.ExchangeAdapter;
import app.adapter.ExchangeHistoryAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ExchangeManagerActivity extends BaseActivity {

    /**
     * Both lists are shared by reference with their adapters, so loads clear and refill them in
     * place.
     */
    public List<ExchangeAvailableEntity> mList = new ArrayList<>();
    public List<ExchangeHistoryEntity> exchangeHistoryEntityList = new ArrayList<>();
    public ImageView action_left_iv;
    public ExchangeAdapter exchangeAdapter;
    public RadioGroup rgB;
    public RadioButton rbPromise, rbPlan;
    public LinearLayout llNoExchange,llNoExchangeList;
    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerViewForExchange;
    public ExchangeHistoryAdapter exchangeHistoryAdapter;
    /**
     * 0 while the available tab is shown, 1 for history; it starts at 0 to match rbPromise being
     * checked in initView().
     */
    public int select = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_exchange_manager);
        initView();
        // Only the available list is fetched at start; history is first fetched when the user
        // picks the second tab.
        getData();
    }

    /**
     * Fetches the exchangeable items; on failure a dialog appears and the current list and
     * placeholders stay as they were.
     */
    private void getData() {
        try {
            NetServer.getInstance()
                    .getExchangeAvailable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(ExchangeManagerActivity.this))
                    .subscribe(exchangeAvailableEntities -> {
                        try {
                            runOnUiThread(() -> {
                                mList.clear();
                                mList.addAll(exchangeAvailableEntities);
                                exchangeAdapter.notifyDataSetChanged();
                                // A non-empty list always hides its placeholder, but an empty one
                                // shows it only while select is still 0, so a late result does not
                                // put this placeholder over the history tab.
                                if (mList.size() > 0) {
                                    llNoExchangeList.setVisibility(View.GONE);
                                } else {
                                    if (select == 0) {
                                        llNoExchangeList.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fetches the exchange history; like getData(), a failure leaves the previous list on screen.
     */
    private void getExchangeHistory() {
        try {
            NetServer.getInstance()
                    .getExchangeHistory()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(ExchangeManagerActivity.this))
                    .subscribe(list -> {
                        try {
                            runOnUiThread(() -> {
                                exchangeHistoryEntityList.clear();
                                exchangeHistoryEntityList.addAll(list);
                                exchangeHistoryAdapter.notifyDataSetChanged();
                                // Same rule for history: the empty placeholder appears only while
                                // select is 1.
                                if (exchangeHistoryEntityList.size() > 0) {
                                    llNoExchange.setVisibility(View.GONE);
                                } else {
                                    if (select == 1) {
                                        llNoExchange.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // The exchangeId is passed under the "exchangeId" key, which is the extra
        // ExchangeDetailsActivity reads to load its header and options.
        exchangeAdapter = new ExchangeAdapter(mList, (exchangeAvailableEntity, adapterPosition) -> {
            Intent mIntent = new Intent(ExchangeManagerActivity.this, ExchangeDetailsActivity.class);
            mIntent.putExtra("exchangeId", exchangeAvailableEntity.getExchangeId());
            startActivity(mIntent);
        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeAdapter);

        action_left_iv = findViewById(R.id.action_left_iv);
        action_left_iv.setOnClickListener(v -> finish());

        rgB = findViewById(R.id.rgB);
        rbPromise = findViewById(R.id.rbPromise);
        rbPlan = findViewById(R.id.rbPlan);

        // Checked before the change listener is attached, so this does not fire it; the listener
        // reads llNoExchange and mRecyclerViewForExchange, which are only assigned further down.
        rbPromise.setChecked(true);

        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            // Both placeholders are hidden first so the previous tab's empty state does not linger
            // while the new request is pending.
            llNoExchange.setVisibility(View.GONE);
            llNoExchangeList.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.rbPromise:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerViewForExchange.setVisibility(View.GONE);
                    getData();
                    // Each case reloads on every switch, so returning to a tab refreshes its data.
                    select = 0;
                    break;
                case R.id.rbPlan:
                    mRecyclerViewForExchange.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    getExchangeHistory();
                    select = 1;
                    break;
            }
        });

        // llNoExchangeList is the available tab's empty placeholder, llNoExchange the history
        // tab's.
        llNoExchange = findViewById(R.id.llNoExchange);
        llNoExchangeList = findViewById(R.id.llNoExchangeList);

        exchangeHistoryAdapter = new ExchangeHistoryAdapter(exchangeHistoryEntityList);
        mRecyclerViewForExchange = findViewById(R.id.mRecyclerViewForExchange);
        // History uses a single vertical column, unlike the three-column grid of available items.
        mRecyclerViewForExchange.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewForExchange.setAdapter(exchangeHistoryAdapter);
    }
}
