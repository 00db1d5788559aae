package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseDetailsEntityForUpload;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.ChooseTimeDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * A study promise: its days share one study duration. With "isEdit" the "entity" extra is edited
 * and handed back as the result; otherwise the promise "promiseId" is loaded and saved with
 * changePromiseDetail.
 */
public class PromiseDetailsStudyActivity extends BaseActivity {

    private ImageView ivIcon;
    private TextView tvTitle, tvMsg, tvDurationTitle, tvDaytime, tvReward, tvPunish;
    private PromiseEntity promiseEntity;
    private PromiseTitleEntity promiseTitleEntity;
    private List<PromiseDetailsEntity> promiseDetailsEntityList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_details_study);
        setRootViewFitsSystemWindows(this);
        setBackButton();
        setToolbarTitle("承诺详情");
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvDurationTitle = findViewById(R.id.tvDurationTitle);
        tvDaytime = findViewById(R.id.tvDaytime);
        tvReward = findViewById(R.id.tvReward);
        tvPunish = findViewById(R.id.tvPunish);
        ChooseTimeDialog chooseTimeDialog = new ChooseTimeDialog(this);
        chooseTimeDialog.setOnClickListener((hour, minute) ->
                tvDaytime.setText(DateTransUtils.convertSecToTimeString(hour * 3600L + minute * 60L)));
        tvDaytime.setOnClickListener(v -> chooseTimeDialog.show(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
        findViewById(R.id.btSumbit).setOnClickListener(v -> {
            if (tvDaytime.getText().toString().equals("")) {
                showDialog("未选择时间");
            } else if (getIntent().getBooleanExtra("isEdit", false)) {
                saveForChange();
            } else {
                savePromise();
            }
        });
        if (getIntent().getBooleanExtra("isEdit", false)) {
            promiseEntity = (PromiseEntity) getIntent().getSerializableExtra("entity");
            if (promiseEntity != null) {
                showPromise(promiseEntity.getPromiseTemplateInfo(), promiseEntity.getPromiseTemplateExecDayList());
            }
        } else {
            long promiseId = getIntent().getLongExtra("promiseId", 0);
            NetServer.getInstance().getPromiseTitle(promiseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(title -> NetServer.getInstance().getPromiseDetails(promiseId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .to(RxLife.to(this))
                            .subscribe(list -> showPromise(title, list), this::showError), this::showError);
        }
    }

    private void showPromise(PromiseTitleEntity title, List<PromiseDetailsEntity> list) {
        promiseTitleEntity = title;
        tvTitle.setText(title.getName());
        tvMsg.setText(title.getDescription());
        if (!isDestroyed()) {
            Glide.with(this).load(title.getIcon()).error(R.mipmap.icon_continuous_1).into(ivIcon);
        }
        promiseDetailsEntityList.clear();
        promiseDetailsEntityList.addAll(list);
        if (list.size() > 0) {
            PromiseDetailsEntity first = list.get(0);
            tvReward.setText("+" + first.getReward() + "分");
            tvPunish.setText("-" + first.getPunish() + "分");
            tvDurationTitle.setText(first.getDurationTitle());
            String duration = first.getDuration();
            if (duration != null && !duration.equals("")) {
                // Seconds, or "H:mm" as the server sends it.
                tvDaytime.setText(DateTransUtils.convertSecToTimeString(duration.split(":").length == 1
                        ? Integer.parseInt(duration) : DateTransUtils.hourMinuteToSecondHm(duration)));
            }
        }
    }

    private void saveForChange() {
        String seconds = String.valueOf(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString()));
        for (PromiseDetailsEntity day : promiseDetailsEntityList) {
            day.setDuration(seconds);
        }
        promiseEntity.setPromiseTemplateExecDayList(promiseDetailsEntityList);
        setResult(RESULT_OK, new Intent().putExtra("entity", promiseEntity));
        finish();
    }

    private void savePromise() {
        if (promiseTitleEntity == null) {
            return;
        }
        String duration = DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString()));
        List<PromiseDetailsEntityForUpload> uploads = new ArrayList<>();
        for (PromiseDetailsEntity day : promiseDetailsEntityList) {
            PromiseDetailsEntityForUpload upload = new PromiseDetailsEntityForUpload();
            upload.setPromiseId(promiseTitleEntity.getPromiseId());
            upload.setDayOfWeek(day.getDayOfWeek());
            upload.setReward(String.valueOf(day.getReward()));
            upload.setPunish(String.valueOf(day.getPunish()));
            upload.setDurationTitle(tvDurationTitle.getText().toString());
            upload.setDuration(duration);
            uploads.add(upload);
        }
        NetServer.getInstance().changePromiseDetail(promiseTitleEntity, uploads)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(s -> {
                    showToast("保存成功");
                    finish();
                }, this::showError);
    }

    private void showError(Throwable throwable) {
        try {
            showDialog(throwable instanceof ParseException ? throwable.getMessage() : "网络异常，请稍后再试");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
