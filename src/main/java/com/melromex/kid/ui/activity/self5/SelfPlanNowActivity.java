package com.melromex.kid.ui.activity.self5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfPlanAdapter2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.SelfPlanNowResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The running plan (getCurrplan) and today's promises (getCurrRunSelfPlan). A promise waiting for
 * its photo opens the clock-in form. action_right_tv asks to end the plan early (stopPlan); when
 * the parent has asked to end it (applicantEndType 1), tvSubmit agrees (applyStopPlan) and tvCal
 * refuses (refuseStopPlan).
 */
public class SelfPlanNowActivity extends BaseActivity {

    @BindView(R.id.action_right_tv)
    TextView action_right_tv;
    @BindView(R.id.llBtn)
    LinearLayout llBtn;
    @BindView(R.id.llTop)
    LinearLayout llTop;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvAchievedTime)
    TextView tvAchievedTime;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvCycleTime)
    TextView tvCycleTime;
    @BindView(R.id.tvPoints)
    TextView tvPoints;
    @BindView(R.id.tvStopTip)
    TextView tvStopTip;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    private SelfPlanAdapter2 adapter;
    private List<LorreVexTemplatesResp> mList = new ArrayList<>();
    private SelfPlanNowResp plan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_self_plan_now);
            ButterKnife.bind(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.selfplannowactivity_text_001));
            setBackButton();
            adapter = new SelfPlanAdapter2(mList, (entity, position) ->
                    startActivity(new Intent(this, SelfClockInApplyActivity.class)
                            .putExtra("jsonData", new Gson().toJson(entity))));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        NetServer.getInstance().getCurrplan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> showPlan(resp.getData()), throwable -> showDialog(throwable.getMessage()));
        NetServer.getInstance().getCurrRunSelfPlan()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                    int points = 0;
                    for (LorreVexTemplatesResp template : list) {
                        points += template.getCurrPoint();
                    }
                    tvCount.setText(String.valueOf(list.size()));
                    tvPoints.setText(String.valueOf(points));
                }, throwable -> LogUtils.e("SelfPlanNowActivity", throwable.getMessage()));
    }

    private void showPlan(SelfPlanNowResp plan) {
        this.plan = plan;
        if (plan == null) {
            tvTopTitle.setText(getString(R.string.selfplannowactivity_no_plan_text_001));
            llTop.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
            tvStopTip.setVisibility(View.GONE);
            action_right_tv.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(plan.getSignTime()) && !TextUtils.isEmpty(plan.getEndTime())) {
            tvAchievedTime.setText(plan.getSignTime().split(" ")[0] + getString(R.string.selffragment_text_001)
                    + plan.getEndTime().split(" ")[0]);
        }
        tvCycleTime.setText(plan.getCycleType() < 3 ? "执行" + (plan.getCycleType() + 1) + "星期" : "执行1个月");
        boolean stopAsked = !TextUtils.isEmpty(plan.getApplyEndTime());
        llBtn.setVisibility(stopAsked && plan.getApplicantEndType() == 1 ? View.VISIBLE : View.GONE);
        tvStopTip.setVisibility(stopAsked && plan.getApplicantEndType() != 1 ? View.VISIBLE : View.GONE);
        action_right_tv.setVisibility(stopAsked ? View.GONE : View.VISIBLE);
    }

    public void onClick(View view) {
        if (plan == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.action_right_tv) {
            send(NetServer.getInstance().stopPlan(plan.getId()));
        } else if (id == R.id.tvSubmit) {
            send(NetServer.getInstance().applyStopPlan(plan.getId()));
        } else if (id == R.id.tvCal) {
            send(NetServer.getInstance().refuseStopPlan(plan.getId()));
        }
    }

    private void send(Observable<DataNullResp> request) {
        request.observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    if (resp.getCode() == 200) {
                        getData();
                    } else {
                        showDialog(resp.getMsg());
                    }
                }, throwable -> showDialog(throwable.getMessage()));
    }
}
