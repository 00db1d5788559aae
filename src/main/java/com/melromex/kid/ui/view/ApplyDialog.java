/*
 * Confirmation dialog for submitting a device-use request. The caller registers an
 * OnClickListener, then calls show(String) with a name that is inserted into the prompt. The
 * confirm button runs the listener and then closes the dialog, while the cancel button only closes
 * it.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melromex.kid.R;

public class ApplyDialog extends Dialog {
    public TextView txt_massage;
    public OnClickListener mOnClickListener;

    public ApplyDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_apply, null);
        Button cancelBt = (Button) contentView.findViewById(R.id.btn_cancel);
        Button subBt = (Button) contentView.findViewById(R.id.btn_comfirm);
        txt_massage = (TextView) contentView.findViewById(R.id.txt_massage);

        setContentView(contentView);

        // The listener runs before dismiss(); with no listener set, confirm just closes the
        // dialog.
        subBt.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });

        cancelBt.setOnClickListener(v -> dismiss());
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Builds a prompt that asks whether to submit the device-use request and says the head teacher
     * s will review it, then shows the dialog; s is concatenated as is, so a null s appears as
     * "null".
     */
    public void show(String s) {
        txt_massage.setText("是否确认提交用机申请？\n" +
                "该申请由您的班主任" + s + "审核");
        show();
    }

    public interface OnClickListener {
        public void onClick();
    }

    public interface OnCancelClickListener {
        public void onClick();
    }
}
