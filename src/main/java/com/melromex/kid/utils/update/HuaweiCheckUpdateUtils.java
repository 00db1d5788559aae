/*
 * Runs the HMS app update check. When the result intent carries an ApkUpgradeInfo whose version
 * code is above the installed one it reports, the HMS update dialog is shown. Market and store
 * errors and install info are received but ignored.
 */
package com.melromex.kid.utils.update;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

public class HuaweiCheckUpdateUtils {

    private static final String TAG = "HuaweiCheckUpdateUtils";

    public static void checkUpdate(final Activity context) {
        try {
            JosApps.getAppUpdateClient(context).checkAppUpdate(context, new CheckUpdateCallBack() {
                @Override
                public void onUpdateInfo(Intent intent) {
                    if (intent != null) {
                        try {
                            // A missing extra leaves info null, so toString below throws, the
                            // catch ends the callback, and no dialog appears.
                            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                            Log.i(TAG, "info = " + info.toString());
                            if (info instanceof ApkUpgradeInfo) {
                                ApkUpgradeInfo apkUpgradeInfo = (ApkUpgradeInfo) info;
                                //比较应用市场上的版本号与当前安装的版本号，有新版本时弹出升级对话框
                                if (apkUpgradeInfo.getVersionCode_() > apkUpgradeInfo.getOldVersionCode_()) {
                                    JosApps.getAppUpdateClient(context).showUpdateDialog(context, apkUpgradeInfo, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Left empty: market install info and both store error codes produce no fallback
                // or message.
                @Override
                public void onMarketInstallInfo(Intent intent) {
                }

                @Override
                public void onMarketStoreError(int i) {

                }

                @Override
                public void onUpdateStoreError(int i) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
