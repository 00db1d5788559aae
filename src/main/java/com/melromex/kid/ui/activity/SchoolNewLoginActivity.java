/*
 * Drives a device's school-binding screen: it swaps login fragments into one container, rechecks
 * the stored token on every resume, and handles scanned QR codes. A scan comes back through
 * onActivityResult and goes to bindSchool. handleSchoolResult then routes the server reply to the
 * home screen, a web page, the wifi, phone or account fragments, or a family QR login. Login state
 * is fetched by getLoginStatus and applied by handleUserInfo, which caches the user info and may
 * open home and close this activity. The schoolInfoEntity and step fields are shared between
 * judgePage and the network callbacks. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.eventbus.LoginStatusEvent;
import app.kid.core.install.DeviceInstaller;
import app.kid.core.manager.config.FeatureConfig;
import app.kid.core.manager.launch.router.LoginRouter;
import app.kid.core.manager.launch.router.provider.LoginRouterProvider;
import app.kid.core.ui.fragment.login.CheckPhoneFragment;
import app.kid.core.ui.fragment.login.HasPositionFragment;
import app.kid.core.ui.fragment.login.SelectAccountFragment;
import app.kid.core.ui.fragment.login.SelectSchoolFragment;
import app.kid.core.ui.fragment.login.SelectWifiFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class SchoolNewLoginActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Page keys accepted by judgePage; any other string leaves the current fragment in place.
     */
    public static final String selectSchool = "selectSchool";
    public static final String hasPosition = "hasPosition";
    public static final String selectWifi = "selectWifi";
    public static final String checkPhone = "checkPhone";
    public static final String selectAccount = "selectAccount";

    private ImageView action_left_iv;

    private TextView tvFamilyBind;
    /**
     * Last page set by judgePage (1 school, 2 wifi, 3 phone, 4 account). Only the hasPosition case
     * reads it, and initView resets it to 0 after showing the school page.
     */
    private int step = 0;

    /**
     * Parsed school reply, from the last scan or from the stored schoolMsg. While it is set,
     * judgePage titles the screen with its school name and saves it again.
     */
    public  SchoolInfoEntity schoolInfoEntity;
    public HasPositionFragment mHasPositionFragment;
    public SelectSchoolFragment mSelectSchoolFragment;

    public CheckPhoneFragment mCheckPhoneFragment;
    public SelectWifiFragment mSelectWifiFragment;

    public SelectAccountFragment mSelectAccountFragment;
    public FragmentManager fm;

    private TextView tvSchoolName;

    private AMapLocationClient mlocationClient;
    public String phone = "";
    public String code = "";

    /**
     * Compared in onActivityResult to pick out scan results from other activity results.
     */
    private final int QrCodeRequest = 101;
    private final int PERMISSION_REQUEST = 100;
    /**
     * Same value as PERMISSION_REQUEST, so the camera request made by initData is also answered by
     * the PERMISSION_REQUEST branch of onRequestPermissionsResult.
     */
    public int REQUEST_EXTERNAL_STORAGE = 100;
    private int locationIndex = 0;
    private TextView btSubmit2;

    private CommonDialog commonDialog;
    private AMapLocation mAMapLocation;

    /**
     * A ParseException's own message is shown as is; any other failure gets a fixed
     * network-failure text.
     */
    private void handleError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            String message = throwable.getMessage();
            showDialog(message);
        } else {
            showDialog("网络连接失败，请稍后再试");
        }
    }

    /**
     * Caches resp in the application, sets bindSucceeded and stores resp as JSON before branching,
     * so the cache is updated even when no navigation follows. With loginStatus 0, home opens
     * without finishing when the school status is "1". With 1, the family status must be "1", and
     * the activity also finishes. Any other value opens home, or runs the installer when both
     * brand and canInstall checks pass. It then finishes the whole app unless the family status is
     * "1", and clears stored data when the school status is not "1". A null resp changes nothing.
     */
    private void handleUserInfo(int loginStatus, UserInfoResp resp) throws Throwable {
        if (resp == null) {
            return;
        }
        try {
            MyApplication.getMyApplication().setUserInfoResp(resp);
            SharedPreUtil.setValue(this, "bindSucceeded", true);
            SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(resp));
            if (loginStatus == 0) {
                if ("1".equals(resp.getSchoolStatus())) {
                    NetServer.getInstance().updateCtrlMsg(SchoolNewLoginActivity.this);
                    LoginRouter.openHome(SchoolNewLoginActivity.this, true);
                }
            } else if (loginStatus == 1) {
                if ("1".equals(resp.getFamilyStatus())) {
                    NetServer.getInstance().updateCtrlMsg(SchoolNewLoginActivity.this);
                    LoginRouter.openHome(SchoolNewLoginActivity.this, true);
                    finish();
                }
            } else {
                if ("1".equals(resp.getSchoolStatus())) {
//                    登录成功，跳转桌面
                    if (DeviceBrandVerdict.isEnableInstall() &&
                            DeviceInstaller.getInstance().canInstall(SchoolNewLoginActivity.this)) {
                        DeviceInstaller.getInstance().install(SchoolNewLoginActivity.this, "");
                    } else {
                        LoginRouter.openHome(SchoolNewLoginActivity.this, true);
                    }
                    if (!"1".equals(resp.getFamilyStatus())) {
                        MyApplication.getMyApplication().finish();
                    }
                    finish();
                } else {
                    DataUtils.clearOutData();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Reached from the token chain in getTokenR. Unlike handleUserInfo, it caches and opens home
     * only when the school status is "1", and it leaves this activity running.
     */
    private void saveSchoolStatus(UserInfoResp resp) throws Throwable {
        try {
            if ("1".equals(resp.getSchoolStatus())) {
                MyApplication.getMyApplication().setUserInfoResp(resp);
                SharedPreUtil.setValue(SchoolNewLoginActivity.this, "bindSucceeded", true);
                SharedPreUtil.setStringValue(SchoolNewLoginActivity.this, "userInfo", new Gson().toJson(resp));

                LoginRouter.openHome(SchoolNewLoginActivity.this, true);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 返回
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 登出
     */
    private void onLogoutClick(View v) {
        // Finishing here means this screen is not returned to by going back from the logout
        // screen.
        startActivity(new Intent(this, LogoutActivity.class));
        this.finish();

    }

    /**
     * 进入家长端登录页面
     */
    private void onFamilyBindClick(View v) {
        startActivity(new Intent(this, FamilyLoginActivity.class));
        finish();
    }

    /**
     * Status 1 makes handleUserInfo take the family-login branch.
     */
    private void reloadLoginStatus() {
        getLoginStatus(1);
    }

    /**
     * resp is not read; success only triggers a login-status reload, posted through runOnUiThread.
     */
    private void onFamilyQrLoginSuccess(String resp) throws Throwable {
        try {
            runOnUiThread(() -> reloadLoginStatus());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showNetworkError(Throwable it) {
        if (it instanceof ParseException) {
            String message = it.getMessage();
            showDialog(message);
        } else {
            showDialog("网络异常，请稍后再试");
        }
    }

    /**
     * The failure is shown through showNetworkError on the UI thread.
     */
    private void onFamilyQrLoginError(Throwable it) throws Throwable {
        try {
            runOnUiThread(() -> showNetworkError(it));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The scanned text goes to the server with every "|share" removed, e.g. "abc|share" becomes
     * "abc", while handleSchoolResult still gets the unmodified text. Results are observed on the
     * main thread. The loading dialog appears at subscribe and is dismissed in doFinally on
     * success or error, and RxLife ties the subscription to this activity's lifecycle.
     */
    private void bindSchool(String resultData) {
        NetServer.getInstance().checkSchoolQrcodeV2(resultData.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingDialog(disposable))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(loginWifiResp -> handleSchoolResult(resultData, loginWifiResp),
                        throwable -> handleError(throwable));
    }

    /**
     * Replaces whatever sits in R.id.mFragment, looking up the manager on first use. commit() is
     * asynchronous, so the new fragment is not yet attached when this returns.
     */
    private void changeFragment(Fragment fragment, boolean isHide) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        fm.beginTransaction().replace(R.id.mFragment, fragment).commit();
    }

    /**
     * Runs on every onResume. With no stored token it first ensures a device id via setCache. On
     * API 26+ it then fetches a token only if READ_PHONE_STATE is already granted; nothing is
     * requested here otherwise. With a token it goes straight to getLoginStatus(0).
     */
    private void checkToken() {
        if (SharedPreUtil.getString("Token").equals("")) {
            setCache();
            if (Build.VERSION.SDK_INT >= 26) {
                int hasReadPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (hasReadPhoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                    getTokenR();
                }
            } else {
                getTokenR();
            }
        } else {
            getLoginStatus(0);
        }
    }

    /**
     * The token is stored under "Token" before the login-status request is issued in the same
     * chain; errors from either step are only printed.
     */
    private void getTokenR() {
        NetServer.getInstance()
                .getTokenR()
                .flatMap(token -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", token);
                    return NetServer.getInstance().getLoginStatus();
                })
                .subscribe(this::saveSchoolStatus, Throwable::printStackTrace);
    }

    /**
     * Collects the listed permissions (only CAMERA) that are not granted and requests them with
     * code 100; below Android M nothing is requested.
     */
    private void initData() {

        String[] PERMISSION_EXTERNAL_STORAGE = new String[]{
                Manifest.permission.CAMERA
        };

        List mPermissionList = new ArrayList<>();
        // Android版本大于等于6.0时申请权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            for (String s : PERMISSION_EXTERNAL_STORAGE) {
                if (checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {

                    // 进入到这里代表没有权限.
                    mPermissionList.add(s);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                String[] permissions = new String[mPermissionList.size()];
                for (int i = 0; i < mPermissionList.size(); i++) {
                    permissions[i] = (String) mPermissionList.get(i);
                }
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    private void initListener() {
        action_left_iv.setOnClickListener(v -> onBackClick(v));
        btSubmit2.setOnClickListener(v -> onLogoutClick(v));
        tvFamilyBind.setOnClickListener(v -> onFamilyBindClick(v));
    }

    /**
     * One instance of each login fragment is created here and reused by later judgePage calls.
     * Showing selectSchool sets step to 1, and step is then reset to 0 so a later hasPosition
     * request still replaces the fragment.
     */
    private void initView() {
        tvSchoolName = findViewById(R.id.tvSchoolName);
        tvFamilyBind = findViewById(R.id.tvFamilyBind);
        action_left_iv = findViewById(R.id.action_left_iv);
        btSubmit2 = findViewById(R.id.btSubmit2);
        mHasPositionFragment = new HasPositionFragment();
        mSelectSchoolFragment = new SelectSchoolFragment();
        mSelectWifiFragment = new SelectWifiFragment();
        mCheckPhoneFragment = new CheckPhoneFragment();
        mSelectAccountFragment = new SelectAccountFragment();
        judgePage(selectSchool);
        step = 0;

        UserInfoResp resp = MyApplication.getMyApplication().getUserInfoResp();
        // The back arrow shows and the family-bind link hides when the caller passed flag=true or
        // the cached user already has family status "1"; otherwise the link keeps its layout
        // visibility.
        boolean showBack = getIntent().getBooleanExtra("flag", false) || (resp != null && "1".equals(resp.getFamilyStatus()));
        if (showBack) {
            tvFamilyBind.setVisibility(View.GONE);
            action_left_iv.setVisibility(View.VISIBLE);
        } else {
            action_left_iv.setVisibility(View.GONE);
        }
        // The logout button shows only when the school feature is enabled and the app reports no
        // binding.
        if (FeatureConfig.getInstance().isSchoolFeatureEnabled()) {
            if (!MyApplication.getMyApplication().getBindStatus()) {
                btSubmit2.setVisibility(View.VISIBLE);
            } else {
                btSubmit2.setVisibility(View.GONE);
            }
        } else {
            btSubmit2.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the raw scanned text as the code of a family QR login; the outcome goes to
     * onFamilyQrLoginSuccess or onFamilyQrLoginError.
     */
    private void qrCodeLogin(String code) {
        try {
            AccountEntity mBody = new AccountEntity();
            mBody.setCode(code);
            NetServer.getInstance()
                    .FamilyQRCodeLogin(mBody)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> onFamilyQrLoginSuccess(resp),
                            (it) -> onFamilyQrLoginError(it));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Creates the stored android_id only once. The system ANDROID_ID is kept unless it is null or
     * contains "123456"; in that case get16MD5 of the current time in milliseconds is stored
     * instead. Later calls see a non-empty value and do nothing.
     */
    private void setCache() {
        try {
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String android_id = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
                if (android_id != null && !android_id.contains("123456")) {
                    SharedPreUtil.setStringValue(this, "android_id", android_id);
                } else {
                    SharedPreUtil.setStringValue(this, "android_id", FileUtils.get16MD5("" + System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Adapter for doOnSubscribe; the disposable is not used.
     */
    private  void showLoadingDialog(Disposable disposable) throws Throwable {
        showLoading();
    }

    /**
     * The reply is checked in a fixed order. "2" opens home, and text starting with "http" opens
     * WebviewActivity at that url. Text containing "schoolName" is saved as schoolMsg and parsed;
     * getSchoolWifi() == 1 picks the wifi page, and any other value the phone page, or the account
     * page inside judgePage. "family" starts a family QR login with the original scan text, and
     * anything else shows a failure dialog.
     */
    private void handleSchoolResult(String resultData, String loginWifiResp) throws Throwable {
        if ("2".equals(loginWifiResp)) {
            LoginRouter.openHome(this, true);
        } else if (!TextUtils.isEmpty(loginWifiResp) && loginWifiResp.startsWith("http")) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", loginWifiResp);
            startActivity(intent);
        } else if (loginWifiResp.contains("schoolName")) {
            if (!TextUtils.isEmpty(loginWifiResp)) {
                SharedPreUtil.setStringValue(this, "schoolMsg", loginWifiResp);
                schoolInfoEntity = new Gson().fromJson(loginWifiResp, SchoolInfoEntity.class);
                if (schoolInfoEntity.getSchoolWifi() == 1) {
                    judgePage(selectWifi);
                } else {
                    judgePage(checkPhone);
                }
            }
        } else if (loginWifiResp.equals("family")) {
            qrCodeLogin(resultData);
        } else {
            showDialog( "学校二维码校验失败");
        }
    }

    /**
     * Main-thread EventBus handler: only the getLoginStatus action is acted on, and it re-reads
     * state with status 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(LoginStatusEvent event) {
        if ("getLoginStatus".equals(event.getAction())) {
            getLoginStatus(0);
        }
    }

    /**
     * Without a token it asks the application to fetch one instead of calling the server. A
     * ParseException with error code "401" also triggers reGetToken, and any other failure is
     * dropped silently.
     */
    public void getLoginStatus(int loginStatus) {
        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
            MyApplication.getMyApplication().reGetToken();
        } else {
            NetServer.getInstance()
                    .getLoginStatus()
                    .to(RxLife.to(this))
                    .subscribe(resp -> handleUserInfo(loginStatus, resp), throwable -> {
                        if (throwable instanceof ParseException) {
                            ParseException parseException = (ParseException) throwable;
                            String errorCode = parseException.getErrorCode();
                            if (errorCode.equals("401")) {
                                MyApplication.getMyApplication().reGetToken();
                            }
                        }
                    });
        }
    }

    public void judgePage(String page) {
        try {
            // Guards calls that arrive from async callbacks after the activity is gone.
            if (isDestroyed()) {
                return;
            }
            // The "绑定" plus school-name title set here is overwritten with "绑定学校" by the
            // hasPosition and selectSchool cases.
            if (schoolInfoEntity != null) {
                tvSchoolName.setText("绑定" + schoolInfoEntity.getSchoolName());
                SharedPreUtil.setStringValue(this, "schoolMsg", new Gson().toJson(schoolInfoEntity));
            }
            switch (page) {
                case hasPosition:
                    // The fragment is replaced only while step is 0; e.g. after selectWifi has set
                    // step 2, a hasPosition call just changes the title.
                    if (step == 0) {
                        changeFragment(mHasPositionFragment, true);
                    }
                    tvSchoolName.setText("绑定学校");
                    break;
                case selectSchool:
                    step = 1;
                    tvSchoolName.setText("绑定学校");
                    changeFragment(mSelectSchoolFragment, true);
                    break;
                case selectWifi:
                    step = 2;
                    changeFragment(mSelectWifiFragment, true);
                    break;
                case checkPhone:
                    step = 3;
                    // loginMode 1 skips phone verification: step jumps to 4 and the account page
                    // shows. A null entity or any other mode shows the phone page.
                    if (schoolInfoEntity != null && schoolInfoEntity.getLoginMode() == 1) { //直接登录
                        step = 4;
                        changeFragment(mSelectAccountFragment, true);
                    } else {
                        changeFragment(mCheckPhoneFragment, true);
                    }
                    break;
                case selectAccount:
                    step = 4;
                    changeFragment(mSelectAccountFragment, true);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == QrCodeRequest) {
                Object scanResult = data.getParcelableExtra("SCAN_RESULT");
                if (scanResult == null) {
                    showDialog( "二维码识别失败");
                    return;
                }
                HmsScan obj = (HmsScan) scanResult;  //扫码信息
                String resultData = obj.getOriginalValue();
                if (!TextUtils.isEmpty(resultData)) {
                    bindSchool(resultData);
                } else {
                    showDialog( "二维码识别失败");
                }
                LogUtils.e(TAG, "resultData=>" + resultData);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_new_login);
            EventBus.getDefault().register(this);
            initView();
            initListener();
            LogUtils.e("AAAAAAAAAA", SharedPreUtil.getValue("loginWifi", false));
            LogUtils.e("AAAAAAAAAA", SharedPreUtil.getString("schoolMsg"));
            MyApplication.getMyApplication().initAmap();
            if (SharedPreUtil.getValue("loginWifi", false)) {
                schoolInfoEntity = new Gson().fromJson(SharedPreUtil.getString("schoolMsg"), SchoolInfoEntity.class);
                judgePage(selectWifi);
            }
            LoginRouterProvider.getInstance().setLoginEnabled(true);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            try {
                StringBuilder permissionStr = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                permissionStr.append("定位");
                                permissionStr.append("、");
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                permissionStr.append("设备信息");
                                permissionStr.append("、");
                                break;
                            case Manifest.permission.CAMERA:
                                permissionStr.append("相机");
                                permissionStr.append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                permissionStr.append("文件读写");
                                permissionStr.append("、");
                                break;
                        }
                    }
                }
                // Empty means none of the four named permissions was denied, so permissionStatus
                // is cleared and a token fetch starts; denied permissions outside those four are
                // not recorded.
                if (TextUtils.isEmpty(permissionStr.toString())) {
                    SharedPreUtil.setValue(this, "permissionStatus", "");
                    NetServer.getInstance().getToken();
                } else {
                    SharedPreUtil.setValue(this, "permissionStatus", permissionStr.toString());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkToken();
    }

}
