/*
 * Drives the campus Wi-Fi screen: it shows the account card and connection state and runs a
 * chained login to the network's web authentication portal. A connect tap goes through
 * tryConnectWifi and connect; once WifiUtils reports isShuyubang(), MainHandler code 100 requests
 * a Wi-Fi network with internet capability, the callback field binds the process to it and calls
 * getGwid, getConnectInfo posts gwid, MAC and IP to the server, and connectAikuai submits the
 * returned token to the portal. Code 99 probes a public page and either draws the connected state
 * or restarts code 100. The fields index, isConntect, connectFailCount and feedback are shared by
 * all these callbacks, which report back only by posting codes through sendMessage. Notices,
 * real-name state, trial time and a QR code check that opens PCConnectActivity are loaded through
 * NetServer onto the same screen.
 */
package com.melromex.kid.ui.activity.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.database.entity.ConnectWiFiEntity;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.http.ApiCallBackListener;
import com.melromex.kid.network.http.HttpUtils;
import com.melromex.kid.network.req.UserConnectModel;
import com.melromex.kid.network.response.AuthInfo;
import com.melromex.kid.network.response.ConnectInfo;
import com.melromex.kid.network.response.ConnectInfoResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.GwidInfo;
import com.melromex.kid.network.response.IkuiAuthResp;
import com.melromex.kid.network.response.NotifyResp;
import com.melromex.kid.network.response.PcConnectResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WifiDataNullResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.WifiRealGuideActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.AccountStatusDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ConnectFailDialog;
import com.melromex.kid.ui.view.TrialMemberDialog;
import com.melromex.kid.ui.view.marqueeview.MarqueeView;
import com.melromex.kid.utils.IpUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.PhoneUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.WifiUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.melromex.kid.eventbus.ConnectStatusEvent;
import com.melromex.kid.eventbus.ReconnectEvent;
import com.melromex.kid.eventbus.RssiChangeEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rxhttp.wrapper.exception.ParseException;

/**
 * Lifecycle methods start and stop the work. onCreate binds views and registers for EventBus,
 * onResume re-checks the link and reloads the account and notices, and onDestroy releases the
 * network binding and clears mHandler. Most network callbacks here change shared fields and then
 * post a code to mHandler, which does the follow-up work on the main thread's queue.
 */
public class WifiConnectActivity extends BaseActivity {
    /**
     * Request code used by both initPermission and requestLocationPermission, so
     * onRequestPermissionsResult handles both through the same branch.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    private UserWifiInfo userInfo;
    /**
     * Read from the launching intent's fromType extra; when it is 1, changeConntectStetus posts a
     * ConnectStatusEvent with success each time it draws the connected state.
     */
    private int fromType = 0;

