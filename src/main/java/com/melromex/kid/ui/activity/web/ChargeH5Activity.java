/*
 * Hosts a charging web page in an X5 WebView and links it to the phone and to the WeChat SDK. The
 * page calls this activity's @JavascriptInterface methods and two handlers on the bridge client,
 * and gets its answers when the activity loads javascript: URLs into the same view. Bridge methods
 * that start a charge, scan, share, launch a mini program or pay first check that currentUrl,
 * which the client updates on each page start and finish, is on the start URL's site. EventBus
 * events, power broadcasts and delayed messages on the main-looper handler drive the charge status
 * pushes and the start and end charging broadcasts. onCreate registers the EventBus subscriber and
 * the power receiver, and onDestroy removes them.
 */
package com.melromex.kid.ui.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.melromex.kid.eventbus.H5Event;
import com.melromex.kid.eventbus.MessageEvent;
import com.melromex.kid.eventbus.PayResultEvent;

import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.service.MQTTService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.CaptureActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.javascriptBridge.X5WVJBWebViewClient;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.UriUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.DecimalFormat;
import java.util.List;

import com.melromex.kid.utils.WeChatShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName ：ChargeH5Activity
 * @Description: 充电H5
 */
@SuppressLint("JavascriptInterface")
public class ChargeH5Activity extends BaseActivity {

