/*
 * Sets up a form for adding a reward: name, message and points fields, plus a six-column grid of
 * icon cells drawn by AwardIconAdapter.
 */
package com.melromex.kid.ui.activity.self;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.AwardIconAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromiseAwardAddActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the icon grid, with one entry per cell.
     */
    private List<String> mList = new ArrayList<>();
    private TextView action_right_tv;
    private AwardIconAdapter awardIconAdapter;
    private EditText edName, edMsg, edPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup exceptions are logged instead of crashing the screen.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_award_add);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.promiseawardaddactivity_text_001));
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
        action_right_tv = findViewById(R.id.action_right_tv);
        edName = findViewById(R.id.edName);
        edMsg = findViewById(R.id.edMsg);
        edPoint = findViewById(R.id.edPoint);
        // Eight empty strings give the icon grid eight cells. With six columns, that is one full
        // row of six and a second row of two.
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        mList.add("");
        awardIconAdapter = new AwardIconAdapter(mList);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        mRecyclerView.setAdapter(awardIconAdapter);
    }
}
