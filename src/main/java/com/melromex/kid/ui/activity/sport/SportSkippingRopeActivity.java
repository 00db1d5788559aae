package com.melromex.kid.ui.activity.sport;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Chronometer;
import android.widget.EditText;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.MotionRecordsReq;
import com.melromex.kid.ui.activity.BaseActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * A rope-skipping session for the task in "planRecordId": timed from the screen's start until the
 * end button; the jumps the rope counted are entered and saved as a skipping record (motion type 1).
 */
public class SportSkippingRopeActivity extends BaseActivity {
    private Chronometer chronometer;
    private long useTime = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        setContentView(R.layout.activity_sport_skipping_rope);
        setBackButton();
        chronometer = findViewById(R.id.passTimeChronometer);
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        findViewById(R.id.btStop).setOnClickListener(v -> {
            chronometer.stop();
            useTime = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
        });
        findViewById(R.id.btSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String count = ((EditText) findViewById(R.id.etCount)).getText().toString();
        if (useTime < 0 || TextUtils.isEmpty(count)) {
            return;
        }
        MotionRecordsReq recordsReq = new MotionRecordsReq();
        recordsReq.setMotionType(1);
        recordsReq.setPlanRecordId(getIntent().getLongExtra("planRecordId", 0));
        recordsReq.setUseTime(useTime);
        recordsReq.setMotionValue(Long.parseLong(count));
        recordsReq.setMotionSpeed(useTime > 0 ? Long.parseLong(count) * 60.0 / useTime : 0);
        NetServer.getInstance().addMotionRecords(recordsReq).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoading()).doFinally(this::dismissLoading).to(RxLife.to(this))
                .subscribe(id -> finish(), throwable -> showDialog(throwable.getMessage()));
    }
}
