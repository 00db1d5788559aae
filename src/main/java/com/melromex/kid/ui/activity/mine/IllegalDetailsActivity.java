/*
 * Shows one violation record, chosen by the "id" intent extra, as a start and end time plus a list
 * of app-usage entries. onCreate binds the views and the adapter before getData runs, because the
 * response callback writes into those text views and into mList. When the first entry has no use
 * time, sessions of the same package are merged into one entry whose use time is the sum of their
 * durations. Otherwise the list is shown as received. A parse failure shows its message in a
 * dialog, while any other failure shows a toast and closes the screen.
 */
package com.melromex.kid.ui.activity.mine;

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
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import app.adapter.ViolationDetailsAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class IllegalDetailsActivity extends BaseActivity {

    private TextView tvStartTime;
    private TextView tvEndTime;
    private RecyclerView mRecyclerView;
    private ViolationDetailsAdapter mAppUseAdapter;
    /**
     * Passed to the adapter in initView, then cleared and refilled in place by getData, followed
     * by notifyDataSetChanged.
     */
    private List<ViolationRecordResp.ViolationUsingAppRecord> mList = new ArrayList<>();

    private TextView tvTitle;
    private TextView tvClearTime;
    private TextView tvClearMember;
    private ImageView ivClear;
    private ImageView ivIllegal;
    private TextView tvClearMsg;
    private LinearLayout llClear;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Any exception during setup is only logged, so the screen stays open with whatever was
        // bound before the failure.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_illegal_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.item_clock_stat_list_text_002));
            setBackButton();

            // initView must come before getData, or the response callback would find null views
            // and a null adapter.
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    private void getData() {
        try {
            // A missing extra sends id 0; results are observed on the main thread because the
            // callback touches views, and RxLife ties the subscription to this activity's
            // lifecycle.
            NetServer.getInstance().getViolationDetailsv2(getIntent().getIntExtra("id", 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(violationRecordResp -> {
                        try {
                            // Clearing first means a repeated response replaces the entries
                            // instead of appending duplicates.
                            mList.clear();
                            tvStartTime.setText(getString(R.string.activity_clock_details_start_time_text_001)
                                    + TimeUtils.getTime(violationRecordResp.getSegmentStartTime()));
                            tvEndTime.setText(getString(R.string.activity_clock_details_end_time_text_001)
                                    + TimeUtils.getTime(violationRecordResp.getSegmentEndTime()));
                            // The violation icon is shown and the clear-related views are hidden;
                            // nothing in this class makes them visible again.
                            ivIllegal.setVisibility(View.VISIBLE);
                            ivClear.setVisibility(View.GONE);
                            llClear.setVisibility(View.GONE);


                            // Holds the package names already emitted, so each package yields
                            // exactly one merged record.
                            List<String> strings = new ArrayList<>();
                            List<ViolationRecordResp.ViolationUsingAppRecord> mergedRecords = new ArrayList<>();
                            if (violationRecordResp.getViolationUsingAppRecordList() != null) {
                                // Without use times, sum each package's sessions and keep one entry per package
                                if (violationRecordResp.getViolationUsingAppRecordList().get(0).getUseTime() == 0) {
                                    for (int i = 0; i < violationRecordResp.getViolationUsingAppRecordList().size(); i++) {
                                        ViolationRecordResp.ViolationUsingAppRecord appRecord = violationRecordResp.getViolationUsingAppRecordList().get(i);
                                        long startTime = TimeUtils.getTimeL(appRecord.getStartTime());
                                        long endTime = TimeUtils.getTimeL(appRecord.getEndTime());
                                        // The summed value is divided by 1000 when it is stored,
                                        // so useTime is in the units of getTimeL divided by 1000.
                                        long duration = (endTime - startTime);
                                        // Only records after i are scanned, so the first
                                        // occurrence of a package gets the full total; e.g. A
                                        // 0–60000, B, A 100000–130000 gives A 90000, stored as 90.
                                        for (int j = i + 1; j < violationRecordResp.getViolationUsingAppRecordList().size(); j++) {
                                            ViolationRecordResp.ViolationUsingAppRecord laterRecord = violationRecordResp.getViolationUsingAppRecordList().get(j);
                                            if (appRecord.getPackageName().equals(laterRecord.getPackageName())) {
                                                long laterStartTime = TimeUtils.getTimeL(laterRecord.getStartTime());
                                                long laterEndTime = TimeUtils.getTimeL(laterRecord.getEndTime());
                                                duration += (laterEndTime - laterStartTime);
                                            }
                                        }
                                        // Later occurrences of a package also compute a partial
                                        // sum, but it is dropped here because the name is already
                                        // recorded.
                                        if (!strings.contains(appRecord.getPackageName())) {
                                            strings.add(appRecord.getPackageName());
                                            // Writes the merged total into the response's own
                                            // record object, which is then added to the list.
                                            appRecord.setUseTime(duration / 1000);
                                            mergedRecords.add(appRecord);
                                        }

                                    }

                                    mList.addAll(mergedRecords);
                                } else {
                                    // The server already supplied use times, so entries are shown
                                    // one per record without merging.
                                    mList.addAll(violationRecordResp.getViolationUsingAppRecordList());
                                }

                            }
                            // Runs even when the response has no list, so the screen then shows an
                            // empty list under the times.
                            mAppUseAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException keeps the screen open with the server's message;
                            // any other error closes it after the toast.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showToast(getString(R.string.illegaldetailsactivity_err_text_001));
                                finish();
                            }

                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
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


        // The item callback does nothing, so tapping an entry has no effect.
        mAppUseAdapter = new ViolationDetailsAdapter(mList, record -> {

        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mAppUseAdapter);
    }


}
