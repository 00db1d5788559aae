/*
 * Shows a paged history of watched videos that can be filtered by subject chips, and opens a video
 * when it is tapped. getData requests the current page for the chosen subject and clears the list
 * on page 1. It then appends the results, putting a day header on the first item of each new day.
 * Refresh resets the page to 1, and load-more increments it. getSubjectList fills the chips from
 * the server and appends a fixed recommended entry. Picking a chip marks only that chip checked,
 * sets subject and reloads from page 1. toPage runs on a background pool and opens either the list
 * player with the whole loaded list or a single-URL web view.
 */
package com.melromex.kid.ui.activity.dymaster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SubjectAdapter;
import app.adapter.VideoLogAdapter;
import com.rxjava.rxlife.RxLife;
import app.binding.DymasterLogBinding;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.DyMasterSubjectEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.TimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class DyMasterLogActivity extends BaseActivity {
    private DymasterLogBinding binding;

    private VideoLogAdapter mDyMasterLogAdapter;
    private SubjectAdapter mDyMasterSubjectAdapter;
    private List<DyMasterSubjectEntity> mSubjectList = new ArrayList<>();
    private List<KidstudyvideohistorysResp.VideoItem> mList = new ArrayList<>();
    /**
     * Null until a chip is picked, so the first load is sent without a subject.
     */
    String subject;

    /**
     * One-based page number. Load-more increments it before the request, and the error handler
     * steps it back.
     */
    private int page = 1;
    private int isRecommendVideo = 0;//是否是推荐视频

    private void getData() {
        // The third argument is 1 only when subject equals the localized string
        // main_i18n_text_0016, and 0 otherwise. doFinally hides the loading indicator on both
        // success and error. RxLife ties the subscription to this activity's lifecycle.
        NetServer.getInstance().getDouyinlog(page, subject, getString(R.string.main_i18n_text_0016).equals(subject) ? 1 : 0).doFinally(() -> dismissLoading()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(DyMasterLogActivity.this)).subscribe(result -> {
                    binding.mRefreshLayout.finishRefresh();
                    binding.mRefreshLayout.finishLoadMore();
                    // Page 1 replaces the list, whether it comes from a refresh or a chip switch.
                    if (page == 1) {
                        mList.clear();
                    }
                    // Load-more is turned off once the current page reaches the total. For
                    // example, with totalPage 3, page 3 disables it and page 2 keeps it enabled.
                    if (result.getTotalPage() <= page) {
                        binding.mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        binding.mRefreshLayout.setEnableLoadMore(true);
                    }
                    // The old size is taken before appending, so only the new rows are announced.
                    // For example, 20 old items and 10 new ones give an insert at position 20 with
                    // a count of 10.
                    int size = mList.size();
                    for (KidstudyvideohistorysResp.VideoItem videoItem : result.getList()) {
                        String date = TimeUtils.convertTimestampToDay(TimeUtils.getTimeL(videoItem.getCreateTime()));
                        // The loop scans backwards to the nearest item that already has a date.
                        // The new item gets a date only if its day differs from that one, so for
                        // days A, A, B only the first and third items carry a header.
                        if (!mList.isEmpty()) {
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                KidstudyvideohistorysResp.VideoItem item = mList.get(i);
                                if (!TextUtils.isEmpty(item.getDate())) {
                                    if (!item.getDate().equals(date)) {
                                        videoItem.setDate(date);
                                    }
                                    // Stops at the first dated item found, so only the most recent
                                    // header is compared.
                                    break;
                                }
                            }
                        } else {
                            // The first item in an empty list always starts a header.
                            videoItem.setDate(date);
                        }
                        mList.add(videoItem);
                    }
                    if (page == 1) {
                        mDyMasterLogAdapter.notifyDataSetChanged();
                    } else {
                        mDyMasterLogAdapter.notifyItemRangeInserted(size, mList.size() - size);
                    }
                    // The empty-state view is shown only when no items are loaded.
                    if (mList.isEmpty()) {
                        binding.llNotData.setVisibility(View.VISIBLE);
                    } else {
                        binding.llNotData.setVisibility(View.GONE);
                    }

                },
                e -> {
                    // On error the refresh and load-more spinners stop and the list is left as it
                    // was; the page steps back so the next load-more asks for the failed page again.
                    binding.mRefreshLayout.finishRefresh();
                    binding.mRefreshLayout.finishLoadMore();
                    if (page > 1) {
                        page--;
                    }
                });
    }

    private void getSubjectList() {
        NetServer.getInstance().getSubject().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> {
            // Clearing first keeps repeated calls from duplicating chips.
            mSubjectList.clear();
            List<String> subjectList = data;
            for (String s : subjectList) {
                mSubjectList.add(new DyMasterSubjectEntity(s));
            }
            // The fixed entry always comes last, after the server's subjects.
            mSubjectList.add(new DyMasterSubjectEntity("推荐视频"));
            mDyMasterSubjectAdapter.notifyDataSetChanged();
        }, throwable -> {
        });

    }

    private void initView() {
        binding.mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新请求
                page = 1;
                getData();

            }
        });
        binding.mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        // Load-more starts enabled, and each getData result then sets it from totalPage.
        binding.mRefreshLayout.setEnableLoadMore(true);


        mDyMasterSubjectAdapter = new SubjectAdapter(mSubjectList, new SubjectAdapter.OnSubjectClickListener() {
            @Override
            public void onClick(DyMasterSubjectEntity subjectEntity, int pos) {
                // Checks only the tapped chip and unchecks every other one, so exactly one chip is
                // selected.
                for (int j = 0; j < mSubjectList.size(); j++) {
                    if (j == pos) {
                        mSubjectList.get(j).setChecked(true);
                    } else {
                        mSubjectList.get(j).setChecked(false);
                    }
                }
                mDyMasterSubjectAdapter.notifyDataSetChanged();
                subject = subjectEntity.getTitle();
                // Changing the subject restarts paging, so page 1 clears the old subject's rows.
                page = 1;
                getData();
            }
        });

        // Chips flow left to right and wrap onto new rows when a row is full.
        FlexboxLayoutManager subjectLayoutManager = new FlexboxLayoutManager(this);
        subjectLayoutManager.setFlexDirection(FlexDirection.ROW);
        subjectLayoutManager.setFlexWrap(FlexWrap.WRAP);
        subjectLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.mSubjectRecyclerView.setLayoutManager(subjectLayoutManager);
        binding.mSubjectRecyclerView.setAdapter(mDyMasterSubjectAdapter);

        mDyMasterLogAdapter = new VideoLogAdapter(mList, new VideoLogAdapter.VideoItemClickListener() {
            @Override
            public void onClick(KidstudyvideohistorysResp.VideoItem videoItem, int pos) {
                toPage(videoItem, pos);
            }
        });
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(mDyMasterLogAdapter);
        // The first history load and the subject request are sent together. The history is not
        // filtered by subject at this point.
        getData();
        getSubjectList();
    }

    private void toPage(KidstudyvideohistorysResp.VideoItem videoItem, int pos) {
        showLoading();
        // The work runs on the shared pool thread, not the main thread.
        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
            try {
                String originalUrl = videoItem.getVideoOriginalUrl();
                // A video without an original URL opens in the web view with its plain URL.
                // Loading is dismissed before the early return.
                if (TextUtils.isEmpty(originalUrl)) {
                    startActivity(new Intent(this, VideoSingleWebviewActivity.class).putExtra("url", videoItem.getVideoUrl()));
                    dismissLoading();
                    return;
                }
                mList.get(pos).setVideoOriginalUrl(originalUrl);
                // Passes the whole loaded list as JSON, with the current page, subject and tapped
                // position, to the list player.
                startActivity(new Intent(this, VideoLogListActivity.class)
                        .putExtra("data", new Gson().toJson(mList))
                        .putExtra("page", page)
                        .putExtra("subject", subject)
                        .putExtra("position", pos));
            } catch (Exception e) {
                // Any exception falls back to the single web view with the plain URL.
                startActivity(new Intent(this, VideoSingleWebviewActivity.class).putExtra("url", videoItem.getVideoUrl()));
                e.printStackTrace();
            }
            // Reached after either the normal or the fallback launch, so the loading indicator is
            // always hidden.
            dismissLoading();
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = DymasterLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        MyApplication.getMyApplication().addActivity(this);
        setToolbarTitle(getString(R.string.activity_dymaster_home_text_001));
        initView();
        setBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the same dymaster package as the home screen each time this screen comes to the
        // front.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }
}
