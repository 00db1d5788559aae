/*
 * Shows one plan's execution history for the "planId" intent extra. Each onResume calls getData
 * and getPromiseNum. getData stores the plan detail in databean, empties both date lists, then
 * runs updateView for the header and getSelfControlExecRecordStatus, which builds a seven-column
 * calendar of plan days marked by check-in and loads one default day through getExecRecord.
 * Tapping a date loads that day's records into mList. Buttons delete, re-submit or close the plan,
 * and "show more" reveals the full calendar.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.DateEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.SelfControlExecRecordCalendarEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melromex.kid.ui.adapter.DateAdapter;
import com.melromex.kid.ui.adapter.HistoryPromiseAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class HistoryDetailsActivity extends BaseActivity {

    /**
     * Adapter for the calendar grid; it reads mShowDateList and receives the select, current and
     * stop positions set in getSelfControlExecRecordStatus.
     */
    public DateAdapter dateAdapter;
    public LinearLayout llNotPromise;
    public RecyclerView mRecyclerViewDate;
    public RecyclerView mRecyclerView;

    /**
     * Records for the selected day, shared with promiseAdapter; getExecRecord clears and refills
     * this same list so the adapter keeps seeing it.
     */
    public List<PromiseDetailsEntity> mList = new ArrayList<>();
    /**
     * Full calendar, leading blank cells plus every plan day; rebuilt on each detail response.
     */
    public List<DateEntity> mDateList = new ArrayList<>();
    /**
     * Cells actually shown: either all of mDateList or its first 14, until "show more" copies the
     * rest.
     */
    public List<DateEntity> mShowDateList = new ArrayList<>();
    public List<SelfControlExecRecordCalendarEntity> selfControlExecRecordCalendarEntityList = new ArrayList<>();
    public HistoryPromiseAdapter promiseAdapter;
    public int planId;
    /**
     * Kept so getData can dispose a still-running detail request before starting a new one.
     */
    public Disposable getDataDisposable;
    public TextView tvPlanName;
    public TextView tvPlanMsg;
    public TextView tvPlanPromiseNum;
    public TextView tvPlanDay;
    public TextView tvCheckContract;
    public ImageView ivIcon;
    public TextView tvDate;
    public LinearLayout llBtn;
    public Button btnDeleteAchieve;
    public Button btnReSubAdvice;
    public LinearLayout llShowMore;
    public String stopTime="";
    /**
     * Date string of the chosen cell, set by a date tap or by the default selection after the
     * calendar is built.
     */
    public String selectTime="";
    /**
     * Held in a field so the handler can cancel the success toast before closing the screen.
     */
    public Toast mToast;
    public LinearLayout llClose;
    public Button btnClose;


    /**
     * Bound to the main looper. Only message 100, posted 2000 ms after a successful delete, is
     * acted on: it cancels the toast and finishes the activity.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.what == 100) {

                    mToast.cancel();
                    finish();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Latest plan detail; null until the first getData success, and read by updateView,
     * getSelfControlExecRecordStatus and the re-submit button.
     */
    public SelfPlanDetailEntity databean;
 public SmartRefreshLayout mRefreshLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_history_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("计划执行详情");
            setBackButton();
            // Falls back to 0 when the extra is absent.
            planId = getIntent().getIntExtra("planId", 0);
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Reloads on every return to the foreground, so edits made in screens opened from here show up
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        getPromiseNum();
    }

    private void initListener() {
        tvCheckContract.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("planId", planId);
            intent.putExtras(bundle);
            startActivity(intent.setClass(HistoryDetailsActivity.this, ContractDetailsActivity.class));
        });

        // Delete asks for confirmation first; the request is sent only from the dialog's confirm
        // callback, and "cancel" passes null.
        btnDeleteAchieve.setOnClickListener(v -> {
            CommonDialog commonDialog=new CommonDialog(this);
            commonDialog.setTitle("");
            commonDialog.setMessage("是否确认删除自律计划");
            commonDialog.setDoubleButton("确认删除", ()->{
                NetServer.getInstance().deleteSelfPlan(planId)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(result -> {
                            try {

                                runOnUiThread(() -> {

                                   mToast= Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT);

                                   mToast.show();
                                    // The delay lets the toast be seen before the handler finishes
                                    // the screen.
                                    handler.sendEmptyMessageDelayed(100,2000);
                                });

                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }, e -> {
                            if (e instanceof ParseException) {
                                showToast(e.getMessage());
                            } else {
                                showToast("删除失败");
                            }
                        });
            
            },"取消",null);
            commonDialog.show();

        });

        // A non-zero templateId opens PlanAddActivity on that template with isCustom false; 0
        // opens it in custom mode.
        btnReSubAdvice.setOnClickListener(v -> {
            Intent intent = new Intent();
            if (databean.getTemplateId() != 0) {
                intent.putExtra("templateId", databean.getTemplateId());
                intent.putExtra("isCustom",false);
            } else {
                intent.putExtra("isCustom",true);
            }

            intent.setClass(HistoryDetailsActivity.this, PlanAddActivity.class);
            startActivity(intent);

        });

        // One-way expansion: the grid gets every cell and the button is hidden; a later rebuild in
        // getSelfControlExecRecordStatus sets it back to 14 cells.
        llShowMore.setOnClickListener(v -> {

            mShowDateList.clear();
            mShowDateList.addAll(mDateList);

            dateAdapter.notifyDataSetChanged();
            llShowMore.setVisibility(View.GONE);

        });

        btnClose.setOnClickListener(v -> {
            closePlan();
        });
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadMore(false);
        // The header is closed after 500 ms whatever the response. Load-more is disabled, so only
        // the pull-down refresh triggers getData.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.finishRefresh(500);
            getData();
        });
        tvPlanName = findViewById(R.id.tvPlanName);
        tvDate = findViewById(R.id.tvDate);
        tvCheckContract = findViewById(R.id.tvCheckContract);
        llNotPromise = findViewById(R.id.llNotPromise);
        llBtn = findViewById(R.id.llBtn);
        btnDeleteAchieve = findViewById(R.id.btnDeleteAchieve);
        btnReSubAdvice = findViewById(R.id.btnReSubAdvice);
        llShowMore = findViewById(R.id.llShowMore);
        llClose = findViewById(R.id.llClose);
        btnClose = findViewById(R.id.btnClosePlan);
        ivIcon = findViewById(R.id.ivIcon);
        tvPlanPromiseNum = findViewById(R.id.tvPlanPromiseNum);
        tvPlanDay = findViewById(R.id.tvPlanDay);

        // Tapping a record opens its usage details, passing both the record id and its promiseId.
        promiseAdapter = new HistoryPromiseAdapter(mList, (details, position) -> {
            Intent intent = new Intent();
            intent.putExtra("id", details.getId());
            intent.putExtra("promiseId", details.getPromiseId());
            startActivity(intent.setClass(HistoryDetailsActivity.this, PromiseUsedDetailsActivity.class));
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(promiseAdapter);

        // A date tap stores the date, redraws the grid and loads that date's records; blank
        // padding cells also reach here with a date of " ".
        dateAdapter = new DateAdapter(this, mShowDateList, dateEntity -> {
          selectTime=dateEntity.getDate();
            dateAdapter.notifyDataSetChanged();
            getExecRecord(dateEntity.getDate());
        });
        mRecyclerViewDate = findViewById(R.id.mRecyclerViewDate);
        mRecyclerViewDate.setNestedScrollingEnabled(false);
        // Seven columns give one week per row, which is why the calendar is padded before the
        // plan's first day.
        mRecyclerViewDate.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerViewDate.setAdapter(dateAdapter);


    }

    /**
     * 获取详情
     */
    private void getData() {
        try {
            // Disposing the earlier request keeps an onResume load and a pull-to-refresh load from
            // both rebuilding the calendar.
            if (getDataDisposable != null && !getDataDisposable.isDisposed()) {
                getDataDisposable.dispose();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                LogUtils.e(e1);
                return;
            }
        }
        try {
            // The loading indicator shows on subscribe and is dismissed in doFinally on success
            // and on error; RxLife ties the subscription to this activity's lifecycle.
            getDataDisposable = NetServer.getInstance().getSelfPlanDetailsV2(planId)
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {

                            runOnUiThread(() -> {
                                mRefreshLayout.finishRefresh() ;
                                mRefreshLayout.finishLoadMore() ;
                                databean = result;

                                // The calendar builder only appends to these lists, so they are
                                // emptied here before each rebuild.
                                mDateList.clear();

                                mShowDateList.clear();
                               
                                // Both steps read databean, so they are queued only after it has
                                // been assigned.
                                runOnUiThread(this::updateView);
                                runOnUiThread(this::getSelfControlExecRecordStatus);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                            mRefreshLayout.finishRefresh() ;
                            mRefreshLayout.finishLoadMore() ;
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fetches the records for one date string, replaces mList's contents and shows the empty
     * placeholder when the result has no items.
     */
    private void getExecRecord(String time) {

        NetServer.getInstance().getExecRecord(planId, time)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(result -> {
                    try {
                        mList.clear();
                        mList.addAll(result);
                        runOnUiThread(() -> {

                            if (mList != null && mList.size() != 0) {
                                llNotPromise.setVisibility(View.GONE);

                            } else {
                                llNotPromise.setVisibility(View.VISIBLE);
                            }
                            promiseAdapter.notifyDataSetChanged();

                        });

                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, e -> {
                    try {
                        if (e instanceof ParseException) {
                            showDialog(e.getMessage());
                        } else {
                            showDialog("网络异常，请稍后再试");
                        }
                    } catch (Exception e1) {
                        LogUtils.e(e1);
                    }
                });
    }

    /**
     * 显示计划基本信息
     */
    private void updateView() {
        // Glide is not started on a destroyed activity; on a load failure the default plan icon is
        // shown.
        try {
            if (!isDestroyed()) {
                Glide.with(this).load(databean.getIcon())
                        .error(R.mipmap.icon_new_plan)
                        .into(ivIcon);
            }
            tvPlanName.setText(databean.getName());
            tvPlanDay.setText(databean.getDays() + "天计划");
            
            // Status -2 reveals the delete/re-submit row, and applyClose 1 reveals the close row
            // only when the status is not -2. Neither row is hidden again here, so a row stays
            // visible after a refresh.
            if (databean.getStatus() == -2) {
                llBtn.setVisibility(View.VISIBLE);
            }
            if (databean.getApplyClose() == 1 && databean.getStatus() != -2) {
                llClose.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The count from the server is shown as a prefix text followed by a fixed suffix.
     */
    private void getPromiseNum() {
        try {
            NetServer.getInstance().getPromiseNum(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {
                            runOnUiThread(() -> {
                                tvPlanPromiseNum.setText(String.valueOf(result) + "条承诺·");
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取某个计划开始自控法打卡记录
     */
    private void getSelfControlExecRecordStatus() {
        try {
            NetServer.getInstance().getSelfControlExecRecordStatus(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {

                            runOnUiThread(() -> {

                                List<String> peroidTime = new ArrayList<>();

                                // The begin and end times keep only the part before the first
                                // space, the date, and they form the "yyyy.MM.dd-yyyy.MM.dd" range
                                // label.
                                String beginTime = databean.getBeginTime().split(" ")[0];
                                int day = Integer.parseInt(beginTime.split("-")[2]);
                                String endTime = databean.getEndTime().split(" ")[0];
                                int endDay = Integer.parseInt(endTime.split("-")[2]);
                                //获取开始时间是周几
                                int dayOfWeek = DateTransUtils.getDayOfWeek(beginTime);

                                tvDate.setText(beginTime.replace("-", ".") + "-" + endTime.replace("-", "."));

                                // Adds dayOfWeek - 1 blank cells so the first plan day falls in
                                // its weekday column. For example, a dayOfWeek of 3 gives two
                                // blanks and puts the first day at index 2.
                                for (int i = 1; i < dayOfWeek; i++) {
                                    peroidTime.add(" ");
                                }


                                // Appends the plan's days as produced by
                                // DateTransUtils.getPeroidTime for databean.getDays() days from
                                // midnight of the begin date.
                                peroidTime.addAll(DateTransUtils.getPeroidTime(databean.getDays(), beginTime + " 00:00:00"));


                                //当前日期
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // Today as yyyy-MM-dd, matched by substring against each cell to
                                // find the current position.
                                Date date = new Date(System.currentTimeMillis());
                                String currentDate = simpleDateFormat.format(date);
                                int cDay = Integer.parseInt(currentDate.split(" ")[0].split("-")[2]);

                                int currentPosition = -1;
                                int stopPosition=-1;

                                //判断该日期是否打卡，并记录当天的位置
                                for (int i = 0; i < peroidTime.size(); i++) {

                                    // A real cell gets status 1 when any check-in shares its date
                                    // part, otherwise 0; padding cells are always 0 and keep " "
                                    // as their date.
                                    int isSelect = 0;
                                    DateEntity dateEntity = new DateEntity();

                                    if (!peroidTime.get(i).equals(" ")) {
                                        for (int j = 0; j < result.size(); j++) {
                                            if (peroidTime.get(i).split(" ")[0].equals(result.get(j).split(" ")[0])) {
                                                isSelect = 1;
                                                break;
                                            }
                                        }
                                    }

                                    dateEntity.setStatus(isSelect);
                                    dateEntity.setDate(peroidTime.get(i));


                                    // currentPosition ends as the last cell containing today's
                                    // date, or -1 when today is outside the plan.
                                    if (peroidTime.get(i).contains(currentDate)) {

                                        currentPosition = i;
                                    }

                                    // Equality is decided by DateEntity.equals; the lists were
                                    // cleared in getData, so this only filters within one build.
                                    if(!mDateList.contains(dateEntity)){
                                        mDateList.add(dateEntity);
                                    }

                                }

                                //默认查看那个日期，如果有暂停或已结束显示计划第一天，否则显示当天的
                                int itemSelect=currentPosition;
                                // A stopped plan, or a status -2 plan with an end time, defaults
                                // to the first plan day: index dayOfWeek - 1, just past the
                                // padding. Otherwise the default is today's cell.
                                if (databean.getStopTime() != null
                                        || databean.getStatus() == -2 && databean.getEndTime() != null) {
                                    itemSelect = dayOfWeek - 1;
                                }

                                // 当天不在计划内时没有可查看的日期
                                if (itemSelect != -1) {
                                    getExecRecord(peroidTime.get(itemSelect));
                                }

                                // For a stopped plan, stopPosition is the last cell whose date
                                // contains the stop date's day part, or -1 if none matches.
                                if (databean.getStopTime() != null) {
                                    stopTime = databean.getStopTime();
                                    selectTime = peroidTime.get(itemSelect);

                                    for (int i = 0; i < mDateList.size(); i++) {
                                        if(mDateList.get(i).getDate()!=null) {
                                            if (mDateList.get(i).getDate().contains(databean.getStopTime().split(" ")[0])) {
                                                stopPosition = i;
                                            }
                                        }
                                    }
                                    dateAdapter.setStopPosition(stopPosition);
                                    dateAdapter.setSelectPosition(itemSelect);

                                } else if (databean.getStatus() == -2 && databean.getEndTime() != null) {
                                    stopTime = databean.getEndTime();
                                    selectTime = peroidTime.get(itemSelect);

                                    dateAdapter.setStopPosition(-1);
                                    dateAdapter.setSelectPosition(itemSelect);
                                } else {
                                    // For a running plan, today is both selected and marked
                                    // current, and nothing is marked when today is outside the
                                    // plan.
                                    if (currentPosition != -1) {
                                        itemSelect=currentPosition;
                                        dateAdapter.setSelectPosition(itemSelect);
                                        dateAdapter.setCurrentPosition(itemSelect);
                                    }
                                }

                                // At most 14 cells, two rows of seven, are shown first. For
                                // example, 3 blanks plus a 30-day plan make 33 cells: 14 are shown
                                // and "show more" appears, while 12 cells would all show with the
                                // button hidden.
                                if (mDateList.size() < 14) {
                                    mShowDateList.addAll(mDateList);
                                    llShowMore.setVisibility(View.GONE);
                                } else {
                                    for (int i = 0; i < 14; i++) {
                                        mShowDateList.add(mDateList.get(i));
                                    }
                                    llShowMore.setVisibility(View.VISIBLE);
                                }

                                dateAdapter.notifyDataSetChanged();

                            });

                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    /**
     * On success shows a toast and finishes; on failure shows the server's parse message or a
     * generic network dialog.
     */
    private void closePlan() {
        try {
            NetServer.getInstance().closePlan(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {

                            runOnUiThread(() -> {
                                showToast("关闭成功");
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
