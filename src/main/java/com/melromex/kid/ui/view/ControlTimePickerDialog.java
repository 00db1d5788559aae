/*
 * Bottom dialog that picks a start and an end time from an hour wheel and a five-minute wheel,
 * with an optional day wheel for an end time on a later day. The field step drives everything: in
 * step 0 the wheels edit tvStartTime, and in step 1 they edit tvEndTime while the listeners check
 * the end against the start indexes saved on entering step 1. tvNext or a tap on tvEndTime moves
 * to step 1, and a tap on tvStartTime returns to step 0. In step 1, tvNext validates once more,
 * reports dayIndex and both texts to onSelectListener, and dismisses. Callers construct it, may
 * call setIdHideDay and initTime, and then show it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class ControlTimePickerDialog extends Dialog {
    /**
     * Must be an Activity, since setWidth casts it to read the display size.
     */
    private Context context;

    private WheelView hour, min;
    /**
     * Hour labels "00" to "23", so an hour's index equals its value; filled in initView.
     */
    private List<String> mOptionsItems = new ArrayList<>();
    private TextView tvT, tvStartTime, tvEndTime, tvCal, tvNext, tvTimeError;

    // 0 = 开始时间，1 = 结束时间
    private int step = 0;
    /**
     * Wheel positions for the side being edited, so in step 1 they hold the end time. minIndex
     * counts five-minute steps, so 7 means 35.
     */
    private int hourIndex = 0, minIndex = 0;
    // 记录开始时间
    private int hourStartIndex = 0, minStartIndex = 0;
    private WheelView day;
    /**
     * Field initializers run after the super constructor, so getContext() already works here.
     * Index 0 is the same day, and any other index turns off the ordering checks.
     */
    private String[] dayArr = {getContext().getString(R.string.controltimepickerdialog_text_001), getContext().getString(R.string.homefamilyfragment_text_020)};
    /**
     * Only multiples of five are offered; a parsed minute is mapped with /5, so 37 falls to index
     * 7 and shows as 35.
     */
    private String[] minArr = {"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};
    private int dayIndex = 0;
    /**
     * When true, the day wheel stays GONE in step 1, so dayIndex keeps whatever initTime left.
     */
    private boolean idHideDay = false;
    /**
     * Only initTime sets this to 1. Entering step 1 then moves the day wheel to dayIndex.
     */
    private int acrossDay = 0;
    public OnSelectListener onSelectListener;
    public OnDismissListener onDismissListener;


    public ControlTimePickerDialog(@NonNull Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public ControlTimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public ControlTimePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
        // Applied after initView, whose final setCanceledOnTouchOutside(true) would otherwise
        // leave the dialog cancelable whatever the argument.
        setCancelable(cancelable);
    }

    private void initListener() {
        // Moving to a later day in step 1 clears the error. The step 1 branch of the tvNext
        // handler checks again before confirming.
        day.setOnItemSelectedListener(index -> {
            dayIndex = index;
            if (step == 1 && dayIndex != 0) {
                tvTimeError.setVisibility(View.INVISIBLE);
                tvNext.setEnabled(true);
            }
        });
        // In step 1 this compares hours only, plus the exact-equal case; an equal hour with an
        // earlier minute is left to the min listener and the confirm check in tvNext.
        hour.setOnItemSelectedListener(index -> {
            hourIndex = index;
            if (step == 0) {
                tvStartTime.setText(mOptionsItems.get(hourIndex) + ":" + minArr[minIndex]);
            } else if (step == 1) {
                tvEndTime.setText(mOptionsItems.get(hourIndex) + ":" + minArr[minIndex]);
                // A later day makes any end time valid, so the ordering checks are skipped.
                if (dayIndex != 0) {
                    tvTimeError.setVisibility(View.INVISIBLE);
                    tvNext.setEnabled(true);
                    return;
                }
                if (hourIndex < hourStartIndex) {
                    tvTimeError.setText(getContext().getString(R.string.view_picker_time_new_start_end_text_001));
                    tvTimeError.setVisibility(View.VISIBLE);
                    tvNext.setEnabled(false);
                } else {
                    tvTimeError.setVisibility(View.INVISIBLE);
                    tvNext.setEnabled(true);
                }
                // 开始时间和结束时间相同
                if (hourIndex == hourStartIndex && minIndex == minStartIndex) {
                    tvTimeError.setVisibility(View.VISIBLE);
                    tvTimeError.setText(getContext().getString(R.string.controltimepickerdialog_time_text_001));
                    tvNext.setEnabled(false);
                }
            }
        });
        // Minutes affect validity only when the end is on the same day and in the same hour as the
        // start.
        min.setOnItemSelectedListener(index -> {
            minIndex = index;
            if (step == 0) {
                tvStartTime.setText(mOptionsItems.get(hourIndex) + ":" + minArr[minIndex]);
            } else if (step == 1) {
                tvEndTime.setText(mOptionsItems.get(hourIndex) + ":" + minArr[minIndex]);
                if (dayIndex == 0 && hourIndex == hourStartIndex) {
                    if (minIndex < minStartIndex) {
                        tvTimeError.setText(getContext().getString(R.string.view_picker_time_new_start_end_text_001));
                        tvTimeError.setVisibility(View.VISIBLE);
                        tvNext.setEnabled(false);
                    } else {
                        tvTimeError.setVisibility(View.INVISIBLE);
                        tvNext.setEnabled(true);
                    }
                    // 开始时间和结束时间相同
                    if (minIndex == minStartIndex) {
                        tvTimeError.setVisibility(View.VISIBLE);
                        tvTimeError.setText(getContext().getString(R.string.controltimepickerdialog_time_text_001));
                        tvNext.setEnabled(false);
                    }
                }
            }
        });
        // Cancel just dismisses without calling onSelectListener, though a callback set through
        // setOnDismissListener still runs.
        tvCal.setOnClickListener(view -> dismiss());
        tvNext.setOnClickListener(view -> {
            if (step == 0) {
                tvNext.setText(getContext().getString(R.string.activity_promise_add_confirm_text_001));
                if (idHideDay) {
                    day.setVisibility(View.GONE);
                } else {
                    day.setVisibility(View.VISIBLE);
                }
                tvStartTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_unselect_bg, null));
                tvStartTime.setTextColor(context.getResources().getColor(R.color.text_color_3));
                tvEndTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_select_bg_o, null));
                tvEndTime.setTextColor(context.getResources().getColor(R.color.app_color_strong));
                // The start must be saved before hourIndex and minIndex are overwritten with the
                // end time below; the step 1 listeners compare against these.
                hourStartIndex = hourIndex;
                minStartIndex = minIndex;

                // Requires tvEndTime to read HH:MM, e.g. "06:30" gives hourIndex 6 and minIndex 6;
                // other text makes parseInt or the [1] index throw.
                hourIndex = Integer.parseInt(tvEndTime.getText().toString().split(":")[0]);
                minIndex = Integer.parseInt(tvEndTime.getText().toString().split(":")[1]) / 5;
                hour.setCurrentItem(hourIndex);
                min.setCurrentItem(minIndex);

                step = 1;
                tvT.setText(getContext().getString(R.string.promisedetailsactivity_setting_end_text_001));
                if (acrossDay == 1) {
                    day.setCurrentItem(dayIndex);
                }

            } else if (step == 1) {
                // 同一天内结束时间与开始时间相同
                if (dayIndex == 0 && tvStartTime.getText().toString().equals(tvEndTime.getText().toString())) {
                    tvTimeError.setText(getContext().getString(R.string.controltimepickerdialog_time_text_001));
                    tvTimeError.setVisibility(View.VISIBLE);
                    return;
                }
                // 同一天内结束时间早于开始时间
                if (dayIndex == 0
                        && (hourIndex * 60 * 60 + minIndex * 60) < (hourStartIndex * 60 * 60 + minStartIndex * 60)) {
                    tvTimeError.setText(getContext().getString(R.string.view_picker_time_new_start_end_text_001));
                    tvTimeError.setVisibility(View.VISIBLE);
                    return;
                }
                // select runs before dismiss, so it precedes any OnDismissListener callback; its
                // day argument is dayIndex, 0 for the same day.
                if (onSelectListener != null) {
                    onSelectListener.select(dayIndex, tvStartTime.getText().toString(), tvEndTime.getText().toString());
                }
                dismiss();
            }
        });
        // Returns to step 0 and restores the wheels from tvStartTime. The end text stays as the
        // wheel listeners last set it, and the error is cleared because step 0 never validates.
        tvStartTime.setOnClickListener(view -> {
            tvStartTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_select_bg_o, null));
            tvStartTime.setTextColor(context.getResources().getColor(R.color.app_color_strong));
            tvEndTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_unselect_bg, null));
            tvEndTime.setTextColor(context.getResources().getColor(R.color.text_color_3));

            hourIndex = Integer.parseInt(tvStartTime.getText().toString().split(":")[0]);
            minIndex = Integer.parseInt(tvStartTime.getText().toString().split(":")[1]) / 5;
            hour.setCurrentItem(hourIndex);
            min.setCurrentItem(minIndex);

            // The day wheel applies only to the end time, so it is hidden while the start is
            // edited.
            day.setVisibility(View.GONE);
            step = 0;
            tvNext.setText(getContext().getString(R.string.activity_english_camera_capture_text_002));
            tvNext.setEnabled(true);
            tvTimeError.setVisibility(View.INVISIBLE);
        });
        tvEndTime.setOnClickListener(view -> {
            tvNext.setText(getContext().getString(R.string.activity_promise_add_confirm_text_001));
            if (idHideDay) {
                day.setVisibility(View.GONE);
            } else {
                day.setVisibility(View.VISIBLE);
            }
            tvStartTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_unselect_bg, null));
            tvStartTime.setTextColor(context.getResources().getColor(R.color.text_color_3));
            tvEndTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_select_bg_o, null));
            tvEndTime.setTextColor(context.getResources().getColor(R.color.app_color_strong));
            // Copy only from step 0; in step 1, hourIndex and minIndex already hold the end time
            // and would overwrite the start.
            if (step == 0) {
                hourStartIndex = hourIndex;
                minStartIndex = minIndex;
            }

            hourIndex = Integer.parseInt(tvEndTime.getText().toString().split(":")[0]);
            minIndex = Integer.parseInt(tvEndTime.getText().toString().split(":")[1]) / 5;
            hour.setCurrentItem(hourIndex);
            min.setCurrentItem(minIndex);

            step = 1;
            tvT.setText(getContext().getString(R.string.promisedetailsactivity_setting_end_text_001));
            if (acrossDay == 1) {
                day.setCurrentItem(dayIndex);
            }
        });
    }

    /**
     * Prefills the range before showing. start and end are HH:MM, and end may carry the
     * homefamilyfragment_text_020 label, which sets acrossDay and dayIndex to 1 and is stripped
     * from the shown text. An empty start changes nothing, and a step other than 0 opens directly
     * on the end time.
     */
    public void initTime(String start, String end, int step) {
        if (step == 0) {
            if (!start.equals("")) {
                if(end.contains(getContext().getString(R.string.homefamilyfragment_text_020))){
                    acrossDay = 1;
                    dayIndex = 1;
                }
                tvStartTime.setText(start);
                hourIndex = Integer.parseInt(start.split(":")[0]);
                minIndex = Integer.parseInt(start.split(":")[1]) / 5;
                hour.setCurrentItem(hourIndex);
                min.setCurrentItem(minIndex);

                // e.g. an end of "06:30" followed by the label shows as "06:30"; replace removes
                // every occurrence of the label.
                tvEndTime.setText(end.replace(getContext().getString(R.string.homefamilyfragment_text_020),""));
            }
        } else {
            if (!start.equals("")) {
                if(end.contains(getContext().getString(R.string.homefamilyfragment_text_020))){
                    acrossDay = 1;
                    dayIndex = 1;
                }
                // The start indexes come from the argument, not the wheels, because the wheels are
                // about to be set to the end time.
                hourStartIndex =  Integer.parseInt(start.split(":")[0]);
                minStartIndex =  Integer.parseInt(start.split(":")[1])/5;
                tvNext.setText(getContext().getString(R.string.activity_promise_add_confirm_text_001));
                if (idHideDay) {
                    day.setVisibility(View.GONE);
                } else {
                    day.setVisibility(View.VISIBLE);
                }
                tvStartTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_unselect_bg, null));
                tvStartTime.setTextColor(context.getResources().getColor(R.color.text_color_3));
                tvEndTime.setBackground(context.getResources().getDrawable(R.drawable.picker_view_select_bg_o, null));
                tvEndTime.setTextColor(context.getResources().getColor(R.color.app_color_strong));
                tvT.setText(getContext().getString(R.string.promisedetailsactivity_setting_end_text_001));
                if (acrossDay == 1) {
                    day.setCurrentItem(1);
                }
                tvStartTime.setText(start);
                tvEndTime.setText(end.replace(getContext().getString(R.string.homefamilyfragment_text_020),""));
                hourIndex = Integer.parseInt(end.replace(getContext().getString(R.string.homefamilyfragment_text_020),"").split(":")[0]);
                minIndex = Integer.parseInt(end.replace(getContext().getString(R.string.homefamilyfragment_text_020),"").split(":")[1])/5;
                hour.setCurrentItem(hourIndex);
                min.setCurrentItem(minIndex);
                // The parameter shadows the field, so this.step is needed to switch the dialog
                // into step 1.
                this.step = 1;
            }
        }
    }

    /**
     * Called from each constructor; it binds every view and adapter before initListener, whose
     * lambdas use these fields.
     */
    public void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_picker_time_new, null);

        tvT = view.findViewById(R.id.tvT);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvCal = view.findViewById(R.id.tvCal);
        tvNext = view.findViewById(R.id.tvNext);
        tvTimeError = view.findViewById(R.id.tvTimeError);
        day = view.findViewById(R.id.day);
        hour = view.findViewById(R.id.hour);
        min = view.findViewById(R.id.min);

        day.setCyclic(false);
        hour.setCyclic(true);
        min.setCyclic(true);

        day.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));
        hour.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));
        min.setTextColorCenter(context.getResources().getColor(R.color.app_color_strong));

        hour.setCurrentItem(0);
        min.setCurrentItem(0);
        day.setCurrentItem(0);

        hour.setLineSpacingMultiplier(3.0F);
        min.setLineSpacingMultiplier(3.0F);
        day.setLineSpacingMultiplier(3.0F);

        mOptionsItems = new ArrayList<>();
        // Zero-pads to two digits, e.g. 7 becomes "07", so the labels match the HH part that the
        // listeners write into tvStartTime and tvEndTime.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mOptionsItems.add("0" + i);
            } else {
                mOptionsItems.add(i + "");
            }
        }

        day.setAdapter(new ArrayWheelAdapter(new ArrayList<>(Arrays.asList(dayArr))));
        hour.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        min.setAdapter(new ArrayWheelAdapter(new ArrayList<>(Arrays.asList(minArr))));

        initListener();

        // setCanceledOnTouchOutside(true) also turns cancelable back on, so the dialog ends up
        // cancelable unless the three-argument constructor resets it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        setWidth(1);
    }

    /**
     * Read only when step 1 is entered, by tvNext, tvEndTime or initTime with a nonzero step, so
     * set it before any of those.
     */
    public void setIdHideDay(boolean id) {
        idHideDay = id;
    }

    /**
     * Despite the name, this sets the OnSelectListener that receives the confirmed range.
     */
    public void setOnClickListener(OnSelectListener o) {
        this.onSelectListener = o;
    }

    /**
     * Overloads Dialog.setOnDismissListener and installs a framework listener that forwards every
     * dismiss, whether from tvCal, tvNext or an outside tap, to the stored callback.
     */
    public void setOnDismissListener(OnDismissListener o) {
        this.onDismissListener = o;
        super.setOnDismissListener(dialog -> {
            if (this.onDismissListener != null) this.onDismissListener.dismiss();
        });
    }

    public interface OnSelectListener {
        void select(int day, String start, String end);
    }


    public interface OnDismissListener {
        public void dismiss();
    }

    /**
     * Full width at w = 1 and anchored to the bottom, e.g. a 1080 px display gives a 1080 px
     * window, while the height wraps the content.
     */
    public void setWidth(float w) {
        Window window = this.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (d.getWidth() * w);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Shows with whatever initTime set; without it, the wheels start at index 0.
     */
    public void showM() {
        this.show();
    }
}
