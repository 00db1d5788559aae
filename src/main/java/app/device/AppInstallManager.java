package app.device;

import android.content.Context;

import com.melromex.kid.sdk.SzManager;

/**
 * Whether the control plugin is installed (their twins ask SzManager directly).
 */
public class AppInstallManager {
    private static final AppInstallManager INSTANCE = new AppInstallManager();

    public static AppInstallManager getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(Context context) {
        return SzManager.getInstance().isInstall(context);
    }

    public boolean isPluginInstalled(Context context) {
        return isInstalled(context);
    }
}
