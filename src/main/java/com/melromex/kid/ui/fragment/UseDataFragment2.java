/*
 * Fetches device-usage data for a chosen time range and shows it as three totals with progress
 * bars, a pie chart and a category list. The range buttons, the two date pickers, pull-to-refresh
 * and re-showing the fragment all end in loadUseData. loadUseData sends start and end strings to
 * NetServer and, on the main thread, passes the response to showUseData or the failure to
 * showError. The last response is kept in useData, so onDayTypeChanged can switch between all,
 * study and vacation without a new request. rangeType, startDate and endDate remember the current
 * range for refresh and re-show, and every handler depends on the views that initViews looks up.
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
import com.melromex.kid.entity.UseDataEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.adapter.UseDataAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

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
 * Shows device-usage totals (all, study, vacation) for a chosen date range, with a pie chart and a
 * per-category list for the selected day type. rangeType is 0 = today, 1 = yesterday, 2 = seven
 * days, 3 = this month, 4 = the range picked with the pickers. dayType is 0 = all, 1 = study
 * (rbWork), 2 = vacation (rbWeekend).
 */
public class UseDataFragment2 extends BaseFragment {
    public LinearLayout selectLayout;
    public RadioGroup dateRangeGroup;
    public RadioGroup dayTypeGroup;
    public PieChart pieChart;
    public LinearLayout dataLayout;
    public LinearLayout notUseLayout;
    public LinearLayout haveUseLayout;
    public TextView selectedTimeText;
    public RecyclerView typeRecyclerView;
    /**
     * Read from the application object in initViews and not read again in this class.
     */
    public UserInfoResp userInfo;
    /**
     * Latest response from showUseData. onDayTypeChanged rebuilds the chart and list from it, and
     * treats null as "nothing loaded yet".
     */
    public UseDataEntity useData;
    public RefreshLayout refreshLayout;
    /**
     * The list object handed to the adapter in initViews. Later code clears and refills this same
     * object in place, then calls notifyDataSetChanged, so it must not be replaced by a new list.
     */
    public List<UseDataEntity.Data> categories = new ArrayList<>();
    public UseDataAdapter adapter;
    public TextView allTimeText;
    public TextView studyTimeText;
    public TextView vacationTimeText;
    public ProgressBar allProgress;
    public ProgressBar studyProgress;
    public ProgressBar vacationProgress;
    public int rangeType = 0;
    public int dayType = 0;
    /**
     * Time in milliseconds when onHiddenChanged last started a reload. It starts at 0, so the
     * first re-show always reloads. Pull-to-refresh does not update it.
     */
    public long lastShowTime = 0;
    /**
     * Study seconds plus vacation seconds from the last response. It is the divisor for all three
     * progress bars.
     */
    public long totalSeconds = 0;

    /**
     * Set by showEndPicker from the first picker. onEndPicked reads it together with endDate, so
     * rangeType 4 needs both to be set.
     */
    public Date startDate;
    public Date endDate;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // Inflating with a null parent means the layout root's layout_ attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.fragment_mine_usedata_control, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-showing reloads the range in rangeType. A reload is skipped if the last one
        // started within 5 seconds, e.g. hide and show again after 3 s does nothing.
        if (hidden == false) {
            long now = System.currentTimeMillis();
            if ((now - lastShowTime) < 5 * 1000) {
                return;
            }
            lastShowTime = now;
            switch (rangeType) {
                case 0:
                    loadToday();
                    break;
                case 1:
                    loadYesterday();
                    break;
                case 2:
                    load7Days();
                    break;
                case 3:
                    loadThisMonth();
                    break;
                case 4:
                    onEndPicked(endDate, null);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: bindListeners and initChart use views that initViews looks up. If an
        // earlier step throws, the exception is only logged and the later steps never run.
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
        // Only pull-down refresh is used. The footer is set, but load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));

        selectedTimeText = view.findViewById(R.id.tvSelectTime);
        selectLayout = view.findViewById(R.id.llSelect);
        pieChart = view.findViewById(R.id.pieChart);
        dateRangeGroup = view.findViewById(R.id.rb);
        dayTypeGroup = view.findViewById(R.id.rgB);

        adapter = new UseDataAdapter(categories, null);
        typeRecyclerView = view.findViewById(R.id.mRecyclerViewType);
        // Turning off nested scrolling lets an outer scrolling container move this list together
        // with the rest of the page.
        typeRecyclerView.setNestedScrollingEnabled(false);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        typeRecyclerView.setAdapter(adapter);

        allTimeText = view.findViewById(R.id.tvTime1);
        studyTimeText = view.findViewById(R.id.tvTime2);
        vacationTimeText = view.findViewById(R.id.tvTime3);
        allProgress = view.findViewById(R.id.pbProgress1);
        studyProgress = view.findViewById(R.id.pbProgress2);
        vacationProgress = view.findViewById(R.id.pbProgress3);

        haveUseLayout = view.findViewById(R.id.llHaveUse);
        notUseLayout = view.findViewById(R.id.llNotUse);
        dataLayout = view.findViewById(R.id.llHaveData);
    }

    private void bindListeners() {
        dateRangeGroup.setOnCheckedChangeListener((group, checkedId) -> onRangeChanged(group, checkedId));
        dayTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onDayTypeChanged(group, checkedId));
        // Tapping the time row opens the start picker. Choosing a start there opens the end
        // picker, and choosing an end calls onEndPicked.
        selectLayout.setOnClickListener(v -> showStartPicker(v));
    }

