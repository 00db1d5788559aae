/*
 * Asks the user to confirm an action with a message and a submit button whose texts can be
 * replaced on each call. Submit notifies an optional listener and then closes the dialog; cancel
 * only closes it.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;

public class ToInstallDialog extends Dialog {

    private TextView txt_massage, tvSubmit;
    private OnClickListener mOnClickListener;

    public ToInstallDialog(Context context) {
        super(context, R.style.toolDialog);

        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_toinstall, null);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        txt_massage = view.findViewById(R.id.txt_massage);


        setContentView(view);

        tvSubmit.setOnClickListener(v -> {
            // The listener runs before dismiss, so it still sees the dialog open.
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void show(String msg, String btn) {
        // Empty or null arguments keep the current text, whether it came from the layout or an
        // earlier call.
        if (!TextUtils.isEmpty(msg)) {
            txt_massage.setText(msg);
        }
        if (!TextUtils.isEmpty(btn)) {
            tvSubmit.setText(btn);
        }
        // When the dialog is already visible, the new texts still apply but show is not repeated.
        if (isShowing()) return;
        show();
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public ToInstallDialog(Context context, int themeResId) {
        super(context, themeResId);

        initView(context);
    }
}
