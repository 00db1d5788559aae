/*
 * Shows a confirm dialog with a checkbox whose state goes to shared preferences as soon as it
 * changes, no matter which button later closes the dialog. The close icon and the cancel button
 * only dismiss. The confirm button dismisses and then notifies the listener set through
 * setOnClickListener.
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

public class PulldownMemberDialog extends Dialog {
    private OnClickListener mOnClickListener;
    private CheckBox checkbox;

    public interface OnClickListener {
        void onConfirm();
    }

    public PulldownMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public PulldownMemberDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public PulldownMemberDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    private void initView(Context context) {
        // Any failure while inflating or wiring the views is logged and swallowed, and the dialog
        // is left with no content view.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_pull_down_member, null);
            checkbox = view.findViewById(R.id.checkbox);
            view.findViewById(R.id.ivClose).setOnClickListener(v -> {
                dismiss();
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                dismiss();
            });
            view.findViewById(R.id.btn_comfirm).setOnClickListener(v -> {
                dismiss();
                // The listener is optional; with none set, confirm acts just like cancel.
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirm();
                }
            });
            checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Each toggle writes the boolean under the key pulldownMemberNote at once, so
                // checking the box and then pressing cancel or close still stores true.
                SharedPreUtil.setValue(getContext(), "pulldownMemberNote", Boolean.valueOf(isChecked));
            });
            setContentView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
