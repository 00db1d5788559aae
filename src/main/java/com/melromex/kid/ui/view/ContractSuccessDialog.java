/*
 * Builds a confirmation dialog with a title, a message, a cancel button and a confirm button, 80%
 * of the screen wide. Construction inflates the layout and binds the buttons, and a setData
 * overload then supplies the texts, with the three-argument form dropping the cancel button. The
 * chained setters store listeners that the buttons read when tapped; each tap runs its listener,
 * if present, and then dismisses.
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

public class ContractSuccessDialog extends Dialog {

    /**
     * Must be an Activity because setWidth casts it to reach the window manager; another Context
     * type throws ClassCastException during construction.
     */
    private Context context;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCal;
    private TextView tvNext;


    public OnClickListener onClickListener;
    public OnCancelClickListener onCancelClickListener;

    public ContractSuccessDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ContractSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ContractSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contract_success, null);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);

        // Only this button runs onCancelClickListener; an outside tap, allowed by
        // setCanceledOnTouchOutside(true), closes the dialog silently.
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

    public ContractSuccessDialog setData(String next, String cal, String title, String msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }

    public ContractSuccessDialog setData(String next, String cal, String title, Spanned msg) {
        tvNext.setText(next);
        tvCal.setText(cal);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }

    /**
     * tvCal becomes GONE and no other method here restores it, so later four-argument calls change
     * only its text.
     */
    public ContractSuccessDialog setData(String next, String title, String msg) {
        tvNext.setText(next);
        tvCal.setVisibility(View.GONE);
        tvTitle.setText(title);
        tvMsg.setText(msg);

        return this;
    }


    /**
     * An overload of Dialog.setOnCancelListener, not an override, so framework cancels from a back
     * press or outside tap never call it.
     */
    public ContractSuccessDialog setOnCancelListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;

        return this;
    }

    public ContractSuccessDialog setOnClickListener(OnClickListener onClickListener) {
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
     * e.g. with w 0.8 on a display 1080 px wide the window becomes 864 px wide, and its height
     * wraps the content.
     */
    public void setWidth(float w) {
        Window window = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * w);
        window.setAttributes(lp);
    }

    /**
     * Replaces only the message before showing; the title and button texts keep what setData or
     * the layout gave them.
     */
    public void showM(String msg) {
        tvMsg.setText(msg);
        this.show();
    }

}
