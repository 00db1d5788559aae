/*
 * Confirms a time setting using a title, a time text and a checkbox whose state is passed to the
 * confirm callback. initView wires both buttons to call their optional callback and then dismiss.
 * showM picks the title from the day argument before showing. Any exception during setup is caught
 * and logged rather than thrown from the constructor.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

public class ToggleTimeDialog extends Dialog {
    private Context context;
    private TextView tvTitle, tvTime;
    private CheckBox cbCheckBox;
    private TextView btCancel, btSumbit;
    private OnConfirmClick onConfirmClick;
    private OnCancelClick onCancelClick;
    /**
     * Tip row from the layout; showM hides it for a non-zero day.
     */
    private LinearLayout llTip;

    public ToggleTimeDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }


    private void initView(Context context) {
        try {
            this.context = context;
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_toggle_time, null);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTime = view.findViewById(R.id.tvTime);
            cbCheckBox = view.findViewById(R.id.cbCheckBox);
            btCancel = view.findViewById(R.id.btCancel);
            btSumbit = view.findViewById(R.id.btSumbit);
            llTip = view.findViewById(R.id.llTip);

            btSumbit.setOnClickListener(v -> {
                if (null != onConfirmClick) {
                    // The checkbox state is read at click time and passed to the callback before
                    // the dialog closes.
                    onConfirmClick.onClick(cbCheckBox.isChecked());
                }
                dismiss();
            });

            btCancel.setOnClickListener(v -> {
                if (null != onCancelClick) {
                    onCancelClick.onClick();
                }
                dismiss();
            });

            setCancelable(true);
            setCanceledOnTouchOutside(true);
            setContentView(view);
            // setWidth casts the stored context to Activity; if the context is not an Activity,
            // the catch below logs that failure.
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

    public interface OnConfirmClick {
        void onClick(boolean isCheck);
    }

    public interface OnCancelClick {
        void onClick();
    }

    /**
     * 设置本View的高度和位置
     */
    public void setWidth(float percentage) {

        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * percentage);
        dialogWindow.setAttributes(lp);

    }

    public void showM(int day, String time) {
        // Day 0 keeps the tip row, and any other day hides it. Nothing in this class shows the row
        // again, so a reused dialog keeps it hidden after one non-zero call.
        if (day == 0) {
            tvTitle.setText(getContext().getString(R.string.dialog_toggle_time_text_002));
        } else {
            tvTitle.setText(getContext().getString(R.string.toggletimedialog_text_001));
            llTip.setVisibility(View.GONE);
        }

        // The time string is shown as given, with no formatting.
        tvTime.setText(time);
        show();
    }

    public ToggleTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }
}
