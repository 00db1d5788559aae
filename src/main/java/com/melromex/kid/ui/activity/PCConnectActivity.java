/*
 * Handles a PC network-authentication request passed in as a JSON "jsondata" extra. getData parses
 * it into PcConnectResp and shows the school name and the upper-cased MAC address. Tapping the
 * connect button sends the request's QR code string through NetServer.connectpc. The button's own
 * text serves as state: "认证上网" sends the request, and after success it reads "完成" and the next tap
 * closes the screen. The back icon and the "other" button also close the screen.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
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
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class PCConnectActivity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, after setContentView has inflated the layout.
     */
    @BindView(R.id.tvPcMsg)
    public TextView tvPcMsg;
    @BindView(R.id.tvSchoolName)
    public TextView tvSchoolName;
    @BindView(R.id.tvPcConnect)
    public TextView tvPcConnect;

    /**
     * Set in getData. The connect tap reads it, so it is only valid after getData has parsed the
     * extra.
     */
    private PcConnectResp pcConnectResp;

    @SuppressLint("CheckResult")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_left_iv:
            case R.id.tvPcConnectOther:
                finish();
                break;
            case R.id.tvPcConnect:
                LogUtils.e("AAAAAA", pcConnectResp);
                String btnText = tvPcConnect.getText().toString();
                if ("认证上网".equals(btnText)) {
                    // The result is observed on the main thread. The loading indicator appears
                    // when the request is subscribed to and is dismissed in doFinally, after
                    // either success or error.
                    NetServer.getInstance().connectpc(pcConnectResp.getQrcodeStr())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showConnectLoading(disposable))
                            .doFinally(() -> dismissLoading())
                            .subscribe(loginResp -> onConnectResult(loginResp),
                                    e -> onConnectError(e));
                } else {
                    finish();
                }
                break;

        }
    }

    private void onConnectResult(DataNullResp response) throws Throwable {
        // Only code 200 counts as success; any other code shows the server's message in a dialog.
        if (response.getCode() == 200) {
            runOnUiThread(() -> {
                onConnectSuccess();
            });

        } else {
            showDialog(response.getMsg());
        }
    }

    private void showConnectLoading(Disposable disposable) throws Throwable {
        showLoading("认证中...");
    }

    private void onConnectSuccess() {
        showToastMain("认证成功");
        // Changing the text makes the next tap on this button finish the activity instead of
        // resending.
        tvPcConnect.setText("完成");
    }

    private void onConnectError(Throwable throwable) throws Throwable {
        // A ParseException's message is shown as is; every other failure gets a generic network
        // message.
        if (throwable instanceof ParseException) {
            showDialog(throwable.getMessage());
        } else {
            showDialog("网络异常，请稍后再试。");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, false);
            setContentView(R.layout.activity_pc_connect);
            ButterKnife.bind(this);
            setToolbarTitle("电脑上网");
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        String jsonData = getIntent().getStringExtra("jsondata");
        // Without the extra there is nothing to show, so the screen closes and returns before any
        // parsing.
        if (TextUtils.isEmpty(jsonData)) {
            showToastMain("数据异常，请稍后再试");
            finish();
            return;
        }
        pcConnectResp = new Gson().fromJson(jsonData, PcConnectResp.class);
        tvSchoolName.setText(pcConnectResp.getSchoolName());
        // The MAC is upper-cased and inserted into the pc_msg format string.
        tvPcMsg.setText(String.format(getString(R.string.pc_msg), pcConnectResp.getMac().toUpperCase()));
        tvPcConnect.setText("认证上网");
    }


}
