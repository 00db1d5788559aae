package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.ClockUploadEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ToInstallDialog;
import com.melromex.kid.utils.AppUsage.AppUsageEntity;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.utils.AppUsage.UseTimeManager;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;

import com.melromex.kid.eventbus.ClockSuccessEvent;
import app.common.base.helper.ControlPluginPermissionHelper;
import lib.kid.core.view.map.MapInfoWindowAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rxhttp.wrapper.exception.ParseException;

/**
 * Map screen for the school clock-in. One tap runs a chain of checks: clock skew, plugin install,
 * usage-stats permission, location mode, app location permission, first fix, then the school area.
 * After that it uploads app usage, then the position, then the clock-in, in that order.
 */
public class SchoolClockMapActivity extends BaseActivity {
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    public ImageView ivBack;
    public AMap aMap;
    public ClockEntity clockEntity;
    public static final String TAG = "ClockActivity";
    public TextView tvClock;
    public UserInfoResp userInfoResp;
    public ToInstallDialog dialog;

    public MapView mapView;
    public UiSettings mUiSettings;
    public ImageView ivRefresh;
    public int index = 0;
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    tvClock.setEnabled(true);
                    break;
                case 101:
                    // This restarts updates that the refresh action stopped.
                    mlocationClient.startLocation();
                    if (mAMapLocation != null) {
                        LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocation mAMapLocation = null;
    public boolean init = true;
    public Marker marker = null;
    public CommonDialog commonDialog;
    public boolean isPermission = true;
    public List<Polygon> schoolArea = new ArrayList<>();
    public UseTimeManager useTimeManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_clock_map);
            //获取地图控件引用
            mapView = findViewById(R.id.map);
            //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            // The location client needs aMap for its info window adapter, so the map is fetched
            // first. initView must also run before getData, because getData writes to tvClock.
            initLocationClient();
            initView();
            initMap();
            initListener();
            //获取数据
            getData();
            // School polygons load asynchronously. Until they arrive, schoolArea is empty and the
            // area check is skipped.
            getSchoolArea();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getSchoolArea() {
        try {
            NetServer.getInstance().getSchoolArea(0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonArray -> {
                        try {
                            runOnUiThread(() -> {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonArray array = jsonArray.get(i).getAsJsonArray();
                                    LatLng[] positions = new LatLng[array.size()];
                                    for (int j = 0; j < array.size(); j++) {
                                        // 每个点为 [经度, 纬度]
                                        JsonArray arrayParam = array.get(j).getAsJsonArray();
                                        // Points arrive as [longitude, latitude], but LatLng takes
                                        // latitude first, so the indices are swapped here.
                                        double lat = arrayParam.get(1).getAsDouble();
                                        double lng = arrayParam.get(0).getAsDouble();
                                        positions[j] = new LatLng(lat, lng);
                                    }
                                    PolygonOptions polygonOptions = new PolygonOptions();
                                    polygonOptions.add(positions);
                                    // 多边形的边框宽度
                                    polygonOptions.strokeWidth(10)
                                            // 多边形的边框颜色
                                            .strokeColor(Color.argb(180, 34, 184, 221))
                                            // 多边形的填充色
                                            .fillColor(Color.argb(100, 197, 227, 255));
                                    Polygon polygon = aMap.addPolygon(polygonOptions);
                                    schoolArea.add(polygon);
                                }

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        ivRefresh.setOnClickListener(v -> {
            // The sixth tap after five refreshes shows the weak-signal notice instead of
            // relocating, and the counter starts over from 0.
            if (index == 5) {
                showDialog("当前定位信号弱，请到空旷的地方重新定位或稍后再试");
                index = 0;
            } else {
                index++;
                if (mlocationClient != null) {
                    showLoading();
                    mlocationClient.stopLocation();
                    // Location is stopped and restarted by message 101 two seconds later. The
                    // restart also recentres the camera at zoom 18 on the last good fix, if there
                    // is one.
                    mHandler.sendEmptyMessageDelayed(101, 2000);
                }
            }
        });
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        tvClock.setOnClickListener(v -> {
            if (clockEntity == null) {
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                }
                commonDialog.setTitle("");
                commonDialog.setMessage("网络异常，请稍后再试");
                commonDialog.setDoubleButton("重试", () -> {
                    commonDialog.dismiss();
                    // Retry simply re-runs the tap. It keeps showing this dialog while clockEntity
                    // is still null, since nothing here reloads it.
                    tvClock.callOnClick();
                }, "取消", () -> commonDialog.dismiss());
                if (!commonDialog.isShowing()) {
                    commonDialog.show();
                }
                return;
            }

            // The plugin check applies only when the entity asks for an install and the device
            // brand allows it. Otherwise this step is skipped.
            if (clockEntity.getIsInstall() == 1 && DeviceBrandVerdict.isEnableInstall()) {
                if ((!ControlPluginPermissionHelper.getInstance().isPluginInstalled(SchoolClockMapActivity.this) || !ControlPluginPermissionHelper.getInstance().isPermissionGranted())) {
                    if (dialog == null) {
                        dialog = new ToInstallDialog(this);
                    }
                    dialog.setOnClickListener(() -> {
                        Intent intent = new Intent(this, InstallCtrlAppActivity.class);
                        startActivity(intent);
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    return;
                }
            }

            LogUtils.e("ClockUploadData", clockEntity.getNowDayEndTime());
            LogUtils.e("ClockTimeNow", System.currentTimeMillis() / 1000 - clockEntity.getServerNowTime());
            // getServerNowTime is in seconds, so it is scaled to milliseconds before comparing.
            // The device clock must be within 30 minutes (1,800,000 ms) of the server time, either
            // way. For example, a phone 40 minutes fast gives a gap of 2,400,000 ms and lands in
            // the date-settings prompt below.
            if (System.currentTimeMillis() - clockEntity.getServerNowTime() * 1000L >= -1000 * 60 * 30
                    && System.currentTimeMillis() - clockEntity.getServerNowTime() * 1000L <= 1000 * 60 * 30) {
                // The button is locked against repeat taps and unlocked by message 100 after 5
                // seconds. Every early-return branch below re-enables it immediately, so the user
                // can act on the prompt.
                tvClock.setEnabled(false);
                mHandler.sendEmptyMessageDelayed(100, 5000);
                showUpload();
                // Usage-stats access is needed because the clock-in uploads app usage.
                if (!PermisionUtils.checkAppUsagePermission(SchoolClockMapActivity.this)) {
                    tvClock.setEnabled(true);
                    dismissUpload();
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                    }
                    commonDialog.setTitle("");
                    commonDialog.setMessage("【查看应用使用情况权限】还未开启，请点击前往开启，开启后才可进行打卡");
                    commonDialog.setDoubleButton("去开启", () -> setUsageStat(), "", null);
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    return;
                }

                // This reads the system location mode, not this app's permission; that is checked
                // next through isPermission.
                boolean isGps = isGpsEnabled();
                if (!isGps) {
                    tvClock.setEnabled(true);
                    dismissUpload();
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                    }
                    commonDialog.setTitle("");
                    commonDialog.setMessage("【定位权限】还未开启，请点击前往开启，开启后才可进行打卡");
                    commonDialog.setDoubleButton("去开启", () -> setPosition(), "", null);
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    return;
                }

                // isPermission is set false only by location error code 12 and goes back to true
                // on any later callback.
                if (!isPermission) {
                    tvClock.setEnabled(true);
                    dismissUpload();
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                    }
                    commonDialog.setTitle("");
                    commonDialog.setMessage("【数育帮孩子】APP定位权限还未开启，请点击前往开启，开启后才可进行打卡");
                    commonDialog.setDoubleButton("去开启", () -> setPosition(), "", null);
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    return;
                }
                // The first successful fix has not arrived yet.
                if (mAMapLocation == null) {
                    tvClock.setEnabled(true);
                    dismissUpload();
                    showDialog("定位初始化中，请稍后");
                    return;
                }
                // The warning only appears when school polygons have loaded, the fix lies outside
                // all of them, and the accuracy is worse than 100 m. A fix inside any polygon, or
                // one within 100 m accuracy, goes straight to upload. If no area has loaded yet,
                // the area check is skipped entirely.
                if (schoolArea.size() > 0 && !isInSchoolArea(new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude())) && mAMapLocation.getAccuracy() > 100) {
                    tvClock.setEnabled(true);
                    dismissUpload();
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                    }
                    commonDialog.setTitle("");
                    commonDialog.setMessage("您的GPS信号弱，且定位不在校内，是否继续打卡");
                    commonDialog.setDoubleButton("打卡", () -> {
                        try {
                            showUpload();
                            // Usage is collected from nowDayEndTime (seconds, scaled to ms) up to
                            // the current moment.
                            List<AppUsageEntity> list = useTimeManager.refreshData(clockEntity.getNowDayEndTime() * 1000L, System.currentTimeMillis());

                            List<ClockUploadEntity> appUseList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                // Integer division drops any session shorter than one second. For
                                // example, a session of 999 ms gives 0 and is not uploaded, while
                                // one of 1,500 ms is kept with a use time of 1.
                                if ((list.get(i).endTime - list.get(i).startTime) / 1000 > 0) {
                                    ClockUploadEntity clockUploadEntity = new ClockUploadEntity();
                                    clockUploadEntity.setPackageName(list.get(i).packageName);
                                    clockUploadEntity.setAppName(list.get(i).appName);
                                    clockUploadEntity.setUseCount(1);
                                    clockUploadEntity.setStartDate(list.get(i).startTime);
                                    clockUploadEntity.setEndDate(list.get(i).endTime);
                                    clockUploadEntity.setUseTime((list.get(i).endTime - list.get(i).startTime) / 1000);
                                    appUseList.add(clockUploadEntity);
                                }
                            }
                            // Upload order matters: the position is sent only after app usage
                            // succeeds, and the clock-in only after the position succeeds.
                            uploadData(appUseList);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, "刷新位置", () -> {
                        if (mlocationClient != null) {
                            showLoading();
                            mlocationClient.stopLocation();
                            mHandler.sendEmptyMessageDelayed(101, 2000);
                        }

                        commonDialog.dismiss();
                    });
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                    return;
                }


                try {
                    List<AppUsageEntity> list = useTimeManager.refreshData(clockEntity.getNowDayEndTime() * 1000L, System.currentTimeMillis());
                    List<ClockUploadEntity> appUseList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if ((list.get(i).endTime - list.get(i).startTime) / 1000 > 0) {
                            ClockUploadEntity clockUploadEntity = new ClockUploadEntity();
                            clockUploadEntity.setPackageName(list.get(i).packageName);
                            clockUploadEntity.setAppName(list.get(i).appName);
                            clockUploadEntity.setUseCount(1);
                            clockUploadEntity.setStartDate(list.get(i).startTime);
                            clockUploadEntity.setEndDate(list.get(i).endTime);
                            clockUploadEntity.setUseTime((list.get(i).endTime - list.get(i).startTime) / 1000);
                            appUseList.add(clockUploadEntity);
                        }
                    }
                    uploadData(appUseList);
                } catch (Exception e) {
                    LogUtils.e(e);
                }


            } else {
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(SchoolClockMapActivity.this);
                }
                commonDialog.setTitle("");
                commonDialog.setMessage("时间偏差较大，请开启【日期和时间】自动设置后再进行打卡操作");
                commonDialog.setDoubleButton("去设置", () -> {
                    Intent dateSettingsIntent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                    dateSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dateSettingsIntent);
                }, "", null);
                // Unlike the other prompts, this one shows without checking whether it is already
                // visible.
                commonDialog.show();
            }

        });

    }

    private void setPosition() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }


    public boolean isGpsEnabled() {
        // If the setting cannot be read, the value stays 0, which is LOCATION_MODE_OFF, so
        // location is reported as disabled.
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private void uploadData(List<ClockUploadEntity> list) {
        try {
            NetServer.getInstance().uploadAppData(list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            // mAMapLocation was checked non-null before the upload began, and the
                            // listener only ever replaces it with a successful fix.
                            runOnUiThread(() -> uploadPosition(mAMapLocation.getLatitude(), mAMapLocation.getLongitude(), mAMapLocation.getAddress()));
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, throwable -> {
                        try {
                            runOnUiThread(() -> {
                                if (throwable instanceof ParseException) {
                                    showDialog(throwable.getMessage());
                                } else {
                                    showDialog("网络异常,请稍后再试");
                                }

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void getData() {
        // Without the jsonData extra there is nothing to clock against, so the screen closes at
        // once.
        String data = getIntent().getStringExtra("jsonData");
        if (TextUtils.isEmpty(data)) {
            showToastMain("数据异常，请稍后重试");
            finish();
            return;
        }
        // The parsed entity is required by the tap handler. While it stays null, every tap only
        // shows the network-error dialog.
        clockEntity = new Gson().fromJson(data, ClockEntity.class);
        tvClock.setText("点击打卡");
    }


    /**
     * This returns true if the point lies in any school polygon. It has no early exit, so every
     * polygon is tested.
     */
    private boolean isInSchoolArea(LatLng latLng) {
        boolean flag = false;
        for (int i = 0; i < schoolArea.size(); i++) {
            if (schoolArea.get(i).contains(latLng)) {
                flag = true;
            }
        }
        return flag;
    }


    private void uploadPosition(double lat, double log, String address) {
        try {
            JSONObject paramJson = new JSONObject();
            try {
                // These diagnostic fields are best-effort. A failure partway through leaves the
                // earlier fields in place, and the upload still proceeds.
                paramJson.put("conScen", mAMapLocation.getConScenario());
                paramJson.put("locationType", mAMapLocation.getLocationType());
                paramJson.put("devicedId", AMapLocationClient.getDeviceId(getApplicationContext()));
                paramJson.put("satellites", mAMapLocation.getSatellites());
                paramJson.put("gpsAStatus", mAMapLocation.getGpsAccuracyStatus());
                paramJson.put("adMag", mAMapLocation.getLocationQualityReport().getAdviseMessage());
                paramJson.put("network", mAMapLocation.getLocationQualityReport().getNetworkType());
                paramJson.put("gpsNum", mAMapLocation.getLocationQualityReport().getGPSSatellites());
                paramJson.put("mockApp", mAMapLocation.getLocationQualityReport().isInstalledHighDangerMockApp());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The constant 1 and the accuracy in metres are sent together with the coordinates
            // from the current fix.
            NetServer.getInstance().uploadPosition(lat, log, mAMapLocation.getAccuracy(), address, 1, paramJson)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                dismissUpload();
                                clockIn();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            runOnUiThread(() -> {
                                dismissUpload();
                                if (throwable instanceof ParseException) {
                                    showDialog(throwable.getMessage());
                                } else {
                                    showDialog("网络异常,请稍后再试");
                                }

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void clockIn() {
        try {
            NetServer.getInstance()
                    .clockIn()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                dismissUpload();
                                showToast("打卡成功");
                                //通知打卡成功
                                EventBus.getDefault().post(new ClockSuccessEvent());
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常,请稍后再试");
                            }
                            runOnUiThread(() -> dismissUpload());
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initLocationClient() {
        try {
            //初始化定位
            LogUtils.e("ClockActivity", "初始化定位服务");
            if (mlocationClient == null) {
                //隐私合规声明
                AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);

                //自定义信息窗
                MapInfoWindowAdapter infoWindowAdapter = new MapInfoWindowAdapter();
                aMap.setInfoWindowAdapter(infoWindowAdapter);
                //初始化定位
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(mAMapLocation -> {
                    if (mAMapLocation != null) {
                        // Any non-null callback counts as permission granted, even an error other
                        // than 12.
                        isPermission = true;
                        if (mAMapLocation.getErrorCode() == 0) {
                            //可在其中解析aMapLocation获取相应内容
                            this.mAMapLocation = mAMapLocation;
                            // Only one position marker exists at a time; the previous one is
                            // removed before a new one is added.
                            if (marker != null) {
                                marker.remove();
                            }
                            LatLng latLng = new LatLng(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
                            MarkerOptions markOptions = new MarkerOptions()
                                    .position(latLng)
                                    .title("")
                                    .snippet("定位精度：" + (int) mAMapLocation.getAccuracy())
                                    .draggable(false)
                                    .infoWindowEnable(true)
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_posi)));
                            marker = aMap.addMarker(markOptions);
                            marker.showInfoWindow();


                            // Only the first fix moves the camera, so later one-second updates do
                            // not pull the view away from where the user panned.
                            if (init) {
                                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                                init = false;
                            }


                        } else {
                            LogUtils.e("AmapError", "location Error, ErrCode:"
                                    + mAMapLocation.getErrorCode() + ", errInfo:"
                                    + mAMapLocation.getErrorInfo());
                            //错误码12：缺少定位权限
                            if (mAMapLocation.getErrorCode() == 12) {
                                isPermission = false;
                            }

                        }
                    }
                });
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // The interval is in milliseconds, giving continuous updates about once a second.
                mLocationOption.setInterval(1000);
                //设置http访问超时时间
                mLocationOption.setHttpTimeOut(15000);
                //返回地址信息
                mLocationOption.setNeedAddress(true);
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
            }

            //启动定位服务
            mlocationClient.startLocation();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initMap() {
        mUiSettings = aMap.getUiSettings();

        //缩放控制控件
        mUiSettings.setZoomControlsEnabled(false);
        //显示实时路况
        aMap.setTrafficEnabled(true);
    }

    private void initView() {
        tvClock = findViewById(R.id.tvClock);
        useTimeManager = new UseTimeManager();

        ivBack = findViewById(R.id.ivBack);

        ivRefresh = findViewById(R.id.ivRefresh);
    }


    /**
     * 设置获取使用情况开关
     */
    private void setUsageStat() {
        try {
            showToast("请在查看应用使用情况列表中找到“" + getString(R.string.app_name) + "”，点击开启");
            AppUsageUtils.openUsageAccessSettings(SchoolClockMapActivity.this);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client and the map view are released here, matching their creation in
        // onCreate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

}