    private void initChart() {
        clearDescription();
        setupLegend();
        pieChart.setCenterTextSize(10f);
        // Rotation is off, so touches do not spin the chart. Entry labels are off, so each slice's
        // "name NN%" label appears only in the legend that setupLegend places on the right.
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        // MPAndroidChart takes the hole radius as a percent of the chart radius, so the inner 70%
        // is empty.
        pieChart.setHoleRadius(70);
    }

    private void loadToday() {
        // For example, "yyyy-MM-dd" yields one date string, which the next line sends as start "…
        // 00:00:00" and end "… 23:59:59", covering the whole current day.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        loadUseData(today + " 00:00:00", today + " 23:59:59");
    }

    public final void onRangeChanged(RadioGroup group, int checkedId) {
        // Choosing a preset range puts back the default total-time label, replacing the
        // "yyyy.MM.dd-yyyy.MM.dd" text that onEndPicked wrote.
        selectedTimeText.setText(getString(R.string.activity_clock_total_time_text_001));
        if (checkedId == R.id.rbToday) {
            rangeType = 0;
            loadToday();
        } else if (checkedId == R.id.rbYesterday) {
            rangeType = 1;
            loadYesterday();
        } else if (checkedId == R.id.rb7Day) {
            rangeType = 2;
            load7Days();
        } else if (checkedId == R.id.rbMonth) {
            rangeType = 3;
            loadThisMonth();
        }
    }

