/*
 * Shows promise templates for the user to pick, loading them from NetServer into
 * promiseEntityList, which the PromiseListAdapter built in updateView draws with checkboxes.
 * Tapping a usable template opens PromiseDetailsActivity under request code PromiseRequest, and
 * onActivityResult puts the edited entity back into the list by matching id. The submit button
 * shows an expiry dialog when getIsVip() returns 0 and a string-resource dialog otherwise. The
 * adapter must exist before getData runs, because the network callback calls notifyDataSetChanged
 * on it.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.PromiseRecordDetailsEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.PushDialog;
import com.melromex.kid.utils.LogUtils;

import app.adapter.PromiseListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class PromiseAddActivity extends BaseActivity {
    private RecyclerView mRecyclerViewPromise;
    private PromiseListAdapter promiseAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps reading the same instance.
     */
    private List<PromiseEntity> promiseEntityList = new ArrayList<>();
    private Button btSub;
    /**
     * Request code sent when the details screen opens and checked in onActivityResult. Results
     * that come back with any other code are ignored.
     */
    private final int PromiseRequest = 103;
    /**
     * Created on the first tap by a non-VIP user and reused on later taps.
     */
    PushDialog pushDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup steps run inside one try block. An exception in any step is logged, and the
        // steps after it are skipped instead of crashing the screen.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_add);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_promise_record_details_text_006));
            setBackButton();
            // initView must run before initListener and getData. It assigns btSub, which
            // initListener dereferences, and it creates promiseAdapter, which the getData callback
            // notifies.
            initView();
            initListener();
            getData();
            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        btSub.setOnClickListener(v -> {
            // When getIsVip() returns 0, a PushMsgResp is built locally with a fixed title and
            // text saying the VIP membership has expired, and it is handed to the dialog. No
            // network call is made on this path.
            if (MyApplication.getMyApplication().getUserInfoResp().getIsVip() == 0) {
                if (pushDialog == null) {
                    pushDialog = new PushDialog(PromiseAddActivity.this);
                }
                PushMsgResp pushMsgResp = new PushMsgResp();
                PushMsgResp.Data data = new PushMsgResp.Data();
                data.title = "VIP会员已到期";
                data.content = "您的VIP会员已到期,无法发起自律计划,请联系家长进行购买。";
                pushMsgResp.setData(data);
                pushDialog.showM(PromiseAddActivity.this, 0, pushMsgResp);
            } else {
                // Any other getIsVip() value shows the string-resource dialog instead.
                showDialog(getString(R.string.promiseaddactivity_text_002));
            }

        });
    }

    private void initView() {
        mRecyclerViewPromise = findViewById(R.id.mRecyclerViewPromise);
        btSub = findViewById(R.id.btSub);
        updateView();
    }

    private void getData() {
        try {
            // Fetches the templates and observes the result on the main thread, so the list and
            // adapter are only touched on the UI thread. RxLife binds the subscription to this
            // activity's lifecycle.
            NetServer.getInstance().promiseListTemplate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseVOList -> {
                        // Clearing and refilling in place keeps the adapter's list reference
                        // valid. A null response leaves the list empty: three old rows are cleared
                        // and none are drawn.
                        promiseEntityList.clear();
                        if (promiseVOList != null) {
                            promiseEntityList.addAll(promiseVOList);
                        }
                        promiseAdapter.notifyDataSetChanged();
                    },
                            throwable -> {
                                try {
                                    // A ParseException shows its own message as-is. Any other
                                    // failure shows the generic network error string.
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog(getString(R.string.homeactivity_err_network_text_001));
                                    }
                                } catch (Exception e) {
                                    // An exception raised while showing the error dialog is only
                                    // logged.
                                    LogUtils.e(e);
                                }
                            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void sendPlan(Long userId) {
        try {
            // Collect the templates whose ids are selected in the adapter
            List<PromiseEntity> postList = new ArrayList<>();
            for (int i = 0; i < promiseAdapter.getSelectedIds().size(); i++) {
                for (int j = 0; j < promiseEntityList.size(); j++) {
                    if ((Long) promiseAdapter.getSelectedIds().get(i) == promiseEntityList.get(j).id) {
                        postList.add(promiseEntityList.get(j));
                    }
                }
            }
            for (int i = 0; i < postList.size(); i++) {
                postList.get(i).promiseTemplateId = postList.get(i).id;
            }
            if (postList.size() == 0) {
                showToast(getString(R.string.promiseaddactivity_text_003));
                return;
            }
            NetServer.getInstance().sendPlan(userId, postList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseRecordDetailsEntity -> {
                                showToast(getString(R.string.promiseaddactivity_ok_text_001));
                                promiseAdapter.clearSelection();
                                getData();
                            },
                            throwable -> {
                                try {
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog(getString(R.string.homeactivity_err_network_text_001));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateView() {
        promiseAdapter = new PromiseListAdapter(promiseEntityList, new PromiseListAdapter.OnItemListener() {
            @Override
            public void onItemClickListener(PromiseEntity entity, int position) {
                // Templates whose isCanUsed is 0 only produce a toast and cannot be opened.
                if (entity.isCanUsed == 0) {
                    showToast(getString(R.string.promiseaddactivity_text_001));
                } else {
                    Intent intent = new Intent(PromiseAddActivity.this, PromiseDetailsActivity.class);
                    // The whole entity is sent as a serializable extra, with add=1 alongside it.
                    // The details screen's answer comes back through onActivityResult.
                    intent.putExtra("entity", entity);
                    intent.putExtra("add", 1);
                    startActivityForResult(intent, PromiseRequest);
                }
            }
        });
        promiseAdapter.setCheckVisible(true);
        promiseAdapter.setLimitMode(true);
        mRecyclerViewPromise.setLayoutManager(new LinearLayoutManager(PromiseAddActivity.this));
        mRecyclerViewPromise.setNestedScrollingEnabled(false);
        mRecyclerViewPromise.setAdapter(promiseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PromiseRequest) {
                PromiseEntity entity = (PromiseEntity) data.getSerializableExtra("entity");
                LogUtils.e("rxxx", entity);
                // Every element whose id equals the returned entity's id is replaced, and the list
                // is refreshed. If no id matches, the list stays unchanged.
                for (int i = 0; i < promiseEntityList.size(); i++) {
                    if (entity.id == promiseEntityList.get(i).id) {
                        promiseEntityList.set(i, entity);
                        promiseAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
