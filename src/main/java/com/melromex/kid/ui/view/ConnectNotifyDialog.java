/*
 * Notice dialog with a checkbox, a close icon and a confirm control. Confirm hands the checkbox
 * state to SharedPreUtil under the key "connectNotify", closes the dialog and then calls the
 * registered OnClickListener.onConfirm(). The close icon only dismisses, recording nothing and
 * notifying no listener.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

public class ConnectNotifyDialog extends Dialog {
    public CheckBox checkbox;
    public OnClickListener mOnClickListener;

    public ConnectNotifyDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ConnectNotifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * This variant passes cancelable and the cancel listener to the platform constructor and does
     * not apply R.style.toolDialog.
     */
    public ConnectNotifyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // Failures while inflating or wiring are logged rather than thrown, which leaves the
        // dialog empty and checkbox null.
        try {
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_connect_notify, null);
            checkbox = contentView.findViewById(R.id.checkbox);
            contentView.findViewById(R.id.ivClose).setOnClickListener(view -> ConnectNotifyDialog.this.dismiss());
            contentView.findViewById(R.id.tvConfirm).setOnClickListener(view -> {
                // The checkbox state is handed over before the dialog closes and before
                // onConfirm() runs.
                SharedPreUtil.setValue(getContext(),"connectNotify",checkbox.isChecked());
                ConnectNotifyDialog.this.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
            });
            setContentView(contentView);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