    /**
     * Latest popup notice from showNotify; the connect button refuses to start while it has
     * wifiState 0 and non-empty content, and shows that notice instead.
     */
    private WifiMessageResp.DataBean schoolMsgResp;
    /**
     * Plain-text log of the connection attempt, appended to by the connection steps and
     * addEquipmentInfo. tryConnectWifi replaces it only while connectFailCount is below 3, so
     * after repeated failures the text grows across attempts until postFeedback uploads it and a
     * 200 reply resets it.
     */
    private StringBuilder feedback = new StringBuilder();
    /**
     * Time in milliseconds of the last accepted tap on the connect button; a new tap within 2000
     * ms of it is refused with a toast.
     */
    private long connectTime = 0L;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvLevel)
    public TextView tvLevel;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvDownload)
    public TextView tvDownload;
    @BindView(R.id.tvDownloadLabel)
    public TextView tvDownloadLabel;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.tvSpeedLabel)
    public TextView tvSpeedLabel;
    @BindView(R.id.tvLogout)
    public TextView tvLogout;
    @BindView(R.id.tvInternet)
    public TextView tvInternet;
    @BindView(R.id.tvConnectStatus)
    public TextView tvConnectStatus;
    @BindView(R.id.tvWifiName)
    public TextView tvWifiName;
    @BindView(R.id.tvWifiMsg)
    public TextView tvWifiMsg;
    @BindView(R.id.rlConnectBtn)
    public RelativeLayout rlConnectBtn;
    @BindView(R.id.ivWifi)
    public ImageView ivWifi;
    @BindView(R.id.ivHeader) // 头像
    public ImageView ivHeader;
    @BindView(R.id.llUpdateAccount) // 更改账号
    public LinearLayout llUpdateAccount;
    private boolean isHomeWifi;

    @BindView(R.id.ivWifiStatus)
    public ImageView ivWifiStatus;
    @BindView(R.id.llRealName)
    public LinearLayout llRealName;
    @BindView(R.id.tvRealNote)
    public TextView tvRealNote;
    @BindView(R.id.tvReal)
    public TextView tvReal;
    @BindView(R.id.tvReauth)
    public TextView tvReauth;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;

    @BindView(R.id.llAccountStatus)
    public LinearLayout llAccountStatus;
    @BindView(R.id.tvAccountStatus)
    public TextView tvAccountStatus;
    @BindView(R.id.tvAction)
    public TextView tvAction;
    /**
     * One dialog instance shared by the verification-expired and the exemption explanations; each
     * tvAction tap refills it with setData before showing it.
     */
    private AccountStatusDialog accountStatusDialog;

    @BindView(R.id.llNotify)
    public LinearLayout llNotify;

    @BindView(R.id.marqueeView)
    public MarqueeView marqueeView;

    /**
     * Created on the first onConnectFail and then reused, so repeated failures refresh its message
     * and button instead of stacking new dialogs.
     */
    private CommonDialog connectFailDialog; // 连接失败提示框
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Assigned at the end of initView; code 100 requests the Wi-Fi network through it, the
     * callback field binds the process through it, and onDestroy undoes both.
     */
    private ConnectivityManager connectivityManager;

    @BindView(R.id.llUserBg)
    public LinearLayout llUserBg;
    @BindView(R.id.tvWIFI6) // wifi
    public ImageView tvWIFI6;

    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R.id.tvEndTimeLabel)
    public TextView tvEndTimeLabel;
    /**
     * Real-name guide data, cached after the first successful authInfo call so later taps on
     * tvReal open WifiRealGuideActivity without another request.
     */
    private AuthInfo mAuthInfo;

    @BindView(R.id.llFree)
    public LinearLayout llFree;
    @BindView(R.id.tvFreeTime)
    public TextView tvFreeTime;
    /**
     * Shared by the camera and storage permission requests in sacnQrcode and by the scan started
     * with ScanUtil; onActivityResult reads the scan result under this code.
     */
    private final int CAMERA_REQ_CODE = 100;

    // 是否正在连接
    private boolean isConntect = false;
    /**
     * Set by tryConnectWifi after it turns Wi-Fi on; code 106 uses it to allow one extra scan and
     * poll, and clears it at the end of every run.
     */
    private boolean openWifi;

    @BindView(R.id.ivGif)
    public ImageView ivGif;

    // 是否开通试用卡
    private boolean isTrial;
    /**
     * 1 when the connection was started through connectTrialWifi, otherwise 0. It is sent to the
     * server as isExp, decides whether connectAikuai stores the returned expiry in expTime, and is
     * reset to 0 after a successful portal login.
     */
    private int mIsExp;
    /**
     * Makes showNotify open the popup notice at most once per activity instance, even though
     * onResume reloads notices on every return.
     */
    private boolean isShowNotify;

    @BindView(R.id.llMsg)
    public LinearLayout llMsg;

    @BindView(R.id.llSchoolMsg)
    public LinearLayout llSchoolMsg;

    @BindView(R.id.tvSchoolMsg)
    public TextView tvSchoolMsg;

    @BindView(R.id.tvMsgTitle)
    public TextView tvMsgTitle;

    @BindView(R.id.llConnectWifi)
    public LinearLayout llConnectWifi;

    @BindView(R.id.llMemberSupport)
    public LinearLayout llMemberSupport;

    /**
     * Runs each connection step and UI update posted by code. Holding the activity only through a
     * WeakReference keeps queued delayed messages from pinning a finished activity; each message
     * re-reads the reference and does nothing when it is cleared or the activity is destroyed.
     */
    public static class MainHandler extends Handler {

        private final WeakReference<WifiConnectActivity> mActivity;

        public MainHandler(WifiConnectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any exception thrown in a step is printed by the catch at the bottom and the message
            // ends there, without posting a follow-up code.
            try {
                if (mActivity.get() == null) {
                    return;
                }
                WifiConnectActivity activity = mActivity.get();
                if (activity.isDestroyed()) {
                    return;
                }
                // Codes: 99 and 98 probe internet reachability, 100 starts authentication, 101
                // redraws the account card, 103 and 104 draw the disconnected and connected
                // states, 105 and 107 only close the loading dialog, 106 polls for networks after
                // Wi-Fi is turned on, 108 shows the connecting dialog, 111 explains a gwid
                // failure, and 200 and 201 scan and retry.
                switch (msg.what) {
                    case 99: // 检测网络
                    case 98: // WiFi信号变化后检测网络
                        // When isShuyubang() is false there is nothing to probe, so only the
                        // disconnected state is drawn.
                        if (!WifiUtils.getInstance().isShuyubang()) {
                            sendMessage(103);
                            return;
                        }
                        // A plain GET to a fixed public page; success shows that some route to the
                        // internet works, and the checks below decide whether that route is Wi-Fi.
                        HttpUtils.getInstance().get("https://www.baidu.com", "baidu", new ApiCallBackListener<String>() {
                            @Override
                            public void onSuccess(String response) {
                                LogUtils.d("rx", "s:" + response);
                                // Reachable but not over Wi-Fi means traffic still leaves over
                                // another link such as mobile data, so status 0 is reported and
                                // authentication restarts at code 100 with a fresh retry budget of
                                // 2.
                                if (!NetworkUtils.isWifi(activity.getApplicationContext())) { // 判断当前是否为Wifi网络
                                    // 多次仍走非WiFi网络时提示关闭数据流量
                                    if (activity.connectCount == 5 && activity.isConnectSuccess) {
                                        // Taken only when connectCount has reached 5 and
                                        // isConnectSuccess is set; otherwise each pass adds one to
                                        // connectCount, which the connect button resets to 0.
                                        activity.showDialog("请关闭数据流量后重新连接");
                                    } else {
                                        activity.connectStatus(0);
                                        activity.index = 2;
                                        sendMessage(100);
                                        activity.feedback.append("连接百度成功，但当前非WiFi网络环境。\n");
                                        activity.connectCount++;
                                    }
                                } else {
                                    // Internet over Wi-Fi: the failure counter goes back to 0, the
                                    // connected state is drawn and status 1 is reported through
                                    // connectStatus.
                                    activity.feedback.append("连接百度成功，当前WiFi网络环境，联网成功。\n");
                                    activity.connectFailCount = 0;
                                    sendMessage(104);
                                    activity.connectStatus(1);
                                }
                            }

                            @Override
                            public void onFailure(DataNullResp baseResp, int errorCode) {
                                // Unreachable: status 0 is reported, the disconnected state is
                                // drawn, and authentication restarts with index 2, so up to two
                                // retries follow the first attempt.
                                activity.connectStatus(0);
                                sendMessage(103);
                                LogUtils.d("rx", "网络连接失败:" + 100);
                                activity.index = 2;
                                sendMessage(100);
                                activity.feedback.append("连接百度失败，开始尝试认证。\n");
                                ActionEntityCtr.insertEntity("拼百度没有拼通。");
                            }
                        });
                        break;

                    case 100: // 认证
                        WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();
                        if (!WifiUtils.getInstance().isShuyubang()) {
                            // When isShuyubang() is false at authentication time, WifiUtils is
                            // asked to join again and the step repeats one second later while
                            // retries remain; with index 2 that means two more tries before the
                            // failure dialog naming the current SSID.
                            if (activity.index > 0) {
                                WifiUtils.getInstance().connectWifi(false);
                                activity.index--;
                                sendMessage(100, 1000);
                            } else {
                                // Called here only for its side effect of appending the device
                                // snapshot to feedback; the returned text is not used.
                                activity.addEquipmentInfo();
                                activity.feedback.append("执行到认证环节，但检测到非CampusNetWiFi。\n");
                                ActionEntityCtr.insertEntity("检测到非CampusNetWiFi:" +
                                        connectionInfo.getSSID() + "\nbssid:" +
                                        connectionInfo.getBSSID());
                                ActionEntityCtr.insertEntity("执行到认证环节，但检测到非CampusNetWiFi。");
                                activity.showDialogMain("连接失败", "连接CampusNetWiFi失败，请稍后再试。当前WiFi为："
                                        + connectionInfo.getSSID());
                            }
                            return;
                        }

                        // A signal below -90 dBm only produces a warning toast; authentication
                        // still goes ahead.
                        int rssi = connectionInfo.getRssi();
                        if (rssi < -90) {
                            activity.showToastMain("当前连接设备信号弱，最好移步到信号最强位置");
                        }

                        // The snapshot is logged as an action entity and, inside addEquipmentInfo,
                        // also appended to feedback.
                        ActionEntityCtr.insertEntity(activity.addEquipmentInfo());
                        String ip = IpUtil.int2Ip(connectionInfo.getIpAddress());
                        if (ip.equals("0.0.0.0")) {
                            LogUtils.d("rx", "未获取到Ip");
                            if (activity.index > 0) {
                                activity.index--;
                                sendMessage(100, 2000);
                            } else {
                                activity.connectFailCount++;
                                ActionEntityCtr.insertEntity("获取IP失败");
                                activity.showDialogMain("连接失败", "失败原因：获取IP失败。");
                            }
                            return;
                        }

                        // A static-IP setup is logged; clearing isConntect here lets the attempt
                        // continue past the guard below instead of stopping it.
                        if (WifiUtils.getInstance().isShuyubang()) { // 检测状态
                            if (!WifiUtils.getInstance().isDhcp()) {
                                activity.isConntect = false;
                                ActionEntityCtr.insertEntity("请勿设置静态IP");
                            }
                        }
                        LogUtils.d("rx", "这里开始认证");
                        // Guard against overlapping attempts: while an earlier request chain has
                        // not reached a terminal callback, another code 100 does nothing. The
                        // terminal success and failure callbacks of getGwid, getConnectInfo and
                        // connectAikuai clear the flag, and connect clears it before each new
                        // attempt.
                        if (activity.isConntect) {
                            return;
                        }
                        activity.isConntect = true;
                        LogUtils.d("rx", "connectNetworkTime:" + activity.connectNetworkTime);
                        // 0 的时候不拦截
                        activity.connectNetworkTime = 0;
                        // connectNetworkTime was just zeroed so the first onAvailable passes the
                        // 60 ms throttle in getGwid. The request asks for a Wi-Fi transport with
                        // internet capability; the callback then binds the whole process to that
                        // network, which keeps the gwid and connect calls on Wi-Fi even when
                        // mobile data is the default route.
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        // 设置可用的网络传输类型
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                        // 需要具备访问互联网的能力
                        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        NetworkRequest request = builder.build();
                        // 请求WiFi网络，可用时在回调中绑定
                        try {
                            // A callback object can be registered only once; unregistering first
                            // lets a repeated code 100 register it again, and the exception thrown
                            // when it was never registered is ignored.
                            activity.connectivityManager.unregisterNetworkCallback(activity.callback);
                        } catch (Exception e) {
                            // 尚未注册时忽略
                        }
                        activity.connectivityManager.requestNetwork(request, activity.callback);
                        break;

                    case 201: // 搜索WiFi后重新尝试连接
                        activity.dismissLoading();
                        // Runs 2 seconds after the scan started by code 200; a non-empty list
                        // calls tryConnectWifi again with the stored isTrial flag, an empty one
                        // shows ConnectFailDialog.
                        if (WifiUtils.getInstance().getWifiList().size() > 0) {
                            activity.tryConnectWifi(activity.isTrial);
                        } else {
                            activity.feedback.append("连接失败：未查找到CampusNetWiFi。\n");
                            new ConnectFailDialog(activity).show();
                        }
                        break;

                    // 更新状态
                    case 101:
                        // Redraws from the userInfo field, which getData replaces when loginInfo
                        // returns.
                        activity.setUserData(activity.userInfo);
                        break;
                    case 103: // 连接失败
                        activity.dismissLoading();
                        // true draws the not-connected look and false the connected look, both
                        // subject to the IP and Wi-Fi checks inside changeConntectStetus.
                        activity.changeConntectStetus(true);
                        break;
                    case 104: // 连接成功
                        activity.dismissLoading();
                        activity.changeConntectStetus(false);
                        break;
                    case 105:
                        activity.dismissLoading();
                        break;
                    case 106:
                        // Polls after tryConnectWifi turned Wi-Fi on. The first run comes 2000 ms
                        // later; if no network is listed yet and openWifi is still set, one more
                        // scan starts and the check repeats 1000 ms later. openWifi is cleared at
                        // the end of every run, so the second run closes the loading dialog either
                        // way, ending the poll at about 3 seconds.
                        if (WifiUtils.getInstance().getWifiList().size() > 0) {
                            activity.dismissLoading();
                            activity.showToastMain("WiFi开启成功");
                        } else {
                            // 没拿到就重新拿
                            if (activity.openWifi) {
                                WifiUtils.getInstance().startScan();
                                sendMessage(106, 1000);
                            } else {
                                activity.dismissLoading();
                            }
                        }
                        activity.openWifi = false;
                        break;
                    case 107: // 请求数据失败
                        activity.dismissLoading();
                        break;
                    case 108: // 重新连接
                        activity.showLoading(activity.getString(R.string.connecting));
                        break;

                    case 111:
                        // Picks the failure text from NetworkUtils.getNetworkState: no network,
                        // mobile, or other; any remaining value gets the same text as no network.
                        int networkState = NetworkUtils.getNetworkState(activity);
                        activity.feedback.append("获取gwid失败，当前网络类型：").append(networkState).append("\n");
                        ActionEntityCtr.insertEntity("获取Gwid失败，当前网络类型：" + NetworkUtils.getNetworkState(activity));
                        if (networkState == NetworkUtils.NETWORK_NONE) {
                            activity.showDialogMain("连接失败", "当前网络不通，请稍后重试。");
                        } else if (networkState == NetworkUtils.NETWORK_MOBILE) {
                            activity.showDialogMain("连接失败", "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                        } else if (networkState == NetworkUtils.NETWORK_OTHER) {
                            activity.showDialogMain("连接失败", "连接上网失败，请稍后重试。");
                        } else {
                            activity.showDialogMain("连接失败", "当前网络不通，请稍后重试。");
                        }
                        break;
                    case 200: // 搜索WiFi
                        // Starts a scan, shows a loading dialog, and checks the result 2 seconds
                        // later in code 201.
                        WifiUtils.getInstance().startScan();
                        activity.showLoading("搜索WiFi信号中…");
                        sendMessage(201, 2000);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same drop-if-queued rule as the activity's sendMessage, applied to this handler's own
         * queue.
         */
        private void sendMessage(int what) {
            sendMessage(what, 0);
        }

        // 发送消息
        private void sendMessage(int what, long duration) {
            // A code already waiting, delayed or not, swallows the new request, so one code is
            // never queued twice; for example sendMessage(100, 500) issued while a 100 is still
            // pending is dropped and the earlier one keeps its own delay.
            if (hasMessages(what)) {
                return;
            }

            if (duration > 0) {
                sendEmptyMessageDelayed(what, duration);
            } else {
                sendEmptyMessage(what);
            }
        }

        // 连接爱快认证
        private void connectAikuai(WifiConnectActivity activity, String url) {
            // Submits the portal URL with release_type=2; a parsed result of 10000 counts as
            // logged in, any other parsed result opens the portal's page with release_type=1 in
            // WebviewActivity under the result title.
            HttpUtils.getInstance().get(url + "&release_type=2", "aikuai", new ApiCallBackListener<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ActionEntityCtr.insertEntity("爱快返回认证信息：" + response);
                        activity.isConntect = false;
                        IkuiAuthResp ikuaiResq = new Gson().fromJson(response, IkuiAuthResp.class);
                        // On success the expiry is saved only for a trial login that returned
                        // data, and codes 99, 101 and 104 re-check reachability, redraw the
                        // account and draw the connected state.
                        if (ikuaiResq.result == 10000) {
                            // 连接成功
                            activity.connectFailCount = 0;
                            activity.feedback.append("提交爱快认证成功：").append(response).append("\n");
                            ActionEntityCtr.insertEntity("爱快认证成功：" + response);
                            if (activity.mIsExp == 1 && ikuaiResq.data != null) { // 保存体验结束时间戳
                                SharedPreUtil.setValue(MyApplication.getInstance(), "expTime",
                                        Long.valueOf(ikuaiResq.data.expires));
                            } else {
                                SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", 0L);
                            }
                            activity.mIsExp = 0;
                            sendMessage(99);
                            sendMessage(101);
                            sendMessage(104);
                            activity.showToast("连接WIFI成功");
                        } else {
                            activity.connectFailCount++;
                            activity.feedback.append("提交爱快认证失败：").append(response).append("\n");
                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", 0L);
                            sendMessage(107);
                            LogUtils.e("rx", "url:" + url);
                            Intent intent = new Intent(activity, WebviewActivity.class);
                            intent.putExtra("title", "认证结果");
                            intent.putExtra("url", url + "&release_type=1");
                            try {
                                // The web view starts through a one-shot PendingIntent sent at
                                // once; a failure to send is only logged, with code 107 already
                                // posted.
                                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 100, intent,
                                        PendingIntent.FLAG_ONE_SHOT);
                                pendingIntent.send();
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
                public void onFailure(DataNullResp baseResp, int errorCode) {
                    activity.isConntect = false;
                    // A transport failure restarts the chain at code 100 after 500 ms while index
                    // allows; only with index 0 is it counted as a failure. A message containing
                    // SSL is reported as mobile data still in use.
                    if (activity.index > 0) {
                        activity.index--;
                        sendMessage(100, 500);
                    } else {
                        sendMessage(103);
                        ActionEntityCtr.insertEntity("提交爱快认证失败：" + url + "&release_type=2");
                        activity.connectFailCount++;
                        activity.feedback.append("提交爱快认证失败：").append(errorCode).append("\n");
                        activity.showToast("认证失败，请稍后再试");
                        if (baseResp != null) {
                            String msg = baseResp.getMsg();
                            ActionEntityCtr.insertEntity(baseResp.getMsg());
                            if (msg.contains("SSL")) {
                                activity.showDialog("连接失败",
                                        "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                            }
                        }
                    }
                }
            });
        }

        /**
         * Posts gwid, isExp, platform, MAC and IP as JSON to the connect endpoint; a returned user
         * IP leads to a portal URL built from the returned fields, to connectAikuai, and to a
         * connection report through NetServer.saveUserConnect.
         */
        private void getConnectInfo(WifiConnectActivity activity, int isExp, String mac, String userIp, String gwid) {
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("gwid", gwid);
                jsonObject.put("isExp", isExp);
                jsonObject.put("platform", "android");
                jsonObject.put("mac", mac);
                jsonObject.put("userIp", userIp);
                HttpUtils.getInstance().post("/api/v2/h5/user/connect", "connect",
                        jsonObject.toString(), new ApiCallBackListener<ConnectInfoResp>() {
                            @Override
                            public void onSuccess(ConnectInfoResp connectInfoResp) {
                                try {
                                    activity.isConntect = false;
                                    ConnectInfo data = connectInfoResp.getData();
                                    if (TextUtils.isEmpty(data.getUserIp()) && TextUtils.isEmpty(data.getUserIp())) {
                                        activity.showDialog(connectInfoResp.getMsg());
                                    } else {
                                        String url = "https://portal.ikuai8-wifi.com/Action/webauth-up?";
                                        url += "&type=20";
                                        url += "&custom_name=" + data.getUserId();
                                        url += "&mac=" + data.getMac();
                                        url += "&token=" + data.getToken();
                                        url += "&timestamp=" + data.getTimestamp();
                                        url += "&user_ip=" + data.getUserIp();
                                        url += "&upload=" + data.getUpload();
                                        url += "&download=" + data.getDownload();
                                        url += "&timeout=" + data.getTimeout();
                                        activity.feedback.append("提交爱快认证：").append(url).append("\n");
                                        connectAikuai(activity, url);
                                        ActionEntityCtr.insertEntity("提交爱快认证：" + url);
                                        UserConnectModel userConnectModel = new UserConnectModel();
                                        userConnectModel.gwid = SharedPreUtil.getString("gwid");
                                        userConnectModel.user_id = activity.userInfo.userId;
                                        userConnectModel.user_phone = activity.userInfo.phone;
                                        userConnectModel.user_ip = data.getUserIp();
                                        userConnectModel.user_mac = data.getMac();
                                        userConnectModel.rssi = WifiUtils.getInstance().getRssi();
                                        userConnectModel.timeout = data.getTimeout();
                                        userConnectModel.download = data.getDownload();
                                        userConnectModel.upload = data.getUpload();
                                        userConnectModel.ap_mac = WifiUtils.getInstance().getConnectionInfo().getBSSID();
                                        ActionEntityCtr.insertEntity("提交到运维数据");
                                        ActionEntityCtr.insertEntity(new Gson().toJson(userConnectModel));
                                        NetServer.getInstance().saveUserConnect(userConnectModel);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(DataNullResp baseResp, int errorCode) {
                                ActionEntityCtr.insertEntity("提交认证数据失败：" + errorCode);
                                activity.isConntect = false;
                                // Error 1006 is handled as an expired Wi-Fi login: Token_WIFI is
                                // cleared and WifiLoginActivity replaces this screen.
                                if (errorCode == 1006) {
                                    ActionEntityCtr.insertEntity("Wifi帐号登录过期，请重新登录");
                                    activity.showToast("Wifi帐号登录过期，请重新登录");
                                    SharedPreUtil.setValue(activity, "Token_WIFI", "");
                                    activity.startActivity(new Intent(activity, WifiLoginActivity.class));
                                    activity.finish();
                                } else {
                                    if (baseResp != null) {
                                        sendMessage(107);
                                        activity.showDialog(baseResp.getMsg());
                                    } else {
                                        int networkState = NetworkUtils.getNetworkState(activity);
                                        String aWifi = "当前网络状态：";
                                        switch (networkState) {
                                            case NetworkUtils.NETWORK_WIFI:
                                                aWifi += "WIFI网络";
                                                break;
                                            case NetworkUtils.NETWORK_MOBILE:
                                                aWifi += "数据流量";
                                                break;
                                            case NetworkUtils.NETWORK_OTHER:
                                                aWifi += "其他网络";
                                                break;
                                            default:
                                                aWifi += "无网络";
                                                break;
                                        }
                                        ActionEntityCtr.insertEntity(aWifi);
                                        // With no response body the request is repeated at once,
                                        // without delay, while index is above 0.
                                        if (activity.index > 0) {
                                            activity.index--;
                                            getConnectInfo(activity, isExp, mac, userIp, gwid);
                                            return;
                                        } else {
                                            activity.connectFailCount++;
                                            activity.feedback.append("获取认证信息失败,错误码：").append(errorCode).append("\n");
                                            ActionEntityCtr.insertEntity("获取认证信息失败");
                                            sendMessage(103);
                                            activity.showToast("获取用户信息失败，请稍后再试");
                                        }
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second authentication step, called from the network callback with the current WifiInfo. It
     * reads gwid from a fixed JSON endpoint and on success passes it, the lower-cased device MAC
     * and the Wi-Fi IP to getConnectInfo; on failure it retries code 100, falls back to a saved
     * gwid, or fails. Calls closer than 60 ms to connectNetworkTime are dropped, so a burst of
     * onAvailable calls starts one request.
     */
    private void getGwid(WifiConnectActivity activity, WifiInfo wifiInfo) {
        LogUtils.e("rx", "connectNetworkTime：" + connectNetworkTime);
        ActionEntityCtr.insertEntity("connectNetworkTime：" + connectNetworkTime);
        // 如果系进来的频率太快
        if (System.currentTimeMillis() - connectNetworkTime < 60) {
            // Example: the first call after code 100 sees 0 and passes, stamping say 5000. A call
            // at 5030 is 30 ms later, so it returns and moves the mark to 5030; a call at 5100 is
            // 70 ms later and goes ahead.
            connectNetworkTime = System.currentTimeMillis();
            return;
        }
        // Only the first accepted call after a reset stamps the time; later accepted calls leave
        // the mark where it is.
        if (connectNetworkTime == 0) {
            connectNetworkTime = System.currentTimeMillis();
        }
        // Sent over the network the process was bound to in onAvailable just before this call.
        HttpUtils.getInstance().get("http://gwid.wifi.example/gwid.json", "gwid",
                new ApiCallBackListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GwidInfo gwidInfo = new Gson().fromJson(response, GwidInfo.class);
                            // An empty or missing gwid, or a body that is not JSON, ends the
                            // attempt after the catch.
                            if (gwidInfo != null && !TextUtils.isEmpty(gwidInfo.gwid)) {
                                activity.feedback.append("获取gwid成功：").append(gwidInfo.gwid).append("\n");
                                // 保存gwid
                                SharedPreUtil.setStringValue(activity, "gwid", gwidInfo.gwid);
                                // gwid is saved before use so a later failed lookup can fall back
                                // to it; the IP comes from WifiInfo's integer form through
                                // IpUtil.int2Ip.
                                getConnectInfo(activity, activity.mIsExp, NetworkUtils.getMac().toLowerCase(),
                                        IpUtil.int2Ip(wifiInfo.getIpAddress()), gwidInfo.gwid);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.isConntect = false;
                        activity.showToast("连接失败，请稍后再试");
                        sendMessage(103);
                    }

                    @Override
                    public void onFailure(DataNullResp baseResp, int errorCode) {
                        activity.isConntect = false;
                        int networkState = NetworkUtils.getNetworkState(activity);

                        // Retry path: the connecting dialog is shown again through code 108 and
                        // code 100 is re-posted after 500 ms, each retry using one unit of index.
                        if (activity.index > 0) {
                            activity.index--;
                            sendMessage(108);
                            sendMessage(100, 500);
                        } else {
                            // Out of retries: a gwid saved by an earlier success is reused when
                            // the device is on Wi-Fi now; otherwise the attempt fails and code 111
                            // explains the network state.
                            String string = SharedPreUtil.getString("gwid");
                            if (!TextUtils.isEmpty(string) && networkState == NetworkUtils.NETWORK_WIFI) {
                                getConnectInfo(activity, activity.mIsExp, NetworkUtils.getMac().toLowerCase(),
                                        IpUtil.int2Ip(wifiInfo.getIpAddress()), string);
                            } else {
                                activity.connectFailCount++;
                                activity.showToast("连接失败，请稍后再试");
                                sendMessage(103);
                                sendMessage(111);
                            }
                        }
                        String nAWif = "当前网络状态：";
                        // Only builds a log line recording the network state next to the failure,
                        // so postFeedback can send it.
                        switch (networkState) {
                            case 1:
                                nAWif += "WIFI网络";
                                break;
                            case 2:
                                nAWif += "数据流量";
                                break;
                            case 3:
                                nAWif += "其他网络";
                                break;
                            default:
                                nAWif += "无网络";
                                break;
                        }
                        ActionEntityCtr.insertEntity(nAWif);
                        if (baseResp != null) {
                            ActionEntityCtr.insertEntity("获取Gwid失败：" + baseResp.getMsg());
                        } else {
                            ActionEntityCtr.insertEntity("获取Gwid失败，errorCode：" + errorCode);
                        }
                    }
                });
    }

    // 连接爱快认证
    private void connectAikuai(WifiConnectActivity activity, String url) {
        // Last authentication step: GETs the URL from getConnectInfo with release_type=2 and
        // parses the reply as IkuiAuthResp. A success clears the counters and posts 99, 101 and
        // 104; a rejected login opens the portal's page in WebviewActivity; a transport failure
        // goes back to code 100 while index allows.
        HttpUtils.getInstance().get(url + "&release_type=2", "aikuai", new ApiCallBackListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    ActionEntityCtr.insertEntity("爱快返回认证信息：" + response);
                    activity.isConntect = false;
                    IkuiAuthResp ikuaiResq = new Gson().fromJson(response, IkuiAuthResp.class);
                    // 10000 is the only result treated as success; a body that does not parse
                    // falls into the catch below and ends with isConntect already cleared and no
                    // code posted.
                    if (ikuaiResq.result == 10000) {
                        // 连接成功
                        activity.connectFailCount = 0;
                        activity.feedback.append("提交爱快认证成功：").append(response).append("\n");
                        ActionEntityCtr.insertEntity("爱快认证成功：" + response);
                        // expTime is stored only for a trial login that returned data and set to 0
                        // otherwise; setUserData compares it with the current time in seconds to
                        // decide whether a trial is running.
                        if (activity.mIsExp == 1 && ikuaiResq.data != null) { // 保存体验结束时间戳
                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime",
                                    Long.valueOf(ikuaiResq.data.expires));
                        } else {
                            SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", 0L);
                        }
                        // The trial flag covers one login only; the next attempt is a normal one
                        // unless connectTrialWifi sets it again.
                        activity.mIsExp = 0;
                        // 99 re-checks that the internet is reachable over Wi-Fi, 101 redraws the
                        // account card and 104 draws the connected state; a code already queued is
                        // not posted twice.
                        sendMessage(99);
                        sendMessage(101);
                        sendMessage(104);
                        activity.showToast("连接WIFI成功");
                    } else {
                        activity.connectFailCount++;
                        activity.feedback.append("提交爱快认证失败：").append(response).append("\n");
                        SharedPreUtil.setValue(MyApplication.getInstance(), "expTime", 0L);
                        sendMessage(107);
                        LogUtils.e("rx", "url:" + url);
                        Intent intent = new Intent(activity, WebviewActivity.class);
                        intent.putExtra("title", "认证结果");
                        intent.putExtra("url", url + "&release_type=1");
                        try {
                            // The portal's own page for the failed login is opened in
                            // WebviewActivity with release_type=1 through a one-shot PendingIntent
                            // sent at once; a failure to send is only logged.
                            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 100, intent,
                                    PendingIntent.FLAG_ONE_SHOT);
                            pendingIntent.send();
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
            public void onFailure(DataNullResp baseResp, int errorCode) {
                activity.isConntect = false;
                // A transport error restarts the whole chain from code 100, not just this request,
                // after 500 ms while index is above 0; with index 0 it counts as a failure.
                if (activity.index > 0) {
                    activity.index--;
                    sendMessage(100, 500);
                } else {
                    sendMessage(103);
                    ActionEntityCtr.insertEntity("提交爱快认证失败：" + url + "&release_type=2");
                    activity.connectFailCount++;
                    activity.feedback.append("提交爱快认证失败：").append(errorCode).append("\n");
                    activity.showToast("认证失败，请稍后再试");
                    if (baseResp != null) {
                        String msg = baseResp.getMsg();
                        ActionEntityCtr.insertEntity(baseResp.getMsg());
                        // An error message containing SSL is taken as traffic still leaving over
                        // mobile data, and the dialog asks the user to turn it off.
                        if (msg.contains("SSL")) {
                            activity.showDialog("连接失败",
                                    "失败原因：您的手机依然使用流量访问互联网，请关闭移动数据后再尝试连接。");
                        }
                    }
                }
            }
        });
    }

    // 提交认证数据获取爱快认证参数
    private void getConnectInfo(WifiConnectActivity activity, int isExp, String mac, String userIp, String gwid) {
        // Third authentication step: posts gwid, isExp, platform, MAC and user IP as a JSON body
        // to the connect endpoint and turns the reply into the portal URL for connectAikuai. Any
        // exception while building the body is printed and nothing is posted.
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("gwid", gwid);
            jsonObject.put("isExp", isExp);
            jsonObject.put("platform", "android");
            jsonObject.put("mac", mac);
            jsonObject.put("userIp", userIp);
            HttpUtils.getInstance().post("/api/v2/h5/user/connect", "connect",
                    jsonObject.toString(), new ApiCallBackListener<ConnectInfoResp>() {
                        @Override
                        public void onSuccess(ConnectInfoResp connectInfoResp) {
                            try {
                                activity.isConntect = false;
                                ConnectInfo data = connectInfoResp.getData();
                                // A reply whose data has an empty user IP is treated as a refusal:
                                // the server's message is shown and the chain stops, with
                                // isConntect already cleared.
                                if (TextUtils.isEmpty(data.getUserIp()) && TextUtils.isEmpty(data.getUserIp())) {
                                    activity.showDialog(connectInfoResp.getMsg());
                                } else {
                                    // The URL carries the returned user id as custom_name, then
                                    // MAC, token, timestamp, IP, upload, download and timeout,
                                    // appended as returned without URL encoding.
                                    String url = "https://portal.ikuai8-wifi.com/Action/webauth-up?";
                                    url += "&type=20";
                                    url += "&custom_name=" + data.getUserId();
                                    url += "&mac=" + data.getMac();
                                    url += "&token=" + data.getToken();
                                    url += "&timestamp=" + data.getTimestamp();
                                    url += "&user_ip=" + data.getUserIp();
                                    url += "&upload=" + data.getUpload();
                                    url += "&download=" + data.getDownload();
                                    url += "&timeout=" + data.getTimeout();
                                    activity.feedback.append("提交爱快认证：").append(url).append("\n");
                                    connectAikuai(activity, url);
                                    ActionEntityCtr.insertEntity("提交爱快认证：" + url);
                                    // After handing the URL to connectAikuai, the same connection
                                    // data plus signal strength and access point BSSID are
                                    // reported through NetServer.saveUserConnect; this report does
                                    // not wait for the portal's answer.
                                    UserConnectModel userConnectModel = new UserConnectModel();
                                    userConnectModel.gwid = SharedPreUtil.getString("gwid");
                                    userConnectModel.user_id = activity.userInfo.userId;
                                    userConnectModel.user_phone = activity.userInfo.phone;
                                    userConnectModel.user_ip = data.getUserIp();
                                    userConnectModel.user_mac = data.getMac();
                                    userConnectModel.rssi = WifiUtils.getInstance().getRssi();
                                    userConnectModel.timeout = data.getTimeout();
                                    userConnectModel.download = data.getDownload();
                                    userConnectModel.upload = data.getUpload();
                                    userConnectModel.ap_mac = WifiUtils.getInstance().getConnectionInfo().getBSSID();
                                    ActionEntityCtr.insertEntity("提交到运维数据");
                                    ActionEntityCtr.insertEntity(new Gson().toJson(userConnectModel));
                                    NetServer.getInstance().saveUserConnect(userConnectModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(DataNullResp baseResp, int errorCode) {
                            ActionEntityCtr.insertEntity("提交认证数据失败：" + errorCode);
                            activity.isConntect = false;
                            // Error code 1006 means the Wi-Fi login has expired here: Token_WIFI
                            // is emptied, WifiLoginActivity is started and this screen finishes.
                            if (errorCode == 1006) {
                                ActionEntityCtr.insertEntity("Wifi帐号登录过期，请重新登录");
                                activity.showToast("Wifi帐号登录过期，请重新登录");
                                SharedPreUtil.setValue(activity, "Token_WIFI", "");
                                activity.startActivity(new Intent(activity, WifiLoginActivity.class));
                                activity.finish();
                            } else {
                                // A failure that carries a response body shows its message and
                                // ends; only a failure without one is logged with the network type
                                // and retried.
                                if (baseResp != null) {
                                    sendMessage(107);
                                    activity.showDialog(baseResp.getMsg());
                                } else {
                                    int networkState = NetworkUtils.getNetworkState(activity);
                                    String aWifi = "当前网络状态：";
                                    switch (networkState) {
                                        case NetworkUtils.NETWORK_WIFI:
                                            aWifi += "WIFI网络";
                                            break;
                                        case NetworkUtils.NETWORK_MOBILE:
                                            aWifi += "数据流量";
                                            break;
                                        case NetworkUtils.NETWORK_OTHER:
                                            aWifi += "其他网络";
                                            break;
                                        default:
                                            aWifi += "无网络";
                                            break;
                                    }
                                    ActionEntityCtr.insertEntity(aWifi);
                                    // The retry calls this method again at once with the same
                                    // arguments and no delay, using one unit of index each time;
                                    // with index 2 there are at most three requests.
                                    if (activity.index > 0) {
                                        activity.index--;
                                        getConnectInfo(activity, isExp, mac, userIp, gwid);
                                    } else {
                                        activity.connectFailCount++;
                                        activity.feedback.append("获取认证信息失败,错误码：").append(errorCode).append("\n");
                                        ActionEntityCtr.insertEntity("获取认证信息失败");
                                        sendMessage(103);
                                        activity.showToast("获取用户信息失败，请稍后再试");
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
     * Retry budget of the current attempt, shared by code 100, getGwid, getConnectInfo and
     * connectAikuai. connect and each probe that restarts authentication set it to 2, and every
     * retry subtracts one. Example: index 2 allows two retries, so a step that keeps failing runs
     * three times before its failure branch.
     */
    private int index = 0;
    /**
     * Counts failed attempts across taps: above 5 the connect button offers a failure report, from
     * 3 on tryConnectWifi keeps the feedback text, and it returns to 0 after a success or an
     * accepted report.
     */
    private int connectFailCount = 0;

    /**
     * Created with the activity on the main thread, so every posted code runs there; onDestroy
     * sets it to null.
     */
    private Handler mHandler = new MainHandler(this);
    /**
     * Time mark for the 60 ms throttle in getGwid; code 100 sets it to 0 before requesting the
     * network.
     */
    private long connectNetworkTime = 0;
    /**
     * Last status accepted by the server in connectStatus; -1 means none yet, so the first report
     * of 0 or 1 is not skipped.
     */
    private int mStatus = -1; // 防止连接WIFI时重复提交数据

    public long exitTime;
    /**
     * Location prompt shown from onRequestPermissionsResult; created once and reused.
     */
    private CommonDialog commonDialog;

    /**
     * Asks in one request for each permission in the list that is not yet granted; below M nothing
     * is requested, as permissions are granted at install time there. Results arrive in
     * onRequestPermissionsResult under REQUEST_EXTERNAL_STORAGE.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA
        };

        List<String> mPermissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                String[] permissionList = new String[mPermissionList.size()];
                for (int i = 0; i < mPermissionList.size(); i++) {
                    permissionList[i] = mPermissionList.get(i);
                }
                ActivityCompat.requestPermissions(this, permissionList, REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    // 本机信息
    private String addEquipmentInfo() {
        // Builds a multi-line snapshot of the Wi-Fi link, device and account, appends it to
        // feedback and returns it. The Wi-Fi lines are skipped when WifiUtils has no connection
        // info; an exception from a missing account field stops the build, but the lines gathered
        // so far are still appended and returned.
        StringBuilder equipmentInfo = new StringBuilder();
        try {
            WifiInfo info = WifiUtils.getInstance().getConnectionInfo();
            if(info != null){
                equipmentInfo.append("WiFi名称:").append(info.getSSID());
                equipmentInfo.append("\n");
                equipmentInfo.append("WiFi地址:").append(info.getBSSID());
                equipmentInfo.append("\n");
                equipmentInfo.append("WiFi信号:").append(info.getRssi());
                equipmentInfo.append("\n");
                equipmentInfo.append("WiFi频段:").append(info.getFrequency());
                equipmentInfo.append("\n");
                equipmentInfo.append("WiFiIp:").append(IpUtil.int2Ip(info.getIpAddress()));
                equipmentInfo.append("\n");
                equipmentInfo.append("设备Mac地址:").append(NetworkUtils.getMac());
                equipmentInfo.append("\n");
            }
            equipmentInfo.append("gwid:").append(SharedPreUtil.getString("gwid"));
            equipmentInfo.append("\n");
            equipmentInfo.append("帐号:").append(userInfo.phone);
            equipmentInfo.append("\n");
            equipmentInfo.append("名字:").append(userInfo.realname);
            equipmentInfo.append("\n");
            // A viplv value of 1 prints the high-speed level with its expiry from viptime; any
            // other value prints the ordinary level with a permanent term.
            equipmentInfo.append("会员状态:").append(userInfo.viplv.value == 1 ? "高速会员" : "普通会员");
            equipmentInfo.append("\n");
            equipmentInfo.append("到期时间:").append(userInfo.viplv.value == 1 ? TimeUtils.getTime(userInfo.viptime) : "永久");
            equipmentInfo.append("\n");
            equipmentInfo.append("学校:").append(userInfo.school.cname);
            equipmentInfo.append("\n");
            equipmentInfo.append("手机型号：").append((Build.BRAND + "|" + Build.MODEL).toUpperCase());
            equipmentInfo.append("\n");
            equipmentInfo.append("app版本：").append("504\t5.0.4");
            equipmentInfo.append("\n");
            equipmentInfo.append("系统版本：").append(Build.VERSION.INCREMENTAL);
            equipmentInfo.append("\n");
            equipmentInfo.append("安卓版本：").append(Build.VERSION.RELEASE);
            equipmentInfo.append("\n");
            equipmentInfo.append("手机厂商：").append(Build.MANUFACTURER);
            equipmentInfo.append("\n");
        }catch(Exception e){
            e.printStackTrace();
        }

        feedback.append(equipmentInfo);
        return equipmentInfo.toString();
    }

    /**
     * ButterKnife.bind has to run after setContentView and before initView, which touches the
     * bound views. ActionEntityCtr.delete and ConnectWiFiEntityCtr.delete run at start, before any
     * step of this visit records entries.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initMainBar(0, false);
            setContentView(R.layout.activity_wifi_connect);
            setRootViewFitsSystemWindows(this);
            ButterKnife.bind(this);
            // Needed for onWifiRSSIChange and reconnect to receive events; onDestroy unregisters.
            EventBus.getDefault().register(this);

            userInfo = MyApplication.getMyApplication().getUserWifiInfo(); // 获取账号信息
            WifiUtils.getInstance().init();
            setToolbarTitle("校园WIFI");

            initView();
            fromType = getIntent().getIntExtra("fromType", 0);
            // fromType is read after initView because it is only used later, when
            // changeConntectStetus draws the connected state.
            initPermission();
            // 向服务器提交更新手机登录帐号
            String phone = SharedPreUtil.getString("phone");
            NetServer.getInstance().updateCampusMobile(phone, MyApplication.getMyApplication().getUserInfoResp().getMemberId());
            ActionEntityCtr.delete();
            ConnectWiFiEntityCtr.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the refresh layout, the notice marquee and the WifiUtils connection listener, then
     * starts the default blue animation that changeConntectStetus later swaps by state.
     */
    private void initView() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadMore(false);

        // Pull-to-refresh reloads the account through getData; setUserData closes the refresh
        // indicator when code 101 runs.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData(refreshLayout);
        });

        marqueeView.setOnItemClickListener((position, textView) -> {
            openWifiMessageList(position, textView);
        });

        // WifiUtils reports link changes here: closing, opening or joining another network draws
        // the disconnected state, a failed join shows a retry dialog, and a successful join
        // records the link, looks up gwid and posts a reachability check 500 ms later.
        WifiUtils.getInstance().setOnConnectListener(new WifiUtils.OnConnectListener() {
            @Override
            public void onClose() {
                changeConntectStetus(true);
            }

            @Override
            public void onOpen() {
                changeConntectStetus(true);
            }

            @Override
            public void onConnectFail() {

                if (connectFailDialog == null) {
                    connectFailDialog = new CommonDialog(WifiConnectActivity.this);
                    connectFailDialog.setShowing(true);
                }
                // The retry button calls connect with the current mIsExp, so a trial attempt is
                // retried as a trial.
                connectFailDialog.setSingleButton("重试", () -> connectAgain());
                connectFailDialog.setMessage(getString(R.string.connect_fail));
                if (!connectFailDialog.isShowing()) {
                    connectFailDialog.show();
                }
            }

            @Override
            public void onConnectSussess(WifiInfo wifiInfo) {
                LogUtils.i("CCCCCCCCCC", "onConnectSussess");
                ConnectWiFiEntityCtr.insertEntity(wifiInfo);
                // This getGwid is the NetServer variant without a WifiInfo; it only stores gwid
                // and refreshes the account, while authentication starts from code 99 when the
                // probe finds no internet over Wi-Fi.
                getGwid();
                sendMessage(99, 500);
            }

            @Override
            public void onConnectOther() {
                changeConntectStetus(true);
            }

            private void connectAgain() {
                connect(mIsExp);
            }
        });

        Glide.with(this)
                .asGif()
                .load(R.drawable.gif_connect_blue)
                .into(ivGif);
        // Has to be set before any code 100 runs, since that step and the callback field use it
        // directly.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // 刷新数据
    private void refreshData(RefreshLayout refreshlayout) {
        getData();
    }

    // 获取数据
    public void getData() {
        // Posts a reachability check, then reloads the account with loginInfo; a reply is stored
        // in the application object too and code 101 redraws it.
        this.sendMessage(99);
        NetServer.getInstance().loginInfo().subscribe(wifiUserInfo -> {
            LogUtils.e("rx_getData", wifiUserInfo);
            userInfo = wifiUserInfo;
            MyApplication.getMyApplication().setUserWifiInfo(userInfo);
            sendMessage(101);
        }, this::handleLoginInfoError);
    }

    /**
     * A 401 parse error means the Wi-Fi token is no longer accepted: it is cleared and
     * WifiLoginActivity replaces this screen without a redraw. Other parse errors redraw silently
     * from the cached account, and any other error shows a toast first.
     */
    private void handleLoginInfoError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            if (((ParseException) throwable).getErrorCode().equals("401")) {
                showToast(getString(R.string.login_time_out));
                SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", "");
                startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
                finish();
                return;
            }
        } else {
            showToast("获取数据失败，请稍后再试");
        }
        sendMessage(101);
    }

    // 目前的帐号
    public void setUserData(UserWifiInfo userInfo) {
        // Draws the account card from the given account, falling back to the one held by the
        // application when null. Order matters: the exemption banner is set first, the real-name
        // panel next, then the ordinary or high-speed styling, and the high-speed branch hides the
        // banner again unless authState is 0.
        try {
            mRefreshLayout.finishRefresh();
            this.userInfo = userInfo;
            if (userInfo == null) {
                this.userInfo = MyApplication.getMyApplication().getUserWifiInfo();
            }
            PhoneUtils.checkPhoneType(this.userInfo.phone);
            UserWifiInfo.School school = this.userInfo.school;
            llFree.setVisibility(View.GONE);

            // 帐号豁免
            long endTime = this.userInfo.freeEnd;
            // Exemption time left in seconds. Example: freeEnd 90,000 ms after now gives 90, so
            // the banner shows; a past freeEnd gives zero or less and sets no banner here.
            long endSeconds = (endTime - System.currentTimeMillis()) / 1000;
            if (endSeconds > 0) {
                llAccountStatus.setVisibility(View.VISIBLE);
                tvAccountStatus.setText("您的帐号当前处于豁免状态");
                tvAction.setText("了解豁免");
            }

        // 未实名认证
        if (this.userInfo.realnameAuthShow == 1) {
            // The guide data is requested at once so the button text can be set; with time left
            // the deadline is shown in red through getTimeEnd, otherwise the account is reported
            // as suspended.
            getAuthInfo();
            llRealName.setVisibility(View.VISIBLE);
            endTime = this.userInfo.freeEnd;
            endSeconds = (endTime - System.currentTimeMillis()) / 1000;
            String showText = "您的账号未完成实名认证，已暂停使用。";
            tvRealNote.setGravity(Gravity.CENTER);
            if (endSeconds > 0) {
                showText = "　　您当前的帐号需要实名认证，请在<font color='#ff0000'>" + TimeUtils.getTimeEnd(endSeconds) + "</font>内完成实名认证，否则帐号将暂停使用。";
                tvRealNote.setGravity(Gravity.LEFT);
            }
            tvRealNote.setText(Html.fromHtml(showText));
        } else {
            llRealName.setVisibility(View.GONE);
        }

        long expTime = SharedPreUtil.getValue("expTime", 0L);
        // expTime is kept in seconds and compared with the current time in seconds. Example:
        // expTime 3,600 seconds ahead gives timeT 3600, so the trial styling and remaining time
        // are shown; 0 means no trial.
        long timeT = expTime - System.currentTimeMillis() / 1000;
        boolean isExp = timeT > 0 && expTime != 0; // 体验中

            tvPhone.setText(PhoneUtils.phoneMask(this.userInfo.phone));
            // The ordinary look is used only when the level is not 1 and no trial is running; a
            // running trial gets the high-speed look with its remaining trial time.
            if (this.userInfo.viplv.value != 1 && !isExp) { // 普通会员
                tvWIFI6.setImageDrawable(getResources().getDrawable(R.mipmap.icon_wifi_g, null));
                tvPhone.setTextColor(getResources().getColor(R.color.main_user_color));
                tvLevel.setText("普通会员");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_normal, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawable, null, null, null);
                tvLevel.setTextColor(getResources().getColor(R.color.main_user_color_logout));
                tvLevel.setBackground(getResources().getDrawable(R.drawable.shape_level_normal, null));
                llUserBg.setBackground(getResources().getDrawable(R.drawable.shape_main_user, null));

                tvDownload.setText("1Mbps");
                tvDownload.setTextColor(getResources().getColor(R.color.main_user_color));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));

                tvSpeedLabel.setText("上网速度");
                tvSpeed.setText("慢");
                tvSpeed.setTextColor(getResources().getColor(R.color.main_user_color));
                tvSpeedLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));

                tvEndTime.setText("");
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.main_user_color_logout));

                // 账号状态
                tvStatus.setText(this.userInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.main_user_color));
            } else {

            // Hidden here even when the exemption check above showed it; it comes back only when
            // authState is 0, now with the verification-expired text that tvAction uses to pick
            // its dialog.
            llAccountStatus.setVisibility(View.GONE);
            if(this.userInfo.authState == 0){
                llAccountStatus.setVisibility(View.VISIBLE);
                tvAccountStatus.setText("您的账号上网验证已经到期");
                tvAction.setText("立即验证");
            }
            tvWIFI6.setImageDrawable(getDrawable(R.mipmap.icon_wifi6_h));
                tvPhone.setTextColor(getResources().getColor(R.color.text_color_member));
                tvLevel.setText("高速会员");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_home_vip, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLevel.setCompoundDrawables(drawable, null, null, null);
                tvLevel.setTextColor(getResources().getColor(R.color.text_color_member));
                tvLevel.setBackground(getResources().getDrawable(R.drawable.shape_level_member, null));
                llUserBg.setBackground(getResources().getDrawable(R.drawable.shape_main_user_member, null));
                tvDownload.setText("100Mbps");
                tvDownload.setTextColor(getResources().getColor(R.color.text_color_member));
                tvDownloadLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                tvSpeed.setText("快");
                tvSpeed.setTextColor(getResources().getColor(R.color.text_color_member));
                tvSpeedLabel.setText("上网速度");
                tvSpeedLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                if (isExp) {
                    tvEndTime.setText("剩余" + TimeUtils.getTimeT(expTime) + "(试用)");
                } else {
                    long times = this.userInfo.viptime - System.currentTimeMillis();
                    // Whole days left in the membership. Example: viptime 30 days ahead gives 30
                    // and the remaining time is shown; more than 7300 days leaves the field blank.
                    long days = (times / 1000 / 60 / 60 / 24);
                    if (days > 7300) {
                        // 到期时间超过7300天时不显示
                        tvEndTime.setText("");
                    } else {
                        // Recomputed in seconds for getTimeEnd; an expired membership during an
                        // exemption shows nothing instead of a negative time.
                        times = this.userInfo.viptime - System.currentTimeMillis();
                        times = times / 1000;
                        // 豁免期间且会员已过期时不显示
                        if(times <= 0 && endSeconds > 0){
                            tvEndTime.setText("");
                        }else {
                            tvEndTime.setText("剩余" + TimeUtils.getTimeEnd(times));
                        }
                    }
                }
                tvEndTime.setTextColor(getResources().getColor(R.color.text_color_member));
                tvEndTimeLabel.setTextColor(getResources().getColor(R.color.text_color_member));

                // 账号状态
                tvStatus.setText(this.userInfo.accState.label);
                tvStatus.setTextColor(getResources().getColor(R.color.text_color_member));
            }

            // 游客
            if (this.userInfo.accountType == 2) {
                // accountType 2 shows the change-account entry and the end time; other types hide
                // the end time with INVISIBLE, which keeps its space in the layout.
                llUpdateAccount.setVisibility(View.VISIBLE);
                tvEndTime.setVisibility(View.VISIBLE);
            } else {
                llUpdateAccount.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles results for REQUEST_EXTERNAL_STORAGE from both initPermission and
     * requestLocationPermission. The loop stops at the first refused ACCESS_COARSE_LOCATION entry
     * and then shows the location prompt; refusals of other permissions lead to nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                boolean isLocationRefuse = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // 定位权限被拒绝
                            isLocationRefuse = true;
                            break;
                        }
                    }
                }
                if (isLocationRefuse) {
                    if (commonDialog == null) {
                        commonDialog = new CommonDialog(this);
                    }
                    // The positive button runs requestLocationPermission; the second button has an
                    // empty label and no action.
                    commonDialog.setDoubleButton("去开启", this::requestLocationPermission, "", null);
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
     * Runs on every return to the screen. When isShuyubang() holds, gwid is refreshed and a
     * reachability check posted; otherwise the disconnected state is drawn. getData posts code 99
     * as well, which is dropped if the first is still queued.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (WifiUtils.getInstance().isShuyubang()) {
            getGwid();
            sendMessage(99); // 必须要更新用户信息完成判断
        } else {
            changeConntectStetus(true);
        }
        getData();
        getNotifyLast(); // 通知
    }

    // 能够接收WIFI RSSI 改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiRSSIChange(RssiChangeEvent changeListener) {
        // Signal changes use code 98 so they are not swallowed by a 99 already waiting in the
        // queue; both codes run the same probe.
        sendMessage(98);
    }

    // 改变连接状态信息
    private void changeConntectStetus(boolean isNet) {
        // Redraws the connection area: isNet true draws the not-connected look, false the
        // connected look with signal colour and band. When isShuyubang() holds but there is no IP
        // or Wi-Fi is not the active network, the waiting-for-IP look is drawn instead of either.
        try {
            dismissLoading();
            tvWifiMsg.setVisibility(View.GONE);

            if (WifiUtils.getInstance().isShuyubang()) {
                WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();
                String ip = IpUtil.int2Ip(connectionInfo.getIpAddress());

                // 获取IP
                if (ip.equals("0.0.0.0") || !NetworkUtils.isWifi(getApplicationContext())) {
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.gif_connect_blue)
                            .into(ivGif);
                    tvInternet.setText("连接上网");
                    tvWifiName.setTextColor(getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setTextColor(getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setText("正在获取IP中");
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                    return;
                }

                if (isNet) {
                    tvWifiName.setTextColor(getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setTextColor(getResources().getColor(R.color.text_color_light_g));
                    tvConnectStatus.setText("未连接");
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    tvInternet.setText("连接上网");
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.gif_connect_blue)
                            .into(ivGif);
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                } else {

                    if (!ip.equals("0.0.0.0") && !NetworkUtils.isWifi(getApplicationContext())) {
                        // 当前在运营商网络
                        tvConnectStatus.setText("正在使用数据流量");
                        showDialog("连接失败", "当前仍使用数据流量上网，请先关闭数据流量");
                    }
                    tvWifiName.setTextColor(getResources().getColor(R.color.text_color_light_b));
                    // WifiUtils.getLevel 3 gets the orange strong-signal look; every other level
                    // gets green, and both show the same connected text.
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_s_blue);
                    // 改变按钮状态
                    int level = WifiUtils.getInstance().getLevel();
                    // 弱信号
                    if (level != 3) {
                        ivWifi.setImageResource(R.mipmap.icon_wifi_big_green);
                        Glide.with(this)
                                .asGif()
                                .load(R.drawable.gif_connect_green)
                                .into(ivGif);
                        tvInternet.setText("点击重连");

                        if (level == 2) {
                            tvConnectStatus.setText("已连接");
                        } else {
                            tvConnectStatus.setText("已连接");
                        }
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.label_text_color_4));
                    } else { // 强信号
                        ivWifi.setImageResource(R.mipmap.icon_wifi_big_og);
                        Glide.with(this)
                                .asGif()
                                .load(R.drawable.gif_connect_org)
                                .into(ivGif);
                        tvInternet.setText("点击重连");
                        tvConnectStatus.setText("已连接");
                        tvConnectStatus.setTextColor(getResources().getColor(R.color.main_bt_color));
                    }

                    // Tells the screen that opened this one with fromType 1 that the connection
                    // succeeded; posted on each connected redraw.
                    if (fromType == 1) {
                        EventBus.getDefault().post(new ConnectStatusEvent("success"));
                    }
                    tvWifiMsg.setVisibility(View.VISIBLE);

                    // Frequency is in MHz. Example: 2437 gives 2.4G and 5180 gives 5G; a suffix
                    // chosen by isDoubleSignal is then appended.
                    String wifiType = connectionInfo.getFrequency() < 4000 ? "2.4G" : "5G";
                    wifiType = WifiUtils.getInstance().isDoubleSignal() ? wifiType + "双" : wifiType + "单";
                    tvWifiMsg.setText(wifiType);
                }
            } else {
                tvWifiName.setTextColor(getResources().getColor(R.color.text_color_light_g));
                tvConnectStatus.setTextColor(getResources().getColor(R.color.text_color_light_g));
                tvConnectStatus.setText("未连接");

                // When isShuyubang() is false, the button offers to turn Wi-Fi on when it is off
                // and to connect when it is on.
                if (!WifiUtils.getInstance().isWifiEnable()) {
                    tvInternet.setText("开启WiFi");
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_gray);
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.gif_connect_gray)
                            .into(ivGif);
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_not_connect);
                } else {
                    // WiFi已开启但未连接
                    ivWifi.setImageResource(R.mipmap.icon_wifi_big_blue);
                    tvInternet.setText("连接上网");
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.gif_connect_blue)
                            .into(ivGif);
                    ivWifiStatus.setImageResource(R.mipmap.icon_wifi_gray);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One click handler for all bound buttons; the connect button runs its checks in order and any
     * failing check returns before tryConnectWifi.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({
            R.id.llConnectWifi, R.id.llUpdateAccount, R.id.action_left_iv, R.id.tvNetworkDetection,
            R.id.tvPcConnectHelp, R.id.llMsg, R.id.tvLogout, R.id.tvReal, R.id.tvReauth
            , R.id.tvAction, R.id.llPcConnect
    })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.action_left_iv:
                finish();
                break;

            case R.id.llConnectWifi:
                // Taps less than 2000 ms after the last accepted one are refused. Example: last
                // tap at 10,000 and a new one at 11,500 gives 1500, so a toast shows and
                // connectTime stays 10,000; a clock moved backwards gives a negative gap and is
                // accepted.
                if (System.currentTimeMillis() - connectTime > 0 && System.currentTimeMillis() - connectTime < 2000) {
                    showToastMain(getString(R.string.operate_often));
                    return;
                }

                connectTime = System.currentTimeMillis();
            //根据用户信息判断是否开启实名认证
            if(userInfo.realnameAuthShow == 1){
                // 实名时限
                long endTime = userInfo.freeEnd;
                // When real-name verification is required, connecting is allowed only while the
                // grace period in freeEnd has time left.
                long endSeconds = (endTime - System.currentTimeMillis()) / 1000;
                if(endSeconds<= 0){
                    showDialogMain("您的账号未完成实名认证，已暂停使用。");
                    return;
                }
            }

            // 多次连接失败后提示上报故障，不再连接wifi
            if (connectFailCount > 5) {
                // After more than five failures, for example a count of 6, the user chooses
                // between sending the collected report through postFeedback and retrying without
                // these checks.
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("温馨提示");
                commonDialog.setMessage("多次连接CampusNetWiFi失败，可能存在系统故障，是否上报？");
                commonDialog.setDoubleButton("报故障", () -> postFeedback()
                        , "重试", () -> retryConnectWifi());
                commonDialog.show();
                return;

            }
            // schoolMsgResp
            if (schoolMsgResp != null && schoolMsgResp.getWifiState() == 0 && !schoolMsgResp.getContent().equals("")) {
                // A school notice with wifiState 0 blocks connecting and is shown in its place.
                showDialog(schoolMsgResp.getTitle(), schoolMsgResp.getContent());
                return; // 不让连接上网
            }

                // Reset per tap, so the mobile-data prompt in code 99 counts only restarts within
                // this attempt.
                connectCount = 0;
                tryConnectWifi(false); // 开始连接wifi
                break;
            case R.id.llUpdateAccount:
                startActivity(new Intent(this, WifiUpdateAccountActivity.class));
                break;
            case R.id.tvNetworkDetection:
                // The detection screen opens only while isShuyubang() holds.
                if(!WifiUtils.getInstance().isShuyubang()){
                    showDialog("请先连接【CampusNet】WIFI");
                    return;
                }
                startActivity(new Intent(this, WifiNetworkDetectionActivity.class));
                break;

            case R.id.llMsg:
                startActivity(new Intent(this, WifiMessageListActivity.class));
                break;

            case R.id.tvPcConnectHelp:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", "电脑上网认证说明");
                intent.putExtra("url", "http://doc.wifi.example/h5-auth-explain.html?platform=android");
                startActivity(intent);
                break;

            case R.id.tvReal:
                // The guide data is fetched on the first tap only and cached in mAuthInfo;
                // doFinally closes the loading dialog on both success and error.
                if(mAuthInfo == null) {
                    NetServer.getInstance().authInfo().observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showAuthLoading(disposable))
                            .doFinally(() -> dismissLoading())
                            .subscribe(authInfo -> {
                                mAuthInfo = authInfo;
                                Intent intentAuth = new Intent(getApplicationContext(), WifiRealGuideActivity.class);
                                intentAuth.putExtra("datajson", new Gson().toJson(mAuthInfo));
                                startActivity(intentAuth);
                            }, this::handleAuthInfoError);
                }else{
                    Intent intentAuth = new Intent(getApplicationContext(), WifiRealGuideActivity.class);
                    intentAuth.putExtra("datajson", new Gson().toJson(mAuthInfo));
                    startActivity(intentAuth);
                }
                break;
            case R.id.tvReauth:
               // Asks the server to send a verification SMS; the reply code selects a success
               // dialog, a 401 that clears Token and opens FamilyLoginActivity, or the server's
               // message.
               CommonDialog dialog = new CommonDialog(this);
               dialog.setTitle("短信验证");
               dialog.setMessage("我们会向您"+userInfo.phone+"的号码发送验证短信，请收到短信后回复1完成验证操作。");
               dialog.setDoubleButton("发送短信", new CommonDialog.ComfirmBtnOnClickListener() {
                   @Override
                   public void onClick() {
                       NetServer.getInstance().reauth().observeOn(AndroidSchedulers.mainThread())
                               .doOnSubscribe(disposable -> showSendingLoading(disposable))
                               .doFinally(() -> dismissSendingLoading())
                               .subscribe(dataNullResp -> onSendCodeResult(dataNullResp),
                                       throwable -> onSendCodeError(throwable));
                   }

                   private void showSendingLoading(Disposable disposable) throws Throwable {
                       showLoading("发送中...");
                   }

                   private void dismissSendingLoading() throws Throwable {
                       dismissLoading();
                   }

                   private void onSendCodeResult(DataNullResp dataNullResp) throws Throwable {
                       int code = dataNullResp.getCode();
                       switch (code) {
                           case 200:
                               showDialog("短息发送成功，请收到短信后回复数字“1”短信，成功后手动刷新页面即可连接上网");
                               break;
                           case 401:
                               showToast("登录过期，请重新登录");
                               SharedPreUtil.setValue(WifiConnectActivity.this, "Token", "");
                               startActivity(new Intent(WifiConnectActivity.this, FamilyLoginActivity.class));
                               finish();
                               break;
                           default:
                               showDialog(dataNullResp.getMsg());
                               break;
                       }
                   }

                   private void onSendCodeError(Throwable throwable) throws Throwable {
                       // Only parse errors are shown; other errors just close the loading dialog.
                       if(throwable instanceof ParseException){
                           if(((ParseException) throwable).getErrorCode().equals("401")){
                               showToast("登录过期，请重新登录");
                               SharedPreUtil.setValue(WifiConnectActivity.this,"Token","");
                               startActivity(new Intent(WifiConnectActivity.this, FamilyLoginActivity.class));
                               finish();
                           }else{
                               showDialog(throwable.getMessage());
                           }
                       }
                   }
               },"取消",null);
               dialog.show();
                break;

            case R.id.tvLogout:
                CommonDialog mCommonDialog = new CommonDialog(this);
                mCommonDialog.setMessage("是否确认更换号码？");
                mCommonDialog.setMsgGravity(Gravity.CENTER);
                mCommonDialog.setDoubleButton("确定",this::logoutToWifiLogin,
                        "再想想", null);
                mCommonDialog.show();
                break;
            case R.id.tvAction:
                // The label set in setUserData selects the dialog, so the two texts compared here
                // must match those set there.
                if(tvAction.getText().equals("立即验证")){
                    if(accountStatusDialog == null){
                        accountStatusDialog = new AccountStatusDialog(this);
                    }
                    accountStatusDialog.setData("验证到期提醒", "您的帐号上网验证已经到期","为了不影响您的上网体验，每月进行一次短信上网验证。","立即验证");
                    accountStatusDialog.setOnClickListener(this::openWifiAccountVerification);
                    accountStatusDialog.show();
                }else if(tvAction.getText().equals("了解豁免")){ // 了解豁免
                    long startTime = userInfo.freeBeg;
                    long endTime = userInfo.freeEnd;
                    // freeBeg and freeEnd are millisecond timestamps, formatted as year-month-day
                    // in the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String startDate = format.format(new Date(startTime));
                    String endDate = format.format(new Date(endTime));

                    if(accountStatusDialog == null){
                        accountStatusDialog = new AccountStatusDialog(this);
                    }
                    accountStatusDialog.setData("豁免状态说明", "由于网络数据同步原因，现对您的帐号进行豁免，豁免时间:"+startDate+"至"+endDate+"，豁免期间享受高级会员上网速率。","","关闭");
                    accountStatusDialog.setOnClickListener(this::dismissAccountStatusDialog);
                    accountStatusDialog.hideTip(true);
                    accountStatusDialog.show();
                }
                break;
            case R.id.llPcConnect:
                sacnQrcode();
                break;
        }
    }

    private void dismissAccountStatusDialog() {
        accountStatusDialog.dismiss(); // 关闭豁免说明弹窗
    }

    /**
     * Opens the verification screen and closes the shared status dialog.
     */
    private void openWifiAccountVerification() {
        startActivity(new Intent(this, WifiAccountVerificationActivity.class));
        accountStatusDialog.dismiss();
    }

    /**
     * Clearing Token_WIFI before opening WifiLoginActivity makes the Wi-Fi account log in again;
     * this screen finishes.
     */
    private void logoutToWifiLogin() {
        SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", "");
        startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
        finish();
    }

    private void retryConnectWifi() {
        tryConnectWifi(false);
    }

    /**
     * Sends nothing unless at least two failures were counted. The report carries the feedback
     * text and the action and Wi-Fi entities returned by queryEntites; onFeedbackResult clears
     * them on a 200 reply.
     */
    private void postFeedback() {
        if (connectFailCount <= 1) {
            return;
        }

        List<ActionEntity> actionEntities = ActionEntityCtr.queryEntites();
        List<ConnectWiFiEntity> wiFiEntities = ConnectWiFiEntityCtr.queryEntites();
        NetServer.getInstance()
                .feedBack(userInfo.userId, 1, feedback.toString(), actionEntities, wiFiEntities, "")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .doFinally(() -> dismissLoading())
                .subscribe(WifiConnectActivity.this::onFeedbackResult, Throwable::printStackTrace);
    }

    private void showSubmitLoading(Disposable disposable) throws Throwable {
        showLoading("正在提交中…");
    }

    /**
     * Only a 200 reply clears the stored entities, the failure count and the feedback text; any
     * other reply keeps them for another report.
     */
    private void onFeedbackResult(WifiDataNullResp baseResp) throws Throwable {
        if (baseResp.getCode() == 200) {
            ActionEntityCtr.deleteAll();
            ConnectWiFiEntityCtr.deleteAll();
            connectFailCount = 0;
            feedback = new StringBuilder();
        }
    }

    // 体验会员提示框
    private void showTrialMember() {
        // Offers the trial; its button runs connectTrialWifi, which connects with isExp 1 only
        // while userExpVo.times is above 0.
        TrialMemberDialog trialMemberDialog = new TrialMemberDialog(this);
        trialMemberDialog.setOnClickListener(() -> connectTrialWifi());
        trialMemberDialog.showDialog();
    }

    private void connectTrialWifi() {
        if (userInfo.userExpVo.times > 0) {
            connectWifi(1);
        }
    }

    private void setTransport() {
        try {
            if (connectivityManager != null) {
                connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending messages are dropped and mHandler becomes null, so sendMessage ignores any call
     * after this. The network callback and the process binding are released here too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Unbinding releases the process from the Wi-Fi network chosen in onAvailable.
        // unregisterNetworkCallback throws when code 100 never registered the callback; the catch
        // keeps that from skipping the handler clean-up below.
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

    private void sendMessage(int what) {
        sendMessage(what, 0);
    }
    // 发送消息

    private void sendMessage(int what, long duration) {
        // mHandler is null after onDestroy, so late network callbacks post nothing. A code already
        // queued, delayed or not, is not queued again: sendMessage(100, 500) while a 100 waits is
        // dropped and the earlier one keeps its delay.
        if (mHandler == null || mHandler.hasMessages(what)) {
            return;
        }

        if (duration > 0) {
            mHandler.sendEmptyMessageDelayed(what, duration);
        } else {
            mHandler.sendEmptyMessage(what);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reconnect(ReconnectEvent event) {
        // Simulates a tap, so a reconnect request passes through the same debounce, real-name,
        // failure-count and notice checks.
        llConnectWifi.callOnClick();
    }

    // 尝试连接wifi
    public void tryConnectWifi(boolean isTrial) {
        // Checks, in order, that location services are on, that Wi-Fi is on and that at least one
        // network is listed; each failing check starts its own recovery and returns, and only when
        // all pass is connectWifi called.
        try {
            this.isTrial = isTrial;
            // Below 3 failures each attempt starts a fresh log; from 3 on the log keeps growing so
            // a later report holds the earlier attempts.
            if (connectFailCount < 3) {
                feedback = new StringBuilder();
            }
            feedback.append("开始点击尝试连接上网")
                    .append("\n操作时间：")
                    .append(TimeUtils.getTime(System.currentTimeMillis()))
                    .append("\n");
            if (!PermisionUtils.isLocationEnable(this)) {
                feedback.append(getString(R.string.connect_error_gps));
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("开启定位");
                commonDialog.setMessage(getString(R.string.connect_error_gps));
                commonDialog.setSingleButton("去开启", this::openLocationSettings);
                if (!commonDialog.isShowing()) { // 避免弹窗叠加
                    commonDialog.show();
                }
                return;
            }

            // 判断WiFi是否开启
            if (!WifiUtils.getInstance().isWifiEnable()) {
                feedback.append(getString(R.string.connect_error_wifi_not_open));
                // Turning Wi-Fi on schedules code 106 two seconds later to wait for a scan result;
                // connecting itself needs another tap.
                if (WifiUtils.getInstance().openWifi()) { // 如果开启成功
                    openWifi = true;
                    showLoading("开启WiFi中...");
                    // 延迟检查wifi列表
                    sendMessage(106, 2000);
                } else {
                    showToastMain("WiFi开启失败");
                }
                return;
            }

            // 开始连接
            if (WifiUtils.getInstance().getWifiList().size() == 0) {
                // 刷新wifi列表
                showToastMain("未查找到CampusNetWiFi");
                // Code 200 rescans and, through 201, calls this method again only if the rescan
                // found networks; otherwise ConnectFailDialog is shown.
                sendMessage(200);
                return;
            }
            connectWifi(isTrial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read only by code 99 when deciding whether to show the mobile-data prompt.
     */
    private boolean isConnectSuccess = false;

    // 连接wifi
    public void connectWifi(boolean isTrial) {
        try {
            // The boolean argument is not passed on; this overload connects with isExp 0.
            connectWifi(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 连接体验网络
    private void connectWifi(int isExp) {
        LogUtils.i("CCCCCC", "connectNotify:" + !SharedPreUtil.getValue("connectNotify", false));
        connect(isExp);
    }

    // 网络可用时绑定到该网络并获取gwid
    private ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        // Called by the system when the Wi-Fi network requested in code 100 becomes available.
        // Binding the process first makes the gwid and connect requests in getGwid go over that
        // network.
        @Override
        public void onAvailable(Network network) {
            try {
                // bindProcessToNetwork exists from M; older versions use the static
                // setProcessDefaultNetwork.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.bindProcessToNetwork(network);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
                WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();
                getGwid(WifiConnectActivity.this, connectionInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void connect(int isExp) {
        try {
            // Clears a stale in-flight flag so code 100 is not blocked by an attempt that never
            // finished, and stores the trial flag for connectAikuai.
            isConntect = false;
            mIsExp = isExp;
            LogUtils.i("rx", "connect:" + isExp);
            LogUtils.e("rx", WifiUtils.getInstance().getConnectionInfo());
            // When isShuyubang() already holds, joining is skipped and authentication starts at
            // once with two retries.
            if (WifiUtils.getInstance().isShuyubang()) {
                LogUtils.d("rx", "connect:100");
                index = 2;
                ActionEntityCtr.insertEntity("已经连接了CampusNetWiFi，重新认证");

                ConnectWiFiEntityCtr.insertEntity(WifiUtils.getInstance().getConnectionInfo());
                showLoading(getString(R.string.connecting));
                sendMessage(100);
                return;
            }

            showLoading(getString(R.string.connecting));
            // connectWifi(true) starts joining; on success the flow continues from the listener's
            // onConnectSussess, and on failure the message depends on whether a scan result for
            // the network exists.
            boolean isConnect = WifiUtils.getInstance().connectWifi(true);
            if (!isConnect) {
                if (WifiUtils.getInstance().getScanResult(true) != null) {
                    showDialogMain("连接失败", "连接CampusNetWIFI失败,请稍后再试。");
                    ActionEntityCtr.insertEntity("连接CampusNetWIFI失败");
                } else {
                    ActionEntityCtr.insertEntity("未检测到CampusNetWIFI");
                    new ConnectFailDialog(this).show();
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    // 开PC连接
    private void openPcConnect(String qrcode, PcConnectResp s) throws Throwable {
        // Passes the server's PcConnectResp as JSON and the scanned code to PCConnectActivity.
        Intent pcIntent = new Intent(this, PCConnectActivity.class);
        pcIntent.putExtra("jsondata", new Gson().toJson(s));
        pcIntent.putExtra("qrcode", qrcode);
        startActivity(pcIntent);
    }

    // 检测二维码
    private void checkQrcode(String resultData) {
        // Asks the server whether the scanned code is valid; a valid one opens PCConnectActivity,
        // an error shows its message.
        String qrcode = resultData;
        // 判断ewm存在吗
        NetServer.getInstance().qrcode(qrcode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showQrcodeLoading(disposable))
                .doFinally(() -> dismissLoading())
                .subscribe(s -> openPcConnect(qrcode, s),
                        this::showErrorDialog);
    }

    public void sacnQrcode() {
        // Camera and then storage permission are requested one at a time, each missing one ending
        // this call, so the user taps again after granting; onRequestPermissionsResult does not
        // act on CAMERA_REQ_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQ_CODE);
                showToastMain("请允许相机权限");
                return;
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQ_CODE);
                showToastMain("请允许存储控件权限");
                return;
            }
        }
        // Limits the scanner to QR and Data Matrix codes; the result returns to onActivityResult
        // under CAMERA_REQ_CODE.
        ScanUtil.startScan(WifiConnectActivity.this, CAMERA_REQ_CODE,
                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                        .create());
    }

    // 显示加载扫码的loading提示框
    private void showQrcodeLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    // 显示错误的提示框
    private void showErrorDialog(Throwable throwable) throws Throwable {
        showDialog(throwable.getMessage());
    }

    // 扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for CAMERA_REQ_CODE are read; the value must start with nwifi to
        // be sent to the server, and an empty or missing value is reported as unreadable.
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQ_CODE) {
            try {
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj == null) {
                    showDialogMain("二维码识别失败");
                    return;
                }
                String resultData = obj.getOriginalValue();
                LogUtils.e("AAAAAA", "resultData:" + resultData);
                if (!TextUtils.isEmpty(resultData)) {
                    // 扫码认证
                    if (resultData.startsWith("nwifi")) {
                        checkQrcode(resultData);
                    } else {
                        showDialogMain("无效二维码，请重新扫码");
                    }
                } else {
                    showDialogMain("二维码识别失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the system location settings and logs the step, so a later failure report shows the
     * location prompt.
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

    private void openWifiMessageList(int position, TextView textView) {
        Intent intent = new Intent(this, WifiMessageListActivity.class);
        startActivity(intent);
    }

    private void getAuthInfo() {
        // Loads the real-name guide data for the panel shown by setUserData; results are observed
        // on the main thread and errors show a dialog.
        NetServer.getInstance().authInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authInfo -> onAuthInfoLoaded(authInfo), throwable -> showAuthInfoError(throwable));
    }

    private void showAuthInfoError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException){
            showDialog(throwable.getMessage());
        }else{
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    // 显示获取实名信息的loading提示框
    private void showAuthLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    private void handleAuthInfoError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException){
            showDialog(throwable.getMessage());
        }else{
            showDialog("网络连接失败，请稍后再试。");
        }
    }

    private void onAuthInfoLoaded(AuthInfo authInfo) throws Throwable {
        // Cached so a tap on tvReal can open the guide without another request.
        this.mAuthInfo = authInfo;

        // 刷新数据
        runOnUiThread(() -> {
            showRealNameButtonText();
        });
    }

    private void showRealNameButtonText() {
        tvReal.setText(mAuthInfo.btnText);
    }


    private void getGwid() { // 获取Gwid
        // gwid lookup through NetServer, used by onResume and after a successful join; errors are
        // only printed.
        NetServer.getInstance().getGwid("")
                .subscribe(gwidInfo -> onGwidLoaded(gwidInfo), Throwable::printStackTrace);
    }

    private void onGwidLoaded(GwidInfo gwidInfo) throws Throwable {
        try {
            // A non-empty gwid is saved; if it reads back unchanged only the account card is
            // redrawn, otherwise the account is reloaded through getData.
            if (gwidInfo != null && !TextUtils.isEmpty(gwidInfo.gwid)) {
                SharedPreUtil.setStringValue(getApplicationContext(), "gwid", gwidInfo.gwid);
                String gwid = SharedPreUtil.getString("gwid");
                if (!TextUtils.isEmpty(gwid) && gwid.equals(gwidInfo.gwid)) {
                    sendMessage(101);
                } else {
                    getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts restarts of authentication caused by internet reachable but not over Wi-Fi; reset by
     * each connect tap.
     */
    private int connectCount = 0; // 连接次数

    // 上传用户连接情况
    private void connectStatus(int status) {
        // Reports connection status to the server: 1 after internet over Wi-Fi, 0 otherwise. A
        // status equal to the last accepted one is skipped, so repeated probes send one report per
        // change.
        WifiInfo connectionInfo = WifiUtils.getInstance().getConnectionInfo();
        LogUtils.e("aaaaaaa","mstatus:"+mStatus + "\tstatus:"+status);
        if (mStatus == status) return;
        String mac = "";
        String iP = "";
        boolean isShowYunwei = WifiUtils.getInstance().isShuyubang();
        // MAC and IP are sent only when isShuyubang() holds; otherwise both stay empty strings.
        if (isShowYunwei) {
            mac = NetworkUtils.getMac();
            iP = IpUtil.int2Ip(connectionInfo.getIpAddress());
        }
        // 判断状态
        if (!NetworkUtils.isNetAvailable(getApplicationContext())) {
            // Without a network nothing is sent and mStatus is unchanged, so the next probe tries
            // again.
            return;
        }

        NetServer.getInstance().connestStatus(mac,iP,status)
                .subscribe(dataNullResp -> {
                    // mStatus changes only on a 200 reply, so a failed report is repeated on the
                    // next probe. A 401 reply or a 401 parse error clears Token_WIFI and opens
                    // WifiLoginActivity.
                    if(dataNullResp.getCode() == 200){
                        mStatus = status;
                    }else if(dataNullResp.getCode() == 401) {
                        showToast("Wifi帐号登录过期，请重新登录");
                        SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", "");
                        startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
                        finish();
                    }
                },throwable -> {
                    if(throwable instanceof ParseException){
                        if(((ParseException)throwable).getErrorCode().equals("401")) {
                            showToast("Wifi帐号登录过期，请重新登录");
                            SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", "");
                            startActivity(new Intent(getApplicationContext(), WifiLoginActivity.class));
                            finish();
                        }
                    }
                });
    }

    // 请求消息
    private void getNotifyLast() {
        try {
            // RxLife ties the subscription to this activity's lifecycle; the reply goes to
            // showNotify, and an error closes the refresh indicator and shows a dialog.
            NetServer.getInstance().notifyLast()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(notifyResp -> {
                                onNotifyLoaded(notifyResp);
                            },
                            throwable -> handleNotifyError(throwable)
                    );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handleNotifyError(Throwable throwable) throws Throwable {
        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (throwable instanceof ParseException){
                showDialog(throwable.getMessage());
            }else{
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onNotifyLoaded(NotifyResp notifyResp) throws Throwable {
        runOnUiThread(() -> {
            showNotify(notifyResp);
        });
    }

    private void showNotify(NotifyResp notifyResp) {
        try {
            // An empty list hides the message strip; the unread badge counts entries whose userId
            // is 0.
            if (notifyResp.getMsgList().size() == 0) {
                llMsg.setVisibility(View.GONE);
            } else {
                llMsg.setVisibility(View.VISIBLE);
            }
            List<String> list = new ArrayList<>();
            int num = 0;
            for (int j = 0; j < notifyResp.getMsgList().size(); j++) {
                list.add(notifyResp.getMsgList().get(j).getContent());
                int userId = notifyResp.getMsgList().get(j).getUserId();
                if (userId == 0) {//未读消息提示
                    num += 1;
                }
            }
            if (num == 0) {
                tvNumber.setVisibility(View.GONE);
            } else {
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(String.valueOf(num));
            }

            // Stored even when empty so the connect button checks the latest popup; the popup
            // dialog itself opens only once per screen instance.
            schoolMsgResp = notifyResp.getPopup();
            marqueeView.startWithList(list, R.anim.anim_bottom_in,
                    R.anim.anim_top_out);
            if (notifyResp.getPopup() != null && !isShowNotify && !notifyResp.getPopup().getContent().equals("")) { // 只会弹出一次
                showDialog(notifyResp.getPopup().getTitle(), notifyResp.getPopup().getContent());
                isShowNotify = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void requestLocationPermission() {
        // Requests whatever PermisionUtils.checkPermissions reports as missing and also opens this
        // app's details page in system settings with request code 200; nothing happens below M or
        // when nothing is missing.
        String[] lists = PermisionUtils.checkPermissions(this);
        if (lists.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(lists, REQUEST_EXTERNAL_STORAGE);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 200);
            }
        }

    }

}
