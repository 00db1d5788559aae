/*
 * Two-choice prompt dialog. The cancel button reports onContinue() and the confirm button reports
 * onOpen() on the registered OnClickListener, each after dismissing, while the close icon
 * dismisses without calling either. showOtherMsg() replaces the message and both button labels,
 * hides the secondary message and opens the dialog. Calling plain show() keeps the texts from the
 * layout.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class OpenSpeedDialog extends Dialog {
    /**
     * Kept as fields so showOtherMsg() can relabel the buttons after construction.
     */
    public Button btn_cancel, btn_comfirm;
    public OnClickListener mOnClickListener;
    public TextView tvMsg, tvOtherMsg;

    public OpenSpeedDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public OpenSpeedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * This variant passes cancelable and the cancel listener to the platform constructor and does
     * not apply R.style.toolDialog.
     */
    public OpenSpeedDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // Errors are logged instead of thrown, which leaves the view fields null and the dialog
        // empty.
        try {
            View contentView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_speed_notify, null);
            btn_cancel = contentView.findViewById(R.id.btn_cancel);
            btn_comfirm = contentView.findViewById(R.id.btn_comfirm);
            tvMsg = contentView.findViewById(R.id.tvMsg);
            tvOtherMsg = contentView.findViewById(R.id.tvOtherMsg);
            contentView.findViewById(R.id.ivClose).setOnClickListener(view -> OpenSpeedDialog.this.dismiss());
            // The button with the cancel id maps to onContinue(), not to a cancel callback.
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
                OpenSpeedDialog.this.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onContinue();
                }
            });
            contentView.findViewById(R.id.btn_comfirm).setOnClickListener(view -> {
                OpenSpeedDialog.this.dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onOpen();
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

    /**
     * Arguments come as confirm label, then cancel label; e.g. showOtherMsg(m, "Open", "Later")
     * puts "Open" on btn_comfirm, whose click calls onOpen().
     */
    public void showOtherMsg(String msg, String btn_comfirm_msg, String btn_cancel_msg) {
        tvMsg.setText(msg);
        btn_cancel.setText(btn_cancel_msg);
        btn_comfirm.setText(btn_comfirm_msg);
        tvOtherMsg.setVisibility(View.GONE);
        show();
    }

    public interface OnClickListener {
        public void onContinue();

        public void onOpen();
    }
}
