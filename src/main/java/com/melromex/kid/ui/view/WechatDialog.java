/*
 * Builds a dialog whose content comes from the dialog_wechat layout and holds a caller-supplied
 * listener with open and continue callbacks; each constructor form ends in the same inflation
 * step.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class WechatDialog extends Dialog {

    private OnClickListener mOnClickListener;

    public WechatDialog(@NonNull Context context) {
        // The one-argument form always applies the toolDialog style rather than a theme chosen by
        // the caller.
        super(context, R.style.toolDialog);
        initView(context);
    }

    public WechatDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public WechatDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Any exception during inflation is only logged, so the dialog can be left without this
     * content.
     */
    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_wechat, null);

            setContentView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    public interface OnClickListener {
        void onOpen();

        void onContinue();
    }


    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
