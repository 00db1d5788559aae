/*
 * Presents a blocking install prompt that neither the back key nor an outside touch can close, so
 * for the user the submit button is the only way out. Pressing it runs the registered listener, if
 * any, and then dismisses the dialog.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melromex.kid.R;

public class InstallDialog extends Dialog {

    private OnClickListener mOnClickListener;

    TextView txt_massage;
    TextView tvSubmit;


    public InstallDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public InstallDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_install, null);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        txt_massage = (TextView) view.findViewById(R.id.txt_massage);

        setContentView(view);
        // The listener runs before dismiss; with no listener set, the button just closes the
        // dialog.
        tvSubmit.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
            dismiss();

        });


        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    public interface OnClickListener {
        void onClick();

    }

    public interface OnCancelClickListener {
        void onClick();

    }

    /**
     * Null or empty arguments keep the text the layout already has, so show(null, null) displays
     * the default wording; the dialog is shown only if it is not already visible.
     */
    public void show(String massage, String submit) {
        if (!TextUtils.isEmpty(massage)) {
            txt_massage.setText(massage);
        }
        if (!TextUtils.isEmpty(submit)) {
            tvSubmit.setText(submit);
        }
        if (!isShowing()) {
            show();
        }
    }
}
