/*
 * Shows a child's app usage for a chosen period: three totals, each with a progress bar, plus a
 * pie chart and a list that break down one of three categories. onViewCreated sets up the views,
 * listeners and chart. After that, the time-range radios, pull-to-refresh and becoming visible
 * each call a load method, which builds "yyyy/MM/dd HH:mm:ss" bounds and passes them to
 * loadUseData. Each response reaches updateUsage, which caches it in appUsing and draws the
 * breakdown for the current category. Switching the category redraws from that cached response
 * without a new request. A custom range comes from two chained date pickers, which store startDate
 * and then endDate before loading.
 */
package com.melromex.kid.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AppUsingResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.adapter.AppUsageAdapter2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/**
 * timeRange and category are the two pieces of selection state; every load and redraw path reads
 * them.
 */
public class UseDataFragment extends BaseFragment {

    //历史使用时间、课间使用时间、节假日使用时间
    public TextView avgDayText, classHourText, vacationText;
    //历史使用时间、课间使用时间、节假日使用时间
    public ProgressBar avgDayProgress, classHourProgress, vacationProgress;
    //饼图
    public PieChart pieChart;
    //说明
    public RecyclerView typeRecyclerView;
    /**
     * classifyList is the list handed to the adapter at construction; it is only refilled in place
     * with clear and addAll, never reassigned, and the adapter is notified afterwards.
     */
    public AppUsageAdapter2 adapter;
    public List classifyList = new ArrayList();
    public LinearLayout haveDataLayout;

    public RadioGroup timeRangeGroup;
    public RadioGroup categoryGroup;
    /**
     * A custom range picked through the date pickers leaves this unchanged, so a later refresh or
     * re-show reloads the preset range stored here.
     */
    public int timeRange = 0;//0：今天 1：昨天 2：近7天 3：本月
    /**
     * Selects which breakdown (avgDay, classHour or vacation with its classify list) both
     * updateUsage and onCategoryChanged draw into the chart and list.
     */
    public int category = 0;//0：历史 1：课间 2：节假日

