/*
 * Shows a device QR code fetched from the server and waits until a family or school binding is
 * reported, then moves on to MainActivity. onCreate registers for bus events, and initView loads
 * the QR code, may check login status, and starts a main-thread handler that polls for push
 * messages. Bind-related push actions or a bindSucceeded bus event call getLoginStatus, whose
 * result either caches the user info and opens MainActivity or clears stored data. A scanned
 * school QR result goes through bindSchool, which picks the next screen from the server's reply
 * string.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.eventbus.BindingFamilyEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.view.DialogCommon;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class BindingFamilyActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    TextView bindingSchool, tvFamilyActivate;
    SmartRefreshLayout mRefreshLayout;
    ImageView ivImgQRCode;
    /**
     * Last QR code string loaded, handed to DownloadParentActivity on the show-QR click; stays
     * empty until getQrcode succeeds.
     */
    private String qrcode = "";

    /**
     * Time in milliseconds of the last accepted click, used by onClick to drop clicks less than a
     * second apart.
     */
    long lastClickTime = 0;

    /**
     * Request code that onActivityResult treats as a QR scan result.
     */
    private final int QrCodeRequest = 101;

    /**
     * Created on the first QR code failure and reused, so repeated failures update one dialog
     * instead of stacking new ones.
     */
    DialogCommon commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged instead of thrown, which leaves the remaining setup
        // steps unrun.
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_binding_family);
            setRootViewFitsSystemWindows(this);
            // Paired with unregister in onDestroy; bindingStatus then receives events on the main
            // thread.
            EventBus.getDefault().register(this);
            initView();
            setNavigationBarColor("#44000000");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after creation.
        NetServer.getInstance().updatePush(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(BindingFamilyEvent event) {
        // bindSucceeded re-checks login status so a bind reported elsewhere is picked up; finish
        // closes this screen; any other action is ignored.
        if ("bindSucceeded".equals(event.getAction())) {
            getLoginStatus();
        } else if ("finish".equals(event.getAction())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 100 ends the polling loop; the handler reschedules itself, so without
        // this it would keep calling getPush after the activity is gone.
        EventBus.getDefault().unregister(this);
        try {
            mHandler.removeMessages(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            mRefreshLayout = findViewById(R.id.mRefreshLayout);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            mRefreshLayout.setEnableLoadMore(false);
            // Pull-to-refresh always re-fetches the QR code, and login status too unless the
            // activity was started with the flag extra, matching the two branches below.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                if (!getIntent().getBooleanExtra("flag", false)) {
                    getLoginStatus();
                }
                getQrcode();
            });
            findViewById(R.id.ll_back).setVisibility(View.GONE);
            setToolbarTitle("绑定设备");
            tvFamilyActivate = findViewById(R.id.tvFamilyActivate);
            bindingSchool = findViewById(R.id.action_right_tv);
            bindingSchool.setText("学校绑定");
            bindingSchool.setVisibility(View.VISIBLE);
            // Switches to school login and closes this screen.
            bindingSchool.setOnClickListener((v) -> {
                startActivity(new Intent(this, SchoolLoginActivity.class));
                finish();
            });
            ivImgQRCode = findViewById(R.id.ivImgQRCode);

            // With flag true the school button is hidden, login status is not fetched, and the
            // family-activate hint follows the user info already cached in the application; if
            // that is null the hint keeps its layout visibility.
            if (getIntent().getBooleanExtra("flag", false)) {
                bindingSchool.setVisibility(View.GONE);
                getQrcode();
                UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
                if (userInfoResp != null) {
                    if (!TextUtils.isEmpty(userInfoResp.getFamilyActivate()) && "1".equals(userInfoResp.getFamilyActivate())) {
                        LogUtils.e("userInfoResp", userInfoResp);
                        tvFamilyActivate.setVisibility(View.VISIBLE);
                    } else {
                        tvFamilyActivate.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without the flag, login status is fetched first so an already bound device can
                // go straight to MainActivity.
                getLoginStatus();
                getQrcode();
            }
            try {
                // Clearing any pending message 100 first keeps a single polling chain; the finally
                // block starts it even if removal threw, with the first poll after 5 seconds and
                // then every 10.
                mHandler.removeMessages(100);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mHandler.sendEmptyMessageDelayed(100, 5000);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void getQrcode() {
        // Success hands the string to initQrCode; failure stops the refresh spinner and shows a
        // retry dialog.
        NetServer.getInstance().getDeviceQRCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::initQrCode, t -> {
                    mRefreshLayout.finishRefresh();
                    if (commonDialog == null) {
                        commonDialog = new DialogCommon(this);
                        // Retry asks the application to obtain a token again and then repeats the
                        // request; the dialog has no second button.
                        commonDialog.setButtonOnclick("再试一次", () -> {
                            MyApplication.getMyApplication().reGetToken();
                            getQrcode();
                        }, "", null);
                    }
                    // A ParseException's own message is shown as is; any other error gets a
                    // generic network message.
                    if (t instanceof ParseException) {
                        commonDialog.setMessage(t.getMessage(), "");
                    } else {
                        commonDialog.setMessage("获取二维码失败，请检查网络后点击重新加载", "");
                    }
                    // Avoids showing the dialog twice or on a finishing or destroyed activity,
                    // where Android rejects adding the window.
                    if (!commonDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                        commonDialog.show();
                    }
                });
    }

    private void initQrCode(String qrcode) {
        try {
            this.qrcode = qrcode;
            mRefreshLayout.finishRefresh();
            // Glide refuses loads for a destroyed activity, so the image is only requested while
            // it is alive; on a load error the launcher icon is shown instead.
            if (!isDestroyed()) {
                Glide.with(this).load(qrcode).error(R.mipmap.ic_launcher).into(ivImgQRCode);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Main-looper handler driving the push poll: each message 100 calls getPush and queues the
     * next one 10 seconds later, so polling continues until onDestroy removes it; other message
     * codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:// 推送消息
                    getPush();
                    mHandler.sendEmptyMessageDelayed(100, 10 * 1000);
                    break;
            }
        }
    };

    /**
     * Drops clicks within 1000 ms of the last accepted one; for clicks at 0, 800 and 1200 ms, the
     * 800 ms click is dropped and the 1200 ms click runs because it is compared with 0.
     */
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = currentClickTime;
        int id = v.getId();
        if (id == R.id.llToBindingSchool) {
            startActivity(new Intent(this, BindingSchoolActivity.class));
        } else if (id == R.id.tvShowQrcode) {
            Intent intent = new Intent(this, DownloadParentActivity.class);
            // Passes whatever QR string last loaded, empty if none has loaded yet.
            intent.putExtra("qrcode", qrcode);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        // Only successful results carrying data are handled; cancelled scans end here with nothing
        // shown.
        if (resultCode == RESULT_OK && null != data) {
            String resultData = "";
            switch (requestCode) {
                case QrCodeRequest:
                    resultData = data.getStringExtra("SCAN_RESULT");
                    // A scan is accepted only if it contains the value FileUtils.get16MD5 returns
                    // for the fixed text num; otherwise an invalid-code dialog is shown.
                    String mD5_16 = FileUtils.get16MD5("num");
                    LogUtils.e("CaptureActivity", "MD5_16:" + mD5_16);
                    LogUtils.e("CaptureActivity", "resultData:" + resultData);
                    if (!TextUtils.isEmpty(resultData)) {
                        if (resultData.contains(mD5_16)) {
                            bindSchool(resultData);
                        } else {
                            // 无效二维码
                            showDialog("无效二维码，请重新扫码");
                        }
                    } else {
                        showDialog("二维码识别失败");
                    }
                    LogUtils.e(TAG, "resultData=>" + resultData);
                    break;
            }
        }
    }

    private void bindSchool(String resultData) {
        // The |share marker is removed only for the check, e.g. abc|share is checked as abc, while
        // the unchanged string goes to the next screens; a loading view shows on subscribe and
        // doFinally hides it on success, error or dispose.
        NetServer.getInstance().checkSchoolQrcodeV2(resultData.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .subscribe(response -> {
                    // The reply is matched in order: 1 opens InputInfoActivity, 2 opens
                    // MainActivity and closes this screen, a string starting with http opens in
                    // WebviewActivity, one containing schoolName opens InputStudentInfoActivity
                    // with the reply as msg, and anything else shows a validation failure.
                    if ("1".equals(response)) {
                        Intent intent = new Intent(this, InputInfoActivity.class);
                        intent.putExtra("qrcode", resultData);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else if ("2".equals(response)) {// 跳到首页
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finish();
                    } else if (!TextUtils.isEmpty(response) && response.startsWith("http")) {// 跳到网页
                        Intent intent = new Intent(this, WebviewActivity.class);
                        intent.putExtra("url", response);
                        startActivity(intent);
                    } else if (response.contains("schoolName")) {
                        Intent intent = new Intent(this, InputStudentInfoActivity.class);
                        intent.putExtra("msg", response);
                        intent.putExtra("qrcode", resultData);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else {
                        showDialog("学校二维码校验失败");
                    }
                }, t -> {
                    if (t instanceof ParseException) {
                        showDialog(t.getMessage());
                    } else {
                        showDialog("网络连接失败，请稍后再试");
                    }
                });
    }

    private void getLoginStatus() {
        // With no stored token, only a new token is requested and the status check is skipped
        // until the next refresh, push or bus event.
        if (TextUtils.isEmpty(SharedPreUtil.getString("Token"))) {
            MyApplication.getMyApplication().reGetToken();
            return;
        }
        // No observeOn here, so results arrive on the request's delivery thread; handleLoginStatus
        // therefore posts its view changes with runOnUiThread.
        NetServer.getInstance().getLoginStatus()
                .subscribe(userInfoResp -> {
                    if (userInfoResp != null) {
                        handleLoginStatus(userInfoResp);
                    } else {
                        return;
                    }
                }, t -> {
                    if (t instanceof ParseException) {
                        // Only a 401 error code triggers a token refresh; all other failures are
                        // ignored.
                        if (((ParseException) t).getErrorCode().equals("401")) {
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }

    private void handleLoginStatus(UserInfoResp userInfoResp) {
        try {
            // View visibility must change on the UI thread, since this method can be reached from
            // the network callback thread.
            runOnUiThread(() -> {
                try {
                    if (!TextUtils.isEmpty(userInfoResp.getFamilyActivate()) && "1".equals(userInfoResp.getFamilyActivate())) {
                        LogUtils.e("userInfoResp", userInfoResp);
                        tvFamilyActivate.setVisibility(View.VISIBLE);
                    } else {
                        tvFamilyActivate.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            LogUtils.e("userInfoResp", userInfoResp);
            // 学校或家庭任一方已绑定
            if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                // Caches the user info in memory and as JSON in preferences, stores the
                // bindSucceeded flag and passes the welcome activity's class name to SzManager
                // before opening MainActivity and closing this screen.
                MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                SzManager.getInstance().bindSuccessed(this, "com.melromex.kid.ui.activity.WelcomeActivity");
                SharedPreUtil.setValue(this, "bindSucceeded", true);
                SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // 没有绑定任何设备，需要抹除手机上所有信息
                DataUtils.clearOutData();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Handle for the current push request; only getPush assigns it and disposes any running one
     * first, so at most one getPushStatus request is active at a time.
     */
    private Disposable pushDisposable;

    private void getPush() {
        // 推送
        try {
            // A slow request still running at the next 10-second tick is cancelled rather than
            // overlapping with the new one.
            if (pushDisposable != null && !RxHttp.isDisposed(pushDisposable)) {
                RxHttp.dispose(pushDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushDisposable = NetServer.getInstance().getPushStatus()
                .subscribe(pushResp -> {
                    // 有数据
                    if (pushResp.size() > 0) {
                        // Each message is acknowledged before its action is checked; the first
                        // bind or unbind action returns from the loop, so later messages in the
                        // same batch are neither acknowledged nor examined in this pass.
                        for (PushMsgResp response : pushResp) {
                            // 推送消息ACK
                            NetServer.getInstance().pushAck(response.getMsgId(), "interface");
                            // All four bind and unbind actions lead to the same login status
                            // check, which either opens MainActivity or clears stored data.
                            switch (response.getAction()) {
                                case "bindSucceeded":
                                case "parentBindSucceeded":
                                case "unbindSucceeded":
                                case "parentUnbindSucceeded":
                                    getLoginStatus();
                                    return;
                                default:
                                    break;
                            }
                        }
                    }
                }, t -> {
                    // Poll errors are only printed; the handler's next tick polls again.
                    t.printStackTrace();
                });
    }

}
