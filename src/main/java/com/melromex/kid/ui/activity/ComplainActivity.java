/*
 * Collects a complaint text and a phone number, checks both lengths, and submits them with
 * NetServer.usercomplaints while showing a loading state for the length of the request. The
 * reply's code decides the outcome: code 200 shows a success dialog and stores the submission time
 * under "complainTime", and any other code shows the server's message. Request errors show the
 * error's message.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.ui.view.FeedbackDialog;
import com.melromex.kid.utils.SharedPreUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class ComplainActivity extends BaseActivity {

    @BindView(R.id.etComplain)
    public EditText etComplain;
    @BindView(R.id.etMobile)
    public EditText etMobile;
    private FeedbackDialog feedbackDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_complain);
        // Binds the annotated fields through the generated ComplainActivity_ViewBinding; it must
        // follow setContentView so that the views exist.
        ButterKnife.bind(this);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("投诉举报");
        setBackButton();
        initData();
    }

    private void initData() {

    }

    public void onClick(View view) {
        String complaints = etComplain.getText().toString();
        // Text shorter than 10 characters, including empty text, is rejected before the phone
        // number is checked.
        if (TextUtils.isEmpty(complaints) || complaints.length() < 10) {
            showDialogMain("投诉举报内容不得少于10个字");
        } else {

            String mobile = etMobile.getText().toString();
            // Only the length is checked, so any input of 10 or more characters is accepted as a
            // phone number.
            if (TextUtils.isEmpty(mobile) || mobile.length() < 10) {
                showDialogMain("请输入有效的手机号码");
            } else {
                NetServer.getInstance().usercomplaints(complaints, mobile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            showSubmitLoading(disposable);
                        })
                        .doFinally(
                                () -> {
                                    dismissLoading();
                                })
                        .to(RxLife.to(this))
                        .subscribe(
                                dataNullResp -> {
                                    onSubmitResult(dataNullResp);
                                },
                                throwable -> {
                                    onSubmitError(throwable);
                                });
            }
        }
    }


    private void showSubmitLoading(Disposable disposable) throws Throwable {
        showLoading("提交中...");
    }

    private void onSubmitError(Throwable throwable) throws Throwable {
        showDialog(throwable.getMessage());
    }

    private void onSubmitResult(DataNullResp dataNullResp) throws Throwable {
        if (dataNullResp.getCode() == 200) {
            // Stores the current time in milliseconds; a non-200 code shows the server's message
            // instead.
            SharedPreUtil.setValue(this, "complainTime", System.currentTimeMillis());
            showDialog("提交成功");
        } else {
            showDialog(dataNullResp.getMsg());
        }
    }
}
