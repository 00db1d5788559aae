/*
 * Handles login and binding on this screen. It first shows an agreement dialog; once the user
 * accepts, it gets a device token and asks the server whether the device is already bound to a
 * school or a family, and opens home if it is. Two login modes share the layout: scanning a QR or
 * DataMatrix code with the HMS scan kit, or typing a child account and password. Both successful
 * logins end in getLoginStatus(1), which saves the user info and opens home or a pending install.
 * State passes through SharedPreUtil keys such as agreen_status, Token, userInfo and
 * bindSucceeded, and through the user info held by MyApplication.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import lib.kid.core.client.data.ClientStore;
import lib.kid.core.client.data.policy.PolicyCache;
import lib.kid.core.client.util.ActionReporter;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.ScreenUtils;
import lib.kid.core.client.util.route.PageRouter;
import lib.kid.core.client.util.route.state.PageState;
import lib.kid.core.install.InstallHelper;
import com.rxjava.rxlife.RxLife;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class FamilyLoginActivity extends BaseActivity {

    private static final String TAG = "FamilyLoginActivity";
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvSchoolBind)
    public TextView tvSchoolBind;
    @BindView(R.id.etNum)
    public EditText etNum;
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.cbAccount)
    public CheckBox cbAccount;
    @BindView(R.id.cbScan)
    public CheckBox cbScan;


    @BindView(R.id.llAccountLogin)
    public LinearLayout llAccountLogin;

    @BindView(R.id.llScanLogin)
    public LinearLayout llScanLogin;

    @BindView(R.id.tvTip)
    public TextView tvTip;

    @BindView(R.id.btLogout)
    public TextView btLogout;

    @BindView(R.id.ivKidPermission)
    public ImageView ivKidPermission;
    @BindView(R.id.ivJiaoyu)
    public ImageView ivJiaoyu;
    /**
     * Remote image shown in ivKidPermission; initView loads it with Glide, scaled to the screen
     * width.
     */
    private String url = "https://static.vendor.example/kid/img_kid_permission_tip.png";
    private AgreenmentDialog agreenmentDialog;
    private CommonDialog commonDialog;
    /**
     * Request code for the scan activity; onActivityResult only handles results that carry this
     * code.
     */
    private final int QrCodeRequest = 101;

    /**
     * Request code for the camera permission; onRequestPermissionsResult only acts on this code
     * and otherwise just passes the call to super.
     */
    private final int PERMISSION_REQUEST = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, so a failed step leaves the activity open but
        // only partly set up.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_family_login);
            //绑定控件
            ButterKnife.bind(this);
            LinearLayout content = findViewById(R.id.content);
            content.setPadding(0, 0, 0, 0);
            initView();
            // Until the agreement is accepted, no token or status request is made here; the
            // agreement dialog's submit button triggers checkToken instead.
            if (SharedPreUtil.getValue(FamilyLoginActivity.this, "agreen_status", false)) {
                checkToken();
            }
            // Marks the app as being on the login page, in process-wide PageState shared with
            // other screens.
            PageState.getInstance().setInLoginPage(true);

            // Runs after checkToken has already read the stored token, so the request started
            // there uses the old value. The later onResume then sees an empty token and asks for a
            // fresh one.
            SharedPreUtil.setValue(FamilyLoginActivity.this, "Token", "");
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Sets the back and school-bind visibility, the logout button, the agreement dialog and the
     * two scaled illustrations.
     */
    private void initView() {
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // With the "flag" extra, the screen is opened from inside the app, so it offers back
        // navigation instead of school binding. Without it, a cached school status of "1" does the
        // same.
        if (getIntent().getBooleanExtra("flag", false)) {
            tvSchoolBind.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            if (userInfoResp != null && "1".equals(userInfoResp.getSchoolStatus())) {
                tvSchoolBind.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
            } else {
                ivBack.setVisibility(View.GONE);
            }
        }

        // Logout is offered only when the client store allows it and the app reports no binding.
        // onResume repeats this check so the button follows later changes.
        if (ClientStore.getInstance().isLogoutEnabled() && !MyApplication.getMyApplication().getBindStatus()) {
            btLogout.setVisibility(View.VISIBLE);
        } else {
            btLogout.setVisibility(View.GONE);
        }
        agreenmentDialog = new AgreenmentDialog(this);
        // Submit records acceptance, starts the push SDK and begins the token check. Cancel closes
        // the screen, and the two links open the policy pages in an external viewer.
        agreenmentDialog.setOnClickListener(id -> {
            switch (id) {
                case R.id.btSumbit:
                    SharedPreUtil.setValue(FamilyLoginActivity.this, "agreen_status", true);
                    MyApplication.getMyApplication().initPushSDK();
                    checkToken();
                    agreenmentDialog.dismiss();
                    ActionReporter.report(this, "ACTION_INSTALL_SUCCESS", 1, "安装学伴孩子成功");
                    break;
                case R.id.btCancel:
                    finish();
                    break;
                case R.id.tvPrivate:
                    startActivity(new Intent()
                            .setAction("android.intent.action.VIEW")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse("https://www.vendor.example/resources/kid/kid_privacy_agreement_business.html")));
                    break;
                case R.id.tvAgreen:
                    startActivity(new Intent()
                            .setAction("android.intent.action.VIEW")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setData(Uri.parse("https://www.vendor.example/resources/parent/parent_user_agreement.html")));
                    break;
            }
        });
        // The dialog appears only until acceptance is stored, so after that first run the screen
        // goes straight to the token check in onCreate.
        if (!SharedPreUtil.getValue(this, "agreen_status", false)) {
            agreenmentDialog.show();
        }


        // Keeps the image's 1005:735 aspect ratio at the screen width minus 40dp. For example, a
        // 1080px screen at density 3 gives width 960 and height 960*735/1005 = 702. Multiplying
        // before dividing keeps integer truncation small.
        int width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 40);
        int height = width * 735 / 1005;
        Glide.with(this).load(url).override(width, height).into(ivKidPermission);

        // Same width rule with a 553:378 ratio. A width of 960 gives 960*378/553 = 656.
        int width1 = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 40);
        int height1 = width * 378 / 553;
        Glide.with(this).load(R.mipmap.img_jiaoyu).override(width1, height1).into(ivJiaoyu);
    }


    @OnClick({R.id.llQrCodeLogin, R.id.tvScan, R.id.tvAccountAgreement, R.id.tvScanAgreement, R.id.tvAccountLogin, R.id.tvScanPrivate, R.id.tvAccountPrivate, R.id.tvSchoolBind,
            R.id.tvScanLogin, R.id.tvDownload, R.id.ivBack, R.id.btLogout
    })
    public void onClick(View view) {
        // Each bound view id has its own branch. The login branches check the network and the
        // consent checkbox before any request is made.
        switch (view.getId()) {
            case R.id.tvDownload:
                startActivity(new Intent(this, DownloadParentActivity.class));
                break;
            case R.id.btLogout:
                startActivity(new Intent(this, LogoutActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.llQrCodeLogin:// 扫码登录
                if (!NetworkUtils.isConnected(this)) {
                    showDialogMain("请先连接网络");
                    return;
                }
                // Mode 0 shows the scan layout. Mode 1 (tvScan) shows the account and password
                // layout.
                changeType(0);
                break;
            case R.id.tvScan:// 账号登录
                changeType(1);
                break;
            case R.id.tvAccountAgreement:
            case R.id.tvScanAgreement:
                startActivity(new Intent(FamilyLoginActivity.this, WebviewActivity.class).putExtra("title", "用户服务协议").putExtra("url", "https://www.vendor.example/resources/parent/parent_user_agreement.html"));
                break;
            case R.id.tvAccountLogin:
                accountLogin();
                break;
            case R.id.tvAccountPrivate:
            case R.id.tvScanPrivate:
                startActivity(new Intent(FamilyLoginActivity.this, WebviewActivity.class).putExtra("title", "隐私协议").putExtra("url", "https://www.vendor.example/resources/kid/kid_privacy_agreement_business.html"));
                break;

            case R.id.tvSchoolBind:
                // The debug config skips the network check. This screen closes after starting
                // school login, so back does not return here.
                if (Config.DEBUG || NetworkUtils.isConnected(this)) {
                    startActivity(new Intent(this, SchoolNewLoginActivity.class));
                    finish();
                } else {
                    showDialogMain("请先连接网络");
                }
                break;
            case R.id.tvScanLogin:// 扫描二维码
                if (!NetworkUtils.isConnected(this)) {
                    showDialogMain("请先连接网络");
                    return;
                }
                // Scanning requires the consent box to be ticked. The bubble tip points at the
                // checkbox instead of opening a dialog.
                if (!cbScan.isChecked()) {
                    showTip("请先勾选同意后再进行登录", cbScan, BubbleDialog.Position.TOP);
                    return;
                }
                // Without camera permission, a dialog explains why first and "yes" requests it.
                // The scan then starts from onRequestPermissionsResult once permission is granted,
                // not from this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setMessage("扫码绑定需要允许相机权限，是否开启权限");
                    dialog.setDoubleButton("是", () -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
                        }
                    }, "否", null);
                    dialog.show();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
                        return;
                    }
                }

                // Limits recognition to QR and DataMatrix codes. The result comes back in
                // onActivityResult under QrCodeRequest.
                ScanUtil.startScan(this,
                        QrCodeRequest,
                        new HmsScanAnalyzerOptions.Creator()
                                .setHmsScanTypes(
                                        HmsScanBase.QRCODE_SCAN_TYPE,
                                        HmsScanBase.DATAMATRIX_SCAN_TYPE
                                )
                                .create()
                );
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            try {
                // Collects readable names of the denied permissions, each followed by "、". A
                // denied camera alone gives "相机、". Permissions outside the four listed get an
                // empty name, the second switch drops them, and so they do not count as denied.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        String name = "";
                        switch (permissions[i]) {
                            case Manifest.permission.CAMERA:
                                name = "相机";
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                name = "定位";
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                name = "设备信息";
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                name = "文件读写";
                                break;
                        }
                        switch (name) {
                            case "设备信息":
                            case "相机":
                            case "文件读写":
                            case "定位":
                                stringBuilder.append(name);
                                stringBuilder.append("、");
                                break;
                        }
                    }
                }
                // If nothing is denied, the stored denial text is cleared, a token is requested
                // and the scan starts. Otherwise the denial text is saved under permissionStatus
                // and no scan starts.
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    SharedPreUtil.setValue(FamilyLoginActivity.this, "permissionStatus", "");
                    NetServer.getInstance().getToken();
                    ScanUtil.startScan(this,
                            QrCodeRequest,
                            new HmsScanAnalyzerOptions.Creator()
                                    .setHmsScanTypes(
                                            HmsScanBase.QRCODE_SCAN_TYPE,
                                            HmsScanBase.DATAMATRIX_SCAN_TYPE
                                    )
                                    .create()
                    );
                } else {
                    SharedPreUtil.setValue(FamilyLoginActivity.this, "permissionStatus", stringBuilder.toString());
                }

            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Any type other than 0 selects the account layout; only that layout shows tvTip.
     */
    private void changeType(int type) {
        if (type == 0) {
            tvTitle.setText("扫【学伴家长】孩子绑定二维码登录");
            tvTip.setVisibility(View.GONE);
            llScanLogin.setVisibility(View.VISIBLE);
            llAccountLogin.setVisibility(View.GONE);
        } else {
            tvTitle.setText("填写孩子账号密码");
            tvTip.setVisibility(View.VISIBLE);
            llScanLogin.setVisibility(View.GONE);
            llAccountLogin.setVisibility(View.VISIBLE);
        }
    }

    private void accountLogin() {
        // Checks run in order: account, then password, then consent. The first one that fails
        // shows its message and stops the login.
        if (etNum.getText().toString().equals("")) {
            showDialog("请输入账号");
            return;
        }
        if (etPassword.getText().toString().equals("")) {
            showDialog("请输入密码");
            return;
        }
        if (!cbAccount.isChecked()) {
            showTip("请先勾选同意后再进行登录", cbAccount, BubbleDialog.Position.TOP);
            return;
        }
        login();
    }

    /**
     * Type 0 checks an existing token and opens home without closing this screen. Type 1 follows a
     * successful login: it may start a pending install instead of home, and it always finishes
     * this activity once bound. RxLife ties the subscription to this activity's lifecycle.
     */
    private void getLoginStatus(int type) {
        NetServer.getInstance().getLoginStatus()
                .to(RxLife.to(this))
                .subscribe(userInfoResp -> {
                            try {
                                LogUtils.e("AAAAAAAA", "type=" + type);
                                if (type == 0) {
                                    // With the "flag" extra only a family status of "1" counts as
                                    // bound; without it, a school or family status of "1" is
                                    // enough. An unbound reply changes nothing here.
                                    if (getIntent().getBooleanExtra("flag", false)) {
                                        if ("1".equals(userInfoResp.getFamilyStatus())) {
                                            // On binding, the control message is refreshed and the
                                            // user info is stored both in memory and as Gson JSON
                                            // under "userInfo", so later screens can read it.
                                            NetServer.getInstance().updateCtrlMsg(this);
                                            //存设备空间中的值
                                            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                            SharedPreUtil.setValue(this, "bindSucceeded", true);
                                            SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                                            PageRouter.openHome(this, true);
                                        }
                                    } else {
                                        if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                                            NetServer.getInstance().updateCtrlMsg(this);
                                            //存设备空间中的值
                                            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                            SharedPreUtil.setValue(this, "bindSucceeded", true);
                                            SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                                            PageRouter.openHome(this, true);
                                        }
                                    }
                                } else {
                                    if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                                        NetServer.getInstance().updateCtrlMsg(this);
                                        //存设备空间中的值
                                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                        SharedPreUtil.setValue(this, "bindSucceeded", true);
                                        SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                                        // On devices where installing is enabled, a pending
                                        // install takes the place of opening home. Either way
                                        // finish() follows.
                                        if (DeviceBrandVerdict.isEnableInstall()) {
                                            if (!InstallHelper.getInstance().hasPendingInstall(FamilyLoginActivity.this)) {
                                                PageRouter.openHome(FamilyLoginActivity.this, true);
                                            } else {
                                                InstallHelper.getInstance().startInstall(FamilyLoginActivity.this, "");
                                            }
                                        } else {
                                            PageRouter.openHome(this, true);
                                        }
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                        , throwable -> {
                            // Only a ParseException whose error code is "401" triggers a new token
                            // request; every other failure is ignored.
                            if (throwable instanceof ParseException) {
                                if (((ParseException) throwable).getErrorCode().equals("401")) {
                                    MyApplication.getMyApplication().reGetToken();
                                }
                            }
                        }
                );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        // Cancelled scans or results without data are ignored silently; only the two failure
        // dialogs below report to the user.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == QrCodeRequest) {
            //get scanning result
            HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
            if (obj == null) {
                showDialog("二维码识别失败");
                return;
            }
            // A non-empty decoded value goes to the server check. A missing or empty value shows
            // the same failure dialog.
            if (!TextUtils.isEmpty(obj.getOriginalValue())) {
                bindSchool(obj.getOriginalValue());
            } else {
                showDialog("二维码识别失败");
            }

            LogUtils.e(TAG, "resultData=>" + obj.getOriginalValue());
        }
    }

    private void bindSchool(String qrcode) {
        // The "|share" marker is removed only for the server check; the handler still receives the
        // full scanned text. The loading dialog shows on subscribe and is dismissed in doFinally,
        // after both success and error.
        NetServer.getInstance().checkSchoolQrcodeV2(qrcode.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showLoadingDialog(d))
                .doFinally(this::dismissLoading)
                .subscribe(
                        s -> handleSchoolQrResult(qrcode, s),
                        throwable -> onBindError(throwable));

    }

    private void showLoadingDialog(Disposable d) throws Throwable {
        showLoading();
    }

    private void handleSchoolQrResult(String qrcode, String s) throws Throwable {
        // The server replies with a plain string, and its shape selects the next step. "2" means
        // the device is already bound and goes to home.
        if ("2".equals(s)) {
            //已绑定
            PageRouter.openHome(this, true);
        } else {
            // The URL test comes before the schoolName test, so a reply like
            // "http...schoolName..." opens the web page, not the binding screen.
            if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
                //跳转至webView
            } else {
                // A reply containing "schoolName" is passed whole as "msg", together with the
                // scanned code, to the school binding screen. flag is false, so that screen is not
                // treated as opened from inside the app.
                if (s.contains("schoolName")) {
                    //去绑定页面
                    Intent intent = new Intent(this, SchoolNewLoginActivity.class);
                    intent.putExtra("msg", s);
                    intent.putExtra("qrcode", qrcode);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                } else {
                    // The "family" reply logs in with the full scanned text, including any
                    // "|share" suffix removed for the check above.
                    if (s.equals("family")) {
                        //家长
                        qrCodeLogin(qrcode);
                    } else if (s.equals("agentAccredit")) {
                        showDialog("激活码预授权成功");
                    } else {
                        showDialog("学校二维码校验失败");
                    }
                }
            }
        }
    }

    private void onBindError(Throwable throwable) throws Throwable {
        // A ParseException carries the server's message, which is shown as is. Any other error
        // gets a generic network-failure text.
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络连接失败，请稍后再试");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until the agreement is accepted. After that it refreshes the logout button
        // and fetches a token whenever none is stored, including right after onCreate has cleared
        // it.
        if (SharedPreUtil.getValue("agreen_status", false)) {
            if (ClientStore.getInstance().isLogoutEnabled() && !MyApplication.getMyApplication().getBindStatus()) {
                btLogout.setVisibility(View.VISIBLE);
            } else {
                btLogout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
                setCache();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getTokenR();
                } else {
                    getTokenR();
                }

            }
        }
    }

    @SuppressLint("HardwareIds")
    private void setCache() {
        try {
            // The ID is stored only once. Later calls keep the stored value even if the system ID
            // changes.
            if (TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // A null system ID, or one containing "123456", is replaced by the
                // FileUtils.get16MD5 hash of the current time in milliseconds.
                if (android_id != null && !android_id.contains("123456")) {
                    SharedPreUtil.setStringValue(FamilyLoginActivity.this, "android_id", android_id);
                } else {
                    String andro = System.currentTimeMillis() + "";
                    SharedPreUtil.setStringValue(FamilyLoginActivity.this, "android_id", FileUtils.get16MD5(andro));
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * With no stored token, a new one is fetched and its login status checked inside getTokenR.
     * With a token, getLoginStatus(0) is called directly.
     */
    private void checkToken() {
        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
            setCache();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getTokenR();
            } else {
                getTokenR();
            }
        } else {
            getLoginStatus(0);
        }
    }


    private void getTokenR() {
        NetServer.getInstance().getTokenR()
                .flatMap(token -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", token);
                    return NetServer.getInstance().getLoginStatus();
                })
                .to(RxLife.to(FamilyLoginActivity.this))
                .subscribe(userInfoResp -> {
                    try {
                        // Uses the same bound test as getLoginStatus type 0 but skips
                        // updateCtrlMsg. It never finishes this screen.
                        if (getIntent().getBooleanExtra("flag", false)) {
                            if ("1".equals(userInfoResp.getFamilyStatus())) {
                                MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                SharedPreUtil.setValue(this, "bindSucceeded", true);
                                SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                                PageRouter.openHome(this, true);
                            }
                        } else {
                            if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                                MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                SharedPreUtil.setValue(this, "bindSucceeded", true);
                                SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                                PageRouter.openHome(this, true);
                            }
                        }
                        // When neither status is "1", control is turned off, the cached policy is
                        // cleared and PermissionSucceed is reset. With "flag" set and only the
                        // school status "1", neither home nor this reset happens.
                        if (!"1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getFamilyStatus())) {
                            ClientStore.getInstance().setControlActive(false);
                            PolicyCache.save(null);
                            SharedPreUtil.setValue(this, "PermissionSucceed", false);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, Throwable::printStackTrace)
        ;
    }

    private void qrCodeLogin(String code) {
        try {
            AccountEntity accountEntity = new AccountEntity();
            accountEntity.setCode(code);
            // The scanned text is sent as the login code. The returned token is not used here, and
            // success continues through getLoginStatus(1).
            NetServer.getInstance().FamilyQRCodeLogin(accountEntity).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            this::onQrLoginResult,
                            throwable -> {
                                onQrLoginError(throwable);
                            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * The work is posted with runOnUiThread, so the toast and the follow-up request run on the
     * main thread whichever thread delivers the result.
     */
    private void onQrLoginResult(String token) throws Throwable {
        try {
            runOnUiThread(() -> {
                handleQrLoginSuccess();
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handleQrLoginSuccess() {
        showToast("登录成功");
        // Sets firstBind before the status check, so it stays set even if that check finds no
        // binding.
        SharedPreUtil.setValue(FamilyLoginActivity.this, "firstBind", true);
        getLoginStatus(1);
    }

    private void onQrLoginError(Throwable throwable) throws Throwable {
        try {
            runOnUiThread(() -> {
                showQrLoginError(throwable);
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Server-side ParseException messages are shown as they are; other failures get a generic
     * network message.
     */
    private void showQrLoginError(Throwable throwable) {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络异常，请稍后再试");
        }
    }

    /**
     * The account and password are read as typed; accountLogin has already rejected empty values.
     * This request is not bound to the activity lifecycle, unlike the QR login.
     */
    private void login() {
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.setAccount(etNum.getText().toString());
        accountEntity.setPassword(etPassword.getText().toString());
        try {
            NetServer.getInstance().FamilyAccountLogin(accountEntity).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onAccountLoginResult,
                            this::onAccountLoginError);
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    private void onAccountLoginResult(String token) throws Throwable {
        try {
            runOnUiThread(() -> {
                handleAccountLoginSuccess();
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handleAccountLoginSuccess() {
        // Only the account path reports a bind-success action; the QR path in handleQrLoginSuccess
        // does not.
        ActionReporter.report(this, "ACTION_BIND_SUCCESS", 1, "登录成功");
        showToast("登录成功");
        SharedPreUtil.setValue(FamilyLoginActivity.this, "firstBind", true);
        getLoginStatus(1);
    }

    private void onAccountLoginError(Throwable throwable) throws Throwable {
        try {
            runOnUiThread(() -> {
                showAccountLoginError(throwable);
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Uses the same rule as showQrLoginError: a ParseException shows the server's message, and
     * anything else shows the generic network text.
     */
    private void showAccountLoginError(Throwable throwable) {
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络异常，请稍后再试");
        }
    }

}
