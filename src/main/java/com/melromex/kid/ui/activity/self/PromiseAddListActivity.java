/*
 * Lets the user pick promise templates and hands the choice back to the calling screen. Templates
 * load from NetServer into promiseEntityList. Any template whose promiseName appears in the string
 * list passed in under the "list" extra is marked unusable. Tapping a usable template opens
 * PromiseDetailsActivity, and onActivityResult swaps the edited entity into the matching row. The
 * toolbar text action packs the selected templates as JSON and finishes with RESULT_OK.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.PromiseListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class PromiseAddListActivity extends BaseActivity {
    private RecyclerView mRecyclerViewPromise;
    private PromiseListAdapter promiseAdapter;
    private List<PromiseEntity> promiseEntityList = new ArrayList<>();
    private TextView action_right_tv;
    /**
     * Request code for the details screen, matched in onActivityResult.
     */
    private final int PromiseRequest = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: initView creates promiseAdapter and finds action_right_tv before
        // initListener and getData use them. Any exception in these steps is logged instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_add_list);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.promiseaddlistactivity_text_001));
            setBackButton();
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        action_right_tv.setOnClickListener(v -> {
            // Collect the templates whose ids are selected in the adapter
            List<PromiseEntity> postList = new ArrayList<>();
            // Each selected id in turn is checked against every template, so postList follows the
            // selection order. For example, selected ids [5, 9] over templates with ids 9, 5, 7
            // give [template 5, template 9].
            for (int i = 0; i < promiseAdapter.getSelectedIds().size(); i++) {
                for (int j = 0; j < promiseEntityList.size(); j++) {
                    if ((Long) promiseAdapter.getSelectedIds().get(i) == promiseEntityList.get(j).id) {
                        postList.add(promiseEntityList.get(j));
                    }
                }
            }
            // promiseTemplateId is set to the template's own id on the same objects held in
            // promiseEntityList, so the rows shown here are changed as well.
            for (int i = 0; i < postList.size(); i++) {
                postList.get(i).promiseTemplateId = postList.get(i).id;
            }
            LogUtils.e("XXXXXXXX", postList);
            Intent intent = new Intent();
            // The caller receives isList=true and the selection as a Gson JSON string. With
            // nothing selected, the string is "[]". The screen then closes right after the result
            // is set.
            intent.putExtra("isList", true);
            intent.putExtra("list", new Gson().toJson(postList));
            setResult(RESULT_OK, intent);
            finish();

        });
    }

    private void initView() {
        mRecyclerViewPromise = findViewById(R.id.mRecyclerViewPromise);
        action_right_tv = findViewById(R.id.action_right_tv);
        updateView();
    }

    private void getData() {
        try {
            NetServer.getInstance().promiseListTemplate()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseVOList -> {
                                // Refilled in place so the adapter, which holds this same list,
                                // sees the new rows.
                                promiseEntityList.clear();
                                promiseEntityList.addAll(promiseVOList);
                                // Templates whose names were passed in are already in use
                                List<String> sub = new ArrayList<>();
                                // Names are compared with equals against promiseName, so a passed
                                // name "Read" disables only templates named exactly "Read". The
                                // marking reruns after every load, because the rows are rebuilt
                                // from the response.
                                sub.addAll(getIntent().getStringArrayListExtra("list"));
                                for (int i = 0; i < sub.size(); i++) {
                                    for (int j = 0; j < promiseEntityList.size(); j++) {
                                        if (sub.get(i).equals(promiseEntityList.get(j).promiseName)) {
                                            promiseEntityList.get(j).isCanUsed = 0;
                                        }
                                    }
                                }
                                // Notified only after the marking, so disabled rows show their new
                                // state on the first draw.
                                promiseAdapter.notifyDataSetChanged();
                            },
                            throwable -> {
                                try {
                                    // A ParseException shows its own message, and other failures
                                    // show the generic network error string. An exception while
                                    // showing either dialog is logged.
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
                // Templates with isCanUsed 0, including those disabled by name in getData, only
                // show a toast.
                if (entity.isCanUsed == 0) {
          showToast(getString(R.string.promiseaddactivity_text_001));
                } else {
                    Intent intent = new Intent(PromiseAddListActivity.this, PromiseDetailsActivity.class);
                    intent.putExtra("entity", entity);
                    intent.putExtra("add", 1);
                    startActivityForResult(intent, PromiseRequest);
                }
            }
        });
        promiseAdapter.setCheckVisible(true);
        promiseAdapter.setLimitMode(true);
        mRecyclerViewPromise.setLayoutManager(new LinearLayoutManager(PromiseAddListActivity.this));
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
        // Only a RESULT_OK result that carries data is used. Each row whose id matches the
        // returned entity is replaced by that entity, and the list is refreshed.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == PromiseRequest) {
                PromiseEntity entity = (PromiseEntity) data.getSerializableExtra("entity");
                LogUtils.e("rxxx", entity);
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
