/*
 * Runs a school login screen that swaps one of five fragments into a single container and tracks
 * progress in a step counter. On creation it registers with EventBus, builds the views and
 * fragments, and shows school selection. It jumps to the Wi‑Fi page when a saved Wi‑Fi login flag
 * and cached school JSON exist. Each resume checks for a stored token: without one it fetches a
 * token and then the login status, and with one it asks for the status directly. A scanned QR code
 * goes to the server, and the reply string picks a web page, a fragment, a family login or an
 * error dialog.
 */
package com.melromex.kid.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.huawei.hms.ml.scan.HmsScan;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import app.login.CreateAccountFragment;
import app.login.CheckPhoneFragment;
import app.login.SchoolConfirmFragment;
import app.login.SelectSchoolFragment;
import app.login.SelectWifiFragment;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config2.SettingsNavigator;

import app.step.StepEngine;

import rxhttp.wrapper.exception.ParseException;

import com.melromex.kid.eventbus.FinishEvent;
import com.melromex.kid.eventbus.MessageEvent;

public class SchoolNewLoginActivity extends BaseActivity {
    /**
     * Page keys for judgePage; they must be compile-time constants to serve as switch labels, and
     * any other string matches no case and changes nothing.
     */
    public static final String selectSchool = "selectSchool";
    public static final String selectWifi = "selectWifi";
    public static final String hasPosition = "hasPosition";
    public static final String checkPhone = "checkPhone";
    public static final String selectAccount = "selectAccount";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Progress marker set by judgePage: 1 school selection, 2 Wi‑Fi, 3 phone check, 4 account
     * creation; 0 means the confirm page may still be swapped in.
     */
    private int step = 0;
    private TextView tvSchoolName;
    private TextView tvFamilyBind;
    private ImageView action_left_iv;
    private TextView btSubmit2;

    /**
     * Created on first use in changeFragment, so it is null until a page has been shown.
     */
    public FragmentManager fm;
    /**
     * Filled from the cached "schoolMsg" JSON or from a QR reply; judgePage shows its school name
     * and writes it back to the cache on every call.
     */
    public SchoolInfoEntity schoolInfoEntity;
    public String phone = "";
    public String code = "";
    /**
     * Request code onActivityResult matches before reading an HmsScan result from the returned
     * intent.
     */
    private final int QrCodeRequest = 101;
    /**
     * Shared by the permission request and onRequestPermissionsResult, so both must keep this
     * value for the result branch to run.
     */
    private final int PERMISSION_REQUEST = 100;
    /**
     * Each fragment is created once in initView and reused, so later page changes swap the same
     * instances back into the container.
     */
    SelectSchoolFragment mSelectSchoolFragment;
    SelectWifiFragment mSelectWifiFragment;
    SchoolConfirmFragment mHasPositionFragment;
    CheckPhoneFragment mCheckPhoneFragment;
    CreateAccountFragment mSelectAccountFragment;
    private CommonDialog commonDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every setup step sits in one try block, so a failure is logged and the remaining steps
        // are skipped rather than crashing the activity.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_new_login);
            // Registration is paired with unregister in onDestroy; bindingStatus only receives
            // events between the two.
            EventBus.getDefault().register(this);
            initView();
            initListener();
            LogUtils.e("AAAAAAAAAA", SharedPreUtil.getValue("loginWifi", false));
            LogUtils.e("AAAAAAAAAA", SharedPreUtil.getString("schoolMsg"));
            //采用什么定位服务
            MyApplication.getMyApplication().initAmap();
            //如果有默认WIFI登录信息，则直接进入wifi登录界面
            if (SharedPreUtil.getValue("loginWifi", false)) {
                // The cached school is parsed before judgePage so that the header shows its name
                // and the JSON is written back.
                schoolInfoEntity = new Gson().fromJson(SharedPreUtil.getString("schoolMsg"), SchoolInfoEntity.class);
                // initView has already shown school selection, so this replaces it with the Wi‑Fi
                // fragment and moves step to 2.
                judgePage(selectWifi);
            }
            //把activity存储软件中
            MyApplication.getMyApplication().addActivity(this);
            StepEngine.getInstance().setStopped(true);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    //关闭接收器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this EventBus would keep delivering events to, and holding, the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The logout and family-bind buttons both finish this screen after starting the next one, so
     * it is not left underneath.
     */
    private void initListener() {
        action_left_iv.setOnClickListener(v ->
                finish()
        );
        btSubmit2.setOnClickListener(v -> {
            startActivity(new Intent(SchoolNewLoginActivity.this, LogoutActivity.class));
            finish();
        });

        tvFamilyBind.setOnClickListener(view -> {
            startActivity(new Intent(SchoolNewLoginActivity.this, FamilyLoginActivity.class));
            finish();
        });
    }

