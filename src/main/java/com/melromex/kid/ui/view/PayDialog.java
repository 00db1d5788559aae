/*
 * Payment result dialog: show(int) picks the success or failure title and icon, and the single
 * button calls the registered OnClickListener before closing. The dialog is not cancelable, so the
 * user can close it only through that button.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;

/**
 * Suppresses the lint warning about inflating with a null parent, which initView() does.
 */
@SuppressLint("InflateParams")
public class PayDialog extends Dialog {
    public TextView tvTitle;
    public ImageView ivIcon;
    public PayDialog.OnClickListener mOnClickListener;

    public PayDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public PayDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_pay, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        ivIcon = (ImageView) contentView.findViewById(R.id.ivIcon);
        View subBt = contentView.findViewById(R.id.sub_bt);

        subBt.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });

        // The back key and outside touches cannot close the dialog, so the user leaves it only
        // through sub_bt, which runs the listener first.
        setCancelable(false);
        setContentView(contentView);
    }

    public void setOnClickListener(PayDialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Zero means success and shows the title "payment successful" with icon_save. Any other value,
     * negatives included, shows "payment failed" with icon_defeat.
     */
    public void show(int s) {
        if (s == 0) {
            tvTitle.setText("支付成功");
            ivIcon.setImageResource(R.mipmap.icon_save);
        } else {
            tvTitle.setText("支付失败");
            ivIcon.setImageResource(R.mipmap.icon_defeat);
        }
        show();
    }

    public interface OnClickListener {
        public void onClick();
    }
}
