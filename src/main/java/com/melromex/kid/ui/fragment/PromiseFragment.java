/*
 * Lists promise execution records for one day, chosen with a today, yesterday or tomorrow radio
 * group, and opens a record's detail screen when it is tapped. The day offset is held in time (0,
 * -1 or 1) and read by getPromiseList, which fetches records through NetServer and replaces the
 * shared mList on the UI thread. An empty result or a failed request shows the empty-state view
 * llNoPromise. Records load when the view is created, on pull-to-refresh, on each day change and
 * when the fragment becomes visible again, with the last case limited to once every five seconds.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.PromiseUsedDetailsActivity;
import com.melromex.kid.ui.adapter.PromiseFragmentAdapter;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

public class PromiseFragment extends BaseFragment {

    View mView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout llNoPromise;
    private RecyclerView mRecyclerView;
    private List<PromiseDetailsEntity> mList = new ArrayList<>();
    private PromiseFragmentAdapter adapter;
    private RadioGroup rgB;
    private RadioButton rbTd;
    /**
     * Day offset sent with each request: 0 for today, -1 for yesterday and 1 for tomorrow, set
     * only by the radio group.
     */
    private int time = 0;
    /**
     * Time in ms of the last reload triggered by becoming visible; it starts at 0, so the first
     * such reload always runs.
     */
    private long refreshTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_promise, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            initView(view);
            // initView runs first because this request needs the adapter and llNoPromise already
            // bound, and uses time as set there.
            getPromiseList();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Example: shown again 3000 ms after the last reload gives 3000 < 5000, so it returns
            // without fetching; at 6000 ms the time is stored and the list reloads.
            if (System.currentTimeMillis() - refreshTime < 5000) {
                return;
            }
            refreshTime = System.currentTimeMillis();
            getPromiseList();
        }
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.finishRefresh(500);
            getPromiseList();
        });
        llNoPromise = view.findViewById(R.id.llNoPromise);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);


        adapter = new PromiseFragmentAdapter(mList, (data, position) -> {
            Intent intent = new Intent();
            // Only the record id is passed to the detail screen, which must look up the rest
            // itself.
            intent.putExtra("id", data.getId());
            startActivity(intent.setClass(getContext(), PromiseUsedDetailsActivity.class));
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        rgB = view.findViewById(R.id.rgB);
        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            // Each day button sets time before fetching because getPromiseList reads the field
            // when it builds the request; any other id is ignored.
            switch (checkedId) {
                case R.id.rbTd:
                    time = 0;
                    getPromiseList();
                    break;
                case R.id.rbYd:
                    time = -1;
                    getPromiseList();
                    break;
                case R.id.rbTmrD:
                    time = 1;
                    getPromiseList();
                    break;
            }
        });
        rbTd = view.findViewById(R.id.rbTd);
        // Checked after the listener is attached, so if this changes the selection, the listener
        // sets time to 0 and starts a load.
        rbTd.setChecked(true);
    }


    private void getPromiseList() {
        try {

            NetServer.getInstance().getSelfControlExecRecords(time)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))//感知生命周期，发生onDestroy时，自动关闭请求
                    .subscribe(planList -> {
                        try {
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                mList.clear();
                                mList.addAll(planList);
                                // An empty list shows the empty view and any record hides it, so
                                // it always matches the list after a successful load.
                                if (mList.size() == 0) {
                                    llNoPromise.setVisibility(View.VISIBLE);
                                } else {
                                    llNoPromise.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {// 请求失败回调
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            }
                            // Every failure, not only a parse error, empties the list and shows
                            // the empty view, so records from the previously chosen day are not
                            // left on screen.
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                mList.clear();
                                llNoPromise.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            });
                        } catch (Exception ex) {
                            LogUtils.e(ex);
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
