/*
 * Screen from which a user finds the gateway id (gwid) of their school and moves on to claim a
 * card, register, log in, call support or open customer service. Nothing that needs consent runs
 * until the "agreen_status" preference is true; the agreement dialog sets it. Tapping the get
 * button runs getSchoolWifi, which checks permissions, the location service and Wi-Fi, then sends
 * the nearby BSSIDs and any held location fix to the server. A returned gwid opens the card web
 * page. Otherwise the AMap location client is started, and onLocationResult calls getSchoolWifi
 * again once a fix is good enough. mAMapLocation and locationIndex carry state between these
 * calls.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.ui.activity.wifi.WifiLoginActivity;
import com.melromex.kid.ui.activity.wifi.WifiRegisterActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.PulldownMemberDialog;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UpdateVervisonUtil;
import com.melromex.kid.utils.WifiUtils;
import com.umeng.analytics.MobclickAgent;

import com.melromex.kid.eventbus.WebLoginEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * Registered with EventBus from onCreate until onDestroy, so a WebLoginEvent posted elsewhere
 * closes this screen.
 */
public class WifiLoginAndRegActivity extends BaseActivity {


    /**
     * Created lazily on the first location-permission denial and reused for later ones.
     */
    private CommonDialog commonDialog;
    private SchoolGwidResp schoolGwidResp;
     /**
      * Request code passed by requestLocationPermissions; onRequestPermissionsResult inspects only
      * results carrying it.
      */
     private final int REQUEST_EXTERNAL_STORAGE = 101;
    /**
     * Reloaded from the "gwid" preference at the start of each getSchoolWifi and overwritten by
     * saveGwid.
     */
    public String gwid = "";
    /**
     * Most accurate location fix of the current run, or null when none is held. initlocationClient
     * clears it, and so does a found gwid. Whether it is null decides if a failed or empty lookup
     * retries by location or shows a failure dialog.
     */
    private AMapLocation mAMapLocation;
    /**
     * Built once in initlocationClient, stopped in onStop and stopped and released in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    private PulldownMemberDialog mPulldownMemberDialog;
    private boolean isClick = false;
    /**
     * Its update callback closes the pulldown member dialog.
     */
    private UpdateVervisonUtil updateVervisonUtil;
    private AgreenmentDialog
            mAgreenmentDialog;

