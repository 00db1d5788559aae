/*
 * Shows every article of one reading plan in a list, together with the plan's grade and its target
 * accuracy and speed. The plan arrives as Gson JSON in the "readPlan" intent extra, which
 * ReadPlanHomeActivity.openDetail writes. The screen closes at once if that plan is missing or has
 * no positive id. Otherwise the header is filled from the plan and getDetail fetches the articles
 * by plan id. The result replaces the adapter and switches between the list and the empty
 * placeholder.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.ReadPlanDetailBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ReadPlanCurrentResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import app.adapter.ReadPlanAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import com.rxjava.rxlife.RxLife;

/**
 * file: ReadPlanDetailActivity.java
 * feature: 阅读计划全部原文
 */
public class ReadPlanDetailActivity extends BaseActivity{


    /**
     * Set in onCreate and cleared in onDestroy, so it must not be used after destruction.
     */
    private ReadPlanDetailBinding binding;
    private ReadPlanCurrentResp mPlan;
    private ReadPlanAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        binding = ReadPlanDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.readplan_detail_title));
        setBackButton();
        MyApplication.getMyApplication().addActivity(this);

        // The key must match the one used by ReadPlanHomeActivity.openDetail, otherwise planJson
        // is null and the screen closes.
        String planJson = getIntent().getStringExtra("readPlan");
        if(!TextUtils.isEmpty(planJson)){
            mPlan = (new Gson()).fromJson(planJson, ReadPlanCurrentResp.class);
        }
        // finish() does not end onCreate, so the return is needed to skip filling views from a
        // null plan.
        if(mPlan == null || mPlan.getId() <= 0){
            finish();
            return ;
        }

        ShadowDrawable.setShadowDrawable(binding.cardPlan, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        binding.tvGrade.setText(mPlan.getGradeName());
        binding.tvAccuracy.setText(getString(R.string.readplan_accuracy_format, mPlan.getTargetAccuracy()));
        binding.tvSpeed.setText(getString(R.string.readplan_speed_format, mPlan.getTargetSpeed()));
        // An empty adapter is attached at once so the RecyclerView has one before the request
        // returns; getDetail later swaps in a new adapter.
        mAdapter = new ReadPlanAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);
        getDetail();
    }

    /**
     * 获取全部原文和状态
     */
    private void getDetail(){
        try{
            // doOnSubscribe shows the loading dialog and doFinally hides it, on success, error or
            // disposal alike.
            NetServer.getInstance().getReadPlanDetail(mPlan.getId()).doOnSubscribe(disposable -> {
                showLoading(getString(R.string.activity_ai_chat_text_006));
            }).doFinally(() -> {
                dismissLoading();
            }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(responses -> {
                // A null response is treated as an empty list, so the empty placeholder shows
                // instead of a crash.
                if(responses == null){
                    responses = new ArrayList<>();
                }
                mAdapter = new ReadPlanAdapter(responses);
                binding.recyclerView.setAdapter(mAdapter);
                // Exactly one of llEmpty and recyclerView is visible, chosen by whether the list
                // is empty.
                binding.llEmpty.setVisibility(responses.isEmpty() ? View.VISIBLE : View.GONE);
                binding.recyclerView.setVisibility(responses.isEmpty() ? View.GONE : View.VISIBLE);
            }, throwable -> {
                // On failure only the message is shown, and the list keeps the empty adapter from
                // onCreate.
                showDialog(throwable.getMessage());
            });
        }catch (Exception e){
            // This only catches exceptions thrown while the chain is built; they are logged and
            // nothing is shown.
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

}
