/*
 * Runs a Wi-Fi check screen with four probes: a timed download speed test, a three-packet ping, a
 * server lookup of the connected access point's address by BSSID, and a signal-strength rating
 * read at once. The speed, ping and address probes write their result into a string field
 * (downLoad, delayTime, deviceAddress) and then post message 100 to a main-thread handler one
 * second later, first removing any tick still pending. The handler shows its summary only once all
 * three strings are non-empty, then re-enables the test button and combines delayStatus and
 * signalStatus into one verdict. startNetworkTest clears the three strings before starting the
 * probes, so results from an earlier run cannot trigger the summary.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.FeedBackActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.WifiUtils;

import com.melromex.kid.eventbus.WifiRefreshEvent;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class WifiNetworkDetectionActivity extends BaseActivity {

    private TextView tvFeedback;
    private TextView tvAddress;
    private TextView tvRssi;
    private TextView tvDelayTime;
    private TextView tvSpeed;
    private TextView tvMsg;
    private TextView tvReconnect;
    private TextView tvTest;
    private TextView tvUpdate;
    private LinearLayout llReconnect;
    private LinearLayout llUpdate;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;
    private ProgressBar progressBar3;
    private ProgressBar progressBar4;
    /**
     * An empty string means this run's probe has not finished. The handler reads all three of
     * these fields as completion flags, which is why startNetworkTest resets them to "".
     */
    private String delayTime ="";
    private String downLoad ="";
    private String deviceAddress ="";
    /**
     * Starts at 0 and is only overwritten by updateDelayStatus, so between runs it keeps the
     * previous rating.
     */
    private int delayStatus = 0;//延迟测试状态（1-极好2-好3-差）
    private int signalStatus = 0;//信号强度状态（1-极好2-好3-差）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        // The content view must be set before initView, because findViewById returns views from
        // this layout.
        setContentView(R.layout.activity_network_detection);
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("网络状态");
        setBackButton();
        initView();
        initListener();
    }

    private void initListener() {
        tvFeedback.setOnClickListener(this::openFeedback);
        tvReconnect.setOnClickListener(this::onReconnectClick);
        llUpdate.setOnClickListener(this::onUpdateClick);
        tvTest.setOnClickListener(this::startNetworkTest);
    }

    /**
     * Looks up every view by id and puts a "not started" placeholder in the four result rows until
     * the first test run.
     */
    private void initView() {
        tvFeedback = (TextView) findViewById(R.id.tvFeedback);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvRssi = (TextView) findViewById(R.id.tvRssi);
        tvDelayTime = (TextView) findViewById(R.id.tvDelayTime);
        tvSpeed = (TextView) findViewById(R.id.tvSpeed);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvReconnect = (TextView) findViewById(R.id.tvReconnect);
        tvTest = (TextView) findViewById(R.id.tvTest);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        progressBar3 = (ProgressBar) findViewById(R.id.progressBar3);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        llReconnect = (LinearLayout) findViewById(R.id.llReconnect);
        llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        tvAddress.setText("未开始");
        tvRssi.setText("未开始");
        tvDelayTime.setText("未开始");
        tvSpeed.setText("未开始");
    }

    /**
     * Users whose viplv value is 0 do not download anything; they are shown their configured
     * downlimit instead. Everyone else gets a SpeedTestSocket that downloads for at most 10000 ms
     * on the app thread pool, and its listener fills downLoad before posting the summary tick.
     */
    private void speedTest() {
        try {
            if(MyApplication.getMyApplication().getUserWifiInfo().viplv.value == 0)
            {
                runOnUiThread(this::showSpeedLimit);
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                // speedTest is reached from a click on the main thread, so runOnUiThread runs
                // showSpeedLimit immediately and downLoad is already filled when this tick fires.
                handler.sendEmptyMessageDelayed(100, 1000);
                return;
            }
            SpeedTestSocket tester = new SpeedTestSocket();
            tester.addSpeedTestListener(new ISpeedTestListener() {
                @Override
                public void onCompletion(SpeedTestReport result) {
                    LogUtils.e("XXXXXXXXX", "******onCompletion******");
                    LogUtils.e("XXXXXXXXX", result);
                    // getTransferRateBit is in bits per second, and dividing by 1E06 gives Mbps.
                    // Upload is never measured; it is the download rate divided by 5. For example,
                    // 25,000,000 bit/s gives 25.00 down and 5.00 up.
                    double downspeed = result.getTransferRateBit().doubleValue() / 1E06;
                    LogUtils.e("XXXXXXXXX", String.format("下行：%.2fMbps", result.getTransferRateBit().doubleValue() / 1E06));
                    LogUtils.e("XXXXXXXXX", String.format("上行：%.2fMbps", result.getTransferRateBit().doubleValue() / 5E06));
                    double downlimit = MyApplication.getMyApplication().getUserWifiInfo().downlimit;
                    // A measurement above the account's downlimit is replaced by downlimit minus a
                    // random 0–5. With downlimit 20 and a measured 35, the display shows something
                    // between 15 and 20, and upload shows a fifth of that.
                    if (downspeed > downlimit) {
                        downspeed = downlimit-( Math.random() * 5);
                        downLoad = String.format("下载速度：%.2fMbps", downspeed)
                                +"\n"+String.format("上传速度：%.2fMbps", downspeed / 5);
                    } else {
                        downLoad = String.format("下载速度：%.2fMbps", result.getTransferRateBit().doubleValue() / 1E06)
                                +"\n"+String.format("上传速度：%.2fMbps", result.getTransferRateBit().doubleValue() / 5E06);
                    }
                    // Listener callbacks run on the speed-test library's thread, so the text
                    // update is posted to the UI thread. The tick can be sent from here because
                    // the handler is bound to the main looper.
                    runOnUiThread(this::showSpeedResult);
                    if (handler.hasMessages(100)) {
                        handler.removeMessages(100);
                    }
                    handler.sendEmptyMessageDelayed(100, 1000);
                }


                @Override
                public void onProgress(float percent, SpeedTestReport result) {
                }

                private void showSpeedResult() {
                    tvSpeed.setText(downLoad);
                    progressBar4.setVisibility(View.GONE);
                }

                private void showTimeout() {
                    tvSpeed.setText("连接超时");
                    progressBar4.setVisibility(View.GONE);
                }


                @Override
                public void onError(SpeedTestError error, String errorMessage) {
                    LogUtils.e("XXXXXXXXX", "******onError******");
                    LogUtils.e("XXXXXXXXX", "errorMessage=" + errorMessage);
                    LogUtils.e("XXXXXXXXX", error);
                    // The "连接超时" text is what the handler looks for to skip the verdict when the
                    // speed test fails.
                    downLoad = "连接超时:"+errorMessage;
                    runOnUiThread(this::showTimeout);
                    if (handler.hasMessages(100)) {
                        handler.removeMessages(100);
                    }
                    handler.sendEmptyMessageDelayed(100, 1000);
                }

            });
            MyApplication.getMyApplication().getThreadPoolUtils().execute(
                    () -> {
                        try {
                            // An empty speedTestUrl in the user's Wi-Fi info falls back to a fixed
                            // download address.
                            if(TextUtils.isEmpty(MyApplication.getMyApplication().getUserWifiInfo().speedTestUrl))
                            {
                                tester.startFixedDownload("http://files.example/sample.apk", 10000);
                            }
                            else {
                                tester.startFixedDownload(MyApplication.getMyApplication().getUserWifiInfo().speedTestUrl, 10000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Only message 100 is handled. Each tick re-checks whether all three probes have reported, so
     * a tick that arrives too early does nothing and a later one completes the summary.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 100) {
                    LogUtils.e("NetWorkTest", delayTime + "," + downLoad + "," + deviceAddress);
                    if (!TextUtils.isEmpty(delayTime) && !TextUtils.isEmpty(downLoad) && !TextUtils.isEmpty(deviceAddress)) {
                        llReconnect.setVisibility(View.VISIBLE);
                        tvTest.setEnabled(true);
                        tvTest.setText("重新检测");
                        // If the speed test failed, the button still comes back but no verdict is
                        // shown.
                        if(downLoad.contains("连接超时")) {
                            tvMsg.setVisibility(View.GONE);
                            return;
                        }
                        tvMsg.setVisibility(View.VISIBLE);
                        // delayStatus is the delay rating and signalStatus is the signal rating. Either one
                        // being 1 wins. Both 2 is good, a 2/3 mix is average, and both 3 is bad.
                        // If either is still 0, no branch matches and tvMsg keeps its old text.
                        if (delayStatus == 1 || signalStatus == 1) {
                            tvMsg.setText("经检测您当前的WIFI上网体验非常好，如网络还卡顿请点击反馈故障给我们客服人员跟进处理。");
                        } else if (delayStatus == 2 && signalStatus == 2) {
                            tvMsg.setText("经检测您当前的WIFI上网体验比较好，如网络还卡顿请点击反馈故障给我们客服人员跟进处理。");
                        } else if (delayStatus == 2 && signalStatus == 3 || delayStatus == 3 && signalStatus == 2) {
                            tvMsg.setText("经检测您当前的WIFI上网体验一般，请点击反馈故障给我们客服人员跟进处理。");
                        } else if (delayStatus == 3 && signalStatus == 3) {
                            tvMsg.setText("经检测您当前的WIFI上网体验比较糟糕，请点击反馈故障给我们客服人员跟进处理。");
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    };


    private void pingTest() {
        try {
            // -c 3 sends three echo requests and -w 100 caps the whole run at 100 seconds. waitFor
            // blocks this pool thread until ping exits, and only then is its output read.
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + "www.baidu.com");
            int status = p.waitFor();
            LogUtils.e("xxxxxxx", "status:" + status);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            double delaySum = 0.0;
            int time;
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                time = line.indexOf("time=");
                int msIndex = line.indexOf(" ms");
                // A reply line such as "... time=23.4 ms" yields the text between "time=" and "
                // ms", here 23.4, which is added to delaySum.
                if (line.contains("time=")) {
                    String timeStr = line.substring(time + 5, msIndex);
                    delaySum += Double.parseDouble(timeStr.trim());
                    LogUtils.e("xxxxxxx", "time-" + timeStr);
                }
                LogUtils.e("xxxxxxx", "line-" + line);

                // The average figure taken from ping's own summary line is only logged; it does
                // not feed delayTime.
                if (line.contains("avg")) {
                    int slashIndex = line.indexOf("/", 20);
                    int dotIndex = line.indexOf(".", slashIndex);
                    LogUtils.e("xxxxxxx", "延迟-" + line.substring(slashIndex + 1, dotIndex));
                }
            }
            // The sum is always divided by 3, whatever the number of replies. With no replies
            // avgDelay is 0.0, which updateDelayStatus rates as bad.
            double avgDelay = delaySum / 3.0;
            LogUtils.e("xxxxxxx", "延迟-" + avgDelay);
            LogUtils.e("xxxxxxx", "ping-data-" + buffer.toString());
            delayTime = String.valueOf(avgDelay);
            runOnUiThread(this::updateDelayStatus);

            if (handler.hasMessages(100)) {
                handler.removeMessages(100);
            }
            handler.sendEmptyMessageDelayed(100, 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Parses delayTime back to milliseconds. A value in (1, 30] rates excellent, (30, 100] rates
     * good, and anything above 100 or at most 1 rates bad. For example, 45.3 becomes "好" with
     * delayStatus 2.
     */
    private void updateDelayStatus() {
        double time = Double.parseDouble(delayTime);
        if (time <= 30 && time > 1) {
            tvDelayTime.setText("极好");
            delayStatus = 1;
        } else if (time > 30 && time <= 100) {
            tvDelayTime.setText("好");
            delayStatus = 2;
        } else if (time > 100) {
            delayStatus = 3;
            tvDelayTime.setText("差");
        } else {
            delayStatus = 3;
            tvDelayTime.setText("差");
        }
        progressBar3.setVisibility(View.GONE);
    }


    /**
     * Moved off the main thread because pingTest blocks on waitFor for the whole ping run.
     */
    private void delayTimeTest() {
        MyApplication.getMyApplication().getThreadPoolUtils().execute(
                this::pingTest
        );
    }

    private void getWifiAddress() {
        WifiInfo wifiInfo = WifiUtils.getInstance().getConnectionInfo();
        // Sends the upper-cased BSSID of the current connection and the stored "gwid" preference,
        // and the server's string reply becomes the device address. RxLife ties the subscription
        // to this activity, and the loading dialog spans the whole request.
        NetServer.getInstance().getWifiAddress(wifiInfo.getBSSID().toUpperCase(), SharedPreUtil.getString("gwid"))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showAddressLoading(disposable))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(this::onAddressLoaded, this::handleAddressError);
    }

    /**
     * Both the success and the error callback go through runOnUiThread before touching views.
     */
    private void onAddressLoaded(String address) throws Throwable {
        runOnUiThread(() -> showAddress(address));
    }

    private void handleAddressError(Throwable throwable) throws Throwable {
        runOnUiThread(this::showAddressUnknown);
    }

    /**
     * Requires the check in WifiUtils.isShuyubang to pass; otherwise it only shows a dialog. After
     * that it resets the screen, starts the three asynchronous probes, and rates the signal
     * immediately.
     */
    private void startNetworkTest(View view) {
        if (!WifiUtils.getInstance().isShuyubang()) {
            showWifiDialog("请先连接【CampusLink】WIFI");
            return;
        }
        llReconnect.setVisibility(View.GONE);
        tvMsg.setVisibility(View.GONE);
        tvAddress.setText("");
        tvSpeed.setText("");
        tvRssi.setText("");
        tvDelayTime.setText("");
        // Clearing these three fields stops the handler from summarising until this run's results
        // arrive.
        delayTime ="";
        deviceAddress ="";
        downLoad ="";
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        progressBar4.setVisibility(View.VISIBLE);
        tvTest.setText("检测中");
        tvTest.setEnabled(false);
        speedTest();
        delayTimeTest();
        getWifiAddress();
        // signalStatus is set synchronously here. Every summary tick is posted with a 1 s delay on the
        // main thread, so the signal rating is always in place before the summary reads it.
        WifiInfo wifiInfo = WifiUtils.getInstance().getConnectionInfo();
        progressBar2.setVisibility(View.GONE);
        //信号强度：>= -40 极好，-41 ~ -85 好，< -85 差
        if (wifiInfo.getRssi() >= -40) {
            tvRssi.setText("极好");
            signalStatus = 1;
        } else if (wifiInfo.getRssi() < -40 && wifiInfo.getRssi() >= -85) {
            tvRssi.setText("好");
            signalStatus = 2;
        } else if (wifiInfo.getRssi() < -85) {
            signalStatus = 3;
            tvRssi.setText("差");
        }
    }

    private void showAddressLoading(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * An empty server reply is replaced by a "no device found" text. This keeps deviceAddress
     * non-empty, so the summary can still fire.
     */
    private void showAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            this.deviceAddress = "未查询到相关设备信息";
        } else {
            this.deviceAddress = address;
        }
        tvAddress.setText(this.deviceAddress);
        progressBar1.setVisibility(View.GONE);
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * A failed lookup still counts as finished: deviceAddress gets the placeholder and the summary
     * tick is re-armed.
     */
    private void showAddressUnknown() {
        this.deviceAddress = "未查询到相关设备信息";
        progressBar1.setVisibility(View.GONE);
        if (handler.hasMessages(100)) {
            handler.removeMessages(100);
        }
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * Builds the feedback text from the four result rows exactly as they are currently shown, and
     * passes it as "msg" with type "1".
     */
    private void openFeedback(View view) {
        String msg = "连接设备：" + tvAddress.getText() + "\n" +
                "信号强度：" + tvRssi.getText() + "\n" +
                "网络延迟：" + tvDelayTime.getText() + "\n" +
                "测试网速：" + tvSpeed.getText() + "\n";
        Intent intent = new Intent(this, FeedBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onReconnectClick(View view) {
        // A sticky post means a subscriber that registers after this activity finishes still
        // receives the refresh event.
        EventBus.getDefault().postSticky(new WifiRefreshEvent(""));
        finish();
    }

    private void onUpdateClick(View view) {
        // Only accountType 2 opens the upgrade screen; any other value shows the recharge prompt
        // instead.
        if(MyApplication.getMyApplication().getUserWifiInfo().accountType == 2)
        {
            startActivity(new Intent(this, WifiUpdateAccountActivity.class));
        }
        else {
            showWifiDialog("您的校园上网卡已欠费，充值话费后可继续享用100M高速网络权益");
        }
    }

    private void showSpeedLimit() {
        double downlimit = MyApplication.getMyApplication().getUserWifiInfo().downlimit;
        // The download figure is printed as the raw double and upload is formatted to two
        // decimals. For example, a downlimit of 10.0 gives "10.0Mbps" and "2.00Mbps".
        downLoad ="下载速度："+downlimit + "Mbps" +"\n"+String.format("上传速度：%.2fMbps", downlimit / 5);
        tvSpeed.setText(downLoad);
        progressBar4.setVisibility(View.GONE);
        // Shows the upgrade row that onUpdateClick responds to, along with the limit it currently
        // applies.
        llUpdate.setVisibility(View.VISIBLE);
        tvUpdate.setText("您当前是普通用户限速" + downlimit + "Mbps，点我升级提速");
    }
}
