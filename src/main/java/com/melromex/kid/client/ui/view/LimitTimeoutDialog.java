/*
 * Overlay dialog with tip text and a button that only dismisses it. As in the other dialogs, the
 * window type is chosen by API level. showD calls show only when the dialog is not already
 * visible, so repeated calls leave a visible dialog as it is.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class LimitTimeoutDialog extends Dialog {

    private TextView btSumbit;
    private TextView tipTextView;

    public LimitTimeoutDialog(@NonNull Context context) {
        super(context,R.style.toolDialog);
        initView(context);
    }

    public LimitTimeoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_limit_timeout, null);
            tipTextView = view.findViewById(R.id.tipTextView);
            btSumbit = view.findViewById(R.id.btSumbit);
            btSumbit.setOnClickListener(v -> dismiss());
            setContentView(view);
            // The return only skips setting the window type; the content view is already set.
            if (getWindow() == null) {
                return;
            }
            // API 26 and up require TYPE_APPLICATION_OVERLAY for overlay windows; earlier releases
            // use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void showD() {
        if (isShowing()) {
            return;
        }
        show();
    }
}
