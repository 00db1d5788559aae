/*
 * Shows one class's clock-in attendance totals for a chosen date range and opens a detail list
 * when a total is tapped. Each date option sets startTime and endTime and calls getData. The radio
 * listener then records a dateType code. getData asks NetServer for class statistics using the
 * school, grade and class ids of the logged-in user, and hands the result to showStatistics on the
 * UI thread. Pull-to-refresh repeats the request with the current range, and onClick forwards a
 * status, a school scope and dateType to ClockStatisticalListActivity.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ClockStatAttendanceResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * 获取全班的打卡数据
 */
public class ClockStatisticalActivity extends BaseActivity {

    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rg)
    public RadioGroup rg;//日期选择

    @BindView(R.id.rbToday)
    public RadioButton rbToday;//今天
    @BindView(R.id.tvNotClockNum)
    public TextView tvNotClockNum;
    @BindView(R.id.tvClockNum)
    public TextView tvClockNum;
    @BindView(R.id.tvClockInNum)
    public TextView tvClockInNum;
    @BindView(R.id.tvClockOutNum)
    public TextView tvClockOutNum;
    /**
     * Read once in initView; its school, grade and class ids pick the class whose statistics are
     * requested.
     */
    private UserInfoResp userInfoResp;
    /**
     * Range bounds in yyyy-MM-dd HH:mm:ss form, rewritten by each date method just before it calls
     * getData.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Set only in initView and the radio listener, and forwarded as the dateType extra by onClick.
     */
    private int dateType;//0今天 -1昨天 7本周 30本月 365全部


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, including a required view missing at bind time, is only
        // logged, so the screen may open partly built instead of crashing.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_clock_statistical);
            setRootViewFitsSystemWindows(this);
            // Binding must come after setContentView so the layout's views exist, and before
            // initView, which uses the bound fields.
            ButterKnife.bind(this);
            setRootViewFitsSystemWindows(this);
            this.setToolbarTitle("打卡考勤统计");
            this.setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void initView() {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // Checked before the checked-change listener is attached, so this does not fire a request;
        // the today() call below makes the single initial fetch.
        rbToday.setChecked(true);
        today();
        dateType = 0;
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The header closes after 500 ms whenever the response arrives; showStatistics also
            // finishes it on success.
            mRefreshLayout.finishRefresh(500);
            getData();
        });
        // Each branch fetches for the new range first and then updates dateType, so dateType
        // matches the last chosen option once the handler returns.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbAll: //全部
                    all();
                    dateType = 365;
                    break;
                case R.id.rbToday: //今天
                    today();
                    dateType = 0;
                    break;
                case R.id.rbYesterday: //昨天
                    yesterday();
                    dateType = -1;
                    break;
                case R.id.rbWeek: //本周
                    week();
                    dateType = 7;
                    break;
                case R.id.rbMonth: //本月
                    month();
                    dateType = 30;
                    break;
            }
        });

    }



    /**
     * 表示全部
     */
    private void all() {
        // A fixed wide range is used for the all option; these literal bounds are sent to the
        // server unchanged.
        startTime = "1970-01-01 00:00:00";
        endTime = "2050-01-01 00:00:00";
        getData();
    }

    /**
     * 本月
     */
    private void month() {
        //先得到 yyyy-MM 格式的时间串
        String timeStr = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // Splits "yyyy-MM" into year and month to get the month's length. For April this gives 30,
        // so endTime ends in "-04-30 23:59:59". Day counts are always at least 28, so no zero
        // padding is needed.
        int dayCount = DateTransUtils.getDaysOfMonth(Integer.parseInt(timeStr.split("-")[0]), Integer.parseInt(timeStr.split("-")[1]));
        startTime = timeStr + "-01 00:00:00";
        endTime = timeStr + "-" + dayCount + " 23:59:59";
        getData();

    }

    /**
     * 昨天
     */
    private void yesterday() {
        // The time suffixes are appended directly to the returned day string, giving a range that
        // covers the whole day.
        String yesterday = DateTransUtils.getYesterday();
        startTime = yesterday + " 00:00:00";
        endTime = yesterday + " 23:59:59";
        getData();

    }

    /**
     * 本周
     */
    private void week() {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The first and last entries of the returned day list become the bounds, running from the
        // start of the first day to the end of the last.
        List<String> list = DateTransUtils.getWeekDayList(timeStr, "yyyy-MM-dd");
        startTime = list.get(0) + " 00:00:00";
        endTime = list.get(list.size() - 1) + " 23:59:59";
        getData();
    }

    /**
     * 今天
     */
    private void today() {
        // Formats with the device's default time zone, so "today" is the local calendar day.
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        startTime = timeStr + " 00:00:00";
        endTime = timeStr + " 23:59:59";
        getData();

    }

    /**
     * Shows the loading dialog on subscribe and dismisses it in doFinally after success or error.
     * RxLife ties the subscription to this activity's lifecycle.
     */
    private void getData() {
        try {
            NetServer.getInstance().getClockStat(
                    userInfoResp.getSchoolId(),
                    userInfoResp.getGradeId(),
                    userInfoResp.getClassId(),
                    startTime,
                    endTime,
                    0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadingDialog(disposable))
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .to(RxLife.to(this))
                    .subscribe(clockAttendanceStatResp -> {
                        runOnUiThread(() -> {
                            showStatistics(clockAttendanceStatResp);
                        });
                    }, throwable -> {
                        try {
                            // Parse errors show their own message; every other failure shows a
                            // generic network error text.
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
            LogUtils.e(e);
        }
    }

    /**
     * Adapter for doOnSubscribe: the disposable is ignored and only the loading text is shown.
     */
    private void showLoadingDialog(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }


    /**
     * A null count object in the response throws inside the try and is only printed, leaving the
     * previous numbers on screen.
     */
    private void showStatistics(ClockStatAttendanceResp clockAttendanceStatResp) {
        try {

            //刷新
            mRefreshLayout.finishRefresh();
            //未打卡
            tvNotClockNum.setText(String.valueOf(clockAttendanceStatResp.getNotClockCount().getTotal()));
            //已经打卡
            tvClockNum.setText(String.valueOf(clockAttendanceStatResp.getClockCount().getTotal()));
            //进校
            tvClockInNum.setText(String.valueOf(clockAttendanceStatResp.getClockCount().getSchoolIn()));
            //出校
            tvClockOutNum.setText(String.valueOf(clockAttendanceStatResp.getClockCount().getSchoolOut()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list screen's filter from the tapped row. The all-clocks row sends status 1 and
     * SchoolScope -1, meaning no direction filter. The in and out rows send status 1 with scope 1
     * or 0. Any other view sends status 0 (not clocked) with scope -1.
     */
    public void onClick(View view) {
        Intent mIntent = new Intent(getApplicationContext(), ClockStatisticalListActivity.class);
        int status=0;
        int SchoolScope=-1;
        switch (view.getId()) {
            case R.id.llClockAll://全部打卡
                status=1;
                break;
            case R.id.llClockIn://进校
                status=1;
                SchoolScope=1;
                break;
            case R.id.llClockOut://出校
                status=1;
                SchoolScope=0;
                break;
            default:
                break;
        }
        //跳转到列表
        mIntent.putExtra("status", status);
        mIntent.putExtra("SchoolScope",SchoolScope);
        mIntent.putExtra("dateType",dateType);
        startActivity(mIntent);
    }
}
