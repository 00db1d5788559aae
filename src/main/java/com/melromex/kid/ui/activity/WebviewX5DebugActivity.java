/*
 * Loads the page named by the "url" extra in the com.tencent.smtt WebView, using the
 * activity_webview_x5debug layout. MyWebViewClient sees every navigation. A URL containing
 * login=android starts a native Wi-Fi login, speed-test URLs that are not on the mobile host are
 * dropped, and the screen closes after a portal page. A successful login saves the token and
 * phone, then opens WifiHomeActivity in place of this screen. The page's getUserInfo and getToken
 * bridge calls are answered with an empty string.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.wifi.WifiHomeActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.WiFiLoginResp;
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

import rxhttp.wrapper.exception.ParseException;

@SuppressLint("JavascriptInterface")
public class WebviewX5DebugActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private WebView webView;
    /**
     * Built in initWidget before initView runs, since initView registers the bridge handlers on
     * this field.
     */
    private MyWebViewClient mMyWebViewClient;

    /**
     * Called on the main thread. A ParseException's message is shown directly, and any other
     * throwable shows a fixed network-failure message.
     */
    private void onLoginError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * The handlers are matched by the names the page uses. A handler that throws only logs the
     * error and does not call back.
     */
    private void initView() {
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
     * One try block covers the whole setup. An exception, such as getExtras() returning null when
     * no extras were passed, skips attaching the clients and is only logged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            setToolbarTitle(getIntent().getStringExtra("title"));
            webView = (WebView) findViewById(R.id.webview);
            WebSettings wSet = webView.getSettings();
            WebSettings wSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            wSet.setUseWideViewPort(true);// 设定支持viewport
            wSet.setLoadWithOverviewMode(true);// 自适应屏幕
            wSet.setBuiltInZoomControls(true);// 启用放大缩小
            wSet.setSupportZoom(false);

            wSettings.setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            String url = getIntent().getExtras().getString("url");

            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            webView.loadUrl(url);
            // The client is created, given its handlers, and only then set on the view.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String pageUrl, String message, JsResult jsResult) {
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    ;

    /**
     * The loading dialog appears on subscribe, and doFinally removes it after either outcome.
     * Results arrive on the main thread.
     */
    private void login(String userName, String password) {
        NetServer.getInstance().loginWifi(userName, password, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showLoading("登录中...");
                })
                .doFinally(() -> dismissLoading())
                .subscribe(response -> {

                    onLoginResponse(userName, response);
                }, throwable -> {
                    onLoginError(throwable);
                });
    }

    /**
     * Code 200 stores the token under "Token_WIFI" and the phone under "phone", opens
     * WifiHomeActivity and finishes this screen. Code 405 does nothing, and other codes show the
     * server's message.
     */
    private void onLoginResponse(String phone, WiFiLoginResp response) throws Throwable {
        if (response.getCode() == 200) {
            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", response.getData().getToken());
            SharedPreUtil.setValue(getApplicationContext(), "phone", phone);

            startActivity(new Intent(getApplicationContext(), WifiHomeActivity.class));
            finish();

        } else if (response.getCode() != 405) {
            showDialog(response.getMsg());
        }
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {
        /**
         * The last URL passed through to default handling. Its empty start value means the portal
         * branch never fires on the first navigation.
         */
        private String mLastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // login URLs carry the password, so they are not logged
            if (!url.contains("login=android")) {
                LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            }

            // Example: ?login=android&userName=a&pwd=b calls login("a", "b") and returns true so
            // the WebView stays put. A missing key yields null.
            if (url.contains("login=android")) {
                Map<String, String> map = UriUtils.parseUrlParams(url);
                login(map.get("userName"), map.get("pwd"));
                return true;
            } else if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                return true;
            } else if (mLastUrl.contains("ikuai8-wifi.com")) {
                finish();
                return true;
            } else {
                mLastUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.WHITE, true);
        setContentView(R.layout.activity_webview_x5debug);
        setRootViewFitsSystemWindows(this);
        initWidget();
        setBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Back returns to the previous page if there is one and otherwise finishes the activity. Other
     * keys are reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
