/*
 * Shows and edits the weekly schedule of one promise, whose id comes from the "promiseId" intent
 * extra. onCreate builds the views and then starts two independent requests: one loads the
 * promise's name, icon and description, and the other loads its per-weekday detail rows into the
 * form. Clicks, the time dialog and the description box all write into the views and set isChange.
 * savePromise later reads the form back out of those same views and sends one upload row per
 * checked weekday. Leaving through the toolbar back arrow or the back key asks to save first when
 * isChange is set.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseDetailsEntityForUpload;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.ChooseTimeDialog;
import com.melromex.kid.ui.view.SaveDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * The views double as the form's state: savePromise reads every value back from view text and
 * checkbox state, not from the loaded entities. The only exceptions are reward, punish, num and
 * promiseTitleEntity.
 */
public class PromiseDetailsMotionActivity extends BaseActivity implements View.OnClickListener {
    public ImageView ivIcon;
    public TextView tvTitle;
    public EditText tvMsg;
    public TextView tvDaytime;
    public TextView tvIntegralAdd;
    public TextView tvIntegralSim;
    public ImageView ivAddRemindTime;
    public LinearLayout llTimeClock;
    public ImageView ivDelete;
    public TextView tvClockTime;
    /**
     * The seven weekday boxes map in order to dayOfWeek 1 to 7, both when rows are loaded and when
     * upload rows are built.
     */
    public CheckBox cbWeek1;
    public CheckBox cbWeek2;
    public CheckBox cbWeek3;
    public CheckBox cbWeek4;
    public CheckBox cbWeek5;
    public CheckBox cbWeek6;
    public CheckBox cbWeek7;

    /**
     * Tapping the submit button runs savePromise through onClick.
     */
    public TextView btSumbit;
    public ChooseTimeDialog mChooseTimeDialog;//选时长
    /**
     * Checked means isUploadPicture 1 and unchecked means 0, both when loading and when saving.
     */
    public CheckBox cbPrivacyPlokicy;
    public ImageView ivReduce;
    /**
     * Displays num. savePromise uploads this text, not the num field, as the count.
     */
    public TextView tvNum;
    public ImageView ivAdd;
    /**
     * The three title views act as presence flags. They stay empty unless the loaded first row has
     * that title, and an empty title makes savePromise leave the matching field out of every
     * upload row.
     */
    public TextView tvDurationTitle;
    public TextView tvExecTime;
    public TextView tvExecTimeTitle;
    /**
     * The daytime, exec-time and count rows are made visible only when the loaded first row has a
     * non-empty title for them.
     */
    public LinearLayout llDaytime;
    public LinearLayout llExecTime;
    public LinearLayout llNum;
    public LinearLayout llWeek;
    public TextView tvCountTitle;
    /**
     * Tells the shared ChooseTimeDialog callback which field it is filling. onClick sets it to
     * "daytime" or "clockTime" just before showing the dialog. While it is still empty, the
     * callback matches no case and changes nothing.
     */
    public String chooseTime = "";//daytime clockTime

    /**
     * Stays null until getPromiseTitle succeeds. savePromise reports an error and sends nothing
     * while it is still null.
     */
    public PromiseTitleEntity promiseTitleEntity;
    /**
     * Detail rows from the request are passed straight to the callback parameter of the same name
     * and read there.
     */
    public List<PromiseDetailsEntity> promiseDetailsEntityList = new ArrayList<>();
    /**
     * Reward and punish points of the first detail row, which savePromise sends back. They stay 1
     * until the details load.
     */
    public int reward = 1, punish = 1;

    //是否更改
    public boolean isChange = false;


