/*
 * Shows the page named by the "url" extra in an X5 WebView and lets that page reach native
 * features: login, WeChat pay, share, mini-program and customer-service requests, analytics events
 * and image picking. The page calls the @JavascriptInterface methods through the "android" object
 * and the two handlers registered on MyWebViewClient. Native code answers by loading javascript:
 * URLs such as appPayCallback and picturePickeCallback. MyWebViewClient keeps currentUrl current,
 * and pay, share, applet, toLogin and link login run only when isAppPage puts that page on the
 * start URL's site. Images come either from the X5 openFileChooser popup, which returns a URI to
 * the page, or from the page-triggered picker, which uploads the file; onActivityResult serves
 * both according to the isX5 preference.
 */
package com.melromex.kid.ui.activity.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UriUtils;
import com.melromex.kid.utils.WifiUtils;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.melromex.kid.eventbus.PayResultEvent;
import com.melromex.kid.utils.WeChatShareHelper;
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

@SuppressLint({"JavascriptInterface"})
public class WifiNewWebviewActivity extends BaseActivity {
    // Request codes that tell onActivityResult whether a result came from the camera capture or
    // the Matisse album; the two values only need to differ.
    private static final int REQUEST_CODE_CAMERA = 24;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private final String TAG = getClass().getSimpleName();
    // Request code shared by the permission request in initData and the check in
    // onRequestPermissionsResult.
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    // Output URI of the latest camera capture. Both camera paths set it before starting the
    // camera, and onActivityResult reads the photo back from it.
    private Uri fileUri;
    // Created in initWidget before initView registers the bridge handlers on it.
    private MyWebViewClient mMyWebViewClient;
    public WebView webView;
    // Callback handed over by openFileChooser. The code answers it with the chosen file's URI or
    // with null, and it stays null until the first chooser call.
    private ValueCallback<Uri> uriValueCallback;
    // The start URL. isAppPage compares every gated call against it, and only initWidget assigns
    // it.
    private String connectUrl = "";
    /** The page shown now, written by the page callbacks and read by the bridge methods. */
    private volatile String currentUrl = "";

    // Signature fits doOnSubscribe's consumer; the Disposable is not used, and only the loading
    // text is shown.
    private void showLoginLoading(Disposable disposable) throws Throwable {
        showLoading("登录中...");
    }

