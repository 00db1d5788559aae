/*
 * Shows the user's campus Wi-Fi status and the actions it allows. onResume and pull-to-refresh
 * request the status from the server. The result is stored in wifiStatusEntity, and updateView
 * then sets the texts and visibilities and may offer a trial dialog. The connect button reads its
 * own label, which updateView wrote, to decide whether to open the purchase page, the
 * authentication web page or a dialog that leads to the system Wi-Fi settings. Claiming a trial
 * fetches the status again on success, so the page redraws. Each network callback posts its view
 * work with runOnUiThread.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.WifiStatusEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.WifiPayActivity;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.exception.ParseException;

/**
 * 校园WIFI服务
 */
public class WifiActivity extends BaseActivity {

    private LinearLayout llService;
    private LinearLayout ll_back;
    private SmartRefreshLayout mRefreshLayout;
    private TextView action_right_iv;//测速wap
    private TextView tvName;
    private TextView tvWifiTip;
    private TextView tvTime;
    private TextView tvCom;
    private TextView tvPay;
    private TextView tvHelp;
    /**
     * Filled in initView and read by onConnectClick for the school account shown in the connection
     * dialog.
     */
    private UserInfoResp userInfoResp;
    private WifiManager wifiManager;
    /**
     * Latest server status. It stays null until the first successful response, and updateView
     * dereferences it without a check.
     */
    private WifiStatusEntity wifiStatusEntity;
    private CommonDialog commonDialog;

    /**
     * 模块初始化，显示字段及初始化传值
     */
    private void initView() {
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        mRefreshLayout = findViewById(R.id.mRefreshLayout); //刷新的组件
        //设置 Header 为 经典风格
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典风格
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The page has a single status block, so only pull-down refresh is offered and load-more
        // stays off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        ll_back = findViewById(R.id.ll_back);
        action_right_iv = findViewById(R.id.action_right_iv);
        tvName = findViewById(R.id.tvName);
        tvWifiTip = findViewById(R.id.tvWifiTip);
        tvTime = findViewById(R.id.tvTime);
        tvCom = findViewById(R.id.tvCom);
        tvPay = findViewById(R.id.tvPay);
        tvHelp = findViewById(R.id.tvHelp);
        llService = findViewById(R.id.llService);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // This local shadows the field with the same value; the greeting is set only when a
        // logged-in user exists.
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        if(userInfoResp != null){
            tvName.setText(userInfoResp.getUserName() + "，您好");
        }
    }

