/*
 * Shows a class's violation records for a chosen date range, as a pie chart of counts per category
 * and a list filtered by record kind. Every range choice ends in a call to getUseData with start
 * and end strings in "yyyy-MM-dd HH:mm:ss" form. The choices are the all/today/week/month radio
 * group, pull-to-refresh, the fragment being shown again, or the start/end date picker. getUseData
 * requests the class's violations using ids from the cached user info. It stores the response in
 * illegalEntity, so the second radio group can re-filter the list without a new request. select
 * and selectType hold the current range choice and list filter, and every handler reads or writes
 * them.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.IllegalEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.mine.IllegalDetailsActivity;
import com.melromex.kid.ui.activity.IllegalLeaveSchoolDetailsActivity;
import com.melromex.kid.ui.adapter.MineIllegalAdapter;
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

import rxhttp.wrapper.exception.ParseException;

public class MineIllegalFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; load-more is switched off in initView, so only the refresh
     * gesture triggers a reload.
     */
    private RefreshLayout mRefreshLayout;
    private TextView tvSelectTime;
    private LinearLayout llNotIllegal;
    private LinearLayout llSelect;
    private RadioGroup rg;
    private RadioGroup rgB;
    private PieChart pieChart;
    private RecyclerView mRecyclerView;
    private MineIllegalAdapter mineIllegalAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and then
     * notifyDataSetChanged is called, so it must stay the same instance the adapter was built
     * with.
     */
    private List<IllegalEntity.Data> mList = new ArrayList<>();
    /**
     * Cached when the view is created; supplies the school, grade and class ids for every request
     * in getUseData.
     */
    private UserInfoResp userInfoResp;
    /**
     * Time in milliseconds of the last reload caused by onHiddenChanged. Starting at 0 lets the
     * first showing pass the 5-second check.
     */
    private long refreshTime = 0;
    /**
     * The date picker does not change this value, so after a custom range, a refresh or re-show
     * goes back to the last radio range.
     */
    private int select = 0; // 0 全部 1 今日 2 本周 3 本月
    /**
     * Set by the start picker; only its calendar day is used, formatted to "yyyy-MM-dd" and given
     * a 00:00:00 time.
     */
    private Date startTime;
    /**
     * Set by the end picker; only its day is used, with a 23:59:59 time so the whole end day is
     * included.
     */
    private Date endTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_illegal, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Setup errors are logged and swallowed, so a failure can leave the view only partly
        // wired, with later steps skipped.
        try {
            initView(view);
            initPieChart();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
//            5s之后才能再刷新
            if ((System.currentTimeMillis() - refreshTime) < 5000) {
                return;
            }
            refreshTime = System.currentTimeMillis();
            // Repeats the current range choice; a select outside 0..3 reloads nothing.
            switch (select) {
                case 0:
                    select = 0;
                    all();
                    break;
                case 1:
                    select = 1;
                    today();
                    break;
                case 2:
                    select = 2;
                    week();
                    break;
                case 3:
                    select = 3;
                    month();
                    break;
            }
        }
    }

    private void initView(View view) {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        // Header and footer must be set before the layout can draw its refresh and load
        // indicators.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setEnableLoadMore(false);
        // finishRefresh(500) ends the refresh animation after 500 ms whatever the request's
        // outcome; the reload below runs on its own.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.finishRefresh(500);
            switch (select) {
                case 0:
                    select = 0;
                    all();
                    break;
                case 1:
                    select = 1;
                    today();
                    break;
                case 2:
                    select = 2;
                    week();
                    break;
                case 3:
                    select = 3;
                    month();
                    break;
            }
        });
        tvSelectTime = view.findViewById(R.id.tvSelectTime);
        llNotIllegal = view.findViewById(R.id.llNotIllegal);
        llSelect = view.findViewById(R.id.llSelect);
        pieChart = view.findViewById(R.id.pieChart);
        rg = view.findViewById(R.id.rb);
        // Any range radio change resets the picker label to its default text, so a shown custom
        // range is dropped in favour of the preset.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            tvSelectTime.setText("起始时间");
            switch (checkedId) {
                case R.id.rbAll:
                    select = 0;
                    all();
                    break;
                case R.id.rbToday:
                    select = 1;
                    today();
                    break;
                case R.id.rbWeek:
                    select = 2;
                    week();
                    break;
                case R.id.rbMonth:
                    select = 3;
                    month();
                    break;
            }
        });
        rgB = view.findViewById(R.id.rgB);
        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            // No response has arrived yet, so only the filter is remembered; getUseData applies
            // selectType when data arrives. An unknown id leaves selectType unchanged.
            if (illegalEntity == null) {
                selectType = checkedId == R.id.rbAll1 ? 0 : checkedId == R.id.rbUse ? 1 : checkedId == R.id.rbLeave ? 2 : selectType;
                return;
            }
            // With cached data, the list is rebuilt from illegalEntity without a network call. The
            // pie chart is not changed, because it always covers both kinds.
            switch (checkedId) {
                // "All" lists phone-use records first, then leave-school records, the same order
                // getUseData uses.
                case R.id.rbAll1:
                    selectType = 0;
                    mList.clear();
                    mList.addAll(illegalEntity.getUsePhone());
                    mList.addAll(illegalEntity.getLeaveSchool());
                    mineIllegalAdapter.notifyDataSetChanged();
                    if (mList.size() > 0) {
                        llNotIllegal.setVisibility(View.GONE);
                    } else {
                        llNotIllegal.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rbUse:
                    selectType = 1;
                    mList.clear();
                    mList.addAll(illegalEntity.getUsePhone());
                    mineIllegalAdapter.notifyDataSetChanged();
                    if (mList.size() > 0) {
                        llNotIllegal.setVisibility(View.GONE);
                    } else {
                        llNotIllegal.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rbLeave:
                    selectType = 2;
                    mList.clear();
                    mList.addAll(illegalEntity.getLeaveSchool());
                    mineIllegalAdapter.notifyDataSetChanged();
                    if (mList.size() > 0) {
                        llNotIllegal.setVisibility(View.GONE);
                    } else {
                        llNotIllegal.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        });
        // In the merged list, an empty address picks the phone-use detail screen, which needs only
        // the id. A non-empty address opens the leave-school detail screen with location, time,
        // type, originId, address and id.
        mineIllegalAdapter = new MineIllegalAdapter(mList, data -> {
            if (TextUtils.isEmpty(data.getAddress())) {
                Intent intent = new Intent(getContext(), IllegalDetailsActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), IllegalLeaveSchoolDetailsActivity.class);
                intent.putExtra("longitude", data.getLongitude());
                intent.putExtra("violationTime", data.getViolationTime());
                intent.putExtra("latitude", data.getLatitude());
                intent.putExtra("violationType", data.getViolationType());
                intent.putExtra("originId", data.getOriginId());
                intent.putExtra("address", data.getAddress());
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Nested scrolling is turned off, so scrolling is handled by the enclosing layout rather
        // than by the list itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mineIllegalAdapter);
    }

    private void initListener() {
        // Two steps: picking a start date builds and shows a new end picker whose range begins at
        // that start date, so the end cannot be earlier than the start.
        llSelect.setOnClickListener(view -> {
//            选择起始时间，再选择结束时间
            TimePickerView startTimePicker = new TimePickerBuilder(getContext(), (date, v) -> {
                this.startTime = date;
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(startTime);
                Calendar endDate = Calendar.getInstance();
                // Calendar months are zero-based, so month 1 here is February; this is the upper
                // bound of the end picker.
                endDate.set(2050, 1, 1);
                TimePickerView endTimePicker = new TimePickerBuilder(getContext(), (date1, v1) -> {
                    this.endTime = date1;
                    // Widened to whole days: the start day from 00:00:00, the end day up to
                    // 23:59:59.
                    getUseData(
                            new SimpleDateFormat("yyyy-MM-dd").format(this.startTime) + " 00:00:00",
                            new SimpleDateFormat("yyyy-MM-dd").format(this.endTime) + " 23:59:59"
                    );
                    // Label shows the picked range in "yyyy.MM.dd-yyyy.MM.dd" form; the range
                    // radio buttons stay as they were.
                    tvSelectTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(this.startTime) + "-" + new SimpleDateFormat("yyyy.MM.dd").format(this.endTime));
                })
                        .setTitleText("结束时间")
                        .setLabel("", "", "", "", "", "")
                        .setDate(selectedDate)
                        .setRangDate(selectedDate, endDate)
                        .setLineSpacingMultiplier(2.5f)
                        .isCenterLabel(true)
                        .build();
                endTimePicker.show();
            }).setTitleText("开始时间")
                    .setLabel("", "", "", "", "", "")
                    .setLineSpacingMultiplier(2.5f)
                    .isCenterLabel(true)
                    .build();
            startTimePicker.show();
        });
    }

    private void all() {
        // "All" is a fixed window given by these two bounds; records outside it are not requested.
        getUseData("2021-01-01 00:00:00", "2030-01-01 00:00:00");
    }

    private void today() {
        // Today comes from the device clock in the default time zone, and the request spans its
        // full day.
        String currTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        getUseData(
                currTime + " 00:00:00",
                currTime + " 23:59:59"
        );
    }

    private void week() {
        String currTIme = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The first and last entries of the list returned for the current date are used as the
        // week's bounds, so that list must not be empty.
        List<String> weekDayList = DateTransUtils.getWeekDayList(currTIme, "yyyy-MM-dd");
        getUseData(
                weekDayList.get(0) + " 00:00:00",
                weekDayList.get(weekDayList.size() - 1) + " 23:59:59"
        );
    }

    private void month() {
        String now = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // now has the form "yyyy-MM"; splitting on "-" gives the year and the 1-based month for
        // getDaysOfMonth. The first day is written as "01". The last day is the returned day
        // count, which is at least 28, so both days have two digits.
        int monthOfDay = DateTransUtils.getDaysOfMonth(Integer.parseInt(now.split("-")[0]), Integer.parseInt(now.split("-")[1]));
        getUseData(
                now + "-" + "01 00:00:00",
                now + "-" + monthOfDay + " 23:59:59"
        );
    }

//    饼图
    private void initPieChart() {
        //设置饼状图"描述”
        setDescription();
        //设置图例
        setLegend();
        //文字大小
        pieChart.setCenterTextSize(10f);
        //是否能旋转
        pieChart.setRotationEnabled(false);
//        标签隐藏
        pieChart.setDrawEntryLabels(false);
//        中心园半径
        pieChart.setHoleRadius(70f);
    }

//  设置中心园文字
    private SpannableStringBuilder getSpannableStringBuilder(String str) {
        // The first line, the count, gets bold and triple size; the rest, from the newline on,
        // gets the secondary text color. Example: "5\n违规次数" gives firstLineLength 1, so [0,1) is
        // styled large and [1,end) is coloured. Without a newline the colour span is empty.
        int firstLineLength = str.split("\n")[0].length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, firstLineLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(3f), 0, firstLineLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kid_text_color_2)), firstLineLength, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

//  饼图设置
    private PieData setPieData(List<PieEntry> pieEntryList) {
        // Colors are applied in entry order: phone use, leave school, then danger area, matching
        // the order getUseData builds its entries in. The empty label leaves the dataset without a
        // legend title.
        PieDataSet pieDataSet = new PieDataSet(pieEntryList, "");
        List<Integer> colors = new ArrayList<>();
        // 饼图颜色
        colors.add(Color.parseColor("#62DDB6"));
        colors.add(Color.parseColor("#FF9311"));
        colors.add(Color.parseColor("#FF4600"));
        pieDataSet.setColors(colors);
        //设置每个饼状图之间的距离
        pieDataSet.setSliceSpace(1f);
//        不显示数值
        pieDataSet.setDrawValues(false);
        // Value-line colors follow the slice colors; value text is already hidden by
        // setDrawValues(false).
        pieDataSet.setUsingSliceColorAsValueLineColor(true);
        return new PieData(pieDataSet);
    }

//  设置描述
    private void setDescription() {
        // An empty text leaves the chart with no visible description label.
        pieChart.getDescription().setText("");
    }

//  设置图例
    private void setLegend() {
        // 设置图例
        Legend legend = pieChart.getLegend();
        // The legend is a vertical column at the right, centred and drawn outside the chart area,
        // listing each slice label with its count.
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setTextSize(12f);
        legend.setFormSize(12f);
        legend.setYEntrySpace(8f);

        legend.setTextColor(getResources().getColor(R.color.kid_text_color_2));
        // 设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(false);
    }
    /**
     * Read by getUseData on each response and written by the rgB listener; 0, 1 and 2 match the
     * rbAll1, rbUse and rbLeave buttons.
     */
    private int selectType = 0; // 0 全部 1 用机 2 离校
    private void getUseData(String start, String end) {
        try {
            // Checking getActivity first matters: requireActivity throws when the fragment is
            // detached, and the || short-circuits before that call.
            if (getActivity() == null || requireActivity().isDestroyed() || requireActivity().isFinishing()) {
                return;
            }
            // Each completion path, success or error, calls dismissLoading when the activity is
            // still alive.
            showLoading();
            // The subscription is bound to this fragment's lifecycle through RxLife.to(this), with
            // the handlers below as its result and error callbacks.
            NetServer.getInstance()
                    .getViolationList(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), start, end)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(entity -> {
                        try {
                            // Work is posted to the UI thread. If the fragment has been detached,
                            // requireActivity throws, and the catch below logs it.
                            requireActivity().runOnUiThread(() -> {
                                if (getActivity() != null) {
                                    if (!requireActivity().isDestroyed() && !requireActivity().isFinishing()) {
                                        dismissLoading();
                                    }
                                }
                                // Kept so the rgB filter can rebuild the list from this response
                                // without a new request.
                                illegalEntity = entity;
                                int use = 0;
                                int leaveSchool = 0;
                                int dangerArea = 0;
                                // Phone-use records count toward the chart unless their status is
                                // 2; all of them are still listed.
                                for (int i = 0; i < entity.getUsePhone().size(); i++) {
                                    if (entity.getUsePhone().get(i).getStatus() != 2) {
                                        use++;
                                    }
                                }
                                for (int i = 0; i < entity.getLeaveSchool().size(); i++) {
                                    // Only leave-school records with originId 0 are counted: type
                                    // 0 as leaving school, type 1 as danger area. Example: (type
                                    // 0, origin 0), (type 1, origin 0), (type 0, origin 5) gives
                                    // leaveSchool 1 and dangerArea 1; the third is listed but not
                                    // counted.
                                    if (entity.getLeaveSchool().get(i).getViolationType() == 0 && entity.getLeaveSchool().get(i).getOriginId() == 0) {
                                        leaveSchool++;
                                    }
                                    if (entity.getLeaveSchool().get(i).getViolationType() == 1 && entity.getLeaveSchool().get(i).getOriginId() == 0) {
                                        dangerArea++;
                                    }
                                }
                                // Example: use 2, leaveSchool 1, dangerArea 1 gives a total of 4,
                                // centre text "4", and slices 0.5, 0.25 and 0.25 labelled with the
                                // raw counts.
                                int totle = use + leaveSchool + dangerArea;
                                pieChart.setCenterText(getSpannableStringBuilder(totle + "\n违规次数"));
                                // Avoids dividing by zero. With a zero total, three zero-valued
                                // entries keep the legend showing every category with count 0.
                                if (totle != 0) {
                                    PieEntry useEntry = new PieEntry(use / (float) totle, "违规用机 " + use);
                                    PieEntry leaveSchoolEntry = new PieEntry(leaveSchool / (float) totle, "违规离校 " + leaveSchool);
                                    PieEntry dangerAreaEntry = new PieEntry(dangerArea / (float) totle, "危险区域 " + dangerArea);
                                    List<PieEntry> pieEntrieList = new ArrayList<>();
                                    pieEntrieList.add(useEntry);
                                    pieEntrieList.add(leaveSchoolEntry);
                                    pieEntrieList.add(dangerAreaEntry);
                                    PieData pieData = setPieData(pieEntrieList);
                                    pieChart.setData(pieData);
                                } else {
                                    PieEntry useEntry = new PieEntry(0f, "违规用机 " + 0);
                                    PieEntry leaveSchoolEntry = new PieEntry(0f, "违规离校 " + 0);
                                    PieEntry dangerAreaEntry = new PieEntry(0f, "危险区域 " + 0);
                                    List<PieEntry> pieEntrieList = new ArrayList<>();
                                    pieEntrieList.add(useEntry);
                                    pieEntrieList.add(leaveSchoolEntry);
                                    pieEntrieList.add(dangerAreaEntry);
                                    PieData pieData = setPieData(pieEntrieList);
                                    pieChart.setData(pieData);
                                }
                                // Redraws the chart with the new data and centre text.
                                pieChart.invalidate();
                                mList.clear();
                                // The list length can differ from the chart total, since the list
                                // holds every record of the chosen kinds, including ones the
                                // counts above skip.
                                if (selectType == 0) {
                                    mList.addAll(entity.getUsePhone());
                                    mList.addAll(entity.getLeaveSchool());
                                } else if (selectType == 1) {
                                    mList.addAll(entity.getUsePhone());
                                } else if (selectType == 2) {
                                    mList.addAll(entity.getLeaveSchool());
                                }
                                // Shows the no-violation placeholder when the filtered list is
                                // empty.
                                if (mList.size() > 0) {
                                    llNotIllegal.setVisibility(View.GONE);
                                } else {
                                    llNotIllegal.setVisibility(View.VISIBLE);
                                }
                                mineIllegalAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, error -> {
                        try {
                            requireActivity().runOnUiThread(() -> {
                                if (getActivity() != null) {
                                    if (!requireActivity().isDestroyed() && !requireActivity().isFinishing()) {
                                        dismissLoading();
                                    }
                                }
                                // A parse error's own message is shown to the user; any other
                                // error gets the generic network message.
                                if (error instanceof ParseException) {
                                    showDialog(error.getMessage());
                                } else {
                                    showDialog("网络异常，请稍后再试");
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * Stays null until the first successful response; the rgB listener checks it before
     * re-filtering.
     */
    private IllegalEntity illegalEntity;
}
