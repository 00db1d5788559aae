package com.melromex.kid.ui.activity.self5;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfSportAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/** The sport goals of the self plan (getSportPlan); the adapter edits them in place, submit saves them. */
public class SelfSportActivity extends BaseActivity {

    @BindView(R.id.ivSelfBg)
    ImageView ivSelfBg;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private SelfSportAdapter adapter;
    private List<SelfSportEntity> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_self_sport);
            ButterKnife.bind(this);
            adapter = new SelfSportAdapter(mList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        NetServer.getInstance().getSportPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }, throwable -> showDialog(throwable.getMessage()));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tvSubmit) {
            NetServer.getInstance().addSportPlan(mList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                        if (resp.getCode() == 200) {
                            finish();
                        } else {
                            showDialog(resp.getMsg());
                        }
                    }, throwable -> showDialog(throwable.getMessage()));
        }
    }
}