    /**
     * 获取WIFI状态
     */
    private void getWifiStatus() {
        try {
            // Success goes to postWifiStatus and failure to showRequestError. RxLife ties the
            // subscription to this activity, so callbacks stop once it is destroyed.
            NetServer.getInstance().getWifiStatus()
                    .subscribeOn(AndroidSchedulers.mainThread())//主线程
                    .to(RxLife.to(this))//绑定生命周期
                    //监听事件处理结果
                    .subscribe(payEntity -> postWifiStatus(payEntity),
                            throwable -> showRequestError(throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * WIFI状态获取成功后更新内容
     *
     * @param wifiStatusEntity WIFI状态
     */
    private void applyWifiStatus(WifiStatusEntity wifiStatusEntity) {
        //结束刷新
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The field is set before updateView because updateView reads the field, not a parameter.
        // onConnectClick later reads it for the Wi-Fi name.
        this.wifiStatusEntity = wifiStatusEntity;

        updateView();
    }

    /**
     * 在主线程中更新WIFI状态
     */
    private void postWifiStatus(WifiStatusEntity wifiStatusEntity) throws Throwable {
        try {
            // The stored status and every view change are applied on the UI thread, whatever
            // thread delivered the response.
            runOnUiThread(() -> applyWifiStatus(wifiStatusEntity));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 结束刷新和加载
     */
    private void finishRefreshing() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 获取WIFI状态失败时提示错误并结束刷新
     */
    private void showRequestError(Throwable throwable) throws Throwable {
        try {
            //判断属于什么错
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
            //结束刷新
            runOnUiThread(this::finishRefreshing);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 返回按键
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 充值WiFi到购买WIFI界面
     */
    private void onPayClick(View view) {
        startActivity(new Intent(this, WifiPayActivity.class));
    }

    /**
     * wifi测速
     */
    private void onSpeedTestClick(View view) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "测速");
        intent.putExtra("url", "https://www.speedtest.cn/");
        startActivity(intent);
    }

    /**
     * 连接wifi：打开wifi设置页面
     */
    private void openWifiSettings() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        mCommonDialog.dismiss();
    }

    //连接按钮：根据按钮文字去开通服务，或提示连接校园WIFI

    private void onConnectClick(View view) {
        // The label set by updateView picks the action. A label starting with "已连接" falls through
        // to default and does nothing, so any change to the label texts in updateView must be
        // matched here.
        switch (tvCom.getText().toString()) {
            case "去开通服务":
                startActivity(new Intent(this, WifiPayActivity.class));
                break;
            case "链接网络":
                // getSSID returns "" when no quoted SSID is available, for example when not
                // connected. In that case the authentication web page opens; otherwise a dialog
                // points to the Wi-Fi settings.
                if (getSSID().equals("")) {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", "登录认证");
                    intent.putExtra("url", "http://www.campus-app.example/wifi-auth.html");
                    startActivity(intent);
                } else {
                    // The dialog is built once and reused, and its message is reset on each click.
                    if (mCommonDialog == null) {
                        mCommonDialog = new CommonDialog(this);
                        mCommonDialog.setShowing(true);
                        mCommonDialog.setSingleButton("去连接", () -> openWifiSettings());
                    }
                    // Without a Wi-Fi name from the status, the click shows nothing.
                    if (wifiStatusEntity != null && wifiStatusEntity.getWifiName() != null) {
                        mCommonDialog.setMessage("校园WIFI名称为：" + wifiStatusEntity.getWifiName() + "，前往连接认证即可使用，您的认证用户名为：" + userInfoResp.getSchoolAccount() + "，密码为此账号密码。");
                        if (!mCommonDialog.isShowing()) {
                            mCommonDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //帮助，进入帮助页面
    private void onHelpClick(View view) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", "使用帮助");
        intent.putExtra("url", "https://h5.campus-app.example/pages/kid/wifi-help");
        startActivity(intent);
    }

    //服务，进入客服页面
    private void onServiceClick(View view) {
        startActivity(new Intent(this, CustomerServiceActivity.class));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        //延时结束刷新
        mRefreshLayout.finishRefresh(500);
        getWifiStatus();
    }

    /**
     * 领取试用失败时提示错误
     */
    private void showErrorDialog(Throwable throwable) throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 领取wifi试用
     */
    private void claimWifiTrial() {
        try {
            // The loading indicator is dismissed in onTrialClaimed after a successful claim.
            showLoading();
            NetServer.getInstance().wifiTrial()
                    .subscribeOn(AndroidSchedulers.mainThread())//主线程
                    .to(RxLife.to(this))//绑定生命周期
                    //监听事件处理结果
                    .subscribe(s -> onTrialSuccess(s),
                            throwable -> showErrorDialog(throwable));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 领取wifi试用成功
     */
    private void onTrialClaimed() {
        dismissLoading();
        showToast("领取成功");
        //刷新页面
        getWifiStatus();
    }

    /**
     * 领取wifi试用接口成功后执行方法
     */
    private void onTrialSuccess(String s) throws Throwable {
        try {
            runOnUiThread(() -> onTrialClaimed());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        ll_back.setOnClickListener(this::onBackClick);
        tvPay.setOnClickListener(this::onPayClick);
        action_right_iv.setOnClickListener(this::onSpeedTestClick);
        tvCom.setOnClickListener(this::onConnectClick);
        tvHelp.setOnClickListener(this::onHelpClick);
        llService.setOnClickListener(this::onServiceClick);
    }

    /**
     * 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            int currentScreen = 0;
            initMainBar(currentScreen, true);
            setContentView(R.layout.activity_wifi);
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns the connected SSID only when the platform reports it wrapped in double quotes, and
     * strips them: "\"Campus\"" gives Campus. Unquoted values, the two-character "\"\"" and a
     * missing WifiInfo all give "".
     */
    public String getSSID() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return "";
    }



    /**
     * Builds a de-duplicated scan list. Entries with an empty SSID are skipped, and one entry is
     * kept per SSID plus capabilities pair, the first one seen. For example, two "Lab" results
     * with the same capabilities become one, while "Lab" open and "Lab" secured both stay.
     */
    public List<ScanResult> getWifiList() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // 获得扫描结果
        List<ScanResult> scanResults = wifiManager.getScanResults();
        List<ScanResult> wifiList = new ArrayList<>();
        // wifi列表，扫描结果数量大于0时过滤
        if (null != scanResults && scanResults.size() > 0) {
            // 用于过滤多个相同的ssid
            Map<String, Integer> map = new HashMap<>();
            for (int i = 0; i < scanResults.size(); i++) {
                // 过滤相同的ssid
                ScanResult scanWifiInfo = scanResults.get(i);
                if (!scanWifiInfo.SSID.isEmpty()) {
                    // 用于过滤多个相同的ssid
                    final String key = scanWifiInfo.SSID + " " + scanWifiInfo.capabilities;
                    if (!(map.containsKey(key))) {
                        map.put(key, i);
                        wifiList.add(scanWifiInfo);
                    }
                }
            }

        } else {
            LogUtils.e("WIFI", "没有搜索到wifi");
        }
        return wifiList;
    }

    /**
     * Requires wifiStatusEntity to be non-null. It branches on the schoolWifi text: "1" shows the
     * free-Wi-Fi message, "2" shows the paid-service state and "0" hides the actions. Any other
     * value leaves the views as they were before the trial check.
     */
    private void updateView() {
        switch (wifiStatusEntity.getSchoolWifi()) {
            case "1":
                tvTime.setText("本校提供免费校园WIFI功能\n请连接使用吧~");
                tvWifiTip.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                if (wifiStatusEntity.getOnLine().equals("0")) {
                    tvCom.setText("链接网络");
                } else {
                    // currentTime is parsed as whole seconds before formatting, so a non-numeric
                    // value throws NumberFormatException.
                    tvCom.setText("已连接" + DateTransUtils.convertSecToTimeString(Integer.parseInt(wifiStatusEntity.getCurrentTime())));
                }
                break;
            case "2":
                if (wifiStatusEntity.getStudentWifi().equals("0")) {
                    tvTime.setText("您还未购买校园WIFI服务\n购买后才可以使用哦");
                    tvPay.setVisibility(View.GONE);
                    tvWifiTip.setVisibility(View.GONE);
                    tvCom.setText("去开通服务");
                } else if (wifiStatusEntity.getStudentWifi().equals("1")) {
                    // The current time, formatted as "yyyy-MM-dd HH:mm:ss", is checked against
                    // expiredTime by compareDateHM. A false result shows the expiry date in the
                    // expired colour and offers the purchase again.
                    if (!DateTransUtils.compareDateHM(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), wifiStatusEntity.getExpiredTime())) {
                        tvPay.setVisibility(View.GONE);
                        tvCom.setText("去开通服务");
                        tvTime.setTextColor(getResources().getColor(R.color.kid_text_color_2));
                        tvTime.setText(wifiStatusEntity.getExpiredTime()+"  已过期");
                    } else {
                        tvPay.setVisibility(View.VISIBLE);
                        tvCom.setText("链接网络");
                        tvTime.setTextColor(getResources().getColor(R.color.kid_text_color_b));
                        tvTime.setText(wifiStatusEntity.getExpiredTime());
                    }
                    // The tip is shown in both the expired and the active case.
                    tvWifiTip.setVisibility(View.VISIBLE);
                }
                break;
            case "0":
                tvWifiTip.setVisibility(View.GONE);
                tvTime.setText("本校未开通校园WIFI功能");
                tvPay.setVisibility(View.GONE);
                tvCom.setVisibility(View.GONE);
                llService.setVisibility(View.GONE);
                tvHelp.setVisibility(View.GONE);
                break;
        }
        //判断是否需要试用领取
        if (wifiStatusEntity.getWifiTrial() == 0) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setShowing(true);
            dialog.setDoubleButton("领取", () -> claimWifiTrial(), "不领取", () -> dialog.dismiss());
            dialog.setTitle(wifiStatusEntity.getTrialTitle());
            dialog.setMessage(wifiStatusEntity.getTrialDescription());
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is fetched here rather than in onCreate, so the first load and the return
        // from the purchase or settings pages both refresh it.
        getWifiStatus();
    }
}
