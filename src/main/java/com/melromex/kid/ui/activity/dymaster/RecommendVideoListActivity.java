/*
 * Shows a vertically paged feed of short videos that plays one item at a time. The starting list
 * comes as JSON in an intent extra, and more items are appended from the server when the last item
 * is reached. Items first carry only a share link, id and title. The play address is resolved on a
 * background thread with DouYinParser, and the resolved item is written back into mVideoList at
 * the same index. When a page is selected, startPlay looks for that page among the pager's
 * children, sends the viewing record for the previous item, and then either plays the stored
 * address or starts resolution. The scroll listener pauses the PreloadManager while the pager
 * moves and resumes it when the pager is idle.
 */
package com.melromex.kid.ui.activity.dymaster;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TikTokPagerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.service.UploadDyLogIntentService;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.ui.activity.video.VideoBaseActivity;
import com.melromex.kid.ui.activity.video.util.Utils;
import com.melromex.kid.ui.activity.video.util.cache.PreloadManager;
import com.melromex.kid.ui.view.video.TikTokController;
import com.melromex.kid.ui.view.video.VerticalViewPager;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * The single mVideoView built in initVideoView is released, detached and re-added to the container
 * of whichever page is starting, so at most one page holds the player.
 */
public class RecommendVideoListActivity extends VideoBaseActivity<VideoView> {

    private VerticalViewPager mViewPager;
    private TikTokController mController;
    private TikTokPagerAdapter mTiktok2Adapter;

    /**
     * The adapter holds this same list, so an item's index equals its pager position. addData and
     * getData append to it, and both getVideoUrl variants replace entries in place from worker
     * threads.
     */
    private List<DouyinSearchResp> mVideoList = new ArrayList<>();
    /**
     * Set when a video starts. onPageSelected ignores a selection equal to it, which is why
     * initView calls startPlayAt(0) directly rather than waiting for a selection event.
     */
    private int mCurPos;
    private int mIndex = 0;
    private PreloadManager mPreloadManager;
    /**
     * When true, getData sends no request, and the scroll listener shows a toast at the end of a
     * drag.
     */
    private boolean isRunning = false;

    /**
     * Time of the last resolution failure, with 0 meaning none yet. Both getVideoUrl tasks skip
     * their work for 2000 ms after a failure: a failure at 10,000 ms skips a task at 11,500 but
     * not one at 12,100.
     */
    private long lastErrorTime = 0;

    /**
     * True while a getData request is in flight. It is cleared on success and on error, so getData
     * has at most one request outstanding.
     */
    private boolean geting = false;

    /**
     * Cleared once a response holds fewer than 10 items. After that, getData never requests again
     * for the life of this activity.
     */
    private boolean canloadMore = true;

