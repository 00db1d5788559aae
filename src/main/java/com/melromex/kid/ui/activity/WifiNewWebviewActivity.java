/*
 * Hosts an X5 (Tencent SMTT) WebView that opens the page given by the "url" extra and exposes this
 * activity to page script under the name "android". MyWebViewClient keeps currentUrl up to date
 * from page callbacks. The link-based login and the bridge methods toLogin, share, applet and pay
 * check that URL against the start URL's site through isAppPage before they act. A successful
 * login stores the token, fetches user info and replaces every tracked activity with
 * WifiHomeActivity. Pictures reach the page in one of two ways: the X5 file chooser returns a
 * local file Uri through uriValueCallback, while picturePicker uploads the photo and passes the
 * returned URL to the page's picturePickeCallback. WeChat payment results arrive over EventBus and
 * go to the page's appPayCallback.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UriUtils;
import com.melromex.kid.utils.WifiUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.melromex.kid.eventbus.WxPayEvent;
import com.melromex.kid.utils.WxShareHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

@SuppressLint("JavascriptInterface")
public class WifiNewWebviewActivity extends BaseActivity {
    /**
     * Public so the script-callback helpers picturePickeCallback and appPayCallback can load
     * javascript: URLs into it.
     */
    public WebView webView;

    private final String TAG = getClass().getSimpleName();
    /**
     * Created in initWidget before initView registers its handlers on it, so it must exist before
     * initView runs.
     */
    private MyWebViewClient mMyWebViewClient;
    /**
     * The start URL exactly as it came in the intent; isAppPage measures every later page against
     * it.
     */
    private String connectUrl = "";
    /** The page shown now, written by the page callbacks and read by the bridge methods. */
    private volatile String currentUrl = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initWidget looks up the WebView and before the
        // popups look up R.id.content.
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_webview_new);
        // Registration lets PayStatus receive WeChat payment results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        initWidget();
        setBackButton();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if(webView!=null){
                webView.destroy();
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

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

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            webView = (WebView) findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(true);
            // Later calls override earlier ones. Database storage ends up enabled, and zoom
            // support stays off unless the agreement check below turns it on.
            webSettings.setDatabaseEnabled(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // Page script reaches the bridge methods as window.android, for example
            // android.pay(...) or android.closePage().
            webView.addJavascriptInterface(this, "android");


            String url = getIntent().getExtras().getString("url");
            // Zoom is turned on only when the URL holds both substrings, e.g.
            // ".../syb_resources/agreement.html". A URL holding only one of them keeps zoom off.
            if(url.contains("agreement")&&url.contains("syb_resources")){
                webSettings.setSupportZoom(true);
            }
            LogUtils.e(TAG, "url:" + url);

            // An intent extra "type" of 1 selects the single-column layout; a missing extra reads
            // as 0 and keeps the default layout.
            if(getIntent().getIntExtra("type",0)==1){
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            connectUrl = url;
            if (!TextUtils.isEmpty(url)) {
                // The start page is the one shown until the page callbacks report another.
                currentUrl = url;
                webView.loadUrl(url);
            }

            // The handlers are registered through initView before the client is attached, so they
            // already exist when the page first calls into the bridge.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                // Makes sure the page gets exactly one answer per chooser. It is reset when the
                // popup opens and set once a button is chosen or once the dismiss listener has
                // answered null.
                private boolean chooserPicked;

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + url);
                    return super.onJsAlert(view, url, message, jsResult);
                }

                //网页选择文件时弹出拍照/相册选择框
                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    LogUtils.e("NewWebViewActivity", "X5内核已加载");
                    if (!initData()) {
                        uploadFile.onReceiveValue(null);
                        return;
                    }
                    //记录回调对象
                    WifiNewWebviewActivity.this.uriValueCallback = uploadFile;
                    chooserPicked = false;
                    View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_camera, null);
