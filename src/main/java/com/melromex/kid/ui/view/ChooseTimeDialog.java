/*
 * Hour-and-minute picker dialog with two wheels: the hour (0 to 23) and the minute in five-minute
 * steps. Their change listeners keep the hour and minute fields in step with the wheels.
 * show(String) or show(int) preset both the fields and the wheels from a time before opening. The
 * submit button hands the current fields to the registered OnClickListener and closes the dialog.
 * Cancel closes without reporting a value, and touching outside does not close the dialog.
 */
package com.melromex.kid.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

/**
 * 使用时间选择
 */
public class ChooseTimeDialog extends Dialog {
    public TextView tvTitle;
    public NumberPicker numberPicker1;
    public NumberPicker numberPicker2;
    public ChooseTimeDialog.OnClickListener mOnClickListener;

    public String time = "";
    /**
     * These start at 0 and persist across shows, so confirming without moving a wheel returns the
     * last preset or selected values.
     */
    public int hour = 0;
    public int minute = 0;

    public ChooseTimeDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ChooseTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_choose_timepicker, null);
        TextView cancelBt = (TextView) contentView.findViewById(R.id.cancel_bt);
        TextView subBt = (TextView) contentView.findViewById(R.id.sub_bt);
        tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        numberPicker1 = (NumberPicker) contentView.findViewById(R.id.picker1);
        numberPicker2 = (NumberPicker) contentView.findViewById(R.id.picker2);
        //设置小时 最大和最小
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(23);
        numberPicker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止弹出输入框
        // The hour wheel stops at 0 and 23 instead of wrapping.
        numberPicker1.setWrapSelectorWheel(false);
        //设置分钟 最大和最小
        String[] mins = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
        // The minute wheel holds indexes 0 to 11 and displays these labels; the index times 5
        // gives the minutes, e.g. index 9 shows "45".
        numberPicker2.setDisplayedValues(mins);
        numberPicker2.setMaxValue(mins.length - 1);
        numberPicker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//禁止弹出输入框
        numberPicker2.setWrapSelectorWheel(true);

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        cancelBt.setOnClickListener(v -> dismiss());
        numberPicker1.setOnValueChangedListener((picker, oldVal, newVal) -> hour = newVal);
        // Converts the selected index back to minutes, so index 6 gives 30.
        numberPicker2.setOnValueChangedListener((picker, oldVal, newVal) -> minute = newVal * 5);
        subBt.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(hour, minute);
            }
            dismiss();
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Expects s as "hour:minute"; e.g. "08:30" sets hour 8, minute 30 and minute-wheel index 6,
     * while an empty or null s leaves the current values. The wheels are updated even when the
     * dialog is already showing, and only then does the early return skip a second show().
     */
    public void show(String s) {
        if (!TextUtils.isEmpty(s)) {
            String[] split = s.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
            numberPicker1.setValue(hour);
            numberPicker2.setValue(minute / 5);
        }
        if (isShowing()) {
            return;
        }
        show();
    }

    /**
     * A zero s skips presetting; otherwise s goes through DateTransUtils.convertSecToTimeHmString
     * and the result is parsed as "hour:minute", as in show(String). An empty conversion result
     * returns without showing the dialog at all.
     */
    public void show(int s) {
        if (s != 0) {
            String timeStr = DateTransUtils.convertSecToTimeHmString(s);
            if (TextUtils.isEmpty(timeStr)) {
                return;
            }
            String[] split = timeStr.split(":");
            hour = Integer.parseInt(split[0]);
            minute = Integer.parseInt(split[1]);
            numberPicker1.setValue(hour);
            numberPicker2.setValue(minute / 5);
        }
        if (isShowing()) {
            return;
        }
        show();
    }

    public interface OnClickListener {
        void onClick(int hour, int minute);
    }
}