    // Runs after the 200 branch of login has chained loginInfo. The analytics run first in their
    // own try, so a failure there (for example a null school) loses only the event, not the login.
    // After that the user info is stored, the home screen is started, every activity in the
    // application's list is finished, and then this one is finished.
    private void onLoginSuccess(UserWifiInfo response) throws Throwable {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", response.userId);
            // A viplv value of 1 is reported as a premium member; any other value is reported as a
            // regular one.
            map.put("Um_Key_VipType", response.viplv.value == 1 ? "高级会员" : "普通会员");
            map.put("Um_Key_RegSchool", response.school.cname);
            map.put("Um_Key_PhoneBrand", Build.BRAND);
            map.put("Um_Key_PhoneModel", Build.MODEL);
            map.put("Um_Key_Frequency", WifiUtils.getInstance().isDoubleSignal() ? "双频" : "单频");
            MobclickAgent.onEventObject(this, "Um_Key_LoginWeb", map);


            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("Um_Key_UserId", response.userId);
            eventParams.put("Um_Key_VipType", response.viplv.value == 1 ? "高级会员" : "普通会员");
            eventParams.put("Um_Key_VipTime", response.viptime);
            eventParams.put("Um_Key_RegSchool", response.school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_LoginSuc", eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept on the application object, which outlives the activities finished just below.
        MyApplication.getMyApplication().setUserWifiInfo(response);
        startActivity(new Intent(getApplicationContext(), WifiHomeActivity.class));
        for (int i = 0; i < MyApplication.getMyApplication().getActivity().size(); i++) {
            MyApplication.getMyApplication().getActivity().get(i).finish();
        }
        finish();
    }

    // Errors whose message is "101" come from login's flatMap. That code has already shown a
    // dialog or opened another page for the non-200 reply, so they stay silent. An rxhttp parse
    // failure shows its own message; anything else shows a generic network text.
    private void onLoginError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else if ("101".equals(throwable.getMessage())) {
            //登录返回非200时已在上面处理，不再提示
        } else {
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    // Camera button of the page-triggered picker. On API 23+ it only checks the camera permission
    // and shows a toast if it is missing; it does not request it. Otherwise it starts a capture
    // into a new file, named by the current time in milliseconds, under Config.getFileSPath().
    private void openCamera(PopupWindow window, View v) {
        window.dismiss();
        try {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // 判断手机版本是6.0以上，进行权限处理，不是6.0的是默认权限
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                int permission = checkSelfPermission(Manifest.permission.CAMERA);
                //检查该权限是否已经获取,授权后返回0 即PackageManager.PERMISSION_GRANTED
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP打开相机权限");
                    return;
                }
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg");
            if (currentapiVersion >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(WifiNewWebviewActivity.this, "com.melromex.kid.fileProvider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // The photo is written to fileUri; onActivityResult collects it under
            // REQUEST_CODE_CAMERA.
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            showDialog("打开相机失败，请查看相机是否可用");
        }
    }

    // Album button of the page-triggered picker. It checks read-storage permission, then opens
    // Matisse for exactly one image, whose result arrives under REQUEST_CODE_CHOOSE.
    private void openAlbum(PopupWindow window, View v) {
        window.dismiss();
        try {
            // 判断手机版本是6.0以上，进行权限处理，不是6.0的是默认权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                //检查该权限是否已经获取,授权后返回0 即PackageManager.PERMISSION_GRANTED
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP读取存储权限");
                    return;
                }
            }

            Matisse.from(WifiNewWebviewActivity.this)
                    .choose(MimeType.ofImage())//照片视频全部显示MimeType.allOf()
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(1)//可选的最大数
                    .gridExpectedSize(320)//图片显示表格的大小
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像方向
                    .thumbnailScale(0.85f)//缩放比例
                    .imageEngine(new GlideEngine())//图片加载引擎
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE);
        } catch (Exception e) {
            showDialog("打开相册失败，请查看相册是否可用");
        }
    }

    // Closes the popup. The chooser callback gets null only when the isX5 flag is set.
    private void cancelPicker(PopupWindow window, View v) {
        window.dismiss();

        if (SharedPreUtil.getValue("isX5", false)) {
            uriValueCallback.onReceiveValue(null);
        }
    }

    // Runs when the page calls picturePicker. With the isX5 flag set it shows nothing, because
    // images then come through openFileChooser. Otherwise it shows the camera/album/cancel popup,
    // but only once initData finds every permission granted. If one is missing, a request is made,
    // and the page must call again after the user answers.
    private void showPicturePicker() {
        if (SharedPreUtil.getValue("isX5", false)) {
            return;// X5内核加载时使用应用程序自已的方法
        }

        // 系统内核加载时使用
        LogUtils.e("NewWebViewActivity", "X5内核加载失败");

        if (!initData()) {
            return;
        }

        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_camera, null);
        // Full width and content height. Outside touches close it, and setFocusable lets the back
        // key close it too.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置窗口以外区域可触
        window.setOutsideTouchable(true);
        TextView openFromCameraTxt = view.findViewById(R.id.open_from_camera);
        TextView openFromAlbumTxt = view.findViewById(R.id.open_album);
        TextView cancelTxt = view.findViewById(R.id.cancel);
        openFromCameraTxt.setOnClickListener(v -> openCamera(window, v));
        openFromAlbumTxt.setOnClickListener(v -> openAlbum(window, v));
        cancelTxt.setOnClickListener(v -> cancelPicker(window, v));

