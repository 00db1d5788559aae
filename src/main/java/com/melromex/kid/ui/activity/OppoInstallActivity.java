/*
 * Downloads and installs a companion APK. Clicking the main button fetches version info from
 * NetServer and starts DownloadIntentService with the URL and a file name built from the version
 * code. The service reports progress as ProgressEvent2 over EventBus, and those events drive the
 * progress bar, the button label and filePath. The button's visible text is its state: the click
 * handler compares it with string resources to choose between downloading, installing, or granting
 * access through SzManager. onResume resets the label from the installed state, and EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.melromex.kid.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melromex.kid.eventbus.ProgressEvent2;

import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.service.DownloadIntentService;
import com.melromex.kid.constant.Config;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.ui.view.InstallDialog;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config2.SettingsNavigator;

import rxhttp.wrapper.exception.ParseException;

public class OppoInstallActivity extends BaseActivity {

    private TextView tvInstall;
    private ProgressBar progressBar;
    private InstallDialog installDialog;
    private TextView tvCopy;
    /**
     * Holds the path from the latest update or finish event and is what installApk receives. It
     * stays "" until such an event arrives, so an install click before then passes an empty value.
     */
    private String filePath = "";//APK下载绝对路径
    private LinearLayout llService;

    /**
     * 请求检测新版本信息
     */
    private void getCtrlAppVersion() {
        // RxLife ties the subscription to this activity so it is disposed on destroy. observeOn
        // moves results to the main thread because both branches update views.
        NetServer.getInstance().getCtrlAppVersion(this)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    if (resp != null) {

                        // Extras are looked up by key, so these key strings must stay spelled as
                        // they are. The file name is the package name plus the version code, so
                        // version code 12 gives "com.melromex.kid12.apk".
                        Intent intent = new Intent(this, DownloadIntentService.class);
                        intent.putExtra("packageName", "com.melromex.kid");
                        intent.putExtra("downloacUrl", resp.getDownloadUrl());
                        intent.putExtra("fileName", "com.melromex.kid" + resp.getVersionCode() + ".apk");
                        intent.putExtra("size", resp.getSize());
                        startService(intent);
                    } else {
                        // A null response fills the bar and restores the download label. Because
                        // the label is the button state, the next click tries the download again.
                        showToast(getString(R.string.installctr_fail_download_text_003));
                        progressBar.setProgress(100);
                        tvInstall.setText(getString(R.string.activity_install_ctrlapp_download_text_001));
                    }
                }, throwable -> {
                    // A ParseException's own message is shown, and any other failure gets the
                    // generic connection message. Both paths then restore the download label so a
                    // retry is possible.
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog(getString(R.string.installctr_fail_connect_text_001));
                    }
                    progressBar.setProgress(100);
                    tvInstall.setText(getString(R.string.activity_install_ctrlapp_download_text_001));
                });
    }

    /**
     * 初始化按钮
     */
    private void initBtnData() {
        // Runs on every resume. Once SzManager reports the package installed, for example after
        // returning from the system installer, the button switches to the open label.
        if (SzManager.getInstance().isInstall(this)) {
            tvInstall.setText(getString(R.string.installctr_open_text_001));
        } else {
            tvInstall.setText(getString(R.string.activity_install_ctrlapp_download_text_001));
        }
    }

    private void initListener() {
        tvInstall.setOnClickListener(v -> {
            // While downloading, the label reads a percentage such as "0%" or "42%". That text
            // matches no branch, so clicks are ignored until a finish or error event changes it.
            String tip = tvInstall.getText().toString();
            if (getString(R.string.activity_install_ctrlapp_download_text_001).equals(tip)) {
                //下载APK
                progressBar.setProgress(0);
                tvInstall.setText("0%");
                getCtrlAppVersion();

            } else if (getString(R.string.installctr_download_text_001).equals(tip) ||
                    getString(R.string.installctr_open_text_001).equals(tip)) {
                //安装APK
                if (SzManager.getInstance().isInstall(this)) {
                    //管控应用已安装，判断是否有权限
                    if (SzManager.getInstance().isHavePermission()) {
                        // With permission present, SzManager receives the welcome activity's class
                        // name and this screen closes. Without it, a retry dialog is shown
                        // instead.
                        SzManager.getInstance().setPermission(this, "com.melromex.kid.ui.activity.WelcomeActivity");
                        finish();
                    } else {
                        showDialog(getString(R.string.installctr_fail_retry_text_001));
                    }
                } else {
                    //未安装，直接安装
                    installApk(filePath);
                }
            }
        });

        tvCopy.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the text of R.string.url to the clipboard under the label "Label".
            cmb.setPrimaryClip(ClipData.newPlainText("Label", getResources().getString(R.string.url)));
            showToast(getString(R.string.chatactivity_ok_text_002));
        });

        llService.setOnClickListener(v -> {
            Intent intent = new Intent(this, CustomerServiceActivity.class);
            startActivity(intent);
        });
    }

    private void initView() {
        tvInstall = findViewById(R.id.tvInstall);
        progressBar = findViewById(R.id.progress_bar);
        tvCopy = findViewById(R.id.tvCopy);
        llService = findViewById(R.id.llService);
    }

    /**
     * download事件
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEvent(ProgressEvent2 event) {
        // The event type picks the branch. "update" mirrors progress, so 42 becomes "42%".
        // "finish" sets the install label and opens the dialog, "error" shows the failure label,
        // and "finishActivity" closes the screen. Any other type is ignored.
        if ("update".equals(event.getType())) {
            progressBar.setProgress(event.getProgress());
            tvInstall.setText(event.getProgress() + "%");
            filePath = event.getFilePath();
        } else if ("finish".equals(event.getType())) {
            progressBar.setProgress(100);
            tvInstall.setText(getString(R.string.installctr_download_text_001));
            filePath = event.getFilePath();
            // One dialog is created lazily and reused for later finish events. Its listener reads
            // the filePath field when clicked, so it always installs the latest reported file.
            if (installDialog == null) {
                installDialog = new InstallDialog(this);
            }
            installDialog.setOnClickListener(() -> {
                //安装
                installApk(filePath);
            });
            installDialog.show("管控插件下载成功", "点击去安装");
        } else if ("error".equals(event.getType())) {
            progressBar.setProgress(100);
            tvInstall.setText(getString(R.string.installctr_fail_download_text_002));
        } else if ("finishActivity".equals(event.getType())) {
            finish();
        }
    }

    /**
     * 安装Apk
     *
     * @param s 文件名
     */
    public void installApk(String s) {
        // The file is resolved by FileUtils.createFile inside the "apk" folder under
        // Config.getFileSPath(), then handed to SettingsNavigator to launch the install.
        String fileSPath = Config.getFileSPath() + "/apk";
        SettingsNavigator.installApk(this, new FileUtils(fileSPath).createFile(s));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is logged here instead of propagating out of onCreate.
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_oppo_install);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.oppoinstallactivity_text_001));
            // Registered before the listeners exist. Events are delivered on the main thread
            // because of the MAIN thread mode, and onDestroy unregisters to stop delivery to a
            // finished activity.
            EventBus.getDefault().register(this);
            setBackButton();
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
        // Recomputes the label on each return to the screen, so the state shown follows the
        // current install status.
        initBtnData();
    }
}
