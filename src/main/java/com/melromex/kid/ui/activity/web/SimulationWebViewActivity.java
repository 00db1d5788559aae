/*
 * Hosts a web page, taken from the intent's "url" extra, in a WebView and connects that page to
 * the app in both directions. Before the page loads, the start-up code sets the user's token and
 * identity as cookies, then exposes the JS object as "android". The page uses it to record and
 * evaluate speech, play the recording back, change orientation, read and write stored values, use
 * the clipboard and save images. Results go back to the page as javascript: URLs posted to the
 * WebView. The page callbacks keep currentUrl up to date, and the bridge methods that reach user
 * data or storage check it first. Navigation passes through MyWebViewClient, which also answers
 * handler-style bridge calls.
 */
package com.melromex.kid.ui.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.melromex.kid.eventbus.StatusEvent;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.service.DownloadFileService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.UriUtils;
import com.melromex.kid.utils.AudioRecorderWAV;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.model.ShowMessageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Webview页面
 */
@SuppressLint("JavascriptInterface")
public class SimulationWebViewActivity extends BaseActivity {

    /**
     * Runtime simple class name, used as the log tag for most messages here.
     */
    private final String TAG = getClass().getSimpleName();
    protected WebView webView;
    private ProgressBar mProgressBar;
    String url;
    private MyWebViewClient mMyWebViewClient;
    // Page URL written by the page callbacks, read by the bridge methods on another thread.
    private volatile String currentUrl = "";

    /**
     * Sends the result to the page's evaluatingCallBack function, with both values quoted as
     * strings. For example, a score of 85.5 with no error becomes
     * javascript:evaluatingCallBack('85.5','false'). Posting to the view runs it on the UI thread,
     * even when the caller is a callback thread.
     */
    private void evaluatingCallBack(double score, boolean isError) {
        webView.post(() -> webView.loadUrl("javascript:evaluatingCallBack('" + score + "','" + isError + "')"));
    }

    /**
     * Passes the running count of consecutive failures, so the page can see, for example, '3'
     * after a third failure in a row.
     */
    private void evaluatingErrprCallBack(int count) {
        webView.post(() -> webView.loadUrl("javascript:evaluatingErrorCallBack('" + count + "')"));
    }

