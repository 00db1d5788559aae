/*
 * Shows a calendar date picker anchored to the bottom of the screen at full width. It is built as
 * soon as the dialog is constructed. Dates are limited to the range from
 * TimeUtils.getDateTimetemp(-60) up to the time of construction. Tapping a day closes the dialog
 * and passes year, month and day to the registered listener. As with Android's CalendarView, the
 * month is zero-based. show(date) moves the calendar to a moment in epoch milliseconds before
 * showing it.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

/**
 * 自定义日历
 */
public class SelfDateDialog extends Dialog {

    private CalendarView calendarView;

    /**
     * Stored so that setWidth can cast it to an Activity for the display size.
     */
    private Context context;

    private SelfDateDialog.OnClickListener onClickListener;

    public SelfDateDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public SelfDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public SelfDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Runs after initView because initView always sets the dialog cancelable, so this restores
        // the caller's choice.
        setCancelable(cancelable);
    }

    public SelfDateDialog initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_self_date, null);
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // Dismisses before calling the listener, so a listener that opens another dialog
                // does not stack it on this one.
                dismiss();
                LogUtils.e("XXXXXXXXX", year + "年" + month + "月" + dayOfMonth + "日");
                if (getOnClickListener(SelfDateDialog.this) != null) {
                    getOnClickListener(SelfDateDialog.this).onClick(year, month, dayOfMonth);
                }
            }
        });
        // The upper bound is fixed when the dialog is built, so a dialog kept past midnight still
        // ends at the build day.
        calendarView.setMaxDate(System.currentTimeMillis());
        calendarView.setMinDate(TimeUtils.getDateTimetemp(-60));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);

        setWidth(1f);
        return this;
    }

    public SelfDateDialog setOnClickListener(SelfDateDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    //设置宽度
    public void setWidth(float screenWidth) {
        Window dialogWindow = this.getWindow();
        Activity security = (Activity) context;
        WindowManager m = security.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        p.width = (int) (d.getWidth() * screenWidth); // 宽度为屏幕宽度乘以比例
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p); // 设置生效
    }

    public void show(long date) {
        // date is in epoch milliseconds and is applied before showing, so the calendar opens on
        // that day.
        calendarView.setDate(date);
        show();
    }


    public interface OnClickListener {
        void onClick(int year, int month, int dayOfMonth);
    }


    /**
     * A static accessor for the listener, read in the date-change callback, which skips the call
     * when no listener is set.
     */
    public static SelfDateDialog.OnClickListener getOnClickListener(SelfDateDialog dialog) {
        return dialog.onClickListener;
    }

}