    /**
     * Before dispatching any tap, makes sure an "android_id" preference exists. When the system id
     * contains "01234567", a "randomKey" preference is used instead. That key is hashed by
     * FileUtils.get16MD5 from the current milliseconds on first need, then reused. Failures are
     * only logged, so dispatch still runs.
     */
    public void onClick(View v) {
        try {
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String mAndroid_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (mAndroid_id != null && mAndroid_id.contains("01234567")) {
                    mAndroid_id = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(mAndroid_id)) {
                        mAndroid_id = FileUtils.get16MD5(System.currentTimeMillis() + "");
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", mAndroid_id);
                    }
                }
                SharedPreUtil.setStringValue(this, "android_id", mAndroid_id);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        switch (v.getId()) {
            case R.id.tvGet:
                isClick = true;
                // Starts the school lookup; see getSchoolWifi.
                getSchoolWifi();
                break;
            case R.id.tvEnroll:
                startActivity(new Intent(getApplicationContext(), WifiRegisterActivity.class));
                break;
            case R.id.tvLogin:
                startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
                break;
            case R.id.tvPhone:
            case R.id.tvWechat:
                // checkReadPermission requests CALL_PHONE when missing and returns false, so the
                // first tap only shows the toast and the user taps again after granting.
                if (checkReadPermission()) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    showToastMain("请先打开电话权限");
                }
                break;
            case R.id.action_left_iv:
                finish();
                break;
            case R.id.tvKefu:
                startActivity(new Intent(getApplicationContext(), CustomerServiceActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup steps share one try, so an exception stops the remaining steps and is only
        // printed.
        super.onCreate(savedInstanceState);
        try {
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_login_and_reg);
            initView();
            // The dialog is shown before initData, so initData returns early until the user has
            // agreed.
            showAgreeDialog();
            initData();
            EventBus.getDefault().register(this);
            // Clears any stored user Wi-Fi info and registers this screen with the application's
            // activity list.
            MyApplication.getMyApplication().setUserWifiInfo(null);
            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the location client and unregisters from EventBus, matching the registration in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes finish run on the UI thread whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLogin(WebLoginEvent event) {
        finish();
    }

    /**
     * Reacts only to a denial of coarse location; other denied permissions are ignored. A non-zero
     * grant result means not granted. Example: permissions [FINE, COARSE] with results [0, -1]
     * show the dialog, and [-1, 0] do not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                boolean hasPermissionDismiss = false;//有权限没有通过
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != 0) {
                        if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            hasPermissionDismiss = true;
                            break;
                        }
                    }
                }
                //如果有权限没有被允许
                if (hasPermissionDismiss) {//如果有没有被允许的权限
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(WifiLoginAndRegActivity.this);
                    }
                    // Only the first button has an action, which opens this app's settings page;
                    // the second has an empty label and no listener.
                    commonDialog.setDoubleButton("去开启",
                            () -> openAppPermissionSettings(),
                            "",
                            null);

                    commonDialog.setMessage("您还未开启定位权限，请先开启。");
                    commonDialog.show();
                }

            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Refreshes the gwid each time the screen becomes visible, but only after agreement and when
     * WifiUtils reports isShuyubang.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (SharedPreUtil.getValue("agreen_status", false) && WifiUtils.getInstance().isShuyubang()){
            getGwid();
        }

    }

    /**
     * Stops updates but keeps the client, so initlocationClient can restart it without rebuilding.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Fetches gateway info from a fixed endpoint; saveGwid stores it, and errors are only logged.
     * No main-thread switch is applied, and saveGwid only writes a field and a preference.
     */
    private void getGwid() {
        NetServer.getInstance()
                .getGwid("http://gwid.campusnet.example/gwid.json")
                .subscribe(gwidInfo -> saveGwid(gwidInfo),
                        throwable -> LogUtils.e("gwid", throwable.getLocalizedMessage()));
    }

    /**
     * 根据周边WiFi和定位获取所在学校的gwid
     */
    private void getSchoolWifi() {
        // The gates run in order: missing permissions, location service off, Wi-Fi off. Each shows
        // a dialog and returns, so no request is sent until the user acts and taps again. The
        // Wi-Fi dialog calls this method again itself after turning Wi-Fi on.
        try {
            gwid = SharedPreUtil.getString("gwid");
            //未授权权限
            String[] needCheckPermissionArray = PermisionUtils.checkPermissions(getApplicationContext());
            // An empty array means every permission checked by PermisionUtils is granted.
            if (needCheckPermissionArray.length > 0) {//如果没有开启权限
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("权限开启提醒");
                dialog.setMessage("您还有权限没有开启，无法获取您所在学校。");
                dialog.setSingleButton("开启", () -> requestLocationPermissions(needCheckPermissionArray));
                if (!dialog.isShowing()) {dialog.show();}
                return;
            }
            //定位是否开启
            boolean mLocationServiceEnabled = PermisionUtils.isLocationEnable(this);
            if (!mLocationServiceEnabled) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("开启定位");
                dialog.setMessage(getString(R.string.connect_error_gps));
                dialog.setSingleButton("去开启", () -> openLocationSettings());
                if (!dialog.isShowing()) {
                    dialog.show(); }
                return;
            }
            //wifi是否开启
            if (!WifiUtils.getInstance().isWifiEnable()) {
                if (mCommonDialog == null) {
                    mCommonDialog = new CommonDialog(this);
                }
                String title = "您的手机还未开启WIFI功能，无法获取您当前学校信息，请先开启。";
                mCommonDialog.setMessage(title);
                mCommonDialog.setSingleButton("去开启", new CommonDialog.SingleBtnOnClickListener() {

                    @Override
                    public void onClick() {
                        try {
                            if (WifiUtils.getInstance().openWifi()) {
                                Toast.makeText(WifiLoginAndRegActivity.this, "WiFi开启成功", Toast.LENGTH_SHORT).show();
                                getSchoolWifi();
                            } else {
                                Toast.makeText(WifiLoginAndRegActivity.this, "WiFi开启失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (!mCommonDialog.isShowing()) {
                    mCommonDialog.show();
                }
                return;
            }
            List<ScanResult> wifiScanResultList = WifiUtils.getInstance().getWifiList();
            // Builds an uppercase, comma-separated BSSID list and skips any BSSID already
            // contained in the text. Example: "aa:bb", "AA:BB", "cc:dd" gives "AA:BB," after the
            // first, skips the second and ends as "AA:BB,CC:DD".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < wifiScanResultList.size(); i++) {
                ScanResult scanResult = wifiScanResultList.get(i);
                if (!stringBuilder.toString().contains(scanResult.BSSID.toUpperCase())) {
                    stringBuilder.append(scanResult.BSSID.toUpperCase());
                    if (i < wifiScanResultList.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
            }
            // Coordinates stay 0 without a fix, and the checks below treat a latitude of 0 as no
            // location.
            double lat = 0;
            double lng = 0;
            if (mAMapLocation != null) {
                isClick = false;
                lat = mAMapLocation.getLatitude();
                lng = mAMapLocation.getLongitude();
            }
            // With no scan results, location is the only remaining input, so a location fix is
            // started when none is held yet; its callback re-enters getSchoolWifi once a fix is
            // good enough or five callbacks have passed.
            if (TextUtils.isEmpty(stringBuilder) && mAMapLocation == null) {
                initlocationClient();
            } else {
                dismissLoading();
            }
            // Sends the request when a fix or at least one BSSID exists. Loading shows on
            // subscribe and hides in doFinally, and RxLife ties the subscription to this
            // activity's lifecycle.
            if (lat != 0 || !TextUtils.isEmpty(stringBuilder.toString())){
                NetServer.getInstance()
                        .getSchoolGwid(lat, lng, stringBuilder.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                        .doFinally(() -> dismissLoading())
                        .to(RxLife.to(this))
                        .subscribe(schoolGwidResp -> onSchoolGwidResult(stringBuilder,schoolGwidResp),
                                throwable -> onSchoolGwidError(throwable));
            }
            // With no BSSIDs and no fix this dialog is shown while the location run started above
            // is still going, so a later fix can still re-enter this method and send a lookup.
            if (lat == 0 && TextUtils.isEmpty(stringBuilder.toString())){
                showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without a fix, the failure falls back to a location run instead of an error. With a fix, a
     * ParseException shows its own message and any other error shows a generic network message.
     */
    private void onSchoolGwidError(Throwable throwable) throws Throwable {
            if (mAMapLocation == null) {
                initlocationClient();
            } else {
                if (throwable instanceof ParseException) {
                    showWifiDialog(throwable.getMessage());
                } else {
                    showWifiDialog("网络连接失败，请稍后再试。");
                }
            }
    }

    /**
     * A non-empty gwid clears the fix so the next lookup starts fresh, opens the card page and
     * records an analytics event with the school name. An empty gwid from a Wi-Fi-only query logs
     * the BSSID list, uploads feedback and starts a location run. When that run's fix also yields
     * no gwid, the failure dialog is shown.
     */
    private void onSchoolGwidResult(StringBuilder stringBuilder,SchoolGwidResp schoolGwidResp) throws Throwable {
        try {
            String gwid = schoolGwidResp.getGwid();
            if (!TextUtils.isEmpty(gwid)) {
                mAMapLocation = null;
                toGetCard(gwid);
                Map<String, Object> map = new HashMap<>();
                map.put("Um_Key_RegSchool", schoolGwidResp.getCname());
                MobclickAgent.onEventObject(this, "Um_Key_RegSchool", map);
            } else {
                if (mAMapLocation != null) {
                    mlocationClient.stopLocation();
                    showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
                } else {
                    if (!TextUtils.isEmpty(stringBuilder.toString())){
                        ActionEntityCtr.insertEntity("mac:"+stringBuilder.toString());
                        feedBack();
                    }
                    initlocationClient();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the queued action and connect-Wi-Fi records and deletes both tables only on success,
     * so records from a failed upload stay for the next one.
     */
    private void feedBack() { 
        NetServer.getInstance()
                .feedBack(-1,1,"获取学校Gwid失败",ActionEntityCtr.queryEntites(), ConnectWiFiEntityCtr.queryEntites(),"")
                .subscribe(baseResponseData -> {
                    ActionEntityCtr.deleteAll();
                    ConnectWiFiEntityCtr.deleteAll();
                }, throwable -> LogUtils.e("feedBack", throwable.getLocalizedMessage()))
        ;
    }

    /**
     * A no-op until the user agrees; then it runs the same device-id setup as onClick.
     */
    private void initData() {
        if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false)) {
            return;
        }
        try {
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String mAndroid_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (mAndroid_id != null && mAndroid_id.contains("01234567")) {
                    mAndroid_id = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(mAndroid_id)) {
                        mAndroid_id = FileUtils.get16MD5(System.currentTimeMillis() + "");
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", mAndroid_id);
                    }
                }
                SharedPreUtil.setStringValue(this, "android_id", mAndroid_id);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        updateVervisonUtil = new UpdateVervisonUtil(this);
        updateVervisonUtil.setOnUpdateCallback(() -> dismissPulldownMemberDialog());
    }

    /**
     * A no-op until the user agrees. The client is configured once: high accuracy, 1000 ms
     * interval, 30000 ms HTTP timeout, mock and cache disabled, address wanted.
     */
    private void initlocationClient() {
        try {
            if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false)) {
                return;
            }
            if (mlocationClient == null) {
                // Application-level map initialisation runs before the client is constructed.
                MyApplication.getMyApplication().initAmap();
                mlocationClient = new AMapLocationClient(this);
                //初始化定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(aMapLocation -> onLocationResult(aMapLocation));
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位间隔,单位毫秒
                mLocationOption.setInterval(1000);
                //设置网络请求超时时间
                mLocationOption.setHttpTimeOut(30000);
                //关闭缓存机制
                mLocationOption.setMockEnable(false);
                mLocationOption.setLocationCacheEnable(false);
                mLocationOption.setNeedAddress(true);
                mlocationClient.setLocationOption(mLocationOption);
            }
            // Each call resets the callback counter and the held fix, then restarts, so every run
            // begins from zero.
            locationIndex = 0;
            mAMapLocation = null;
            mlocationClient.stopLocation();
            mlocationClient.startLocation();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Counts every callback, failed ones included, and keeps the fix with the smallest accuracy
     * radius. A successful fix under 500 stops the run and calls getSchoolWifi again. Example:
     * accuracies 800, 600, 450 stop at the third callback with 450. Otherwise the sixth or a later
     * successful callback stops the run and looks up with the best fix. The check at the end stops
     * the run after a failed sixth callback without any lookup.
     */
    private void onLocationResult(AMapLocation aMapLocation) {
        try {
            locationIndex++;
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {//定位成功
                if (mAMapLocation == null) {
                    mAMapLocation = aMapLocation;
                }
                if (mAMapLocation.getAccuracy() > aMapLocation.getAccuracy()) {
                    mAMapLocation = aMapLocation;
                }
                if (mAMapLocation != null && mAMapLocation.getAccuracy() < 500) {// 小于500米就不获取了
                    mlocationClient.stopLocation();
                    getSchoolWifi();
                } else {
                    if (locationIndex > 5) {
                        mlocationClient.stopLocation();
                        getSchoolWifi();
                    }
                }
            }
            if (locationIndex > 5) {
                mlocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback counter for the current location run; reset in initlocationClient.
     */
    private int locationIndex = 0;

    /**
     * 登录
     */
    private void login(String mobilePhone, String pwd) {

        NetServer.getInstance()
                .loginWifi(mobilePhone, pwd, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoginLoading(disposable))
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this))
                .subscribe(wiFiLoginResp -> onLoginResult(mobilePhone, wiFiLoginResp),
                        throwable -> onLoginError(throwable));
    }

    /**
     * A ParseException shows its own message; any other error shows a generic network message.
     */
    private void onLoginError(Throwable throwable) throws Throwable {
        LogUtils.e("login", throwable.getLocalizedMessage());
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * Code 200 stores the token and phone, opens HomeActivity and closes this screen. Code 405 is
     * ignored silently, and other codes show the server's message.
     */
    private void onLoginResult(String mobilePhone, WiFiLoginResp wiFiLoginResp) throws Throwable {
        if (wiFiLoginResp.getCode() == 200) {
            //保存token和手机号
            SharedPreUtil.setValue(getApplicationContext(), "Token", wiFiLoginResp.getData().getToken());
            SharedPreUtil.setValue(getApplicationContext(), "phone", mobilePhone);
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        } else if (wiFiLoginResp.getCode() == 405) {
            //405不提示
        } else {
            showWifiDialog(wiFiLoginResp.getMsg());
        }
    }

    private void dismissPulldownMemberDialog() {
        if (mPulldownMemberDialog != null && mPulldownMemberDialog.isShowing()) {
            mPulldownMemberDialog.dismiss();
        }
    }

    /**
     * Creates the dialog and its listeners on every call but shows it only while agreement has not
     * been given.
     */
    private void showAgreeDialog() {
        mAgreenmentDialog = new AgreenmentDialog(this);
        mAgreenmentDialog.setOnKeyListener((dialog, keyCode, event) -> onAgreementKey(dialog, keyCode, event));
        mAgreenmentDialog.setOnClickListener(viewId -> onAgreementButtonClick(viewId));
        if (!SharedPreUtil.getValue("agreen_status", false)) {
            mAgreenmentDialog.show();
        }
    }

    /**
     * The two link buttons open web pages. Submit stores agreement, starts the push SDK and reruns
     * initData, which now passes its gate; getGwid waits for the next onResume. Cancel closes the
     * dialog and this screen.
     */
    private void onAgreementButtonClick(int viewId) {
        switch (viewId) {
            case R.id.tvPrivate:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", "https://www.kidnet.example/syb_resources/kid/kid_privacy_agreement_business.html");
                startActivity(intent);
                break;
            case R.id.tvAgreen:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", "WiFi租赁协议");
                intent.putExtra("url", "https://www.kidnet.example/syb_resources/parent/parent_user_agreement.html");
                startActivity(intent);
                break;
            case R.id.btSumbit:
                SharedPreUtil.setValue(getApplicationContext(), "agreen_status", true);
                MyApplication.getMyApplication().initPushSDK();
                initData();
                mAgreenmentDialog.dismiss();
                break;
            case R.id.btCancel:
                mAgreenmentDialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Back while the dialog has focus closes the screen and consumes the key, so the dialog cannot
     * be left without a choice.
     */
    private boolean onAgreementKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Requests CALL_PHONE with code 100 when missing. onRequestPermissionsResult only inspects
     * code 101, so the grant result itself triggers nothing here.
     */
    private boolean checkReadPermission() {
        boolean read;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            read = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
            read = false;
        }
        return read;
    }

    /**
     * Persists the gwid before opening the registration page, which takes platform, gwid and app
     * as query parameters.
     */
    private void toGetCard(String mGwid) {
        SharedPreUtil.setValue(this, "gwid", mGwid);
        Intent intent = new Intent(this, WifiNewWebviewActivity.class);
        intent.putExtra("url", "https://wifi-h5-v2.campusnet.example/views/register" + "?platform=android&gwid=" + mGwid + "&app=kid");
        intent.putExtra("title", "实名认证领上网账号");
        startActivity(intent);
    }

    /**
     * A null response or an empty gwid keeps the previous value.
     */
    private void saveGwid(GwidInfo gwidInfo) throws Throwable {
        try {
            if (gwidInfo != null && !TextUtils.isEmpty(gwidInfo.gwid)) {
                gwid = gwidInfo.gwid;
                SharedPreUtil.setStringValue(getApplicationContext(), "gwid", gwid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请未授权的权限
     *
     * @param mPermissionList
     */
    private void requestLocationPermissions(String[] mPermissionList) {
        // Uses REQUEST_EXTERNAL_STORAGE so the result reaches the location-denial check in
        // onRequestPermissionsResult.
        try {
            ActivityCompat.requestPermissions(this, mPermissionList, REQUEST_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app details page only while some permission is still missing and on API 23 or
     * later; otherwise the tap does nothing.
     */
    private void openAppPermissionSettings() {
        String[] permissions = PermisionUtils.checkPermissions(this);
        if (permissions.length > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 200);
        }
    }

    private void openLocationSettings() {
        try {
            // Records the location error text as an action entity, so the next feedBack upload
            // includes it.
            ActionEntityCtr.insertEntity(getString(R.string.connect_error_gps));
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(locationIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading text for the school lookup; the disposable is not used.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }
    /**
     * Loading text for login.
     */
    private void showLoginLoading(Disposable disposable) throws Throwable {
        showLoading("登录中...");
    }
}