    private void initViewPager() {
        mViewPager = findViewById(R.id.vvp);
        // Keeps up to four pages on each side attached, so startPlay can find a nearby page among
        // the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new TikTokPagerAdapter(mVideoList);
        mTiktok2Adapter.setPreloadListener(new TikTokPagerAdapter.PreloadListener() {
            @Override
            public void addPreloadTask(int position) {
                // The item may still lack a video URL because only its link is known before
                // resolution. In that case no preload task is added here; getVideoUrl adds one
                // after resolving.
                DouyinSearchResp video = getVideoList(RecommendVideoListActivity.this).get(position);
                if (!TextUtils.isEmpty(video.getVideoUrl())) {
                    PreloadManager.getInstance(RecommendVideoListActivity.this).addPreloadTask(video.getVideoUrl(), position);
                }
            }

            @Override
            public void removePreloadTask(int position) {
                // Mirrors addPreloadTask: only items that already have a URL can have a task to
                // remove.
                DouyinSearchResp video = getVideoList(RecommendVideoListActivity.this).get(position);
                if (!TextUtils.isEmpty(video.getVideoUrl())) {
                    PreloadManager.getInstance(RecommendVideoListActivity.this).removePreloadTask(video.getVideoUrl());
                }
            }
        });
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);//去掉滑动到底部时阴影
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Previous scroll state, -1 before the first callback. It lets the next callback
            // detect a dragging-to-idle change.
            private int mState = -1;
            // 是否反向滑动
            private boolean mIsReverseScroll;
            // 当前页数
            private int mCurItem;

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.e("XXXXXXXXXXXX-startPlay", "onPageScrollStateChanged:" + state);
                super.onPageScrollStateChanged(state);
                // The toast needs a change straight from dragging to idle while a load is pending,
                // as either isRunning or geting being true.
                if (state == ViewPager.SCROLL_STATE_IDLE && mState == ViewPager.SCROLL_STATE_DRAGGING
                        && (isRunning(RecommendVideoListActivity.this) || isGetting(RecommendVideoListActivity.this))) {
                    Toast.makeText(RecommendVideoListActivity.this, getString(R.string.recommendvideolistactivity_text_001), Toast.LENGTH_SHORT).show();
                }
                mState = state;
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Records the page the drag started from, so onPageScrolled can judge the
                    // direction against it.
                    mCurItem = getViewPager(RecommendVideoListActivity.this).getCurrentItem();
                }
                // Preloading is held back while the pager moves and resumed once it is idle. Both
                // calls pass the playing position and the last detected direction.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    getPreloadManager(RecommendVideoListActivity.this).resumePreload(getCurPos(RecommendVideoListActivity.this), mIsReverseScroll);
                } else {
                    getPreloadManager(RecommendVideoListActivity.this).pausePreload(getCurPos(RecommendVideoListActivity.this), mIsReverseScroll);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the page on the leading side. Dragging backward from page
                // 5 reports 4, so mIsReverseScroll becomes true. A forward drag keeps reporting 5
                // and returns here, leaving the flag unchanged.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.e("XXXXXXXXXXXX-onPageSelected", "position:" + position);
                super.onPageSelected(position);
                // Skips a reselection of the playing position, for example page 0 right after
                // initView has started it.
                if (position == getCurPos(RecommendVideoListActivity.this)) return;
                startPlayAt(RecommendVideoListActivity.this, position);
            }
        });
    }

    private void initVideoView() {
        // One looping player is shared by every page. The TikTokController is what startPlay
        // attaches each page's tiktokView to.
        mVideoView = new VideoView(this);
        mVideoView.setLooping(true);

        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        mController = new TikTokController(this);
        mVideoView.setVideoController(mController);
    }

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
        // The pager and adapter must exist before addData, because addData notifies the adapter.
        // addData may also finish the activity when no list was passed.
        super.initView();
        setStatusBarTransparent();
        initViewPager();
        initVideoView();

        mPreloadManager = PreloadManager.getInstance(this);
        mIndex = getIntent().getIntExtra("position", 0);
        addData(null);

        mViewPager.setCurrentItem(0);
        // Posting defers the first play until the pager has a chance to lay out its pages.
        // startPlay searches the pager's children, and nothing is played if the page is not among
        // them yet.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlayAt(RecommendVideoListActivity.this, 0);
            }
        });

    }

    /**
     * Caches the current item's cover as a jpg named by the lowercase MD5 of its link.
     * saveSearchHistory builds the same path for the upload service. The download is skipped when
     * the file already exists, and its result and errors are ignored.
     */
    private void downloadImage() {
        if (!TextUtils.isEmpty(mDouyinSearchRespNow.getCover())) {
            String path = Config.getFileSPath() + "/tempimage/" + FileUtils.stringToMD5(mDouyinSearchRespNow.getLink()).toLowerCase() + ".jpg";
            File file = new File(path);
            if (!file.exists()) {
                // 3 * 60000 ms gives three-minute write and read timeouts for the cover download.
                RxHttp.get(mDouyinSearchRespNow.getCover()).writeTimeout(3 * 60000)
                        .readTimeout(3 * 60000)
                        .toDownloadObservable(path)
                        .to(RxLife.to(this))
                        .subscribe(result -> {

                        }, throwable -> {
                        });
            }
        }
    }

    /**
     * Appends the next batch of recommended videos. position is the page just started, and the
     * toast appears only when that page is the last item and a load is already pending.
     */
    private void getData(int position) {
        if (geting || isRunning) {
            if (position == mVideoList.size() - 1) {
                Toast.makeText(this, getString(R.string.recommendvideolistactivity_text_003), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (!canloadMore) return;
        geting = true;
        NetServer.getInstance().recommendVideo(1).observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(respResp -> {
                    // A short batch is taken as the end of the feed. For example, 7 items are
                    // still appended, but canloadMore becomes false.
                    if (respResp.getList().size() < 10) {
                        canloadMore = false;
                    }
                    // New entries get only id, link and title. Their play URL is resolved later,
                    // when startPlay or the next-item prefetch reaches them.
                    for (int j = 0; j < respResp.getList().size(); j++) {
                        RecommendVideoResp.VideoItem videoItem = respResp.getList().get(j);
                        DouyinSearchResp resp = new DouyinSearchResp();
                        resp.setRecommendVideoId(videoItem.getId());
                        resp.setLink(videoItem.getVideoUrl());
                        resp.setTitle(videoItem.getTitle());
                        mVideoList.add(resp);
                    }
                    geting = false;
                    mTiktok2Adapter.notifyDataSetChanged();
                }, throwable -> {
                    // On failure only geting is reset and canloadMore stays true, so the next time
                    // the last page is started a new request is tried.
                    geting = false;
                });
    }

    public void addData(View view) {
        // The "RecommendVideoResp" extra is preferred, and "DouyinSearchResp" is used only when it
        // is empty. Either one is parsed as a JSON array of VideoItem.
        String videosJson = getIntent().getStringExtra("RecommendVideoResp");
        if (TextUtils.isEmpty(videosJson)) {
            videosJson = getIntent().getStringExtra("DouyinSearchResp");
        }
        // Without either extra the screen cannot be shown, so the activity closes.
        if (TextUtils.isEmpty(videosJson)) {
            Toast.makeText(this, getString(R.string.recommendvideolistactivity_err_text_001), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        List<RecommendVideoResp.VideoItem> list = new Gson().fromJson(videosJson, new TypeToken<List<RecommendVideoResp.VideoItem>>() {
        }.getType());
        // Each VideoItem is mapped the same way getData maps server items, keeping only id, link
        // and title.
        for (int i = 0; i < list.size(); i++) {
            RecommendVideoResp.VideoItem videoItem = list.get(i);
            DouyinSearchResp resp = new DouyinSearchResp();
            resp.setRecommendVideoId(videoItem.getId());
            resp.setLink(videoItem.getVideoUrl());
            resp.setTitle(videoItem.getTitle());
            mVideoList.add(resp);

        }

        // Makes the adapter create pages for the appended items.
        mTiktok2Adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every preload task this screen queued. Then the item left on screen gets its
        // viewing record, which saveSearchHistory skips if it was watched for under 10 seconds.
        mPreloadManager.removeAllPreloadTask();
        if (mDouyinSearchRespNow != null) {
            saveSearchHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records this screen's app identifier and label as the running app on every resume.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }

    /**
     * These static accessors take the activity explicitly. The pager listeners in initViewPager
     * reach the activity's state through them.
     */
    public static boolean isGetting(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.geting;
    }

    public static boolean isRunning(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.isRunning;
    }

    public static int getCurPos(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.mCurPos;
    }

    public static PreloadManager getPreloadManager(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.mPreloadManager;
    }

    public static List<DouyinSearchResp> getVideoList(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.mVideoList;
    }

    public static void startPlayAt(RecommendVideoListActivity recommendVideoListActivity, int position) {
        recommendVideoListActivity.startPlay(position);
    }

    public static VerticalViewPager getViewPager(RecommendVideoListActivity recommendVideoListActivity) {
        return recommendVideoListActivity.mViewPager;
    }

    /**
     * Resolves the current item's share link off the main thread and stores the full item at its
     * index. Back on the UI thread, it starts playback if the item is still the one on screen and
     * fills the page's views. startPlay calls it when the current item has no URL.
     */
    private void getVideoUrl(TikTokPagerAdapter.TikTokHolder holder, DouyinSearchResp searchResp, int position) {
        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                    // The pool may run the task after the user has left the screen.
                    if (isDestroyed()) return;
                    if (lastErrorTime > 0 && (System.currentTimeMillis() - lastErrorTime) < 2 * 1000) {
                        return;
                    }
                    try {
                        LogUtils.e("XXXXXXXXXXXX55", searchResp);
                        DouyinSearchResp parsedResp = DouYinParser.parseShareUrl(searchResp.getLink());
                        if (!TextUtils.isEmpty(parsedResp.getVideoUrl())) {
                            PreloadManager.getInstance(RecommendVideoListActivity.this).addPreloadTask(parsedResp.getVideoUrl(), position);
                        }
                        // The parsed item replaces the original, so it receives the original link
                        // and id. The cover cache path and the history record both depend on that
                        // link.
                        parsedResp.setLink(searchResp.getLink());
                        parsedResp.setRecommendVideoId(searchResp.getRecommendVideoId());
                        LogUtils.e("XXXXXXXXXXXX55", parsedResp);
                        // Later, startPlay for this position finds a URL and plays at once instead
                        // of resolving again.
                        mVideoList.set(position, parsedResp);

                        runOnUiThread(() -> {
                            // Only the item that is still current takes the result and the shared view.
                            boolean isCurrent = mDouyinSearchRespNow == searchResp;
                            if (isCurrent) {
                                mDouyinSearchRespNow = parsedResp;
                            }
                            // Only the current item, one that had no URL, is played here. If the
                            // user has moved to another page, the shared player stays where
                            // startPlay put it.
                            if (TextUtils.isEmpty(searchResp.getVideoUrl()) && isCurrent) {
                                // getPlayUrl maps the resolved address through the preload
                                // manager, and the same address is passed to
                                // DouYinParser.getPlayHeaders.
                                String playUrl = mPreloadManager.getPlayUrl(parsedResp.getVideoUrl());
                                L.i("startPlay: position: " + position + "  url: " + playUrl);
                                mVideoView.setUrl(playUrl, DouYinParser.getPlayHeaders(playUrl));
                                holder.tiktokView.setTag(playUrl);
                                mController.addControlComponent(holder.tiktokView, true);
                                holder.container.addView(mVideoView, 0);
                                mVideoView.start();
                                // mCurPos changes only when this callback actually starts
                                // playback.
                                mCurPos = position;
                            }


                            // The page's cover, avatar, name, title and likes are filled whether
                            // or not the item is still current.
                            Glide.with(this)
                                    .load(parsedResp.getCover())
                                    .placeholder(android.R.color.white)
                                    .into(holder.coverView);

                            Glide.with(this)
                                    .load(parsedResp.getAvatar())
                                    .placeholder(android.R.color.white)
                                    .into(holder.avatarView);
                            holder.nameView.setText("@" + parsedResp.getNickname());
                            holder.titleView.setText(parsedResp.getTitle());
                            holder.titleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            if (parsedResp.getStatistics() == null) {
                                holder.likeView.setText("");
                            } else {
                                // Counts above 10000 are scaled before formatting: 25000 passes
                                // 2.5 to the format string, while exactly 10000 is shown as
                                // "10000".
                                if (parsedResp.getStatistics().getDigg_count() > 10000) {
                                    holder.likeView.setText(String.format(getString(R.string.recommendvideolistactivity_text_002), parsedResp.getStatistics().getDigg_count() / 10000.0d));
                                } else {
                                    holder.likeView.setText("" + parsedResp.getStatistics().getDigg_count());
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Starts the two-second pause that both getVideoUrl variants respect.
                        lastErrorTime = System.currentTimeMillis();
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            if (!isDestroyed()) {
                                // The web page fallback opens only when the item still has no URL,
                                // the pager still shows this position, and there is a link to
                                // open.
                                if (TextUtils.isEmpty(searchResp.getVideoUrl())
                                && mViewPager.getCurrentItem() == position
                                && !TextUtils.isEmpty(searchResp.getLink()) ) {
                                    startActivity(new Intent(this, VideoSingleWebviewActivity.class)
                                            .putExtra("url", searchResp.getLink()));
                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Prefetch version used for the item after the playing one. It resolves and stores the item
     * and queues preloading, but touches no views, and on failure only records the error time.
     */
    private void getVideoUrl(DouyinSearchResp douyinSearchResp, int position) {
        MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                    if (isDestroyed()) return;
                    if (lastErrorTime > 0 && (System.currentTimeMillis() - lastErrorTime) < 2 * 1000) {
                        return;
                    }
                    try {
                        LogUtils.e("XXXXXXXXXXXX66", douyinSearchResp);
                        DouyinSearchResp parsedResp = DouYinParser.parseShareUrl(douyinSearchResp.getLink());
                        parsedResp.setLink(douyinSearchResp.getLink());
                        parsedResp.setRecommendVideoId(douyinSearchResp.getRecommendVideoId());
                        LogUtils.e("XXXXXXXXXXXX66", parsedResp);
                        // The entry is replaced before the preload task is queued, so
                        // addPreloadTask in the pager listener also sees the URL.
                        mVideoList.set(position, parsedResp);
                        if (!TextUtils.isEmpty(parsedResp.getVideoUrl())) {
                            PreloadManager.getInstance(RecommendVideoListActivity.this).addPreloadTask(parsedResp.getVideoUrl(), position);
                        }

                    } catch (Exception e) {
                        lastErrorTime = System.currentTimeMillis();
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * Item whose viewing time is being measured. The UI callback in getVideoUrl compares it by
     * reference with the item it resolved, and replaces it with the parsed copy when they match.
     */
    DouyinSearchResp mDouyinSearchRespNow;

    /**
     * Set when startPlay switches items. saveSearchHistory measures the viewing duration from it.
     */
    long startTime = 0;

    /**
     * Sends one viewing record to UploadDyLogIntentService with the request JSON, the local cover
     * path and the cover URL. Duration is in whole seconds: 9,999 ms gives 9 and is skipped,
     * 12,400 ms gives 12. Any exception while building the request is caught, and then nothing is
     * sent.
     */
    private void saveSearchHistory() {
        try {
            long curT = System.currentTimeMillis();
            long duration = (curT - startTime) / 1000;
            if (duration < 10) return;
            KidstudyvideohistorysReq req = new KidstudyvideohistorysReq();
            req.setRecommendVideoId(mDouyinSearchRespNow.getRecommendVideoId());
            req.setAvatar(mDouyinSearchRespNow.getAvatar());
            req.setTitle(mDouyinSearchRespNow.getTitle());
            req.setNickname(mDouyinSearchRespNow.getNickname());
            req.setDiggCount(mDouyinSearchRespNow.getStatistics().getDigg_count());
            req.setVideoUrl(mDouyinSearchRespNow.getLink());
            req.setVideoOriginalUrl(mDouyinSearchRespNow.getVideoUrl());
            req.setPlayDuration(duration);
            // Same path that downloadImage writes, so the service can use the cached cover when it
            // exists.
            String locImgPath = Config.getFileSPath() + "/tempimage/" + FileUtils.stringToMD5(mDouyinSearchRespNow.getLink()).toLowerCase() + ".jpg";
            Intent imageInt = new Intent(this, UploadDyLogIntentService.class);
            imageInt.putExtra("req", new Gson().toJson(req));
            String filePath = locImgPath;
            imageInt.putExtra("filePath", filePath);
            imageInt.putExtra("imageUrl", mDouyinSearchRespNow.getCover());
            startService(imageInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches playback to position. If no attached page has that position, nothing is played and
     * mDouyinSearchRespNow is not changed. The last-item check at the end still runs.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // The adapter stores a TikTokHolder as each page's tag; it carries the page's position
            // and views.
            TikTokPagerAdapter.TikTokHolder holder = (TikTokPagerAdapter.TikTokHolder) itemView.getTag();
            if (holder.position != position) continue;
            // The outgoing item's record is sent before startTime and the current item are
            // replaced.
            if (mDouyinSearchRespNow != null) {
                saveSearchHistory();
            }
            startTime = System.currentTimeMillis();
            mDouyinSearchRespNow = mVideoList.get(position);
            // The shared player is stopped and detached from its old page before it can be added
            // to this page's container.
            mVideoView.release();
            Utils.removeViewFormParent(mVideoView);

            // The address is already known, so the player starts at once. The cover is also cached
            // for the later history upload.
            if (!TextUtils.isEmpty(mDouyinSearchRespNow.getVideoUrl())) {
                downloadImage();
                String playUrl = mPreloadManager.getPlayUrl(mDouyinSearchRespNow.getVideoUrl());
                L.i("startPlay: position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl, DouYinParser.getPlayHeaders(playUrl));
                mController.addControlComponent(holder.tiktokView, true);
                holder.container.addView(mVideoView, 0);

                mVideoView.start();
                mCurPos = position;

                Glide.with(this)
                        .load(mDouyinSearchRespNow.getCover())
                        .placeholder(android.R.color.white)
                        .into(holder.coverView);

                Glide.with(this)
                        .load(mDouyinSearchRespNow.getAvatar())
                        .placeholder(android.R.color.white)
                        .into(holder.avatarView);
                holder.nameView.setText("@" + mDouyinSearchRespNow.getNickname());
                holder.titleView.setText(mDouyinSearchRespNow.getTitle());
                holder.titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                if (mDouyinSearchRespNow.getStatistics() == null) {
                    holder.likeView.setText("");
                } else {
                    if (mDouyinSearchRespNow.getStatistics().getDigg_count() > 10000) {
                        holder.likeView.setText(String.format(getString(R.string.recommendvideolistactivity_text_002), mDouyinSearchRespNow.getStatistics().getDigg_count() / 10000.0d));
                    } else {
                        holder.likeView.setText("" + mDouyinSearchRespNow.getStatistics().getDigg_count());
                    }
                }
            }
            // Without an address, the current item is resolved and played asynchronously.
            // Otherwise the next item is resolved in advance.
            if (TextUtils.isEmpty(mDouyinSearchRespNow.getVideoUrl())) {
                getVideoUrl(holder, mDouyinSearchRespNow, position);
            } else {
                // Resolve the next item's play address ahead of time
                if (position < mVideoList.size() - 2) {
                    // With 10 items, position 7 prefetches item 8. Positions 8 and 9 prefetch
                    // nothing.
                    DouyinSearchResp nextResp = mVideoList.get(position + 1);
                    if (TextUtils.isEmpty(nextResp.getVideoUrl())) {
                        getVideoUrl(nextResp, position + 1);
                    }
                }
            }
            // Only one attached page can match the position, so the search stops here.
            break;
        }
        // Starting the last item triggers loading of the next batch, as long as getData's guards
        // allow it.
        if(position == mVideoList.size() - 1){
            getData(position);
        }

    }
}
