/*
 * Overlay dialog that shows a usage-time message with a button that only dismisses it. The window
 * type is TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT before. show(msg) sets the
 * text and then calls showM, which calls show only when the dialog is not already visible.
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

public class SelfUseTimeDialog extends Dialog {

    private TextView btSumbit;
    private TextView tipTextView;

    public SelfUseTimeDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public SelfUseTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {

            View view = LayoutInflater.from(context).inflate(R.layout.view_time_toast, null);
            tipTextView = view.findViewById(R.id.tipTextView);
            btSumbit = view.findViewById(R.id.btSumbit);
            btSumbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            setContentView(view);
            // The return only skips setting the window type when no window exists.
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


    /**
     * The text is set before the visibility check, so a dialog already showing gets the new
     * message.
     */
    public void show(String msg) {
        tipTextView.setText(msg);
        showM();
    }

    public void showM() {
        if (isShowing()) {
            return;
        }
        show();
    }


}
