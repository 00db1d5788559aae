/*
 * Shows one URL in an X5 WebView with a toolbar title, a progress bar and pull-to-refresh, and
 * keeps navigation inside the start host's domain or an allowed domain list. onCreate runs
 * initWidget to configure the view, register the bridge handlers and load the URL, then initData
 * to read domainList. When endTime is set, initData also schedules a task that shows a dialog,
 * waits five seconds and closes the activity. MyWebViewClient asks isBack about every navigation
 * and blocks those it flags. Both the back key and the toolbar back button step through WebView
 * history before finishing.
 */
package com.melromex.kid.ui.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.DefaultJs;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("JavascriptInterface")
public class WebviewActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private WebView webView;
    private ProgressBar mProgressBar;
    SmartRefreshLayout mRefreshLayout;
    private String connectUrl = "";
    private MyWebViewClient mMyWebViewClient;

    /**
     * Entries are compared with the host after it is cut to its last two labels, for example
     * "example.com".
     */
    private List<String> domainList = new ArrayList<>();

    /**
     * An absolute time in milliseconds, compared with System.currentTimeMillis(). A value of 0 or
     * less means no timed close.
     */
    private long endTime = 0;

    private void initData() {
        String domainListStr = getIntent().getStringExtra("domainList");
        if(!TextUtils.isEmpty(domainListStr)){
            List<String> list = new Gson().fromJson(domainListStr, new TypeToken<List<String>>() {}.getType());
            domainList.addAll(list);
        }
        endTime = getIntent().getLongExtra("endTime", 0);
        if(endTime>0){
            // The delay is endTime minus now. Example: an endTime 90,000 ms ahead closes the
            // screen after 90 s. finish() sits after the catch, so it runs even if showing the
            // dialog or the sleep throws.
            future = MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                try {
                    showDialog(getString(R.string.webview_save_end_text_001));
                    Thread.sleep(5000);
                } catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }, endTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    private void initView() {

        // Must be called after mMyWebViewClient is created. Both handlers are registered by name
        // on the bridge and only log the call and answer with an empty string.
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {

            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + data);
                    callback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

        });

        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {

            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getToken called:" + data);
                    callback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }

        });

    }

    /**
     * Everything sits in one try, so a failure is logged and the remaining setup steps are
     * skipped.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            String title = getIntent().getStringExtra("title");
            setToolbarTitle(title);

            mProgressBar = findViewById(R.id.mProgressBar);

            mRefreshLayout = findViewById(R.id.mRefreshLayout);
            mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The refresh indicator is closed right after reload() is requested, without
                    // waiting for the page to finish.
                    webView.reload();
                    mRefreshLayout.finishRefresh();
                }
            });

            webView = findViewById(R.id.webview);

            WebSettings settings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);

            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);

            settings.setLoadWithOverviewMode(true);

            settings.setAppCacheEnabled(false);

            settings.setBuiltInZoomControls(true);

            settings.setDatabaseEnabled(false);

            settings.setSupportZoom(false);

            settings.setJavaScriptEnabled(true);

            settings.setDatabaseEnabled(true);

            settings.setDomStorageEnabled(true);

            settings.setDomStorageEnabled(true);

            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // connectUrl comes from the "url" extra. It is both the page loaded here and the
            // reference host for isStartHost.
            connectUrl = getIntent().getExtras().getString("url");

            webView.addJavascriptInterface(new JS(WebviewActivity.this), "android");
            // 自适应屏幕
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            webView.loadUrl(connectUrl);

            // The client is created, its handlers are registered in initView, and only then is it
            // installed on the WebView.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
                    return super.onJsAlert(webview, url, message, result);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The bar tracks load progress and is hidden only at 100, so a later load
                    // shows it again.
                    mProgressBar.setProgress(newProgress);
                    // 加载完成时隐藏进度条
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The page title replaces the title passed in the intent.
                    setToolbarTitle(title);
                }


                // A new-window request whose message data carries a "url" loads that URL into this
                // same WebView, and the message is sent with no new WebView. The method returns
                // true in every case, so a request without a URL is claimed but opens nothing.
                @Override
                public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                    Log.d("WebView", "New window requested");

                    // 获取传递的新窗口页面信息
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

                    try {
                        // 获取新窗口的 URL
                        String url = null;
                        if (resultMsg.getData() != null) {
                            url = resultMsg.getData().getString("url");
                        }

                        if (url != null && !url.isEmpty()) {
                            Log.d("WebView", "New window URL: " + url);

                            // 加载新窗口的 URL 到当前的 WebView
                            webView.loadUrl(url);

                            transport.setWebView(null);
                            resultMsg.sendToTarget();
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e("WebView", "Error handling new window request", e);
                    }

                    // 返回 true 表示新窗口请求被处理
                    return true;
                }
            });

            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            webView.setLongClickable(false);

            // Creates the cookie sync manager and syncs cookies once while the page is being set
            // up.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();

            // 未使用X5内核时打开X5调试页
            if (!QbSdk.isX5Core() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, WebviewX5DebugActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://debugtbs.qq.com");
                startActivity(intent);
            }

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

    }

    /**
     * Returns true when navigation should be blocked. Non-http links are always blocked. For
     * example, "m.news.example.com" is cut to "example.com" before being checked. A
     * URISyntaxException is logged and the method returns false, so the load is allowed.
     */
    private boolean isBack(String link) {
        try {
            if (!link.startsWith("http")){
                return true;
            }
            // 使用 URI 类来解析
            URI uri = new URI(link);

            // 获取域名
            String host = uri.getHost();
            LogUtils.d("WebviewActivity", "host:" + host);
            if (host != null) {
                String[] split = host.split("\\.");
                if (split.length >= 3) {
                    host = "";
                    for (int i = split.length - 2; i < split.length; i++) {
                        host += split[i];
                        if(i<split.length-1){
                            host += ".";
                        }
                    }
                }
            } else {
                // A URL with no host is compared as an empty string. It then passes only if
                // domainList contains an empty entry.
                host = "";
            }

            if (!isStartHost(host) && !domainList.contains(host)) {
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        return false;
    }

    private boolean isStartHost(String host) {
        String startHost = Uri.parse(connectUrl).getHost();
        return startHost != null && (startHost.equals(host) || startHost.endsWith("." + host));
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {

        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            boolean backUrl = isBack(url);
            LogUtils.d("WebviewActivity", "isBack:" + backUrl);
            // Returning true keeps the WebView on the current page for any link that isBack flags.
            if (backUrl) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            super.onPageFinished(view, url);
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
     * initData runs after initWidget, so domainList is filled after the first load has started.
     * The toolbar back button gets the same history-first behaviour as the back key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.WHITE, true);
        setContentView(R.layout.activity_webview);
        setRootViewFitsSystemWindows(this);

        initWidget();
        setBackButton();
        initData();

        setOnBackClickListener(new BaseActivity.BackOnClickListener() {
            @Override
            public void onClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Kept so that onDestroy can cancel the timed close.
     */
    ScheduledFuture future;

    /**
     * If the timer has not fired yet, cancel(true) keeps the close task from running. The shared
     * thread pool is shut down only when a timer was scheduled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(future!=null){
                future.cancel(true);
                MyApplication.getMyApplication().getThreadPoolUtils().shutDown();
            }
            PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
            if(webView != null){
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Back goes one page back in history while possible and finishes only at the first page. Other
     * keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
