package app.common.base.helper;

import android.content.Context;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.sdk.SzManager;

/**
 * 管控插件（SzManager）的安装、授权、绑定状态
 */
public class ControlPluginPermissionHelper {

    private static final ControlPluginPermissionHelper INSTANCE = new ControlPluginPermissionHelper();

    public static ControlPluginPermissionHelper getInstance() {
        return INSTANCE;
    }

    private SzManager sz() {
        return SzManager.getInstance();
    }

    public boolean isInstalled(Context context) {
        return sz().isInstall(context);
    }

    public boolean isPluginInstalled(Context context) {
        return sz().isInstall(context);
    }

    /**
     * 插件已安装，可以去插件里授权
     */
    public boolean canRequestPermission(Context context) {
        return sz().isInstall(context);
    }

    public boolean isPluginInstalled() {
        return sz().isInstall(MyApplication.getInstance());
    }

    /**
     * 密钥已取得
     */
    public boolean checkCertificate() {
        return sz().isHavePermission();
    }

    public boolean isActivated() {
        return sz().getPermissonStatus();
    }

    public boolean hasPermissions() {
        return sz().getPermissonStatus();
    }

    public boolean isPermissionGranted() {
        return sz().getPermissonStatus();
    }

    public boolean getBindState() {
        return sz().getBindStatus();
    }

    public boolean isLoggedIn() {
        return sz().getBindStatus();
    }

    /**
     * 到插件里授权，完成后回到callBackActivity
     */
    public void requestPermission(Context context, String callBackActivity) {
        sz().setPermission(context, callBackActivity);
    }

    public void openPermissionSettings(Context context, String callBackActivity) {
        sz().setPermission(context, callBackActivity);
    }

    public void openActivity(Context context, String callBackActivity) {
        sz().setPermission(context, callBackActivity);
    }
}
