/*
 * Records a run. Tapping start checks location permission and GPS, then starts a location service
 * and a countdown, after which a main-looper handler adds one to the elapsed seconds every second.
 * Location events arrive over EventBus while isRunning is set. Each event is converted from GPS
 * coordinates, dropped if it repeats the previous point, then smoothed and summed into distance
 * and pace in recordsReq. That request drives the on-screen figures, a pass badge against the
 * plan's speed demand, and a delayed JavaScript callback into the embedded map page, which can
 * also call back through the JS bridge. Ending through the toolbar back button, the back key or a
 * long press on the finish icon opens a dialog that either leaves without saving or stops tracking
 * and uploads the record.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.SportRunBinding;

import android.Manifest;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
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
import com.melromex.kid.network.response.MotionplanRecordsDetailsResp;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewX5DebugActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.SportRunTipDialog;
import com.melromex.kid.utils.CountTimerUtil;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.MapUtils;
import com.melromex.kid.utils.PathSmoothTool;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.ViewUitls;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 运动 跑步
 */
public class SportRunActivity extends BaseActivity implements View.OnLongClickListener {

    private final static String TAG = SportRunActivity.class.getName();

    private SportRunBinding binding;
    /**
     * Image shown in backgroundIcon by initView; startSport fades it out when the countdown
     * begins.
     */
    private String bg_url = "https://static.sample-host.example/parent/img_sport_skipping_rope.png";
    /**
     * Elapsed running seconds. Pausing keeps this value, so onClick uses seconds > 0 to tell a
     * resume from a first start. The countdown's end() resets it to 0.
     */
    private int seconds = 0;
    /**
     * Length of the smoothed path, recomputed from the whole list on every accepted point, never
     * added to step by step; updateLocation divides it by 1000 to get km.
     */
    private double distance = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Converted points in arrival order. A point is appended only if it differs from the one just
     * before it, so returning to an earlier spot still adds a point. This unsmoothed list is what
     * saveMotionData uploads as the route.
     */
    private List<LatLng> mLatLngs = new ArrayList<>();
    /**
     * Smoothed copy of mLatLngs, rebuilt on each accepted point and used only for the distance
     * sum.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<>();

    private PathSmoothTool mpathSmoothTool;

    /**
     * Gate for updateLocation: location events that arrive while this is false are discarded.
     */
    private boolean isRunning = false;
    /**
     * Collects type, time, km and pace as the run goes on. Its motion value also decides whether
     * back handling asks before leaving and which end dialog onLongClick shows.
     */
    MotionRecordsReq recordsReq = new MotionRecordsReq();
    /**
     * Plan details. Assigned only when planRecordId is positive and the detail request succeeds;
     * setStatus reads its speed demand.
     */
    MotionplanRecordsDetailsResp detailsResp;
    /**
     * The same list instance is handed to SportRunTipDialog. getBanner clears and refills it in
     * place rather than replacing the reference.
     */
    List<AdEntity> productEntities = new ArrayList<>();
    /**
     * Hash of the last accepted "lat-lon" string, compared in updateLocation to skip repeated
     * coordinates.
     */
    String lastMd5 = "";
    /**
     * Message 100 is the one-second tick. Each tick posts the next one, so the chain runs until
     * something calls removeMessages(100): a pause, saving, or onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    seconds = seconds + 1;
                    binding.passTimeChronometer.setText(TimeUtils.getSportTime(seconds));
                    this.sendEmptyMessageDelayed(100, 1000);
                    break;
            }
        }
    };
    /**
     * Plan record id from the intent extra; 0 means a free run, and saveMotionData attaches the id
     * only when it is positive.
     */
    long planRecordId = 0;
    /**
     * Minimum km for a run to be saved. It defaults to 0.5 and is replaced by the plan's value;
     * for example 0.3 km against 0.5 makes onLongClick offer only leaving without saving.
     */
    double singleMin = 0.5;

    /**
     * Registered as "android" in initWidget; the annotated methods are the ones the map page
     * script can call.
     */
    public class JS {

        @android.webkit.JavascriptInterface
        public int getAppVersionCode() {
            // Returns a fixed number rather than reading the installed package info.
            return 635;
        }

        /*
         * 获取APP版本名称
         * */
        @android.webkit.JavascriptInterface
        public String getAppVersion() {
            return "6.3.5";
        }

        /*
         * 获取APP手机品牌
         * */
        @android.webkit.JavascriptInterface
        public String getBrand() {
            return android.os.Build.BRAND;
        }

