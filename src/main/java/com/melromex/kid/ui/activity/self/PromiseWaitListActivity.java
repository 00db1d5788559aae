/*
 * Shows the list of promise plans waiting for confirmation. onCreate builds the adapter over
 * promiseEntityRecord, and each onResume fetches getWaitPlanList, swaps in the results and toggles
 * between the list and an empty placeholder. Tapping a row opens PromiseRecordDetailsActivity with
 * the record's id under the "id" key that screen reads. Because fetching happens in onResume,
 * returning from the details screen reloads the list, so plans resent or deleted there are
 * reflected.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.PromiseRecordAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/**
 * 等待确认的承诺列表
 */
public class PromiseWaitListActivity extends BaseActivity {

    private RecyclerView mRecyclerViewPromiseRecord;
    private LinearLayout llNotPromise;
    private PromiseRecordAdapter promiseRecordAdapter;
    /**
     * The same list instance is owned by the adapter, so it is cleared and refilled rather than
     * reassigned.
     */
    private List<PromiseRecordEntity> promiseEntityRecord = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_wait);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle(getString(R.string.layout_home_self_text_004));
            initView();
            initListener();
            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first display, since onResume follows
        // onCreate.
        getRecord();
    }

    private void initView() {
        mRecyclerViewPromiseRecord = findViewById(R.id.mRecyclerViewPromiseRecord);
        llNotPromise = findViewById(R.id.llNotPromise);
        updateView();
    }

    private void getRecord() {
        try {

            ((ObservableLife) NetServer.getInstance().getWaitPlanList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PromiseWaitListActivity.this)))
                    .subscribe((Consumer<List>) data -> {
                        // An empty response shows the placeholder and hides the list; any other
                        // size does the reverse.
                        if (data.size() == 0) {
                            llNotPromise.setVisibility(View.VISIBLE);
                            mRecyclerViewPromiseRecord.setVisibility(View.GONE);
                        } else {
                            llNotPromise.setVisibility(View.GONE);
                            mRecyclerViewPromiseRecord.setVisibility(View.VISIBLE);
                        }
                        // Replaces all entries in place so the adapter, which holds this list,
                        // sees the new data after notifyDataSetChanged.
                        promiseEntityRecord.clear();
                        promiseEntityRecord.addAll(data);
                        promiseRecordAdapter.notifyDataSetChanged();
                    }, (Consumer<Throwable>) t -> {
                        try {
                            // Parse errors show the server-side message; any other failure shows
                            // the generic network error text.
                            if (t instanceof ParseException) {
                                showDialog(t.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {

    }

    /**
     * Runs once from initView; it only builds the adapter and its click handler, and the data
     * arrives later through getRecord.
     */
    private void updateView() {
        promiseRecordAdapter = new PromiseRecordAdapter(promiseEntityRecord, (entity, i) -> {
            Intent intent = new Intent(PromiseWaitListActivity.this, PromiseRecordDetailsActivity.class);
            intent.putExtra("id", entity.id);
            startActivity(intent);
        });

        mRecyclerViewPromiseRecord.setLayoutManager(new LinearLayoutManager(PromiseWaitListActivity.this));
        mRecyclerViewPromiseRecord.setNestedScrollingEnabled(false);
        mRecyclerViewPromiseRecord.setAdapter(promiseRecordAdapter);
    }

}
