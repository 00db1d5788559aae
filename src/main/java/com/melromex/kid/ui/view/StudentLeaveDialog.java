/*
 * Builds a two-button dialog that cannot be cancelled, from the same layout as the confirm
 * variant, sized to 80% of the screen width. showM chooses the content by a numeric type. The
 * constructors inflate and wire the views. Callers register optional cancel and confirm callbacks,
 * then call showM with type 0 or 1. Each button runs its callback, if one is set, and then
 * dismisses the dialog.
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

public class StudentLeaveDialog extends Dialog {

    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMassage;
    private TextView btCancel;
    private TextView btSumbit;
    private OnCancelClick onCancelClick;
    private OnConfirmClick onConfirmClick;
    private Context context;

    public StudentLeaveDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public StudentLeaveDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Any exception during inflation, view lookup or sizing is caught and logged. The fields
     * assigned after the failure point stay null, so a later showM can throw on them.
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
            // The callback runs before dismiss, so it sees the dialog still showing. With no
            // callback set, the button just closes the dialog.
            btCancel.setOnClickListener(v -> {
                if (onCancelClick != null) {
                    onCancelClick.onClick();
                }
                dismiss();
            });
            btSumbit.setOnClickListener(v -> {
                if (onConfirmClick != null) {
                    onConfirmClick.onClick();
                }
                dismiss();
            });
            // Neither the back key nor an outside touch closes the dialog, so the user leaves only
            // through one of the two buttons and its callback.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setContentView(view);
            setWidth(0.8f);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The click lambdas read the callback fields at click time, so the setters take effect even if
     * called after the dialog is shown.
     */
    public void setOnCancelClick(OnCancelClick onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    /**
     * Width is the display width times the ratio; for example, 720 pixels at 0.8 gives 576. The
     * stored context must be an Activity or the cast throws, and initView then logs the exception.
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
     * Types 0 and 1 set the icon and texts and explicitly make the cancel button visible. Any
     * other value leaves the views as they are and only shows the dialog.
     */
    public void showM(int type) {
        switch (type) {
            case 0:
                ivIcon.setImageResource(R.mipmap.icon_leave);
                tvTitle.setText(getContext().getString(R.string.studentleaveconfirmdialog_confirm_text_001));
                tvMassage.setText(getContext().getString(R.string.studentleaveconfirmdialog_confirm_text_002));
                btCancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivIcon.setImageResource(R.mipmap.icon_student_back);
                tvTitle.setText(getContext().getString(R.string.studentleaveconfirmdialog_confirm_text_003));
                tvMassage.setText(getContext().getString(R.string.studentleaveconfirmdialog_confirm_text_004));
                btCancel.setVisibility(View.VISIBLE);
                break;
        }
        show();
    }

    public interface OnCancelClick {
        public void onClick();
    }

    public interface OnConfirmClick {
        public void onClick();
    }
}
