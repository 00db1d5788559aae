/*
 * Runs the campus WiFi home screen: two tab fragments, a connect button, and a flow that joins the
 * campus network, reads a gateway id, asks the app server for portal credentials and submits them
 * to the portal. MainHandler message codes drive that flow: 98 and 99 probe reachability, 100 runs
 * one authentication attempt whose network callback calls getGwid, then getConnectInfo, then
 * connectAikuai, and 103 or 104 repaint the disconnected or connected state. The fields index,
 * isConntect, connectFailCount and feedback are shared by every step. VIP, welfare, notice and
 * payment replies are moved to the UI thread before touching views.
 */
package com.melromex.kid.ui.activity.wifi;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.entity.PayEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.http.ApiCallBackListener;
import com.melromex.kid.network.http.HttpUtils;
import com.melromex.kid.network.req.UserConnectModel;
import com.melromex.kid.network.response.ConnectInfo;
import com.melromex.kid.network.response.ConnectInfoResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.IkuiAuthResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.PcConnectResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.Welfareresp;
import com.melromex.kid.network.response.WifiDataNullResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.fragment.WiFiFragment;
import com.melromex.kid.ui.fragment.WifiMineFragment;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ConnectFailDialog;
import com.melromex.kid.ui.view.ConnectTipDialog;
import com.melromex.kid.ui.view.ExpTipDialog;
import com.melromex.kid.ui.view.TrialMemberDialog;
import com.melromex.kid.ui.view.WelfareDialog;
import com.melromex.kid.utils.IpUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.UpdateVervisonUtil;
import com.melromex.kid.utils.WifiUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import com.melromex.kid.eventbus.NetworkStatusEvent;
import com.melromex.kid.eventbus.ReconnectEvent;
import com.melromex.kid.eventbus.WifiRssiEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rxhttp.wrapper.exception.ParseException;

public class WifiHomeActivity extends BaseActivity {
    /**
     * Request code for the location permission request in requestLocationPermission;
     * onRequestPermissionsResult acts only on this code, so permission replies under any other
     * code are ignored there.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    @BindView(R.id.ivGif)
    public ImageView ivGif;
    @BindView(R.id.tvInternet)
    public TextView tvInternet;

    @BindView(R.id.rlConnectBtn)
    public RelativeLayout rlConnectBtn;

    @BindView(R.id.llConnectWifi)
    public LinearLayout llConnectWifi;

    @BindView(R.id.ivWifi)
    public ImageView ivWifi;
    @BindView(R.id.ivHomeMineIcon)
    public ImageView ivHomeMineIcon;

    @BindView(R.id.ivHomeWifiIcon)
    public ImageView ivHomeWifiIcon;

    @BindView(R.id.tvHomeMineText)
    public TextView tvHomeMineText;

    @BindView(R.id.tvHomeWifi)
    public TextView tvHomeWifi;


    /**
     * Both fragments are created once in initView and swapped by changeFragment; handler cases
     * 101, 103 and 104 call into them directly, so they must exist before any handler message
     * runs.
     */
    public WiFiFragment mWiFiFragment;
    public WifiMineFragment mMineFragment;

    public FragmentManager fm;
    /**
     * True while the WiFi tab is shown. Only setHomeWifiStatus writes it, and onClick reads it so
     * that tapping the tab already on screen runs no fragment transaction.
     */
    private boolean isHomeWifi;

    /**
     * Diagnostic log that every connection step appends to. postFeedback uploads it and
     * onFeedbackPosted replaces it after a 200 reply. tryConnectWifi starts a new one only while
     * connectFailCount is below 3, so from the third failure on, earlier attempts stay in the
     * report.
     */
    private StringBuilder feedback = new StringBuilder();

    private WelfareDialog mWelfareDialog;

    private UserWifiInfo userInfo;

    /**
     * Filled by applyVipInfo and passed to ConnectTipDialog. An empty QAList at connect time makes
     * onClick refetch the VIP data and fall back to the cached rights for the dialog title.
     */
    private List<UpdateVipInfo.VipQuestions> QAList = new ArrayList<>();
    private List<UpdateVipInfo.VipAds> adList = new ArrayList<>();

    private int mStatus = -1;
    private CommonDialog commonDialog;
    /**
     * Time of the last accepted connect tap, used by the 2 second debounce in onClick; rejected
     * taps leave it unchanged.
     */
    private long connectTime = 0;

    /**
     * Popup taken from the latest notice reply. In onClick, a popup with wifiState 0 and non-empty
     * content blocks the connection and is shown instead.
     */
    private WifiMessageResp.DataBean schoolMsgResp;

    /**
     * Created on the first connect failure and reused; each failure resets its message and its
     * retry action, which calls connect with the last mIsExp.
     */
    private CommonDialog connectFailDialog;

    /**
     * Registered by handler case 100 through requestNetwork. onAvailable binds the whole process
     * to the granted WiFi network, so the gwid, connect and portal requests that follow cannot
     * leave over mobile data, and then reads the gateway id. The binding lasts until onDestroy
     * clears it.
     */
    private ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.bindProcessToNetwork(network);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
                // The school's gwid URL may be empty, in which case the built-in URL is used;
                // getGwid's failure path falls back to the same built-in URL.
                String gwid_ip = userInfo.school.gwidIp;
                LogUtils.e("AAAAA", "url:" + gwid_ip);
                if (TextUtils.isEmpty(gwid_ip)) {
                    gwid_ip = "http://gateway.example/gwid.json";
                }

                LogUtils.e("AAAAA", "url:" + gwid_ip);

                // The WifiInfo captured here supplies the IP address later sent with the connect
                // request.
                getGwid(gwid_ip, WifiHomeActivity.this, WifiUtils.getInstance().getConnectionInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };
    /**
     * Set when the portal answers and cleared when the portal request fails; case 98/99 reads it
     * together with connectCount to decide when to ask the user to switch off mobile data.
     */
    private boolean isConnectSuccess = false;
    /**
     * Counts probes that reached the outside while the device was not on WiFi. It is reset to 0
     * before each user-started attempt, and at exactly 5, with isConnectSuccess set, the probe
     * stops retrying and shows the mobile-data dialog.
     */
    private int connectCount = 0;
    /**
     * Guards against two authentication attempts at once. Case 100 sets it before requesting the
     * network and returns early while it is set; every final branch of getGwid, getConnectInfo and
     * connectAikuai clears it, and connect clears it before a new attempt.
     */
    private boolean isConntect = false;
    /**
     * Retry budget for one attempt. connect and case 98/99 set it to 2, and each retry takes one
     * from it. For example, 2 allows a first failure to retry (index 1), a second to retry (index
     * 0), and the third failure is reported: three tries in all.
     */
    private int index = 0;
    /**
     * Incremented on each final failure and reset by a portal success, a probe succeeding over
     * WiFi, or an accepted feedback upload. Above 5 the connect button offers a fault report
     * instead of connecting; postFeedback needs more than 1.
     */
    private int connectFailCount = 0;
    /**
     * The isExp value of the current attempt. It is sent to the server, decides whether the
     * portal's expiry time is stored, and returns to 0 after a portal success.
     */
    private int mIsExp;

    /**
     * Created during field initialisation on the main thread, so its messages run on the main
     * looper. onDestroy sets it to null, after which the activity's sendMessage does nothing.
     */
    private Handler mHandler = new WifiHomeActivity.MainHandler(this);

    /**
     * Lets getGwid(url, ...) drop repeated network callbacks that arrive close together; case 100
     * sets it to 0 before each network request so the first callback always passes.
     */
    private long connectNetworkTime = 0;
    private ConnectivityManager connectivityManager;
    public long exitTime = 0;
    private final int CAMERA_REQ_CODE = 100;
    /**
     * Kept by tryConnectWifi so that the scan-and-retry path in case 201 repeats the attempt with
     * the same value.
     */
    private boolean isTrial;
    /**
     * True only between a successful WiFi switch-on in tryConnectWifi and the first handling of
     * case 106.
     */
    private boolean openWifi;
    /**
     * Title for ConnectTipDialog, taken from the cached rights only when no Q&A is loaded;
     * otherwise it keeps its previous value, which starts empty.
     */
    private String connectDlgTitle = "";

    private List<UpdateVipInfo.VipRights> compareList = new ArrayList<>();