    /**
     * 注册JS桥接处理器
     */
    private void initView() {
        // Registered on mMyWebViewClient, so initWidget must call this only after that client
        // exists. Each request is logged, and the page always gets an empty string back, whatever
        // data it sends.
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

        // Same pattern as getUserInfo: it logs the call and always replies with an empty string.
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
     * Recording target path, assigned in initWidget and passed to each new AudioRecorderWAV.
     * playAudio and speechEvaluation rebuild the same path on their own instead of reading this
     * field.
     */
    private String fileName;

    /**
     * 初始化控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        // Any failure during setup is only logged, so the activity can stay open with a partly
        // configured view.
        try {
            mProgressBar = findViewById(R.id.mProgressBar);
            webView = findViewById(R.id.webview);

            WebSettings webSettings = webView.getSettings();
            //启用滚动条
            webView.setVerticalScrollbarOverlay(true);
            //设置缓存
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //支持双击缩放
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //不缓存
            webSettings.setAppCacheEnabled(false);
            //设置是否可以缩放
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDatabaseEnabled(false);
            webSettings.setSupportZoom(false);//设置不能缩放
            // 支持 JavaScript
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            //请求允许webview的DOM 存储API
            webSettings.setDomStorageEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The WAV file lives under the app's external files directory "msc". Each new
            // recording overwrites it.
            fileName = getExternalFilesDir("msc").getAbsolutePath() + "/ise.wav";
            // The page reaches JS methods as window.android. Those calls arrive on a bridge thread
            // rather than the main thread, which is why UI work inside them is posted to the view.
            webView.addJavascriptInterface(new JS(), "android");

            url = getIntent().getStringExtra("url");
            LogUtils.e(TAG, "url:" + url);

            // A type extra of 1 switches to single-column layout. A missing extra reads as 0 and
            // keeps the default layout.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            // Must be created before initView, which registers its handlers on this client, and
            // before it is set on the view.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String pageUrl, String message, JsResult jsResult) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + pageUrl);
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Uri origin = request.getOrigin();
                    // Grants the requested resources only when the origin's host exactly equals
                    // the start URL's host. For example, with a start host of a.b.c, a request
                    // from x.a.b.c is denied. An origin or host that is null is also denied.
                    if (origin != null && origin.getHost() != null && origin.getHost().equals(Uri.parse(url).getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    mProgressBar.setProgress(newProgress);
                    // Only a value of exactly 100 hides the bar. Any later reload that reports
                    // lower progress shows it again.
                    if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                }
            });
            // Builds a cookie string from the stored token and the current user's account and id.
            // It is set for the fixed cookie domain before loadUrl, so the first request already
            // carries it.
            String cookiesString = "token=" + SharedPreUtil.getString("Token")
                    + "; userName=" + MyApplication.getMyApplication().getUserInfoResp().getKidAccount()
                    + "; userId=" + MyApplication.getMyApplication().getUserInfoResp().getKidId();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie("kidstudy.example", cookiesString);
            // Consumes every long press, so the page gets no context menu or text-selection popup.
            webView.setOnLongClickListener((view -> true));
            webView.setLongClickable(false);
            webView.loadUrl(url);
            LogUtils.d("WebviewActivity", "isX5Core:" + !QbSdk.isX5Core());
            // Opens the debug activity when the X5 core is not active and the device runs API
            // level O or lower.
            if (!QbSdk.isX5Core() && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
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
     * Whether a page is on the start URL's site: its host, or the parent domain when that host
     * has at least two dots.
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, url);
    }

    /**
     * Reports a status code to the page's releaseKidControlCallback. JS.releaseKidControl2 sends
     * 200.
     */
    private void releaseKidControlCallback(int status) {
        webView.post(() -> webView.loadUrl("javascript:releaseKidControlCallback('" + status + "')"));
    }

    /**
     * Tells the page its orientation: 1 for landscape, 0 for portrait, as chosen in
     * onConfigurationChanged.
     */
    private void screenOrientationCallBack(int orientation) {
        webView.post(() -> webView.loadUrl("javascript:screenOrientationCallBack('" + orientation + "')"));
    }

    public class JS {

        /**
         * Plays back the latest recording. reset() returns the single shared player to its idle
         * state, so it can be prepared again on every call. prepare() is synchronous, and an
         * IOException is only printed.
         */
        @JavascriptInterface
        public void playAudio() {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(getExternalFilesDir("msc").getAbsolutePath() + "/ise.wav");
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Remembers the word for a later speechEvaluation. It stops and drops any recorder still
         * running, so only one recording writes the shared WAV file at a time.
         */
        @JavascriptInterface
        public void startLocalEvaluating(String wordName) {
            try {
                SimulationWebViewActivity.this.wordName = wordName;
                if (mAudioRecorderWAV != null) {
                    mAudioRecorderWAV.stopRecording();
                    mAudioRecorderWAV = null;
                }
                mAudioRecorderWAV = new AudioRecorderWAV(SimulationWebViewActivity.this, fileName);
                mAudioRecorderWAV.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stops the recorder, then runs speechEvaluation on the app's thread pool after a 200 ms
         * delay. That evaluation uploads the file this recording just wrote.
         */
        @JavascriptInterface
        public void stopLocalEvaluating() {
            try {
                if (mAudioRecorderWAV != null) {
                    mAudioRecorderWAV.stopRecording();
                    mAudioRecorderWAV = null;
                }
                MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> speechEvaluation(), 200, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A value of 1 requests landscape and anything else requests portrait. The resulting
         * configuration change is then reported back through onConfigurationChanged.
         */
        @JavascriptInterface
        public void setScreenOrientation(int orientation) {
            try {//1横屏 其他竖屏
                setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The reload is posted because this method runs on the bridge thread, not the UI thread.
         */
        @JavascriptInterface
        public void reload() {
            try {
                webView.post(() -> webView.reload());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setScreenOrientationLandscape() {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fixed literals, not read from the installed package information. Update them together
         * with any version change.
         */
        @JavascriptInterface
        public String getAppVersion() {
            return "6.3.5";
        }

        @JavascriptInterface
        public int getAppVersionCode() {
            return 635;
        }

        @JavascriptInterface
        public String getBrand() {
            return Build.BRAND;
        }

        @JavascriptInterface
        public String getModel() {
            return Build.MODEL;
        }

        /**
         * Returns an empty string unless the page last reported by MyWebViewClient is on the start
         * URL's site. onPageStarted updates currentUrl, so the check covers a page that is still
         * loading.
         */
        @JavascriptInterface
        public String getToken() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            return SharedPreUtil.getString("Token");
        }

        @JavascriptInterface
        public String getUserInfo() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            return new Gson().toJson(MyApplication.getMyApplication().getUserInfoResp());
        }

        /**
         * Reads any key from the same preference store the token comes from, behind the same site
         * check as getToken.
         */
        @JavascriptInterface
        public String getData(String key) {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            return SharedPreUtil.getString(key);
        }

        @JavascriptInterface
        public void removeData(String key) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            SharedPreUtil.remove(SimulationWebViewActivity.this, key);
        }

        @JavascriptInterface
        public void saveData(String key, String value) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            SharedPreUtil.setValue(SimulationWebViewActivity.this, key, value);
        }

        @JavascriptInterface
        public void startEvaluating(String wordName) {
        }

        @JavascriptInterface
        public void stopEvaluating() {
        }

        /**
         * Hands the download to DownloadFileService under a name stamped with epoch seconds. For
         * example, a time of 1234 gives parent_share_code_1234.png. downloadImgEvent shares the
         * file when a StatusEvent with status finish arrives.
         */
        @JavascriptInterface
        public void saveImage(String imgUrl) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            try {
                long time = System.currentTimeMillis() / 1000;
                Intent intent = new Intent(SimulationWebViewActivity.this, DownloadFileService.class);
                intent.putExtra("url", imgUrl);// 图片的完整路径
                intent.putExtra("fileName", "parent_share_code_" + time + ".png");// fileName是存在本地手机上的文件名称
                startService(intent);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        /**
         * Answers with status 200 only when the user's temporary study type is 0. In every other
         * case the page gets no callback.
         */
        @JavascriptInterface
        public void releaseKidControl2(String packageName, int actionType) {
            if (MyApplication.getMyApplication().getUserInfoResp().getTemporaryStudyType() == 0) {
                releaseKidControlCallback(200);
            }
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        /**
         * Opens the given URL in whichever external app handles ACTION_VIEW, and only while the
         * current page passes the site check.
         */
        @JavascriptInterface
        public void openBrowserH5(String url) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            LogUtils.e("XXXXXXXXX", "url:" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * Returns the text of the first clip item. It returns an empty string when there is no
         * clip, the clip is empty or the first item has no text.
         */
        @JavascriptInterface
        public String getShearPlateText() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasPrimaryClip()) {
                ClipData clipData = cmb.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    CharSequence text = clipData.getItemAt(0).getText();
                    if (text != null) {
                        return text.toString();
                    }
                }
            }
            return "";
        }
    }


    /**
     * Uploads the recorded word and file, and observes the result on the main thread. RxLife ties
     * the subscription to this activity's lifecycle. A success resets errorCount, and each failure
     * increments it before reporting. For example, fail, fail, success reports 1, then 2, then the
     * score.
     */
    private void speechEvaluation() {
        String fileName = getExternalFilesDir("msc").getAbsolutePath() + "/ise.wav";
        NetServer.getInstance().speechEvaluation(wordName, fileName)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(res -> {
                    errorCount = 0;
                    evaluatingCallBack(res, false);
                }, throwable -> evaluatingErrprCallBack(++errorCount));
    }

    /**
     * Current recorder, or null when none is running. startLocalEvaluating, stopLocalEvaluating
     * and onDestroy replace or clear it.
     */
    AudioRecorderWAV mAudioRecorderWAV;
    /**
     * One player reused for every playback and released in onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Consecutive evaluation failures, reset to 0 on the first success.
     */
    private int errorCount = 0;

    /**
     * Request code whose results onRequestPermissionsResult turns into a toast.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;

    /**
     * Collects text for denied permissions, but only CAMERA adds any. If CAMERA is denied, a toast
     * shows the prefix string, the camera text and the suffix string. Other denials produce no
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        switch (permission) {
                            case Manifest.permission.CAMERA:
                                stringBuilder.append(getString(R.string.familyloginactivity_text_002));
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    showToastMain(getString(R.string.studentcardactivity_text_007)
                            + stringBuilder.toString() + getString(R.string.studentcardactivity_text_008));
                    return;
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Word set by startLocalEvaluating and read later by speechEvaluation.
     */
    private String wordName;

    /**
     * Reports only landscape and portrait to the page. Other orientation values send nothing.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenOrientationCallBack(1);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenOrientationCallBack(0);
        }
    }

    /**
     * Shares the downloaded image once the event reports status "finish". Other statuses are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadImgEvent(StatusEvent event) {
        if (event.status.equals("finish")) {//分享图像
            LogUtils.e("XXXXXXXXXXXXXX", "event.filePath:" + event.filePath);
            BitmapUtil.shareFile(this, event.filePath, 1);
        }
    }

    /**
     * Registers with the event bus before initWidget, so download and limit events can reach the
     * activity as soon as the page loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_study);
        EventBus.getDefault().register(this);
        initWidget();
    }

    /**
     * Stops any recording, unregisters from the event bus, destroys the WebView and releases the
     * player. All of this is inside one try block, so an exception in one step skips the steps
     * after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            PackageUtils.saveRunningApp("com.melromex.kid", "数育帮孩子");
            if (mAudioRecorderWAV != null) {
                mAudioRecorderWAV.stopRecording();
                mAudioRecorderWAV = null;
            }
            EventBus.getDefault().unregister(this);
            if (webView != null) {
                webView.destroy();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Closes the page when an app-limit tip names the same package string that onResume records as
     * the running app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowMessageInfo event) {
        //显示禁用app提示
        if ("showAppLimitTip".equals(event.getCode())) {
            if ("com.shuyubang.edu.simulation".equals(event.getMessage())) {
                this.finish();
            }
        }
    }

    /**
     * Back moves through the WebView's history first and closes the activity only when there is
     * none, so a back press is always consumed. Other keys return false without going to super.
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

    /**
     * Keeps the WebView's pause and resume in step with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PackageUtils.saveRunningApp("com.shuyubang.edu.simulation", "仿真实验");
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Tracks the page address for the bridge's site checks and decides which navigations the
     * WebView may follow.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        //上一次加载的地址
        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        /**
         * Stored before super is called, so bridge calls made while the new page loads are checked
         * against it rather than the previous page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentUrl = url == null ? "" : url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            currentUrl = url == null ? "" : url;
            super.onPageFinished(view, url);
        }

        /**
         * Returning true blocks a navigation. Any URL containing "login=android" is blocked.
         * lastUrl is updated only for URLs that pass, so once an allowed URL contains the marker
         * host, every later navigation in this client is blocked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            if (url.contains("login=android")) {
                return true;
            } else if (!url.contains("")) {
                return true;
            } else if (lastUrl.contains("ikuai8-wifi.com")) {
                return true;
            }
            lastUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
