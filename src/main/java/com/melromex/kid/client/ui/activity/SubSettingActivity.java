/*
 * Shows one settings group passed in as JSON under "msg" and opens a system settings screen for
 * each tapped item. onCreate deserializes the group into settingsEntity and stores it as the only
 * element of settingsList. initView lists the group's items: the location item only while location
 * is off, the password item only when DeviceBrandUtil.isVivo() is true, and all other items
 * always. Taps are debounced by 1000 ms and turned into intents by openSystemSetting.
 */
package com.melromex.kid.client.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.database.entity.SettingsEntity;
import com.melromex.kid.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.rom.DeviceBrandUtil;

import launcher.SettingsAdapter;

import com.melromex.kid.utils.LogUtils;

public class SubSettingActivity extends BaseActivity {
    public final String className = this.getClass().getSimpleName();
    public RecyclerView recyclerView;
    public SettingsAdapter adapter;
    public List settingsList = new ArrayList<>();
    public SettingsEntity settingsEntity;
    public long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Config.isCustom()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        initBar(Color.TRANSPARENT, true);
        setContentView(R.layout.activity_settings);
        // If the extras or "msg" are missing, settingsEntity stays null, settingsList stays empty,
        // and get(0) in initView throws.
        if (getIntent().getExtras() != null) {
            String json = getIntent().getExtras().getString("msg");
            Gson gson = new Gson();
            settingsEntity = gson.fromJson(json, SettingsEntity.class);
        }
        if (settingsEntity != null) {
            setToolbarTitle(settingsEntity.getTitle());
            settingsList.add(settingsEntity);
        }
        setRootViewFitsSystemWindows(this);
        setBackButton();
        initView();
        setNavigationBarColor("#44000000");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setNavigationBarColor(String color) {
        getWindow().setNavigationBarColor(Color.parseColor(color));
    }

    private void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        List list = new ArrayList<>();
        for (int j = 0; j < ((SettingsEntity) settingsList.get(0)).getItems().size(); j++) {
            SettingsEntity.SettingItem item = ((SettingsEntity) settingsList.get(0)).getItems().get(j);
            // A matching location item is hidden while any location mode is on, so it appears only
            // when location is off.
            if (item.getTitle().equals(getString(R.string.accessibilityutils_location_text_001))) {
                if (isGpsEnabled()) {
                } else {
                    list.add(item);
                }
            } else if (item.getTitle().equals(getString(R.string.subsettingactivity_password_text_001))) {
                if (DeviceBrandUtil.isVivo()) {
                    list.add(item);
                }
            } else {
                list.add(item);
            }
        }
        adapter = new SettingsAdapter(list, this::handleItemClick);
        recyclerView.setAdapter(adapter);
    }

    private void handleItemClick(SettingsEntity.SettingItem item) {
        try {
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime < 1000) return;
            lastClickTime = clickTime;
            // The network item uses its own intent when DeviceBrandUtil.isVivo() is true;
            // otherwise it opens the data roaming settings.
            if (item.getTitle().equals(getString(R.string.subsettingactivity_setting_network_text_001))) {
                if (DeviceBrandUtil.isVivo()) {
                    openSystemSetting(item);
                } else {
                    Intent i = new Intent();
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setAction("android.settings.DATA_ROAMING_SETTINGS");
                    startActivity(i);
                }
            } else {
                openSystemSetting(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent targets are tried in order: the location title maps to LOCATION_SOURCE_SETTINGS, then
     * the item's action, then a component built from the item's package and class. When none
     * applies, an intent with no target is started, and any failure is logged.
     */
    public final void openSystemSetting(SettingsEntity.SettingItem item) {
        try {
            Intent i = new Intent();
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getString(R.string.main_i18n_text_0010).equals(item.getTitle())) {
                i.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            } else if (item.getAction() != null) {
                i.setAction(item.getAction());
            } else if (item.getComponentNamePkg() != null) {
                ComponentName cn = new ComponentName(item.getComponentNamePkg(), item.getComponentNameCls());
                i.setComponent(cn);
            }
            startActivity(i);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Any mode other than LOCATION_MODE_OFF counts as enabled, including sensor-only and
     * battery-saving modes. If the setting is not found, the method returns false.
     */
    public boolean isGpsEnabled() {
        boolean isGpsOpen = false;
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
                isGpsOpen = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isGpsOpen;
    }
}
