package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.network.response.WiFiLoginResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.SharedPreUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import rxhttp.wrapper.exception.ParseException;

/**
 * Wi-Fi account login by phone number and SMS code (loginSms); success opens WifiHomeActivity as
 * the password login does.
 */
public class WifiLoginSmsActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etAuthCode;
    private TextView tvCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_wifi_login_sms);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("验证码登录");
        setBackButton();
        etPhone = findViewById(R.id.etPhone);
        etAuthCode = findViewById(R.id.etAuthCode);
        tvCode = findViewById(R.id.tvCode);
    }

    public void onClick(View view) {
        String phone = etPhone.getText().toString();
        if (phone.length() != 11) {
            showWifiDialog("请输入正确的手机号");
            return;
        }
        if (view.getId() == R.id.tvCode) {
            NetServer.getInstance().getCodeWifi(phone, 1, "login")
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                        if (resp.getCode() == 200) {
                            startCountDown();
                        } else {
                            showWifiDialog(resp.getMsg());
                        }
                    }, this::showError);
        } else if (view.getId() == R.id.tvLogin) {
            String code = etAuthCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showWifiDialog("请输入验证码");
                return;
            }
            NetServer.getInstance().loginSms(phone, code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(resp -> {
                        if (resp.getCode() != 200) {
                            return Observable.<UserWifiInfo>error(new Throwable(resp.getMsg()));
                        }
                        SharedPreUtil.setValue(this, "loginWifi", Boolean.TRUE);
                        SharedPreUtil.setValue(getApplicationContext(), "Token_WIFI", resp.getData().getToken());
                        SharedPreUtil.setValue(getApplicationContext(), "phone", phone);
                        return NetServer.getInstance().loginInfo();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading("登录中..."))
                    .doFinally(this::dismissLoading)
                    .to(RxLife.to(this))
                    .subscribe(this::onLoginSuccess, this::showError);
        }
    }

    private void onLoginSuccess(UserWifiInfo info) {
        MyApplication.getMyApplication().setUserWifiInfo(info);
        startActivity(new Intent(getApplicationContext(), WifiHomeActivity.class));
        finish();
    }

    private void startCountDown() {
        tvCode.setClickable(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                tvCode.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            }
        }.start();
    }

    private void showError(Throwable throwable) {
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog(TextUtils.isEmpty(throwable.getMessage()) ? "网络连接失败，请稍后再试。" : throwable.getMessage());
        }
    }
}
