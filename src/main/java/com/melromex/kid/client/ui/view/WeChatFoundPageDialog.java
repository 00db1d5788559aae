/*
 * Shows a full-screen overlay dialog that can't be cancelled, holding a message and a submit
 * button that stays disabled during a countdown. Each show overload sets the message, shows the
 * dialog, disables the button and starts a main-thread handler loop. Each tick rewrites the button
 * label with the seconds left and repeats one second later, then re-enables the button at zero. A
 * click dismisses the dialog and notifies the optional listener.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class WeChatFoundPageDialog extends Dialog {

    private TextView tvMessage;
    private TextView tvSubmit;

    private OnClickListener mOnClickListener;
    /**
     * Seconds left in the countdown; each show call resets it and the handler lowers it after each
     * numeric tick.
     */
    private int timeout = 5;

    public WeChatFoundPageDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public WeChatFoundPageDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                // Ticks stop once the dialog isn't showing, so dismissing ends the loop. With
                // timeout 5 the label reads 5s, 4s, 3s, 2s, 1s a second apart, and the sixth tick
                // enables the button.
                if (msg.what == 100) {
                    if (isShowing()) {
                        if (timeout > 0) {
                            sendEmptyMessageDelayed(100, 1000);
                            tvSubmit.setText(timeout + "s");
                            timeout--;
                        } else {
                            tvSubmit.setEnabled(true);
                            tvSubmit.setText(getContext().getString(R.string.dialog_wechat_foundpage_text_002));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_wechat_foundpage, null);

            tvMessage = view.findViewById(R.id.tipTextView);

            tvSubmit = view.findViewById(R.id.btSumbit);
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            tvSubmit.setOnClickListener(v -> {
                dismiss();

                if (mOnClickListener != null)
                    mOnClickListener.onClick();
            });

            setContentView(view);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // Without a window, the overlay type and full-screen size are not applied.
            if (getWindow() == null) return;

            // Android O and later need TYPE_APPLICATION_OVERLAY for overlay windows; older
            // versions use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void show(String message) {
        if (!isShowing()) {
            if (!TextUtils.isEmpty(message))
                tvMessage.setText(message);

            show();

            tvSubmit.setEnabled(false);
            timeout = 5;
            // Starts a new tick chain only when none is pending; a chain left from an earlier
            // showing goes on with the reset timeout.
            if (!handler.hasMessages(100)) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    public void show(String message, int timeout) {
        if (!isShowing()) {
            if (!TextUtils.isEmpty(message))
                tvMessage.setText(message);

            show();

            tvSubmit.setEnabled(false);
            // A timeout of zero or less skips the numeric labels and enables the button on the
            // first tick.
            this.timeout = timeout;
            if (!handler.hasMessages(100)) {
                handler.sendEmptyMessage(100);
            }
        }
    }

    public interface OnClickListener {
        /**
         * Called after the submit button is clicked and the dialog is dismissed.
         */
        void onClick();
    }
}
