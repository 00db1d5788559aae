/*
 * Shows a permission prompt that the user cannot cancel, with a message and one submit button. Its
 * window is a system overlay, so it can appear outside an activity. Submit runs an optional
 * callback and then dismisses the dialog. show(String) swaps in the message only when it is
 * non-empty. Exceptions thrown while the view is built are logged.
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

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class TipPermissionDialog extends Dialog {

    private TextView tvMessage, tvSubmit;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick();
    }

    public TipPermissionDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public TipPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_permission, null);

            tvMessage = contentView.findViewById(R.id.tvMessage);
            tvSubmit = contentView.findViewById(R.id.tvSubmit);
            // The callback runs first, then dismiss(), so both happen on every tap.
            tvSubmit.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                dismiss();
            });

            setContentView(contentView);
            // Neither the back key nor a touch outside closes this dialog, which leaves submit as
            // the only way out.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // Without a window, the overlay type cannot be set, so it is skipped.
            if (getWindow() == null) return;
            // Show as a system overlay so the dialog can appear outside an activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android O and later reject TYPE_SYSTEM_ALERT for app windows, so
                // TYPE_APPLICATION_OVERLAY is used there.
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Null or empty text leaves the current message in place.
     */
    public void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvMessage.setText(text);
        }
        show();
    }
}
