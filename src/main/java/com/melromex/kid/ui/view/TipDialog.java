/*
 * Shows a short text message in a system-level overlay window and closes it by itself three
 * seconds after it appears. show(String) sets the text and shows the dialog if it is not already
 * visible. It then posts a delayed message to a main-thread handler whose only job is to dismiss.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class TipDialog extends Dialog {

    private TextView tipTextView;

    public TipDialog(Context context) {
        super(context, R.style.toolDialog);

        initView(context);
    }


    /**
     * Any message dismisses the dialog; the what code 100 is not checked.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            tipTextView = view.findViewById(R.id.tipTextView);
            setContentView(view);
            setCanceledOnTouchOutside(false);
            if (getWindow() == null) {
                return;
            }
            // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT
            // before it. Either type needs the permission to draw over other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void show(String msg) {
        tipTextView.setText(msg);

        // A call while the dialog is visible only replaces the text and does not restart the
        // three-second timer.
        if (isShowing()) {
            return;
        }
        show();
        handler.sendEmptyMessageDelayed(100, 3000);
    }

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

}
