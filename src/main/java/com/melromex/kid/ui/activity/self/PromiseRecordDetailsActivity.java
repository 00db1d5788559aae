/*
 * Shows one promise plan, loaded by the "id" extra, and lets the plan's initiator edit its promise
 * list and daily check-in time, resend it, or delete it. getData fetches a
 * PromiseRecordDetailsEntity, stores it in promiseRecordEntity and calls updateView, which sets
 * titles, labels, button text and visibility from plan.status, plan.initiatorType and
 * plan.checkType, then refills mList, the list the adapter shows. Edits from child screens return
 * through onActivityResult and change mList only on this device until resendPlan sends mList and
 * clockTime, after which getData reloads. The main button's action depends on the text updateView
 * gave it, so a tap before the first load matches neither action.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.SetClockTimeDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.StringUtils;
import com.melromex.kid.utils.TimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.PromiseListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class PromiseRecordDetailsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private PromiseListAdapter promiseAdapter;
    private TextView tvTitle, tvTime, tvPromiseCount, tvStatus,tvClockTime;
    private Button btStart;
    /**
     * Null until the first successful getData; each later load replaces it.
     */
    private PromiseRecordDetailsEntity promiseRecordEntity;
    private CommonDialog commonDialog;
    private TextView action_right_tv;
    private LinearLayout llClock, llAdd,llSub;

    /**
     * The same list instance is handed to PromiseListAdapter, so it is only cleared, refilled or
     * edited in place and then followed by notifyDataSetChanged.
     */
    private List<PromiseEntity> mList = new ArrayList();
    private List<PromiseEntity> editPromise = new ArrayList();

    /**
     * Loaded from the plan in updateView when checkType is not 0, or set by the time dialog; sent
     * only by resendPlan.
     */
    private long clockTime = 0;//每天打卡时间（秒）

    /**
     * Shared by the add-list and the editable-details screens; onActivityResult tells their
     * results apart by the "isList" extra.
     */
    private final int PromiseRequest = 103;

    /**
     * setContentView must come before initView so findViewById finds the views, and initView also
     * starts the first load; any exception during setup is only logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_record_details);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
            initListener();
            MyApplication.getMyApplication().addActivity(this);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initListener() {
        // The button's action is picked by its current text, which updateView sets for status 0:
        // confirm_text_001 when initiatorType is 1 and text_007 when initiatorType is 0; other
        // texts do nothing here.
        btStart.setOnClickListener(v -> {
            String s = btStart.getText().toString();
            if (getString(R.string.promiserecorddetailsactivity_confirm_text_001).equals(s)) {

                resendPlan();

            } else if (getString(R.string.promiserecorddetailsactivity_text_007).equals(s)) {

                // Opens the contract screen with the plan's id and creation time.
                Intent intent = new Intent(this, PromiseContractActivity.class);
                intent.putExtra("planId", promiseRecordEntity.plan.id);
                intent.putExtra("time", promiseRecordEntity.plan.createTime);
                startActivity(intent);

            }
        });

        // The confirmation dialog is created once and reused; only its delete button is wired to
        // deletePlan.
        action_right_tv.setOnClickListener(v -> {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
            }
            commonDialog.setTitle(getString(R.string.promiserecorddetailsactivity_confirm_delete_text_001));
            commonDialog.setDoubleButton(getString(R.string.activity_promise_record_details_delete_text_001),
                    () -> deletePlan(), "不删除", null);
            commonDialog.show();
        });

        // Sends the names of the current promises as the "list" extra; the added promises come
        // back in onActivityResult with "isList" set.
        llAdd.setOnClickListener(v -> {
            Intent intent = new Intent(new Intent(this, PromiseAddListActivity.class));
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                list.add(mList.get(i).promiseName);
            }
            intent.putExtra("list", list);
            startActivityForResult(intent, PromiseRequest);
        });

        // Editing is allowed under the same condition that shows the add row: status 0 and
        // initiatorType 1.
        tvClockTime.setOnClickListener(v -> {
            if (promiseRecordEntity != null && promiseRecordEntity.plan != null
                    && promiseRecordEntity.plan.initiatorType == 1 && promiseRecordEntity.plan.status == 0) {
                SetClockTimeDialog dialog = new SetClockTimeDialog(this);
                dialog.showM("修改孩子每天打卡时间","修改成功后需要重新发送给孩子确认");
                dialog.setOnClickListener((hour, minute) -> {
                    tvClockTime.setText(getString(R.string.promiserecorddetailsactivity_text_004)
                            + hour + ":" + minute + getString(R.string.promiserecorddetailsactivity_text_005));
                    // hour and minute arrive as strings; "7" and "30" give 7*3600 + 30*60 = 27000
                    // seconds. Only the label and field change here; the server sees the new time
                    // at the next resend.
                    clockTime = (Integer.parseInt(hour)) * 3600 + Integer.parseInt(minute) * 60;

                });
            }
        });

    }

    /**
     * Sends the locally edited promise list back to the server, refusing an empty list with a
     * toast; any synchronous exception, such as a tap before the plan has loaded, is caught and
     * logged by the outer try.
     */
    private void resendPlan() {
        try{
        if (mList.size() == 0) {
            showToast(getString(R.string.promiserecorddetailsactivity_text_002));
            return;
        }
        LogUtils.e("rxxxxxxx",mList.size());
        // With checkType 0 the plan has no daily check-in, so null is sent for the clock time;
        // otherwise clockTime goes out as loaded or as changed in the dialog.
        if (promiseRecordEntity.plan.checkType == 0) {

            ((ObservableLife) NetServer.getInstance().resendPlan(promiseRecordEntity.plan.id, null, mList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PromiseRecordDetailsActivity.this)))
                    .subscribe((Consumer<PromiseRecordDetailsEntity>) data -> {
                        // After a successful resend the screen reloads from the server, so the
                        // status and button reflect the new plan state.
                        showToast(getString(R.string.studyloginactivity_ok_text_001));
                        getData();
                    }, (Consumer<Throwable>) t -> {
                        try {
                            // Parse errors show the server-side message; any other failure shows
                            // the generic network error text.
                            if (t instanceof ParseException) {
                                showDialog(t.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });

        } else {

            ((ObservableLife) NetServer.getInstance().resendPlan(promiseRecordEntity.plan.id, clockTime, mList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PromiseRecordDetailsActivity.this)))
                    .subscribe((Consumer<PromiseRecordDetailsEntity>) data -> {
                        showToast(getString(R.string.studyloginactivity_ok_text_001));
                        getData();
                    }, (Consumer<Throwable>) t -> {
                        try {
                            if (t instanceof ParseException) {
                                showDialog(t.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });

        }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    /**
     * Only handles RESULT_OK results with data for PromiseRequest; every change here stays local
     * until resendPlan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == PromiseRequest) {
                    // From the add screen the "list" extra is a JSON array, parsed into
                    // PromiseEntity objects and appended.
                    if (data.getBooleanExtra("isList",false)){//添加进来的
                        List<PromiseEntity> list = new ArrayList<>();
                        list.addAll(StringUtils.jsonToList(data.getStringExtra("list"),PromiseEntity[].class));
                        mList.addAll(list);
                    }else {
                        PromiseEntity entity = (PromiseEntity) data.getSerializableExtra("entity");
                        LogUtils.e("rxxx",entity);
                        // From the details screen, "isDelete" chooses between removing the entry
                        // and replacing it with the returned "entity".
                        if (data.getBooleanExtra("isDelete",false)){//删除
                            // The loop keeps the last index whose id matches the returned entity.
                            int deleteIndex = 0;
                            for (int i = 0 ; i < mList.size();i++){
                                if (entity.id == mList.get(i).id){
                                    deleteIndex = i;
                                }
                            }
                            mList.remove(deleteIndex);
                        }else {//修改
                            // Each entry whose id matches is replaced by the returned copy.
                            for (int i = 0;i < mList.size();i++){
                                if (entity.id == mList.get(i).id){
                                    mList.set(i,entity);
                                }
                            }
                        }
                    }
                    promiseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views, sets up pull-to-refresh, builds the adapter over mList, then starts the
     * first load.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);
        tvClockTime = findViewById(R.id.tvClockTime);
        tvPromiseCount = findViewById(R.id.tvPromiseCount);
        tvStatus = findViewById(R.id.tvStatus);
        btStart = findViewById(R.id.btStart);
        llClock = findViewById(R.id.llClock);
        action_right_tv = findViewById(R.id.action_right_tv);
        llAdd = findViewById(R.id.llAdd);
        llSub = findViewById(R.id.llSub);

        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads the plan and closes the header after 500 ms, without waiting for
        // the request to finish.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
            mRefreshLayout.finishRefresh(500);
        });
        // Row taps do nothing until the plan has loaded; with status 0, the initiator
        // (initiatorType 1) gets an editable screen whose result comes back under PromiseRequest,
        // others get a read-only one, and any other status opens the in-progress details screen.
        promiseAdapter = new PromiseListAdapter(mList, (entity, i) -> {
                if (promiseRecordEntity != null && promiseRecordEntity.plan != null) {
                    if (promiseRecordEntity.plan.status == 0) {//等待对方确认

                        if (promiseRecordEntity.plan.initiatorType == 1) {
                            Intent intent = new Intent(this, PromiseDetailsActivity.class);
                            intent.putExtra("entity", entity);
                            intent.putExtra("add", 2);
                            startActivityForResult(intent, PromiseRequest);
                        } else {
                            Intent intent = new Intent(this, PromiseCanNotEditDetailsActivity.class);
                            intent.putExtra("entity", entity);
                            intent.putExtra("add", 1);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(this, PromiseNowDetailsActivity.class);
                        intent.putExtra("entity", entity);
                        startActivity(intent);
                    }
                }
        });
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(promiseAdapter);
        getData();
    }

    /**
     * Fetches the plan for the "id" extra (-1 if absent); RxLife ties the subscription to this
     * activity's lifecycle and observeOn delivers results on the main thread so they can touch
     * views.
     */
    private void getData() {
        try{
        ((ObservableLife) NetServer.getInstance().getPlanDetails(getIntent().getLongExtra("id",-1))
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(PromiseRecordDetailsActivity.this)))
                .subscribe((Consumer<PromiseRecordDetailsEntity>) data -> {
                    // Each successful load replaces the entity and redraws the whole screen.
                    promiseRecordEntity = data;
                    updateView();
                }, (Consumer<Throwable>) t -> {
                    try {
                        if (t instanceof ParseException) {
                            showDialog(t.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Redraws everything from promiseRecordEntity and refills mList from the server copy,
     * discarding any unsent local edits; exceptions are printed and leave the screen partly
     * updated.
     */
    private void updateView() {//更新界面
        try {

            if (promiseRecordEntity.plan.status == 0) {
                setToolbarTitle(getString(R.string.promiserecorddetailsactivity_text_001));
                llSub.setVisibility(View.VISIBLE);
            }else {
                setToolbarTitle(getString(R.string.activity_sport_home_text_003));
                llSub.setVisibility(View.GONE);
            }
            // Only a plan with initiatorType other than 0 gets the delete action; statuses 1, 2
            // and 3 hide it again below.
            if (promiseRecordEntity.plan.initiatorType == 0) {
                tvTitle.setText(getString(R.string.promiserecorddetailsactivity_text_003));
                action_right_tv.setVisibility(View.GONE);
            }else {
                tvTitle.setText(getString(R.string.activity_promise_record_details_text_001));
                action_right_tv.setVisibility(View.VISIBLE);
            }
            // Drops the last three characters of createTime, so a 19-character value keeps its
            // first 16; a value shorter than three characters throws and is caught below.
            tvTime.setText((promiseRecordEntity.plan.createTime).substring(0,promiseRecordEntity.plan.createTime.length()-3));//发送时间
            // checkType 0 hides the clock row and leaves clockTime unchanged; otherwise clockTime
            // is seeded from the plan so a resend without editing sends the stored time.
            if (promiseRecordEntity.plan.checkType == 0) {
                llClock.setVisibility(View.GONE);

            } else {
                llClock.setVisibility(View.VISIBLE);
                tvClockTime.setText(getString(R.string.promiserecorddetailsactivity_text_004)
                        + TimeUtils.getTimeEndS(promiseRecordEntity.plan.clockTime)
                        +  getString(R.string.promiserecorddetailsactivity_text_005));
                clockTime = promiseRecordEntity.plan.clockTime;
            }

            // The count comes from the server's promises list.
            tvPromiseCount.setText(promiseRecordEntity.promises.size()
                    +  getString(R.string.promiserecorddetailsactivity_text_006));

            // Statuses with no case here leave the status text and button as they were. Case 0 is
            // the only place that shows the add row, for initiatorType 1.
            switch (promiseRecordEntity.plan.status) {
                case 0:
                    if (promiseRecordEntity.plan.initiatorType == 0) {
                        tvStatus.setText(getString(R.string.item_promise_record_text_002));
                        btStart.setText(getString(R.string.promiserecorddetailsactivity_text_007));
                    } else {
                        tvStatus.setText(getString(R.string.promiserecorddetailsactivity_text_008));
                        btStart.setText(getString(R.string.promiserecorddetailsactivity_confirm_text_001));
                        llAdd.setVisibility(View.VISIBLE);
                    }
                    tvStatus.setTextColor(getResources().getColor(R.color.app_color_strong));
                    break;
                case 1:
                    tvStatus.setText(getString(R.string.activity_promise_now_details_text_004));
                    tvStatus.setTextColor(getResources().getColor(R.color.app_color_strong));

                    btStart.setText(getString(R.string.dialog_contract_success_text_002));

                    action_right_tv.setVisibility(View.GONE);
                    break;
                case 2:
                    tvStatus.setText(getString(R.string.activity_promise_record_details_text_004));
                    tvStatus.setTextColor(getResources().getColor(R.color.text_color_green));

                    btStart.setText(getString(R.string.promiserecorddetailsactivity_close_text_001));
                    btStart.setBackground(getResources().getDrawable(R.drawable.delete_btn_bg, null));

                    btStart.setVisibility(View.GONE);
                    action_right_tv.setVisibility(View.GONE);

                    break;
                case 3:
                    tvStatus.setText(getString(R.string.promiserecorddetailsactivity_end_text_001));
                    action_right_tv.setVisibility(View.GONE);

                    tvStatus.setTextColor(getResources().getColor(R.color.text_color_1));
                    // Ended plans switch the adapter into its status-display mode.
                    promiseAdapter.setShowStatus(true);

                    btStart.setVisibility(View.GONE);

                    break;
            }

            mList.clear();
            mList.addAll(promiseRecordEntity.promises);
            // Status 3 overwrites every entry's dayOfStatus with 100 and status 1 with 101,
            // replacing the values from the server.
            if (promiseRecordEntity.plan.status == 3) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).dayOfStatus = 100;
                }
            }
            if (promiseRecordEntity.plan.status == 1) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).dayOfStatus = 101;
                }
            }
            promiseAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the delete dialog; on success it shows a toast and closes this screen.
     */
    private void deletePlan() {
        try{
        ((ObservableLife) NetServer.getInstance().deletePlan(promiseRecordEntity.plan.id)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(PromiseRecordDetailsActivity.this)))
                .subscribe((Consumer<String>) data -> {
                    showToast(getString(R.string.unstalldialog_ok_delete_text_001));
                    finish();
                }, (Consumer<Throwable>) t -> {
                    try {
                        if (t instanceof ParseException) {
                            showDialog(t.getMessage());
                        } else {
                            showDialog(getString(R.string.homeactivity_err_network_text_001));
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

}