    private void initView() {
        tvSchoolName = findViewById(R.id.tvSchoolName);
        tvFamilyBind = findViewById(R.id.tvFamilyBind);
        action_left_iv = findViewById(R.id.action_left_iv);
        btSubmit2 = findViewById(R.id.btSubmit2);


        // The fragments must exist before judgePage below, since it passes them straight to
        // changeFragment.
        mHasPositionFragment = new SchoolConfirmFragment();
        mSelectSchoolFragment = new SelectSchoolFragment();
        mSelectWifiFragment = new SelectWifiFragment();
        mCheckPhoneFragment = new CheckPhoneFragment();
        mSelectAccountFragment = new CreateAccountFragment();
        judgePage(selectSchool);
        // judgePage just set step to 1; resetting it to 0 lets a later hasPosition request still
        // swap in the confirm fragment.
        step = 0;
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // The back arrow is hidden unless the "flag" extra is true or cached user info has family
        // status "1". For example, flag false and no user info hides back and leaves the family
        // link visible, while flag true shows back and hides the link.
        if (!getIntent().getBooleanExtra("flag", false) && (userInfoResp == null || !"1".equals(userInfoResp.getFamilyStatus()))) {
            action_left_iv.setVisibility(View.GONE);
        } else {
            tvFamilyBind.setVisibility(View.GONE);
            action_left_iv.setVisibility(View.VISIBLE);
        }
        // The logout button appears only when the config allows logout and the application reports
        // no binding.
        if (AppConfig.getInstance().isLogoutEnabled() && !MyApplication.getMyApplication().getBindStatus()) {
            btSubmit2.setVisibility(View.VISIBLE);
        } else {
            btSubmit2.setVisibility(View.GONE);
        }
    }

