/*
 * Shows school clock-in counts for the user's school, grade and class over a chosen date range,
 * and opens the detail list for a tapped counter. Each date option in rgDate calls a helper that
 * writes startTime and endTime as "yyyy-MM-dd HH:mm:ss" strings and then calls getData, after
 * which the listener records the matching dateType code. getData sends that range with the ids
 * from the cached user info, shows a loading dialog while the request runs and fills the four
 * counters. onClick passes the status, scope and dateType to ClockStatisticalListActivity.
 */
package com.melromex.kid.ui.activity.school;

import app.binding.ClockStatisticalBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ClockStatAttendanceResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/* 上学打卡统计
 *
 */
public class ClockStatisticalActivity extends BaseActivity {
    /**
     * Range bounds shared by the date helpers and getData; they stay empty until initView selects
     * today.
     */
    private String startTime = "", endTime = "";

    /**
     * Cached in initView before the first request; getData reads the school, grade and class ids
     * from it.
     */
    private UserInfoResp userInfoResp;
    private ClockStatisticalBinding binding;
    private int dateType = 0;//日期类型 -1：昨天 0：今天 7：最近7天 30：最近一个月 365：所有

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.initMainBar(0,true);
            binding = ClockStatisticalBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(ClockStatisticalActivity.this);
            setRootViewFitsSystemWindows(ClockStatisticalActivity.this);
            setToolbarTitle(getString(R.string.clockstatisticalactivity_text_001));
            this.setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 全部
     */
    private void all() {
        // Fixed wide bounds stand for every record instead of a computed period.
        startTime = "1970-01-01 00:00:00";
        endTime = "2050-01-01 00:00:00";
        getData();
    }

    /**
     * 昨天
     */
    private void yesterday() {
        // Both bounds use the same day, covering it from its first second to its last.
        String day = DateTransUtils.getYesterday();
        startTime = day + " 00:00:00";
        endTime = day + " 23:59:59";
        getData();
    }

    /**
     * 今天
     */
    private void today() {
        //获取当前的系统时间，与SimpleDateFormat的格式一致
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date(System.currentTimeMillis()));
        //将当前的系统时间设置成输出的格式
        startTime = currentDateandTime + " 00:00:00";
        endTime = currentDateandTime + " 23:59:59";
        getData();
    }

    /**
     * 最近一周
     */
    private void week() {
        //获取当前的系统时间，与SimpleDateFormat的格式一致
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateandTime = sdf.format(new Date(System.currentTimeMillis()));
        // The first and last entries of the helper's list become the week bounds, so the list must
        // hold at least one day.
        List<String> weekDayList = DateTransUtils.getWeekDayList(currentDateandTime, "yyyy-MM-dd");
        startTime = weekDayList.get(0) + " 00:00:00";
        endTime = weekDayList.get(weekDayList.size() - 1) + " 23:59:59";
        getData();
    }

    /**
     * 最近一月
     */
    private void month() {
        //获取当前的系统时间，与SimpleDateFormat的格式一致
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String currentDateandTime = sdf.format(new Date(System.currentTimeMillis()));
        // The "yyyy-MM" text is split on the dash into year and month to ask for the month's
        // length. That length becomes the last day, so a 30-day month ends at day 30 at 23:59:59
        // and a 31-day month ends at day 31.
        int day = DateTransUtils.getDaysOfMonth(Integer.parseInt(currentDateandTime.split("-")[0]), Integer.parseInt(currentDateandTime.split("-")[1]));
        //将当前的系统时间设置成输出的格式
        startTime = currentDateandTime + "-01 00:00:00";
        endTime = currentDateandTime + "-" + day + " 23:59:59";
        getData();
    }

    private void getData() {
        // The trailing 0 is passed to getClockStat as it is. doOnSubscribe and doFinally pair
        // showLoading with dismissLoading, so the dialog closes on success, on error or on
        // disposal.
        try {
            ((ObservableLife) NetServer.getInstance().getClockStat(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), startTime, endTime, 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> showLoading(getString(R.string.activity_ai_chat_text_006)))
                    .doFinally(ClockStatisticalActivity.this::dismissLoading)
                    .to(RxLife.to(this)))
                    .subscribe((Consumer<ClockStatAttendanceResp>) resp -> {
                        try {
                            // Closes the pull-to-refresh header once fresh counts arrive; the
                            // refresh listener also schedules its own close after 500 ms.
                            binding.mRefreshLayout.finishRefresh();
                            // The not-clocked and clocked totals come from separate sub-objects,
                            // and the clocked one is also split into in-school and out-of-school
                            // counts.
                            binding.tvNotClockCount.setText(String.valueOf(resp.getNotClockCount().getTotal()));
                            binding.tvClockCount.setText(String.valueOf(resp.getClockCount().getTotal()));
                            binding.tvSchoolIn.setText(String.valueOf(resp.getClockCount().getSchoolIn()));
                            binding.tvSchoolOut.setText(String.valueOf(resp.getClockCount().getSchoolOut()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        try {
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

    private void initView() {
        // Must be cached before today() below, because today() triggers getData, which reads these
        // ids.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();

        // The button is checked before the listener is registered, so the listener does not fire;
        // today() is called directly so that the first load happens exactly once.
        binding.rbToday.setChecked(true);
        today();
        dateType = 0;
        binding.mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.mRefreshLayout.setEnableLoadMore(false);
        binding.mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The header is also closed on a timer, so it does not stay open when the request
            // fails and the success path never reaches finishRefresh.
            binding.mRefreshLayout.finishRefresh(500);
            getData();
        });
        binding.rgDate.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbAll) {//全部
                all();
                // dateType is set after the helper has already started its request; it is only
                // read later, when onClick passes it on.
                dateType = 365;
            } else if (checkedId == R.id.rbYesterday) {//昨天
                yesterday();
                dateType = -1;
            } else if (checkedId == R.id.rbToday) {//今天
                today();
                dateType = 0;
            } else if (checkedId == R.id.rbWeek) {//最近一周
                week();
                dateType = 7;
            } else if (checkedId == R.id.rbMonth) {//最近一月
                month();
                dateType = 30;
            }
        });
    }

    /**
     * Maps the tapped counter to list filters. The all, out and in rows all use status 1, with
     * scope -1, 0 and 1. Any other view keeps status 0 and scope -1, which the list screen shows
     * with its not-clocked title, no scope buttons and an empty scope filter.
     */
    public void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ClockStatisticalListActivity.class);
        int status = 0;
        int schoolScope = -1;
        if (view.getId() == R.id.llClockAll) {
            status = 1;
            schoolScope = -1;
        } else if (view.getId() == R.id.llClockOut) {
            status = 1;
            schoolScope = 0;
        } else if (view.getId() == R.id.llClockIn) {
            status = 1;
            schoolScope = 1;
        }
        intent.putExtra("status", status);
        intent.putExtra("SchoolScope", schoolScope);
        // Carries the code of the date option that is checked at the time of the tap.
        intent.putExtra("dateType", dateType);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view binding reference after the superclass teardown.
        binding = null;
    }
}
