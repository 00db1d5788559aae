/*
 * The main screen of the app: a bottom CommonTabLayout picks one of three fragments, and
 * changeFragment puts that fragment in the frame while hiding the other two. onCreate binds the
 * views and builds the tabs. It then starts several jobs: binding HostService, asking for
 * permissions, checking for an update, loading pop-up messages, loading a hot patch and prompting
 * for control-plugin permissions. An update can be downloaded, and the APK is only handed to the
 * installer when its signatures match the installed app. onResume re-syncs the tab and refreshes
 * the plan tip, and EventBus messages from elsewhere can switch tabs, re-check the login or re-run
 * onResume.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.AppVersionResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.ui.fragment.MineFragment;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.MySeekBar;
import com.melromex.kid.ui.view.PlanStatusMoreDialog;
import com.melromex.kid.ui.view.ToInstallDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.PhoneUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.taobao.sophix.SophixManager;

import com.melromex.kid.eventbus.MainActivityEvent;
import app.common.base.helper.ControlPluginPermissionHelper;
import com.melromex.kid.ui.fragment.SelfPlanFragment_New;
import com.melromex.kid.ui.fragment.DetailsFragment;
import com.melromex.kid.ui.entity.TabEntity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class MainActivity extends BaseActivity {

    public final String TAG = MainActivity.class.getSimpleName();
    /**
     * Tab titles; index i pairs with mIconSelectIds[i] and mIconUnselectIds[i], so the three
     * arrays must keep the same length. Their order also fixes the positions 0, 1 and 2 that
     * onTabSelect and onResume map to fragments.
     */
    public String[] titles = {"关爱", "自律", "我的"};
    public CommonTabLayout mSlidingTabLayout;
    public FrameLayout mFragment;
    public int[] mIconSelectIds = {R.mipmap.tab_home_select, R.mipmap.tab_plan_select, R.mipmap.tab_mine_select};
    public int[] mIconUnselectIds = {R.mipmap.tab_home, R.mipmap.tab_plan, R.mipmap.tab_mine};
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Fetched lazily by changeFragment on its first call and reused after that.
     */
    public FragmentManager fm;
    public DetailsFragment mHomeFragment;
    public MineFragment mMineFragment;
    public SelfPlanFragment_New mSelfPlanFragment;
    public View viewTip;

    public AMapLocationClient mlocationClient;
    public int locationIndex = 0;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Index of the last chosen tab (0 home, 1 plan, 2 mine). onResume falls back to it when the
     * launching intent has no "tab" extra.
     */
    public int selectTab = 0;

    /**
     * Request code passed to requestPermissions by initData.
     */
    public int REQUEST_EXTERNAL_STORAGE = 100;
    /**
     * True from onResume until onPause or onStop; bindingStatus only re-runs onResume for
     * "showMsg" while this is true.
     */
    public boolean isTopActivity = false;
    /**
     * Created on first need in onCreate and kept for reuse.
     */
    public ToInstallDialog installDialog;

    /**
     * BIND_AUTO_CREATE starts HostService if it is not running and keeps it alive while bound.
     * onDestroy unbinds under the same user-status test that onCreate uses before calling this.
     */
    private void bindService() {
        Intent intent = new Intent(MainActivity.this, HostService.class);
        bindService(intent, conn, Service.BIND_AUTO_CREATE);
    }

    /**
     * Both callbacks are empty, so the binding only serves to create and hold the service. The
     * same instance must be passed to unbindService.
     */
    public ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * 切换fragment
     */
    private void changeFragment(Fragment mFragment, boolean isFinish) {
        // The transaction hides every fragment that exists, adds the target on first use (tagged
        // with its class name) and shows it, so exactly one tab fragment is visible after commit.
        if (fm == null)
            fm = this.getSupportFragmentManager();  //获得FragmentManager
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);   //隐藏所有fragment
        // Adding a fragment that is already added throws IllegalStateException, so each fragment
        // is added once and only shown or hidden afterwards.
        if (!mFragment.isAdded())
            transaction.add(R.id.mFragment, mFragment, mFragment.getClass().getName());
        transaction.show(mFragment).commit();
    }

    /**
     * Must run after ButterKnife.bind, because it uses mSlidingTabLayout.
     */
    private void initView() {
        //初始化数据
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // All three fragments are created before the first changeFragment call, so hideAllFragment
        // can hide each one.
        mHomeFragment = new DetailsFragment();
        mMineFragment = new MineFragment();
        mSelfPlanFragment = new SelfPlanFragment_New();
        // Home is shown before the tab data is set, and the tab indicator starts at 0 to match it.
        changeFragment(mHomeFragment, true);
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order of titles; any other position is ignored.
                switch (position) {
                    case 0:
                        selectTab = 0;
                        changeFragment(mHomeFragment, false);
                        break;
                    case 1:
                        selectTab = 1;
                        changeFragment(mSelfPlanFragment, false);

                        break;
                    case 2:
                        selectTab = 2;
                        changeFragment(mMineFragment, false);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * 隐藏所有fragment
     *
     * @param transaction
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        // Null checks let this run before initView has created the fragments.
        if (mHomeFragment != null)
            transaction.hide(mHomeFragment);
        if (mSelfPlanFragment != null)
            transaction.hide(mSelfPlanFragment);
        if (mMineFragment != null)
            transaction.hide(mMineFragment);
    }

    /**
     * The whole setup runs inside one try block, so an exception is only logged and later steps in
     * the block are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initMainBar(Color.TRANSPARENT, true);
            // The content view must be set before ButterKnife.bind, which looks up
            // mSlidingTabLayout, mFragment and viewTip in it.
            setContentView(R.layout.activity_main);
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            ButterKnife.bind(this);
            // HostService is bound only for a logged-in user whose school status is not "1" and
            // whose family status is "1"; onDestroy checks the same condition to unbind.
            if (MyApplication.getMyApplication().getUserInfoResp() != null && !MyApplication.getMyApplication().getUserInfoResp().getSchoolStatus().equals("1") && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                bindService();
            }
            initView();
            initData();
            getVersion();
            getDialogList();
            // Asks the Sophix hot-fix library to query for a new patch and load it.
            SophixManager.getInstance().queryAndLoadNewPatch();
            // For a family-bound user, the dialog appears only when the control plugin is
            // installed but lacks its permissions. Its button opens the plugin's permission
            // settings.
            if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                if (ControlPluginPermissionHelper.getInstance().isPluginInstalled(this) && !ControlPluginPermissionHelper.getInstance().hasPermissions()) {
                    if (installDialog == null) {
                        installDialog = new ToInstallDialog(this);
                    }
                    installDialog.setOnClickListener(() -> {
                        ControlPluginPermissionHelper.getInstance().openPermissionSettings(this, "");
                    });
                    installDialog.show("还未设置管控插件需要的权限\n孩子手机无法被管控", "点击去设置权限");
                }
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Collects those of the four permissions not yet granted and requests only them. For example,
     * if only CAMERA is missing, pers is [CAMERA]. Below API 23 permissions are granted at install
     * time, so nothing is requested.
     */
    private void initData() {
        ArrayList<String> permissionList = new ArrayList<>();
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            // No request is made when every permission is already granted.
            if (permissionList.size() > 0) {
                String[] pers = new String[permissionList.size()];
                for (int i = 0; i < permissionList.size(); i++) {
                    pers[i] = permissionList.get(i);
                }
                ActivityCompat.requestPermissions(this, pers, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * The translucent flags are cleared because setStatusBarColor has no effect while
     * FLAG_TRANSLUCENT_STATUS is set. Both branches use LAYOUT_FULLSCREEN, so content draws behind
     * the status bar.
     */
    @Override
    public void initMainBar(int color, boolean isFuzi) {   //初始化状态栏
        View decor = getWindow().getDecorView();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // When isFuzi is true, the light-status-bar flag only exists from API 23. Below that this
        // branch sets no UI flags at all.
        if (isFuzi) {
            // 状态栏使用深色图标
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(color);
    }


    /**
     * Built once by getVersion and reused; downloadApk shows it again after a failed download so
     * the user can retry.
     */
    public CommonDialog updateDialog;

    private void getVersion() {
        NetServer.getInstance().getVersion().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((AppVersionResp appVersionResp) -> {
                    // 236 and the installed version are compared with the server's version code;
                    // only a server value above both shows the update prompt.
                    if (null != appVersionResp && appVersionResp.getVersionCode() > 236
                            && appVersionResp.getVersionCode() > PackageUtils.getVersionCode(this, getPackageName())) {
                        // UI work is posted to the main thread because the success callback's
                        // thread depends on how NetServer emits. runOnUiThread runs at once when
                        // already on it.
                        runOnUiThread(() -> {
                            // The dialog is only built on the first qualifying response; later
                            // responses just show it again.
                            if (null == updateDialog) {

                                updateDialog = new CommonDialog(this);
                                // Html.fromHtml with a flags argument needs API 24. On older
                                // versions only "<br/>" tags are turned into newlines, matched
                                // case-insensitively: "A<BR/>B" becomes "A\nB", while other tags
                                // stay as text.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    updateDialog.setMessage(Html.fromHtml(appVersionResp.getUpdateMsg(), Html.FROM_HTML_MODE_LEGACY));
                                } else {
                                    String updateMsg = appVersionResp.getUpdateMsg();
                                    Pattern p = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
                                    Matcher m = p.matcher(updateMsg);
                                    updateMsg = m.replaceAll("\n");
                                    updateDialog.setMessage(updateMsg);
                                }
                                updateDialog.setTitle("版本更新");
                                updateDialog.setShowing(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                                // With forceStatus 1 the second button exits the screen, so the
                                // user cannot stay on an old version from here; otherwise it only
                                // dismisses the dialog.
                                if (appVersionResp.getForceStatus() == 1) {
                                    updateDialog.setDoubleButton("升级", () -> {
                                        updateDialog.dismiss();
                                        downloadApk(appVersionResp);
                                    }, "退出", () -> {
                                        updateDialog.dismiss();
                                        finish();
                                    });
                                } else {
                                    updateDialog.setDoubleButton("升级", () -> {
                                        updateDialog.dismiss();
                                        downloadApk(appVersionResp);
                                    }, "取消", () -> {
                                        updateDialog.dismiss();
                                    });
                                }
                            }
                            // Showing a dialog after the activity has finished or been destroyed
                            // throws a window-token error, so those states are skipped along with
                            // an already visible dialog.
                            if (!updateDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                                updateDialog.show();
                            }
                        });
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * The file is saved as <files path>/apk/kid_<versionCode>.apk, so version 240 goes to
     * .../apk/kid_240.apk. Progress arrives on the main thread, and RxLife.to(this) ties the
     * download to this activity's lifecycle. On success the APK goes to installApk.
     */
    private void downloadApk(AppVersionResp appVersionResp) {
        try {
            String parentPath = Config.getFileSPath() + "/apk";
            String fileName = "kid_" + appVersionResp.getVersionCode() + ".apk";
            String path = parentPath + "/" + fileName;
            RxHttp.get(appVersionResp.getDownloadUrl())
                    .asDownload(path, AndroidSchedulers.mainThread(), progress -> {
                        // The progress dialog is built on the first progress event; uodateNow also
                        // assigns seekbar and txt_percent, which the next two lines need.
                        if (null == downloadDialog) {
                            uodateNow(appVersionResp);
                        }
                        seekbar.setProgress(progress.getProgress());
                        txt_percent.setText(progress.getProgress() + "%");
                    }).doFinally(() -> {
                        if (null != downloadDialog) {
                            downloadDialog.dismiss();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(filePath -> {
                        LogUtils.e(TAG, "filePath:" + filePath);
                        installApk(filePath);
                    }, throwable -> runOnUiThread(() -> {
                        // 下载失败时提示并重新显示更新对话框
                        throwable.printStackTrace();
                        showToast(getString(R.string.installctr_fail_connect_text_001));
                        if (!isFinishing() && !isDestroyed()) {
                            // updateDialog is non-null here because downloadApk is only reached
                            // from its buttons.
                            updateDialog.show();
                        }
                    }));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The APK is checked before the installer is opened with an ACTION_VIEW intent and the
     * package-archive MIME type. Any exception is logged and nothing is installed.
     */
    private void installApk(String filePath) {
            try {
                LogUtils.e(TAG, "installlApk");
                File apkFile = new File(filePath);
                // A missing, unreadable or differently signed APK is dropped, and only a log line
                // records it.
                if (!hasSameSignatures(apkFile)) {
                    LogUtils.e(TAG, "apk signature mismatch");
                    return;
                }
                Intent install = new Intent();
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setAction(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", apkFile);
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                LogUtils.e(TAG, "uri:" + uri.getPath());
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                MainActivity.this.startActivityForResult(install, REQUEST_MANAGE);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getLocalizedMessage());
                LogUtils.e(e);
            }
    }

    /**
     * The two signature arrays are compared as sets, so their order does not matter: {A,B} matches
     * {B,A}, but {A,B} does not match {A}. Any missing package info, empty array or exception
     * gives false.
     */
    private boolean hasSameSignatures(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    private static final int REQUEST_MANAGE = 100;

    /**
     * downloadDialog, txt_percent and seekbar are assigned together by uodateNow and used by the
     * download progress callback.
     */
    public CommonDialog downloadDialog = null;
    public TextView txt_percent;
    public MySeekBar seekbar;

    /**
     * Dismisses a dialog that is still showing, then builds a new one around the progress layout.
     * The seek bar is disabled so it only shows progress and cannot be dragged.
     */
    private void uodateNow(AppVersionResp appVersionResp) {
        try {
            if (null != downloadDialog && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = new CommonDialog(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_loading, null);
            seekbar = contentView.findViewById(R.id.seekbar);
            txt_percent = contentView.findViewById(R.id.txt_percent);
            seekbar.setEnabled(false);

            downloadDialog.setContentView(contentView);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setTitle("下载中");
            downloadDialog.setWidth(0.8f);
            // The listener returns false only for the back key, which leaves back to the dialog's
            // default handling; every other key is consumed.
            downloadDialog.setOnKeyListener((dialog, keyCode, event) -> {
                return KeyEvent.KEYCODE_BACK != keyCode;
            });
            downloadDialog.setShowing(false);
            downloadDialog.setSingleButton("取消", () -> {
                downloadDialog.dismiss();
                // For a forced update, cancelling also closes this activity, as the update
                // dialog's exit button does.
                if (appVersionResp.getForceStatus() == 1) {
                    finish();
                }
            });
            if (!isFinishing() && !isDestroyed()) {
                downloadDialog.show();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Undoes onCreate in reverse: it unregisters from EventBus, then unbinds under the same status
     * test used for binding. unbindService on a connection that was never bound throws
     * IllegalArgumentException, which the catch logs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        try {
            EventBus.getDefault().unregister(this);
            if (MyApplication.getMyApplication().getUserInfoResp() != null && !MyApplication.getMyApplication().getUserInfoResp().getSchoolStatus().equals("1") && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                if (conn != null) {
                    unbindService(conn);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Replaces BaseActivity's version and only clears the padding of the layout's view with id
     * content. That view must be a LinearLayout for the cast to succeed.
     */
    @Override
    public void setRootViewFitsSystemWindows(Activity activity) {
        LinearLayout rootView = activity.findViewById(R.id.content);
        rootView.setPadding(0, 0, 0, 0);
    }

    /**
     * Delivered on the main thread by EventBus. Only "unbindSucceeded" (re-check the login),
     * "selectTab" (jump to the plan tab) and "showMsg" (refresh while in front) are handled; other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(MainActivityEvent statusMessageEvent) {
        if (statusMessageEvent.message.equals("unbindSucceeded")) {
            getLoginStatus();
        } else if (statusMessageEvent.message.equals("selectTab")) {
            // The tab indicator, selectTab and the shown fragment are all set here so the three
            // stay in step.
            mSlidingTabLayout.setCurrentTab(1);
            selectTab = 1;
            changeFragment(mSelfPlanFragment, true);
        } else if (statusMessageEvent.message.equals("showMsg")) {
            if (isTopActivity) {
                // Calling onResume directly re-runs the whole refresh: telephony, package upload
                // check, plan tip and tab sync.
                onResume();
            }
        }
    }

    /**
     * Fetches the current user and stores it both in the application and as JSON under "userInfo"
     * in shared preferences. A user bound to neither school nor family is sent to LoginActivity
     * and this screen closes; otherwise the screen refreshes through onResume.
     */
    private void getLoginStatus() {
        NetServer.getInstance().getLoginStatus()
                .to(RxLife.to(this))
                .subscribe((UserInfoResp userInfoResp) -> {
                    try {
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        SharedPreUtil.setValue(this, "bindSucceeded", true);
                        Gson gson = new Gson();
                        SharedPreUtil.setStringValue(this, "userInfo", gson.toJson(userInfoResp));
                        // "1".equals is used so that a null status counts as not bound instead of
                        // throwing.
                        if (!"1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getFamilyStatus())) {
                            Intent noBindIntent = new Intent(this, LoginActivity.class);
                            startActivity(noBindIntent);
                            finish();
                        } else {
                            onResume();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, (Throwable throwable) -> {
                    // A 401 parse error asks the application to get a new token; all other errors
                    // are dropped.
                    if (throwable instanceof ParseException) {
                        ParseException parseException = (ParseException) throwable;
                        if (parseException.getErrorCode().equals("401")) {
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    /**
     * Runs on every resume and whenever bindingStatus or getLoginStatus calls it.
     */
    @Override
    public void onResume() {
        super.onResume();
        isTopActivity = true;
        PhoneUtils.getTelephony(this);
        // The flag is only set after a successful upload, so a failed upload is tried again on the
        // next resume.
        if (SharedPreUtil.getValue("uploadSystemPackageName", false).booleanValue() == false) {
            uploadSystemPackageName();
        }
        if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
            getData();
        }
        // An int extra "tab" on the launching intent wins over selectTab on every resume, because
        // getIntent returns the same intent each time. For example, launched with tab=2, the Mine
        // tab is chosen again on each resume. A value outside 0 to 2 moves only the indicator.
        mSlidingTabLayout.setCurrentTab(getIntent().getIntExtra("tab", selectTab));
        switch (getIntent().getIntExtra("tab", selectTab)) {
            case 0:
                selectTab = 0;
                changeFragment(mHomeFragment, false);
                break;
            case 1:
                selectTab = 1;
                changeFragment(mSelfPlanFragment, false);
                break;
            case 2:
                selectTab = 2;
                changeFragment(mMineFragment, false);
                break;
        }
    }

    /**
     * Kept so that getData can cancel an unfinished request before starting a new one; it is not
     * tied to RxLife.
     */
    public Disposable getDataDisposable;

    @Override
    public void onStop() {
        super.onStop();
        isTopActivity = false;
    }

    /**
     * Repeated resumes would otherwise leave several template requests running, so any request
     * still in progress is disposed first.
     */
    private void getData() {
        try {
            if (getDataDisposable != null && !getDataDisposable.isDisposed()) {
                getDataDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDataDisposable = NetServer.getInstance()
                .getSelfControlPlanTemplateV2()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(selfControlPlanTemplateResps -> {
                    try {
                        runOnUiThread(() -> {
                            // The tip shows when any plan has status 0 or 2 with initiator 1, or
                            // status 1 with initiator 0. For example, [status 1, initiator 0]
                            // shows it and [status 0, initiator 0] hides it. Entries without plan
                            // info are skipped, and an empty list hides the tip.
                            boolean showViewTip = false;
                            for (int i = 0; i < selfControlPlanTemplateResps.size(); i++) {
                                if (selfControlPlanTemplateResps.get(i).getSelfControlPlanInfo() != null) {
                                    switch (selfControlPlanTemplateResps.get(i).getSelfControlPlanInfo().getStatus()) {
                                        case 0:
                                            if (selfControlPlanTemplateResps.get(i).getSelfControlPlanInfo().getInitiator() == 1) {
                                                showViewTip = true;
                                            }
                                            break;
                                        case 2:
                                            if (selfControlPlanTemplateResps.get(i).getSelfControlPlanInfo().getInitiator() == 1) {
                                                showViewTip = true;
                                            }
                                            break;
                                        case 1:
                                            if (selfControlPlanTemplateResps.get(i).getSelfControlPlanInfo().getInitiator() == 0) {
                                                showViewTip = true;
                                            }
                                            break;
                                    }
                                }
                            }
                            if (showViewTip) {
                                viewTip.setVisibility(View.VISIBLE);
                            } else {
                                viewTip.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, (Throwable throwable) -> {
                    try {
                        // A ParseException carries the server's own message, which is shown as is;
                        // any other error shows a generic network message.
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog("网络异常，请稍后再试");
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                });
    }


    /**
     * Builds a name and package-name entry for each installed app that carries FLAG_SYSTEM and
     * uploads the list. Success sets the "uploadSystemPackageName" preference that stops onResume
     * from calling this again; any exception while reading packages is logged.
     */
    private void uploadSystemPackageName() {
        try {
            //当前已安装的安装包
            PackageManager packageManager = this.getPackageManager();
            List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
            List<PackageInfoEntity> packageInfoEntityList = new ArrayList<>();
            //只保留系统应用
            PackageInfoEntity packageInfoEntity;
            for (int i = 0; i < packageInfo.size(); i++) {
                // Bit test: the app is kept only when the FLAG_SYSTEM bit is set in its flags.
                if ((packageInfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    packageInfoEntity = new PackageInfoEntity();
                    packageInfoEntity.setAppName(packageInfo.get(i).applicationInfo.loadLabel(packageManager).toString());
                    packageInfoEntity.setPackageName(packageInfo.get(i).packageName);
                    packageInfoEntityList.add(packageInfoEntity);
                }
            }
            NetServer.getInstance().uploadSystemPackageName(packageInfoEntityList)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((String t) -> {
                        try {
                            runOnUiThread(() -> {
                                SharedPreUtil.setValue(this, "uploadSystemPackageName", true);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The server returns a list of message types, and each type gets its own getShowMsg request;
     * an empty list does nothing.
     */
    private void getDialogList() {
        try {
            NetServer.getInstance().getDialogList().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((List<String> strings) -> {
                        try {
                            runOnUiThread(() -> {
                                for (int i = 0; i < strings.size(); i++) {
                                    getShowMsg(strings.get(i));
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Each message is shown at most once per device. The key is the plan id followed by the name,
     * so plan 12 with name "X" gives "12X". Keys are kept comma-joined in the "dialogLabel"
     * preference.
     */
    private void getShowMsg(String type) {
        try {
            NetServer.getInstance().getShowMsgAll(type)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((ShowMsgResp showMsgResp) -> {
                        try {
                            runOnUiThread(() -> {
                                String dialogLabel = SharedPreUtil.getString("dialogLabel");
                                // The stored string is split on commas to test whether this
                                // message's key was already recorded.
                                List<String> dialogLabelList = new ArrayList<>(Arrays.asList(dialogLabel.split(",")));
                                if (dialogLabelList.contains(showMsgResp.getRelateJson().getSelfControlPlanId() + showMsgResp.getName())) {
                                    return;
                                }
                                // The key is saved before the dialog is shown, so a message
                                // skipped because the activity was destroyed is not offered again.
                                SharedPreUtil.setValue(this, "dialogLabel", dialogLabel + "," + showMsgResp.getRelateJson().getSelfControlPlanId() + showMsgResp.getName());
                                PlanStatusMoreDialog planStatusMoreDialog = new PlanStatusMoreDialog(this);
                                if (!isDestroyed()) {
                                    planStatusMoreDialog.show(showMsgResp);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, Throwable::printStackTrace);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