    /**
     * replace drops whatever fragment was in the container; commit is asynchronous, so the swap is
     * applied after this returns.
     */
    private void changeFragment(Fragment fragment, boolean addBackStack) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        fm.beginTransaction().replace(R.id.mFragment, fragment).commit();
    }

    public void judgePage(String page) {
        try {
            // Once destroyed, committing a fragment transaction would throw, so the page change is
            // skipped.
            if (isDestroyed()) {
                return;
            }
            //有学校信息时显示学校名称并缓存到本地
            if (schoolInfoEntity != null) {
                tvSchoolName.setText(getString(R.string.schoolnewloginactivity_text_001) + schoolInfoEntity.getSchoolName());
                SharedPreUtil.setStringValue(this, "schoolMsg", new Gson().toJson(schoolInfoEntity));
            }
            switch (page) {
                case selectWifi:
                    step = 2;
                    changeFragment(mSelectWifiFragment, true);
                    break;

                case hasPosition:
                    // The confirm fragment is shown only before any other page has set step; step
                    // itself stays unchanged here.
                    if (step == 0) {
                        changeFragment(mHasPositionFragment, true);
                    }
                    tvSchoolName.setText(getString(R.string.activity_school_new_login_text_002));
                    break;

                case checkPhone:
                    step = 3;
                    // A school with loginMode 1 skips the phone check. For example, loginMode 1
                    // ends at step 4 with account creation, and any other mode ends at step 3 with
                    // the phone check.
                    if (schoolInfoEntity != null && schoolInfoEntity.getLoginMode() == 1) {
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

                case selectSchool:
                    step = 1;
                    tvSchoolName.setText(getString(R.string.activity_school_new_login_text_002));
                    changeFragment(mSelectSchoolFragment, true);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects only the permissions in the array that are not yet granted and requests those, so
     * nothing is requested when all are granted.
     */
    private void initData() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
        };
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
            }
        }
        if (neededPermissions.size() > 0) {
            String[] newpermissions = new String[neededPermissions.size()];
            for (int i = 0; i < neededPermissions.size(); i++) {
                newpermissions[i] = neededPermissions.get(i);
            }
            ActivityCompat.requestPermissions(this, newpermissions, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Starts equal to PERMISSION_REQUEST, which is the code onRequestPermissionsResult checks.
     */
    int REQUEST_EXTERNAL_STORAGE = PERMISSION_REQUEST;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(MessageEvent event) {
        if ("getLoginStatus".equals(event.getMessage())) {
            getLoginStatus(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen re-checks the token and login status.
        checkToken();
    }

    /**
     * An empty stored token starts a fresh token fetch. On API 26 and above it only does so when
     * READ_PHONE_STATE is granted; below 26 it always does. A stored token goes straight to the
     * status check.
     */
    private void checkToken() {
        if (SharedPreUtil.getString("Token").equals("")) {
            setCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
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
     * flatMap chains the token request to the login status request, storing the token before the
     * status call is made. Only school status "1" acts: it saves the user info, marks the bind as
     * succeeded and opens settings. Other statuses and errors leave the screen as it is. RxLife
     * ties the subscription to this activity's lifecycle.
     */
    private void getTokenR() {
        ((ObservableLife) NetServer.getInstance().getTokenR()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(it -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", it);
                    return NetServer.getInstance().getLoginStatus();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)))
                .subscribe((Consumer<UserInfoResp>) resp -> {
                    try {
                        if ("1".equals(resp.getSchoolStatus())) {
                            MyApplication.getMyApplication().setUserInfoResp(resp);
                            SharedPreUtil.setValue(SchoolNewLoginActivity.this, "bindSucceeded", true);
                            SettingsNavigator.open(this, true);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                }, (Consumer<Throwable>) throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void setCache() {
        String imeStr = DeviceIdUtils.getAndroidId();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            try {
                StringBuilder dialogTip = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                dialogTip.append(getString(R.string.familyloginactivity_text_003)).append("、");
                                break;
                            case Manifest.permission.CAMERA:
                                dialogTip.append(getString(R.string.familyloginactivity_text_002)).append("、");
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                dialogTip.append(getString(R.string.familyloginactivity_text_004)).append("、");
                                break;
                        }
                    }
                }
                if (TextUtils.isEmpty(dialogTip.toString())) {
                    SharedPreUtil.setValue(this, "permissionStatus", "");
                    NetServer.getInstance().getToken();
                } else {
                    SharedPreUtil.setValue(this, "permissionStatus", dialogTip.toString());
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // The call is forwarded to the superclass for every request code, not only
        // PERMISSION_REQUEST.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        // Only successful results that carry data are read; a cancelled scan does nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == QrCodeRequest) {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj == null) {
                    showDialog(getString(R.string.familyloginactivity_fail_text_002));
                    return;
                }
                String resultData = obj.getOriginalValue();
                // An empty scan value is logged but not sent to the server.
                if (!TextUtils.isEmpty(resultData)) {
                    bindSchool(resultData);
                }
                LogUtils.e(TAG, "resultData=>" + resultData);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void bindSchool(String code) {
        ((ObservableLife) NetServer.getInstance().checkSchoolQrcodeV2(code.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this)))
                .subscribe((Consumer<String>) info -> {
                    if ("2".equals(info)) {
                        SettingsNavigator.open(this, true);
                    } else {
                        if (!TextUtils.isEmpty(info) && info.startsWith("http")) {
                            Intent intent = new Intent(this, WebviewActivity.class);
                            intent.putExtra("url", info);
                            startActivity(intent);
                        } else if (info.contains("schoolName")) {
                            if (!TextUtils.isEmpty(info)) {
                                SharedPreUtil.setStringValue(this, "schoolMsg", info);
                                schoolInfoEntity = new Gson().fromJson(info, SchoolInfoEntity.class);
                                // A school with schoolWifi 1 goes to the Wi‑Fi page; any other
                                // value goes through checkPhone, which may skip to account
                                // creation.
                                if (schoolInfoEntity.getSchoolWifi() == 1) {
                                    judgePage(selectWifi);
                                } else {
                                    judgePage(checkPhone);
                                }
                            }
                        } else if (info.equals("family")) {
                            qrCodeLogin(code);
                        } else {
                            showDialog(getString(R.string.familyloginactivity_fail_text_001));
                        }
                    }
                }, (Consumer<Throwable>) throwable -> {
                    // A ParseException carries the server's own message, which is shown as is; any
                    // other error shows the generic connection failure text.
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog(getString(R.string.installctr_fail_connect_text_001));
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void qrCodeLogin(String code) {
        try {
            AccountEntity info = new AccountEntity();
            info.setCode(code);
            ((ObservableLife) NetServer.getInstance().FamilyQRCodeLogin(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)))
                    .subscribe((Consumer<String>) s -> {
                        try {
                            getLoginStatus(1);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Mode 0 follows resume, the EventBus message or the token check. Mode 1 follows a family QR
     * login, and any other value takes the install branch. With no stored token it asks the
     * application for a new one and sends no request. Any non-null reply is stored and marks the
     * bind as succeeded before the mode is checked, even when no status is "1".
     */
    public void getLoginStatus(int status) {
        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
            MyApplication.getMyApplication().reGetToken();
            return;
        }
        ((ObservableLife) NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)))
                .subscribe((Consumer<UserInfoResp>) resp -> {
                    try {
                        if (resp != null) {
                            MyApplication.getMyApplication().setUserInfoResp(resp);
                            SharedPreUtil.setValue(SchoolNewLoginActivity.this, "bindSucceeded", true);
                            if (status == 0) {
                                // In mode 0 school status "1" opens settings and posts the finish
                                // event, but this method does not call finish itself.
                                if ("1".equals(resp.getSchoolStatus())) {
                                    NetServer.getInstance().updateCtrlMsg(this);
                                    SettingsNavigator.open(this, true);
                                    EventBus.getDefault().post(new FinishEvent("finish"));
                                }
                            } else if (status == 1) {
                                if ("1".equals(resp.getFamilyStatus())) {
                                    NetServer.getInstance().updateCtrlMsg(this);
                                    SettingsNavigator.open(this, true);
                                    EventBus.getDefault().post(new FinishEvent("finish"));
                                    finish();
                                }
                            } else {
                                // With school status "1" the installer path runs when the brand
                                // check allows it. A school status other than "1" clears data and
                                // returns before any finish.
                                if ("1".equals(resp.getSchoolStatus())) {
                                    if (DeviceBrandVerdict.isEnableInstall()) {
                                        if (SzManager.getInstance().isInstall(this)) {
                                            SzManager.getInstance().setPermission(this, "");
                                        } else {
                                            SettingsNavigator.open(this, true);
                                        }
                                    } else {
                                        SettingsNavigator.open(this, true);
                                    }
                                } else {
                                    DataUtils.clearOutData();
                                    return;
                                }
                                // A family status other than "1" also asks the application to
                                // finish, in addition to finishing this activity.
                                if (!"1".equals(resp.getFamilyStatus())) {
                                    MyApplication.getMyApplication().finish();
                                }
                                EventBus.getDefault().post(new FinishEvent("finish"));
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, (Consumer<Throwable>) e -> {
                    // Only a ParseException with error code "401" requests a new token; other
                    // failures are dropped silently.
                    if (e instanceof ParseException && ((ParseException) e).getErrorCode().equals("401")) {
                        MyApplication.getMyApplication().reGetToken();
                    }
                });
    }
}
