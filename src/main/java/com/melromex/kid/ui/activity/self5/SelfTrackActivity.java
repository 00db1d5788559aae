/*
 * Shows a line chart of daily summed points over a fixed range of past days and, below it, a list
 * of self-plan entries for one day. onCreate builds the views and chart, then getStatPoints sends
 * two requests: the point totals go to updateData and today's plan entries go to getData. Tapping
 * llTime opens a date dialog that starts at the stored date; picking a day relabels the header,
 * stores that day's midnight and reloads the list. Results are observed on the main thread through
 * RxLife, and request errors are only logged.
 */
package com.melromex.kid.ui.activity.self5;

import app.binding.ActivitySelfTrackBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.melromex.kid.R;
import com.melromex.kid.entity.PointsDataEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.SelfDateDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;

import app.adapter.SelfPlanDayAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

public class SelfTrackActivity extends BaseActivity {
    private ActivitySelfTrackBinding binding;
    private SelfPlanDayAdapter mSelfPlanDayAdapter;
    /**
     * getData changes this same list in place instead of replacing it, because the adapter was
     * built around this instance.
     */
    private List<LorreVexTemplatesResp> mList=new ArrayList<>();
    /**
     * Milliseconds of the day the date dialog opens at: the current time after onCreate, then
     * midnight of each picked day.
     */
    private long date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and logged, so the activity stays open even if
        // setup stopped partway.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = ActivitySelfTrackBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            super.setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.layout_home_self_new_text_002));
            setBackButton();
            // initView and initLineChart run before getStatPoints because both result callbacks
            // use the adapter and chart they set up.
            initView();
            initLineChart();
            getStatPoints();
            // date is read only when the dialog opens, so setting it after the requests start is
            // enough.
            date=System.currentTimeMillis();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


    /**获取制定日期范围内的积分来进行展示 */
    private void getStatPoints(){
        try {
            // Both range ends come from the same helper, with offsets -7 and -1; the plan list
            // below uses offset 0 with a midnight time added.
            String endDate= TimeUtils.getDate(-1);
            String startDate= TimeUtils.getDate(-7);
            NetServer.getInstance().getStatPoints(startDate,endDate).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        updateData(data);
                    }, throwable -> Log.e("SelfTrackActivity", "getStatPoints", throwable));

            // The plan list for today is requested right away and does not wait for the points
            // result.
            getData(TimeUtils.getDate(0)+" 00:00:00");
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    private void initLineChart() {
        // 基础样式
        binding.lineChart.getDescription().setEnabled(false); // 去掉右下角描述
        // The chart is display-only, so touch, drag and zoom are all turned off.
        binding.lineChart.setTouchEnabled(false); // 禁用所有触摸
        binding.lineChart.setDragEnabled(false);  // 禁用拖动
        binding.lineChart.setScaleEnabled(false); // 禁用缩放
        binding.lineChart.setDragYEnabled(false);
        binding.lineChart.setDrawGridBackground(false);
        binding.lineChart.setBackgroundColor(getResources().getColor(android.R.color.white));
    }

    private void initView(){
        ShadowDrawable.setShadowDrawable(binding.lineChartLayout,
                Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(binding.lineChartLayout.getContext(),15),
                Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(binding.lineChartLayout.getContext(),5),
                0,0);

        mSelfPlanDayAdapter=new SelfPlanDayAdapter(mList, new SelfPlanDayAdapter.DayListener() {
            @Override
            public void onClick(LorreVexTemplatesResp item, int position) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(mSelfPlanDayAdapter);

        binding.timeText.setText(TimeUtils.getDateCN(System.currentTimeMillis()));
    }




    /**
     * Only llTime and tvLogs are handled; clicks on any other view do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.llTime) {
            new SelfDateDialog(this)
                    .setOnClickListener(new SelfDateDialog.OnClickListener() {
                        @Override
                        public void onClick(int year, int month, int day) {
                            // The dialog's month is zero-based, hence month+1; month index 2 with
                            // day 5 gives the query text "-3-5 00:00:00", with no zero padding.
                            binding.timeText.setText(year+getString(R.string.dialog_promise_picker_day_text_001)+
                                    (month+1)+getString(R.string.dialog_promise_picker_day_text_002)+day+getString(R.string.activity_promise_now_details_text_003));
                            // date is updated before reloading so that reopening the dialog starts
                            // at the picked day.
                            date=TimeUtils.getTimeL(year+"-"+(month+1)+"-"+day+" 00:00:00");
                            getData(year+"-"+(month+1)+"-"+day+" 00:00:00");
                        }
                    })
                    .show(date);
        }else if(id == R.id.tvLogs){
            startActivity(new Intent(this, SelfPlanLogActivity.class));
        }
    }


    public void getData(String date){
        try {
            NetServer.getInstance().getStatSelfPlan(date).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        // An empty result clears the list and shows noMsgText; any other result
                        // hides it.
                        mList.clear();
                        mList.addAll(data);
                        mSelfPlanDayAdapter.notifyDataSetChanged();
                        if(mList.size()>0){
                            binding.noMsgText.setVisibility(View.GONE);
                        }else{
                            binding.noMsgText.setVisibility(View.VISIBLE);
                        }
                    }, throwable -> Log.e("SelfTrackActivity", "getStatSelfPlan", throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void updateData(List<PointsDataEntity> dailyPointsList){
        // 准备数据
        List<Entry> chartData  = new ArrayList<>();
        // dateArr[i] labels the entry at x = i, so IndexAxisValueFormatter puts each day's label
        // under its point.
        String[] dateArr=new String[dailyPointsList.size()];
        // Despite the names, these bound the left Y axis. It always spans at least -20 to 20 and
        // widens to keep 5 points of margin. For sums 3, 30 and -2, the max becomes 35 and the min
        // stays -20. An empty list leaves -20 to 20.
        float maxXNum=20 ;
        float minXNum=-20 ;
        for (int i = 0; i<dailyPointsList.size(); i++) {
            PointsDataEntity pointsDataEntity =dailyPointsList.get(i);
            float points =pointsDataEntity.getSumPoints();
            chartData.add(new Entry(i, points));
            dateArr[i]= TimeUtils.getTimeDay(pointsDataEntity.getPromiseDate());
            maxXNum=Math.max(maxXNum,points+5);
            minXNum=Math.min(minXNum,points-5);
        }

        // 设置X轴标签
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#B0B0B0"));
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dateArr));


        // 设置Y轴（动态范围）
        binding.lineChart.getAxisLeft().setTextColor(Color.parseColor("#B0B0B0"));
        binding.lineChart.getAxisLeft().setAxisMinimum(minXNum);
        binding.lineChart.getAxisLeft().setAxisMaximum(maxXNum);
        binding.lineChart.getAxisRight().setEnabled(false); // 不显示右侧Y轴


        // 设置数据集
        LineDataSet dataSet = new LineDataSet(chartData , "积分");
        dataSet.setColor(Color.parseColor("#5BD980"));
        dataSet.setLineWidth(2f);
        dataSet.setCircleColor(Color.parseColor("#445BD980")); // 数据点颜色
        dataSet.setCircleHoleColor(Color.parseColor("#5BD980"));
        dataSet.setCircleRadius(3f); // 数据点大小
        dataSet.setDrawCircles(true);
        dataSet.setDrawValues(true);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); // 平滑曲线

        // 设置数据
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        LineData lineData = new LineData(dataSets);
        binding.lineChart.setData(lineData);

        // 刷新图表
        binding.lineChart.invalidate();
    }
}
