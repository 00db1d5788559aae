/*
 * Offers two actions for one app: open its system App info page, or remove it. show(model) decides
 * the mode: for an entry with a download URL, the action deletes the downloaded APK file,
 * otherwise it starts the system uninstall screen. The button label set in show is later compared
 * in unstallApp to pick the branch, so both methods depend on the same string resource. The
 * uninstall row is hidden for packages not in the non-system list.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

/**
 * 卸载dialog
 * 可以卸载apk
 */
public class UnstallDialog extends Dialog {

    LinearLayout llAppInfo;
    LinearLayout llUnstall;
    TextView tvUnstall;
    /**
     * Copied from model in show; both actions need show to have run first.
     */
    private String packageName;
    private AppInfo model;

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

    /**
     * Width comes from the x600 dimension resource, and the window is centered with wrap-content
     * height.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_unstall_popup, null);
        llAppInfo = view.findViewById(R.id.llAppInfo);
        llAppInfo.setOnClickListener(v -> toAppInfo());
        llUnstall = view.findViewById(R.id.llUnstall);
        tvUnstall = view.findViewById(R.id.tvUnstall);
        llUnstall.setOnClickListener(v -> unstallApp());
        setContentView(view);
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) getContext().getResources().getDimension(R.dimen.x600);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a dialog context that may not be
     * an Activity.
     */
    private void toAppInfo() {
        try {
            dismiss();
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void unstallApp() {
        try {
            // The label set by show marks the mode: it equals the delete text only when
            // model.downloadUrl was non-empty.
            if (getContext().getString(R.string.unstalldialog_delete_text_001).equals(tvUnstall.getText().toString())) {
                // The file name is package name plus version, e.g. "com.a.b" and "12" give
                // "com.a.b12.apk", under the "/apk" subfolder of Config.getNumDir().
                String name = model.packageName + model.version + ".apk";
                String apkDir = Config.getNumDir() + "/apk";
                LogUtils.e("LauncherItemModel", model);
                File file = new FileHelper(apkDir).resolveFile(name);
                // Deletes only a file at least as long as model.fileSize; a shorter file is kept,
                // yet the success toast below is shown either way.
                if(file.exists() && file.length() >= model.fileSize){
                    file.delete();
                }
                dismiss();
                Toast.makeText(getContext(),getContext().getString(R.string.unstalldialog_ok_delete_text_001),Toast.LENGTH_SHORT).show();
            } else {
                dismiss();
                // Rechecks the package list at click time, so a package that is no longer
                // non-system gets no uninstall screen.
                if (!PackageUtil.getNonSystemPackages(getContext()).contains(packageName)) {
                    return;
                }
                Uri packageURI = Uri.fromParts("package", packageName, null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(uninstallIntent);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Must be called instead of plain show, since unstallApp reads model and packageName set here.
     */
    public void show(AppInfo model) {
        this.model = model;
        this.packageName = model.packageName;
        // Entries with a download URL hide the App info row and switch the action to deleting the
        // downloaded file.
        if(!TextUtils.isEmpty(model.downloadUrl)){
            llAppInfo.setVisibility(View.GONE);
            tvUnstall.setText(getContext().getString(R.string.unstalldialog_delete_text_001));
        }else{
            tvUnstall.setText(getContext().getString(R.string.item_admin_fail_text_001));
        }
        if (!PackageUtil.getNonSystemPackages(getContext()).contains(packageName)) {
            llUnstall.setVisibility(View.GONE);
        }
        show();
    }

}
