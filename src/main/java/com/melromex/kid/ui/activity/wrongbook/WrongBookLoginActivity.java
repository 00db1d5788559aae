/*
 * Signs a parent in with a phone number and SMS code, then checks that the account has students
 * before opening the wrong-book web page. getCode validates the number and requests a code. Only
 * when the server answers code 1 does it start a 60-second countdown that locks the resend
 * control. login validates the input and the agreement box, then chains the login request into a
 * student-list request, storing account, token and user info in shared preferences between the
 * two. The stored account prefills the phone field on later visits, and onClick routes taps to
 * these flows or to agreement pages.
 */
package com.melromex.kid.ui.activity.wrongbook;

import app.binding.ActivityWrongBookLoginBinding;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class WrongBookLoginActivity extends BaseActivity {

    private static final String TAG = "FamilyLoginActivity";

    /**
     * Countdown started by downTime; its callbacks check isDestroyed because onDestroy nulls
     * binding.
     */
    private CountDownTimer timer;

    private ActivityWrongBookLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup errors are logged instead of crashing; initView comes last because it needs
        // binding.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = ActivityWrongBookLoginBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initView() {
        // Prefills the number saved by the last successful login, which login's flatMap writes
        // under this key.
        binding.phoneEdit.setText(SharedPreUtil.getString("AiclassParentAccount"));
    }

    private void downTime() {
        // The resend control stays unclickable until onFinish, so it cannot trigger another
        // request during the countdown.
        binding.reGetText.setClickable(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (isDestroyed()) {
                        return;
                    }
                    // Remaining time is shown in whole seconds, truncated: 59999 ms left shows
                    // 59S.
                    binding.reGetText.setText(millisUntilFinished / 1000 + "S");
                    binding.reGetText.setTextColor(getResources().getColor(R.color.text_color_3));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    if (isDestroyed()) {
                        return;
                    }
                    binding.reGetText.setText(getString(R.string.studyloginactivity_text_005));
                    binding.reGetText.setClickable(true);
                    binding.reGetText.setTextColor(getResources().getColor(R.color.kid_text_color_b));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getCode() {
        try {
            String mobile = binding.phoneEdit.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                showDialog(getString(R.string.studyloginactivity_text_001));
                return;
            }
            // The number must be non-empty and exactly 11 characters long; its characters are not
            // checked.
            if (binding.phoneEdit.getText().toString().length() != 11) {
                showDialog(getString(R.string.studyloginactivity_text_002));
                return;
            }
            NetServer.getInstance().getAiclassCode(binding.phoneEdit.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(entity -> {
                        // This endpoint reports success as code 1. The countdown starts only after
                        // the server confirms, so a failed request leaves resending available.
                        if (entity.getCode() == 1) {
                            //发送验证码成功
                            downTime();
                            showToast(getString(R.string.studyloginactivity_ok_text_001));
                        } else {
                            showDialog(entity.getMsg());
                        }
                    }, throwable -> {
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog(getString(R.string.studyloginactivity_fail_connect_text_001));
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void login() {
        String phone = binding.phoneEdit.getText().toString();

        // Checks run in this order, and the first failure shows its dialog and stops: empty phone,
        // length not 11, empty code, agreement unchecked.
        if (TextUtils.isEmpty(phone)) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0123));
            return;
        }
        if (phone.length() != 11) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0124));
            return;
        }
        String pwd = binding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0125));
            return;
        }
        if (!binding.agreementCheckBox.isChecked()) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0126));
            return;
        }
        try {
            // The loading dialog covers both requests, because doFinally runs when the combined
            // chain ends.
            NetServer.getInstance().wrongbookLogin(phone, pwd)
                    .doOnSubscribe(disposable -> {
                        showLoading(getString(R.string.compositiondetailsactivity_text_006));
                    })
                    .doFinally(() -> {
                        dismissLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(data -> {
                        // Credentials are stored before the student list is fetched, so they
                        // remain saved even if that second request fails.
                        SharedPreUtil.setValue(this, "AiclassParentAccount", phone);
                        SharedPreUtil.setValue(this, "TokenAiclassParent", data.getToken());
                        SharedPreUtil.setValue(this, "AiclassParentInfo", new Gson().toJson(data.getData()));
                        return NetServer.getInstance().getStudentList();
                    })
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        // With no students, the account message is shown and the screen closes;
                        // otherwise WrongWebActivity opens and this screen closes.
                        if (data.size() == 0) {
                            showDialog(getString(R.string.wrongbookloginactivity_account_text_001));
                            finish();
                        } else {
                            startActivity(new Intent(this, WrongWebActivity.class));
                            finish();
                        }
                    }, throwable -> {
                        // Errors from either request show the throwable's own message.
                        showDialog(throwable.getMessage());
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Dispatches taps by view id; ids not listed here do nothing.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tvLogin) {
            login();
        } else if (i == R.id.tvAgreement) {
            // Both agreement links open WebviewActivity, passing the page title and address as the
            // title and url extras.
            startActivity(new Intent(this, WebviewActivity.class)
                    .putExtra("title", "用户服务协议")
                    .putExtra("url", "https://www.portal.example/resources/parent/parent_user_agreement.html"));
        } else if (i == R.id.tvPrivate) {
            startActivity(new Intent(this, WebviewActivity.class)
                    .putExtra("title", "隐私协议")
                    .putExtra("url", "https://www.portal.example/resources/kid/kid_privacy_agreement_business.html"));
        } else if (i == R.id.tvReGet) {
            getCode();
        } else if (i == R.id.tvAbout) {
            startActivity(new Intent(this, AboutAiclassActivity.class));
        }
    }
}
