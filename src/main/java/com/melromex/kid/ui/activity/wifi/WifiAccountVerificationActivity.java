/*
 * Shows a message naming the user's phone and, when the send view is tapped, asks the server for a
 * verification SMS. The outcome appears in a dialog. An expired login is handled in two places, as
 * a 401 response code and as a ParseException error code "401". Both clear the stored token, open
 * the login screen and finish this activity.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class WifiAccountVerificationActivity extends BaseActivity {
    private TextView tvMsg;
    private TextView tvSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0,true);
        setContentView(R.layout.activity_wifi_account_verification);
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("账号验证");
        setBackButton();
        initData();
    }

    /**
     * Views are looked up with findViewById rather than bindings. The phone number comes from the
     * app-wide wifi info, which must already be loaded.
     */
    private void initData() {
        tvMsg = findViewById(R.id.tvMsg);
        tvSend = findViewById(R.id.tvSend);
        UserWifiInfo wifiInfo = MyApplication.getMyApplication().getUserWifiInfo();
        tvMsg.setText("我们将会发送验证短信至您的"+wifiInfo.phone+"号码，请收到短信后回复1完成验证，验证成功后网络状态恢复正常。");
        tvSend.setOnClickListener(this::sendVerificationCode);
    }

    /**
     * observeOn the main thread lets the handlers touch the UI directly. The loading dialog
     * appears on subscribe and is dismissed in doFinally after either outcome.
     */
    private void sendVerificationCode(View view){
        try {
            NetServer.getInstance().reauth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(this::showSendingLoading)
                    .doFinally(this::dismissSendingLoading)
                    .to(RxLife.to(this))
                    .subscribe(this::onSendCodeResult, this::onSendCodeError);
        }catch(Exception e){
            LogUtils.e(e);
        }
    }

    private void showSendingLoading(Disposable disposable)throws Throwable{
        showLoading("发送中...");
    }
    private void dismissSendingLoading()throws Throwable{
        dismissLoading();
    }
    /**
     * 200 confirms the SMS was sent and 401 forces a fresh login. Any other code shows the
     * server's message.
     */
    private void onSendCodeResult(DataNullResp dataNullResp) throws Throwable {
        switch (dataNullResp.getCode()) {
            case 200:
                showDialogMain("短息发送成功");
                break;
            case 401:
                showToast("登录过期，请重新登录");
                SharedPreUtil.setValue(this, "Token", "");
                startActivity(new Intent(this, FamilyLoginActivity.class));
                finish();
                break;
            default:
                showDialogMain(dataNullResp.getMsg());
                break;
        }
    }

    /**
     * Only ParseException failures give feedback, and the 401 test compares the error code as a
     * string.
     */
    private void onSendCodeError(Throwable throwable) throws Throwable {
        if (throwable instanceof ParseException) {
            ParseException parseException = (ParseException) throwable;
            if (parseException.getErrorCode().equals("401")) {
                showToast("登录过期，请重新登录");
                SharedPreUtil.setValue(this,"Token", "");
                startActivity(new Intent(this, FamilyLoginActivity.class));
                finish();
            } else {
                showDialogMain(parseException.getMessage());
            }
        }
    }
}
