/*
 * Plays a list of recommended videos in an X5 WebView, one page per item, and moves between items
 * with vertical swipes. onCreate runs initData, which reads the JSON list and start position from
 * the Intent and picks the first player URL, and then initWidget, which configures and loads the
 * WebView and attaches the gesture detector. Fields such as currentIndex, videoItem, connectUrl,
 * startTime and lastUrl are shared by the swipe handlers, the WebView client and the history
 * reporter. Viewing time is measured from startTime and sent to UploadDyLogIntentService when the
 * user moves on or the screen is destroyed. getData appends more items as the user nears the end
 * of the list.
 */
package com.melromex.kid.ui.activity.dymaster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.client.service.UploadDyLogIntentService;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.KidstudyvideohistorysReq;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

@SuppressLint("JavascriptInterface")
public class RecommendVideoWebviewActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private WebView webView;
    private String connectUrl = "";
    private GestureDetector gestureDetector;
    private MyWebViewClient mMyWebViewClient;
    /**
     * Index into mList of the item that is showing; the swipe handlers move it and it selects
     * videoItem.
     */
    private int currentIndex = 0; // 当前URL索引
    private List<RecommendVideoResp.VideoItem> mList = new ArrayList<>(); // 存储所有视频
    /**
     * Last http URL the page was allowed to navigate to; an empty value lets the next navigation
     * through and become the new pin.
     */
    private String lastUrl = "";
    /**
     * Start of the current viewing period in milliseconds; it is reset on every item change so
     * saveSearchHistory measures time on one item.
     */
    private long startTime;
    int playCount = 0;
    private RecommendVideoResp.VideoItem videoItem;
    /**
     * Whether another fetch may be worth doing; getData returns at once while this is false.
     */
    private boolean isLoadMore = true;

    @SuppressLint("CheckResult")
    private void getData() {
        // Once a short page has arrived, no further requests are made for the rest of this
        // screen's life.
        if (!isLoadMore)
            return;
        // 请求接口
        NetServer.getInstance().recommendVideo(1)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    // A full page of 10 items suggests more may follow; for example, 10 items keep
                    // loading on, while 7 turn it off.
                    if (list.getList().size() == 10) {
                        // 返回满10条，可能还有更多
                        isLoadMore = true;
                    } else {
                        isLoadMore = false;
                    }
                    // New items are appended after the existing ones, so currentIndex keeps
                    // pointing at the same video.
                    mList.addAll(list.getList());
                }, throwable -> {
                });
    }

    private void initData() {
        // 从Intent获取推荐视频列表
        String recommendVideoRespJson = getIntent().getStringExtra("RecommendVideoResp");
        // Without the list there is nothing to play, so the screen shows a message and closes.
        if (TextUtils.isEmpty(recommendVideoRespJson)) {
            showToastMain(getString(R.string.recommendvideowebviewactivity_text_001));
            finish();
            return;
        }
        Type dataType = new TypeToken<List<RecommendVideoResp.VideoItem>>() {
        }.getType();
        List<RecommendVideoResp.VideoItem> list = new Gson().fromJson(recommendVideoRespJson, dataType);
        mList.addAll(list);
        LogUtils.e("xxxxxxxx", mList);
        // The starting item is chosen by the caller's "position" extra and defaults to the first
        // item.
        currentIndex = getIntent().getIntExtra("position", 0);
        videoItem = mList.get(currentIndex);
        // 初始加载当前位置的URL
        connectUrl = DouYinParser.toOfficialPlayerUrl(videoItem.getVideoUrl());
        // A list shorter than 10 is treated as complete, so no extra fetch is made for it.
        isLoadMore = mList.size() >= 10;
        // Fetching starts when the user is within the last two items. With 10 items, positions 8
        // and 9 trigger it.
        if (currentIndex > mList.size() - 3)
            getData();

    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // Counts as a swipe only when the motion is mostly vertical and both distance and
                // speed pass 100. For example, diffY = -180, diffX = 40 and velocityY = -900 is an
                // upward swipe and loads the next item.
                if (Math.abs(diffY) > Math.abs(diffX) &&
                        Math.abs(diffY) > SWIPE_THRESHOLD &&
                        Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        // 向下滑动 - 返回上一个URL
                        loadPreviousUrl();
                    } else {
                        // 向上滑动 - 进入下一个URL
                        loadNextUrl();
                    }
                    return true;
                }
                return false;
            }
        });

        // 在WebView上设置触摸监听器
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Events the detector reports as handled are not passed on to the WebView.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Reports the time spent on the item showing when the screen closes, using the same
            // 10-second minimum as a swipe.
            saveSearchHistory(true);
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            webView = findViewById(R.id.webview);

            WebSettings webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(false);//将图片调整到适合webView的大小
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDatabaseEnabled(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // 自定义 UA（类似普通浏览器）
            String ua = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/142.0.0.0 Safari/537.36";
            webSettings.setUserAgentString(ua);
            // Lets the video start playing without a tap, since each swipe loads a new page.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            LogUtils.d("WebviewActivity", "connectUrl:" + connectUrl);
            // A caller passing type 1 gets single-column page layout.
            if (getIntent().getIntExtra("type", 0) == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            // Starts timing the first item just before its page is loaded.
            startTime = System.currentTimeMillis();
            mMyWebViewClient = new MyWebViewClient(webView);
            webView.setWebViewClient(mMyWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                    return super.onJsAlert(webView, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                }
            });
            // Consuming long presses here, and turning long-click off below, keeps the WebView
            // from reacting to long presses.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setLongClickable(false);
            webView.loadUrl(connectUrl);
            // Needs webView to be set, because it attaches the touch listener to it.
            initGestureDetector();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private boolean isBack(String url) {
        return false;
    }

    private void loadPreviousUrl() {
        LogUtils.d("WebviewActivity", "loadPreviousUrl--currentIndex:" + currentIndex);
        // Clearing the pin lets the new page's own navigation through to shouldOverrideUrlLoading.
        lastUrl = "";
        if (currentIndex > 0) {
            LogUtils.d("WebviewActivity", "loadPreviousUrl--lastUrl:" + lastUrl);
            currentIndex--;
            // Restarts the timer for the earlier item.
            startTime = System.currentTimeMillis();
            videoItem = mList.get(currentIndex);
            connectUrl = DouYinParser.toOfficialPlayerUrl(videoItem.getVideoUrl());
            webView.loadUrl(connectUrl);
        } else {
            Toast.makeText(this, getString(R.string.recommendvideowebview_text_001), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadNextUrl() {
        lastUrl = "";
        if (currentIndex < mList.size() - 1) {
            currentIndex++;
            // Runs before startTime and videoItem are replaced, so the report covers the item
            // being left, with its own duration.
            saveSearchHistory(false);
            startTime = System.currentTimeMillis();
            videoItem = mList.get(currentIndex);
            LogUtils.d("WebviewActivity", "loadNextUrl--lastUrl:" + lastUrl);
            LogUtils.e("WebviewActivity", videoItem);
            connectUrl = DouYinParser.toOfficialPlayerUrl(videoItem.getVideoUrl());
            webView.loadUrl(connectUrl);
            // Same near-the-end check as in initData, so more items are requested while the user
            // is still scrolling.
            if (currentIndex > mList.size() - 3)
                getData();
        } else {
            // At the last item the list wraps around to the first, after reporting the item being
            // left.
            saveSearchHistory(false);
            currentIndex = 0;
            startTime = System.currentTimeMillis();
            videoItem = mList.get(currentIndex);
            connectUrl = DouYinParser.toOfficialPlayerUrl(videoItem.getVideoUrl());
            webView.loadUrl(connectUrl);
        }
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Navigation to any scheme other than http or https is blocked.
            if (!url.startsWith("http")) {
                return true;
            }
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading2:" + lastUrl);
            // After one http URL has been pinned, navigation to any different URL is refused until
            // a swipe clears lastUrl.
            if (!TextUtils.isEmpty(lastUrl) && !lastUrl.equals(url)) {
                return true;
            }
            lastUrl = url;
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, WebViewClient.RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(webView, detail);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return super.shouldInterceptRequest(webView, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.BLACK, false);
            setContentView(R.layout.activity_vedio_webview);
            initData();
            initWidget();
            setBackButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen right away; any other key returns false without calling the
        // superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a fixed package name and label through PackageUtils each time the screen comes
        // to the front.
        PackageUtils.saveRunningApp("com.shuyubang.edu.dymaster", "名师抖课");
    }

    private void saveSearchHistory(boolean force) {
        try {
            // Elapsed time is cut down to whole seconds. For example, 9,999 ms gives 9 and is not
            // reported, while 12,500 ms gives 12 and is sent.
            long playtime = System.currentTimeMillis() - startTime;
            playtime = playtime / 1000;
            LogUtils.d("WebviewActivity", "saveSearchHistory:" + playtime);
            if (playtime < 10) {
                return;
            }
            // Forced calls, which come from onDestroy, send the record but do not add to
            // playCount.
            if (!force) {
                playCount++;
            }
            LogUtils.e("WebviewActivity", videoItem);
            KidstudyvideohistorysReq req = new KidstudyvideohistorysReq();
            req.setRecommendVideoId(videoItem.getId());
            req.setPlayDuration(playtime);
            req.setTitle(videoItem.getTitle());
            req.setVideoUrl(videoItem.getVideoUrl());
            LogUtils.e("WebviewActivity", req);
            Intent intent = new Intent(this, UploadDyLogIntentService.class);
            // The request goes to the service as a JSON string under the "req" key, so the upload
            // runs outside the activity.
            intent.putExtra("req", new Gson().toJson(req));
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
