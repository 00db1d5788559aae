/*
 * Entry screen for Wi-Fi login and registration. Its main job, behind the tvGet button, is to work
 * out which school the device is at and then open that school's registration page. Persisted
 * consent under "agreen_status" gates the data, location and gwid work, and the agreement dialog
 * sets it. getSchoolWifi checks permissions, location services and Wi-Fi, then sends the visible
 * BSSIDs plus the best location fix to the server. When that yields no gwid, initlocationClient
 * starts locating, and handleLocation feeds the chosen fix back into getSchoolWifi. The fields
 * mAMapLocation, locationIndex and gwid are the state shared across these calls.
 */
package com.melromex.kid.ui.activity.wifi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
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
import com.amap.api.location.AMapLocationListener;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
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

public class WifiLoginAndRegActivity extends BaseActivity {
    private UpdateVervisonUtil updateVervisonUtil;
    /**
     * Created lazily on the first initlocationClient call and reused after that. It is stopped in
     * onStop and released in onDestroy.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Request code passed by askPermissions. onRequestPermissionsResult reacts only to this code.
     * The CALL_PHONE request uses 100, so its result is ignored there.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 101;
    /**
     * Reloaded from preferences at the start of getSchoolWifi. saveGwid overwrites it when the
     * remote lookup returns a non-empty value.
     */
    public String gwid = "";
    private CommonDialog commonDialog;
    private SchoolGwidResp schoolGwidResp;
    /**
     * Set true when tvGet is tapped. Reset to false once getSchoolWifi finds a stored location
     * fix.
     */
    private boolean isClick = false;
    /**
     * Number of location callbacks since the last initlocationClient call, failed ones included.
     * More than five stops the session.
     */
    private int locationIndex = 0;
    /**
     * Best fix of the current session, meaning the one with the smallest accuracy radius. Null
     * means no usable fix yet. It is cleared once a gwid is found, so the next lookup starts
     * fresh.
     */
    private AMapLocation mAMapLocation;

    private PulldownMemberDialog mPulldownMemberDialog;
    private AgreenmentDialog mAgreenmentDialog;

    /**
     * Before dispatching by view id, makes sure a device id is stored, using the same logic as
     * initData. Here it runs even before the agreement is accepted.
     */
    public void onClick(View view) {
        try {
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // An id containing this fixed digit run is treated as invalid and replaced by a
                // random key kept in preferences. This keeps the replacement stable across
                // launches.
                if (android_id != null && android_id.contains("01234567")) {
//                    设备号无效时，使用保存的随机设备号，没有则生成并保存
                    String randomKey = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(randomKey)) {
                        // The key is derived from the current time in milliseconds through
                        // FileUtils.get16MD5. It is saved at once so that later calls reuse it
                        // instead of making a new one.
                        randomKey = FileUtils.get16MD5("" + System.currentTimeMillis());
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", randomKey);
                    }
                    android_id = randomKey;
                }
                SharedPreUtil.setStringValue(WifiLoginAndRegActivity.this, "android_id", android_id);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        switch (view.getId()) {
            case R.id.tvLogin:
                startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
                break;
            case R.id.tvEnroll:
                startActivity(new Intent(getApplicationContext(), WifiRegisterActivity.class));
                break;
            case R.id.tvGet:
                // Marks the lookup as user-triggered before starting it.
                isClick = true;
                getSchoolWifi();
                break;
            case R.id.tvKefu:
                startActivity(new Intent(getApplicationContext(), CustomerServiceActivity.class));
                break;
            case R.id.tvWechat:
            // Both buttons place a direct call. checkReadPermission starts the permission request
            // when the permission is missing, so the first tap only shows the toast and the user
            // must tap again after granting.
            case R.id.tvPhone:
                if (checkReadPermission()) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:4000000000"));
                    startActivity(intent);
                } else {
                    showToastMain("请先打开电话权限");
                }
                break;
            case R.id.action_left_iv:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * The layout is set before initView and the agreement dialog. On a first run, initData returns
     * early until the user accepts. Registering with EventBus is what lets onWebLogin fire, and
     * onDestroy unregisters. An exception in any step is printed and skips the steps after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_login_and_reg);

            initView();

            showAgreeDialog();

