/*
 * Runs a login screen whose token and status requests start only after the user accepts an
 * agreement dialog; acceptance is stored under the "agreen_status" preference. Users can sign in
 * with account and password, or scan a code that bindSchool sends to the server, whose reply
 * decides the next screen. A successful login calls getLoginStatus(1). That caches the user info,
 * sets "bindSucceeded", navigates through SettingsNavigator, posts a FinishEvent and closes the
 * screen. Network results are handled on the main thread, and RxLife ties each subscription to
 * this activity.
 */
package com.melromex.kid.ui.activity.login;

import app.binding.FamilyLoginBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.eventbus.FinishEvent;

import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AccountEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import app.device.DeviceUtil;
import app.device.PackageUtil;
import app.device.DisplayUtils;
import app.device.InstallStatusReporter;

import app.config2.SettingsNavigator;

import app.step.StepEngine;

import app.rom.UserDataHelper;

import app.config.AppConfig;

import rxhttp.wrapper.exception.ParseException;

/**
 * Holds the view binding and the two dialogs for the activity's lifetime. The binding is set to
 * null in onDestroy, so anything that reads it after that point gets null.
 */
public class FamilyLoginActivity extends BaseActivity{
    private static final String TAG = "FamilyLoginActivity";

    private FamilyLoginBinding binding;

    private AgreenmentDialog agreenmentDialog;
    private CommonDialog commonDialog;

    /**
     * Image shown in ivKidPermission. initView loads it sized to the screen width.
     */
    private String url = "https://static.example/kid/img_kid_permission_tip.png";

    /**
     * Request code passed to the scanner. onActivityResult handles a scan result only when the
     * returned code matches this one.
     */
    private final int QrCodeRequest = 101;
    /**
     * Request code for the camera permission request. onRequestPermissionsResult acts only when
     * this code comes back.
     */
    private final int PERMISSION_REQUEST = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception, for example from initView, is only logged,
        // and every step after it is skipped, which leaves the screen partly set up.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = FamilyLoginBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            ((LinearLayout)findViewById(R.id.content)).setPadding(0, 0, 0, 0);
            // initView needs the binding inflated and the content view attached. It also decides
            // whether the agreement dialog appears.
            initView();

            MyApplication.getMyApplication().addActivity(this);

            // On a later launch, when agreement was already stored, the token and status checks
            // start here. On first use they start from the dialog's submit button instead.
            if (SharedPreUtil.getValue(this, "agreen_status", false)) {
                checkToken();
            }

            StepEngine.getInstance().setStopped(true);

