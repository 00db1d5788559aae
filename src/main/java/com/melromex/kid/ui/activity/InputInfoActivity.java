/*
 * Collects a device number, a student type and, outside share mode, a user name, then submits them
 * with the scanned code from the "qrcode" extra to join a school. A "|share" marker in that code
 * hides the name row and is removed before the request. The spinner listener fills type, which
 * saveSchoolInfo checks before calling NetServer. Success, or a "bindSucceeded" event, opens the
 * welcome activity by class name. EventBus registration in onCreate is paired with unregistration
 * in onDestroy, and onResume sends a logged-in user to HomeActivity unless the "flag" extra is
 * true.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.eventbus.BindStatusEvent;
import com.melromex.kid.eventbus.MessageEvent;
import app.common.base.helper.ControlPluginPermissionHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.LinkedList;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 填入设备编号 身份类型
 */
public class InputInfoActivity extends BaseActivity {

    public final String TAG = InputInfoActivity.class.getSimpleName();

    public TextView tvSubmit;
    public EditText etUserName, etEquipmentNum;
    public NiceSpinner nice_spinner; // 下拉选择学生类型
    public TextView tvJump;
    /**
     * type holds "-1" until a real student type is picked. initView turns a missing qrcode extra
     * into an empty string, so qrcode is not null after it runs.
     */
    public String type = "-1", qrcode;
    public View llUserName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.WHITE, true);
            setContentView(R.layout.activity_input_info);
            setToolbarTitle("填写设备信息");
            setBackButton();
            setRootViewFitsSystemWindows(this);
            // Registers before the views are built so bindingStatus can receive BindStatusEvent
            // posts; onDestroy undoes this registration.
            EventBus.getDefault().register(this);
            initView();
            setNavigationBarColor("#44000000");
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initView() {
        etEquipmentNum = findViewById(R.id.etEquipmentNum);
        nice_spinner = findViewById(R.id.nice_spinner);
        etUserName = findViewById(R.id.etUserName);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvJump = findViewById(R.id.tvJump);
        llUserName = findViewById(R.id.llUserName);

        qrcode = getIntent().getStringExtra("qrcode");
        if (TextUtils.isEmpty(qrcode)) {
            qrcode = "";
        }
        // Share mode: a code such as "abc|share" needs no user name. The row is hidden, and the
        // name check in onClick applies only while the row is visible, so it is skipped.
        if (qrcode.contains("|share")) {
            llUserName.setVisibility(View.GONE);
        } else {
            llUserName.setVisibility(View.VISIBLE);
        }
        // Index 0 is a prompt, not a student type.
        LinkedList<String> dataset = new LinkedList<>(Arrays.asList("请选择学生类型", "内宿生(住校学生)", "外宿生(不住校学生)"));
        nice_spinner.attachDataSource(dataset);
        // Position 2 maps to "0" and position 1 to "1". Reselecting position 0 leaves type at its
        // previous value, so once a type is chosen it cannot go back to "-1".
        nice_spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> {
            if (position == 2) {
                type = "0"; //外宿生
            } else if (position == 1) {
                type = "1"; //内宿生
            }
        });

    }

    /**
     * Time in milliseconds of the last accepted click, used to debounce onClick.
     */
    public long lastClickTime = 0;

    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within one second of the last accepted one are dropped. With lastClickTime 5000,
        // a click at 5800 is ignored, while one at 6100 runs and becomes the new lastClickTime.
        if ((currentTimeMillis - lastClickTime) < 1 * 1000) {
            return;
        }
        lastClickTime = currentTimeMillis;
        switch (v.getId()) {
            case R.id.tvSubmit:
                // The button's current label picks the action: when it reads the activate-device
                // text, it opens the QR scanner for a result under QrCodeRequest_Binding instead
                // of submitting.
                if ("激活设备".equals(tvSubmit.getText().toString().trim())) {
                    // 去扫码
                    Intent intent = new Intent(InputInfoActivity.this, CaptureActivity.class);
                    intent.putExtra("title", "扫描设备激活码");
                    intent.putExtra("message", "对准设备激活码自动扫描");
                    startActivityForResult(intent, QrCodeRequest_Binding);

                } else {

                    // An empty field shows its own hint text as the error message.
                    String equipmentNum = etEquipmentNum.getText().toString().trim();
                    if (TextUtils.isEmpty(equipmentNum)) {
                        showDialog(etEquipmentNum.getHint().toString());
                        return;
                    }
                    String userName = etUserName.getText().toString().trim();
                    if (llUserName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(userName)) {
                        showDialog(etUserName.getHint().toString());
                        return;
                    }

                    saveSchoolInfo(equipmentNum, userName);
                }

                break;

            // Skip: posts a "finish" MessageEvent for its subscribers and opens the welcome
            // activity without submitting anything.
            case R.id.tvJump: //跳过
                EventBus.getDefault().post(new MessageEvent("finish"));
                ControlPluginPermissionHelper.getInstance().openActivity(InputInfoActivity.this, "com.melromex.kid.ui.activity.WelcomeActivity");
                break;


        }
    }

    private void saveSchoolInfo(String equipmentNum, String userName) {
        if (type.equals("-1")) {
            showToast("请选择学生类型");
            return;
        }

        // The "|share" marker is removed before sending, so "abc|share" goes out as "abc". The
        // loading indicator shows on subscribe and hides on success or error through doFinally.
        NetServer.getInstance().joinSchool(qrcode.replace("|share", ""), equipmentNum, userName, type, 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> dismissLoading())
                .subscribe(s -> {
                    showToast(s);
                    ControlPluginPermissionHelper.getInstance().openActivity(InputInfoActivity.this, "com.melromex.kid.ui.activity.WelcomeActivity");
                }, throwable -> {
                    // Any failure shows the throwable's message in a dialog and leaves the form
                    // open for another try.
                    showDialog(throwable.getMessage());
                });

    }


    @Override
    public void onResume() {
        super.onResume();
        //检测是不是登录就自动跳到主页
        if (ControlPluginPermissionHelper.getInstance().isLoggedIn() && !getIntent().getBooleanExtra("flag", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    // 通过 post 发送消息的处理执行相关逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(BindStatusEvent messageEvent) {
        // Runs on the main thread. "bindSucceeded" opens the welcome activity, "finish" closes
        // this screen, and any other status is ignored.
        if ("bindSucceeded".equals(messageEvent.getStatus())) { //设备激活成功
            ControlPluginPermissionHelper.getInstance().openActivity(InputInfoActivity.this, "com.melromex.kid.ui.activity.WelcomeActivity");

        } else if ("finish".equals(messageEvent.getStatus())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request code that links the scanner result in onActivityResult to the launch from onClick.
     */
    public int QrCodeRequest_Binding = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG, "onActivityResult=>");
        if (resultCode == RESULT_OK && requestCode == QrCodeRequest_Binding) {
            data.getExtras();
        }
    }

}
