/*
 * Shows up to four videos found for a knowledge string from the intent, in a two-column grid with
 * pull-to-refresh. initView reads the string and closes the screen if it is empty; douyinSearch
 * runs once on start and again on each refresh, replacing the contents of mList, the list the
 * adapter also holds. Tapping an item resolves a video URL on a worker thread and opens either a
 * native video list or a web player, passing the whole list as JSON.
 */
package com.melromex.kid.ui.activity.wrongbook;

import app.binding.ActivityZuihuixueDyBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.DyMasterVideoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.shootquestions.VideoListActivity;
import com.melromex.kid.ui.activity.web.VideoWebviewActivity;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.DouyinVideoAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import com.rxjava.rxlife.RxLife;

/**
 * 宫格 抖音列表
 */
public class ZuihuixueDyActivity extends BaseActivity {
    private ActivityZuihuixueDyBinding binding;

    private DouyinVideoAdapter mDouyinVideoAdapter;
    /**
     * The same instance is handed to the adapter, so clearing and refilling it, then calling
     * notifyDataSetChanged, redraws the grid.
     */
    private ArrayList<DouyinSearchResp> mList = new ArrayList<>();
    DyMasterVideoResp mDyMasterVideoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        binding = ActivityZuihuixueDyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        MyApplication.getMyApplication().addActivity(this);
        setToolbarTitle(getString(R.string.appusedtimemanager_text_004));
        initView();
        setBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
        // Records this app's own package as the running app again when the screen closes.
        PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a different package as the running app on each resume, while this screen is in
        // front.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }

    /**
     * Set once in initView and reused by every refresh, so each pull repeats the same search.
     */
    String knowledge = "";
    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                douyinSearch();
            }
        });
        // Only pull-to-refresh is active; the footer never triggers a load.
        binding.refreshLayout.setEnableLoadMore(false);
        mDouyinVideoAdapter = new DouyinVideoAdapter(mList, new DouyinVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(DouyinSearchResp bean, int position) {
                toPage(bean, position);
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(mDouyinVideoAdapter);

        // Null or empty input shows a toast and closes the screen; the return stops the search
        // from running with no keyword.
        knowledge = getIntent().getStringExtra("knowledge");
        if(TextUtils.isEmpty(knowledge)) {
            showToastMain(getString(R.string.recommendvideowebviewactivity_text_001));
            finish();
            return;
        }
        binding.knowledgeText.setText(knowledge);

        douyinSearch();
    }

    private void douyinSearch() {
        // Results are handled on the main thread. The loading dialog opens on subscribe and closes
        // in doFinally after success or error. RxLife ties the subscription to this activity's
        // lifecycle.
        NetServer.getInstance().douyinSearch(knowledge, "ZuiHuiXue").observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> showLoading(getString(R.string.activity_ai_chat_text_006))).doFinally(() -> dismissLoading()).to(RxLife.to(this)).subscribe(
                res -> {
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    mList.clear();
                    // Keeps at most the first four results: 7 results give items 0 to 3, and 3
                    // results are all kept.
                    mList.addAll(res.size() > 4 ? res.subList(0, 4) : res);
                    // The height passed is the grid's height minus 32dp converted to pixels.
                    mDouyinVideoAdapter.setParentHeight(binding.recyclerView.getHeight() - ScreenUtils.dip2px(this, 32));
                    mDouyinVideoAdapter.notifyDataSetChanged();
                    // The empty view and the tip text switch places, so exactly one of them is
                    // visible after each search.
                    if (mList.isEmpty()) {
                        binding.noDataLayout.setVisibility(View.VISIBLE);
                        binding.showDyTipText.setVisibility(View.GONE);
                    } else {
                        binding.showDyTipText.setVisibility(View.VISIBLE);
                        binding.noDataLayout.setVisibility(View.GONE);
                    }
                },
                throwable -> {
                    // On error only the refresh indicators stop; the previous list and views stay
                    // as they were.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                }
        );

    }

    private void toPage(DouyinSearchResp bean, int position) {
        showLoading();
        // Resolving the URL runs off the main thread through the app's thread pool.
        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
            try {
                String videoUrl = mList.get(position).getVideoUrl();
                // A URL already stored on the item is used first; only when it is empty is it
                // parsed from the item's share link.
                if (TextUtils.isEmpty(videoUrl)) {
                    videoUrl = DouYinParser.parseShareUrl(mList.get(position).getLink()).getVideoUrl();
                }
                if (TextUtils.isEmpty(videoUrl)) {
                    startActivity(new Intent(ZuihuixueDyActivity.this, VideoWebviewActivity.class).putExtra("currentIndex", position).putExtra("mDyList", new Gson().toJson(mList)));
                }else {
                    // The resolved URL is written back into mList before serializing, so the
                    // player list receives it.
                    mList.get(position).setVideoUrl(videoUrl);
                    startActivity(new Intent(ZuihuixueDyActivity.this, VideoListActivity.class).putExtra("mDyList", new Gson().toJson(mList)).putExtra("position", position));
                }
            } catch (Exception e) {
                // Any exception falls back to the web player with the same extras as the no-URL
                // case, "currentIndex" and "mDyList".
                startActivity(new Intent(ZuihuixueDyActivity.this, VideoWebviewActivity.class).putExtra("currentIndex", position).putExtra("mDyList", new Gson().toJson(mList)));
                e.printStackTrace();
            }
            // Reached after either branch or the fallback, so the loading dialog opened in toPage
            // is always dismissed.
            dismissLoading();
        });
    }


}
