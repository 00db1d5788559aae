/*
 * Shows a bottom-anchored dialog with two cyclic wheels, whole hours and minutes in five-minute
 * steps, and reports the chosen duration when the confirm text is tapped. initView builds both
 * wheels and wires the handlers. The selection handlers and showM keep hourIndex and minIndex in
 * step with the wheels, and the confirm handler reads only those two fields. When a second-based
 * listener is set, it receives the total in seconds, checked against limitTime; otherwise the
 * string listener receives the hour and minute labels. The context must be an Activity, because
 * setWidth casts it to read the display width.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

// 数据分为2列，第一列为小时，第二位为分钟
public class TimePickerDialog extends Dialog {

    private WheelView hour;
    private WheelView min;
    /**
     * Hour labels for the hour wheel. They are rebuilt on each initView call, so the list holds
     * exactly maxHour entries.
     */
    private List<String> mOptionsItems = new ArrayList<>();
    private Context context;
    private TextView tvCal, tvNext;
    /**
     * These mirror the wheel positions. The confirm handler reads these fields, not the wheels, so
     * any code that moves a wheel must update them too, as showM does.
     */
    private int hourIndex = 0;
    private int minIndex = 0;
    private BaseActivity activity;
    private int hourStartIndex = 0;
    private int minStartIndex = 0;
    /**
     * Upper bound in seconds for the second-based listener. It stays 0 for every constructor
     * except the one that takes it.
     */
    private long limitTime = 0;
    /**
     * Twelve minute labels, where index i stands for i * 5 minutes. showM relies on this when it
     * divides minutes by 5.
     */
    private String[] minArr = new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

    public TimePickerDialog(@NonNull Context context, long limitTime) {
        super(context, R.style.toolDialog);
        this.limitTime = limitTime;
        // The wheel lists hours 0 through limitTime / 3600. For example, 5400 seconds gives hour
        // 1, so maxHour is 2 and the labels are "00" and "01".
        int hour = (int) limitTime / 3600;
        initView(context, hour + 1);
    }


    public OnSelectListener onSelectListener;
    public OnDismissListener onDismissListener;

    private void initListener() {


        hour.setOnItemSelectedListener(index -> hourIndex = index);
        min.setOnItemSelectedListener(index -> minIndex = index);

        tvNext.setOnClickListener(v -> {
            if (onSelectSecondListener != null) {
                // Total seconds from the two indexes, e.g. hourIndex 1 and minIndex 6 give 3600 +
                // 30 * 60 = 5400. With the constructors that leave limitTime at 0, every non-zero
                // choice fails the next check.
                long second = hourIndex * 3600 + Integer.parseInt(minArr[minIndex]) * 60;
                if (second > limitTime) {
                    Toast.makeText(getContext(), getContext().getString(R.string.timepickerdialog_time_text_001), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (second == 0) {
                    Toast.makeText(getContext(), getContext().getString(R.string.timepickerdialog_time_text_002), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second-based listener takes precedence over the string listener, so only one
                // of them is called. The dialog closes only after a choice passes both checks.
                onSelectSecondListener.OnSelectSecond(second);
                dismiss();
            } else {
                long second = hourIndex * 3600 + Integer.parseInt(minArr[minIndex]) * 60;
                if (second == 0) {
                    Toast.makeText(getContext(), getContext().getString(R.string.timepickerdialog_time_text_003), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onSelectListener != null)
                    onSelectListener.select(String.valueOf(hourIndex), minArr[minIndex]);
                dismiss();
            }

        });

        tvCal.setOnClickListener(v -> dismiss());


    }

    public void initView(Context context) {
        initView(context, 24);
    }

    public interface OnSelectListener {
        void select(String time, String min);
    }

    public interface OnDismissListener {
        void dismiss();
    }

    public void setOnClickListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        // Bridges the platform dismiss callback to the custom one. Replacing onDismissListener
        // later still takes effect, because the lambda reads the field at dismiss time.
        super.setOnDismissListener(dialog -> {
            if (this.onDismissListener != null) this.onDismissListener.dismiss();
        });
    }

    /**
     * 设置本View的高度和位置
     */
    public void setWidth(float percentage) {

        Window dialogWindow = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the display width in pixels. initView passes 1.0, so the dialog
        // spans the screen and sits at the bottom.
        lp.width = (int) (d.getWidth() * percentage);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

    }

    public void showM(BaseActivity activity, String time) {
        this.activity = activity;
        // Presets the wheels from a duration text. The number before the literal hour marker
        // becomes the hour index. The minutes before the minute marker, divided by 5, become the
        // minute index, e.g. 35 minutes selects index 7. Text lacking the resource unit string
        // resets that wheel to 0, and a non-numeric part throws NumberFormatException.
        if (time.contains(getContext().getString(R.string.timeutils_text_008))) {
            hour.setCurrentItem(Integer.parseInt(time.split("小时")[0]));
            hourIndex = Integer.parseInt(time.split("小时")[0]);
        } else {
            hourIndex = 0;
            hour.setCurrentItem(0);
        }

        if (time.contains(getContext().getString(R.string.item_self_plan_eye_text_002))) {
            if (time.contains(getContext().getString(R.string.timeutils_text_008))) {
                min.setCurrentItem(Integer.parseInt(time.split("小时")[1].split("分钟")[0]) / 5);
                minIndex = Integer.parseInt(time.split("小时")[1].split("分钟")[0]) / 5;
            } else {
                min.setCurrentItem(Integer.parseInt(time.split("分钟")[0]) / 5);
                minIndex = Integer.parseInt(time.split("分钟")[0]) / 5;
            }
        } else {
            min.setCurrentItem(0);
            minIndex = 0;
        }

        show();
    }


    public void initView(Context context, int maxHour) {
        this.context = context;
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_time_picker, null);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);
        hour = view.findViewById(R.id.hour);
        min = view.findViewById(R.id.min);

        // Cyclic wheels wrap around, so scrolling past the last hour returns to "00".
        hour.setCyclic(true);
        min.setCyclic(true);

        hour.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));
        min.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));

        hour.setCurrentItem(0);
        min.setCurrentItem(0);

        hour.setLineSpacingMultiplier(3);
        min.setLineSpacingMultiplier(3);

        mOptionsItems = new ArrayList<>();
        // Labels are two digits: 0 to 9 get a leading zero, e.g. 7 becomes "07".
        for (int i = 0; i < maxHour; i++) {
            if (i < 10) {
                mOptionsItems.add("0" + i);
            } else {
                mOptionsItems.add(String.valueOf(i));
            }

        }
        hour.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        min.setAdapter(new ArrayWheelAdapter(new ArrayList<>(Arrays.asList(minArr))));


        // Handlers are attached only after all four views have been found, because initListener
        // dereferences each of them.
        initListener();
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        // 将布局设置给Dialog
        setContentView(view);
        setWidth(1.0f);

    }

    public OnSelectSecondListener onSelectSecondListener;

    public interface OnSelectSecondListener {
        void OnSelectSecond(long second);
    }

    public void setOnClickListener(OnSelectSecondListener onSelectSecondListener) {
        this.onSelectSecondListener = onSelectSecondListener;
    }


    public TimePickerDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);

    }

    public TimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public TimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Reapplied because initView forces the dialog to be non-cancelable, which would otherwise
        // override the constructor argument.
        setCancelable(cancelable);
    }
}
