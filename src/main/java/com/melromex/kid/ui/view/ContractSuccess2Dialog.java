/*
 * Shows a confirmation dialog with a title, a message and two buttons, sized to 80% of the screen
 * width. The constructors inflate the layout and wire both buttons, then callers fill the text
 * through a setData overload, attach listeners through the chained setters, and call show or
 * showM. Each button runs its listener, if one is set, and then dismisses. The listener fields are
 * read at click time, so they can be set in any order before a tap.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melromex.kid.R;

public class ContractSuccess2Dialog extends Dialog {

    /**
     * Kept for setWidth, which casts it to Activity, so building the dialog from any other Context
     * makes initView throw ClassCastException.
     */
    private Context context;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCal;
    private TextView tvNext;


    public OnClickListener onClickListener;
    public OnCancelClickListener onCancelClickListener;

    public ContractSuccess2Dialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ContractSuccess2Dialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ContractSuccess2Dialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contract_success2, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);

        // Tapping outside also closes the dialog but runs neither listener; only this button
        // reaches onCancelClickListener.
        tvCal.setOnClickListener(v -> {
            if (onCancelClickListener != null) {
                onCancelClickListener.click();
            }
            dismiss();
        });

        tvNext.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.click();
            }
            dismiss();
        });
        setCanceledOnTouchOutside(true);

        setContentView(view);
        setWidth(0.8f);
    }

    public ContractSuccess2Dialog setData(String next, String cal, String title, String msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }

    public ContractSuccess2Dialog setData(String next, String cal, String title, Spanned msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }

    /**
     * Hides tvCal with GONE, and the four-argument overloads set its text but never its
     * visibility, so it stays hidden on this instance.
     */
    public ContractSuccess2Dialog setData(String next, String title, String msg) {
        tvNext.setText(next);
        tvCal.setVisibility(View.GONE);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }

    /**
     * Overloads Dialog.setOnCancelListener with a different parameter type, so this listener is
     * not run when the dialog is canceled by a back press or an outside tap.
     */
    public ContractSuccess2Dialog setOnCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    public ContractSuccess2Dialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {
        public void click();
    }

    public interface OnCancelClickListener {
        public void click();
    }

    /**
     * Width is a fraction of the default display's width, e.g. a 1080 px display times 0.8 gives
     * 864 px, while the height wraps the content.
     */
    public void setWidth(float w) {
        Window window = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * w);
        window.setAttributes(lp);
    }

    public void showM(String msg) {
        tvMsg.setText(msg);
        this.show();
    }
}
