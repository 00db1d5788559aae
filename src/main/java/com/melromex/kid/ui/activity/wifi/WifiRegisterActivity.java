/*
 * Runs the account activation screen for the WiFi service: the user enters a name, phone, SMS code
 * and password, accepts the agreement and submits them to NetServer.registerWifi. onClick handles
 * every tap. The code button asks for an SMS code and, on success, locks itself for 60 seconds
 * through startCountDown. The get button runs getSchoolWifi, which checks permissions and WiFi
 * state, collects nearby access point BSSIDs, resolves a school code and opens a web page with it.
 * initView stores the cached user info in userInfoResp, and the register step later reads its
 * school code from there.
 */
package com.melromex.kid.ui.activity.wifi;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.SchoolGwidResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ConnectFailDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.WifiUtils;

import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class WifiRegisterActivity extends BaseActivity {

    /**
     * Agreement box; registration stops with a tip bubble until it is checked.
     */
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    @BindView(R.id.etUserName)
    public EditText etUserName;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etAuthCode)
    public EditText etAuthCode;
    @BindView(R.id.etPwd)
    public EditText etPwd;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    /**
     * Separate box that switches etPwd between hidden and visible text through
     * togglePwdVisibility.
     */
    @BindView(R.id.cbCheckBox)
    public CheckBox cbCheckBox;
    /**
     * Request code passed to ActivityCompat.requestPermissions in getSchoolWifi.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 101;
    /**
     * 学校编码
     */
    public String gwid = "";

    /**
     * Filled in initView from the application's user info and may stay null; the register request
     * reads its gwid.
     */
    private UserInfoResp userInfoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is wrapped so an exception is printed instead of ending onCreate. The order
        // matters: the layout must be set before ButterKnife.bind can find views, and initView
        // runs last because it uses the bound fields.
        try {
            initMainBar(0, true);
            setContentView(R.layout.activity_wifi_register);
            ButterKnife.bind(this);
            setToolbarTitle("帐号激活");
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches taps by view id; any exception thrown inside a branch is printed and the tap is
     * ignored.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.action_left_iv:
                    finish();
                    break;
                case R.id.tvCode:
                    try {
                        // An empty phone field shows the field's own hint as the message, so the
                        // isVipReg hint from initView also applies here.
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            showWifiDialog(etPhone.getHint().toString());
                            return;
                        }
                        // Checks only the length, which must be exactly 11 characters; for example
                        // a 10-character entry is rejected and no digit check is made.
                        if (etPhone.getText().toString().length() != 11) {
                            showWifiDialog("请输入正确的手机号");
                            return;
                        }
                        // Only subscribeOn is set, with no observeOn, so onCodeResult switches to
                        // the UI thread itself before starting the countdown.
                        NetServer.getInstance().getCodeWifi(etPhone.getText().toString(), 1, "register")
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> onCodeResult(resp), throwable -> onCodeError(throwable));
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    break;
                case R.id.tvGet:
                    getSchoolWifi();
                    break;
                case R.id.tvRegister:
                    // Fields are checked in the order name, phone, code, password; the first empty
                    // one shows its hint and stops the tap. The phone length is not checked on
                    // this path.
                    String userName = etUserName.getText().toString();
                    if (TextUtils.isEmpty(userName)) {
                        showWifiDialog(etUserName.getHint().toString());
                        return;
                    }
                    String phone = etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        showWifiDialog(etPhone.getHint().toString());
                        return;
                    }
                    String authCode = etAuthCode.getText().toString();
                    if (TextUtils.isEmpty(authCode)) {
                        showWifiDialog(etAuthCode.getHint().toString());
                        return;
                    }
                    String pwd = etPwd.getText().toString();
                    if (TextUtils.isEmpty(pwd)) {
                        showWifiDialog(etPwd.getHint().toString());
                        return;
                    }
                    if (!checkbox.isChecked()) {
                        showTip("请先勾选同意后再进行注册", checkbox, BubbleDialog.Position.TOP);
                        return;
                    }
                    // A blank school code is sent as an empty string. observeOn lets the result
                    // handlers touch views. The loading dialog opens on subscribe and doFinally
                    // closes it after either success or error.
                    NetServer.getInstance().registerWifi(userName, phone, authCode, pwd, TextUtils.isEmpty(userInfoResp.getGwid()) ? "" : userInfoResp.getGwid())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> showRegisterLoading(disposable))
                            .doFinally(this::dismissLoading)
                            .subscribe(resp -> onRegisterResult(phone, resp), (Throwable throwable) -> onRegisterError(throwable));
                    break;
                case R.id.tvAgreement:
                    // Both agreement links open WebviewActivity with the page title and url passed
                    // as extras.
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("title", "WiFi租赁协议");
                    intent.putExtra("url", "https://www.app-vendor.example/syb_resources/wifi/wifi_user_agreement.html");
                    startActivity(intent);
                    break;
                case R.id.tvAgreement1:
                    Intent privacyIntent = new Intent(this, WebviewActivity.class);
                    privacyIntent.putExtra("title", "隐私条款");
                    privacyIntent.putExtra("url", "https://www.app-vendor.example/syb_resources/kid/kid_privacy_agreement_business.html");
                    startActivity(privacyIntent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the account-claiming page in WebviewActivity with the given school code appended as
     * the gwid query parameter.
     */
    private void toGetCard(String gwid) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("url", "http://doc.wifi.portal.example/h5-get-online-account-1.html?platform=android&gwid=" + gwid);
        intent.putExtra("title", "实名认证领上网账号");
        startActivity(intent);
    }

    /**
     * 获取WiFi
     */
    private void getSchoolWifi() {

        try {
            // Re-read from preferences on each call; this value is only used when the scan finds
            // no access points.
            gwid = SharedPreUtil.getString("gwid");
            // checkPermissions returns the permissions still missing. When any are missing, this
            // call only requests them and shows a toast, so the user has to tap again after
            // granting them.
            String[] permissions = PermisionUtils.checkPermissions(getApplicationContext());
            // Some permissions are still missing
            if (permissions.length > 0) {
                // Request the missing permissions
                ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                showToastMain("请先允许所有使用权限");
            } else {
                // When WiFi is off, mCommonDialog is created once and reused, and its single
                // button tries to switch WiFi on.
                if (!WifiUtils.getInstance().isWifiEnable()) {
                    if (mCommonDialog == null) {
                        mCommonDialog = new CommonDialog(this);
                    }
                    mCommonDialog.setMessage("您的手机还未开启WIFI功能，请先开启。");
                    mCommonDialog.setSingleButton("去开启", new CommonDialog.SingleBtnOnClickListener() {
                        @Override
                        public void onClick() {
                            // 开启WiFi
                            try {
                                if (WifiUtils.getInstance().openWifi()) {
                                    Toast.makeText(WifiRegisterActivity.this, "WiFi开启成功", Toast.LENGTH_SHORT).show();
                                    // After WiFi switches on, the whole sequence runs again:
                                    // permission check, WiFi check and scan.
                                    getSchoolWifi();
                                } else {
                                    Toast.makeText(WifiRegisterActivity.this, "WiFi开启失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Shown only when not already visible, so repeated taps don't stack dialogs.
                    if (!mCommonDialog.isShowing()) {
                        mCommonDialog.show();
                    }

                } else {
                    // Builds a comma-separated list of upper-cased BSSIDs and skips any already
                    // present in the string. For example, scanning aa:bb, AA:BB and cc:dd gives
                    // "AA:BB,", then a skip, then "CC:DD", which yields "AA:BB,CC:DD".
                    List<ScanResult> wifiList = WifiUtils.getInstance().getWifiList();
                    StringBuilder wifiName = new StringBuilder();
                    for (int i = 0; i < wifiList.size(); i++) {
                        ScanResult wifi = wifiList.get(i);
                        if (!wifiName.toString().contains(wifi.BSSID.toUpperCase())) {
                            wifiName.append(wifi.BSSID.toUpperCase());
                            if (i < wifiList.size() - 1) {
                                wifiName.append(",");
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(wifiName)) {
                        // Coordinates are sent as 0.0, so the server matches on the BSSID list
                        // alone; the loading dialog covers the whole request.
                        NetServer.getInstance().getSchoolGwid(0.0, 0.0, wifiName.toString())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                                .doFinally(this::dismissLoading)
                                .subscribe(resp -> onSchoolGwidReceived(resp), throwable -> onSchoolGwidError(throwable));
                    } else {
                        // With no access points found, the school code falls back from the
                        // preferences value to the cached user info.
                        if (TextUtils.isEmpty(gwid)) {
                            gwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
                        }

                        if (!TextUtils.isEmpty(gwid)) {
                            toGetCard(gwid);
                        } else {
                            // If neither source has a code, a failure dialog asks the user to move
                            // into the school's WiFi coverage.
                            ConnectFailDialog connectFailDialog = new ConnectFailDialog(this);
                            connectFailDialog.setMsg("很抱歉，未搜索到ShuYuBang网络信号，无法确认您所在学校，暂时无法提供领卡信息。请移步到学校WIFI覆盖区域再试。");
                            connectFailDialog.show();
                        }
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Only the text before the first "(" is used as the name; for example "abc(2)" becomes
        // "abc". The field is then locked.
        cbCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> togglePwdVisibility(buttonView, isChecked));
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        if (userInfoResp != null) {
            String name;
            if (userInfoResp.getUserName().contains("(")) {
                name = userInfoResp.getUserName().split("\\(")[0];
            } else {
                name = userInfoResp.getUserName();
            }
            etUserName.setText(name);
            etUserName.setEnabled(false);
        }

        // The isVipReg extra changes the phone hint to a campus card prompt, and the empty-field
        // checks reuse that hint as their message.
        if (getIntent().getBooleanExtra("isVipReg", false)) {
            etPhone.setHint("请输入校园卡号码");
        }

    }

    /**
     * Matches the Consumer signature that doOnSubscribe needs; the Disposable is not used.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Throwable {
        showLoading("加载中...");
    }

    /**
     * The school code comes from three sources in turn: the server response, then the "gwid"
     * preference, then the cached user info. Only when all three are empty does an error dialog
     * appear.
     */
    private void onSchoolGwidReceived(SchoolGwidResp resp) throws Throwable {
        String schoolGwid = resp.getGwid();
        if (TextUtils.isEmpty(schoolGwid)) {
            schoolGwid = SharedPreUtil.getString("gwid");
        }
        if (TextUtils.isEmpty(schoolGwid)) {
            schoolGwid = MyApplication.getMyApplication().getUserInfoResp().getGwid();
        }
        if (TextUtils.isEmpty(schoolGwid)) {
            showWifiDialog("获取数据失败，请稍后再试。");
        } else {
            toGetCard(schoolGwid);
        }
    }

    private void onSchoolGwidError(Throwable throwable) throws Throwable {
        // A ParseException carries a message that is shown as is; any other error gets the generic
        // network failure text.
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    private void togglePwdVisibility(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked restores the masked text input type.
        if (isChecked) {
            // 显示为普通文本
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            // 隐藏内容
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Loading hook for the register request, with the same Consumer signature as
     * showLoadingOnSubscribe.
     */
    private void showRegisterLoading(Disposable disposable) throws Throwable {
        showLoading("激活中...");
    }

    private void onRegisterResult(String phone, DataNullResp resp) throws Throwable {
        // Only code 200 counts as success: the phone is saved under "phone" in preferences and the
        // screen closes. Any other code shows the server's message.
        if (resp.getCode() == 200) {
            showToast("激活成功");
            SharedPreUtil.setValue(getApplicationContext(), "phone", phone);
            finish();
        } else {
            showWifiDialog(resp.getMsg());
        }
    }

    private void onRegisterError(Throwable throwable) throws Throwable {
        // Same error split as onSchoolGwidError.
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }

    private void startCountDown() {
        // Locks tvCode for 60 seconds and ticks every second. The label shows whole seconds left;
        // for example 42,300 ms gives 42. onFinish restores the label, the colour and
        // clickability.
        tvCode.setClickable(false);
        tvCode.setTextColor(getResources().getColor(R.color.text_color_light_g));
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                tvCode.setTextColor(getResources().getColor(R.color.app_color_theme_2));
                tvCode.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(millisUntilFinished / 1000 + "秒后可重新获取");
            }
        };
        timer.start();
        showToastMain("发送成功");
    }

    private void onCodeResult(DataNullResp resp) throws Throwable {
        if (resp.getCode() == 200) {
            // Posted to the UI thread because the request chain in onClick sets no observeOn.
            runOnUiThread(() -> startCountDown());
        } else {
            showWifiDialog(resp.getMsg());
        }
    }

    private void onCodeError(Throwable throwable) throws Throwable {
        // Same error split as the other handlers.
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络连接失败，请稍后再试。");
        }
    }
}
