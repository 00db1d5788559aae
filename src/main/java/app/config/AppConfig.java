package app.config;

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

    public static void refresh() {
        getInstance().resetSettings();
    }
}