    public TextView selectedTimeText;
    public LinearLayout selectLayout;
    public RefreshLayout refreshLayout;
    /**
     * startDate is written by the first picker's callback and read by the second's, so the end
     * picker must follow the start picker.
     */
    public Date startDate, endDate;
    public UserInfoResp userInfo;
    /**
     * Holds the last successful response and is null until the first one arrives;
     * onCategoryChanged redraws from it.
     */
    public AppUsingResp appUsing;
    /**
     * Starts at 0, so the first time the fragment is shown the throttle check always passes; only
     * onHiddenChanged updates it.
     */
    public long lastRefreshTime = 0;
    /**
     * Sum of classHour and vacation only; it is the denominator for all three progress bars.
     */
    public long totalTime = 0;
    public LinearLayout notUseLayout;
    public LinearLayout haveUseLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means no parent supplies LayoutParams, so layout_*
        // attributes on the root of this layout are not applied here.
        View view = layoutInflater.inflate(R.layout.fragment_mine_usedata, null);
        return view;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {//false 表示显示
            // Throttles reloads to one per 5000 ms; shown at 10000 ms and again at 13000 ms gives
            // 3000 < 5000, so the second show is skipped.
            if (System.currentTimeMillis() - lastRefreshTime < 5000) {
                return;
            }
            lastRefreshTime = System.currentTimeMillis();
            // Reloads whichever preset range is selected; a value outside 0..3 loads nothing.
            switch (timeRange) {
                case 0:
                    loadToday();
                    break;
                case 1:
                    loadYesterday();
                    break;
                case 2:
                    loadLastWeek();
                    break;
                case 3:
                    loadCurrentMonth();
                    break;
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: bindListeners and initChart dereference fields that initViews assigns. A
        // failure at any step is only logged, which leaves the later steps undone.
        try {
            initViews(view);
            bindListeners();
            initChart();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initViews(View view) {
        userInfo = MyApplication.getMyApplication().getUserInfoResp();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mRefreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only pull-to-refresh is used; loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        selectedTimeText = view.findViewById(R.id.tvSelectTime);
        selectLayout = view.findViewById(R.id.llSelect);

        pieChart = view.findViewById(R.id.pieChart);

        timeRangeGroup = view.findViewById(R.id.rb);
        categoryGroup = view.findViewById(R.id.rgB);

        adapter = new AppUsageAdapter2(classifyList, null);
        typeRecyclerView = view.findViewById(R.id.mRecyclerViewType);
        typeRecyclerView.setNestedScrollingEnabled(false);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        typeRecyclerView.setAdapter(adapter);

        avgDayText = view.findViewById(R.id.tvTime1);
        classHourText = view.findViewById(R.id.tvTime2);
        vacationText = view.findViewById(R.id.tvTime3);
        avgDayProgress = view.findViewById(R.id.pbProgress1);
        classHourProgress = view.findViewById(R.id.pbProgress2);
        vacationProgress = view.findViewById(R.id.pbProgress3);
        haveUseLayout = view.findViewById(R.id.llHaveUse);
        notUseLayout = view.findViewById(R.id.llNotUse);
        haveDataLayout = view.findViewById(R.id.llHaveData);
    }

    private void bindListeners() {

        // Both radio groups react to every check change, including ones made in code.
        timeRangeGroup.setOnCheckedChangeListener(this::onTimeRangeChanged);
        categoryGroup.setOnCheckedChangeListener(this::onCategoryChanged);
        // Tapping the selection row opens the start-date picker, which leads into the end-date
        // picker.
        selectLayout.setOnClickListener(this::showStartDatePicker);
    }

    private void initChart() {

        // Blanks the chart's description so it draws no description text.
        clearDescription();
        setupLegend();//图例
        pieChart.setCenterTextSize(10f);
        pieChart.setRotationEnabled(false);//设置是否可以通过手势滑动旋转
        pieChart.setDrawEntryLabels(false);//设置是否绘制Label
        // The hole covers 70 percent of the radius, leaving a thin ring of slices.
        pieChart.setHoleRadius(70f);//空心圆的占比
    }

    private void clearDescription() {
        Description description = pieChart.getDescription();
        description.setText("");
    }

    private void setupLegend() {
        Legend legend = pieChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);  //设置图列垂直布局
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextSize(12);
        legend.setFormSize(12);
        legend.setYEntrySpace(8);
        legend.setTextColor(this.getResources().getColor(R.color.kid_text_color_2));
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(false);
    }

    /**
     * Five colours are supplied; MPAndroidChart picks colours by index modulo the list size, so a
     * sixth category reuses the first colour.
     */
    private PieData createPieData(List entries) {
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FF5717"));
        colors.add(Color.parseColor("#FF9311"));
        colors.add(Color.parseColor("#7292FF"));
        colors.add(Color.parseColor("#62DDB6"));
        colors.add(Color.parseColor("#FFD970"));
        pieDataSet.setColors(colors);
        pieDataSet.setSliceSpace(1f); //块间距
        // Slice values and entry labels are both hidden; the percentages built into each entry's
        // label reach the user through the legend.
        pieDataSet.setDrawValues(false); //不显示具体的百分比

        //数值连线使用扇区颜色
        pieDataSet.setUsingSliceColorAsValueLineColor(true);
        return new PieData(pieDataSet);
    }

    /**
     * Loads the whole current day, from 00:00:00 to 23:59:59, formatted as yyyy/MM/dd.
     */
    private void loadToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        loadUseData(dateString + " 00:00:00", dateString + " 23:59:59");
    }

    private void loadYesterday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        // The yyyy/MM/dd string for today is passed in, and the result is used as the day prefix
        // for both bounds.
        String dayBefore = DateTransUtils.getSpecifiedDayBefore(dateString);
        loadUseData(dayBefore + " 00:00:00", dayBefore + " 23:59:59");
    }

