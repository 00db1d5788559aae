/*
 * Bottom sheet dialog offering two sport choices, run and skipping rope, that reports the tapped
 * one as a number through OnConfirmClick and then closes. Both constructors build the view in
 * initView, and setOnConfirmClick returns the dialog so it can be chained before show.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class ChooseSportDialog extends Dialog {
    private Context context;
    private OnConfirmClick onConfirmClick;

    public ChooseSportDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ChooseSportDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Any exception while building is logged and swallowed, including a context that is not an
     * Activity when setWidth casts it. The dialog is then left with whatever setup had completed.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            @SuppressLint("InflateParams") View v = LayoutInflater.from(context).inflate(R.layout.dialog_choose_sport, null);
            // Run reports 0 and skipping rope reports 1; both dismiss even when no listener is
            // set.
            v.findViewById(R.id.llRun).setOnClickListener(view -> {
                if (onConfirmClick != null) {
                    onConfirmClick.onClick(0);
                }
                dismiss();
            });
            v.findViewById(R.id.llSkippingRope).setOnClickListener(view -> {
                if (onConfirmClick != null) {
                    onConfirmClick.onClick(1);
                }
                dismiss();
            });
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            setContentView(v);
            setWidth();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public interface OnConfirmClick {
        void onClick(int type);
    }

    public ChooseSportDialog setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
        return this;
    }

    /**
     * The width here is MATCH_PARENT rather than a computed pixel value. Height wraps the content
     * and the window is pinned to the bottom.
     */
    public void setWidth() {
        Window window = getWindow();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
}
