/*
 * Shows the details of one recorded run. It reads a record id from the launching intent, fetches
 * that record from the network, fills the summary text views and passes the route points and
 * clock-in markers to an embedded web page that draws the map. initWidget prepares the web view
 * before getData starts the request, and when the record arrives initData and dataCallBack run on
 * the main thread. The page calls back through the bridge object named "android". Calls that read
 * stored values, the token, user info or the clipboard, or that open a browser, first check
 * currentUrl with isAppPage, while the record getters read motionDetailsResp directly.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.SportRunDetailsBinding;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.king.image.imageviewer.ImageViewer;
import com.king.image.imageviewer.loader.GlideImageLoader;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.MyMotionDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewX5DebugActivity;
import com.melromex.kid.utils.UriUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class SportRunDetailsActivity extends BaseActivity {
    private final static String TAG = SportRunDetailsActivity.class.getName();
    private SportRunDetailsBinding binding;
    private String bg_url = "https://static.example/parent/img_sport_skipping_rope.png";
    /**
     * Null until the request started in getData succeeds. initData, dataCallBack, the bridge's
     * record getters and showClockMsg all read this field.
     */
    MyMotionDetailsResp motionDetailsResp;
    /** The page the screen loads. */
    private static final String PAGE_URL = "https://kid-h5.kidapp.example/map/motion-details";
    /**
     * The page now shown, written by the web view client and read by the bridge methods on
     * another thread.
     */
    private volatile String currentUrl = "";

    /**
     * Formats the motion value with exactly two decimals: 3.14159 shows as "3.14" and 0.5 as
     * "0.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and swallowed, so a failure in initWidget or
        // getData leaves the screen open instead of crashing it.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = SportRunDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.sportrundetailsactivity_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(SportRunDetailsActivity.this);
            // initWidget runs before getData so that the web view and its bridge already exist
            // when the record comes back and dataCallBack posts to the view.
            initWidget();
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed while binding still refers to it. binding is cleared
        // afterwards, which is why the delayed task in dataCallBack checks isDestroyed before it
        // touches the view.
        WebView webView = binding.webView;
        if (webView != null) {
            webView.destroy();
        }

        binding = null;
    }


    private void getData() {
        // A missing extra reads as 0. Any id of 0 or less shows a toast and closes the screen
        // without making a request.
        long id = getIntent().getLongExtra("id", 0L);
        if (id <= 0) {
            showToastMain(getString(R.string.recommendvideowebviewactivity_text_001));
            finish();
            return;
        }
        // dismissLoading runs in doFinally after both success and failure. Results are delivered
        // on the main thread, and RxLife binds the subscription to this activity's lifecycle.
        NetServer.getInstance().getMyMotionDetails(id).doFinally(this::dismissLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(SportRunDetailsActivity.this))
                .subscribe(resp -> {
                    // Stored before the two calls below, because both of them read the field
                    // rather than the response.
                    motionDetailsResp = resp;
                    try {
                        SportRunDetailsActivity.this.initData();
                        SportRunDetailsActivity.this.dataCallBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> {

                });
    }

    private void initData() {

        try {
            double motion_value = motionDetailsResp.getMotionValue();
            // The use time is cast to int and the speed to long before TimeUtils formats them, so
            // any fractional part is dropped.
            int use_time = (int) motionDetailsResp.getUseTime();

            binding.passTime.setText(TimeUtils.getSportTime(use_time));
            binding.speed.setText(TimeUtils.getSpeedTime((long) motionDetailsResp.getMotionSpeed()));
            binding.total.setText(decimalFormat.format(motion_value));
            // The create time is turned into a timestamp by getTimeL and then formatted back into
            // text for display.
            binding.createTime.setText(TimeUtils.convertTimestamp(TimeUtils.getTimeL(motionDetailsResp.getCreateTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        try {


            // Each setting below is applied before any page loads. Where a setting is called
            // twice, the later call wins, so database and DOM storage both end up enabled.
            WebSettings webSettings = binding.webView.getSettings();
            binding.webView.setVerticalScrollbarOverlay(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置 缓存模式
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAppCacheEnabled(false);//是否使用缓存
            webSettings.setBuiltInZoomControls(true); // 显示放大缩小 controler
            webSettings.setDatabaseEnabled(false);
            webSettings.setSupportZoom(false); // 是否支持放大缩小
            webSettings.setJavaScriptEnabled(true); // 是否允许运行Javascript


            // 开启 DOM storage API 功能
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDomStorageEnabled(true);
            binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
            // Exposes a JS instance to page scripts as "android". Its @JavascriptInterface methods
            // run on a thread other than the main one, so the methods that touch views post their
            // work or use runOnUiThread.
            binding.webView.addJavascriptInterface(new JS(), "android");


            // An intent extra "type" of 1 switches the layout to a single column. Any other value,
            // including a missing extra (0), keeps the default layout.
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    // Set before super, so bridge calls while the page loads are checked against it.
                    currentUrl = url == null ? "" : url;
                    super.onPageStarted(webView, url, favicon);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    // Set again when loading finishes, so currentUrl holds the address of the page
                    // that finished loading.
                    currentUrl = url == null ? "" : url;
                    super.onPageFinished(webView, url);
                }
            });

            binding.webView.setWebChromeClient(new WebChromeClient() {


                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + url);
                    return super.onJsAlert(webView, url, message, result);
                }

                @SuppressLint("NewApi")
                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    // A permission request is granted in full only when the origin's host equals
                    // the page's host exactly. A missing origin, or any other host, is denied.
                    // This test is stricter than isAppPage, which accepts any host on the site.
                    Uri origin = request.getOrigin();
                    if (origin != null && "kid-h5.kidapp.example".equals(origin.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }
            });


            // Builds a cookie from the stored token and the current user's account and id. It is
            // set before the loadUrl call below, so the first page request can carry it.
            String cookieStr = "token=" + SharedPreUtil.getString("Token") + "; userName=" + MyApplication.getMyApplication().getUserInfoResp().getKidAccount() +
                    "; userId=" + MyApplication.getMyApplication().getUserInfoResp().getKidId();
            CookieManager.getInstance().setCookie("kidapp.example", cookieStr);

            // The listener consumes every long press and long clicks are also disabled, so a long
            // press on the page does nothing.
            binding.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            binding.webView.setLongClickable(false);
            binding.webView.loadUrl(PAGE_URL);
            LogUtils.d("WebviewActivity", "isX5Core:" + !QbSdk.isX5Core());
            // When the web engine's own core is not in use and the device runs Android 8.0 or
            // lower, the engine's debug page opens on top of this screen.
            if (!QbSdk.isX5Core() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, WebviewX5DebugActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://debugtbs.qq.com");
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }


    /**
     * Bridge object seen by page scripts. Its methods are called from the web view's script thread
     * and read the activity's fields directly.
     */
    public class JS {
        @JavascriptInterface
        //关闭当前页
        public void closePage() {
            finish();
        }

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
        public String getData(String key) {
            // Only the screen's own site reads the stored values; another page gets "".
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // Returns the stored value for whatever key the page supplies.
            String value = SharedPreUtil.getString(key);
            return value;
        }

        @JavascriptInterface
        public String getData() {

            // Serializes the whole record with Gson. Before the request succeeds,
            // motionDetailsResp is null and Gson returns the text "null".
            String json = new Gson().toJson(motionDetailsResp);
            return json;
        }

        @JavascriptInterface
        public String getMotionRecordClockInData() {

            // Returns only the clock-in list, as a JSON array.
            String json = new Gson().toJson(motionDetailsResp.getMotionRecordClockInList());
            return json;
        }

        @JavascriptInterface
        public String getRoutePoint() {

            // The route point string is returned exactly as the server sent it.
            return motionDetailsResp.getRoutePoint();
        }

        @JavascriptInterface
        public String getModel() {
            return Build.MODEL;
        }

        @JavascriptInterface
        public String getShearPlateText() {
            String resutl = "";
            if (!isAppPage(currentUrl)) {
                return resutl;
            }
            // Returns the text of the first clip item. It returns "" when the page is off the
            // site, the clipboard has no clip, the clip has no items, or the first item has no
            // text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            if (!cmb.hasPrimaryClip()) {
                return resutl;
            }

            android.content.ClipData clipData = cmb.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() <= 0) {
                return resutl;
            }
            CharSequence s = clipData.getItemAt(0).getText();
            if (s != null) {
                resutl = s.toString();
            }
            return resutl;
        }

        @JavascriptInterface
        public String getToken() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // Gives the page the same stored token that is also sent in the cookie.
            String token = SharedPreUtil.getString("Token");
            return token;
        }

        @JavascriptInterface
        public String getUserInfo() {
            if (!isAppPage(currentUrl)) {
                return "";
            }
            // Serializes the application's current user info object to JSON.
            String json = new Gson().toJson(MyApplication.getMyApplication().getUserInfoResp());
            return json;
        }

        @JavascriptInterface
        public void openBrowserH5(String url) {
            if (!isAppPage(currentUrl)) {
                return;
            }
            // Hands the url the page passes to the system as an ACTION_VIEW intent, which is
            // handled outside this screen. Only pages on the app's own site can request this.
            LogUtils.e("XXXXXXXXX", "url:" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);

        }

        @JavascriptInterface
        public void reload() {
            try {

                // The reload is posted to the view because web view methods must run on its own
                // thread, while bridge calls arrive on another thread.
                binding.webView.post(() -> binding.webView.reload());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }




        @JavascriptInterface
        public void setScreenOrientation(int screenOrientation) {
            try {
                // A value of 1 means landscape. Any other value, such as 0 or 2, means portrait.
                setRequestedOrientation(screenOrientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setScreenOrientationLandscape() {
            try {
                // Forces landscape with no argument. There is no matching portrait-only bridge
                // call, so setScreenOrientation with any value other than 1 is the way back.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        /**
         * 显示标记详情
         */
        @JavascriptInterface
        public void showClockMsg(int position) {
            try {

                // position is an index into the clock-in list, so 0 is the first marker. The
                // lookup and the dialog run on the UI thread, because the dialog builds views.
                showToast(getString(R.string.sportrundetailsactivity_text_002) + position);
                runOnUiThread(() -> {
                    MyMotionDetailsResp.DataBean bean = motionDetailsResp.getMotionRecordClockInList().get(position);
                    SportRunDetailsActivity.showMarkerDialog(SportRunDetailsActivity.this, bean);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Whether a page is the screen's own site: its host is PAGE_URL's parent domain or under it
     * ("kid-h5.kidapp.example" gives "kidapp.example").
     */
    private boolean isAppPage(String link) {
        return UriUtils.isSameSite(link, PAGE_URL);
    }

    /**
     * Builds the marker dialog from dialog_clockin_marker_details. Glide loads the photo with a
     * loading placeholder and a failure image, the address and time labels are prefixed with
     * string resources, and OK dismisses the dialog.
     */
    private void showDialog(MyMotionDetailsResp.DataBean bean) {
        androidx.appcompat.app.AlertDialog customDialog;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        customDialog = builder.create();
        @SuppressLint("InflateParams") final View dialogView = View.inflate(this, R.layout.dialog_clockin_marker_details, null);
        customDialog.setView(dialogView);
        ImageView preview = dialogView.findViewById(R.id.preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when the marker has no photo URL. Otherwise a full-screen
                // viewer opens showing that single photo.
                if (TextUtils.isEmpty(bean.getPicUrl())) {
                    return;
                }
                List<String> imagePaths = new ArrayList(); // Path list or Uri list
                imagePaths.add(bean.getPicUrl());
                ImageViewer.load(imagePaths)
                        .indicator(true)//show indicator or not
                        .imageLoader(new GlideImageLoader())//custom image loader
                        .theme(R.style.ImageViewer)
                        .orientation(1)
                        .start(SportRunDetailsActivity.this);
            }
        });
        // Glide loads the image into the preview now. The click listener above only opens the
        // larger viewer.
        Glide.with(this).load(bean.getPicUrl()).placeholder(R.drawable.dialog_loading)
                .error(R.mipmap.default_img_failed).into(preview);

        ((TextView) dialogView.findViewById(R.id.tvAddress)).setText(getString(R.string.sportrundetailsactivity_text_003) + bean.getAddress());
        ((TextView) dialogView.findViewById(R.id.tvClockInTime)).setText(getString(R.string.sportrundetailsactivity_time_text_001) + bean.getClockInTime());

        Button btn_ok = dialogView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(v -> {
            customDialog.dismiss();
        });

        customDialog.show();
    }

    public static void showMarkerDialog(SportRunDetailsActivity sportHomeActivity, MyMotionDetailsResp.DataBean bean) {
        // Static entry point used by the bridge's UI-thread runnable. It forwards to showDialog on
        // the given activity.
        sportHomeActivity.showDialog(bean);
    }


    private void dataCallBack() {
        LogUtils.e(TAG, "dataCallBack:");
        // Waits 2000 ms so the page loaded in initWidget has a chance to finish before its
        // dataCallBack function is called. If the activity was destroyed during the wait, nothing
        // runs.
        binding.webView.postDelayed(() -> {

            if (isDestroyed()) {
                return;
            }
            // Calls the page's dataCallBack with two single-quoted arguments: the raw route point
            // string and the clock-in list as JSON.
            binding.webView.loadUrl("javascript:dataCallBack('" + motionDetailsResp.getRoutePoint() + "','" + new Gson().toJson(motionDetailsResp.getMotionRecordClockInList()) + "')");
        }, 2000);
    }
}
