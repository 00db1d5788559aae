/*
 * Displays one plan fetched by planId, with its weekly promises and advice messages, and lets the
 * kid act on it according to its status and who started it. Each onResume calls getData, whose
 * result lands in databean and drives updateView, and getPromise, which groups the promises by
 * weekday in map and shows tabs only for days that have any. Most buttons branch on their own
 * label text, so the labels set in updateView decide what a tap does. Success paths toast, then
 * post message 100 so the handler closes the screen two seconds later.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AdviceEntity;
import com.melromex.kid.database.entity.AppCategoryEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.SelfControlAppCategoryEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.entity.SelfPlanPromiseEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.SaveDialog;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.eventbus.SelfPlanEvent;
import com.melromex.kid.ui.adapter.AdviceAdapter;
import com.melromex.kid.ui.adapter.DayTimeAdapterNoSelect;
import com.melromex.kid.ui.adapter.PromiseAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * Screen state lives in public fields shared by the network callbacks, the adapter callbacks and
 * the click listeners. Success callbacks post their UI work to the main thread with runOnUiThread.
 */
public class SelfPlanDetailsNewActivity extends BaseActivity {
    public TextView tvPlanType, tvName, tvPlanName, tvPlanDay, tvToEdit, tvParentName, tvPlanBy, tvPlanPromise;
    public Button btnEdit, btnCancel, btnAchieve, btnSubAdvice, btnSendAdvice;
    public RecyclerView mRecyclerView, mRecyclerViewPromise, mRecyclerViewAdvice;
    public ImageView ivHead, ivParentHead, ivIcon, ivAdviceHead;
    /**
     * Used as the log tag in onActivityResult.
     */
    public final String TAG = SelfPlanDetailsNewActivity.class.getSimpleName();
    /**
     * Last plan detail from getSelfPlanDetailsV2. It is null until the first response, and
     * updateView returns early while it is null. The edit and contract listeners read it directly,
     * so they expect a response to have arrived first.
     */
    public SelfPlanDetailEntity databean;
    public List<AdviceEntity> adviceEntityList = new ArrayList<>();
    public AdviceAdapter adviceAdapter;
    /**
     * Plan id from the launching intent's "planId" extra, 0 when absent. Every request and every
     * launched screen uses it.
     */
    public int planId;
    /**
     * Weekday labels currently shown by dayTimeAdapterNoSelect. Each regroup rebuilds it from str
     * and then removes the days that have no promises.
     */
    public List<String> mString = new ArrayList<>();
    public DayTimeAdapterNoSelect dayTimeAdapterNoSelect;
    public LinearLayout llBtn, llAdvice, llWait, llBtnEdit;
    public EditText edtAdviceText;
    /**
     * oldDay holds the day count as loaded, and leaving the screen compares it with day to decide
     * whether to prompt. icon, name and description are passed to the change requests.
     */
    public String icon, name, description, oldDay = "";
    /**
     * The seven weekday tab labels, each with a line break between its two characters. The second
     * character is what the tab click and getPromise switch on to get weekday numbers 1 to 7.
     */
    public String[] str = {"周\n一", "周\n二", "周\n三", "周\n四", "周\n五", "周\n六", "周\n日"};
    /**
     * Backing list of promiseAdapter, holding the promises of the selected weekday. It is cleared
     * and refilled in place so the adapter keeps the same list object.
     */
    public List<PromiseEntity> mList = new ArrayList<>();
    /**
     * Promises from getSelfPlanPromiseDetails, one entry per promise, each with its own list of
     * execution days. Its size is the count shown in tvPlanPromise, and changeSelfPlanV2 sends it.
     */
    public List<SelfPlanPromiseEntity> promiseEntity = new ArrayList<>();
    /**
     * Maps a weekday number (1 to 7) to the promises scheduled that day. A day with no promises
     * has no key, and its label is removed from mString, so no tab for it can be tapped.
     */
    public Map<Integer, List<PromiseEntity>> map = new HashMap<>();
    /**
     * Index of the last tapped weekday tab, set by the tab callback; it starts at 1.
     */
    public int position = 1;
    public PromiseAdapter promiseAdapter;
    /**
     * Plan length in days as a digit string, taken from getDays or from the edit result.
     * Integer.valueOf and parseInt read it when sending or opening the contract.
     */
    public String day = "";//跳转页面需要的天数
    /**
     * Passed as the "entity" extra when tvToEdit opens ContractDetailsActivity.
     */
    public List<AppCategoryEntity> changeAppCategoryList = new ArrayList<>();
    /**
     * Filled from the "entity" result of request code 1 in onActivityResult.
     */
    public List<SelfControlAppCategoryEntity> changeList = new ArrayList<>();
    /**
     * Edited day-level promises. When it is non-empty, btnSendAdvice checks the time fields of its
     * first entry to choose which change request to send.
     */
    public List<PromiseEntity> datas = new ArrayList<>();

