/*
 * Save confirmation dialog with two buttons. Each button calls its own listener,
 * OnCancelClickListener or OnClickListener, and then dismisses. show(String) relabels the submit
 * button before opening, and touches outside do not close the dialog.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melromex.kid.R;

/**
 * 保存
 */
public class SaveDialog extends Dialog {
    public OnClickListener mOnClickListener;
    public OnCancelClickListener mOnCancelClickListener;
    /**
     * Kept as a field so show(String) can change its label each time the dialog is shown.
     */
    public Button mSub;

    public SaveDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public SaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_save, null);
        Button cancelBt = (Button) contentView.findViewById(R.id.cancel_bt);
        mSub = (Button) contentView.findViewById(R.id.sub_bt);

        setContentView(contentView);
        // Outside touches are ignored, though the back key can still cancel the dialog without
        // calling either listener.
        setCanceledOnTouchOutside(false);

        // Each listener runs before dismiss(); with no listener set, the button only closes the
        // dialog.
        cancelBt.setOnClickListener(v -> {
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onClick();
            }
            dismiss();
        });

        mSub.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });
    }

    public void setOnCancelClickListener(OnCancelClickListener onClickListener) {
        this.mOnCancelClickListener = onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * msg becomes the submit button text, e.g. show("Save") labels mSub "Save", and the label
     * remains for later plain show() calls.
     */
    public void show(String msg) {
        mSub.setText(msg);
        show();
    }

    public interface OnClickListener {
        public void onClick();
    }

    public interface OnCancelClickListener {
        public void onClick();
    }
}
