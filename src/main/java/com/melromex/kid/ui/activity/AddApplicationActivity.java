/*
 * Lets the user pick up to three apps from a server list shown in letter order, with a header row
 * before each letter group. The list can be filtered by a search box and scrolled by a side letter
 * bar. getData fills mList, sorts it, inserts the headers through sort and copies the result into
 * showList, which the adapter displays. The search watcher rebuilds showList from mList. Checked
 * entries collect in entities, and the title-bar action posts them in an AppListEvent tagged "add"
 * before closing.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.AppListEntity;
import com.melromex.kid.entity.AppMsgEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.RightBarView;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melromex.kid.eventbus.AppListEvent;
import com.melromex.kid.ui.adapter.AppListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddApplicationActivity extends BaseActivity {
    public RecyclerView mRecyclerView;
    public AppListAdapter appListAdapter;
    /**
     * Full sorted list including the header rows; the search filter always reads from this list.
     */
    public List<AppMsgEntity> mList = new ArrayList<>();
    /**
     * Rows the adapter shows: all of mList, or the subset whose name contains the search text.
     */
    public List<AppMsgEntity> showList = new ArrayList<>();
    /**
     * Apps the user has checked, kept at no more than three by the adapter callback.
     */
    public List<AppMsgEntity> entities = new ArrayList<>();
    public RightBarView rightBarView;
    /**
     * Letter of the group sort is currently in; its starting value "#" also names the first
     * header. It keeps its last value between calls.
     */
    public String str = "#";
    public EditText editText;
    public AppListEntity appListEntity;
    public SmartRefreshLayout mRefreshLayout;

    private void getData() {
        NetServer.getInstance()
                .getAppList()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    try {
                        mList.clear();
                        showList.clear();
                        if (entity != null) {
                            mList.addAll(entity.getList());
                            // Sorting by first letter first is what lets sort() find each group
                            // boundary by comparing with the previous letter only.
                            Collections.sort(mList, (o1, o2) -> o1.getPersonalAppInfo().getAppNameFirstLetter()
                                    .compareTo(o2.getPersonalAppInfo().getAppNameFirstLetter()));
                            sort();
                            showList.addAll(mList);
                        }
                        // runOnUiThread keeps the adapter refresh on the main thread, whichever
                        // thread delivers the result.
                        runOnUiThread(() -> {
                            appListAdapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, Throwable::printStackTrace);

    }

    private void initView() {
        setOnClickListener(() -> {
            EventBus.getDefault().post(new AppListEvent("add", entities));
            finish();
        });
        appListAdapter = new AppListAdapter(showList, (entity, isChecked) -> {
            // A check is accepted only while fewer than three apps are chosen, and an uncheck
            // always passes this test. Once three are chosen, further checks only show a toast and
            // nothing is added.
            if (entities.size() < 3 || !isChecked) {
                if (isChecked) {
                    entities.add(entity);
                } else {
                    if (entities.size() > 0) {
                        entities.remove(entity);
                    }
                }
            } else {
                showToast("最多添加3个应用");
            }
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(appListAdapter);
        rightBarView = findViewById(R.id.rightBarView);
        rightBarView.setOnTouchingWordChangedListener(new RightBarView.OnTouchingWordChangedListener() {
            @Override
            public void onTouchingWordChanged(String word) {
                // getPositionForLetter returns -1 when no row matches the touched letter, and the
                // list then stays where it is.
                int scrollPosition = appListAdapter.getPositionForLetter(word);
                if (scrollPosition != -1) {
                    mRecyclerView.scrollToPosition(scrollPosition);
                }
            }
        });
        editText = findViewById(R.id.edit_query);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list, header rows included.
                if (s.toString().equals("")) {
                    showList.clear();
                    showList.addAll(mList);
                    appListAdapter.notifyDataSetChanged();
                } else {
                    showList.clear();
                    for (int j = 0; j < mList.size(); j++) {
                        // Matching is a case-sensitive substring test on the name. Header rows
                        // carry their letter as the name, so a one-letter query can match a header
                        // too.
                        if (mList.get(j).getPersonalAppInfo().getAppName().contains(s.toString())) {
                            showList.add(mList.get(j));
                        }
                    }
                    appListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Inserts a header entry before each group of apps sharing a first letter
    private void sort() {
        // Each insertion at index i is followed by i++, so the loop never compares a header row.
        // Example: for [A1, A2, B1], i=0 gives [#, A1, A2, B1], i=1 gives [#, A, A1, A2, B1], and
        // i=4 gives [#, A, A1, A2, B, B1]. The "#" header always stays on top.
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                AppMsgEntity appListEntity = new AppMsgEntity();
                PersonalAppEntity entity = new PersonalAppEntity();
                entity.setAppName(str);
                appListEntity.setPersonalAppInfo(entity);
                mList.add(0, appListEntity);
            } else if (!mList.get(i).getPersonalAppInfo().getAppNameFirstLetter().equals(str)) {
                str = mList.get(i).getPersonalAppInfo().getAppNameFirstLetter();
                AppMsgEntity appListEntity = new AppMsgEntity();
                PersonalAppEntity entity = new PersonalAppEntity();
                entity.setAppName(str);
                appListEntity.setPersonalAppInfo(entity);
                mList.add(i, appListEntity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged instead of crashing the activity.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_add_application);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("添加应用");
            setRightTitle("添加");
            setBackButton();
            // initView runs before getData so that appListAdapter exists when the response handler
            // refreshes it.
            initView();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
