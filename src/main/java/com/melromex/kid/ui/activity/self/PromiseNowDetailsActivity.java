/*
 * Shows one promise passed in the intent under the key "entity", with a header, two tabs and the
 * statistics for a chosen day. One tab holds a month calendar with statistics and the other a
 * details panel. initView builds the tab list and the 7-column date grid, reads the promise and
 * calls updateView. updateView fills the static details and, for day statuses -2 to 1 and 100,
 * requests today's statistics. Tapping a day calls getData with that day at midnight, and the
 * response is stored in promiseTotalEntity and drawn by updateTotalView on the main thread. The
 * arrow buttons move the grid one month at a time through initDate, which records in isToday
 * whether the shown month contains today; forward movement stops at that month.
 */
package com.melromex.kid.ui.activity.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.DateEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseTotalEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import app.adapter.DateAdapter;
import app.adapter.TabAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class PromiseNowDetailsActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageView ivIcon;
    private RecyclerView mRecyclerViewTab;
    private LinearLayout llDate;
    private LinearLayout llPromiseDetails;

    private TextView tvDate;
    private ImageView ivLeft;
    private ImageView ivRight;
    private RecyclerView mRecyclerViewDate;
    private ImageView ivStatus;
    private TextView tvTotalDay;
    private TextView tvTotalPromise;

    private TextView tvStatus;
    private TextView tvUseTime;
    private TextView tvPoint;

    private TextView tvTitle1;
    private TextView tvWeek;
    private ImageView ivIcon1;
    private TextView tvSubTitle;
    private TextView tvTime;

    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvText;

    private TabAdapter tabAdapter;
    private List<String> mTab = new ArrayList<>();
    /**
     * Labels of the two tabs; the tab click handler shows llDate for index 0 and llPromiseDetails
     * for index 1.
     */
    private String[] mString = {"统计", "承诺详情"};

    private DateAdapter dateAdapter;
    /**
     * Backing list shared with dateAdapter; initDate clears and refills it in place, so the
     * adapter shows each new month once notifyDataSetChanged runs.
     */
    private List<DateEntity> mDateList = new ArrayList<>();

    /**
     * Set once from the intent in initView; updateView, getData and updateTotalView dereference it
     * without a null check, so the intent must carry it.
     */
    private PromiseEntity model;
    private PromiseTotalEntity promiseTotalEntity;
    /**
     * True when the month on screen contains today's date; the right arrow does nothing while it
     * is set.
     */
    private boolean isToday = false;
    /**
     * Argument of the last initDate call; both arrow handlers split it on "-" to get the current
     * year and month.
     */
    private String dateShow = "";
    /**
     * Pattern used to parse promiseStartTime and promiseEndTime; getData's parameter of the same
     * name hides this field inside that method.
     */
    private String format = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so a failure leaves the screen partly built.
        // setContentView must come before initView, which looks up the views, and initView before
        // initListener, which attaches to ivLeft and ivRight.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_now_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivIcon = findViewById(R.id.ivIcon);
        mRecyclerViewTab = findViewById(R.id.mRecyclerViewTab);
        llDate = findViewById(R.id.llDate);
        llPromiseDetails = findViewById(R.id.llPromiseDetails);

        tvDate = findViewById(R.id.tvDate);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        ivStatus = findViewById(R.id.ivStatus);
        tvTotalDay = findViewById(R.id.tvTotalDay);
        tvTotalPromise = findViewById(R.id.tvTotalPromise);
        tvStatus = findViewById(R.id.tvStatus);
        tvUseTime = findViewById(R.id.tvUseTime);
        tvPoint = findViewById(R.id.tvPoint);
        tvTitle1 = findViewById(R.id.tvTitle1);
        tvWeek = findViewById(R.id.tvWeek);
        ivIcon1 = findViewById(R.id.ivIcon1);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvTime = findViewById(R.id.tvTime);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvText = findViewById(R.id.tvText);

        mTab.addAll(Arrays.asList(mString));
        tabAdapter = new TabAdapter(mTab, new TabAdapter.clickListener() {
            @Override
            public void onItemClick(int position) {
                // Tab positions other than 0 and 1 change nothing.
                switch (position) {
                    case 0:
                        llDate.setVisibility(View.VISIBLE);
                        llPromiseDetails.setVisibility(View.GONE);
                        break;
                    case 1:
                        llDate.setVisibility(View.GONE);
                        llPromiseDetails.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        mRecyclerViewTab.setLayoutManager(new LinearLayoutManager(PromiseNowDetailsActivity.this, RecyclerView.HORIZONTAL, false));
        mRecyclerViewTab.setNestedScrollingEnabled(false);
        mRecyclerViewTab.setAdapter(tabAdapter);

        dateAdapter = new DateAdapter(PromiseNowDetailsActivity.this, mDateList, new DateAdapter.clickListener() {
            @Override
            public void onItemClick(DateEntity entity) {
                // Blank leading cells are built with no date. A day cell sends its date with "
                // 00:00:00" appended, and the grid is then redrawn; this listener does not set the
                // selected index itself.
                getData(entity.getDate() + " 00:00:00");
                dateAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerViewDate = findViewById(R.id.mRecyclerViewDate);
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        // Seven columns give one row per week, so the blank cells added by initDate line day 1 up
        // under its weekday column.
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerViewDate.setAdapter(dateAdapter);
        // Needs dateAdapter to exist already, because initDate sets its selection.
        initDate(TimeUtils.getDateNowAll());

        // Read after both grids are set up and before updateView, which needs it.
        model = (PromiseEntity) getIntent().getSerializableExtra("entity");
        LogUtils.e("AAAAAAAAAA", model);
        updateView();
    }

    /**
     * Rebuilds the grid for the month in yearMonth. yearMonth must begin with "yyyy-MM" and a two-digit month,
     * since the year and month are taken by splitting on "-".
     */
    private void initDate(String yearMonth) {
        mDateList.clear();
        dateShow = yearMonth;
        // Any text after the month part is ignored; with a month part of "03", mon is "03" and
        // feeds both the day count and the built dates.
        String year = yearMonth.split("-")[0];//年份
        String mon = yearMonth.split("-")[1];//月份

        int day = DateTransUtils.getDaysOfMonth(Integer.parseInt(year), Integer.parseInt(mon));//本月到底有多少天
        // Removing every "0" turns "03" into "3" but would turn "10" into "1", so that month is
        // kept as is; "11" and "12" contain no zero.
        if (mon.equals("10")) {
            tvDate.setText(mon + this.getString(R.string.dialog_promise_picker_day_text_002) + year);
        } else {
            tvDate.setText(mon.replace("0", "") + this.getString(R.string.dialog_promise_picker_day_text_002) + year);
        }


        // week - 1 blank cells with no date come before day 1; a value of 4 adds three blanks and
        // puts day 1 in the fourth column.
        int week = DateTransUtils.getDayOfWeek(year + "-" + mon + "-01");//这段时间第一天星期几
        for (int i = 0; i < week - 1; i++) {
            DateEntity dateEntity = new DateEntity();
            dateEntity.setDay(" ");
            mDateList.add(dateEntity);
        }
        for (int i = 1; i <= day; i++) {
            DateEntity dateEntity = new DateEntity();
            dateEntity.setDay(String.valueOf(i));
            // Days below 10 get a leading zero so every date has a two-digit day, e.g. day 5 ends
            // in "-05".
            if (i < 10) {
                dateEntity.setDate(year + "-" + mon + "-0" + i);
            } else {
                dateEntity.setDate(year + "-" + mon + "-" + i);
            }

            mDateList.add(dateEntity);
        }
        int position = -1;
        // Blank cells have a null date and are skipped; position ends as the index of the cell
        // equal to getDateNow, or stays -1.
        for (int i = 0; i < mDateList.size(); i++) {
            if (mDateList.get(i).getDate() != null) {
                if (TimeUtils.getDateNow().equals(mDateList.get(i).getDate())) {
                    position = i;
                }
            }
        }
        // Outside today's month the selection falls on index week - 1, which is the day-1 cell
        // right after the blanks.
        if (position != -1) {
            dateAdapter.setSelectedIndex(position);
            isToday = true;
        } else {
            dateAdapter.setSelectedIndex(week - 1);
            isToday = false;
        }
        // Receives today's index, or -1 when the month does not contain today.
        dateAdapter.setMaxSelectable(position);
        dateAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = Integer.parseInt(dateShow.split("-")[0]);//年份
                int mon = Integer.parseInt(dateShow.split("-")[1]);//月份
                // January wraps to December of the previous year; the rebuilt string pads the
                // month to two digits as initDate requires, so month 1 of year Y becomes "Y-1"
                // with month "12".
                if (mon == 1) {
                    year = year - 1;
                    mon = 12;
                } else {
                    mon = mon - 1;
                }
                if (mon < 10) {
                    initDate(year + "-0" + mon + "-01");
                } else {
                    initDate(year + "-" + mon + "-01");
                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops forward navigation at the month containing today.
                if (isToday) {
                    return;
                }
                int year = Integer.parseInt(dateShow.split("-")[0]);//年份
                int mon = Integer.parseInt(dateShow.split("-")[1]);//月份
                // December wraps to January of the next year, padded the same way.
                if (mon == 12) {
                    year = year + 1;
                    mon = 1;
                } else {
                    mon = mon + 1;
                }
                if (mon < 10) {
                    initDate(year + "-0" + mon + "-01");
                } else {
                    initDate(year + "-" + mon + "-01");
                }
            }
        });
    }

    private void getData(String format) {
        try {
            // Requests statistics for model.id at the given date-time text; results are observed
            // on the main thread and RxLife binds the subscription to this activity's lifecycle.
            NetServer.getInstance().getPromiseTotal(model.id, format)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))

                    // 请求成功后回调
                    .subscribe(new Consumer<PromiseTotalEntity>() {
                        @Override
                        public void accept(PromiseTotalEntity entity) {

                            // Stored first because updateTotalView reads the field, not the
                            // callback argument.
                            promiseTotalEntity = entity;
                            updateTotalView();

                        }
                        // 请求失败后回调
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            try {
                                // A parse error's own message is shown; any other failure shows a
                                // generic network text.
                                if (throwable instanceof ParseException) {
                                    showDialog(throwable.getMessage());
                                } else {
                                    showDialog(getString(R.string.homeactivity_err_network_text_001));
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateTotalView() {
        // Day statuses -2 to 1 and 100 fill the total duration; any other value, such as 101,
        // leaves tvTotalDay unchanged.
        switch (model.dayOfStatus) {
            case -2:
            case -1:
            case 0:
            case 1:
            case 100:
                // Depends on updateView having already set tvEndTime. The response is delivered on
                // the main thread only after updateView returns. When the end date shows this
                // resource text, the same text becomes the total.
                if (tvEndTime.getText().toString().equals(this.getString(R.string.activity_promise_can_not_edit_details_text_004))) {
                    tvTotalDay.setText(this.getString(R.string.activity_promise_can_not_edit_details_text_004));
                } else {
                    // Both times are parsed with the field pattern and the millisecond gap is
                    // divided by 1000; an end 86,400,000 ms after the start passes 86400 to
                    // getTimePromise.
                    long endTime = TimeUtils.getTimeMillis(model.promiseEndTime, format);
                    long startTime = TimeUtils.getTimeMillis(model.promiseStartTime, format);
                    long l_time = endTime - startTime;
                    tvTotalDay.setText(TimeUtils.getTimePromise(l_time / 1000));
                }
                break;
        }

        tvTotalPromise.setText(promiseTotalEntity.keepPromiseDay + this.getString(R.string.activity_clock_statistical_text_008));

        // Status values outside -2 to 1 leave tvStatus unchanged.
        switch (promiseTotalEntity.status) {
            case -2:
                tvStatus.setText(this.getString(R.string.promisenowdetailsactivity_text_004));
                break;
            case -1:
                tvStatus.setText(this.getString(R.string.promisenowdetailsactivity_text_002));
                break;
            case 0:
                // For status 0, a day status of 100 or 101, or a false result from the SzManager
                // install check, picks one text; otherwise another is shown.
                if (model.dayOfStatus == 100 || model.dayOfStatus == 101 || !SzManager.getInstance().isInstall(this)) {
                    tvStatus.setText(this.getString(R.string.activity_clock_statistical_text_007));
                } else {
                    tvStatus.setText(this.getString(R.string.promisenowdetailsactivity_text_003));
                }

                // This text survives only when points is not 0, 1 or -1, because the points block
                // below overwrites tvPoint for those values.
                tvPoint.setText(this.getString(R.string.promisenowdetailsactivity_text_004));
                break;
            case 1:
                tvStatus.setText(this.getString(R.string.promisenowdetailsactivity_text_005));
                break;
        }

        // For the promise whose name equals this resource, the text after the first space in
        // lastUseTime is shown, such as "21:30:00" from a value ending in that clock time; other
        // promises show the formatted useTime.
        if (model.promiseName.equals(this.getString(R.string.promisenowdetailsactivity_text_001))) {
            if (promiseTotalEntity.lastUseTime == null) {
                tvUseTime.setText(this.getString(R.string.promisenowdetailsactivity_text_004));
            } else {
                tvUseTime.setText(promiseTotalEntity.lastUseTime.split(" ")[1]);
            }
        } else {
            if (promiseTotalEntity.useTime == 0) {
                tvUseTime.setText(this.getString(R.string.promisenowdetailsactivity_text_004));
            } else {
                tvUseTime.setText(TimeUtils.getTimeEnd(promiseTotalEntity.useTime));
            }
        }


        // Only 0, 1 and -1 are handled: 1 gets an explicit plus sign, -1 already prints its minus,
        // and any other value keeps the earlier text.
        if (promiseTotalEntity.points == 0) {
            tvPoint.setText(this.getString(R.string.promisenowdetailsactivity_text_004));
        } else if (promiseTotalEntity.points == 1) {
            tvPoint.setText("+" + promiseTotalEntity.points);
        } else if (promiseTotalEntity.points == -1) {
            tvPoint.setText(String.valueOf(promiseTotalEntity.points));
        }
    }

    private void updateView() {
        tvTitle.setText(model.promiseName);
        tvTitle1.setText(model.promiseName);
        Glide.with(this).load(model.icon).into(ivIcon);
        // Statuses -2 to 1 and 100 each set an icon and fetch today's statistics; 101 sets a third
        // icon with no fetch, and any other value does neither.
        switch (model.dayOfStatus) {
            case -2:
            case -1:
            case 0:
            case 1:
                ivStatus.setImageResource(R.mipmap.icon_promise_status_1);
                getData(TimeUtils.getDateNowAll() + " 00:00:00");
                break;
            case 100:
                ivStatus.setImageResource(R.mipmap.icon_promise_status_3);
                getData(TimeUtils.getDateNowAll() + " 00:00:00");
                break;
            case 101:
                ivStatus.setImageResource(R.mipmap.icon_promise_status_2);
                break;
        }

        // execType 0 shows a start-end time window; any other value shows a time limit instead.
        if (model.execType == 0) {
            tvSubTitle.setText(this.getString(R.string.promisecannoteditdetailsactivity_time_text_001));
            ivIcon1.setImageResource(R.mipmap.icon_promise_sleep);
            tvTime.setText("");
            // An end above 86400 seconds falls on the following day, so one day is subtracted and
            // a resource text joins the two times instead of "-"; an end of 93600 is shown as
            // 7200.
            if (model.timeBetweenEnd > 86400) {
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart)
                        + this.getString(R.string.promisecannoteditdetailsactivity_text_001)
                        + TimeUtils.getTimeEndS(model.timeBetweenEnd - 86400));
            } else {
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart) + "-" + TimeUtils.getTimeEndS(model.timeBetweenEnd));
            }

            // The number of comma-separated entries in execWeek picks the label: 7, 2 and 5 each
            // map to one, and other counts leave tvWeek unchanged.
            if (model.execWeek.split(",").length == 7) {
                tvWeek.setText(this.getString(R.string.item_promise_text_001));
            } else if (model.execWeek.split(",").length == 2) {
                tvWeek.setText(this.getString(R.string.dialog_promise_week_text_002));
            } else if (model.execWeek.split(",").length == 5) {
                tvWeek.setText(this.getString(R.string.dialog_promise_week_text_001));
            }
        } else {
            tvSubTitle.setText(this.getString(R.string.activity_promise_can_not_edit_details_text_003));
            ivIcon1.setImageResource(R.mipmap.icon_careful_control_time);
            if (model.execWeek.split(",").length == 7) {
                tvWeek.setText(this.getString(R.string.item_promise_text_001));
            } else if (model.execWeek.split(",").length == 2) {
                tvWeek.setText(this.getString(R.string.dialog_promise_week_text_002));
            } else if (model.execWeek.split(",").length == 5) {
                tvWeek.setText(this.getString(R.string.dialog_promise_week_text_001));
            }
            tvTime.setText(TimeUtils.getTimePromise(model.timeLimit));
        }

        // Only the part before the first space is shown; an empty or null time leaves the view's
        // existing text.
        if (!TextUtils.isEmpty(model.promiseStartTime)) {
            tvStartTime.setText(model.promiseStartTime.split(" ")[0]);
        }

        if (!TextUtils.isEmpty(model.promiseEndTime)) {
            tvEndTime.setText(model.promiseEndTime.split(" ")[0]);
        }

        // The same name check as in updateTotalView chooses the explanatory text.
        if (model.promiseName.equals(this.getString(R.string.promisenowdetailsactivity_text_001))) {
            tvText.setText(this.getString(R.string.promisenowdetailsactivity_time_text_001));
        } else {
            tvText.setText(this.getString(R.string.activity_promise_now_details_text_007));
        }
    }

}
