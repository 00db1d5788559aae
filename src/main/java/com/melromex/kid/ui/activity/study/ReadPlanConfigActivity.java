package com.melromex.kid.ui.activity.study;

import android.graphics.Color;
import android.os.Bundle;

import app.binding.ReadPlanConfigBinding;

import com.melromex.kid.entity.GradeItem;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ReadPlanGradeOptionResp;
import com.melromex.kid.network.response.ReadPlanPreviewResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ListPopuWindow;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a reading plan: the grade and the target speed are picked from the server's preview (its
 * defaults preset), then createReadPlan; ReadPlanHomeActivity shows the new plan on return.
 */
public class ReadPlanConfigActivity extends BaseActivity {
    private ReadPlanConfigBinding binding;
    private ReadPlanPreviewResp mPreview;
    private long gradeId;
    private int accuracy;
    private int speed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = ReadPlanConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        binding.llGrade.setOnClickListener(v -> chooseGrade());
        binding.llSpeed.setOnClickListener(v -> chooseSpeed());
        binding.btSubmit.setOnClickListener(v -> submit());
        preview(null);
    }

    private void preview(Long grade) {
        NetServer.getInstance().previewReadPlan(grade).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(resp -> {
                    mPreview = resp;
                    gradeId = resp.getGradeId() == null ? 0 : resp.getGradeId();
                    accuracy = resp.getDefaultTargetAccuracy();
                    speed = resp.getDefaultTargetSpeed();
                    binding.tvGrade.setText(resp.getGradeName());
                    binding.tvAccuracy.setText(accuracy + "%");
                    binding.tvSpeed.setText(String.valueOf(speed));
                }, throwable -> showDialog(throwable.getMessage()));
    }

    private void chooseGrade() {
        if (mPreview == null || mPreview.getGradeOptions() == null) {
            return;
        }
        List<GradeItem> items = new ArrayList<>();
        for (ReadPlanGradeOptionResp option : mPreview.getGradeOptions()) {
            items.add(new GradeItem(option.getDisplayName()));
        }
        new ListPopuWindow(this, (id, item) -> preview(mPreview.getGradeOptions().get(id).getGradeId()))
                .setShowLabel(binding.llGrade).show(binding.llGrade, items);
    }

    private void chooseSpeed() {
        if (mPreview == null || mPreview.getSpeedOptions() == null) {
            return;
        }
        List<GradeItem> items = new ArrayList<>();
        for (Integer option : mPreview.getSpeedOptions()) {
            items.add(new GradeItem(String.valueOf(option)));
        }
        new ListPopuWindow(this, (id, item) -> {
            speed = mPreview.getSpeedOptions().get(id);
            binding.tvSpeed.setText(item.title);
        }).setShowLabel(binding.llSpeed).show(binding.llSpeed, items);
    }

    private void submit() {
        NetServer.getInstance().createReadPlan(gradeId, accuracy, speed).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading()).doFinally(this::dismissLoading).to(RxLife.to(this))
                .subscribe(planId -> finish(), throwable -> showDialog(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
