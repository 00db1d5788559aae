/*
 * A child-mode browser screen built on an X5WebView that filters every page against parent-set
 * rules. Browser control data fetched in getData sets the filter switches (isOpen, isWhite,
 * isAutoHide) and fills whiteUrlList and blackUrlList, while locally stored risk entries fill
 * blackDataList. The same host checks run in shouldOverrideUrlLoading, onCreateWindow, the search
 * button, the scan result and a repeating Handler timer, and each can redirect to the local
 * warning page in lockUrl. Finished pages are written to history and sent to the server, whose
 * risk answers grow blackDataList. On every resume, getMessage asks the server for usage policy
 * and closes the screen when the browser is not allowed.
 */
package com.melromex.kid.ui.activity.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.eventbus.DownloadUpdateEvent;

import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.BookmarkEntityCtr;
import com.melromex.kid.database.control.HistoryEntityCtr;
import com.melromex.kid.database.control.KeywordEntityCtr;
import com.melromex.kid.database.control.UrlBaseEntityCtr;
import com.melromex.kid.database.entity.BookmarkEntity;
import com.melromex.kid.database.entity.HistoryEntity;
import com.melromex.kid.database.entity.UrlBaseEntity;
import com.melromex.kid.entity.BrowserControlEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.MoreMenuPopWindow;
import com.melromex.kid.ui.view.RoundImageView;
import com.melromex.kid.ui.view.StringListPopuWindow;
import com.melromex.kid.ui.view.x5.X5WebView;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.Util;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

import app.model.ShowMessageInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters: onCreate builds the views and WebView and starts the control fetch,
 * onResume re-checks the usage policy, and onDestroy stops the timer and unregisters from
 * EventBus.
 */
