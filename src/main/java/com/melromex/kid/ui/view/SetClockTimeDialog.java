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

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the daily clock-in time: hours 00 to 23 and minutes 00 to 59, handed on as two-digit text.
 */
public class SetClockTimeDialog extends Dialog {
    private final Context context;
    private TextView tvTitle, tvContent;
    private WheelView hour, min;
    private final List<String> hours = new ArrayList<>();
    private final List<String> mins = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void select(String hour, String minute);
    }

    public SetClockTimeDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_clock_time, null);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvContent = view.findViewById(R.id.tvContent);
        hour = view.findViewById(R.id.hour);
        min = view.findViewById(R.id.min);
        for (int i = 0; i < 60; i++) {
            String label = i < 10 ? "0" + i : String.valueOf(i);
            if (i < 24) {
                hours.add(label);
            }
            mins.add(label);
        }
        hour.setCyclic(true);
        min.setCyclic(true);
        hour.setAdapter(new ArrayWheelAdapter<>(hours));
        min.setAdapter(new ArrayWheelAdapter<>(mins));
        view.findViewById(R.id.tvCal).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvNext).setOnClickListener(v -> {
            if (onSelectListener != null) {
                onSelectListener.select(hours.get(hour.getCurrentItem()), mins.get(min.getCurrentItem()));
            }
            dismiss();
        });
        setCanceledOnTouchOutside(true);
        setContentView(view);
        Window window = getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = d.getWidth();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void showM(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        show();
    }

    public void setOnClickListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