    /**
     * initView has to run before the two requests so that their callbacks find the views. The two
     * responses can arrive in either order, because each one fills a separate set of views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_details_motion);
        setRootViewFitsSystemWindows(this);
        initView();
        setBackButton();
        setToolbarTitle("承诺详情");
        // Fills title, icon and description, and sets promiseTitleEntity. Until this finishes,
        // savePromise refuses to send.
        getPromiseTitle();
        getPromiseDetails();

    }


    /**
     * Loads the promise's detail rows, one per scheduled weekday. It fills the shared fields from
     * the first row and ticks a weekday box for every row. An empty list leaves the form at its
     * defaults: no weekday ticked, reward and punish at 1, and the optional rows hidden.
     */
    private void getPromiseDetails() {
        try {
            // A missing extra requests id 0. RxLife binds the subscription to this activity, so a
            // result that arrives after the activity is gone is not delivered.
            NetServer.getInstance().getPromiseDetails(getIntent().getLongExtra("promiseId", 0L)).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .
                            subscribe(promiseDetailsEntityList -> {
                                try {
                                    // View updates are posted to the UI thread. The surrounding
                                    // catch only covers posting the runnable, so an exception
                                    // thrown while the runnable runs later is not logged here.
                                    runOnUiThread(() -> {
                                        // With no rows there is no first row to read, so
                                        // everything below is skipped.
                                        if (promiseDetailsEntityList.size() <= 0) {
                                            return;
                                        }
                                        // Reward and punish are displayed only, and savePromise
                                        // uploads them as loaded.
                                        reward = promiseDetailsEntityList.get(0).getReward();
                                        punish = promiseDetailsEntityList.get(0).getPunish();
                                        // The loaded points are shown with a sign and unit, for
                                        // example reward 5 and punish 2 become "+5分" and "-2分".
                                        tvIntegralAdd.setText("+" + promiseDetailsEntityList.get(0).getReward() + "分");
                                        tvIntegralSim.setText("-" + promiseDetailsEntityList.get(0).getPunish() + "分");

                                        // A null or empty remind time skips the block and leaves
                                        // the clock row as the layout set it. "-1" also leaves it
                                        // untouched.
                                        if (!TextUtils.isEmpty(promiseDetailsEntityList.get(0).getRemindTime())) {
                                            if (promiseDetailsEntityList.get(0).getRemindTime().equals("") || promiseDetailsEntityList.get(0).getRemindTime().equals("-1")) {

                                            } else {
                                                // Only an "HH:MM" style value with exactly one colon
                                                // counts as a reminder. For example, "07:30" splits
                                                // into two parts, so the clock row is shown with
                                                // that text and the add icon is hidden.
                                                String result[] = promiseDetailsEntityList.get(0).getRemindTime().split(":");
                                                if (result.length == 2) {
                                                    llTimeClock.setVisibility(View.VISIBLE);
                                                    ivAddRemindTime.setVisibility(View.GONE);
                                                    tvClockTime.setText(promiseDetailsEntityList.get(0).getRemindTime());
                                                } else {
                                                    tvClockTime.setText("");
                                                    llTimeClock.setVisibility(View.GONE);
                                                    ivAddRemindTime.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        // Only the value 1 ticks the upload-picture box. Every
                                        // other value clears it.
                                        if (promiseDetailsEntityList.get(0).getIsUploadPicture() == 1) {
                                            cbPrivacyPlokicy.setChecked(true);
                                        } else {
                                            cbPrivacyPlokicy.setChecked(false);
                                        }
                                        // The exec time is copied as the raw server string.
                                        // savePromise sends it back unchanged.
                                        if (!promiseDetailsEntityList.get(0).getExecTimeTitle().equals("")) {
                                            llExecTime.setVisibility(View.VISIBLE);
                                            tvExecTimeTitle.setText(promiseDetailsEntityList.get(0).getExecTimeTitle());
                                            tvExecTime.setText(promiseDetailsEntityList.get(0).getExecTime());
                                        }
                                        if (!promiseDetailsEntityList.get(0).getDurationTitle().equals("")) {
                                            llDaytime.setVisibility(View.VISIBLE);
                                            tvDurationTitle.setText(promiseDetailsEntityList.get(0).getDurationTitle());
                                            // The stored duration is turned into seconds and then
                                            // into display text. savePromise converts that text
                                            // back through hourMinuteToSecond and
                                            // convertSecToTimeHmString, so the two conversions
                                            // must stay matched.
                                            tvDaytime.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntityList.get(0).getDuration())));

                                        }

                                        if (!promiseDetailsEntityList.get(0).getCountTitle().equals("")) {
                                            llNum.setVisibility(View.VISIBLE);
                                            // num is synced to the loaded count so that the add
                                            // and reduce buttons continue from it instead of from
                                            // 1.
                                            num = promiseDetailsEntityList.get(0).getCount();
                                            tvNum.setText(String.valueOf(promiseDetailsEntityList.get(0).getCount()));
                                            tvCountTitle.setText(promiseDetailsEntityList.get(0).getCountTitle());
                                        }
                                        // Every row contributes its weekday, not just the first
                                        // one. For example, rows with dayOfWeek 1, 3 and 5 tick
                                        // cbWeek1, cbWeek3 and cbWeek5.
                                        for (int i = 0; i < promiseDetailsEntityList.size(); i++) {
                                            // A dayOfWeek outside 1 to 7 matches no case and ticks
                                            // nothing.
                                            switch (promiseDetailsEntityList.get(i).getDayOfWeek()) {
                                                case 1:
                                                    cbWeek1.setChecked(true);
                                                    break;
                                                case 2:
                                                    cbWeek2.setChecked(true);
                                                    break;
                                                case 3:
                                                    cbWeek3.setChecked(true);
                                                    break;
                                                case 4:
                                                    cbWeek4.setChecked(true);
                                                    break;
                                                case 5:
                                                    cbWeek5.setChecked(true);
                                                    break;
                                                case 6:
                                                    cbWeek6.setChecked(true);
                                                    break;
                                                case 7:
                                                    cbWeek7.setChecked(true);
                                                    break;
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            }, throwable -> {
                                // A ParseException carries a message that is shown as is. Every
                                // other failure shows the fixed network-error text.
                                try {
                                    if (throwable instanceof ParseException) {
                                        showDialog(throwable.getMessage());
                                    } else {
                                        showDialog("网络异常，请稍后再试");
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                }
                            });
        } catch (Exception e) {
            // Catches only errors thrown while building or subscribing the request, not errors
            // from the response.
            LogUtils.e(e);
        }


    }


    /**
     * 获取承诺标题信息
     */
    private void getPromiseTitle() {
        try {
            // Same lifecycle binding as getPromiseDetails. A missing promiseId extra requests id
            // 0.
            NetServer.getInstance().getPromiseTitle(getIntent().getLongExtra("promiseId", 0L)).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(loadedTitle -> {
                        try {
                            runOnUiThread(() -> {
                                // The title text is also read by savePromise, which exempts one
                                // hard-coded name from the time check.
                                tvTitle.setText(loadedTitle.getName());
                                // Glide.with rejects an activity that is already destroyed, so the
                                // icon load is skipped when the response arrives after the
                                // activity has been destroyed.
                                if (!isDestroyed()) {
                                    // If the icon fails to load, a bundled image is shown instead.
                                    Glide.with(PromiseDetailsMotionActivity.this).load(loadedTitle.getIcon()).error(R.mipmap.icon_continuous_1).into(ivIcon);
                                }
                                // Setting this text runs the TextWatcher. The box is still empty
                                // before this first fill, so isChange stays false. Placing the
                                // selection at the description's length moves the cursor to the
                                // end of the text.
                                tvMsg.setText(loadedTitle.getDescription());
                                tvMsg.setSelection(loadedTitle.getDescription().length());
                                // Assigned last, so a non-null entity means the views above have
                                // already been filled.
                                promiseTitleEntity = loadedTitle;
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Finds the views, wires every clickable one to onClick, and creates the single
     * ChooseTimeDialog. It also installs the toolbar back handler and the description watcher that
     * feed isChange.
     */
    private void initView() {
        llWeek = findViewById(R.id.llWeek);
        llDaytime = findViewById(R.id.llDaytime);
        llNum = findViewById(R.id.llNum);
        ivReduce = findViewById(R.id.ivReduce);
        tvNum = findViewById(R.id.tvNum);
        ivAdd = findViewById(R.id.ivAdd);
        mChooseTimeDialog = new ChooseTimeDialog(this);
        // One dialog serves both the duration and the reminder time. The callback uses chooseTime
        // to decide which view receives the picked hour and second values.
        mChooseTimeDialog.setOnClickListener((hour, second) -> {


            // Picking a value here does not set isChange itself. The click that opened the dialog
            // already set it in onClick.
            switch (chooseTime) {
                case "daytime":
                    StringBuilder stringBuilder = new StringBuilder();
                    // Zero parts are left out. For example, hour 1 with second 30 gives "1小时30分钟",
                    // hour 0 with second 45 gives "45分钟", and both zero give empty text, which
                    // savePromise treats as no duration.
                    if (hour > 0) {
                        stringBuilder.append(hour).append("小时");
                    }
                    if (second > 0) {
                        stringBuilder.append(second).append("分钟");
                    }
                    tvDaytime.setText(stringBuilder.toString());
                    break;
                case "clockTime":
                    StringBuilder clockTimeBuilder = new StringBuilder();
                    // Each part is zero-padded to two digits. For example, hour 7 with second 5
                    // gives "07:05", which matches the one-colon shape that getPromiseDetails
                    // accepts.
                    if (hour < 10) {
                        clockTimeBuilder.append(0).append(hour);
                    } else {
                        clockTimeBuilder.append(hour);
                    }
                    clockTimeBuilder.append(":");
                    if (second < 10) {
                        clockTimeBuilder.append(0).append(second);
                    } else {
                        clockTimeBuilder.append(second);
                    }
                    // Showing the clock row and hiding the add icon mirrors what getPromiseDetails
                    // does for a loaded reminder.
                    llTimeClock.setVisibility(View.VISIBLE);
                    ivAddRemindTime.setVisibility(View.GONE);
                    tvClockTime.setText(clockTimeBuilder.toString());
                    break;
            }

        });
        ivIcon = (ImageView) findViewById(R.id.ivIcon);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvMsg = (EditText) findViewById(R.id.tvMsg);

        tvDaytime = (TextView) findViewById(R.id.tvDaytime);
        tvIntegralAdd = (TextView) findViewById(R.id.tvIntegralAdd);
        tvIntegralSim = (TextView) findViewById(R.id.tvIntegralSim);
        ivAddRemindTime = (ImageView) findViewById(R.id.ivAddRemindTime);
        llTimeClock = (LinearLayout) findViewById(R.id.llTimeClock);
        // Tapping an existing reminder reopens the picker. It shares a case with the add icon in
        // onClick.
        llTimeClock.setOnClickListener(this);
        ivDelete = findViewById(R.id.ivDelete);
        tvClockTime = (TextView) findViewById(R.id.tvClockTime);
        cbPrivacyPlokicy = findViewById(R.id.cbPrivacyPlokicy);
        // The upload-picture and weekday boxes are routed to onClick only so that toggling them
        // sets isChange. Their checked state is read directly at save time.
        cbPrivacyPlokicy.setOnClickListener(this);
        cbWeek1 = findViewById(R.id.cbWeek1);
        cbWeek2 = findViewById(R.id.cbWeek2);
        cbWeek3 = findViewById(R.id.cbWeek3);
        cbWeek4 = findViewById(R.id.cbWeek4);
        cbWeek5 = findViewById(R.id.cbWeek5);
        cbWeek6 = findViewById(R.id.cbWeek6);
        cbWeek7 = findViewById(R.id.cbWeek7);
        cbWeek1.setOnClickListener(this);
        cbWeek2.setOnClickListener(this);
        cbWeek3.setOnClickListener(this);
        cbWeek4.setOnClickListener(this);
        cbWeek5.setOnClickListener(this);
        cbWeek6.setOnClickListener(this);
        cbWeek7.setOnClickListener(this);

        btSumbit = (TextView) findViewById(R.id.btSumbit);



        // The remaining listeners cover adding a reminder, picking a duration, deleting the
        // reminder, and stepping the count.
        ivAddRemindTime.setOnClickListener(this);
        tvDaytime.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvDurationTitle = findViewById(R.id.tvDurationTitle);
        tvExecTime = findViewById(R.id.tvExecTime);
        tvExecTimeTitle = findViewById(R.id.tvExecTimeTitle);
        llDaytime = findViewById(R.id.llDaytime);
        llExecTime = findViewById(R.id.llExecTime);
        tvCountTitle = findViewById(R.id.tvCountTitle);
        btSumbit = findViewById(R.id.btSumbit);
        // The second lookup of btSumbit returns the same view, and this is where its click
        // listener is attached.
        btSumbit.setOnClickListener(this);

        //返回
        setOnBackClickListener(() -> {
            // With unsaved changes, the dialog offers to save (savePromise, which finishes only
            // when the upload succeeds) or to cancel (finish without saving). Otherwise the
            // activity closes straight away.
            if (isChange) {
                SaveDialog saveDialog = new SaveDialog(this);
                saveDialog.setOnClickListener(this::savePromise);
                saveDialog.setOnCancelClickListener(this::finish);
                saveDialog.show();
            } else {
                finish();
            }

        });


        // Only beforeTextChanged is used. The other two callbacks are required by the interface.
        tvMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // An edit counts as a change only if the box held text before it. Replacing or
                // deleting existing text sets isChange, but the first character typed into an
                // empty box does not.
                if (!tvMsg.getText().toString().equals("")) {
                    isChange = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a dialog: no time,
     * then no description, then title not loaded, then no weekday. If all checks pass, it sends
     * the title entity together with one upload row per checked weekday. Every row carries the
     * same shared fields and differs only in dayOfWeek.
     */
    private void savePromise() {
        // Both the duration text and the exec-time text must be empty for this check to fail.
        if (tvDaytime.getText().toString().equals("") && tvExecTime.getText().toString().equals("")) {
            // A promise whose loaded title matches this one hard-coded name may be saved without
            // any time.
            if (!tvTitle.getText().toString().equals("俯卧撑")) {
                showDialog("未选择时间");
                return;
            }
        }
        // An empty description blocks saving, even though the title has loaded.
        if (tvMsg.getText().toString().equals("")) {
            showDialog("未输入描述");
            return;
        }
        // Checked after the form checks, so a form error is reported before a failed title load.
        if (promiseTitleEntity == null) {
            showDialog("网络异常，请稍后再试");
            return;
        }
        // The edited description is written into the loaded entity, which is sent as the title
        // part of the request.
        promiseTitleEntity.setDescription(tvMsg.getText().toString());

        // Filled in weekday order 1 to 7. For example, ticking Monday and Wednesday gives two rows
        // with dayOfWeek 1 and 3.
        List<PromiseDetailsEntityForUpload> promiseDetailsEntityForUploads = new ArrayList<>();
        // Row for dayOfWeek 1. The six blocks below repeat the same field logic for days 2 to 7,
        // so any field change must be made in all seven.
        if (cbWeek1.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            // Reward and punish are sent as strings of the loaded values, or 1 if no detail row
            // was loaded.
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(1);
            // The same id that both load requests used, with 0 when the extra is missing.
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            // Duration is sent only when its title and the chosen text are both present. For
            // example, "1小时30分钟" goes through seconds back into the stored duration form.
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            // Exec time is sent whenever its title exists, even if the exec time text is empty.
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            // The count is taken from tvNum's text, which always mirrors num once the add or
            // reduce buttons have been used.
            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            // An empty clock text, whether after ivDelete or because nothing was loaded, leaves
            // the remind time unset on the row.
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            // The checkbox state is sent as the string "1" or "0".
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            // The row is added only inside its weekday's branch, so unchecked days send nothing.
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }

        // Row for dayOfWeek 2, with the same fields as the day-1 row.
        if (cbWeek2.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(2);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // Row for dayOfWeek 3, with the same fields as the day-1 row.
        if (cbWeek3.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(3);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // Row for dayOfWeek 4, with the same fields as the day-1 row.
        if (cbWeek4.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(4);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // Row for dayOfWeek 5, with the same fields as the day-1 row.
        if (cbWeek5.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(5);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // Row for dayOfWeek 6, with the same fields as the day-1 row.
        if (cbWeek6.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(6);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // Row for dayOfWeek 7, with the same fields as the day-1 row.
        if (cbWeek7.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(7);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            promiseDetailsEntityForUploads.add(promiseDetailsEntityForUpload);
        }
        // With no weekday checked there would be nothing to schedule, so nothing is sent. The
        // edited description has already been written into promiseTitleEntity by this point.
        if (promiseDetailsEntityForUploads.size() == 0) {
            showDialog("未选择星期");
            return;
        }
        try {
            // The title and all day rows go out in a single request. Because of the lifecycle
            // binding, the result is dropped if the activity is destroyed before the response
            // arrives.
            NetServer.getInstance().changePromiseDetail(promiseTitleEntity, promiseDetailsEntityForUploads).
                    subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {
                            // Only a successful save closes the activity. After a failure the user
                            // stays on the form with their edits intact.
                            runOnUiThread(() -> {
                                showToast("保存成功");
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // Error handling matches the two load requests: a ParseException shows
                            // its own message, and any other failure shows the fixed network-error
                            // text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });


        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * The count stepper's value. It starts at 1, is replaced by the loaded count, and is kept at 1
     * or above by ivReduce; there is no upper limit.
     */
    public int num = 1;

    /**
     * Every click that reaches this handler marks the form as changed before it is dispatched,
     * even one that ends up doing nothing, such as reduce at 1.
     */
    @Override
    public void onClick(View v) {
        isChange = true;
        switch (v.getId()) {
            case R.id.btSumbit:
                savePromise();
                break;
            case R.id.ivAdd:
                // For example, num 3 becomes 4 and tvNum shows "4".
                num++;
                tvNum.setText(String.valueOf(num));
                break;
            case R.id.ivReduce:
                // At 1 the click returns without changing num. isChange has still been set by
                // then.
                if (num <= 1) {
                    return;
                }
                num--;
                tvNum.setText(String.valueOf(num));
                break;
            case R.id.tvDaytime:
                // chooseTime must be set before show, because the dialog's callback reads it when
                // a value is picked.
                chooseTime = "daytime";
                // The duration picker receives 0 rather than the current duration text.
                mChooseTimeDialog.show(0);
                break;
            case R.id.ivAddRemindTime:
            case R.id.llTimeClock:
                chooseTime = "clockTime";
                // The reminder picker receives the current clock text, which is empty when no
                // reminder is set.
                mChooseTimeDialog.show(tvClockTime.getText().toString());
                break;
            case R.id.ivDelete:
                // Clearing the text is what removes the reminder on save, since savePromise skips
                // an empty clock text.
                tvClockTime.setText("");
                llTimeClock.setVisibility(View.GONE);
                ivAddRemindTime.setVisibility(View.VISIBLE);
                break;
            case R.id.cbPrivacyPlokicy:
            case R.id.cbWeek1:
            case R.id.cbWeek2:
            case R.id.cbWeek3:
            case R.id.cbWeek4:
            case R.id.cbWeek5:
            case R.id.cbWeek6:
            case R.id.cbWeek7:
                // These boxes need no action beyond marking the change. Their checked state is
                // read in savePromise.
                isChange = true;
                break;
        }
    }

    //返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the toolbar back arrow: ask to save when isChange
        // is set, otherwise finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
            if (isChange) {
                SaveDialog saveDialog = new SaveDialog(this);
                saveDialog.setOnClickListener(this::savePromise);
                saveDialog.setOnCancelClickListener(this::finish);
                saveDialog.show();
            } else {
                finish();
            }
            // The back key returns here without calling super, so the dialog or finish alone
            // decides what happens.
            return false;
        }
        // All other keys get the default handling.
        return super.onKeyUp(keyCode, event);
    }

}