public class BrowserHomeActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * 网页加载的类
     */
    private X5WebView mWebView;
    private FrameLayout mViewParent;
    /**
     * 进度条
     */
    private ProgressBar mPb;
    /**
     * 网页链接加载时的各种操作
     */
    private WebViewClient mWebViewClient;
    /**
     * 网页内容加载时的各种操作
     */
    private WebChromeClient mWebChromeClient;
    private URL mIntentUrl;

    private String mTitle;
    /**
     * 图片view
     */
    private ImageView ivQrcode;
    /**
     * 网页图标
     */
    private RoundImageView ivWebIcon;
    /**
     * 搜索框
     */
    private EditText et_search_input;
    EditText et_search_input2;
    /**
     * 搜索标题
     */
    private TextView tvTitle;
    /**
     * 搜索框右边的按钮
     */
    private TextView tv_refresh;
    /**
     * 底部的布局
     */
    private LinearLayout llBottom;
    /**
     * 回退按钮
     */
    private LinearLayout llBack;
    /**
     * 前进按钮
     */
    private LinearLayout llForward;
    /**
     * 主页按钮
     */
    private LinearLayout llHome;
    /**
     * 多窗口按钮
     */
    private LinearLayout llMultiWin;
    /**
     * 菜单按钮
     */
    private LinearLayout llMenu;
    LinearLayout llHomeData;
    LinearLayout llData;

    /**
     * 回退按钮图标
     */
    private ImageView ivBack;
    /**
     * 前进按钮图标
     */
    private ImageView ivForward;
    /**
     * 菜单按钮图标
     */
    private ImageView ivMenu;
    /**
     * 主页按钮图标
     */
    private ImageView ivHome;
    /**
     * 多窗口按钮
     */
    private Button btnMultiWindows;

    /**
     * 不可点击的状态
     */
    private final float disable = 0.3f;
    /**
     * 可以点击的状态
     */
    private final float enable = 1.0f;
    /**
     * 时间
     */
    private long firstClickTime;
    /**
     * 完成加载
     */
    private boolean loadDone = true;
    BrowserControlEntity mBrowserControlEntity;
    private MoreMenuPopWindow menuPopWindow;
    /**
     * Every URL known to the risk store, either from the local database in getData or from
     * checkUrl's server replies.
     */
    List<String> allDataList = new ArrayList<>();
    /**
     * Hosts whose risk type is above 2; when isAutoHide is true, pages on these hosts are replaced
     * by lockUrl.
     */
    List<String> blackDataList = new ArrayList<>();
    /**
     * Keywords already sent to the server, so the same search term is only queried once.
     */
    List<String> keywordDataList = new ArrayList<>();
    /**
     * Keywords the server reported with status 1; searching for one of these shows a toast and
     * loads nothing.
     */
    List<String> keywordBlackDataList = new ArrayList<>();
    /**
     * Whitelist and blacklist entries from the browser control response; which list applies
     * depends on isWhite.
     */
    List<String> whiteUrlList = new ArrayList<>();
    List<String> blackUrlList = new ArrayList<>();
    RecyclerView mRecyclerView;
    /**
     * Local asset page shown in place of any blocked site; several paths compare webUrl with it to
     * tell that the warning page is showing.
     */
    private String lockUrl = "file:///android_asset/internet_safety_warning.html";
    /**
     * Defaults until getData's response arrives: filtering on, blacklist mode, auto blocking of
     * risky hosts on.
     */
    private boolean isOpen = true;
    private boolean isWhite = false;
    private boolean isAutoHide = true;
    private boolean isNotrace = true;
    private boolean isNight = true;
    /**
     * Last URL passed to checkUrl, so the same URL is not recorded or sent twice in a row.
     */
    private String lastHost = "";

    /**
     * URL of the last finished page, set in onPageFinished and by the timer; used for bookmarks,
     * for the lock page check and as the fallback page when a whitelist check fails.
     */
    private String webUrl;
    String lastUrl;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && mWebView != null && intent.getData() != null) {
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    Disposable mDisposable;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initWebView adds the WebView to mViewParent,
        // and getData must come after both since its callback uses mWebView and llHomeData. A
        // failure in any step skips the remaining steps.
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_browser_home);
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        try {
            initView();
            initData();
            initListener();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only characters in the U+4E00 to U+9FA5 range, so "ab中c文" becomes "中文"; null or empty
     * input gives an empty string.
     */
    public static String extractChinese(String str) {
        if (str == null || str.isEmpty()) return "";

        // 核心逻辑：使用正则表达式删除"非汉字"的字符
        // \\u4e00-\\u9fa5 是指Unicode编码中汉字的范围
        // ^ 在中括号内表示"非"（取反）
        return str.replaceAll("[^\\u4e00-\\u9fa5]", "");
    }

    /**
     * Used when the refresh button is not in its load state: it only stops the page load in
     * progress.
     */
    private void btnRefreshAction() {
        mWebView.stopLoading();
    }

    /**
     * Repeating watchdog on the main thread driven by message 100: startAppUseTimer posts the
     * first one after one second and each run posts the next five seconds later.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            try {
                if (what == 100) {
                    // The next tick is scheduled before any check, so the early returns below
                    // still keep the timer running until stopTimer removes it.
                    sendEmptyMessageDelayed(100, 5 * 1000);
                    LogUtils.e("6666666666666666", "webview:" + mWebView.getUrl());
                    if (!TextUtils.isEmpty(mWebView.getUrl())) {
                        LogUtils.e(TAG, "isOpen:" + isOpen);
                        String url = mWebView.getUrl();
                        // Only runs while filtering is on and the current page is http or https,
                        // so the file URL of lockUrl itself is never checked.
                        if (isOpen && url.startsWith("http")) {
                            URL host = new URL(url);
                            String hostName = host.getHost();
                            // Whitelist mode passes a host if either the full host or its last two
                            // labels are listed, e.g. "news.example.com" passes when "example.com"
                            // is in whiteUrlList.
                            if (isWhite) {
                                if (!(whiteUrlList.contains(getFirstLevelDomain(hostName)) || whiteUrlList.contains(hostName))) {
                                    mWebView.loadUrl(lockUrl);
                                    return;
                                }
                            } else {
                                // Blacklist mode blocks on the exact host first and then on its
                                // last two labels.
                                if (blackUrlList.contains(hostName)) {
                                    mWebView.loadUrl(lockUrl);
                                    return;
                                }
                                if (blackUrlList.contains(getFirstLevelDomain(hostName))) {
                                    mWebView.loadUrl(lockUrl);
                                    return;
                                }
                            }
                            BrowserHomeActivity.this.hostName = hostName;
                            // Risky hosts from the server store are blocked only when the parent
                            // allowed automatic risk blocking.
                            if (isAutoHide && blackDataList.contains(hostName)) {
                                mWebView.loadUrl(lockUrl);
                                return;
                            }
                            // A URL change seen by the timer, such as in-page navigation that
                            // fired no onPageFinished, is recorded and sent through checkUrl once.
                            if (!url.equals(webUrl)) {
                                checkUrl(url, "定时任务");
                                webUrl = url;
                            } else {
                                webUrl = url;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Host of the most recently allowed or finished page, written by the timer and both WebView
     * clients.
     */
    private String hostName;

    public String getFirstLevelDomain(String domain) {
        try {
            // 移除端口号
            if (domain.contains(":")) {
                domain = domain.substring(0, domain.indexOf(":"));
            }

            // 找到第一个点（从右向左）
            int firstDotIndex = domain.lastIndexOf(".");
            if (firstDotIndex > 0) {
                // 找到第二个点（从右向左）
                int secondDotIndex = domain.lastIndexOf(".", firstDotIndex - 1);
                if (secondDotIndex > 0) {
                    // 返回第二个点之后的部分作为一级域名
                    return domain.substring(secondDotIndex + 1);
                }
            }

            return domain;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server about a search keyword and caches the answer in the database and in
     * keywordDataList; status 1 also adds it to keywordBlackDataList. Errors are ignored, and the
     * reply arrives after the calling click has finished.
     */
    private void checkKeyword(String keyword) {
        NetServer.getInstance().getKeywordStatus(keyword)
                .to(RxLife.to(BrowserHomeActivity.this))
                .subscribe(entity -> {
                    if (null != entity) {
                        KeywordEntityCtr.insertEntity(entity);
                        keywordDataList.add(entity.getKeyword());
                        if (entity.getStatus() == 1) {
                            keywordBlackDataList.add(entity.getKeyword());
                        }
                    }
                }, e -> {
                });
    }

    /**
     * Records a visited URL in history with the current title and time, then sends it with the
     * title to the server; the returned entity is stored and, with risk type above 2, its URL
     * joins blackDataList. The from argument only goes to the log.
     */
    private void checkUrl(String url, String from) {
        Log.e("RxHttp", "from:" + from);
        // Falls back to the WebView's title when onReceivedTitle has not set one yet.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = mWebView.getTitle();
        }
        if (lastHost.equals(url)) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            HistoryEntity entity = new HistoryEntity();
            entity.setUrl(url);
            entity.setTitle(mTitle);
            entity.setTime(System.currentTimeMillis());
            HistoryEntityCtr.insertEntity(entity);

        }
        lastHost = url;

        NetServer.getInstance().getUrlStatus(url, mTitle)
                .to(RxLife.to(BrowserHomeActivity.this))
                .subscribe(entity -> {
                    if (null != entity) {
                        UrlBaseEntityCtr.insertEntity(entity);
                        allDataList.add(entity.getUrl());
                        if (entity.getRiskType() > 2) {
                            blackDataList.add(entity.getUrl());
                        }
                    }
                }, e -> {
                });
    }

    /**
     * Back stays enabled while the home panel is hidden even without WebView history, because
     * goBackPage then returns to the home panel. Home is disabled only while that panel is already
     * visible.
     */
    private void changeBackForwardButton(WebView view) {
        LogUtils.e("changeBackForwardButton", "canGoBack:" + view.canGoBack() + ",canGoForward:" + view.canGoForward());
        if (view.canGoBack() || llHomeData.getVisibility() == View.GONE) {
            ivBack.setAlpha(enable);
            llBack.setEnabled(true);
        } else {
            ivBack.setAlpha(disable);
            llBack.setEnabled(false);
        }

        if (view.canGoForward()) {
            ivForward.setAlpha(enable);
            llForward.setEnabled(true);
        } else {
            ivForward.setAlpha(disable);
            llForward.setEnabled(false);
        }


        if (llHomeData.getVisibility() == View.VISIBLE) {
            ivHome.setAlpha(disable);
            llHome.setEnabled(false);
        } else {
            ivHome.setAlpha(enable);
            llHome.setEnabled(true);
        }
    }

    /**
     * Fetches the parent's browser control rules under a loading dialog and, on the main thread,
     * sets the filter switches and appends the white and black URL lists. With filtering off or in
     * blacklist mode it opens a fixed portal page and hides the home panel; in whitelist mode the
     * home panel stays up.
     */
    private void getData() {
        NetServer.getInstance()
                .getBrowserControl()
                .doOnSubscribe(disposable -> showLoading(getString(R.string.activity_ai_chat_text_006)))
                .doFinally(() -> dismissLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(BrowserHomeActivity.this))
                .subscribe(entity -> {
                    try {
                        mBrowserControlEntity = entity;
                        isOpen = entity.getIsOpenWebsiteFilter() == 1;
                        // A filter model of 0 selects whitelist mode; any other value means
                        // blacklist mode.
                        isWhite = entity.getWebsiteFilterModel() == 0;
                        isAutoHide = entity.getIsAuthorizeAddRiskWebsite() == 1;
                        for (BrowserControlEntity.DataBean data : entity.getWhiteUrlList()) {
                            whiteUrlList.add(data.getUrl());
                        }
                        for (BrowserControlEntity.DataBean data : entity.getBlackUrlList()) {
                            blackUrlList.add(data.getUrl());
                        }
                        if (!isOpen || !isWhite) {
                            mWebView.loadUrl("https://www.hao123.com");
                            llHomeData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                });
        // Any earlier database load still subscribed is disposed before a new one starts.
        try {
            if (null != mDisposable && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rebuilds allDataList and blackDataList from the local URL store. No scheduler is set, so
        // the callable runs on the subscribing thread during getData; its string result is
        // discarded.
        mDisposable = Observable.fromCallable(() -> {
                    try {
                        List<UrlBaseEntity> entities = UrlBaseEntityCtr.queryEntites();
                        allDataList = new ArrayList<>();
                        blackDataList.clear();
                        if (!entities.isEmpty()) {
                            for (UrlBaseEntity entity : entities) {
                                allDataList.add(entity.getUrl());
                                if (entity.getRiskType() > 2) {
                                    blackDataList.add(entity.getUrl());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return getString(R.string.main_i18n_text_0040);
                })
                .subscribe(data -> {
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Checks the server's usage policy and finishes the activity when the browser package may not
     * be used now. An open-mode policy name skips every check. Policy type 6 with play closed, and
     * types 3 and 9, end the screen at once. The browser also closes when its time limit is used
     * up, when it is on the disabled list, or when it is absent from the policy app list.
     */
    private void getMessage() {
        NetServer.getInstance()
                .getHomeMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(BrowserHomeActivity.this))
                .subscribe(entity -> {
                    try {
                        int policyType = entity.getPolicyEntityInfo().getPolicyType();
                        if ("开放模式".equals(entity.getPolicyEntityInfo().getFamilyPlaytimePolicyTypeName())) {
                            return;
                        }
                        if (policyType == 6 && entity.getPolicyEntityInfo().getCurrIsOpenPlay() != 1) {
                            BrowserHomeActivity.this.finish();
                            return;
                        }
                        if (policyType == 3 || policyType == 9) {
                            BrowserHomeActivity.this.finish();
                            return;
                        }
                        if (null != entity.getLimitTimeAppList()) {
                            for (PersonalAppEntity data : entity.getLimitTimeAppList()) {
                                if ("com.shuyubang.browser".equals(data.getPackageName()) && data.getLimitTime() <= data.getUseTime()) {
                                    BrowserHomeActivity.this.finish();
                                }
                            }
                        }
                        if (null != entity.getDisableAppList()) {
                            for (PersonalAppEntity data : entity.getDisableAppList()) {
                                if ("com.shuyubang.browser".equals(data.getPackageName())) {
                                    BrowserHomeActivity.this.finish();
                                }
                            }
                        }
                        for (PersonalAppEntity data : entity.getPolicyEntityInfo().getAppList()) {
                            if ("com.shuyubang.browser".equals(data.getPackageName())) {
                                return;
                            }
                        }
                        BrowserHomeActivity.this.finish();
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, e -> {
                });
    }


    /**
     * On the warning page, back goes to the home panel instead of WebView history, so the blocked
     * page behind it is not reloaded. Without history it shows the home panel and disables back
     * and home.
     */
    private void goBackPage() {
        if (lockUrl.equals(webUrl)) {
            goHomePage();
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            //核心跳转语句:返回上一个网页
            mWebView.goBack();
        } else {
            ivBack.setAlpha(disable);
            llBack.setEnabled(false);
            ivHome.setAlpha(disable);
            llHome.setEnabled(false);
            llHomeData.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Going forward leaves the home panel, so the panel is hidden to show the WebView again.
     */
    private void goForwardPage() {
        if (mWebView != null && mWebView.canGoForward()) {
            mWebView.goForward();
            if (llHomeData.getVisibility() == View.VISIBLE) {
                llHomeData.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the home panel over the WebView without changing its history, so forward can still
     * return to the page.
     */
    private void goHomePage() {

        llHomeData.setVisibility(View.VISIBLE);
        ivBack.setAlpha(disable);
        llBack.setEnabled(false);
        ivHome.setAlpha(disable);
        llHome.setEnabled(false);

    }

    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        if (v.getId() == R.id.iv_qrcode2 || v.getId() == R.id.iv_qrcode) {
            goToScanQrcode();
        } else if (v.getId() == R.id.tvTitle) {
            et_search_input.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_search || v.getId() == R.id.tv_refresh) {
            // While the home panel is showing, its own input box is used instead of the top search
            // field and the panel is hidden.
            String search = et_search_input.getText().toString().trim();
            if (llHomeData.getVisibility() == View.VISIBLE) {
                search = et_search_input2.getText().toString().trim();
                llHomeData.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(search)) {
                showToast(getString(R.string.browserhomeactivity_search_text_001));
                return;
            }
            // The keyword query is asynchronous, so keywordBlackDataList only holds keywords whose
            // replies have already arrived.
            if (!keywordDataList.contains(search)) {
                checkKeyword(search);
            }
            if (keywordBlackDataList.contains(search)) {
                showToast(getString(R.string.browserhomeactivity_search_text_002));
                return;
            }
            try {
                // A query that starts with http is reduced to its host for the list checks; other
                // text is checked as typed, e.g. "example.com" is matched as is.
                String hostName = search;
                if (search.startsWith("http")) {
                    URL host = new URL(search);
                    hostName = host.getHost();
                }
                if (!isWhite && blackUrlList.contains(hostName)) {
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0118));
                    return;
                } else if (isAutoHide && blackDataList.contains(hostName)) {
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0119));
                    return;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            //隐藏软键盘
            hideKeyboard();
            tv_refresh.setVisibility(View.GONE);
            if (getString(R.string.main_i18n_text_0015).equals(tv_refresh.getText().toString()) || v.getId() == R.id.tv_search) {
                if (Util.isContainsChinese(search)) {
                    search = Config.URL_SEARCH_KEYWORD + search;
                } else if (!search.startsWith("http://") && !search.startsWith("https://")) {
                    search = "http://" + search;
                }
                mWebView.loadUrl(Uri.parse(search).toString());
            } else {
                btnRefreshAction();
            }
            // Restarts the watchdog so the newly requested page is checked one second later.
            startAppUseTimer();
        } else if (v.getId() == R.id.ll_ic_back) {
            goBackPage();
        } else if (v.getId() == R.id.ll_ic_forward) {
            goForwardPage();
        } else if (v.getId() == R.id.ll_ic_menu) {
            showMoreMenu();
        } else if (v.getId() == R.id.ll_ic_home) {
            goHomePage();
        } else if (v.getId() == R.id.ll_muti_windows) {
            showToastMsg(getString(R.string.browserhomeactivity_text_003));
        }

    }

    /**
     * Without camera permission it shows a dialog whose confirm button requests it under request
     * code 100. With permission it starts a QR and Data Matrix scan under request code 400, which
     * onActivityResult handles.
     */
    private void goToScanQrcode() {
        LogUtils.e("goToScanQrcode", "goToScanQrcode");
        if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA)) {
            CommonDialog alertDialog = new CommonDialog(this);
            alertDialog.setMessage(getString(R.string.browserhomeactivity_sdk_perm_text_001));
            alertDialog.setMsgGravity(Gravity.LEFT);
            alertDialog.setDoubleButton(
                    getString(R.string.browserhomeactivity_text_007),
                    () -> {
                        if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA)) {
                            String[] strings =
                                    {Manifest.permission.CAMERA};
                            requestPermissions(strings, 100);
                        }
                    },
                    getString(R.string.compositionhomeactivity_text_007),
                    null);
            alertDialog.show();
        } else {
            ScanUtil.startScan(this, 400, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                    .create());
        }
    }

    /**
     * initWebView must run first because it creates mWebView and the two client objects that are
     * attached here.
     */
    private void initData() {
        //初始化网页
        initWebView();
        //设置网页链接加载时的各种操作
        mWebView.setWebViewClient(mWebViewClient);
        //设置网页内容加载时的各种操作
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setDownloadListener(mDownloadListener);
        //下面代码是测试webview加载速度。

        long start = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
        // The cookie sync manager has to be created before getInstance can be used for the sync.
        CookieSyncManager.createInstance(BrowserHomeActivity.this);
        CookieSyncManager.getInstance().sync();
    }

    private void initListener() {
        //search input
        et_search_input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {//获取焦点，显示刷新按钮
                tv_refresh.setVisibility(View.VISIBLE);
                tv_refresh.setText(getString(R.string.browserhomeactivity_text_005));
            } else {//失去焦点，隐藏刷新按钮
                tv_refresh.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the layout views and sets the start state: back and forward are disabled since there
     * is no history yet, home is enabled.
     */
    private void initView() {
        llData = findViewById(R.id.llData);
        llHomeData = findViewById(R.id.llHomeData);
        et_search_input2 = findViewById(R.id.et_search_input2);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mViewParent = findViewById(R.id.mFragment);
        mPb = findViewById(R.id.pb_web_loading);
        ivQrcode = findViewById(R.id.iv_qrcode);
        ivWebIcon = findViewById(R.id.iv_web_icon);
        et_search_input = findViewById(R.id.et_search_input);
        tvTitle = findViewById(R.id.tvTitle);
        tv_refresh = findViewById(R.id.tv_refresh);
        llBottom = findViewById(R.id.ll_bottom);
        llBack = findViewById(R.id.ll_ic_back);
        llForward = (LinearLayout) findViewById(R.id.ll_ic_forward);
        llMenu = findViewById(R.id.ll_ic_menu);
        llHome = findViewById(R.id.ll_ic_home);
        llMultiWin = (LinearLayout) findViewById(R.id.ll_muti_windows);

        ivBack = findViewById(R.id.iv_back);
        ivForward = (ImageView) findViewById(R.id.iv_forward);
        ivMenu = findViewById(R.id.iv_menu);
        ivHome = (ImageView) findViewById(R.id.iv_home);

        btnMultiWindows = (Button) findViewById(R.id.bt_muti_windows);

        ivBack.setAlpha(disable);
        llBack.setEnabled(false);
        ivForward.setAlpha(disable);
        llForward.setEnabled(false);

        ivHome.setAlpha(enable);
        llHome.setEnabled(true);


    }

    /**
     * Creates the X5WebView in code and adds it to mFragment at full size, and builds the client
     * objects that initData attaches.
     */
    private void initWebView() {
        //开启窗口硬件加速
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView = new X5WebView(this, null);

        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        X5WebView.setSmallWebViewEnabled(true);
        mWebViewClient = new MyWebViewClient();
        mWebChromeClient = new MyWebChromeClient();
        // Returning false lets the WebView run its default long-press handling.
        mWebView.setOnLongClickListener(v -> false);
        mListPopuWindow = new StringListPopuWindow(this, position -> {

        });
    }

    IX5WebViewBase.HitTestResult mHitTestResult;
    StringListPopuWindow mListPopuWindow;


    /**
     * Applies the URL filter to in-page navigation and keeps the search bar, history and timer in
     * step with each finished page.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(TAG, "shouldOverrideUrlLoading:" + url);
            try {
                if (!isOpen) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                if (!url.startsWith("http")) {
                    return true;
                }
                URL host = new URL(url);
                String hostName = host.getHost();
                if (isWhite) {
                    if (!(whiteUrlList.contains(getFirstLevelDomain(hostName)) || whiteUrlList.contains(hostName))) {
                        mWebView.loadUrl(webUrl);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    if (blackUrlList.contains(hostName)) {
                        return true;
                    }
                    if (blackUrlList.contains(getFirstLevelDomain(hostName))) {
                        return true;
                    }
                    BrowserHomeActivity.this.hostName = hostName;
                    if (isAutoHide && blackDataList.contains(hostName)) {
                        mWebView.loadUrl(lockUrl);
                        return true;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Marks the load as running and switches the refresh button to its cancel label.
            LogUtils.e(TAG, "onPageStarted:" + url);
            loadDone = false;
            tv_refresh.setText(getString(R.string.activity_browser_home_cancel_text_001));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.e(TAG, "onPageFinished:" + url);
            super.onPageFinished(view, url);
            webUrl = url;
            if (lockUrl.equals(url)) {
                return;
            }
            loadDone = true;
            tv_refresh.setText(getString(R.string.browserhomeactivity_text_005));
            checkUrl(url, "onPageFinished");
            startAppUseTimer();
            try {
                URL host = new URL(url);
                String hostName = host.getHost();
                BrowserHomeActivity.this.hostName = hostName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(url)) {
                et_search_input.setText(url);
            }
            changeBackForwardButton(view);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            LogUtils.e(TAG, "onReceivedSslError");
            LogUtils.e(TAG, sslError);
            // 证书不可信时终止加载
            sslErrorHandler.cancel();
        }
    }

    /**
     * 网页内容加载时的各种操作
     */
    public class MyWebChromeClient extends WebChromeClient {
        /**
         * Handles window.open style requests by loading the URL from the message's "url" extra in
         * this same WebView, after the same filter checks as shouldOverrideUrlLoading. A null
         * transport WebView is sent back so no second window is created. Blocked, non-http or
         * empty URLs return true without loading anything.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Log the request for debugging
            Log.d(TAG, "New window requested");
            // 获取目标WebViewTransport
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            try {
                // 获取目标URL
                String url = null;
                if (resultMsg.getData() != null) {
                    url = resultMsg.getData().getString("url");
                }
                Log.d(TAG, "onCreateWindow:" + url);
                // 如果URL不为空，在同一窗口中加载
                if (!TextUtils.isEmpty(url)) {
                    try {
                        if (!url.startsWith("http")) {
                            return true;
                        }
                        URL hostIntent = new URL(url);
                        String hostName = hostIntent.getHost();
                        LogUtils.e(TAG, "host:" + hostName);
                        if (isWhite) {
                            if (!(whiteUrlList.contains(getFirstLevelDomain(hostName)) || whiteUrlList.contains(hostName))) {
                                return true;
                            }
                        } else {
                            if (blackUrlList.contains(hostName)) {
                                return true;
                            }
                            if (blackUrlList.contains(getFirstLevelDomain(hostName))) {
                                return true;
                            }
                            BrowserHomeActivity.this.hostName = hostName;
                            if (isAutoHide && blackDataList.contains(hostName)) {
                                return true;
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl(url);
                } else {
                    return true;
                }
                transport.setWebView(null);
                resultMsg.sendToTarget();
                return true;
            } catch (Exception e) {
                // 记录异常
                Log.e("WebView", "Error handling new window request", e);
                return true; // 防止崩溃
            }

        }

        @Override
        public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult result) {
            Log.d("WebView", "New window requested");
            LogUtils.e(TAG, "url:" + pageUrl + ",message:" + message);
            // Returning true marks the alert as handled, so no dialog is shown. The alert is
            // confirmed at once so the page's script continues.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (i >= 100) {//进度>=100，加载完毕
                mPb.setProgress(100);
                mPb.setVisibility(View.GONE);
            } else {
                if (i >= 10) {
                    mPb.setProgress(i);
                }

                mPb.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            try {
                if (null != ivWebIcon) {
                    ByteArrayOutputStream ou = new ByteArrayOutputStream();
                    icon.compress(Bitmap.CompressFormat.PNG, 100, ou);
                    byte[] bytes = ou.toByteArray();
                    Glide.with(BrowserHomeActivity.this).load(bytes).into(ivWebIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            mTitle = s;
            if (null != tvTitle && !Util.isStringEmpty(s)) {
                et_search_input.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(s);
            }
        }
    }

    private DownloadListener mDownloadListener;

    /**
     * 底部菜单按钮点击弹窗
     */
    private void showMoreMenu() {
        if (menuPopWindow == null) {

            menuPopWindow = new MoreMenuPopWindow(this, id -> {
                try {
                    if (id == R.id.ll_addBookmark) {
                        // A bookmark is saved only while a page is showing, using the last
                        // finished URL and the current title.
                        if (llHomeData.getVisibility() != View.VISIBLE) {
                            BookmarkEntity entity = new BookmarkEntity();
                            entity.setUrl(webUrl);
                            entity.setTitle(mTitle);
                            entity.setTime(System.currentTimeMillis());
                            BookmarkEntityCtr.insertEntity(entity);
                            showToastMsg(getString(R.string.browserhomeactivity_ok_text_001));
                        }
                    } else if (id == R.id.ll_bookmark) {
                        startActivityForResult(new Intent(BrowserHomeActivity.this, BookmarkActivity.class), 400);
                    } else if (id == R.id.ll_history) {
                        startActivityForResult(new Intent(BrowserHomeActivity.this, HistoryActivity.class), 400);
                    } else if (id == R.id.ll_no_trace) {
                        // Each tap flips the no-trace flag, which starts true, and passes it to
                        // the X5 visited-link setting.
                        isNotrace = !isNotrace;
                        if (isNotrace) {
                            showToast(getString(R.string.browserhomeactivity_ok_close_text_001));
                        } else {
                            showToast(getString(R.string.browserhomeactivity_ok_text_002));
                        }
                        mWebView.getSettingsExtension().setShouldTrackVisitedLinks(isNotrace);
                    } else if (id == R.id.ll_refersh) {
                        mWebView.reload();
                    } else if (id == R.id.ll_night) {
                        // Night mode flips isNight, which also starts true, and passes it to
                        // setDayOrNight.
                        isNight = !isNight;
                        mWebView.getSettingsExtension().setDayOrNight(isNight);
                    } else if (id == R.id.ll_full_screen) {
                        showToastMsg(getString(R.string.browserhomeactivity_text_003));
                    } else if (id == R.id.ll_download) {
                        startActivity(new Intent(BrowserHomeActivity.this, DownloadActivity.class));
                    } else if (id == R.id.ll_setting) {
                        startActivity(new Intent(BrowserHomeActivity.this, ClearDataActivity.class));
                    } else if (id == R.id.ll_power_off) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        }
        menuPopWindow.show(llBottom);
    }

    /**
     * Hides the soft keyboard through the decor view's window token, so it works whichever field
     * has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void showToastMsg(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null && requestCode == 400) {
                String resultData = data.getStringExtra("SCAN_RESULT");
                LogUtils.e("resultData", "resultData:" + resultData);
                try {
                    String hostName = resultData;
                    if (resultData.startsWith("http")) {
                        URL host = new URL(resultData);
                        hostName = host.getHost();
                    }
                    if (isWhite) {
                        if (!whiteUrlList.contains(getFirstLevelDomain(hostName)) && !whiteUrlList.contains(hostName)) {
                            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0117));
                            return;
                        }
                    } else {
                        // In blacklist mode only the exact host is compared here, not its last two
                        // labels.
                        if (blackUrlList.contains(hostName)) {
                            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0118));
                            return;
                        }
                    }

                    if (isAutoHide && blackDataList.contains(hostName)) {
                        showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0119));
                        return;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (!resultData.startsWith("http") && Util.isContainsChinese(resultData)) {
                    resultData = Config.URL_SEARCH_KEYWORD + resultData;
                } else {
                    if (!lockUrl.equals(resultData) && !resultData.startsWith("http://") && !resultData.startsWith("https://")) {
                        resultData = "http://" + resultData;
                    }
                }
                et_search_input.setText(resultData);
                mWebView.loadUrl(Uri.parse(resultData).toString());
                startAppUseTimer();
                if (llHomeData.getVisibility() == View.VISIBLE) {
                    llHomeData.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        PackageUtils.saveRunningApp("com.melromex.kid", "示例儿童");
        if (null != mWebView) {
            mWebView.destroy();
        }
        stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                if (lockUrl.equals(webUrl)) {
                    goHomePage();
                    return true;
                }
                mWebView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes any pending tick before posting a new one, so at most one timer message 100 is ever
     * queued.
     */
    private void startAppUseTimer() {
        try {
            LogUtils.e("6666666666666666", "startAppUseTimer");
            stopTimer();
            mHandler.sendEmptyMessageDelayed(100, 1 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        try {
            LogUtils.e("6666666666666666", "stopTimer");
            mHandler.removeMessages(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMessage();
        PackageUtils.saveRunningApp("com.shuyubang.browser", "示例网页");


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowMessageInfo info) {
        if ("showAppLimitTip".equals(info.getCode())) {
            if ("com.shuyubang.browser".equals(info.getMessage())) {
                finish();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadUpdate(DownloadUpdateEvent event) {
    }
}
