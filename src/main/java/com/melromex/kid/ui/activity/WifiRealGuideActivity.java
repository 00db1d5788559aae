/*
 * Guides a real-name authentication step. It reads an AuthInfo JSON from the "datajson" extra,
 * shows the broadband phone number and the UIM number with copy actions, and loads
 * AuthInfo.showUrl in a com.tencent.smtt WebView. MyWebViewClient carries the JavaScript bridge
 * handlers the page can call and also filters navigation, closing the activity after the page has
 * visited one particular host. A re-auth action launches the WeChat mini program named in
 * AuthInfo. initData has to run before initWidget, because the URL and the displayed numbers come
 * from mAuthInfo.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.AuthInfo;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.LogUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@SuppressLint("JavascriptInterface")
public class WifiRealGuideActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    private TextView tvPhone,tvUim,tvReauth;
    private WebView webView;
    private MyWebViewClient mMyWebViewClient;

    /**
     * Parsed from the intent extra, and it supplies the UIM number, the page URL and the
     * mini-program id.
     */
    private AuthInfo mAuthInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0,true);
        setContentView(R.layout.activity_wifi_real_guide);
        setRootViewFitsSystemWindows(this);

        initData();
        initWidget();
        setBackButton();
    }

    private void initData() {
        String message = getIntent().getStringExtra("datajson");
        // A null or empty extra shows a toast and closes the screen before any parsing.
        if (TextUtils.isEmpty(message)){

            showToastMain("数据异常");
            finish();
            return;
        }
        mAuthInfo = new Gson().fromJson(message,AuthInfo.class);
        LogUtils.e("sssss",mAuthInfo);

        tvPhone = findViewById(R.id.tvPhone);
        tvUim = findViewById(R.id.tvUim);
        tvReauth = findViewById(R.id.tvReauth);

        // The phone number comes from the application-wide user WiFi info, not from the extra.
        tvPhone.setText(MyApplication.getMyApplication().getUserWifiInfo().phone);
        tvUim.setText(mAuthInfo.uim);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            setToolbarTitle("实名认证");
            webView = findViewById(R.id.webview);
            WebSettings ws = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            // Caching is disabled, so the auth page is always fetched fresh.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setAppCacheEnabled(false);
            ws.setBuiltInZoomControls(true);
            ws.setSupportZoom(false);
            ws.setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // The "&" assumes showUrl already has a query string, so for example "x?a=1" becomes
            // "x?a=1&platform=android".
            String url = mAuthInfo.showUrl+"&platform=android";
            LogUtils.e(TAG,"url:"+url);
            // Only type 1 switches the page to single-column layout, and the default of 0 keeps
            // the normal layout.
            int type = getIntent().getIntExtra("type",0);

            if (type == 1){
                ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            // The bridge handlers are registered on the client before it is installed on the
            // WebView.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();//注册方法
            webView.setWebViewClient(mMyWebViewClient);

            // This chrome client only logs alerts and leaves their handling to the default
            // behaviour.
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onJsAlert(WebView webView, String pageUrl, String message, JsResult jsResult) {
                    LogUtils.d("WebviewActivity","onJsAlert:"+pageUrl);
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }
            });
        }catch (Exception e){
            LogUtils.e(TAG,e.getMessage());
        }
    }

    private void initView(){
        // Each handler logs the argument the page sent and answers through the callback, so the
        // JavaScript side always gets a reply.
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object o, X5WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + o);
                    wvjbResponseCallback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }


            }
        });

        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object o, X5WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback) {
                try {
                    LogUtils.e(TAG, "getToken called:" + o);
                    wvjbResponseCallback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and only closes the activity when no earlier page
        // is left. Back is consumed in both cases, while other keys return false.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // webView stays null if initWidget failed before finding it.
            if(webView != null) {
                webView.destroy();
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    public class MyWebViewClient extends X5WVJBWebViewClient {

        /**
         * Starts empty, so the first navigation can never trigger the close below.
         */
        private String lastUrl = "";

        public MyWebViewClient(WebView webview) {
            super(webview);
        }

        @Override
        public void onPageFinished(WebView view, String s) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + s);
            super.onPageFinished(view, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.d("WebviewActivity","shouldOverrideUrlLoading:"+url);

            // 拦截第三方测速页面，不加载
            if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) return true;

            // 上一个页面是 ikuai8-wifi.com 时关闭当前页面
            if (lastUrl.contains("ikuai8-wifi.com")){
                // The close happens on the navigation after the one that reached that host, and
                // that next URL is not loaded.
                finish();
                return true;
            }

            // Only navigations that pass both checks are recorded, so a blocked URL never becomes
            // lastUrl.
            lastUrl = url;
            return super.shouldOverrideUrlLoading(view,url);
        }
    }

    /**
     * Dispatches on the clicked view's id. Two branches copy a number to the clipboard as plain
     * text, and the third opens the mini program.
     */
    public void onClick(View view){
        try{
            switch (view.getId()){

                case R.id.tvCopyPhone:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", MyApplication.getMyApplication().getUserWifiInfo().phone);
                    cm.setPrimaryClip(mClipData);
                    showToastMain("复制宽带号码成功");
                    break;

                case R.id.tvCopyUim:
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData uimClipData = ClipData.newPlainText("Label", mAuthInfo.uim);
                    clipboard.setPrimaryClip(uimClipData);
                    showToastMain("复制UIM号码成功");
                    break;

                case R.id.tvReauth:
                    // Opens the release build of the mini program whose id is mAuthInfo.wechatId.
                    IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = mAuthInfo.wechatId; // 填小程序原始id
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                    // sendReq returns false when the request cannot be sent, and the user then
                    // sees a failure toast.
                    if (!api.sendReq(req))
                        showToastMain("打开微信小程序失败");
                    break;

            }
        }catch (Exception e){
            // Any failure in these actions, including a null mAuthInfo, is printed and the screen
            // stays open.
            e.printStackTrace();
        }
    }



}
