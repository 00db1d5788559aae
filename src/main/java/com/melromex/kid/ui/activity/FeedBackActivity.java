/*
 * Lets a user send feedback of one of three kinds (opinion, fault, other) together with locally
 * stored action and Wi-Fi connection records. onCreate inflates the layout, binds the views and
 * calls initData. initData sets the default kind, installs the radio listener that switches the
 * hint, the address row and the type field, and may preselect the fault kind from intent extras.
 * onClick validates the input, adds a device-info ActionEntity, logs an analytics event and
 * submits through NetServer.feedBack. A reply with code 200 clears both local tables and shows a
 * result dialog; other replies and network errors show a message dialog.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.database.control.ConnectWiFiEntityCtr;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.WifiDataNullResp;
import com.melromex.kid.ui.view.FeedbackDialog;
import com.melromex.kid.utils.IpUtil;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.WifiUtils;
import com.umeng.analytics.MobclickAgent;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.rgGroup)
    public RadioGroup rgGroup;
    @BindView(R.id.rbOpinion)
    public RadioButton rbOpinion;
    @BindView(R.id.etFeedback)
    public EditText etFeedback;
    @BindView(R.id.action_right_tv)
    public TextView action_right_tv;
    @BindView(R.id.llAddress)
    public LinearLayout llAddress;
    @BindView(R.id.etAddress)
    public EditText etAddress;

    /**
     * Filled by initData with one line per detail of the current Wi-Fi connection, and only when
     * connection info is available.
     */
    private StringBuilder wifidata = new StringBuilder();
    /**
     * Created on the first successful submission and reused for later ones.
     */
    private FeedbackDialog feedbackDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initData, because
        // initData dereferences the bound view fields.
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_feedback);

        ButterKnife.bind(this);

        setRootViewFitsSystemWindows(this);
        setToolbarTitle("问题反馈");
        setBackButton();
        initData();
    }

    /**
     * The Disposable parameter only matches doOnSubscribe's signature. The loading indicator
     * appears when the request is subscribed and is hidden by doFinally.
     */
    private void showSubmitLoading(Disposable d) throws Throwable {
        showLoading("提交中...");
    }

    /**
     * Empties both inputs after a successful submission. The dialog text depends on the type that
     * was sent.
     */
    private void showFeedbackResult(WifiDataNullResp resp) {
        etFeedback.setText("");
        etAddress.setText("");
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(this);
        }
        // Only fault reports (type 2) show the server-assigned id taken from resp.getData().
        if (type == 2) {
            feedbackDialog.setMessage("您的反馈编号为：" + resp.getData().getId());
            feedbackDialog.setTip("客服人员将会尽快处理你的反馈\n稍后请留意处理结果");
        } else {
            feedbackDialog.setMessage("已收到您的反馈\n感谢您宝贵的意见");
            feedbackDialog.setTip("");
        }
        feedbackDialog.show();

    }

    /**
     * Code 200 means the stored actions and Wi-Fi connections were accepted, so both tables are
     * cleared and are not sent again with the next feedback. Any other code shows the server's own
     * message.
     */
    private void handleFeedbackResponse(WifiDataNullResp resp) throws Throwable {
        if (resp.getCode() == 200) {
            ActionEntityCtr.deleteAll();
            ConnectWiFiEntityCtr.deleteAll();
            runOnUiThread(() -> showFeedbackResult(resp));
        } else {
            showDialog(resp.getMsg());
        }
    }

    /**
     * Every failure shows the same generic network message; the throwable is not inspected.
     */
    private void showFeedbackError(Throwable throwable) throws Throwable {
        showDialog("网络异常，请稍后再试");
    }

    private void initData() {
        // The toolbar's right-hand text opens the list of earlier feedback.
        action_right_tv.setText("我的反馈");
        action_right_tv.setOnClickListener(view -> openFeedbackList(view));
        // Starts on the opinion kind, matching the initial type value of 1.
        rbOpinion.setChecked(true);
        etFeedback.setHint("请留下您宝贵的意见，可以是技术、服务一系列问题。");

        llAddress.setVisibility(View.GONE);
        rgGroup.setOnCheckedChangeListener((radioGroup, i) -> onFeedbackTypeChanged(radioGroup, i));
        // When no connection info is returned, wifidata stays empty.
        WifiInfo info = WifiUtils.getInstance().getConnectionInfo();
        if (info != null) {
            wifidata.append("WiFi名称:" + info.getSSID()).append("\n");
            wifidata.append("WiFi地址:" + info.getBSSID()).append("\n");
            wifidata.append("WiFi信号:" + info.getRssi()).append("\n");
            wifidata.append("WiFi频段:" + info.getFrequency()).append("\n");
            // The IP address arrives as an int and is converted to text by IpUtil.int2Ip.
            wifidata.append("WiFiIp:" + IpUtil.int2Ip(info.getIpAddress())).append("\n");
            wifidata.append("设备Mac地址:" + NetworkUtils.getMac()).append("\n");
        }
        // The listener is installed above before this block runs, so rgGroup.check(R.id.rbFault)
        // fires it. That sets type to 2 and shows the address row. msg is taken only when the
        // "type" extra equals "1".
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            String typeExtra = bundleExtra.getString("type");
            if (typeExtra.equals("1")) {
                msg = bundleExtra.getString("msg");
                rgGroup.check(R.id.rbFault);
            }

        }
    }

    private void openFeedbackList(View view) {
        startActivity(new Intent(this, FeedBackListActivity.class));
    }

    /**
     * Maps the checked button to type 1, 2 or 3 and sets the matching hint. Only the fault kind
     * shows the address row. Any other id leaves type and the views unchanged.
     */
    private void onFeedbackTypeChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rbOpinion:
                etFeedback.setHint("请留下您宝贵的意见，可以是技术、服务一系列问题。");
                llAddress.setVisibility(View.GONE);
                type = 1;
                break;
            case R.id.rbFault:
                etFeedback.setHint("请留下您出现网络故障所在楼栋、楼层、房号，以便及时修复。");
                llAddress.setVisibility(View.VISIBLE);
                type = 2;

                break;
            case R.id.rbOther:
                etFeedback.setHint("请留下您宝贵的意见。");
                llAddress.setVisibility(View.GONE);
                type = 3;
                break;
        }
    }


    /**
     * 1 = opinion, 2 = fault, 3 = other; read by onClick for validation and the request, and by
     * showFeedbackResult for the dialog text.
     */
    private int type = 1;
    /**
     * Prefix placed before the typed content on submit; empty unless an intent extra supplied one.
     */
    private String msg = "";

    /**
     * Validates, collects the device details, logs analytics and sends the request. An empty
     * message shows the field's current hint as the prompt and stops.
     */
    public void onClick(View view) {
        String content = etFeedback.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showDialogMain(etFeedback.getHint().toString());
            return;
        }
        // The address is required only for fault reports.
        if (type == 2) {
            if (etAddress.getText().toString().equals("")) {
                showDialogMain(etAddress.getHint().toString());
                return;
            }
        }
        List<ActionEntity> list = ActionEntityCtr.queryEntites();
        // A failure anywhere in this block is printed and the submission still goes ahead. An
        // early failure, such as missing user info, leaves out the device entity; a later one
        // skips only the analytics event.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String date = formatter.format(new Date(System.currentTimeMillis()));
            // For example, brand "Xiaomi" and model "Mi 9" give "XIAOMI|MI 9".
            String model = (Build.BRAND + "|" + Build.MODEL).toUpperCase();
            String serialNo = NetworkUtils.getMac();
            String token = SharedPreUtil.getString("Token");
            String androidId = SharedPreUtil.getString("android_id");
            String osVersion = Build.VERSION.RELEASE;
            int androidVersion = Build.VERSION.SDK_INT;
            String verdor = Build.MANUFACTURER;
            ActionEntity entity = new ActionEntity();
            // Device and account details sent along with the feedback
            String deviceInfo = "crash_time：" + date + "\n" +
                    "model：" + model + "\n" +
                    "mac：" + serialNo + "\n" +
                    "token：" + token + "\n" +
                    "android_id：" + androidId + "\n" +
                    "app_version：469\t4.6.9\n" +
                    "os_version：" + osVersion + "\n" +
                    "android_version：" + androidVersion + "\n" +
                    "verdor：" + verdor + "\n";
            entity.setAction(deviceInfo);
            // The device details travel as one more entry in the stored action list, but are not
            // saved to the table.
            list.add(entity);
            Map<String, Object> maps = new HashMap<>();
            maps.put("Um_Key_UserId", MyApplication.getMyApplication().getUserWifiInfo().userId);
            maps.put("Um_Key_FeedbackType", type);
            maps.put("Um_Key_RegSchool", MyApplication.getMyApplication().getUserWifiInfo().school.cname);
            MobclickAgent.onEventObject(this, "Um_Key_Feedback", maps);
        } catch (Exception e) {
            e.printStackTrace();

        }

        // With an empty msg and the content "slow", the text sent is "   slow", with three leading
        // spaces.
        content = msg + "   " + content;

        ((ObservableLife) NetServer.getInstance()
                .feedBack(MyApplication.getMyApplication().getUserWifiInfo() == null ? 0 : MyApplication.getMyApplication().getUserWifiInfo().userId, type, content, list, ConnectWiFiEntityCtr.queryEntites(), etAddress.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showSubmitLoading(d))
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this)))
                .subscribe((Consumer<WifiDataNullResp>) resp -> {
                    // Runs on the main thread because of observeOn. RxLife ties the subscription
                    // to this activity's lifecycle. The userId argument falls back to 0 when no
                    // user info is stored.
                    handleFeedbackResponse(resp);
                }, (Consumer<Throwable>) throwable -> {
                    // Transport failures are handled here; replies with a non-200 code go to
                    // handleFeedbackResponse instead.
                    showFeedbackError(throwable);
                });
    }
}
