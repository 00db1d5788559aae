/*
 * Builds and submits a phone-use or leave request. The type comes from the launching intent and
 * the radio group, two time pickers fill startTime and endTime, and etMsg holds the reason. On
 * create it also fetches a teacher name. Once that name has arrived, submit first shows an
 * ApplyDialog with it and calls apply from the dialog's click; otherwise apply runs at once. apply
 * validates the fields in order, sends createApply, and on success posts ApplySubmittedEvent and
 * closes.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.ApplyDialog;
import com.melromex.kid.utils.LogUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.melromex.kid.eventbus.ApplySubmittedEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.exception.ParseException;

public class ApplyActivity extends BaseActivity {
    /**
     * Holds 0 or 1: set from the intent extra "type" at create, then changed by rb1 or rb2.
     */
    public int type = 0;
    public RadioGroup rb;
    public TextView tvStartTime, tvEndTime, tvSubmit;
    public EditText etMsg;
    public Date startTime, endTime;
    /**
     * Stays empty until getTeacherName succeeds, and decides whether submit shows the confirmation
     * dialog first.
     */
    public String teacherName = "";

    private void initListener() {
        rb.setOnCheckedChangeListener((group, checkedId) -> {
            // Any other checked id leaves type unchanged.
            switch (checkedId) {
                case R.id.rb1:
                    type = 0;
                    break;
                case R.id.rb2:
                    type = 1;
                    break;
            }
        });
        tvStartTime.setOnClickListener(v -> {

            TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v1) -> {
                startTime = date;
                // The picked Date is kept for the request and shown to the minute; the setType
                // flags below hide seconds.
                tvStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(startTime));
            });
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(new Date(System.currentTimeMillis()));
            Calendar startDate = Calendar.getInstance();
            // Despite its name, this calendar is the upper bound of the picker range; Calendar
            // months start at 0, so month argument 1 is the second month.
            startDate.set(2050, 1, 1);
            pvTime.setTitleText("开始时间");
            pvTime.setLabel("", "", "", "时", "分", "");
            pvTime.setType(new boolean[]{true, true, true, true, true, false});
            pvTime.setLineSpacingMultiplier(3.0F);
            pvTime.setDate(selectedDate);
            // The range starts at the current moment, so a start in the past cannot be picked.
            pvTime.setRangDate(selectedDate, startDate);
            pvTime.isCenterLabel(true);
            pvTime.build().show();
        });
        tvEndTime.setOnClickListener(v -> {
            // The end picker opens at, and cannot go below, the chosen start, so it needs
            // startTime first.
            if (startTime == null) {
                showDialog("请选择开始时间");
                return;
            }
            TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v1) -> {
                endTime = date;
                tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(endTime));
            });
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(startTime);
            Calendar startDate = Calendar.getInstance();
            startDate.set(2050, 1, 1);
            pvTime.setTitleText("结束时间");
            pvTime.setLabel("", "", "", "时", "分", "");
            pvTime.setType(new boolean[]{true, true, true, true, true, false});
            pvTime.setDate(selectedDate);
            pvTime.setRangDate(selectedDate, startDate);
            pvTime.setLineSpacingMultiplier(3.0F);
            pvTime.isCenterLabel(true);
            pvTime.build().show();
        });
        tvSubmit.setOnClickListener(v -> {
            if (TextUtils.isEmpty(teacherName)) {
                apply();
            } else {
                ApplyDialog dialog = new ApplyDialog(this);
                dialog.setOnClickListener(this::apply);
                dialog.show(teacherName);
            }
        });
    }

    private void apply() {
        // Checks stop at the first failure, each shown as a dialog. A label is filled only when
        // its picker returns a date, so two non-empty labels mean startTime and endTime are set
        // before the comparison below.
        if (tvStartTime.getText().toString().equals("")) {
            showDialog("请选择开始时间");
            return;
        }
        if (tvEndTime.getText().toString().equals("")) {
            showDialog("请选择结束时间");
            return;
        }
        // Equal start and end times pass; only a start strictly after the end is refused.
        if (startTime.getTime() > endTime.getTime()) {
            showDialog("开始时间大于结束时间");
            return;
        }
        if (etMsg.getText().toString().equals("")) {
            showDialog("请填写申请事由");
            return;
        }

        try {
            NetServer.getInstance()
                    .createApply(type, etMsg.getText().toString(), startTime.getTime(), endTime.getTime(), null, null)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                showToast("提交成功");
                                // Subscribers to ApplySubmittedEvent learn of the new request
                                // before this screen closes.
                                EventBus.getDefault().post(new ApplySubmittedEvent());
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException's own message is shown as is; any other failure
                            // gets the generic network-error text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        rb = findViewById(R.id.rb);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        etMsg = findViewById(R.id.etMsg);
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    private void getTeacherName() {
        try {
            NetServer.getInstance()
                    .getTeacherName()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                // Assigned on the UI thread, the same thread that reads it in the
                                // submit listener.
                                teacherName = s;
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> LogUtils.e(new Exception(throwable)));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_apply);
            setRootViewFitsSystemWindows(this);
            // The intent extra picks the initial type and the title. The radio group can change
            // type later, but not the title.
            type = getIntent().getIntExtra("type", 0);
            if (type == 0) {
                setToolbarTitle("发起用机申请");
            } else {
                setToolbarTitle("发起请假申请");
            }
            setBackButton();
            initView();
            initListener();
            getTeacherName();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
