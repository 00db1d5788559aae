/*
 * Shows the page named by the "url" extra in the platform android.webkit WebView, with the toolbar
 * title taken from "title". JavaScript, a wide viewport and overview mode are switched on, and the
 * layout becomes single-column when "type" is 1. No WebViewClient is set, and the Chrome client
 * only passes alerts to the default behaviour. The back key walks back through page history and
 * finishes the activity when no history is left.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class WebviewSysActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private WebView webView;

    /**
     * A missing "url" extra, or any other exception, stops the rest of the setup and is only
     * logged.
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

            // The type defaults to 0 when absent. Only the value 1 selects the single-column
            // layout.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            webView.loadUrl(url);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(android.webkit.WebView webView, String pageUrl, String message, JsResult jsResult) {
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }
            });

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.WHITE, true);
        setContentView(R.layout.activity_webview_sys);
        setRootViewFitsSystemWindows(this);
        initWidget();
        setBackButton();
    }

    /**
     * The null check covers the case where setup failed before the view was found.
     */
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
     * Back is always consumed. It goes back a page if possible and otherwise closes the screen.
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
