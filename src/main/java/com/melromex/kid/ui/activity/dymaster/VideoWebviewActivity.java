/*
 * Plays a list of short videos in a WebView, one at a time, and lets the user move through them
 * with vertical flings. The intent carries a JSON list and a start position. Each entry's link is
 * turned into a player URL by DouYinParser and loaded, and getData grows the list from NetServer
 * when it runs short or after enough watched videos. Each switch resets startTime and caches the
 * cover image under a name derived from the link. saveSearchHistory turns the elapsed time into a
 * watch record for UploadDyLogIntentService, and MyWebViewClient filters page navigations through
 * lastUrl, which every swipe clears.
 */
package com.melromex.kid.ui.activity.dymaster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.RxHttpNoBodyParam;
import com.melromex.kid.client.service.UploadDyLogIntentService;
import com.melromex.kid.constant.Config;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.DyMasterVideoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

/**
 * 网页内容显示Activity
 */
@SuppressLint("JavascriptInterface")
public class VideoWebviewActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    private MyWebViewClient mMyWebViewClient;
    private WebView webView;
    /**
     * Player URL now loaded, rebuilt from mDouyinSearchRespNow on every switch.
     */
    private String connectUrl = "";
    /**
     * Taken from the intent JSON and overwritten by each getData response; it is sent both in the
     * next getData query and in history records.
     */
    private long knowledgeId = 0;
    /**
     * Index into mList of the video shown; mDouyinSearchRespNow is kept equal to
     * mList.get(currentIndex).
     */
    private int currentIndex = 0;
    private GestureDetector gestureDetector;
    /**
     * Time in milliseconds when the current video was loaded; saveSearchHistory subtracts it to
     * get the seconds watched.
     */
    private long startTime;
    /**
     * Replaced in initData by the list from the intent, then grown in place by getData.
     */
    private List<DouyinSearchResp> mList = new ArrayList<>();
    private DouyinSearchResp mDouyinSearchRespNow;
    /**
     * First http URL the client let through since the last switch; empty means the next http
     * navigation is accepted and remembered.
     */
    private String lastUrl = "";
    /**
     * Forward swipes that left a video watched for at least 10 seconds; once it passes 2, every
     * forward swipe fetches more videos.
     */
    int playCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.BLACK, false);
            setContentView(R.layout.activity_vedio_webview);
            // initData must run before initWidget, which loads connectUrl and reads
            // mDouyinSearchRespNow in downloadImage.
            initData();
            initWidget();
            setBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initData() {
        String json = getIntent().getStringExtra("DyMasterVideoResp");

        // A missing or empty extra shows a toast and finishes; the return stops Gson from parsing
        // null.
        if (TextUtils.isEmpty(json)) {
            showToastMain(getString(R.string.recommendvideowebviewactivity_text_001));
            finish();
            return;
        }
        DyMasterVideoResp dyMasterVideoResp = new Gson().fromJson(json, DyMasterVideoResp.class);
        knowledgeId = dyMasterVideoResp.getKnowledgeId();

        mList = dyMasterVideoResp.getVideoList();
        // Defaults to 0 when the caller gives no position.
        currentIndex = getIntent().getIntExtra("position", 0);
        mDouyinSearchRespNow = mList.get(currentIndex);
        connectUrl = DouYinParser.toOfficialPlayerUrl(mDouyinSearchRespNow.getLink());

        // A short list is topped up at once, e.g. two entries opened at position 1 get the server
        // batch appended, because currentIndex 1 is below 2 in getData.
        if (mList.size() < 3) {
            getData();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            webView = findViewById(R.id.webview);

            WebSettings webSetting = webView.getSettings();
            webView.setVerticalScrollbarOverlay(false);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setUseWideViewPort(false);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setAppCacheEnabled(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setDatabaseEnabled(false);
            webSetting.setSupportZoom(false);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            // Sends a fixed desktop-browser user agent instead of the WebView default.
            String mUserAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/142.0.0.0 Safari/537.36";
            webSetting.setUserAgentString(mUserAgent);
            // Lets each loaded video start playing without a tap.
            webSetting.setMediaPlaybackRequiresUserGesture(false);

            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            LogUtils.d("WebviewActivity", "connectUrl:" + connectUrl);
            // A type extra of 1 selects single-column layout; any other value, or none, keeps the
            // default.
            if (getIntent().getIntExtra("type", 0) == 1) {
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            // Starts the watch timer for the first video before its page loads.
            startTime = System.currentTimeMillis();
            mMyWebViewClient = new MyWebViewClient(webView);

            webView.setWebViewClient(mMyWebViewClient);

            // Remote debugging of page content is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    // Page console output is logged with its source and line, alongside the probes
                    // from logVideoState.
                    LogUtils.e(TAG, "console:" + consoleMessage.message() + " @" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult jsResult) {
                    return super.onJsAlert(view, pageUrl, message, jsResult);
                }
            });
            // Returning true consumes long clicks, so the page gets no long-press handling.
            webView.setOnLongClickListener(v -> true);
            webView.setLongClickable(false);

            webView.loadUrl(connectUrl);

            // Caches the starting video's cover so a later history upload can point at the file.
            downloadImage(null);
            initGestureDetector();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private void downloadImage(KidstudyvideohistorysReq kidstudyvideohistorysReq) {
        // Lowercase MD5 of the link names the file; saveSearchHistory builds the same path, so
        // both refer to one cached image per link.
        String filePath = com.melromex.kid.constant.Config.getFileSPath() + "/tempimage/" + FileUtils.stringToMD5(mDouyinSearchRespNow.getLink()).toLowerCase() + ".jpg";
        File file = new File(filePath);
        // An existing file skips the download, so each link's cover is fetched once while the file
        // stays.
        if (!file.exists()) {
            // RxLife.to(this) ties the download to this activity's lifecycle.
            RxHttpNoBodyParam rxHttpNoBodyParam = RxHttp.get(mDouyinSearchRespNow.getCover());
            ((ObservableLife) rxHttpNoBodyParam.
                    writeTimeout(180 * 1000L)
                    .readTimeout(180 * 1000L)
                    .toDownloadObservable(filePath).to(RxLife.to(this)))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(@NonNull String filePath) {
                            // Only logs where the cover was saved.
                            LogUtils.e(TAG, "filePath:" + filePath);
                        }
                    }, new Consumer<Throwable>() {
                        // Download errors are dropped; the cover file simply stays absent.
                        @Override
                        public void accept(@NonNull Throwable e) {
                        }
                    });
        }
    }

    // 初始化手势检测器
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Positive diffY means the finger moved down the screen.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Only mostly vertical flings count; horizontal ones fall through to false.
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    // Example: a 150 px upward drag at 500 px/s gives diffY -150, passes both
                    // thresholds of 100 and calls loadNextUrl; an 80 px drag is ignored.
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            // 向下滑动
                            loadPreviousUrl();
                            return true;
                        } else {
                            // 向上滑动
                            loadNextUrl();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        // 为WebView设置触摸监听器
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector does not claim return false and still reach the WebView, so
                // page taps and scrolling keep working.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    // 加载上一个URL
    private void loadPreviousUrl() {
        // Clearing lastUrl lets MyWebViewClient accept the new page's first http URL.
        lastUrl = "";
        // At the first entry there is no wrap-around, only a toast; moving back records no
        // history, unlike loadNextUrl.
        if (currentIndex > 0) {
            currentIndex--;
            startTime = System.currentTimeMillis();
            mDouyinSearchRespNow = mList.get(currentIndex);
            connectUrl = DouYinParser.toOfficialPlayerUrl(mDouyinSearchRespNow.getLink());
            webView.loadUrl(connectUrl);
            downloadImage(null);
        } else {
            Toast.makeText(this, getString(R.string.recommendvideowebview_text_001), Toast.LENGTH_SHORT).show();
        }
    }

    // 加载下一个URL
    private void loadNextUrl() {
        lastUrl = "";
        if (currentIndex < mList.size() - 1) {
            currentIndex++;
            // Runs before startTime and mDouyinSearchRespNow change, so it records the video being
            // left with its own watch time.
            saveSearchHistory(false);
            startTime = System.currentTimeMillis();
            mDouyinSearchRespNow = mList.get(currentIndex);
            connectUrl = DouYinParser.toOfficialPlayerUrl(mDouyinSearchRespNow.getLink());
            webView.loadUrl(connectUrl);
            downloadImage(null);
            // Example: playCount 0 and a list of 10; at index 5 (5 ≤ 8) nothing is fetched, at
            // index 9 getData runs; once playCount reaches 3, every forward move fetches.
            if ((playCount <= 2 && currentIndex <= mList.size() - 2)) {

            } else {
                getData();
            }
        } else {
            // At the last entry it wraps to the first, with no history record and no fetch.
            currentIndex = 0;
            startTime = System.currentTimeMillis();
            mDouyinSearchRespNow = mList.get(currentIndex);
            connectUrl = DouYinParser.toOfficialPlayerUrl(mDouyinSearchRespNow.getLink());
            webView.loadUrl(connectUrl);
            downloadImage(null);
        }

    }


    /**
     * 定义视图处理客户端
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        public  MyWebViewClient(WebView view) {
            super(view);
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            // Calls super first, then schedules the video-state probes for the finished page.
            super.onPageFinished(view, url);
            logVideoState(view);
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, WebViewClient.RenderProcessGoneDetail renderProcessGoneDetail) {
            return super.onRenderProcessGone(webView,renderProcessGoneDetail);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            // Returning true stops the WebView from loading non-http schemes.
            if (!url.startsWith("http")) {
                return true;
            } else {
                // After a switch the first http URL is remembered and handed to super.
                if(TextUtils.isEmpty(lastUrl)) {
                    lastUrl = url;
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Any other http URL is blocked while lastUrl is set; the same URL again goes
                    // to super. Example: A is remembered, B is blocked, A is allowed.
                    if( !lastUrl.equals(url)) {
                       return true;
                    } else {
                        lastUrl = url;
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }
        }
    }

    private void logVideoState(final WebView view) {
        // Probes the page 2, 6 and 12 seconds after it finishes; the script returns paused,
        // readyState, currentSrc and error code joined by '|', or 'no-video'.
        int[] delays = {2000, 6000, 12000};
        for (int delay : delays) {
            view.postDelayed(() -> {
                view.evaluateJavascript(
                        "(function(){var v=document.querySelector('video');return v?[v.paused,v.readyState,v.currentSrc,(v.error&&v.error.code)].join('|'):'no-video';})()",
                        value -> LogUtils.e(TAG, "videoState:" + value));
            }, delay);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // saveAll true records the shown video without raising playCount.
            saveSearchHistory(true);
            if (webView != null) {
                // Releases the WebView once the history record has been handed off.
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once instead of going back in the page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, stores a fixed package name and label through PackageUtils.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }

    private boolean isBack(String url) {
        return false;
    }

    /**
     * Queries by knowledgeId plus grade and subject from SharedPreUtil; results are observed on
     * the main thread, so mList changes happen on the same thread as the swipe handlers.
     */
    private void getData() {
        ((ObservableLife)
                NetServer.getInstance().
                        douyinSearch(knowledgeId, SharedPreUtil.getString("grade"), SharedPreUtil.getString("subject"), 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this)))
                .subscribe(new Consumer<DyMasterVideoResp>() {
                    @Override
                    public void accept(@NonNull DyMasterVideoResp dyMasterVideoResp) {
                        // Keeps the newest knowledgeId for later queries and history records.
                        knowledgeId = dyMasterVideoResp.getKnowledgeId();
                        // Example: at index 1 the batch is appended at the end; at index 4 it is
                        // inserted starting at index 5.
                        if (currentIndex < 2) {
                            mList.addAll(dyMasterVideoResp.getVideoList());
                        } else {
                            // Inserting after currentIndex keeps the video now shown in place;
                            // the next upward swipe goes to currentIndex + 1, which is then the
                            // first fetched item.
                            mList.addAll(currentIndex + 1, dyMasterVideoResp.getVideoList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped and mList stays as it was.
                    @Override
                    public void accept(@NonNull Throwable e) {
                    }
                });
    }


    private void saveSearchHistory(boolean saveAll) {
        try {
            // Whole seconds, truncated: 12.9 s gives 12.
            long playDuration = (System.currentTimeMillis() - startTime) / 1000;
            // Under 10 seconds nothing is recorded and playCount is unchanged.
            if (playDuration >= 10) {
                if (!saveAll) {
                    // Only forward swipes raise the count that makes loadNextUrl fetch more.
                    playCount++;
                }
                KidstudyvideohistorysReq kidstudyvideohistorysReq = new KidstudyvideohistorysReq();
                kidstudyvideohistorysReq.setKnowledgeId(knowledgeId);
                kidstudyvideohistorysReq.setTitle(mDouyinSearchRespNow.getTitle());
                kidstudyvideohistorysReq.setVideoUrl(mDouyinSearchRespNow.getLink());
                kidstudyvideohistorysReq.setDiggCount(mDouyinSearchRespNow.getStatistics().getDigg_count());
                kidstudyvideohistorysReq.setPlayDuration(playDuration);
                // Same path formula as downloadImage, so the service gets the cached cover, with
                // imageUrl passed as well.
                String filePath = Config.getFileSPath() + "/tempimage/" + FileUtils.stringToMD5(mDouyinSearchRespNow.getLink()).toLowerCase() + ".jpg";
                Intent intent = new Intent(this, UploadDyLogIntentService.class);
                intent.putExtra("req", new Gson().toJson(kidstudyvideohistorysReq));
                intent.putExtra("filePath", filePath);
                intent.putExtra("imageUrl", mDouyinSearchRespNow.getCover());
                // The request goes to the service as JSON and is sent from there, not from this
                // activity.
                startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
