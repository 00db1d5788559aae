/*
 * Shows a class's clock-in statistics for a chosen time range. Three tiles give counts of missed
 * clock-ins, phone-use requests and leave requests, and the list below shows the records of
 * whichever tile is selected. Every range choice, whether a preset radio button or the two-step
 * custom date picker, ends in getData. getData sends the school, grade and class from the stored
 * user info, the start and end strings, and the viewType field. Tile clicks set viewType first and
 * then replay the current range, so tile and range can change independently, and each response
 * refills mList in place for the adapter built on it.
 */
package com.melromex.kid.ui.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import app.adapter.ClockTotalAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class ClockTotalActivity extends BaseActivity {

    /**
     * Handed to the adapter at construction; getData clears and refills this same instance, so it
     * must not be reassigned.
     */
    private List<ClockEntity> mList = new ArrayList<>();
    private ClockTotalAdapter clockTotalAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout llNotData;
    private TextView tvNum1, tvNum2, tvNum3;
    private TextView tvText1, tvText2, tvText3;
    private LinearLayout llUnClock, llUsePhone, llLeave;
    private TextView tvSelectTime;
    private LinearLayout llSelect;
    private RadioGroup rg;
    /**
     * Read by getData both as the request's type argument and to choose which response list fills
     * mList.
     */
    private int viewType = 0; //0: 未打卡， 1 :使用手机， 2: 请假
    /**
     * Set only once a custom range is fully picked; the tile handlers use them to replay that
     * range when no preset button is checked.
     */
    private Date startTime, endTime;

    /**
     * Read once in initView from the application object; if it is null, getData throws on its
     * first call, the exception is logged and no request is sent.
     */
    private UserInfoResp userInfoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so the activity can stay open with partly
        // bound views.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_clock_total);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.fragment_clock_data_text_001));
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        llNotData = findViewById(R.id.llNotData);
        tvNum1 = findViewById(R.id.tvNum1);
        tvNum2 = findViewById(R.id.tvNum2);
        tvNum3 = findViewById(R.id.tvNum3);

        tvText1 = findViewById(R.id.tvText1);
        tvText2 = findViewById(R.id.tvText2);
        tvText3 = findViewById(R.id.tvText3);

        llUnClock = findViewById(R.id.llUnClock);
        llUsePhone = findViewById(R.id.llUsePhone);
        llLeave = findViewById(R.id.llLeave);

        tvSelectTime = findViewById(R.id.tvSelectTime);
        llSelect = findViewById(R.id.llSelect);
        rg = findViewById(R.id.rb);
        // Runs on every check change, including the -1 sent by clearCheck. Each branch first
        // resets the custom-range label, and -1 matches no branch, so no request is made for it.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            tvSelectTime.setText(getString(R.string.activity_clock_total_time_text_001));
            if (checkedId == R.id.rbAll) {
                all();
            } else if (checkedId == R.id.rbToday) {
                today();
            } else if (checkedId == R.id.rbWeek) {
                week();
            } else if (checkedId == R.id.rbMonth) {
                month();
            }
        });


        clockTotalAdapter = new ClockTotalAdapter(mList, ClockTotalActivity::onEntityClick);

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(clockTotalAdapter);

    }

    private void initListener() {
        //时间选择
        llSelect.setOnClickListener(v -> {

            // Two dialogs run in sequence: picking a start date opens the end picker, whose range
            // runs from that start to endCal, so the end can never be earlier than the start.
            new TimePickerBuilder(ClockTotalActivity.this, (Date date, View v1) -> {//选中事件回调 开始时间
                Calendar selCal = Calendar.getInstance();
                selCal.setTime(date);

                Calendar endCal = Calendar.getInstance();
                // Calendar months are zero-based, so month 1 here is February; this is the latest
                // end date the end picker offers.
                endCal.set(2050, 1, 1);
                new TimePickerBuilder(ClockTotalActivity.this, (Date dateEnd, View v2) -> {//选中事件回调 结束时间
                    // The fields change only when an end date is chosen, so cancelling the second
                    // dialog keeps any earlier custom range.
                    startTime = date;
                    endTime = dateEnd;
                    // Time of day is dropped from both picks, so the range spans the whole start
                    // day up to the last second of the end day.
                    String selectStartTime = new SimpleDateFormat("yyyy-MM-dd").format(startTime) + " 00:00:00";
                    String selectEndTime = new SimpleDateFormat("yyyy-MM-dd").format(endTime) + " 23:59:59";
                    // clearCheck fires the radio listener, which overwrites the label with the
                    // default text; the label is therefore set after it.
                    rg.clearCheck();
                    getData(selectStartTime, selectEndTime);
                    tvSelectTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(startTime) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(endTime));
                })
                        .setTitleText("结束时间")
                        .setLabel("", "", "", "", "", "")
                        .setDate(selCal)
                        .setRangDate(selCal, endCal)
                        .setLineSpacingMultiplier(2.5f)
                        .isCenterLabel(true)
                        .build()
                        .show();
            })
                    .setTitleText("开始时间")
                    .setLabel("", "", "", "", "", "")
                    .setLineSpacingMultiplier(2.5f)
                    .isCenterLabel(true)
                    .build()
                    .show();
        });

        //未打卡
        llUnClock.setOnClickListener(v -> {
            // Returns all three tiles to the unselected look before this tile highlights itself.
            reset();
            llUnClock.setBackgroundResource(R.drawable.view_mineclock_bg_o);
            tvNum1.setTextColor(getResources().getColor(R.color.white));
            tvText1.setTextColor(getResources().getColor(R.color.white));
            // Must be set before the range is replayed below, because getData reads it when
            // building the request.
            viewType = 0;


            // If no preset button is checked, the picked custom range is used, if any.
            int checkedId = rg.getCheckedRadioButtonId();
            if (checkedId == R.id.rbAll) {
                all();
            } else if (checkedId == R.id.rbToday) {
                today();
            } else if (checkedId == R.id.rbWeek) {
                week();
            } else if (checkedId == R.id.rbMonth) {
                month();
            } else if (startTime != null && endTime != null) {
                custom();
            }
        });
        //使用手机
        llUsePhone.setOnClickListener(v -> {
            reset();
            llUsePhone.setBackgroundResource(R.drawable.view_mineclock_bg_o);
            tvNum2.setTextColor(getResources().getColor(R.color.white));
            tvText2.setTextColor(getResources().getColor(R.color.white));
            // Same order as the missed clock-in tile: viewType first, then the range request.
            viewType = 1;


            int checkedId = rg.getCheckedRadioButtonId();
            if (checkedId == R.id.rbAll) {
                all();
            } else if (checkedId == R.id.rbToday) {
                today();
            } else if (checkedId == R.id.rbWeek) {
                week();
            } else if (checkedId == R.id.rbMonth) {
                month();
            } else if (startTime != null && endTime != null) {
                custom();
            }
        });
        //请假
        llLeave.setOnClickListener(v -> {
            reset();
            llLeave.setBackgroundResource(R.drawable.view_mineclock_bg_o);
            tvNum3.setTextColor(getResources().getColor(R.color.white));
            tvText3.setTextColor(getResources().getColor(R.color.white));

            // Same order as the other tiles, for leave records.
            viewType = 2;


            int checkedId = rg.getCheckedRadioButtonId();
            if (checkedId == R.id.rbAll) {
                all();
            } else if (checkedId == R.id.rbToday) {
                today();
            } else if (checkedId == R.id.rbWeek) {
                week();
            } else if (checkedId == R.id.rbMonth) {
                month();
            } else if (startTime != null && endTime != null) {
                custom();
            }
        });


        // Listeners are attached before this point because callOnClick runs the handler at once.
        // Extra type 1, 2 or 3 opens the matching tile. Any other value, including a missing
        // extra, loads the all-time missed clock-in view with viewType still 0 and no tile
        // highlighted.
        if (getIntent().getIntExtra("type", 0) == 1) {
            llUnClock.callOnClick();
        } else if (getIntent().getIntExtra("type", 0) == 2) {
            llUsePhone.callOnClick();
        } else if (getIntent().getIntExtra("type", 0) == 3) {
            llLeave.callOnClick();
        } else {
            all();
        }
    }

    //初始化
    private void reset() {
        // Unselected look for every tile: plain background, accent-coloured numbers and secondary
        // text colour.
        llUnClock.setBackgroundResource(R.drawable.view_mineclock_bg);
        llUsePhone.setBackgroundResource(R.drawable.view_mineclock_bg);
        llLeave.setBackgroundResource(R.drawable.view_mineclock_bg);

        tvNum1.setTextColor(getResources().getColor(R.color.app_color_o));
        tvNum2.setTextColor(getResources().getColor(R.color.app_color_o));
        tvNum3.setTextColor(getResources().getColor(R.color.app_color_o));

        tvText1.setTextColor(getResources().getColor(R.color.kid_text_color_2));
        tvText2.setTextColor(getResources().getColor(R.color.kid_text_color_2));
        tvText3.setTextColor(getResources().getColor(R.color.kid_text_color_2));

    }

    private void custom() {
        // Replays the last picked range; every caller checks first that both fields are non-null.
        String selectStartTime = new SimpleDateFormat("yyyy-MM-dd").format(startTime) + " 00:00:00";
        String selectEndTime = new SimpleDateFormat("yyyy-MM-dd").format(endTime) + " 23:59:59";
        getData(selectStartTime, selectEndTime);
    }

    private void all() {
        // Fixed wide bounds form the all-time range and are sent like any other range.
        String startTime = "1970-01-01 00:00:00";
        String endTime = "2050-01-01 00:00:00";
        getData(startTime, endTime);
    }

    private void today() {
        // SimpleDateFormat uses the device's default time zone, so today means the local calendar
        // day.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        String startTime = date + " 00:00:00";
        String endTime = date + " 23:59:59";
        getData(startTime, endTime);
    }

    private void week() {
        // The list from getWeekDayList for today's date is taken as the week, and only its first
        // and last entries are used as bounds. An empty list would make get(0) throw.
        List<String> weekDayList = DateTransUtils.getWeekDayList(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())), "yyyy-MM-dd");
        String startTime = weekDayList.get(0) + " 00:00:00";
        String endTime = weekDayList.get(weekDayList.size() - 1) + " 23:59:59";
        getData(startTime, endTime);
    }

    private void month() {
        String date = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // Year and month are parsed back out of the yyyy-MM string. If getDaysOfMonth returns 30,
        // the end becomes that string plus -30 23:59:59, while the start is always day 01.
        int size = DateTransUtils.getDaysOfMonth(Integer.parseInt(date.split("-")[0]),Integer.parseInt(date.split("-")[1]));
        String startTime = date + "-" + "01" + " 00:00:00";
        String endTime = date + "-" + size + " 23:59:59";
        getData(startTime, endTime);
    }

    private void getData(String startTime, String endTime) {
        try {
            // The response is observed on the main thread and tied to this activity through
            // RxLife; exceptions thrown while building the request are caught below and only
            // logged.
            NetServer.getInstance().getClockHistoryForDays(userInfoResp.getSchoolId(),userInfoResp.getGradeId(),userInfoResp.getClassId(),
                    startTime, endTime, viewType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {
                            // All three counts are updated on every response, whatever viewType
                            // is.
                            tvNum1.setText(String.valueOf(result.getNotClockCount()));
                            tvNum2.setText(String.valueOf(result.getUsePhoneCount()));
                            tvNum3.setText(String.valueOf(result.getLeaveCount()));

                            // Cleared and refilled in place so the adapter keeps the same list
                            // object.
                            mList.clear();
                            switch (viewType) {
                                case 0:
                                    mList.addAll(result.getClockInTimeRecordList());
                                    break;
                                case 1:
                                    mList.addAll(result.getUsePhoneApplyList());
                                    break;
                                case 2:
                                    mList.addAll(result.getLeaveApplyList());
                                    break;
                            }


                            // An empty result shows the no-data view.
                            if (mList.size() == 0) {
                                llNotData.setVisibility(View.VISIBLE);
                            } else {
                                llNotData.setVisibility(View.GONE);
                            }
                            // The mode is set before the refresh so that every row is rebound
                            // under the current type.
                            clockTotalAdapter.setMode(viewType);
                            clockTotalAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException's own message is shown; every other error gets the
                            // generic network message.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private static void onEntityClick(ClockEntity entity) {
    }

}
