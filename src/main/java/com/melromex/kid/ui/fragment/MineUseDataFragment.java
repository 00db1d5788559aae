/*
 * Shows usage time for a chosen date range as three totals with progress bars, a pie chart and a
 * category list. Preset range buttons, pull-to-refresh, re-showing the fragment and a two-step
 * start/end date picker each build a start and end string and pass them to getData. getData stores
 * the response in useDataEntity and draws the chart and list for the category held in selectType
 * (all, study or vacation). Switching the category tabs redraws from the stored response without a
 * new request. selectTime records the last preset range, so refresh and re-show reload that range.
 */
package com.melromex.kid.ui.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.melromex.kid.ui.adapter.MineUseDataAdapter;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

// 我的使用时长
public class MineUseDataFragment extends BaseFragment {
    /**
     * Typed as the library interface; initView casts the found view to SmartRefreshLayout and
     * turns off load-more, so only pull-down refresh is active.
     */
    private RefreshLayout mRefreshLayout;
    private PieChart pieChart;
    private TextView tvSelectTime;
    private UserInfoResp userInfoResp;
    private LinearLayout llSelect;
    private LinearLayout llNotUse;
    private LinearLayout llHaveUse;
    private LinearLayout llHaveData;
    private RadioGroup rg;
    private RadioGroup rgB;
    private RecyclerView mRecyclerViewType;
    /**
     * Set by the first date picker; it is also the lower bound and start position of the second
     * picker.
     */
    private Date startTime;
    private Date endTime;

    private MineUseDataAdapter mineUseDataAdapter;
    /**
     * The list the category adapter was built with; it is refilled in place with clear/addAll and
     * then notifyDataSetChanged, never reassigned.
     */
    private List<UseDataEntity.Data> mListType = new ArrayList<>();
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private ProgressBar pbProgress1;
    private ProgressBar pbProgress2;
    private ProgressBar pbProgress3;
    /**
     * Preset range index: 0 today, 1 yesterday, 2 last seven days, 3 this month. Set only by the
     * range radio group; refresh and onHiddenChanged switch on it to reload.
     */
    private int selectTime = 0;
    /**
     * Category index: 0 all, 1 study (rbWork), 2 vacation (rbWeekend). getData's callback reads it
     * to decide which category to draw.
     */
    private int selectType = 0;
    /**
     * Null until the first successful response; the category tab listener reads it to redraw
     * without fetching again.
     */
    private UseDataEntity useDataEntity;//数据接口返回数据
    /**
     * Time of the last reload started by onHiddenChanged; starting at 0 means the first re-show
     * always reloads.
     */
    private long refreshTime = 0;
    /**
     * Denominator for all three progress bars in getData, so the study and vacation bars split the
     * total between them.
     */
    private long total = 0;//学习时间与假期时间之和
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from whatever container
        // the fragment manager adds it to.
        return inflater.inflate(R.layout.fragment_mine_usedata, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup runs in order because initListener and initPieChart use views found by initView;
        // any exception is logged and the remaining steps in the block are skipped.
        try {
            initView(view);
            initListener();
            //初始化图表
            initPieChart();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initView(View view) {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mRefreshLayout);
        //设置 Header
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        //设置 Footer
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        //关闭加载更多
        mRefreshLayout.setEnableLoadMore(false);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The spinner is closed after 500 ms whether or not the request below has finished.
            mRefreshLayout.finishRefresh(500);
            // Reloads the preset range in selectTime; a custom range from the date picker does not
            // change selectTime, so refresh reloads the last preset instead.
            switch (selectTime) {
                case 0:
                    today();
                    break;
                case 1:
                    yesterday();
                    break;
                case 2:
                    day7();
                    break;
                case 3:
                    month();
                    break;
            }
        });

        tvSelectTime = view.findViewById(R.id.tvSelectTime);
        llSelect = view.findViewById(R.id.llSelect);

        pieChart = view.findViewById(R.id.pieChart);
        rg = view.findViewById(R.id.rb);
        rgB = view.findViewById(R.id.rgB);

