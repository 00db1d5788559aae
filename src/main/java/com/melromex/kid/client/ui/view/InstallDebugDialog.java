/*
 * Shows a centered dialog, 90% of the screen width, with one confirm button. Pressing it calls the
 * optional listener, stores InstallDebugTip as true in shared preferences, then dismisses. Errors
 * while building the view are logged, not thrown.
 */
package com.melromex.kid.client.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.utils.SharedPreUtil;

import com.melromex.kid.utils.LogUtils;

public class InstallDebugDialog extends Dialog {

    private TextView btSumbit;
    private onBtnClickListener mOnClickListener;

    public InstallDebugDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public InstallDebugDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_install_debug, null);
            btSumbit = view.findViewById(R.id.btSumbit);
            btSumbit.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                // Written on every press, after the listener runs and before the dialog closes.
                SharedPreUtil.setValue(context, "InstallDebugTip", true);
                dismiss();
            });
            setContentView(view);
            setWidth(context, 0.9f);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns this so it can be chained, e.g. new
     * InstallDebugDialog(ctx).setOnClickListener(l).show().
     */
    public InstallDebugDialog setOnClickListener(onBtnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    /**
     * context must be an Activity or the cast throws, which initView catches. Example: a 1080 px
     * display at 0.9 gives a 972 px wide window; height wraps content.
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


    public interface onBtnClickListener {
        void onClick();
    }
}
