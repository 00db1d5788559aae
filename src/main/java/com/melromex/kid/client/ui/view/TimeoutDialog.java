/*
 * Builds a one-button notice dialog from the timeout layout and marks its window as a system
 * overlay, so it can be shown without an activity. The button only closes the dialog. show(String)
 * fills in the message, resets the button label and listener, centers the text, and then displays
 * the dialog. setOnDismissListener turns the platform dismiss event into a call with no arguments.
 * Any exception thrown while the view is built is logged, so the constructors do not throw.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class TimeoutDialog extends Dialog {

    /**
     * Read when the dialog is dismissed, through the wrapper installed in setOnDismissListener.
     */
    private OnDismissListener mOnDismissListener;
    private TextView tipTextView, btSumbit;

    /**
     * A no-argument callback, so callers do not handle the DialogInterface parameter.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    public TimeoutDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public TimeoutDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_timeout, null);

            tipTextView = contentView.findViewById(R.id.tipTextView);
            btSumbit = contentView.findViewById(R.id.btSumbit);
            // show(String) installs this same close-only listener again.
            btSumbit.setOnClickListener(v -> dismiss());

            setContentView(contentView);

            // With no window, the content stays set but the overlay type is skipped.
            if (getWindow() == null) return;

            // Show as a system overlay so the dialog can appear outside an activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY because
                // TYPE_SYSTEM_ALERT is not allowed there.
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Overloads the platform method because the parameter type differs. Passing null still
     * installs the wrapper, which then does nothing.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        super.setOnDismissListener(dialog -> {
            if (mOnDismissListener != null) mOnDismissListener.onDismiss();
        });
    }

    /**
     * Changes only the message. It does not show the dialog.
     */
    public void setText(String text) {
        tipTextView.setText(text);
    }

    public void show(String text) {
        tipTextView.setText(text);
        btSumbit.setText(getContext().getString(R.string.dialog_power_timeout_text_001));
        tipTextView.setGravity(Gravity.CENTER);
        btSumbit.setOnClickListener(v -> dismiss());
        show();
    }
}
