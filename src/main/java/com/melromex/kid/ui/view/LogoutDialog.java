package com.melromex.kid.ui.view;

import android.content.Context;
import android.text.Html;

import com.melromex.kid.R;

/**
 * Asks whether to log out; the answer goes to OnClickListener.
 */
public class LogoutDialog {
    private final CommonDialog dialog;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onComfirm();

        void oncCancel();
    }

    public LogoutDialog(Context context) {
        dialog = new CommonDialog(context)
                .setMessage(Html.fromHtml(context.getString(R.string.schoolstudyfragment_confirm_logout_text_001)))
                .setDoubleButton(context.getString(R.string.dialog_logout_text_002), () -> {
                    if (onClickListener != null) {
                        onClickListener.onComfirm();
                    }
                }, context.getString(R.string.dialog_logout_text_001), () -> {
                    if (onClickListener != null) {
                        onClickListener.oncCancel();
                    }
                });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }
}
