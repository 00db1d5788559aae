/*
 * Shows the page given in the "url" extra in a WebView and lets page video go fullscreen.
 * MyWebChromeClient moves the video's custom view into flVideoContainer, hides the WebView and
 * calls fullScreen to rotate and hide the toolbar. Its mCallback is non-null only while the video
 * is fullscreen, and onKeyDown reads it, so Back first leaves fullscreen, then goes back in web
 * history, then closes. The title bar takes the current history item's title each time a page
 * title arrives.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melromex.kid.R;

/**
 * WebView+视频全屏+横竖屏切换
 */
public class VideoWebViewActivity extends BaseActivity {
    public WebView wvBookPlay;
    public FrameLayout flVideoContainer;
    public TextView title;
    public LinearLayout ll_back;
    public RelativeLayout toolbar;
    /**
     * Kept as a field so onKeyDown can check and end fullscreen through the same client.
     */
    private MyWebChromeClient mChromeClient;
    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(-1, true);
        setContentView(R.layout.activity_video_webview);
        wvBookPlay = (WebView) findViewById(R.id.webview);
        flVideoContainer = findViewById(R.id.flVideoContainer);
        title = findViewById(R.id.title);
        ll_back = findViewById(R.id.ll_back);
        toolbar = findViewById(R.id.toolbar);
        WebSettings webSettings = wvBookPlay.getSettings();
        //noinspection all
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // On API 16 and above, scripts from file URLs are denied access to other file or
        // cross-origin content, while plain file access stays allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        wvBookPlay.getSettings().setPluginState(WebSettings.PluginState.ON);
        wvBookPlay.getSettings().setDomStorageEnabled(true);
        mChromeClient = new MyWebChromeClient();
        wvBookPlay.setWebChromeClient(mChromeClient);
        wvBookPlay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView instead of being passed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // On API 21 and above, an https page may also load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvBookPlay.getSettings().setMixedContentMode(wvBookPlay.getSettings()
                    .MIXED_CONTENT_ALWAYS_ALLOW);
        }
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        CookieManager cookieManager = CookieManager.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("android");
        // The cookie value "android" is set for the target URL before loading, so the first
        // request already carries it.
        cookieManager.setCookie(url, sb.toString());
        cookieManager.setAcceptCookie(true);
        wvBookPlay.loadUrl(url);
        ll_back.setOnClickListener(v -> finish());
    }

    /**
     * 处理网页视频的全屏显示
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Non-null only between onShowCustomView and onHideCustomView; onKeyDown uses it to detect
         * fullscreen.
         */
        public CustomViewCallback mCallback;

        private MyWebChromeClient() {}

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Ignores the title passed in and reads it from the history list instead.
            getWebTitle();
        }

        //浏览器切换全屏的时候调用
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            wvBookPlay.setVisibility(View.GONE);
            flVideoContainer.setVisibility(View.VISIBLE);
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        //浏览器恢复非全屏的时候调用
        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            // The guard makes repeat hide calls harmless; after Back has already exited
            // fullscreen, a later hide returns here.
            if (mCallback == null) {
                return;
            }
            CustomViewCallback callback = mCallback;
            mCallback = null;
            // fullScreen toggles by the current orientation, so calling it again here switches
            // back to portrait. The stored callback is called on exit.
            fullScreen();
            wvBookPlay.setVisibility(View.VISIBLE);
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            callback.onCustomViewHidden();
            super.onHideCustomView();
        }
    }

    /**
     * 切换横竖屏
     */
    private void fullScreen() {
        // 如果是竖屏就切换到横屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            toolbar.setVisibility(View.GONE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            toolbar.setVisibility(View.VISIBLE);
            Log.i("ToVmp", "竖屏");
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    @Override
    public void onDestroy() {
        if (wvBookPlay != null) {
            // The WebView is destroyed before super.onDestroy so its page and media stop with the
            // activity.
            wvBookPlay.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: leave fullscreen, then step back in web history, then close;
        // the call still returns false after finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mChromeClient != null && mChromeClient.mCallback != null) {
                mChromeClient.onHideCustomView();
                return true;
            }
            if (wvBookPlay.canGoBack()) {
                wvBookPlay.goBack();
                return true;
            } else {
                finish();
            }
        }
        return false;
    }
    private void getWebTitle() {
        // Reads a snapshot of the history; when there is no current item, the title is left
        // unchanged.
        WebBackForwardList mWebBackForwardList = wvBookPlay.copyBackForwardList();
        WebHistoryItem item = mWebBackForwardList.getCurrentItem();
        if (item != null) {
            //网页title
            title.setText(item.getTitle());
        }
    }
}
