/*
 * Shows a prompt that the user cannot cancel, with a message, a back image and a submit button.
 * The back image only closes the dialog. Submit first runs an optional callback and then closes
 * the dialog. show(String) replaces the layout's message only when the given text is non-empty,
 * then displays the dialog. Any exception thrown while the view is built is logged.
 */
package com.melromex.kid.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class TipOpenAccessbilityDialog extends Dialog {

    private ImageView ivBcak;
    private TextView tvMessage, tvSubmit;

    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onClick();
    }

    public TipOpenAccessbilityDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public TipOpenAccessbilityDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_open_accessbility, null);

            ivBcak = contentView.findViewById(R.id.ivBcak);
            // Closes the dialog without calling mOnClickListener.
            ivBcak.setOnClickListener(v -> dismiss());
            tvMessage = contentView.findViewById(R.id.tvMessage);
            tvSubmit = contentView.findViewById(R.id.tvSubmit);
            // The callback runs before dismiss(), so it still sees the dialog showing.
            tvSubmit.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                dismiss();
            });

            setContentView(contentView);
            // Back-key and outside-touch cancelling are off, so only the back image or submit can
            // close the dialog.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * A null or empty text keeps whatever message is already in the view.
     */
    public void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvMessage.setText(text);
        }
        show();
    }
}
