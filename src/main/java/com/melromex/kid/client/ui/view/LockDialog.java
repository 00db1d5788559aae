/*
 * Full-screen overlay dialog that shows a lock message and a dismiss button. initView sets the
 * overlay window type, then setWidth stretches the window to fill the screen. show(msg) sets the
 * text and then calls showM, which skips show when the dialog is already visible.
 */
package com.melromex.kid.client.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

import com.melromex.kid.utils.LogUtils;

public class LockDialog extends Dialog {


    private TextView btSumbit;
    private TextView tipTextView;

    public LockDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public LockDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        try {

            View view = LayoutInflater.from(context).inflate(R.layout.view_floatwindow_lock, null);
            tipTextView = view.findViewById(R.id.tvMsg);
            btSumbit = view.findViewById(R.id.tvDismissBtn);
            btSumbit.setOnClickListener(v -> dismiss());
            setContentView(view);
            if (getWindow() == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // Runs only when a window exists, because of the early return above.
            setWidth();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setWidth() {
        Window window = this.getWindow();
        // setLayout and the attributes below both set MATCH_PARENT on both axes.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The cast needs an Activity context; otherwise it throws, and initView catches the
        // exception.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * The text is set before the visibility check, so a new message also updates a dialog that is
     * already showing.
     */
    public void show(String msg) {
        tipTextView.setText(msg);
        showM();
    }

    public void showM() {
        if (isShowing()) {
            return;
        }
        show();
    }


}
