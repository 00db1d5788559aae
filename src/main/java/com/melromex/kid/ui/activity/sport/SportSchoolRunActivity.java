/*
 * Runs a school running session on Android: it reads one plan region from the launching intent,
 * tracks position through a background location service, and saves the run together with its
 * clock-in checkpoints. Location fixes arrive over EventBus, are converted to AMap coordinates,
 * added to a raw track, smoothed, summed into a distance and pace, checked against the next
 * checkpoint, and forwarded to an embedded X5 web map page. A main-thread Handler drives both the
 * elapsed-seconds counter and the checkpoint countdown, and a face-search screen returns a photo
 * file for each checkpoint. Finishing uploads every checkpoint photo, attaches the returned URLs
 * to the record request, submits it, and then opens the details screen.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.SportRunBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.melromex.kid.eventbus.GnssStatusEvent;
import com.melromex.kid.eventbus.LocationEvent;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.AdEntity;
import com.melromex.kid.client.service.MotionLocationService;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.LatLng;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.req.MotionRecordsReq;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewX5DebugActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.SchoolRunTipDialog;
import com.melromex.kid.ui.view.SearchBleDialog;
import com.melromex.kid.ui.view.SportRunTipDialog;
import com.melromex.kid.utils.CountTimerUtil;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.MapUtils;
import com.melromex.kid.utils.PathSmoothTool;
import com.melromex.kid.utils.RegionUtil;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.VibrationUtils;
import com.melromex.kid.utils.ViewUitls;
import com.melromex.kid.utils.VoicePlayer;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SportSchoolRunActivity extends BaseActivity implements View.OnLongClickListener {
    private static final String TAG = SportSchoolRunActivity.class.getCanonicalName();
    private SportRunBinding binding;
    /**
     * Background image that Glide loads into backgroundIcon in initView; it is hidden with an
     * animation once location starts.
     */
    private String bg_url = "https://static.kidsport.example/parent/img_sport_skipping_rope.png";
    private long mStartTime;
    private final Long interval = 2000L;
    /**
     * Elapsed running time in whole seconds. Only Handler message 100 advances it, one step per
     * second, so removing message 100 pauses the count without resetting it.
     */
    private int seconds = 0;
    /**
     * Length in meters of the smoothed path, recomputed from scratch on every fix by getDistance.
     */
    private double distance = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    //轨迹点
    private List<LatLng> mLatLngs = new ArrayList<>();
    /**
     * Smoothed copy of mLatLngs, rebuilt from the whole raw track on each fix; only distance is
     * derived from it, while the saved route uses the raw mLatLngs.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<>();
    //是否是开始状态
    private boolean isRunning = false;
    /**
     * Request that collects the run as it goes: motionValue holds kilometers, motionSpeed holds
     * seconds per kilometer and useTime holds seconds. saveMotionData and uploadFile fill in the
     * remaining fields just before submitting.
     */
    MotionRecordsReq recordsReq = new MotionRecordsReq();
    /**
     * Checkpoints picked for this run, kept in their region order. judgingClockIn fills in time
     * and position, onActivityResult adds the photo file path, and uploadFile adds the uploaded
     * picture URL.
     */
    List<MotionRecordsReq.MotionRecordClockIn> motionRecordClockInList = new ArrayList<>();
    List<AdEntity> productEntities = new ArrayList<>();
    PathSmoothTool mpathSmoothTool;
    /**
     * Digest of the latest point's "lat-lng" string, overwritten on every accepted fix.
     */
    String lastMd5 = "";
    SchoolMotionplanRecordsDetailsResp detailsResp;
    /**
     * Runs on the main looper, so every case may touch views directly. Message 100 is the run
     * clock, 101 is one countdown tick, and 200 opens the clock-in dialog and starts a fresh
     * countdown.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Reschedules itself each second, so the clock keeps running until
                    // removeMessages(100) is called on pause, finish or destroy.
                    seconds += 1;
                    binding.passTimeChronometer.setText(TimeUtils.getSportTime(seconds));
                    sendEmptyMessageDelayed(100, 1000L);
                    break;
                case 101:
                    // Countdown tick: it shows the remaining seconds and reschedules itself while
                    // above zero. When the count reaches 0 it shows the clock-in failure dialog
                    // instead. Starting from 20 (case 200), that takes 20 ticks, about 20 seconds.
                    timeOut = timeOut - 1;
                    mSchoolRunTipDialog.setTime(timeOut);
                    if (timeOut > 0) {
                        sendEmptyMessageDelayed(101, 1000L);
                    } else {
                        mSchoolRunTipDialog.show(SchoolRunTipDialog.TYPE_CLOCKIN_FAIL, 0);
                    }
                    break;
                case 200:
                    // Each clock-in resets the window to 20 seconds, whatever timeOut held before.
                    // judgingClockIn removes any pending 101 before sending 200, so only one
                    // countdown runs at a time.
                    timeOut = 20;
                    mSchoolRunTipDialog.setTime(timeOut);
                    sendEmptyMessageDelayed(101, 1000L);
                    mSchoolRunTipDialog.show(SchoolRunTipDialog.TYPE_CLOCKIN, clockPosition);
                    break;
            }
        }
    };
    /**
     * Plan values taken from detailsResp in getData. singleMin is the minimum distance in
     * kilometers needed to save a run, and speedDemand is compared with the pace in
     * onActivityResult.
     */
    long planRecordId = 0;
    double singleMin = 0.5;
    double speedDemand = 0.5;
    //倒计时时间
    private int timeOut = 60;
    SchoolRunTipDialog mSchoolRunTipDialog;
    /**
     * Index into motionRecordClockInList of the checkpoint just reached; the clock-in dialog
     * opened by message 200 receives it.
     */
    private int clockPosition = -1;

    /**
     * Setup order matters here. The binding must exist before views are touched, and EventBus is
     * registered early so location events can reach this activity. getData may finish the activity
     * when the intent carries no plan details. getBanner fills the same productEntities list
     * instance that initView already handed to the tip dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = SportRunBinding.inflate(getLayoutInflater());
            EventBus.getDefault().register(this);
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(com.melromex.kid.R.string.activity_sport_home_text_018));
            setBackButton();
            setOnBackClickListener(new BaseActivity.BackOnClickListener() {
                @Override
                public void onClick() {
                    // Any recorded distance triggers a confirmation before leaving; with no
                    // distance the activity closes at once.
                    if (recordsReq.getMotionValue() > 0) {
                        new CommonDialog(SportSchoolRunActivity.this)
                                .setTitle(SportSchoolRunActivity.this.getString(com.melromex.kid.R.string.sportrunactivity_logout_text_001))
                                .setMessage(SportSchoolRunActivity.this.getString(com.melromex.kid.R.string.sportrunactivity_delete_logout_text_001))
                                .setMsgGravity(Gravity.LEFT)
                                .setDoubleButton(SportSchoolRunActivity.this.getString(com.melromex.kid.R.string.activity_picture_text_001), () -> finish(), "取消", null).show();
                    } else {
                        finish();
                    }
                }
            });
            // Smoothing strength used by pathOptimize on every fix in updateLocation.
            mpathSmoothTool = new PathSmoothTool();
            mpathSmoothTool.setIntensity(4);
            MyApplication.getMyApplication().addActivity(this);
            initView();
            getData();
            getBanner();
            initWidget();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Configures the embedded web map page. It installs the "android" JavaScript bridge, sets
     * session cookies from the stored token and user info, limits web permission grants to a
     * single host, and loads the map page that onLocationCallBack later feeds with points.
     */
    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    private void initWidget() {
        try {
            WebSettings settings = binding.webView.getSettings();
            binding.webView.setVerticalScrollbarOverlay(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            //设置是否启用了应用缓存API。
            settings.setAppCacheEnabled(false);
            //设置是否使用其内置的变焦机构。该机制通过 setSupportZoom(boolean) 这个来控制。默认是false
            settings.setBuiltInZoomControls(true);
            //是否开启数据库缓存API支持,默认是false
            settings.setDatabaseEnabled(false);
            // setDatabaseEnabled is called twice in this block, and the later call with true is
            // the one that takes effect.
            settings.setSupportZoom(false);
            //是否支持JavaScript，默认值为false
            settings.setJavaScriptEnabled(true);
            //设置是否使用webview内置的DatabaseAPI。真正开启通过具体一个方法应用程序范围缓存API。即是否缓存的开关,默认为false
            settings.setDatabaseEnabled(true);
            //设置是否启用了DomStorage回叫API。默认是关闭的。
            settings.setDomStorageEnabled(true);
            //设置是否启用了DomStorage回叫API。默认是关闭的。
            settings.setDomStorageEnabled(true);
            //设置在webview运行的默认编码。默认值为“UTF-8”。
            binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");
            //添加JS交互
            binding.webView.addJavascriptInterface(new JS(), "android");
            //适配手机尺寸
            int type = getIntent().getIntExtra("type", 0);
            if (type == 1) {
                //适应屏幕
                //设置显示的布局形式。此枚举只能从里面选择一个，默认为LayoutAlogrithm不设置。
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String pageUrl, String message, JsResult jsResult) {
                    LogUtils.d("WebviewActivity", "onJsAlert:" + pageUrl);
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Uri origin = request.getOrigin();
                    if (origin != null && "kid-h5.kidsport.example".equals(origin.getHost())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });

            // Cookie string built as "token=…; userName=…; userId=…" from the stored token and the
            // current user info, then set for the site domain.
            String token = "token=" + SharedPreUtil.getString("Token");
            token += "; userName=" + MyApplication.getMyApplication().getUserInfoResp().getKidAccount();
            token += "; userId=" + MyApplication.getMyApplication().getUserInfoResp().getKidId();
            CookieManager.getInstance().setCookie("kidsport.example", token);
            // The long-click listener returns true and long clicking is disabled, so pressing and
            // holding on the page has no effect.
            binding.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            binding.webView.setLongClickable(false);
            binding.webView.loadUrl("https://kid-h5.kidsport.example/map");
            LogUtils.d("WebviewActivity", "isX5Core:" + !QbSdk.isX5Core());
            // When the X5 core is not in use and the device runs Android 8.0 (API 26) or older, a
            // debug web screen is opened on top of this one.
            if (!QbSdk.isX5Core() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                Intent intent = new Intent(SportSchoolRunActivity.this, WebviewX5DebugActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://debugtbs.qq.com");
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }

    }

    /**
     * Starts the location service early, but only when the permission is already granted and GPS
     * is on; it shows no dialogs. isRunning is still false at this point, so updateLocation
     * ignores these fixes until start is pressed.
     */
    private void autoStart() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (checkGPSIsOpen()) {
                //获取当前位置,更新地图
                startLocation();
                ViewUitls.startAnimation(binding.backgroundIcon, View.GONE);
            }
        }

    }

    /**
     * Reads the plan from the "detailsResp" JSON extra and the region index from "position"
     * (default 0). With an empty extra the activity shows a toast and finishes before any parsing.
     * Each clock-in position in the region is a two-number list: element 1 is passed as the first
     * LatLng argument and element 0 as the second. Every checkpoint keeps its index in the region
     * list through setPosition, which still holds after random picking.
     */
    private void getData() {
        Intent intent = getIntent();
        String text = intent.getStringExtra("detailsResp");
        LogUtils.e("VVVVVVVVVVVVVV", "text:" + text);
        int position = intent.getIntExtra("position", 0);
        LogUtils.e("VVVVVVVVVVVVVV", "position:" + position);
        if (TextUtils.isEmpty(text)) {
            showToastMain(getString(com.melromex.kid.R.string.recommendvideowebviewactivity_text_001));
            finish();
            return;
        }
        Gson gson = new Gson();
        detailsResp = gson.fromJson(text, SchoolMotionplanRecordsDetailsResp.class);
        LogUtils.e("VVVVVVVVVVVVVV", detailsResp);
        planRecordId = detailsResp.getId();
        singleMin = detailsResp.getSingleMin();
        speedDemand = detailsResp.getSpeedDemand();
        SchoolMotionplanRecordsDetailsResp.RegionDataBean dataBean = detailsResp.getRegionList().get(position);
        LogUtils.e("VVVVVVVVVVVVVV", dataBean);
        setStatus();
        List<MotionRecordsReq.MotionRecordClockIn> clockIn = new ArrayList<>();
        if (dataBean.getClockInPositions() != null) {
            for (int i = 0; i < dataBean.getClockInPositions().size(); i++) {
                List<Double> clockInPosition = dataBean.getClockInPositions().get(i);
                LatLng clockMapLatLng = new LatLng(clockInPosition.get(1), clockInPosition.get(0));
                MotionRecordsReq.MotionRecordClockIn targetPoint = new MotionRecordsReq.MotionRecordClockIn();
                targetPoint.setClockLatitude(clockMapLatLng.getLatitude());
                targetPoint.setClockLongitude(clockMapLatLng.getLongitude());
                targetPoint.setPosition(i);
                clockIn.add(targetPoint);
            }
        }
        // Keeps 2 or 3 of the region's checkpoints, or all of them when there are fewer than 2, in
        // their original order.
        motionRecordClockInList.addAll(pickWithOriginalOrder(clockIn));
        binding.pageTitleText.setText(String.format(getString(R.string.sportschoolrunactivity_text_002), detailsResp.getAveragePerDayValue(), TimeUtils.getSpeedTime((long) detailsResp.getSpeedDemand())));
        binding.singleMinText.setText(String.format(getString(com.melromex.kid.R.string.sportrunactivity_text_005), detailsResp.getSingleMin()));
        // The status badge always starts in the not-passed style here, overriding whatever
        // setStatus chose just before.
        binding.statusText.setTextColor(0xFFFF662C);
        binding.statusText.setText(getString(com.melromex.kid.R.string.sportrunactivity_text_001));
        binding.statusText.setBackgroundResource(com.melromex.kid.R.drawable.shape_sport_status_not_pass2);
    }

    private void setStatus() {
        // Shows the not-passed style when the recorded pace in seconds per kilometer is above
        // speedDemand, and the passed style otherwise.
        if (recordsReq.getMotionSpeed() > detailsResp.getSpeedDemand()) {
            binding.statusText.setTextColor(0xFFFF662C);
            binding.statusText.setText(getString(com.melromex.kid.R.string.sportrunactivity_text_001));
            binding.statusText.setBackgroundResource(com.melromex.kid.R.drawable.shape_sport_status_not_pass2);
        } else {
            binding.statusText.setTextColor(0xFF13B97C);
            binding.statusText.setText(getString(com.melromex.kid.R.string.activity_sport_home_text_015));
            binding.statusText.setBackgroundResource(com.melromex.kid.R.drawable.shape_sport_status_pass2);
        }
    }

    /**
     * Builds the clock-in dialog only once. Any button type other than TYPE_CLOCKIN just closes
     * the dialog. TYPE_CLOCKIN opens face search with the remaining countdown seconds and the
     * checkpoint index, and the result comes back in onActivityResult under request code 101.
     */
    private void initSchoolRunTipDialog() {
        if (mSchoolRunTipDialog == null) {
            mSchoolRunTipDialog = new SchoolRunTipDialog(SportSchoolRunActivity.this).setOnBtnClickListener(new SchoolRunTipDialog.OnBtnClickListener() {
                @Override
                public void onClick(int type, int position) {
                    if (type != SchoolRunTipDialog.TYPE_CLOCKIN) {
                        mSchoolRunTipDialog.dismiss();
                        return;
                    }
                    startActivityForResult(new Intent(SportSchoolRunActivity.this, FaceSearch1NActivity.class).
                                    putExtra("time", timeOut)
                                    .putExtra("position", position)
                            , 101);
                }
            });
        }
    }

    private void initView() {
        // The intro tip dialog appears only on the first visit, because the preference flag is
        // cleared right after it is shown.
        if (SharedPreUtil.getValue("showSportTipDialog", true)) {
            new SportRunTipDialog(SportSchoolRunActivity.this).setBannerList(productEntities).showM(1);
            SharedPreUtil.setValue(SportSchoolRunActivity.this, "showSportTipDialog", false);
        }
        initSchoolRunTipDialog();
        //设置背景图
        Glide.with(this).load(bg_url).into(binding.backgroundIcon);
        autoStart();
        VoicePlayer.getInstance().init(this);
        binding.statusText.setVisibility(View.GONE);
        binding.finishIcon.setOnLongClickListener(this);
    }

    /**
     * Replaces the contents of productEntities in place rather than assigning a new list, so
     * holders of the same list instance see the banners. Load errors are ignored.
     */
    private void getBanner() {
        NetServer.getInstance().getBanner("SportRunDevice").observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<List<AdEntity>>) productEntities -> {
            try {
                SportSchoolRunActivity.this.productEntities.clear();
                SportSchoolRunActivity.this.productEntities.addAll(productEntities);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }, (Consumer<Throwable>) throwable -> {
        });
    }

    /**
     * Converts distance and time into pace: seconds divided by kilometers, rounded to one decimal
     * place, then truncated to whole seconds. For example, 1234 m in 500 s gives 500 / 1.234 =
     * 405.19, which rounds to 405.2 and returns 405. updateLocation calls it only after more than
     * 100 m and at least one second, so the exception is not reached from there.
     */
    private long calculateSecondsPerKilometer(double distanceMeters, double timeSeconds) {
        if (distanceMeters <= 0 || timeSeconds <= 0) {
            throw new IllegalArgumentException("路程和时间必须为正数");
        }

        // 计算每公里耗时（秒）
        double secondsPerKilometer = timeSeconds / (distanceMeters / 1000.0);
        double rounded = Math.round(secondsPerKilometer * 10) / 10.0;
        return (long) rounded;
    }

    /**
     * First start of a run: location and isRunning begin immediately, but the seconds clock only
     * starts when the count-in animation ends. Fixes that arrive during the count-in are recorded
     * with seconds at 0, so the pace stays 0.
     */
    private void startSport() {
        isRunning = true;
        startLocation();
        ViewUitls.startAnimation(binding.backgroundIcon, View.GONE);
        ViewUitls.startAnimation(binding.countTimerFrame, View.VISIBLE);
        Glide.with(SportSchoolRunActivity.this).load(R.mipmap.icon_sport_stop).into(binding.startIcon);
        CountTimerUtil.start(binding.numberAnimText, new CountTimerUtil.AnimationState() {
            @Override
            public void start() {
            }

            @Override
            public void repeat() {
            }

            @Override
            public void end() {
                ViewUitls.startAnimation(binding.countTimerFrame, View.GONE);
                // Clears the clock at the end of the count-in, sends the first tick, and keeps the
                // screen on while the run is shown.
                seconds = 0;
                binding.passTimeChronometer.setBase(System.currentTimeMillis());//计时器清零
                mHandler.sendEmptyMessage(100);
                mStartTime = System.currentTimeMillis();
                binding.timeViewLayout.setKeepScreenOn(true);
            }
        });
    }

    /**
     * The start button toggles between pause and run. Pausing stops the clock and the location
     * service but keeps seconds and the track. Resuming when seconds > 0 skips the count-in, while
     * seconds == 0 goes through startSport. Both resume paths require permission and GPS first.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAbout) {
            new SportRunTipDialog(SportSchoolRunActivity.this).setBannerList(productEntities).showM(1);
        } else if (id == R.id.ivStart) {
            if (isRunning) {
                mHandler.removeMessages(100);
                isRunning = false;
                Glide.with(SportSchoolRunActivity.this).load(R.mipmap.icon_sport_start).into(binding.startIcon);
                stopLocation();
            } else {
                binding.statusText.setVisibility(View.VISIBLE);
                if (seconds > 0) {
                    if (checkPermissions()) {
                        mHandler.sendEmptyMessage(100);
                        isRunning = true;
                        startLocation();
                        Glide.with(SportSchoolRunActivity.this).load(R.mipmap.icon_sport_stop).into(binding.startIcon);
                    }
                } else {
                    if (checkPermissions()) {
                        startSport();
                    }
                }
            }

        } else if (id == R.id.ivLock) {
            // Locking hides the control buttons, but only during a run; unlocking always brings
            // them back.
            if (isRunning) {
                ViewUitls.startAnimation(binding.buttonLayout, View.GONE);
                ViewUitls.startAnimation(binding.unlockIcon, View.VISIBLE);
            }
        } else if (id == R.id.ivUnlock) {
            ViewUitls.startAnimation(binding.buttonLayout, View.VISIBLE);
            ViewUitls.startAnimation(binding.unlockIcon, View.GONE);
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // Android 8.0 and later requires startForegroundService for this service start; older
        // versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(getApplicationContext(), MotionLocationService.class));
        } else {
            startService(new Intent(getApplicationContext(), MotionLocationService.class));
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        stopService(new Intent(getApplicationContext(), MotionLocationService.class));
    }

    /**
     * 检测GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    /**
     * Updates the signal-strength bars from the satellite count; any exception is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGnssStatus(GnssStatusEvent event) {
        try {
            updateView(event.getSatelliteCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent event) {
        try {
            Location location = event.getLocation();
            // Converts the raw GPS fix into AMap coordinates before it is used, so the track, the
            // checkpoint distances and the web page all share one coordinate system.
            CoordinateConverter converter = new CoordinateConverter(this.getApplicationContext());
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new DPoint(location.getLatitude(), location.getLongitude()));
            DPoint desLatLng = converter.convert();
            LatLng latLng = new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude());
            updateLocation(location, latLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main per-fix pipeline, active only while running: clock-in check, raw track append, full
     * re-smoothing, distance and pace update, then forwarding to the web page. The raw point, not
     * the smoothed one, is used for the clock-in distance test.
     */
    private void updateLocation(Location location, LatLng gcjPoint) {
        if (!isRunning)
            return;
        judgingClockIn(gcjPoint);
        String essb = gcjPoint.getLatitude() + "-" + gcjPoint.getLongitude();
        lastMd5 = FileUtils.stringToMD5(essb);
        mLatLngs.add(gcjPoint);
        mSportLatLngs.clear();
        mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(mLatLngs));
        distance = getDistance(mSportLatLngs);
        recordsReq.setMotionType(0);
        recordsReq.setUseTime(seconds);
        recordsReq.setMotionValue(distance / 1000);
        // Pace is shown only after 0.1 km and at least one second. Before that the pace is stored
        // as 0 and the labels show zero placeholders, for example at 80 m.
        if (seconds > 0 && (distance / 1000) > 0.1) {
            long motionSpeed = calculateSecondsPerKilometer(distance, seconds);
            recordsReq.setMotionSpeed(motionSpeed);
            binding.speedText.setText(TimeUtils.getSpeedTime(motionSpeed));
            binding.totalText.setText(decimalFormat.format(distance / 1000));
        } else {
            recordsReq.setMotionSpeed(0);
            binding.speedText.setText("0" + "'" + "00" + "\"");
            binding.totalText.setText("0.00");
        }
        onLocationCallBack(location, gcjPoint);
    }

    /**
     * Checkpoints are reached strictly in list order. Entries with a latitude or a clock-in time
     * are skipped, and only the first remaining one is tested; if it is farther than 30 m the loop
     * breaks. On a hit the point gets the current time and position, vibration and a sound play,
     * and message 200 opens the clock-in dialog.
     */
    private void judgingClockIn(LatLng gcjPoint) {
        index++;
        for (int i = 0; i < motionRecordClockInList.size(); i++) {
            MotionRecordsReq.MotionRecordClockIn target = motionRecordClockInList.get(i);
            if (target.getLatitude() != 0 || !TextUtils.isEmpty(target.getClockInTime())) {
                continue;
            }
            double distance = RegionUtil.calculateDistance(gcjPoint.getLatitude(), gcjPoint.getLongitude(), target.getClockLatitude(), target.getClockLongitude());
            if (distance <= 30) {
                VibrationUtils.vibrateWithPattern(SportSchoolRunActivity.this, new long[]{0, 500, 200, 200, 200, 200}, -1);
                VoicePlayer.getInstance().play(R.raw.clockin_tip);
                motionRecordClockInList.get(i).setClockInTime(TimeUtils.getTime(System.currentTimeMillis()));
                motionRecordClockInList.get(i).setLatitude(gcjPoint.getLatitude());
                motionRecordClockInList.get(i).setLongitude(gcjPoint.getLongitude());
                motionRecordClockInList.get(i).setAddress("");
                clockPosition = i;
                mHandler.removeMessages(101);
                mHandler.sendEmptyMessage(200);
                return;
            }
            // 只检查下一个未打卡的点
            break;
        }
    }

    private int index = 0;

    /**
     * Satellite count sets the three bars: below 5 gives one weak bar and shows the error text, 5
     * to 9 gives two bars, and 10 or more gives all three.
     */
    private void updateView(int num) {
        if (num < 5) {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_1);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_0);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_0);
        } else if (num < 10) {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_2);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_2);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_0);
        } else {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_3);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_3);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_3);
        }
        if (num < 5) {
            binding.errorText.setVisibility(View.VISIBLE);
        } else {
            binding.errorText.setVisibility(View.GONE);
        }
    }

    /**
     * 关键点按原始顺序随机取两个或三个
     *
     * @param input 原始关键点集合
     * @return 过滤后的关键点集合
     */
    private List<MotionRecordsReq.MotionRecordClockIn> pickWithOriginalOrder(List<MotionRecordsReq.MotionRecordClockIn> input) {
        List<MotionRecordsReq.MotionRecordClockIn> result = new ArrayList<>();
        int size = input.size();

        // With 0 or 1 points the input is returned as a copy, unchanged.
        if (size < 2) {
            result.addAll(input);
            return result;
        }

        // Exactly 2 points are both kept; 3 or more give a coin flip between keeping 2 and keeping
        // 3.
        int maxCount = Math.min(3, size);
        int count;
        if (maxCount == 2) {
            count = 2;
        } else {
            count = new Random().nextBoolean() ? 2 : 3;
        }

        // 随机选择索引
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indices.add(i);
        }
        // Shuffle, take the first count indices, then sort them back. For example, 5 points
        // shuffled as [4,1,3,0,2] with count 3 give [4,1,3], which sorts to [1,3,4].
        Collections.shuffle(indices);
        List<Integer> selectedIndices = indices.subList(0, count);
        Collections.sort(selectedIndices);

        // 按原始顺序添加元素
        for (int index : selectedIndices) {
            result.add(input.get(index));
        }

        return result;
    }

    /**
     * 保存运动数据
     */
    private void saveMotionData() {
        // Direct submit with no photo upload, used by uploadFile when no checkpoint has a photo
        // path. The plan id is sent only when positive, and the route is the raw track as JSON. On
        // success the details screen opens with the returned id and this activity finishes.
        if (planRecordId > 0) {
            recordsReq.setPlanRecordId(planRecordId);
        }
        recordsReq.setMotionType(0);
        recordsReq.setRoutePoint(new Gson().toJson(mLatLngs));
        recordsReq.setMotionRecordClockInList(motionRecordClockInList);
        NetServer.getInstance().addMotionRecords(recordsReq).doOnSubscribe(disposable -> SportSchoolRunActivity.this.showLoading(getString(com.melromex.kid.R.string.compositiondetailsactivity_text_006))).doFinally(() -> SportSchoolRunActivity.this.dismissLoading()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(SportSchoolRunActivity.this)).subscribe(logId -> {
            startActivity(new Intent(SportSchoolRunActivity.this, SportRunDetailsActivity.class).putExtra("id", logId));
            finish();
        }, (Consumer<Throwable>) throwable -> showDialog(throwable.getMessage()));
    }

    /**
     * Result from face search (request 101). A true "status" stops the countdown, stores the photo
     * file path on the checkpoint at the returned "position", and picks a dialog. The stored pace
     * is converted from seconds to whole minutes with integer division before the comparison: a
     * pace of 390 s gives 6, so with speedDemand 0.5 the success dialog is shown, and any other
     * case shows the speed-low dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            String text = data.getStringExtra("fileName");
            boolean status = data.getBooleanExtra("status", false);
            int position = data.getIntExtra("position", 0);
            if (status) {
                mHandler.removeMessages(101);
                motionRecordClockInList.get(position).setFilePath(text);
                if (speedDemand < recordsReq.getMotionSpeed() / 60) {
                    mSchoolRunTipDialog.show(SchoolRunTipDialog.TYPE_CLOCKIN_SUCCESS, position);
                } else {
                    mSchoolRunTipDialog.show(SchoolRunTipDialog.TYPE_SPEED_LOW, position);
                }
            }
        }
    }

    /**
     * Sum of the distances between consecutive points, in meters; null, empty and single-point
     * lists give 0.
     */
    private float getDistance(List<LatLng> list) {
        float distance = 0;
        if (list == null || list.size() == 0) {
            return distance;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            LatLng firstLatLng = list.get(i);
            LatLng secondLatLng = list.get(i + 1);
            double betweenDis = MapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            distance = (float) (distance + betweenDis);
        }
        return distance;
    }

    /**
     * While any distance or time is recorded, the back key goes to the finish dialog and the event
     * is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (recordsReq.getMotionValue() > 0 || seconds > 0) {
                this.onLongClick(binding.finishIcon);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when fine location is granted and GPS is on. Otherwise it shows a dialog
     * that either requests the permission (request code 100) or opens the location settings, and
     * returns false, so the caller does nothing this time.
     */
    private boolean checkPermissions() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new CommonDialog(SportSchoolRunActivity.this).setMessage(getString(com.melromex.kid.R.string.sportrunactivity_perm_location_text_001)).setDoubleButton(getString(com.melromex.kid.R.string.browserhomeactivity_text_007), () -> ActivityCompat.requestPermissions(SportSchoolRunActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100), getString(com.melromex.kid.R.string.compositionhomeactivity_text_007), null).show();
            return false;
        }
        if (!checkGPSIsOpen()) {
            new CommonDialog(SportSchoolRunActivity.this).setMessage(getString(com.melromex.kid.R.string.sportrunactivity_location_text_001)).setDoubleButton(getString(com.melromex.kid.R.string.browserhomeactivity_text_007), () -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101), getString(com.melromex.kid.R.string.compositionhomeactivity_text_007), null).show();
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Same rule as onKeyDown: a run with any distance or time must go through the finish
        // dialog.
        if (recordsReq.getMotionValue() > 0 || seconds > 0) {
            this.onLongClick(binding.finishIcon);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Pending clock and countdown messages are removed so the Handler does not touch the binding
     * after it is cleared. The location service is stopped here as well, because it outlives the
     * activity otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler.hasMessages(100)) mHandler.removeMessages(100);
        if (mHandler.hasMessages(101)) mHandler.removeMessages(101);
        EventBus.getDefault().unregister(this);
        stopLocation();
        binding.webView.destroy();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the web view in step with the activity lifecycle.
        binding.webView.onResume();
        String text = getIntent().getStringExtra("detailsResp");
        LogUtils.e("VVVVVVVVVVVVVV", "text:" + text);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Finish control. Below singleMin kilometers the dialog only offers to leave without saving.
     * At or above it, confirming stops the clock and location and then uploads and saves. It
     * returns false, so the long click is reported as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.ivFinish) {
            if (singleMin > recordsReq.getMotionValue()) {
                new CommonDialog(SportSchoolRunActivity.this)
                        .setTitle(getString(com.melromex.kid.R.string.dialog_commom_tip_text_001))
                        .setMessage(getString(com.melromex.kid.R.string.sportrunactivity_text_006) + (singleMin) + getString(com.melromex.kid.R.string.sportrunactivity_km_confirm_text_001))
                        .setDoubleButton(getString(com.melromex.kid.R.string.dialog_logout_text_002), () ->
                                finish(), "否", null).show();
            } else {
                new CommonDialog(SportSchoolRunActivity.this)
                        .setTitle(getString(com.melromex.kid.R.string.dialog_commom_tip_text_001))
                        .setMessage(getString(com.melromex.kid.R.string.sportrunactivity_save_text_001) + (singleMin) + getString(com.melromex.kid.R.string.sportrunactivity_km_end_text_001))
                        .setDoubleButton(getString(com.melromex.kid.R.string.activity_picture_text_001), () -> {
                            mHandler.removeMessages(100);
                            isRunning = false;
                            Glide.with(SportSchoolRunActivity.this).load(R.mipmap.icon_sport_start).into(binding.startIcon);
                            stopLocation();
                            uploadFile();
                        }, "继续运动", null).show();
            }
        }
        return false;
    }

    /**
     * Every picked checkpoint must have a photo. The first one without a path shows the clock-in
     * failure dialog, whose button closes the activity without saving. Photos are keyed "file1",
     * "file2" and so on, while arrayList records which checkpoint each one belongs to. With no
     * checkpoints at all, the record is submitted directly through saveMotionData.
     */
    private void uploadFile() {
        try {
            List<Integer> arrayList = new ArrayList<>();
            Map<String, File> fileMap = new HashMap<String, File>();
            //图片
            if (!motionRecordClockInList.isEmpty()) {
                int size = 0;
                for (int i = 0; i < motionRecordClockInList.size(); i++) {
                    MotionRecordsReq.MotionRecordClockIn target = motionRecordClockInList.get(i);
                    LogUtils.e("XXXXXXXXXXXXXXX", target);
                    if (!TextUtils.isEmpty(target.getFilePath())) {
                        arrayList.add(i);
                        size++;
                        fileMap.put("file" + size, new File(target.getFilePath()));
                    } else {
                        new SearchBleDialog(SportSchoolRunActivity.this).setOnMyClickListener(new SearchBleDialog.OnMyClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }).show(SearchBleDialog.TYPE_ClOCK_FAIL);
                        return;
                    }
                }
            }
            if (arrayList.isEmpty()) {
                saveMotionData();
                return;
            }
            NetServer.getInstance().uploadLocalPicMore(fileMap)
                    .doOnSubscribe(disposable -> SportSchoolRunActivity.this.showLoading(getString(com.melromex.kid.R.string.compositiondetailsactivity_text_006)))
                    .doFinally(() -> SportSchoolRunActivity.this.dismissLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<List<String>, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(List<String> strings) {
                            // The j-th returned URL is assigned to the checkpoint at
                            // arrayList.get(j), so this relies on the URLs coming back in the same
                            // order as the files were numbered.
                            for (int j = 0; j < strings.size(); j++) {
                                String picUrl = strings.get(j);
                                int index = arrayList.get(j);
                                motionRecordClockInList.get(index).setPicUrl(picUrl);
                            }
                            if (planRecordId > 0) {
                                recordsReq.setPlanRecordId(planRecordId);
                            }
                            recordsReq.setMotionType(0);
                            recordsReq.setRoutePoint(new Gson().toJson(mLatLngs));
                            recordsReq.setMotionRecordClockInList(motionRecordClockInList);
                            //提交运动记录
                            return NetServer.getInstance().addMotionRecords(recordsReq);
                        }
                    }).to(RxLife.to(SportSchoolRunActivity.this))
                    .subscribe(logId -> {
                        startActivity(new Intent(SportSchoolRunActivity.this, SportRunDetailsActivity.class).putExtra("id", logId));
                        finish();
                    }, (Consumer<Throwable>) throwable -> {
                        // An error without a message falls back to the generic network error text.
                        if (TextUtils.isEmpty(throwable.getMessage())) {
                            showDialog(getString(com.melromex.kid.R.string.homeactivity_err_network_text_001));
                        } else showDialog(throwable.getMessage());
                    });


        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Sends each accepted point to the page's realTimeTrackDataCallBack as a JSON string inside
     * single quotes, after a delay of one second. isStart is always true and isEnd always false
     * here. The binding check covers the case where the activity is destroyed during that second.
     */
    private void onLocationCallBack(Location location, LatLng gcjPoint) {
        LogUtils.e(TAG, "dataCallBack:");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latitude", gcjPoint.getLatitude());
            jsonObject.put("longitude", gcjPoint.getLongitude());
            jsonObject.put("timestamp", location.getTime());
            jsonObject.put("accuracy", location.getAccuracy());
            jsonObject.put("speed", location.getSpeed());
            jsonObject.put("isStart", true);
            jsonObject.put("isEnd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.webView.postDelayed(() -> {
            if (binding == null) return;
            binding.webView.loadUrl("javascript:realTimeTrackDataCallBack('" + jsonObject.toString() + "')");
        }, 1000);
    }

    /**
     * Bridge exposed to the page as "android". The page can read device info, stored preference
     * strings, the token, user info and clipboard text, and can open links, change orientation,
     * reload or close.
     */
    public class JS {

        /**
         * Opens the given URL with whatever app handles ACTION_VIEW for it, outside this web view.
         */
        @JavascriptInterface
        public void openBrowserH5(String url) {
            LogUtils.e("XXXXXXXXX", "url:" + url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * Fixed values returned to the page, not read from the package.
         */
        @JavascriptInterface
        public int getAppVersionCode() {
            return 635;
        }

        @JavascriptInterface
        public String getAppVersion() {
            return "6.3.5";
        }

        @JavascriptInterface
        public String getModel() {
            return Build.MODEL;
        }

        @JavascriptInterface
        public String getBrand() {
            return Build.BRAND;
        }

        /***
         * 设置屏幕方向
         * @param action 0是竖屏 1是横屏
         */
        @JavascriptInterface
        public void setScreenOrientation(int action) {
            try {
                setRequestedOrientation(action == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置横屏
         */
        @JavascriptInterface
        public void setScreenOrientationLandscape() {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns the stored preference string for any key the page passes.
         */
        @JavascriptInterface
        public String getData(String key) {
            return SharedPreUtil.getString(key);
        }


        @JavascriptInterface
        public String getToken() {
            return SharedPreUtil.getString("Token");
        }

        /**
         * Always returns null.
         */
        @JavascriptInterface
        public SchoolMotionplanRecordsDetailsResp.RegionDataBean getData() {
            return null;
        }

        @JavascriptInterface
        public void closePage() {
            finish();
        }

        @JavascriptInterface
        public void reload() {
            try {
                // Posted to the web view's thread, because the web view has to be touched from its
                // UI thread.
                binding.webView.post(() -> binding.webView.reload());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        @JavascriptInterface
        public String getUserInfo() {
            return new Gson().toJson(MyApplication.getMyApplication().getUserInfoResp());
        }

        /**
         * Returns the text of the first clipboard item, or an empty string when there is no clip,
         * no item, or the item has no text.
         */
        @JavascriptInterface
        public String getShearPlateText() {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).getText();
                    if (text != null) {
                        return text.toString();
                    }
                }
            }
            return "";
        }
    }

}
