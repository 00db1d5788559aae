package com.melromex.kid.ui.activity.self5;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfPlanAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.SelfPlanNowResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A plan the parent started, waiting for the child: the current plan (getCurrplan) and its
 * promises, read-only; tvSubmit signs it (signSelfPlan), tvCal leaves it unsigned.
 */
public class SelfPlanByParentActivity extends BaseActivity {

    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvKidName)
    TextView tvKidName;
    @BindView(R.id.tvTip)
    TextView tvTip;

    private SelfPlanAdapter adapter;
    private List<LorreVexTemplatesResp> mList = new ArrayList<>();
    private SelfPlanNowResp plan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_self_plan_by_parent);
            ButterKnife.bind(this);
            tvKidName.setText(MyApplication.getMyApplication().getUserInfoResp().getUserName());
            adapter = new SelfPlanAdapter(mList, null);
            adapter.setInteractive(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        NetServer.getInstance().getCurrplan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    plan = resp.getData();
                    if (plan != null) {
                        tvCreateTime.setText(plan.getCreateTime());
                    }
                }, throwable -> showDialog(throwable.getMessage()));
        NetServer.getInstance().getCurrRunSelfPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }, throwable -> LogUtils.e("SelfPlanByParentActivity", throwable.getMessage()));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCal) {
            finish();
        } else if (id == R.id.tvSubmit && plan != null) {
            NetServer.getInstance().signSelfPlan(plan.getId())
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