        /*
         * 获取APP手机型号
         * */
        @android.webkit.JavascriptInterface
        public String getModel() {
            return android.os.Build.MODEL;
        }

        @android.webkit.JavascriptInterface
        public SchoolMotionplanRecordsDetailsResp.RegionDataBean getData() {
            return null;
        }

        @android.webkit.JavascriptInterface
        public String getToken() {
            // Gives the page the token kept in preferences under "Token".
            return SharedPreUtil.getString("Token");
        }


        @JavascriptInterface
        public String getUserInfo() {
            // Serialises the application's user info object to JSON with Gson.
            return new Gson().toJson(MyApplication.getMyApplication().getUserInfoResp());
        }

        @android.webkit.JavascriptInterface
        public void reload() {
            try {
                // post moves the reload onto the view's own thread instead of running it in the
                // bridge call.
                binding.webView.post(() -> binding.webView.reload());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * 设置横纵屏
         * */
        @android.webkit.JavascriptInterface
        public void setScreenOrientation(int type) {
            try {

                /*
                 * type = 0 横屏，type = 1 竖屏
                 * */
                type = type == 1 ? 0 : 1;
                // The int goes straight to setRequestedOrientation, where 0 and 1 are the
                // framework's landscape and portrait constants; for example a page value of 1
                // becomes 0.
                setRequestedOrientation(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * 设置横屏
         * */
        @android.webkit.JavascriptInterface
        public void setScreenOrientationLandscape() {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * 关闭页面
         * */
        @android.webkit.JavascriptInterface
        public void closePage() {
            finish();
        }

        /*
         * 获取 SharedPreference保存的数据
         * */
        @android.webkit.JavascriptInterface
        public String getData(String key) {
            // Overload of the no-argument getData; this one returns any preference string by the
            // key the page supplies.
            return SharedPreUtil.getString(key);
        }

        @android.webkit.JavascriptInterface
        public void openBrowserH5(String url) {
            LogUtils.e("XXXXXXXXX", "url:" + url);
            Intent intent = new Intent();
            // ACTION_VIEW with the parsed URI lets the system choose the app that opens the link.
            intent.setAction("android.intent.action.VIEW");

            Uri content_url = Uri.parse(url);

            intent.setData(content_url);

            startActivity(intent);

        }


        /*
        * 粘贴板内容返回
        * */
        @JavascriptInterface
        public String getShearPlateText() {
            // Returns "" when there is no primary clip, when it has no items, or when its first
            // item has no text, for example a URI-only clip.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).getText();
                    return text != null ? text.toString() : "";
                }
            }

            return "";
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // Order matters: the binding must exist before initWidget touches the web view, and
            // EventBus is registered before tracking can start. Any exception here is logged and
            // swallowed, which can leave the screen partly set up.
            super.onCreate(savedInstanceState);

            initMainBar(0, true);
            binding = SportRunBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_sport_home_text_018));

            setBackButton();
            this.setOnBackClickListener(new BackOnClickListener() {
                @Override
                public void onClick() {
                    // Any recorded distance makes the toolbar back button ask first; confirming
                    // only finishes, so the run is discarded without upload.
                    if (recordsReq.getMotionValue() > 0) {
                        new CommonDialog(SportRunActivity.this).setTitle(getString(R.string.sportrunactivity_logout_text_001))
                                .setMessage(getString(R.string.sportrunactivity_delete_logout_text_001))
                                .setMsgGravity(Gravity.LEFT)
                                .setDoubleButton(getString(R.string.activity_picture_text_001), () -> {
                                    finish();
                                }, "取消", null).show();

                    } else {
                        finish();

                    }
                }
            });

            initWidget();
            mpathSmoothTool = new PathSmoothTool();
            // Smoothing strength used by every pathOptimize call in updateLocation.
            mpathSmoothTool.setIntensity(4);
            MyApplication.getMyApplication().addActivity(this);
            initView();
            // Both requests are asynchronous, so the tip dialog in initView can open before the
            // plan or the banners have arrived.
            getData();
            getBanner();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Fetches banners for the "SportRunDevice" key on the main thread, tied to this activity's
     * lifecycle through RxLife. Errors are ignored and leave the current list as it is.
     */
    private void getBanner() {
        NetServer.getInstance().getBanner("SportRunDevice").observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> {
                    try {
                        productEntities.clear();
                        productEntities.addAll(list);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }, throwable -> {
                });
    }

    /**
     * With a positive planRecordId, loads the plan, takes its singleMin, and sets the badge to its
     * not-passed look until the first point is scored. The else branch does something only if
     * detailsResp was already set, which is never the case on the first call from onCreate.
     */
    private void getData() {
        planRecordId = getIntent().getLongExtra("planRecordId", 0);
        if (planRecordId > 0) {
            NetServer.getInstance().getMotionplanRecordsDetails(planRecordId).doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(response -> {
                        detailsResp = response;
                        singleMin = response.getSingleMin();
                        binding.statusText.setVisibility(View.VISIBLE);
                        binding.statusText.setTextColor(0xFFFF662C);
                        binding.statusText.setText(getString(R.string.sportrunactivity_text_001));
                        binding.statusText.setBackgroundResource(R.drawable.shape_sport_status_not_pass2);

                        // A positive motionPlanId marks a school plan; any other value gets the
                        // parent-plan prefix.
                        String planName = detailsResp.getMotionPlanId() > 0 ? "学校计划：" : "家长计划：";
                        // Speed demand is shown as a pace; setStatus compares it with the
                        // seconds-per-km value computed in updateLocation.
                        binding.pageTitleText.setText(String.format(planName+getString(R.string.sportrunactivity_text_004), detailsResp.getAveragePerDayValue(), TimeUtils.getSpeedTime((long) detailsResp.getSpeedDemand())));
                        binding.singleMinText.setText(String.format(getString(R.string.sportrunactivity_text_005), detailsResp.getSingleMin()));
                    }, throwable -> {

                    });
        } else {
            if (detailsResp != null) {
                binding.pageTitleText.setText("");
                binding.statusText.setVisibility(View.GONE);
                binding.singleMinText.setText(String.format("", detailsResp.getSingleMin()));
            }
        }
    }


    /**
     * Sums the lengths of consecutive segments; for points A, B, C that is d(A,B) + d(B,C). An
     * empty list or a single point gives 0, because the loop needs at least two points.
     */
    private float getDistance(List<LatLng> list) {
        if (list == null || list.size() == 0) return 0f;
        float distance = 0f;
        for (int i = 0; i < list.size() - 1; i++) {
            distance += MapUtils.calculateLineDistance(list.get(i), list.get(i + 1));
        }
        return distance;
    }


    private void initView() {
        // Preference flag so the tip dialog opens automatically only once; after that it opens
        // only from the about icon.
        boolean status = SharedPreUtil.getValue("showSportTipDialog", true);
        if (status) {
            new SportRunTipDialog(this).setBannerList(productEntities).showM(0);
            SharedPreUtil.setValue(SportRunActivity.this, "showSportTipDialog", false);
        }
        Glide.with(this).load(bg_url).into(binding.backgroundIcon);
        // A long press on the finish icon goes to onLongClick, the same end dialog used by the
        // back key.
        binding.finishIcon.setOnLongClickListener(this);
    }


    /**
     * Sends the point to the map page. The coordinates are the converted ones, while time,
     * accuracy and speed come from the raw Location. isStart and isEnd are always true and false.
     * The JSON is placed inside single quotes in a javascript: URL, so the page must define
     * realTimeTrackDataCallBack.
     */
    private void onLocationCallBack(Location location, LatLng latLng) {
        LogUtils.e(TAG, "dataCallBack:");
        JSONObject location_dto = new JSONObject();
        try {
            location_dto.put("latitude", latLng.getLatitude());
            location_dto.put("longitude", latLng.getLongitude());
            location_dto.put("timestamp", location.getTime());
            location_dto.put("accuracy", location.getAccuracy());
            location_dto.put("speed", location.getSpeed());
            location_dto.put("isStart", true);
            location_dto.put("isEnd", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.webView.postDelayed(() -> {
            // onDestroy sets binding to null, and this runnable may run after that within its
            // one-second delay.
            if (binding == null) return;
            binding.webView.loadUrl("javascript:realTimeTrackDataCallBack('" + location_dto.toString() + "')");
        }, 1000);

    }

    /**
     * Runs on the main thread for each location event. A new CoordinateConverter turns the raw GPS
     * latitude and longitude into the map SDK's coordinate system before updateLocation; if any
     * step throws, the point is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationEvent locationEvent) {

        try {
            Location location = locationEvent.getLocation();
            CoordinateConverter coordinateConverter = new CoordinateConverter(getApplicationContext());

// CoordType.GPS 待转换坐标类型
            coordinateConverter.from(CoordinateConverter.CoordType.GPS);
// 待转换坐标
            coordinateConverter.coord(new DPoint(location.getLatitude(), location.getLongitude()));
            DPoint desLatLng = coordinateConverter.convert();
            updateLocation(location, new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pace in seconds per km. It rounds to tenths, then the cast drops the fraction: 1234 m in 400
     * s gives 400 / 1.234 = 324.149, which rounds to 324.1 and becomes 324. Non-positive input
     * throws; updateLocation calls this only when seconds > 0 and distance is over 0.2 km.
     */
    private long calculateSecondsPerKilometer(double distanceInMeters, double totalSeconds) {
        if (distanceInMeters <= 0 || totalSeconds <= 0) {
            throw new IllegalArgumentException("路程和时间必须为正数");
        }

        double distanceInKilometers = distanceInMeters / 1000.0;
        double secondsPerKilometer = Math.round(totalSeconds / distanceInKilometers * 10.0) / 10.0;
        return (long) (secondsPerKilometer);
    }


    private void updateLocation(Location location, LatLng mLatLng) {
        if (!isRunning) {
            return;
        }

        // 坐标与上一次相同时不处理
        String md5 = FileUtils.stringToMD5(mLatLng.getLatitude() + "-" + mLatLng.getLongitude());
        // Identical consecutive coordinates return here, so distance, pace, the page callback and
        // the badge all change only when a new point arrives.
        if (!md5.equals(lastMd5)) {
            lastMd5 = md5;
            mLatLngs.add(mLatLng);
        } else {
            return;
        }
        mSportLatLngs.clear();
        // Re-smooths the whole raw list each time, so the work grows with the number of points.
        mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(mLatLngs));
        distance = getDistance(mSportLatLngs);
        recordsReq.setMotionType(0);

        // Time is taken from the handler's counter at the moment of this point, not at save time.
        recordsReq.setUseTime(seconds);
        double motionValue = distance / 1000;
        recordsReq.setMotionValue(motionValue);

        // Below 0.2 km pace is 0 and both texts show zeros; for example at 0.15 km the stored
        // motion value is 0.15 while totalText still reads "0.00".
        if (seconds > 0 && motionValue > 0.2) {
            long value = calculateSecondsPerKilometer(distance, seconds);
            recordsReq.setMotionSpeed(value);
            binding.speedText.setText(TimeUtils.getSpeedTime(value));
            binding.totalText.setText(decimalFormat.format(motionValue));
        } else {
            recordsReq.setMotionSpeed(0.0);
            binding.speedText.setText("0'00\"");
            binding.totalText.setText("0.00");
        }
        onLocationCallBack(location, mLatLng);
        setStatus();
    }

    /**
     * A higher number of seconds per km means slower, so a pace above the demand gets the orange
     * not-passed look. For example, with a demand of 360, a pace of 400 fails and 300 passes; a
     * speed of 0, under 0.2 km, also shows as passed.
     */
    private void setStatus() {
        if (recordsReq.getMotionSpeed() > detailsResp.getSpeedDemand()) {
            binding.statusText.setTextColor(0xFFFF662C);
            binding.statusText.setText(getString(R.string.sportrunactivity_text_001));
            binding.statusText.setBackgroundResource(R.drawable.shape_sport_status_not_pass2);
        } else {
            binding.statusText.setTextColor(0xFF13B97C);
            binding.statusText.setText(getString(R.string.activity_sport_home_text_015));
            binding.statusText.setBackgroundResource(R.drawable.shape_sport_status_pass2);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGnssStatus(GnssStatusEvent gnssStatusEvent) {
        try {

            // The signal level is mapped to the three bars and the warning text in updateView.
            updateView(gnssStatusEvent.getSignalLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSport() {
        // Points count from here, during the countdown, before end() resets seconds and starts the
        // tick chain.
        isRunning = true;
        startLocation();
        ViewUitls.startAnimation(binding.backgroundIcon, View.GONE);
        ViewUitls.startAnimation(binding.countTimerFrame, View.VISIBLE);
        Glide.with(this).load(R.mipmap.icon_sport_stop).into(binding.startIcon);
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
                seconds = 0;
                // The visible time comes from the handler writing passTimeChronometer's text, one
                // tick at a time.
                binding.passTimeChronometer.setBase(System.currentTimeMillis());
                mHandler.sendEmptyMessage(100);
                binding.timeViewLayout.setKeepScreenOn(true);
            }
        });
    }

    /**
     * A tap on the start icon toggles state. While running it pauses: the ticks stop, isRunning is
     * cleared and the service stops, but seconds and the points are kept. When seconds > 0 it
     * resumes at once; otherwise it starts the first countdown through startSport. Both starting
     * paths need checkPermissions to pass.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivAbout) {
            new SportRunTipDialog(this).setBannerList(productEntities).showM(0);
        } else if (id == R.id.ivStart) {
            if (isRunning) {
                mHandler.removeMessages(100);
                isRunning = false;
                Glide.with(this).load(R.mipmap.icon_sport_start).into(binding.startIcon);
                stopLocation();
            } else {
                if (seconds > 0) {
                    if (checkPermissions()) {
                        mHandler.sendEmptyMessage(100);
                        isRunning = true;
                        startLocation();
                        Glide.with(this).load(R.mipmap.icon_sport_stop).into(binding.startIcon);
                    }
                } else {
                    if (checkPermissions()) {
                        startSport();
                    }
                }
            }
        } else if (id == R.id.ivLock) {
            // Locking is possible only while running; it hides the controls until the unlock icon
            // is tapped.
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
     * False when there is no LocationManager, otherwise whether the GPS provider is on.
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * When fine location is not granted, shows a dialog whose confirm button requests it with code
     * 100, then returns false, so start must be tapped again after granting. When GPS is off, it
     * instead offers the location settings screen with code 101.
     */
    private boolean checkPermissions() {
        int localReady = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

        if (localReady != PackageManager.PERMISSION_GRANTED) {

            new CommonDialog(this).setMessage(getString(R.string.sportrunactivity_perm_location_text_001))
                    .setDoubleButton(getString(R.string.browserhomeactivity_text_007), () -> {
                        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
                        ActivityCompat.requestPermissions(SportRunActivity.this, perms, 100);
                    }, getString(R.string.compositionhomeactivity_text_007), null).show();

            return false;
        }
        if (!checkGPSIsOpen()) {
            new CommonDialog(this).setMessage(getString(R.string.sportrunactivity_location_text_001))
                    .setDoubleButton(getString(R.string.browserhomeactivity_text_007), () -> {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                    }, getString(R.string.compositionhomeactivity_text_007), null).show();
            return false;
        }
        return true;
    }


    private void initWidget() {
        try {
            // Settings are applied in order, so the later setDatabaseEnabled(true) replaces the
            // earlier false.
            WebSettings settings = binding.webView.getSettings();


            binding.webView.setVerticalScrollbarOverlay(true);
            //设置是否使用缓存
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            //关闭应用缓存
            settings.setAppCacheEnabled(false);
            //允许缩放
            settings.setBuiltInZoomControls(true);
            //禁用数据库
            settings.setDatabaseEnabled(false);
            //设置WebView不支持缩放
            settings.setSupportZoom(false);

            settings.setJavaScriptEnabled(true);
            // 启用localStorage 和 essionStorage
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);

            // 开启DOM storage功能
            settings.setDomStorageEnabled(true);

            //处理中文乱码
            binding.webView.getSettings().setDefaultTextEncodingName("UTF-8");


            binding.webView.addJavascriptInterface(new JS(), "android");

            int type = getIntent().getIntExtra("type", 0);
            // An intent type of 1 switches the page to a single-column layout.
            if (type == 1) {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            //WebView加载web资源
            binding.webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, final java.lang.String pageUrl, final java.lang.String message, final com.tencent.smtt.export.external.interfaces.JsResult jsResult) {

                    LogUtils.d("WebviewActivity", "onJsAlert:" + pageUrl);
                    return super.onJsAlert(webView, pageUrl, message, jsResult);
                }

                @Override
                public void onPermissionRequest(PermissionRequest request) {
                    Uri origin = request.getOrigin();
                    // Camera and microphone style requests from the page are granted only for one
                    // fixed host and denied for any other origin or a null origin.
                    if (origin != null && "h5.sample-host.example".equals(origin.getHost())) {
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
            // The cookie carries the stored token plus the user's account and id, so the map page
            // gets the session without a separate login.
            String cookie = "token=" + SharedPreUtil.getString("Token") + "; userName=" + MyApplication.getMyApplication().getUserInfoResp().getKidAccount() + "; userId=" + MyApplication.getMyApplication().getUserInfoResp().getKidId();//cookie设置 + 用户凭证代码
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie("sample-host.example", cookie);
            binding.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) { //禁止长按
                    return true;
                }
            });
            binding.webView.setLongClickable(false);
            binding.webView.loadUrl("https://h5.sample-host.example/map");
            LogUtils.d("WebviewActivity", "isX5Core:" + (!QbSdk.isX5Core()));

            // When the SDK reports that its own browser core is not in use on API 26 or lower, a
            // debug page is opened on top of this screen.
            if (!QbSdk.isX5Core() && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.O) {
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
     * Signal levels below 5 show one bar and the error text, 5 to 9 show two bars, and 10 or more
     * show three; for example, 7 shows two bars with the text hidden.
     */
    private void updateView(int status) {

        if (status < 5) {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_1);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_0);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_0);
        } else if (status < 10) {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_2);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_2);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_0);
        } else {
            binding.indicatorView1.setBackgroundResource(R.drawable.shape_gps_strength_3);
            binding.indicatorView2.setBackgroundResource(R.drawable.shape_gps_strength_3);
            binding.indicatorView3.setBackgroundResource(R.drawable.shape_gps_strength_3);

        }
        if (status < 5) {
            binding.errorText.setVisibility(View.VISIBLE);

        } else {
            binding.errorText.setVisibility(View.GONE);
        }

    }

    private void startLocation() {

        // From API 26 the service is started as a foreground service; the location and GNSS events
        // reach this screen through EventBus, not as the result of this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(getApplicationContext(), MotionLocationService.class));
        } else {
            startService(new Intent(getApplicationContext(), MotionLocationService.class));
        }
    }

