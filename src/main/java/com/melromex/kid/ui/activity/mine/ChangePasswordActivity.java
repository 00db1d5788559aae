/*
 * Presents a password-change form that checks its three fields in order before sending a request,
 * with a checkbox beside each field that switches its text between hidden and shown. onCreate
 * builds the screen, then initView binds the views and reads the "firstChange" extra, and
 * initListener wires the change button to changePassword. changePassword disables the button while
 * the request runs. On success the screen closes, first opening the home screen when the extra was
 * true. On failure it shows a dialog and enables the button again.
 */
package com.melromex.kid.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Acts as the submit button. It is disabled during a request so repeated taps send nothing
     * more, and only the failure path enables it again.
     */
    private TextView tvChange;
    /**
     * Notice shown only when the screen was opened with firstChange set to true.
     */
    private TextView tvFirstLogin;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etReNewPassword;

    /**
     * Each checkbox toggles the field in the same position: 1 is old, 2 is new and 3 is confirm.
     * onCheckedChanged does the mapping by view id.
     */
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Exceptions raised during setup are logged and not rethrown.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            // Pan mode shifts the window so the focused field stays above the soft keyboard,
            // instead of resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setContentView(R.layout.activity_change_password);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.changepasswordactivity_password_text_001));
            setBackButton();

            // initView must run before initListener, because the listener is attached to tvChange,
            // which initView looks up.
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * View初始化
     */
    private void initView() {

        tvFirstLogin = findViewById(R.id.tvFirstLogin);
        tvChange = findViewById(R.id.tvChange);
        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etReNewPassword = findViewById(R.id.etReNewPassword);

        checkBox1 = findViewById(R.id.checkbox1);
        checkBox2 = findViewById(R.id.checkbox2);
        checkBox3 = findViewById(R.id.checkbox3);
        // The activity itself listens to all three boxes, so onCheckedChanged tells them apart by
        // id.
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);

        // A missing extra defaults to false, which hides the first-login notice.
        boolean firstChange = getIntent().getBooleanExtra("firstChange", false);
        if (firstChange) {
            tvFirstLogin.setVisibility(View.VISIBLE);
        } else {
            tvFirstLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Listener初始化
     */
    private void initListener() {

        // 修改按钮
        tvChange.setOnClickListener(view -> {
            changePassword();
        });
    }

    /**
     * 修改密码点击事件
     */
    private void changePassword() {

        // Checks run in field order and stop at the first failure, so only one toast shows. For
        // example, an empty old field plus a mismatched confirmation reports only the empty field.
        // Text made only of spaces is not equal to "" and passes.
        if (etOldPassword.getText().toString().equals("")) {
            showToast(getString(R.string.activity_family_login_password_text_001));
            return;
        }
        if (etNewPassword.getText().toString().equals("")) {
            showToast(getString(R.string.activity_change_password_text_004));
            return;
        }
        if (etReNewPassword.getText().toString().equals("")) {
            showToast(getString(R.string.changepasswordactivity_confirm_password_text_001));
            return;
        }
        // Compares the exact text, so a trailing space in one field counts as a mismatch.
        if (!etReNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
            showToast(getString(R.string.changepasswordactivity_err_confirm_text_001));
            return;
        }

        // Disabled before the call. Only the error callback enables it again, since success
        // finishes the activity.
        tvChange.setEnabled(false);
        try {

            // The account is the bound school account the user info holds, not any field on this
            // screen.
            NetServer.getInstance().changeSchoolPassword(MyApplication.getMyApplication().getUserInfoResp().getSchoolAccount(),
                    etOldPassword.getText().toString(), etNewPassword.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                    .subscribe(s -> {
                        // observeOn delivers this callback on the main thread, and RxLife ties the
                        // subscription to this activity's lifecycle.
                        try {
                            showToast(getString(R.string.changepasswordactivity_ok_text_001));
                            // The extra is read again here rather than kept in a field. On a first
                            // change the user goes on to the home screen; otherwise finish returns
                            // to the previous screen.
                            boolean firstChange = getIntent().getBooleanExtra("firstChange", false);
                            if (firstChange) {
                                startActivity(new Intent(this, HomeActivity.class));
                            }
                            finish();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException's own message is shown directly. Any other error,
                            // such as a network failure, gets the generic failure text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.changepasswordactivity_fail_text_001));
                            }
                            // Enabling the button again lets the user correct the fields and
                            // retry.
                            runOnUiThread(() -> tvChange.setEnabled(true));
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            // Catches synchronous errors raised while building the request, such as from the
            // user-info lookup.
            LogUtils.e(e);
        }
    }

    /**
     * Swaps the input type of the field paired with the toggled checkbox: checked shows the text,
     * unchecked restores masked text input.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView.getId() == R.id.checkbox1) {
            if (checkBox1.isChecked()) {
                etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (buttonView.getId() == R.id.checkbox2) {
            if (checkBox2.isChecked()) {
                etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (buttonView.getId() == R.id.checkbox3) {
            if (checkBox3.isChecked()) {
                etReNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                etReNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }
}
