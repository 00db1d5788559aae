/*
 * Resets a password. The code button validates an 11-character phone and asks NetServer.getCode
 * for a "resetPwd" SMS code, then locks itself for 60 seconds when the server replies with 200.
 * The reset button checks phone, code and new password in that order and sends them through
 * NetServer.resetPwd. Success shows a ResetSuccessDialog whose button closes the screen, while
 * server refusals and network errors show a message dialog. cbCheckBox switches the password field
 * between hidden and visible text.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ResetSuccessDialog;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

/**
 * Password reset by phone number, SMS code and new password. There is also an entry point to
 * CustomerServiceActivity.
 */
public class WifiResetPwdActivity extends BaseActivity {

    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etAuthCode)
    public EditText etAuthCode;
    @BindView(R.id.etPwd)
    public EditText etPwd;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    private final int REQUEST_EXTERNAL_STORAGE = 101;
    /**
     * Created on the first successful reset and reused for later ones.
     */
    private ResetSuccessDialog dialog;
    @BindView(R.id.cbCheckBox)
    public CheckBox cbCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout, binding and toolbar setup run in this order before initView, and an exception is
        // printed instead of ending onCreate.
        try {
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_reset_pwd);
            ButterKnife.bind(this);
            setToolbarTitle("重置密码");
            setBackButton();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tvCode:
                    try {
                        // An empty phone gets a fixed message here, while the reset button shows
                        // the field's hint instead.
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            showWifiDialog("手机号码不能为空");
                            return;
                        }
                        // Only the length is checked; the phone must be exactly 11 characters.
                        if (etPhone.getText().toString().length() != 11) {
                            showWifiDialog("请输入正确的手机号");
                            return;
                        }
                        // Only subscribeOn is set, so onCodeResult posts the countdown to the UI
                        // thread itself.
                        NetServer.getInstance().getCode(etPhone.getText().toString(), 0, "resetPwd")
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> onCodeResult(resp), throwable -> onCodeError(throwable));
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    break;
                case R.id.tvKefu:
                    startActivity(new Intent(getApplicationContext(), CustomerServiceActivity.class));
                    break;
                case R.id.tvResetPwd:
                    // The first empty field, in the order phone, code, password, shows its hint
                    // and stops the tap; the phone length is not checked on this path.
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showWifiDialog(etPhone.getHint().toString());
                        return;
                    }
                    String authCode = etAuthCode.getText().toString();
                    if (TextUtils.isEmpty(authCode)) {
                        showWifiDialog(etAuthCode.getHint().toString());
                        return;
                    }
                    String pwd = etPwd.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        showWifiDialog(etPwd.getHint().toString());
                        return;
                    }
                    // RxLife ties the subscription to this activity's lifecycle. The loading
                    // dialog opens on subscribe and doFinally closes it after success or error.
                    NetServer.getInstance().resetPwd(phone, authCode, pwd)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showResetLoading(disposable))
                            .doFinally(this::dismissLoading)
                            .to(RxLife.to(this))
                            .subscribe(resp -> onResetResult(resp), throwable -> onResetError(throwable));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        cbCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> togglePwdVisibility(buttonView, isChecked));

    }

    /**
     * Checked shows the password as plain text; unchecked restores the masked text input type.
     */
    private void togglePwdVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // 显示为普通文本
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 隐藏内容
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void showResetLoading(Disposable disposable) throws Throwable {
        showLoading("重置中...");
    }

    private void onResetResult(DataNullResp resp) throws Throwable {
        // Only code 200 is success: the dialog's click listener is set on every success and closes
        // the activity. Any other code shows the server message.
        if (resp.getCode() == 200) {
            if (dialog == null) {
                dialog = new ResetSuccessDialog(this);
            }
            dialog.setOnClickListener(() -> finish());
            dialog.show();
        } else {
            showWifiDialog(resp.getMsg());
        }
    }

    private void onResetError(Throwable throwable) throws Throwable {
        // A ParseException's message is shown directly; any other failure gets the generic network
        // text.
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    private void startCountDown() {
        // Locks tvCode for 60 seconds with one-second ticks; for example 59,600 ms left shows 59.
        // onFinish restores the label, the colour and clickability.
        tvCode.setClickable(false);
        tvCode.setTextColor(getResources().getColor(R.color.text_color_light_g));
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                tvCode.setTextColor(getResources().getColor(R.color.app_color_theme_2));
                tvCode.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            }
        };
        timer.start();
        showToastMain("发送成功");
    }

    private void onCodeResult(DataNullResp resp) throws Throwable {
        if (resp.getCode() == 200) {
            runOnUiThread(() -> startCountDown());
        } else {
            showWifiDialog(resp.getMsg());
        }
    }

    private void onCodeError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }
}