    /**
     * Built from the layout in initWidget; every answer to the page is a javascript: URL loaded
     * into this view.
     */
    protected WebView webView;
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code for CaptureActivity; onActivityResult only handles results that carry it.
     */
    private final int QrCodeRequest = 101;
    private MyWebViewClient mMyWebViewClient;
    /**
     * isCharge is set by getChargeStatus and cleared by h5EndCharge and by handler message 101.
     */
    private boolean isCharge, isDisConnect;
    /**
     * Charging current in mA that is sent to the page. H5Event "current:<n>" sets it, and so does
     * every status push when the battery reports a current; 0 means no time estimate is sent.
     */
    private int current = 0;
    private String voltage;
    private int absTime;
    /**
     * Wall-clock time of the last checkCharge call; the receiver only reports a plug-in that comes
     * within 10 s of it.
     */
    private long checkChargeTime;
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_CAMERA = 24;
    private Uri fileUri;
    /**
     * Used as the request code for the camera permission and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    CommonDialog commonDialog;
    // The start URL from the intent; its site is the one the bridge serves.
    private String url;
    // Page URL written by the page callbacks, read by the bridge methods on another thread.
    private volatile String currentUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initWidget and setRootViewFitsSystemWindows, because both
        // look up views by id.
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_webview_new);
        // Paired with the unregister in onDestroy; H5ActivityEvent and PayStatus receive events
        // only while registered.
        EventBus.getDefault().register(this);
        setRootViewFitsSystemWindows(this);
        initWidget();
        initReceiver();
        setBackButton();
        // One second later the handler posts the sticky "startScreenOnAction" event (message 200).
        mHandler.sendEmptyMessageDelayed(200, 1000);
        // When the X5 core is not loaded and the OS is below API 26, a debug page is opened on top
        // of this one.
        if (!QbSdk.isX5Core()) {//x5内核没有加载
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {// 版本号小于26
                Intent intent = new Intent(this, WebviewX5DebugActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://debugtbs.qq.com");
                startActivity(intent);
            }
        }
        NetServer.getInstance().mqLogin();
        // Starts the MQTT service only when no running service has its class name.
        if (!isServiceRunning(MQTTService.class)) {
            startService(new Intent(this, MQTTService.class));
        }
    }

    public interface ValueCallback<T> {
        void onReceiveValue(T value);
    }

    /**
     * Compares each running service's class name with the given class's fully qualified name. A
     * null or empty list gives false.
     */
    public boolean isServiceRunning(Class<?> ServiceClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || !(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(ServiceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One try covers all three steps, so if one throws, the steps after it are skipped and the
        // error is only logged.
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(broadcastReceiver);
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Lets the WebView resume the timers and scripts it paused in onPause.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The text before the first colon picks the action. For example, "current:850" sets current to
     * 850 and pushes the status. A missing or non-numeric number after the colon throws, and
     * unknown prefixes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void H5ActivityEvent(H5Event messageEvent) {
        switch (messageEvent.content.split(":")[0]) {
            case "current":
                current = Integer.parseInt(messageEvent.content.split(":")[1]);
                getChargeStatusCallback();
                break;
            case "endCharge":
                endCharge();
                break;
            case "selectDevice":
                selectDevice();
                break;
        }
    }

    /**
     * Turns the payment code into the page's result word: 0 gives "ok", -2 gives "cancel",
     * anything else gives "fail". A non-numeric code throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayStatus(PayResultEvent payResultEvent) {
        switch (Integer.parseInt(payResultEvent.code)) {
            case 0:
                appPayCallback("ok");
                break;
            case -2:
                appPayCallback("cancel");
                break;
            default:
                appPayCallback("fail");
        }
    }

    @JavascriptInterface
    public void closePage() {
        finish();
    }

    @JavascriptInterface
    public void upLoadDebugData() {
    }

    private void deleteRecord() {
    }

    private void uploadChargeRecord() {
    }

    /**
     * Time in ms when uploadAppUsing last got past its 10-second gate.
     */
    private long timeTime = 0;

    /**
     * 10秒内只执行一次
     */
    private void uploadAppUsing() {
        // If calls arrive at 0 s, 4 s and 12 s, the first and third pass and only they move
        // timeTime forward.
        try {
            if (System.currentTimeMillis() - timeTime < 10000) {
                return;
            }
            timeTime = System.currentTimeMillis();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 功能：请求权限
     */
    private boolean initData() {

        // Returns true only when every permission in the list is granted. On the first missing one
        // it starts the system request and returns false right away; the answer arrives later in
        // onRequestPermissionsResult.
        String[] permissions = {Manifest.permission.CAMERA};

        // 检测是否有相机权限
        boolean open = false;
        for (int i = 0; i < permissions.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                open = false;
                // 没有相机权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                return false;
            } else {
                open = true;
            }
        }
        return open;
    }

    private void initReceiver() {
        // The receiver is a field initialiser, so it already exists when onCreate calls this
        // method.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction("android.os.action.CHARGING");
        // On API 33 and higher the export flag is passed explicitly with the registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, filter, Context.RECEIVER_EXPORTED);
            return;
        }
        registerReceiver(broadcastReceiver, filter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {

            // If the intent has no extras, reading "url" throws; the catch at the end logs it, and
            // the page is never loaded or given its client.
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
            // Makes every @JavascriptInterface method of this activity callable from page script
            // as window.android.<name>. Those calls arrive off the UI thread, so the callbacks
            // post to webView before they call loadUrl.
            webView.addJavascriptInterface(this, "android");
            Bundle extras = getIntent().getExtras();
            url = extras.getString("url");

            // Zoom is turned on only for URLs that contain both "agreement" and "syb_resources".
            if (url.contains("agreement") && url.contains("syb_resources")) {
                webSettings.setSupportZoom(true);
            }
            LogUtils.e(TAG, "url:" + url);
            int type = getIntent().getIntExtra("type", 0);
            // Intent extra "type" equal to 1 switches the page to single-column layout; other
            // values keep the default.
            if (type == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }

            if (!TextUtils.isEmpty(url)) {

                webView.loadUrl(url);
            }

            // The client must exist before initView, which registers the bridge handlers on it.
            mMyWebViewClient = new MyWebViewClient(webView);
            initView();
            webView.setWebViewClient(mMyWebViewClient);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String pageUrl, String message,
                                         com.tencent.smtt.export.external.interfaces.JsResult jsResult) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + pageUrl);
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }
            });

            // Long presses are consumed and disabled, so the page shows no selection or context
            // menu.
            webView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setLongClickable(false);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    private void initView() {
        // Both handlers log the argument from the page and answer the bridge callback with an
        // empty string; exceptions are logged.
        mMyWebViewClient.registerHandler("getUserInfo", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object paramObject, X5WVJBWebViewClient.WVJBResponseCallback paramWVJBResponseCallback) {
                try {
                    LogUtils.e(TAG,"getUserInfo called:" + paramObject);
                        paramWVJBResponseCallback.callback("");
                } catch (Exception localException) {
                    LogUtils.e(localException);
                }
            }
        });
        mMyWebViewClient.registerHandler("getToken", new X5WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object paramObject, X5WVJBWebViewClient.WVJBResponseCallback paramWVJBResponseCallback) {
                try {
                    LogUtils.e(TAG,"getToken called:" + paramObject);
                        paramWVJBResponseCallback.callback("");

                } catch (Exception localException) {
                    LogUtils.e(localException);
                }
            }
        });
    }

    @JavascriptInterface
    public void getStatusBarHeight() {
        getStatusBarHeightCallback();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void getStatusBarHeightCallback() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                Resources res = getResources();
                // Looks up the system status_bar_height dimension in pixels and turns it into dp.
                // For example, 72 px at density 3.0 gives 24, which the page receives as the
                // string '24'.
                int resourceId = res.getIdentifier("status_bar_height",
                        "dimen", "android");
                float dpi = getResources().getDisplayMetrics().density;
                int result = res.getDimensionPixelSize(resourceId);
                result = Math.round((float) result / dpi);
                webView.loadUrl("javascript:getStatusBarHeightCallback('" + result + "')");
            }
        });
    }

    @JavascriptInterface
    public void share(String url, String content, String title, int action) {
        // Shares only from pages on the start URL's site. Action 0 shares to a chat and 1 to the
        // timeline; other values do nothing. The app logo is the thumbnail.
        if (!isAppPage(currentUrl)) {
            return;
        }
        if (WeChatShareHelper.getInstance(this).isWeChatSupported()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_logo);
            switch (action) {
                case 0:
                    WeChatShareHelper.getInstance(this).shareWebPage(title, content, bitmap, url, SendMessageToWX.Req.WXSceneSession);
                    break;
                case 1:
                    WeChatShareHelper.getInstance(this).shareWebPage(title, content, bitmap, url, SendMessageToWX.Req.WXSceneTimeline);
                    break;
            }
        } else {
            Toast.makeText(this, getString(R.string.chargeh5activity_version_text_001), Toast.LENGTH_LONG).show();
        }
    }

    @JavascriptInterface
    public void getChargeStatus() {
        if (!isAppPage(currentUrl)) {
            return;
        }
        LogUtils.e("MQTTService","h5调用getChargeStatus");
        isCharge = true;
        getChargeStatusCallback();
        if (!mHandler.hasMessages(100)) {
            mHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void getChargeStatusCallback() {
        // Reads battery percent and the present current, then sends the page "percent%,current
        // mAh,remaining time". All reads and the loadUrl run on the UI thread through
        // webView.post.
        webView.post(new Runnable() {
            @Override
            public void run() {
                BatteryManager mBatteryManager = null;
                try {
                    mBatteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
                    int battery = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    int chargeC = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    int chargeCurrent = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    int firstCharge = Math.abs(chargeC);
                    // Integer.MIN_VALUE means the device does not report current, and then the
                    // last known current is kept. A reading whose absolute value is above 10000 is
                    // taken as µA and divided by 1000. For example, -1500000 becomes 1500, while
                    // 800 is kept as 800 mA.
                    if (chargeCurrent != Integer.MIN_VALUE) {
                        // 单位为微安时换算成毫安
                        if (firstCharge > 10000) {
                            chargeCurrent = chargeCurrent / 1000;
                        }
                        current = Math.abs(chargeCurrent);
                    }
                    String time = "";
                    if (current > 0) {
                        // Remaining time in hours is capacity times the missing percent, divided
                        // by current. For example, 4000 mAh at 60% and 1500 mA gives 1600 / 1500 ≈
                        // 1.07 h, about 3840 s, which is passed to TimeUtils.getTimeEnd. When the
                        // capacity lookup fails it is 0, and so is the time.
                        double timeCondition = (getBatteryTotal() * (100 - battery) / 100) / (current * 1.0);
                        DecimalFormat df = new DecimalFormat("##.##");
                        String.format("%.2f", timeCondition);
                        time = TimeUtils.getTimeEnd((int) (timeCondition * 60 * 60));
                    }
                    int screenOnCurrent = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "screenOnCurr");

                    webView.loadUrl("javascript:getChargeStatusCallback('" + battery + "%," + current + "mAh," + time + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @JavascriptInterface
    public void startCharge(int type, String deviceNumber, String number, String applyId, String port) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        LogUtils.e("AAAAAAAAAAA","充电类型："+type);
        LogUtils.e("AAAAAAAAAAA","设备序列号："+deviceNumber);
        LogUtils.e("AAAAAAAAAAA","端口id："+number);
        LogUtils.e("AAAAAAAAAAA","申请id："+applyId);

        SharedPreUtil.setValue(this, "chargeType", type);
        if (type == 1) {
            SharedPreUtil.setValue(this, "portId", number);
            SharedPreUtil.setStringValue(this, "portNum", String.valueOf(Integer.parseInt(port)));
            SharedPreUtil.setStringValue(this, "chargingApplyId", applyId);
            SharedPreUtil.setStringValue(this, "deviceNumber", deviceNumber);
        }

    }

    @JavascriptInterface
    public void h5EndCharge() {
        if (!isAppPage(currentUrl)) {
            return;
        }
        isCharge = false;
        if (!mHandler.hasMessages(101)) {
            mHandler.sendEmptyMessageDelayed(101, 1000);
        }
    }

    @JavascriptInterface
    public void hideChargeTip() {
        // These two flags are stored as true and are never cleared here.
        SharedPreUtil.setValue(this, "hideChargeTip", true);
    }

    @JavascriptInterface
    public void hideChargeExplain() {
        SharedPreUtil.setValue(this, "hideChargeExplain", true);
    }

    @JavascriptInterface
    public void checkCharge(long time, int absTime) {
        //记录充电检测时间
        checkChargeTime = System.currentTimeMillis();
        this.absTime = absTime;
    }

    @JavascriptInterface
    public void getPhoneMsg() {
        getPhoneMsgCallback();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void getPhoneMsgCallback() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:getPhoneMsgCallback('" + Build.BRAND + "," + Build.MODEL + "," + 1 + "')");
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void checkChargeCallback(int status) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:checkChargeCallback('" + status + "')");
            }
        });
    }

    /**
     * @Title: getBatteryTotal
     * @Description:通过反射机制 Class PowerProfile
     */
    public double getBatteryTotal() {
        Object mPowerProfile_ = null;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(this);

            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void endCharge() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!mHandler.hasMessages(101)) {
                    mHandler.sendEmptyMessageDelayed(101, 1000);
                }
                if (!mHandler.hasMessages(103)) {
                    mHandler.sendEmptyMessageDelayed(103, 1000);
                }
                webView.loadUrl("javascript:endCharge()");
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void selectDevice() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:selectDevice()");
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void scanCodeCallback(String s) {
        // 转义扫码内容，避免破坏JS字符串
        String escaped = s.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:scanCodeCallback('" + escaped + "')");
            }
        });
    }

    @JavascriptInterface
    public void scanCode() {
        if (!isAppPage(currentUrl)) {
            return;
        }
        initData();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showToastMain(getString(R.string.chargeh5activity_text_007));
            return;
        }
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("title", "扫码充电");
        intent.putExtra("message", "请扫描充电设备上的二维码");
        startActivityForResult(intent, QrCodeRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.e(TAG, "onActivityResult=>");
        // Only a successful result with data for the scan request is handled. An empty SCAN_RESULT
        // shows a failure dialog, and a non-empty one is passed to the page.
        if (Activity.RESULT_OK == resultCode && null != intent) {
            if (requestCode == QrCodeRequest) {
                String value = intent.getStringExtra("SCAN_RESULT");
                String code = FileUtils.get16MD5("num");
                if (!TextUtils.isEmpty(value)) {
                    LogUtils.e(TAG, "QrCodeRequest_Activation=>" + value);
                    scanCodeCallback(value);
                } else {
                    showDialog(getString(R.string.familyloginactivity_fail_text_002));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each denied camera permission, adds its label to the message, and shows it between
        // the two prefix and suffix strings. When everything is granted, nothing is shown.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (Manifest.permission.CAMERA.equals(permissions[i])) {
                            builder.append(getString(R.string.familyloginactivity_text_002));
                        }
                    }
                }
                if (!TextUtils.isEmpty(builder.toString())) {
                    showToastMain(getString(R.string.studentcardactivity_text_007) + builder.toString()
                            + getString(R.string.studentcardactivity_text_008));
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @JavascriptInterface
    public void applet(String userName) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.miniprogramType = 0; // 正式版
        if (!iwxapi.sendReq(req)) {
            showToastMain(getString(R.string.chargeh5activity_text_008));
        }
    }

    @JavascriptInterface
    public void customer() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 判断微信版本是否支持客服会话
        if (iwxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            if (!iwxapi.sendReq(req)) {
                Toast.makeText(this, getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
            }
            return;
        }
        Toast.makeText(this, getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void pay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        if (!isAppPage(currentUrl)) {
            return;
        }
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
        iwxapi.registerApp(appId);
        if (iwxapi.isWXAppInstalled()) {// 判断微信是否安装
            PayReq payReq = new PayReq();  //创建支付请求对象
            payReq.appId = appId;
            payReq.partnerId = partnerId;  //商户号
            payReq.prepayId = prepayId;
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            payReq.sign = sign;
            iwxapi.sendReq(payReq); //发送支付请求
            SharedPreUtil.setStringValue(this, "payType", "kid");
        } else {
            showToastMain(getString(R.string.chargeh5activity_text_009));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void appPayCallback(String s) {
        // Calls loadUrl directly without posting, which works because its only caller, PayStatus,
        // runs on the main thread.
        webView.loadUrl("javascript:appPayCallback('" + s + "')");
    }

    /**
     * 设置屏幕背景透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the window's alpha (for example 0.5f for half transparent) and turns on dimming
        // behind it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private int count = 0;

    /**
     * Bridge client that records each page start and finish in currentUrl, so isAppPage checks the
     * page being shown, and filters navigations.
     */
    public class MyWebViewClient extends X5WVJBWebViewClient {
        private String lastUrl = "";

        public MyWebViewClient(WebView view) {
            super(view);
        }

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

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d("WebviewActivity", "shouldOverrideUrlLoading:" + url);

            // Links containing "login=android" are parsed for parameters and never loaded.
            if (url.contains("login=android")) {
                UriUtils.parseUrlParams(url);
                return true;
            }

            // Blocks links to speedtest.cn except its m. subdomain. Once lastUrl contains
            // ikuai8-wifi.com, every later link is blocked too, because only links that load
            // update lastUrl.
            if (url.contains("speedtest.cn") && !url.contains("m.speedtest.cn")) {
                //拦截测速链接
            } else if (lastUrl.contains("ikuai8-wifi.com")) {
                //上一个链接为ikuai8时拦截
            } else {
                lastUrl = url;
                return super.shouldOverrideUrlLoading(webView, url);
            }
            return true;
        }
    }

    /**
     * Whether a page is on the start URL's site: its host, or the parent domain when that host
     * has at least two dots.
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the page history first and closes the activity only when there is
        // none. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 重写返回键
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                ChargeH5Activity.this.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRootViewFitsSystemWindows(Activity activity) {
        LinearLayout contentView = activity.findViewById(R.id.content);
        if (contentView == null) {
            return;
        }
        // Pads the bottom of the content view by the system bar inset so the content stays clear
        // of the navigation bar; the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
            // 获取系统窗口的内边距
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            // 设置底部padding来避免内容与导航栏重叠
            v.setPadding(0, 0, 0, bottomInset);
            return insets;
        });

        // Asks for an insets pass at once, so the padding is applied without waiting for the next
        // layout change.
        ViewCompat.requestApplyInsets(contentView);
    }

    /**
     * Of all the registered actions, only a power connection does anything. For example, a
     * checkCharge call at t and a plug-in at t+4 s report 1 to the page, while a plug-in at t+12 s
     * does nothing. A null action throws inside the try and is printed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                LogUtils.e("XXXXXXXXXX", "action:" + action);
                switch (action) {
                    case Intent.ACTION_POWER_CONNECTED:
                        //充电状态
                        if (System.currentTimeMillis() - checkChargeTime < 10000) {
                            checkChargeCallback(1);
                        }
                        break;
                    case Intent.ACTION_POWER_DISCONNECTED:
                        //断开充电
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        //电池状态改变
                        break;
                    case Intent.ACTION_BATTERY_LOW:
                        //电池过低
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Runs on the main looper. 100 broadcasts "startChargingAction" only when the stored charge
     * type is 1, 101 clears isCharge and broadcasts "endChargingAction", 103 runs the record and
     * usage uploads, 104 deletes the record, and 200 posts the sticky screen-on event.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Intent intent;
            switch (msg.what) {
                case 100:
                    int chargeType = SharedPreUtil.getIntValue(MyApplication.getMyApplication(), "chargeType");
                    if (chargeType == 1) {
                        intent = new Intent("startChargingAction");
                        MyApplication.getMyApplication().sendBroadcast(intent);
                    }
                    break;
                case 101:
                    isCharge = false;
                    intent = new Intent("endChargingAction");
                    MyApplication.getMyApplication().sendBroadcast(intent);
                    break;
                case 103:
                    uploadChargeRecord();
                    uploadAppUsing();
                    break;
                case 104:
                    deleteRecord();
                    break;
                case 200:
                    EventBus.getDefault().postSticky(new MessageEvent("startScreenOnAction"));
                    break;
            }
        }
    };
}
