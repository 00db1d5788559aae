/*
 * Lets the user send a complaint together with a contact number. onClick requires both fields to
 * have at least ten characters and otherwise shows a prompt and returns. If both pass, it posts
 * them through NetServer while a loading indicator is shown. A reply code of 200 records the send
 * time in shared preferences under complainTime and shows a confirmation, while other codes and
 * request errors show their message in a dialog.
 */
package com.melromex.kid.ui.activity.school;

import app.binding.ComplainBinding;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.FeedbackDialog;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

/**
 * 投诉
 */
public class ComplainActivity extends BaseActivity {

    private ComplainBinding binding;
    private FeedbackDialog feedbackDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        binding = ComplainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.complainactivity_text_001));
        setBackButton();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released when the activity is destroyed, and nothing may use it
        // afterwards.
        binding = null;
    }


    public void onClick(View view) {


        String complainContent = binding.etComplain.getText().toString();
        // isEmpty covers a blank field, and the length check rejects anything of one to nine
        // characters.
        if (TextUtils.isEmpty(complainContent) || complainContent.length() < 10) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0127));
            return;
        }

        String mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile) || mobile.length() < 10) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0128));
            return;
        }
        // The loading dialog appears when the request is subscribed, and doFinally hides it after
        // success, error or disposal. RxLife ties the subscription to this activity.
        NetServer.getInstance().usercomplaints(complainContent,mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(
                        dataNullResp -> {
                            if (dataNullResp.getCode() == 200) {
                                // Stores the current epoch milliseconds, and only on code 200.
                                SharedPreUtil.setValue(ComplainActivity.this,"complainTime", System.currentTimeMillis());
                                showDialog(getString(R.string.dialog_account_status_ok_text_001));
                            } else {
                                showDialog(dataNullResp.getMsg());
                            }
                        },
                        throwable -> {
                            showDialog(throwable.getMessage());
                        });
    }

    private void initData() {


    }

}
