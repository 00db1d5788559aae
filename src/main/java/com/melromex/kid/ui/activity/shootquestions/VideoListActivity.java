/*
 * Plays a vertically swiped list of short videos passed in the intent as JSON. addData parses the
 * list, shows the entries that already have a playback URL, and starts getVideoUrl, which resolves
 * the missing URLs on a pool thread from each entry's share link and appends them to the pager
 * list. startPlay moves the one shared VideoView into the page being shown and starts it, and the
 * page listener pauses preloading while the pager moves and resumes it when the pager is idle.
 */
package com.melromex.kid.ui.activity.shootquestions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.ui.activity.dymaster.VideoSingleWebviewActivity;
import com.melromex.kid.ui.activity.video.VideoBaseActivity;
import com.melromex.kid.ui.activity.video.util.Utils;
import com.melromex.kid.ui.activity.video.util.cache.PreloadManager;
import com.melromex.kid.ui.view.video.TikTokController;
import com.melromex.kid.ui.view.video.VerticalViewPager;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;

import app.adapter.TikTokPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

public class VideoListActivity extends VideoBaseActivity<VideoView> {
    private VerticalViewPager mViewPager;
    private TikTokPagerAdapter mTiktok2Adapter;

    /**
     * mAllVideoList keeps every parsed entry, while mVideoList is the adapter's list and holds
     * only playable entries in the order they gained a URL, so pager positions index mVideoList.
     */
    private List<DouyinSearchResp> mVideoList = new ArrayList<>();
    private List<DouyinSearchResp> mAllVideoList = new ArrayList<>();
    private int mCurPos;
    private TikTokController mController;

    private PreloadManager mPreloadManager;

    DouyinSearchResp mDouyinSearchRespNow;

    /**
     * Stops a second resolve pass while one is running; the flag is set and cleared on the worker
     * thread.
     */
    private boolean isRunning = false;

    long knowledgeId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public void initView() {
        super.initView();

        setStatusBarTransparent();
        initViewPager();
        initVideoView();

        mPreloadManager = PreloadManager.getInstance(this);

        // The index is applied to the pager over mVideoList.
        int index = getIntent().getIntExtra("position", 0);
        addData(null);
        mViewPager.setCurrentItem(index);

        // Deferred until the pager has laid out its pages, because startPlay looks for the page
        // among the pager's child views and finds none before layout.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(index);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending preload tasks are dropped when the screen goes away.
        mPreloadManager.removeAllPreloadTask();
    }

    public void addData(View view) {
        String dyList = getIntent().getStringExtra("mDyList");
        // With no list extra there is nothing to play, so the screen shows an error and closes.
        if(TextUtils.isEmpty(dyList)){
            Toast.makeText(this, getString(R.string.recommendvideolistactivity_err_text_001), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        List<DouyinSearchResp> mDyList= new Gson().fromJson(dyList,  new TypeToken<List<DouyinSearchResp>>(){}.getType());
        mAllVideoList.addAll(mDyList);

        //先显示已经有视频地址的
        for (DouyinSearchResp mDy : mAllVideoList) {
            if (!TextUtils.isEmpty(mDy.getVideoUrl())) {
                mVideoList.add(mDy);
            }
        }
        mTiktok2Adapter.notifyDataSetChanged();

        //再去网络获取地址
        getVideoUrl();
    }

    /**
     * 获取视频地址
     */
    private void getVideoUrl() {
        if (isRunning) {
            Toast.makeText(this, getString(R.string.recommendvideolistactivity_text_003), Toast.LENGTH_SHORT).show();
            return;
        }

        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
            isRunning = true;
            List<DouyinSearchResp> mSubDyList = new ArrayList<>();
            try {
                // Resolves entries one at a time, pausing 1.5 s after each resolved entry; an
                // exception ends the loop, and entries resolved before it are still appended.
                for (int i = 0; i < mAllVideoList.size(); i++) {
                    DouyinSearchResp mDouyinSearchResp = mAllVideoList.get(i);
                    if (TextUtils.isEmpty(mDouyinSearchResp.getVideoUrl())) {
                        String videoUrl = DouYinParser.parseShareUrl(mDouyinSearchResp.getLink()).getVideoUrl();
                        mDouyinSearchResp.setVideoUrl(videoUrl);
                        mSubDyList.add(mDouyinSearchResp);
                        mAllVideoList.get(i).setVideoUrl(videoUrl);
                        Thread.sleep(1500);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The pager's list changes on the UI thread, right before the pager is told.
            runOnUiThread(() -> {
                mVideoList.addAll(mSubDyList);
                mTiktok2Adapter.notifyDataSetChanged();
            });
            LogUtils.e("XXXXXXXXXXXX-getVideoUrl",mVideoList);
            isRunning = false;
        });

    }

    private void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }


    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to four pages on each side as live children, which is the set startPlay can
        // search.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new TikTokPagerAdapter(mVideoList);
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(VerticalViewPager.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private int mCurItem;
            private int mState = -1;
            private boolean mIsReverseScroll;

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("XXXXXXXXXXXX-onPageSelected","position:"+position);
                super.onPageSelected(position);
                // Selecting the page that is already playing does not restart it.
                if (position == mCurPos) return;
                startPlay(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Marks the scroll as reverse when it moves toward a lower index than the page
                // current at drag start; the preload manager uses this as the direction.
                if (position == mCurItem) return;
                mIsReverseScroll = position < mCurItem;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.e("XXXXXXXXXXXX-startPlay","onPageScrollStateChanged:"+state);
                super.onPageScrollStateChanged(state);
                mState = state;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle and is paused during any drag or
                // settle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Scans the live pages for the holder at this position. An entry without a URL opens its link
     * in a web view and returns without touching the current player. Otherwise the shared
     * VideoView is released, detached, given the preload manager's URL, added at index 0 of the
     * page container so the page's own controls stay above it, and started.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            TikTokPagerAdapter.TikTokHolder tikTokHolder = (TikTokPagerAdapter.TikTokHolder) itemView.getTag();
            if (tikTokHolder.position != position) continue;
            mDouyinSearchRespNow=mVideoList.get(position);

            if(TextUtils.isEmpty(mDouyinSearchRespNow.getVideoUrl())){
                if (!TextUtils.isEmpty(mDouyinSearchRespNow.getLink())) {
                    //视频地址不存在时使用WebView播放,解析失败时使用
                    Intent mIntent = new Intent(VideoListActivity.this, VideoSingleWebviewActivity.class);
                    mIntent.putExtra("url", mDouyinSearchRespNow.getLink());
                    startActivity(mIntent);
                }
                return;
            }

            // One VideoView is shared by all pages, so it must be released and removed from its
            // old parent before it is added to the new page.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);

            String playUrl = mPreloadManager.getPlayUrl(mDouyinSearchRespNow.getVideoUrl());
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl, DouYinParser.getPlayHeaders(playUrl)); //设置视频地址
            // 基本播放与全屏功能。
            mController.addControlComponent(tikTokHolder.tiktokView, true);
            // 创建准备播放容器。
            tikTokHolder.container.addView(mVideoView, 0);
            mVideoView.start();
            // mCurPos changes only when playback starts, so a page that fell back to the web view
            // is not treated as current, and selecting it again opens the web view again.
            mCurPos = position;
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PackageUtils.saveRunningApp("com.shuyubang.edu.shootquestion", "学科助手");
    }
}
