/*
 * Shows the school, family and parent accounts and offers logout, account cancellation,
 * withdrawing a pending cancellation and a password change. initData fills the views from the
 * UserInfoResp held by MyApplication. onResume calls getLoginStatus, which fetches fresh info from
 * NetServer, stores it back in MyApplication and reruns initData on the UI thread. Each request is
 * bound to the activity lifecycle with RxLife. A successful withdrawal fetches the login status
 * again, and a successful logout clears local data and ends the process.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.AccountLogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.LogUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class AccountDetailActivity extends BaseActivity {
    private TextView tvSchoolAccount;
    private LinearLayout llSignOut;
    private LinearLayout llCancel;
    private TextView tvCancel;
    private TextView tvToChange;
    private LinearLayout llSchool;
    private LinearLayout llFamily;
    private TextView tvFamilyAccount;
    private LinearLayout llPassword;
    private LinearLayout llIsDebug;
    private TextView tvLogout;
    private TextView tvLogout1;
    private CommonDialog commonDialog;
    private TextView tvParentAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup is wrapped, so any exception is logged and the activity keeps whatever part
        // was already set up.
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_accountdetail);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("账号设置");
            setBackButton();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is fetched again on every resume, so returning from another screen shows what
        // the server now reports.
        getLoginStatus();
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
        tvLogout.setOnClickListener(this::showLogoutDialog);
        tvLogout1.setOnClickListener(this::openAccountLogout);
        tvCancel.setOnClickListener(this::onApplyCancelClick);
        tvToChange.setOnClickListener(this::openChangePassword);
        // Runs only after every view is looked up, because it writes to all of them.
        initData();
    }

    private void initData() {
        // The status values are compared with "1", so getSchoolStatus and getFamilyStatus must not
        // be null or equals throws.
        UserInfoResp info = MyApplication.getMyApplication().getUserInfoResp();
        // A school status other than "1" hides both the school row and the password row, since the
        // password screen changes the school account password.
        if (!info.getSchoolStatus().equals("1")) {
            llSchool.setVisibility(View.GONE);
            llPassword.setVisibility(View.GONE);
        }
        if (!info.getFamilyStatus().equals("1")) {
            llFamily.setVisibility(View.GONE);
        }
        // Texts are set even for rows that were just hidden.
        tvFamilyAccount.setText(info.getFamilyAccount());
        tvSchoolAccount.setText(info.getSchoolAccount());
        tvParentAccount.setText(info.getParentPhone());
        // Only a family status of "1" shows the sign-out area. In it, applyCancel null or 0 shows
        // llSignOut, and any other value shows llCancel with its withdraw button; for example,
        // applyCancel 1 hides llSignOut and shows llCancel.
        if (info.getFamilyStatus().equals("1")) {
            llIsDebug.setVisibility(View.VISIBLE);
            if (info.getApplyCancel() == null || info.getApplyCancel() == 0) {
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

    private void openAccountLogout(View view) {
        startActivity(new Intent(this, AccountLogoutActivity.class));
    }

    private void getLoginStatus() {
        // The error handler is empty, so a failed request leaves the views showing the info
        // MyApplication already held.
        NetServer.getInstance()
                .getLoginStatus()
                .to(RxLife.to(this))
                .subscribe((userInfoResp) -> onUserInfoLoaded(userInfoResp), (e) -> {
                });
    }

    private void onApplyCancelClick(View view) {
        applyCancel();
    }

    private void refreshData() {
        initData();
    }

    private void openChangePassword(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    private void showLogoutDialog(View v) {
        // The dialog is built once and reused; its title, message and buttons are set again on
        // each show.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }
        commonDialog.setTitle("");
        commonDialog.setMessage("确认退出");
        // Only the first button has an action (doLogout); the second has an empty label and a null
        // action.
        commonDialog.setDoubleButton("退出", this::doLogout, "", null);
        commonDialog.show();
    }

    private void doLogout() {
        logout();
    }

    /**
     * The signature fits the consumer that doOnSubscribe expects; the declared Throwable matches
     * RxJava's functional interfaces.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Throwable {
        showLoading();
    }

    private void onApplyCancelSuccess(String response) throws Throwable {
        // Fetches again so initData can switch from llCancel back to llSignOut once the server no
        // longer reports a pending cancellation.
        getLoginStatus();
        showDialog("撤销成功");
    }

    private void onLogoutSuccess(String response) throws Throwable {
        try {
            // Clears stored data on the UI thread and then System.exit(0) ends the whole process,
            // so no screen of the app remains.
            runOnUiThread(() -> {
                DataUtils.clearOutData();
                System.exit(0);
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onUserInfoLoaded(UserInfoResp userInfoResp) throws Throwable {
        try {
            // Stored first so that initData, which reads from MyApplication, sees the new object.
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
            runOnUiThread(this::refreshData);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void applyCancel() {
        try {
            // The loading view appears on subscribe and doFinally dismisses it, which covers
            // success, error and disposal alike.
            NetServer.getInstance()
                    .applyCancel(0)
                    .doOnSubscribe(this::showLoadingOnSubscribe)
                    .doFinally(this::dismissLoading)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onApplyCancelSuccess, (e) -> LogUtils.e(new Exception(e)));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void logout() {
        try {
            // Unlike applyCancel, no loading view is shown, and errors are only logged.
            NetServer.getInstance()
                    .logout()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onLogoutSuccess, (e) -> LogUtils.e(new Exception(e)));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}
