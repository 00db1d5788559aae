/*
 * Shows a school management plan: a seven-column grid with the current week's dates and a list of
 * policies for the selected day. The policies are fetched with the school, grade and class IDs
 * from the user info cached in MyApplication. initDate selects today and loads its policies, and
 * also requests the policy mode that labels tvMode. Tapping a date refetches that day and records
 * whether it is today, which PolicyAdapter receives with the next list. The top-right view opens
 * RuleActivity.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.ui.adapter.PolicyAdapter;
import app.adapter.DateListAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class SchoolManagerPlanActivity extends BaseActivity {
    private DateListAdapter dateAdapter;
    private List<String> mDateList = new ArrayList<>();
    private RecyclerView mRecyclerViewDate;
    private RecyclerView mRecyclerView;
    private PolicyAdapter adapter;
    private List<PolicyEntity> mList = new ArrayList<>();
    private TextView tvMode;
    private LinearLayout llNotPolicy;
    private UserInfoResp userInfoResp;
    /**
     * Starts true because today is the first selection. Date taps update it, and the value reaches
     * the adapter only when a list arrives.
     */
    private boolean isToday = true;
    private TextView action_right_iv;

    /**
     * Formats the current time as yyyy-MM-dd and finds the week entry that contains it; if several
     * match, the last one wins. Example: if today's string is the third entry, currentIndex is 2,
     * and that cell is both selected and highlighted.
     */
    private void initDate() {

        mDateList.clear();

        String strDate = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(strDate);
        String date = format.format(new Date(System.currentTimeMillis()));
        //获取当前周的所有日期
        List<String> weekDayList = DateTransUtils.getWeekDayList(date, strDate);
        int currentIndex = -1;
        for (int i = 0; i < weekDayList.size(); i++) {
            if (weekDayList.get(i).contains(date)) {
                currentIndex = i;
            }
        }
        mDateList.addAll(weekDayList);
        // When no entry matches, the selection falls back to 0, while the highlight receives the
        // -1 unchanged.
        if (currentIndex == -1) {
            dateAdapter.setSelectedPosition(0);
        } else {
            dateAdapter.setSelectedPosition(currentIndex);
        }

        dateAdapter.setHighlightPosition(currentIndex);
        dateAdapter.notifyDataSetChanged();
        // The first fetch uses the week entry as given, while taps send the adapter's date with "
        // 00:00:00" appended.
        getData(weekDayList.get(currentIndex));

        getPolicyModel();
    }

    private void initView() {
        // Read once here. getData reads its IDs from this object, and any exception it throws is
        // caught and logged.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        dateAdapter = new DateListAdapter(this, mDateList, (date, selectDate) -> {
            getData(date + " 00:00:00");
            // isToday is decided by whether the cell's label equals "今", not by comparing dates.
            isToday = selectDate.equals("今");
            dateAdapter.notifyDataSetChanged();
        });

        mRecyclerViewDate = findViewById(R.id.mRecyclerViewDate);
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        // Seven columns fit one week on a single row.
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerViewDate.setAdapter(dateAdapter);

        initDate();


        adapter = new PolicyAdapter(SchoolManagerPlanActivity.this, mList, entity -> {
        });
        tvMode = findViewById(R.id.tvMode);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        llNotPolicy = findViewById(R.id.llNotPolicy);


        action_right_iv = findViewById(R.id.action_right_iv);
        action_right_iv.setOnClickListener(view -> onRuleClick(view));
    }

    private void initListener() {

    }


    /**
     * Replaces the list contents in place. An empty result shows the llNotPolicy placeholder and a
     * non-empty one hides it.
     */
    private void showPolicyList(List<PolicyEntity> policyEntityList) {
        mList.clear();
        mList.addAll(policyEntityList);
        if (mList.size() > 0) {
            llNotPolicy.setVisibility(View.GONE);
        } else {
            llNotPolicy.setVisibility(View.VISIBLE);
        }
        adapter.setToday(isToday);
        adapter.notifyDataSetChanged();
    }


    private void onPolicyListLoaded(List<PolicyEntity> policyEntityList) throws Throwable {
        try {
            SchoolManagerPlanActivity.this.runOnUiThread(() -> showPolicyList(policyEntityList));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * A ParseException shows its own message. Any other error shows a generic network dialog.
     */
    private void handlePolicyListError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The day string is passed through as received, so its format depends on the caller.
     */
    private void getData(String day) {
        try {
            NetServer.getInstance()
                    .getPolicyList(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), day)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(policyEntityList -> onPolicyListLoaded(policyEntityList), throwable -> handlePolicyListError(throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void showPolicyMode(PolicyEntity policyEntity) {
        // 0 selects the first label, and any other value selects the second.
        if (policyEntity.getIsSelfControlled() == 0) {
            tvMode.setText("管控模式");
        } else {
            tvMode.setText("自律模式");
        }
    }

    private void onPolicyModelLoaded(PolicyEntity policyEntity) throws Throwable {
        try {
            SchoolManagerPlanActivity.this.runOnUiThread(() -> showPolicyMode(policyEntity));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Only a ParseException is shown. Other errors leave tvMode with its layout text.
     */
    private void handlePolicyModelError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getPolicyModel() {
        try {
            NetServer.getInstance()
                    .getPolicyModel()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(policyEntity -> onPolicyModelLoaded(policyEntity), throwable -> handlePolicyModelError(throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onRuleClick(View view) {
        this.startActivity(new Intent(SchoolManagerPlanActivity.this, RuleActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_school_manager_plan);
            setRootViewFitsSystemWindows(this);
            // initView must follow setContentView, because it looks up views and starts the first
            // requests.
            setToolbarTitle("学校管理计划");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