        //设置透明度
        backgroundAlpha(0.618f);
        window.setFocusable(true);// 点击back键使其消失,并且使其他的控件不可以获取到焦点
        //添加pop窗口关闭事件
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha after the 0.618 dim, whether a button, an outside touch or
                // back closed the popup.
                backgroundAlpha(1f);
            }
        });
        //设置window的显示位置。此处将window显示在屏幕中
        window.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
    }

    // Hands the upload result to the page. A failure is logged so it cannot break the upload
    // subscriber.
    private void notifyPicturePicked(String imagePath) {
        try {
            picturePickeCallback(imagePath);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // Upload success handler. The result is posted to the UI thread because picturePickeCallback
    // drives the WebView.
    private void notifyPicturePickedOnUiThread(String imagePath) throws Throwable {
        runOnUiThread(() -> notifyPicturePicked(imagePath));
    }

    // Only a java.text.ParseException shows its own message; every other error shows the generic
    // network text.
    private void onUploadError(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof java.text.ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // Returns true only when read storage, camera and write storage are all granted. At the first
    // missing one it requests all three together under REQUEST_EXTERNAL_STORAGE and returns false
    // at once. The user's answer arrives later in onRequestPermissionsResult, so callers give up
    // on this attempt.
    private boolean initData() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        boolean isAllPermission = true;
        for (String str_permission : permissions
        ) {
            if (ContextCompat.checkSelfPermission(this, str_permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllPermission = false;

                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                break;
            }
        }

        return isAllPermission;
    }

    // Registers two bridge handlers the page can call by name. Each logs its argument and answers
    // the page with an empty string. mMyWebViewClient must already exist when this runs.
    private void initView() {
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object o, X5WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                try {
                    LogUtils.e(TAG, "getUserInfo called:" + o);

                    jsCallback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });

        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object o, X5WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                try {
                    LogUtils.e(TAG, "getToken called:" + o);

                    jsCallback.callback("");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    // Configures the WebView, reads the start URL from the "url" extra and loads it, then installs
    // the bridge client and a chrome client that builds the X5 image chooser. Any exception here
    // is only logged.
    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {
            String url = "";
            webView = findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            webView.setVerticalScrollbarOverlay(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDatabaseEnabled(false);
            webSettings.setSupportZoom(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.getSettings().setDefaultTextEncodingName("UTF-8");

            // Exposes this activity to page scripts; each @JavascriptInterface method is reached
            // as android.methodName(...).
            webView.addJavascriptInterface(this, "android");
            // A missing extras bundle or a missing "url" entry throws here or in the contains
            // check below. The outer catch takes it, so nothing is loaded and no client is
            // installed.
            url = getIntent().getExtras().getString("url");

            // Zoom is switched back on only for URLs that contain both "agreement" and
            // "syb_resources".
            if(url.contains("agreement") && url.contains("syb_resources")){
                webSettings.setSupportZoom(true);
            }

            LogUtils.e(TAG, "url:" + url);

            // A "type" extra of 1 selects single-column layout; an absent extra defaults to 0 and
            // keeps the default.
            if (getIntent().getIntExtra("type", 0) == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            // connectUrl is set before any page can call the bridge, because isAppPage relies on
            // it from then on.
            connectUrl = url;
            if (!TextUtils.isEmpty(url)) {
                // The start page is the one shown until the page callbacks report another.
                currentUrl = url;
                webView.loadUrl(url);
            }

            // initView registers handlers on this client, so these two lines must stay in this
            // order.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();

            webView.setWebViewClient(mMyWebViewClient);
            webView.setWebChromeClient(new WebChromeClient() {
                // Set to false when a chooser popup opens and to true by any of its buttons.
                // onDismiss uses it to send the callback null only when the popup closed without a
                // button, such as after an outside tap or back, so the callback is not answered
                // twice from the popup.
                private boolean chooserPicked;

                // Same steps as openCamera, but it marks the chooser as picked before dismissing,
                // so onDismiss sends nothing. The photo's URI reaches uriValueCallback later from
                // onActivityResult.
                private void openCameraForChooser(PopupWindow window, View v) {
                    chooserPicked = true;
                    window.dismiss();
                    try {
                        int currentapiVersion = Build.VERSION.SDK_INT;
                        // 判断手机版本是6.0以上，进行权限处理，不是6.0的是默认权限
                        if (currentapiVersion >= Build.VERSION_CODES.M) {
                            int permission = WifiNewWebviewActivity.this.checkSelfPermission(Manifest.permission.CAMERA);
                            //检查该权限是否已经获取,授权后返回0 即PackageManager.PERMISSION_GRANTED
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                showToastMain("请允许APP打开相机权限");
                                return;
                            }
                        }

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = new File(Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg");
                        if (currentapiVersion >= Build.VERSION_CODES.N) {
                            fileUri = FileProvider.getUriForFile(WifiNewWebviewActivity.this, "com.melromex.kid.fileProvider", file);
                        } else {
                            fileUri = Uri.fromFile(file);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    } catch (Exception e) {
                        showDialog("打开相机失败，请查看相机是否可用");
                    }
                }

                // Album counterpart of openCameraForChooser. It marks the chooser as picked first,
                // and its result also arrives in onActivityResult.
                private void openAlbumForChooser(PopupWindow window, View v) {
                    chooserPicked = true;
                    window.dismiss();
                    try {
                        // 判断手机版本是6.0以上，进行权限处理，不是6.0的是默认权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int permission = WifiNewWebviewActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            //检查该权限是否已经获取,授权后返回0 即PackageManager.PERMISSION_GRANTED
                            if (permission != PackageManager.PERMISSION_GRANTED) {
                                showToastMain("请允许APP读取存储权限");
                                return;
                            }
                        }

                        Matisse.from(WifiNewWebviewActivity.this)
                                .choose(MimeType.ofImage())
                                .countable(true)//true:选中后显示数字;false:选中后显示对号
                                .maxSelectable(1)//可选的最大数
                                .gridExpectedSize(320)//图片显示表格的大小
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//图像方向
                                .thumbnailScale(0.85f)//缩放比例
                                .imageEngine(new GlideEngine())//图片加载引擎
                                .showPreview(false)
                                .forResult(REQUEST_CODE_CHOOSE);
                    } catch (Exception e) {
                        showDialog("打开相册失败，请查看相册是否可用");
                    }
                }

                // Marks the chooser as picked before dismissing, so onDismiss skips its own null,
                // then answers null directly.
                private void cancelChooser(PopupWindow window, View v) {
                    chooserPicked = true;
                    window.dismiss();
                    uriValueCallback.onReceiveValue(null);
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + url);
                    return super.onJsAlert(view, url, message, result);
                }

                // X5 file-input hook. If any permission is missing it answers null at once, so the
                // page is not left waiting. Otherwise it stores the callback and shows the same
                // camera/album/cancel popup as showPicturePicker, wired to the chooser variants.
                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    LogUtils.e("NewWebViewActivity", "X5内核已加载");// X5内核加载时使用应用程序自已的图片选取

                    if (!initData()) {
                        uploadFile.onReceiveValue(null);
                        return;
                    }

                    // Stored in the activity field because onActivityResult answers it after the
                    // camera or album returns.
                    uriValueCallback = uploadFile;
                    chooserPicked = false;

                    //利用layoutInflater获得View
                    LayoutInflater inflater = (LayoutInflater) WifiNewWebviewActivity.this.getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.dialog_camera, null);
                    PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //设置窗口以外区域可触
                    window.setOutsideTouchable(true);
                    TextView openFromCameraTxt = view.findViewById(R.id.open_from_camera);
                    TextView openFromAlbumTxt = view.findViewById(R.id.open_album);
                    TextView cancelTxt = view.findViewById(R.id.cancel);
                    openFromCameraTxt.setOnClickListener(v -> openCameraForChooser(window, v));
                    openFromAlbumTxt.setOnClickListener(v -> openAlbumForChooser(window, v));
                    cancelTxt.setOnClickListener(v -> cancelChooser(window, v));

                    //设置透明度
                    backgroundAlpha(0.618f);
                    window.setFocusable(true);// 点击back键使其消失,并且使其他的控件不可以获取到焦点
                    //添加pop窗口关闭事件
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                            // Example: an outside tap leaves chooserPicked false, so null is sent
                            // and the flag is set. After an album tap the flag is already true, so
                            // nothing is sent here.
                            if (!chooserPicked) {
                                chooserPicked = true;
                                uriValueCallback.onReceiveValue(null);
                            }
                        }
                    });
                    //设置window的显示位置。此处将window显示在屏幕中
                    window.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
                }
            });

        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    // Logs in with phone and code plus the member id of the signed-in user. observeOn(main) comes
    // before flatMap, so the dialog and activity start inside flatMap run on the UI thread. RxLife
    // ties the subscription to this activity.
    private void login(String phone, String code) {
        NetServer.getInstance().loginWifi(phone, code, "",
                        MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoginLoading)
                .doFinally(this::dismissLoading)
                .flatMap(new Function<WiFiLoginResp, ObservableSource<UserWifiInfo>>() {
                    @Override
                    public ObservableSource<UserWifiInfo> apply(WiFiLoginResp response) throws Throwable {
                        // Code 200 stores the login flag, the token and the phone, then chains
                        // loginInfo, whose UserWifiInfo reaches onLoginSuccess.
                        if (response.getCode() == 200) {
                            MobclickAgent.onProfileSignIn(phone);
                            SharedPreUtil.setValue(WifiNewWebviewActivity.this, "loginWifi", true);
                            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", response.getData().getToken());
                            SharedPreUtil.setValue(getApplicationContext(), "phone", phone);
                            return NetServer.getInstance().loginInfo();
                        } else if (response.getCode() == 405) {

                        } else if (response.getCode() == 402) {

                            // Code 402 opens another instance of this activity on the returned
                            // self-service URL with "&platform=android" appended; for example
                            // "…?id=7" becomes "…?id=7&platform=android".
                            Intent intent = new Intent(WifiNewWebviewActivity.this, WifiNewWebviewActivity.class);
                            intent.putExtra("url", response.getData().getMyselfUrl() + "&platform=android");
                            startActivity(intent);

                            return Observable.error(new Throwable("101"));
                        } else {
                            // Codes other than 200, 402 and 405 show the server's message. 405
                            // shows nothing, and every non-200 code ends in the "101" error.
                            showDialog(response.getMsg());
                        }
                        return Observable.error(new Throwable("101"));
                    }
                })
                .to(RxLife.to(this))
                .subscribe(this::onLoginSuccess, this::onLoginError);
    }

    // Uploads the image file together with the stored "gwid" value. Success goes to
    // notifyPicturePickedOnUiThread, failure to onUploadError, and RxLife ties the request to this
    // activity. Anything thrown while building the request is only logged.
    private void uploadFile(File file) {
        try {
            NetServer.getInstance().uploadPicture(SharedPreUtil.getString("gwid"), file)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::notifyPicturePickedOnUiThread, this::onUploadError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // Receives the pay result posted on the EventBus after pay() and maps it for the page: "0"
    // gives ok, "-2" gives cancel, and any other number, such as "-1", gives fail. A non-numeric
    // code makes parseInt throw.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(PayResultEvent event) {
        int errcode = Integer.parseInt(event.code);
        switch (errcode) {
            case 0:
                appPayCallback("ok");
                break;
            case -2:
                appPayCallback("cancel");
                break;
            default:
                appPayCallback("fail");
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void appPayCallback(String status) {
        // Calls the page's global appPayCallback function with the status as a single-quoted
        // string literal.
        webView.loadUrl("javascript:appPayCallback('" + status + "')");
    }

    // Opens the release build of the mini program named by appUserName, but only while the current
    // page is on the start URL's site. A toast reports a request that could not be sent.
    @JavascriptInterface
    public void applet(String appUserName) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_MINI_PROGRAM_APP_ID");
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = appUserName; // 填小程序原始id
        request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        boolean result = api.sendReq(request);
        if (!result) {
            showToastMain("打开微信小程序失败");
        }
    }

    // Sets the whole window's alpha: 0.618 while a picker popup shows and 1 after it closes.
    // FLAG_DIM_BEHIND is added on every call.
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @JavascriptInterface
    public void closePage() {
        // Lets the page close this screen directly, without going through the WebView history.
        finish();
    }

    // Opens the customer-service chat only when the installed app reports an API level that
    // supports it. An unsupported version and a failed send show the same hotline toast.
    @JavascriptInterface
    public void customer() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID");
        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "WX_CORP_ID";

            // 参考WXOpenCustomerServiceChat.Req.url说明
            req.url = "https://work.weixin.qq.com/kfid/WX_KF_ID";

            boolean ret = api.sendReq(req);
            if (!ret) {
                Toast.makeText(this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "当前版本暂不支持在线客服，请拨打全国热线", Toast.LENGTH_LONG).show();
        }
    }

    // Handles results from both picker paths. A camera or album photo is compressed and saved
    // again by FileUtils. Under the isX5 flag it goes back to the chooser callback as a URI;
    // otherwise it is uploaded and the page is told through picturePickeCallback.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel is answered only under the isX5 flag, where a chooser callback is waiting; the
        // page-triggered path has none.
        if (resultCode == Activity.RESULT_CANCELED && SharedPreUtil.getValue("isX5", false)) {
            uriValueCallback.onReceiveValue(null);
            return;
        }

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<Uri> uriList = Matisse.obtainResult(data);
            // An empty selection returns without answering the chooser callback.
            if (uriList.size() == 0) {
                return;
            }
            // Matisse was limited to one image, so only the first URI is read.
            Bitmap originalBitmap = UriUtils.ImageSizeCompress(this, uriList.get(0));
            if (originalBitmap == null) {
                showToastMain("获取照片失败，请重试");

                if (SharedPreUtil.getValue("isX5", false)) {
                    uriValueCallback.onReceiveValue(null);
                }
                return;
            }
            // Saved again so that the compressed bitmap, not the original picture, is what gets
            // returned or uploaded.
            String imagePath = FileUtils.saveBitmap(originalBitmap);
            File file = new File(imagePath);
            if (SharedPreUtil.getValue("isX5", false)) {
                // This local fileUri hides the field, which keeps the camera's output URI.
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                uriValueCallback.onReceiveValue(fileUri);
            } else {
                uploadFile(file);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // Reads the capture from the URI chosen in openCamera or openCameraForChooser before
            // the camera started.
            Bitmap originalBitmap = UriUtils.ImageSizeCompress(this, fileUri);
            if (originalBitmap == null) {
                showToastMain("获取照片失败，请重试");

                if (SharedPreUtil.getValue("isX5", false)) {
                    uriValueCallback.onReceiveValue(null);
                }
                return;
            }
            String imagePath = FileUtils.saveBitmap(originalBitmap);
            File file = new File(imagePath);
            if (SharedPreUtil.getValue("isX5", false)) {
                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                uriValueCallback.onReceiveValue(fileUri);
            } else {
                uploadFile(file);
            }
        }
    }

    // The layout is set before initWidget looks up the WebView. The EventBus registration lets
    // PayStatus receive pay results until onDestroy unregisters it.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_webview_new);
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        initWidget();
        setBackButton();
    }

    // Pairs with onCreate by unregistering from EventBus, then destroys the WebView; any failure
    // is only logged.
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // Back walks the page history first and closes the screen only when there is nothing to go
    // back to; the key is consumed either way. Other keys return false.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) //按下的如果是BACK
        {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    // Lists the permissions denied in initData's request. Example: if camera and write storage are
    // both denied, the text is "相机、文件读写" and the toast reads "未获取相机、文件读写权限". A denied read-storage
    // permission adds nothing to the text.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder errPermission = new StringBuilder("");
                for (int id = 0; id < permissions.length; id++) {
                    if (grantResults[id] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[id]) {
                            case Manifest.permission.CAMERA:
                                errPermission.append("相机").append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                errPermission.append("文件读写").append("");
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(errPermission.toString())) {
                    showToastMain("未获取" + errPermission.toString() + "权限");
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    // Sends a WeChat pay request built from the page's arguments. It runs only for pages on the
    // start URL's site and only if WeChat is installed, and the package field is the fixed
    // "Sign=WXPay". The outcome returns through PayStatus.
    @JavascriptInterface
    public void pay(String appId, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
        api.registerApp(appId);
        if (api.isWXAppInstalled()) {
            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerid;
            request.prepayId = prepayid;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = noncestr;
            request.timeStamp = timestamp;
            request.sign = sign;
            api.sendReq(request);
        } else {
            showToastMain("未安装微信，无法进行支付");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void picturePickeCallback(String imagePath) {
        webView.loadUrl("javascript:picturePickeCallback('" + imagePath + "')");
    }

    @JavascriptInterface
    public void picturePicker() {
        // Entry point for the page-triggered picker; the work is posted to the UI thread because
        // it shows a popup.
        runOnUiThread(() -> showPicturePicker());
    }

    // Shares a web page with the given title and content and the app logo as thumbnail. State 0
    // shares to a chat, state 1 to moments, and any other value does nothing. It runs only for
    // same-site pages and only when the share helper reports WeChat support.
    @JavascriptInterface
    public void share(String url, String content, String title, int state) {
        if (!isAppPage(currentUrl)) {
            return;
        }

        if (WeChatShareHelper.getInstance(WifiNewWebviewActivity.this).isWeChatSupported()) {
            Bitmap thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
                    R.mipmap.icon_logo);
            switch (state) {
                case 0://分享到微信会话
                    WeChatShareHelper.getInstance(WifiNewWebviewActivity.this)
                            .shareWebPage(title, content, thumbBitmap, url, 0);
                    break;

                case 1://分享到微信朋友圈
                    WeChatShareHelper.getInstance(WifiNewWebviewActivity.this)
                            .shareWebPage(title, content, thumbBitmap, url, 1);
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "手机上微信版本不支持分享功能", Toast.LENGTH_LONG).show();
        }
    }

    // Login requested by the page, allowed only from same-site pages. An empty code opens
    // FamilyLoginActivity with the phone as "userName" and closes this screen; otherwise login
    // runs with both values.
    @JavascriptInterface
    public void toLogin(String phone, String code) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            //没有密码时跳转到家庭登录页
            Intent intent = new Intent(this, FamilyLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userName", phone);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        } else {
            login(phone, code);
        }
    }

    @JavascriptInterface
    public void toUmEvent(String regType, String regUser, String regStatus,String regPage) {
        // Forwards the page's four registration fields as one analytics event.
        Map<String, Object> map = new HashMap<>();
        map.put("Um_Key_RegType", regType);
        map.put("Um_Key_RegUser", regUser);
        map.put("Um_Key_RegStatus", regStatus);
        map.put("Um_Key_RegPage", regPage);
        MobclickAgent.onEventObject(this, "Um_Key_Reg", map);
    }

    /**
     * Whether a page belongs to the start URL's site: its host or a host under the start host's
     * parent domain (e.g. start "h5.campus.example" admits "campus.example" and "a.campus.example").
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, connectUrl);
    }

    // Web client that records the shown URL for the gate checks and intercepts three kinds of
    // navigation before passing the rest to the bridge client.
    public class MyWebViewClient extends X5WVJBWebViewClient {

        /**
         * The last URL handed to default handling; the next navigation checks it.
         */
        private String lastUrl = "";

        public MyWebViewClient(WebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // Set when a page starts as well as when it finishes, so bridge calls made while a new
            // page loads are checked against that page. A null URL is stored as an empty string,
            // so isAppPage never receives null.
            currentUrl = s == null ? "" : s;
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            LogUtils.d("WebviewActivity", "onPageFinished:" + s);
            currentUrl = s == null ? "" : s;
            super.onPageFinished(webView, s);
        }

        /**
         * Returning true keeps the WebView from loading the link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);

            // Only a page of the start URL's site may log in through a link.
            if (url.contains("login=android") && isAppPage(currentUrl)) {
                // Example: a link containing "login=android&userName=u1&pwd=p1" leads to
                // login("u1", "p1").
                Map<String, String> values = UriUtils.parseUrlParams(url);
                login(values.get("userName"), values.get("pwd"));
                return true;
            } else if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                // Links that contain the host tested here are dropped unless they point at its m.
                // subdomain.
                return true;
            } else if (lastUrl.contains("ikuai8-wifi.com")) {
                // 上一次加载的地址是 ikuai8-wifi.com 时直接关闭页面
                finish();
                // lastUrl holds the previous link that was passed on, so the screen closes on the
                // navigation after one to that host, not on that navigation itself.
                return true;
            }
            // Only links passed on to default handling are remembered; intercepted links leave
            // lastUrl unchanged.
            lastUrl = url;
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
