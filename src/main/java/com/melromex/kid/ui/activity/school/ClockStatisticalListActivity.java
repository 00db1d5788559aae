/*
 * Lists the clock-in entries that match a status and an in-school scope for the user's school,
 * grade and class. Its filters come from the launching intent: status picks the title and whether
 * the scope buttons show, startTime and endTime set the range, and SchoolScope picks the starting
 * scope button. The scope radio group drives loading: each change writes schoolScope and calls
 * getData, which replaces the contents of mList with the response and toggles the empty-state
 * view. Pull-to-refresh repeats the same request with the current filters.
 */
package com.melromex.kid.ui.activity.school;

import app.binding.ClockStatisticalListBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.adapter.ClockStatAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/* 上学打卡统计明细
 *
 */
public class ClockStatisticalListActivity extends BaseActivity {
    private ClockStatisticalListBinding binding;
    ClockStatAdapter adapter;
    List<ClockStatAttendanceListResp> mList = new ArrayList<>();
    private UserInfoResp userInfoResp;
    /**
     * Sent to getClockStatList as it is; a value of 1 also makes the scope buttons visible.
     */
    private int status = 0;//0，未打卡，1，已打卡
    /**
     * Kept as text for the request; an empty string means no scope filter.
     */
    private String schoolScope = "";//在校状态，1在校，0离校
    private int dateType = 0;//日期类型 -1：昨天 0：今天 7：最近7天 30：最近一个月 365：所有

    /**
     * Taken from the intent in initView; the date helpers below overwrite them when called.
     */
    private String startTime = "", endTime = "";//查找日期时间段


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.initMainBar(0,true);
            binding = ClockStatisticalListBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(ClockStatisticalListActivity.this);
            setRootViewFitsSystemWindows(ClockStatisticalListActivity.this);
            this.setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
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
        // Both bounds use the same day, from its first second to its last.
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
        // The first and last entries of the week list become the bounds, so the helper must return
        // at least one day.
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
        // Splits "yyyy-MM" into year and month to get the month's last day; for example, a 31-day
        // month ends at day 31 at 23:59:59.
        int day = DateTransUtils.getDaysOfMonth(Integer.parseInt(currentDateandTime.split("-")[0]), Integer.parseInt(currentDateandTime.split("-")[1]));
        //将当前的系统时间设置成输出的格式
        startTime = currentDateandTime + "-01 00:00:00";
        endTime = currentDateandTime + "-" + day + " 23:59:59";
        getData();
    }

    /**
     * Reloads with the current field values; it reads userInfoResp, so initView must have cached
     * that first.
     */
    private void getData() {
        try {
            LogUtils.e("AAAAAA", "status:" + status);
            LogUtils.e("AAAAAA", "schoolScope:" + schoolScope);
            ((ObservableLife) NetServer.getInstance().getClockStatList(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), startTime, endTime, status, schoolScope)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> showLoading(getString(R.string.activity_ai_chat_text_006)))
                    .doFinally(ClockStatisticalListActivity.this::dismissLoading)
                    .to(RxLife.to(this)))
                    .subscribe((Consumer<List<ClockStatAttendanceListResp>>) list -> {
                        try {
                            // Old rows are cleared and new ones appended in the same callback, so
                            // each load or refresh replaces the list instead of extending it.
                            mList.clear();
                            binding.mRefreshLayout.finishRefresh();
                            // An empty response shows llNotData; a response with any row hides it.
                            if (list.size() > 0) {
                                binding.llNotData.setVisibility(View.GONE);
                            } else {
                                binding.llNotData.setVisibility(View.VISIBLE);
                            }
                            mList.addAll(list);
                            // A full data-set change is signalled because the whole content of the
                            // list may differ.
                            adapter.notifyDataSetChanged();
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
        // Cached before any listener that calls getData can fire, including the setChecked calls
        // at the end of this method.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        binding.mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.mRefreshLayout.setEnableLoadMore(false);
        binding.mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            binding.mRefreshLayout.finishRefresh(500);
            getData();
        });
        // Each scope button sets the string filter and reloads; the all button resets the filter
        // to an empty string.
        binding.rgB.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbClockAll) {//全部
                schoolScope = "";
                getData();
            } else if (checkedId == R.id.rbClockIn) {//在校
                schoolScope = "1";
                getData();
            } else if (checkedId == R.id.rbClockOut) {//离校
                schoolScope = "0";
                getData();
            }
        });

        // Item callbacks from the adapter are routed to handleResp.
        adapter = new ClockStatAdapter(getApplicationContext(), mList, resp -> handleResp(resp));
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        binding.mRecyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // A missing status extra defaults to 1, the clocked view with scope buttons; 0 gives the
        // not-clocked title and hides the buttons.
        status = intent.getIntExtra("status", 1);
        if (status == 1) {
            setToolbarTitle(getString(R.string.clockstatisticallistactivity_text_001));
            binding.rgB.setVisibility(View.VISIBLE);
        } else {
            setToolbarTitle(getString(R.string.clockstatisticallistactivity_text_002));
            binding.rgB.setVisibility(View.GONE);
        }
        // Taken as given; getStringExtra returns null for a key that was never put.
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        // The local int shadows the schoolScope field, hence the this. prefix below; a missing
        // extra defaults to -1, meaning all.
        int schoolScope = intent.getIntExtra("SchoolScope", -1);
        // The radio-group listener is already registered, so checking a button that was not
        // checked fires it, and the listener sets schoolScope and calls getData for the first
        // load. A value other than 0, 1 or -1 matches no case, so this switch sets no field and
        // checks no button.
        switch (schoolScope) {
            case 0:
                this.schoolScope = String.valueOf(schoolScope);
                binding.rbClockOut.setChecked(true);
                break;
            case 1:
                // Here the button is checked before the field is set, which still works because
                // the listener writes "1" itself before it calls getData.
                binding.rbClockIn.setChecked(true);
                this.schoolScope = String.valueOf(schoolScope);
                break;
            case -1:
                this.schoolScope = "";
                binding.rbClockAll.setChecked(true);
                break;
        }


    }

    private static void handleResp(ClockStatAttendanceListResp resp) {
    }
}
