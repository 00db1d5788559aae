package com.melromex.kid.client.logicManagementUtils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.melromex.kid.constant.MyApplication;

/**
 * 默认桌面
 */
public class LauncherUtils {

    /**
     * 本应用是否是默认桌面
     */
    public static boolean isDefaultHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = MyApplication.getInstance().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && MyApplication.getInstance().getPackageName().equals(info.activityInfo.packageName);
    }
}
