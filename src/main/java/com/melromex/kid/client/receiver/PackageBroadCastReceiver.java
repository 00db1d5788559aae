/*
 * Handles package install and removal broadcasts, taking the package name from the scheme-specific
 * part of the intent's data URI. A newly added package is passed to
 * AppListHelper.checkAndBlockApp. A removed package that is really gone is recorded and triggers
 * NetServer.getNotUploadApp.
 */
package com.melromex.kid.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melromex.kid.client.logicManagementUtils.AppListHelper;
import com.melromex.kid.client.network.NetServer;

import java.util.Objects;

import com.melromex.kid.utils.LogUtils;
import app.device.PackageUtil;

public class PackageBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                Uri uri = intent.getData();
                // requireNonNull throws when the data URI is missing, and the catch below logs it
                // so the broadcast is dropped.
                String packageName = Objects.requireNonNull(uri).getSchemeSpecificPart();
                LogUtils.e("PackageBroadCastReceiver", "有新应用安装：" + packageName);
                AppListHelper.checkAndBlockApp(packageName);
            }
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                Uri uri = intent.getData();
                String packageName = Objects.requireNonNull(uri).getSchemeSpecificPart();
                LogUtils.e("PackageBroadCastReceiver", "有新应用卸载：" + packageName);
                // PACKAGE_REMOVED is also sent when a package is replaced during an update, so
                // this check skips packages that are still installed.
                if(!PackageUtil.isPackageInstalled(context, packageName)){
                    AppListHelper.recordPackage(packageName);
                    NetServer.getInstance().getNotUploadApp(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
