/*
 * Asks the market's UpdateCallAPI whether a newer build exists. When it reports result code 0 with
 * a numeric version code above 635 and above the installed one, the response is handed back to
 * handleUpdateWithAppMarket. Failures while starting the check or handling the result are printed,
 * and nothing is shown.
 */
package com.melromex.kid.utils.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.melromex.kid.utils.LogUtils;

public class HonorCheckUpdateUtils {

    /**
     * Holds the same value as the tag in HuaweiCheckUpdateUtils, so log lines from both classes
     * read alike.
     */
    private static final String TAG = "HuaweiCheckUpdateUtils";

    public static void checkUpdate(final Activity activity) {
        try {
            UpdateCallAPI.checkUpdateFromAppMarket(activity, appResponseInfo -> {
                try {
                    LogUtils.i(TAG, "resultBean=" + appResponseInfo);
                    if (appResponseInfo.getResultCode() == 0) {
                        String versionCodeStr = appResponseInfo.getVersionCode();
                        if (!TextUtils.isEmpty(versionCodeStr)) {
                            int versionCode = Integer.parseInt(versionCodeStr);
                            // Reads the int versionCode field of the installed package.
                            int installedVersionCode = activity.getPackageManager()
                                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
                            // Only market version codes above 635 and above the installed one
                            // start the update flow; a non-numeric code throws and is caught below.
                            if (versionCode > 635 && versionCode > installedVersionCode) {
                                // Overrides onUpdateDialogShow only to call super, so it acts like
                                // the default callback.
                                InteractionCallback callback = new InteractionCallback() {
                                    @Override
                                    public void onUpdateDialogShow(Dialog dialog) {
                                        super.onUpdateDialogShow(dialog);
                                    }
                                };
                                UpdateCallAPI.handleUpdateWithAppMarket(activity, true, appResponseInfo, callback);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
