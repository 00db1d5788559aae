/*
 * Shows counts of one kind of application grouped by status, and lets the user submit a new one or
 * open the list for a status. onCreate reads the "type" extra, builds the views, then calls
 * getData, which fetches the stats and writes the four counts into text views. Pull-to-refresh and
 * an ApplySubmittedEvent both call getData again. onClick uses the stored stats to block empty
 * lists and maps each row to a status code for ApplyListActivity.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melromex.kid.R;
import com.melromex.kid.entity.ApplysStatEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.melromex.kid.eventbus.ApplySubmittedEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 申请更多
 */
public class ApplyMoreActivity extends BaseActivity {
    public SmartRefreshLayout mRefreshLayout;

    /**
     * Latest stats returned by getApplyStat. It is null until the first successful response, and
     * onClick reads it for its zero-count checks.
     */
    public ApplysStatEntity mApplysStatEntity;

    public int select = 0;

    public TextView tvApplying, tvApplyPass, tvApplyRefuse, tvApplyUndo;
    /**
     * Application kind from the "type" extra. 0 and 1 choose the toolbar title, and -1 means the
     * extra was absent. The value is forwarded to ApplyActivity and ApplyListActivity.
     */
    public int type = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_apply_more);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            // Registered before the type check, so the early finish path still reaches the
            // unregister in onDestroy.
            EventBus.getDefault().register(this);
            type = getIntent().getIntExtra("type", -1);
            if (type == -1) {
                Toast.makeText(this, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (type == 0) {
                setToolbarTitle("用机申请");
            }
            if (type == 1) {
                setToolbarTitle("请假申请");
            }
            // initView must run before getData, because the success callback writes into the
            // TextViews that initView looks up.
            initView();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void getData() {
        try {
            // The request is bound to this activity through RxLife. The first consumer stores and
            // displays the stats, and the second turns failures into a dialog.
            NetServer.getInstance().getApplyStat(type).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)).subscribe(new Consumer<ApplysStatEntity>() {
                @Override
                public void accept(ApplysStatEntity applysStatEntity) {
                    try {
                        mApplysStatEntity = applysStatEntity;
                        // The view updates are posted with runOnUiThread, so they run on the main
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                tvApplying.setText(String.valueOf(mApplysStatEntity.getDoingCount()));
                                tvApplyPass.setText(String.valueOf(mApplysStatEntity.getApprovedCount()));
                                tvApplyRefuse.setText(String.valueOf(mApplysStatEntity.getRefuseCount()));
                                tvApplyUndo.setText(String.valueOf(mApplysStatEntity.getUndoCount()));


                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    try {
                        // A ParseException carries a message that is shown as is. Any other
                        // failure gets a fixed network-error text.
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog("网络异常，请稍后再试");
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

    private void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Only pull-down refresh is used. The footer is set but load-more is disabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 500 ms, whether or not the request has
                // finished.
                mRefreshLayout.finishRefresh(500);
                getData();
            }
        });


        tvApplying = (TextView) findViewById(R.id.tvApplying);
        tvApplyPass = (TextView) findViewById(R.id.tvApplyPass);
        tvApplyRefuse = (TextView) findViewById(R.id.tvApplyRefuse);
        tvApplyUndo = (TextView) findViewById(R.id.tvApplyUndo);


    }

    /**
     * Handles taps by view id. tvSubmit opens ApplyActivity. The four status rows open
     * ApplyListActivity, unless the stored count for that row is zero, in which case a toast is
     * shown instead. These checks assume the stats have already loaded, and any exception is only
     * printed.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvSubmit:
                    Intent intent = new Intent(getApplicationContext(), ApplyActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    break;
                case R.id.llApplying:
                case R.id.llApplyPass:
                case R.id.llApplyRefuse:
                case R.id.llApplyUndo: {
                    intent = new Intent(getApplicationContext(), ApplyListActivity.class);
                    if (view.getId() == R.id.llApplying && mApplysStatEntity.getDoingCount() == 0) {
                        showToastMain("暂无数据");
                        return;
                    }

                    // Status codes sent to the list are 0 for the in-progress row (the default), 1
                    // for approved, -1 for refused and -2 for undo. For example, tapping
                    // llApplyRefuse when getRefuseCount() is 3 passes the check and starts
                    // ApplyListActivity with status -1.
                    int status = 0;
                    if (view.getId() == R.id.llApplyPass) {
                        if (mApplysStatEntity.getApprovedCount() == 0) {
                            showToastMain("暂无数据");
                            return;
                        }
                        status = 1;
                    }

                    if (view.getId() == R.id.llApplyRefuse) {
                        if (mApplysStatEntity.getRefuseCount() == 0) {
                            showToastMain("暂无数据");
                            return;
                        }
                        status = -1;
                    }
                    if (view.getId() == R.id.llApplyUndo) {
                        if (mApplysStatEntity.getUndoCount() == 0) {
                            showToastMain("暂无数据");
                            return;
                        }
                        status = -2;
                    }
                    intent.putExtra("type", type);
                    intent.putExtra("status", status);
                    startActivity(intent);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer delivers events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A submitted application changes the counts, so the stats are fetched again on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(ApplySubmittedEvent event) {
        getData();
    }
}
