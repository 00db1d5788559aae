/*
 * Two-step screen for requesting cancellation of the student account: the first tap hides panel
 * ll1 and shows ll2, and the tap on ll2's button sends applyCancel(1). On success it shows a toast
 * and finishes, returning to AccountDetailActivity, whose onResume reloads the status and shows
 * the cancel row.
 */
package com.melromex.kid.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

/**
 * 注销学生账号
 */
public class AccountLogoutActivity extends BaseActivity {

    private LinearLayout ll1, ll2;
    private TextView tvLogout;
    private TextView tvLogout1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_logout);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.accountdetailactivity_setting_account_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * doFinally hides the loading indicator whether the request succeeds or fails; an error is
     * only logged and the screen stays open so the user can tap again.
     */
    private void applyCancel() {
        try {
            NetServer.getInstance().applyCancel(1)
                    .doOnSubscribe(disposable -> {
                        showLoading();
                    }).doFinally(this::dismissLoading)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(o -> {
                        showToast(getString(R.string.accountlogoutactivity_ok_account_text_001));
                        finish();
                    }, throwable -> LogUtils.e(new Exception(throwable)));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        tvLogout = findViewById(R.id.tvLogout);
        tvLogout1 = findViewById(R.id.tvLogout1);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        tvLogout.setOnClickListener((view) -> {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        });
        tvLogout1.setOnClickListener((view) -> {
            try {
                applyCancel();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }
}