//                将布局设置给PopuWindow
                    final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//                必须设置这个才可以隐藏掉
                    popupWindow.setOutsideTouchable(true);
                    TextView open_from_camera = (TextView) popupView.findViewById(R.id.open_from_camera);
                    TextView open_album = (TextView) popupView.findViewById(R.id.open_album);
                    TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
                    open_from_camera.setOnClickListener(view -> openCamera(popupWindow, view));
                    open_album.setOnClickListener(view -> openAlbum(popupWindow, view));
                    cancel.setOnClickListener(view -> cancelFileChooser(popupWindow, view));
                    // Dims the activity window while the popup is up; the dismiss listener puts it
                    // back to 1.
                    backgroundAlpha(0.618f);//0.0-1.0
                    popupWindow.setFocusable(true);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //在dismiss中恢复透明度
                            backgroundAlpha(1f);
                            // A dismiss caused by an outside touch or Back leaves chooserPicked
                            // false, so the page gets null here. When a button closed the popup,
                            // chooserPicked is already true and no second answer is sent.
                            if (!chooserPicked) {
                                chooserPicked = true;
                                uriValueCallback.onReceiveValue(null);
                            }
                        }
                    });
                    popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
                }

                private void openCamera(final PopupWindow popupWindow, View view) {
                    // Set before dismiss so the dismiss listener does not answer null; the picture
                    // is answered from onActivityResult instead.
                    chooserPicked = true;
                    popupWindow.dismiss();
                    try {
                        int version = Build.VERSION.SDK_INT;
                        if (version >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                showToastMain("请允许APP打开相机权限");
                                return;
                            }
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file is named after the current time in milliseconds under
                        // Config.getFileSPath(). Its Uri is kept in fileUri because
                        // onActivityResult reads the photo back from that location.
                        String camera_file =  Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg";
                        File imgeFile = new File(camera_file);
                        if (version >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(WifiNewWebviewActivity.this, "com.melromex.kid.fileProvider", imgeFile);
                        } else {
                            fileUri = Uri.fromFile(imgeFile);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } catch (Exception e) {
                        showDialog("打开相机失败，请查看相机是否可用");
                    }
                }

                private void openAlbum(final PopupWindow popupWindow, View view) {
                    chooserPicked = true;
                    popupWindow.dismiss();
                    try {
                        int version = Build.VERSION.SDK_INT;
                        if (version >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                showToastMain("请允许APP读取存储权限");
                                return;
                            }
                        }
                        // Opens the picker for a single image. Its result comes back under
                        // REQUEST_CODE_CHOOSE.
                        Matisse.from(WifiNewWebviewActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(1)
                                .gridExpectedSize(320)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .showPreview(false)
                                .forResult(REQUEST_CODE_CHOOSE);
                    } catch (Exception e) {
                        showDialog("打开相册失败，请查看相册是否可用");
                    }
                }

                private void cancelFileChooser(final PopupWindow popupWindow, View view) {
                    // Answers null here and marks the chooser as done first, so the dismiss that
                    // follows does not send a second null.
                    chooserPicked = true;
                    popupWindow.dismiss();
                    uriValueCallback.onReceiveValue(null);
                }


            });
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window behind the popup. The accepted range is 0.0
        // to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * The base bridge client dispatches the handlers registered in initView. These overrides add
     * URL tracking and link interception.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        /**
         * The last URL handed on to the default loading path; it starts empty.
         */
        private String lastUrl="";
        public MyWebViewClient(WebView webView) {
            super(webView);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A null URL is stored as "" so the contains checks and isAppPage always get a string.
            currentUrl = url == null ? "" : url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.d("WebviewActivity", "onPageFinished:"+url);
            currentUrl = url == null ? "" : url;
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:"+url);
            // Only a page of the start URL's site may log in through a link.
            if (url.contains("login=android") && isAppPage(currentUrl)) {
                // For example, "...?login=android&userName=a&pwd=b" logs in as user a with
                // password b. A missing parameter reaches login as null.
                Map<String, String> mapRequest = UriUtils.parseUrlParams(url);
                login(mapRequest.get("userName"), mapRequest.get("pwd"));
            } else if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                return true;
            }else if(lastUrl.contains("ikuai8-wifi.com")){
                finish();
            } else {
                lastUrl = url;
                return super.shouldOverrideUrlLoading(view, url);

            }
            return true;
        }
    }

    /**
     * Whether a page belongs to the start URL's site: its host or a host under the start host's
     * parent domain (e.g. start "h5.campus.example" admits "campus.example" and "a.campus.example").
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, connectUrl);
    }

    private void initView() {
        // Both handlers log what the page sent and answer with an empty string. Errors thrown
        // while answering are logged.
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
     * 如果web页面显示登录，直接调用本地登录接口
     */
    @JavascriptInterface
    public void toLogin(String userName, String password) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Intent intentLogin = new Intent(WifiNewWebviewActivity.this, FamilyLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userName", userName);
            intentLogin.putExtras(bundle);
            startActivity(intentLogin);
            finish();
        } else {
            login(userName, password);
        }
    }

    /**
     * 执行登录方法
     */
    private void login(String userName, String pwd) {
        // The request carries the member id from the application's stored user info. Results are
        // observed on the main thread, the loading dialog is shown on subscribe and dismissed in
        // doFinally, and RxLife ties the subscription to this activity's lifecycle.
        NetServer.getInstance().loginWifi(userName, pwd, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoginLoading)
                .doFinally(this::dismissLoading)
                .flatMap(new Function<WiFiLoginResp, ObservableSource<UserWifiInfo>>() {
                    @Override
                    public ObservableSource<UserWifiInfo> apply(WiFiLoginResp wiFiLoginResp) throws Throwable {
                        // Code 200 stores the login flag, token and phone number, then chains into
                        // loginInfo so onLoginSuccess receives the UserWifiInfo. Codes 405, 402
                        // and every other code end in an error whose message is "101", which
                        // showNetworkError keeps silent. Only the final case shows the server
                        // message.
                        if (wiFiLoginResp.getCode() == 200) {
                            MobclickAgent.onProfileSignIn(userName);
                            SharedPreUtil.setValue(WifiNewWebviewActivity.this, "loginWifi", true);
                            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", wiFiLoginResp.getData().getToken());
                            SharedPreUtil.setValue(getApplicationContext(), "phone", userName);
                            return NetServer.getInstance().loginInfo();
                        } else if (wiFiLoginResp.getCode() == 405) {
                            //405时不提示，直接结束
                        } else if (wiFiLoginResp.getCode() == 402) {//账号在流程中，必须返回流程中页面
                            Intent intent = new Intent(WifiNewWebviewActivity.this, WifiNewWebviewActivity.class);
                            intent.putExtra("url", wiFiLoginResp.getData().getMyselfUrl() + "&platform=android");
                            startActivity(intent);
                            return Observable.error(new Throwable("101"));
                        } else {
                            showDialog(wiFiLoginResp.getMsg());
                        }
                        return Observable.error(new Throwable("101"));
                    }
                })
                .to(RxLife.to(this)).subscribe(this::onLoginSuccess, this::showNetworkError);
    }

    /**
     * 显示加载对话框
     */
    private void showLoginLoading(Disposable disposable) throws Throwable {
        showLoading("登录中...");
    }

    /**
     * 登录接口请求成功，跳转首页
     */
    private void onLoginSuccess(UserWifiInfo userWifiInfo) throws Throwable {
        //友盟统计登录事件
        try {
            Map<String, Object> embedded = new HashMap<>();
            embedded.put("Um_Key_UserId", userWifiInfo.userId);
            embedded.put("Um_Key_VipType", userWifiInfo.viplv.value == 1 ? "高级会员" : "普通会员");
            embedded.put("Um_Key_RegSchool", userWifiInfo.school.cname);
            embedded.put("Um_Key_PhoneBrand", Build.BRAND);
            embedded.put("Um_Key_PhoneModel", Build.MODEL);
            embedded.put("Um_Key_Frequency", WifiUtils.getInstance().isDoubleSignal() ? "双频" : "单频");
            MobclickAgent.onEventObject(WifiNewWebviewActivity.this, "Um_Key_LoginWeb", embedded);

            Map<String, Object> loginSucMap = new HashMap<>();
            loginSucMap.put("Um_Key_UserId", userWifiInfo.userId);
            loginSucMap.put("Um_Key_VipType", userWifiInfo.viplv.value == 1 ? "高级会员" : "普通会员");
            loginSucMap.put("Um_Key_VipTime", userWifiInfo.viptime);
            loginSucMap.put("Um_Key_RegSchool", userWifiInfo.school.cname);
            MobclickAgent.onEventObject(WifiNewWebviewActivity.this, "Um_Key_LoginSuc", loginSucMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored on the application before the home screen starts, so WifiHomeActivity can read
        // it.
        MyApplication.getMyApplication().setUserWifiInfo(userWifiInfo);

        Intent intentHomePage = new Intent(getApplicationContext(), WifiHomeActivity.class);
        startActivity(intentHomePage);
        // Finishes each activity that MyApplication tracks, so the home screen becomes the only
        // screen left. This activity is finished explicitly afterwards as well.
        for (int i = 0; i < MyApplication.getMyApplication().getActivity().size(); i++) {
            MyApplication.getMyApplication().getActivity().get(i).finish();
        }
        finish();
    }

    private void showNetworkError(Throwable throwable) throws Throwable {
        // An rxhttp ParseException carries the server's message, so that message is shown. The
        // "101" marker means login already handled the result. Any other error gets the generic
        // network-failure dialog.
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else if ("101".equals(throwable.getMessage())) {
            //登录返回非200时已在上面处理，不再提示
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * Set only by the X5 chooser and null until it runs. The picturePicker path uses it only when
     * the stored isX5 flag is true.
     */
    private ValueCallback<Uri> uriValueCallback;
    /**
     * These request codes tell the album result and the camera result apart in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_CAMERA = 24;
    /**
     * The camera's output location, set just before the camera starts and read back in
     * onActivityResult.
     */
    private Uri fileUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When isX5 is true, any cancelled result answers the page with null. When it is false, a
        // cancel just falls through and nothing happens.
        if(resultCode == RESULT_CANCELED && SharedPreUtil.getValue("isX5", false)){
            //选择取消
            uriValueCallback.onReceiveValue(null);
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // At most one image can be selected, so only the first Uri is used. An empty list does
            // nothing.
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() != 0) {
                // A null bitmap means the image could not be read. The user gets a toast, and with
                // isX5 the page is answered null so its input is released.
                Bitmap bitmap = UriUtils.ImageSizeCompress(this, mSelected.get(0));
                if(bitmap==null){
                    showToastMain("获取照片失败，请重试");
                    if(SharedPreUtil.getValue("isX5", false)){
                        uriValueCallback.onReceiveValue(null);
                    }
                    return;
                }
                // The compressed copy is written to a file. With isX5 its Uri goes back to the
                // page's input; otherwise the file is uploaded and the page is called back with
                // the server URL.
                String pathSmall = FileUtils.saveBitmap(bitmap);
                File fileSmall = new File(pathSmall);
                if(SharedPreUtil.getValue("isX5", false)){
                    Uri loadUri = null;
                    int version = Build.VERSION.SDK_INT;
                    if (version >= Build.VERSION_CODES.N) {
                        loadUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", fileSmall);
                    } else {
                        loadUri = Uri.fromFile(fileSmall);
                    }
                    uriValueCallback.onReceiveValue(loadUri);
                }else{
                    uploadFile(fileSmall);
                }
            }
        }else if(requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK){
            // The camera does not return the image in data; it wrote it to fileUri, so the photo
            // is read from there.
            Bitmap bitmap = UriUtils.ImageSizeCompress(this, fileUri);
            if(bitmap==null){
                showToastMain("获取照片失败，请重试");
                if(SharedPreUtil.getValue("isX5", false)){
                    uriValueCallback.onReceiveValue(null);
                }
                return;
            }
            String pathSmall = FileUtils.saveBitmap(bitmap);
            File fileSmall = new File(pathSmall);
            if(SharedPreUtil.getValue("isX5", false)){
                Uri loadUri = null;
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.N) {
                    loadUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", fileSmall);
                } else {
                    loadUri = Uri.fromFile(fileSmall);
                }
                uriValueCallback.onReceiveValue(loadUri);
            }else{
                uploadFile(fileSmall);
            }
        }
    }


    private void showPicturePicker() {
        // Returns at once when isX5 is true, leaving that case to the X5 file chooser. Otherwise
        // it shows the same popup, but the result ends in uploadFile.
        if(SharedPreUtil.getValue("isX5", false)){
            //X5内核已加载则不再进入，防止二次点击
            return;
        }
        LogUtils.e("NewWebViewActivity", "X5内核加载失败");
        //低版本Android加载上传按钮
        if (!initData()) {
            return;
        }
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_camera, null);
//                将布局设置给PopuWindow
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
//                必须设置这个才可以隐藏掉
        popupWindow.setOutsideTouchable(true);
        TextView open_from_camera = (TextView) popupView.findViewById(R.id.open_from_camera);
        TextView open_album = (TextView) popupView.findViewById(R.id.open_album);
        TextView cancel = (TextView) popupView.findViewById(R.id.cancel);
        open_from_camera.setOnClickListener(view -> openCamera(popupWindow, view));
        open_album.setOnClickListener(view -> openAlbum(popupWindow, view));
        cancel.setOnClickListener(view -> cancelFileChooser(popupWindow, view));
        backgroundAlpha(0.618f);//0.0-1.0
        popupWindow.setFocusable(true);
        // Only restores the window alpha. This path holds no page callback, so a plain dismiss
        // sends no answer.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
    }

    private void openCamera(final PopupWindow popupWindow, View view) {
        // Unlike the chooser's version, nothing tracks whether an answer was sent, since this path
        // answers through the upload instead of uriValueCallback.
        popupWindow.dismiss();
        try {
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP打开相机权限");
                    return;
                }
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String camera_file =  Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg";
            File imgeFile = new File(camera_file);
            if (version >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(WifiNewWebviewActivity.this, "com.melromex.kid.fileProvider", imgeFile);
            } else {
                fileUri = Uri.fromFile(imgeFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            showDialog("打开相机失败，请查看相机是否可用");
        }
    }

    private void openAlbum(final PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        try {
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP读取存储权限");
                    return;
                }
            }
            // Same single-image picker; its result is handled in onActivityResult under
            // REQUEST_CODE_CHOOSE.
            Matisse.from(WifiNewWebviewActivity.this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(320)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE);
        } catch (Exception e) {
            showDialog("打开相册失败，请查看相册是否可用");
        }
    }
    private void cancelFileChooser(final PopupWindow popupWindow, View view) {
        // Answers null only when isX5 is true, because only then was a chooser callback stored.
        popupWindow.dismiss();
        if(SharedPreUtil.getValue("isX5", false)){
            uriValueCallback.onReceiveValue(null);
        }
    }

    /**
     * At the first missing permission, all three are requested at once and false is returned. The
     * caller stops there, and the user must tap again after granting, since the permission result
     * does not reopen the popup.
     */
    private boolean initData() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                return false;
            }
        }
        return true;
    }

    private final int REQUEST_EXTERNAL_STORAGE = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result other than 0 means denied, because PERMISSION_GRANTED is 0. Only the
        // write-storage and camera denials are named; a read-only denial adds nothing. If both are
        // denied, the camera label comes first, following the order of the requested array.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder permission = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != 0) {
                        switch (permissions[i]) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                permission.append("文件读写").append("");
                                break;
                            case Manifest.permission.CAMERA:
                                permission.append("相机").append("、");
                                break;
                        }
                    }
                }
                // A toast appears only when at least one named permission was denied.
                if (!TextUtils.isEmpty(permission.toString())) {
                    showToastMain("未获取" + permission.toString() + "权限");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    //文件上传
    private void uploadFile(File photo) {
        // Uploads the photo with the stored "gwid" value. A success hands the returned image URL
        // to the page; a failure shows a dialog. RxLife ends the request with this activity.
        try {
            NetServer.getInstance().uploadPicture(SharedPreUtil.getString("gwid"), photo)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(wifiImgUrl -> deliverPictureOnUiThread(wifiImgUrl),
                            error -> onUploadError(error));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onUploadError(final Throwable error) throws Throwable {
        try {
            // A java.text.ParseException shows its own message; every other error shows the
            // generic network dialog.
            if (error instanceof java.text.ParseException) {
                showDialog(error.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
    private void deliverPictureOnUiThread(String wifiImgUrl) throws Throwable {
        // WebView.loadUrl must run on the main thread, and the upload may deliver its result on
        // another thread.
        runOnUiThread(() -> deliverPictureCallback(wifiImgUrl));
    }
    private void deliverPictureCallback(String url){
        try{
            // Exceptions thrown while calling into the page are logged instead of escaping on the
            // main thread.
            picturePickeCallback(url);
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void picturePickeCallback(String wifiImgUrl) {
        webView.loadUrl("javascript:picturePickeCallback('" + wifiImgUrl + "')");
    }

    /**
     * H5调用我们时使用，多朋友分享
     * @param title
     * @param desc
     * @param imagUrl
     * @param optionType
     */
    @JavascriptInterface
    public void share(String title, String desc, String imagUrl, int optionType) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        WxShareHelper shareHelper = WxShareHelper.getInstance(WifiNewWebviewActivity.this);
        if (shareHelper.isWxAppSupported()) {
            //判断安装了微信
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            switch (optionType) {
                case 0: //分享到微信好友
                    shareHelper.shareWebPage(imagUrl, desc, thumb, title, SendMessageToWX.Req.WXSceneSession);
                    break;
                case 1: //分享到微信朋友圈
                    shareHelper.shareWebPage(imagUrl, desc, thumb, title, SendMessageToWX.Req.WXSceneTimeline);
                    break;
            }
        } else {
            Toast.makeText(WifiNewWebviewActivity.this, "手机上微信版本不支持分享功能", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void customer() {
        String CorpID = "YOUR_WX_CORP_ID";//企业微信
        String URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        final String wxId = "YOUR_WX_APP_ID"; //APP的微信ID,非小程序ID
        final IWXAPI api = WXAPIFactory.createWXAPI(this, wxId);

        // The request is sent only if the installed WeChat supports customer-service chat. Both an
        // unsupported version and a failed send show the same toast.
        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = CorpID;
            req.url = URL;
            boolean re = api.sendReq(req);
            if (!re) {
                Toast.makeText(this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void toUmEvent(String type,String user,String status,String page) {
        Map<String, Object> track = new HashMap<>();
        track.put("Um_Key_RegType", type);
        track.put("Um_Key_RegUser", user);
        track.put("Um_Key_RegStatus", status);
        track.put("Um_Key_RegPage", page);
        MobclickAgent.onEventObject(WifiNewWebviewActivity.this, "Um_Key_Reg", track);
    }

    @JavascriptInterface
    //启动小程序
    public void applet(String user){
        if (!isAppPage(currentUrl)) {
            return;
        }
        //获得WXApi对象
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APPLET_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = user; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        boolean sendReq = api.sendReq(req);
        if(!sendReq){
            showToastMain("打开微信小程序失败");
        }
    }

    //支付
    @JavascriptInterface
    public void pay(String appid, String partnerId, String prepayId, String noticeStr, String timeStamp, String sign) {
        if (!isAppPage(currentUrl)) {
            return;
        }

        //获得WXApi对象
        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), appid);
        wxapi.registerApp(appid);//APP的微信ID,非小程序ID

        if (wxapi.isWXAppInstalled()) {

            //创建支付请求对象
            PayReq req = new PayReq();

            //给请求对象参数赋值
            req.appId = appid;                      //公众账号ID
            req.partnerId = partnerId;              //商户号
            req.prepayId = prepayId;                //预支付交易会话ID
            req.packageValue = "Sign=WXPay";        //扩展字段，暂时填写固定值Sign=WXPay
            req.nonceStr = noticeStr;               //随机字符串
            req.timeStamp = timeStamp;              //时间戳
            req.sign = sign;                        //签名

            //发送请求
            wxapi.sendReq(req);


        } else {//如果没有安装微信
            showToastMain("未安装微信，无法进行支付");
        }
    }

    @JavascriptInterface
    //唤起android原生函数
    public void picturePicker() {
        // Bridge calls are not made on the main thread, and the popup must be built there.
        runOnUiThread(() -> showPicturePicker());
    }

    @JavascriptInterface
    //关闭当前界面
    public void closePage() {
        // Closes only this activity; any other tracked activities stay open.
        finish();
    }

    //微信支付结果通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(WxPayEvent payEvent) {

        int errCode = Integer.parseInt(payEvent.errCode);

        switch (errCode) {
            case 0:
                appPayCallback("ok");
                break;
            //发送取消
            case -2:
                appPayCallback("cancel");
                break;
            default:
                appPayCallback("fail");
                break;
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    public void appPayCallback(String payStatus) {
        webView.loadUrl("javascript:appPayCallback('" + payStatus + "')");
    }
}