            initData();
            EventBus.getDefault().register(this);
            // Resets the app-wide user Wi-Fi info to null each time this screen is created.
            MyApplication.getMyApplication().setUserWifiInfo(null);

            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the consent dialog. The back key and Cancel both close the activity. The two links
     * open web views and leave the dialog open. Submit stores consent, starts the push SDK, reruns
     * initData and closes the dialog. The listeners are always attached, but the dialog is shown
     * only while consent is missing.
     */
    private void showAgreeDialog() {

        mAgreenmentDialog = new AgreenmentDialog(this);

        mAgreenmentDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                finish();
                return true;
            }
            return false;
        });

        mAgreenmentDialog.setOnClickListener(targetId -> {
            switch (targetId) {
                case R.id.tvAgreen:
                    Intent intent = new Intent(WifiLoginAndRegActivity.this, WebviewActivity.class);
                    intent.putExtra("title", "WiFi租赁协议");
                    intent.putExtra("url", "https://www.portal.example/app_resources/parent/parent_user_agreement.html");
                    startActivity(intent);
                    break;
                case R.id.tvPrivate:
                    Intent intentPrivate = new Intent(WifiLoginAndRegActivity.this, WebviewActivity.class);
                    intentPrivate.putExtra("title", "隐私条款");
                    intentPrivate.putExtra("url", "https://www.portal.example/app_resources/kid/kid_privacy_agreement_business.html");
                    startActivity(intentPrivate);
                    break;
                case R.id.btSumbit:
                    // Consent must be saved before initData runs, because initData returns
                    // immediately without it.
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
        });

        if (!SharedPreUtil.getValue("agreen_status", false))
            mAgreenmentDialog.show();



    }

    /**
     * Hooks the version-update helper so that an update callback closes the member pull-down
     * dialog if it is showing.
     */
    private void initView() {
        updateVervisonUtil = new UpdateVervisonUtil(this);
        updateVervisonUtil.setOnUpdateCallback(() -> {
            dismissPulldownMemberDialog();
        });
    }

    /**
     * Null-safe. Dismisses only when the dialog exists and is currently visible.
     */
    private void dismissPulldownMemberDialog() {
        if (mPulldownMemberDialog != null && mPulldownMemberDialog.isShowing())
            mPulldownMemberDialog.dismiss();
    }

    /**
     * Called from onCreate and again after the user accepts. Only the call made after consent does
     * any work.
     */
    private void initData() {

        if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false)) {
            return;
        }

        try {
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                if (android_id != null && android_id.contains("01234567")) {
//                    设备号无效时，使用保存的随机设备号，没有则生成并保存
                    String randomKey = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(randomKey)) {
                        randomKey = FileUtils.get16MD5("" + System.currentTimeMillis());
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", randomKey);
                    }
                    android_id = randomKey;
                }
                SharedPreUtil.setStringValue(this, "android_id", android_id);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }



    }

    /**
     * Starts a fresh location session, but only after consent. The client and its listener are
     * built once and reused. Every call resets the counter and the best fix. It then stops and
     * restarts the client, so a session already running begins again from zero.
     */
    private void initlocationClient() {
        try {
            if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false)) {
                return;
            }

            if (mlocationClient == null) {
                // Application-level map setup runs once, before the first client is constructed.
                MyApplication.getMyApplication().initAmap();

                mlocationClient = new AMapLocationClient(this);
//设置定位监听
                AMapLocationListener aMapLocationListener = amapLocation -> {

                    handleLocation(amapLocation);

                };
                mlocationClient.setLocationListener(aMapLocationListener);
//初始化定位参数
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Asks for a fix every 1000 ms. With the more-than-five cap in handleLocation, a
                // session lasts only a handful of callbacks.
                mLocationOption.setInterval(1000);
                mLocationOption.setHttpTimeOut(30000);
                // Mock locations are rejected and cached fixes are disabled, so each callback
                // reflects a fresh reading.
                mLocationOption.setMockEnable(false);
                mLocationOption.setLocationCacheEnable(false);
                mLocationOption.setNeedAddress(true);
//给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);

            }
            // The reset must happen before startLocation so that callbacks from the new session
            // are counted from zero.
            locationIndex = 0;
            mAMapLocation = null;
            mlocationClient.stopLocation();
            mlocationClient.startLocation();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Each callback raises locationIndex, even a null or failed one. A successful fix replaces the
     * best one when its accuracy radius is smaller. The lookup runs as soon as the best radius is
     * under 500, or on a successful callback once more than five have arrived. Example: radii 800,
     * 650, 700, 900, 620, 610 give a best of 610, and the sixth callback stops the session and
     * calls getSchoolWifi with it.
     */
    private void handleLocation(AMapLocation amapLocation) {
        try {
            locationIndex++;
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // The first successful fix seeds the best, so the comparison below never sees
                    // null.
                    if (mAMapLocation == null) mAMapLocation = amapLocation;
                    if (mAMapLocation.getAccuracy() > amapLocation.getAccuracy())
                        mAMapLocation = amapLocation;
                    if (mAMapLocation != null && mAMapLocation.getAccuracy() < 500) {
                        mlocationClient.stopLocation();
                        getSchoolWifi();
                    } else if (locationIndex > 5) {
                        mlocationClient.stopLocation();
                        getSchoolWifi();
                    }
                }
            }
            // Stops the session after more than five callbacks even when every one failed. In that
            // case no school lookup is made.
            if (locationIndex > 5) mlocationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone, the code, an empty third argument and the current member id. The member id
     * is read when the call is built. A loading view shows on subscribe and is closed in
     * doFinally. RxLife ties the subscription to this activity's lifecycle.
     */
    private void login(String phone, String code) {

        NetServer.getInstance().loginWifi(phone,
                code, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoginLoading)
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(wiFiLoginResp -> {
                    // Code 200 stores the token and the phone, opens the home screen and closes
                    // this one. Code 405 does nothing. Any other code shows the server's message.
                    if (wiFiLoginResp.getCode() == 200) {
                        SharedPreUtil.setValue(getApplicationContext(), "Token", wiFiLoginResp.getData().getToken());
                        SharedPreUtil.setValue(getApplicationContext(), "phone", phone);
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        finish();
                    } else if (wiFiLoginResp.getCode() == 405) {

                    } else
                        showWifiDialog(wiFiLoginResp.getMsg());
                }, e -> {
                    LogUtils.e("login", e.getLocalizedMessage());
                    // A ParseException carries a message fit to show. Any other failure gets the
                    // generic network message.
                    if (e instanceof ParseException) {
                        showWifiDialog(e.getMessage());
                    } else {
                        showWifiDialog("网络连接失败，请稍后再试。");
                    }
                });
    }

    /**
     * Matches the Consumer<Disposable> shape that doOnSubscribe needs, and ignores the disposable.
     */
    private void showLoginLoading(Disposable disposable) throws Throwable {

        showLoading("登录中...");

    }

    /**
     * Closes this screen when a web login event is posted. It is delivered on the main thread and
     * only while registered from onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLogin(WebLoginEvent event) {
        finish();
    }

    /**
     * Releases the location client first. Unregistering comes after the try block, so it still
     * runs if the client cleanup throws.
     */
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
     * Handles only the permissions asked for by askPermissions. The dialog appears only when
     * coarse location was denied; other denials are ignored. The dialog instance is kept and
     * reused across results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                boolean flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (flag) {
                    if (commonDialog == null)
                        commonDialog = new CommonDialog(this);
                    // The second button has an empty label and a null listener, so the only action
                    // offered is opening the settings.
                    commonDialog.setDoubleButton("去开启", () -> openAppSettings(), "", null);
                    commonDialog.setMessage("您还未开启定位权限，请先开启。");
                    commonDialog.show();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Opens this app's details page for result code 200, but only when checkPermissions still
     * reports missing permissions and the API level is at least 23. Otherwise it does nothing.
     */
    private void openAppSettings() {
        if (PermisionUtils.checkPermissions(this).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent detailsIntent = new Intent();
            detailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            detailsIntent.setData(uri);
            startActivityForResult(detailsIntent, 200);
        }
    }


    /**
     * Refreshes the gwid on every resume, once consent exists and WifiUtils reports isShuyubang.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreUtil.getValue("agreen_status", false) && WifiUtils.getInstance().isShuyubang())
            getGwid();
    }

    /**
     * Stops location while the screen is hidden. It only restarts through initlocationClient.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mlocationClient != null) mlocationClient.stopLocation();
    }

    /**
     * 判断是否已获取电话权限，未获取时发起申请
     */

    private boolean checkReadPermission() {
        // Returns true only when CALL_PHONE is already granted. Otherwise it fires a request with
        // code 100 and returns false right away, without waiting for the user's answer.
        boolean flag = false;
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) { // 已授权
            flag = true;
        } else { // 未授权
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    100);

        }
        return flag;
    }

    /**
     * Reports a failed school lookup together with all stored action and connect-WiFi records.
     * Both tables are cleared only after a successful response, so the records stay and are resent
     * next time if the call fails.
     */
    private void feedBack() {
        NetServer.getInstance().feedBack(-1, 1, "获取学校Gwid失败", ActionEntityCtr.queryEntites(), ConnectWiFiEntityCtr.queryEntites(), "")
                .subscribe(mobileResp -> {
                    ActionEntityCtr.deleteAll();
                    ConnectWiFiEntityCtr.deleteAll();
                }, Throwable::printStackTrace);
    }


    /**
     * Fetches the gwid from a fixed endpoint and passes the result to saveGwid. Errors are only
     * printed.
     */
    private void getGwid() {
        NetServer.getInstance().getGwid("http://gwid.service.example/gwid.json")
                .subscribe(gwidInfo -> {
                    saveGwid(gwidInfo);
                }, Throwable::printStackTrace);

    }

    /**
     * Only a non-null, non-empty gwid replaces the field and the stored value. Otherwise the
     * previous gwid is kept.
     */
    private void saveGwid(GwidInfo gwidInfo) {
        try {
            if (gwidInfo != null)
                if (!TextUtils.isEmpty(gwidInfo.gwid)) {
                    gwid = gwidInfo.gwid;
                    SharedPreUtil.setStringValue(getApplicationContext(), "gwid", gwid);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据周边WiFi和定位信息获取所在学校
     */



    private void getSchoolWifi() {
        // Checks run in order: missing permissions, then location services, then Wi-Fi. Each
        // failing check shows a dialog and stops there. When all pass, it queries the server with
        // the nearby access points and any stored fix. Depending on the answer it opens
        // registration, reports the failure, or starts locating to retry with coordinates.
        try {
            gwid = SharedPreUtil.getString("gwid");
            // checkPermissions returns the permissions still missing. A fresh dialog is built on
            // each call, and its button asks for exactly those permissions.
            String[] permissions = PermisionUtils.checkPermissions(getApplicationContext());
            if (permissions.length > 0) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("权限开启提醒");
                commonDialog.setMessage("您还有权限没有开启，无法获取您所在学校。");
                commonDialog.setSingleButton("开启", () -> {
                    askPermissions(permissions);
                });
                if (!commonDialog.isShowing())
                    commonDialog.show();
            } else {
                if (PermisionUtils.isLocationEnable(this)) {
                    if (WifiUtils.getInstance().isWifiEnable()) {
                        // Builds a comma-separated, upper-cased BSSID list, skipping any BSSID
                        // already present in the text. Example: aa, bb, aa, cc gives "AA,BB,CC",
                        // because the third entry is already contained.
                        List<ScanResult> list = WifiUtils.getInstance().getWifiList();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            ScanResult wifi = list.get(i);
                            if (!stringBuilder.toString().contains(wifi.BSSID.toUpperCase())) {
                                if (TextUtils.isEmpty(stringBuilder))
                                    stringBuilder.append(wifi.BSSID.toUpperCase());
                                else
                                    stringBuilder.append(wifi.BSSID.toUpperCase());
                                if (i < list.size() - 1)
                                    stringBuilder.append(",");
                            }
                        }

                        // Zero coordinates mean no fix. Real values come only from mAMapLocation.
                        double latitude = 0, longitude = 0;
                        if (mAMapLocation != null) {
                            isClick = false;
                            latitude = mAMapLocation.getLatitude();
                            longitude = mAMapLocation.getLongitude();
                        }
                        // With neither access points nor a fix there is nothing to send, so
                        // locating starts. handleLocation later calls back in here with a fix.
                        if (TextUtils.isEmpty(stringBuilder) && mAMapLocation == null) {
                            initlocationClient();
                        } else dismissLoading();
                        // Queries only when a latitude or a BSSID list exists. Longitude is not
                        // checked on its own.
                        if (latitude != 0 || !TextUtils.isEmpty(stringBuilder.toString()))
                            NetServer.getInstance().getSchoolGwid(latitude, longitude, stringBuilder.toString())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(this::showLoadingOnSubscribe)
                                    .doFinally(this::dismissLoading)
                                    .to(RxLife.to(this))
                                    .subscribe(schoolGwidResp -> {
                                        try {
                                            String gwid = schoolGwidResp.getGwid();
                                            // A gwid means the school was found. The fix is
                                            // dropped, the registration page opens, and an
                                            // analytics event records the school name.
                                            if (!TextUtils.isEmpty(gwid)) {
                                                mAMapLocation = null;
                                                toGetCard(gwid);
                                                //统计
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("Um_Key_RegSchool", schoolGwidResp.getCname());
                                                MobclickAgent.onEventObject(WifiLoginAndRegActivity.this, "Um_Key_RegSchool", map);
                                            } else {
                                                // No gwid with a fix means both sources failed, so
                                                // the user is told to move into school Wi-Fi range.
                                                // With no fix yet, the access-point list is logged
                                                // and reported, and locating starts. handleLocation
                                                // then re-runs this lookup with coordinates added.
                                                if (mAMapLocation != null) {
                                                    mlocationClient.stopLocation();
                                                    showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
                                                } else {
                                                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                                                        ActionEntityCtr.insertEntity("mac:" + stringBuilder.toString());
                                                        feedBack();
                                                    }
                                                    initlocationClient();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }, throwable -> {
                                        // Without a fix, a failed request falls back to locating,
                                        // which retries with coordinates. With a fix, the error is
                                        // shown, as in login.
                                        if (mAMapLocation == null)
                                            initlocationClient();
                                        else if (throwable instanceof ParseException) {
                                            showWifiDialog(throwable.getMessage());
                                        } else {
                                            showWifiDialog("网络连接失败，请稍后再试。");
                                        }
                                    });
                        // Shown right away when neither a latitude nor any access point is
                        // available.
                        if (latitude == 0 && TextUtils.isEmpty(stringBuilder.toString()))
                            showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
                    } else {
                        // The dialog is reused across calls, so repeated taps update one dialog
                        // instead of stacking new ones.
                        if (mCommonDialog == null) mCommonDialog = new CommonDialog(this);
                        mCommonDialog.setMessage("您的手机还未开启WIFI功能，无法获取您当前学校信息，请先开启。");
                        mCommonDialog.setSingleButton("去开启", new CommonDialog.SingleBtnOnClickListener() {
                            @Override
                            public void onClick() {
                                try {
                                    // When Wi-Fi turns on, the lookup runs again immediately. When
                                    // it fails, only a toast is shown.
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
                        if (!mCommonDialog.isShowing()) mCommonDialog.show();
                    }
                } else {
                    // Location services are off. The dialog's button leads to the system location
                    // settings.
                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setTitle("开启定位");
                    commonDialog.setMessage(getString(R.string.connect_error_gps));
                    commonDialog.setSingleButton("去开启", () -> {
                        openLocationSettings();

                    });
                    if (!commonDialog.isShowing()) commonDialog.show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转位置服务
     */

    private void openLocationSettings() {
        // Records the GPS error text as an action entry, so the next feedBack report includes it.
        // It then opens the system location settings in a new task.
        try {
            ActionEntityCtr.insertEntity(getString(R.string.connect_error_gps));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void askPermissions(String[] permissions) {
        try {
            // Uses REQUEST_EXTERNAL_STORAGE so the answer is handled by
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    permissions,
                    REQUEST_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumer<Disposable> for doOnSubscribe. Shows the loading view when the school query starts.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    private void toGetCard(String gwid) {
        // Stores the gwid under the same key that getSchoolWifi reads back with getString.
        SharedPreUtil.setValue(WifiLoginAndRegActivity.this, "gwid", gwid);
        Intent intent = new Intent(WifiLoginAndRegActivity.this, WifiNewWebviewActivity.class);
        // The gwid goes into the registration page's query string along with fixed platform and
        // app values.
        intent.putExtra("url", "https://wifi-h5-v2.service.example/views/register?platform=android&gwid=" + gwid + "&app=kid");
        intent.putExtra("title", "实名认证领上网账号");
        startActivity(intent);
    }
}
