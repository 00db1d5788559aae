/*
 * A modal dialog that shows the dialog_reset_success layout and reports a tap on its tvCancel view
 * through a caller-supplied callback. Both constructors run initView. initView makes the dialog
 * non-cancelable by the back key and by outside touches, so closing it is left to code that reacts
 * to the callback or calls dismiss. It also sizes the dialog to 80% of the screen width.
 */
package com.melromex.kid.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melromex.kid.R;

public class ResetSuccessDialog extends Dialog  {

    private TextView tvCancel;
    private OnClickListener mOnClickListener;

    public ResetSuccessDialog(Context context) {
        super(context,R.style.toolDialog);
        initView(context);
    }

    public ResetSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }
    public interface OnClickListener {
        void onClick();
    }

    public interface TimeFinishListener {
        void finish();
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_reset_success, null);
        tvCancel = inflate.findViewById(R.id.tvCancel);
        setContentView(inflate);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The listener is read at click time, so setOnClickListener must be called before the user
        // can tap; otherwise the tap throws a NullPointerException.
        tvCancel.setOnClickListener(v -> mOnClickListener.onClick());
        setWidth(0.8f, context);
    }

    public void setOnClickListener(OnClickListener cancelClickListener) {
        this.mOnClickListener = cancelClickListener;
    }


    public void setWidth(float ratio, Context context) {
        Window mWindow = getWindow();
        // The cast requires an Activity context; any other Context throws ClassCastException, so
        // both constructors need one too.
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A 1080-pixel-wide display with ratio 0.8 gives 864 pixels; the height follows the
        // content.
        lp.width = (int) (d.getWidth() * ratio); // 宽度按屏幕宽度的比例设置
        mWindow.setAttributes(lp);
    }





}