    /**
     * ButterKnife must bind before initView, because initView writes the bound views, and
     * WifiUtils is initialised before initView registers its connect listener. All steps share one
     * try block, so an exception skips every step after it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            initMainBar(getResources().getColor(R.color.app_color_blue_new), false);
            setContentView(R.layout.activity_wifi_home);
            setRootViewFitsSystemWindows(this);
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);
            userInfo = MyApplication.getMyApplication().getUserWifiInfo();
            WifiUtils.getInstance().init();
            initView();
            new UpdateVervisonUtil(this).getVersion(false);

            ActionEntityCtr.delete();
            ConnectWiFiEntityCtr.delete();

            MyApplication.getMyApplication().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinding restores default routing for the rest of the process. Unregistering a callback
     * that was never registered throws and is caught here. Removing all messages and nulling the
     * handler stops pending work; messages MainHandler posts to itself later return early on its
     * isDestroyed check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.bindProcessToNetwork(null);
            } else {
                ConnectivityManager.setProcessDefaultNetwork(null);
            }
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void openAppNotificationSettings() {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                startActivity(intent);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);

                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void setTransport() {
        try {
            if (connectivityManager != null) {
                connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On API 23 and above this both asks for each permission checkPermissions reports missing and
     * opens the app's system details page under request code 200, which onActivityResult does not
     * handle.
     */
    private void requestLocationPermission() {
        final String[] permissions = PermisionUtils.checkPermissions(this);
        if (permissions.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_EXTERNAL_STORAGE);
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(localIntent, 200);
            }
        }
    }

    /**
     * The dialog appears only when coarse location is among the denied permissions; other denials
     * are ignored. The dialog is created once and reused, and its button runs
     * requestLocationPermission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                boolean hasKey = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            hasKey = true;
                            break;
                        }
                    }
                }
                if (hasKey) {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(this);
                    }
                    commonDialog.setDoubleButton("去开启", () -> {
                        requestLocationPermission();
                    }, "", null);
                    commonDialog.setTitle("授权定位");
                    commonDialog.setMessage(getString(R.string.gps_permission));
                    commonDialog.show();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Each return to the screen refreshes the server data. On the campus network it also starts
     * the 10 second status poll (110) and rereads the gateway id; elsewhere it only repaints the
     * idle state.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            getData(97);
            if (WifiUtils.getInstance().isShuyubang()) {
                sendMessage(110, 10000);
                getGwid();
                sendMessage(97);
            } else {
                changeConntectStetus(true);
                mWiFiFragment.updateWifiStatus(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only when no message with the same code is pending, so repeated triggers merge. For
     * example, onResume posting 110 while the previous 110 is still queued is ignored, keeping one
     * poll chain. After onDestroy the null handler makes this do nothing.
     */
    private void sendMessage(int what, long delay) {
        if (mHandler == null)
            return;

        if (mHandler.hasMessages(what))
            return;

        if (delay > 0)
            mHandler.sendEmptyMessageDelayed(what, delay);
        else
            mHandler.sendEmptyMessage(what);
    }

    private void sendMessage(int what) {
        sendMessage(what, 0);
    }


    /**
     * Dropping the pending 110 stops the status poll while the screen is hidden; onResume starts
     * it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeMessages(110);
    }

    /**
     * The requested handler action is posted before any request starts. The user-info reply then
     * posts 101 to redraw both fragments, while the notice, VIP and welfare replies each update
     * their own state in whatever order they arrive.
     */
    public void getData(int nextAction) {
        try {
            sendMessage(nextAction);

            getUserInfo();

            NetServer.getInstance().notifyLast()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(notifyResp -> applyNotifyOnUi(notifyResp), error -> {

                    });
            getSchoolVipInfo();
            getWelfare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the gateway id from the school's URL, or the built-in URL when that is empty, and
     * passes the result to saveGwid; errors are only printed.
     */
    private void getGwid() {
        String url = MyApplication.getMyApplication().getUserWifiInfo().school.gwidIp;
        if (TextUtils.isEmpty(url))
            url = "http://gateway.example/gwid.json";
        NetServer.getInstance().getGwid(url)
                .to(RxLife.to(this))
                .subscribe(gwid -> {
                    saveGwid(gwid);
                }, error -> error.printStackTrace());
    }

    /**
     * A null reply or empty id changes nothing. The stored id is read before it is overwritten: a
     * first or changed id runs getData(99), a full refresh plus a probe, while an unchanged id
     * only redraws the fragments with 101.
     */
    private void saveGwid(GwidInfo gwid) throws Throwable {
        try {
            if (gwid == null || TextUtils.isEmpty(gwid.gwid))
                return;

            String oldGwid = SharedPreUtil.getString("gwid");
            SharedPreUtil.setStringValue(getApplicationContext(), "gwid", gwid.gwid);
            if (TextUtils.isEmpty(oldGwid) || !oldGwid.equals(gwid.gwid)) {
                getData(99);
            } else {
                sendMessage(101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideAllFragment(FragmentTransaction transaction) {
        if (mWiFiFragment != null)
            transaction.hide(mWiFiFragment);
        if (mMineFragment != null)
            transaction.hide(mMineFragment);

    }

    /**
     * fm is fetched lazily. Each call hides both fragments, adds the target under its class name
     * if it is not yet added, and shows it, all in one transaction.
     */
    private void changeFragment(Fragment fragment, boolean isFirst) {
        if (fm == null)
            fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        hideAllFragment(transaction);

        if (!fragment.isAdded()) {
            transaction.add(R.id.mFragment, fragment, fragment.getClass().getName());
        }

        transaction.show(fragment).commit();
    }

    /**
     * The ConnectivityManager fetched at the end is what case 100 and onDestroy use to request and
     * release networks, so this method must run before any message 100 is handled.
     */
    private void initView() {
        findViewById(R.id.action_left_iv).setOnClickListener(v -> onBackClicked(v));
        ((TextView) findViewById(R.id.title)).setText("校园WIFI");
        mWiFiFragment = new WiFiFragment();
        mMineFragment = new WifiMineFragment();
        changeFragment(mWiFiFragment, true);
        setHomeWifiStatus(true);

        // Callbacks from WifiUtils: open and close repaint the not-connected state, a failure
        // shows the retry dialog, a campus connection starts the gateway and probe steps, and a
        // connection to another network repaints and refreshes the user info.
        WifiUtils.getInstance().setOnConnectListener(new WifiUtils.OnConnectListener() {
            @Override
            public void onOpen() {
                changeConntectStetus(true);
            }

            @Override
            public void onClose() {
                changeConntectStetus(true);
            }

            @Override
            public void onConnectFail() {
                // Message and retry action are set again on each failure, and the dialog is shown
                // only when not already visible, so repeated failures do not stack dialogs.
                if (connectFailDialog == null) {
                    connectFailDialog = new CommonDialog(WifiHomeActivity.this);
                    connectFailDialog.setShowing(true);
                }
                connectFailDialog.setSingleButton("重试", () -> retryConnect());

                connectFailDialog.setMessage(getString(R.string.connect_fail));

                if (!connectFailDialog.isShowing())
                    connectFailDialog.show();
            }

            @Override
            public void onConnectSussess(WifiInfo connectionInfo) {
                // After the OS reports a campus connection, the gateway id is refreshed and, 500
                // ms later, the probe (99) runs; it starts authentication when the outside is not
                // reachable. Code 300 records the connection details.
                getGwid();
                sendMessage(99, 500);
                sendMessage(300, 500);

            }

            @Override
            public void onConnectOther() {
                changeConntectStetus(true);
                mWiFiFragment.updateUserInfo(userInfo);
            }
        });

        Glide.with(this).asGif().load(R.drawable.gif_connect_blue).into(ivGif);

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    }

    /**
     * Repeats the last attempt with the isExp value kept in mIsExp.
     */
    private void retryConnect() {
        connect(mIsExp);
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * A signal strength change reruns the reachability probe; codes 98 and 99 share one handler
     * case, and the merge in sendMessage keeps bursts to one pending probe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiRSSIChange(WifiRssiEvent event) {
        sendMessage(98);

    }

    /**
     * callOnClick runs whatever click listener is attached to the connect view, so an event-driven
     * reconnect goes through the same gates as a tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reconnect(ReconnectEvent event) {
        llConnectWifi.callOnClick();
    }

    /**
     * The connect tap passes gates in order: debounce, school disabled, real-name deadline,
     * repeated failures, school popup, free-level tip. Only when no gate stops it are connectCount
     * reset and tryConnectWifi run. An exception inside the gate checks is caught in the inner
     * block and falls through to the connect.
     */
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.llConnectWifi:

                    // Example: last accepted tap at 10 000 ms and a new tap at 11 500 ms give 1
                    // 500, below 2 000, so a toast shows and connectTime stays; a tap at 12 100 ms
                    // gives 2 100 and passes.
                    if (System.currentTimeMillis() - connectTime > 0 && System.currentTimeMillis() - connectTime < 2000) {
                        showToastMain(getString(R.string.operate_often));
                        return;
                    }

                    connectTime = System.currentTimeMillis();
                    try {
                        if (userInfo == null)
                            userInfo = MyApplication.getMyApplication().getUserWifiInfo();
                        if (userInfo.school.disableConnectWifi == 1) {
                            CommonDialog dialog = new CommonDialog(this);
                            dialog.setTitle("提示");
                            dialog.setMessage(userInfo.school.disableConnectTips);
                            // Buttons by disConnectUpVipDlg: 0 shows one confirm button, 1 shows
                            // upgrade plus a dismiss button, 2 shows upgrade only; any other value
                            // shows the dialog without setting a button here. Both upgrade actions
                            // open WifiUpdateAccountActivity.
                            switch (userInfo.school.disConnectUpVipDlg) {
                                case 0:
                                    dialog.setSingleButton("确定", () -> {

                                    });
                                    break;
                                case 1:
                                    dialog.setDoubleButton("立即升级", () -> {
                                        openAccountUpdatePage();
                                    }, "再想想", null);
                                    break;
                                case 2:
                                    dialog.setSingleButton("立即升级", () -> {
                                        openAccountUpgradePage();
                                    });
                                    break;
                            }
                            dialog.show();
                            return;
                        }
                        if (userInfo.realnameAuthShow == 1) {
                            // freeEnd is in milliseconds and this gives remaining seconds; for
                            // example, freeEnd 5 000 ms in the past gives -5, so the account is
                            // blocked, while any time left lets the tap continue.
                            long isFree = (userInfo.freeEnd - System.currentTimeMillis()) / 1000;
                            if (isFree <= 0) {
                                showWifiDialog("您的账号未完成实名认证，已暂停使用。");
                                return;
                            }
                        }

                        // From the sixth counted failure on, the tap offers to upload the fault
                        // report or to retry, and the retry calls tryConnectWifi directly,
                        // skipping every gate above.
                        if (connectFailCount > 5) {
                            CommonDialog dialog = new CommonDialog(this);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("多次连接校园WiFi失败，可能存在系统故障，是否上报？");
                            dialog.setDoubleButton("报故障", () -> {
                                postFeedback();
                            }, "重试", () -> {
                                retryConnectWifi();
                            });

                            dialog.show();
                            return;
                        }

                        if (schoolMsgResp != null && schoolMsgResp.getWifiState() == 0 && !schoolMsgResp.getContent().equals("")) {

                            showWifiDialog(schoolMsgResp.getTitle(), schoolMsgResp.getContent());
                            return;
                        }


                        // Free-level users see the tip dialog on every tap and the tap ends here;
                        // the connection starts only from the dialog's continue button through
                        // continueConnect. The first button's label depends on accountType.
                        if (userInfo.viplv.value == 0) {
                            ConnectTipDialog dialog = new ConnectTipDialog(this);
                            // If no Q&A is loaded yet, a fetch starts and the title comes from the
                            // rights cached under SchoolVipCompare. If that read throws, the code falls
                            // through to the connect below without the dialog.
                            if (QAList.size() == 0) {
                                getSchoolVipInfo();
                                UpdateVipInfo.VipRightsVo rightsVo = new Gson().fromJson(SharedPreUtil.getString("SchoolVipCompare"), UpdateVipInfo.VipRightsVo.class);
                                connectDlgTitle = rightsVo.type.title;
                            }
                            if (userInfo.accountType == 2)
                                dialog.showM("立即去升级", adList, QAList, connectDlgTitle);
                            else
                                dialog.showM("充话费", adList, QAList, connectDlgTitle);
                            dialog.setOnUpdateClickListener(() -> {
                                openUpdateOrMiniProgram();

                            });

                            dialog.setOnContinueClickListener(() -> {
                                continueConnect();

                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    connectCount = 0;
                    setTransport();
                    tryConnectWifi(false);
                    break;
                case R.id.llHomeMine:
                    if (isHomeWifi) {
                        changeFragment(mMineFragment, false);
                    }
                    setHomeWifiStatus(false);
                    setHomeMineStatus(true);
                    break;
                case R.id.llHomeWifi:
                    if (!isHomeWifi) {
                        changeFragment(mWiFiFragment, false);
                    }
                    setHomeWifiStatus(true);
                    setHomeMineStatus(false);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void retryConnectWifi() {
        tryConnectWifi(false);
    }

    /**
     * Account type 2 asks the server for a hold offer using the stored gwid, or the school's
     * default gwid when none is stored; the reply goes to showExpTipDialog and an error connects
     * anyway. Type 1 connects at once, and other types do nothing.
     */
    private void continueConnect() {
        if (userInfo.accountType == 2) {

            String gwid = SharedPreUtil.getString("gwid");

            if (gwid.equals("")) {
                gwid = MyApplication.getMyApplication().getUserWifiInfo().school.gwid;
            }

            NetServer.getInstance().vipHold(gwid, SharedPreUtil.getString("phone"))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::showExpTipDialogOnUi, this::onVipHoldError);
        } else if (userInfo.accountType == 1) {
            connectCount = 0;
            setTransport();
            tryConnectWifi(false);
        }


    }

    /**
     * The error arrives off the UI thread, so the reconnect is posted to it.
     */
    private void onVipHoldError(Throwable error) throws Throwable {
        try {
            runOnUiThread(() -> reconnectAfterHoldFailed());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void reconnectAfterHoldFailed() {
        connectCount = 0;
        setTransport();
        tryConnectWifi(false);
    }

    /**
     * Type 2 opens the upgrade screen; type 1 launches the WeChat mini program named by the
     * school's telwechatId and shows a toast when sendReq reports failure. Other types do nothing.
     */
    private void openUpdateOrMiniProgram() {
        if (userInfo.accountType == 2) {
            startActivity(new Intent(this, WifiUpdateAccountActivity.class));
        } else if (userInfo.accountType == 1) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userInfo.school.telwechatId; // 填小程序原始id
            req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2

            if (!msgApi.sendReq(req)) {
                showToastMain("打开微信小程序失败");
            }
        }
    }

    /**
     * Account type 2 adds the "myapply" parameter. The three sections are requested together, and
     * an error leaves the previous lists and cached rights unchanged.
     */
    private void getSchoolVipInfo() {
        if (userInfo == null)
            userInfo = MyApplication.getMyApplication().getUserWifiInfo();
        String params = "";
        if (userInfo.accountType == 2)
            params = "myapply";

        NetServer.getInstance().vipInfo("vipRights,vipAds,vipQuestions", params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(updateVipInfo -> applyVipInfoOnUi(updateVipInfo), error -> {

                });
    }

    private void applyVipInfoOnUi(UpdateVipInfo updateVipInfo) throws Throwable {
        runOnUiThread(() -> applyVipInfo(updateVipInfo));
    }

    /**
     * The lists are cleared before refilling, so if either getter returns null the add throws and
     * the lists stay empty, with the rights left uncached. The rights are cached as JSON under
     * "SchoolVipCompare" for onClick to read.
     */
    private void applyVipInfo(UpdateVipInfo updateVipInfo) {
        try {
            QAList.clear();
            QAList.addAll(updateVipInfo.getVipQuestions());
            adList.clear();
            adList.addAll(updateVipInfo.getVipAds());

            SharedPreUtil.setValue(this, "SchoolVipCompare", new Gson().toJson(updateVipInfo.getVipRightsVo()));

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void openAccountUpgradePage() {
        startActivity(new Intent(this, WifiUpdateAccountActivity.class));
    }

    private void openAccountUpdatePage() {
        startActivity(new Intent(this, WifiUpdateAccountActivity.class));
    }

    private void resetConnect() {
        connectCount = 0;
        setTransport();
        tryConnectWifi(false);
    }

    /**
     * Nothing is sent unless more than one failure has been counted. The upload carries the user
     * id, type 1, the feedback text and the stored action and connection records, with a loading
     * dialog shown until the request ends.
     */
    private void postFeedback() {

        if (connectFailCount <= 1)
            return;

        List<ActionEntity> actionEntities = ActionEntityCtr.queryEntites();
        NetServer.getInstance().feedBack(MyApplication.getMyApplication().getUserWifiInfo().userId, 1, feedback.toString(), actionEntities, ConnectWiFiEntityCtr.queryEntites(), "")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showFeedbackLoading(disposable))
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this)).subscribe(resp -> onFeedbackPosted(resp), error -> error.printStackTrace());
    }

    /**
     * Only a 200 reply clears the stored records, the failure count and the log, so the next
     * report starts fresh; any other reply keeps everything for a later upload.
     */
    private void onFeedbackPosted(WifiDataNullResp resp) throws Throwable {
        if (resp.getCode() == 200) {
            ActionEntityCtr.deleteAll();
            ConnectWiFiEntityCtr.deleteAll();
            connectFailCount = 0;
            feedback = new StringBuilder();
        }

    }

    private void showFeedbackLoading(Disposable disposable) throws Throwable {
        showLoading("正在提交中…");
    }

    /**
     * No observeOn is applied here, so both result handlers move their work onto the UI thread
     * themselves.
     */
    private void getWelfare() {
        NetServer.getInstance().getWelfare(userInfo.userId)
                .subscribe(this::showWelfareDialogOnUi, this::onWelfareFetchError);
    }

    private void onWelfareFetchError(Throwable error) throws Throwable {
        runOnUiThread(() -> {
        });
    }

    private void showWelfareDialogOnUi(Welfareresp welfareresp) throws Throwable {
        LogUtils.e("XXXXX", welfareresp);
        runOnUiThread(() -> {
            showWelfareDialog(welfareresp);
        });
    }

    /**
     * The dialog is created once and reused; its click listener and data are replaced on each
     * reply, and it is shown only when hidden.
     */
    private void showWelfareDialog(Welfareresp welfareresp) {
        try {
            if (mWelfareDialog == null)
                mWelfareDialog = new WelfareDialog(this);
            mWelfareDialog.setOnItemClick(new WelfareDialog.OnItemClick() {
                @Override
                public void onClick(List<Welfareresp.DataBean> datas, int position, int type) {
                    usedWelfare(datas, position, type);
                }
            });
            mWelfareDialog.setData(welfareresp);
            if (!mWelfareDialog.isShowing()) {
                mWelfareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Claims only the item at position, sending its welfare id as a one-element list together with
     * the given type.
     */
    private void usedWelfare(List<Welfareresp.DataBean> dataList, int position, int type) {

        List<Long> ids = new ArrayList<>();
        ids.add(dataList.get(position).getWelfareId());
        NetServer.getInstance().usedWelfare(userInfo.userId, ids, type)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showWelfareLoading(disposable))
                .doFinally(() -> dismissLoading())
                .subscribe(resp -> onWelfareClaimedOnUi(dataList, position, resp), error -> onWelfareUseError(error));
    }

    private void showWelfareLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    private void onWelfareUseError(Throwable error) throws Throwable {
        error.printStackTrace();
        runOnUiThread(() -> {
        });
    }

    private void onWelfareClaimedOnUi(List dataList, int position, DataNullResp resp) throws Throwable {
        LogUtils.e("XXXXX", resp);
        runOnUiThread(() -> {
            onWelfareClaimed(resp, dataList, position);
        });

    }

    /**
     * On 200, a type 1 welfare also refreshes the user info, and an analytics event records type,
     * id and user. The list copy holds the same item objects, so setUsed also marks the item in
     * the caller's list before the dialog receives the copy. Other codes show the server message.
     */
    private void onWelfareClaimed(DataNullResp resp, List dataList, int position) {
        if (resp.getCode() == 200) {
            showToastMain("领取成功");
            if (((Welfareresp.DataBean) dataList.get(position)).getWelfareType() == 1) {
                getUserInfo();
            }

            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_WelfareType", ((Welfareresp.DataBean) dataList.get(position)).getWelfareType());
            map.put("Um_Key_WelfareId", ((Welfareresp.DataBean) dataList.get(position)).getWelfareId());
            map.put("Um_Key_UserId", userInfo.userId);

            MobclickAgent.onEventObject(this, "Um_Key_Welfare", map);
            List<Welfareresp.DataBean> dataLists = new ArrayList<>();
            dataLists.addAll(dataList);
            dataLists.get(position).setUsed(true);

            mWelfareDialog.setDataList(dataLists);
        } else {
            showToastMain(resp.getMsg());
        }
    }

    /**
     * Only RESULT_OK under CAMERA_REQ_CODE is handled. A scanned value must start with "nwifi" to
     * reach checkQrcode; any other value shows the invalid-code dialog, and a null result or empty
     * value shows the recognition-failure dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == CAMERA_REQ_CODE) {
                try {
                    final HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                    if (obj == null) {
                        showWifiDialog("二维码识别失败");
                        return;
                    }
                    String resultData = obj.getOriginalValue();
                    LogUtils.e("AAAAAA", "resultData:" + resultData);
                    if (!TextUtils.isEmpty(resultData)) {
                        if (resultData.startsWith("nwifi")) {
                            checkQrcode(resultData);
                        } else {
                            showWifiDialog(getString(R.string.qrcode_invalid));
                        }
                    } else {
                        showWifiDialog("二维码识别失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Camera permission is checked before storage; each missing one is requested under
     * CAMERA_REQ_CODE with a toast and the call returns, so scanning starts only on a later call
     * once both are granted. The scanner accepts QR and DataMatrix codes.
     */
    public void sacnQrcode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            WifiHomeActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQ_CODE);
            showToastMain(getString(R.string.camara_permission));
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            WifiHomeActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQ_CODE);
            showToastMain(getString(R.string.sd_permission));
            return;
        }

        ScanUtil.startScan(this, CAMERA_REQ_CODE, new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                .create());
    }

    /**
     * The server checks the scanned code. A reply opens PCConnectActivity with the reply as JSON
     * and the raw code; a ParseException shows the server's message, and any other error a generic
     * network message.
     */
    private void checkQrcode(String qrcode) {
        NetServer.getInstance().qrcode(qrcode).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showQrcodeLoading(disposable))
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this))
                .subscribe(pcConnectResp -> openPcConnectActivity(qrcode, pcConnectResp), error -> showConnectCheckError(error));
    }

    private void showQrcodeLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    private void openPcConnectActivity(String qrcode, PcConnectResp resp) throws Throwable {
        Intent intent = new Intent(this, PCConnectActivity.class);
        intent.putExtra("jsondata", new Gson().toJson(resp));
        intent.putExtra("qrcode", qrcode);
        startActivity(intent);
    }

    private void showConnectCheckError(Throwable error) throws Throwable {
        if (error instanceof ParseException) {
            showWifiDialog(error.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    /**
     * Also records isHomeWifi, which setHomeMineStatus does not, so a tab change calls both to
     * keep icons and state in step.
     */
    private void setHomeWifiStatus(boolean isCick) {
        isHomeWifi = isCick;
        if (isCick) {
            ivHomeWifiIcon.setImageResource(R.drawable.icon_home_select);
            tvHomeWifi.setTextColor(getResources().getColor(R.color.home_btn_color_checked));
        } else {
            ivHomeWifiIcon.setImageResource(R.drawable.icon_home);
            tvHomeWifi.setTextColor(getResources().getColor(R.color.home_btn_color));
        }
    }

    private void setHomeMineStatus(boolean isCick) {
        if (isCick) {
            ivHomeMineIcon.setImageResource(R.drawable.icon_home_mine_select);
            tvHomeMineText.setTextColor(getResources().getColor(R.color.home_btn_color_checked));
        } else {
            ivHomeMineIcon.setImageResource(R.drawable.icon_home_mine);
            tvHomeMineText.setTextColor(getResources().getColor(R.color.home_btn_color));
        }
    }

    /**
     * Checks run in order: location permission, location service, WiFi switch, visible networks. A
     * missing location permission only logs and returns with no UI. Turning WiFi on does not go on
     * to connect; the tap must be repeated. No visible network starts a scan whose follow-up case
     * 201 calls back here.
     */
    public void tryConnectWifi(boolean isTrial) {
        try {

            // Example: with 0, 1 or 2 failures each attempt starts a new log; from 3 on, earlier
            // attempts stay in it for the fault report.
            if (connectFailCount < 3) {
                feedback = new StringBuilder();
            }

            feedback.append("开始点击尝试连接上网").append("\n操作时间：").append(TimeUtils.getTime(System.currentTimeMillis())).append("\n");

            this.isTrial = isTrial;

            String[] permissions = PermisionUtils.checkPermissions(getApplicationContext());

            if (permissions.length > 0) {
                for (String permission : permissions) {
                    switch (permission) {
                        case Manifest.permission.ACCESS_COARSE_LOCATION:
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            feedback.append(getString(R.string.connect_error_gps_per)).append("\n");
                            return;
                    }
                }
            }

            // 检查GPS
            if (!PermisionUtils.isLocationEnable(this)) {
                feedback.append(getString(R.string.connect_error_gps));

                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("开启定位");
                dialog.setMessage(getString(R.string.connect_error_gps));
                dialog.setSingleButton("去开启", () -> {
                    openLocationSettings();

                });

                if (!dialog.isShowing())
                    dialog.show();
                return;
            }

            // 检查WiFi
            if (!WifiUtils.getInstance().isWifiEnable()) {
                feedback.append(getString(R.string.connect_error_wifi_not_open));

                // openWifi is set only when the switch-on call succeeds; case 106 checks the scan
                // list 2 s later and clears the loading dialog.
                if (WifiUtils.getInstance().openWifi()) {
                    openWifi = true;
                    showLoading("开启WiFi中...");
                    sendMessage(106, 2000);
                } else {
                    showToastMain("WiFi开启失败");
                }
            } else {
                if (WifiUtils.getInstance().getWifiList().size() == 0) {
                    showToastMain("未查找到校园WiFi");
                    sendMessage(200);
                    return;
                }
                // Records the connect button's current label as the first action of this attempt.
                ActionEntityCtr.insertEntity(tvInternet.getText().toString());
                connectWifi(isTrial);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the location-off step before opening the system location settings in a new task.
     */
    private void openLocationSettings() {
        try {
            ActionEntityCtr.insertEntity(getString(R.string.connect_error_gps));

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showTrialMember() {
        TrialMemberDialog dialog = new TrialMemberDialog(this);
        dialog.setOnClickListener(() -> connectAfterTrial());
        dialog.showDialog();
    }

    /**
     * Connects with isExp 1 only while trial uses remain, which makes a portal success store the
     * trial expiry time.
     */
    private void connectAfterTrial() {
        if (userInfo.userExpVo.times > 0) {
            connectWifi(1);
        }
    }

    private void getUserInfo() {
        NetServer.getInstance().loginInfo().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(userWifiInfo -> onUserInfoLoaded(userWifiInfo), error -> onUserInfoError(error));
    }

    /**
     * A ParseException with code "401" clears the stored token, opens the login screen and
     * finishes. Other parse errors show nothing, while non-parse errors show a toast; both then
     * post 101 to redraw with the cached user info.
     */
    private void onUserInfoError(Throwable error) throws Throwable {
        if (error instanceof ParseException) {

            if ((((ParseException) error).getErrorCode()).equals("401")) {
                showToast(getString(R.string.login_time_out));
                SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", "");
                startActivity(new Intent(getApplicationContext(), WifiLoginAndRegActivity.class));
                finish();
                return;
            }
        } else {
            showToast("获取数据失败，请稍后再试");
        }
        sendMessage(101);
    }

    /**
     * The app-wide copy is replaced as well, so later reads through MyApplication see the new
     * info; 101 redraws the fragments.
     */
    private void onUserInfoLoaded(UserWifiInfo userWifiInfo) throws Throwable {
        LogUtils.e("rx_getData", userWifiInfo);
        userInfo = userWifiInfo;
        MyApplication.getMyApplication().setUserWifiInfo(userInfo);
        sendMessage(101);
    }

    private void applyNotifyOnUi(NotifyResp notifyResp) throws Throwable {
        runOnUiThread(() -> {
            applyNotify(notifyResp);

        });
    }

    /**
     * The popup is stored before the fragment updates, so it is kept even when a fragment update
     * throws.
     */
    private void applyNotify(NotifyResp notifyResp) {
        try {
            schoolMsgResp = notifyResp.getPopup();
            mMineFragment.setNotifyResp(notifyResp);
            mWiFiFragment.updateNotify(notifyResp);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showExpTipDialogOnUi(PriceResp resp) throws Throwable {
        runOnUiThread(() -> {
            showExpTipDialog(resp);

        });
    }

    /**
     * An empty title connects at once. With isDisplay 1 a dialog offers to continue (resetConnect)
     * or to pay, and "HoldDialog" is recorded as true; any other isDisplay connects at once.
     */
    private void showExpTipDialog(PriceResp resp) {
        try {
            if (TextUtils.isEmpty(resp.getTitle())) {
                connectCount = 0;
                setTransport();
                tryConnectWifi(false);
            } else {
                if (resp.getIsDisplay() == 1) {
                    ExpTipDialog dialog = new ExpTipDialog(WifiHomeActivity.this);
                    dialog.setOnClickListener(() -> {
                        resetConnect();
                    });


                    dialog.setmOnPayListener(() -> {
                        payForPrice(resp);
                    });

                    dialog.showM(resp);
                    SharedPreUtil.setValue(WifiHomeActivity.this, "HoldDialog", true);
                } else {
                    connectCount = 0;
                    setTransport();
                    tryConnectWifi(false);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void payForPrice(PriceResp resp) {
        pay(resp);
    }

    /**
     * The discount's activity id is sent when a discount is present, otherwise null. The analytics
     * event is logged as soon as the request is set up, before any reply, so it records the
     * purchase attempt rather than its result.
     */
    private void pay(PriceResp resp) {
        try {
            Long priceID = null;
            if (resp.getVipfeeDiscountVo() != null)
                priceID = resp.getVipfeeDiscountVo().getActivityId();
            NetServer.getInstance().payNewNew(resp.getId(), SharedPreUtil.getString("phone"), priceID, 0)
                    .doOnSubscribe(disposable -> showPayLoading(disposable))
                    .doFinally(() -> dismissLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(payEntity -> launchWeChatPayOnUi(resp, payEntity), error -> showPayError(error));

            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_PriPrice", resp.getPriPrice());
            map.put("Um_Key_ContractDays", resp.getContractDays());
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_BuyMerber", map);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void launchWeChatPayOnUi(PriceResp resp, PayEntity payEntity) throws Throwable {
        runOnUiThread(() -> {
            launchWeChatPay(payEntity, resp);
        });
    }

    /**
     * The app id comes from the server reply. Without WeChat installed a toast shows and nothing
     * is sent. The fixed packageValue is the value the WeChat pay SDK expects for app payments.
     * PriPrice is stored right after sending, before the payment result is known.
     */
    private void launchWeChatPay(PayEntity payEntity, PriceResp resp) {
        try {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, payEntity.getAppId());
            boolean isWeChat = msgApi.isWXAppInstalled();
            if (!isWeChat) {
                showToast("未安装微信，无法进行支付");
                return;
            }
            msgApi.registerApp(payEntity.getAppId());
            final PayReq payReq = new PayReq();
            payReq.appId = payEntity.getAppId();
            payReq.partnerId = payEntity.getPartnerId();
            payReq.prepayId = payEntity.getPrepayId();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = payEntity.getNonceStr();
            payReq.timeStamp = payEntity.getTimeStamp();
            payReq.sign = payEntity.getSign();
            msgApi.sendReq(payReq);
            SharedPreUtil.setValue(this, "PriPrice", resp.getPriPrice());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showPayError(Throwable error) throws Throwable {
        try {
            if (error instanceof ParseException) {
                showWifiDialog(error.getMessage());
            } else {
                showWifiDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void showPayLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * Clearing isConntect first lets case 100 proceed even if an earlier attempt left it set.
     * Already on the campus network, it records the connection, sets the retry budget to 2 and
     * posts 100 directly; otherwise it asks WifiUtils to join, and success continues through
     * onConnectSussess.
     */
    private void connect(int isExp) {
        try {
            isConntect = false;
            mIsExp = isExp;
            if (WifiUtils.getInstance().isShuyubang()) {
                ConnectWiFiEntityCtr.insertEntity(WifiUtils.getInstance().getConnectionInfo());
                showLoading(getString(R.string.connecting));
                LogUtils.d("rx", "connect:100");
                index = 2;
                sendMessage(100);
                return;
            }
            showLoading(getString(R.string.connecting));
            boolean connected = WifiUtils.getInstance().connectWifi(true);
            LogUtils.i("rx", "正在连接中:" + connected);
            // A failed join shows the connect-failure dialog when the campus network appears in
            // the scan results, and the not-found dialog when it does not.
            if (!connected) {
                if (WifiUtils.getInstance().getScanResult(true) != null) {
                    showWifiDialog("连接失败", "连接校园WIFI失败,请稍后再试。");
                    ActionEntityCtr.insertEntity("连接星联WIFI失败");
                } else {
                    ActionEntityCtr.insertEntity("未检测到星联WIFI");
                    new ConnectFailDialog(this).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void connectWifi(int isExp) {
        connect(isExp);
    }

    /**
     * The boolean is not passed on; the attempt runs with isExp 0, followed by an analytics event
     * with the user and school.
     */
    public void connectWifi(boolean isExp) {
        try {
            connectWifi(0);

            Map<String, Object> map = new HashMap<>();
            map.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            map.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_Connect", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void connectStatus(int isSuccess) {

    }

    /**
     * Posts gwid, isExp, platform, MAC and IP to the connect endpoint. A reply with an empty user
     * IP shows the server message. Otherwise it builds the portal URL, submits it through
     * connectAikuai and separately reports the connection details with saveUserConnect.
     */
    private void getConnectInfo(WifiHomeActivity activity, int isExp, String mac, String ip, String gwid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gwid", gwid);
            jsonObject.put("isExp", isExp);
            jsonObject.put("platform", "android");
            jsonObject.put("mac", mac);
            jsonObject.put("userIp", ip);
            HttpUtils.getInstance().post("/api/v2/h5/user/connect", "connect", jsonObject.toString(), new ApiCallBackListener<ConnectInfoResp>() {
                @Override
                public void onSuccess(ConnectInfoResp data) {
                    try {
                        activity.isConntect = false;
                        ConnectInfo info = data.getData();
                        if (TextUtils.isEmpty(info.getUserIp()) && TextUtils.isEmpty(info.getUserIp())) {
                            activity.showWifiDialog("提示", data.getMsg());
                        } else {
                            // Parameters are appended in a fixed order from the reply.
                            // connectAikuai adds release_type=2 for the direct request, and a
                            // rejected result opens the same URL with release_type=1 in a web
                            // view.
                            String url = "https://portal.ikuai8-wifi.com/Action/webauth-up?";
                            url += "&type=20";
                            url += "&custom_name=" + info.getUserId();
                            url += "&mac=" + info.getMac();
                            url += "&token=" + info.getToken();
                            url += "&user_ip=" + info.getUserIp();
                            url += "&timestamp=" + info.getTimestamp();
                            url += "&upload=" + info.getUpload();
                            url += "&download=" + info.getDownload();
                            url += "&timeout=" + info.getTimeout();
                            activity.feedback.append("提交爱快认证：").append(url).append("\n");
                            ActionEntityCtr.insertEntity("提交爱快认证：" + url);
                            WifiHomeActivity.this.connectAikuai(activity, url);

                            UserConnectModel connectModel = new UserConnectModel();
                            connectModel.gwid = SharedPreUtil.getString("gwid");
                            connectModel.user_id = activity.userInfo.userId;
                            connectModel.user_phone = activity.userInfo.phone;
                            connectModel.user_ip = info.getUserIp();
                            connectModel.rssi = WifiUtils.getInstance().getRssi();
                            connectModel.user_mac = info.getMac();
                            connectModel.timeout = info.getTimeout();
                            connectModel.download = info.getDownload();
                            connectModel.upload = info.getUpload();
                            connectModel.ap_mac = WifiUtils.getInstance().getConnectionInfo().getBSSID();

                            ActionEntityCtr.insertEntity("提交到运维数据");
                            ActionEntityCtr.insertEntity(new Gson().toJson(connectModel));
                            NetServer.getInstance().saveUserConnect(connectModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(DataNullResp errorResp, int errorCode) {
                    ActionEntityCtr.insertEntity("提交认证数据失败：" + errorCode);
                    activity.isConntect = false;
                    // Error 1006 clears the stored token and sends the user to the family login
                    // screen, ending this screen.
                    if (errorCode == 1006) {
                        activity.showToast(activity.getString(R.string.login_time_out));
                        SharedPreUtil.setValue(activity, "Token", "");
                        activity.startActivity(new Intent(activity, FamilyLoginActivity.class));
                        activity.finish();
                    } else {
                        // A server error message dismisses the loading dialog through 107 and is
                        // shown without a retry.
                        if (errorResp != null) {
                            ActionEntityCtr.insertEntity("提交认证数据失败：" + errorResp.getMsg());
                            WifiHomeActivity.this.sendMessage(107);
                            activity.showWifiDialog("提示", errorResp.getMsg());
                        } else {

                            int token = NetworkUtils.getNetworkState(activity);
                            ActionEntityCtr.insertEntity("当前网络状态：" + (token == NetworkUtils.NETWORK_WIFI ? "WIFI网络" : token == NetworkUtils.NETWORK_MOBILE ? "数据流量" : token == NetworkUtils.NETWORK_OTHER ? "其他网络" : "无网络"));

                            // Without an error body the request is repeated at once with the same
                            // arguments, using up one unit of index per try.
                            if (activity.index > 0) {
                                activity.index--;
                                WifiHomeActivity.this.getConnectInfo(activity, isExp, mac, ip, gwid);
                            } else {
                                activity.connectFailCount++;

                                activity.feedback.append("获取认证信息失败,错误码：").append(errorCode).append("\n");

                                WifiHomeActivity.this.sendMessage(103);
                                activity.showToast("获取用户信息失败,请稍后再试。");
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The portal replies with JSON in which result 10000 means accepted. An HTTP failure retries
     * the whole attempt through case 100 while index allows.
     */
    private void connectAikuai(WifiHomeActivity activity, String url) {

        HttpUtils.getInstance().get(url + "&release_type=2", "aikuai", new ApiCallBackListener<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    activity.isConnectSuccess = true;
                    activity.isConntect = false;

                    IkuiAuthResp resp = new Gson().fromJson(s, IkuiAuthResp.class);
                    if (resp.result == 10000) {

                        activity.connectFailCount = 0;
                        activity.feedback.append("提交爱快认证成功：").append(s).append("\n");
                        ActionEntityCtr.insertEntity("爱快认证成功：" + s);

                        // Example: a trial attempt (mIsExp 1) with reply data stores its expires
                        // value; any other success stores 0, so an older expiry is cleared.
                        if (activity.mIsExp == 1 && resp.data != null)
                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", resp.data.expires);
                        else
                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", (long) 0);

                        activity.mIsExp = 0;

                        // 99 re-probes to confirm the outside is reachable, 101 redraws the user
                        // info and 104 paints the connected state.
                        WifiHomeActivity.this.sendMessage(99);
                        WifiHomeActivity.this.sendMessage(101);
                        WifiHomeActivity.this.sendMessage(104);
                        activity.showToast("连接WIFI成功");
                    } else {
                        // When the school's ikuaiOpenAuth is 0, a rejected result returns here
                        // without counting a failure or showing anything.
                        if (userInfo.school.ikuaiOpenAuth == 0) {
                            return;
                        }

                        activity.connectFailCount++;
                        activity.feedback.append("提交爱快认证失败：").append(s).append("\n");
                        ActionEntityCtr.insertEntity("爱快认证失败：" + s);

                        SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", (long) 0);

                        WifiHomeActivity.this.sendMessage(107);
                        LogUtils.e("rx", "url:" + url);

                        // The rejected URL is opened with release_type=1 in WebviewActivity
                        // through a one-shot PendingIntent with request code 100.
                        Intent intent = new Intent(activity, WebviewActivity.class);
                        intent.putExtra("title", "认证结果");
                        intent.putExtra("url", url + "&release_type=1");
                        try {
                            PendingIntent.getActivity(activity, 100, intent, PendingIntent.FLAG_ONE_SHOT).send();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(DataNullResp errorResp, int errorCode) {
                // With ikuaiOpenAuth 0 a request failure only dismisses the loading dialog, with
                // no retry and no failure count.
                if (userInfo.school.ikuaiOpenAuth == 0) {
                    activity.isConntect = false;
                    WifiHomeActivity.this.sendMessage(107);
                    return;
                }

                activity.isConnectSuccess = false;
                activity.isConntect = false;
                // The retry posts case 100 after 500 ms, which requests the network again and
                // rereads the gateway id before reaching the portal.
                if (activity.index > 0) {
                    activity.index--;
                    WifiHomeActivity.this.sendMessage(100, 500);
                } else {
                    WifiHomeActivity.this.sendMessage(103);
                    ActionEntityCtr.insertEntity("提交爱快认证失败：" + url + "&" + "release_type=2");
                    activity.connectFailCount++;
                    activity.feedback.append("提交爱快认证失败：").append(errorCode).append("\n");
                    activity.showToast("认证失败，请稍后再试");

                    if (errorResp != null) {
                        String msg = errorResp.getMsg();

                        ActionEntityCtr.insertEntity(errorResp.getMsg());
                        // An error message containing "SSL" gets the dialog asking the user to
                        // switch off mobile data.
                        if (msg.contains("SSL")) {
                            activity.showWifiDialog("连接失败", "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                        }
                    }
                }
            }
        });
    }

    /**
     * Static and holding the activity weakly, so delayed messages do not keep a closed screen in
     * memory; the local variable named fragment holds the activity.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<WifiHomeActivity> mActivity;

        public MainHandler(WifiHomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (mActivity.get() == null) return;
                WifiHomeActivity fragment = mActivity.get();
                // Messages still queued, or posted by network callbacks after the screen closed,
                // stop here.
                if (fragment.isDestroyed()) return;

                long delayTime = 0;

                switch (msg.what) {
                    // Starts a scan and checks its result 2 s later in case 201, which retries
                    // tryConnectWifi with the saved isTrial value or shows the not-found dialog.
                    case 200:
                        WifiUtils.getInstance().startScan();
                        fragment.showLoading("搜索WiFi信号中…");
                        sendMessage(201, 2000);
                        break;
                    case 201:
                        fragment.dismissLoading();
                        if (WifiUtils.getInstance().getWifiList().size() > 0) {
                            fragment.tryConnectWifi(fragment.isTrial);
                        } else {
                            fragment.feedback.append("连接失败：未查找到星联WiFi。\n");
                            new ConnectFailDialog(fragment).show();
                        }
                        break;
                    case 300:
                        ConnectWiFiEntityCtr.insertEntity(WifiUtils.getInstance().getConnectionInfo());
                        break;
                    // Trace: first run 2 s after switching WiFi on. With networks listed it
                    // reports success. With none and openWifi true it rescans and checks again 1 s
                    // later; openWifi is then cleared, so a second empty check only dismisses the
                    // loading dialog. At most two checks run.
                    case 106:
                        if (WifiUtils.getInstance().getWifiList().size() > 0) {
                            fragment.dismissLoading();
                            fragment.showToastMain("WiFi开启成功");
                        } else {
                            if (fragment.openWifi) {
                                WifiUtils.getInstance().startScan();
                                sendMessage(106, 1000);
                            } else {
                                fragment.dismissLoading();
                            }
                        }
                        fragment.openWifi = false;
                        break;
                    // Off the campus network this returns without re-posting, ending the poll.
                    // Otherwise it asks the server for status (a WiFi reply gives 104, anything
                    // else 103) and re-posts itself 10 s later whatever the reply.
                    case 110:
                        if (!WifiUtils.getInstance().isShuyubang()) {
                            fragment.connectStatus(0);
                            return;
                        }

                        try {

                            NetServer.getInstance().getNetStatus()
                                    .to(RxLife.to(mActivity.get()))
                                    .subscribe((String s) -> checkNetworkState(fragment, s),
                                            error -> onNetworkCheckError(fragment, error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        sendMessage(110, 10000);

                        break;
                    // Picks the failure message by network type after the gateway id could not be
                    // read; every branch shows a dialog and returns.
                    case 111:
                        try {
                            int state = NetworkUtils.getNetworkState(fragment);
                            fragment.feedback.append("获取gwid失败，当前网络类型：").append(state).append("\n");
                            ActionEntityCtr.insertEntity("获取Gwid失败，当前网络类型：" + NetworkUtils.getNetworkState(fragment));
                            if (state == NetworkUtils.NETWORK_NONE) {
                                fragment.showWifiDialog("连接失败", "当前网络不通，请稍后重试。");
                                return;
                            } else {
                                if (state == NetworkUtils.NETWORK_MOBILE) {
                                    fragment.showWifiDialog("连接失败", "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                                    return;
                                } else if (state == NetworkUtils.NETWORK_OTHER) {
                                    fragment.showWifiDialog("连接失败", "连接上网失败，请稍后重试。");
                                    return;
                                } else {
                                    fragment.showWifiDialog("连接失败", "当前网络不通，请稍后重试。");
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Off the campus network it paints disconnected. On it, the fixed external
                    // page is fetched: failure starts authentication with a budget of 2, success
                    // over WiFi means connected, and success over another transport also starts
                    // authentication until the count below stops it.
                    case 98:
                    case 99:
                        LogUtils.d("msg.what", "msg.what:" + msg.what);
                        if (!WifiUtils.getInstance().isShuyubang()) {
                            fragment.connectStatus(0);
                            sendMessage(103);
                            return;
                        }
                        HttpUtils.getInstance().get("https://www.baidu.com", "baidu", new ApiCallBackListener<String>() {
                            @Override
                            public void onFailure(DataNullResp errorResp, int errorCode) {
                                // Authentication is posted only when msg.what is not 97; the
                                // budget of 2 gives up to three tries.
                                fragment.connectStatus(0);
                                MainHandler.this.sendMessage(103);
                                LogUtils.d("rx", "网络连接失败:100");
                                fragment.index = 2;
                                if (msg.what != 97) {
                                    MainHandler.this.sendMessage(100);
                                }
                                fragment.feedback.append("连接百度失败，开始尝试认证。\n");
                            }

                            @Override
                            public void onSuccess(String s) {
                                LogUtils.d("rx", "s:" + s);
                                if (NetworkUtils.isWifi(fragment.getApplicationContext())) {
                                    MainHandler.this.sendMessage(104);
                                    fragment.feedback.append("连接百度成功，当前WiFi网络环境，联网成功。\n");
                                    fragment.connectStatus(1);
                                    fragment.connectFailCount = 0;
                                } else {
                                    // Example: after five successful non-WiFi probes connectCount
                                    // is 5, and if the portal had answered, the user is asked to
                                    // switch off mobile data instead of a sixth retry.
                                    if (fragment.connectCount == 5 && fragment.isConnectSuccess) {
                                        fragment.showWifiDialog("请关闭数据流量后重新连接");
                                        return;
                                    }
                                    fragment.connectStatus(0);
                                    fragment.index = 2;
                                    MainHandler.this.sendMessage(100);
                                    fragment.feedback.append("连接百度成功，但当前非WiFi网络环境。\n");
                                    fragment.connectCount++;
                                }
                            }
                        });
                        break;
                    case 101:
                        fragment.mWiFiFragment.updateUserInfo(fragment.userInfo);
                        fragment.mMineFragment.updateUserInfo();
                        break;

                    case 105:
                    case 107:
                        fragment.dismissLoading();
                        break;
                    case 103:
                        fragment.dismissLoading();
                        EventBus.getDefault().post(new NetworkStatusEvent("noNet"));
                        fragment.changeConntectStetus(true);
                        fragment.mWiFiFragment.updateWifiStatus(true);
                        break;
                    case 104:
                        EventBus.getDefault().post(new NetworkStatusEvent("haveNet"));
                        fragment.changeConntectStetus(false);
                        fragment.mWiFiFragment.updateWifiStatus(false);
                        break;
                    case 108:
                        fragment.showLoading(fragment.getString(R.string.connecting));
                        break;

                    // One authentication attempt: confirm the campus network, check signal and IP,
                    // then request a WiFi network with internet capability whose callback reads
                    // the gateway id.
                    case 100: {
                        LogUtils.d("rx", "这里是Handler100");
                        WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();
                        // Not on the campus network: it rejoins up to index times, 1 s apart, and
                        // then records the current SSID and device details, shows the failure
                        // dialog and paints disconnected.
                        if (!WifiUtils.getInstance().isShuyubang()) {
                            if (fragment.index > 0) {
                                fragment.index--;
                                WifiUtils.getInstance().connectWifi(false);
                                delayTime = 1000;
                                sendMessage(100, delayTime);
                            } else {
                                fragment.addEquipmentInfo();
                                fragment.feedback.append("执行到认证环节，但检测到非星联WiFi。\n");
                                ActionEntityCtr.insertEntity("检测到非星联WiFi:" + connectionInfo.getSSID() + "\nbssid:" + connectionInfo.getBSSID());
                                ActionEntityCtr.insertEntity("执行到认证环节，但检测到非星联WiFi。");
                                fragment.showWifiDialog("连接失败", "连接校园WiFi失败，请稍后再试。当前WiFi为：" + connectionInfo.getSSID());
                                sendMessage(103);
                            }
                            return;
                        }

                        // A signal below -90 dBm only triggers a warning toast; the attempt
                        // continues.
                        if (connectionInfo.getRssi() < -90) {
                            fragment.showToastMain("当前连接设备信号弱，最好移步到信号最强位置");
                        }

                        ActionEntityCtr.insertEntity(fragment.addEquipmentInfo());

                        if (IpUtil.int2Ip(connectionInfo.getIpAddress()).equals("0.0.0.0")) {
                            LogUtils.d("rx", "未获取到Ip");
                            if (fragment.index > 0) {
                                fragment.index--;
                                sendMessage(100, 2000);
                            } else {
                                fragment.connectFailCount++;
                                ActionEntityCtr.insertEntity("获取IP失败");
                                fragment.showWifiDialog("连接失败", "失败原因：获取IP失败。");
                            }
                            return;
                        }

                        // A static IP is only logged; the attempt is not stopped.
                        if (WifiUtils.getInstance().isShuyubang() && !WifiUtils.getInstance().isDhcp()) {
                            fragment.isConntect = false;
                            ActionEntityCtr.insertEntity("请勿设置静态IP");
                        }

                        if (fragment.userInfo == null)
                            fragment.userInfo = MyApplication.getMyApplication().getUserWifiInfo();

                        // A school with connecting disabled ends the attempt silently.
                        if (fragment.userInfo.school.disableConnectWifi == 1)
                            return;

                        LogUtils.d("rx", "这里开始认证");
                        if (fragment.isConntect)
                            return;
                        fragment.isConntect = true;
                        LogUtils.d("rx", "connectNetworkTime:" + fragment.connectNetworkTime);
                        // Zeroing the timestamp lets the first onAvailable through the duplicate
                        // filter in getGwid.
                        fragment.connectNetworkTime = 0;

                        // 请求可上网的WiFi网络，在回调中获取gwid并认证
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

                        NetworkRequest request = builder.build();
                        // Unregistering first means the same callback object is not registered
                        // twice; the exception thrown when it was not registered is caught.
                        try {
                            fragment.connectivityManager.unregisterNetworkCallback(fragment.callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.connectivityManager.requestNetwork(request, fragment.callback);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The status reply counts as connected only when the device is currently on WiFi.
         */
        private void checkNetworkState(WifiHomeActivity fragment, String s) throws Throwable {
            LogUtils.d("rx", "s:" + s);

            if (NetworkUtils.isWifi(fragment.getApplicationContext())) {
                sendMessage(104);
                fragment.connectStatus(1);
            } else {
                fragment.connectStatus(0);
                sendMessage(103);
            }
        }

        private void onNetworkCheckError(WifiHomeActivity fragment, Throwable error) throws Throwable {
            fragment.connectStatus(0);
            sendMessage(103);
        }

        private void sendMessage(int what) {
            sendMessage(what, 0);
        }

        /**
         * Same merge rule as the activity's sendMessage: one pending message per code.
         */
        private void sendMessage(int what, long delay) {
            if (hasMessages(what))
                return;

            if (delay > 0)
                sendEmptyMessageDelayed(what, delay);
            else
                sendEmptyMessage(what);
        }

        private void getConnectInfo(WifiHomeActivity activity, int isExp, String mac, String ip, String gwid) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gwid", gwid);
                jsonObject.put("isExp", isExp);
                jsonObject.put("platform", "android");
                jsonObject.put("mac", mac);
                jsonObject.put("userIp", ip);
                HttpUtils.getInstance().post("/api/v2/h5/user/connect", "connect", jsonObject.toString(), new ApiCallBackListener<ConnectInfoResp>() {
                    @Override
                    public void onSuccess(ConnectInfoResp data) {
                        try {
                            activity.isConntect = false;
                            ConnectInfo info = data.getData();
                            if (TextUtils.isEmpty(info.getUserIp()) && TextUtils.isEmpty(info.getUserIp())) {
                                activity.showWifiDialog("提示", data.getMsg());
                            } else {
                                String url = "https://portal.ikuai8-wifi.com/Action/webauth-up?";
                                url += "&type=20";
                                url += "&custom_name=" + info.getUserId();
                                url += "&mac=" + info.getMac();
                                url += "&token=" + info.getToken();
                                url += "&user_ip=" + info.getUserIp();
                                url += "&timestamp=" + info.getTimestamp();
                                url += "&upload=" + info.getUpload();
                                url += "&download=" + info.getDownload();
                                url += "&timeout=" + info.getTimeout();
                                activity.feedback.append("提交爱快认证：").append(url).append("\n");
                                ActionEntityCtr.insertEntity("提交爱快认证：" + url);
                                MainHandler.this.connectAikuai(activity, url);

                                UserConnectModel connectModel = new UserConnectModel();
                                connectModel.gwid = SharedPreUtil.getString("gwid");
                                connectModel.user_id = activity.userInfo.userId;
                                connectModel.user_phone = activity.userInfo.phone;
                                connectModel.user_ip = info.getUserIp();
                                connectModel.rssi = WifiUtils.getInstance().getRssi();
                                connectModel.user_mac = info.getMac();
                                connectModel.timeout = info.getTimeout();
                                connectModel.download = info.getDownload();
                                connectModel.upload = info.getUpload();
                                connectModel.ap_mac = WifiUtils.getInstance().getConnectionInfo().getBSSID();

                                ActionEntityCtr.insertEntity("提交到运维数据");
                                ActionEntityCtr.insertEntity(new Gson().toJson(connectModel));
                                NetServer.getInstance().saveUserConnect(connectModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(DataNullResp errorResp, int errorCode) {
                        ActionEntityCtr.insertEntity("提交认证数据失败：" + errorCode);
                        activity.isConntect = false;
                        if (errorCode == 1006) {
                            activity.showToast(activity.getString(R.string.login_time_out));
                            SharedPreUtil.setValue(activity, "Token", "");
                            activity.startActivity(new Intent(activity, FamilyLoginActivity.class));
                            activity.finish();
                        } else {
                            if (errorResp != null) {
                                ActionEntityCtr.insertEntity("提交认证数据失败：" + errorResp.getMsg());
                                MainHandler.this.sendMessage(107);
                                activity.showWifiDialog("提示", errorResp.getMsg());
                            } else {

                                int token = NetworkUtils.getNetworkState(activity);
                                ActionEntityCtr.insertEntity("当前网络状态：" + (token == NetworkUtils.NETWORK_WIFI ? "WIFI网络" : token == NetworkUtils.NETWORK_MOBILE ? "数据流量" : token == NetworkUtils.NETWORK_OTHER ? "其他网络" : "无网络"));

                                if (activity.index > 0) {
                                    activity.index--;
                                    MainHandler.this.getConnectInfo(activity, isExp, mac, ip, gwid);
                                } else {
                                    activity.connectFailCount++;

                                    activity.feedback.append("获取认证信息失败,错误码：").append(errorCode).append("\n");

                                    MainHandler.this.sendMessage(103);
                                    activity.showToast("获取用户信息失败,请稍后再试。");
                                }

                            }
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void connectAikuai(WifiHomeActivity activity, String url) {

            HttpUtils.getInstance().get(url + "&release_type=2", "aikuai", new ApiCallBackListener<String>() {

                @Override
                public void onSuccess(String s) {
                    try {
                        activity.isConntect = false;

                        IkuiAuthResp resp = new Gson().fromJson(s, IkuiAuthResp.class);
                        if (resp.result == 10000) {

                            activity.connectFailCount = 0;
                            activity.feedback.append("提交爱快认证成功：").append(s).append("\n");
                            ActionEntityCtr.insertEntity("爱快认证成功：" + s);

                            if (activity.mIsExp == 1 && resp.data != null)
                                SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", resp.data.expires);
                            else
                                SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", (long) 0);

                            activity.mIsExp = 0;

                            MainHandler.this.sendMessage(99);
                            MainHandler.this.sendMessage(101);
                            MainHandler.this.sendMessage(104);
                            activity.showToast("连接WIFI成功");
                        } else {

                            activity.connectFailCount++;
                            activity.feedback.append("提交爱快认证失败：").append(s).append("\n");
                            ActionEntityCtr.insertEntity("爱快认证失败：" + s);

                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", (long) 0);

                            MainHandler.this.sendMessage(107);

                            Intent intent = new Intent(activity, WebviewActivity.class);
                            intent.putExtra("title", "认证结果");
                            intent.putExtra("url", url + "&release_type=1");
                            try {
                                PendingIntent.getActivity(activity, 100, intent, PendingIntent.FLAG_ONE_SHOT).send();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.e(e);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(DataNullResp errorResp, int errorCode) {
                    activity.isConntect = false;
                    if (activity.index > 0) {
                        activity.index--;
                        MainHandler.this.sendMessage(100, 500);
                    } else {
                        MainHandler.this.sendMessage(103);
                        ActionEntityCtr.insertEntity("提交爱快认证失败：" + url + "&" + "release_type=2");
                        activity.connectFailCount++;
                        activity.feedback.append("提交爱快认证失败：").append(errorCode).append("\n");
                        activity.showToast("认证失败，请稍后再试");

                        if (errorResp != null) {
                            String msg = errorResp.getMsg();

                            ActionEntityCtr.insertEntity(errorResp.getMsg());
                            if (msg.contains("SSL")) {
                                activity.showWifiDialog("连接失败", "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Example: with connectNetworkTime 0 the difference is the whole epoch time, far above 60 ms,
     * so the call runs and stores now; a second callback 20 ms later is dropped and moves the
     * stamp. Later calls compare against the first stamp, which is not renewed.
     */
    private void getGwid(String url, final WifiHomeActivity activity, WifiInfo info) {

        ActionEntityCtr.insertEntity("connectNetworkTime：" + activity.connectNetworkTime);
        if (System.currentTimeMillis() - activity.connectNetworkTime < 60) {
            activity.connectNetworkTime = System.currentTimeMillis();
            return;
        }

        if (activity.connectNetworkTime == 0) {
            activity.connectNetworkTime = System.currentTimeMillis();
        }

        HttpUtils.getInstance().get(url, "gwid", new ApiCallBackListener<String>() {

            @Override
            public void onSuccess(String s) {
                try {

                    ActionEntityCtr.insertEntity("获取Gwid成功返回，gwid：" + s);
                    // An empty body or a missing gwid falls through to the failure log below. A
                    // body that is not valid JSON throws; both end the attempt after the catch.
                    if (!TextUtils.isEmpty(s)) {
                        // A body that parses to null shows a toast; a parsed body without a gwid
                        // falls through to the failure handling below.
                        GwidInfo gwidData = new Gson().fromJson(s, GwidInfo.class);
                        if (gwidData != null) {
                            if (!TextUtils.isEmpty(gwidData.gwid)) {
                                activity.feedback.append("获取gwid成功：").append(gwidData.gwid).append("\n");

                                // The gwid is saved before the connect request, which sends the
                                // lowercased device MAC and the IP captured when onAvailable
                                // fired.
                                SharedPreUtil.setStringValue(activity, "gwid", gwidData.gwid);
                                WifiHomeActivity.this.getConnectInfo(activity, activity.mIsExp, NetworkUtils.getMac().toLowerCase(), IpUtil.int2Ip(info.getIpAddress()), gwidData.gwid);
                                return;
                            }
                        } else {
                            activity.showToast("获取学校信息失败");
                        }
                    }
                    activity.feedback.append("获取gwid失败");
                    ActionEntityCtr.insertEntity("获取Gwid失败，当前网络类型：" + NetworkUtils.getNetworkState(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every path except the successful return above ends the attempt here: clear the
                // guard, show the gateway dialog and paint disconnected.
                activity.isConntect = false;
                activity.showWifiDialog("联网失败", "连接网关失败，请重试");
                WifiHomeActivity.this.sendMessage(103);
            }

            @Override
            public void onFailure(DataNullResp errorResp, int errorCode) {
                // A failure on the school's URL retries once with the built-in URL. A failure
                // there retries the whole attempt through 108 and 100 while index allows; once it
                // is used up, it counts a failure, shows the dialog, paints disconnected and posts
                // 111 for the network-type message.
                if (!url.equals("http://gateway.example/gwid.json")) {
                    WifiHomeActivity.this.getGwid("http://gateway.example/gwid.json", activity, info);
                } else {
                    activity.isConntect = false;
                    int state = NetworkUtils.getNetworkState(activity);
                    if (activity.index > 0) {
                        activity.index--;
                        WifiHomeActivity.this.sendMessage(108);
                        WifiHomeActivity.this.sendMessage(100, 500);
                    } else {
                        activity.connectFailCount++;
                        activity.showWifiDialog("联网失败", "连接网关失败，请重试");
                        WifiHomeActivity.this.sendMessage(103);
                        WifiHomeActivity.this.sendMessage(111);
                    }

                    ActionEntityCtr.insertEntity("当前网络状态：" + (state == NetworkUtils.NETWORK_WIFI ? "WIFI网络" : state == NetworkUtils.NETWORK_MOBILE ? "数据流量" : state == NetworkUtils.NETWORK_OTHER ? "其他网络" : "无网络"));
                    if (errorResp != null) {
                        ActionEntityCtr.insertEntity("获取Gwid失败：" + errorResp.getMsg());
                    } else {
                        ActionEntityCtr.insertEntity("获取Gwid失败，errorCode：" + errorCode);
                    }
                }
            }
        });
    }

    /**
     * The summary is appended to feedback and also returned, so the action log gets the same text.
     * WiFi lines are skipped when there is no connection info; if a later line throws, the part
     * built so far is still appended.
     */
    private String addEquipmentInfo() {
        StringBuilder stringBuilder = new StringBuilder();

        try {

            WifiInfo wifiInfo = WifiUtils.getInstance().getConnectionInfo();
            if (wifiInfo != null) {
                stringBuilder.append("WiFi名称:").append(wifiInfo.getSSID()).append("\n");
                stringBuilder.append("WiFi地址:").append(wifiInfo.getBSSID()).append("\n");
                stringBuilder.append("WiFi信号:").append(wifiInfo.getRssi()).append("\n");
                stringBuilder.append("WiFi频段:").append(wifiInfo.getFrequency()).append("\n");
                stringBuilder.append("WiFiIp:").append(IpUtil.int2Ip(wifiInfo.getIpAddress())).append("\n");
                stringBuilder.append("设备Mac地址:").append(NetworkUtils.getMac()).append("\n");
            }

            stringBuilder.append("gwid:").append(SharedPreUtil.getString("gwid")).append("\n");
            stringBuilder.append("帐号:").append(userInfo.phone).append("\n");
            stringBuilder.append("名字:").append(userInfo.realname).append("\n");
            stringBuilder.append("会员状态:").append(userInfo.viplv.value == 1 ? "高速会员" : "普通会员").append("\n");
            // The expiry date is formatted only for VIP level 1; other levels get the fixed
            // permanent label.
            stringBuilder.append("到期时间:").append(userInfo.viplv.value == 1 ? TimeUtils.getTime(userInfo.viptime) : "永久").append("\n");
            stringBuilder.append("学校:").append(userInfo.school.cname).append("\n");
            stringBuilder.append("手机型号：").append((Build.BRAND + "|" + Build.MODEL).toUpperCase()).append("\n");
            stringBuilder.append("app版本：").append("504\t5.0.4").append("\n");
            stringBuilder.append("系统版本：").append(Build.VERSION.INCREMENTAL).append("\n");
            stringBuilder.append("安卓版本：").append(Build.VERSION.RELEASE).append("\n");
            stringBuilder.append("手机厂商：").append(Build.MANUFACTURER).append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        feedback.append(stringBuilder);

        return stringBuilder.toString();
    }

    /**
     * On the campus network, no IP or no WiFi transport paints the blue connect state. Otherwise
     * isUpdate true keeps blue, and false paints orange for signal level 3 or green for any other
     * level. Off campus the screen shows gray when WiFi is off, blue when it is on.
     */
    private void changeConntectStetus(boolean isUpdate) {
        try {
            dismissLoading();

            if (WifiUtils.getInstance().isShuyubang()) {
                WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();

                LogUtils.e("rx", isUpdate);
                LogUtils.e("rx", connectionInfo);

                if (IpUtil.int2Ip(connectionInfo.getIpAddress()).equals("0.0.0.0") || !NetworkUtils.isWifi(getApplicationContext())) {
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    Glide.with(this).asGif().load(R.drawable.gif_connect_blue).into(ivGif);
                    tvInternet.setText(getString(R.string.home_connect));
                    mWiFiFragment.updateWifiStatus(true);
                    return;
                }

                if (isUpdate) {
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    tvInternet.setText(getString(R.string.home_connect));
                    Glide.with(this).asGif().load(R.drawable.gif_connect_blue).into(ivGif);
                } else {
                    if (WifiUtils.getInstance().getLevel() == 3) {
                        ivWifi.setImageResource(R.mipmap.icon_wifi_big_og);
                        Glide.with(this).asGif().load(R.drawable.gif_connect_org).into(ivGif);
                        tvInternet.setText(getString(R.string.home_connect_again));
                    } else {
                        ivWifi.setImageResource(R.mipmap.icon_wifi_big_green);
                        Glide.with(this).asGif().load(R.drawable.gif_connect_green).into(ivGif);
                        tvInternet.setText(getString(R.string.home_connect_again));
                    }
                }
            } else {
                if (!WifiUtils.getInstance().isWifiEnable()) {
                    tvInternet.setText(getString(R.string.home_open_wifi));
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_gray);
                    Glide.with(this).asGif().load(R.drawable.gif_connect_gray).into(ivGif);
                } else {
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    tvInternet.setText(getString(R.string.home_connect));
                    Glide.with(this).asGif().load(R.drawable.gif_connect_blue).into(ivGif);
                }
                mWiFiFragment.updateWifiStatus(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
