/*
 * Loads the current user's status from the server and fills five labels: school, class, device ID,
 * student type and device status. The response is then stored in MyApplication for other screens.
 * A second request, unbind, shows a loading dialog while it runs. On success it shows a toast and
 * closes the screen, and on failure it shows an error dialog.
 */
package com.melromex.kid.ui.activity.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class SchoolDetailActivity extends BaseActivity{
    /**
     * These views are found in initView, which onCreate calls before getUsrInfo so the views exist
     * when the response arrives.
     */
    private TextView tvSchoolName,tvDeviceID,tvDeviceStatus,tvStudentType,tvClassName;
    CommonDialog unbindDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(0, true);
            setContentView(R.layout.activity_schooldetail);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.schooldetailactivity_text_001));
            setBackButton();
            initView();
            getUsrInfo();
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }



    private void getUsrInfo() {
        // RxLife.to(this) ties the request to this activity's lifecycle, so the callback does not
        // run after the activity is destroyed.
        NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(userInfoResp -> {
                    if (userInfoResp != null) {
                        try {
                            // The device ID row is shown only when getIsShareEquipment is "1". If
                            // that value is null, equals throws, the exception is logged, and none
                            // of the labels below are filled.
                            if(userInfoResp.getIsShareEquipment().equals("1")){
                                tvDeviceID.setVisibility(View.VISIBLE);
                            }else{
                                tvDeviceID.setVisibility(View.GONE);
                            }
                            tvSchoolName.setText(getString(R.string.activity_schooldetail_text_001)+userInfoResp.getSchoolName()
                            );
                            tvClassName.setText(getString(R.string.activity_schooldetail_text_002)+userInfoResp.getClassName());
                            // The device ID label shows the user name returned by the server.
                            tvDeviceID.setText(getString(R.string.schooldetailactivity_text_004)+userInfoResp.getUserName());
                            tvStudentType.setText(getString(R.string.activity_schooldetail_text_003)+userInfoResp.getStudentType());


                            // The status label uses schooldetailactivity_text_005 only when
                            // schoolStatus is "1" and activationStatus is not "1". For example,
                            // "1" and "0" pick text_005, while "1" and "1", or any other
                            // schoolStatus, pick text_006. Putting the literal first keeps null
                            // values from throwing.
                            if("1".equals(userInfoResp.getSchoolStatus()) && !"1".equals(userInfoResp.getActivationStatus())){
                                tvDeviceStatus.setText(
                                        getString(R.string.activity_schooldetail_text_005)+
                                        getString(R.string.schooldetailactivity_text_005)
                                );
                            }else{
                                tvDeviceStatus.setText(
                                        getString(R.string.activity_schooldetail_text_005)+
                                        getString(R.string.schooldetailactivity_text_006)
                                );
                            }

                            // SchoolManagerPlanActivity reads this cached response in its initView
                            // to build its policy requests.
                            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);

                        } catch (Exception ex) {
                            LogUtils.e(ex);
                        }
                    }
                }, throwable -> {

                });
    }

    private void initView(){
        tvSchoolName =  findViewById(R.id.tvSchoolName);
        tvClassName =  findViewById(R.id.tvClassName);
        tvDeviceID =  findViewById(R.id.tvDeviceID);
        tvDeviceStatus =  findViewById(R.id.tvDeviceStatus);
        tvStudentType =  findViewById(R.id.tvStudentType);
    }


    private void unbind() {
        // The loading dialog is shown on subscribe and hidden in doFinally, so it closes on both
        // success and error.
        NetServer.getInstance().unbind()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> dismissLoading())
                .to(RxLife.to(this))
                .subscribe(s -> {
                            runOnUiThread(() -> {
                                showToast(getString(R.string.schooldetailactivity_ok_text_001));
                                finish();
                            });

                        },
                        throwable -> {
                            if (throwable instanceof ParseException) {
                                ParseException e = (ParseException) throwable;
                                // A token refresh is triggered only for a ParseException whose
                                // request method contains "login-status" and whose code is "401".
                                // The error message is shown in every ParseException case.
                                if (e.getRequestMethod().contains("login-status") && e.getErrorCode().equals("401")) {
                                    MyApplication.getMyApplication().reGetToken();
                                }
                                showDialog(throwable.getMessage());
                            } else {
                                // Any non-parse failure, such as a network error, shows a generic
                                // message instead of the exception text.
                                showDialog(getString(R.string.schooldetailactivity_err_network_text_001));
                            }
                        });
    }
}
