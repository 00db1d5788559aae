/*
 * Shows a fixed web page in an X5 WebView and hands the stored parent token to page scripts in two
 * ways: the "android" JavaScript interface and a "getToken" handler on the bridge web view client.
 * Both token paths check currentUrl against the host of connectUrl through isAppPage, and answer
 * with an empty string for any other site. The web view client updates currentUrl on every page
 * start and finish. Pages can also open the video grid screen with a knowledge string, and the
 * back key walks the WebView history before closing the activity.
 */
package com.melromex.kid.ui.activity.wrongbook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.DefaultJs;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

@SuppressLint("JavascriptInterface")
public class WrongWebActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private WebView webView;
    private ProgressBar mProgressBar;
    /**
     * Stays empty until initWidget assigns it; isAppPage reads its host, so before that every
     * token request gets an empty answer.
     */
    private String connectUrl = "";//加载的URL
    private MyWebViewClient mMyWebViewClient;
    /**
     * Written by the web view client callbacks and read by the JavascriptInterface methods, which
     * the WebView calls on its own thread; volatile makes the latest page visible there.
     */
    private volatile String currentUrl = "";

    public class JS extends DefaultJs {

        public JS(Activity activity) {
            super(activity);

        }

        @Override
        @JavascriptInterface
        public String getToken() {
            // The token goes only to pages whose host lies in connectUrl's parent domain, so
            // another site loaded in this WebView receives "".
            if (!isAppPage(currentUrl)) {
                return "";
            }
            String token = SharedPreUtil.getString("TokenAiclassParent");
            return token;
        }

        // 跳转到教师辅导的方法
        @JavascriptInterface
        public void goToTeacherTutoring(String knowledge) {
            // The knowledge text travels as the "knowledge" extra; the target screen closes right
            // away if it is null or empty.
            WrongWebActivity.this.startActivity(new Intent(WrongWebActivity.this, ZuihuixueDyActivity.class).putExtra("knowledge", knowledge));
        }

    }

    /**
     * Registers the bridge handlers, so mMyWebViewClient must already exist; initWidget calls this
     * right after building the client and before attaching it.
     */
    private void initView() {
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + data);
                    // Answers with an empty string whatever data the page sends.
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
                    // Same domain gate as JS.getToken, so both bridges give the token to the same
                    // set of pages.
                    if (isAppPage(currentUrl)) {
                        callback.callback(SharedPreUtil.getString("TokenAiclassParent"));
                    } else {
                        callback.callback("");
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        // Any failure during setup is only logged, so the activity stays open even if the WebView
        // was not fully configured.
        try {
            mProgressBar = findViewById(R.id.mProgressBar);
            webView = findViewById(R.id.webview);
            //WebView加载web资源
            WebSettings webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            //设置自适应屏幕，两者合用
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
            webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
            webSettings.setDatabaseEnabled(true);
            webSettings.setSupportZoom(false);//关闭触屏缩放
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            // Added before the first loadUrl so the interface object is already on the page when
            // its scripts run.
            webView.addJavascriptInterface(new JS(this), "android");
            connectUrl = "https://iframe.zuihuixue.com?backUrl=/mobile/analysisReport/studyAnalysis&initConfig=eyJub0Zvb3RlciI6dHJ1ZX0=";

            LogUtils.e("WebviewActivity", "connectUrl:" + connectUrl);
            // The extra defaults to 0; only type 1 switches to the single-column layout, and any
            // other value keeps the default layout.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            webView.loadUrl(connectUrl);

            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult jsResult) {
                    return super.onJsAlert(view, pageUrl, message, jsResult);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The bar hides once a load reaches 100 and shows again as soon as the next
                    // load reports a lower value.
                    mProgressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            // Returning true consumes every long press, so the WebView shows no context menu or
            // text selection.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    return true;
                }

            });
            webView.setLongClickable(false);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {
        private String lastUrl = "";

        public MyWebViewClient(WebView view) {
            super(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A null URL is stored as "", which isAppPage treats as not an app page.
            currentUrl = url == null ? "" : url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            // Set again on finish so that the URL after any redirect decides the token checks.
            currentUrl = url == null ? "" : url;
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Returns true when the link's host equals the parent domain of connectUrl or is a subdomain
     * of it. The hosts are compared in lower case. A null or empty link, a URI that cannot be
     * parsed, or a missing host gives false.
     */
    private boolean isAppPage(String link) {
        if (link == null || link.isEmpty()) {
            return false;
        }
        try {
            String host = new URI(link).getHost();
            String base = new URI(connectUrl).getHost();
            if (host == null || base == null) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            base = base.toLowerCase(Locale.ROOT);
            String parent = base;
            int dot = base.indexOf('.');
            // The parent domain is taken only when the base host has at least two dots. For
            // example, base "x.y.z" gives parent "y.z", while base "y.z" stays "y.z", so a
            // two-label host is never cut down to a bare suffix.
            if (dot > 0 && base.indexOf('.', dot + 1) > 0) {
                parent = base.substring(dot + 1);
            }
            // With parent "y.z", hosts "y.z" and "w.y.z" match but "qy.z" does not, because the
            // suffix check needs the leading dot.
            return host.equals(parent) || host.endsWith("." + parent);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private boolean isBack(String link) {
        try {
            URI uri = new URI(link);
            String domain = uri.getHost();
            LogUtils.d("WebviewActivity", "host:" + domain);
            if (domain != null) {
                String[] arr = domain.split("\\.");
                if (arr.length >= 3) {
                    domain = "";
                    for (int i = 1; i < arr.length; i++) {
                        domain += arr[i];
                        if (i < arr.length - 1) {
                            domain += ".";
                        }
                        LogUtils.d("WebviewActivity", "domain:" + domain);
                    }
                }
            } else {
                domain = "";
            }
            LogUtils.e("WebviewActivity", "connectUrl:" + connectUrl);
            if (!connectUrl.contains(domain)) {
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(-1, true);
            // The layout must be set before initWidget, because initWidget looks up the progress
            // bar and the WebView by id.
            setContentView(R.layout.activity_wrong_webview);
            setRootViewFitsSystemWindows(this);
            initWidget();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Records this app's own package as the running app when the screen closes.
            PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
            if (webView != null) {
                // Releases the WebView's resources; the null check covers a setup that failed
                // before the view was found.
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it steps back in the page history, or closes the
        // activity when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }else {
            return false;
        }
    }
}