    /**
     * Runs on the main looper, so both messages may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Sent with a 2000 ms delay after each successful cancel, advice submission or
                    // send. Every sender in this class assigns mToast just before, so cancel() has
                    // a toast to dismiss before finish closes the screen.
                    case 100:
                        mToast.cancel();
                        finish();
                        break;
                    // Redraws name, icon, day count and the weekday grouping from the in-memory
                    // fields, without a network request.
                    case 101:
                        updateList();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Most recent success toast, kept so message 100 can cancel it as the screen closes.
     */
    public Toast mToast;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selfPlanDetails(SelfPlanEvent selfPlanEvent) {
        // Empties the fetched promise list and the edited list each time a SelfPlanEvent is
        // delivered on the main thread. The next getPromise refills promiseEntity.
        promiseEntity.clear();
        datas.clear();
        //始终抛出 NullPointerException
        throw null;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try, so an exception at any step is logged and the steps after it
        // are skipped.
        try {

            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens for
            // edtAdviceText.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setContentView(R.layout.activity_selfplan_details);
            // Registered here and unregistered in onDestroy, so SelfPlanEvent posts reach this
            // screen only between those two calls.
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("计划详情");
            setBackButton();
            planId = getIntent().getIntExtra("planId", 0);
            // initView must run before initListener, because the listeners are attached to views
            // bound in initView.
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        // Both loads run on every resume, so returning from the editor or the contract screen
        // shows fresh data. Before its new request, getData cancels any request still in flight
        // from an earlier resume.
        getData();
        getPromise();
    }


    /**
     * Binds the views and sets up three lists: a seven-column weekday tab grid, the selected day's
     * promises, and the advice messages.
     */
    private void initView() {
        try {
            ivHead = findViewById(R.id.ivHead);
            tvName = findViewById(R.id.tvName);
            tvPlanType = findViewById(R.id.tvPlanType);
            tvPlanBy = findViewById(R.id.tvPlanBy);
            ivParentHead = findViewById(R.id.ivParentHead);
            tvParentName = findViewById(R.id.tvParentName);
            tvPlanName = findViewById(R.id.tvPlanName);
            tvPlanPromise = findViewById(R.id.tvPlanPromise);
            tvPlanDay = findViewById(R.id.tvPlanDay);
            btnAchieve = findViewById(R.id.btnAchieve);
            btnSubAdvice = findViewById(R.id.btnSubAdvice);
            llBtn = findViewById(R.id.llBtn);
            tvToEdit = findViewById(R.id.tvToEdit);
            btnSendAdvice = findViewById(R.id.btnSendAdvice);
            edtAdviceText = findViewById(R.id.edtAdviceText);
            ivAdviceHead = findViewById(R.id.ivAdviceHead);
            llAdvice = findViewById(R.id.llAdvice);
            llWait = findViewById(R.id.llWait);
            ivIcon = findViewById(R.id.ivIcon);
            llBtnEdit = findViewById(R.id.llBtnEdit);
            btnEdit = findViewById(R.id.btnEdit);
            btnCancel = findViewById(R.id.btnCancel);


            // The tab callback receives the tapped label and its index. It uses promiseAdapter,
            // which is assigned further down; this works because the callback only runs on a tap,
            // after initView has returned.
            dayTimeAdapterNoSelect = new DayTimeAdapterNoSelect(mString, (v, clickedPosition) -> {
                position = clickedPosition;
                mList.clear();
                // The label "周\n三" splits to the second character "三", which selects map key 3 and
                // tells promiseAdapter that day 3 is selected. Every label that reaches this
                // switch has a map entry, because grouping removes the labels of days without
                // promises.
                switch (v.split("\n")[1]) {
                    case "一":
                        mList.addAll(map.get(1));
                        promiseAdapter.setSelectedDay(1);
                        break;
                    case "二":
                        mList.addAll(map.get(2));
                        promiseAdapter.setSelectedDay(2);
                        break;
                    case "三":
                        mList.addAll(map.get(3));
                        promiseAdapter.setSelectedDay(3);
                        break;
                    case "四":
                        mList.addAll(map.get(4));
                        promiseAdapter.setSelectedDay(4);
                        break;
                    case "五":
                        mList.addAll(map.get(5));
                        promiseAdapter.setSelectedDay(5);
                        break;
                    case "六":
                        mList.addAll(map.get(6));
                        promiseAdapter.setSelectedDay(6);
                        break;
                    case "日":
                        mList.addAll(map.get(7));
                        promiseAdapter.setSelectedDay(7);
                        break;
                }
                // Both adapters are refreshed: the tab grid to repaint the selection, and the
                // promise list because mList was refilled in place.
                dayTimeAdapterNoSelect.notifyDataSetChanged();
                promiseAdapter.notifyDataSetChanged();
            });
            mRecyclerView = findViewById(R.id.mRecyclerView);
            // Seven columns fit up to seven weekday tabs in one row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(dayTimeAdapterNoSelect);
            // Opens promise details for the tapped item, passing the plan name as currently
            // displayed. As in PlanEditActivity, category 0 is a study promise.
            promiseAdapter = new PromiseAdapter(mList, (promiseEntity, position) -> {
                Intent intent = new Intent();
                intent.putExtra("entity", promiseEntity);
                intent.putExtra("planName", tvPlanName.getText().toString());
                intent.putExtra("isEdit", true);
                intent.putExtra("categoryId", promiseEntity.getPromiseTemplateInfo().getCategoryId());
                intent.setClass(SelfPlanDetailsNewActivity.this, promiseEntity.getPromiseTemplateInfo().getCategoryId() != 0 ? PromiseDetailsAntiActivity.class : PromiseDetailsStudyActivity.class);
                startActivity(intent);
            });
            mRecyclerViewPromise = findViewById(R.id.mRecyclerViewPromise);
            mRecyclerViewPromise.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerViewPromise.setNestedScrollingEnabled(false);
            mRecyclerViewPromise.setAdapter(promiseAdapter);
            adviceAdapter = new AdviceAdapter(adviceEntityList, entity -> {

            });
            mRecyclerViewAdvice = findViewById(R.id.mRecyclerViewAdvice);
            mRecyclerViewAdvice.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerViewAdvice.setNestedScrollingEnabled(false);
            mRecyclerViewAdvice.setAdapter(adviceAdapter);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    /**
     * Fills the header, the avatars and the status-driven controls from databean. It first hides
     * tvToEdit, llBtn and btnSendAdvice, and the status switch then shows only what that status
     * needs, so a reload after a status change leaves no controls from the earlier status visible.
     */
    @SuppressLint("SetTextI18n")
    private void updateView() {
        try {
            // Responses can arrive after the activity is gone. Returning here keeps
            // Glide.with(this) from being called on a destroyed activity, which Glide rejects.
            if (isDestroyed()) {
                return;
            }

            if (databean == null) {
                return;
            }
            // With initiator 0 the parent's name and avatar fill the top slot and the kid appears
            // as "我" in the second. Initiator 1 swaps the two and also registers a cancel handler.
            if (databean.getInitiator() == 0) {//自律方案是0：家长创建的
                tvName.setText(databean.getParentName());
                tvParentName.setText("我");
                tvPlanBy.setText("家长发起的计划");
                if (!isDestroyed()) {
                    Glide.with(this).load(databean.getParentAvatar()).error(R.mipmap.icon_parent).into(ivHead);
                    Glide.with(this).load(databean.getKidAvatar()).error(R.mipmap.icon_head).into(ivParentHead);
                }
            } else {
                // Registered through the base activity's setOnClickListener. The callback asks for
                // confirmation with CommonDialog and, on confirm, sends deleteSelfPlan with a
                // loading indicator shown from subscribe until the request ends, the same flow as
                // btnCancel.
                setOnClickListener(() -> {
                    CommonDialog mCommonDialog = new CommonDialog(SelfPlanDetailsNewActivity.this);
                    mCommonDialog.setTitle("");
                    mCommonDialog.setMessage("是否确认取消自律计划");
                    mCommonDialog.setDoubleButton("确认取消", () -> {

                        NetServer.getInstance()
                                .deleteSelfPlan(planId)
                                .doOnSubscribe(disposable -> showLoading())
                                .doFinally(this::dismissLoading)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    try {
                                        SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                            mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "取消成功", Toast.LENGTH_SHORT);
                                            mToast.show();
                                            // Delays message 100 by 2000 ms so the toast is
                                            // visible before the screen closes.
                                            handler.sendEmptyMessageDelayed(100, 2000);
                                        });
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                }, throwable -> {
                                    // For a ParseException its own message is shown; any other
                                    // failure shows a fixed text.
                                    if (throwable instanceof ParseException) {
                                        showToast(throwable.getMessage());
                                    } else {
                                        showToast("取消失败");
                                    }
                                });
                    }, "取消", null);
                    mCommonDialog.show();
                });
                tvName.setText("我");
                tvParentName.setText(databean.getParentName());
                tvPlanBy.setText("我发起的计划");
                if (!isDestroyed()) {
                    Glide.with(this).load(databean.getKidAvatar()).error(R.mipmap.icon_head).into(ivHead);
                    Glide.with(this).load(databean.getParentAvatar()).error(R.mipmap.icon_parent).into(ivParentHead);
                }
            }
            tvToEdit.setVisibility(View.GONE);//编辑按钮
            llBtn.setVisibility(View.GONE);
            btnSendAdvice.setVisibility(View.GONE);//提交修改
            // Statuses as rendered here: 1 and 2 both wait on a signature, with the "待我签约" and
            // "待家长签约" labels assigned to initiators in opposite ways. 3 shows "未开启", 0 awaits
            // changes, and -1 and -2 share one label.
            switch (databean.getStatus()) {
                case 1:
                    //0为家长 1为孩子
                    if (databean.getInitiator() == 0) {
                        tvPlanType.setText("待我签约");
                        llBtn.setVisibility(View.VISIBLE);
                        llAdvice.setVisibility(View.GONE);
                        llBtnEdit.setVisibility(View.GONE);
                        getAdviceList();
                    } else {
                        tvPlanType.setText("待家长签约");
                        llBtnEdit.setVisibility(View.VISIBLE);

                    }
                    break;
                // Status 3 offers "查看契约" on tvToEdit, which the tvToEdit listener turns into a
                // ContractDetailsActivity launch, and it clears the right title.
                case 3:
                    tvPlanType.setText("未开启");
                    tvToEdit.setVisibility(View.VISIBLE);
                    tvToEdit.setText("查看契约");
                    setRightTitle("");

                    llWait.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // For initiator 1, btnSendAdvice becomes "去签约", which also opens
                    // ContractDetailsActivity.
                    if (databean.getInitiator() == 0) {
                        tvPlanType.setText("待家长签约");
                    } else {
                        tvPlanType.setText("待我签约");
                        btnSendAdvice.setVisibility(View.VISIBLE);
                        btnSendAdvice.setText("去签约");
                        llBtnEdit.setVisibility(View.GONE);
                    }
                    tvToEdit.setText("查看契约");
                    tvToEdit.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    //待修改
                    if (databean.getInitiator() == 0) {
                        tvPlanType.setText("待家长修改");
                    } else {
                        tvPlanType.setText("待我修改");
                        tvToEdit.setText("编辑修改");
                        llAdvice.setVisibility(View.GONE);
                        tvToEdit.setVisibility(View.VISIBLE);
                        btnSendAdvice.setVisibility(View.VISIBLE);
                        btnSendAdvice.setText("修改完成，发送给家长");
                        getAdviceList();

                    }
                    break;
                // With no break, -1 falls through and gets the same label as -2. The tvPlanType
                // listener looks for that label to open the contract.
                case -1:

                case -2:
                    tvPlanType.setText("查看合约");
                    setRightTitle("");
                    break;
            }
            // Advice views stay hidden for statuses 3 and 2, whatever the switch set.
            if (databean.getStatus() == 3 || databean.getStatus() == 2) {
                llAdvice.setVisibility(View.GONE);
                mRecyclerViewAdvice.setVisibility(View.GONE);
            }
            tvPlanName.setText(databean.getName());
            // name is kept as a field because the change requests and updateList read it.
            name = databean.getName();
            // A 21-day plan shows "·21天计划".
            tvPlanDay.setText("·" + databean.getDays() + "天计划");
            if (!isDestroyed()) {
                Glide.with(this).load(databean.getKidAvatar()).error(R.mipmap.icon_head).into(ivAdviceHead);
                Glide.with(this).load(databean.getIcon()).error(R.mipmap.icon_new_plan).into(ivIcon);
            }
            // The avatars and the parent name are handed to AdviceAdapter for use in its rows.
            adviceAdapter.setKidAvatar(databean.getKidAvatar());
            adviceAdapter.setParentAvatar(databean.getParentAvatar());
            adviceAdapter.setParentName(databean.getParentName());
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Handle of the latest detail request, kept so a later getData can cancel one still running.
     */
    public Disposable getDataDisposable;

    /**
     * Loads the plan details. On success it stores them, sets day and oldDay from getDays and
     * calls updateView; on failure it shows a dialog.
     */
    private void getData() {
        try {
            try {
                if (null != getDataDisposable && !getDataDisposable.isDisposed()) {
                    getDataDisposable.dispose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loading shows on subscribe and hides in doFinally, which runs on success, on error
            // and on disposal.
            getDataDisposable = NetServer.getInstance()
                    .getSelfPlanDetailsV2(planId)
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(selfPlanDetailEntity -> {
                        try {
                            SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                databean = selfPlanDetailEntity;
                                // A null detail closes the screen with a toast, because there is
                                // nothing to render.
                                if (null == databean) {
                                    showToast("数据异常");
                                    finish();
                                    return;
                                }
                                // day and oldDay start equal, and the back handling treats any
                                // difference as an unsaved change.
                                day = String.valueOf(databean.getDays());
                                oldDay = day;
                                updateView();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("数据异常");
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
     * Loads the promise list and groups it by weekday, hiding tabs for empty days. Example:
     * promise A on days 1 and 3, and B on day 3, give map {1:[A], 3:[A, B]}, the tabs "周\n一" and
     * "周\n三", mList [A], selected day 1 and the text "2条承诺".
     */
    private void getPromise() {
        try {
            NetServer.getInstance()
                    .getSelfPlanPromiseDetails(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                if (null == data) {
                                    showToast("数据异常");
                                    finish();
                                    return;
                                }
                                // All derived state is cleared before the new data goes in, so a
                                // repeated resume does not append duplicates.
                                mList.clear();
                                map.clear();
                                promiseEntity.clear();
                                promiseEntity.addAll(data);
                                mString.clear();
                                // The tabs start as all seven labels, and the checks below remove
                                // each day that has no promises.
                                mString.addAll(Arrays.asList(str));
                                // The count uses promises, not per-day copies, so a promise on two
                                // days counts once.
                                tvPlanPromise.setText(promiseEntity.size() + "条承诺");
                                List<PromiseEntity> mondayPromises = new ArrayList<>();
                                List<PromiseEntity> tuesdayPromises = new ArrayList<>();
                                List<PromiseEntity> wednesdayPromises = new ArrayList<>();
                                List<PromiseEntity> thursdayPromises = new ArrayList<>();
                                List<PromiseEntity> fridayPromises = new ArrayList<>();
                                List<PromiseEntity> saturdayPromises = new ArrayList<>();
                                List<PromiseEntity> sundayPromises = new ArrayList<>();
                                for (int i = 0; i < promiseEntity.size(); i++) {
                                    // getPromiseExecDayList must be non-null for every promise,
                                    // because its size is read directly. A day value outside 1 to
                                    // 7 matches no case, and that execution day is dropped.
                                    List<PromiseDetailsEntity> entities = promiseEntity.get(i).getPromiseExecDayList();
                                    for (int j = 0; j < entities.size(); j++) {
                                        // A new object is made for each execution day, so one
                                        // promise appears under each of its days. The template
                                        // info and the full day list are shared with the source
                                        // entry.
                                        PromiseEntity dayPromise = new PromiseEntity();
                                        dayPromise.setPromiseTemplateInfo(promiseEntity.get(i).getPromiseTemplateInfo());
                                        dayPromise.setPromiseTemplateExecDayList(promiseEntity.get(i).getPromiseExecDayList());
                                        switch (entities.get(j).getDayOfWeek()) {
                                            case 1:
                                                mondayPromises.add(dayPromise);
                                                break;
                                            case 2:
                                                tuesdayPromises.add(dayPromise);//周二
                                                break;
                                            case 3:
                                                wednesdayPromises.add(dayPromise);//周三
                                                break;
                                            case 4:
                                                thursdayPromises.add(dayPromise);//周四
                                                break;
                                            case 5:
                                                fridayPromises.add(dayPromise);//周五
                                                break;
                                            case 6:
                                                saturdayPromises.add(dayPromise);//周六
                                                break;
                                            case 7:
                                                sundayPromises.add(dayPromise);//周日
                                                break;
                                        }
                                    }
                                }
                                if (mondayPromises.size() != 0) {
                                    map.put(1, mondayPromises);
                                } else {
                                    mString.remove("周\n一");
                                }
                                if (tuesdayPromises.size() != 0) {
                                    map.put(2, tuesdayPromises);
                                } else {
                                    mString.remove("周\n二");
                                }
                                if (wednesdayPromises.size() != 0) {
                                    map.put(3, wednesdayPromises);
                                } else {
                                    mString.remove("周\n三");
                                }
                                if (thursdayPromises.size() != 0) {
                                    map.put(4, thursdayPromises);
                                } else {
                                    mString.remove("周\n四");
                                }
                                if (fridayPromises.size() != 0) {
                                    map.put(5, fridayPromises);
                                } else {
                                    mString.remove("周\n五");
                                }
                                if (saturdayPromises.size() != 0) {
                                    map.put(6, saturdayPromises);
                                } else {
                                    mString.remove("周\n六");
                                }
                                if (sundayPromises.size() != 0) {
                                    map.put(7, sundayPromises);
                                } else {
                                    mString.remove("周\n日");
                                }
                                // The first key yielded by the map's key set becomes the initially
                                // shown day. With no keys, mList stays empty.
                                List<Integer> list = new ArrayList<>(map.keySet());
                                if (list.size() > 0) {
                                    mList.addAll(map.get(list.get(0)));
                                }
                                // The first remaining tab label sets the adapter's selected day,
                                // using the same character-to-number mapping as the tab callback.
                                if (mString.size() > 0) {
                                    switch (mString.get(0).split("\n")[1]) {
                                        case "一":
                                            promiseAdapter.setSelectedDay(1);
                                            break;
                                        case "二":
                                            promiseAdapter.setSelectedDay(2);
                                            break;
                                        case "三":
                                            promiseAdapter.setSelectedDay(3);
                                            break;
                                        case "四":
                                            promiseAdapter.setSelectedDay(4);
                                            break;
                                        case "五":
                                            promiseAdapter.setSelectedDay(5);
                                            break;
                                        case "六":
                                            promiseAdapter.setSelectedDay(6);
                                            break;
                                        case "日":
                                            promiseAdapter.setSelectedDay(7);
                                            break;
                                    }

                                }
                                dayTimeAdapterNoSelect.notifyDataSetChanged();
                                promiseAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("数据异常");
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
     * Wires the buttons. Several listeners switch on their view's current label, so the text set
     * in updateView is the state that chooses the action.
     */
    private void initListener() {
        try {
            btnEdit.setOnClickListener(v -> {
                Intent intent = new Intent();
                // A template id of 0 marks a custom plan. A non-zero id is passed on with isCustom
                // false.
                if (databean.getTemplateId() != 0) {
                    intent.putExtra("templateId", databean.getTemplateId());
                    intent.putExtra("isCustom", false);
                } else {
                    intent.putExtra("isCustom", true);
                }
                intent.putExtra("planId", planId);
                intent.putExtra("isChange", true);
                // The editor receives the promises through the application-wide promiseEntity
                // list, refilled here, and their ids as strings; ids 12 and 40 go as ["12", "40"].
                MyApplication.getMyApplication().promiseEntity.clear();
                MyApplication.getMyApplication().promiseEntity.addAll(promiseEntity);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < promiseEntity.size(); i++) {
                    list.add(String.valueOf(promiseEntity.get(i).getPromiseId()));
                }
                intent.putStringArrayListExtra("list", list);
                intent.setClass(SelfPlanDetailsNewActivity.this, PlanEditActivity.class);
                startActivity(intent);
            });
            // Confirms with CommonDialog. On confirm, deleteSelfPlan runs with loading shown, and
            // success closes the screen through message 100 after the toast. The "取消" button gets
            // null as its callback.
            btnCancel.setOnClickListener(v -> {
                CommonDialog mCommonDialog = new CommonDialog(this);
                mCommonDialog.setTitle("");
                mCommonDialog.setMessage("是否确认取消自律计划");
                mCommonDialog.setDoubleButton("确认取消", () -> {
                    NetServer.getInstance()
                            .deleteSelfPlan(planId)
                            .doOnSubscribe(disposable -> showLoading())
                            .doFinally(this::dismissLoading)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                try {
                                    SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                        mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "取消成功", Toast.LENGTH_SHORT);
                                        mToast.show();
                                        handler.sendEmptyMessageDelayed(100, 2000);
                                    });
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }, throwable -> {
                                if (throwable instanceof ParseException) {
                                    showToast(throwable.getMessage());
                                } else {
                                    showToast("取消失败");
                                }
                            });
                }, "取消", null);
                mCommonDialog.show();
            });
            tvPlanType.setOnClickListener(v -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("planId", planId);
                intent.putExtras(bundle);
                // Only the "查看合约" label, which updateView sets for statuses -1 and -2, leads
                // anywhere; other labels do nothing on a tap.
                switch (tvPlanType.getText().toString()) {
                    case "查看合约":
                        startActivity(intent.setClass(SelfPlanDetailsNewActivity.this, ContractDetailsActivity.class));
                        break;
                }
            });
            tvToEdit.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("planId", planId);
                    // The bundle is built before the label is checked, but only the "查看契约" case
                    // uses it; "编辑修改" builds its own intent. Integer.parseInt needs day to hold
                    // digits. A failure is caught and printed below, and no screen opens.
                    bundle.putString("name", databean.getName());
                    bundle.putSerializable("entity", (Serializable) changeAppCategoryList);
                    bundle.putInt("day", Integer.parseInt(day));
                    intent.putExtras(bundle);
                    switch (tvToEdit.getText().toString()) {
                        case "编辑修改":
                            // Rechecks the state in which updateView sets this label (status 0,
                            // initiator 1), then opens the editor with the same extras as btnEdit.
                            if (databean.getStatus() == 0 && databean.getInitiator() == 1) {
                                Intent editIntent = new Intent();
                                if (databean.getTemplateId() != 0) {
                                    editIntent.putExtra("templateId", databean.getTemplateId());
                                    editIntent.putExtra("isCustom", false);
                                } else {
                                    editIntent.putExtra("isCustom", true);
                                }
                                editIntent.putExtra("planId", planId);
                                editIntent.putExtra("isChange", true);
                                MyApplication.getMyApplication().promiseEntity.clear();
                                MyApplication.getMyApplication().promiseEntity.addAll(promiseEntity);
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < promiseEntity.size(); i++) {
                                    list.add(String.valueOf(promiseEntity.get(i).getPromiseId()));
                                }
                                editIntent.putStringArrayListExtra("list", list);
                                editIntent.setClass(SelfPlanDetailsNewActivity.this, PlanEditActivity.class);
                                startActivity(editIntent);
                            }
                            break;
                        case "查看契约":
                            startActivity(intent.setClass(SelfPlanDetailsNewActivity.this, ContractDetailsActivity.class));
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens ContractDetailsActivity with only planId.
            btnAchieve.setOnClickListener(v -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("planId", planId);
                intent.putExtras(bundle);
                startActivity(intent.setClass(SelfPlanDetailsNewActivity.this, ContractDetailsActivity.class));
            });
            btnSubAdvice.setOnClickListener(v -> {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("planId", planId);
                intent.putExtras(bundle);
                switch (btnSubAdvice.getText().toString()) {
                    case "提出意见让家长修改":
                        // The button is disabled before the request so repeated taps cannot submit
                        // twice. It is re-enabled on empty text or on failure, and stays disabled
                        // on success because the screen then closes.
                        btnSubAdvice.setEnabled(false);
                        if (edtAdviceText.getText().toString().equals("")) {
                            showToast("意见不能为空");
                            btnSubAdvice.setEnabled(true);
                        } else {
                            // No scheduler is set for this request. Success still posts its UI
                            // work through runOnUiThread.
                            NetServer.getInstance()
                                    .submitAdvices(planId, edtAdviceText.getText().toString())
                                    .subscribe(object -> {
                                        try {
                                            SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                                mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "提交成功", Toast.LENGTH_SHORT);
                                                mToast.show();
                                                handler.sendEmptyMessageDelayed(100, 2000);
                                            });
                                        } catch (Exception e) {
                                            LogUtils.e(e);
                                        }
                                    }, throwable -> {
                                        //提交失败,恢复按钮
                                        btnSubAdvice.setEnabled(true);
                                        if (throwable instanceof ParseException) {
                                            showToast(throwable.getMessage());
                                        } else {
                                            showToast("提交失败");
                                        }
                                    });
                        }
                        break;
                    case "查看契约":
                        startActivity(intent.setClass(SelfPlanDetailsNewActivity.this, ContractDetailsActivity.class));
                        break;
                }
            });
            // The send label, set for status 0, submits the changes. "去签约", set for status 2,
            // opens ContractDetailsActivity.
            btnSendAdvice.setOnClickListener(v -> {
                switch (btnSendAdvice.getText().toString()) {
                    case "修改完成，发送给家长":
                        // Stays disabled until a request fails; each failure branch re-enables it
                        // on the main thread.
                        btnSendAdvice.setEnabled(false);
                        // With no edited day data, the fetched promiseEntity list is sent as is,
                        // along with the current day count and the advice text. The trailing 1 is
                        // the same in all three requests.
                        if (datas.size() == 0) {
                            NetServer.getInstance()
                                    .changeSelfPlanV2(planId, description, name, icon, Integer.valueOf(day), edtAdviceText.getText().toString(), promiseEntity, 1)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> {
                                        try {
                                            SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                                mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "发送成功", Toast.LENGTH_SHORT);
                                                mToast.show();
                                                handler.sendEmptyMessageDelayed(100, 2000);
                                            });
                                        } catch (Exception e) {
                                            LogUtils.e(e);
                                        }
                                    }, throwable -> {
                                        runOnUiThread(() -> btnSendAdvice.setEnabled(true));

                                        //发送失败,恢复按钮
                                        if (throwable instanceof ParseException) {
                                            showToast(throwable.getMessage());
                                        } else {
                                            showToast("发送失败");
                                        }
                                    });


                        } else {
                            // Reads only the first execution day of the first edited promise, so
                            // both lists must be non-empty. If its duration, exec time or remind
                            // time contains ":", such as a duration of "00:30", datas is sent
                            // through changeSelfPlanV2s. If all three are null or lack a colon,
                            // such as "30", promiseEntity is sent through changeSelfPlanV2.
                            if ((datas.get(0).getPromiseTemplateExecDayList().get(0).getDuration() != null && datas.get(0).getPromiseTemplateExecDayList().get(0).getDuration().contains(":")) || (datas.get(0).getPromiseTemplateExecDayList().get(0).getExecTime() != null && datas.get(0).getPromiseTemplateExecDayList().get(0).getExecTime().contains(":")) || (datas.get(0).getPromiseTemplateExecDayList().get(0).getRemindTime() != null && datas.get(0).getPromiseTemplateExecDayList().get(0).getRemindTime().contains(":"))) {
                                //填写的是时间格式时发送修改后的datas
                                NetServer.getInstance()
                                        .changeSelfPlanV2s(planId, description, name, icon, Integer.valueOf(day), edtAdviceText.getText().toString(), datas, 1)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(s -> {
                                            try {
                                                SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                                    mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "发送成功", Toast.LENGTH_SHORT);
                                                    mToast.show();
                                                    handler.sendEmptyMessageDelayed(100, 2000);
                                                });
                                            } catch (Exception e) {
                                                LogUtils.e(e);
                                            }
                                        }, throwable -> {
                                            runOnUiThread(() -> btnSendAdvice.setEnabled(true));


                                            //发送失败,恢复按钮
                                            if (throwable instanceof ParseException) {
                                                showToast(throwable.getMessage());
                                            } else {
                                                showToast("发送失败");
                                            }
                                        });
                            } else {
                                //否则直接发送promise
                                NetServer.getInstance()
                                        .changeSelfPlanV2(planId, description, name, icon, Integer.valueOf(day), edtAdviceText.getText().toString(), promiseEntity, 1)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(s -> {
                                            try {
                                                SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                                    mToast = Toast.makeText(SelfPlanDetailsNewActivity.this, "发送成功", Toast.LENGTH_SHORT);
                                                    mToast.show();
                                                    handler.sendEmptyMessageDelayed(100, 2000);
                                                });
                                            } catch (Exception e) {
                                                LogUtils.e(e);
                                            }
                                        }, throwable -> {
                                            runOnUiThread(() -> btnSendAdvice.setEnabled(true));

                                            //发送失败,恢复按钮
                                            if (throwable instanceof ParseException) {
                                                showToast(throwable.getMessage());
                                            } else {
                                                showToast("发送失败");
                                            }
                                        });
                            }

                        }
                        break;
                    case "去签约":
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("planId", planId);
                        intent.putExtras(bundle);
                        startActivity(intent.setClass(SelfPlanDetailsNewActivity.this, ContractDetailsActivity.class));
                        break;
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Toolbar back: outside the edit state it simply finishes. In the edit state it finishes
        // only when day is unchanged, promiseEntity or datas is empty, and no advice text was
        // typed. Otherwise SaveDialog offers to send, which reruns btnSendAdvice's click handler,
        // or to leave through finish. onKeyUp repeats this check for the hardware back key.
        setOnBackClickListener(() -> {
            if (btnSendAdvice.getText().toString().equals("修改完成，发送给家长")) {
                if (day.equals(oldDay) && (promiseEntity.size() == 0 || datas.size() == 0) && edtAdviceText.getText().toString().equals("")) {
                    finish();
                } else {
                    SaveDialog saveDialog = new SaveDialog(this);
                    saveDialog.setOnClickListener(() -> btnSendAdvice.callOnClick());
                    saveDialog.setOnCancelClickListener(this::finish);
                    saveDialog.show("保存并发送给家长确认");
                }
            } else {
                finish();
            }
        });
    }

    /**
     * Fetches the advice thread and replaces adviceEntityList in place, so adviceAdapter keeps its
     * list. updateView calls it for status 1 with initiator 0 and for status 0 with initiator 1.
     */
    private void getAdviceList() {
        try {
            NetServer.getInstance()
                    .getSelfPlanAdvice(planId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        try {
                            SelfPlanDetailsNewActivity.this.runOnUiThread(() -> {
                                adviceEntityList.clear();
                                adviceEntityList.addAll(data);
                                adviceAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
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

    /**
     * The back key gets the same leave-or-save decision as the toolbar back. For that key
     * super.onKeyUp is not called and false is returned; every other key goes to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (btnSendAdvice.getText().toString().equals("修改完成，发送给家长")) {
                if (day.equals(oldDay) && (promiseEntity.size() == 0 || datas.size() == 0) && edtAdviceText.getText().toString().equals("")) {
                    finish();
                } else {
                    SaveDialog saveDialog = new SaveDialog(this);
                    saveDialog.setOnClickListener(() -> btnSendAdvice.callOnClick());
                    saveDialog.setOnCancelClickListener(this::finish);
                    saveDialog.show("保存并发送给家长确认");
                }
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Runs the same weekday grouping as getPromise, but from the current fields, and draws the
     * header from icon, name and day; a day of "14" shows "·14天计划". It leaves the adapter's
     * selected day unchanged.
     */
    private void updateList() {
        if (!isDestroyed()) {
            Glide.with(this).load(icon).error(R.mipmap.icon_new_plan).into(ivIcon);
        }
        tvPlanName.setText(name);
        tvPlanDay.setText("·" + day + "天计划");
        mList.clear();
        map.clear();
        mString.clear();
        mString.addAll(Arrays.asList(str));
        tvPlanPromise.setText(promiseEntity.size() + "条承诺");
        List<PromiseEntity> mondayPromises = new ArrayList<>();
        List<PromiseEntity> tuesdayPromises = new ArrayList<>();
        List<PromiseEntity> wednesdayPromises = new ArrayList<>();
        List<PromiseEntity> thursdayPromises = new ArrayList<>();
        List<PromiseEntity> fridayPromises = new ArrayList<>();
        List<PromiseEntity> saturdayPromises = new ArrayList<>();
        List<PromiseEntity> sundayPromises = new ArrayList<>();
        for (int i = 0; i < promiseEntity.size(); i++) {
            // Loops over a copy of each promise's day list, while each new entry still gets the
            // original list.
            List<PromiseDetailsEntity> entities = new ArrayList<>(promiseEntity.get(i).getPromiseExecDayList());
            for (int j = 0; j < entities.size(); j++) {
                PromiseEntity dayPromise = new PromiseEntity();
                dayPromise.setPromiseTemplateInfo(promiseEntity.get(i).getPromiseTemplateInfo());
                dayPromise.setPromiseTemplateExecDayList(promiseEntity.get(i).getPromiseExecDayList());
                switch (entities.get(j).getDayOfWeek()) {
                    case 1:
                        mondayPromises.add(dayPromise);
                        break;
                    case 2:
                        tuesdayPromises.add(dayPromise);//周二
                        break;
                    case 3:
                        wednesdayPromises.add(dayPromise);//周三
                        break;
                    case 4:
                        thursdayPromises.add(dayPromise);//周四
                        break;
                    case 5:
                        fridayPromises.add(dayPromise);//周五
                        break;
                    case 6:
                        saturdayPromises.add(dayPromise);//周六
                        break;
                    case 7:
                        sundayPromises.add(dayPromise);//周日
                        break;
                }
            }
        }
        if (mondayPromises.size() != 0) {
            map.put(1, mondayPromises);
        } else {
            mString.remove("周\n一");
        }
        if (tuesdayPromises.size() != 0) {
            map.put(2, tuesdayPromises);
        } else {
            mString.remove("周\n二");
        }
        if (wednesdayPromises.size() != 0) {
            map.put(3, wednesdayPromises);
        } else {
            mString.remove("周\n三");
        }
        if (thursdayPromises.size() != 0) {
            map.put(4, thursdayPromises);
        } else {
            mString.remove("周\n四");
        }
        if (fridayPromises.size() != 0) {
            map.put(5, fridayPromises);
        } else {
            mString.remove("周\n五");
        }
        if (saturdayPromises.size() != 0) {
            map.put(6, saturdayPromises);
        } else {
            mString.remove("周\n六");
        }
        if (sundayPromises.size() != 0) {
            map.put(7, sundayPromises);
        } else {
            mString.remove("周\n日");
        }
        // As in getPromise, the first key from the map's key set decides which day fills mList.
        List<Integer> list = new ArrayList<>(map.keySet());
        if (list.size() > 0) {
            mList.addAll(map.get(list.get(0)));
        }
        dayTimeAdapterNoSelect.notifyDataSetChanged();
        promiseAdapter.notifyDataSetChanged();
    }

    /**
     * Request code 1 carries the editor's result. day comes from the "day" extra with "天"
     * stripped, so "14天" becomes "14". The "entity" extra must be a serializable list of
     * SelfControlAppCategoryEntity, and it replaces the contents of changeList. Both adapters are
     * refreshed, but the header text is not redrawn here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1://编辑页面传回的数据
                    changeList.clear();
                    day = data.getStringExtra("day").replace("天", "");
                    changeList.addAll((List<SelfControlAppCategoryEntity>) data.getSerializableExtra("entity"));
                    dayTimeAdapterNoSelect.notifyDataSetChanged();
                    promiseAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