        // The adapter is given the shared mListType list; later updates mutate that list rather
        // than passing a new one.
        mineUseDataAdapter = new MineUseDataAdapter(mListType, null);
        mRecyclerViewType = view.findViewById(R.id.mRecyclerViewType);
        // With nested scrolling off, the list does not run its own nested scroll inside the
        // refresh layout.
        mRecyclerViewType.setNestedScrollingEnabled(false);
        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewType.setAdapter(mineUseDataAdapter);
        tvTime1 = view.findViewById(R.id.tvTime1);
        tvTime2 = view.findViewById(R.id.tvTime2);
        tvTime3 = view.findViewById(R.id.tvTime3);
        pbProgress1 = view.findViewById(R.id.pbProgress1);
        pbProgress2 = view.findViewById(R.id.pbProgress2);
        pbProgress3 = view.findViewById(R.id.pbProgress3);
        llHaveUse = view.findViewById(R.id.llHaveUse);
        llNotUse = view.findViewById(R.id.llNotUse);
        llHaveData = view.findViewById(R.id.llHaveData);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            // Throttles reloads to one per five seconds. Example: last reload at t, shown again at
            // t+3 s gives a difference of 3000 below 5000, so nothing happens; at t+6 s the
            // request is sent and refreshTime becomes the new time.
            if (System.currentTimeMillis() - refreshTime < 5 * 1000) {
                return;
            }
            refreshTime = System.currentTimeMillis();
            // Same preset reload as pull-to-refresh, keyed on selectTime.
            switch (selectTime) {
                case 0:
                    today();
                    break;
                case 1:
                    yesterday();
                    break;
                case 2:
                    day7();
                    break;
                case 3:
                    month();
                    break;
            }
        }
    }

    private void initListener() {


        rg.setOnCheckedChangeListener((group, checkedId) -> {
            //自定义时间清空
            tvSelectTime.setText("起始时间");
            // Records the preset index before loading, so later refreshes and re-shows repeat this
            // range.
            switch (checkedId) {
                case R.id.rbToday:
                    selectTime = 0;
                    today();
                    break;
                case R.id.rbYesterday:
                    selectTime = 1;
                    yesterday();
                    break;
                case R.id.rb7Day:
                    selectTime = 2;
                    day7();
                    break;
                case R.id.rbMonth:
                    selectTime = 3;
                    month();
                    break;
            }
        });
        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            // Until the first response has arrived, a tab change only records the chosen tab,
            // because every branch reads useDataEntity.
            if (useDataEntity == null || useDataEntity.getUseTime() == null) {
                // Maps the checked tab to the category index so the first response draws that tab:
                // rbWork gives 1, rbWeekend gives 2, any other id gives 0.
                selectType = checkedId == R.id.rbWork ? 1 : (checkedId == R.id.rbWeekend ? 2 : 0);
                return;
            }
            // Each branch records the tab, then draws from the stored response: a non-zero
            // category total shows the chart and list, and zero shows the no-usage panel. No
            // request is made.
            switch (checkedId) {
                case R.id.rbDay:
                    selectType = 0;
                    // The non-zero check also guards the divisions in the loop below from dividing
                    // by zero.
                    if (useDataEntity.getUseTime().getAllSvmTime() != 0) {
                        llNotUse.setVisibility(View.GONE);
                        llHaveData.setVisibility(View.VISIBLE);
                        pieChart.setCenterText("");
                        List<PieEntry> dataList = new ArrayList<>();
                        for (int i = 0; i < useDataEntity.getCategory().getAll().size(); i++) {
                            // Each slice is the item's share of the category total. Example: time
                            // 1800 of total 3600 gives slice value 0.5f and a label ending "50%".
                            // The percentage is truncated, so 1/3 shows 33% and the labels can add
                            // up to less than 100.
                            float f = (float) useDataEntity.getCategory().getAll().get(i).getTime() / useDataEntity.getUseTime().getAllSvmTime();
                            double d = (double) useDataEntity.getCategory().getAll().get(i).getTime() / useDataEntity.getUseTime().getAllSvmTime();
                            dataList.add(new PieEntry(f, useDataEntity.getCategory().getAll().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                        }
                        // setPieData adds the fixed colours and spacing; the chart keeps entry
                        // labels off, so names and percentages appear only in the legend.
                        PieData pieData = setPieData(dataList);
                        pieChart.setData(pieData);
                        pieChart.invalidate();
                        //列表数据展示
                        mListType.clear();
                        mListType.addAll(useDataEntity.getCategory().getAll());
                        // The adapter receives the same total used for the slices, so list rows
                        // and slices share one denominator.
                        mineUseDataAdapter.setTotal(useDataEntity.getUseTime().getAllSvmTime());
                        mineUseDataAdapter.notifyDataSetChanged();
                    } else {
                        //提示没有数据
                        llNotUse.setVisibility(View.VISIBLE);
                        llHaveData.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbWork:
                    selectType = 1;
                    // Same drawing as the all tab, but using the study category list and study
                    // total.
                    if (useDataEntity.getUseTime().getStudySvmTime() != 0) {
                        llNotUse.setVisibility(View.GONE);
                        llHaveData.setVisibility(View.VISIBLE);
                        pieChart.setCenterText("");
                        List<PieEntry> dataList = new ArrayList<>();
                        for (int i = 0; i < useDataEntity.getCategory().getStudy().size(); i++) {
                            float f = (float) useDataEntity.getCategory().getStudy().get(i).getTime() / useDataEntity.getUseTime().getStudySvmTime();
                            double d = (double) useDataEntity.getCategory().getStudy().get(i).getTime() / useDataEntity.getUseTime().getStudySvmTime();
                            dataList.add(new PieEntry(f, useDataEntity.getCategory().getStudy().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                        }
                        PieData pieData = setPieData(dataList);
                        pieChart.setData(pieData);
                        pieChart.invalidate();
                        //列表数据展示
                        mListType.clear();
                        mListType.addAll(useDataEntity.getCategory().getStudy());
                        mineUseDataAdapter.setTotal(useDataEntity.getUseTime().getStudySvmTime());
                        mineUseDataAdapter.notifyDataSetChanged();
                    } else {
                        //提示没有数据
                        llNotUse.setVisibility(View.VISIBLE);
                        llHaveData.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rbWeekend:
                    selectType = 2;
                    // Same drawing as the all tab, but using the vacation category list and
                    // vacation total.
                    if (useDataEntity.getUseTime().getVacationSvmTime() != 0) {
                        llNotUse.setVisibility(View.GONE);
                        llHaveData.setVisibility(View.VISIBLE);
                        pieChart.setCenterText("");
                        List<PieEntry> dataList = new ArrayList<>();
                        for (int i = 0; i < useDataEntity.getCategory().getVacation().size(); i++) {
                            float f = (float) useDataEntity.getCategory().getVacation().get(i).getTime() / useDataEntity.getUseTime().getVacationSvmTime();
                            double d = (double) useDataEntity.getCategory().getVacation().get(i).getTime() / useDataEntity.getUseTime().getVacationSvmTime();
                            dataList.add(new PieEntry(f, useDataEntity.getCategory().getVacation().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                        }
                        PieData pieData = setPieData(dataList);
                        pieChart.setData(pieData);
                        pieChart.invalidate();
                        //列表数据展示
                        mListType.clear();
                        mListType.addAll(useDataEntity.getCategory().getVacation());
                        mineUseDataAdapter.setTotal(useDataEntity.getUseTime().getVacationSvmTime());
                        mineUseDataAdapter.notifyDataSetChanged();
                    } else {
                        //提示没有数据
                        llNotUse.setVisibility(View.VISIBLE);
                        llHaveData.setVisibility(View.GONE);
                    }
                    break;
            }
        });

        // Opens a two-step picker: choosing a start day opens a second picker for the end day, and
        // only the second choice starts a request.
        llSelect.setOnClickListener(v -> {
            TimePickerView pvTime = new TimePickerBuilder(getContext(), (date, v1) -> {
                startTime = date;
                // The start calendar is both the end picker's initial date and its lower bound, so
                // the end day cannot come before the start day.
                Calendar start = Calendar.getInstance();
                start.setTime(startTime);

                Calendar end = Calendar.getInstance();
                // Calendar months are zero-based, so month 1 is February; this is the end picker's
                // upper bound.
                end.set(2050, 1, 1);
                TimePickerView pEndTime = new TimePickerBuilder(getContext(), (date1, v2) -> {
                    endTime = date1;
                    // Only the day parts of the chosen dates are kept; the range runs from
                    // 00:00:00 on the start day to 23:59:59 on the end day, so both whole days are
                    // included.
                    getData(new SimpleDateFormat("yyyy-MM-dd").format(startTime) + " 00:00:00",new SimpleDateFormat("yyyy-MM-dd").format(endTime) + " 23:59:59");
                    // The label shows both days in yyyy.MM.dd form joined by a hyphen; it is reset
                    // to the placeholder when a preset range is chosen.
                    tvSelectTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(startTime) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(endTime));
                }).setTitleText("结束时间").setLabel("", "", "", "", "", "").setDate(start).setRangDate(start, end)
                        .build();
                // The end picker is built and shown inside the start callback, so cancelling the
                // start picker makes no request.
                pEndTime.show();
            }).setTitleText("开始时间").setLabel("", "", "", "", "", "")
                    .build();
            pvTime.show();
        });
    }

    // 今天数据
    private void today() {
        // Covers the whole current day from 00:00:00 to 23:59:59 in the device's time zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        getData(today + " 00:00:00", today + " 23:59:59");
    }

    // 昨天数据
    private void yesterday() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The helper receives today's yyyy-MM-dd string; its result is used as a day string, and
        // the request covers that day from 00:00:00 to 23:59:59.
        String yesterday = DateTransUtils.getSpecifiedDayBefore(today);//昨天日期
        getData(yesterday + " 00:00:00", yesterday + " 23:59:59");
    }

    // 选择7日数据
    private void day7() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // The helper's result is used as the first day; the range runs from 00:00:00 on that day
        // to 23:59:59 today.
        String weekAgo = DateTransUtils.getOldDate(-7);
        getData(weekAgo + " 00:00:00", today + " 23:59:59");
    }

    // 月度数据
    private void month() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        String today = simpleDateFormat.format(date);
        // Splits the "yyyy-MM" string into year and month numbers and asks the helper for that
        // month's day count; the request runs from day 01 to that last day. Example: a day count
        // of 30 gives an end of "-30 23:59:59".
        int day = DateTransUtils.getDaysOfMonth(Integer.parseInt(today.split("-")[0]), Integer.parseInt(today.split("-")[1]));
        getData(today + "-01" + " 00:00:00", today + "-" + day + " 23:59:59");
    }

    /**
     * Applies chart settings once, before any data arrives; later draws only replace the data and
     * clear the center text.
     */
    private void initPieChart() {
        setDescription();
        setLegend();
        pieChart.setCenterTextSize(10f);
        pieChart.setRotationEnabled(false);//设置不可旋转
        // Slice labels are off; each entry's label carries the category name and percentage, and
        // these appear in the legend.
        pieChart.setDrawEntryLabels(false);//扇形是否显示文字
        // A large hole turns the pie into a ring with room for center text.
        pieChart.setHoleRadius(70f);//中心空洞半径
    }

    /**
     * Styles a possibly multi-line text: the first line is made bold and three times larger, and
     * everything after it gets the secondary text colour. Example: "2h\nTotal" has a first line of
     * length 2, so characters 0–2 are large and bold and 2 to the end are coloured. Text with no
     * newline is styled large and bold throughout, and its colour span is empty.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String text) {
        SpannableStringBuilder builder;
        String[] split = text.split("\n");
        int firstLineLength = split[0].length();
        builder = new SpannableStringBuilder(text);
        final StyleSpan bss = new StyleSpan(Typeface.BOLD);// 使第一行字体加粗
        builder.setSpan(bss, 0, firstLineLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 重新设置第一行的字体大小
        builder.setSpan(new RelativeSizeSpan(3f), 0, firstLineLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置第二行字体颜色
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kid_text_color_2)), firstLineLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private PieData setPieData(List<PieEntry> list) {

        // An empty dataset label keeps a stray set name out of the legend.
        PieDataSet dataSet = new PieDataSet(list, "");
        List<Integer> colors = new ArrayList<>();
        // Five colours are given; the library reuses them in order for any slices beyond five, so
        // a sixth slice gets the first colour again.
        colors.add(Color.parseColor("#FF5717"));
        colors.add(Color.parseColor("#FF9311"));
        colors.add(Color.parseColor("#7292FF"));
        colors.add(Color.parseColor("#62DDB6"));
        colors.add(Color.parseColor("#FFD970"));
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);//设置扇形间距
        // Values are not drawn on the slices; percentages appear only in the legend labels.
        dataSet.setDrawValues(false);//不显示值
        dataSet.setUsingSliceColorAsValueLineColor(true);
        return new PieData(dataSet);

    }


    private void setDescription() {
        Description description = pieChart.getDescription();
        // An empty text hides the chart's default description.
        description.setText("");
    }

    private void setLegend() {
        Legend legend = pieChart.getLegend();
        // The legend is a vertical column centered at the right, drawn outside the chart, with
        // circle markers sized to match the 12-unit text.
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextSize(12);
        legend.setFormSize(12);
        legend.setYEntrySpace(8f);
        legend.setTextColor(getResources().getColor(R.color.kid_text_color_2));
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(false);
    }

    // 获取数据
    private void getData(String start, String end) {
        try {
            // Subscription happens on the main thread, and RxLife ties the subscription to this
            // fragment's lifecycle, so callbacks stop once it is disposed.
            NetServer.getInstance().getUseData(start, end)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(useDataEntityResp -> {
                        try {
                            // If the fragment is no longer attached, getActivity() is null and
                            // requireNonNull throws; the catch logs it and this response is
                            // dropped.
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                // Stored first so the category tabs can redraw from this response
                                // later without a new request.
                                useDataEntity = useDataEntityResp;
                                //显示在顶部
                                tvTime1.setText(DateTransUtils.convertSecToTimeString(useDataEntityResp.getUseTime().getAllSvmTime()));
                                tvTime2.setText(DateTransUtils.convertSecToTimeString(useDataEntityResp.getUseTime().getStudySvmTime()));
                                tvTime3.setText(DateTransUtils.convertSecToTimeString(useDataEntityResp.getUseTime().getVacationSvmTime()));

                                // Each bar is its value divided by study plus vacation, times 100
                                // and truncated. Example: study 1200 and vacation 2400 give a
                                // total of 3600; the study bar is 33, the vacation bar 66, and an
                                // all-time of 3600 gives 100.
                                total = useDataEntityResp.getUseTime().getStudySvmTime() + useDataEntityResp.getUseTime().getVacationSvmTime();
                                if (total != 0) {
                                    double allShare = (double) useDataEntityResp.getUseTime().getAllSvmTime() / total;
                                    double studyShare = (double) useDataEntityResp.getUseTime().getStudySvmTime() / total;
                                    double vacationShare = (double) useDataEntityResp.getUseTime().getVacationSvmTime() / total;
                                    pbProgress1.setProgress((int) (allShare * 100));
                                    pbProgress2.setProgress((int) (studyShare * 100));
                                    pbProgress3.setProgress((int) (vacationShare * 100));
                                } else {
                                    // A zero total would divide by zero, so all three bars are
                                    // reset to 0 instead.
                                    pbProgress1.setProgress(0);
                                    pbProgress2.setProgress(0);
                                    pbProgress3.setProgress(0);
                                }
                                // Clears any center text before the category branches redraw.
                                pieChart.setCenterText("");
                                // Draws the category in selectType using the same steps as the tab
                                // listener, but with the fresh response, so a new range keeps the
                                // chosen tab.
                                if (selectType == 0) {
                                    if (useDataEntityResp.getUseTime().getAllSvmTime() != 0) {
                                        llHaveData.setVisibility(View.VISIBLE);
                                        llNotUse.setVisibility(View.GONE);
                                        List<PieEntry> dataList = new ArrayList<>();
                                        for (int i = 0; i < useDataEntityResp.getCategory().getAll().size(); i++) {
                                            float f = (float) useDataEntityResp.getCategory().getAll().get(i).getTime() / useDataEntityResp.getUseTime().getAllSvmTime();
                                            double d = (double) useDataEntityResp.getCategory().getAll().get(i).getTime() / useDataEntityResp.getUseTime().getAllSvmTime();
                                            dataList.add(new PieEntry(f, useDataEntityResp.getCategory().getAll().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                                        }
                                        PieData pieData = setPieData(dataList);
                                        pieChart.setData(pieData);
                                        pieChart.invalidate();
                                        //列表数据展示
                                        mListType.clear();
                                        mListType.addAll(useDataEntityResp.getCategory().getAll());
                                        mineUseDataAdapter.setTotal(useDataEntityResp.getUseTime().getAllSvmTime());
                                        mineUseDataAdapter.notifyDataSetChanged();
                                    } else {
                                        //提示没有数据
                                        llHaveData.setVisibility(View.GONE);
                                        llNotUse.setVisibility(View.VISIBLE);
                                    }
                                } else if (selectType == 1) {
                                    if (useDataEntityResp.getUseTime().getStudySvmTime() != 0) {
                                        llHaveData.setVisibility(View.VISIBLE);
                                        llNotUse.setVisibility(View.GONE);
                                        List<PieEntry> dataList = new ArrayList<>();
                                        for (int i = 0; i < useDataEntityResp.getCategory().getStudy().size(); i++) {
                                            float f = (float) useDataEntityResp.getCategory().getStudy().get(i).getTime() / useDataEntityResp.getUseTime().getStudySvmTime();
                                            double d = (double) useDataEntityResp.getCategory().getStudy().get(i).getTime() / useDataEntityResp.getUseTime().getStudySvmTime();
                                            dataList.add(new PieEntry(f, useDataEntityResp.getCategory().getStudy().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                                        }
                                        PieData pieData = setPieData(dataList);
                                        pieChart.setData(pieData);
                                        pieChart.invalidate();
                                        //列表数据展示
                                        mListType.clear();
                                        mListType.addAll(useDataEntityResp.getCategory().getStudy());
                                        mineUseDataAdapter.setTotal(useDataEntityResp.getUseTime().getStudySvmTime());
                                        mineUseDataAdapter.notifyDataSetChanged();
                                    } else {
                                        //提示没有数据
                                        llHaveData.setVisibility(View.GONE);
                                        llNotUse.setVisibility(View.VISIBLE);
                                    }
                                } else if (selectType == 2) {
                                    if (useDataEntityResp.getUseTime().getVacationSvmTime() != 0) {
                                        llHaveData.setVisibility(View.VISIBLE);
                                        llNotUse.setVisibility(View.GONE);
                                        List<PieEntry> dataList = new ArrayList<>();
                                        for (int i = 0; i < useDataEntityResp.getCategory().getVacation().size(); i++) {
                                            float f = (float) useDataEntityResp.getCategory().getVacation().get(i).getTime() / useDataEntityResp.getUseTime().getVacationSvmTime();
                                            double d = (double) useDataEntityResp.getCategory().getVacation().get(i).getTime() / useDataEntityResp.getUseTime().getVacationSvmTime();
                                            dataList.add(new PieEntry(f, useDataEntityResp.getCategory().getVacation().get(i).getCategoryName() + " " + (int) (d * 100) + "%"));
                                        }
                                        PieData pieData = setPieData(dataList);
                                        pieChart.setData(pieData);
                                        pieChart.invalidate();
                                        //列表数据展示
                                        mListType.clear();
                                        mListType.addAll(useDataEntityResp.getCategory().getVacation());
                                        mineUseDataAdapter.setTotal(useDataEntityResp.getUseTime().getVacationSvmTime());
                                        mineUseDataAdapter.notifyDataSetChanged();
                                    } else {
                                        //提示没有数据
                                        llHaveData.setVisibility(View.GONE);
                                        llNotUse.setVisibility(View.VISIBLE);
                                    }
                                }

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException's own message is shown in the dialog; any other
                            // failure shows a generic "network error, please try again later"
                            // message.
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
            // Only catches exceptions thrown while building the request chain; errors from the
            // request itself go to the error callback above.
            LogUtils.e(e);
        }
    }
}
