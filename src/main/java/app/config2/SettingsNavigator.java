package app.config2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.ui.activity.CustomLauncherActivity;
import com.melromex.kid.client.ui.activity.MainActivity;
import com.melromex.kid.client.ui.activity.StudyLauncherActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.utils.LogUtils;

import java.io.File;

import app.rom.DeviceBrandUtil;

/**
 * 主页、桌面和各个系统设置页的跳转
 */
public class SettingsNavigator {

    /**
     * 主页：学习渠道和定制平板是学习桌面，定制渠道是定制桌面，其余是HomeActivity
     */
    public static Class<?> getHomeClass() {
        if (Config.isStudyOrCustomPad) {
            return StudyLauncherActivity.class;
        }
        if (Config.isStudyOrCustom) {
            return CustomLauncherActivity.class;
        }
        return HomeActivity.class;
    }

    /**
     * 设为默认桌面的页面：桌面渠道同主页，其余是分页桌面
     */
    public static Class<?> getLauncherActivity() {
        Class<?> home = getHomeClass();
        return home == HomeActivity.class ? MainActivity.class : home;
    }

    /**
     * 登录/绑定成功后进主页，finish为true时关闭当前页
     */
    public static void navigate(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, getHomeClass()));
        if (finish) {
            activity.finish();
        }
    }

    public static void open(Activity activity, boolean finish) {
        navigate(activity, finish);
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.melromex.kid.fileProvider", apk)
                : Uri.fromFile(apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static Uri packageUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    public static void goToWriteSettings(Context context) {
        start(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, packageUri(context)));
    }

    public static void gotoAppDetailsSettings(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context)));
    }

    public static void gotoAppNotification(Context context) {
        start(context, new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }

    public static void gotoIgnoreBatteryOptimization(Context context) {
        start(context, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(context)));
    }

    public static void gotoNotificationListenerAccess(Context context) {
        start(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }

    /**
     * 手机管家的耗电保护页（oppo、vivo），其他机型到应用详情
     */
    public static void gotoPowerGuard(Context context) {
        if (DeviceBrandUtil.isVivo()) {
            start(context, context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure"));
        } else if (DeviceBrandUtil.isOppo()) {
            start(context, context.getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager"));
        } else {
            gotoAppDetailsSettings(context);
        }
    }

    /**
     * 通知管理页（oppo的通知管理应用），其他机型到本应用的通知设置
     */
    public static void gotoNotificationManager(Context context) {
        Intent intent = DeviceBrandUtil.isOppo()
                ? context.getPackageManager().getLaunchIntentForPackage("com.coloros.notificationmanager") : null;
        if (intent != null) {
            start(context, intent);
        } else {
            gotoAppNotification(context);
        }
    }

    /**
     * 打不开（intent为null或没有对应页面）时到应用详情
     */
    private static void start(Context context, Intent intent) {
        if (intent == null) {
            gotoAppDetailsSettings(context);
            return;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e);
            if (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(intent.getAction())) {
                gotoAppDetailsSettings(context);
            }
        }
    }
}
