/*
 * Shows a paged list of recommended videos, grouped under date headers, with pull-to-refresh and
 * load-more. Every onResume resets page to 1 and reloads, and the two refresh gestures change page
 * before calling getData, which either replaces or appends to mList. A new item gets a date header
 * only when it starts a new day or recommend type compared with the last item that has a date.
 * Tapping an item sends the whole loaded list, the position and the current page to the webview
 * player.
 */
package com.melromex.kid.ui.activity.dymaster.fragment;

import app.binding.FragmentRecommendBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.ui.activity.dymaster.RecommendVideoWebviewActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.RecommendVideoAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class RecommendFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    private FragmentRecommendBinding binding;
    private RecommendVideoAdapter mDyMasterRecommenddapter;
    private List<RecommendVideoResp.VideoItem> mList = new ArrayList<>();
    /**
     * Latest page response; only its list and totalPage are read.
     */
    private RecommendVideoResp mRecommendVideoResp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecommendBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from the first page, replacing any pages loaded
        // before.
        page = 1;
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * One-based page number; it goes up before a load-more request and back down if that request
     * fails.
     */
    private int page = 1;

    private void getData() {
        NetServer.getInstance().recommendVideo(page).doOnSubscribe(disposable -> showLoading()).doFinally(() -> dismissLoading()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<RecommendVideoResp>) resp -> {
            mRecommendVideoResp = resp;
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) {
                mList.clear();
            }

            // Load-more stays on while pages remain: with totalPage 3 it is enabled after pages 1
            // and 2 and disabled after page 3.
            if (mRecommendVideoResp.getTotalPage() <= page) {
                binding.refreshLayout.setEnableLoadMore(false);
            } else {
                binding.refreshLayout.setEnableLoadMore(true);
            }
            // Old size, used as the start of the inserted range for a later page.
            int end = mList.size();
            for (RecommendVideoResp.VideoItem item : mRecommendVideoResp.getList()) {
                String nowDate = TimeUtils.convertTimestampToDay(TimeUtils.getTimeL(item.getCreateTime()));
                // Scans back to the nearest item that already has a date. If that date and the
                // recommendType both match, the new item joins that group with no date; otherwise
                // it gets nowDate. For A(day1, type1), B(day1, type1), C(day2, type1), A and C get
                // dates and B stays blank. If no earlier item has a date, the new item also stays
                // blank.
                if (!mList.isEmpty()) {
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        RecommendVideoResp.VideoItem itemTmp = mList.get(i);
                        if (!TextUtils.isEmpty(itemTmp.getDate())) {
                            if (itemTmp.getDate().equals(nowDate) && itemTmp.getRecommendType() == item.getRecommendType()) {
                                break;
                            } else {
                                item.setDate(nowDate);
                                break;
                            }
                        }
                    }
                } else {
                    item.setDate(nowDate);
                }
                // Added inside the loop, so later items of the same page are compared against
                // earlier ones.
                mList.add(item);
            }
            if (page == 1) {
                mDyMasterRecommenddapter.notifyDataSetChanged();
            } else {
                // With 20 items loaded and 10 new ones, items 20–29 are announced as inserted.
                mDyMasterRecommenddapter.notifyItemRangeInserted(end, mList.size() - end); // 仅插入新数据
            }
            if (mList.isEmpty()) {
                binding.noDataLayout.setVisibility(View.VISIBLE);
            } else {
                binding.noDataLayout.setVisibility(View.GONE);
            }
        }, (Consumer<Throwable>) throwable -> {
            // Passing false marks the refresh as failed, and page steps back so the next load-more
            // asks for the same page again.
            binding.refreshLayout.finishRefresh(false);
            binding.refreshLayout.finishLoadMore(false);
            if (page > 1) {
                page--;
            }
        });
    }

    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Enabled before the first response; getData turns it off once totalPage is reached.
        binding.refreshLayout.setEnableLoadMore(true);
        mDyMasterRecommenddapter = new RecommendVideoAdapter(mList, new RecommendVideoAdapter.OnVideoClickListener() {
            @Override
            public void onClick(RecommendVideoResp.VideoItem item, int position) {
                toPage(item, position);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(mDyMasterRecommenddapter);
    }

    private void toPage(RecommendVideoResp.VideoItem videoItem, int position) {
        // The receiver gets every loaded item plus the page, not just the tapped one.
        String json = new Gson().toJson(mList);
        startActivity(new Intent(getContext(), RecommendVideoWebviewActivity.class).putExtra("position", position).putExtra("page", page).putExtra("RecommendVideoResp", json));
    }
}
