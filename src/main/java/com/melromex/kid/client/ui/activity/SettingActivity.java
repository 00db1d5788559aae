/*
 * Shows a settings menu built from a bundled JSON asset and handles item taps by matching their
 * localized titles. loadSettings parses the asset's array into settingsEntities. Entry 0 supplies
 * the visible items, and entries 1 and 2 are serialized with Gson and handed to SubSettingActivity
 * under "msg". Some items open a shared password dialog first. verifyPassword then, depending on
 * Config.isStudyOrCustom, restores the floating main view, opens system Settings, or opens the
 * sub-settings page. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.melromex.kid.client.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SettingsEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UpdateVervisonUtil;

import app.model.SettingEvent;
import app.model.TitledList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import launcher.SettingsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.melromex.kid.utils.LogUtils;

/**
 * 设置 存在部分入口，部分需要密码，部分不需要
 */
public class SettingActivity extends BaseActivity{
    public final String className = this.getClass().getSimpleName();
    public RecyclerView recyclerView;
    public SettingsAdapter adapter;
    /**
     * Filled only by loadSettings, and code here reads indices 0, 1 and 2. If the asset is missing
     * or malformed, the list stays empty or short, and get(0) in initView throws.
     */
    public List settingsEntities = new ArrayList<>();
    public long lastClickTime = 0;
    /**
     * Holds the state last requested, not one read back from the camera; it flips after each
     * setTorchMode call, even if that call failed.
     */
    public boolean torchOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (com.melromex.kid.constant.Config.isCustom()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Registered here and unregistered in onDestroy; the registration must outlive setup so
        // that posted events reach this instance.
        EventBus.getDefault().register(SettingActivity.this);
        initBar(Color.TRANSPARENT,true);
        setContentView(R.layout.activity_settings);
        setToolbarTitle(getString(R.string.menu_setting));
        setRootViewFitsSystemWindows(this);
        setBackButton();
        initView();
        setNavigationBarColor("#44000000");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(SettingActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On study or custom builds, a "hide" TitledList is posted every time the screen resumes.
        if (Config.isStudyOrCustom) {
            EventBus.getDefault().post(new TitledList("hide", null));
        }
    }

    @Override
    public void setNavigationBarColor(String color) {
        getWindow().setNavigationBarColor(Color.parseColor(color));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appVersion(SettingEvent settingEvent) {
        throw null;
    }

    /**
     * loadSettings must run first because the items come from entry 0. Both branches add every
     * item of entry 0, since subList(0, size) spans the whole list.
     */
    private void initView() {
        loadSettings();
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        List items = new ArrayList<>();
        if (Config.isStudyOrCustom && !Config.isStudyOrCustomPad) {
            items.addAll(((SettingsEntity) settingsEntities.get(0)).getItems().subList(0, ((SettingsEntity) settingsEntities.get(0)).getItems().size()));
        } else {
            items.addAll(((SettingsEntity) settingsEntities.get(0)).getItems());
        }
        adapter = new SettingsAdapter(items, this::handleItemClick);
        recyclerView.setAdapter(adapter);
    }

    public EditText passwordInput;
    public CommonDialog passwordDialog = null;
    /**
     * The confirm lambda is built once with the dialog and reads this field when pressed, so it
     * uses the type from the latest showPasswordDialog call, not the one from when the dialog was
     * first created.
     */
    private int passwordDialogType;

    /**
     * The dialog and its input view are created on the first call and reused afterwards. A call
     * while the dialog is already showing only updates the type.
     */
    public final void showPasswordDialog(int type) {
        passwordDialogType = type;
        if (passwordDialog == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_input_pwd, null);
            passwordInput = contentView.findViewById(R.id.etPwd);
            passwordDialog = new CommonDialog(this);
            passwordDialog.setShowing(false);
            passwordDialog.setDoubleButton(getString(R.string.activity_promise_add_confirm_text_001), () -> verifyPassword(passwordDialogType), getString(R.string.activity_browser_home_cancel_text_001), null);
            passwordDialog.setTitle(getString(R.string.dialog_commom_tip_text_001));
            if (Config.isStudyOrCustom) {
                // On study or custom builds the dialog is set to half the width.
                passwordDialog.setWidth(0.5f);
            }
            passwordDialog.setContentView(contentView);
        }
        if (!passwordDialog.isShowing()) {
            passwordDialog.show();
        }
    }

    /**
     * Input shorter than 2 characters gets the same toast as a wrong password. The comparison
     * ignores case and uses the user's settingsPwd; when that is null or empty, no input unlocks.
     */
    public final void verifyPassword(int type) {
        try {
            UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
            String inputPassword = passwordInput.getText().toString();
            if (inputPassword.length() >= 2) {
                String settingsPwd = userInfoResp != null && !TextUtils.isEmpty(userInfoResp.getSettingsPwd()) ? userInfoResp.getSettingsPwd() : null;
                if (settingsPwd != null && settingsPwd.equalsIgnoreCase(inputPassword)) {
                    passwordDialog.dismiss();
                    // On study or custom builds, type 1 saves isShowFloatMain=true, posts "hide"
                    // and closes this screen, and any other type opens system Settings in a new
                    // task. On other builds the type is ignored and entry 1 opens in
                    // SubSettingActivity.
                    if (Config.isStudyOrCustom) {
                        if (type == 1) {
                            SharedPreUtil.setValue(this, "isShowFloatMain", Boolean.TRUE);
                            EventBus.getDefault().post(new TitledList("hide", null));
                            finish();
                        } else {
                            startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    } else {
                        Intent intent = new Intent(this, SubSettingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", new Gson().toJson(settingsEntities.get(1)));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    showToast(getString(R.string.activity_family_login_password_text_001), Toast.LENGTH_SHORT);
                }
            } else {
                showToast(getString(R.string.activity_family_login_password_text_001), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Exceptions such as a missing input view or a short settingsEntities list are
            // printed, and nothing else happens.
            e.printStackTrace();
        }
    }



    /**
     * Sets the torch on every back-facing camera that reports a flash unit. A
     * CameraAccessException is printed and ends the loop at that camera.
     */
    public final void setTorchMode(boolean on) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (flashAvailable != null && flashAvailable && lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraManager.setTorchMode(cameraId, on);
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined without separators, which is harmless for JSON. Each array element is
     * turned back into a string and mapped to SettingsEntity with Gson. Entries are appended, so a
     * second call would duplicate the list.
     */
    public final void loadSettings() {
        Gson gson = new Gson();
        StringBuilder json = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("VivoSetting.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            JSONArray jsonArray = new JSONArray(json.toString());
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                SettingsEntity settingsEntity = gson.fromJson(jsonObject.toString(), SettingsEntity.class);
                settingsEntities.add(settingsEntity);
            }
        } catch (IOException e) {
            LogUtils.e(e);
        } catch (JSONException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Taps within 500 ms of the last accepted one are dropped. Titles are compared with localized
     * string resources, so the asset's titles must match those resources in the active language.
     */
    public final void handleItemClick(SettingsEntity.SettingItem item) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 500) return;
        lastClickTime = clickTime;
        Intent intent = new Intent(this, SubSettingActivity.class);
        Bundle bundle = new Bundle();
        String title = item.getTitle();
        if (getString(R.string.settingactivity_text_001).equals(title)) {
            showPasswordDialog(1);
        } else if (getString(R.string.settingactivity_network_text_001).equals(title)) {
            // With desktopType 1 the password dialog opens as type 0 and the method returns. If
            // the user info is null, the exception is caught and the code falls through to open
            // entry 1 directly, the same as for any other desktopType.
            try {
                UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
                if (userInfoResp.getDesktopType() == 1) {
                    showPasswordDialog(0);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putString("msg", new Gson().toJson(settingsEntities.get(1)));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (getString(R.string.settingactivity_setting_text_001).equals(title)) {
            // Entry 2 opens in SubSettingActivity without a password.
            bundle.putString("msg", new Gson().toJson(settingsEntities.get(2)));
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (getString(R.string.settingactivity_text_002).equals(title)) {
            // The torch is switched to the opposite of torchOn, and only then is the flag flipped
            // to match.
            setTorchMode(!torchOn);
            torchOn = !torchOn;
        } else if (getString(R.string.main_i18n_text_0011).equals(title)) {
            // This item skips the password and opens system Settings directly in a new task.
            startActivity(new Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (getString(R.string.settingactivity_text_003).equals(title)) {
            UpdateVervisonUtil updateVervisonUtil = new UpdateVervisonUtil(this);
            updateVervisonUtil.getVersion(true);
        } else if (getString(R.string.settingactivity_text_004).equals(title)) {
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            aboutIntent.putExtra("fromSettings", true);
            startActivity(aboutIntent);
        }
    }
}
