/*
 * Lets the user join a school either by typing a school name and number or by scanning a school QR
 * code, then sends them to the next screen based on the server's answer. Scans go out through
 * CaptureActivity with request code 101 and come back in onActivityResult, which checks them
 * before bindSchool sends them to the server. While the screen is alive, a main-thread handler
 * polls the push status, first after 5 seconds and then every 10. A bind or unbind push, or a
 * "bindSucceeded" EventBus event, makes getLoginStatus fetch and store the user's binding state.
 * onCreate registers with EventBus before the views are set up, and onDestroy unregisters it and
 * stops the polling loop.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.eventbus.BindingFamilyEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

public class BindingSchoolActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    private final int QrCodeRequest = 101;

    private TextView bindingSchool;
    private TextView tvJoinSchool;
    private EditText edSchoolName;
    private EditText edSchoolNum;
    private TextView tvAgreement;
    private TextView tvAgreement1;
    private Disposable pushDisposable;

    // Polls the push status every 10 seconds while message 100 is scheduled
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 is the only one handled. Each run sends the next message 100 itself, so
            // once started the loop runs until removeMessages(100) is called in onDestroy.
            if (msg.what == 100) {
                getPush();
                mHandler.sendEmptyMessageDelayed(100, 10000L);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and the remaining steps are skipped. A failure in
        // initView can therefore leave initListener and the navigation bar color unapplied.
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_binding_school);
            setRootViewFitsSystemWindows(this);
            // Registration must come before any event can arrive. Events are delivered to
            // bindingStatus on the main thread until onDestroy unregisters.
            EventBus.getDefault().register(this);
            initView();
            initListener();
            setNavigationBarColor("#44000000");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetServer.getInstance().updatePush(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(BindingFamilyEvent bindingFamilyEvent) {
        // Only two actions matter: "bindSucceeded" re-reads the login status and "finish" closes
        // the screen. Any other action is ignored.
        if ("bindSucceeded".equals(bindingFamilyEvent.getAction())) {
            getLoginStatus();
        } else if ("finish".equals(bindingFamilyEvent.getAction())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            // Clears the pending poll so the main-looper handler stops calling getPush once the
            // activity is destroyed.
            mHandler.removeMessages(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        try {
            findViewById(R.id.ll_back).setVisibility(View.VISIBLE);
            setToolbarTitle("确认加入的学校");
            setBackButton();
            bindingSchool = findViewById(R.id.action_right_tv);
            bindingSchool.setText("扫描绑定");
            bindingSchool.setVisibility(View.VISIBLE);
            // Starts the scanner for a result with request code 101, which onActivityResult
            // matches against QrCodeRequest.
            bindingSchool.setOnClickListener(v -> {
                Intent intent = new Intent(BindingSchoolActivity.this, CaptureActivity.class);
                intent.putExtra("title", "扫描学校二维码");
                intent.putExtra("message", "对准学校二维码自动扫描");
                startActivityForResult(intent, QrCodeRequest);
            });
            // Start polling the push status
            try {
                // Removing first leaves at most one message 100 pending. The finally block
                // schedules the first poll 5 seconds out even if the removal throws.
                mHandler.removeMessages(100);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mHandler.sendEmptyMessageDelayed(100, 5000);
            }
            edSchoolName = findViewById(R.id.edSchoolName);
            edSchoolNum = findViewById(R.id.edSchoolNum);
            tvJoinSchool = findViewById(R.id.tvJoinSchool);
            tvAgreement = findViewById(R.id.tvAgreement);
            tvAgreement1 = findViewById(R.id.tvAgreement1);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @SuppressLint("CheckResult")
    private void initListener() {
        tvJoinSchool.setOnClickListener(v -> {
            // Only an exactly empty field is rejected, so a name or number made only of spaces is
            // still sent.
            if (edSchoolName.getText().toString().equals("")) {
                showToast("请输入学校名称");
                return;
            }
            if (edSchoolNum.getText().toString().equals("")) {
                showToast("请输入学校编号");
                return;
            }
            // Loading is shown when the request is subscribed and hidden in doFinally on both
            // success and error. On success, the raw response string is passed to
            // InputStudentInfoActivity as "msg".
            NetServer.getInstance()
                    .checkSchoolNum(edSchoolName.getText().toString(), edSchoolNum.getText().toString())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::dismissLoading)
                    .subscribe(s -> {
                        Intent intent = new Intent(BindingSchoolActivity.this, InputStudentInfoActivity.class);
                        intent.putExtra("msg", s);
                        startActivity(intent);
                    }, throwable -> {
                        // A ParseException's own message is shown as is. Every other error gets
                        // the generic network failure dialog.
                        if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog("网络连接失败，请稍后再试");
                        }
                    });
        });
        tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(BindingSchoolActivity.this, WebviewActivity.class);
            intent.putExtra("title", "用户协议与隐私条款");
            intent.putExtra("url", "https://www.kidguard.example/syb_resources/kid/school_license_agreement.html");
            startActivity(intent);
        });
        tvAgreement1.setOnClickListener(v -> {
            Intent intent = new Intent(BindingSchoolActivity.this, WebviewActivity.class);
            intent.putExtra("title", "隐私协议");
            intent.putExtra("url", "https://www.kidguard.example/syb_resources/kid/kid_privacy_agreement_business.html");
            startActivity(intent);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        // Only a RESULT_OK return that carries data and matches request code 101 is processed.
        // Cancelled scans do nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == QrCodeRequest) {
                String resultData = data.getStringExtra("SCAN_RESULT");
                // A scan is accepted only if it contains the 16-character MD5 of the literal
                // "num", which is computed again on every result.
                String MD5_16 = FileUtils.get16MD5("num");
                LogUtils.e("CaptureActivity", "MD5_16:" + MD5_16);
                LogUtils.e("CaptureActivity", "resultData:" + resultData);
                // A null or empty scan shows the recognition-failure dialog. A non-empty scan
                // without the marker shows the invalid-QR dialog.
                if (!TextUtils.isEmpty(resultData)) {
                    if (resultData.contains(MD5_16)) {
                        bindSchool(resultData);
                    } else {
                        showDialog("无效二维码，请重新扫码");
                    }
                } else {
                    showDialog("二维码识别失败");
                }
                LogUtils.e(TAG, "resultData=>" + resultData);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void bindSchool(String resultData) {
        // Only the text sent for checking has "|share" removed. The unmodified scan is what later
        // goes to InputInfoActivity and InputStudentInfoActivity as "qrcode". For example,
        // "abc|share" is checked as "abc" but forwarded as "abc|share".
        NetServer.getInstance().checkSchoolQrcodeV2(resultData.replace("|share", ""))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .subscribe(s -> {
                    // The reply is matched in order: "1" opens InputInfoActivity, "2" opens
                    // MainActivity and closes this screen, a value starting with "http" opens it
                    // in WebviewActivity, and a value containing "schoolName" opens
                    // InputStudentInfoActivity. Anything else shows the failure dialog.
                    if ("1".equals(s)) {
                        Intent intent = new Intent(BindingSchoolActivity.this, InputInfoActivity.class);
                        intent.putExtra("qrcode", resultData);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else if ("2".equals(s)) {
                        Intent intent = new Intent(BindingSchoolActivity.this, MainActivity.class);
                        intent.putExtra("isLogin", true);
                        startActivity(intent);
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                            Intent intent = new Intent(BindingSchoolActivity.this, WebviewActivity.class);
                            intent.putExtra("url", s);
                            startActivity(intent);
                        } else {
                            if (s.contains("schoolName")) {
                                Intent intent = new Intent(BindingSchoolActivity.this, InputStudentInfoActivity.class);
                                intent.putExtra("msg", s);
                                intent.putExtra("qrcode", resultData);
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            } else {
                                showDialog("学校二维码校验失败");
                            }
                        }
                    }
                }, throwable -> {
                    if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                        showDialog(throwable.getMessage());
                    } else {
                        showDialog("网络连接失败，请稍后再试");
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void getLoginStatus() {
        // Without a stored token, it only asks the application for a new token and returns, so no
        // status check happens on this call.
        String token = SharedPreUtil.getString("Token");
        if (TextUtils.isEmpty(token)) {
            MyApplication.getMyApplication().reGetToken();
            return;
        }
        NetServer.getInstance().getLoginStatus()
                .subscribe(userInfoResp -> {
                    if (userInfoResp == null) {
                        return;
                    }
                    try {
                        LogUtils.e("userInfoResp", userInfoResp);
                        // Either a school or a family status of "1" counts as bound. The user info
                        // is then cached in the application, reported to SzManager with the
                        // welcome screen's class name, and saved to preferences as a flag plus
                        // JSON. Otherwise the stored data is cleared.
                        if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                            SzManager.getInstance().bindSuccessed(this, "com.melromex.kid.ui.activity.WelcomeActivity");
                            SharedPreUtil.setValue(this, "bindSucceeded", true);
                            String jsonString = new Gson().toJson(userInfoResp);
                            SharedPreUtil.setStringValue(this, "userInfo", jsonString);
                        } else {
                            DataUtils.clearOutData();
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, throwable -> {
                    // Only a ParseException with error code "401" triggers a token refresh. Every
                    // other failure is dropped silently.
                    if (throwable instanceof rxhttp.wrapper.exception.ParseException && ((rxhttp.wrapper.exception.ParseException) throwable).getErrorCode().equals("401")) {
                        MyApplication.getMyApplication().reGetToken();
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void getPush() {
        try {
            // A request that is still active from the previous poll is passed to RxHttp.dispose,
            // so pushDisposable holds only the latest subscription.
            if (pushDisposable != null && !RxHttp.isDisposed(pushDisposable)) {
                RxHttp.dispose(pushDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushDisposable = NetServer.getInstance().getPushStatus()
                .subscribe(pushMsgResps -> {
                    // Each message is acknowledged with "interface" before its action is checked.
                    // The first bind or unbind action calls getLoginStatus and returns from the
                    // callback. For example, in a batch [other, bindSucceeded, other2], the first
                    // two are acknowledged and other2 is not.
                    if (pushMsgResps.size() > 0) {
                        for (PushMsgResp resp : pushMsgResps) {
                            NetServer.getInstance().pushAck(resp.getMsgId(), "interface");
                            switch (resp.getAction()) {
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
                }, Throwable::printStackTrace);
    }


}
