/*
 * Shows the student's school, class, device number, student type and activation state from the
 * login-status response, which is requested when the screen is created. Each response is also
 * stored in MyApplication and saved as Gson JSON in SharedPreferences under "userInfo". An unbind
 * flow shows loading while the request runs and dismisses it when the request ends. On success it
 * shows a toast and closes the screen; on failure it shows an error dialog.
 */
package com.melromex.kid.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import rxhttp.wrapper.exception.ParseException;

public class SchoolDetailActivity extends BaseActivity {
    private TextView tvSchoolName;
    private TextView tvClassName;
    private TextView tvDeviceID;
    private TextView tvDeviceStatus;
    private TextView tvStudentType;
    public CommonDialog unbindDialog;


    /**
     * A null response leaves the views as laid out and caches nothing.
     */
    private void showUserInfo(UserInfoResp userInfoResp) {
        if (userInfoResp != null) {
            // The device number is visible only when isShareEquipment is exactly "1". A null or
            // any other value hides it.
            if ("1".equals(userInfoResp.getIsShareEquipment())) {
                tvDeviceID.setVisibility(View.VISIBLE);
            } else {
                tvDeviceID.setVisibility(View.GONE);
            }
            tvSchoolName.setText("学校名称：" + userInfoResp.getSchoolName());
            tvClassName.setText("所在班级：" + userInfoResp.getClassName());
            tvDeviceID.setText("设备编号：" + userInfoResp.getEquipmentNumber());
            tvStudentType.setText("学生类型：" + userInfoResp.getStudentType());

            // "Inactive" shows only when the school status is "1" and the activation status is not
            // "1". Example: school "1" with activation "0" shows inactive, while school "0" with
            // activation "0" shows activated.
            if ("1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getActivationStatus())) {
                tvDeviceStatus.setText("设备状态：未激活");
            } else {
                tvDeviceStatus.setText("设备状态：已激活");
            }
            // Updates the in-memory copy and the saved JSON, so later reads of either see these
            // values.
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
            Gson gson = new Gson();
            String json = gson.toJson(userInfoResp);
            SharedPreUtil.setStringValue(SchoolDetailActivity.this, "userInfo", json);
        }
    }


    private void onUserInfoLoaded(UserInfoResp resp) throws Throwable {
        try {
            // The text views are touched only on the UI thread, so the update is posted there.
            SchoolDetailActivity.this.runOnUiThread(() -> showUserInfo(resp));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getUsrInfo() {
        // RxLife.to(this) ties the request to this activity's lifecycle. Errors are only logged,
        // so the views keep their layout text.
        NetServer.getInstance()
                .getLoginStatus()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> onUserInfoLoaded(resp), error -> LogUtils.e(new Exception(error)));
    }

    private void initView() {
        tvSchoolName = findViewById(R.id.tvSchoolName);
        tvClassName = findViewById(R.id.tvClassName);
        tvDeviceID = findViewById(R.id.tvDeviceID);
        tvDeviceStatus = findViewById(R.id.tvDeviceStatus);
        tvStudentType = findViewById(R.id.tvStudentType);
    }


    private void unbind() {
        NetServer.getInstance()
                .unbind()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    onUnbindSubscribed(disposable);
                })
                .doFinally(this::dismissLoading)
                .subscribe(connection -> onUnbindResult(connection), error -> onUnbindError(error));
    }

    private void onUnbindError(Throwable e) throws Throwable {
        if (e instanceof ParseException) {
            ParseException exception = (ParseException) e;
            // When a ParseException comes from a request whose method contains "login-status" with
            // code "401", a token re-fetch is started before the server's message is shown.
            if (exception.getRequestMethod().contains("login-status") && exception.getErrorCode().equals("401")) {
                MyApplication.getMyApplication().reGetToken();
            }
            showDialog(e.getMessage());
        } else {
            showDialog("网络异常，请稍后再试。");
        }
    }


    private void onUnbindResult(String connection) throws Throwable {
        runOnUiThread(() -> onUnbindSucceeded());
    }

    /**
     * After the toast, the screen closes.
     */
    private void onUnbindSucceeded() {
        showToast("解绑成功");
        finish();
    }


    private void onUnbindSubscribed(Disposable disposable) throws Throwable {
        showLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_schooldetail);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("我的学校");
            setBackButton();
            initView();
            getUsrInfo();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
