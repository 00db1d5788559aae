/*
 * Shows a fingerprint prompt from the dialog_scan_finger layout at 80% of the screen width.
 * Tapping the finger image swaps its picture, dismisses the dialog and then runs the optional
 * callback. Sizing reads the display through the Activity context, so the dialog must be built
 * with an Activity.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melromex.kid.R;

public class ScanFingerDialog extends Dialog {
    private OnClickListener mOnClickListener;
    private Context context;

    public ScanFingerDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ScanFingerDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_finger, null);
        ImageView ivFinger = view.findViewById(R.id.ivFinger);
        ivFinger.setOnClickListener(v -> {
            ivFinger.setImageResource(R.mipmap.icon_dialog_scan_finger);
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        });
        setContentView(view);
        setWidth(0.8f);
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setWidth(float w) {
        Window win = this.getWindow();
        // Casting the stored context to Activity throws ClassCastException for any other kind of
        // context.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the display width scaled by w and truncated to int, so a 1080 px display
        // with w = 0.8 gives 864 px. The height follows the content.
        layoutParams.width = (int) (display.getWidth() * w);
        win.setAttributes(layoutParams);
    }
}
