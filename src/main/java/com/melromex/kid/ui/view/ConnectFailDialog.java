/*
 * A fixed-layout dialog reporting a failed connection, with a message set through setMsg and a
 * close icon that only dismisses. Its confirm button dismisses, notifies the optional
 * OnClickListener, then starts a Wi-Fi scan through WifiUtils.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.WifiUtils;

public class ConnectFailDialog extends Dialog {

    private TextView tvMsg;
    /**
     * Optional; set through setOnClickListener, and only the confirm button calls it.
     */
    private OnClickListener mOnClickListener;

    public ConnectFailDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ConnectFailDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ConnectFailDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        try {
            // Any failure while building the view is logged and swallowed, leaving the dialog
            // without content and tvMsg null.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect_fail, null);
            tvMsg = view.findViewById(R.id.tvMsg);
            view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal comes before the callback, and the scan runs even when no listener
                    // was set.
                    dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onConfirm();
                    }
                    WifiUtils.getInstance().startScan();
                }
            });
            setContentView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Depends on initView having found tvMsg.
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onConfirm();
    }
}
