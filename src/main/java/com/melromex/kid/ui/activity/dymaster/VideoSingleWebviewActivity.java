package com.melromex.kid.ui.activity.dymaster;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.DouYinParser;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Plays one video in a web page: the "url" extra (a share link opens in Douyin's web player).
 */
public class VideoSingleWebviewActivity extends BaseActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.BLACK, false);
        setContentView(R.layout.activity_vedio_webview);
        setBackButton();
        webView = findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(DouYinParser.toOfficialPlayerUrl(getIntent().getStringExtra("url")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
