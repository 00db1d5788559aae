package com.melromex.kid.client.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.R;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.database.entity.CtrlListEntity;
import com.melromex.kid.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityDeviceActivationTutorialBinding;
import app.config2.SettingsNavigator;
import app.device.PermissionUtil;
import launcher.DeviceActivationTutorialAdapter;

/**
 * Tutorial opened from Mine: lists the device permissions, each row with a button to its system
 * settings page. Finish or back closes it.
 */
public class DeviceActivationTutorialActivity extends BaseActivity {

    private ActivityDeviceActivationTutorialBinding binding;
    public List<CtrlListEntity> entities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.WHITE, true);
        binding = ActivityDeviceActivationTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.llBack.setOnClickListener(v -> finish());
        binding.tvFinish.setOnClickListener(v -> finish());
        entities.add(new CtrlListEntity(getString(R.string.main_i18n_text_0077), 8, PermissionUtil.hasRecentAppUsage(this)));
        entities.add(new CtrlListEntity(getString(R.string.main_i18n_text_0078), 6, PermissionUtil.isNotificationPermissionGranted(this)));
        entities.add(new CtrlListEntity(getString(R.string.main_i18n_text_0079), 3, PermissionUtil.canDrawOverlay(this)));
        entities.add(new CtrlListEntity(getString(R.string.main_i18n_text_0095), 4, PermissionUtil.isIgnoringBatteryOptimizations(this)));
        entities.add(new CtrlListEntity(getString(R.string.main_i18n_text_0096), 5, PermissionUtil.isNotificationListenerEnabled(this)));
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(new DeviceActivationTutorialAdapter(entities, (entity, position) -> {
            switch (entity.getAction()) {
                case 8:
                    AppUsageUtils.openUsageAccessSettings(this);
                    break;
                case 6:
                    SettingsNavigator.gotoAppNotification(this);
                    break;
                case 3:
                    SettingsNavigator.gotoAppDetailsSettings(this);
                    break;
                case 4:
                    SettingsNavigator.gotoIgnoreBatteryOptimization(this);
                    break;
                case 5:
                    SettingsNavigator.gotoNotificationListenerAccess(this);
                    break;
            }
        }));
    }
}
