/*
 * Wraps a plain Dialog, built in the constructor from the feedback layout, instead of extending
 * one, and passes show, dismiss and isShowing through to it. Callers fill in the text with
 * setMessage and setTip. The dialog is 70% of the screen width and closes on an outside touch. The
 * submit and cancel buttons share this object's onClick, so either one only dismisses the dialog.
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
public class FeedbackDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog dialog;
    private TextView tvTitleName;
    private TextView tvMassage;
    private TextView btSumbit;
    private TextView btCancel;
    private TextView tvTip;
    private LinearLayout layout_content;

    /**
     * The context must be an Activity, because setWidth casts it to read the display size.
     */
    public FeedbackDialog(Context context) {
        this.mContext = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_feedback, null);
        this.tvTitleName = (TextView) view.findViewById(R.id.tvTitleName);
        this.tvMassage = (TextView) view.findViewById(R.id.tvMassage);
        this.btSumbit = (TextView) view.findViewById(R.id.btSumbit);
        this.btCancel = (TextView) view.findViewById(R.id.btCancel);
        this.tvTip = (TextView) view.findViewById(R.id.tvTip);
        this.layout_content = (LinearLayout) view.findViewById(R.id.layout_content);

        this.btSumbit.setOnClickListener(this);
        this.btCancel.setOnClickListener(this);
        this.dialog = new Dialog(mContext, R.style.toolDialog);
        this.dialog.setContentView(view);
        this.dialog.setCanceledOnTouchOutside(true);

        setWidth(0.7f);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

    /**
     * The clicked view is not checked, so submit and cancel behave the same.
     */
    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

    public void setMessage(String message) {
        this.tvMassage.setText(message);
    }

    public void setTip(String tip) {
        this.tvTip.setText(tip);
    }

    /**
     * Can be called again after construction to resize the dialog; a 1080 px display at 0.7 gives
     * a width of 756 px, with the height wrapping the content.
     */
    public void setWidth(float wscale) {
        Window window = this.dialog.getWindow();
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.width = (int) (d.getWidth() * wscale);
        window.setAttributes(p);
    }

    /**
     * Calling show while the dialog is already visible does nothing.
     */
    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
