/*
 * Shows a web page in a WebView and bridges it to native features. Methods exposed to the page as
 * "android", plus the WVJB handlers on MyWebViewClient, trigger login, payment, sharing,
 * customer-service chat, mini-program launch and photo picking. Photo picking takes one of two
 * paths, chosen by the stored "isX5" flag. With the flag set, openFileChooser keeps the page's
 * ValueCallback in uriValueCallback, and the picker answers it with a Uri or null. Without it,
 * picturePicker collects paths in pictures, uploads them, and returns the server reply through
 * picturePickeCallback. Login chains a WiFi login into a user-info request, then replaces the
 * activity stack with WifiHomeActivity. Payment outcomes arrive later as PayResultEvent and are
 * passed to the page's appPayCallback.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.wifi.WifiHomeActivity;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.ui.view.GlideImageLoader;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UriUtils;
import com.melromex.kid.utils.WifiUtils;
import com.rain.crow.bean.MediaData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import com.rain.crow.PhotoPick;
import com.rain.crow.impl.PhotoSelectCallback;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.melromex.kid.eventbus.PayResultEvent;
import com.melromex.kid.utils.WxShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rxhttp.wrapper.exception.ParseException;

@SuppressLint("JavascriptInterface")
public class NewWebviewActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class's simple name, so a subclass would log under its own
     * name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Request code shared by initData's permission request and the branch in
     * onRequestPermissionsResult that reports denials.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;


    /**
     * Assigned in initWidget and used afterwards by the back key handler and by both calls into
     * page JavaScript.
     */
    public WebView webView;

    /**
     * Matched in onActivityResult to recognise a return from the camera app.
     */
    private static final int REQUEST_CODE_CAMERA = 24;
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Set only by the chrome client's openFileChooser; it stays null until the page has opened a
     * file chooser at least once.
     */
    private ValueCallback<Uri> uriValueCallback;
    /**
     * Output location of the most recent camera capture; each capture overwrites it, and
     * onActivityResult reads the photo back from it.
     */
    private Uri fileUri;
    /**
     * Must exist before initView runs, because the page handlers are registered on this client.
     */
    private MyWebViewClient mMyWebViewClient;
    //待上传的图片路径
    private List<String> pictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        // The layout must be set before initWidget, which looks up the WebView by id.
        setContentView(R.layout.activity_webview_new);
        // Registration lets PayStatus receive payment results while the activity is alive;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        initWidget();
        setBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to a finished activity, and destroying the
        // WebView releases the page; any exception is only logged, so teardown never throws.
        try {
            EventBus.getDefault().unregister(this);
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * Configures the WebView, loads the page from the "url" extra, and installs the bridge client
     * plus a chrome client that answers file-chooser requests. An exception at any step is logged
     * and ends setup at that point.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            //使用自带的webView控件
            webView = findViewById(R.id.webview);
            //获取设置
            WebSettings webSettings = webView.getSettings();
            //设置滚动条
            webView.setVerticalScrollbarOverlay(true);
            //设置缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            //定义是否使用被web浏览器wider viewport meta viewport
            webSettings.setUseWideViewPort(true);
            //定义WebView是否可以利用overview mode 加载页面
            webSettings.setLoadWithOverviewMode(true);
            //加载是否使用AppCache
            webSettings.setAppCacheEnabled(false);
            //是否使用内置的缩放控件
            webSettings.setBuiltInZoomControls(true);
            //禁用数据库
            webSettings.setDatabaseEnabled(false);
            //控制是否允许使用手势缩放
            webSettings.setSupportZoom(false);
            //允许JS执行,必须设置的
            webSettings.setJavaScriptEnabled(true);
            // 启用数据库
            webSettings.setDatabaseEnabled(true);
            //启用DOM storage API
            webSettings.setDomStorageEnabled(true);
            //启用DOM storage API
            webSettings.setDomStorageEnabled(true);
            // Used as the decoding for pages that declare no charset.
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Every @JavascriptInterface method below becomes callable from the page as
            // window.android. Those calls do not arrive on the UI thread, which is why
            // picturePicker switches threads with runOnUiThread.
            webView.addJavascriptInterface(this, "android");
            // The intent must carry a "url" extra. Without one, the contains call below throws,
            // and the catch ends setup before any client is installed.
            String url = getIntent().getExtras().getString("url");
            // Only URLs that contain both markers get pinch zoom back, which was switched off
            // above.
            if (url.contains("agreement") && url.contains("syb_resources")) {//说明是协议
                webSettings.setSupportZoom(true);
            }
            LogUtils.e(TAG, "url:" + url);
            // A "type" extra of 1 switches to single-column layout; a missing extra defaults to 0
            // and keeps the normal layout.
            if (getIntent().getIntExtra("type", 0) == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            // The client wraps the same WebView so it can run the bridge; initView registers the
            // handlers before the client is attached.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);

            webView.setWebChromeClient(new WebChromeClient() {

                //JS弹窗
                @Override
                public boolean onJsAlert(WebView view, String pageUrl, String message, JsResult jsResult) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + pageUrl);
                    return super.onJsAlert(view, pageUrl, message, jsResult);
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    LogUtils.e("NewWebViewActivity", "X5内核已加载");
                    if (!initData()) {
                        valueCallback.onReceiveValue(null);
                        return;
                    }
                    uriValueCallback = valueCallback;
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View popview = inflater.inflate(R.layout.dialog_camera, null);
                    PopupWindow window = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    window.setOutsideTouchable(true);
                    //这些为了点击非PopupWindow区域，PopupWindow会消失的，如果没有下面的
                    //代码的话，你会发现，当你把PopupWindow显示出来了，无论你按多少次后退键
                    //PopupWindow并不会关闭，而且退不出程序，加上下述代码可以解决这个问题
                    TextView openCamera = popview.findViewById(R.id.open_from_camera);
                    TextView openAlbum = popview.findViewById(R.id.open_album);
                    TextView cancel = popview.findViewById(R.id.cancel);
                    openCamera.setOnClickListener(v -> openCamera(window, v));
                    openAlbum.setOnClickListener(v -> openAlbum(window, v));
                    cancel.setOnClickListener(v -> cancelPicker(window, v));
                    // Dims the activity window while the popup is open; the dismiss listener
                    // restores full opacity.
                    backgroundAlpha(0.618f);
                    window.setFocusable(true);
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                            // An untagged view means the popup closed without a button, for
                            // example by an outside tap. The page then receives null here. Buttons
                            // set the tag first, so they are not answered twice.
                            if (popview.getTag() == null) {
                                uriValueCallback.onReceiveValue(null);
                            }
                        }
                    });
                    // Anchored on the R.id.content view and centred on screen with no offset.
                    window.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
                }

                // Tags the popup before dismissing it, so the dismiss listener stays silent. The
                // captured photo reaches uriValueCallback later, through the camera branch of
                // onActivityResult.
                private void openCamera(PopupWindow window, View v) {
                    //拍照
                    window.getContentView().setTag(true);
                    window.dismiss();
                    try {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        if (currentapiVersion >= Build.VERSION_CODES.M &&
                                checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            showToastMain("请允许APP打开相机权限");
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file name is the current time in milliseconds under
                        // Config.getFileSPath(); a capture at 1234567890123 would write
                        // 1234567890123.jpg there.
                        File file = new File(Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg");
                        if (currentapiVersion >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(NewWebviewActivity.this, "com.melromex.kid.fileProvider", file);
                        } else {
                            fileUri = Uri.fromFile(file);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } catch (Exception ex) {
                        showDialog("打开相机失败，请查看相机是否可用");
                    }
                }

                // Tags the popup as handled before dismissing it. The picker then returns its
                // selection through PhotoSelectCallback, not through onActivityResult.
                private void openAlbum(PopupWindow window, View v) {
                    //相册
                    window.getContentView().setTag(true);
                    window.dismiss();
                    try {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        if (currentapiVersion >= Build.VERSION_CODES.M &&
                                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            showToastMain("请允许APP读取存储权限");
                            return;
                        }
                        //相册
                        PhotoPick.Builder mediaPicker = new PhotoPick.Builder(NewWebviewActivity.this);
                        mediaPicker.imageLoader(new GlideImageLoader());
                        mediaPicker.l(PhotoPick.d);
                        mediaPicker.g(PhotoPick.c);
                        mediaPicker.f(8);
                        mediaPicker.maxCount(1);
                        mediaPicker.j(true);
                        mediaPicker.d(false);
                        mediaPicker.c(false);
                        mediaPicker.k(true);
                        mediaPicker.m(true);
                        mediaPicker.callback(new PhotoSelectCallback() {
                            @Override
                            public void selectResult(ArrayList<MediaData> list) {
                                try {
                                    Uri result = null;
                                    // With maxCount(1) there is at most one item. The loop keeps
                                    // the last one anyway, preferring the compressed path over the
                                    // original. An empty list leaves result null, so the page
                                    // receives null.
                                    for (MediaData data : list) {
                                        String uri = data.getCompressionPath();
                                        if (TextUtils.isEmpty(uri)) {
                                            uri = data.getOriginalPath();
                                        }
                                        result = Uri.fromFile(new File(uri));
                                    }
                                    uriValueCallback.onReceiveValue(result);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        mediaPicker.start();
                    } catch (Exception ex) {
                        showDialog("打开相册失败，请查看相册是否可用");
                    }
                }

                // Tags first so the dismiss listener does not also send null, then answers the
                // page with null itself.
                private void cancelPicker(PopupWindow window, View v) {
                    //取消
                    window.getContentView().setTag(true);
                    window.dismiss();
                    uriValueCallback.onReceiveValue(null);
                }
            });
        } catch (Exception ex) {
            LogUtils.e(TAG, ex.getMessage());
        }
    }

    /**
     * Bridge client that intercepts a few URL patterns before default handling. lastUrl remembers
     * the previous navigation that reached the end of this method.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        /**
         * Starts empty so the first navigation can never trigger the close rule below.
         */
        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + url);
            super.onPageFinished(view, url);
        }

        // 这个方法是在WebView负载URL时调用。
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);
            // Login links are handled natively and never loaded. A URL ending
            // "?login=android&userName=a&pwd=b" calls login("a", "b") with the parsed query
            // values.
            if (url.contains("login=android")) {
                Map<String, String> prem = UriUtils.parseUrlParams(url);
                login(prem.get("userName"), prem.get("pwd"));
                return true;
            }
            // Returning true cancels the navigation, so links to the speed-test host load nothing
            // unless they point at its mobile subdomain.
            if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                return true;
            }
            // 上一个页面是认证页时关闭当前页
            if (lastUrl.contains("ikuai8-wifi.com")) {
                finish();
                return true;
            }
            lastUrl = url;
            // Lets the bridge client handle its own message URLs and fall back to default loading.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    /**
     * Both handlers answer the page with an empty string, whatever data the page sends.
     */
    private void initView() {
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + data);
                    callback.callback("");
                } catch (Exception ex) {
                    LogUtils.e(ex);
                }
            }
        });
        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, X5WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    LogUtils.e(TAG, "getToken called:" + data);
                    callback.callback("");
                } catch (Exception ex) {
                    LogUtils.e(ex);
                }
            }
        });
    }

    /**
     * Needs the member id from the application's stored user info. The loading dialog opens on
     * subscribe and closes in doFinally, on both success and error. observeOn comes before
     * flatMap, so preference writes, dialogs and startActivity run on the main thread. RxLife ties
     * the subscription to this activity's lifecycle.
     */
    private void login(String userName, String pwd) {
        NetServer.getInstance().loginWifi(userName, pwd, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中处理结果
                .doOnSubscribe(this::showLoginLoading)
                .doFinally(this::dismissLoading)
                .flatMap(new Function<WiFiLoginResp, ObservableSource<UserWifiInfo>>() {
                    @Override
                    public ObservableSource<UserWifiInfo> apply(WiFiLoginResp wifiLoginResp) throws Throwable {
                        // Only this branch continues the chain. It stores the WiFi token and phone
                        // number, then switches to the user-info request whose result goes to
                        // onLoginSuccess.
                        if (wifiLoginResp.getCode() == 200) {
                            MobclickAgent.onProfileSignIn(userName);
                            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", wifiLoginResp.getData().getToken());
                            SharedPreUtil.setValue(getApplicationContext(), "phone", userName);
                            return NetServer.getInstance().loginInfo();
                        } else if (wifiLoginResp.getCode() == 405) {
                            return Observable.error(new Throwable("101"));
                        } else if (wifiLoginResp.getCode() == 402) {
                            Intent intent = new Intent(NewWebviewActivity.this, NewWebviewActivity.class);
                            intent.putExtra("url", wifiLoginResp.getData().getMyselfUrl() + "&platform=android");
                            startActivity(intent);
                            return Observable.error(new Throwable("101"));
                        } else {
                            showDialog(wifiLoginResp.getMsg());
                            return Observable.error(new Throwable("101"));
                        }
                    }
                }).to(RxLife.to(this))
                .subscribe(this::onLoginSuccess, this::handleError);
    }

    //region doubleback响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and finishes only when there is none. Back is
        // always consumed; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //是否触发按键为back键
            if (this.webView.canGoBack()) { //判断webview是否可以返回
                this.webView.goBack(); //返回上一页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return false;
    }
    //endregion

    private void uploadFile() {
        // Builds the upload map from pictures, skipping entries equal to "add". Keys follow the
        // list index, so ["add", "/a.jpg"] gives {"file2": /a.jpg}. Both upload callbacks clear
        // pictures afterwards.
        try {
            Map<String, File> files = new HashMap<>();
            List<File> fileList = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                if (!"add".equals(pictures.get(i))) {
                    files.put("file" + (i + 1), new File(pictures.get(i)));
                    fileList.add(new File(pictures.get(i)));
                }
            }
            LogUtils.e("AAAAAAAAAAAA", files);
            NetServer.getInstance().uploadPicMore(files).subscribe(this::onUploadSuccess, this::onUploadError);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    /**
     * A "101" message means the login chain already reacted with a dialog, a new page or silence.
     * A ParseException message is shown as it is; any other error gets a generic network message.
     */
    private void handleError(Throwable e) throws Throwable {
        if ("101".equals(e.getMessage())) {
            return;
        }
        if (e instanceof ParseException) {
            showDialog(e.getMessage());
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * Shaped as a doOnSubscribe consumer; the Disposable is not used.
     */
    private void showLoginLoading(Disposable disposable) throws Throwable {
        showLoading("登录中...");
    }

    /**
     * The analytics calls sit in their own try, so a missing nested field in userWifiInfo skips
     * the events but not the navigation. A viplv.value of 1 is labelled premium, anything else
     * normal. The new home screen is started before the tracked activities and this one are
     * finished, so the task is never left empty.
     */
    private void onLoginSuccess(UserWifiInfo userWifiInfo) throws Throwable {
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("Um_Key_UserId", userWifiInfo.userId);
            paramsMap.put("Um_Key_VipType", userWifiInfo.viplv.value == 1 ? "高级会员" : "普通会员");
            paramsMap.put("Um_Key_RegSchool", userWifiInfo.school.cname);
            paramsMap.put("Um_Key_PhoneBrand", Build.BRAND);
            paramsMap.put("Um_Key_PhoneModel", Build.MODEL);
            paramsMap.put("Um_Key_Frequency", WifiUtils.getInstance().isDoubleSignal() ? "双频" : "单频");
            MobclickAgent.onEventObject(this, "Um_Key_LoginWeb", paramsMap);
            Map<String, Object> paramsLoginSuc = new HashMap<>();
            paramsLoginSuc.put("Um_Key_UserId", userWifiInfo.userId);
            paramsLoginSuc.put("Um_Key_VipType", userWifiInfo.viplv.value == 1 ? "高级会员" : "普通会员");
            paramsLoginSuc.put("Um_Key_VipTime", userWifiInfo.viptime);
            paramsLoginSuc.put("Um_Key_RegSchool", userWifiInfo.school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_LoginSuc", paramsLoginSuc);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MyApplication.getMyApplication().setUserWifiInfo(userWifiInfo);
        startActivity(new Intent(getApplicationContext(), WifiHomeActivity.class));
        for (int i = 0; i < MyApplication.getMyApplication().getActivity().size(); i++)
            MyApplication.getMyApplication().getActivity().get(i).finish();
        finish();
    }

    /**
     * Hands the raw server reply to the page, then empties pictures so the next pick starts fresh.
     */
    private void onUploadSuccess(String result) throws Throwable {
        picturePickeCallback(result);
        pictures.clear();
    }

    /**
     * Also clears pictures, so a failed batch is never re-sent with the next pick.
     */
    private void onUploadError(Throwable error) throws Throwable {
        pictures.clear();
        showDialog(error.getMessage());
    }

    //region相机、存储
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this activity's own request code is handled. Each denied camera or write permission
        // adds its name to the toast; a denied read permission adds nothing. Nothing reopens the
        // picker, so the user must start it again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.CAMERA:
                                builder.append("相机");
                                builder.append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                builder.append("文件读写");
                                builder.append("");
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    showToastMain("未获取" + builder.toString() + "权限");
                }
            } catch (Exception ex) {
                LogUtils.e(ex);
            }
        }
    }

    /**
     * Returns true only when all three permissions are granted. At the first missing one it
     * requests all three and returns false; the answer arrives asynchronously in
     * onRequestPermissionsResult, and callers abort this attempt.
     */
    private boolean initData() {
        boolean hasPermiss = false;
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                hasPermiss = false;
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                break;
            } else {
                hasPermiss = true;
            }
        }
        return hasPermiss;
    }
    //endregion

    //region EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(PayResultEvent event) {
        switch (Integer.parseInt(event.code)) {
            case 0:
                appPayCallback("ok");
                break;

            case -2:
                appPayCallback("cancel");
                break;

            case -1:
            default:
                appPayCallback("fail");
                break;
        }
    }
    //endregion

    //region onActivityResult

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result of any request code answers a waiting page chooser with null when
        // isX5 is set; without the flag, a cancel does nothing. Album picks never come through
        // here, because they arrive through PhotoSelectCallback.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && SharedPreUtil.getValue("isX5", false)) {
            uriValueCallback.onReceiveValue(null);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    //完成拍照
                    Bitmap bitmap = UriUtils.ImageSizeCompress(this, fileUri);
                    if (bitmap == null) {
                        showToastMain("获取照片失败，请重试");
                        if (SharedPreUtil.getValue("isX5", false)) {
                            uriValueCallback.onReceiveValue(null);
                        }
                        return;
                    }
                    // The saved copy, not the original capture file, is what reaches the page or
                    // the upload.
                    String outPath = FileUtils.saveBitmap(bitmap);
                    File waterMarkFile = new File(outPath);
                    // With isX5, the Uri goes straight to the page's chooser. Otherwise the path
                    // joins pictures and the whole list is uploaded.
                    if (SharedPreUtil.getValue("isX5", false)) {
                        Uri result;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            result = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", waterMarkFile);
                        } else {
                            result = Uri.fromFile(waterMarkFile);
                        }
                        uriValueCallback.onReceiveValue(result);
                    } else {
                        pictures.add(waterMarkFile.getPath());
                        uploadFile();
                    }
                }
                break;
            default:
                break;
        }
    }
    //endregion

    //region JavaScript方法
    @JavascriptInterface
    public void toLogin(String userName, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            Intent intent = new Intent(this, FamilyLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            login(userName, pwd);
        }
    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @JavascriptInterface
    public void toUmEvent(String regType, String regUser, String regStatus, String regPage) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Um_Key_RegType", regType);
        paramsMap.put("Um_Key_RegUser", regUser);
        paramsMap.put("Um_Key_RegStatus", regStatus);
        paramsMap.put("Um_Key_RegPage", regPage);
        MobclickAgent.onEventObject(this, "Um_Key_Reg", paramsMap);
    }

    @JavascriptInterface
    public void pay(String app_id, String partner_id, String prepay_id, String nonce_str, String time_stamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), app_id);
        api.registerApp(app_id);
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = app_id;
            request.partnerId = partner_id;
            request.prepayId = prepay_id;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = nonce_str;
            request.timeStamp = time_stamp;
            request.sign = sign;
            api.sendReq(request);
        } else {
            showToastMain("未安装微信，无法进行支付");
        }
    }

    @JavascriptInterface
    public void customer() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 跳转前, 先检查微信版本是否支持
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECOM_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            if (!wxApi.sendReq(req)) {
                Toast.makeText(NewWebviewActivity.this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(NewWebviewActivity.this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void applet(String miniusername) {
        //小程序跳转
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_MINI_PROGRAM_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //要打开的小程序
        req.userName = miniusername;
        //打开正式版
        req.miniprogramType = 0;
        boolean send = api.sendReq(req);
        if (!send) {
            showToastMain("打开微信小程序失败");
        }
    }

    @JavascriptInterface
    public void share(String title, String content, String url, int shareType) {
        if (WxShareHelper.getInstance(this).isWxAppSupported()) {
            Bitmap bitmap = BitmapFactory.decodeResource(NewWebviewActivity.this.getResources(), R.mipmap.icon_logo);
            switch (shareType) {
                case 1:
                    WxShareHelper.getInstance(this).shareWebPage(url, content, bitmap, title, 1);
                    break;
                case 0:
                    WxShareHelper.getInstance(this).shareWebPage(url, content, bitmap, title, 0);
                    break;
            }
        } else {
            Toast.makeText(NewWebviewActivity.this, "手机上微信版本不支持分享功能", Toast.LENGTH_LONG).show();
        }
    }

    //Android调用JS
    @SuppressLint("SetJavaScriptEnabled")
    public void appPayCallback(String result) {
        webView.loadUrl("javascript:appPayCallback('" + result + "')");
    }
    //endregion

    //region 从相册选择图片/拍照
    @SuppressLint("SetJavaScriptEnabled")
    public void picturePickeCallback(final String result) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 转义为JS字符串字面量，防止脚本注入
                webView.loadUrl("javascript:picturePickeCallback(" + JSONObject.quote(result) + ")");
            }
        });
    }

    @JavascriptInterface
    public void picturePicker() {
        runOnUiThread(() -> showPicturePicker());
    }

    /**
     * 改变屏幕背景色灰度
     *
     * @param bgAlpha 灰度级
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * This upload path is used only when isX5 is off; with it on, the chrome client's
     * openFileChooser handles picking instead. Missing permissions abort after the request is
     * made.
     */
    private void showPicturePicker() {
        if (SharedPreUtil.getValue("isX5", false)) {
            return;
        }
        LogUtils.e("NewWebViewActivity", "X5内核加载失败");
        if (!initData()) {
            return;
        }
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popview = inflater.inflate(R.layout.dialog_camera, null);
        PopupWindow window = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true);
        //这些为了点击非PopupWindow区域，PopupWindow会消失的，如果没有下面的
        //代码的话，你会发现，当你把PopupWindow显示出来了，无论你按多少次后退键
        //PopupWindow并不会关闭，而且退不出程序，加上下述代码可以解决这个问题
        TextView openCamera = popview.findViewById(R.id.open_from_camera);
        TextView openAlbum = popview.findViewById(R.id.open_album);
        TextView cancel = popview.findViewById(R.id.cancel);
        openCamera.setOnClickListener(v -> openCamera(window, v));
        openAlbum.setOnClickListener(v -> openAlbum(window, v));
        cancel.setOnClickListener(v -> cancelPicker(window, v));


        backgroundAlpha(0.618f);
        window.setFocusable(true);
        // No callback is answered here, because this path returns results by upload rather than
        // through uriValueCallback.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        window.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * No tag is needed, since this popup's dismiss listener sends nothing. The photo comes back
     * through onActivityResult's non-X5 branch, which adds it to pictures and uploads.
     */
    private void openCamera(PopupWindow window, View v) {
        //拍照
        window.dismiss();
        try {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showToastMain("请允许APP打开相机权限");
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg");
            if (currentapiVersion >= android.os.Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(NewWebviewActivity.this, "com.melromex.kid.fileProvider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            showDialog("打开相机失败，请查看相机是否可用");
        }
    }

    /**
     * Adds every chosen path, compressed if available, to pictures, then uploads the accumulated
     * list in one request.
     */
    private void openAlbum(PopupWindow window, View v) {
        //相册
        window.dismiss();
        try {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= android.os.Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showToastMain("请允许APP读取存储权限");
                return;
            }
            //相册
            PhotoPick.Builder mediaPicker = new PhotoPick.Builder(NewWebviewActivity.this);
            mediaPicker.imageLoader(new GlideImageLoader());
            mediaPicker.l(PhotoPick.d);
            mediaPicker.g(PhotoPick.c);
            mediaPicker.f(8);
            mediaPicker.maxCount(1);
            mediaPicker.j(true);
            mediaPicker.d(false);
            mediaPicker.c(false);
            mediaPicker.k(true);
            mediaPicker.m(true);
            mediaPicker.callback(new PhotoSelectCallback() {
                @Override
                public void selectResult(ArrayList<MediaData> list) {
                    try {
                        for (MediaData data : list) {
                            String uri = data.getCompressionPath();
                            if (TextUtils.isEmpty(uri)) {
                                uri = data.getOriginalPath();
                            }
                            pictures.add(uri);
                        }
                        uploadFile();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            mediaPicker.start();
        } catch (Exception e) {
            showDialog("打开相册失败，请查看相册是否可用");
        }
    }

    /**
     * Answers uriValueCallback only when isX5 is set; otherwise cancelling simply closes the
     * popup.
     */
    private void cancelPicker(PopupWindow window, View v) {
        //取消
        window.dismiss();
        if (SharedPreUtil.getValue("isX5", false)) {
            uriValueCallback.onReceiveValue(null);
        }
    }
//endregion
}
