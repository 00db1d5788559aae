/*
 * Builds a notice dialog that cannot be cancelled. It inflates a layout, sizes it to 80% of the
 * screen width, and lets the numeric type passed to showM choose the icon and texts. The
 * constructors inflate and wire the views once. showM then fills them for type 2 or 3 and shows
 * the dialog. Both buttons just dismiss it.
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
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class StudentLeaveConfirmDialog extends Dialog {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMassage;
    private TextView btCancel;
    private TextView btSumbit;
    private OnCancelClick onCancelClick;
    private OnConfirmClick onConfirmClick;
    private Context context;

    public StudentLeaveConfirmDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public StudentLeaveConfirmDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Both constructors run this. Any exception is caught and logged, such as a missing view id or
     * a context that is not an Activity when setWidth casts it. A failure leaves the fields that
     * were not yet assigned as null, so a later showM can throw on them.
     */
    private void initView(Context context) {
        try {
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_stundent_leave, null);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMassage = view.findViewById(R.id.tvMassage);
            btCancel = view.findViewById(R.id.btCancel);
            btSumbit = view.findViewById(R.id.btSumbit);
            btCancel.setOnClickListener(v -> {
                dismiss();
            });
            btSumbit.setOnClickListener(v -> {
                dismiss();
            });
            // The back key and outside touches are both ignored, so the user can close the dialog
            // only with a button.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // The content view is attached before setWidth runs, so if sizing throws, the dialog
            // still has its layout.
            setContentView(view);
            setWidth(0.8f);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setOnCancelClick(OnCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    /**
     * Casts the stored context to Activity to read the default display width. For example, a
     * 1080-pixel-wide display with ratio 0.8 gives an 864-pixel window whose height wraps its
     * content. A context that is not an Activity throws ClassCastException here.
     */
    public void setWidth(float ratio) {
        Window window = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * ratio);
        window.setAttributes(lp);
    }

    /**
     * Only types 2 and 3 change the views. Any other value shows the dialog with whatever the
     * views already hold. Both cases hide the cancel button, and nothing in this class makes it
     * visible again, so it stays hidden across repeated calls.
     */
    public void showM(int type) {
        switch (type) {
            case 2:
                ivIcon.setImageResource(R.mipmap.icon_leave_confirm);
                tvTitle.setText(getContext().getString(R.string.studentleaveconfirmdialog_ok_confirm_text_001));
                tvMassage.setText(getContext().getString(R.string.studentleaveconfirmdialog_ok_confirm_text_002));
                btCancel.setVisibility(View.GONE);
                btSumbit.setText(getContext().getString(R.string.view_floatwindow_launcher_close_text_001));
                break;
            case 3:
                ivIcon.setImageResource(R.mipmap.icon_student_back_confirm);
                tvTitle.setText(getContext().getString(R.string.studentleaveconfirmdialog_ok_confirm_text_001));
                tvMassage.setText(getContext().getString(R.string.studentleaveconfirmdialog_ok_confirm_text_003));
                btCancel.setVisibility(View.GONE);
                btSumbit.setText(getContext().getString(R.string.view_floatwindow_launcher_close_text_001));
                break;
        }
        show();
    }

    public interface OnCancelClick {
        void onClick();
    }

    public interface OnConfirmClick {
        void onClick();
    }
}
