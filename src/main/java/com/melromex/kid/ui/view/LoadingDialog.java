/*
 * Modal loading dialog with one prompt line, using the toolDialog style unless a theme is given;
 * show(String) sets the prompt and then shows it.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;

public class LoadingDialog extends Dialog {


    TextView tipTextView;//显示加载的提示语


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * The layout is inflated without a parent, and touches outside the dialog do not cancel it,
     * though setCancelable is left at its default.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        tipTextView = (TextView) view.findViewById(R.id.tipTextView);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    public void setMsg(String msg) {
        tipTextView.setText(msg);
    }

    public void show(String msg) {
        tipTextView.setText(msg);
        show();
    }

}
