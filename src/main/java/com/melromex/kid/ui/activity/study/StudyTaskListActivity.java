/*
 * Shows one member's study task dynamics as a paged, pull-to-refresh list. onCreate builds the
 * screen, initView reads memberId and dynamicType from the intent and wires the refresh listeners
 * and adapter, then page 1 is loaded. Refresh sets pageNum back to 1 and load-more raises it, and
 * both call getList. getList fills the shared mList, which the adapter reads directly, and shows
 * the llNoPlan placeholder when that list is empty.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.StudyTaskListBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.StudyTaskAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

/**
 * Paged list of a member's study task dynamics.
 */
public class StudyTaskListActivity extends BaseActivity {
    private StudyTaskListBinding binding;
    /**
     * The adapter holds this same instance, so it is only cleared and appended in place, never
     * reassigned.
     */
    private List<ChildStudyDynamicListResp.DataBean> mList = new ArrayList<>();

    private StudyTaskAdapter appListAdapter;
    private LinearLayout llNoPlan;
    /**
     * Read from the "dynamicType" extra, default 0, and only passed to the adapter's setMode after
     * a successful load.
     */
    private int dynamicType = 0;
    /**
     * Page index starting at 1, shared by both listeners and both request callbacks.
     */
    private int pageNum = 1;

    /**
     * Taken from the "memberId" extra, and 0 when the extra is absent.
     */
    private long memberId = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        binding = StudyTaskListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.studylistactivity_text_001));
        // Must run before getList, because it sets memberId and creates the adapter and llNoPlan
        // that the callbacks use.
        initView();
        setBackButton();
        getList();
    }

    private void initView() {
        memberId = getIntent().getLongExtra("memberId", 0l);
        dynamicType = getIntent().getIntExtra("dynamicType",0);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(StudyTaskListActivity.this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(StudyTaskListActivity.this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on, since an earlier short result may have switched it off.
                binding.refreshLayout.setEnableLoadMore(true);
                // Page 1 makes the success callback clear mList before adding the new results.
                pageNum = 1;
                getList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request is sent, and the error callback lowers it again if the
                // request fails.
                pageNum = pageNum + 1;
                getList();
            }
        });

        appListAdapter = new StudyTaskAdapter(this, mList, new StudyTaskAdapter.OnTaskClickListener() {
            @Override
            public void onClick(ChildStudyDynamicListResp.DataBean bean, int position) {
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(appListAdapter);
        llNoPlan = findViewById(R.id.llNoPlan);
    }


    private void getList() {
        try {
            // Asks for page pageNum for memberId, with -1 as the second argument. Results are
            // observed on the main thread and the subscription is bound to this activity's
            // lifecycle through RxLife.
            NetServer.getInstance().getTaskDynamics(pageNum, -1, memberId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(StudyTaskListActivity.this))
                    .subscribe(new Consumer<List<ChildStudyDynamicListResp.DataBean>>() {
                                   @Override
                                   public void accept(List<ChildStudyDynamicListResp.DataBean> voList) {
                                       // Both indicators are stopped whichever gesture started the
                                       // request.
                                       binding.refreshLayout.finishRefresh();
                                       binding.refreshLayout.finishLoadMore();
                                       // Page 1 replaces the list and later pages append to it.
                                       if (pageNum == 1) {
                                           mList.clear();
                                       }
                                       mList.addAll(voList);
                                       if (mList.size() == 0) {
                                           llNoPlan.setVisibility(View.VISIBLE);
                                       } else {
                                           // only a full page of 10 may have more to load
                                           if (mList.size() % 10 == 0) {
                                               // The test uses the total count, not the size of the
                                               // last page. With 20 items load-more stays on, and
                                               // with 23 it is turned off.
                                               binding.refreshLayout.setEnableLoadMore(true);
                                           } else {
                                               binding.refreshLayout.setEnableLoadMore(false);
                                           }
                                           llNoPlan.setVisibility(View.GONE);
                                       }
                                       appListAdapter.setMode(dynamicType);
                                       // A full-dataset notify, because the list may have been
                                       // cleared and refilled.
                                       appListAdapter.notifyDataSetChanged();
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // On failure the items already loaded are kept, the spinners
                                    // and the placeholder change, and a failed page is asked again.
                                    binding.refreshLayout.finishRefresh();
                                    binding.refreshLayout.finishLoadMore();
                                    // Example: a load-more that moved pageNum from 2 to 3 and then
                                    // failed sets it back to 2. Page 1 is never lowered.
                                    if (pageNum > 1) {
                                        pageNum = pageNum - 1;
                                    }
                                    if (mList.size() == 0) {
                                        llNoPlan.setVisibility(View.VISIBLE);
                                    }else {
                                        llNoPlan.setVisibility(View.GONE);
                                    }
                                }
                            });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing reach this point, because
            // request failures go to the error consumer.
            LogUtils.e(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
