/*
 * Checks the app's own server for a newer version on OPPO and vivo devices and offers it in a
 * VersionUpdateDialog. The dialog's message is the server's HTML update text. Its first button
 * opens the store page for this package, with the brand picked again by DeviceBrandVerdict, and
 * its second button dismisses. If the store can't be opened, a toast reports the failure.
 */
package com.melromex.kid.utils.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ParentAppVersionResp;
import com.melromex.kid.ui.view.VersionUpdateDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

public class OVCheckUpdateUtils {

    /**
     * Fetches the version from the app's own server and shows the update dialog when it is above
     * 635 and above the installed version. The activity must be a LifecycleOwner or the cast
     * throws, and the subscription is disposed with its lifecycle. Network errors are dropped
     * silently.
     */
    public static void checkUpdate(final Activity activity) {
        NetServer.getInstance().getAppStoreVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to((LifecycleOwner) activity))
                .subscribe(resp -> activity.runOnUiThread(() -> {
                    try {
                        String versionCodeStr = resp.getVersionCode();
                        if (!TextUtils.isEmpty(versionCodeStr)) {
                            // A non-numeric code throws and is caught below, so no dialog is
                            // shown.
                            int versionCode = Integer.parseInt(versionCodeStr);
                            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                            // From Android 9 the long version code, which can carry a major part
                            // in its upper bits, is compared; older releases use the int field.
                            long installedCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                    ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            if (versionCode > 635 && versionCode > installedCode) {
                                VersionUpdateDialog versionUpdateDialog = getVersionUpdateDialog(activity, resp);
                                versionUpdateDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }), throwable -> {
                });
    }

    @NonNull
    private static VersionUpdateDialog getVersionUpdateDialog(Activity activity, ParentAppVersionResp resp) {
        final VersionUpdateDialog dialog = new VersionUpdateDialog(activity);
        // Legacy mode separates block-level HTML elements with blank lines.
        dialog.setMessage(Html.fromHtml(resp.getUpdateMessage(), Html.FROM_HTML_MODE_LEGACY));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The positive button uses the string-resource label and opens the store; the negative
        // button has a literal Chinese label for declining for now and only dismisses.
        dialog.setDoubleButton(activity.getString(R.string.dialog_version_update_text_002),
                () -> {
                    // A device that is neither OPPO nor vivo gets no action from this button.
                    if (DeviceBrandVerdict.isOppo()) {
                        jumpOppoApp(activity);
                    } else if (DeviceBrandVerdict.isVivo()) {
                        jumpVivoApp(activity);
                    }
                }, "暂不更新"
                , dialog::dismiss);
        return dialog;
    }

    /**
     * 跳转至OPPO应用
     *
     * @param context 上下文
     * @return boolean
     */
    private static boolean jumpOppoApp(Activity context) {
        try {
            String packageName = "com.oppo.market";
            // From Android 10 the OPPO store is opened under its newer package name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                packageName = "com.heytap.market";
            }
            Uri uri = Uri.parse("market://details?id=com.melromex.kid&caller=com.melromex.kid&atd=true");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Binding the intent to one store package makes startActivity throw when that store is
            // absent, which lands in the catch and shows the toast.
            intent.setPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.ovcheckupdateutils_fail_open_text_001), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转至vivo应用
     *
     * @param context 上下文
     * @return boolean
     */
    private static boolean jumpVivoApp(Activity context) {
        try {
            String packageName = "com.bbk.appstore";
            Uri uri = Uri.parse("vivomarket://details?id=com.melromex.kid&th_name=self_update");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(packageName);
            // The store starts in its own task, and CLEAR_TOP drops any activities above an
            // existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.ovcheckupdateutils_fail_open_text_001), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return false;
    }

}
