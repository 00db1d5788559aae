/*
 * Lists class members that match one clock status and, for clocked members, an in or out school
 * direction, over a time range taken from the launching intent. initView reads status, startTime,
 * endTime and SchoolScope from the intent, then checks the matching direction button. The radio
 * listener sets schoolScope and calls getData, which fetches the list from NetServer for the
 * logged-in user's school, grade and class. updateList refills mList, which the adapter displays,
 * and toggles an empty-state view. Pull-to-refresh repeats the fetch with the same filters.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;
import com.melromex.kid.network.response.UserInfoResp;
import app.adapter.ClockStatAdapter;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class ClockStatisticalListActivity extends BaseActivity {

    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rgB)
    public RadioGroup rgB;//进出校选择

    @BindView(R.id.rbClockAll)
    public RadioButton rbClockAll;
    @BindView(R.id.rbClockIn)
    public RadioButton rbClockIn;
    @BindView(R.id.rbClockOut)
    public RadioButton rbClockOut;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.llNotData)
    public LinearLayout llNotData;

    /**
     * Shared with the adapter: updateList clears and refills this same list object rather than
     * replacing it, so the adapter always sees the current rows.
     */
    public List<ClockStatAttendanceListResp> mList = new ArrayList<>();

    public ClockStatAdapter adapter;
    private int status;//1已经打卡，0未打卡
    /**
     * Sent as the direction filter: the all-clocks option uses the empty string, in uses "1" and
     * out uses "0".
     */
    private String schoolScope = "";//学校范围0出校,1进校
    private int dateType;

    //界面参数
    private String startTime = "";//yyyy-mm-dd hh:mm:ss
    private String endTime = "";//yyyy-mm-dd hh:mm:ss

    private UserInfoResp userInfoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT,true);
            setContentView(R.layout.activity_clock_statistical_list);
            setRootViewFitsSystemWindows(this);
            ButterKnife.bind(this);
            setRootViewFitsSystemWindows(this);
            this.setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadMore(false);
        // The header closes after 500 ms; the fetch reuses the current status, range and scope.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.finishRefresh(500);
            getData();
        });
        // Each branch stores the scope string before fetching, so getData sends the direction just
        // chosen.
        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbClockAll://全部打卡
                    schoolScope = "";
                    getData();
                    break;
                case R.id.rbClockIn://进校
                    schoolScope = "1";
                    getData();
                    break;
                case R.id.rbClockOut://出校
                    schoolScope = "0";
                    getData();
                    break;
            }
        });
        // The adapter holds mList itself, so it needs only a notify after updateList changes the
        // list.
        adapter = new ClockStatAdapter(getApplicationContext(), mList, ClockStatListConfig.INSTANCE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        Intent mIntent = getIntent();
        // Defaults to 1 when the extra is absent. Status 1 shows the direction selector; any other
        // value hides it.
        status = mIntent.getIntExtra("status", 1);
        if (status == 1) {
            setToolbarTitle("已打卡统计");
            rgB.setVisibility(View.VISIBLE);
        } else {
            setToolbarTitle("未打卡统计");
            rgB.setVisibility(View.GONE);
        }
        // Read before the scope switch because checking a button there fires the listener, whose
        // getData call sends these bounds together with status.
        startTime = mIntent.getStringExtra("startTime");
        endTime = mIntent.getStringExtra("endTime");

        // Maps the caller's int scope onto a button: 0 checks out, 1 checks in and -1 checks all.
        // A value outside these three checks nothing and makes no request here.
        int SchoolScope = mIntent.getIntExtra("SchoolScope", -1);
        switch (SchoolScope) {
            case 0:
                schoolScope = String.valueOf(SchoolScope);
                rbClockOut.setChecked(true);
                break;
            case 1:
                rbClockIn.setChecked(true);

                schoolScope = String.valueOf(SchoolScope);
                break;

            case -1:
                schoolScope = "";
                rbClockAll.setChecked(true);

                break;
            default:
                break;
        }


    }

    private void getData() {
        try {
            // Debug output of the current filter values, logged at error level.
            LogUtils.e("AAAAAA", "status:" + status);
            LogUtils.e("AAAAAA", "schoolScope:" + schoolScope);
            // status is sent as an int and schoolScope as a string. The error handler below shows
            // a parse error's own message, or a generic network text for any other failure.
            NetServer.getInstance().getClockStatList(
                    userInfoResp.getSchoolId(),
                    userInfoResp.getGradeId(),
                    userInfoResp.getClassId(),
                    startTime,
                    endTime,
                    status,
                    schoolScope)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadingDialog(disposable))
                    .doFinally(() -> {
                        // Runs whether the request succeeds, fails or is disposed, so the loading
                        // dialog is closed in each case.
                        dismissLoading();
                    })
                    .to(RxLife.to(this))
                    .subscribe(clockAttendanceStatResps -> {
                        runOnUiThread(() -> {
                            updateList(clockAttendanceStatResps);
                        });
                    }, throwable -> {
                        try {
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

    private void showLoadingDialog(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * 全部
     */
    private void all() {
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
        int dayCount = DateTransUtils.getDaysOfMonth(Integer.parseInt(timeStr.split("-")[0]), Integer.parseInt(timeStr.split("-")[1]));
        startTime = timeStr + "-01 00:00:00";
        endTime = timeStr + "-" + dayCount + " 23:59:59";
        getData();

    }

    /**
     * 昨天
     */
    private void yesterday() {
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
        List<String> list = DateTransUtils.getWeekDayList(timeStr, "yyyy-MM-dd");
        startTime = list.get(0) + " 00:00:00";
        endTime = list.get(list.size() - 1) + " 23:59:59";
        getData();
    }

    /**
     * 今天
     */
    private void today() {
        String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        startTime = timeStr + " 00:00:00";
        endTime = timeStr + " 23:59:59";
        getData();

    }

    /**
     * Clears first, so an empty response leaves the list empty with the no-data view shown; the
     * adapter is notified once, after the refill.
     */
    private void updateList(List<ClockStatAttendanceListResp> clockAttendanceStatResps) {
        try {
            mList.clear();
            //刷新
            mRefreshLayout.finishRefresh();
            if (clockAttendanceStatResps.size() > 0) {
                llNotData.setVisibility(View.GONE);
            } else {
                llNotData.setVisibility(View.VISIBLE);
            }
            mList.addAll(clockAttendanceStatResps);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
