/*
 * Decides where to send the user based on the control plugin's state, as reported by
 * ControlPluginPermissionHelper, and can download and install that plugin. onResume() runs after
 * every onCreate() and routes the user: to HomeActivity when the plugin is not installed or
 * already activated, or to an install dialog that opens the plugin's WelcomeActivity after a
 * certificate check. A download starts with getCtrlAppVersion(), which hands the URL to
 * DownloadIntentService; progress comes back as ProgressEvent2 over EventBus to downloadEvent().
 * The text of tvInstall doubles as the download state: events and callbacks set it, and its click
 * handler switches on it.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.client.network.response.RiskApp;
import com.melromex.kid.service.DownloadIntentService;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.InstallDialog;
import com.melromex.kid.utils.ActivityFactory;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;

import com.melromex.kid.eventbus.ProgressEvent2;
import app.common.base.helper.ControlPluginPermissionHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class FamilyLoginDownloadActivity extends BaseActivity {

    public TextView tvInstall;
    public LinearLayout llActivation;
    public TextView tvToInstall;
    public TextView tvNotInstall;
    public CommonDialog commonDialog;
    public ProgressBar progressBar;
    /**
     * Path of the downloaded APK, taken from the "update" and "finish" events and passed to
     * installApk(); empty until the first event arrives.
     */
    public String filePath = "";
    public InstallDialog dialog;
    public RiskApp mRiskApp;
    /**
     * Scanned by judgeRiskApps(); while it is empty the check returns false and a download goes
     * ahead.
     */
    public List<RiskApp> riskApps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged instead of crashing, leaving the remaining steps
        // undone.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_family_login_download);
            setRootViewFitsSystemWindows(this);
            // Registration lets downloadEvent() receive progress; onDestroy() unregisters so the
            // bus stops delivering to a finished activity.
            EventBus.getDefault().register(this);
            initView();
            initListener();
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
    public void onResume() {
        super.onResume();
        if (ControlPluginPermissionHelper.getInstance().isInstalled(this)) {
            //管控APP已经安装过
            if (!ControlPluginPermissionHelper.getInstance().isActivated()) {
                tvInstall.setText("安装完成，点击打开");
                // One InstallDialog is kept and reused; its click listener is set again on every
                // resume, and the certificate must pass before the plugin's WelcomeActivity opens
                // and this screen finishes.
                if (dialog == null) {
                    dialog = new InstallDialog(FamilyLoginDownloadActivity.this);
                }
                dialog.setOnClickListener(() -> {
                    if (ControlPluginPermissionHelper.getInstance().checkCertificate()) {
                        ControlPluginPermissionHelper.getInstance().openActivity(this, "com.melromex.kid.ui.activity.WelcomeActivity");
                        finish();
                    } else {
                        showDialog("证书校验失败，请重试");
                    }
                });
                dialog.show("管控插件安装成功", "点击打开管控插件");
            } else {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }
        } else {
            //管控APP未安装过
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    private void initView() {
        progressBar = findViewById(R.id.progress_bar);
        tvInstall = findViewById(R.id.tvInstall);
        llActivation = findViewById(R.id.llActivation);
        tvToInstall = findViewById(R.id.tvToInstall);
        tvNotInstall = findViewById(R.id.tvNotInstall);
    }

    private void getCtrlAppVersion() {
        NetServer.getInstance()
                .getCtrlAppVersion(this)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(response -> {
                    // A null response resets the label to "下载管控插件", one of the click cases that
                    // start a new download.
                    if (response != null) {
                        Intent intent = new Intent(this, DownloadIntentService.class);
                        intent.putExtra("packageName", "com.melromex.kid");
                        intent.putExtra("downloacUrl", response.getDownloadUrl());
                        // The file name joins the package name and version code, so version 12
                        // gives "com.melromex.kid12.apk".
                        intent.putExtra("fileName", "com.melromex.kid" + response.getVersionCode() + ".apk");
                        intent.putExtra("size", response.getSize());
                        startService(intent);
                    } else {
                        runOnUiThread(() -> {
                            showToast("下载失败，请稍后重试");
                            progressBar.setProgress(100);
                            tvInstall.setText("下载管控插件");
                        });
                    }
                }, throwable -> {
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog("网络连接失败，请稍后再试");
                    }
                    // On failure the bar is set full and the label reset so the next tap starts
                    // the download over.
                    runOnUiThread(() -> {
                        progressBar.setProgress(100);
                        tvInstall.setText("下载管控插件");
                    });
                });

    }

    private void initListener() {
        tvNotInstall.setOnClickListener(v -> {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        });

        tvToInstall.setOnClickListener(v -> {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
            }
            // Confirming resets progress and starts a download; the cancel button has no action.
            commonDialog.setDoubleButton("确认安装", () -> {
                progressBar.setProgress(0);
                tvInstall.setText("0%");
                getCtrlAppVersion();
            }, "取消", null);
            commonDialog.setMessage("是否确认重新安装");
            commonDialog.show();
        });

        tvInstall.setOnClickListener(v -> {
            // Labels set by this class must match these cases exactly; while downloading the label
            // reads like "45%", which matches none, so taps during a download do nothing.
            switch (tvInstall.getText().toString()) {
                case "下载管控插件":
                case "第一次安装管控插件":
                case "下载失败":
                    // When an installed app with status 1 is found, its message is shown instead
                    // of downloading; an uninstall flag of 1 gives the dialog a single "好的"
                    // button.
                    if (judgeRiskApps() && mRiskApp != null) {
                        if (commonDialog == null) {
                            commonDialog = new CommonDialog(this);
                        }
                        commonDialog.setMessage(mRiskApp.getMsg());
                        if (mRiskApp.getIsUninstall() == 1) {
                            commonDialog.setSingleButton("好的", null);
                        }
                        commonDialog.show();
                        return;
                    }
                    progressBar.setProgress(0);
                    tvInstall.setText("0%");
                    getCtrlAppVersion();
                    break;
                case "下载完成，点击安装":
                case "安装完成，点击打开":
                    if (ControlPluginPermissionHelper.getInstance().isInstalled(this)) {
                        //管控APP已经安装过
                        if (ControlPluginPermissionHelper.getInstance().checkCertificate()) {
                            //证书校验成功
                            ControlPluginPermissionHelper.getInstance().openActivity(this, "com.melromex.kid.ui.activity.WelcomeActivity");
                            finish();
                        } else {
                            //证书校验未通过
                            showDialog("证书校验失败，请重试");
                        }
                    } else {
                        // The plugin is not installed yet, so the downloaded APK at filePath is
                        // installed rather than opened.
                        installApk(filePath);
                    }
                    break;
            }
        });
    }

    /**
     * Returns true at the first list entry with status 1 whose package is installed, storing it in
     * mRiskApp; an empty list or an exception yields false.
     */
    private boolean judgeRiskApps() {
        try {
            //遍历高危应用集合
            if (riskApps != null && riskApps.size() > 0) {
                for (RiskApp riskApp : riskApps) {
                    if (riskApp.getStatus() == 1 && (PackageUtils.checkAppInstalled(this, riskApp.getPackageName()))) {
                        mRiskApp = riskApp;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(ProgressEvent2 event) {
        // Handles four event types: "update", "finish", "error" and "finishActivity"; any other
        // type is ignored.
        if ("update".equals(event.getType())) {
            progressBar.setProgress(event.getProgress());
            tvInstall.setText(event.getProgress() + "%");
            filePath = event.getFilePath();
        } else if ("finish".equals(event.getType())) {
            progressBar.setProgress(100);
            tvInstall.setText("下载完成，点击安装");
            filePath = event.getFilePath();
            if (dialog == null) {
                dialog = new InstallDialog(FamilyLoginDownloadActivity.this);
            }
            // The shared dialog's listener is replaced, so a tap now installs the APK rather than
            // opening the plugin.
            dialog.setOnClickListener(() -> installApk(filePath));
            dialog.show("管控插件下载成功", "点击去安装");
        } else if ("error".equals(event.getType())) {
            progressBar.setProgress(100);
            tvInstall.setText("下载失败");
        } else if ("finishActivity".equals(event.getType())) {
            finish();
        }
    }

    public void installApk(String path) {
        // The APK directory is Config.getFileSPath() plus "/apk"; FileUtils, rooted at that
        // directory, builds the File from path, which then goes to ActivityFactory.gotoUpdateApp.
        String apkDir = Config.getFileSPath() + "/apk";
        FileUtils fileUtils = new FileUtils(apkDir);
        File file = fileUtils.createFile(path);
        ActivityFactory.gotoUpdateApp(this, file);
    }

}