    public final void loadYesterday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The day string comes from DateTransUtils working on today's date. Both ends of the
        // request use that same day.
        String oldDate = DateTransUtils.getSpecifiedDayBeforev2(today);
        loadUseData(oldDate + " 00:00:00", oldDate + " 23:59:59");
    }

    public final void load7Days() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            .format(new Date(System.currentTimeMillis()));
        // Only the start comes from DateTransUtils.getOldDatev2(-7). The end is always today at
        // 23:59:59.
        String oldDate = DateTransUtils.getOldDatev2(-7);
        loadUseData(oldDate + " 00:00:00", today + " 23:59:59");
    }

    private void loadThisMonth() {
        // "yyyy-MM" split on "-" gives the year and a 1-based month, e.g. "…-03" gives month 3.
        // The end date is that month plus getDaysOfMonth's day number. The start is the first of
        // the month.
        String today = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        int year = Integer.parseInt(today.split("-")[0]);
        int month = Integer.parseInt(today.split("-")[1]);
        int monthOfDay = DateTransUtils.getDaysOfMonth(year, month);
        loadUseData(today + "-01 00:00:00", today + "-" + monthOfDay + " 23:59:59");
    }

    public final void onDayTypeChanged(RadioGroup group, int checkedId) {
        // Until a response has been loaded, a tap only records the chosen dayType, which the next
        // showUseData uses.
        if (useData == null || useData.getUseTime() == null) {
            // Any id other than rbWork or rbWeekend, including rbDay, is stored as 0 (all).
            dayType = checkedId == R.id.rbWork ? 1 : (checkedId == R.id.rbWeekend ? 2 : 0);
            return;
        }
        if (checkedId == R.id.rbDay) {
            dayType = 0;
            // A zero total shows the "not used" panel and skips the chart. This also keeps the
            // divisions below from dividing by zero.
            if (useData.getUseTime().getAllSvmTime() == 0) {
                notUseLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else {
                notUseLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                pieChart.setCenterText("");
                List<PieEntry> entries = new ArrayList<>();
                for (int i = 0; i < useData.getCategory().getAll().size(); i++) {
                    // Each slice gets its share of the total as a float. The label shows the same
                    // share truncated to a whole percent. For example, 1234 s out of 3600 s gives
                    // 0.3428 and "name 34%".
                    float proportion = (float) useData.getCategory().getAll().get(i)
                        .getTime() / useData.getUseTime().getAllSvmTime();
                    entries.add(new PieEntry(proportion, useData.getCategory().getAll().get(i)
                            .getCategoryName() + " "
                            + (int) ((double) useData.getCategory()
                            .getAll().get(i).getTime() / useData.getUseTime()
                            .getAllSvmTime() * 100) + "%"));
                }
                PieData pieData = buildPieData(entries);
                pieChart.setData(pieData);
                pieChart.invalidate();
                // The chart and the list come from the same category list. setMaxTime gets the
                // same total that the shares were divided by.
                categories.clear();
                categories.addAll(useData.getCategory().getAll());
                adapter.setMaxTime(useData.getUseTime().getAllSvmTime());
                adapter.notifyDataSetChanged();
            }
        } else if (checkedId == R.id.rbWork) {
            dayType = 1;
            // Same steps as the rbDay branch, using the study total and study categories.
            if (useData.getUseTime().getStudySvmTime() == 0) {
                notUseLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else {
                notUseLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                pieChart.setCenterText("");
                List<PieEntry> entries = new ArrayList<>();
                for (int i = 0; i < useData.getCategory().getStudy().size(); i++) {
                    float proportion = (float) useData.getCategory().getStudy()
                        .get(i).getTime() / useData.getUseTime().getStudySvmTime();
                    entries.add(new PieEntry(proportion, useData.getCategory().getStudy()
                            .get(i).getCategoryName() + " "
                            + (int) ((double) useData.getCategory()
                            .getStudy().get(i).getTime() / useData.getUseTime()
                            .getStudySvmTime() * 100) + "%"));
                }
                PieData pieData = buildPieData(entries);
                pieChart.setData(pieData);
                pieChart.invalidate();
                categories.clear();
                categories.addAll(useData.getCategory().getStudy());
                adapter.setMaxTime(useData.getUseTime().getStudySvmTime());
                adapter.notifyDataSetChanged();
            }
        } else if (checkedId == R.id.rbWeekend) {
            dayType = 2;
            // Same steps as the rbDay branch, using the vacation total and vacation categories.
            if (useData.getUseTime().getVacationSvmTime() == 0) {
                notUseLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else {
                notUseLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                pieChart.setCenterText("");
                List<PieEntry> entries = new ArrayList<>();
                for (int i = 0; i < useData.getCategory().getVacation().size(); i++) {
                    float proportion = (float) useData.getCategory().getVacation()
                        .get(i).getTime() / useData.getUseTime().getVacationSvmTime();
                    entries.add(new PieEntry(proportion, useData.getCategory().getVacation()
                            .get(i).getCategoryName() + " "
                            + (int) ((double) useData.getCategory()
                            .getVacation().get(i).getTime() / useData.getUseTime()
                            .getVacationSvmTime() * 100) + "%"));
                }
                PieData pieData = buildPieData(entries);
                pieChart.setData(pieData);
                pieChart.invalidate();
                categories.clear();
                categories.addAll(useData.getCategory().getVacation());
                adapter.setMaxTime(useData.getUseTime().getVacationSvmTime());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void showStartPicker(final View view) {
        new TimePickerBuilder(
            getContext(),
            (date, v) -> showEndPicker(date, v)
        )
            .setTitleText("开始时间")
            .setLabel("", "", "", "", "", "")
            .build()
            .show();
    }

    private void showEndPicker(Date date, View v) {
        // startDate is stored before the limit check, so it keeps this pick even when the dialog
        // below stops the flow.
        startDate = date;
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        // Calendar months start at 0, so month 1 here is February. The limit is 1 February 2050,
        // with the current time of day.
        endCal.set(2050, 1, 1);

        if (date.getTime() > endCal.getTimeInMillis()) {
            showDialog(getString(R.string.mineusedatacontrolfragment_time_text_001));
            return;
        }

        TimePickerBuilder builder = new TimePickerBuilder(
            getContext(),
            (date2, v1) -> onEndPicked(date2, v1)
        );
        builder.setTitleText("结束时间");
        builder.setLabel("", "", "", "", "", "");
        // The end picker opens on the chosen start date. setRangDate keeps the end from being
        // earlier than the start or later than endCal.
        builder.setDate(selectedDate);
        builder.setRangDate(selectedDate, endCal);
        builder.build().show();
    }

    public final void onEndPicked(Date date, View v) {
        // Covers whole days from startDate 00:00:00 to endDate 23:59:59. rangeType 4 makes a
        // refresh or re-show reload this range.
        rangeType = 4;
        endDate = date;
        // Only the day part of each Date is used. Any time of day picked in the pickers is
        // replaced by whole-day bounds.
        loadUseData(
            new SimpleDateFormat("yyyy-MM-dd").format(startDate) + " 00:00:00",
            new SimpleDateFormat("yyyy-MM-dd").format(endDate) + " 23:59:59"
        );
        // The label uses dots, for example "yyyy.MM.dd-yyyy.MM.dd". The request strings above use
        // dashes.
        String rangeLabel = new SimpleDateFormat("yyyy.MM.dd").format(startDate)
            + "-" + new SimpleDateFormat("yyyy.MM.dd").format(endDate);
        selectedTimeText.setText(rangeLabel);
    }

    public final void loadUseData(String startTime, String endTime) {
        try {
            // The results are moved to the main thread because the handlers change views.
            // RxLife.to(this) ties the subscription to this fragment's lifecycle. Overlapping
            // requests are not cancelled, so whichever response arrives last sets useData and the
            // views.
            NetServer.getInstance().getUseData(startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(
                    (Consumer<UseDataEntity>) useData -> showUseData(useData),
                    (Consumer<Throwable>) error -> showError(error)
                );
        } catch (Exception e) {
            // Only exceptions thrown while the chain is being built end up here. Request failures
            // go to showError.
            LogUtils.e(e);
        }
    }

    public final void showUseData(UseDataEntity data) {
        try {
            useData = data;
            // The three totals are shown as time strings made from seconds, whichever dayType is
            // selected.
            allTimeText.setText(DateTransUtils.convertSecToTimeString(data.getUseTime().getAllSvmTime()));
            studyTimeText.setText(DateTransUtils.convertSecToTimeString(data.getUseTime().getStudySvmTime()));
            vacationTimeText.setText(DateTransUtils.convertSecToTimeString(data.getUseTime().getVacationSvmTime()));
            // For example, study 1800 s and vacation 600 s give 2400 s. With all at 2400 s, the
            // bars show 100, 75 and 25. The rates are truncated to whole numbers.
            totalSeconds = data.getUseTime().getStudySvmTime() + data.getUseTime().getVacationSvmTime();
            if (totalSeconds != 0) {
                double allRate = (double) data.getUseTime().getAllSvmTime() / totalSeconds;
                double studyRate = (double) data.getUseTime().getStudySvmTime() / totalSeconds;
                double vacationRate = (double) data.getUseTime().getVacationSvmTime() / totalSeconds;
                allProgress.setProgress((int) (allRate * 100));
                studyProgress.setProgress((int) (studyRate * 100));
                vacationProgress.setProgress((int) (vacationRate * 100));
            } else {
                // If study and vacation are both 0, all bars are set to 0 so nothing is divided by
                // zero.
                allProgress.setProgress(0);
                studyProgress.setProgress(0);
                vacationProgress.setProgress(0);
            }

            // The chart, the list and the used/not-used panels follow dayType. dayType may have
            // been set by onDayTypeChanged before any response arrived.
            pieChart.setCenterText("");
            if (dayType == 0) {
                // A zero total shows the "not used" panel. The chart and list keep whatever they
                // showed before and are only hidden.
                if (data.getUseTime().getAllSvmTime() == 0) {
                    dataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                } else {
                    dataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List<PieEntry> entries = new ArrayList<>();
                    // Builds the chart the same way as onDayTypeChanged. For example, 900 s out of
                    // 3600 s gives 0.25 and "name 25%".
                    for (int i = 0; i < data.getCategory().getAll().size(); i++) {
                        float proportion = (float) data.getCategory().getAll().get(i)
                            .getTime() / data.getUseTime().getAllSvmTime();
                        entries.add(new PieEntry(proportion, data.getCategory().getAll()
                                .get(i).getCategoryName() + " "
                                + (int) ((double) data.getCategory().getAll().get(i).getTime() /
                                data.getUseTime().getAllSvmTime() * 100) + "%"));
                    }
                    PieData pieData = buildPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();
                    categories.clear();
                    categories.addAll(data.getCategory().getAll());
                    adapter.setMaxTime(data.getUseTime().getAllSvmTime());
                    adapter.notifyDataSetChanged();
                }
            } else if (dayType == 1) {
                // Same steps as the dayType 0 branch, using the study total and study categories.
                if (data.getUseTime().getStudySvmTime() == 0) {
                    dataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                } else {
                    dataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List<PieEntry> entries = new ArrayList<>();
                    for (int i = 0; i < data.getCategory().getStudy().size(); i++) {
                        float proportion = (float) data.getCategory().getStudy()
                            .get(i).getTime() / data.getUseTime().getStudySvmTime();
                        entries.add(new PieEntry(proportion, data.getCategory().getStudy()
                                .get(i).getCategoryName() + " "
                                + (int) ((double) data.getCategory().getStudy().get(i).getTime() /
                                data.getUseTime().getStudySvmTime() * 100) + "%"));
                    }
                    PieData pieData = buildPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();
                    categories.clear();
                    categories.addAll(data.getCategory().getStudy());
                    adapter.setMaxTime(data.getUseTime().getStudySvmTime());
                    adapter.notifyDataSetChanged();
                }
            } else if (dayType == 2) {
                // Same steps as the dayType 0 branch, using the vacation total and vacation
                // categories.
                if (data.getUseTime().getVacationSvmTime() == 0) {
                    dataLayout.setVisibility(View.GONE);
                    notUseLayout.setVisibility(View.VISIBLE);
                } else {
                    dataLayout.setVisibility(View.VISIBLE);
                    notUseLayout.setVisibility(View.GONE);
                    List<PieEntry> entries = new ArrayList<>();
                    for (int i = 0; i < data.getCategory().getVacation().size(); i++) {
                        float proportion = (float) data.getCategory().getVacation()
                            .get(i).getTime() / data.getUseTime().getVacationSvmTime();
                        entries.add(new PieEntry(proportion, data.getCategory().getVacation()
                                .get(i).getCategoryName() + " "
                                + (int) ((double) data.getCategory().getVacation().get(i).getTime() /
                                data.getUseTime().getVacationSvmTime() * 100) + "%"));
                    }
                    PieData pieData = buildPieData(entries);
                    pieChart.setData(pieData);
                    pieChart.invalidate();
                    categories.clear();
                    categories.addAll(data.getCategory().getVacation());
                    adapter.setMaxTime(data.getUseTime().getVacationSvmTime());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // An exception part-way through is only logged, and the views updated before it keep
            // their new values.
            LogUtils.e(e);
        }
    }

    private void onRefresh(RefreshLayout layout) {
        // The refresh spinner is closed after 500 ms whether or not the request below has
        // finished.
        refreshLayout.finishRefresh(500);
        switch (rangeType) {
            case 0:
                loadToday();
                break;
            case 1:
                loadYesterday();
                break;
            case 2:
                load7Days();
                break;
            case 3:
                loadThisMonth();
                break;
            case 4:
                // Re-runs the picked range from the stored startDate and endDate, passing no view.
                onEndPicked(endDate, null);
                break;
        }
    }

    public final void showError(Throwable error) {
        try {
            // An rxhttp ParseException carries a message, which is shown directly. Any other
            // failure gets the generic network-error text.
            if (error instanceof ParseException) {
                showDialog(error.getMessage());
            } else {
                showDialog(getString(R.string.homeactivity_err_network_text_001));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void clearDescription() {
        Description desc = pieChart.getDescription();
        // An empty text keeps the chart's default description label from being drawn.
        desc.setText("");
    }

    private void setupLegend() {
        Legend legend = pieChart.getLegend();
        // The vertical legend sits centred on the right, outside the chart area, and lists one
        // "name NN%" line per slice.
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextSize(12f);
        legend.setFormSize(12f);
        legend.setYEntrySpace(8f);
        legend.setTextColor(getResources().getColor(R.color.kid_text_color_2));
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(false);
    }

    private PieData buildPieData(List<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        // Five slice colours. MPAndroidChart cycles through the list by index, so a sixth category
        // reuses the first colour.
        colors.add(Color.parseColor("#FF5717"));
        colors.add(Color.parseColor("#FF9311"));
        colors.add(Color.parseColor("#7292FF"));
        colors.add(Color.parseColor("#62DDB6"));
        colors.add(Color.parseColor("#FFD970"));
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        // Values are not drawn on the slices, so the percentages appear only in the legend labels.
        dataSet.setDrawValues(false);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        return new PieData(dataSet);
    }
}
