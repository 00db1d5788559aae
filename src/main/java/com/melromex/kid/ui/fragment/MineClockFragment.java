/*
 * Shows a class's clock-in records for one selected day in a week strip, plus this month's counts
 * for missed clock-ins, phone use and leave. initView builds the week around today and selects
 * today, which fetches that day's records. The arrows page the strip back or forward, forward
 * stopping at the week that holds today, and tapping a date fetches that date. Monthly counts load
 * when the fragment turns visible after being hidden, at most once per 5 seconds, and on pull to
 * refresh, which also reloads the selected day. Every request uses the school, grade and class ids
 * from the user info read once in initView.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.school.ClockDetailsActivity;
import com.melromex.kid.ui.activity.school.ClockTotalActivity;
import com.melromex.kid.ui.adapter.DateForMineAdapter;
import com.melromex.kid.ui.adapter.MineClockAdapter;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

public class MineClockFragment extends BaseFragment{

    private RecyclerView mRecyclerView,mRecyclerViewDate;
    private MineClockAdapter mineClockAdapter;
    private UserInfoResp userInfoResp;
    private RefreshLayout mRefreshLayout;
    private List<String> mDateList = new ArrayList<>();
    private List<ClockEntity> mList = new ArrayList<>();
    private LinearLayout llUnClock,llUsePhone,llLeave,llNoPlan;
    private TextView tvToAllClock,tvBefore,tvNext,tvData;
    private TextView tvNotClock,tvLeave,tvUsePhone;
    private DateForMineAdapter dateAdapter;
    /**
     * The highlighted day as yyyy-MM-dd, which pull to refresh reloads.
     */
    private String selectDay = "";

    /**
     * Time in ms of the last monthly load started from onHiddenChanged, used for the 5 second
     * limit.
     */
    private long refreshTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_clock, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Any setup error is only logged, so the view may be left partly wired.
        try {
            initView(view);
            initListener();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            // refresh the monthly totals at most once every 5 seconds
            if (System.currentTimeMillis() - refreshTime < 5000){
                return;
            }
            // The time is stamped before the request starts. For example, shown at 10000 ms and
            // again at 12000 ms gives 2000 < 5000, so the second one is skipped and refreshTime
            // stays 10000.
            refreshTime = System.currentTimeMillis();
            initTotalData();
        }
    }

    private void initView(View view){
        // All later requests take their ids from this object; if it is null, each request's own
        // try block logs the resulting exception.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner closes after 500 ms no matter how the requests end; the monthly and
            // daily loads run side by side.
            mRefreshLayout.finishRefresh(500);
            initTotalData();
            getData(selectDay);
        });
        tvToAllClock = view.findViewById(R.id.tvToAllClock);
        tvBefore = view.findViewById(R.id.tvBefore);
        tvNext = view.findViewById(R.id.tvNext);
        tvData = view.findViewById(R.id.tvData);
        llNoPlan = view.findViewById(R.id.llNoPlan);
        tvNotClock = view.findViewById(R.id.tvNotClock);
        tvLeave = view.findViewById(R.id.tvLeave);
        tvUsePhone = view.findViewById(R.id.tvUsePhone);

        // Stores the tapped date for pull to refresh and fetches its records right away.
        dateAdapter = new DateForMineAdapter(getContext(), mDateList, (date, position) -> {
            selectDay = date;
            getData(date);
            dateAdapter.notifyDataSetChanged();
        });
        mRecyclerViewDate = view.findViewById(R.id.mRecyclerViewDate);
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        // Seven columns, one per weekday cell.
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(getContext(), 7));
        mRecyclerViewDate.setAdapter(dateAdapter);

        SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        // Must run after dateAdapter is created, because initDate calls setPosi and setToday on
        // it.
        initDate(sdfForDate.format(now));

        // Tapping a record opens its details, passing the record id.
        mineClockAdapter = new MineClockAdapter(mList, clockEntity -> {
            Intent intent = new Intent(getContext(), ClockDetailsActivity.class);
            intent.putExtra("id", clockEntity.getId());
            startActivity(intent);
        });
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mineClockAdapter);

        llUnClock = view.findViewById(R.id.llUnClock);
        llUsePhone = view.findViewById(R.id.llUsePhone);
        llLeave = view.findViewById(R.id.llLeave);
    }

    private void initListener(){
        tvToAllClock.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), ClockTotalActivity.class));
        });
        tvBefore.setOnClickListener(v -> {
            // Rebuilds the strip around the day that DateTransUtils gives for the first shown
            // date; mDateList must be non-empty here.
            initDate(DateTransUtils.getSpecifiedDayBefore(mDateList.get(0)));
        });
        tvNext.setOnClickListener(v -> {
            SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
            Date now = new Date(System.currentTimeMillis());
            String date = sdfForDate.format(now);
            // no paging past the current week
            if (!mDateList.contains(date)){
                // Takes the last shown date, so the strip is rebuilt around the day DateTransUtils
                // gives after it.
                initDate(DateTransUtils.getSpecifiedDayAfter(mDateList.get(mDateList.size()-1)));
            }

        });
        llUnClock.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ClockTotalActivity.class);
            // The type extra is 1 from llUnClock, 2 from llUsePhone and 3 from llLeave; the
            // tvToAllClock link sends none.
            intent.putExtra("type",1);
            startActivity(intent);
        });
        llUsePhone.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ClockTotalActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        });
        llLeave.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ClockTotalActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
        });
    }

    private void initTotalData(){
        SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM");
        Date now = new Date(System.currentTimeMillis());
        String date = sdfForDate.format(now);

        // Year and month are parsed from the yyyy-MM text to get the month's day count. For a
        // 30-day month this is 30.
        int dayInt = DateTransUtils.getDaysOfMonth(Integer.parseInt(date.split("-")[0]),Integer.parseInt(date.split("-")[1]));

        // The range covers the whole month, from day 01 at 00:00:00 to the last day at 23:59:59;
        // for a 30-day month it ends at "-30 23:59:59".
        getTotalData(date+"-01 00:00:00",date+"-"+dayInt+" 23:59:59");
    }

    /**
     * Replaces the strip with the week list for the given date. It then selects today if today is
     * in it, or else the first day, and fetches that day's records.
     */
    private void initDate(String date){
        mDateList.clear();
        SimpleDateFormat sdfForDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date(System.currentTimeMillis());
        String nowDate = sdfForDate.format(now);
        int todayInt = -1;
        List<String> dateList = DateTransUtils.getWeekDayList(date,"yyyy-MM-dd");
        for (int i=0;i<dateList.size();i++){
            // Uses contains, not equals, so any entry whose text includes today's yyyy-MM-dd
            // matches.
            if(dateList.get(i).contains(nowDate)){
                todayInt = i;
            }
        }
        mDateList.addAll(dateList);
        if (todayInt == -1){
            dateAdapter.setPosi(0);
            getData(dateList.get(0));
            selectDay = dateList.get(0);
        }else{
            dateAdapter.setPosi(todayInt);
            getData(dateList.get(todayInt));
            selectDay = dateList.get(todayInt);
        }
        // -1 is passed on when today is not in the shown week.
        dateAdapter.setToday(todayInt);
        dateAdapter.notifyDataSetChanged();

        // The heading uses the first 7 characters (yyyy-MM) of the strip's first day, so a week
        // that spans two months shows the earlier month.
        tvData.setText("每日数据（"+mDateList.get(0).substring(0,7)+"）");

    }

    private void getTotalData(String beginTime,String endTime){
        try {
            // RxLife.to ties the request to the fragment's lifecycle and disposes it when the
            // fragment is destroyed.
            NetServer.getInstance().getClockHistoryForDays(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), beginTime, endTime, -1)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(MineClockFragment.this))
                    .subscribe(clockTotalResp -> {
                        try {
                            // The UI update still goes through runOnUiThread, which runs it at
                            // once when already on the UI thread; requireNonNull throws when
                            // detached, and that is only logged.
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                tvNotClock.setText(String.valueOf(clockTotalResp.getNotClockCount()));
                                tvUsePhone.setText(String.valueOf(clockTotalResp.getUsePhoneCount()));
                                tvLeave.setText(String.valueOf(clockTotalResp.getLeaveCount()));
                            });
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            // A ParseException shows its own message; any other error shows the
                            // generic network-error text.
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }

                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getData(String day){
        try {
            // Fetches the records for one yyyy-MM-dd day for the class in userInfoResp.
            NetServer.getInstance().getClockHistoryForDate(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), day)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(MineClockFragment.this))
                    .subscribe(clockEntities -> {
                        try {
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                mList.clear();
                                // The list is refilled in place because mineClockAdapter was given
                                // this same list object.
                                mList.addAll(clockEntities);
                                // The no-plan notice shows only when the day has no records.
                                if(mList.size() > 0){
                                    llNoPlan.setVisibility(View.GONE);
                                }else{
                                    llNoPlan.setVisibility(View.VISIBLE);
                                }
                                mineClockAdapter.notifyDataSetChanged();
                            });

                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }
}
