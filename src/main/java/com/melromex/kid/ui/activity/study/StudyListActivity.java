/*
 * Shows a paged list of study task records for one member, passed in as the "memberId" extra, and
 * opens a task's detail web page when an item is tapped. onCreate builds the views. initView wires
 * the pull-to-refresh and load-more handlers to the shared pageNum. getList fetches page pageNum
 * and merges it into mList, the list the adapter renders. Refresh resets pageNum to 1 and replaces
 * the list; load-more raises pageNum first and appends. Both getList callbacks run on the main
 * thread and end the refresh and load-more animations before they touch any view.
 */
package com.melromex.kid.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.StudyTaskAdapter;
import app.binding.StudyListBinding;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class StudyListActivity extends BaseActivity {
    private StudyListBinding binding;
    private StudyTaskAdapter appListAdapter;
    /**
     * Passed to StudyTaskAdapter in initView; getList only clears and appends to this list, then
     * calls notifyDataSetChanged.
     */
    private List<ChildStudyDynamicListResp.DataBean> mList = new ArrayList<>();
    /**
     * Page to request next: starts at 1, is reset to 1 by refresh, is raised by load-more and is
     * lowered again when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until initView reads the "memberId" extra, which also falls back to 0 when it is
     * absent.
     */
    private long memberId = 0;

    private void getList() {
        try {
            // An exception while building the request is logged by the catch below, while a
            // failure of the request itself goes to the error consumer. RxLife.to ties the
            // subscription to this activity's lifecycle.
            NetServer.getInstance().getTaskDynamics(pageNum, 1, memberId)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(StudyListActivity.this))
                    .subscribe(new Consumer<List<ChildStudyDynamicListResp.DataBean>>() {
                        @Override
                        public void accept(List<ChildStudyDynamicListResp.DataBean> dataBeans) throws Throwable {
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            // Page 1 means an initial load or a pull-to-refresh, so it replaces
                            // the list; later pages append.
                            if (pageNum == 1) {
                                mList.clear();
                            }
                            mList.addAll(dataBeans);
                            // The load-more test uses the running total, not the size of the page
                            // just received: a total of 20 after two pages keeps load-more on, and
                            // a total of 15 turns it off.
                            if (mList.size() == 0) {
                                binding.noPlanContainer.setVisibility(View.VISIBLE);
                            } else {
                                // a full page of 10 means more items may follow
                                if (mList.size() % 10 == 0)
                                    binding.refreshLayout.setEnableLoadMore(true);
                                else
                                    binding.refreshLayout.setEnableLoadMore(false);
                                binding.noPlanContainer.setVisibility(View.GONE);
                            }
                            appListAdapter.setMode(1);
                            appListAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // On failure the list keeps what it had, a failed later page is
                            // requested again on the next load-more, and the empty state is
                            // re-evaluated.
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            if (mList.size() == 0) {
                                binding.noPlanContainer.setVisibility(View.VISIBLE);
                            } else {
                                binding.noPlanContainer.setVisibility(View.GONE);
                            }
                            appListAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // Read before the first getList call in onCreate, so the first request already carries the
        // member.
        memberId = getIntent().getLongExtra("memberId", 0);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turned back on here because an earlier short page may have switched it off.
                binding.refreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                getList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the error consumer lowers it again if this page
                // fails.
                pageNum++;
                getList();
            }
        });
        appListAdapter = new StudyTaskAdapter(StudyListActivity.this, mList,
                new StudyTaskAdapter.OnTaskClickListener() {
                    @Override
                    public void onClick(ChildStudyDynamicListResp.DataBean dataBean, int position) {
                        // seconds since the task time, shifted by an 8-hour offset
                        long time = (System.currentTimeMillis() - dataBean.getTime()) / 1000 - 28800;
                        // Every tap opens StudyWebViewActivity for the tapped item's id, with
                        // reportWordType fixed at 0 and dynamicType fixed at 1.
                        startActivity(new Intent(StudyListActivity.this, StudyWebViewActivity.class)
                                .putExtra("url", "https://study.example/pages/taskDetail/index")
                                .putExtra("isAi", dataBean.getIsAi()).putExtra("source", dataBean.getSource())
                                .putExtra("reportWordType", 0).putExtra("dynamicType", 1).putExtra("studyType", time > 0 ? -1 : 2)
                                .putExtra("taskId", dataBean.getId()));
                    }
                });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(appListAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        // The binding must exist before initView and getList use it. initView must run before
        // getList because it sets memberId and creates the adapter that the callbacks notify.
        binding = StudyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.studylistactivity_text_001));
        initView();
        setBackButton();
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; the callbacks above all dereference binding.
        binding = null;
    }
}