            // applyPermission runs on the app thread pool, off the main thread, and only when
            // hasPermission reports true.
            if(AppConfig.getInstance().hasPermission()){
                //保序权限存在，直接固化权限
                MyApplication.getMyApplication().getThreadPoolUtils().execute(() -> AppConfig.getInstance().applyPermission());
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Builds the agreement links, sets which entry points and buttons are visible, wires the
     * agreement dialog and loads the tip image. It reads the cached user info and the "flag"
     * intent extra but starts no network call itself.
     */
    private void initView(){

        // This can be null when no user info is cached yet. The null check below then treats the
        // school status as not "1".
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();

        String strAction = getString(R.string.str_agree_policy);
        String serviceTitle = getString(R.string.str_user_service_agreement);
        String privacyTitle = getString(R.string.str_privacy_terms_2);

        // One SpannableString is set on both agreement text views below, so both show the same two
        // links.
        SpannableString spannableString = new SpannableString(strAction);
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {

                // ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK opens the agreement page in whichever
                // app handles web links, outside this activity's task.
                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://docs.example/parent/parent_user_agreement.html")));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first, so the default link paint is applied and then only the color
                // and underline are overridden. Links are drawn blue without an underline.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privateClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {

                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://docs.example/kid/kid_privacy_agreement_business.html")));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        };
        // serviceTitle and privacyTitle must both occur inside strAction in every locale. Otherwise
        // indexOf returns -1 and setSpan throws. The catch in onCreate then skips everything after
        // initView, including checkToken.
        spannableString.setSpan(service, strAction.indexOf(serviceTitle), strAction.indexOf(serviceTitle) + serviceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privateClickable, strAction.indexOf(privacyTitle), strAction.indexOf(privacyTitle) + privacyTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. Without it the text
        // would only be drawn.
        binding.tvAgreen.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreen.setText(spannableString);
        binding.tvAgreen1.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreen1.setText(spannableString);

        // Example: opened with flag=true, or with cached school status "1". The school-binding
        // entry is hidden and the back arrow is shown. Otherwise the back arrow is hidden and
        // tvSchoolBind keeps its layout visibility.
        if(getIntent().getBooleanExtra("flag", false) || (userInfoResp != null && "1".equals(userInfoResp.getSchoolStatus()))){
            binding.tvSchoolBind.setVisibility(View.GONE);
            binding.ivBack.setVisibility(View.VISIBLE);
        }else{
            binding.ivBack.setVisibility(View.GONE);
        }

        //显示注销按钮
        if(AppConfig.getInstance().hasPermission() && !MyApplication.getMyApplication().getBindStatus()){
            // onResume repeats this visibility rule, so the button follows permission and bind
            // changes made while the screen was in the background.
            binding.btLogout.setVisibility(View.VISIBLE);
        }else{
            binding.btLogout.setVisibility(View.GONE);
        }

        agreenmentDialog = new AgreenmentDialog(this);
        // The dialog reports the tapped view by id. Each id handled below triggers one action, and
        // other ids do nothing.
        agreenmentDialog.setOnClickListener(viewId -> {
            if (viewId == R.id.tvAgreen) {
                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://docs.example/parent/parent_user_agreement.html")));
            } else if (viewId == R.id.tvPrivate) {
                startActivity(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse("https://docs.example/kid/kid_privacy_agreement_business.html")));
            } else if (viewId == R.id.btSumbit) {
                // Storing agreen_status first lets later onCreate and onResume calls run the token
                // logic without showing the dialog again.
                SharedPreUtil.setValue(this, "agreen_status", true);
                MyApplication.getMyApplication().initPushSDK();
                // The push SDK is initialised before checkToken, so it is ready before any login
                // status arrives.
                checkToken();
                agreenmentDialog.dismiss();
                //埋点
                InstallStatusReporter.reportInstallStatus(this, "ACTION_INSTALL_SUCCESS",1, "安装星桥孩子成功");
            }else if(viewId == R.id.btCancel){
                // Cancel closes the screen without storing agreement, so the dialog appears again
                // on the next launch.
                finish();
            }
        });
        if (!SharedPreUtil.getValue(this, "agreen_status", false)) {
            // Shown only until agreement is stored. Until then, onCreate and onResume skip all
            // token work.
            agreenmentDialog.show();
        }

        // Example: if the screen width is 1080px and dp2px(40) gives 120, screenWidth is 960.
        // Integer math gives 960*735/1005 = 702, keeping the image at its 1005:735 aspect.
        int screenWidth = DisplayUtils.getScreenWidthByContext(this) - DisplayUtils.dp2px(this, 40f);
        int imageHeight = screenWidth * 735 / 1005;
        Glide.with(this).load(url).override(screenWidth, imageHeight).into(binding.ivKidPermission);

    }

    /**
     * Calls getAndroidId and ignores the returned value. It runs before every token fetch in
     * checkToken and onResume.
     */
    private void setCache(){
        DeviceIdUtils.getAndroidId();
    }

    /**
     * With no stored "Token", gets a new token and then the login status in one chain. With a
     * token present, it only queries the status, using type 0.
     */
    private void checkToken(){

        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))){
            setCache();
            // Both API-level branches call getTokenR, so the platform version does not change the
            // path taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getTokenR();
            }else{
                getTokenR();
            }
        }else{
            getLoginStatus(0);
        }

    }

    /**
     * type 0 means a status check when the screen opens with an existing token. Any other value
     * means a check right after a successful login or code login. A status of "1" counts as bound,
     * and in every bound case updateCtrlMsg and the "bindSucceeded" flag come before navigation.
     */
    private void getLoginStatus(int type){
        NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(userInfoResp -> {
                    try {
                        LogUtils.e("AAAAAAAA", "type="+type);
                        if(type == 0 ){
                            // With flag set, only family status "1" counts, and no FinishEvent is
                            // posted. In both type 0 branches this activity stays open.
                            if(getIntent().getBooleanExtra("flag", false)){
                                if("1".equals(userInfoResp.getFamilyStatus())){
                                    NetServer.getInstance().updateCtrlMsg(FamilyLoginActivity.this);
                                    MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                    SharedPreUtil.setValue(FamilyLoginActivity.this,"bindSucceeded", true);
                                    SettingsNavigator.navigate(this, true);
                                }
                            }else{
                                // Without flag, either a school or a family status of "1" is
                                // enough. Then other screens are told to finish through EventBus.
                                if("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())){
                                    NetServer.getInstance().updateCtrlMsg(FamilyLoginActivity.this);
                                    MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                    SharedPreUtil.setValue(FamilyLoginActivity.this,"bindSucceeded", true);

                                    SettingsNavigator.navigate(this, true);
                                    EventBus.getDefault().post(new FinishEvent("finish"));
                                }
                            }
                        }else{
                            //首次绑定
                            if("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())){
                                // Example: school "0" and family "1" reaches here. Both "0" leaves
                                // the screen unchanged and caches nothing.
                                NetServer.getInstance().updateCtrlMsg(FamilyLoginActivity.this);
                                MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                                SharedPreUtil.setValue(FamilyLoginActivity.this,"bindSucceeded", true);

                                // All three branches navigate with true. The only difference is
                                // that on a device where install is enabled and SzManager reports
                                // isInstall, setPermission is also called with an empty string.
                                if (DeviceBrandVerdict.isEnableInstall()) {
                                    //支持系统安装
                                    if (!SzManager.getInstance().isInstall(FamilyLoginActivity.this)) {
                                        SettingsNavigator.navigate(this, true);
                                    } else {
                                        SettingsNavigator.navigate(this, true);
                                        SzManager.getInstance().setPermission(FamilyLoginActivity.this, "");
                                    }
                                } else {
                                    SettingsNavigator.navigate(this, true);
                                }
                                EventBus.getDefault().post(new FinishEvent("finish"));
                                // After posting FinishEvent, this activity also finishes itself,
                                // which ends the first-bind flow.
                                finish();
                            }
                        }
                    }catch (Exception e){
                        LogUtils.e(e);
                    }
                }, throwable -> {
                    // Only a ParseException with error code "401" triggers a new token request
                    // through the application. Every other failure is dropped without a message.
                    if(throwable instanceof ParseException){
                        if(((ParseException)throwable).getErrorCode().equals("401")){
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }

    /**
     * Gets a token, stores it under "Token" before the status request is made, then applies the
     * status result. Unlike getLoginStatus, this path never calls updateCtrlMsg and never posts a
     * FinishEvent.
     */
    private void getTokenR() {
        NetServer.getInstance().getTokenR().flatMap(response -> {
           // Saved inside flatMap, so the token is written before getLoginStatus is called, even
           // if that call later fails.
           SharedPreUtil.setStringValue(MyApplication.getInstance(),"Token",response);
            return NetServer.getInstance().getLoginStatus();
        })
        .observeOn(AndroidSchedulers.mainThread())
        .to(RxLife.to(this))
        .subscribe(userInfoResp -> {
            try {
                // Uses the same flag rule as type 0 in getLoginStatus. With flag set, only family
                // status "1" navigates.
                if(getIntent().getBooleanExtra("flag", false)){
                    if("1".equals(userInfoResp.getFamilyStatus())){
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        SharedPreUtil.setValue(FamilyLoginActivity.this,"bindSucceeded", true);
                        SettingsNavigator.navigate(this, true);
                    }
                }else{
                    if("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())){
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        SharedPreUtil.setValue(FamilyLoginActivity.this,"bindSucceeded", true);
                        SettingsNavigator.navigate(this, true);
                    }
                }

                // This runs after the navigation branches whatever flag is. Example: school "0"
                // and family "0" always reaches it and revokes the stored permission state.
                if(!"1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getFamilyStatus())){
                    //没绑定成功，注销取消授权
                    AppConfig.getInstance().setPermissionEnabled(false);
                    UserDataHelper.updateUserInfo(null);
                    SharedPreUtil.setValue(FamilyLoginActivity.this,"PermissionSucceed", false);
                }
            }catch (Exception e){
                LogUtils.e(e);
            }
        }, error -> {
            // Failures are only printed. No dialog is shown and no retry is made.
            error.printStackTrace();
        });
    }

    /**
     * Sends a scanned code to the server and routes by the string it returns. It shows a loading
     * indicator while the request is pending and hides it when the request ends either way.
     */
    private void bindSchool(String qrCode) {
        // "|share" is removed only for this server check. SchoolNewLoginActivity and qrCodeLogin
        // receive the unmodified qrCode.
        NetServer.getInstance().checkSchoolQrcodeV2(qrCode.replace("|share",""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(s -> {
                            // The reply is tested in this order: "2", then an http prefix, then
                            // containing schoolName, then "family", then "agentAccredit". Any
                            // other reply shows the failure dialog.
                            if ("2".equals(s)){
                                boolean isInstall = true;
                                SettingsNavigator.navigate(this, isInstall);

                            }else if (!TextUtils.isEmpty(s) && s.startsWith("http")){
                                // A reply that starts with http opens in the in-app web view, with
                                // the reply itself as the url.
                                Intent intent = new Intent(this, WebviewActivity.class);
                                intent.putExtra("url", s);
                                startActivity(intent);
                            }else if(s.contains("schoolName")) {
                                // The whole reply is passed on as msg, together with the original
                                // code and flag=false.
                                Intent intent = new Intent(this, SchoolNewLoginActivity.class);
                                intent.putExtra("msg", s);
                                intent.putExtra("qrcode", qrCode);
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }else{
                                if(s.equals("family")){
                                    //绑定家长
                                    qrCodeLogin(qrCode);
                                }else if(s.equals("agentAccredit")){
                                    showDialog(getString(R.string.familyloginactivity_ok_text_002));
                                }else{
                                    showDialog(getString(R.string.familyloginactivity_fail_text_001));
                                }
                            }
                        }
                        , throwable -> {
                            // A server ParseException has its message shown as is. Any other error
                            // shows a generic connection message.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.installctr_fail_connect_text_001));
                            }
                        });

    }

    /**
     * Dispatches taps by view id. The whole body is in a try that only prints exceptions, so a
     * failing branch leaves the screen as it was.
     */
    public void onClick(View mView) {
        try {
            if (mView.getId() == R.id.ivBack) {
                finish();
            }else if (mView.getId() == R.id.tvSchoolBind) {
                // The network check is skipped when Config.isStudyOrCustom is true. In that case
                // the school login screen opens even offline.
                if (!Config.isStudyOrCustom && !DeviceUtil.isNetworkConnected(this)) {
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0120));
                    return;
                }
                //开启学校扫码绑定，登录界面
                startActivity(new Intent(this, SchoolNewLoginActivity.class));
                // This screen finishes after opening the school login screen, so pressing back
                // does not return here.
                finish();
            }else if(mView.getId() == R.id.tvAccountLogin){
                //账号密码登录
                accountLogin();
            }else if(mView.getId() == R.id.llQrCodeLogin){
                if (!DeviceUtil.isNetworkConnected(this)) {
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0120));
                    return;
                }
                // Only switches panels. Type 0 shows the scan panel and hides the account panel.
                changeType(0);
            }else if(mView.getId() == R.id.tvAccountAgreement || mView.getId() == R.id.tvScanAgreement){
                // These open in the in-app web view with a fixed title, unlike the span links,
                // which go to an external app.
                startActivity(new Intent(this, WebviewActivity.class).putExtra("title", "用户服务协议").putExtra("url", "https://docs.example/parent/parent_user_agreement.html"));
            }else if(mView.getId() == R.id.tvAccountPrivate || mView.getId() == R.id.tvScanPrivate){
                startActivity(new Intent(this, WebviewActivity.class).putExtra("title", "隐私协议").putExtra("url", "https://docs.example/kid/kid_privacy_agreement_business.html"));
            }else if(mView.getId() == R.id.tvScanLogin){
                //扫码登录
                if (!DeviceUtil.isNetworkConnected(this)) {
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0120));
                    return;
                }

               LogUtils.e("XXXXXXXXXXXX","binding.cbAccount:" + binding.cbAccount.isChecked());
                LogUtils.e("XXXXXXXXXXXX","binding.cbScan:" +  binding.cbScan.isChecked());

                //  扫码绑定
                if (!binding.cbScan.isChecked()) {
                    // A bubble above cbScan asks for the agreement box to be checked, and scanning
                    // does not start until it is.
                    showTip(MyApplication.getInstance().getString(R.string.main_i18n_text_0121), binding.cbScan, BubbleDialog.Position.TOP);
                    return;
                }

                // Scan login is refused while a school binding exists and the package
                // com.melromex.phonemanager.parent is installed.
                if(MyApplication.getMyApplication().getBindSchool() && PackageUtil.isPackageInstalled(this, "com.melromex.phonemanager.parent")){
                    //已绑定学校，并且安装了家长端，提示需要先去家长端解绑
                    showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0122));
                    return;
                }

                // Without camera permission, a dialog explains why first. The system request is
                // made only from its confirm button, and on a full grant
                // onRequestPermissionsResult starts the scanner.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                    CommonDialog commonDialog = new CommonDialog(this);
                    commonDialog.setMessage(getString(R.string.browserhomeactivity_sdk_perm_text_001));
                    commonDialog.setMsgGravity(Gravity.LEFT);
                    commonDialog.setDoubleButton(getString(R.string.browserhomeactivity_text_007), () -> {
                        // Checked again because the permission may have been granted while the
                        // dialog was open.
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
                        }
                    }, getString(R.string.compositionhomeactivity_text_007), null);
                    commonDialog.show();
                    return;
                }else{
                    // Accepts QR and DataMatrix codes and shows the scan guide. The result comes
                    // back through onActivityResult with QrCodeRequest.
                    ScanUtil.startScan(this, QrCodeRequest, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).setShowGuide(true).create());
                }
            }else if (mView.getId() == R.id.tvScan){
                LogUtils.e("XXXXXXXXXXXX","tvScan");
                // Any type other than 0 switches to the account panel.
                changeType(1);
            }else if(mView.getId() == R.id.btLogout){
                startActivity(new Intent(this, LogoutActivity.class));
            }else if(mView.getId() == R.id.tvDownload){
                startActivity(new Intent(this, DownloadParentActivity.class));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: account, password, agreement box, then the school-binding refusal. The
     * first one that fails shows its message and stops, and only if all pass does login run.
     */
    private void accountLogin(){

        // Only a completely empty field is rejected here. Input of spaces only passes.
        if (binding.etNum.getText().toString().equals("")) {
            showDialog(getString(R.string.activity_family_login_account_text_002));
            return;
        }

        if (binding.etPassword.getText().toString().equals("")) {
            showDialog(getString(R.string.activity_family_login_password_text_001));
            return;
        }

        if(!binding.cbAccount.isChecked()){
            showTip(MyApplication.getInstance().getString(R.string.main_i18n_text_0121), binding.cbAccount, BubbleDialog.Position.TOP);
            return;
        }

        // Same refusal as on the scan path, but checked only after the form checks.
        if(MyApplication.getMyApplication().getBindSchool() && PackageUtil.isPackageInstalled(this, "com.melromex.phonemanager.parent")){
            //已绑定学校，并且安装了家长端，提示需要先去家长端解绑
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0122));
            return;
        }

        login();
    }

    /**
     * Sends the typed account and password. On success it reports install status and shows a
     * toast, then continues through getLoginStatus(1).
     */
    private void login(){

        AccountEntity mAccountEntity = new AccountEntity();
        mAccountEntity.setAccount(binding.etNum.getText().toString());
        mAccountEntity.setPassword(binding.etPassword.getText().toString());
        try {
            // The outer catch only covers errors thrown while the request is being built. Request
            // failures arrive in the error callback.
            NetServer.getInstance().FamilyAccountLogin(mAccountEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            InstallStatusReporter.reportInstallStatus(this, "ACTION_BIND_SUCCESS", 1, "登录成功");

                            showToast(getString(R.string.familyloginactivity_ok_login_text_001));
                            //首次绑定
                            SharedPreUtil.setValue(FamilyLoginActivity.this,"firstBind", true);
                            // firstBind is stored before getLoginStatus(1), which finishes this
                            // screen once the bind is confirmed.
                            getLoginStatus(1);
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }

    }

    /**
     * Sends the full scanned code, including any "|share" part. On success it follows the same
     * first-bind path as login, but without the install status report.
     */
    private void qrCodeLogin(String mQrCode){
        try{
            AccountEntity mAccountEntity = new AccountEntity();
            mAccountEntity.setCode(mQrCode);
            NetServer.getInstance().FamilyQRCodeLogin(mAccountEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try{
                            showToast(getString(R.string.familyloginactivity_ok_login_text_001));
                            //首次绑定
                            SharedPreUtil.setValue(FamilyLoginActivity.this,"firstBind", true);
                            getLoginStatus(1);
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Only one of the two panels is visible at a time, and tvTip is shown only with the account
     * panel.
     */
    private void changeType(int type){
        if(type == 0){
            binding.tvTitle.setText(getString(R.string.activity_family_login_text_001));
            binding.tvTip.setVisibility(View.GONE);

            binding.llScanLogin.setVisibility(View.VISIBLE);
            binding.llAccountLogin.setVisibility(View.GONE);
        }else{
            binding.tvTitle.setText(getString(R.string.familyloginactivity_account_password_text_001));
            binding.tvTip.setVisibility(View.VISIBLE);

            binding.llScanLogin.setVisibility(View.GONE);
            binding.llAccountLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared after super.onDestroy. From here on, any code that reads binding gets null.
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG,"onActivityResult=>");
        // Cancelled scans and results without data are ignored without any message.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == QrCodeRequest) {
                // The scanner returns an HmsScan parcelable under SCAN_RESULT. A null object and
                // an empty original value both show the same failure dialog.
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if(obj == null){
                    showDialog(getString(R.string.familyloginactivity_fail_text_002));
                }else{
                    String resultData = obj.getOriginalValue();
                    if(!TextUtils.isEmpty(resultData)){
                        // The raw original value is handed to bindSchool, which removes "|share"
                        // itself.
                        bindSchool(resultData);
                    }else{
                        showDialog(getString(R.string.familyloginactivity_fail_text_002));
                    }

                    LogUtils.e(TAG,"resultData=>" + resultData);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST) {

            try {
                StringBuilder mPermission = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    // 0 is PERMISSION_GRANTED, so only denied permissions are collected. Example:
                    // CAMERA denied appends the camera label and "、". A denied permission not
                    // listed in the switch adds nothing.
                    if (grantResults[i] != 0) {
                        String permission = permissions[i];
                        switch (permission) {
                            case Manifest.permission.CAMERA:
                                mPermission.append(getString(R.string.familyloginactivity_text_002)).append("、");
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                mPermission.append(getString(R.string.familyloginactivity_text_003)).append("、");
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                mPermission.append(getString(R.string.familyloginactivity_text_004)).append("、");
                                break;
                        }
                    }
                }

                // Empty means nothing listed was denied. The stored status is cleared, a token
                // request is made and scanning starts, this time without the scan guide.
                if(TextUtils.isEmpty(mPermission.toString())){
                    SharedPreUtil.setValue(this, "permissionStatus", "");

                    NetServer.getInstance().getToken();

                    ScanUtil.startScan(this, QrCodeRequest, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).create());
                }else{
                    // The denied labels are stored with their trailing separator, for example one
                    // label followed by "、".
                    SharedPreUtil.setValue(this, "permissionStatus", mPermission.toString());
                }
            }catch (Exception e){
                LogUtils.e(e);
            }
        }

        // The parent handler runs for every request code, after this screen's own handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen once agreement is stored, and does nothing before
        // that.
        if (SharedPreUtil.getValue("agreen_status", false)) {
            //显示注销按钮
            if(AppConfig.getInstance().hasPermission() && !MyApplication.getMyApplication().getBindStatus()){
                binding.btLogout.setVisibility(View.VISIBLE);
            }else{
                binding.btLogout.setVisibility(View.GONE);
            }

            // Only a missing token triggers a fetch here. Unlike checkToken, a stored token leads
            // to no status check in onResume.
            if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))){
                setCache();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getTokenR();
                }else{
                    getTokenR();
                }
            }
        }
    }
}
