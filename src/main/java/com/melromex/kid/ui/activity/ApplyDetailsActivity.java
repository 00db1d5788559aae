package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ApplyEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** One request to the teacher, fetched by the "applyId" extra. */
public class ApplyDetailsActivity extends BaseActivity {

    private TextView tvName, tvStartTime, tvEndTime, tvCreateTime;
    private ImageView ivStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_apply_details);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle("申请详情");
            tvName = findViewById(R.id.tvName);
            tvStartTime = findViewById(R.id.tvStartTime);
            tvEndTime = findViewById(R.id.tvEndTime);
            tvCreateTime = findViewById(R.id.tvCreateTime);
            ivStatus = findViewById(R.id.ivStatus);
            NetServer.getInstance().getApplyDetails(getIntent().getLongExtra("applyId", 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::showApply, throwable -> showDialog(throwable.getMessage()));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showApply(ApplyEntity entity) {
        tvName.setText(entity.getType() == 0 ? "用机申请" : "请假申请");
        tvStartTime.setText("开始时间：" + entity.getStartTime());
        tvEndTime.setText("结束时间：" + entity.getEndTime());
        tvCreateTime.setText(entity.getCreateTime());
        if (entity.getStatus() == 0) {
            ivStatus.setImageResource(R.mipmap.icon_apply_now);
        } else if (entity.getStatus() == 1) {
            ivStatus.setImageResource(R.mipmap.icon_apply_pass);
        } else if (entity.getStatus() == -1) {
            ivStatus.setImageResource(R.mipmap.icon_apply_fail);
        }
    }
}
