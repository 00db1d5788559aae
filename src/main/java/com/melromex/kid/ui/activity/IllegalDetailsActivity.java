/*
 * Shows one violation record, fetched by the intent's int extra "id", as a start and end time
 * header plus a list of the apps used during it. onCreate builds the views and then calls getData.
 * A successful reply reaches showViolationDetails on the main thread, which rebuilds mList; a
 * failure that isn't a parse error shows a toast and closes the screen. When the first app record
 * has a use time of 0, sessions are merged by package name and each app's total seconds are
 * computed from the start and end times.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ViolationRecordResp;
import app.adapter.ViolationDetailsAdapter;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * Desc:违规详情
 */
public class IllegalDetailsActivity extends BaseActivity {

    private TextView tvStartTime;
    private TextView tvEndTime;

    private TextView tvTitle;

    private ImageView ivClear;
    private TextView tvClearTime;
    private TextView tvClearMember;
    private ImageView ivIllegal;
    private TextView tvClearMsg;
    private LinearLayout llClear;

    private ViolationDetailsAdapter mAppUseAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Rows for ViolationDetailsAdapter; showViolationDetails clears this list before refilling it.
     */
    private List<ViolationRecordResp.ViolationUsingAppRecord> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_illegal_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("违规详情");
            setBackButton();
            initView();
            initListener();

            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
    }

    private void initView() {
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvTitle = findViewById(R.id.tvTitle);
        tvClearTime = findViewById(R.id.tvClearTime);
        tvClearMember = findViewById(R.id.tvClearMember);
        ivClear = findViewById(R.id.ivClear);
        ivIllegal = findViewById(R.id.ivIllegal);
        tvClearMsg = findViewById(R.id.tvClearMsg);
        llClear = findViewById(R.id.llClear);

        /**
         * 违规应用列表
         */
        mAppUseAdapter = new ViolationDetailsAdapter(mList, (ViolationRecordResp.ViolationUsingAppRecord record) -> {

        });

        mRecyclerView = findViewById(R.id.mRecyclerView);

        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAppUseAdapter);
    }

    /**
     * 显示违规详情
     *
     * @param bean
     */
    private void showViolationDetails(ViolationRecordResp.DataBean bean) {
        mList.clear();
        tvStartTime.setText("开始时间：" + TimeUtils.getTime(bean.getSegmentStartTime()));
        tvEndTime.setText("结束时间：" + TimeUtils.getTime(bean.getSegmentEndTime()));

        // Each load shows the violation marker and hides the clear icon and clear section; this
        // method never shows them.
        ivIllegal.setVisibility(View.VISIBLE);
        ivClear.setVisibility(View.GONE);
        llClear.setVisibility(View.GONE);
        // Holds the package names already given a row, so that each package appears once.
        List<String> list = new ArrayList<>();
        List<ViolationRecordResp.ViolationUsingAppRecord> resultList = new ArrayList<>();
        if (bean.getViolationUsingAppRecordList() != null && !bean.getViolationUsingAppRecordList().isEmpty()) {
            //使用时长为0时，按包名合并各段起止时间计算使用时长（秒）
            if (bean.getViolationUsingAppRecordList().get(0).getUseTime() == 0) {
                for (int i = 0; i < bean.getViolationUsingAppRecordList().size(); i++) {
                    ViolationRecordResp.ViolationUsingAppRecord appUsageDetail = bean.getViolationUsingAppRecordList().get(i);
                    // The summed difference is divided by 1000 to get seconds, so getTimeL values
                    // are used as milliseconds.
                    long start = TimeUtils.getTimeL(appUsageDetail.getStartTime());
                    long end = TimeUtils.getTimeL(appUsageDetail.getEndTime());
                    long time = end - start;

                    // Adds every later session of the same package. For example, A lasting 300000
                    // ms, then B lasting 60000 ms, then A lasting 120000 ms gives A 420 s and B 60
                    // s.
                    for (int j = i + 1; j < bean.getViolationUsingAppRecordList().size(); j++) {
                        ViolationRecordResp.ViolationUsingAppRecord appDetail = bean.getViolationUsingAppRecordList().get(j);
                        if (appUsageDetail.getPackageName().equals(appDetail.getPackageName())) {
                            long s = TimeUtils.getTimeL(appDetail.getStartTime());
                            long e = TimeUtils.getTimeL(appDetail.getEndTime());
                            time += e - s;
                        }
                    }

                    // Later duplicates also compute a partial sum, but this check discards it, so
                    // only the first occurrence's total is kept.
                    if (!list.contains(appUsageDetail.getPackageName())) {
                        list.add(appUsageDetail.getPackageName());
                        // The first record of each package is changed in place to carry the total
                        // and becomes that package's row, in order of first appearance.
                        appUsageDetail.setUseTime(time / 1000);
                        resultList.add(appUsageDetail);
                    }

                }
                mList.addAll(resultList);
            } else {

                // A non-zero first use time means every record is shown as received, with no
                // merging.
                mList.addAll(bean.getViolationUsingAppRecordList());
            }
        }
        mAppUseAdapter.notifyDataSetChanged();
    }

    /**
     * 获取违规详情回调
     *
     * @param bean
     * @throws Throwable
     */
    private void onViolationLoaded(ViolationRecordResp.DataBean bean) throws Throwable {

        try {
            // Moves the list and header update onto the main thread, whatever thread delivers the
            // reply.
            runOnUiThread(() -> showViolationDetails(bean));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 显示获取数据失败
     *
     * @param throwable
     * @throws Throwable
     */
    private void showViolationLoadError(Throwable throwable) throws Throwable {

        try {
            // Parse errors keep the screen open with a dialog; any other failure shows a "data
            // error, please try later" toast and closes the screen.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showToast("数据异常，请稍后再试");
                finish();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {

        try {
            // A missing "id" extra falls back to 0; RxLife ends the subscription when the activity
            // is destroyed.
            NetServer.getInstance().getViolationDetailsv2(getIntent().getIntExtra("id", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onViolationLoaded, this::showViolationLoadError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
