/*
 * Shows a study page in an X5 web view and lets that page call native code through the JS object
 * registered as "android". onCreate registers for download events, configures the view and builds
 * the page URL, asks for permissions and prepares the speech evaluator; the page itself is loaded
 * 300 ms later. Most bridge methods that hand out data or act for the page first check currentUrl
 * with isAppPage; the web view client keeps currentUrl up to date. Results reach the page as
 * javascript: URLs posted to the web view: speech scores go through evaluatingCallBack, and
 * release results go through releaseKidControlCallback, either at once or after the releaseControl
 * network call. saveImage starts a download service, and that download's finish event is shared by
 * downloadImgEvent.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.melromex.kid.R;
import com.melromex.kid.client.service.DownloadFileService;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ise.Result;
import com.melromex.kid.entity.ise.XmlResultParser;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UriUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.melromex.kid.eventbus.FileDownloadEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * web 练习界面
 */
@SuppressLint("JavascriptInterface")
public class StudyWebViewActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Built in initWidget before initView registers its handlers on it, then installed as the web
     * view's client.
     */
    private MyWebViewClient mMyWebViewClient;
    public WebView webView;
    /**
     * Base address of the page, extended with a path and query in initWidget; isAppPage and
     * onPermissionRequest also compare page hosts against it.
     */
    public String url;
    /**
     * The page now shown, written by the web view client and read by the bridge methods on
     * another thread.
     */
    private volatile String currentUrl = "";
    /**
     * From the intent: -1 selects the guide page, a positive id selects the task detail page, and
     * 0 or any other negative leaves the base address.
     */
    private int taskId;
    /**
     * Read only by handleReleaseResponse, together with dynamicType, to decide whether a
     * successful release triggers the extra step.
     */
    private boolean isToday;
    private int dynamicType;

    private boolean isTwoStudy; //是否是双师课程

    /**
     * 语言评测相关
     */
    public SpeechEvaluator mIse; // 语音评测对象
    /**
     * Created with the activity, reused by playAudio through reset, and released and set to null
     * in onDestroy.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Shared by the requests in initData and saveImage, and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_study);
        // Registered first so a FileDownloadEvent posted while the screen is alive reaches
        // downloadImgEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initWidget();
        initData();
        // Creates the evaluator and sets its parameters once here; startEvaluating sets them again
        // before every session.
        initIse();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All cleanup shares one try, so an exception in an earlier step skips the later ones and
        // is only logged.
        try {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history first and closes the screen only when there is no page
        // to go back to; returning true stops the system from handling the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回按钮的时候返回前一页面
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
     * Checks the three permissions in order, and at the first one missing asks for all three at
     * once; the answer arrives in onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     * Returns true only when all are already granted.
     */
    private boolean initData() {
        boolean hasPermissions = true;
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                break;
            }
        }
        return hasPermissions;
    }

    /**
     * 自定义 js 方法，用于 js 调用
     */
    public class JS {
        /**
         * 获取粘贴板里面的内容
         */
        @JavascriptInterface
        public String getShearPlateText() {
            // Only the screen's own site gets the clipboard; another page gets "".
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // Only the first clip item is read; an item with no text, such as a URI, gives null
            // text and so yields "".
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasPrimaryClip()) {
                ClipData cd = cmb.getPrimaryClip();
                if (cd != null && cd.getItemCount() > 0) {
                    ClipData.Item item = cd.getItemAt(0);
                    CharSequence text = item.getText();
                    if (text != null) {
                        return text.toString();
                    }
                }
            }
            return "";
        }

        @JavascriptInterface
        public String getToken() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // The same stored token that initWidget puts into the cookie; off-site pages get "".
            return SharedPreUtil.getString("Token");
        }


        @JavascriptInterface
        public String getUserInfo() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // Serialises the current user info object to JSON with Gson.
            Gson gson = new Gson();
            return gson.toJson(MyApplication.getMyApplication().getUserInfoResp());
        }

        /**
         * Device brand and model carry no site check.
         */
        @JavascriptInterface
        public String getBrand() {
            return android.os.Build.BRAND;
        }

        @JavascriptInterface
        public String getModel() {
            return android.os.Build.MODEL;
        }

        @JavascriptInterface
        public void closePage() {
            // Finishes the activity whichever page calls it.
            StudyWebViewActivity.this.finish();
        }

        /**
         * 浏览器打开 H5 页面
         */
        @JavascriptInterface
        public void openBrowserH5(String url) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            LogUtils.e("XXXXXXXXX", "url:" + url);
            // An ACTION_VIEW intent with the parsed URI lets the system pick an app to open it, so
            // the link leaves this web view.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void saveImage(String url) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            try {
                // Without write permission, this shows a dialog and returns without downloading;
                // "是" asks for read and write access, "否" only closes the dialog, and the page has
                // to call again once access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    CommonDialog dialog = new CommonDialog(StudyWebViewActivity.this);
                    dialog.setMessage("下载安装文件需要先开启存储权限，是否开启权限");
                    dialog.setDoubleButton("是", new CommonDialog.ComfirmBtnOnClickListener() {
                        @Override
                        public void onClick() {
                            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(StudyWebViewActivity.this, permissions, REQUEST_EXTERNAL_STORAGE);
                        }
                    }, "否", null);
                    dialog.show();
                    return;
                }
                // The name uses whole seconds, e.g. 1234567 ms gives "parent_share_code_1234.png",
                // so two saves in the same second get the same name.
                long currentTime = System.currentTimeMillis() / 1000;
                String fileName = "parent_share_code_" + currentTime + ".png";
                // The service gets the url and fileName extras; its finish event is handled by
                // downloadImgEvent, which shares the saved file.
                Intent intent = new Intent(StudyWebViewActivity.this, DownloadFileService.class);
                intent.putExtra("url", url);
                intent.putExtra("fileName", fileName);
                startService(intent);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }

        @JavascriptInterface
        public void setScreenOrientationLandscape() {
            try {
                // Locks the activity to landscape; a failure is printed and otherwise ignored.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getAppVersion() {
            // Reports a version string fixed in this code rather than one read from the package.
            return "4.6.9";
        }

        /**
         * 关闭刷题
         */
        @JavascriptInterface
        public void releaseKidControl(String url) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            // Temporary study type 0 answers the page with 200 at once and makes no network call;
            // other types go to releaseControl, where the url argument is sent to the server, not
            // loaded.
            if (MyApplication.getMyApplication().getUserInfoResp().getTemporaryStudyType() == 0) {
                releaseKidControlCallback(200);
            } else {
                releaseControl(url);
            }
        }

        /**
         * 重新加载页面
         */
        @JavascriptInterface
        public void reload() {
            try {
                // Posted because bridge methods run off the main thread, while web view calls must
                // run on its own thread.
                webView.post(() -> webView.reload());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 开始录音
         */
        @JavascriptInterface
        public void startEvaluating(String text) {
            try {
                // initIse creates the evaluator if it is null and reapplies every parameter, so
                // each session starts with the same settings and records to the same file.
                initIse();
                mIse.startEvaluating(text, null, mEvaluatorListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 停止录音
         */
        @JavascriptInterface
        public void stopEvaluating() {
            try {
                // Stops only a session that is running; if mIse is null, the exception is caught
                // and printed.
                if (mIse.isEvaluating()) {
                    mIse.stopEvaluating();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 播放录音
         */
        @JavascriptInterface
        public void playAudio() {
            try {
                // reset returns the player to its idle state so a new data source can be set after
                // an earlier playback.
                mediaPlayer.reset();
                // The same path initIse gives the evaluator as ise_audio_path, so this plays the
                // most recent recording; prepare loads it synchronously before start.
                mediaPlayer.setDataSource(getExternalFilesDir("msc").getAbsolutePath() + "/ise.wav");
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }


    private void releaseControl(String url) {
        // Two-teacher courses answer the page with 200 at once and make no server call.
        if (isTwoStudy) {
            releaseKidControlCallback(200);
            return;
        }
        // The request carries the page's url, 0 and the studyType extra (0 when absent). Results
        // are observed on the main thread, the loading view is shown on subscribe and removed in
        // doFinally after success or error, and RxLife ties the subscription to the activity's
        // lifecycle.
        NetServer.getInstance().releasecontrol(url, 0, getIntent().getIntExtra("studyType", 0))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(baseResp -> handleReleaseResponse(baseResp),
                        throwable -> showNetworkErrorDialog(throwable));
    }

    private void showSubmitLoading(Disposable disposable) throws Throwable {
        showLoading("提交中...");
    }

    private void handleReleaseResponse(DataNullResp baseResp) throws Throwable {
        // The extra step runs only for code 200, isToday true and dynamicType 0 or 2. Otherwise
        // the code is just passed on, e.g. 500 reaches the page as
        // releaseKidControlCallback('500').
        if (baseResp.getCode() == 200 && isToday) {
            if (dynamicType == 0 || dynamicType == 2) {
                // When SzManager reports its app as installed, an "open" broadcast is sent,
                // limited to receivers holding the given permission; otherwise the time policy is
                // fetched only when the stored Config.isControlled flag is true.
                if (SzManager.getInstance().isInstall(getApplicationContext())) {
                    Intent intent = new Intent("com.shuzifuyu.kid.client.action");
                    intent.putExtra("actionType", "open");
                    sendBroadcast(intent, "com.vivo.enterprise.permission.EMM");
                } else if (SharedPreUtil.getValue(Config.isControlled, false)) {
                    com.melromex.kid.client.network.NetServer.getInstance()
                            .getTimePolicy(true, "");
                }
            }
        }
        releaseKidControlCallback(baseResp.getCode());
    }

    /**
     * On a network error only the dialog appears; the page gets no callback.
     */
    private void showNetworkErrorDialog(Throwable throwable) throws Throwable {
        showDialog("网络异常，请稍后再试");
    }

    /**
     * These bridge handlers answer every request with an empty string, whatever data comes with
     * it, unlike the JS interface methods of the same names, which return real values.
     */
    private void initView() {
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + data);
                    callback.callback("");
                } catch (Exception exception) {
                    LogUtils.e(exception);
                }
            }
        });
        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getToken called:" + data);
                    callback.callback("");
                } catch (Exception exception) {
                    LogUtils.e(exception);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            // Every step below sits in one try, so an exception only logs its message and leaves
            // the view partly set up, and the page load may not be scheduled.
            this.webView = findViewById(R.id.webview);
            /**WebSetting的配置*/
            WebSettings webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true); // 滚动条
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
            webSettings.setUseWideViewPort(true); // 关键点,将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webSettings.setAppCacheEnabled(false); //关闭缓存
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDatabaseEnabled(false);//是否启动数据库
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
            webSettings.setDomStorageEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Exposed under the name "android", so the page reaches these methods as
            // window.android.getToken() and so on.
            webView.addJavascriptInterface(new JS(), "android");
            url = "https://study.kidapp.example/";
            taskId = getIntent().getIntExtra("taskId", 0);
            dynamicType = getIntent().getIntExtra("dynamicType", 0);
            isToday = getIntent().getBooleanExtra("isToday", false);
            isTwoStudy = getIntent().getBooleanExtra("isTwoStudy", false);
            int type = getIntent().getIntExtra("type", 1);
            //刷题
            if (taskId == -1) {
                url = url + "pages/guidePageOne/index?taskId=" + taskId + "&type=" + type;
            } else if (taskId > 0) {
                url = url + "pages/taskDetail/index?taskId=" + taskId + "&type=" + type;
            }
            LogUtils.e(TAG, "isToday:" + isToday + ",dynamicType:" + dynamicType);
            LogUtils.e(TAG, "url:" + url);

            // The extra is read again here with a default of 0, so single-column layout applies
            // only when the caller passed type 1 explicitly; a missing extra still puts type=1
            // into the URL.
            if (getIntent().getIntExtra("type", 0) == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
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
                    //过TBS内核webview获取权限
                    Uri origin = request.getOrigin();
                    // Grants every requested resource only when the origin's host equals the host
                    // of url exactly, so a page on the parent domain "kidapp.example" is denied
                    // here even though isAppPage accepts it.
                    if (origin != null && origin.getHost() != null && origin.getHost().equals(Uri.parse(url).getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            });
            //设置 cookies
            String cookiesStr = "token=" + SharedPreUtil.getString("Token")
                    + "; userName=" + MyApplication.getMyApplication().getUserInfoResp().getKidAccount()
                    + "; userId=" + MyApplication.getMyApplication().getUserInfoResp().getKidId();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie("kidapp.example", cookiesStr);
            //禁用长按事件
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            webView.setLongClickable(false);
            // The first load waits 300 ms after setup; loadHomeUrl skips the load when url is
            // empty.
            webView.postDelayed(() -> {
                loadHomeUrl();
            }, 300);
        } catch (Exception ex) {
            LogUtils.e(TAG, ex.getMessage());
        }
    }

    /**
     * Filters navigation and keeps currentUrl current for the bridge's site checks.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String pageUrl) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + pageUrl);
            // URLs marked login=android are handed to UriUtils.parseUrlParams and not loaded. A
            // URL with the first host string but not its "m." subdomain is also dropped.
            if (pageUrl.contains("login=android")) {
                UriUtils.parseUrlParams(pageUrl);
                return true;
            } else if (pageUrl.contains("speedtest.cn") && !pageUrl.contains("m.speedtest.cn")) {
                return true;
            } else if (lastUrl.contains("ikuai8-wifi.com")) {
                return true;
            } else {
                lastUrl = pageUrl;
                return super.shouldOverrideUrlLoading(webView, pageUrl);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
            // Set before super, so bridge calls while the page loads are checked against it.
            currentUrl = pageUrl == null ? "" : pageUrl;
            super.onPageStarted(webView, pageUrl, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String pageUrl) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + pageUrl);
            // Set again when the page finishes, so after redirects the site check uses the final
            // address.
            currentUrl = pageUrl == null ? "" : pageUrl;
            super.onPageFinished(webView, pageUrl);
        }
    }

    /**
     * Whether a page is the screen's own site: its host is url's parent domain or under it
     * ("study.kidapp.example" gives "kidapp.example").
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, url);
    }

    private void loadHomeUrl() {
        if (!TextUtils.isEmpty(url)) {
            // Loads the address built in initWidget.
            webView.loadUrl(url);
        }
    }

    private void releaseKidControlCallback(int code) {
        // Posted so loadUrl runs on the web view's thread even when called from a bridge method or
        // network callback.
        webView.post(() -> callReleaseKidControlJs(code));
    }


    private void callEvaluatingCallbackJs(double score, boolean isEvaluating) {
        // The values are placed in quotes, so the page gets strings: score 3.5 becomes '3.5', 0
        // becomes '0.0', and the flag becomes 'true' or 'false'.
        webView.loadUrl("javascript:evaluatingCallBack('" + score + "','" + isEvaluating + "')");
    }

    private void callReleaseKidControlJs(int code) {
        // For example, code 200 runs javascript:releaseKidControlCallback('200').
        webView.loadUrl("javascript:releaseKidControlCallback('" + code + "')");
    }

    /**
     * 语音评测回调
     */
    private void evaluatingCallBack(double score, boolean isEvaluating) {
        // Posted to the web view, whichever thread the evaluator listener calls from.
        webView.post(() -> callEvaluatingCallbackJs(score, isEvaluating));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Resumes the web view's content along with the activity; onPause pauses it again.
            webView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadImgEvent(FileDownloadEvent event) {
        // Only "finish" events are acted on; each one, from any download posting this event while
        // the screen is registered, shares the file at event.filePath.
        if (event.action.equals("finish")) {
            LogUtils.e("XXXXXXXXXXXXXX", "event.filePath:" + event.filePath);
            BitmapUtil.shareFile(this, event.filePath, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                // Collects labels only for denied permissions that have a case here (the camera),
                // e.g. a denied camera gives the toast "未获取相机权限"; other denials add nothing and
                // show no toast.
                StringBuilder permissionNames = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.CAMERA:
                                permissionNames.append("相机");
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(permissionNames.toString())) {
                    showToastMain("未获取" + permissionNames.toString() + "权限");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    private void initIse() {
        try {
            // The evaluator is created only once, and later calls only set the parameters again.
            if (mIse == null) {
                mIse = SpeechEvaluator.createEvaluator(this, null);
            }
            mIse.setParameter("ent", "en_vip");
            mIse.setParameter("subject", "ise");
            mIse.setParameter("plev", "0");
            mIse.setParameter("ise_unite", "1");
            mIse.setParameter("rst", "entirety");
            // 设置扩展功能，syll_phone_err_msg-音素错误信息 pitch-音调 multi_dimension-契合度
            mIse.setParameter("extra_ability", "syll_phone_err_msg;pitch;multi_dimension");
            mIse.setParameter("language", "en_us");
            mIse.setParameter("category", "read_sentence");
            mIse.setParameter("text_encoding", "utf-8");
            // 设置 VAD 前端点，单位为毫秒
            mIse.setParameter("vad_bos", "5000");
            // 设置 VAD 后端点，单位为毫秒
            mIse.setParameter("vad_eos", "1800");
            mIse.setParameter("speech_timeout", "-1");
            // 设置数据结果级别
            mIse.setParameter("result_level", "complete");
            mIse.setParameter("aue", "opus");
            mIse.setParameter("audio_format", "wav");
            // If external storage is unavailable, getExternalFilesDir may return null; the
            // exception is then caught, and the parameters set before this line stay in place.
            mIse.setParameter("ise_audio_path", getExternalFilesDir("msc").getAbsolutePath() + "/ise.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The evaluator sends its callbacks here; every result path and every non-null error calls
     * evaluatingCallBack, so the page always receives a score and a flag.
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);
            Log.d(TAG, "evaluator result :" + result.getResultString());
            // Partial results send (0, false) as well, so the page may see zeros before the final
            // score. An empty final result also reports 0.
            if (isLast) {
                String resultString = result.getResultString();
                if (!TextUtils.isEmpty(resultString)) {
                    XmlResultParser resultParser = new XmlResultParser();
                    Result parse = resultParser.parse(resultString);
                    LogUtils.e("XXXXXXXXXX", parse);
                    // The parsed total score and rejection flag fill the score and isEvaluating
                    // slots of the page callback.
                    evaluatingCallBack(parse.total_score, parse.is_rejected);
                } else {
                    evaluatingCallBack(0, false);
                }
            } else {
                evaluatingCallBack(0, false);
            }
        }

        @Override
        public void onError(SpeechError error) {
            // A non-null error shows its description and reports (0, false); a null one is treated
            // as the end of the session and only logged.
            if (error != null) {
                showToastMain(error.getErrorDescription());
                evaluatingCallBack(0, false);
            } else {
                Log.d(TAG, "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Logs only the length of each audio chunk; the volume is not used.
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
