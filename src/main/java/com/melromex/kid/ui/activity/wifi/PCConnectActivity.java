/*
 * Shows a PC network-access request passed in as JSON under the intent extra "jsondata" and lets
 * the user authorize it. onCreate binds the views and calls getData, which parses the JSON into
 * pcConnectResp and fills the three text views. The connect button's label doubles as state: while
 * it holds the initial label, a click sends the request's QR code string to NetServer.connectpc.
 * After a 200 response, onAuthSuccess swaps the label, so the next click just closes the screen.
 */
package com.melromex.kid.ui.activity.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.PcConnectResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class PCConnectActivity extends BaseActivity {
    @BindView(R.id.tvPcMsg)
    public TextView tvPcMsg;
    @BindView(R.id.tvSchoolName)
    public TextView tvSchoolName;
    @BindView(R.id.tvPcConnect)
    public TextView tvPcConnect;

    /**
     * Set once in getData; onClick reads it, so it stays null if getData returned early.
     */
    private PcConnectResp pcConnectResp;

    private void getData() {
        String json = getIntent().getStringExtra("jsondata");
        // A missing or empty extra shows a toast and closes the screen before any parsing.
        if (TextUtils.isEmpty(json)) {
            showToastMain("\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            finish();
            return;
        }
        pcConnectResp = new Gson().fromJson(json, PcConnectResp.class);
        tvSchoolName.setText(pcConnectResp.getSchoolName());

        // If getMac() returns null, toUpperCase throws; since getData runs inside onCreate's try
        // block, the exception is only logged.
        tvPcMsg.setText(String.format(getString(R.string.pc_msg), pcConnectResp.getMac().toUpperCase()));
        tvPcConnect.setText("\u8ba4\u8bc1\u4e0a\u7f51");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPcConnect:
                LogUtils.e("AAAAAA", pcConnectResp);
                // While the label still equals the text set in getData, the click authenticates;
                // any other label means success was reached, so the click finishes.
                if ("\u8ba4\u8bc1\u4e0a\u7f51".equals(tvPcConnect.getText().toString())) {
                    NetServer.getInstance().connectpc(pcConnectResp.getQrcodeStr())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(this::showAuthLoading)
                            .doFinally(this::dismissLoading)
                            .subscribe(this::onConnectResult, this::onConnectError);
                } else {
                    finish();
                }
                break;

            case R.id.action_left_iv:
            case R.id.tvPcConnectOther:
                finish();
                break;

            default:
                break;
        }
    }

    private void showAuthLoading(Disposable disposable) throws Throwable {
        showLoading("\u8ba4\u8bc1\u4e2d...");
    }

    private void onConnectResult(DataNullResp resp) throws Throwable {
        // Only code 200 counts as success; any other code shows the server's own message.
        if (resp.getCode() == 200) {
            runOnUiThread(this::onAuthSuccess);
        } else {
            showDialog(resp.getMsg());
        }
    }

    private void onConnectError(Throwable throwable) throws Throwable {
        // A ParseException carries a message worth showing; any other failure gets a generic
        // network message.
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
        }
    }

    private void onAuthSuccess() {
        showToastMain("\u8ba4\u8bc1\u6210\u529f");
        tvPcConnect.setText("\u5b8c\u6210");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup, including from super.onCreate, is logged and not
        // rethrown.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, false);
            setContentView(R.layout.activity_pc_connect);
            ButterKnife.bind(this);

            setToolbarTitle("\u7535\u8111\u4e0a\u7f51");
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
