/*
 * Shows the student's account details and lets the user log out, request or withdraw account
 * cancellation, and open the password change screen. initView binds the views and runs initData
 * once with whatever user info MyApplication already holds; onResume then fetches fresh status
 * through getLoginStatus, stores it in MyApplication and runs initData again. applyCancel
 * refreshes the status the same way after success, so the sign-out and cancel rows swap. Logout
 * clears local data and ends the process.
 */
package com.melromex.kid.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

public class AccountDetailActivity extends BaseActivity {
    private TextView tvSchoolAccount;
    private LinearLayout llSignOut, llCancel;
    private TextView tvCancel;
    private TextView tvToChange;
    private LinearLayout llSchool;
    private LinearLayout llFamily;
    private TextView tvFamilyAccount;
    private LinearLayout llPassword;
    private LinearLayout llIsDebug;
    private TextView tvLogout, tvLogout1;
    private TextView tvParentAccount;
    /**
     * Created on the first logout tap and reused for later taps.
     */
    private CommonDialog commonDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_accountdetail);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.accountdetailactivity_setting_account_text_001));
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Sends 0, where AccountLogoutActivity sends 1; doFinally hides the loading indicator after
     * both success and error, and errors are otherwise ignored.
     */
    private void applyCancel() {
        try {
            NetServer.getInstance().applyCancel(0)
                    .doOnSubscribe(disposable -> {
                        showLoading();
                    }).doFinally(this::dismissLoading)
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(o -> {
                        getLoginStatus();
                        showDialog(getString(R.string.accountdetailactivity_ok_text_001));
                    }, throwable -> {

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Also runs when returning from AccountLogoutActivity or ChangePasswordActivity, so changes
     * made there show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLoginStatus();
    }

    /**
     * Failures are ignored, so the screen keeps showing the last data it had.
     */
    private void getLoginStatus() {
        NetServer.getInstance().getLoginStatus().observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(AccountDetailActivity.this))
                .subscribe(userInfoResp -> {
                    try {
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        initData();
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, throwable -> {

                });
    }

    /**
     * Row visibility rules. Example: schoolStatus "0" hides both the school and password rows;
     * schoolStatus "1" with classType 1 hides only the password row. These rows are only ever
     * hidden here, so a later call does not show them again.
     */
    private void initData() {
        UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        if (!userInfoResp.getSchoolStatus().equals("1")) {
            llSchool.setVisibility(View.GONE);
            llPassword.setVisibility(View.GONE);
        } else {
            if (userInfoResp.getClassType() == 1) {
                llPassword.setVisibility(View.GONE);
            }

        }
        // Any familyStatus other than "1" hides the family row as well as llIsDebug below.
        if (!userInfoResp.getFamilyStatus().equals("1")) {
            llFamily.setVisibility(View.GONE);
        }
        tvFamilyAccount.setText(userInfoResp.getFamilyAccount());
        tvSchoolAccount.setText(userInfoResp.getSchoolAccount());
        tvParentAccount.setText(userInfoResp.getParentPhone());
        if (userInfoResp.getFamilyStatus().equals("1")) {
            llIsDebug.setVisibility(View.VISIBLE);
            // No pending cancellation (null or 0) shows the sign-out row; any other value shows
            // the cancel row instead.
            if (userInfoResp.getApplyCancel() == null || userInfoResp.getApplyCancel() == 0) {
                llSignOut.setVisibility(View.VISIBLE);
                llCancel.setVisibility(View.GONE);
            } else {
                llSignOut.setVisibility(View.GONE);
                llCancel.setVisibility(View.VISIBLE);

            }
        } else {
            llIsDebug.setVisibility(View.GONE);
        }

    }

    private void initView() {
        tvSchoolAccount = findViewById(R.id.tvSchoolAccount);
        llSignOut = findViewById(R.id.llSignOut);
        llCancel = findViewById(R.id.llCancel);
        tvCancel = findViewById(R.id.tvCancel);
        tvToChange = findViewById(R.id.tvToChange);
        llSchool = findViewById(R.id.llSchool);
        llFamily = findViewById(R.id.llFamily);
        tvFamilyAccount = findViewById(R.id.tvFamilyAccount);
        llPassword = findViewById(R.id.llPassword);
        llIsDebug = findViewById(R.id.llIsDebug);
        tvLogout = findViewById(R.id.tvLogout);
        tvLogout1 = findViewById(R.id.tvLogout1);
        tvParentAccount = findViewById(R.id.tvParentAccount);
        tvLogout.setOnClickListener((view -> {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(this);
            }
            commonDialog.setTitle("");
            commonDialog.setMessage(getString(R.string.accountdetailactivity_confirm_logout_text_001));
            // The second button has an empty label and no action.
            commonDialog.setDoubleButton(getString(R.string.menu_power_off), () -> {
                logout();
            }, "", null);
            commonDialog.show();
        }));
        tvLogout1.setOnClickListener((view -> {
            startActivity(new Intent(this, AccountLogoutActivity.class));
        }));
        tvCancel.setOnClickListener((view -> {
            applyCancel();
        }));
        tvToChange.setOnClickListener((view -> {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        }));
        // This first pass uses cached user info; onResume follows with the fetched status.
        initData();
    }

    private void logout() {
        try {
            // Only after the server confirms logout are local data cleared and the process ended
            // with System.exit(0); a failed call leaves the user logged in with no message.
            NetServer.getInstance().logout().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(obj->{
                try {
                    DataUtils.clearOutData();
                    System.exit(0);
                }catch (Exception e){
                    LogUtils.e(e);
                }
            }, throwable -> {

            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
