/*
 * Shows one promise for viewing and editing. When the intent extra isNew is true, it builds a new
 * promise from a chosen icon, a name and a description; otherwise it loads an existing promise by
 * the promiseId extra. onCreate calls initView, which binds the views, routes their clicks to
 * onClick and starts the network loads. In edit mode, getPromiseTitle fills the name, icon and
 * description, and getPromiseDetails fills the shared fields from the first detail entry and ticks
 * one weekday box per entry. Edits raise isChange, and leaving with it raised offers a SaveDialog.
 * That dialog, like btSumbit, goes to addNewPromise or savePromise; each turns the ticked weekdays
 * into upload entries and finishes only when the server accepts them.
 */
package com.melromex.kid.ui.activity;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.Nullable;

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
 * The activity is its own click listener. onClick switches on the view id for every view that
 * initView registers, so a new clickable view needs both a registration there and a case in
 * onClick.
 */
public class PromiseDetailsOtherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row that holds the name editor. initView makes it visible only in isNew mode, where etName
     * supplies the name that addNewPromise sends.
     */
    public LinearLayout llEtName;
    public EditText etName;
    public TextView tvDelete;
    /**
     * Fixed promise name for edit mode. getPromiseTitle fills it, and initView shows it only when
     * isNew is false.
     */
    public TextView tvTitle;
    /**
     * Description editor, despite its TextView-style name. Both save paths copy its text into
     * promiseTitleEntity, and addNewPromise refuses to send when it is empty.
     */
    public EditText tvMsg;
    /**
     * Duration text. The daytime picker writes it in hour and minute words, or getPromiseDetails
     * writes it from the server value. It is sent only when tvDurationTitle is non-empty.
     */
    public TextView tvDaytime;
    public TextView tvIntegralAdd;
    public TextView tvIntegralSim;
    public ImageView ivAddRemindTime;
    public LinearLayout llTimeClock;
    public ImageView ivDelete;
    public TextView tvClockTime;
    /**
     * Its checked state becomes the isUploadPicture value of every upload entry, "1" when checked
     * and "0" otherwise. getPromiseDetails sets it from the first loaded entry.
     */
    public CheckBox cbPrivacyPlokicy;
    /**
     * cbWeek1 to cbWeek7 map one-to-one onto dayOfWeek values 1 to 7, both when loading entries
     * and when building upload lists. Each ticked box yields exactly one upload entry.
     */
    public CheckBox cbWeek1;
    public CheckBox cbWeek2;
    public CheckBox cbWeek3;
    public CheckBox cbWeek4;
    public CheckBox cbWeek5;
    public CheckBox cbWeek6;
    public CheckBox cbWeek7;
    /**
     * Label whose text gates the duration fields on save. getPromiseDetails fills it only when the
     * server entry has a duration title, so its text stays as the layout defines it until then.
     */
    public TextView tvDurationTitle;
    public TextView tvExecTime;
    public TextView tvExecTimeTitle;
    public LinearLayout llDaytime;
    public LinearLayout llExecTime;
    public TextView tvCountTitle;
    public TextView btSumbit;
    public ImageView ivReduce;
    /**
     * Displays the count. Both save paths send this text, not the num field, so every change to
     * num must also be written here, as ivAdd, ivReduce and getPromiseDetails do.
     */
    public TextView tvNum;
    public ImageView ivAdd;
    public LinearLayout llNum;
    public LinearLayout llWeek;
    /**
     * One dialog instance shared by the reminder-time picker and the duration picker. The
     * chooseTime field tells its single callback which view to fill.
     */
    public ChooseTimeDialog mChooseTimeDialog;
    /**
     * Routing key for the shared time dialog, either "clockTime" or "daytime". onClick sets it
     * just before showing the dialog. While it is still the initial empty string, a pick would
     * match neither case and change nothing.
     */
    public String chooseTime = "";
    public List<PromiseDetailsEntity> promiseDetailsEntityList = new ArrayList<>();
    /**
     * Reward and punish of the first loaded entry in edit mode, which savePromise sends back. They
     * stay 1 until the details load.
     */
    public int reward = 1, punish = 1;
    public ImageView ivIcon;
    /**
     * URL or path of the chosen icon. getIcons sets it to a default and onActivityResult to the
     * user's pick. addNewPromise refuses to send while it is the empty string.
     */
    public String icon = "";
    /**
     * Title record sent with both save paths. In isNew mode initView creates it empty; in edit
     * mode it stays null until getPromiseTitle succeeds, which the guard in savePromise relies on.
     */
    public PromiseTitleEntity promiseTitleEntity;
    /**
     * Set once the user may have edited anything. The back key and the toolbar back button then
     * offer a SaveDialog instead of closing at once. Nothing in this class resets it to false.
     */
    public boolean isChange = false;
    /**
     * Numeric twin of tvNum, kept so that ivAdd and ivReduce can step the count. getPromiseDetails
     * seeds it from the loaded count.
     */
    public int num = 0;

    /**
     * Handles only request code 1, the icon picker started from the ivIcon click. The returned
     * "icon" extra replaces the icon field that addNewPromise checks and sends. A canceled pick,
     * or a result without data, leaves the current icon in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    icon = data.getStringExtra("icon");
                    // Glide.with does not accept a destroyed activity. A result arriving while the
                    // activity is being torn down therefore skips the image load instead of
                    // throwing. A failed load shows the bundled fallback image.
                    if (!isDestroyed()) {
                        Glide.with(this).load(icon)
                                .error(R.mipmap.icon_continuous_1)
                                .into(ivIcon);
                    }
                    break;
            }
        }
    }

    /**
     * setContentView must run before initView, because initView looks up every view by id and
     * those lookups would find nothing without the layout inflated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_details_other);
        setRootViewFitsSystemWindows(this);
        initView();
        setBackButton();
        setToolbarTitle("承诺详情");
    }

    /**
     * Catches the hardware back key on release. The back key never reaches super.onKeyUp, so this
     * code alone decides whether the activity closes. Without edits it finishes at once; with
     * edits, confirming the dialog saves and closes only after the server succeeds, and canceling
     * closes without saving.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChange) {
                SaveDialog saveDialog = new SaveDialog(this);
                saveDialog.setOnClickListener(() -> {
                    // The isNew extra is read again on each confirm. The same flag that chose
                    // which views initView showed also chooses which save path runs, so the two
                    // modes cannot mix.
                    if (getIntent().getBooleanExtra("isNew", false)) {
                        addNewPromise();
                    } else {
                        savePromise();
                    }
                });
                saveDialog.setOnCancelClickListener(this::finish);
                saveDialog.show();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Binds every view, registers click handlers, and starts the mode-specific loads. It must run
     * after setContentView and before any handler can fire.
     */
    private void initView() {
        llWeek = (LinearLayout) findViewById(R.id.llWeek);
        llDaytime = (LinearLayout) findViewById(R.id.llDaytime);
        llNum = (LinearLayout) findViewById(R.id.llNum);
        ivReduce = (ImageView) findViewById(R.id.ivReduce);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        mChooseTimeDialog = new ChooseTimeDialog(this);
        // Receives hour and minute from the dialog and formats them according to chooseTime. The
        // picked values are only displayed here; the save paths convert the displayed text later.
        mChooseTimeDialog.setOnClickListener((hour, minute) -> {
            switch (chooseTime) {
                case "daytime":
                    // Duration text leaves out zero parts. For example, hour 1 and minute 30 give
                    // "1小时30分钟", hour 0 and minute 45 give "45分钟", and hour 0 and minute 0 give an
                    // empty string, which the save paths treat as no duration.
                    StringBuilder daytime = new StringBuilder();
                    if (hour > 0) {
                        daytime.append(hour).append("小时");
                    }
                    if (minute > 0) {
                        daytime.append(minute).append("分钟");
                    }
                    tvDaytime.setText(daytime.toString());
                    break;
                case "clockTime":
                    // Reminder text is zero-padded to HH:mm. For example, hour 7 and minute 5 give
                    // "07:05", and hour 14 and minute 30 give "14:30". This two-part colon form is
                    // also what getPromiseDetails accepts when it shows a loaded reminder.
                    StringBuilder clockTime = new StringBuilder();
                    if (hour < 10) {
                        clockTime.append(0).append(hour);
                    } else {
                        clockTime.append(hour);
                    }
                    clockTime.append(":");
                    if (minute < 10) {
                        clockTime.append(0).append(minute);
                    } else {
                        clockTime.append(minute);
                    }
                    // Switches the reminder row into its set state, with the time and delete icon
                    // visible and the add icon hidden. The ivDelete click reverses exactly these
                    // three view changes.
                    llTimeClock.setVisibility(View.VISIBLE);
                    ivAddRemindTime.setVisibility(View.GONE);
                    tvClockTime.setText(clockTime.toString());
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
        // The whole reminder row is clickable, so tapping a set time reopens the picker, just like
        // tapping the add icon.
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
        // Weekday boxes only raise isChange when clicked. Their checked state is not copied
        // anywhere until a save path reads it.
        cbWeek1.setOnClickListener(this);
        cbWeek2.setOnClickListener(this);
        cbWeek3.setOnClickListener(this);
        cbWeek4.setOnClickListener(this);
        cbWeek5.setOnClickListener(this);
        cbWeek6.setOnClickListener(this);
        cbWeek7.setOnClickListener(this);
        tvDurationTitle = (TextView) findViewById(R.id.tvDurationTitle);
        tvExecTime = (TextView) findViewById(R.id.tvExecTime);
        tvExecTimeTitle = (TextView) findViewById(R.id.tvExecTimeTitle);
        llDaytime = (LinearLayout) findViewById(R.id.llDaytime);
        llExecTime = (LinearLayout) findViewById(R.id.llExecTime);
        tvCountTitle = (TextView) findViewById(R.id.tvCountTitle);
        btSumbit = (TextView) findViewById(R.id.btSumbit);
        btSumbit.setOnClickListener(this);
        llEtName = (LinearLayout) findViewById(R.id.llEtName);
        etName = (EditText) findViewById(R.id.etName);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(this);
        ivAddRemindTime.setOnClickListener(this);
        tvDaytime.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        // In isNew mode the name editor appears, an empty PromiseTitleEntity is created for
        // addNewPromise to fill, and getIcons preselects a default icon. In edit mode the fixed
        // title and delete button appear, and two independent requests load the title and the
        // details; either may finish first.
        if (getIntent().getBooleanExtra("isNew", false)) {
            llEtName.setVisibility(View.VISIBLE);
            promiseTitleEntity = new PromiseTitleEntity();
            getIcons();
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
            getPromiseTitle();
            getPromiseDetails();
        }
        // The toolbar back button repeats the onKeyUp logic. A change to one of these two paths
        // needs the same change in the other.
        setOnBackClickListener(() -> {
            if (isChange) {
                SaveDialog saveDialog = new SaveDialog(this);
                saveDialog.setOnClickListener(() -> {
                    if (getIntent().getBooleanExtra("isNew", false)) {
                        addNewPromise();
                    } else {
                        savePromise();
                    }
                });
                saveDialog.setOnCancelClickListener(PromiseDetailsOtherActivity.this::finish);
                saveDialog.show();
            } else {
                finish();
            }

        });
        // The check runs before each change and looks at the text as it was. Typing the first
        // character into an empty name therefore does not raise isChange, but typing the second
        // one does; for example, typing "ab" into an empty field raises the flag only on "b".
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (!etName.getText().toString().equals("")) {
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
        // Same before-change test as the name field. When getPromiseTitle fills an empty
        // description through setText, the old text is empty, so loading the server value does not
        // count as a user edit.
        tvMsg.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
     * isChange is raised before the switch, so every click on a registered view counts as an edit.
     * This includes ivReduce at zero, delete, and opening a picker that is then dismissed.
     */
    @Override
    public void onClick(View v) {
        isChange = true;
        switch (v.getId()) {
            case R.id.llTimeClock:
            case R.id.ivAddRemindTime:
                chooseTime = "clockTime";
                // The current reminder text, which may be empty, is handed to the dialog when it
                // opens. chooseTime is set first so that the callback fills tvClockTime.
                mChooseTimeDialog.show(tvClockTime.getText().toString());
                break;
            case R.id.ivIcon:
                Intent intent = new Intent();
                intent.putExtra("promise", true);
                // Request code 1 must match the case in onActivityResult, or the picked icon is
                // dropped.
                startActivityForResult(intent.setClass(this, PromiseChooseImgActivity.class), 1);
                break;
            case R.id.ivDelete:
                // Clearing the text is what makes both save paths omit the remind time, because
                // each of them tests tvClockTime for an empty string.
                tvClockTime.setText("");
                llTimeClock.setVisibility(View.GONE);
                ivAddRemindTime.setVisibility(View.VISIBLE);
                break;
            case R.id.tvDaytime:
                chooseTime = "daytime";
                // Unlike the reminder picker, the duration picker opens with 0 instead of the
                // current tvDaytime text.
                mChooseTimeDialog.show(0);
                break;
            case R.id.ivReduce:
                // The count has a floor of zero. At num 0 a tap returns early and tvNum keeps "0";
                // at num 3 a tap gives 2. ivAdd has no upper limit here.
                if (num <= 0) {
                    return;
                }
                num--;
                tvNum.setText(String.valueOf(num));
                break;
            case R.id.ivAdd:
                num++;
                tvNum.setText(String.valueOf(num));
                break;
            case R.id.btSumbit:
                // Same mode choice as the SaveDialog confirm. isNew decides between creating
                // through addNewPromise and updating through savePromise.
                if (getIntent().getBooleanExtra("isNew", false)) {
                    addNewPromise();
                } else {
                    savePromise();
                }
                break;
            case R.id.tvDelete:
                // Sends the delete request at once, with no confirmation step. The activity closes
                // only if the server reports success.
                deletePromise();
                break;
            case R.id.cbWeek1:
            case R.id.cbWeek2:
            case R.id.cbWeek3:
            case R.id.cbWeek4:
            case R.id.cbWeek5:
            case R.id.cbWeek6:
            case R.id.cbWeek7:
            case R.id.cbPrivacyPlokicy:
                isChange = true;
                break;
        }
    }

    /**
     * Preselects the first icon the server returns, so a new promise passes the icon check in
     * addNewPromise even if the user never opens the picker. The user's later pick in
     * onActivityResult overwrites it.
     */
    private void getIcons() {
        try {
            NetServer.getInstance().getPlanIcons()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseIconEntities -> {
                        try {
                            runOnUiThread(() -> {
                                icon = promiseIconEntities.get(0).getIcon();
                                if (!isDestroyed()) {
                                    Glide.with(PromiseDetailsOtherActivity.this).load(icon)
                                            .error(R.mipmap.icon_continuous_1)
                                            .into(ivIcon);
                                }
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

    private void deletePromise() {
        try {
            // The promiseId extra defaults to 0 when absent, so the request targets id 0 unless
            // the caller passed a real id.
            NetServer.getInstance().deletePromise(getIntent().getLongExtra("promiseId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
                                showToast("删除成功");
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
     * Updates an existing promise. It builds one upload entry for each ticked weekday, and every
     * entry has the same fields apart from dayOfWeek. Fields go in only when their title label is
     * non-empty, which the loaded details decide. Reward and punish are sent as the screen
     * displays them.
     */
    private void savePromise() {
        // promiseTitleEntity stays null until getPromiseTitle returns, so saving before that load
        // finishes reports an error and sends nothing.
        if (promiseTitleEntity == null) {
            showDialog("网络异常，请稍后再试");
            return;
        }
        promiseTitleEntity.setDescription(tvMsg.getText().toString());
        // The list is filled in weekday order, 1 through 7. Each ticked box adds one entry
        // carrying the same field values, so with boxes 1, 3 and 5 ticked the list holds three
        // entries with dayOfWeek 1, 3 and 5.
        List<PromiseDetailsEntityForUpload> list = new ArrayList<>();
        if (cbWeek1.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            // Reward and punish come from the fields that getPromiseDetails set from the first
            // loaded entry, sent as strings. Before that load they are "1".
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(1);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            // The duration has two gates. Without a title, neither title nor duration is sent;
            // with a title but an empty tvDaytime, only the title goes up.
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
            }
            // The exec time is copied here as displayed text. The pass after all weekday blocks
            // replaces it with the converted value when both the title and the time are non-empty.
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                promiseDetailsEntityForUpload.setExecTime(tvExecTime.getText().toString());
            }
            // The count is read from tvNum's text, which ivAdd, ivReduce and getPromiseDetails
            // keep equal to num.
            if (!tvCountTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setCountTitle(tvCountTitle.getText().toString());
                promiseDetailsEntityForUpload.setCount(tvNum.getText().toString());
            }
            if (!tvClockTime.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setRemindTime(tvClockTime.getText().toString());
            }
            // The checkbox maps to the strings "1" and "0", matching the integer 1 that
            // getPromiseDetails reads back as checked.
            if (cbPrivacyPlokicy.isChecked()) {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(1));
            } else {
                promiseDetailsEntityForUpload.setIsUploadPicture(String.valueOf(0));
            }
            list.add(promiseDetailsEntityForUpload);
        }
        // Builds the same fields as the cbWeek1 entry; only dayOfWeek differs, here 2.
        if (cbWeek2.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(2);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Same construction as the cbWeek1 entry, with dayOfWeek 3.
        if (cbWeek3.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(3);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Same construction as the cbWeek1 entry, with dayOfWeek 4.
        if (cbWeek4.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(4);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Same construction as the cbWeek1 entry, with dayOfWeek 5.
        if (cbWeek5.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(5);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Same construction as the cbWeek1 entry, with dayOfWeek 6.
        if (cbWeek6.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(6);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Same construction as the cbWeek1 entry, with dayOfWeek 7.
        if (cbWeek7.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(punish));
            promiseDetailsEntityForUpload.setReward(String.valueOf(reward));
            promiseDetailsEntityForUpload.setDayOfWeek(7);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // Exec time is shown as readable text, so it is turned back into the hour-minute form
        // for upload, the same way as duration.
        if (!tvExecTimeTitle.getText().toString().equals("")
                && !tvExecTime.getText().toString().equals("")) {
            // The conversion is computed once and written into every entry, replacing the raw text
            // each weekday block stored. With an empty list the loop does nothing, and the check
            // below stops the save.
            String execTime = DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvExecTime.getText().toString()));
            for (PromiseDetailsEntityForUpload promiseDetailsEntityForUpload : list) {
                promiseDetailsEntityForUpload.setExecTime(execTime);
            }
        }
        // When no weekday box is ticked, a dialog reports it and no request is sent. The activity
        // stays open with the user's edits intact.
        if (list.size() == 0) {
            showDialog("未选择星期");
            return;
        }
        try {
            // Sends the title record, with its refreshed description, together with every weekday
            // entry in one request.
            NetServer.getInstance()
                    .changePromiseDetail(promiseTitleEntity, list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            // The activity finishes only on success. On failure the error dialog
                            // appears and the screen keeps its state, so the user can retry.
                            runOnUiThread(() -> {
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
     * Creates a new promise. The checks run in the order icon, name, then description, and the
     * first empty one shows its dialog and stops. It reaches this method only when isNew is true,
     * so promiseTitleEntity is the instance initView created. Unlike savePromise, it sends reward
     * and punish as fixed values of 1.
     */
    private void addNewPromise() {
        if (icon.equals("")) {
            showDialog("未选择图标");
            return;
        }
        if (etName.getText().toString().equals("")) {
            showDialog("未编辑承诺名称");
            return;
        }
        if (tvMsg.getText().toString().equals("")) {
            showDialog("未输入描述");
            return;
        }
        // Name, icon and description are written into the title record here. savePromise, by
        // contrast, only updates the description.
        promiseTitleEntity.setName(etName.getText().toString());
        promiseTitleEntity.setIcon(icon);
        promiseTitleEntity.setDescription(tvMsg.getText().toString());
        List<PromiseDetailsEntityForUpload> list = new ArrayList<>();
        if (cbWeek1.isChecked()) {
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            // New entries always start with reward and punish of 1. The reward and punish fields,
            // which are only filled in edit mode, are not used here.
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(1);
            // A new promise usually has no promiseId extra, in which case the default 0 is sent.
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
            }
            if (!tvExecTimeTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setExecTimeTitle(tvExecTimeTitle.getText().toString());
                // The exec time goes up as the view's current text.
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek2.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 2.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(2);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek3.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 3.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(3);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek4.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 4.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(4);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek5.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 5.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(5);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek6.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 6.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(6);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        if (cbWeek7.isChecked()) {
            // Same construction as the cbWeek1 entry above, with dayOfWeek 7.
            PromiseDetailsEntityForUpload promiseDetailsEntityForUpload = new PromiseDetailsEntityForUpload();
            promiseDetailsEntityForUpload.setPunish(String.valueOf(1));
            promiseDetailsEntityForUpload.setReward(String.valueOf(1));
            promiseDetailsEntityForUpload.setDayOfWeek(7);
            promiseDetailsEntityForUpload.setPromiseId(getIntent().getLongExtra("promiseId", 0));
            if (!tvDurationTitle.getText().toString().equals("")) {
                promiseDetailsEntityForUpload.setDurationTitle(tvDurationTitle.getText().toString());
                if (!tvDaytime.getText().toString().equals("")) {
                    promiseDetailsEntityForUpload.
                            setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                }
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
            list.add(promiseDetailsEntityForUpload);
        }
        // The weekday check comes after the icon, name and description checks. A form missing both
        // a description and any weekday reports only the missing description.
        if (list.size() == 0) {
            showDialog("未选择星期");
            return;
        }
        try {
            NetServer.getInstance()
                    .addPromise(getIntent().getLongExtra("planTemplateCategoryId", 0), promiseTitleEntity, list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                        try {
                            runOnUiThread(() -> {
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
     * Loads the name, icon and description for edit mode. The loaded record is stored last, and
     * savePromise refuses to run until that field is non-null, so an early save cannot send a
     * half-filled title.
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
                                if (!isDestroyed()) {
                                    Glide.with(PromiseDetailsOtherActivity.this).load(promiseTitleEntity.getIcon())
                                            .error(R.mipmap.icon_continuous_1)
                                            .into(ivIcon);
                                }
                                // The setText runs while the description field is still empty, so
                                // the before-change watcher does not raise isChange. setSelection
                                // then moves the cursor to the end of the loaded text.
                                tvMsg.setText(promiseTitleEntity.getDescription());
                                tvMsg.setSelection(promiseTitleEntity.getDescription().length());
                                // Inside the lambda, this is the activity. The assignment
                                // therefore stores the loaded record into the field that the
                                // callback parameter shadows.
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
     * Loads the detail entries for edit mode. The first entry supplies every shared field (reward,
     * punish, reminder, picture flag, exec time, duration, count), and every entry contributes its
     * weekday box. With an empty list nothing changes, and reward and punish stay 1.
     */
    private void getPromiseDetails() {
        try {
            NetServer.getInstance().getPromiseDetails(getIntent().getLongExtra("promiseId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(promiseDetailsEntities -> {
                        try {
                            runOnUiThread(() -> {
                                if (promiseDetailsEntities.size() > 0) {
                                    // These copies are what savePromise sends back. The display
                                    // below shows them as "+N分" and "-N分", for example reward 2
                                    // and punish 1 give "+2分" and "-1分".
                                    reward = promiseDetailsEntities.get(0).getReward();
                                    punish = promiseDetailsEntities.get(0).getPunish();
                                    tvIntegralAdd.setText("+" + promiseDetailsEntities.get(0).getReward() + "分");
                                    tvIntegralSim.setText("-" + promiseDetailsEntities.get(0).getPunish() + "分");
                                    // A missing, empty or "-1" remind time counts as no reminder,
                                    // and the reminder row is left as the layout defines it.
                                    if (!TextUtils.isEmpty(promiseDetailsEntities.get(0).getRemindTime())
                                            && !promiseDetailsEntities.get(0).getRemindTime().equals("")
                                            && !promiseDetailsEntities.get(0).getRemindTime().equals("-1")) {
                                        // Only a two-part colon value is shown. For example,
                                        // "07:30" splits into "07" and "30" and is displayed,
                                        // while "07:30:00" splits into three parts and resets the
                                        // row to its empty state.
                                        if (promiseDetailsEntities.get(0).getRemindTime().split(":").length == 2) {
                                            llTimeClock.setVisibility(View.VISIBLE);
                                            ivAddRemindTime.setVisibility(View.GONE);
                                            tvClockTime.setText(promiseDetailsEntities.get(0).getRemindTime());
                                        } else {
                                            tvClockTime.setText("");
                                            llTimeClock.setVisibility(View.GONE);
                                            ivAddRemindTime.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Only the value 1 ticks the picture box; any other number
                                    // leaves it unticked.
                                    if (promiseDetailsEntities.get(0).getIsUploadPicture() == 1) {
                                        cbPrivacyPlokicy.setChecked(true);
                                    } else {
                                        cbPrivacyPlokicy.setChecked(false);
                                    }
                                    // A non-empty exec time title reveals the row and fills the
                                    // label. That label is what later lets the save paths include
                                    // exec time at all.
                                    if (!promiseDetailsEntities.get(0).getExecTimeTitle().equals("")) {
                                        llExecTime.setVisibility(View.VISIBLE);
                                        tvExecTimeTitle.setText(promiseDetailsEntities.get(0).getExecTimeTitle());
                                        // The server's hour-minute value goes through
                                        // hourMinuteToSecondHm and convertSecToTimeString for
                                        // display. savePromise reverses this with
                                        // hourMinuteToSecond and convertSecToTimeHmString.
                                        if (promiseDetailsEntities.get(0).getExecTime().equals("")) {
                                            tvExecTime.setText("");
                                        } else {
                                            tvExecTime.setText(DateTransUtils.convertSecToTimeString
                                                    (DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntities.get(0).getExecTime())));
                                        }
                                    }
                                    if (!promiseDetailsEntities.get(0).getDurationTitle().equals("")) {
                                        llDaytime.setVisibility(View.VISIBLE);
                                        tvDurationTitle.setText(promiseDetailsEntities.get(0).getDurationTitle());
                                        // A duration of "00:00" is treated the same as an empty
                                        // one. tvDaytime stays empty, so a later save sends the
                                        // duration title without a duration.
                                        if (promiseDetailsEntities.get(0).getDuration().equals("") ||
                                                promiseDetailsEntities.get(0).getDuration().equals("00:00")) {
                                            tvDaytime.setText("");
                                        } else {
                                            tvDaytime.setText(DateTransUtils.convertSecToTimeString
                                                    (DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntities.get(0).getDuration())));
                                        }
                                    }
                                    if (!promiseDetailsEntities.get(0).getCountTitle().equals("")) {
                                        llNum.setVisibility(View.VISIBLE);
                                        // num is seeded together with tvNum, so ivAdd and ivReduce
                                        // continue from the loaded count. For example, a loaded
                                        // count of 4 followed by one ivAdd tap shows and sends 5.
                                        num = promiseDetailsEntities.get(0).getCount();
                                        tvNum.setText(String.valueOf(promiseDetailsEntities.get(0).getCount()));
                                        tvCountTitle.setText(promiseDetailsEntities.get(0).getCountTitle());
                                    }
                                    // Boxes are only ever ticked here, never cleared. Entries for
                                    // days 2 and 6 tick cbWeek2 and cbWeek6, and a dayOfWeek
                                    // outside 1 to 7 matches no case and is ignored.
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
}
