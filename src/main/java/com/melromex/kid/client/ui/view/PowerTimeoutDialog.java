/*
 * Overlay dialog that shows a power timeout message and a dismiss button. show(int) fills the
 * powerTimeout string resource with the number, and show(String) sets raw text. Both then call
 * showM, which skips show when the dialog is already visible.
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

public class PowerTimeoutDialog extends Dialog {

    private TextView btSumbit;
    private TextView tipTextView;
    /**
     * Holds the last value passed to show(int), default 5; nothing in this class reads it back.
     */
    private int timeout = 5;

    public PowerTimeoutDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public PowerTimeoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_power_timeout, null);
            tipTextView = view.findViewById(R.id.tipTextView);
            btSumbit = view.findViewById(R.id.btSumbit);
            btSumbit.setOnClickListener(v -> dismiss());
            setContentView(view);
            if (getWindow() == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public void show(int timeout) {
        this.timeout = timeout;
        // The number fills the resource's format specifier, e.g. 5 for the default.
        tipTextView.setText(String.format(getContext().getString(R.string.powerTimeout), timeout));
        showM();
    }

    public void showM() {
        if (isShowing()) {
            return;
        }
        show();
    }

    /**
     * The text is set even when the dialog is visible, so a visible dialog gets the new message.
     */
    public void show(String msg) {
        tipTextView.setText(msg);
        showM();
    }


}
