/*
 * Lets the user edit a promise entity received in the "entity" intent extra, and hands the edited
 * entity back as the activity result. initView reads the entity, and updateView copies its name,
 * weekday set, daily window or time limit, and start and end dates into the text views. The click
 * listeners then open dialogs and date pickers that write each choice into those views and, for
 * the week and time dialogs, straight into the entity as well. The save handler reads the two date
 * texts back, so the views and the entity together hold the edited state. The fields dateStart and
 * dateEnd carry the date wheels' positions from their scroll listeners to their confirm buttons,
 * and dateStart also sets the earliest date the end pickers offer.
 */
package com.melromex.kid.ui.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ControlTimePickerDialog;
import com.melromex.kid.ui.view.PromiseWeekDialog;
import com.melromex.kid.ui.view.TimePickerDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.CustomListener;

import com.bigkoo.pickerview.view.TimePickerView;

public class PromiseDetailsActivity extends BaseActivity {
    private TextView action_right_tv, tvTitle, tvWeek, tvSubTitle, tvTime, tvStartTime, tvEndTime;
    private ImageView ivIcon;
    /**
     * The entity being edited. It is filled in initView and changed in place by every handler, so
     * it must be non-null before any click.
     */
    private PromiseEntity model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each setup step runs inside one try block. If any step throws, the exception is only
        // printed and the remaining steps are skipped, leaving later views unbound or listeners
        // unset.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_promise_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_promise_used_details_text_009));
            setBackButton();
            // initView must run before initListener, because the listeners are attached to views
            // that initView looks up.
            initView();
            initListener();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
        getData();
    }

    private void getData() {

    }

    private void initListener() {
        // Save handler. The start date text becomes a timestamp at the start of that day. The end
        // field either marks the promise long-term or becomes a timestamp at the last second of
        // its day.
        action_right_tv.setOnClickListener(v -> {
            model.promiseStartTime = tvStartTime.getText().toString()+" 00:00:00";
            // The end field shows the long-term label instead of a date when no end date applies.
            // promiseType 1 marks that case, and promiseEndTime keeps its previous value.
            if (tvEndTime.getText().toString().equals(getString(R.string.activity_promise_can_not_edit_details_text_004))) {
                model.promiseType = 1;
            } else {
                model.promiseType = 0;
                model.promiseEndTime = tvEndTime.getText().toString()+" 23:59:59";
                // Both texts are parsed as yyyy-MM-dd, so a start on the same day as the end
                // passes and only a later start is rejected. The early return keeps the activity
                // open, with promiseStartTime, promiseType and promiseEndTime already written to
                // the entity.
                if (TimeUtils.getTimeMillis(tvStartTime.getText().toString(),"yyyy-MM-dd")>TimeUtils.getTimeMillis(tvEndTime.getText().toString(),"yyyy-MM-dd")){
                    showToast(getString(R.string.promisedetailsactivity_start_end_text_001));
                    return;
                }
            }
            LogUtils.e("XXXXXXXX", model);
            // The caller gets the same entity back under the "entity" key that initView read it
            // from, with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("entity", model);
            setResult(RESULT_OK, intent);
            finish();
        });

        tvWeek.setOnClickListener(v -> {
            LogUtils.e("XXXXXXXXXXX", "点击了选择星期");
            PromiseWeekDialog promiseWeekDialog = new PromiseWeekDialog(this);
            promiseWeekDialog.showM(PromiseDetailsActivity.this, tvWeek.getText().toString());
            // The dialog reports one of three presets: 1 stores the five entries 1 to 5, 2 stores
            // the entries 0 and 6, and 3 stores all seven. Any other value changes nothing.
            // updateView later recognises these presets only by how many comma-separated entries
            // execWeek has.
            promiseWeekDialog.setOnClickListener(checkAble -> {
                switch (checkAble) {
                    case 1:
                        tvWeek.setText(getString(R.string.dialog_promise_week_text_001));
                        model.execWeek = "1,2,3,4,5";
                        break;
                    case 2:
                        tvWeek.setText(getString(R.string.dialog_promise_week_text_002));
                        model.execWeek = "0,6";
                        break;
                    case 3:
                        tvWeek.setText(getString(R.string.item_promise_text_001));
                        model.execWeek = "0,1,2,3,4,5,6";
                        break;
                }
            });
        });
        tvTime.setOnClickListener(v -> {
            LogUtils.e("XXXXXXXXXXX", "点击了选择时间");
            // execType 1 edits a total time limit; any other execType edits a start-end window
            // within the day.
            if (model.execType == 1) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(PromiseDetailsActivity.this);
                timePickerDialog.showM(PromiseDetailsActivity.this, tvTime.getText().toString());
                timePickerDialog.setOnClickListener((first, second) -> {
                    // The dialog returns hours and minutes as strings, which become seconds. For
                    // example, "1" and "30" give 3600 + 1800 = 5400, which getTimePromise formats
                    // for display and timeLimit stores.
                    tvTime.setText(TimeUtils.getTimePromise(Integer.parseInt(first) * 3600 + Integer.parseInt(second) * 60));
                    model.timeLimit = Integer.parseInt(first) * 3600 + Integer.parseInt(second) * 60;
                });
            } else {
                ControlTimePickerDialog timePickerDialog = new ControlTimePickerDialog(PromiseDetailsActivity.this);
                timePickerDialog.showM();
                timePickerDialog.setIdHideDay(false);
                // The dialog is preset from the parts of the current text on either side of "-".
                timePickerDialog.initTime(tvTime.getText().toString().split("-")[0], tvTime.getText().toString().split("-")[1], 0);
                timePickerDialog.setOnClickListener((checkAble, startTime, endTime) -> {
                    // checkAble 0 means the window ends the same day; any other value means it
                    // ends the next day. Times are stored as seconds after midnight, e.g. 08:30
                    // gives 8*3600 + 30*60 = 30600.
                    if (checkAble == 0) {
                        tvTime.setText(startTime+"-"+endTime);
                        model.timeBetweenStart = Integer.parseInt(startTime.split(":")[0]) * 3600 + Integer.parseInt(startTime.split(":")[1]) * 60;
                        model.timeBetweenEnd = Integer.parseInt(endTime.split(":")[0]) * 3600 + Integer.parseInt(endTime.split(":")[1]) * 60;
                    } else {
                        tvTime.setText(startTime+getString(R.string.promisecannoteditdetailsactivity_text_001)+endTime);
                        model.timeBetweenStart = Integer.parseInt(startTime.split(":")[0]) * 3600 + Integer.parseInt(startTime.split(":")[1]) * 60;
                        // For a next-day end, 86400 is added so the end lies past midnight: 22:00
                        // to 07:00 stores 79200 and 25200 + 86400 = 111600. updateView spots this
                        // case by timeBetweenEnd exceeding 24*3600. An end of 00:00 stores exactly
                        // 86400, which that check does not count as next-day.
                        model.timeBetweenEnd = Integer.parseInt(endTime.split(":")[0]) * 3600 + 86400 + Integer.parseInt(endTime.split(":")[1]) * 60;
                    }

                });
            }

        });

        tvStartTime.setOnClickListener(v -> {
            // Cleared on every opening, so confirming without scrolling falls back to
            // TimeUtils.getDateNowAll() rather than reusing an earlier pick. It also sends the end
            // pickers back to TimeUtils.getDateSec() as their earliest date.
            dateStart = null;
            // The builder's own select callback is empty. Confirm and cancel come from the tvSub
            // and tvCal views of the custom layout, so the chosen date is tracked through the
            // scroll listener instead. The wheels show year, month and day only, starting at
            // TimeUtils.getDateSec() with no upper bound.
            pvTime = new TimePickerBuilder(PromiseDetailsActivity.this, (date, v1) -> {

            }).setLayoutRes(R.layout.dialog_promise_picker_day, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvCal = (TextView) v.findViewById(R.id.tvCal);
                    final TextView tvSub = (TextView) v.findViewById(R.id.tvSub);

                    // pvTime is read from the field at click time. The build below assigns it
                    // before the picker is shown, so these buttons can dismiss it.
                    tvCal.setOnClickListener(v12 -> {
                        pvTime.dismiss();

                    });
                    tvSub.setOnClickListener(v1 -> {
                        if (dateStart == null) {
                            tvStartTime.setText(TimeUtils.getDateNowAll());
                        } else {
                            tvStartTime.setText(simpleDateFormat.format(dateStart));
                        }

                        pvTime.dismiss();

                    });

                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(TimeUtils.getDateSec(), null).setLabel("年", "月", "日", "", "", "").setTextColorCenter(getResources().getColor(R.color.app_color_strong)).setLineSpacingMultiplier(3).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setTimeSelectChangeListener(date -> {
                // Fires on every wheel change. The last date seen here is the one the confirm
                // button writes.
                dateStart = date;

            }).build();

            pvTime.show();
        });


        // The current end text decides which picker opens: the long-term label opens the long-term
        // picker, and any date opens the fixed-date picker. Each picker's checkboxes switch over
        // to the other.
        tvEndTime.setOnClickListener(v -> {
            if (tvEndTime.getText().toString().equals(getString(R.string.activity_promise_can_not_edit_details_text_004))) {
                showLongTermEndPicker();
            } else {
                showFixedEndPicker();
            }

        });


    }

    /**
     * Held in fields so the click listeners inside each picker's custom layout can dismiss that
     * picker and hand over to the other one.
     */
    TimePickerView longTermEndPickerView;
    TimePickerView fixedEndPickerView;
    private TimePickerView pvTime;
    /**
     * Wheel positions of the date pickers, null until a wheel is scrolled, except that dateEnd
     * starts as a copy of dateStart. A null value makes the matching confirm button fall back to
     * TimeUtils.getDateNowAll().
     */
    private Date dateStart, dateEnd;
    /**
     * Same yyyy-MM-dd pattern that the save handler passes to TimeUtils.getTimeMillis and extends
     * with a time of day.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private void initView() {
        action_right_tv = (TextView) findViewById(R.id.action_right_tv);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvWeek = (TextView) findViewById(R.id.tvWeek);
        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        // The entity must arrive as a Serializable extra under "entity". It is read before
        // updateView, which dereferences it.
        model = (PromiseEntity) getIntent().getSerializableExtra("entity");
        LogUtils.e("AAAAAAAAA", model);
        // For a new promise (extra "add" equal to 1), the start date defaults to the current date.
        // updateView still overwrites it if the entity already has a start time.
        if (getIntent().getIntExtra("add", -1) == 1) {
            tvStartTime.setText(TimeUtils.getDateNowAll());
        }
        updateView();
    }

    private LinearLayout llTime;

    /**
     * Shows the end-date picker with the long-term option checked and the two option labels'
     * colours the reverse of the fixed picker's. Confirming writes the long-term label into
     * tvEndTime, which the save handler turns into promiseType 1; the wheel position is ignored.
     * The earliest offered date is dateStart, or TimeUtils.getDateSec() when no start was scrolled
     * to.
     */
    private void showLongTermEndPicker() {
        Calendar selectedDate = Calendar.getInstance();
        if (dateStart == null) {
            selectedDate = TimeUtils.getDateSec();
        } else {
            selectedDate.setTime(dateStart);
        }
        TimePickerView pickerView = new TimePickerBuilder(PromiseDetailsActivity.this, (date, v) -> {

        }).setLayoutRes(R.layout.dialog_promise_picker_day, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                TextView tvT = (TextView) v.findViewById(R.id.tvT);
                tvT.setText(getString(R.string.promisedetailsactivity_setting_end_text_001));
                final TextView tvCal = (TextView) v.findViewById(R.id.tvCal);
                final TextView tvSub = (TextView) v.findViewById(R.id.tvSub);
                final CheckBox checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);
                final CheckBox checkbox2 = (CheckBox) v.findViewById(R.id.checkbox2);
                final TextView tvText1 = (TextView) v.findViewById(R.id.tvText1);
                final TextView tvText2 = (TextView) v.findViewById(R.id.tvText2);

                tvText1.setTextColor(getResources().getColor(R.color.text_color_1));
                tvText2.setTextColor(getResources().getColor(R.color.text_color_3));
                checkbox1.setChecked(true);
                // switch to the picker with a fixed end date
                checkbox2.setOnClickListener(v13 -> {
                    longTermEndPickerView.dismiss();
                    showFixedEndPicker();
                });

                tvCal.setOnClickListener(v12 -> {
                    longTermEndPickerView.dismiss();

                });
                tvSub.setOnClickListener(v1 -> {
                    tvEndTime.setText(getString(R.string.activity_promise_can_not_edit_details_text_004));
                    longTermEndPickerView.dismiss();

                });

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(selectedDate, null).setLabel("年", "月", "日", "", "", "").setTextColorCenter(getResources().getColor(R.color.app_color_strong)).setLineSpacingMultiplier(3).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setTimeSelectChangeListener(date -> {

        }).build();
        // Assigned after build. The listeners above read this field only when clicked, and by then
        // it refers to this picker.
        longTermEndPickerView = pickerView;

        pickerView.show();
    }

    /**
     * Shows the end-date picker with the fixed-date option checked. dateEnd starts as dateStart,
     * so confirming without scrolling writes the scrolled start date, or TimeUtils.getDateNowAll()
     * if there is none. Each wheel change replaces it through the listener below. The earliest
     * offered date follows the same dateStart rule as the long-term picker.
     */
    private void showFixedEndPicker() {
        dateEnd = dateStart;
        Calendar selectedDate = Calendar.getInstance();
        if (dateStart == null) {
            selectedDate = TimeUtils.getDateSec();
        } else {
            selectedDate.setTime(dateStart);
        }
        TimePickerView pickerView = new TimePickerBuilder(PromiseDetailsActivity.this, (date, v) -> {

        }).setLayoutRes(R.layout.dialog_promise_picker_day, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ll2).setVisibility(View.VISIBLE);
                TextView tvT = (TextView) v.findViewById(R.id.tvT);
                tvT.setText(getString(R.string.promisedetailsactivity_setting_end_text_001));
                final TextView tvCal = (TextView) v.findViewById(R.id.tvCal);
                final TextView tvSub = (TextView) v.findViewById(R.id.tvSub);
                final CheckBox checkbox1 = (CheckBox) v.findViewById(R.id.checkbox1);
                final CheckBox checkbox2 = (CheckBox) v.findViewById(R.id.checkbox2);
                final TextView tvText1 = (TextView) v.findViewById(R.id.tvText1);
                final TextView tvText2 = (TextView) v.findViewById(R.id.tvText2);

                tvText1.setTextColor(getResources().getColor(R.color.text_color_3));
                tvText2.setTextColor(getResources().getColor(R.color.text_color_1));
                // Clicking the first checkbox hands over to the long-term picker, mirroring
                // checkbox2 in showLongTermEndPicker.
                checkbox1.setOnClickListener(v13 -> {
                    fixedEndPickerView.dismiss();
                    showLongTermEndPicker();
                });

                checkbox2.setChecked(true);
                tvCal.setOnClickListener(v12 -> {
                    fixedEndPickerView.dismiss();

                });
                tvSub.setOnClickListener(v1 -> {
                    if (dateEnd == null) {
                        tvEndTime.setText(TimeUtils.getDateNowAll());
                    } else {
                        // Formatted as yyyy-MM-dd so the save handler can parse it back and append
                        // the end-of-day time.
                        tvEndTime.setText(simpleDateFormat.format(dateEnd));
                    }

                    fixedEndPickerView.dismiss();

                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setRangDate(selectedDate, null).setLabel("年", "月", "日", "", "", "").setTextColorCenter(getResources().getColor(R.color.app_color_strong)).setLineSpacingMultiplier(3).setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setTimeSelectChangeListener(date -> {
            dateEnd = date;
        }).build();
        fixedEndPickerView = pickerView;

        pickerView.show();
    }

    /**
     * Copies the entity into the views. execType 0 shows a daily window, and any other execType
     * shows the time limit.
     */
    private void updateView() {
        tvTitle.setText(model.promiseName);
        if (model.execType == 0) {
            tvSubTitle.setText(getString(R.string.promisecannoteditdetailsactivity_time_text_001));
            ivIcon.setImageResource(R.mipmap.icon_promise_sleep);
            tvTime.setText("");
            // An end beyond 24*3600 seconds marks a window ending the next day. The extra day is
            // subtracted, and the next-day separator string joins the two times instead of "-".
            // For example, 79200 and 111600 show the times for 79200 and 25200.
            if (model.timeBetweenEnd > 24 * 3600) {
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart) + getString(R.string.promisecannoteditdetailsactivity_text_001) + TimeUtils.getTimeEndS(model.timeBetweenEnd - 24 * 3600));
            } else {
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart) + "-" + TimeUtils.getTimeEndS(model.timeBetweenEnd));
            }

            // The weekday text is chosen only by entry count, matching the week dialog's three
            // presets. Any other count leaves tvWeek unchanged.
            if (model.execWeek.split(",").length == 7) {
                tvWeek.setText(getString(R.string.item_promise_text_001));
            } else if (model.execWeek.split(",").length == 2) {
                tvWeek.setText(getString(R.string.dialog_promise_week_text_002));
            } else if (model.execWeek.split(",").length == 5) {
                tvWeek.setText(getString(R.string.dialog_promise_week_text_001));
            }
        } else {
            tvSubTitle.setText(getString(R.string.activity_promise_can_not_edit_details_text_003));
            ivIcon.setImageResource(R.mipmap.icon_careful_control_time);

            if (model.execWeek.split(",").length == 7) {
                tvWeek.setText(getString(R.string.item_promise_text_001));
            } else if (model.execWeek.split(",").length == 2) {
                tvWeek.setText(getString(R.string.dialog_promise_week_text_002));
            } else if (model.execWeek.split(",").length == 5) {
                tvWeek.setText(getString(R.string.dialog_promise_week_text_001));
            }
            tvTime.setText(TimeUtils.getTimePromise(model.timeLimit));
        }

//开始日期
        if (!TextUtils.isEmpty(model.promiseStartTime)) {
            // Only the part before the first space is shown, dropping the time of day the save
            // handler appends.
            tvStartTime.setText(model.promiseStartTime.split(" ")[0]);
        }
        //到期日期有就显示 没有就显示长期
        if (model.promiseType == 1 || TextUtils.isEmpty(model.promiseEndTime)) {
            // The label set here is the one the save handler compares against to store promiseType
            // 1.
            tvEndTime.setText(getString(R.string.activity_promise_can_not_edit_details_text_004));
        } else {
            // Same date-only cut as the start time, so the save handler can append the end-of-day
            // time again.
            tvEndTime.setText(model.promiseEndTime.split(" ")[0]);
        }

    }
}
