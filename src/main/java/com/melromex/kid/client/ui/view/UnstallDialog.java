/*
 * A centered popup for one AppInfo with two actions. The first opens the system app-details
 * screen. What the second does depends on the label that show(AppInfo) gave its text view. With
 * the delete label, it removes the downloaded apk under Config.getNumDir()/apk and shows a toast.
 * Otherwise it launches the system uninstall screen, and only for a non-system installed package.
 * show(AppInfo) must run before either click, because it sets the model and packageName that both
 * actions read.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;

import java.io.File;

import com.melromex.kid.entity.AppInfo;

import app.device.FileHelper;
import com.melromex.kid.utils.LogUtils;
import app.device.PackageUtil;

public class UnstallDialog extends Dialog {

    LinearLayout llAppInfo;
    LinearLayout llUnstall;
    TextView tvUnstall;

    /**
     * Stays null until show(AppInfo) assigns it.
     */
    private AppInfo model;
    private String packageName;

    public UnstallDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public UnstallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public UnstallDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_unstall_popup, null);

        llAppInfo = contentView.findViewById(R.id.llAppInfo);
        llAppInfo.setOnClickListener(v -> toAppInfo());

        llUnstall = contentView.findViewById(R.id.llUnstall);
        tvUnstall = contentView.findViewById(R.id.tvUnstall);
        llUnstall.setOnClickListener(v -> unstallApp());

        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Converts the x600 dimension to pixels and truncates it to an int for a fixed width,
        // while the height wraps the content.
        params.width = (int) getContext().getResources().getDimension(R.dimen.x600);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private void toAppInfo() {
        try {
            // Dismissed first so the popup does not stay over the settings screen.
            dismiss();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a "package:<name>" URI, which names the app whose details page is opened.
            intent.setData(Uri.fromParts("package", packageName, null));
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void unstallApp() {
        try {

            String tip = getContext().getString(R.string.unstalldialog_delete_text_001);
            // The action is chosen by comparing the current button label to the delete string, so
            // the label set in show decides which branch runs.
            if (tip.equals(tvUnstall.getText().toString())) {
                // Remove the downloaded apk instead of uninstalling
                String fileName = model.packageName + model.version + ".apk";
                // For example, packageName "a.b" with version 3 gives "a.b3.apk", resolved inside
                // <numDir>/apk.
                String pathDir = Config.getNumDir() + "/apk";
                LogUtils.e("LauncherItemModel", model);
                FileHelper fileHelper = new FileHelper(pathDir);
                File file = fileHelper.resolveFile(fileName);

                if (file.exists()) {
                    // The file is deleted only when it is at least model.fileSize bytes, so a
                    // shorter file is left in place. The toast below appears either way.
                    if (file.length() >= model.fileSize) {
                        file.delete();
                    }
                }

                dismiss();

                Toast.makeText(getContext(), getContext().getString(R.string.unstalldialog_ok_delete_text_001), Toast.LENGTH_SHORT).show();

            } else {
                dismiss();
                // If the package is not among the non-system packages, the popup just closes and
                // nothing is launched.
                boolean installApp = PackageUtil.getNonSystemPackages(getContext()).contains(packageName);
                if (!installApp) return;
                Uri packageUrl = Uri.fromParts("package", packageName, null);
                Intent intent = new Intent(Intent.ACTION_DELETE, packageUrl);
                // NEW_TASK is needed because the dialog's context is not guaranteed to be an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void show(AppInfo model) {
        this.model = model;
        packageName = model.packageName;
        // A non-empty adminClassName hides the app-info row and switches the button to delete
        // mode. Otherwise the button gets the admin-fail label, which routes clicks to uninstall.
        if (!TextUtils.isEmpty(model.adminClassName)) {
            llAppInfo.setVisibility(View.GONE);
            tvUnstall.setText(getContext().getString(R.string.unstalldialog_delete_text_001));
        } else {
            tvUnstall.setText(getContext().getString(R.string.item_admin_fail_text_001));
        }
        show();
    }
}
