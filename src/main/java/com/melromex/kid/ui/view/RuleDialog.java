/*
 * Shows a rule dialog from the dialog_rule layout, styled by toolDialog unless another theme is
 * given. The submit text runs the optional callback and then dismisses, while the cancel icon only
 * dismisses. setMessage replaces the title text and relies on the view lookup done during
 * construction.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;

public class RuleDialog extends Dialog {
    private TextView tvTitleName;
    private OnClickListener mOnClickListener;

    public RuleDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public RuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rule, null);
        tvTitleName = view.findViewById(R.id.tvTitleName);
        TextView tvSubmit = view.findViewById(R.id.tvSubmit);
        ImageView ivCancel = view.findViewById(R.id.ivCancel);
        setContentView(view);
        tvSubmit.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            // Dismissal comes after the callback, so the callback runs while the dialog is still
            // showing.
            dismiss();
        });
        ivCancel.setOnClickListener(v -> dismiss());
    }

    public void setMessage(String content) {
        tvTitleName.setText(content);
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
