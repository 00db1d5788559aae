/*
 * Hosts an X5 WebView that loads the URL passed in the intent and bridges the page to native code.
 * initWidget configures the view and creates MyWebViewClient, and only then calls initView, whose
 * JavaScript handlers need that client. MyWebViewClient inspects every navigation. A URL
 * containing login=android becomes a native WiFi login, some speedtest.cn links are dropped, and
 * the next navigation after an ikuai8-wifi.com page closes the activity. A successful login stores
 * the WiFi token and account in shared preferences and finishes, while the back key walks the page
 * history before leaving.
 */
package com.melromex.kid.ui.activity.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UriUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Map;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

@SuppressLint("JavascriptInterface")
public class WebviewX5DebugActivity extends BaseActivity {
    /**
     * Assigned in initWidget from the layout, and destroyed in onDestroy to release the page.
     */
    private WebView webView;

    private final String TAG = getClass().getSimpleName();


    /**
     * Carries both the registered JavaScript handlers and the navigation callbacks; it exists only
     * once initWidget reaches its creation step.
     */
    private MyWebViewClient mMyWebViewClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(-1, true);
        setContentView(R.layout.activity_webview_x5debug);
        setRootViewFitsSystemWindows(this);
        // Must run after setContentView, since it looks up R.id.webview in the inflated layout.
        initWidget();
        setBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception while destroying the view is only logged, so teardown cannot crash after
        // super.onDestroy has already run.
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        // Both handlers log the payload from the page and answer with an empty string, so page
        // code calling getUserInfo or getToken receives no data; a failure while replying is
        // logged, not thrown.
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

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            setToolbarTitle(getIntent().getStringExtra("title"));
            webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            // Built-in zoom controls are enabled, but zoom support is turned off, so the user
            // cannot scale the page.
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // getExtras returns null when the intent has no extras; the resulting exception lands
            // in the outer catch, leaving the page unloaded and no bridge client installed.
            String url = getIntent().getExtras().getString("url");
            int type = getIntent().getIntExtra("type", 0);
            // Type 1 selects a single-column layout; any other value, including the default 0 when
            // the extra is absent, keeps the normal layout.
            if (type == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            webView.loadUrl(url);
            // The client must exist before initView registers handlers on it; reversing these
            // calls would throw inside initView and skip the rest of setup.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }
            });

            // Returning true consumes long presses, and long-click is also disabled, so no
            // selection or context menu appears.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;

                }
            });
            webView.setLongClickable(false);


        } catch (Exception e) {
            // Only the message is logged, and setup stops at whichever step threw.
            LogUtils.e(TAG, e.getMessage());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the activity only when no history
        // is left; either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        // Other keys return false without reaching the superclass handler.
        return false;
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {

        /**
         * URL of the last navigation handed to default handling; it starts empty so the
         * ikuai8-wifi.com check cannot fire on the first navigation.
         */
        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


        @SuppressLint("LongLogTag")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // login URLs carry the password, so they are not logged in full
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + (url.contains("login=android") ? "login=android" : url));
            // Checked before the host rules, so a login URL is always intercepted; its userName
            // and pwd parameters drive a native login and the URL is never loaded.
            if (url.contains("login=android")) {
                Map<String, String> map = UriUtils.parseUrlParams(url);
                login(map.get("userName"), map.get("pwd"));
                return true;
            }
            if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                return true;
            } else if (lastUrl.contains("ikuai8-wifi.com")) {
                finish();
                return true;
            }
            // Only URLs reaching default handling are recorded, so intercepted or dropped ones
            // never update lastUrl.
            lastUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }


    }

    private void login(String account, String password) {
        // The third argument is always empty and the member id comes from the app's cached user
        // info. Results are observed on the main thread because every branch touches the UI.
        // Loading shows on subscribe and is dismissed in doFinally on success and error alike, and
        // RxLife ties the request to this activity's lifecycle.
        NetServer.getInstance().loginWifi(account, password, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(getString(R.string.newwebviewactivity_text_002)))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(wiFiLoginResp -> {
                    // Code 200 saves the token under Token_WIFI and the account under phone, then
                    // closes; 405 produces no message, and any other code shows the server's msg.
                    if (wiFiLoginResp.getCode() == 200) {
                        SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", wiFiLoginResp.getData().getToken());
                        SharedPreUtil.setValue(getApplicationContext(), "phone", account);
                        finish();
                    } else if (wiFiLoginResp.getCode() == 405) {

                    } else {
                        showDialog(wiFiLoginResp.getMsg());
                    }
                }, throwable -> {
                    // Parse failures show their own message; any other error shows the generic
                    // connection-failure text.
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog(getString(R.string.studyloginactivity_fail_connect_text_001));
                    }
                });
    }


}
