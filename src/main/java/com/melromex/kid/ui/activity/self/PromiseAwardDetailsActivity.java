/*
 * Shows a reward's details with a three-column grid of AwardDetailsEntity options. Picking an
 * option stores it as the current choice and puts its point cost on the submit button. The edit
 * icon opens an AwradPointEditDialog each time it is tapped.
 */
package com.melromex.kid.ui.activity.self;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.AwardDetailsEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.AwradPointEditDialog;
import com.melromex.kid.utils.LogUtils;

import app.adapter.AwardDetailsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromiseAwardDetailsActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Backing list for the option grid; it starts empty.
     */
    private List<AwardDetailsEntity> mList = new ArrayList<>();
    private AwardDetailsAdapter exchangeDetailsAdapter;
    private TextView btSumbit, tvTitle, tvMsg, tvIntegral;
    private ImageView ivEdit;
    /**
     * The currently chosen option. It stays null until an item in the grid is tapped.
     */
    private AwardDetailsEntity exchangeDetailsEntity;
    private ImageView ivIcon;
    private LinearLayout llBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_award_details);
            setRootViewFitsSystemWindows(this);
            // An empty title leaves the toolbar without text.
            setToolbarTitle("");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        ivEdit.setOnClickListener(v -> {
            // A new dialog is built on every tap rather than reused.
            AwradPointEditDialog awradPointEditDialog = new AwradPointEditDialog(PromiseAwardDetailsActivity.this);
            awradPointEditDialog.show();
            awradPointEditDialog.setOnClickListener(s -> {

            });
        });
    }

    private void initView() {
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvIntegral = findViewById(R.id.tvIntegral);
        btSumbit = findViewById(R.id.btSumbit);
        llBg = findViewById(R.id.llBg);
        ivEdit = findViewById(R.id.ivEdit);
        exchangeDetailsAdapter = new AwardDetailsAdapter(mList, new AwardDetailsAdapter.OnItemListener() {
            @Override
            public void onItemClickListener(AwardDetailsEntity data) {
                // The button text is the points value followed by a string-resource suffix. For
                // example, points 50 gives "50" followed by that suffix.
                exchangeDetailsEntity = data;
                btSumbit.setText(exchangeDetailsEntity.getPoints() + getString(R.string.exchangedetailsactivity_text_001));
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(exchangeDetailsAdapter);
    }
}
