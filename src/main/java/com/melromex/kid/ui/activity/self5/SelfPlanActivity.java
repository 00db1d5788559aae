package com.melromex.kid.ui.activity.self5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SelfPlanAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.PromisesRecordReq;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.network.response.SelfPlanNowResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The child's own plan: the templates (planListTemplate) are chosen and set in the list's cards
 * and sent with addSelfPlan. Opened with "jsonData" (a plan the child sent that the parent has
 * not confirmed yet), it re-sends that plan, and tvRecall withdraws it.
 */
public class SelfPlanActivity extends BaseActivity {

    @BindView(R.id.ivSelfBg)
    ImageView ivSelfBg;
    @BindView(R.id.llCreate)
    LinearLayout llCreate;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvRecall)
    TextView tvRecall;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    private SelfPlanAdapter adapter;
    private List<LorreVexTemplatesResp> mList = new ArrayList<>();
    private SelfPlanNowResp plan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_self_plan);
            ButterKnife.bind(this);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            String jsonData = getIntent().getStringExtra("jsonData");
            if (!TextUtils.isEmpty(jsonData)) {
                plan = new Gson().fromJson(jsonData, SelfPlanNowResp.class);
                tvCreateTime.setText(plan.getCreateTime());
                tvRecall.setVisibility(View.VISIBLE);
                tvRecall.setOnClickListener(v -> recall());
            } else {
                llCreate.setVisibility(View.GONE);
                tvRecall.setVisibility(View.GONE);
            }
            adapter = new SelfPlanAdapter(mList, null);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(adapter);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        NetServer.getInstance().planListTemplate()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }, throwable -> showDialog(throwable.getMessage()));
    }

    public void onClick(View view) {
        if (view.getId() != R.id.tvSubmit) {
            return;
        }
        PromisesRecordReq req = new PromisesRecordReq();
        req.kidId = MyApplication.getMyApplication().getUserInfoResp().getKidId();
        req.planId = plan == null ? null : plan.getId();
        req.promisesRecord = new ArrayList<>();
        for (LorreVexTemplatesResp template : mList) {
            if (template.getIsCanUsed() != 1) {
                continue;
            }
            PromisesRecordReq.PromisesRecord record = new PromisesRecordReq.PromisesRecord();
            record.templateId = template.getId();
            record.checkType = template.getCheckType();
            record.punishment = template.getPunishment();
            record.reward = template.getReward();
            record.timeLimit = template.getTimeLimit();
            record.timeBetweenStart = template.getTimeBetweenStart();
            record.timeBetweenEnd = template.getTimeBetweenEnd();
            req.promisesRecord.add(record);
        }
        if (req.promisesRecord.isEmpty()) {
            showDialog(getString(R.string.selfplanactivity_text_001));
            return;
        }
        NetServer.getInstance().addSelfPlan(req)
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

    private void recall() {
        NetServer.getInstance().applyStopPlan(plan.getId())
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
