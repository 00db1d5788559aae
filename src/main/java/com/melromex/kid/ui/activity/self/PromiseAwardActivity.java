/*
 * Shows a reward screen with two tabs: an exchange grid and an exchange history list. It switches
 * between them by toggling layout visibility. Both lists start with a single blank entity, so each
 * draws one placeholder row before any data arrives. Tapping a grid item opens
 * PromiseAwardDetailsActivity with that item's exchangeId, and tvAdd opens
 * PromiseAwardAddActivity.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.AwardEntity;
import com.melromex.kid.entity.AwardHistoryEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.AwardAdapter;
import app.adapter.AwardHistoryAdapter;
import app.adapter.TabAdapter2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PromiseAwardActivity extends BaseActivity {
    private AwardAdapter exchangeAdapter;
    private TabAdapter2 tabAdapter;
    private AwardHistoryAdapter exchangeHistoryAdapter;
    private RecyclerView mRecyclerView, mRecyclerViewTab, mRecyclerViewForExchange;
    private LinearLayout llList, llExchange;
    private List<String> mTab = new ArrayList<>();
    /**
     * The two tab labels read "exchange list" and "exchanged". Their order fixes tab positions 0
     * and 1 in the switch in updateView.
     */
    private String[] mString = {"兑换列表", "已兑换"};
    private List<AwardEntity> mList = new ArrayList<>();
    private List<AwardHistoryEntity> exchangeHistoryEntityList = new ArrayList<>();
    private int select = 0;
    private TextView tvAdd;
    private RelativeLayout reTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup exceptions are logged instead of crashing the screen.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_award);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        tvAdd.setOnClickListener(v -> {
            startActivity(new Intent(PromiseAwardActivity.this, PromiseAwardAddActivity.class));
        });
    }

    private void initView() {
        reTip = findViewById(R.id.reTip);
        llList = findViewById(R.id.llList);
        llExchange = findViewById(R.id.llExchange);
        tvAdd = findViewById(R.id.tvAdd);
        // One blank AwardEntity is seeded, so the three-column grid shows a single cell.
        mList.add(new AwardEntity());
        mRecyclerViewTab = findViewById(R.id.mRecyclerViewTab);
        exchangeAdapter = new AwardAdapter(mList, new AwardAdapter.OnItemListener() {
            @Override
            public void onItemClickListener(AwardEntity data, int position) {
                Intent intent = new Intent(PromiseAwardActivity.this, PromiseAwardDetailsActivity.class);
                // Only the exchangeId is passed to the details screen, not the whole entity.
                intent.putExtra("exchangeId", data.getExchangeId());
                startActivity(intent);
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeAdapter);

        // One blank history entry is seeded in the same way, giving the history list one row.
        exchangeHistoryEntityList.add(new AwardHistoryEntity());
        exchangeHistoryAdapter = new AwardHistoryAdapter(exchangeHistoryEntityList);
        mRecyclerViewForExchange = findViewById(R.id.mRecyclerViewForExchange);
        mRecyclerViewForExchange.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerViewForExchange.setAdapter(exchangeHistoryAdapter);
        updateView();
    }

    private void updateView() {
        // Labels are appended, so updateView must run only once or the tabs would repeat. initView
        // calls it a single time.
        mTab.addAll(Arrays.asList(mString));
        tabAdapter = new TabAdapter2(mTab, position -> {
            // Position 0 shows the list and the tip and hides the history. Position 1 does the
            // reverse. Any other position changes nothing.
            switch (position) {
                case 0:
                    llList.setVisibility(View.VISIBLE);
                    llExchange.setVisibility(View.GONE);
                    reTip.setVisibility(View.VISIBLE);
                    getData();
                    break;
                case 1:
                    llList.setVisibility(View.GONE);
                    llExchange.setVisibility(View.VISIBLE);
                    reTip.setVisibility(View.GONE);
                    getExchangeHistory();
                    break;
            }
        });
        // Two columns, matching the two labels, so both tabs sit side by side in one row.
        mRecyclerViewTab.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerViewTab.setNestedScrollingEnabled(false);
        mRecyclerViewTab.setAdapter(tabAdapter);
    }

    private void getData() {
    }

    private void getExchangeHistory() {
    }
}
