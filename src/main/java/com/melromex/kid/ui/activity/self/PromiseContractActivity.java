/*
 * Lets the child confirm a contract by signing it. onCreate builds the screen; initView then fills
 * both user name lines and shows the date part of the "time" extra. initListener makes the submit
 * button call contractPlan. contractPlan sends the "planId" extra through NetServer and handles
 * the reply on the main thread. On success it shows the signature image and current time, then
 * calls finish() on MyApplication and on this activity; on failure it shows a dialog.
 */
package com.melromex.kid.ui.activity.self;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

//孩子-我的契约-去签名
public class PromiseContractActivity extends BaseActivity {


    private TextView tvSubmit;
    private ImageView ivImage2;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvName4;
    private ScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup errors are logged. If initView throws, initListener is not reached and the submit
        // button gets no listener.
        try {
            super.onCreate(savedInstanceState);

            initMainBar(0, false);
            setContentView(R.layout.activity_promise_contract);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.promisecontractactivity_text_001));
            setBackButton();
            initView();
            initListener();
            Bundle bundle = getIntent().getExtras();// 获取Activity跳转过来的bundle
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 确认签名，激活契约
     */
    private void contractPlan() {
        // The plan id comes from the "planId" extra, or -1 when it is absent. RxLife.to(this) ties
        // the subscription to this activity's lifecycle so it is disposed when the activity goes
        // away. observeOn moves both callbacks to the main thread so they can touch views.
        try {
            ((ObservableLife) NetServer.getInstance().contractPlan(getIntent().getLongExtra("planId", -1))
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)))
                    .subscribe((io.reactivex.rxjava3.functions.Consumer<String>) (s) -> {
                        // Success reveals the second signature image and stamps the current date
                        // and time before the screen closes.
                        ivImage2.setVisibility(View.VISIBLE);
                        tvTime2.setText(TimeUtils.getDateNowAll());
                        showToast(getString(R.string.dialog_contract_success_ok_text_001));
                        tvSubmit.setVisibility(View.GONE);
                        // The application-level finish() runs before this activity's own finish().
                        MyApplication.getMyApplication().finish();
                        finish();
                    }, (io.reactivex.rxjava3.functions.Consumer<Throwable>) (e) -> {
                        try {
                            // A ParseException's message is shown as is; every other error shows a
                            // generic network message.
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));

                            }
                        } catch (Exception exception) {
                            // A failure while showing the error dialog is only logged, so it
                            // cannot escape the callback.
                            LogUtils.e(exception);
                        }

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    // 获取view
    private void initView() {
        scrollView = findViewById(R.id.scrollView);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvName1 = findViewById(R.id.tvName1);
        tvName2 = findViewById(R.id.tvName2);
        tvName3 = findViewById(R.id.tvName3);
        tvName4 = findViewById(R.id.tvName4);
        tvTime1 = findViewById(R.id.tvTime1);
        ivImage2 = findViewById(R.id.ivImage2);
        tvTime2 = findViewById(R.id.tvTime2);

        // Both user name lines put the same resource prefix before the user name stored in
        // MyApplication's user info.
        tvName2.setText(getString(R.string.activity_promise_contract_text_004) + MyApplication.getMyApplication().getUserInfoResp().getUserName());
        tvName4.setText(getString(R.string.activity_promise_contract_text_004) + MyApplication.getMyApplication().getUserInfoResp().getUserName());
        tvName1.setText(getString(R.string.promisecontractactivity_text_002));
        tvName3.setText(getString(R.string.promisecontractactivity_text_002));
        // Only the part of the "time" extra before the first space is shown. A missing extra makes
        // split throw, and onCreate catches and logs it.
        tvTime1.setText(getString(R.string.activity_promise_contract_text_002) + getIntent().getStringExtra("time").split(" ")[0]);

    }

    // 设置点击事件
    private void initListener() {


        // Each tap sends a new contract request; the button is hidden only after a successful
        // reply.
        tvSubmit.setOnClickListener((view -> {
            contractPlan();
        }));

    }

}
