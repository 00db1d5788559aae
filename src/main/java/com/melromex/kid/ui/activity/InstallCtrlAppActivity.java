/*
 * Guides a user through getting a control plugin onto the device and handing off to its permission
 * setup, and closes as soon as SzManager reports that permission is active. On each resume the
 * screen checks install and download state and writes a label into tvInstall. The click handler
 * branches on that label text, so the text works as the screen's state. A download runs as a
 * chain: version query, then an RxHttp file download with progress, then an install prompt.
 * ProgressEvent2 messages on EventBus can drive the same progress bar and label. The flags
 * isDownloading and resumeDownloadAfterActivation carry state across resumes and permission
 * callbacks.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melromex.kid.eventbus.ProgressEvent2;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.ui.view.FloatingViewManager;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.ProductEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.client.network.response.RiskApp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.mine.DeviceListActivity;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.CollectMsgDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.InstallDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.PhoneUtils2;
import app.device.InstallStatusReporter;

import app.config2.SettingsNavigator;

import rxhttp.wrapper.exception.ParseException;

public class InstallCtrlAppActivity extends BaseActivity {

    /**
     * Runs from 0 to 100. It mirrors download progress and is set to 100 on every failure path so
     * the bar does not stay half full.
     */
    private ProgressBar progressBar;
    private ProductEntity productEntity;
    /**
     * The text of tvInstall decides what a click does; see the branches in initListener.
     */
    private TextView tvInstall, tvInstallTip, tvTip, tvDevice;
    private LinearLayout llProduct;
    private ImageView ivProduct;

    /**
     * Warning shown in tvDevice by initBtnData for devices outside the well-supported brand
     * checks. It is coloured across its whole length.
     */
    private String text = "该设备的管控插件适配度较低，被破解的风险高，不建议安装，建议给孩子使用华为/荣耀/小米/红米/三星等设备，适配兼容性完善，更防破解";
    private String pluginAdaptTip = "【示例助手】管控插件现已适配市面上的95%的机型 点击查看适配机型列表";
    /**
     * Fallback shop link opened by the product image when the product has no redirect, or when the
     * shop app package is not installed.
     */
    private String URL = "https://shop.m.taobao.com/shop/shopIndex.htm?shop_id=100000001";
    private String URL1 = "https://shop100000001.taobao.com/";

    /**
     * Request code passed to requestPermissions in initData and matched again in
     * onRequestPermissionsResult; both places must use this same value.
     */
    int REQUEST_EXTERNAL_STORAGE = 100;


    /**
     * Shared by the risk-app warning and the download-complete prompt. Each use overwrites the
     * message and button before show().
     */
    private CommonDialog commonDialog;
    private InstallDialog installDialog;
    private CollectMsgDialog dialog;
    /**
     * Stays empty until downApp builds a path or an "update"/"finish" event supplies one, so
     * isApkDownloaded returns false on a fresh screen.
     */
    private String filePath = ""; // 安装包保存路径
    /**
     * Set only in startDownload and cleared on every success and failure path of getCtrlAppVersion
     * and downApp. While it is true, clicks are ignored and onResume leaves the percentage label
     * alone.
     */
    private boolean isDownloading; // 是否正在下载 true （正在下载）；false（空闲状态）
    /**
     * Set just before the activation deep link is launched. onResume then sees it on return and
     * starts the download, and startDownload clears it so the download starts once.
     */
    private boolean resumeDownloadAfterActivation; // 小米激活企业模式后自动恢复下载
    /**
     * Empty until getRiskApps returns, so a click before the network answers finds no risky app.
     */
    private List<RiskApp> riskApps = new ArrayList<>();
    /**
     * Kept from the version query so isApkDownloaded and the "finish" event can compare file sizes
     * against the expected size.
     */
    private AppVersionResp appVersionResp;
    /**
     * The first matching entry from judgeRiskApps. Its message and uninstall flag fill the warning
     * dialog.
     */
    private RiskApp mRiskApp;
    private AgreenmentDialog mAgreenmentDialog;


    FloatingViewManager floatingViewManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try. If a step throws, the steps after it, such as the listeners
        // or the floating view, are skipped and only logged.
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_install_ctrlapp);
            // The matching unregister is in onDestroy. Without it, downloadEvent would not receive
            // ProgressEvent2 messages.
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.installctr_download_text_003));
            PhoneUtils2.writeInstallLog("管控下载页面");
            setBackButton();
            initView();
            initListener();
            floatingViewManager = new FloatingViewManager(this);
            floatingViewManager.showFloatingView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void getProduct() {
        // Observed on the main thread because the result touches views. RxLife ties the
        // subscription to this activity so it is disposed when the activity ends.
        NetServer.getInstance().getProduct().observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(productEntity -> {
                            try {
                                InstallCtrlAppActivity.this.productEntity = productEntity;
                                llProduct.setVisibility(View.VISIBLE);
                                // School status wins over a successful load: the product row is
                                // shown and then hidden again when the user's school status is
                                // "1".
                                if (isSchoolStatus()) {
                                    llProduct.setVisibility(View.GONE);
                                }
                                // Glide refuses to start a load for a destroyed activity, and the
                                // response can arrive after the screen has closed.
                                if (!isDestroyed()) {
                                    Glide.with(InstallCtrlAppActivity.this).load(productEntity.getPictureUrl()).error(R.mipmap.icon_taobao).into(ivProduct);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        , throwable -> {
                            // Any load failure hides the product row instead of showing an empty
                            // image.
                            llProduct.setVisibility(View.GONE);
                        }
                );
    }

    private void initView() {
        progressBar = findViewById(R.id.progress_bar);
        tvInstall = findViewById(R.id.tvInstall);
        tvInstallTip = findViewById(R.id.tvInstallTip);
        tvTip = findViewById(R.id.tvTip);
        tvDevice = findViewById(R.id.tvDevice);
        llProduct = findViewById(R.id.llProduct);
        ivProduct = findViewById(R.id.ivProduct);
        if (DeviceBrandVerdict.isHuawei()) {
            tvInstallTip.setText(getString(R.string.installctr_setting_perm_text_001));
        } else {
            tvInstallTip.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        tvDevice.setOnClickListener(view -> {
            startActivity(new Intent(this, DeviceListActivity.class));
        });
        tvInstall.setOnClickListener(view -> {
            // 系统已开启管控权限，直接关闭当前页面
            MyApplication.getMyApplication().initSzManager();
            if (SzManager.getInstance().getPermissonStatus() == true) {
                InstallStatusReporter.reportInstallStatus(InstallCtrlAppActivity.this, "ACTION_DOWNLOAD_CONTROL_STATUS", 1, "激活管控权限成功");
                showToastMain(getString(R.string.installctrlappactivity_text_001));
                finish();
                return;
            }
            // Prevents a second download from starting while one is running. During a download the
            // label shows a percentage anyway, which matches none of the branches below.
            if (isDownloading) {
                return;
            }
            InstallStatusReporter.reportInstallStatus(InstallCtrlAppActivity.this, "ACTION_DOWNLOAD_CONTROL_STATUS", 1, tvInstall.getText().toString());
            String s = tvInstall.getText().toString();
            // Both "download" labels lead into the same start path: storage permission, then the
            // risk-app check, then either activation or the download.
            if (getString(R.string.installctr_download_text_004).equals(s) || getString(R.string.installctr_text_004).equals(s)) {
                // Android 13 以下需要SD卡的读写权限
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        CommonDialog dialog = new CommonDialog(InstallCtrlAppActivity.this);
                        dialog.setMessage(getString(R.string.installctr_perm_download_text_001));
                        dialog.setDoubleButton(getString(R.string.dialog_logout_text_002), new CommonDialog.ComfirmBtnOnClickListener() {
                            @Override
                            public void onClick() {
                                // Confirming only requests the permission. The download continues
                                // later in onRequestPermissionsResult once the permission is
                                // granted.
                                initDataFromPermissionDialog(InstallCtrlAppActivity.this);
                            }
                        }, "否", null);
                        dialog.show();
                        return;
                    }
                }
                // The risk check blocks the download whenever any status-1 risky app is installed.
                // The dialog shows the server's message for the first match.
                if (judgeRiskApps() && mRiskApp != null) {
                    if (null == commonDialog) {
                        commonDialog = new CommonDialog(InstallCtrlAppActivity.this);
                    }
                    commonDialog.setMessage(mRiskApp.getMsg());
                    // When getIsUninstall is 1 the dialog gets a single button labelled from
                    // installctrlappactivity_text_002. Otherwise it keeps whatever buttons were
                    // configured earlier.
                    if (mRiskApp.getIsUninstall() == 1) {
                        commonDialog.setSingleButton(getString(R.string.installctrlappactivity_text_002), null);
                    }
                    commonDialog.show();
                    return;
                }
                // 小米手机先跳转激活页面
                if (DeviceBrandVerdict.isXiaomi()) {
                    resumeDownloadAfterActivation = true;
                    Intent intentActive = new Intent(Intent.ACTION_VIEW);
                    intentActive.setData(Uri.parse("mient://activation?agency=YOUR_AGENCY_ID&licence=YOUR_LICENCE"));
                    intentActive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app handles the deep link, startActivity throws. The flag is then
                    // cleared and the download starts right away so the click is not lost.
                    try {
                        startActivity(intentActive);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        resumeDownloadAfterActivation = false;
                        startDownload();
                    }
                    return;
                }
                startDownload();
            } else if (getString(R.string.installctr_download_text_001).equals(s) || getString(R.string.installctr_open_text_001).equals(s)) {// 下载完成，安装
                // Android 13 以下需要SD卡的读写权限
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        CommonDialog dialog = new CommonDialog(InstallCtrlAppActivity.this);
                        dialog.setMessage(getString(R.string.installctr_perm_download_text_001));
                        dialog.setDoubleButton(getString(R.string.dialog_logout_text_002), new CommonDialog.ComfirmBtnOnClickListener() {
                            @Override
                            public void onClick() {
                                initDataFromPermissionDialog(InstallCtrlAppActivity.this);
                            }
                        }, "否", null);
                        dialog.show();
                        return;
                    }
                }
                // An installed plugin is not reinstalled. If it can take permission the flow hands
                // off to its setup; otherwise SzManager is re-initialised and the user is asked to
                // retry.
                if (SzManager.getInstance().isInstall(InstallCtrlAppActivity.this)) {
                    if (SzManager.getInstance().isHavePermission()) {
                        // WelcomeActivity's class name is handed to setPermission as the screen to
                        // go to. This activity finishes right after.
                        SzManager.getInstance().setPermission(InstallCtrlAppActivity.this, WelcomeActivity.class.getName());
                        finish();
                        return;
                    }
                    // The init callback stores the returned data on the application object for
                    // later use.
                    SzManager.getInstance().init(InstallCtrlAppActivity.this, Config.isDebug, "YOUR_APP_KEY", data -> {
                        MyApplication.getMyApplication().dataEntity = data;
                    });
                    showDialog(getString(R.string.installctr_fail_retry_text_001));
                    return;

                }
                // Uses the path remembered from the last download or event. If it is still empty,
                // installApk gets an empty path.
                installApk(filePath);
            } else if (getString(R.string.installctr_text_006).equals(s)) {
                // The dialog is created once and reused. Each click re-sets its listener, which
                // sends the entered mobile number and confirms with a toast.
                if (dialog == null) {
                    dialog = new CollectMsgDialog(this);
                }
                dialog.setOnClickListener(mobile -> {
                    NetServer.getInstance().sendContact(mobile);
                    showToast(getString(R.string.dialog_account_status_ok_text_001));
                });
                dialog.show();
            } else if (getString(R.string.installctr_text_007).equals(s)) {
                // The installctr_text_007 label opens a separate brand-specific install guide:
                // OppoInstallActivity when isOppo() is true, VivoInstallActivity otherwise.
                if (DeviceBrandVerdict.isOppo()) {
                    startActivity(new Intent(this, OppoInstallActivity.class));
                } else {
                    startActivity(new Intent(this, VivoInstallActivity.class));
                }
            }

        });

        ivProduct.setOnClickListener(view -> {
            try {
                // If the shop app is installed, the product's redirect is preferred when it is
                // non-empty, with URL as the fallback. Without the app, URL opens in any
                // ACTION_VIEW handler.
                if (PackageUtils.checkAppInstalled(this, "com.taobao.taobao")) {
                    if (productEntity != null && productEntity.getRedirect() != null && !productEntity.getRedirect().equals("")) {
                        gotoShop(productEntity.getRedirect());
                    } else {
                        gotoShop(URL);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(URL);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }catch (Exception e){
                LogUtils.e(e);
            }

        });
    }

    /**
     * NEW_TASK is added, and a failure to resolve the intent is caught and printed rather than
     * crashing the click handler.
     */
    private void gotoShop(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The single entry point for downloads. It ignores repeated calls, clears the activation flag
     * and resets progress to 0% before the version query starts the chain.
     */
    private void startDownload() {
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        resumeDownloadAfterActivation = false;
        progressBar.setProgress(0);
        tvInstall.setText("0%");
        getCtrlAppVersion();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getMyApplication().initSzManager();
        // If permission became active while the user was away, the result is reported and the
        // screen closes before anything else refreshes.
        if (SzManager.getInstance().getPermissonStatus() == true) {
            PhoneUtils2.writeInstallLog("激活管控权限成功");
            InstallStatusReporter.reportInstallStatus(InstallCtrlAppActivity.this, "ACTION_DOWNLOAD_CONTROL_STATUS", 1, "激活管控权限成功");
            finish();
            return;
        }
        // While a download runs, initBtnData and getProduct are skipped so the percentage label is
        // not replaced by a static one.
        if (!isDownloading) {
            initBtnData();
            getProduct();
        }
        // An installed plugin overrides every other state and shows the install-success dialog.
        // Its button either starts permission setup and closes, or shows the retry message.
        if (SzManager.getInstance().isInstall(this)) {
            tvInstall.setText(getString(R.string.installctr_open_text_002));
            PhoneUtils2.writeInstallLog("安装完成,点击打开");
            if (installDialog == null) {
                installDialog = new InstallDialog(InstallCtrlAppActivity.this);
            }
            installDialog.setOnClickListener(() -> {
                if (SzManager.getInstance().isHavePermission()) {
                    PhoneUtils2.writeInstallLog("下一步，设置管控权限");
                    SzManager.getInstance().setPermission(InstallCtrlAppActivity.this, WelcomeActivity.class.getName());
                    finish();
                } else {
                    showDialog(getString(R.string.installctr_fail_retry_text_001));
                }
            });
            installDialog.show("安装成功", "下一步，设置管控权限");
        } else {
            if (!isDownloading) {
                // A complete earlier download switches the label to "install" without downloading
                // again.
                if (isApkDownloaded()) {
                    PhoneUtils2.writeInstallLog("已下载过管控插件，可直接安装");
                    tvInstall.setText(getString(R.string.installctr_download_text_001));
                    progressBar.setProgress(100);
                }
                // This is the return from the activation deep link. startDownload clears the flag,
                // so this fires once.
                if (resumeDownloadAfterActivation) {
                    resumeDownloadAfterActivation = false;
                    PhoneUtils2.writeInstallLog("小米手机已激活企业模式，启用下载APK模式");
                    startDownload();
                }
            }
        }
    }

    /**
     * Treats a missing user info object as not in school status. Only the exact string "1" counts.
     */
    private boolean isSchoolStatus() {
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        return userInfoResp != null && "1".equals(userInfoResp.getSchoolStatus());
    }

    /**
     * Chooses the starting label and the device warning by brand. The well-supported group hides
     * the warning and offers "open" when the plugin is installed. Every other device shows the
     * coloured warning and offers "open" only in school status.
     */
    private void initBtnData() {
        if (DeviceBrandVerdict.isHuawei() ||
                (DeviceBrandVerdict.isXiaomi() && getSVersion() >= 11) ||
                DeviceBrandVerdict.isSamsung() ||
                DeviceBrandVerdict.isXueleyun()) {
            tvDevice.setVisibility(View.GONE);
            if (SzManager.getInstance().isInstall(this)) {
                // 已安装
                PhoneUtils2.writeInstallLog("安装完成，点击打开");
                tvInstall.setText(getString(R.string.installctr_open_text_001));
            } else {
                tvInstall.setText(getString(R.string.installctr_download_text_004));
            }
        } else {
            tvTip.setText(getString(R.string.installctr_text_003));
            tvDevice.setVisibility(View.VISIBLE);
            tvDevice.setText(text);
            SpannableStringBuilder builder = getSpannableStringBuilder(text, getResources().getColor(R.color.kid_text_color_1), 0, text.length());
            tvDevice.setText(builder);
            if (SzManager.getInstance().isInstall(this)) {
                if (isSchoolStatus()) {
                    tvInstall.setText(getString(R.string.installctr_open_text_001));
                } else {
                    tvInstall.setText(getString(R.string.installctr_download_text_004));
                }
            } else {
                tvInstall.setText(getString(R.string.installctr_download_text_004));
            }
        }
        // Refreshes the risk list on every resume that is not during a download, so judgeRiskApps
        // sees current server data.
        getRiskApps();
    }

    private void getRiskApps() {
        // No error handler is given, so on failure riskApps keeps its previous value: empty on
        // first load.
        NetServer.getInstance().getRiskapps().to(RxLife.to(this))
                .subscribe(riskApps -> {
                    this.riskApps = riskApps;
                });
    }

    /**
     * Only entries with status 1 count, and the first installed one wins. A null or empty list, or
     * any exception, gives false.
     */
    private boolean judgeRiskApps() {
        try {
            if (riskApps != null && riskApps.size() > 0) {
                for (RiskApp riskApp : riskApps) {
                    if (riskApp.getStatus() == 1) {
                        if (PackageUtils.checkAppInstalled(this, riskApp.getPackageName())) {
                            this.mRiskApp = riskApp;
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * An out-of-range span, for example end beyond the text length or end <= start, returns the
     * text uncoloured instead of throwing. initBtnData passes 0 and the full length, colouring
     * everything.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String str, int color, int start, int end) {
        // 设置指定范围字体颜色
        SpannableStringBuilder span = new SpannableStringBuilder(str);
        if (start >= 0 && end > start && end <= str.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The logged length is 0 when the file does not exist. The actual install request is handled
     * by SettingsNavigator.
     */
    public void installApk(String path) {
        File file = new File(path);
        PhoneUtils2.writeInstallLog("下载管控插件成功，开始安装插件:" + file.length());
        SettingsNavigator.installApk(InstallCtrlAppActivity.this, file);
    }

    /**
     * Static bridge used by the permission dialog's anonymous listener. The dialog ignores the
     * returned value.
     */
    public static boolean initDataFromPermissionDialog(InstallCtrlAppActivity activity) {
        return activity.initData();
    }

    /**
     * Returns true when storage permission is not needed (API 33+) or is already granted.
     * Otherwise it starts the system request and returns false, and the outcome arrives in
     * onRequestPermissionsResult.
     */
    private boolean initData() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            return true;
        } else {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // 申请SD卡的读写权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
            } else {
                return true;
            }
            return false;
        }
    }

    /**
     * First step of the download chain. A response leads to downApp. A null response or an error
     * resets isDownloading, fills the bar and restores the "download" label so the user can try
     * again.
     */
    private void getCtrlAppVersion() {
        PhoneUtils2.writeInstallLog("获取APP版本");
        NetServer.getInstance().getCtrlAppVersion(InstallCtrlAppActivity.this).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(InstallCtrlAppActivity.this))
                .subscribe(appVersionResp -> {
                    if (appVersionResp != null) {
                        this.appVersionResp = appVersionResp;
                        downApp(appVersionResp);
                    } else {
                        isDownloading = false;
                        PhoneUtils2.writeInstallLog("获取APP版本失败");
                        showToast(getString(R.string.installctr_fail_download_text_003));
                        progressBar.setProgress(100);
                        tvInstall.setText(getString(R.string.installctr_download_text_004));
                    }
                }, throwable -> {
                    isDownloading = false;
                    PhoneUtils2.writeInstallLog("获取APP版本失败：" + throwable.getLocalizedMessage());
                    // An RxHttp ParseException carries a message from the response, so that
                    // message is shown as is. Other errors get the generic connection message.
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog(getString(R.string.installctr_fail_connect_text_001));
                    }
                    progressBar.setProgress(100);
                    tvInstall.setText(getString(R.string.installctr_download_text_004));
                });
    }

    /**
     * A missing response or an empty download URL is treated like a failed version query, with the
     * same reset of flag, bar and label.
     */
    private void downApp(AppVersionResp response) {
        if (response == null || TextUtils.isEmpty(response.getDownloadUrl())) {
            isDownloading = false;
            PhoneUtils2.writeInstallLog("获取下载地址失败");
            showToast(getString(R.string.installctr_fail_download_text_003));
            progressBar.setProgress(100);
            tvInstall.setText(getString(R.string.installctr_download_text_004));
            return;
        }
        PhoneUtils2.writeInstallLog("开始下载APP版本：" + response.getDownloadUrl());
        // The file name includes the version code. For example version code 25 gives
        // ".../apk/client_25.apk", so each version downloads to its own file.
        filePath = Config.getFileSPath() + "/apk/client_" + response.getVersionCode() + ".apk";

        RxHttp.get(response.getDownloadUrl())
                .toDownloadObservable(filePath)
                .onMainProgress(progress -> {
                    tvInstall.setText(progress.getProgress() + "%");
                    progressBar.setProgress(progress.getProgress());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(90, TimeUnit.MINUTES)
                .to(RxLife.to(this))
                .subscribe(s -> {
                    isDownloading = false;
                    LogUtils.e("dsss", "filePath:" + s);
                    PhoneUtils2.writeInstallLog("下载管控插件成功");
                    tvInstall.setText(getString(R.string.installctr_download_text_001));
                    if (null == commonDialog) {
                        commonDialog = new CommonDialog(InstallCtrlAppActivity.this);
                    }
                    commonDialog.setTitle(getString(R.string.installctr_download_text_002));
                    commonDialog.setMessage(getString(R.string.installctr_text_008));
                    commonDialog.setSingleButton(getString(R.string.installctrlappactivity_text_003), () -> {
                        installApk(s);
                    });
                    commonDialog.show();
                }, throwable -> {
                    isDownloading = false;
                    PhoneUtils2.writeInstallLog("下载管控插件失败：" + throwable.getLocalizedMessage());
                    tvInstall.setText(getString(R.string.installctr_download_text_004));
                    showDialog(getString(R.string.installctr_fail_download_text_001));
                });
    }

    /**
     * Delivered on the main thread so it can update views. "update" and "finish" also overwrite
     * filePath with the event's path, which later install clicks use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(ProgressEvent2 event) {
        if ("update".equals(event.getType())) {
            progressBar.setProgress(event.getProgress());
            tvInstall.setText(event.getProgress() + "%");
            filePath = event.getFilePath();
        } else if ("finish".equals(event.getType())) { // 进度：100
            progressBar.setProgress(100);
            filePath = event.getFilePath();
            String fileDir = Config.getFileSPath() + "/apk";
            FileUtils fileUtils = new FileUtils(fileDir);
            File file = fileUtils.createFile(filePath);
            LogUtils.e("XXXXXXX", file);
            if (file.exists()) {
                // Sizes are compared in whole megabytes using integer division. For example
                // 10,500,000 bytes and an expected 10,900,000 bytes both give 10, so this check
                // passes. appVersionResp must already be set by a version query.
                if ((file.length() / (1024 * 1024)) >= (appVersionResp.getSize() / (1024 * 1024))) {
                    PhoneUtils2.writeInstallLog("下载完成，点击安装");
                    tvInstall.setText(getString(R.string.installctr_download_text_001));
                    if (installDialog == null) {
                        installDialog = new InstallDialog(InstallCtrlAppActivity.this);
                    }
                    installDialog.setOnClickListener(() -> {
                        installApk(filePath);
                    });
                    installDialog.show("管控插件下载成功", "点击去安装");
                } else {
                    tvInstall.setText(getString(R.string.installctr_download_text_004));
                    showDialog(getString(R.string.installctr_fail_download_text_001));
                }
            } else {
                PhoneUtils2.writeInstallLog("管控插件下载失败，请重试");
                tvInstall.setText(getString(R.string.installctr_download_text_004));
                showDialog(getString(R.string.installctr_fail_download_text_001));
            }
        } else if ("error".equals(event.getType())) { // 进度：100
            progressBar.setProgress(100);
            tvInstall.setText(getString(R.string.installctr_fail_download_text_002));
            PhoneUtils2.writeInstallLog("下载失败");
        } else if ("finishActivity".equals(event.getType())) {
            finish();
        }

    }

    /**
     * Strips "V"/"v", splits on dots and joins the first three parts. For example "V11.0.3" gives
     * "11"+"0"+"3" = 1103. Any parse failure, such as fewer than three parts, is logged and gives
     * 0.
     */
    private int getSVersion() {
        try {
            String v = android.os.Build.VERSION.INCREMENTAL;
            if (!TextUtils.isEmpty(v)) {
                String[] vs = v.replace("V", "").replace("v", "").split("\\.");
                if (v.length() >= 3) {
                    return Integer.parseInt(vs[0] + vs[1] + vs[2]);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return 0;
    }

    /**
     * Requires a non-empty path and an existing non-empty file. When the expected size is known,
     * it also requires at least that many bytes. For example 4,999,999 of 5,000,000 bytes counts
     * as not downloaded.
     */
    private boolean isApkDownloaded() {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() <= 0) {
            return false;
        }
        if (appVersionResp != null && appVersionResp.getSize() > 0) {
            return file.length() >= appVersionResp.getSize();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. Without it, EventBus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (null != floatingViewManager) {
            floatingViewManager.hideFloatingView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only results for REQUEST_EXTERNAL_STORAGE are handled. Each denied
            // WRITE_EXTERNAL_STORAGE entry adds its label to the message.
            if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                StringBuilder sBudle = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                sBudle.append(getString(R.string.installctrlappactivity_text_004)).append("");
                                break;
                        }
                    }
                }

                // Any denial stops the flow here with an explanation dialog. A full grant
                // continues into the same activation-or-download path as the click handler,
                // whichever label opened the permission dialog.
                if (!TextUtils.isEmpty(sBudle.toString())) {
                    showDialog(getString(R.string.installctr_text_009) + sBudle.toString() + getString(R.string.installctr_perm_retry_text_001));
                    return;
                }
                // 小米手机先跳转激活页面
                if (DeviceBrandVerdict.isXiaomi()) {
                    resumeDownloadAfterActivation = true;
                    Intent intentActive = new Intent(Intent.ACTION_VIEW);
                    intentActive.setData(Uri.parse("mient://activation?agency=YOUR_AGENCY_ID&licence=YOUR_LICENCE"));
                    intentActive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intentActive);
                    } catch (Exception e) {
                        LogUtils.e(e);
                        resumeDownloadAfterActivation = false;
                        startDownload();
                    }
                    return;
                }
                startDownload();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


}
