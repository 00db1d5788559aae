/*
 * Shows the about screen: a fixed version label, agreement pages opened in WebviewActivity, a
 * manual update check and an optional browser-kernel upgrade. Tapping the update row asks for
 * confirmation, then downloadTbs fetches a kernel file with RxHttp, hands it to
 * QbSdk.installLocalTbsCore and, when the install listener reports 200, kills the process so the
 * new kernel is loaded on the next start. Two hidden rapid-tap gestures use the same timing
 * scheme: a last-tap time plus a streak count, where a streak above 7 opens LogoutActivity from
 * the version label or sends a crash report from the debug row.
 */
package com.melromex.kid.ui.activity.mine;

import app.binding.AboutBinding;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.Config;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.UpdateVervisonUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import app.device.CrashReporter;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private TextView tvVersionName;
    /**
     * Time of the previous version-label tap; index counts taps that each came within one second
     * of the one before.
     */
    private long clickTime;
    private int index;
    UpdateVervisonUtil mUpdateVervisonUtil;
    private AboutBinding binding;
    private String tbs_url="https://files.company.example/tbs_core_046295_20250103195349_nolog_fs_obfs_arm64-v8a_release.tbs";
    /**
     * Same tap timing and streak count as clickTime and index, but for the debug row handled in
     * onClick.
     */
    private long debugTime = 0;
    private long debugIndex = 0;
    /**
     * Last progress value reported by the running download; any value above zero makes downloadTbs
     * return early, and nothing in this class sets it back to zero.
     */
    private int mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initBar(0, true);
            binding = AboutBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setToolbarTitle(getString(R.string.settingactivity_text_004));
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
            setNavigationBarColor("#44000000");
            mUpdateVervisonUtil =new UpdateVervisonUtil(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadTbs(){
        try {
            // Stops a second download from starting once the first has reported progress.
            if(mProgress>0){
                return;
            }
            String path= Config.getFileSPath()+"/tbs_sdk.tbs";
            RxHttp.get(tbs_url)
                    .writeTimeout(180*1000L)
                    .readTimeout(180*1000L).toDownloadObservable(path)
                    .onMainProgress(progress -> {
                        mProgress=progress.getProgress();
                    })
                    .doOnSubscribe(disposable -> {
                        // The loading indicator stays up after the file arrives and is only
                        // dismissed by the error handler or by the install listener.
                        showLoading(getString(R.string.activity_ai_chat_text_006));
                    })
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                    .subscribe(filePath -> {
                        LogUtils.e(TAG, "filePath:" + filePath);
                        // The listener is registered before installLocalTbsCore is called so that
                        // the install result reaches it.
                        QbSdk.setTbsListener(new TbsListener() {
                            @Override
                            public void onDownloadFinish(int i) {

                            }

                            @Override
                            public void onInstallFinish(int i) {
                                // 根据 i (状态码) 判断安装结果
                                LogUtils.e(TAG, "X5内核离线安装结果状态码: " + i);
                                dismissLoading();
                                // On success the toast is shown, then after 1500 ms the process
                                // kills itself; the upgraded kernel takes effect only when the app
                                // is started again.
                                if (i == 200) { // 200 表示安装成功
                                    runOnUiThread(() -> {
                                        // 提示用户或处理重启逻辑
                                        Toast.makeText(AboutActivity.this, "浏览器内核升级成功，即将重启生效", Toast.LENGTH_LONG).show();

                                        // 延迟结束进程
                                        new Handler().postDelayed(() -> {
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                            System.exit(0); // 使用 android.os.Process.killProcess 或 System.exit(0) 退出App
                                        }, 1500);
                                    });
                                } else {
                                    // Any other status code keeps the app running and shows that
                                    // code to the user.
                                    runOnUiThread(() -> {
                                        dismissLoading();
                                    Toast.makeText(AboutActivity.this, "内核安装失败，错误码: " + i, Toast.LENGTH_SHORT).show();
                                    });
                                }
                            }

                            @Override
                            public void onDownloadProgress(int i) {
                                LogUtils.e(TAG, "onDownloadProgress: " + i);
                            }

                        });
                        // Installs the file at the path the download returned.
                        QbSdk.installLocalTbsCore(AboutActivity.this, 46295, filePath);
                    },throwable -> {
                        // A download error only dismisses the loading indicator; nothing is shown
                        // to the user.
                        dismissLoading();
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    private void initView() {

        tvVersionName = findViewById(R.id.tvVersionName);
        // The version text is a fixed string, not read from the installed package.
        tvVersionName.setText(String.format("版本号:v%s", "6.3.5"));
        // Only the confirm button starts the download; the cancel button has no action and just
        // closes the dialog.
        binding.updateContainer.setOnClickListener((view) -> {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(getString(R.string.abouttivity_download_tbs_tip));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setDoubleButton(getString(R.string.browserhomeactivity_download_start_text_001),() -> {
                downloadTbs();
            }, getString(R.string.activity_browser_home_cancel_text_001), null);
            dialog.show();
        });
        // Example: the first tap sets index to 0 and each later tap within one second adds 1, so
        // the ninth quick tap makes index 8, which is above 7, resets it and opens LogoutActivity.
        // A pause of over one second starts the count again.
        tvVersionName.setOnClickListener((view) -> {
            try {
                // The gesture does nothing when SzManager reports isInstall as true.
                if (!SzManager.getInstance().isInstall(this)) {
                    if (System.currentTimeMillis() - clickTime > 1000) {
                        index=0;
                    } else {
                        index += 1;
                    }
                    clickTime = System.currentTimeMillis();
                    if (index > 7) {
                        index = 0;
                        startActivity(new Intent(getApplicationContext(), LogoutActivity.class));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // The upgrade row is hidden on API level 30 (Android 11) and above, or when
        // QbSdk.isX5Core() returns true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R||QbSdk.isX5Core()) {
            binding.updateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.llVersion) {
                // A new version request is skipped while the previous one is still loading.
                if (!mUpdateVervisonUtil.isLoading()) {
                    mUpdateVervisonUtil.getVersion(true);
                }
                return;
            }
            // The intent is built first; each agreement row fills in its own title and url extras
            // before the single startActivity call below.
            Intent intent = new Intent(this, WebviewActivity.class);
            if (v.getId() == R.id.ll1) {
                intent.putExtra("title","用户服务协议");
                intent.putExtra("url", "https://www.company.example/resources/parent/parent_user_agreement.html");
            } else if (v.getId() == R.id.ll2) {
                intent.putExtra("title","隐私协议");
                intent.putExtra("url", "https://www.company.example/resources/kid/kid_privacy_agreement_business.html");
            } else if (v.getId() == R.id.ll3) {
                intent.putExtra("title","示例校园服务协议");
                intent.putExtra("url", "https://www.company.example/resources/kid/school_license_agreement.html");
            } else if (v.getId() == R.id.debug) {
                // Same streak rule as the version label: nine taps, each within one second of the
                // previous, send the crash report and show a confirmation toast.
                if (System.currentTimeMillis() - debugTime > 1000) {
                    debugIndex = 0;
                } else {
                    debugIndex += 1;
                }
                debugTime = System.currentTimeMillis();
                if (debugIndex > 7) {
                    debugIndex = 0;
                    CrashReporter.sendCrashReport(true);
                    Toast.makeText(AboutActivity.this, getString(R.string.logoutactivity_ok_text_001), Toast.LENGTH_SHORT).show();
                }
            }
            // The debug row never opens a page; every other id reaching this point starts
            // WebviewActivity.
            if(v.getId() != R.id.debug) {
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The binding is released before the base class finishes destroying the activity.
        this.binding=null;
        super.onDestroy();
    }
}
