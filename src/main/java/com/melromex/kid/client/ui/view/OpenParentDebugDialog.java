/*
 * Centered dialog, 90% of the screen width, showing an HTML message with confirm and cancel
 * buttons. Confirm runs the optional listener and then dismisses; tvCal only dismisses. show(msg)
 * resets the confirm text to a string resource and renders msg as HTML.
 */
package com.melromex.kid.client.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class OpenParentDebugDialog extends Dialog {

    private TextView btSumbit;
    private onBtnClickListener mOnClickListener;
    private TextView txt_massage;

    public OpenParentDebugDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public OpenParentDebugDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_open_parent_debug, null);
            txt_massage = view.findViewById(R.id.txt_massage);
            btSumbit = view.findViewById(R.id.btSumbit);
            // The listener runs before dismiss, so it sees the dialog still open.
            btSumbit.setOnClickListener(v -> {
                if (null != mOnClickListener) {
                    mOnClickListener.onClick();
                }
                dismiss();
            });
            // Cancel never calls the listener.
            view.findViewById(R.id.tvCal).setOnClickListener(v -> dismiss());
            setContentView(view);
            setWidth(context, 0.9f);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns this for chaining right after construction.
     */
    public OpenParentDebugDialog setOnClickListener(onBtnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    public interface onBtnClickListener {
        void onClick();
    }

    /**
     * context must be an Activity. Example: a 1080 px display at 0.9 gives 972 px width, centered,
     * with height wrapping content.
     */
    public void setWidth(Context context, float percent) {
        Window window = this.getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * percent);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void show(String msg) {
        // Button text is reset on every show, replacing any text the layout or an earlier caller
        // set.
        btSumbit.setText(getContext().getString(R.string.openaccessibilityactivity_setting_text_001));
        // Tags in msg are rendered, e.g. <b>x</b> shows bold.
        txt_massage.setText(Html.fromHtml(msg));
        show();
    }
}
