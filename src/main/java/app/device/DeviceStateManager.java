package app.device;

import app.config.AppConfig;

/**
 * Device state read by the "mine" and study tabs (their twins read AppConfig directly).
 */
public class DeviceStateManager {
    private static final DeviceStateManager INSTANCE = new DeviceStateManager();

    public static DeviceStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isDeviceAdminActive() {
        return AppConfig.getInstance().isMaintenance();
    }

    public boolean isAdminActive() {
        return isDeviceAdminActive();
    }

    public boolean isDeviceLocked() {
        return AppConfig.getInstance().isDefaultAppsDisabled();
    }

    public boolean isLocked() {
        return isDeviceLocked();
    }
}
