/*
 * Shows the control rules for one day of the current week, with a seven-column date strip above
 * the list of policies. initView builds the date adapter, then initDate fills it with the week's
 * dates, selects and highlights today, and requests today's policies and the current control mode.
 * Tapping a date requests that day's policies and records whether the tapped label means today,
 * which decides whether the policy list highlights the current entry. All requests use school,
 * grade and class ids from the user info cached in MyApplication, which must be set before this
 * screen opens.
 */
package com.melromex.kid.ui.activity.school;

import android.content.Intent;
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
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import app.adapter.DateListAdapter;
import app.adapter.PolicyAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/*
 * 描述：管控规则
 */
public class SchoolManagerPlanActivity extends BaseActivity {
    private LinearLayout llNotPolicy;
    private RecyclerView mRecyclerViewDate, mRecyclerView;
    private DateListAdapter dateAdapter;
    /**
     * Both lists are shared with their adapters and are only changed in place.
     */
    private List<String> mDateList = new ArrayList<>();
    private List<PolicyEntity> mList = new ArrayList<>();
    private PolicyAdapter adapter;
    private TextView tvMode, action_right_iv;
    private UserInfoResp userInfoResp;
    /**
     * Starts as true because the first load is for today. It is updated on each date tap before
     * the policy response arrives.
     */
    private boolean isToday = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_manager_plan);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_school_manager_plan_text_001));
            setBackButton();
            initView();
            initListener();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * If userInfoResp is null, reading its ids throws, the error is logged, and no request is
     * made.
     */
    private void getData(String date) {
        try {
            NetServer.getInstance().getPolicyList(userInfoResp.getSchoolId(),
                            userInfoResp.getGradeId(), userInfoResp.getClassId(), date)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(entity -> {
                                try {
                                    mList.clear();
                                    mList.addAll(entity);
                                    // An empty result shows the llNotPolicy placeholder instead of
                                    // an empty list.
                                    if (mList.size() > 0) {
                                        llNotPolicy.setVisibility(View.GONE);
                                    } else {
                                        llNotPolicy.setVisibility(View.VISIBLE);
                                    }
                                    // The policy adapter highlights the current entry only while
                                    // today's date is selected.
                                    adapter.setShowCurrentHighlight(isToday);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            },
                            throwable -> {
                                try {
                                    // Server errors that arrive as ParseException show their own
                                    // message, and any other failure shows a generic network
                                    // message.
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog(getString(R.string.homeactivity_err_network_text_001));
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            });
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void getPolicyModel() {
        try {
            NetServer.getInstance().getPolicyModel().
                    observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(entity -> {
                                try {
                                    // A value of 0 from getIsSelfControlled shows
                                    // activity_model_change_text_004, and any other value shows
                                    // text_001.
                                    if (entity.getIsSelfControlled() == 0) {
                                        tvMode.setText(getString(R.string.activity_model_change_text_004));
                                    } else {
                                        tvMode.setText(getString(R.string.activity_model_change_text_001));
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            },
                            throwable -> {
                                try {
                                    // Only a ParseException shows a dialog, so other failures
                                    // leave the mode label unchanged.
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    }
                                } catch (Exception ex) {
                                    LogUtils.e(ex);
                                }
                            });
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void initDate() {
        mDateList.clear();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        List<String> dateList = DateTransUtils.getWeekDayList(date, "yyyy-MM-dd");
        // Uses contains rather than equals, so week entries that embed the date still match, and
        // the last match wins.
        int currentIndex = -1;
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).contains(date)) {
                currentIndex = i;
            }
        }
        mDateList.addAll(dateList);
        // When today is not found, the first day is selected but highlightPosition stays -1, so no
        // day is highlighted.
        if (currentIndex == -1) {
            dateAdapter.setSelectedPosition(0);
        } else {
            dateAdapter.setSelectedPosition(currentIndex);
        }
        dateAdapter.setHighlightPosition(currentIndex);
        dateAdapter.notifyDataSetChanged();
        getData(dateList.get(currentIndex));
// 获取当前模式
        getPolicyModel();
    }

    private void initView() {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // Tapped dates get " 00:00:00" added before the request. isToday is set right after the
        // request is made, which still works because the response callback reads it later.
        dateAdapter = new DateListAdapter(this, mDateList, (date, address) -> {
            getData(date + " 00:00:00");
            isToday = address.equals(getString(R.string.layout_home_self_text_008));
            dateAdapter.notifyDataSetChanged();
        });
        mRecyclerViewDate = findViewById(R.id.mRecyclerViewDate);
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerViewDate.setAdapter(dateAdapter);
        // initDate runs before adapter, tvMode and llNotPolicy are assigned. This works because
        // the responses that use them are delivered later on the main thread through observeOn,
        // after initView has returned.
        initDate();
        adapter = new PolicyAdapter(this, mList, policy -> handlePolicyClick(policy));

        tvMode = findViewById(R.id.tvMode);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        llNotPolicy = findViewById(R.id.llNotPolicy);

        action_right_iv = findViewById(R.id.action_right_iv);
        action_right_iv.setOnClickListener( v -> {
            // The right-hand toolbar button opens RuleActivity.
            startActivity(new Intent(this, RuleActivity.class));
        });

    }
    // Policy item clicks are ignored on this screen.
    private static void handlePolicyClick(PolicyEntity mDataList) {
    }

    private void initListener() {

    }
}
