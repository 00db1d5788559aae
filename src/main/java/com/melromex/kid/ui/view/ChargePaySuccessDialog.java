/*
 * Shows a payment-success dialog with a title, a message and one confirm button. Both constructors
 * run initView, which inflates the layout, wires the confirm button to call the registered
 * OnConfirmClick and then dismiss, and sizes the window to 80 percent of the display width.
 * Callers set the confirm listener and then call showM with the text to display.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class ChargePaySuccessDialog extends Dialog {
    public ChargePaySuccessDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }


    private void initView(Context context) {
        // Any exception during setup is logged instead of thrown from the constructor. This also
        // covers the cast of the context to Activity inside setWidth.
        try {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_charge_pay_success, null);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMassage = view.findViewById(R.id.tvMassage);
            btSumbit = view.findViewById(R.id.btSumbit);

            // Confirm calls the listener, if one is set, and then closes the dialog.
            btSumbit.setOnClickListener(v -> {
                if (null != onConfirmClick) {
                    onConfirmClick.onClick();
                }
                dismiss();
            });

            // A back press or a touch outside the window also closes the dialog, and neither one
            // calls onConfirmClick.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContentView(view);
            setWidth(0.8f);
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private Context context;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMassage;
    private TextView btSumbit;


    private OnCancelClick onCancelClick;
    private OnConfirmClick onConfirmClick;

    public interface OnCancelClick {
        void onClick();
    }

    public interface OnConfirmClick {
        void onClick();
    }

    public void setOnCancelClick(OnCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }


    /**
     * Width is the display width times widthScale, truncated to int, so 0.8 on a 1080-pixel
     * display gives 864. Height wraps the content.
     */
    public void setWidth(float widthScale) {
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * widthScale);
        dialogWindow.setAttributes(p);

    }

    /**
     * Both texts are set on every call before showing, so one instance can be shown again with new
     * content.
     */
    public void showM(String title, String massage) {
        tvTitle.setText(title);
        tvMassage.setText(massage);
        super.show();
    }

    public ChargePaySuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


}