    private void stopLocation() {
        stopService(new Intent(getApplicationContext(), MotionLocationService.class));
    }

    @Override
    public void onBackPressed() {
        // Any time or distance sends back to the end dialog instead of closing the screen.
        if (recordsReq.getMotionValue() > 0 || seconds > 0) {
            onLongClick(binding.finishIcon);
        } else {
            super.onBackPressed();
        }
    }

    private void saveMotionData() {
        // A plan id is attached only for plan runs. The route sent is the raw point list, while
        // the km value came from the smoothed path.
        if (planRecordId > 0) {
            recordsReq.setPlanRecordId(planRecordId);
        }
        recordsReq.setMotionType(0);
        recordsReq.setRoutePoint(new Gson().toJson(mLatLngs));

        NetServer.getInstance().addMotionRecords(recordsReq)
                .doOnSubscribe(disposable -> {
                    showLoading(getString(R.string.compositiondetailsactivity_text_006));
                })
                .doFinally(() -> {
                    dismissLoading();
                }).observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))

                .subscribe(id -> {
                    // On success the id the server returns opens the details screen and this one
                    // closes. On failure the error message is shown and tracking stays stopped.
                    startActivity(new Intent(SportRunActivity.this, SportRunDetailsActivity.class).putExtra("id", id));
                    finish();
                }, throwable -> {
                    showDialog(throwable.getMessage());
                });
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public boolean onLongClick(View v) {

        // Shared by the finish icon, the back key and onBackPressed. Under singleMin the only way
        // out is leaving without saving; otherwise confirming stops the ticks and the service and
        // then saves. "继续运动" only closes the dialog, because stopping happens only on confirm.
        if (singleMin > recordsReq.getMotionValue()) {
            new CommonDialog(SportRunActivity.this).setTitle(getString(R.string.dialog_commom_tip_text_001))
                    .setMessage(getString(R.string.sportrunactivity_text_006) + singleMin + getString(R.string.sportrunactivity_km_confirm_text_001))
                    .setDoubleButton(getString(R.string.dialog_logout_text_002), () -> {
                        finish();
                    }, "否", null).show();
        } else {
            new CommonDialog(SportRunActivity.this).setTitle(getString(R.string.dialog_commom_tip_text_001))
                    .setMessage(getString(R.string.sportrunactivity_save_text_001) + singleMin + getString(R.string.sportrunactivity_km_end_text_001))
                    .setDoubleButton(getString(R.string.activity_picture_text_001), () -> {
                        mHandler.removeMessages(100);
                        isRunning = false;
                        Glide.with(this).load(R.mipmap.icon_sport_start).into(binding.startIcon);
                        stopLocation();
                        saveMotionData();
                    }, "继续运动", null).show();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {


            // Consuming the key when there is progress means onBackPressed is never reached for
            // it; with no progress the default handling closes the screen.
            if (recordsReq.getMotionValue() > 0 || seconds > 0) {
                onLongClick(binding.finishIcon);

                return true;
            }


        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            mHandler.removeMessages(100);
            stopLocation();
            // Setting binding to null after destroying the web view makes a pending
            // onLocationCallBack runnable return early.
            binding.webView.destroy();
            binding = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume event on to the web view.
        binding.webView.onResume();
    }
}
