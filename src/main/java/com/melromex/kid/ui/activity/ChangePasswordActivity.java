/*
 * Lets the user change the school account password using three password fields, each with a
 * checkbox that toggles plain-text display. A button validates the input, then sends the account
 * stored under the "account" preference key with the old and new passwords to NetServer. The
 * button is disabled while the request runs, and onChangeError re-enables it; success closes the
 * screen instead. When the intent extra firstChange is true, a notice is shown, and success opens
 * HomeActivity before finishing.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.exception.ParseException;

public class ChangePasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private TextView tvChange;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etReNewPassword;
    private CheckBox checkBox1;
    private CheckBox checkBox2;
    private CheckBox checkBox3;
    private TextView tvFirstLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            // Pan mode moves the window so the focused field stays above the keyboard, instead of
            // resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setContentView(R.layout.activity_change_password);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("修改密码");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        tvChange.setOnClickListener(this::onChangeClick);
    }

    private void initView() {
        tvFirstLogin = findViewById(R.id.tvFirstLogin);
        tvChange = findViewById(R.id.tvChange);
        etOldPassword = findViewById(R.id.etOldPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etReNewPassword = findViewById(R.id.etReNewPassword);
        checkBox1 = findViewById(R.id.checkbox1);
        checkBox2 = findViewById(R.id.checkbox2);
        checkBox3 = findViewById(R.id.checkbox3);
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        // firstChange defaults to false; onChangeSuccess reads the same extra again to choose
        // where to go next.
        if (getIntent().getBooleanExtra("firstChange", false)){
            tvFirstLogin.setVisibility(View.VISIBLE);
        }else {
            tvFirstLogin.setVisibility(View.GONE);
        }
    }

    // Checked box shows the password in plain text, unchecked hides it
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each box controls only its own field; isChecked is read instead of b, and both carry the
        // same value when the callback fires.
        switch (compoundButton.getId()) {
            case R.id.checkbox1:
                if (checkBox1.isChecked()) {
                    etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.checkbox2:
                if (checkBox2.isChecked()) {
                    etNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.checkbox3:
                if (checkBox3.isChecked()) {
                    etReNewPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etReNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
        }
    }

    private void onChangeClick(View view) {
        changePassword();
    }

    private void changePassword() {
        // Checks run in order and stop at the first failure, so only one toast shows. Example: new
        // "abc" and confirm "abd" pass all three empty checks and fail the match check.
        if (etOldPassword.getText().toString().equals("")) {
            showToast("请输入密码");
            return;
        }
        if (etNewPassword.getText().toString().equals("")) {
            showToast("请输入新密码");
            return;
        }
        if (etReNewPassword.getText().toString().equals("")) {
            showToast("请确认密码");
            return;
        }
        if (!etReNewPassword.getText().toString().equals(etNewPassword.getText().toString())) {
            showToast("新密码与确认密码错误");
            return;
        }
        // Disabled before sending so repeated taps cannot send a second change; only the error
        // path turns it back on.
        tvChange.setEnabled(false);
        try {
            // The field texts are read again here, at the moment the request is built.
            NetServer.getInstance()
                    .changeSchoolPassword(SharedPreUtil.getString("account"), etOldPassword.getText().toString(), etNewPassword.getText().toString())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((s) -> onChangeResult(s), (e) -> onChangeError(e));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onChangeResult(String s) throws Throwable {
        try {
            // The response string is ignored; only success matters.
            runOnUiThread(() -> onChangeSuccess());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onChangeError(Throwable e) throws Throwable {
        try {
            // A ParseException's own message is shown as is; any other error gets the generic
            // failure text.
            if (e instanceof ParseException){
                showDialog(e.getMessage());
            }else {
                showDialog("修改失败");
            }
            // Re-enabled on the UI thread so the user can correct the input and try again.
            runOnUiThread(()->enableChangeButton());
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    private void onChangeSuccess() {
        showToast("修改成功");
        // In the first-change flow the user moves on to HomeActivity; otherwise finish returns to
        // the previous screen.
        if (getIntent().getBooleanExtra("firstChange", false)){
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    private void enableChangeButton() {
        tvChange.setEnabled(true);
    }
}
