package app.config;

import com.melromex.kid.eventbus.HostServiceEvent;

import org.greenrobot.eventbus.EventBus;

import app.policy.AppLimitTipManager;
import app.rom.SettingsStore;

/**
 * 设备管控的入口：DevicePolicyManager实现的SettingsStore
 */
public class AppConfig {

    public static SettingsStore getInstance() {
        return AppLimitTipManager.getInstance();
    }

    public static SettingsStore getStore() {
        return getInstance();
    }

    public static SettingsStore getManager() {
        return getInstance();
    }

    /** Re-applies the current state: HostService checks the policy in force again. */
    public static void refresh() {
        EventBus.getDefault().post(new HostServiceEvent("refresh"));
    }
}
