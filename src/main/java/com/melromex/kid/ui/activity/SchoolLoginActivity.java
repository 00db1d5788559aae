/*
 * Runs the school sign-in flow for a student device: the user supplies a school by QR scan, by
 * school name and number, or by accepting a school matched from nearby Wi-Fi networks. The user
 * then picks grade, class and boarding type and enters a name. The field step (0, 1 or 2) records
 * which stage is showing, and the tvLogin click handler branches on it. Every path ends in
 * joinSchoolV3 or a family QR login, then getLoginStatus decides whether to open HomeActivity.
 * NetServer results are written into shared fields (schoolId, gradeId, classId, studentEntity,
 * account) that later requests read, so those requests depend on the earlier ones having
 * completed.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.entity.WifiInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.CreateStudentDialog;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.eventbus.MessageEvent;
import app.common.base.helper.ControlPluginPermissionHelper;
import com.melromex.kid.ui.adapter.SelectGradeAdapter;
import com.rxjava.rxlife.RxLife;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 学校登录界面
 */

public class SchoolLoginActivity extends BaseActivity {

    public EditText etSchoolName, etSchoolNum, etName;
    public LinearLayout llScan, layoutSchool, layoutAccount, layoutCreate;
    public TextView tvLogin, tvSelectClass, tvSelectGrade, tvSelectType, tvBack;
    public ImageView ivShowTip;
    public TextView tvFamilyBind, tvAgreement, tvAgreement1, tvCreateAccount;
    public CheckBox checkbox;
    /**
     * Set from whichever source supplied the school: a scanned QR reply, the school-number check,
     * or the Wi-Fi match dialog. getGradeMsg reads schoolId from it, and the tvCreateAccount
     * listener dereferences it, so that button only works after a school has been chosen.
     */
    public SchoolInfoEntity schoolInfoEntity;
    /**
     * Filled either by the student lookup, by the create-account reply, or from
     * SchoolStudentCreateActivity's result extras; login reads its member id and identifier.
     */
    public StudentEntity studentEntity;
    public final String TAG = SchoolLoginActivity.class.getSimpleName();
    public RelativeLayout rl1;
    /**
     * Sent to joinSchoolV3 with "|share" removed; it is always taken from the launching intent's
     * "qrcode" extra (or "" when absent), never from a code scanned on this screen.
     */
    public String qrcode = "";
    /**
     * Passed unchanged as the type argument of joinSchoolV3; nothing in this class reassigns it.
     */
    public String type = "-1";
    public List<SchoolInfoEntity> gradeList = new ArrayList<>();
    public List<SchoolInfoEntity> classList = new ArrayList<>();
    public int selectType = -1; // 0:年级，1：班级，2：类别
    /**
     * The one list handed to SelectGradeAdapter; each picker button refills it just before showPop
     * and the selection callback clears it again.
     */
    public List<SchoolInfoEntity> mList = new ArrayList<>();
    /**
     * gradeId, classId and schoolId start at 0 and are only replaced by picker selections or by
     * getGradeMsg, so a request sent before those steps carries 0.
     */
    public long gradeId = 0;
    public long classId = 0;
    public long schoolId = 0;
    /**
     * Distinct from selectType above, which differs only in letter case; this one holds the
     * boarding choice sent to createAccount.
     */
    public int SelectType = 0;  // 1:内宿，0：外宿
    /**
     * Copied from the school in getGradeMsg; when it is 0 an unmatched student name ends in a
     * dialog, otherwise getStudentMsg falls through to getAccount and create.
     */
    public int studentAccountCreateType = 0;
    /**
     * Only getAccount assigns it; getLoginStatus stores it as "account", so a student found by
     * lookup saves the string "0".
     */
    public long account = 0;
    /**
     * Read by the tvLogin handler to choose the action and by tvBack, which only reacts when it is
     * 1; onActivityResult sets it to 2.
     */
    public int step = 0; // 当前操作步骤 0：学校信息填写，1：年级选择，2：完成基础信息填写 可进行登录操作
    /**
     * Created lazily on the first Wi-Fi match and reused for later matches, so repeated checks
     * update one dialog rather than stacking new ones.
     */
    public CommonDialog commonDialog;
    /**
     * Request code for the scan screen; onActivityResult uses request code 1 for
     * SchoolStudentCreateActivity, so the two must stay different.
     */
    public final int QrCodeRequest = 101;
    public final int PERMISSION_REQUEST = 100;
    /**
     * Holds the same value 100 as PERMISSION_REQUEST, so the camera request from initData is also
     * handled by the PERMISSION_REQUEST branch of onRequestPermissionsResult.
     */
    public int REQUEST_EXTERNAL_STORAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so a failure after setContentView leaves a
        // partly wired screen rather than a crash.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_login);
            // Registration must stay paired with the unregister in onDestroy; bindingStatus
            // receives events only while registered.
            EventBus.getDefault().register(this);
            initView();
            initListener();
            // Starts the Wi-Fi based school lookup at once; upLoadWifiList runs first on the main
            // thread to build the scan list.
            getSchoolMsgByWifi(upLoadWifiList());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Sends a scanned code to the server and routes on the reply string. onActivityResult only
     * calls it after the code contains the expected hash marker.
     */
    private void bindSchool(String result) {
        // Only the checked copy has "|share" removed; the unmodified result is what later goes to
        // InputInfoActivity or qrCodeLogin.
        NetServer.getInstance()
                .checkSchoolQrcodeV2(result.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(s -> {
                    if ("1".equals(s)) {
                        Intent intent = new Intent(SchoolLoginActivity.this, InputInfoActivity.class);
                        intent.putExtra("qrcode", result);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else if ("2".equals(s)) {   // 跳转至主页
                        Intent intent = new Intent(SchoolLoginActivity.this, HomeActivity.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finish();
                    } else if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                        Intent intent = new Intent(SchoolLoginActivity.this, WebviewActivity.class);
                        intent.putExtra("url", s);
                        startActivity(intent);
                    } else if (s.contains("schoolName")) {
                        if (!TextUtils.isEmpty(s)) {
                            tvBack.setVisibility(View.VISIBLE);
                            layoutSchool.setVisibility(View.GONE);
                            step = 1;
                            // The qrcode field is refreshed from the launching intent here, not
                            // from the scanned result passed to this method.
                            qrcode = getIntent().getStringExtra("qrcode");
                            if (TextUtils.isEmpty(qrcode)) {
                                qrcode = "";
                            }
                            schoolInfoEntity = new Gson().fromJson(s, SchoolInfoEntity.class);
                            layoutAccount.setVisibility(View.VISIBLE);
                            getGradeMsg();
                            tvLogin.setText("登录绑定");
                        }
                    } else if (s.equals("family")) { // 登录家长端
                        qrCodeLogin(result);
                    } else {
                        showDialog("学校二维码校验失败");
                    }
                }, e -> {
                    // ParseException carries a server message, so it is shown as is; any other
                    // failure gets a generic network message.
                    if (e instanceof ParseException) {
                        showDialog(e.getMessage());
                    } else {
                        showDialog("网络连接失败，请稍后再试");
                    }
                });
    }

    /**
     * Runs on every onResume. With no stored Token it makes sure an android_id is cached first,
     * then fetches a token; with a Token it checks bind status through getLoginStatus(0).
     */
    private void checkToken() {
        if (SharedPreUtil.getString("Token").equals("")) {
            setCache();
            // From Android O onward the token is only requested once READ_PHONE_STATE is granted;
            // without it nothing is fetched until a later resume finds the permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) {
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
     * Creates a student account from the current picks and the number obtained by getAccount,
     * using a fixed password, and logs in with that same password once the server returns the new
     * StudentEntity.
     */
    private void create() {
        try {
            NetServer.getInstance()
                    .createAccount(schoolId, gradeId, classId, etName.getText().toString(),
                            String.valueOf(account), SelectType, "123456",
                            "", 0, "", 0)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(SchoolLoginActivity.this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                // studentEntity must be set before login runs, because login reads
                                // its member id and identifier.
                                studentEntity = s;
                                login("123456");
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Asks the server for a new account number for schoolId, then chains straight into create;
     * this pair only runs when getStudentMsg finds no match and the school allows self-creation.
     */
    private void getAccount() {
        try {
            NetServer.getInstance()
                    .getAccount(schoolId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(SchoolLoginActivity.this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                account = s;
                                create();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Loads the classes of one grade into classList. showPop starts it when a grade is picked, and
     * tvSelectClass refuses to open while the list is still empty.
     */
    private void getClassList(long gradeId) {
        try {
            NetServer.getInstance()
                    .getClass(gradeId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(SchoolLoginActivity.this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                // Cleared before filling so that switching grades replaces the
                                // earlier grade's classes instead of appending to them.
                                classList.clear();
                                classList.addAll(s);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Copies schoolId and the account-creation rule from schoolInfoEntity before requesting
     * grades; schoolInfoEntity must already be set, otherwise the exception is logged and nothing
     * is loaded.
     */
    private void getGradeMsg() {
        try {
            schoolId = schoolInfoEntity.getSchoolId();
            studentAccountCreateType = schoolInfoEntity.getStudentAccountCreateType();
            NetServer.getInstance()
                    .getGrades(schoolId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(SchoolLoginActivity.this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                gradeList.clear();
                                gradeList.addAll(s);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Reads the server's bind state and decides where to go next. type 0 is the plain check from
     * resume or the event bus, 1 follows a family QR login, and any other value (2 from login)
     * follows joining a school. Without a stored Token it only asks MyApplication to fetch one and
     * returns.
     */
    private void getLoginStatus(int type) {
        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
            MyApplication.getMyApplication().reGetToken();
            return;
        }
        NetServer.getInstance()
                .getLoginStatus()
                .to(RxLife.to(SchoolLoginActivity.this))
                .subscribe(s -> {
                    if (s == null) {
                        return;
                    }
                    try {
                        // The response is cached in MyApplication and in preferences before any
                        // branch, so even a not-yet-bound reply overwrites the stored userInfo.
                        MyApplication.getMyApplication().setUserInfoResp(s);
                        SharedPreUtil.setValue(
                                SchoolLoginActivity.this, "bindSucceeded", true);
                        SharedPreUtil.setStringValue(
                                SchoolLoginActivity.this, "userInfo", new Gson().toJson(s));
                        SharedPreUtil.setStringValue(
                                SchoolLoginActivity.this, "account", String.valueOf(account));
                        // A plain check leaves this screen only when the school status is "1";
                        // otherwise the user stays here to continue binding.
                        if (type == 0) {
                            // 登录状态信息，进行校验
                            if ("1".equals(s.getSchoolStatus())) {
                                // 上传控制数据
                                NetServer.getInstance().updateCtrlMsg(this);
                                startActivity(new Intent(SchoolLoginActivity.this,
                                        HomeActivity.class));
                                finish();
                            }
                        } else if (type == 1) { // 家长绑定成功状态校验
                            // After a family login only the family status matters; a school status
                            // of "1" alone does not leave this screen on this path.
                            if ("1".equals(s.getFamilyStatus())) {
                                // 上传控制数据
                                NetServer.getInstance().updateCtrlMsg(this);
                                if (DeviceBrandVerdict.isEnableInstall()) {
                                    if (ControlPluginPermissionHelper.getInstance().canRequestPermission(this)) {
                                        startActivity(new Intent(SchoolLoginActivity.this,
                                                HomeActivity.class));
                                    } else {
                                        startActivity(new Intent(SchoolLoginActivity.this,
                                                HomeActivity.class));
                                    }
                                } else {
                                    startActivity(new Intent(SchoolLoginActivity.this,
                                            HomeActivity.class));
                                }
                                finish();
                            }
                        } else {    // 校本绑定成功状态校验
                            // After joining a school on a device where DeviceBrandVerdict allows
                            // installs, the control-plugin permission request is made when it can
                            // be requested, instead of opening HomeActivity directly.
                            if ("1".equals(s.getSchoolStatus())) {
                                if (DeviceBrandVerdict.isEnableInstall()) {
                                    if (ControlPluginPermissionHelper.getInstance().canRequestPermission(this)) {
                                        ControlPluginPermissionHelper.getInstance().requestPermission(this, "");
                                    } else {
                                        startActivity(new Intent(SchoolLoginActivity.this,
                                                HomeActivity.class));
                                    }
                                } else {
                                    startActivity(new Intent(SchoolLoginActivity.this,
                                            HomeActivity.class));
                                }
                                // When the family side is not bound as well, MyApplication.finish
                                // is called in addition to closing this activity.
                                if (!"1".equals(s.getFamilyStatus())) {
                                    MyApplication.getMyApplication().finish();
                                }
                                finish();
                            } else {
                                // A school join that the server does not report as bound clears
                                // stored data through DataUtils.clearOutData.
                                DataUtils.clearOutData();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, e -> {
                    // Only a ParseException with error code "401" triggers a token refresh; all
                    // other failures are dropped without feedback.
                    if (e instanceof ParseException
                            && ((ParseException) e).getErrorCode().equals("401")) {
                        MyApplication.getMyApplication().reGetToken();
                    }
                });
    }

    /**
     * Sends nearby Wi-Fi names and levels to the server. A non-empty reply is a school JSON that
     * is offered in a confirm dialog; errors are ignored on purpose, since the lookup is only a
     * shortcut.
     */
    private void getSchoolMsgByWifi(List<WifiInfoEntity> list) {
        try {
            NetServer.getInstance().getSchoolMsgByWifi(list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(SchoolLoginActivity.this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                // An empty reply means no school matched, so no dialog appears.
                                if (TextUtils.isEmpty(s)) return;
                                Gson gson = new Gson();
                                SchoolInfoEntity schoolInfoEntity =
                                        gson.fromJson(s, SchoolInfoEntity.class);
                                if (commonDialog == null) {
                                    commonDialog = new CommonDialog(this);
                                }
                                commonDialog.setTitle("");
                                commonDialog.setMessage("系统检测到您在" + schoolInfoEntity.getSchoolName() + "，确定选择");
                                commonDialog.setDoubleButton("确定", () -> {
                                    // Confirming counts as accepting the agreement, ticking the
                                    // box that the scan and next-step actions require.
                                    checkbox.setChecked(true);
                                    if (!TextUtils.isEmpty(s)) {
                                        rl1.setVisibility(View.GONE);
                                        tvBack.setVisibility(View.VISIBLE);
                                        layoutSchool.setVisibility(View.GONE);
                                        step = 1;
                                        qrcode = getIntent().getStringExtra("qrcode");
                                        if (TextUtils.isEmpty(qrcode)) {
                                            qrcode = "";
                                        }
                                        this.schoolInfoEntity = gson.fromJson(s, SchoolInfoEntity.class);
                                        layoutAccount.setVisibility(View.VISIBLE);
                                        getGradeMsg();
                                        tvLogin.setText("登录绑定");
                                    }
                                }, "", null);
                                // The reply can arrive after the activity is destroyed; showing a
                                // dialog on a dead window would throw, so it is skipped.
                                if (!isDestroyed()) {
                                    commonDialog.show();
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Looks up students named name in the chosen school, grade and class, and logs in with the
     * stored password of each entry that matches the on-screen picks. With no match it either
     * reports the missing record or creates an account, depending on studentAccountCreateType.
     */
    private void getStudentMsg(String name) {
        NetServer.getInstance()
                .getStudentMsg(gradeId, classId, schoolId, name)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)).subscribe(s -> runOnUiThread(() -> {
            if (s.size() > 0) {
                boolean flag = true;
                for (int i = 0; i < s.size(); i++) {
                    // A match needs the class text to equal className, the grade text to equal
                    // gradeName followed by gradeType, and the name to be equal. For example,
                    // grade text "A1" only matches gradeName "A" with gradeType "1".
                    if (s.get(i).getClassName().equals(tvSelectClass.getText().toString()) &&
                            tvSelectGrade.getText().toString()
                                    .equals(s.get(i).getGradeName() +
                                            s.get(i).getGradeType()) &&
                            s.get(i).getName().equals(name)) {
                        studentEntity = s.get(i);
                        login(s.get(i).getPassword());
                        flag = false;
                    }
                }
                // flag stays true only when no entry matched, which routes to the same fallback as
                // an empty result list.
                if (flag) {
                    if (studentAccountCreateType == 0) {
                        showDialog("该班级没有您的信息，请联系班主任添加");
                    } else {
                        getAccount();
                    }
                }
            } else {
                if (studentAccountCreateType == 0) {
                    showDialog("该班级没有您的信息，请联系班主任添加");
                } else {
                    getAccount();
                }
            }
        }), e -> {
            try {
                if (e instanceof ParseException) {
                    showDialog(e.getMessage());
                } else {
                    showDialog("网络异常，请稍后再试");
                }
            } catch (Exception e1) {
                LogUtils.e(e1);
            }
        });
    }

    /**
     * Fetches a new token, stores it, then chains a login-status request so the bind check uses
     * the fresh token. Failures are only printed.
     */
    private void getTokenR() {
        NetServer.getInstance()
                .getTokenR()
                .flatMap(s -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", s);
                    return NetServer.getInstance().getLoginStatus();
                })
                .subscribe(userInfoResp -> {
                    try {
                        // The Wi-Fi school lookup is repeated after every token fetch, whether or
                        // not the device is already bound.
                        getSchoolMsgByWifi(upLoadWifiList());
                        if ("1".equals(userInfoResp.getSchoolStatus())) {
                            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                            SharedPreUtil.setValue(SchoolLoginActivity.this, "bindSucceeded", true);
                            SharedPreUtil.setStringValue(SchoolLoginActivity.this,
                                    "userInfo", new Gson().toJson(userInfoResp));
                            startActivity(new Intent(SchoolLoginActivity.this, HomeActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Returns the latest Wi-Fi scan results, dropping hidden networks and duplicates. The
     * connection's BSSID is only logged.
     */
    private List<ScanResult> getWifiList() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        String mac = info.getBSSID();
        LogUtils.e("AAAAAAAAA", mac);
        List<ScanResult> mWifiList = mWifiManager.getScanResults();
        List<ScanResult> ChollList = new ArrayList<>();
        // 调用getScanResults()方法来返回ScanResult类型的集合
        if (mWifiList != null && mWifiList.size() > 0) {
            HashMap<String, Integer> signalStrength = new HashMap<String, Integer>();
            for (int i = 0; i < mWifiList.size(); i++) {
                ScanResult result = mWifiList.get(i);
                // Entries with an empty SSID are hidden networks and are left out of the upload.
                if (result.SSID.isEmpty()) {
                    continue;
                }
                // Duplicates are decided by SSID plus security flags. Two access points both keyed
                // "Lab [WPA2-PSK]" keep only the first scan entry, while the same SSID with
                // different capabilities is kept twice.
                String key = result.SSID + " " + result.capabilities;
                if (!signalStrength.containsKey(key)) {
                    signalStrength.put(key, i);
                    ChollList.add(result);
                }
            }
        } else {
            LogUtils.e("WIFI", "没有搜索到wifi");
        }
        return ChollList;
    }

    /**
     * Requests the camera permission again if it is still missing; the result arrives in
     * onRequestPermissionsResult under code 100.
     */
    private void initData() {
        String[] permissionNeeded = {Manifest.permission.CAMERA};
        ArrayList<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String r : permissionNeeded) {
                if ((checkSelfPermission(r)) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(r);
                }
            }
            if (permissionList.size() > 0) {
                String[] permission = new String[permissionList.size()];
                for (int j = 0; j < permissionList.size(); j++) {
                    permission[j] = permissionList.get(j);
                }
                ActivityCompat.requestPermissions(this, permission, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Wires all click handlers. tvLogin's behaviour depends on step, and the picker buttons share
     * mList and selectType with showPop.
     */
    private void initListener() {
        tvFamilyBind.setOnClickListener(v -> {
            startActivity(new Intent(SchoolLoginActivity.this, FamilyLoginActivity.class));
            finish();
        });
        ivShowTip.setOnClickListener(v ->
                showTip("请查阅学校发送的邀请通知，或使用扫描绑定", ivShowTip, BubbleDialog.Position.TOP));
        // Scanning needs the agreement box ticked, then camera and storage permission. Each
        // missing permission is requested and the click ends, so the user has to tap again after
        // granting it.
        llScan.setOnClickListener((View v) -> {
            if (!checkbox.isChecked()) {
                showTip("请先勾选同意后再进行操作", checkbox, BubbleDialog.Position.TOP);
                return;
            }
            // A non-empty permissionStatus means an earlier request recorded denied permissions,
            // so the camera request is made again first.
            if (!SharedPreUtil.getValue("permissionStatus", "").equals("")) {
                initData();
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
                    showToast("请允许相机权限");
                    return;
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
                    showToast("请允许存储权限");
                    return;
                }
            }
            // Only QR and Data Matrix codes are accepted; the result returns to onActivityResult
            // under QrCodeRequest.
            ScanUtil.startScan(this, QrCodeRequest, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE,
                            HmsScan.DATAMATRIX_SCAN_TYPE).create());
        });
        // step 0 checks the school name and number, step 1 confirms the entered details in a
        // dialog before the lookup, and step 2 (after SchoolStudentCreateActivity) goes straight
        // to the lookup.
        tvLogin.setOnClickListener(v -> {
            switch (step) {
                case 0: // 学校信息填写点击下一步
                    if (etSchoolName.getText().toString().equals("")) {
                        showToast("请输入学校名称");
                        return;
                    }
                    if (etSchoolNum.getText().toString().equals("")) {
                        showToast("请输入学校编号");
                        return;
                    }
                    if (!checkbox.isChecked()) {
                        showTip("请先勾选同意后再进行操作", checkbox, BubbleDialog.Position.TOP);
                        return;
                    }

                    // A non-empty reply is the school JSON; an empty reply leaves the screen at
                    // step 0 with no message.
                    NetServer.getInstance()
                            .checkSchoolNum(etSchoolName.getText().toString(),
                                    etSchoolNum.getText().toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showLoading())
                            .doFinally(this::dismissLoading)
                            .to(RxLife.to(this))
                            .subscribe(s -> {
                                if (!TextUtils.isEmpty(s)) {
                                    tvBack.setVisibility(View.VISIBLE);
                                    layoutSchool.setVisibility(View.GONE);
                                    step = 1;
                                    qrcode = getIntent().getStringExtra("qrcode");
                                    if (TextUtils.isEmpty(qrcode)) {
                                        qrcode = "";
                                    }
                                    schoolInfoEntity = new Gson().fromJson(s, SchoolInfoEntity.class);
                                    layoutAccount.setVisibility(View.VISIBLE);
                                    rl1.setVisibility(View.GONE);
                                    getGradeMsg();
                                    tvLogin.setText("登录绑定");
                                }
                            }, e -> {
                                if (e instanceof ParseException) {
                                    showDialog(e.getMessage());
                                } else {
                                    showDialog("网络连接失败，请稍后再试");
                                }
                            });
                    break;
                case 1: // 年级选择完毕
                    // All three picks and the name must be filled in; the picks are only filled
                    // through showPop.
                    if (tvSelectGrade.getText().toString().equals("")
                            || tvSelectClass.getText().toString().equals("") ||
                            tvSelectType.getText().toString().equals("")
                            || etName.getText().toString().equals("")) {
                        showDialog("请填写信息");
                    } else {
                        CreateStudentDialog dialog = new CreateStudentDialog(this);
                        // The student lookup only starts when the user accepts the
                        // CreateStudentDialog summary.
                        dialog.setOnClickListener(() -> getStudentMsg(etName.getText().toString()));
                        dialog.show(tvSelectGrade.getText().toString(),
                                tvSelectClass.getText().toString(),
                                tvSelectType.getText().toString(),
                                etName.getText().toString());
                    }
                    break;
                case 2: // 完成基础信息填写 可进行登录操作
                    getStudentMsg(etName.getText().toString());
                    break;
            }
        });

        // Undoes the step 0 to step 1 transition: the school form, next-step label and top block
        // come back. The chosen school and picks stay in memory.
        tvBack.setOnClickListener(v -> {
            if (step == 1) { // 选班级页返回，回到学校信息填写
                layoutSchool.setVisibility(View.VISIBLE);
                layoutAccount.setVisibility(View.GONE);
                layoutCreate.setVisibility(View.GONE);
                step = 0;
                tvBack.setVisibility(View.GONE);
                tvLogin.setText("下一步");
                rl1.setVisibility(View.VISIBLE);
            }
        });
        tvAgreement
                .setOnClickListener(view -> {
                    Intent intent = new Intent(SchoolLoginActivity.this,
                            WebviewActivity.class);
                    intent.putExtra("title", "用户协议与隐私条款");
                    intent.putExtra("url", "https://www.school-guard.example/syb_resources/kid/" +
                            "school_license_agreement.html");
                    startActivity(intent);
                });
        tvAgreement1
                .setOnClickListener(view -> {
                    Intent intent = new Intent(SchoolLoginActivity.this,
                            WebviewActivity.class);
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("url", "https://www.school-guard.example/syb_resources/kid/" +
                            "kid_privacy_agreement_business.html");
                    startActivity(intent);
                });
        tvCreateAccount.setOnClickListener(view -> {
            Intent intent = new Intent(SchoolLoginActivity.this,
                    SchoolStudentCreateActivity.class);
            // Hands the school's account format and id to the create screen; its result comes back
            // as request code 1.
            intent.putExtra("type", schoolInfoEntity.getStudentAccountRegular());
            intent.putExtra("schoolId", schoolInfoEntity.getSchoolId());
            startActivityForResult(intent, 1);
        });

        tvSelectGrade.setOnClickListener(v -> {
            selectType = 0;
            mList.clear();
            mList.addAll(gradeList);
            showPop();
        });

        tvSelectClass.setOnClickListener(v -> {
            selectType = 1;
            // Classes load asynchronously after a grade is picked, so an empty classList also
            // means no grade has been chosen yet or the request has not returned.
            if (gradeList.size() <= 0 || classList.size() <= 0) {
                showToast("未选择年级");
                return;
            }
            mList.clear();
            mList.addAll(classList);
            showPop();
        });

        tvSelectType.setOnClickListener(v -> {
            selectType = 2;
            mList.clear();

            // The boarding choices are built locally with the label stored in className, which is
            // the field the selection callback compares.
            SchoolInfoEntity boarderEntity = new SchoolInfoEntity();
            boarderEntity.setClassName("内宿生");
            SchoolInfoEntity dayStudentEntity = new SchoolInfoEntity();
            dayStudentEntity.setClassName("外宿生");
            mList.add(boarderEntity);
            mList.add(dayStudentEntity);
            showPop();
        });

    }

    /**
     * Binds views and hides the family-bind link when the screen was opened with flag true or the
     * cached user is already family-bound.
     */
    private void initView() {
        etSchoolName = findViewById(R.id.etSchoolName);
        etSchoolNum = findViewById(R.id.etSchoolNum);
        llScan = findViewById(R.id.llScan);
        tvLogin = findViewById(R.id.tvLogin);
        ivShowTip = findViewById(R.id.ivShowTip);
        tvFamilyBind = findViewById(R.id.tvFamilyBind);
        layoutSchool = findViewById(R.id.layoutSchool);
        layoutAccount = findViewById(R.id.layoutAccount);
        tvLogin = findViewById(R.id.tvLogin);
        checkbox = findViewById(R.id.checkbox);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvAgreement1 = findViewById(R.id.tvAgreement1);
        tvCreateAccount = findViewById(R.id.tvCreateAccount);
        tvBack = findViewById(R.id.tvBack);
        layoutCreate = findViewById(R.id.layoutCreate);
        rl1 = findViewById(R.id.rl1);

        tvSelectGrade = findViewById(R.id.tvSelectGrade);
        tvSelectClass = findViewById(R.id.tvSelectClass);
        etName = findViewById(R.id.etName);
        tvSelectType = findViewById(R.id.tvSelectType);

        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        if (getIntent().getBooleanExtra("flag", false) || (userInfoResp != null
                && "1".equals(userInfoResp.getFamilyStatus()))) {
            tvFamilyBind.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the school with the current picks and the given password. On success it runs
     * getLoginStatus(2); failures are shown in a dialog.
     */
    private void login(String password) {
        try {
            // A member id of -1 is sent when no student record is held.
            long id = -1;
            if (studentEntity != null) {
                id = studentEntity.getMemberId();
            }
            NetServer.getInstance()
                    .joinSchoolV3(schoolId, qrcode.replace("|share", ""),
                            "", etName.getText().toString(), type,
                            id,
                            classId, studentEntity.getIdentifier(), password, "", 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::dismissLoading)
                    .to(RxLife.to(this))
                    .subscribe(r -> {
                        getLoginStatus(2);
                    }, throwable -> {
                        // The "already joined class" server error gets an explanation of the
                        // common causes appended.
                        if (throwable.getMessage().contains("已加入班级")) {
                            showDialog(throwable.getMessage() +
                                    ",存在的原因（1、其他同学绑定了您的账号；2、您更换了手机重新绑定；3、您恢复了手机出厂设置）," +
                                    "您需要重新加入，请联系老师解绑后再操作。");
                        } else {
                            showDialog(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Submits the scanned family code to the server and then checks bind state with type 1, so
     * only the family status decides whether to leave this screen.
     */
    private void qrCodeLogin(String result) {
        try {
            AccountEntity AccountEntity = new AccountEntity();
            AccountEntity.setCode(result);
            NetServer.getInstance()
                    .FamilyQRCodeLogin(AccountEntity)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> getLoginStatus(1));
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            runOnUiThread(() -> {
                                if (e instanceof ParseException) {
                                    showDialog(e.getMessage());
                                } else {
                                    showDialog("网络异常，请稍后再试");
                                }
                            });
                        } catch (Exception e1) {
                            LogUtils.e(e1);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Stores a device id under "android_id" once. Later calls return early, so the value stays
     * stable across launches.
     */
    private void setCache() {
        try {
            String Android_ID = Settings.System.getString(
                    getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                return;
            }
            // When ANDROID_ID is missing or contains the given substring, a 16-character MD5 of
            // the current time is stored instead, which differs on every install.
            if (Android_ID == null || Android_ID.contains("123456")) {
                SharedPreUtil.setStringValue(this,
                        "android_id",
                        FileUtils.get16MD5(System.currentTimeMillis() +
                                ""));
            } else {
                SharedPreUtil.setStringValue(this, "android_id",
                        Android_ID);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Shows a full-screen bottom dialog listing mList. The tap callback reads selectType to decide
     * which field the chosen entity fills, so selectType must be set before this is called.
     */
    private void showPop() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gradeDialogView = layoutInflater.inflate(R.layout.dialog_select_grade, null);
        RecyclerView mRecyclerView = gradeDialogView.findViewById(R.id.mRecyclerView);

        Dialog mDialog = new Dialog(this, R.style.BottomDialogStyle);
        //获取Dialog的属性集
        Window window = mDialog.getWindow();
        //设置底部显示
        window.setGravity(Gravity.BOTTOM);
        //将我们自定义的布局加载到Dialog中
        window.setContentView(gradeDialogView);
        //获取WindowManager的属性集
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置宽度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置高度
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //重新将layoutParams的属性集给window
        window.setAttributes(layoutParams);
        //设置点击Dialog外部任意区域关闭Dialog
        mDialog.setCanceledOnTouchOutside(true);
        //显示Dialog
        mDialog.show();

        SelectGradeAdapter selectListAdapter = new SelectGradeAdapter(this, mList, entity -> {
            SchoolInfoEntity schoolInfoEntity = entity;
            switch (selectType) {
                case 0:
                    // Picking a grade starts the class request for it and blanks the class text,
                    // so a class must be chosen again for the new grade.
                    getClassList(schoolInfoEntity.getGradeId());
                    tvSelectGrade.setText(schoolInfoEntity.getGradeName());
                    tvSelectClass.setText("");
                    gradeId = schoolInfoEntity.getGradeId();
                    break;
                case 1:
                    tvSelectClass.setText(schoolInfoEntity.getClassName());
                    classId = schoolInfoEntity.getClassId();
                    break;
                case 2:
                    // Boarding is recognised by its label: "内宿生" maps SelectType to 1 and anything
                    // else to 0.
                    if (schoolInfoEntity.getClassName().equals("内宿生")) {
                        SelectType = 1;
                        tvSelectType.setText("内宿生");
                    } else {
                        SelectType = 0;
                        tvSelectType.setText("外宿生");
                    }
                    break;
            }
            schoolInfoEntity = null;
            // Clearing mList after a pick makes every button rebuild the list before the next
            // showPop.
            mList.clear();
            mDialog.dismiss();
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(SchoolLoginActivity.this));
        mRecyclerView.setAdapter(selectListAdapter);
    }

    /**
     * Converts the scan into upload entries of SSID and a signal level from 0 to 4
     * (calculateSignalLevel with 5 levels). Errors are logged and whatever was built so far is
     * returned.
     */
    private List<WifiInfoEntity> upLoadWifiList() {
        List<WifiInfoEntity> list = new ArrayList<>();
        try {
            for (int i = 0; i < getWifiList().size(); i++) {
                WifiInfoEntity wifiInfoEntity = new WifiInfoEntity();
                wifiInfoEntity.setName(getWifiList().get(i).SSID);
                wifiInfoEntity.setLevel(
                        WifiManager.calculateSignalLevel(getWifiList().get(i).level, 5));
                list.add(wifiInfoEntity);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return list;
    }

    // 检验绑定状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(MessageEvent result) {
        // Only the "getLoginStatus" event is handled; it re-checks bind state and repeats the
        // Wi-Fi lookup.
        if ("getLoginStatus".equals(result.getMessage())) {
            getLoginStatus(0);
            getSchoolMsgByWifi(upLoadWifiList());
        }
    }

    /**
     * Handles the scan result (QrCodeRequest) and the create-student result (request code 1).
     * Cancelled results or results without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case QrCodeRequest:
                    Object resultData = data.getParcelableExtra(ScanUtil.RESULT);
                    if (resultData == null) {
                        showDialog("二维码识别失败");
                        return;
                    }
                    HmsScan hmsScan = (HmsScan) resultData;
                    String bindCode = hmsScan.getOriginalValue();
                    // A scan is only accepted when its text contains the value FileUtils.get16MD5
                    // gives for a fixed string; other codes get the invalid-code dialog.
                    String MD5_16 = FileUtils.get16MD5("num");
                    LogUtils.e("CaptureActivity", "MD5_16:" + MD5_16);
                    LogUtils.e("CaptureActivity", "resultData:" + bindCode);

                    if (!TextUtils.isEmpty(bindCode)) {
                        // 用户在学校选择绑定
                        if (bindCode.contains(MD5_16)) {
                            bindSchool(bindCode);
                        } else {
                            showDialog("无效二维码，请重新扫码");
                        }
                    } else {
                        showDialog("二维码识别失败");
                    }
                    LogUtils.e(TAG, "resultData=>" + bindCode);
                    break;
                // Fills studentEntity from the create screen's extras and moves to step 2. Grades
                // are reloaded because getGradeMsg also refreshes schoolId and the creation rule.
                case 1:
                    rl1.setVisibility(View.GONE);
                    if (studentEntity == null) {
                        studentEntity = new StudentEntity();
                    }
                    studentEntity.setIdentifier(data.getStringExtra("identifier"));
                    studentEntity.setName(data.getStringExtra("name"));
                    studentEntity.setGradeName(data.getStringExtra("grade"));
                    studentEntity.setClassName(data.getStringExtra("class"));
                    studentEntity.setType(data.getStringExtra("type"));
                    tvLogin.setText("登录绑定");
                    layoutAccount.setVisibility(View.GONE);
                    layoutCreate.setVisibility(View.GONE);
                    step = 2;
                    getGradeMsg();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the event bus from holding a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * For code 100, builds a "、"-separated list of denied permission labels, each with a trailing
     * separator. An empty list clears permissionStatus and requests a token; otherwise the list is
     * saved so the next scan tap asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            try {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    String status = permissions[i];
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (status) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                builder.append("文件读写");
                                builder.append("、");
                                break;
                            case Manifest.permission.CAMERA:
                                builder.append("相机");
                                builder.append("、");
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                builder.append("设备信息");
                                builder.append("、");
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                builder.append("定位");
                                builder.append("、");
                                break;
                            case Manifest.permission.CALL_PHONE:
                                builder.append("拨打电话");
                                builder.append("、");
                                break;
                        }
                    }
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    SharedPreUtil.setValue(this, "permissionStatus", "");
                    NetServer.getInstance().getToken();
                } else {
                    SharedPreUtil.setValue(this, "permissionStatus", builder.toString());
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
        // Each return to the foreground repeats the token and bind check, which picks up
        // permission grants and binds made elsewhere.
        checkToken();
    }
}
