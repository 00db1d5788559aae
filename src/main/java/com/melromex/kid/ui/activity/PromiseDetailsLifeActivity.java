/*
 * Loads one promise, shows it in editable controls and saves it back. The promise is found by the
 * "promiseId" intent extra. Two requests run at start: getPromiseTitle fills the name, icon and
 * description, and getPromiseDetails fills the shared settings and weekday checkboxes from
 * per-weekday rows. Clicks and the time dialog change the controls and set isChange, so leaving
 * asks whether to save. savePromise checks the input, builds one upload row per checked weekday
 * from the current view text, and posts them with the title entity.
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
 * The controls are the working copy of the promise: loaded values are written into views, and
 * savePromise reads everything back from those views rather than from the loaded entities.
 */
public class PromiseDetailsLifeActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout llWeek;

    /**
     * Checkbox N stands for dayOfWeek N (1 to 7), both when rows are loaded and when upload rows
     * are built.
     */
    public CheckBox cbWeek1, cbWeek2, cbWeek3, cbWeek4, cbWeek5, cbWeek6, cbWeek7;

    /**
     * Made visible only when the loaded first row has a non-empty duration title.
     */
    public LinearLayout llDaytime;

    public ImageView ivReduce, ivAdd;

    /**
     * Shows num; on save this text, not num itself, is sent as the count.
     */
    public TextView tvNum;

    /**
     * Holds the duration as display text, either converted from the loaded duration or built by
     * the time dialog; savePromise parses it back with hourMinuteToSecond.
     */
    public TextView tvDaytime;

    /**
     * Shown only while no reminder is set; llTimeClock and this icon are always toggled in
     * opposite directions.
     */
    public ImageView ivAddRemindTime;

    public LinearLayout llTimeClock;

    public TextView tvIntegralAdd, tvIntegralSim;

    public ImageView ivDelete;

    /**
     * Reminder as "HH:mm" text; empty means no reminder, and savePromise then leaves the remind
     * time unset.
     */
    public TextView tvClockTime;

    /**
     * Checked state is sent as isUploadPicture "1" or "0" and is loaded from getIsUploadPicture()
     * == 1.
     */
    public CheckBox cbPrivacyPlokicy;

    public ChooseTimeDialog mChooseTimeDialog;

    /**
     * Tells the shared time dialog callback which field to fill: "daytime" or "clockTime". While
     * it is still empty, a dialog result only sets isChange.
     */
    public String chooseTime = "";

    public ImageView ivIcon;//图标

    public TextView tvTitle;//标题

    /**
     * Editable description; its text replaces the title entity's description on save and must not
     * be empty.
     */
    public EditText tvMsg;//描述

    /**
     * Set only from the loaded first row here; both texts are copied unchanged into every upload
     * row.
     */
    public TextView tvExecTime, tvExecTimeTitle;//执行时间

    public TextView tvDurationTitle, tvCountTitle;

    /**
     * Null until getPromiseTitle succeeds; savePromise refuses to send while it is null.
     */
    public PromiseTitleEntity promiseTitleEntity;

    public List<PromiseDetailsEntity> promiseDetailsEntityList = new ArrayList<>();

    // Reward and punish of the first loaded row, sent back by savePromise; 1 until they load.
    public int reward = 1, punish = 1;

    /**
     * Set by any click handled in onClick, by a time dialog result and by edits to non-empty
     * description text; decides whether leaving shows the save dialog.
     */
    public boolean isChange = false;

    public LinearLayout llExecTime;

    /**
     * Clicking it goes through onClick, which also sets isChange before saving.
     */
    public TextView btSumbit;

    public LinearLayout llNum;

    /**
     * Count shown in tvNum; starts at 1, ivReduce never lowers it below 1, and a loaded count
     * replaces it.
     */
    public int num = 1;

    /**
     * Loads the detail rows for the promise. Values shared by all days (reward, punish, reminder,
     * upload flag, exec time, duration, count) come from the first row only, while every row
     * contributes its dayOfWeek to the checkboxes.
     */
    private void getPromiseDetails() {
        try {
            // A missing extra falls back to id 0 and is still requested.
            NetServer.getInstance().getPromiseDetails(getIntent().getLongExtra("promiseId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseDetailsEntities -> {
                        // Exceptions thrown while applying the result are logged rather than
                        // passed to the error callback.
                        try {
                            runOnUiThread(() -> {
                                // With an empty list nothing changes: reward and punish stay 1 and
                                // every control keeps its layout state.
                                if (promiseDetailsEntities.size() > 0) {
                                    reward = promiseDetailsEntities.get(0).getReward();
                                    punish = promiseDetailsEntities.get(0).getPunish();
                                    tvIntegralAdd.setText("+" + promiseDetailsEntities.get(0).getReward() + "分");
                                    tvIntegralSim.setText("-" + promiseDetailsEntities.get(0).getPunish() + "分");

                                    // A null, empty or "-1" remind time leaves the reminder views
                                    // as they are. A value like "08:30" splits into two parts and
                                    // is shown; a value with any other number of colon parts
                                    // clears the reminder instead.
                                    if (!TextUtils.isEmpty(promiseDetailsEntities.get(0).getRemindTime()) && !promiseDetailsEntities.get(0).getRemindTime().equals("") && !promiseDetailsEntities.get(0).getRemindTime().equals("-1")) {

                                        String[] time = promiseDetailsEntities.get(0).getRemindTime().split(":");
                                        if (time.length == 2) {//时间提醒
                                            llTimeClock.setVisibility(View.VISIBLE);
                                            ivAddRemindTime.setVisibility(View.GONE);
                                            tvClockTime.setText(promiseDetailsEntities.get(0).getRemindTime());
                                        } else {
                                            tvClockTime.setText("");
                                            llTimeClock.setVisibility(View.GONE);
                                            ivAddRemindTime.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    // Any value other than 1 unchecks the box, so the server's
                                    // flag always overrides the layout default.
                                    if (promiseDetailsEntities.get(0).getIsUploadPicture() == 1) {
                                        cbPrivacyPlokicy.setChecked(true);
                                    } else {
                                        cbPrivacyPlokicy.setChecked(false);
                                    }

                                    // Each optional section (exec time, duration, count) is shown
                                    // only when its title is non-empty; savePromise later uses the
                                    // same title texts to decide which fields go into the upload
                                    // rows.
                                    if (!promiseDetailsEntities.get(0).getExecTimeTitle().equals("")) {
                                        llExecTime.setVisibility(View.VISIBLE);
                                        tvExecTimeTitle.setText(promiseDetailsEntities.get(0).getExecTimeTitle());
                                        tvExecTime.setText(promiseDetailsEntities.get(0).getExecTime());
                                    }

                                    if (!promiseDetailsEntities.get(0).getDurationTitle().equals("")) {
                                        llDaytime.setVisibility(View.VISIBLE);
                                        tvDurationTitle.setText(promiseDetailsEntities.get(0).getDurationTitle());
                                        // The stored duration goes through hourMinuteToSecondHm to
                                        // seconds and then convertSecToTimeString into display
                                        // text, the inverse of the parsing savePromise does.
                                        tvDaytime.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntities.get(0).getDuration())));
                                    }

                                    if (!promiseDetailsEntities.get(0).getCountTitle().equals("")) {
                                        llNum.setVisibility(View.VISIBLE);
                                        // Keeps num in step with the shown count so that ivAdd and
                                        // ivReduce continue from the loaded value.
                                        num = promiseDetailsEntities.get(0).getCount();
                                        tvNum.setText(String.valueOf(promiseDetailsEntities.get(0).getCount()));
                                        tvCountTitle.setText(promiseDetailsEntities.get(0).getCountTitle());
                                    }

                                    // Rows only ever check boxes; a dayOfWeek outside 1..7 matches
                                    // no case and is ignored.
                                    for (int i = 0; i < promiseDetailsEntities.size(); i++) {
                                        switch (promiseDetailsEntities.get(i).getDayOfWeek()) {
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
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, throwable -> {
                        try {
                            // A ParseException carries a message meant for display and is shown as
                            // is; any other failure gets the generic network message.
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
     * Loads the promise's name, icon and description. Storing the entity is what lets savePromise
     * send anything, since it refuses while promiseTitleEntity is null.
     */
    private void getPromiseTitle() {
        try {
            NetServer.getInstance().getPromiseTitle(getIntent().getLongExtra("promiseId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseTitleEntity -> {
                        try {
                            runOnUiThread(() -> {
                                tvTitle.setText(promiseTitleEntity.getName());
                                // Glide throws when asked to load for a destroyed activity, so the
                                // icon is skipped if the response arrives after the screen closed;
                                // a failed load shows the fallback mipmap.
                                if (!isDestroyed()) {
                                    Glide.with(this)
                                            .load(promiseTitleEntity.getIcon())
                                            .error(R.mipmap.icon_continuous_1)
                                            .into(ivIcon);
                                }
                                tvMsg.setText(promiseTitleEntity.getDescription());
                                // Puts the cursor after the loaded description so typing continues
                                // at its end.
                                tvMsg.setSelection(promiseTitleEntity.getDescription().length());
                                // Stored last, after the views are filled; savePromise writes the
                                // edited description into this same object before sending it.
                                this.promiseTitleEntity = promiseTitleEntity;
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
     * Binds all views and registers one click handler (this) for the interactive ones. It also
     * sets up the shared time dialog callback, the back-navigation callback and the description
     * watcher. It must run after setContentView and before the loading requests, whose callbacks
     * write into these fields.
     */
    private void initView() {
        llWeek = (LinearLayout) findViewById(R.id.llWeek);
        llDaytime = (LinearLayout) findViewById(R.id.llDaytime);
        llNum = (LinearLayout) findViewById(R.id.llNum);
        ivReduce = (ImageView) findViewById(R.id.ivReduce);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        mChooseTimeDialog = new ChooseTimeDialog(this);
        // One dialog serves both the duration and the reminder fields; chooseTime, set in onClick
        // just before show, selects which one gets the result.
        mChooseTimeDialog.setOnClickListener((hour, miunte) -> {
            isChange = true;
            switch (chooseTime) {
                // Zero parts are left out: 1 h 30 min gives "1小时30分钟", 0 h 45 min gives "45分钟",
                // and 0 h 0 min gives an empty string, which savePromise treats as no duration.
                case "daytime":
                    StringBuilder stringBuilder = new StringBuilder();
                    if (hour > 0) {
                        stringBuilder.append(hour).append("小时");
                    }
                    if (miunte > 0) {
                        stringBuilder.append(miunte).append("分钟");
                    }
                    tvDaytime.setText(stringBuilder.toString());
                    break;
                // Hour and minute are zero-padded to two digits, so 7 h 5 min gives "07:05"; the
                // reminder row then replaces the add icon.
                case "clockTime":
                    StringBuilder sb = new StringBuilder();
                    if (hour < 10) {
                        sb.append(0).append(hour);
                    } else {
                        sb.append(hour);
                    }

                    sb.append(":");

                    if (miunte < 10) {
                        sb.append(0).append(miunte);
                    } else {
                        sb.append(miunte);
                    }
                    llTimeClock.setVisibility(View.VISIBLE);
                    ivAddRemindTime.setVisibility(View.GONE);
                    tvClockTime.setText(sb.toString());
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
        llTimeClock.setOnClickListener(this);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        tvClockTime = (TextView) findViewById(R.id.tvClockTime);
        cbPrivacyPlokicy = (CheckBox) findViewById(R.id.cbPrivacyPlokicy);
        cbPrivacyPlokicy.setOnClickListener(this);
        cbWeek1 = (CheckBox) findViewById(R.id.cbWeek1);
        cbWeek2 = (CheckBox) findViewById(R.id.cbWeek2);
        cbWeek3 = (CheckBox) findViewById(R.id.cbWeek3);
        cbWeek4 = (CheckBox) findViewById(R.id.cbWeek4);
        cbWeek5 = (CheckBox) findViewById(R.id.cbWeek5);
        cbWeek6 = (CheckBox) findViewById(R.id.cbWeek6);
        cbWeek7 = (CheckBox) findViewById(R.id.cbWeek7);
        cbWeek1.setOnClickListener(this);
        cbWeek2.setOnClickListener(this);
        cbWeek3.setOnClickListener(this);
        cbWeek4.setOnClickListener(this);
        cbWeek5.setOnClickListener(this);
        cbWeek6.setOnClickListener(this);
        cbWeek7.setOnClickListener(this);
        ivAddRemindTime.setOnClickListener(this);
        tvDaytime.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvDurationTitle = (TextView) findViewById(R.id.tvDurationTitle);
        tvExecTime = (TextView) findViewById(R.id.tvExecTime);
        tvExecTimeTitle = (TextView) findViewById(R.id.tvExecTimeTitle);
        llDaytime = (LinearLayout) findViewById(R.id.llDaytime);
        llExecTime = (LinearLayout) findViewById(R.id.llExecTime);
        tvCountTitle = (TextView) findViewById(R.id.tvCountTitle);
        btSumbit = (TextView) findViewById(R.id.btSumbit);
        btSumbit.setOnClickListener(this);

        // Same choice as a back key press in onKeyUp: with unsaved changes the save dialog either
        // saves or finishes, otherwise the screen closes at once.
        setOnBackClickListener(() -> {
            if (isChange) {
                SaveDialog mSaveDialog = new SaveDialog(this);
                mSaveDialog.setOnClickListener(() -> {
                    savePromise();
                });
                mSaveDialog.setOnCancelClickListener(this::finish);
                mSaveDialog.show();
            } else {
                finish();
            }
        });

        tvMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The check reads the text before the edit, so text entered into an empty field
                // does not set isChange by itself, while any edit of non-empty text does.
                if (!tvMsg.getText().toString().equals("")) {
                    isChange = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks run in order (a time is set, the description is non-empty, the title has loaded, at
     * least one weekday is checked); the first failing check shows a dialog and stops. Each
     * checked weekday then becomes one upload row with the same settings, and the rows are sent
     * together with the title entity.
     */
    private void savePromise() {

        // A duration or exec time is needed unless the title equals one of the two named titles,
        // which may be saved without either.
        if (tvDaytime.getText().toString().equals("") && tvExecTime.getText().toString().equals("") && !tvTitle.getText().toString().equals("做家务") && !tvTitle.getText().toString().equals("好好吃饭")) {
            showDialog("未选择时间");
            return;
        }


        // The description is read from tvMsg, so an empty field blocks saving even if the loaded
        // entity had one.
        if (tvMsg.getText().toString().equals("")) {
            showDialog("未输入描述");
            return;
        }

        if (promiseTitleEntity == null) {
            showDialog("网络异常，请稍后再试");
            return;
        }
        // The edited description is written into the loaded entity itself, so the object sent is
        // the one getPromiseTitle stored.
        promiseTitleEntity.setDescription(tvMsg.getText().toString());

        // Collects at most seven rows, one per checked box, in order dayOfWeek 1 to 7.
        List<PromiseDetailsEntityForUpload> promiseDetailsEntityForUploadList = new ArrayList<>();

        if (cbWeek1.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            // Reward and punish are sent as getPromiseDetails showed them in tvIntegralAdd and
            // tvIntegralSim.
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            // The day number is the only value that differs between the seven row-building blocks
            // below.
            promiseDetailsEntityForUpload.setDayOfWeek(1);
            // Uses the same id and 0L fallback as the two loading requests.
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0L));
            // Duration is sent only when both its title and its text are set; the text is parsed
            // to seconds and re-formatted with convertSecToTimeHmString.
            if (!tvDurationTitle.getText().toString().equals("") && !tvDaytime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                promiseDetailsEntityForUpload.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
            }
            // The exec time text is copied whenever its title is non-empty, even if the time text
            // itself is empty.
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }

            // Count is included only when the count section has a title, and goes as tvNum's text.
            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }

            // With no reminder the remind-time field is left unset on the row rather than sent
            // empty.
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }

            // Upload flag as a string, "1" when checked and "0" otherwise.
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 2.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 3.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 4.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 5.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 6.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Same fields and conditions as the dayOfWeek 1 row, with day 7, the last checkbox.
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

            promiseDetailsEntityForUploadList.add(promiseDetailsEntityForUpload);
        }

        // Checked only after all rows are built; no checked weekday means no rows and nothing is
        // sent.
        if (promiseDetailsEntityForUploadList.size() == 0) {
            showDialog("未选择星期");
            return;
        }

        try {
            // Sends the title entity and all rows in one request; on success the screen closes,
            // and on failure it stays open with isChange unchanged, so a later back press offers
            // saving again.
            NetServer.getInstance().changePromiseDetail(promiseTitleEntity, promiseDetailsEntityForUploadList)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                // The toast is shown before finish so that it appears as the
                                // screen closes.
                                showToast("保存成功");
                                finish();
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
     * Setup order matters: the layout is set before initView looks up views, and both requests
     * start only after initView, since their callbacks fill those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_details_life);
        setRootViewFitsSystemWindows(this);
        initView();
        setBackButton();
        setToolbarTitle("承诺详情");
        // The two requests run independently and may finish in either order; each fills only its
        // own views.
        getPromiseTitle();
        getPromiseDetails();
    }

    /**
     * Every handled click first marks the screen as changed, including the save button, so a
     * failed save still leads to the save dialog on back.
     */
    @Override
    public void onClick(View v) {
        isChange = true;
        switch (v.getId()) {
            case R.id.btSumbit:
                savePromise();
                break;
            case R.id.cbPrivacyPlokicy:
            case R.id.cbWeek1:
            case R.id.cbWeek2:
            case R.id.cbWeek3:
            case R.id.cbWeek4:
            case R.id.cbWeek5:
            case R.id.cbWeek6:
            case R.id.cbWeek7:
                isChange = true;
                break;
            // No upper bound is applied here; the new value is shown at once and later sent as the
            // count.
            case R.id.ivAdd:
                num++;
                tvNum.setText(String.valueOf(num));
                break;
            case R.id.ivAddRemindTime:
            case R.id.llTimeClock:
                // Opens the shared dialog with the current reminder text; the result is written
                // back as "HH:mm" by the listener set in initView.
                chooseTime = "clockTime";
                mChooseTimeDialog.show(tvClockTime.getText().toString());
                break;
            case R.id.ivDelete:
                // Clearing the text is what removes the reminder: savePromise skips the remind
                // time when tvClockTime is empty.
                tvClockTime.setText("");
                llTimeClock.setVisibility(View.GONE);
                ivAddRemindTime.setVisibility(View.VISIBLE);
                break;
            case R.id.ivReduce:
                // Keeps the count at 1 or more; at 1 the click only marks the change.
                if (num > 1) {
                    num--;
                    tvNum.setText(String.valueOf(num));
                }
                break;
            case R.id.tvDaytime:
                // The duration dialog opens with 0 instead of the current duration text; the
                // result is built as hours and minutes text.
                chooseTime = "daytime";
                mChooseTimeDialog.show(0);
                break;
        }

    }

    /**
     * The back key gets the same save-or-leave choice as the back callback set in initView; other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChange) {
                SaveDialog mSaveDialog = new SaveDialog(this);
                mSaveDialog.setOnClickListener(() -> {
                    savePromise();
                });
                mSaveDialog.setOnCancelClickListener(this::finish);
                mSaveDialog.show();
                // Returns false in both branches after handling the back key itself, either by
                // opening the save dialog or by finishing.
                return false;
            } else {
                finish();
                return false;
            }
        }
        // Only keys other than back reach the default handling.
        return super.onKeyUp(keyCode, event);
    }
}
