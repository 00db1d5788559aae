/*
 * Shows attendance statistics for the signed-in user's class. Three category tabs (not clocked in,
 * phone-use requests, leave requests) set viewType, and the date range comes from either a radio
 * button (all, month, today, week) or a two-step start/end picker. Every path ends in getData,
 * which sends the school, grade and class ids from the cached user info together with the range
 * strings and viewType. The reply goes through onDataLoaded to refreshRecords on the UI thread,
 * which sets all three counts and refills the shared mList with the one list that matches
 * viewType. A non-null endTime marks the custom range as active: tab clicks reuse it and checking
 * a radio button clears it.
 */
package com.melromex.kid.ui.activity;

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
import com.melromex.kid.entity.ClockRecordEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.adapter.ClockTotalAdapter;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ClockTotalActivity extends BaseActivity {

    private LinearLayout llNotData;
    /**
     * The same list object is handed to the adapter in initView and is only cleared and refilled
     * in place by refreshRecords, never reassigned, so the object passed to the adapter stays the
     * one that is updated.
     */
    private List<ClockEntity> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ClockTotalAdapter clockTotalAdapter;
    private RadioGroup radioGroup;
    /**
     * Custom range from the two pickers. endTime is set only after startTime, so whenever endTime
     * is non-null startTime is too; the tab handlers rely on this when they call
     * onEndTimeSelected.
     */
    private Date startTime, endTime;
    private TextView tvNum1, tvNum2, tvNum3, tvText1, tvText2, tvText3, tvSelectTime;
    private LinearLayout llUnClock, llUsePhone, llLeave, llSelect;
    private UserInfoResp userInfoResp;
    /**
     * Read by getData to build the request and again by refreshRecords to pick which list to show
     * and to tell the adapter the row type.
     */
    private int viewType = 0;//0未打卡 1使用手机请假 2请假

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_clock_total);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("考勤统计");
            setBackButton();
            // initView must run before initListener, because the listeners and the initial load
            // started there use the views found in initView.
            initView();
            initListener();
        } catch (Exception e) {
            // Any exception during setup is only logged, so the screen stays open with whatever
            // parts were already set up.
            LogUtils.e(e);
        }
    }

    private void initListener() {
        //自定义时间
        llSelect.setOnClickListener(v -> {
            showStartTimePicker(v);
        });

        llUnClock.setOnClickListener(v -> {
            onUnClockTabClick(v);
        });
        llUsePhone.setOnClickListener(v -> {
            onUsePhoneTabClick(v);
        });
        llLeave.setOnClickListener(v -> {
            onLeaveTabClick(v);
        });
        // Intent extra "type" values 1, 2 and 3 open the matching tab through its own click
        // handler, which fetches with the current range. Any other value, including an absent
        // extra read as 0, loads the whole range through all() with viewType still 0.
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


    /**
     * Highlights the leave tab, sets viewType 2 and reloads; the other two tab handlers follow the
     * same steps for their own tab.
     */
    private void onLeaveTabClick(View v) {
        reset();
        llLeave.setBackgroundResource(R.drawable.view_mineclock_bg_o);
        tvNum3.setTextColor(getResources().getColor(R.color.white));
        tvText3.setTextColor(getResources().getColor(R.color.white));
        viewType = 2;
        // Reloads with the custom range if one is in effect, otherwise with the range of the
        // checked radio button; if none is checked, no case matches and nothing is fetched.
        if (endTime != null) {
            onEndTimeSelected(endTime, v);
            return;
        }
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbAll:
                all();
                break;
            case R.id.rbMonth:
                month();
                break;
            case R.id.rbToday:
                today();
                break;
            case R.id.rbWeek:
                week();
                break;
        }
    }

    /**
     * Same steps as onLeaveTabClick for the phone-use tab, with viewType 1, so the reload shows
     * the phone-use list of the reply.
     */
    private void onUsePhoneTabClick(View v) {
        reset();
        llUsePhone.setBackgroundResource(R.drawable.view_mineclock_bg_o);
        tvNum2.setTextColor(getResources().getColor(R.color.white));
        tvText2.setTextColor(getResources().getColor(R.color.white));
        viewType = 1;
        if (endTime != null) {
            onEndTimeSelected(endTime, v);
            return;
        }
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbAll:
                all();
                break;
            case R.id.rbMonth:
                month();
                break;
            case R.id.rbToday:
                today();
                break;
            case R.id.rbWeek:
                week();
                break;
        }
    }

    /**
     * Same steps for the not-clocked-in tab, with viewType 0, the value also used on the first
     * load through all().
     */
    private void onUnClockTabClick(View v) {
        reset();
        llUnClock.setBackgroundResource(R.drawable.view_mineclock_bg_o);
        tvNum1.setTextColor(getResources().getColor(R.color.white));
        tvText1.setTextColor(getResources().getColor(R.color.white));
        viewType = 0;
        if (endTime != null) {
            onEndTimeSelected(endTime, v);
            return;
        }
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rbAll:
                all();
                break;
            case R.id.rbMonth:
                month();
                break;
            case R.id.rbToday:
                today();
                break;
            case R.id.rbWeek:
                week();
                break;
        }
    }

    /**
     * Puts all three tabs back to their unselected background and text colours; each tab handler
     * calls it first and then highlights only its own tab.
     */
    private void reset() {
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

    /**
     * Second picker step: stores the chosen start and opens the end picker on the start day,
     * limited to that day onward, so the end cannot be earlier than the start.
     */
    private void onStartTimeSelected(Date date, View v) {
        startTime = date;
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(startTime);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February of that year, the picker's
        // upper limit.
        endDate.set(2050, 1, 1);
        TimePickerBuilder pvTime = new TimePickerBuilder(ClockTotalActivity.this, (date1, v1) -> onEndTimeSelected(date1, v1));
        pvTime.setTitleText("结束时间");
        pvTime.setLabel("", "", "", "", "", "");
        pvTime.setDate(startDate);
        pvTime.setRangDate(startDate, endDate);
        pvTime.setLineSpacingMultiplier(2.5f);
        pvTime.isCenterLabel(true);
        pvTime.build().show();
    }

    /**
     * First picker step, with no range limits; its callback passes the picked date to
     * onStartTimeSelected, which then opens the end picker.
     */
    private void showStartTimePicker(View v) {
        TimePickerBuilder pvTime = new TimePickerBuilder(this, (date, v12) -> onStartTimeSelected(date, v12));
        pvTime.setTitleText("开始时间");
        pvTime.setLabel("", "", "", "", "", "");
        pvTime.setLineSpacingMultiplier(2.5f);
        pvTime.isCenterLabel(true);
        pvTime.build().show();
    }

    /**
     * Only the day part of each date is used. The start is padded to 00:00:00 and the end to
     * 23:59:59 so both end days are fully included, and the label shows them as
     * yyyy.MM.dd-yyyy.MM.dd. Picking the same day twice gives a one-day range.
     */
    private void onEndTimeSelected(Date date, View v) {
        endTime = date;
        getData(new SimpleDateFormat("yyyy-MM-dd").format(startTime) + " 00:00:00", new SimpleDateFormat("yyyy-MM-dd").format(endTime) + " 23:59:59");
        tvSelectTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(startTime) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(endTime));
    }

    /**
     * 初始化
     */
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

        radioGroup = findViewById(R.id.rb);
        // Checking a preset drops any custom range (endTime back to null, label reset) and reloads
        // with the preset range and the current viewType.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            tvSelectTime.setText("起始时间");
            endTime = null;
            switch (checkedId) {
                //全部数据
                case R.id.rbAll:
                    all();
                    break;
                //本月数据
                case R.id.rbMonth:
                    month();
                    break;
                //今日数据
                case R.id.rbToday:
                    today();
                    break;
                //本周数据
                case R.id.rbWeek:
                    week();
                    break;
            }
        });
        //初始化列表
        clockTotalAdapter = new ClockTotalAdapter(mList, ClockTotalCallback.INSTANCE);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(clockTotalAdapter);
    }

    private void all() {
        // Fixed bounds wide enough to stand for the whole history; the end is midnight at the very
        // start of 2050-01-01.
        getData("1970-01-01 00:00:00", "2050-01-01 00:00:00");
    }

    private void today() {
        // The day is taken in the device's default time zone, and both bounds fall on that same
        // day.
        String NowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        getData(NowDate + " 00:00:00", NowDate + " 23:59:59");
    }

    private void week() {
        //本周
        String NowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The first entry of the returned list becomes the start day and the last entry the end
        // day, so the list must hold at least one day, in order.
        List<String> list = DateTransUtils.getWeekDayList(NowDate, "yyyy-MM-dd");
        getData(list.get(0) + " 00:00:00", list.get(list.size() - 1) + " 23:59:59");

    }

    private void month() {
        //本月份
        String NowDate = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // NowDate has the form yyyy-MM, so splitting on "-" gives the year and the 1-based month.
        // The returned day count becomes the last day; for example, 30 gives an end of yyyy-MM-30
        // 23:59:59.
        int maxDay = DateTransUtils.getDaysOfMonth(Integer.parseInt(NowDate.split("-")[0]), Integer.parseInt(NowDate.split("-")[1]));
        getData(NowDate + "-01 00:00:00", NowDate + "-" + maxDay + " 23:59:59");
    }

    /**
     * 获取到考勤统计
     */
    private void getData(String startTime, String endTime) {
        // Only exceptions thrown while building or subscribing are caught here; request failures
        // reach handleError through the error callback.
        try {

            // The result is bound to this activity through RxLife.to(this); the current viewType is
            // captured at the moment of the call.
            NetServer.getInstance().getClockHistoryForDays(
                    userInfoResp.getSchoolId(),
                    userInfoResp.getGradeId(),
                    userInfoResp.getClassId(),
                    startTime,
                    endTime,
                    viewType

            ).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            clockRecordEntity -> {
                                onDataLoaded(clockRecordEntity);
                            },
                            throwable -> {
                                handleError(throwable);
                            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Hands the reply to refreshRecords on the UI thread, since it updates views and the adapter.
     */
    private void onDataLoaded(ClockRecordEntity clockRecordEntity) throws Throwable {
        try {
            runOnUiThread(() -> {
                refreshRecords(clockRecordEntity);
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 处理异常
     */
    private void handleError(Throwable throwable) throws Throwable {
        // A ParseException has its own message shown; any other error shows a generic network
        // message.
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 刷新考勤
     */
    private void refreshRecords(ClockRecordEntity entity) {
        // All three counts are updated on every reply, whichever tab is selected; only the list
        // below depends on viewType.
        tvNum1.setText(entity.getNotClockCount() + "");
        tvNum2.setText(entity.getUsePhoneCount() + "");
        tvNum3.setText(entity.getLeaveCount() + "");
        mList.clear();
        // A viewType outside 0 to 2 leaves the list empty, which then shows the no-data view.
        switch (viewType) {
            case 0:
                mList.addAll(entity.getClockInTimeRecordList());
                break;
            case 1:
                mList.addAll(entity.getUsePhoneApplyList());
                break;
            case 2:
                mList.addAll(entity.getLeaveApplyList());
                break;
        }

        if (mList.size() == 0) {
            llNotData.setVisibility(View.VISIBLE);
        } else {
            llNotData.setVisibility(View.GONE);
        }
        // The adapter gets the viewType before the refresh so the new rows are drawn for the
        // matching category.
        clockTotalAdapter.setViewType(viewType);
        clockTotalAdapter.notifyDataSetChanged();
    }
}
