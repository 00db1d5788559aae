/*
 * Builds a plain Dialog from a layout with a title, a message, a tip and one button, which callers
 * fill with setData before calling show. The constructor inflates the views and sizes the window
 * at once, so the context passed in must be an Activity. A click on the button goes to a
 * no-argument listener, and a touch outside the dialog closes it.
 */
package com.melromex.kid.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;

@SuppressLint("InflateParams")
public class AccountStatusDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private TextView tvTitleName, tvMassage, btSumbit, tvTip;
    private LinearLayout layout_content;
    private OnClickListener mOnClickListener;

    public AccountStatusDialog(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_account_status, null);
        tvTitleName = view.findViewById(R.id.tvTitleName);
        tvMassage = view.findViewById(R.id.tvMassage);
        btSumbit = view.findViewById(R.id.btSumbit);
        tvTip = view.findViewById(R.id.tvTip);
        layout_content = view.findViewById(R.id.layout_content);
        btSumbit.setOnClickListener(this);
        dialog = new Dialog(mContext, R.style.toolDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // The window width becomes 80% of the display width; see setWidth.
        setWidth(0.8f);
    }

    public void setData(String titleName, String msg, String tip, String btnName) {
        tvTitleName.setText(titleName);
        tvMassage.setText(msg);
        tvTip.setText(tip);
        btSumbit.setText(btnName);
    }

    /**
     * Passing false does nothing, so a tip hidden earlier stays hidden.
     */
    public void hideTip(boolean isHide) {
        if (isHide) {
            tvTip.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {

        dialog.dismiss();
    }

    /**
     * Only the submit button is handled, and the dialog is not dismissed here, so the listener
     * must call dismiss if the dialog should close.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

         if (i == R.id.btSumbit) {
             if (mOnClickListener != null) {
                 mOnClickListener.onClick();
             }
        }
    }

    public void show() {
        // Checking isShowing first lets callers call show repeatedly.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnClickListener {

        void onClick();

    }

    /**
     * The width is a fraction of the default display width, so 0.8 on a 1080-pixel display gives
     * 864 pixels, and the height wraps the content. Casting mContext requires an Activity,
     * otherwise a ClassCastException is thrown.
     */
    public void setWidth(float width) {
        Window window = dialog.getWindow();
        Display defaultDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (defaultDisplay.getWidth() * width);
        window.setAttributes(attributes);
    }
}
