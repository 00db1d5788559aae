/*
 * Runs the Wi-Fi account login screen. It keeps all work behind a one-time agreement dialog, logs
 * in with a user name and password, and looks up the user's school to open the account sign-up
 * page. Login chains a credential request with a user-info request. On success it stores the token
 * and phone, hands the user info to the application object, and finishes every tracked activity
 * before opening the home screen. The school lookup checks permissions, location service and Wi-Fi
 * in turn, then sends nearby access-point BSSIDs and any location fix to the server. When that
 * yields no gwid, it falls back to a short location round whose callback runs the lookup again.
 */
package com.melromex.kid.ui.activity.wifi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.ui.activity.BaseActivity;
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
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class WifiLoginActivity extends BaseActivity {
    public EditText etUserName;
    public EditText etPwd;
    public CheckBox cbCheckBox;
    public TextView tvEnroll;
    /**
     * userName and pwd hold credentials taken from the launching or new intent; gwid is reloaded
     * from preferences by getSchoolWifi and overwritten by saveGwid.
     */
    private String userName, pwd, gwid = "";
    private CommonDialog commonDialog;
    private AgreenmentDialog mAgreenmentDialog;
    private AMapLocationClient mlocationClient;
    /**
     * Best successful fix of the current location round, meaning the one with the smallest
     * accuracy value; while null, getSchoolWifi sends 0 for latitude and longitude.
     */
    private AMapLocation mAMapLocation;
    private PulldownMemberDialog mPulldownMemberDialog;
    /**
     * Last response of the background lookup in getPulldownStatus; once it is set, that lookup
     * returns before sending another request.
     */
    private SchoolGwidResp schoolGwidResp;
    /**
     * Counts location callbacks in the current round, successful or not; initlocationClient resets
     * it to 0, and onLocationUpdate stops the round after the sixth callback.
     */
    private int locationIndex = 0;
    private UpdateVervisonUtil updateVervisonUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Order matters here: the layout must be inflated and initView run before anything
            // touches the views, and showAgreeDialog comes before initData because initData exits
            // early until the agreement flag is stored. Everything sits in one try, so an
            // exception skips every later step, including the EventBus registration.
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_login);
            initView();
            setToolbarTitle(SharedPreUtil.getString("schoolMsg"));
            setRootViewFitsSystemWindows(this);
            setBackButton();
            showAgreeDialog();
            initData();
            // Registration lets onWebLogin close this screen when the event arrives; onDestroy
            // unregisters.
            EventBus.getDefault().register(this);
            // Clears user info left from an earlier session; onLoginSuccess sets it again after a
            // new login.
            MyApplication.getMyApplication().setUserWifiInfo(null);
            // Adds this screen to the application's activity list, which onLoginSuccess walks to
            // finish every tracked screen.
            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true consumes the back key, so back closes the whole screen rather than only the
     * dialog; other keys return false and keep their default handling.
     */
    private boolean onAgreeDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            isBack = true;
        }
        return isBack;
    }

    private void showAgreeDialog() {
        mAgreenmentDialog = new AgreenmentDialog(this);
        mAgreenmentDialog.setOnKeyListener((dialog, keyCode, event) -> onAgreeDialogKey(dialog, keyCode, event));
        mAgreenmentDialog.setOnClickListener(which -> onAgreeDialogClick(which));
        // The dialog is built on every creation but shown only while the "agreen_status" flag is
        // false, so after one acceptance it no longer appears.
        if (!SharedPreUtil.getValue("agreen_status", false)) {
            mAgreenmentDialog.show();
        }
    }

    /**
     * 协议弹窗的点击处理
     *
     * @param which 被点击控件的id
     */
    private void onAgreeDialogClick(int which) {
        // Accepting stores the flag first, then starts the push SDK and reruns initData, which now
        // passes its agreement check and may log in automatically. Declining closes the screen.
        switch (which) {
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
            case R.id.tvAgreen:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", "WiFi租赁协议");
                intent.putExtra("url", "https://www.vendor.example/syb_resources/parent/parent_user_agreement.html");
                startActivity(intent);
                break;
            case R.id.tvPrivate:
                Intent privacyIntent = new Intent(this, WebviewActivity.class);
                privacyIntent.putExtra("title", "隐私条款");
                privacyIntent.putExtra("url", "https://www.vendor.example/syb_resources/kid/kid_privacy_agreement_business.html");
                startActivity(privacyIntent);
                break;
        }
    }

    private void initData() {
        //获取跳转过来的用户名和密码
        Intent intent = getIntent();
        // Credentials are read and shown before the agreement check, so the fields are filled even
        // while the dialog is up; the automatic login and device id setup below run only after
        // acceptance.
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            pwd = intent.getStringExtra("pwd");

            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                etUserName.setText(userName);
                etPwd.setText(pwd);
            }
        }
        if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false))
            return;
        // Both values must be non-empty; with only a user name in the extras, initView fills the
        // field but no login is attempted.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            login(userName, pwd);
        }
        try {
            // The device id is computed once and cached under "android_id"; later calls skip this
            // block while the stored value is non-empty.
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String androidID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                // When the system id contains that fixed digit sequence it is not used. Instead a
                // stored "randomKey" is reused, or one is created from FileUtils.get16MD5 of the
                // current time in milliseconds and saved, so the same key is returned on later
                // runs.
                if (androidID != null && androidID.contains("01234567")) {
                    androidID = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(androidID)) {
                        androidID = FileUtils.get16MD5(System.currentTimeMillis() + "");
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", androidID);
                    }
                }
                SharedPreUtil.setStringValue(this, "android_id", androidID);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    //初始化控件
    private void initView() {
        tvEnroll = findViewById(R.id.tvEnroll);
        etUserName = findViewById(R.id.etUserName);
        etPwd = findViewById(R.id.etPwd);
        cbCheckBox = findViewById(R.id.cbCheckBox);

        // When the update utility calls back, the pulldown dialog is dismissed so the two dialogs
        // do not stack; showPulldownMemberDialog checks the other direction.
        updateVervisonUtil = new UpdateVervisonUtil(this);
        updateVervisonUtil.setOnUpdateCallback(() -> dismissPulldownMemberDialog());
        cbCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisibility(buttonView, isChecked));
        // Prefills only the user name from extras; onResume later replaces it when a phone number
        // was stored by a past successful login.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String temp = bundle.getString("userName");
            if (!TextUtils.isEmpty(temp))
                etUserName.setText(temp);
        }
    }

    //显示或者隐藏明文密码
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked restores the masked text-password
        // input type.
        if (isChecked) {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Dispatches taps by view id. Before that it repeats the device-id setup from initData, so the
     * id is stored even when initData returned before reaching it.
     */
    public void onClick(View view) {
        try {

            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String androidID = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                if (androidID != null && androidID.contains("01234567")) {
                    androidID = SharedPreUtil.getString("randomKey");
                    if (TextUtils.isEmpty(androidID)) {
                        androidID = FileUtils.get16MD5(System.currentTimeMillis() + "");
                        SharedPreUtil.setValue(MyApplication.getInstance(), "randomKey", androidID);
                    }
                }
                SharedPreUtil.setStringValue(this, "android_id", androidID);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        switch (view.getId()) {
            case R.id.tvLogin:
                try {
                    // The location SDK is initialized through the application object before any
                    // login request is made.
                    MyApplication.getMyApplication().initAmap();
                    // Both fields are trimmed, so input of only spaces counts as empty and shows
                    // the matching prompt instead of sending a request.
                    String myuserName = etUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(myuserName)) {
                        showWifiDialog("请输入登录帐号");
                        return;
                    }
                    String pwd = etPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(pwd)) {
                        showWifiDialog("请输入登录密码");
                        return;
                    }
                    // 记录登录操作
                    ActionEntityCtr.insertEntity("登录");
                    // The recorded action joins the local action log that feedBack uploads when a
                    // school lookup fails.
                    login(myuserName, pwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tvReg:
                //领号
                toGetCard();
                break;
            case R.id.tvEnroll:
                // 待注册
                startActivity(new Intent(getApplicationContext(), WifiLoginSmsActivity.class));
                break;
            case R.id.tvGet:
                // 获取学校
                getSchoolWifi();
                break;
            case R.id.tvKefu:
                // 咨询客服
                startActivity(new Intent(getApplicationContext(), CustomerServiceActivity.class));
                break;
            case R.id.ivClearOut:
                // 清空输入的帐户
                etUserName.setText("");
                break;
            case R.id.tvResetPwd:
                //忘记密码
                startActivity(new Intent(getApplicationContext(), WifiResetPwdActivity.class));
                break;
            // Placing the call needs CALL_PHONE. When it is missing, checkReadPermission has just
            // requested it, and the user must tap again after granting, because request code 100
            // gets no handling in onRequestPermissionsResult.
            case R.id.tvPhone:
                //客服热线
                if (checkReadPermission()) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + "4000000000");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    showToastMain("请先打开电话权限");
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a new intent delivered to this existing instance. Unlike initData, it does not
        // check the agreement flag and logs in at once when both user name and password are
        // present.
        if (intent != null) {
            userName = intent.getStringExtra("userName");
            pwd = intent.getStringExtra("pwd");
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
                etUserName.setText(userName);
                etPwd.setText(pwd);
                // 调用登录接口
                login(userName, pwd);
            }
        }
    }

    /**
     * Returns true only when CALL_PHONE is already granted; otherwise it starts the permission
     * request with code 100 and returns false without waiting for the answer.
     */
    private boolean checkReadPermission() {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 100);
            flag = false;
        }

        return flag;
    }

    /**
     * Starts a fresh location round; it does nothing until the agreement has been accepted.
     */
    private void initlocationClient() {
        try {
            if (!SharedPreUtil.getValue(getApplicationContext(), "agreen_status", false))
                return;
            // The client is built once per activity and reused; the privacy flags are handed to
            // the SDK before the client is constructed.
            if (mlocationClient == null) {
                /**
                 * 高德隐私设置
                 */
                AMapLocationClient.updatePrivacyAgree(getApplicationContext(), true);
                AMapLocationClient.updatePrivacyShow(getApplicationContext(), true, true);
                mlocationClient = new AMapLocationClient(this);
                AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(location -> onLocationUpdate(location));
                //设置高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // 设置定位间隔
                mLocationOption.setInterval(1000);
                // 超时时间，单位毫秒
                mLocationOption.setHttpTimeOut(30000);
                // 设置是否开启模拟位置
                mLocationOption.setMockEnable(false);
                //设置是否使用缓存定位
                mLocationOption.setLocationCacheEnable(false);
                // 开启获取地址
                mLocationOption.setNeedAddress(true);
                // With a 1000 ms interval the callbacks come about once a second, so the
                // six-callback cap in onLocationUpdate ends a round after about six seconds; mock
                // and cached locations are turned off so each fix comes from a new measurement.
                mlocationClient.setLocationOption(mLocationOption);
            }
            // Resetting the counter and the best fix makes each round independent of the last;
            // stopping before starting restarts a client that may still be running.
            locationIndex = 0;
            mAMapLocation = null;
            mlocationClient.stopLocation();
            mlocationClient.startLocation();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Keeps the most accurate successful fix and ends the round early once that fix is under 500.
     * Example: fixes with accuracy 800, 650 and 420 arrive; the first two only update the best
     * fix, the third is under 500, so location stops and getSchoolWifi runs with the 420 fix. If
     * six callbacks pass without such a fix, a successful sixth one stops location and queries
     * with the best fix seen.
     */
    private void onLocationUpdate(AMapLocation location) {
        try {
            locationIndex++;
            if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                if (mAMapLocation == null) {
                    mAMapLocation = location;
                }
                if (mAMapLocation.getAccuracy() > location.getAccuracy()) {
                    mAMapLocation = location;
                }
                if (mAMapLocation != null && mAMapLocation.getAccuracy() < 500) {
                    mlocationClient.stopLocation();
                    getSchoolWifi();
                } else if (locationIndex > 5) {
                    mlocationClient.stopLocation();
                    getSchoolWifi();
                }
            }
            // Failed callbacks also count, so a round with no successful sixth fix just stops here
            // without calling getSchoolWifi.
            if (locationIndex > 5) {
                mlocationClient.stopLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code for the permission prompt in getSchoolWifi; onRequestPermissionsResult reacts
     * only to this code.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 101;

    // 根据周边WiFi和定位获取学校的gwid，获取成功后打开领卡页面
    private void getSchoolWifi() {
        try {
            gwid = SharedPreUtil.getString("gwid");
            // The checks run in order, and each failing one shows a dialog and returns: missing
            // permissions, then disabled location service, then disabled Wi-Fi. Only when all
            // three pass do the scan and the server query run.
            String[] neverAskPermissions = PermisionUtils.checkPermissions(getApplicationContext());
            if (neverAskPermissions.length > 0) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("权限开启提醒");
                dialog.setMessage("您还有权限没有开启，无法获取您所在学校。");
                // The button requests only the permissions reported missing, with code 101, so the
                // answer reaches onRequestPermissionsResult.
                dialog.setSingleButton("开启", () -> requestPermissionsSafely(neverAskPermissions));
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
            if (!PermisionUtils.isLocationEnable(WifiLoginActivity.this)) {
                // 显示未开启定位的弹窗
                CommonDialog dialog = new CommonDialog(WifiLoginActivity.this);
                dialog.setTitle("开启定位");
                dialog.setMessage(getString(R.string.connect_error_gps));
                dialog.setSingleButton("去开启", () -> openLocationSettings());
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                return;
            }
            //检验wifi是否开启
            if (!WifiUtils.getInstance().isWifiEnable()) {
                if (mCommonDialog == null) {
                    mCommonDialog = new CommonDialog(this);
                }
                mCommonDialog.setMessage("您的手机还未开启WIFI功能，无法获取您当前学校信息，请先开启。");
                // After the tap, Wi-Fi is switched on and, on success, the whole lookup restarts
                // from the permission check.
                mCommonDialog.setSingleButton("去开启", new CommonDialog.SingleBtnOnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            boolean flag = WifiUtils.getInstance().openWifi();
                            if (flag) {
                                Toast.makeText(WifiLoginActivity.this, "WiFi开启成功", Toast.LENGTH_SHORT).show();
                                getSchoolWifi();
                            } else {
                                Toast.makeText(WifiLoginActivity.this, "WiFi开启失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                //显示未开启WIFI的弹窗
                if (!mCommonDialog.isShowing()) {
                    mCommonDialog.show();
                }
                return;
            }
            // Builds a comma-separated list of upper-cased BSSIDs. Example: scan results aa:01 and
            // bb:02 give "AA:01,BB:02", with a comma after each entry except the one at the list's
            // last index; a BSSID already contained in the string is skipped.
            List<ScanResult> wifiList = WifiUtils.getInstance().getWifiList();
            StringBuilder macs = new StringBuilder();
            // 拼接去重后的BSSID，以逗号分隔
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult wifiInfo = wifiList.get(i);
                if (!macs.toString().contains(wifiInfo.BSSID.toUpperCase())) {
                    macs.append(wifiInfo.BSSID.toUpperCase());
                    if (i < wifiList.size() - 1) {
                        macs.append(",");
                    }
                }
            }
            // Latitude and longitude stay 0 without a fix, and the checks below treat lat 0 as "no
            // location".
            double lat = 0;
            double lng = 0;
            if (mAMapLocation != null) {
                lat = mAMapLocation.getLatitude();
                lng = mAMapLocation.getLongitude();
            }
            // With neither BSSIDs nor a fix, a location round is started; its callback calls this
            // method again once it has a fix.
            if (TextUtils.isEmpty(macs) && mAMapLocation == null) {
                // 没有wifi时，重新定位
                initlocationClient();
            } else {
                dismissLoading();
            }
            // The server is asked when there is a fix or at least one BSSID. Results and errors
            // are handled on the main thread, and the loading dialog is shown on subscribe and
            // removed however the request ends.
            if (lat != 0 || !TextUtils.isEmpty(macs.toString())) {
                NetServer.getInstance().getSchoolGwid(lat, lng, macs.toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                        .doFinally(this::dismissLoading)
                        .to(RxLife.to(this))
                        .subscribe(schoolGwidResp -> handleGwidResponse(macs, schoolGwidResp),
                                throwable -> handleGwidError(throwable));
            }
            // With nothing to send, the failure dialog is shown at once, next to the location
            // round started above.
            if (lat == 0 && TextUtils.isEmpty(macs.toString())) {
                showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * A non-empty gwid opens the sign-up page for it and clears the fix, so the next lookup has to
     * locate again. An empty gwid is final only when a fix was sent. After a BSSID-only query, the
     * BSSIDs are logged and uploaded through feedBack, and a location round starts whose callback
     * retries with a fix.
     */
    private void handleGwidResponse(StringBuilder macs, SchoolGwidResp schoolGwidResp) throws Throwable {
        String gwid = schoolGwidResp.getGwid();
        if (!TextUtils.isEmpty(gwid)) {

            mAMapLocation = null;
            toGetCard(gwid);
            return;
        }

        /**
         * mAMapLocation 不为空说明已定位，但是Gwid为空，直接提示
         */
        if (mAMapLocation != null) {
            showWifiDialog("获取数据失败，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
        } else {
            // 先反馈mac地址，再重新定位
            if (!TextUtils.isEmpty(macs.toString())) {
                ActionEntityCtr.insertEntity("mac:" + macs.toString());
                feedBack();
            }
            initlocationClient();

        }
    }

    /**
     * A ParseException carries the server's message, which is shown as is; any other error gets a
     * generic network message.
     */
    private void handleGwidError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            // 解析异常时显示返回的信息
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 需要请求的权限
     */
    private void requestPermissionsSafely(String[] permissions) {
        // Wrapped so an exception from the request does not escape the dialog's button handler.
        try {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开定位设置
     */
    private void openLocationSettings() {
        // Logs the event into the local action log, then opens the system location settings.
        try {
            ActionEntityCtr.insertEntity(getString(R.string.connect_error_gps));
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 上传反馈日志，成功后清空本地记录
    private void feedBack() {
        // Uploads the locally stored action and Wi-Fi connection records together with the failure
        // reason. Both tables are cleared only after a successful upload, so a failed upload keeps
        // the records for the next one.
        NetServer.getInstance().feedBack(-1, 1, "获取学校Gwid失败", ActionEntityCtr.queryEntites(), ConnectWiFiEntityCtr.queryEntites(), "")
                .subscribe(resp -> {
                    ActionEntityCtr.deleteAll();
                    ConnectWiFiEntityCtr.deleteAll();
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Used by the pulldown dialog's click to open the sign-up page for the gwid held in the
     * response.
     */
    private void openCardPage(SchoolGwidResp schoolGwidResp) {
        toGetCard(schoolGwidResp.getGwid());
    }

    /**
     * Fetches a gwid from a fixed endpoint; saveGwid keeps it only when it is non-empty, so an
     * empty reply leaves the previous value in place.
     */
    private void getGwid() {
        NetServer.getInstance().getGwid("http://gwid.company.example/gwid.json")
                .subscribe(gwidInfo -> saveGwid(gwidInfo), throwable -> throwable.printStackTrace());
    }

    private void saveGwid(GwidInfo gwidInfo) throws Throwable {
        try {
            if (gwidInfo != null && !TextUtils.isEmpty(gwidInfo.gwid)) {
                gwid = gwidInfo.gwid;
                // Stored under "gwid", which getSchoolWifi and the no-argument toGetCard read
                // back.
                SharedPreUtil.setStringValue(getApplicationContext(), "gwid", gwid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAppSettings() {
        // Opens this app's system details page only while permissions are still missing and on
        // Android 6.0 or later, where runtime permissions apply.
        if (PermisionUtils.checkPermissions(this).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers for code 101 are handled; the call-permission request with code 100 passes
        // through to the superclass alone.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                boolean isActiveThree = false;
                // Skips granted entries (0 equals PackageManager.PERMISSION_GRANTED) and stops at
                // a denied coarse-location permission. Example: permissions {fine location, coarse
                // location} with results {0, -1} set the flag, so the dialog pointing to app
                // settings appears.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == 0) {
                        continue;
                    }
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        isActiveThree = true;
                        break;
                    }
                }
                if (isActiveThree) {
                    // The dialog is created once and reused, with its second button given an empty
                    // label and no action.
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(this);
                    }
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
     * A new dialog is built on each call. It is held back while the update dialog is showing, and
     * its click opens the sign-up page for the response's gwid.
     */
    private void showPulldownMemberDialog(SchoolGwidResp schoolGwidResp) {
        mPulldownMemberDialog = new PulldownMemberDialog(this);
        mPulldownMemberDialog.setOnClickListener(() -> {
            openCardPage(schoolGwidResp);
        });
        if (!updateVervisonUtil.isShowing())
            mPulldownMemberDialog.show();
    }

    /**
     * A silent form of the school lookup: each failed precondition just returns without a dialog,
     * and only BSSIDs are sent, with 0 for latitude and longitude. It is skipped entirely once the
     * "pulldownMemberNote" flag is set.
     */
    private void getPulldownStatus() {
        if (SharedPreUtil.getValue("pulldownMemberNote", false))
            return;
        String[] neverAskPermissions = PermisionUtils.checkPermissions(getApplicationContext());
        if (neverAskPermissions.length > 0)
            return;
        if (!PermisionUtils.isLocationEnable(WifiLoginActivity.this))
            return;
        if (!WifiUtils.getInstance().isWifiEnable())
            return;

        List<ScanResult> wifiList = WifiUtils.getInstance().getWifiList();
        StringBuilder macs = new StringBuilder();

        // 拼接去重后的BSSID，以逗号分隔
        for (int i = 0; i < wifiList.size(); i++) {
            ScanResult wifiInfo = wifiList.get(i);
            if (!macs.toString().contains(wifiInfo.BSSID.toUpperCase())) {
                macs.append(wifiInfo.BSSID.toUpperCase());
                if (i < wifiList.size() - 1) {
                    macs.append(",");
                }
            }
        }
        // Checked after the scan, so once a response is cached the method returns without a new
        // request.
        if (schoolGwidResp != null)
            return;
        if (!TextUtils.isEmpty(macs)) {
            NetServer.getInstance().getSchoolGwid(0, 0, macs.toString())
                    .to(RxLife.to(this))
                    .subscribe(gwidResp -> handleSchoolGwid(gwidResp));
        }
    }

    /**
     * Caches the response even when it does not qualify, so getPulldownStatus sends no second
     * request. The dialog appears only when isOpen is 1 and a gwid is present, and it is posted to
     * the UI thread because this chain sets no observeOn.
     */
    private void handleSchoolGwid(SchoolGwidResp schoolGwidResp) throws Throwable {
        try {
            this.schoolGwidResp = schoolGwidResp;
            if (schoolGwidResp.getIsOpen() == 1 && !TextUtils.isEmpty(schoolGwidResp.getGwid())) {
                runOnUiThread(() -> showPulldownMemberDialog(schoolGwidResp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The phone saved by a successful login refills the user name on every resume, replacing
        // whatever initView or initData put there.
        String phone = SharedPreUtil.getString("phone");
        if (!TextUtils.isEmpty(phone))
            etUserName.setText(phone);
        // Refreshes the stored gwid only when WifiUtils reports isShuyubang.
        if (WifiUtils.getInstance().isShuyubang()) {
            getGwid();
        }
    }

    /**
     * 收到事件后关闭当前页面
     *
     * @param replenshEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebLogin(WebLoginEvent replenshEvent) {
        // Any WebLoginEvent posted while this screen is registered closes it; the handler runs on
        // the main thread.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops updates while the screen is not visible; a round cut off here is not resumed, and
        // a later lookup starts a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    //用户登录
    private void login(String userName, String pwd) {
        // Responses are observed on the main thread, so the flatMap step can show dialogs and
        // start activities. Code 200 stores the login flag, token and phone, records the sign-in
        // and chains the user-info request. Code 402 opens the returned personal page with the
        // platform appended, 405 stays silent, and other codes show the server message. Every
        // non-200 path ends in an error whose message is "101".
        NetServer.getInstance().loginWifi(userName, pwd, "", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoginLoading(disposable))
                .doFinally(this::dismissLoading)
                .flatMap(new Function<WiFiLoginResp, ObservableSource<UserWifiInfo>>() {
                    @Override
                    public ObservableSource<UserWifiInfo> apply(WiFiLoginResp wiFiLoginResp) throws Throwable {
                        if (wiFiLoginResp.getCode() == 200) {
                            SharedPreUtil.setValue(WifiLoginActivity.this, "loginWifi", Boolean.TRUE);
                            MobclickAgent.onProfileSignIn(userName);
                            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", wiFiLoginResp.getData().getToken());
                            SharedPreUtil.setValue(getApplicationContext(), "phone", userName);
                            return NetServer.getInstance().loginInfo();
                        } else if (wiFiLoginResp.getCode() == 405) {
                            // 405时不弹提示
                        } else if (wiFiLoginResp.getCode() == 402) {
                            // 跳转到H5
                            Intent intent = new Intent(WifiLoginActivity.this, WifiNewWebviewActivity.class);
                            intent.putExtra("url", wiFiLoginResp.getData().getMyselfUrl() + "&platform=android");
                            startActivity(intent);
                            return Observable.error(new Throwable("101"));
                        } else {
                            showWifiDialog(wiFiLoginResp.getMsg());
                        }
                        return Observable.error(new Throwable("101"));

                    }
                })
                .to(RxLife.to(this))
                .subscribe(resp -> onLoginSuccess(resp), throwable -> onLoginError(throwable));
    }

    //显示登录加载中的动画
    private void showLoginLoading(Disposable disposable) throws Throwable {
        showLoading("登录中...");
    }

    //登录错误的情况要做的处理
    private void onLoginError(Throwable throwable) throws Throwable {
        // The "101" marker means the flatMap step has already reacted, so only other errors, such
        // as network failures, reach the dialog.
        LogUtils.e("login", throwable.getLocalizedMessage());
        if ("101".equals(throwable.getMessage())) {
            return;
        }

        showWifiDialog(throwable.getMessage());
    }

    //登录成功之后跳转主页
    private void onLoginSuccess(UserWifiInfo resp) throws Throwable {
        // The analytics events sit in their own try, so a missing field in the response cannot
        // stop the navigation below.
        try {
            /*
             * 友盟登录事件统计
             */
            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId",resp.userId);
            map.put("Um_Key_LoginType","pwd");
            map.put("Um_Key_RegSchool",resp.school.cname);
            map.put("Um_Key_PhoneBrand", Build.BRAND);
            map.put("Um_Key_PhoneModel",Build.MODEL);
            map.put("Um_Key_Frequency",WifiUtils.getInstance().isDoubleSignal()?"双频" : "单频");
            MobclickAgent.onEventObject(this, "Um_Key_Login", map);

            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("Um_Key_UserId",resp.userId);
            // A viplv value of 1 maps to the premium label, and any other value to the regular
            // one.
            eventParams.put("Um_Key_VipType", resp.viplv.value == 1 ?"高级会员":"普通会员");
            eventParams.put("Um_Key_VipTime", resp.viptime);
            eventParams.put("Um_Key_RegSchool",resp.school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_LoginSuc", eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user info is handed to the application object before the home screen starts. Then
        // every tracked activity, including this one added in onCreate, is finished, so back does
        // not return to the login flow.
        MyApplication.getMyApplication().setUserWifiInfo(resp);
        startActivity(new Intent(getApplicationContext(), WifiHomeActivity.class));

        for (int i = 0; i < MyApplication.getMyApplication().getActivity().size(); i++) {
            MyApplication.getMyApplication().getActivity().get(i).finish();
        }
        finish();
    }

    /**
     * Used by the tvReg button: opens the newer sign-up page with the gwid last stored in
     * preferences, escaped with Uri.encode for the query string.
     */
    private void toGetCard() {
        String gwid = SharedPreUtil.getString("gwid");
        Intent intent = new Intent(this, WifiNewWebviewActivity.class);
        intent.putExtra("url", "https://wifi-h5-v2.company.example/views/register?platform=android&gwid=" + Uri.encode(gwid) + "&app=kid");
        intent.putExtra("title", "实名认证领上网账号");
        startActivity(intent);
    }

    /**
     * Opens the sign-up page in the general web view with the gwid found by the school lookup,
     * escaped with Uri.encode for the query string.
     */
    private void toGetCard(String gwid) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", "http://doc.wifi.company.example/h5-get-online-account-1.html?platform=android&gwid=" + Uri.encode(gwid));
        intent.putExtra("title", "实名认证领上网账号");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The location client is stopped and then destroyed, so it must not be used afterwards;
        // the EventBus unregistration pairs with the registration in onCreate.
        super.onDestroy();
        try {
            if (mlocationClient != null) {
                //要停止定位服务
                mlocationClient.stopLocation();
                //销毁定位服务
                mlocationClient.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when the pulldown dialog was never built or is already hidden.
     */
    private void dismissPulldownMemberDialog() {
        if (mPulldownMemberDialog != null && mPulldownMemberDialog.isShowing()) {
            mPulldownMemberDialog.dismiss();
        }
    }
}