    private void loadLastWeek() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        String endDate = sdf.format(new Date(System.currentTimeMillis()));//获取当前时间
        // The start is the string from getOldDate(-7) at 00:00:00, and the end is today at
        // 23:59:59.
        String startDate = DateTransUtils.getOldDate(-7);
        loadUseData(startDate + " 00:00:00", endDate + " 23:59:59");
    }

    private void loadCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
        String endDate = sdf.format(new Date(System.currentTimeMillis()));//获取当前年月
        // Splitting "yyyy/MM" on "/" gives the year at index 0 and the month at index 1; parseInt
        // accepts the leading zero, so "09" becomes 9.
        int currentMonthOfDay = DateTransUtils.getDaysOfMonth(Integer.parseInt(endDate.split("/")[0]),
                Integer.parseInt(endDate.split("/")[1]));
        String startDate = endDate + "/01";
        // The start is the first of the current month. The end day
        // number is appended without zero padding.
        loadUseData(startDate + " 00:00:00", endDate + "/" + currentMonthOfDay + " 23:59:59");
    }

    /**
     * The response is observed on the main thread, and RxLife ties the subscription to this
     * fragment's lifecycle. Successes go to updateUsage and failures to handleError. The try only
     * catches exceptions thrown while building the chain. Overlapping calls each subscribe
     * separately, so responses are drawn in the order they arrive.
     */
    private void loadUseData(String startTime, String endTime) {
        try {
            LogUtils.e("Rx", "start=" + startTime + "\tend=" + endTime);

            NetServer.getInstance().getUseDatav2(startTime, endTime)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(UseDataFragment.this))
                    .subscribe(this::updateUsage, this::handleError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return;
    }

    /**
     * The progress bars are scaled against classHour plus vacation. For example, avgDay 600,
     * classHour 1200 and vacation 300 give a total of 1500, so the bars show 40, 80 and 20. Any
     * exception while drawing is logged, which can leave the screen partly updated.
     */
    public final void updateUsage(@NonNull AppUsingResp appUsingResp) {

        try {
            appUsing = appUsingResp;
            avgDayText.setText(DateTransUtils.convertSecToTimeString(appUsingResp.avgDay));
            classHourText.setText(DateTransUtils.convertSecToTimeString(appUsingResp.classHour));
            vacationText.setText(DateTransUtils.convertSecToTimeString(appUsingResp.vacation));
            totalTime = (appUsingResp.classHour + appUsingResp.vacation);
            // Without this guard, a nonzero avgDay divided by a zero double total gives Infinity,
            // and casting Infinity to int yields Integer.MAX_VALUE.
            if (totalTime != 0) {
                avgDayProgress.setProgress((int) ((double) appUsingResp.avgDay / totalTime * 100));
                classHourProgress.setProgress((int) ((double) appUsingResp.classHour / totalTime * 100));
                vacationProgress.setProgress((int) ((double) appUsingResp.vacation / totalTime * 100));
            } else {
                avgDayProgress.setProgress(0);
                classHourProgress.setProgress(0);
                vacationProgress.setProgress(0);
            }

            pieChart.setCenterText("");
            // In each branch, a zero category total hides the chart and list and shows the
            // not-used layout. The chart and list keep their previous contents while hidden.
            if (category == 0) {//历史
                if (appUsingResp.avgDay != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsingResp.getAvgDayAppClassify().size(); i++) {
                        // The cast to float comes before the division, so the result is a fraction
                        // rather than an integer quotient. For example, a value of 250 out of an
                        // avgDay of 600 gives a slice of 0.4166 and a label of "key 41%". The
                        // label truncates, so the labels can add up to less than 100.
                        float value = (float) appUsingResp.getAvgDayAppClassify().get(i).getValue() / appUsingResp.avgDay;
                        entries.add(new PieEntry(value, appUsingResp.getAvgDayAppClassify().get(i).getKey() + " " + (int) (((double) appUsingResp.getAvgDayAppClassify().get(i).getValue() / appUsingResp.avgDay) * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();//重新加载
                    // The list is refilled in place so the adapter sees the new category on
                    // notifyDataSetChanged.
                    classifyList.clear();
                    classifyList.addAll(appUsingResp.getAvgDayAppClassify());
                    // The adapter receives the same denominator that the slices were divided by.
                    adapter.setTotalDuration(appUsingResp.avgDay);
                    adapter.notifyDataSetChanged();

                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            } else if (category == 1) {//课间
                // Same steps as the avgDay branch, with classHour and its classify list.
                if (appUsingResp.classHour != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsingResp.getClassHourAppClassify().size(); i++) {
                        float value = (float) appUsingResp.getClassHourAppClassify().get(i).getValue() / appUsingResp.classHour;
                        entries.add(new PieEntry(value, appUsingResp.getClassHourAppClassify().get(i).getKey() + " " + (int) (((double) appUsingResp.getClassHourAppClassify().get(i).getValue() / appUsingResp.classHour) * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();
                    classifyList.clear();
                    classifyList.addAll(appUsingResp.getClassHourAppClassify());
                    adapter.setTotalDuration(appUsingResp.classHour);
                    adapter.notifyDataSetChanged();
                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            } else if (category == 2) {//节假日
                // Same steps again for vacation. Here the multiplication by 100 binds after the
                // division, which gives the same truncated percent.
                if (appUsingResp.vacation != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsingResp.getVacationAppClassify().size(); i++) {
                        float value = (float) appUsingResp.getVacationAppClassify().get(i).getValue() / appUsingResp.vacation;
                        entries.add(new PieEntry(value, appUsingResp.getVacationAppClassify().get(i).getKey() + " " + (int) ((double) appUsingResp.getVacationAppClassify().get(i).getValue() / appUsingResp.vacation * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();//重新加载
                    classifyList.clear();
                    classifyList.addAll(appUsingResp.getVacationAppClassify());
                    adapter.setTotalDuration(appUsingResp.vacation);
                    adapter.notifyDataSetChanged();
                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A ParseException shows its own message; any other failure shows the generic network error
     * string. An exception thrown while showing the dialog is only logged.
     */
    private void handleError(Throwable throwable) {

        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
                return;
            } else {
                showDialog(UseDataFragment.this.getString(R.string.homeactivity_err_network_text_001));
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }


    /**
     * Resets the selected-time text to the fixed string, replacing any custom range label. It then
     * stores timeRange before loading, so a refresh or re-show repeats this choice.
     */
    private void onTimeRangeChanged(RadioGroup group, int checkedId) {
        selectedTimeText.setText(getString(R.string.activity_clock_total_time_text_001));
        if (checkedId == R.id.rbToday) {
            timeRange = 0;
            loadToday();
        } else if (checkedId == R.id.rbYesterday) {
            timeRange = 1;
            loadYesterday();
        } else if (checkedId == R.id.rb7Day) {
            timeRange = 2;
            loadLastWeek();
        } else if (checkedId == R.id.rbMonth) {
            timeRange = 3;
            loadCurrentMonth();
        }
    }

    /**
     * Before the first response is cached in appUsing, a switch only records the chosen category,
     * which that response is then drawn for.
     */
    private void onCategoryChanged(RadioGroup group, int checkedId) {
        if (appUsing == null) {
            // Maps rbWork to 1, rbWeekend to 2, and any other id, rbDay included, to 0.
            category = checkedId == R.id.rbWork ? 1 : (checkedId == R.id.rbWeekend ? 2 : 0);
        }
        // Redraws from the cached response without a network request. The three branches repeat
        // updateUsage's drawing, so a change to one must be mirrored in the other. Once a response
        // exists, an unknown id leaves category and the screen unchanged.
        if (appUsing != null) {
            if (checkedId == R.id.rbDay) {
                category = 0;//历史
                if (appUsing.avgDay != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsing.getAvgDayAppClassify().size(); i++) {
                        // Same fraction and truncated percent label as in updateUsage.
                        float value = (float) appUsing.getAvgDayAppClassify().get(i).getValue() / appUsing.avgDay;
                        entries.add(new PieEntry(value, appUsing.getAvgDayAppClassify().get(i).getKey() + " " + (int) (((double) appUsing.getAvgDayAppClassify().get(i).getValue() / appUsing.avgDay) * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();//重新加载
                    classifyList.clear();
                    classifyList.addAll(appUsing.getAvgDayAppClassify());
                    adapter.setTotalDuration(appUsing.avgDay);
                    adapter.notifyDataSetChanged();

                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.rbWork) {
                category = 1;//课间
                if (appUsing.classHour != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsing.getClassHourAppClassify().size(); i++) {
                        float value = (float) appUsing.getClassHourAppClassify().get(i).getValue() / appUsing.classHour;
                        entries.add(new PieEntry(value, appUsing.getClassHourAppClassify().get(i).getKey() + " " + (int) (((double) appUsing.getClassHourAppClassify().get(i).getValue() / appUsing.classHour) * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();//重新加载
                    classifyList.clear();
                    classifyList.addAll(appUsing.getClassHourAppClassify());
                    adapter.setTotalDuration(appUsing.classHour);
                    adapter.notifyDataSetChanged();
                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            } else if (checkedId == R.id.rbWeekend) {
                category = 2;//节假日
                // Same render again for the vacation breakdown of the cached response.
                if (appUsing.vacation != 0) {
                    haveDataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List entries = new ArrayList<>();
                    for (int i = 0; i < appUsing.getVacationAppClassify().size(); i++) {
                        float value = (float) appUsing.getVacationAppClassify().get(i).getValue() / appUsing.vacation;
                        entries.add(new PieEntry(value, appUsing.getVacationAppClassify().get(i).getKey() + " " + (int) ((double) appUsing.getVacationAppClassify().get(i).getValue() / appUsing.vacation * 100) + "%"));
                    }
                    PieData pieData = createPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();//重新加载
                    classifyList.clear();
                    classifyList.addAll(appUsing.getVacationAppClassify());
                    adapter.setTotalDuration(appUsing.vacation);
                    adapter.notifyDataSetChanged();
                } else {
                    haveDataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the start picker with all six unit labels empty; confirming a date calls
     * onStartDateSelected. Failures only print a stack trace.
     */
    private void showStartDatePicker(View view) {
        try {
            new TimePickerBuilder(getContext(), this::onStartDateSelected)
                    .setTitleText("开始时间").setLabel("", "", "", "", "", "").build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStartDateSelected(Date date, View view) {
        // Stored before the limit check, so a rejected date still remains in startDate.
        startDate = date;

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is the second month. set(year, month, day) leaves
        // the time-of-day fields at the current time. This same calendar is both the rejection
        // limit and the end picker's maximum.
        calendar.set(2050, 1, 1);
        if (date.getTime() > calendar.getTimeInMillis()) {
            showDialog(UseDataFragment.this.getString(R.string.mineusedatacontrolfragment_time_text_001));
            return;
        }
        // The end picker opens on the start date, and its range runs from the start date to the
        // limit, so the end cannot come before the start.
        new TimePickerBuilder(getContext(), this::onEndDateSelected)
                .setTitleText("结束时间").setLabel("", "", "", "", "", "")
                .setDate(startCalendar)
                .setRangDate(startCalendar, calendar)
                .build().show();
    }


    /**
     * Requests whole days from startDate at 00:00:00 to the picked end at 23:59:59. The label then
     * shows "yyyy.MM.dd-yyyy.MM.dd". timeRange and the radio selection are not touched.
     */
    private void onEndDateSelected(Date date, View view) {
        try {
            endDate = date;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
            String startDateString = sdf.format(startDate);
            String endDateString = sdf.format(endDate);
            loadUseData(startDateString + " 00:00:00", endDateString + " 23:59:59");
            selectedTimeText.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(startDate) + "-" + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The refresh indicator is closed after 500 ms whether or not the request has finished. The
     * preset range in timeRange is reloaded, and lastRefreshTime is not updated.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout.finishRefresh(500);
        switch (timeRange) {
            case 0:
                loadToday();
                break;
            case 1:
                loadYesterday();
                break;
            case 2:
                loadLastWeek();
                break;
            case 3:
                loadCurrentMonth();
                break;
        }

    }

}
