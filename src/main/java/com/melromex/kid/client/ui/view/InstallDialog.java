/*
 * Shows a message dialog that can't be cancelled, as an overlay window, with one submit button
 * that runs an optional listener and then dismisses. The window type is chosen by API level. The
 * show overloads can replace the button text and the message, and a null or empty argument keeps
 * the current text.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class InstallDialog extends Dialog {


    private OnClickListener mOnClickListener;
    private TextView tvSubmit;
    private TextView tvMessage;

    public InstallDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public InstallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {
            // Together with the calls after setContentView, the back key and outside taps can't
            // close it; only the submit button or a dismiss from code does.
            setCancelable(false);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_install_tip, null);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvSubmit = view.findViewById(R.id.tvSubmit);
            tvSubmit.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                dismiss();
            });
            setContentView(view);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Without a window the type can't be set, so the return skips just that step.
            if (getWindow() == null) {
                return;
            }
            // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission when shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    public interface OnClickListener {
        void onClick();
    }

    /**
     * Example: show(null, "msg") changes only the message and keeps the layout's button text.
     */
    public void show(String text, String msg) {
        if (!TextUtils.isEmpty(text)) {
            tvSubmit.setText(text);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
        show();
    }

    /**
     * A null or empty msg shows the dialog with its previous message.
     */
    public void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvMessage.setText(msg);
        }
        show();

    }


}
