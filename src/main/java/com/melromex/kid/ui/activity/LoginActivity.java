/*
 * Drives the first screen: a consent dialog gates everything, and once consent is stored the
 * screen caches a device id, needs the phone-state permission, fetches a token and then the login
 * status, and goes straight to the home screen when either school or family binding is active.
 * Otherwise the user picks a family or school login through cards and a submit button, and each
 * path needs the phone-state permission before it leaves this screen. Permission results are
 * turned into a list of denied features that is stored, and a dialog sends the user to the app
 * settings. A separate update chain runs through getVersion, which builds the update dialog, then
 * downloadApk, which creates a progress dialog on the first progress tick, then installApk, which
 * hands the file to the package installer.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.ui.view.AgreenmentDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.MySeekBar;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.taobao.sophix.SophixManager;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.exception.ParseException;

public class LoginActivity extends BaseActivity {
    public final String TAG = LoginActivity.class.getSimpleName();
    public CommonDialog commonDialog;
    public AgreenmentDialog mAgreenmentDialog;
    /**
     * Has the same value as REQUEST_EXTERNAL_STORAGE, so the request made in initData is also
     * handled by the branch in onRequestPermissionsResult.
     */
    public final int PERMISSION_REQUEST = 100;
    public TextView tvSchool, tvFamily;
    public int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * Null means no progress dialog exists yet; downloadApk checks this on each progress tick to
     * create the dialog only once.
     */
    public CommonDialog downloadDialog = null;
    /**
     * Assigned only in uodateNow, so progress updates can touch it only after that method has run
     * on the first tick.
     */
    public MySeekBar seekbar;
    public TextView txt_percent;
    public CommonDialog updateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try, so a failure is logged instead of crashing, but the steps
        // after the failing one are skipped.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_login);
            initView();
            initListener();
            showAgreeDialog();
            //服务端补丁通知功能
            SophixManager.getInstance().queryAndLoadNewPatch();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void showAgreeDialog() {
        mAgreenmentDialog = new AgreenmentDialog(this);
        // Returning true consumes the back key, so pressing back on the consent dialog closes the
        // screen instead of only the dialog.
        mAgreenmentDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                finish();
                return true;
            }
            return false;
        });
        // The listener receives the id of the clicked control, and the switch compares it against
        // the layout ids.
        mAgreenmentDialog.setOnClickListener(view -> {
            Intent intent;
            switch (view) {
                case R.id.tvPrivate:
                    intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", "隐私条款");
                    intent.putExtra("url", "https://www.kidguard.example/syb_resources/kid/kid_privacy_agreement_business.html");
                    startActivity(intent);
                    break;
                case R.id.tvAgreen:
                    intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", "https://www.kidguard.example/syb_resources/parent/parent_user_agreement.html");
                    startActivity(intent);
                    break;
                // The consent flag is stored first so that onResume and later launches skip the
                // dialog. initData may show the permission prompt, and getTokenR runs initData
                // again and stops early while the permission is still missing.
                case R.id.btSumbit:
                    SharedPreUtil.setValue(this, "agreen_status", true);
                    MyApplication.getMyApplication().initPushSDK();
                    initData();
                    getTokenR();
                    mAgreenmentDialog.dismiss();
                    break;
                case R.id.btCancel:
                    mAgreenmentDialog.dismiss();
                    finish();
                    break;
            }
        });
        // The cast expects the stored value to be a Boolean. A fresh install gets the default
        // false, and the dialog is shown.
        if (!(boolean) SharedPreUtil.getValue("agreen_status", false)) {
            mAgreenmentDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume after consent, including the return from the permission prompt
        // or the settings page, so the token check is retried each time.
        if ((boolean) SharedPreUtil.getValue("agreen_status", false)) {
            setCache();
            checkToken();
        }
    }


    private void checkToken() {
        // On API 26 and above the flow continues only if the permission is already granted, with
        // no prompt. On older versions getTokenR is called directly, and its initData may prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int hasPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                getTokenR();
            }
        } else {
            getTokenR();
        }
    }

    private void getTokenR() {
        // initData returns false and requests the permission when it is missing, so the network
        // chain starts only once the permission is held.
        if (!initData()) {
            return;
        }
        NetServer.getInstance().getTokenR()
                .flatMap(v -> {
                    SharedPreUtil.setStringValue(MyApplication.getInstance(), "Token", v);
                    return NetServer.getInstance().getLoginStatus();
                })
                .subscribe(v -> {
                    try {
                        // Either status equal to "1" counts as bound. Any other value leaves the
                        // user on this screen, and a network error is only printed.
                        if ("1".equals(v.getSchoolStatus()) || "1".equals(v.getFamilyStatus())) {
                            NetServer.getInstance().updateCtrlMsg((BaseActivity) LoginActivity.this);
                            MyApplication.getMyApplication().setUserInfoResp(v);
                            SharedPreUtil.setValue(LoginActivity.this, "bindSucceeded", true);
                            // The response is saved as JSON together with the bindSucceeded flag,
                            // so the bound state can be read back outside this screen.
                            String userInfo = new Gson().toJson(v);
                            SharedPreUtil.setStringValue(LoginActivity.this, "userInfo", userInfo);
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            finish();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, t -> {
                    t.printStackTrace();
                });
    }

    /**
     * Returns true only when every permission in the array is granted. At the first missing one it
     * requests the whole array with code 100 and returns false at once.
     */
    private boolean initData() {
        boolean permissionGranted = false;
        String[] PERMISSIONS = {
                Manifest.permission.READ_PHONE_STATE};
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(LoginActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS, REQUEST_EXTERNAL_STORAGE);
                permissionGranted = false;
                return permissionGranted;
            } else {
                permissionGranted = true;
            }
        }
        return permissionGranted;
    }


    private void setCache() {
        try {
            // The value is read through Settings.System using the Settings.Secure.ANDROID_ID key.
            String androidId = android.provider.Settings.System.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // A cached id is never replaced, so whichever value is stored first stays fixed across
            // launches.
            if (!TextUtils.isEmpty(SharedPreUtil.getString("android_id"))) {
                return;
            }
            // a missing or placeholder system id is replaced by a generated one
            if (androidId != null && !androidId.contains("123456")) {
                SharedPreUtil.setStringValue(this, "android_id", androidId);
            } else {
                // The fallback hashes the current time in milliseconds with FileUtils.get16MD5, so
                // it differs between installs but is stored only once.
                SharedPreUtil.setStringValue(this, "android_id", FileUtils.get16MD5(System.currentTimeMillis() + ""));
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Does the same as the second half of getTokenR without calling updateCtrlMsg, and adds a
     * retry: a 401 parse error makes the application fetch a new token.
     */
    private void getLoginStatus() {
        NetServer.getInstance().getLoginStatus().subscribe(v -> {
            try {
                if ("1".equals(v.getSchoolStatus()) || "1".equals(v.getFamilyStatus())) {
                    MyApplication.getMyApplication().setUserInfoResp(v);
                    SharedPreUtil.setValue(LoginActivity.this, "bindSucceeded", true);
                    String userInfo = new Gson().toJson(v);
                    SharedPreUtil.setStringValue(LoginActivity.this, "userInfo", userInfo);
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }, v -> {
            if (v instanceof ParseException) {
                ParseException ex = (ParseException) v;
                // The error code is compared as the string "401", not as a number.
                if (ex.getErrorCode().equals("401")) {
                    MyApplication.getMyApplication().reGetToken();
                }
            }
        });
    }

    private void initView() {
        tvFamily = (TextView) this.findViewById(R.id.tvFamily);
        tvSchool = (TextView) this.findViewById(R.id.tvSchool);
    }

    private void initListener() {
        // Both choices need the permission first. If it is refused, the prompt appears and the
        // user must tap again. finish() keeps back navigation from returning here.
        tvFamily.setOnClickListener(view -> {
            if (!initData()) {
                return;
            }
            startActivity(new Intent().setClass(this, FamilyLoginActivity.class));
            finish();
        });
        tvSchool.setOnClickListener(view -> {
            if (!initData()) {
                return;
            }
            startActivity(new Intent().setClass(this, SchoolLoginActivity.class));
            finish();
        });
    }

    /**
     * activity_login, shared with login/LoginActivity, routes its cards and tvSubmit here: a card
     * is chosen as there, and tvSubmit goes on through tvFamily (cards 1 and 2) or tvSchool (card 3).
     */
    public void onClick(View view) {
        // The three checkboxes are looked up on every click and are not cached in fields.
        CheckBox cb1 = findViewById(R.id.cb1), cb2 = findViewById(R.id.cb2), cb3 = findViewById(R.id.cb3);
        int id = view.getId();
        // The school card takes priority when checked. Cards 1 and 2 both lead to family login.
        // With nothing checked, submit does nothing.
        if (id == R.id.tvSubmit) {
            if (cb3.isChecked()) {
                tvSchool.performClick();
            } else if (cb1.isChecked() || cb2.isChecked()) {
                tvFamily.performClick();
            }
            return;
        }
        // Exactly one card stays checked: tapping llBg2, for example, checks cb2 and clears cb1
        // and cb3. A click from any other id clears all three.
        cb1.setChecked(id == R.id.cb1 || id == R.id.llBg1);
        cb2.setChecked(id == R.id.cb2 || id == R.id.llBg2);
        cb3.setChecked(id == R.id.cb3 || id == R.id.llBg3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests with code 100 come from both initData and the settings button below.
        if (requestCode == PERMISSION_REQUEST) {
            try {
                StringBuilder builder = new StringBuilder();
                // Each denied permission adds its label followed by "、". Denied camera and phone
                // state, for example, give "相机、设备信息、". Permissions not listed in the switch add
                // nothing.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.CAMERA:
                                builder.append("相机").append("、");
                                break;
                            case Manifest.permission.ACCESS_COARSE_LOCATION:
                                builder.append("定位").append("、");
                                break;
                            case Manifest.permission.READ_PHONE_STATE:
                                builder.append("设备信息").append("、");
                                break;
                            case Manifest.permission.CALL_PHONE:
                                builder.append("拨打电话").append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                builder.append("文件读写").append("、");
                                break;
                        }
                    }
                }
                // An empty list means nothing listed was denied. The stored status is cleared and
                // a token fetch starts.
                if (TextUtils.isEmpty(builder.toString())) {
                    SharedPreUtil.setValue(this, "permissionStatus", "");
                    NetServer.getInstance().getToken();
                } else {
                    // The denied-feature text is stored so it can be read back elsewhere.
                    SharedPreUtil.setValue(this, "permissionStatus", builder.toString());
                    if (commonDialog == null)
                        commonDialog = new CommonDialog(this);
                    // The settings button asks again for the permissions PermisionUtils still
                    // reports as missing, then opens this app's details page. It does this only on
                    // API 23 and above and only when that list is not empty. The second button has
                    // an empty label and no action.
                    commonDialog.setDoubleButton("去设置", () -> {
                        ArrayList permissions_list = PermisionUtils.getPermissions(this);
                        if (permissions_list.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            this.requestPermissions((String[]) permissions_list.toArray(new String[permissions_list.size()]), PERMISSION_REQUEST);
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 200);
                        }
                    }, "", null);
                    // substring drops the trailing "、". The builder cannot be empty in this
                    // branch, so length minus one is never negative.
                    commonDialog.setMessage("您还未打开"
                            + builder.toString().substring(0, builder.toString().length() - 1)
                            + "等权限，请点击“去设置”前往设置，在应用信息中找到相应权限，点击开启。");
                    // The dialog is shown only while the activity is alive, because showing a
                    // window on a finishing or destroyed activity fails.
                    if ((!isDestroyed() && !isFinishing()))
                        commonDialog.show();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // super is called for every request code, including ones this method does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void getVersion() {
        NetServer.getInstance().getVersion()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(v -> {
                    // The response's version code is compared with a fixed 236. The dialog is
                    // built once and reused, so later responses only show it again.
                    if (v != null && v.getVersionCode() > 236) {
                        runOnUiThread(() -> {
                            if (updateDialog == null) {
                                updateDialog = new CommonDialog(this);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // On API 24 and above the message is rendered as HTML. Older
                                    // versions only turn "<br/>" (matched in any case) into
                                    // newlines, and any other tags stay as text.
                                    updateDialog.setMessage(Html.fromHtml(v.getUpdateMsg(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    String org = v.getUpdateMsg();
                                    Pattern p = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
                                    Matcher matcher = p.matcher(org);
                                    org = matcher.replaceAll("\n");
                                    updateDialog.setMessage(org);
                                }
                                updateDialog.setTitle("版本更新");
                                updateDialog.setShowing(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                                // When forceStatus is 1, the second button closes this screen
                                // instead of only dismissing the dialog.
                                if (v.getForceStatus() == 1) {
                                    updateDialog.setDoubleButton("升级", () -> {
                                        updateDialog.dismiss();
                                        downloadApk(v);
                                    }, "退出", () -> {
                                        updateDialog.dismiss();
                                        LoginActivity.this.finish();
                                    });
                                } else {
                                    updateDialog.setDoubleButton("升级", () -> {
                                        updateDialog.dismiss();
                                        downloadApk(v);
                                    }, "取消", () -> {
                                        updateDialog.dismiss();
                                    });
                                }
                            }
                            if (!updateDialog.isShowing()) {
                                updateDialog.show();
                            }
                        });
                    }
                }, Throwable::printStackTrace);
    }

    private void downloadApk(AppVersionResp v) {
        try {
            // The version code goes into the name: code 240, for example, is saved as /kid_240.apk
            // under the "/apk" folder of Config.getFileSPath().
            String fileName = "/kid" + "_" + v.getVersionCode() + ".apk";
            String filePath = Config.getFileSPath() + "/apk" + fileName;
            RxHttp.get(v.getDownloadUrl())
                    .asDownload(filePath, AndroidSchedulers.mainThread(), progress -> {
                        // Progress is delivered on the main thread. The first tick builds the
                        // dialog and binds seekbar and txt_percent, and later ticks reuse them.
                        if (downloadDialog == null) {
                            uodateNow(v);
                        }
                        seekbar.setProgress(progress.getProgress());
                        txt_percent.setText(progress.getProgress() + "%");
                    }).doFinally(() -> downloadDialog.dismiss())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(LoginActivity.this))
                    .subscribe(path -> {
                        LogUtils.e(TAG, "filePath:" + path);
                        installApk(path);
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void installApk(String url) {
        try {
            LogUtils.e(TAG, "installlApk");
            File apkFile = new File(url);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // From API 24 on, the file is exposed as a content URI through the
            // "com.melromex.kid.fileProvider" authority with a read grant. Older versions pass a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(LoginActivity.this, "com.melromex.kid.fileProvider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            LogUtils.e(TAG, "uri:" + uri.getPath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getLocalizedMessage());
            LogUtils.e(e);
        }
    }


    private void uodateNow(AppVersionResp v) {
        try {
            // Any visible earlier progress dialog is closed before the field points to a new one.
            if (downloadDialog != null && downloadDialog.isShowing())
                downloadDialog.dismiss();
            downloadDialog = new CommonDialog(this);
            View loading = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
            seekbar = (MySeekBar) loading.findViewById(R.id.seekbar);
            txt_percent = (TextView) loading.findViewById(R.id.txt_percent);
            seekbar.setEnabled(false);
            downloadDialog.setContentView(loading);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setTitle("下载中");
            downloadDialog.setWidth(0.8f);
            // Every key except back is consumed. For back the listener returns false, so back goes
            // to the dialog's default handling.
            downloadDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode != KeyEvent.KEYCODE_BACK);
            downloadDialog.setShowing(false);
            downloadDialog.setSingleButton("取消", () -> {
                downloadDialog.dismiss();
                // When the update is forced, cancelling the download also closes this screen.
                if (v.getForceStatus() == 1) {
                    LoginActivity.this.finish();
                }
            });
            downloadDialog.show();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
