/*
 * Plays a list of video links in an X5 WebView, one page at a time, moving through the list with
 * vertical flings. initData reads a JSON list of DouyinSearchResp and a start index from the
 * intent and picks the starting link. initWidget then loads that link and routes the WebView's
 * touch events into a GestureDetector, whose flings call loadNext or loadPrevious to move
 * currentIndex and reload. MyWebViewClient refuses non-http URLs and any URL other than the one
 * recorded in lastUrl. Both load methods clear lastUrl so the next page can be recorded.
 */
package com.melromex.kid.ui.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.DefaultJs;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
public class VideoWebviewActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private WebView webView;
    /**
     * The link of the current entry. It stays empty when the start index is out of range, and
     * initWidget then loads an empty URL.
     */
    private String connectUrl = "";
    private MyWebViewClient mMyWebViewClient;

    /**
     * Filled once from the intent's JSON. Its order is the swipe order, and valid indexes run from
     * 0 to size-1.
     */
    List<DouyinSearchResp> mDyList = new ArrayList<>();

    /**
     * If the "mDyList" extra is missing or empty, this shows a toast and calls finish(). The
     * return skips JSON parsing, but onCreate still goes on to initWidget with an empty
     * connectUrl.
     */
    private void initData() {
        String mDyListStr = getIntent().getStringExtra("mDyList");
        if(TextUtils.isEmpty(mDyListStr)){
            showToastMain(getString(R.string.videowebviewactivity_text_001));
            finish();
            return;
        }
        // The TypeToken keeps the generic element type, so Gson builds DouyinSearchResp objects
        // instead of maps.
        List<DouyinSearchResp> list = new Gson().fromJson(mDyListStr, new TypeToken<List<DouyinSearchResp>>() {}.getType());
        mDyList.addAll(list);

        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        // This bounds check guards the start index: with 3 entries, an index of 3 leaves
        // connectUrl empty instead of throwing.
        if(mDyList.size()>currentIndex){
            DouyinSearchResp mDy = mDyList.get(currentIndex);
            connectUrl = mDy.getLink();
        }
    }

    /**
     * Every step runs inside one try, so a failure is only logged, and the steps after it (bridge,
     * clients, gestures) are skipped.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            webView = findViewById(R.id.webview);

            WebSettings settings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(false);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(false);

            settings.setLoadWithOverviewMode(true);

            settings.setAppCacheEnabled(false);

            settings.setBuiltInZoomControls(false);

            settings.setDatabaseEnabled(false);

            settings.setSupportZoom(false);

            settings.setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            LogUtils.d("WebviewActivity", "connectUrl:" + connectUrl);

            // Exposes JS to page scripts under the name "android", so a page can call getToken.
            webView.addJavascriptInterface(new JS(this), "android");
            // 自适应屏幕
            int type = getIntent().getIntExtra("type", 0);
            // Only type 1 switches to single-column layout. Any other value keeps the default
            // layout.
            if (type == 1) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            webView.loadUrl(connectUrl);

            // The client is built around the same WebView instance because X5WVJBWebViewClient's
            // constructor takes it.
            mMyWebViewClient = new MyWebViewClient(webView);
            webView.setWebViewClient(mMyWebViewClient);

            // Each callback only delegates to the default behaviour. There is no progress bar or
            // title handling here.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
                    return super.onJsAlert(webview, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });

            // Returning true consumes every long press. Together with setLongClickable(false),
            // this keeps the WebView's default long-press handling from running.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            webView.setLongClickable(false);

            // Must run after webView is assigned, because it installs the touch listener on it.
            initGestureDetector();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

    }

    GestureDetector gestureDetector;

    /**
     * Up and down flings step through mDyList. Horizontal flings and small flings are left to the
     * WebView.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_THRESHOLD = 100; // 滑动阈值
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example: a start y of 800 and an end y of 500 gives diffY -300. With diffX 20
                // the gesture is vertical; 300 > 100, and if |velocityY| > 100 the upward fling
                // calls loadNext. A downward fling calls loadPrevious.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffY) > Math.abs(diffX)) {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            loadPrevious();
                        }else {
                            loadNext();
                        }
                        return true;
                    }
                }
                // Returning false leaves a gesture unrecognised, so the WebView still scrolls and
                // taps normally.
                return false;
            }
        });
        // 设置触摸监听器
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The result decides whether the listener consumes the event. Only a handled fling
                // stops it from reaching the WebView.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private boolean isBack(String url) {
        return false;
    }

    /**
     * Restricts navigation within the current video page using lastUrl, which the activity shares.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            // Returning true makes the WebView skip the load, so any non-http scheme is silently
            // dropped.
            if(!url.startsWith("http")){
                return true;
            }
            if (!TextUtils.isEmpty(lastUrl) && !lastUrl.equals(url)) {
                return true;
            }
            lastUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, WebViewClient.RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldInterceptRequest:" + url);
            return super.shouldInterceptRequest(view, url);
        }

    }

    /**
     * Written by MyWebViewClient and cleared by loadNext and loadPrevious.
     */
    private String lastUrl = "";
    private int currentIndex = 0;

    /**
     * Example: with 3 entries at index 2 there is no next entry, so only a toast appears. At index
     * 1 it moves to 2 and loads that link.
     */
    private void loadNext() {
        lastUrl = "";
        if (currentIndex < mDyList.size() - 1) {
            currentIndex = currentIndex + 1;
            connectUrl = mDyList.get(currentIndex).getLink();
            webView.loadUrl(connectUrl);
        } else {
            Toast.makeText(this, getString(R.string.videowebview_text_001), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This mirrors loadNext: at index 0 it shows a toast, otherwise it steps back one entry and
     * loads it.
     */
    private void loadPrevious() {
        lastUrl = "";
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
            connectUrl = mDyList.get(currentIndex).getLink();
            webView.loadUrl(connectUrl);
        } else {
            Toast.makeText(this, getString(R.string.recommendvideowebview_text_001), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bridge object injected as "android". getToken returns the stored "Token" preference to
     * page scripts.
     */
    public class JS extends DefaultJs {


        public JS(Activity context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public String getToken() {
            return SharedPreUtil.getString("Token");
        }

    }

    /**
     * Order matters here: initData must set connectUrl and currentIndex before initWidget loads
     * the page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.BLACK, false);
        setContentView(R.layout.activity_vedio_webview);
        initData();
        initWidget();
        setBackButton();
    }

    /**
     * The WebView is destroyed after super.onDestroy(). Any exception from this cleanup is only
     * logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
            if(webView != null){
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Back closes the screen at once instead of walking WebView history. Other keys return false
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

}
