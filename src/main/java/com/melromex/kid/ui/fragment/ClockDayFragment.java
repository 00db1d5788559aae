/*
 * Shows a week of dates in a seven-column grid and, under it, the clock records of one selected
 * day for the user's school, grade and class. showWeekOf fills dateList, picks today or the week's
 * first day, and calls loadClockHistory, whose result reaches updateClockList or onLoadError on
 * the main thread. The previous and next controls page by week from the first or last shown date,
 * and next is disabled once the shown week holds today. selectedDate is shared state: week paging
 * and date taps set it, and pull-to-refresh reloads it. Tapping a record opens its details screen.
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
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.adapter.ClockAdapter;
import app.adapter.DateListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class ClockDayFragment extends BaseFragment {

    /**
     * When the fragment is shown again and at least 5000 ms have passed since lastRefreshTime, the
     * timestamp is updated; hiding it, or showing it sooner, returns without changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (System.currentTimeMillis() - lastRefreshTime >= 5000) {
                lastRefreshTime = System.currentTimeMillis();
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public DateListAdapter dateAdapter;
    /**
     * Date strings of the displayed week in yyyy-MM-dd form, from DateTransUtils.getWeekDayList;
     * the first and last elements drive previous and next paging.
     */
    public List dateList = new ArrayList();
    public List<ClockEntity> clockList = new ArrayList<ClockEntity>();
    public ClockAdapter listAdapter;
    public RecyclerView dateRecyclerView;
    public RecyclerView listRecyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Day whose records were last requested by week paging or a date tap; empty until showWeekOf
     * first runs.
     */
    public String selectedDate = "";
    public long lastRefreshTime = 0;
    public LinearLayout noDataLayout;
    /**
     * Read once in initViews; loadClockHistory takes the school, grade and class ids from it.
     */
    public UserInfoResp userInfo;

    public TextView nextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_clock_data_day, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Any exception from setup is logged rather than thrown.
        try {
            initViews(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * init views
     */
    private void initViews(View view) {
        userInfo = MyApplication.getMyApplication().getUserInfoResp();

        view.findViewById(R.id.tvBefore).setOnClickListener(v -> {
            onPreviousClick(v);
        });

        nextView = view.findViewById(R.id.tvNext);
        nextView.setOnClickListener(v -> {
            onNextClick(v);
        });

        noDataLayout = view.findViewById(R.id.llNoData);

        // 刷新布局
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            onRefresh(layout);
        });

        // 日期列表
        dateAdapter = new DateListAdapter(getContext(), dateList, (data, dayText) -> {
            onDateSelected(data, dayText);
        });
        dateRecyclerView = view.findViewById(R.id.mRecyclerViewDate);
        dateRecyclerView.setNestedScrollingEnabled(false);
        // Seven columns put each day of the week in one row.
        dateRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        dateRecyclerView.setAdapter(dateAdapter);
        // Today's date picks the first week to show; showWeekOf must run after dateAdapter and
        // nextView are set, because it uses both.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        //根据日期转换周，显示对应周
        showWeekOf(currentDate);

        // 打卡列表
        listAdapter = new ClockAdapter(clockList, (data) -> {
            onClockItemClick(data);
        });
        // listAdapter is created after showWeekOf has started a load, which works because
        // updateClockList runs later from a callback posted to the main thread.
        listRecyclerView = view.findViewById(R.id.mRecyclerView);
        listRecyclerView.setNestedScrollingEnabled(false);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecyclerView.setAdapter(listAdapter);
    }

    private void onPreviousClick(View view) {
        // Pages back from the week's first date using the helper's result, then shows the week
        // containing that result.
        String p = (String) dateList.get(0);
        p = DateTransUtils.getSpecifiedDayBeforev2(p);
        //按照开头日期向前推进，显示前一周
        showWeekOf(p);
    }

    public final void showWeekOf(String week) {
        dateList.clear();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        List<String> weekList = DateTransUtils.getWeekDayList(week, "yyyy-MM-dd");
        // Stays -1 when today is not in this week; if several entries contain today, the last
        // index wins.
        int currentPosition = -1;
        for (int i = 0; i < weekList.size(); i++) {
            String p = weekList.get(i);
            if (p.contains(currentDate)) {
                currentPosition = i;
            }
        }

        dateList.addAll(weekList);
        // Example: if today is the fifth entry, currentPosition is 4, so that day is selected and
        // loaded; for a past week, index 0 is used instead.
        if (currentPosition == -1) {
            dateAdapter.setSelectedPosition(0);
            loadClockHistory(weekList.get(0));
            selectedDate = weekList.get(0);
        } else {
            dateAdapter.setSelectedPosition(currentPosition);
            loadClockHistory(weekList.get(currentPosition));
            selectedDate = weekList.get(currentPosition);
        }

        // Disabling next while today is shown keeps paging from moving past the current week.
        if (dateList.contains(currentDate)) {
            nextView.setEnabled(false);
        } else {
            nextView.setEnabled(true);
        }

        // The highlight follows today's index, independent of the selection, and receives -1 for
        // weeks without today.
        dateAdapter.setHighlightPosition(currentPosition);
        dateAdapter.notifyDataSetChanged();
    }

    public final void onNextClick(View view) {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        // Matches the disabled state of nextView, so a click while the current week is shown does
        // nothing.
        if (!dateList.contains(currentDate)){
            String p = (String) dateList.get(dateList.size() - 1);
            p = DateTransUtils.getSpecifiedDayAfter(p);
            //按照末尾日期向后推进，显示后一周
            showWeekOf(p);
        }
    }

    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh animation after 500 ms whether or not the reload below has finished.
        this.refreshLayout.finishRefresh(500);
        // Reloads selectedDate, the day that showWeekOf or a tap on the date list chose.
        loadClockHistory(selectedDate);
    }

    public final void onDateSelected(String data, String dayText) {
        // Storing the tapped day lets pull-to-refresh reload it.
        selectedDate = data;
        loadClockHistory(data);
        dateAdapter.notifyDataSetChanged();
    }


    public final void onClockItemClick(ClockEntity data) {
        //打开打卡详情界面
        Intent intent = new Intent(getContext(), ClockDetailsActivity.class);
        // The details screen receives the record's id under the key id.
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    private void loadClockHistory(String clockDate) {
        // A null userInfo or any failure while building the request is logged, and the list is
        // left as it was.
        try {
            ((ObservableLife) NetServer.getInstance().getClockHistoryForDate(
                    userInfo.getSchoolId(),
                    userInfo.getGradeId(),
                    userInfo.getClassId(),
                    clockDate
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)))
                    .subscribe((io.reactivex.rxjava3.functions.Consumer<List>) (result) -> {
                        // Runs on the main thread because of observeOn; RxLife ties the
                        // subscription to this fragment's lifecycle.
                        updateClockList(result);
                    }, (io.reactivex.rxjava3.functions.Consumer<Throwable>) (error) -> {
                        onLoadError(error);
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * update clock list display
     */
    public final void updateClockList(List result) {
        try {
            // Clears and refills the same list object handed to ClockAdapter rather than assigning
            // a new one.
            clockList.clear();
            clockList.addAll(result);
            // An empty result shows llNoData; any record hides it.
            if (clockList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * handle error
     */
    public final void onLoadError(Throwable error) {
        try {
            // Parse errors show their own message; every other failure shows the generic network
            // text.
            if (error instanceof ParseException) {
                showDialog(error.getMessage());
                return;
            }
            showDialog(getString(R.string.homeactivity_err_network_text_001));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
