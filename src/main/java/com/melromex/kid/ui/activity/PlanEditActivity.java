/*
 * Edits an existing self-control plan. It loads the plan's details and promises from NetServer,
 * lets the user change the icon, description, day count and promises, then uploads the whole plan
 * or deletes it. The promise rows live in mList; each refresh path rebuilds that list and appends
 * a blank PromiseEntity, which the adapter shows as the add row. promiseIdList holds the ids used
 * to re-query rows after additions and deletions. Edited promises come back through
 * onActivityResult, and chosen promise sets arrive as an EventBus event. The isChange field
 * records edits so that both back paths can offer a SaveDialog, while the intent extra of the same
 * name switches the screen to a send-only mode that saves through saveForChange instead of
 * changePlan.
 */
package com.melromex.kid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;
import com.melromex.kid.entity.SelfPlanDetailEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.adapter.DayListAdapter;
import com.melromex.kid.ui.adapter.PlanPromiseAdapter;
import com.melromex.kid.ui.view.SaveDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 计划编辑页面
 */
public class PlanEditActivity extends BaseActivity {
    public PlanPromiseAdapter adapter;
    public RecyclerView mRecyclerView;
    public RecyclerView mRecyclerViewDay;
    /**
     * Rows shown by adapter. After loading, the last entry is a blank PromiseEntity that serves as
     * the add row, so a list of size 1 holds no real promise; changePlan and saveForChange strip
     * that entry before uploading.
     */
    public List<PromiseEntity> mList = new ArrayList<>();
    /**
     * Day-count options shown in the grid; days takes the string at the tapped position.
     */
    public List<String> mString = new ArrayList<>();
    public EditText etMsg;
    public EditText etTitle;
    public ImageView ivIcon;
    public LinearLayout llCustom;
    public LinearLayout llTitle;
    public TextView tvSubmit;
    public TextView tvTitle;

    /**
     * Selected plan length as text, parsed with Integer.valueOf when the plan is uploaded; "7"
     * matches the option that initView preselects at position 0.
     */
    public String days = "7";

    public SelfPlanDetailEntity databean;

    /**
     * Send flag passed to changePlan when the user confirms the save dialog on leaving; replaced
     * in initView by the intent extra "applySend", which defaults to 0.
     */
    public int applySend = -1;

    public DayListAdapter dayListAdapter;
    public TextView action_right_iv;
    public TextView tvDelete;

    /**
     * Template loaded by getSelfControlPlanTemplates; while it has a nonzero category id, that id
     * is the templateId handed to the promise manager.
     */
    public SelfControlPlanTemplateEntity selfControlPlanTemplateEntity;
    /**
     * Promise ids as strings that getPromiseList is queried with; the event callback, the row
     * delete listener, getPromise and the template loader each rewrite it.
     */
    public List<String> promiseIdList = new ArrayList<>();

    /**
     * Plan icon reference loaded into ivIcon with Glide; filled from the server, the template or
     * the image chooser, and changePlan refuses to save a custom plan while it is empty.
     */
    public String icon = "";
    public TextView tvSent;
    /**
     * Unsaved-edit flag, set by clicks on the form and promise rows; when false, both back paths
     * finish without asking.
     */
    public boolean isChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup runs inside one try, so an exception in any step is only logged and the screen
        // stays with whatever steps had completed.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            this.setContentView(R.layout.activity_add_plan_new);
            // Registered before initView so the event callback is in place for any promise
            // selection made from this screen; onDestroy unregisters it.
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("编辑计划");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted ArrayList of PlanTemplateCategoryDetailsEntity. The
     * posted set replaces the current ids rather than adding to them, and duplicates are dropped
     * before the rows are fetched again; for example, ids 3, 5, 3 become "3", "5" and one request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddPlanPromiseCallBack(ArrayList<PlanTemplateCategoryDetailsEntity> list) {
        promiseIdList.clear();
        for (int i = 0; i < list.size(); i++) {
            promiseIdList.add(String.valueOf(list.get(i).getPromiseId()));
        }
        getPromiseList(removeDuplicate(promiseIdList));
    }

    /**
     * list 去重复
     *
     * @param list
     * @return
     */
    public List<String> removeDuplicate(List<String> list) {
        // LinkedHashSet drops repeats but keeps first-seen order. The argument is cleared and
        // refilled in place, so the caller's list itself is de-duplicated and the same instance is
        // returned.
        LinkedHashSet hs = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(hs);
        return list;
    }

    private void initView() {
        applySend = getIntent().getIntExtra("applySend", 0);
        // The callback's second argument is checked against 1: a value of 1 opens the promise
        // manager to add promises, and any other value opens an editor for the tapped entity.
        adapter = new PlanPromiseAdapter(PlanEditActivity.this, mList, (entity, position) -> {
            isChange = true;
            if (position == 1) {
                //新增承诺
                Intent intent = new Intent(PlanEditActivity.this, PromiseManagerActivity.class);
                intent.putExtra("isShowButton", true);
                //传递模版ID
                if (selfControlPlanTemplateEntity != null && selfControlPlanTemplateEntity.getPlanTemplateCategoryId() != 0) {
                    intent.putExtra("templateId", selfControlPlanTemplateEntity.getPlanTemplateCategoryId());
                } else {
                    intent.putExtra("templateId", getIntent().getIntExtra("templateId", 0));
                }
                //传递承诺ID
                ArrayList<String> idList = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    // Rows whose promise id is 0 are skipped, so only rows that carry an id are
                    // sent as already chosen.
                    if (mList.get(i).getPromiseId() != 0) {
                        idList.add(String.valueOf(mList.get(i).getPromiseId()));
                    }

                }
                intent.putStringArrayListExtra("idList", idList);
                // Started without a result request; the new selection returns here only as an
                // event handled by AddPlanPromiseCallBack.
                startActivity(intent);
            } else {
                // A promise whose template info has a nonzero category opens the restriction
                // editor with that category id, and any other promise opens the study editor. Both
                // use request code 2, so onActivityResult swaps the edited entity back into mList.
                if (entity.getPromiseTemplateInfo() != null && entity.getPromiseTemplateInfo().getCategoryId() != 0) {
                    //跳转到禁止承诺编辑页面
                    Intent intent = new Intent(PlanEditActivity.this, PromiseDetailsAntiActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("categoryId", entity.getPromiseTemplateInfo().getCategoryId());
                    intent.putExtra("entity", entity);
                    startActivityForResult(intent, 2);
                } else {
                    //跳转到学习承诺编辑页面
                    Intent intent = new Intent(PlanEditActivity.this, PromiseDetailsStudyActivity.class);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("entity", entity);
                    startActivityForResult(intent, 2);
                }
            }
        });
        // Removes the deleted row's id from promiseIdList and re-queries the remaining ids. When
        // none are left, the list is reset to the lone add row without a request.
        adapter.setOnItemDeleteListener(entity -> {
            isChange = true;
            int index = -1;
            // The loop does not break, so when an id occurs twice the last occurrence is the one
            // removed.
            for (int j = 0; j < promiseIdList.size(); j++) {
                if (String.valueOf(entity.getPromiseId()).equals(promiseIdList.get(j))) {
                    index = j;
                }
            }
            if (index != -1) {
                promiseIdList.remove(index);

            }
            if (promiseIdList.size() > 0) {
                getPromiseList(promiseIdList);
            } else {
                mList.clear();
                mList.add(new PromiseEntity());
                adapter.notifyDataSetChanged();
            }
        });
        // Seeds the add row so the list is usable before any load finishes.
        mList.add(new PromiseEntity());
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(PlanEditActivity.this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        llCustom = findViewById(R.id.llCustom);
        llTitle = findViewById(R.id.llTitle);
        mString.add("7");
        mString.add("14");
        mString.add("21");
        mString.add("30");
        // The callback notifies the adapter before days is updated; only days is read when saving.
        dayListAdapter = new DayListAdapter(mString, (value, position) -> {
            dayListAdapter.notifyDataSetChanged();
            days = mString.get(position);
        });
        // Preselecting index 0 keeps the highlighted option in step with the initial days value of
        // "7".
        dayListAdapter.setSelectedPosition(0);
        mRecyclerViewDay = findViewById(R.id.mRecyclerViewDay);
        // Four columns put the four day options on a single row.
        mRecyclerViewDay.setLayoutManager(new GridLayoutManager(PlanEditActivity.this, 4));
        mRecyclerViewDay.setAdapter(dayListAdapter);

        etMsg = findViewById(R.id.etMsg);
        etTitle = findViewById(R.id.etTitle);
        ivIcon = findViewById(R.id.ivIcon);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvTitle = findViewById(R.id.tvTitle);
        action_right_iv = findViewById(R.id.action_right_iv);
        tvDelete = findViewById(R.id.tvDelete);
        tvSent = findViewById(R.id.tvSent);
        // The intent extra "isChange" means the send-only mode: the submit, delete and toolbar
        // actions are hidden, and tvSent is the only way to upload.
        if (getIntent().getBooleanExtra("isChange", false)) {
            tvSubmit.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvSent.setVisibility(View.VISIBLE);
            action_right_iv.setVisibility(View.GONE);
        }
        // Plan details are always fetched by planId. Promise rows come from the server unless the
        // caller passed a non-empty "list" of ids, in which case the ids are kept and the rows are
        // copied from the shared MyApplication list.
        getData();
        if (getIntent().getStringArrayListExtra("list") != null) {
            if (getIntent().getStringArrayListExtra("list").size() == 0) {
                getPromise();
            } else {
                promiseIdList.addAll(getIntent().getStringArrayListExtra("list"));
                updateView();
            }
        } else {
            getPromise();
        }

        // For plans the caller marks as not custom, text and icon are locked. The template is
        // loaded only when no planId was given (planId 0). Note that the default of "isCustom"
        // here is true, while changePlan reads the same extra with a default of false.
        if (getIntent() != null && !getIntent().getBooleanExtra("isCustom", true)) {
            if (getIntent().getIntExtra("planId", 0) == 0) {
                getSelfControlPlanTemplates();
            }
            etMsg.setEnabled(false);
            etTitle.setEnabled(false);
            ivIcon.setEnabled(false);
        }
        llCustom.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.GONE);
    }

    private void initListener() {
        tvSent.setOnClickListener(v -> saveForChange());
        // Request code 1 returns the chosen icon to onActivityResult.
        ivIcon.setOnClickListener(v -> {
            isChange = true;
            Intent intent = new Intent();
            intent.putExtra("plan", true);
            startActivityForResult(intent.setClass(PlanEditActivity.this, PromiseChooseImgActivity.class), 1);
        });
        tvSubmit.setOnClickListener(v -> {
            // Disabled until changePlan either finishes the screen or re-enables the button after
            // a validation or network failure, so repeated taps cannot send duplicate requests.
            tvSubmit.setEnabled(false);
            changePlan(1);
        });
        action_right_iv.setOnClickListener(v -> {
            // In send-only mode the toolbar action sends through saveForChange. Otherwise it saves
            // with applySent 0, which leads to the "saved" toast rather than the "sent" toast.
            if (getIntent().getBooleanExtra("isChange", false)) {
                saveForChange();
            } else {
                action_right_iv.setEnabled(false);
                changePlan(0);
            }
        });
        // Only a click on the text fields marks the form as changed.
        etTitle.setOnClickListener(v -> {
            isChange = true;
        });
        etMsg.setOnClickListener(v -> {
            isChange = true;
        });
        tvDelete.setOnClickListener(v -> {
            delete();
        });

        // Same decision as the hardware back key in onKeyUp. With unsaved edits, confirming the
        // dialog uploads and canceling finishes. The upload goes through changePlan with applySend
        // in normal mode and through saveForChange in send-only mode.
        setOnBackClickListener(() -> {
            if (!getIntent().getBooleanExtra("isChange", false)) {
                if (isChange) {
                    SaveDialog saveDialog = new SaveDialog(PlanEditActivity.this);
                    saveDialog.setOnClickListener(() ->
                            changePlan(applySend)
                    );
                    saveDialog.setOnCancelClickListener(() ->
                            finish()
                    );
                    saveDialog.show();
                } else {
                    finish();
                }
            } else {
                if (isChange) {
                    SaveDialog saveDialog = new SaveDialog(PlanEditActivity.this);
                    saveDialog.setOnClickListener(() ->
                            saveForChange()
                    );
                    saveDialog.setOnCancelClickListener(() ->
                            finish()
                    );
                    saveDialog.show();
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * 点击手机回退键时处理的事件
     * 如果有修改提示保存
     * 如果没有修改直接退出该页面
     *
     * @param keyCode
     * @param event
     * @return
     */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key itself; super.onKeyUp is not called for this key, so the default
        // back handling does not run alongside the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //如果是按下返回键
            if (!getIntent().getBooleanExtra("isChange", false)) {
                if (isChange) {
                    SaveDialog saveDialog = new SaveDialog(PlanEditActivity.this);
                    saveDialog.setOnClickListener(() ->
                            changePlan(applySend)
                    );
                    saveDialog.setOnCancelClickListener(() ->
                            finish()
                    );
                    saveDialog.show();
                } else {
                    finish();
                }
            } else {
                if (isChange) {
                    SaveDialog saveDialog = new SaveDialog(PlanEditActivity.this);
                    saveDialog.setOnClickListener(() ->
                            saveForChange()
                    );
                    saveDialog.setOnCancelClickListener(() ->
                            finish()
                    );
                    saveDialog.show();
                } else {
                    finish();
                }

            }
            return false;  //处理事件->不处理传递事件
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Rebuilds the rows from the shared MyApplication promise list when the caller supplied
     * promise ids. Each row is a new PromiseEntity with selected fields copied; the source's
     * exec-day list is stored as the template exec-day list that the save paths convert. The add
     * row is appended last.
     */
    private void updateView() {
        mList.clear();

        for (int i = 0; i < MyApplication.getMyApplication().promiseEntity.size(); i++) {
            PromiseEntity entity = new PromiseEntity();
            entity.setPlanId(MyApplication.getMyApplication().promiseEntity.get(i).getPlanId());
            entity.setAppCategoryId(MyApplication.getMyApplication().promiseEntity.get(i).getAppCategoryId());
            entity.setSelfControlPromiseId(MyApplication.getMyApplication().promiseEntity.get(i).getSelfControlPromiseId());
            entity.setPromiseTemplateInfo(MyApplication.getMyApplication().promiseEntity.get(i).getPromiseTemplateInfo());
            entity.setPromiseTemplateExecDayList(MyApplication.getMyApplication().promiseEntity.get(i).getPromiseExecDayList());
            entity.setPromiseId(MyApplication.getMyApplication().promiseEntity.get(i).getPromiseId());
            mList.add(entity);
        }

        mList.add(new PromiseEntity());
        adapter.notifyDataSetChanged();
    }

    /**
     * Validates, normalizes and uploads the plan. applySent is 0 for save, 1 for the submit
     * button, and applySend when confirmed from the leave dialog. Every failed check re-enables
     * both action buttons, because the click handlers disable them before calling.
     */
    private void changePlan(int applySent) {
        if (getIntent().getBooleanExtra("isCustom", false)) {
            // Custom plans need a chosen icon and a typed name from etTitle; other plans need only
            // the name shown in tvTitle.
            if (icon.equals("")) {
                showDialog("请选择图标");
                tvSubmit.setEnabled(true);
                action_right_iv.setEnabled(true);
                return;
            }
            if (etTitle.getText().toString().equals("")) {
                showDialog("请输入计划名称");
                tvSubmit.setEnabled(true);
                action_right_iv.setEnabled(true);
                return;
            }
        } else {
            if (tvTitle.getText().toString().equals("")) {
                showDialog("请输入计划名称");
                tvSubmit.setEnabled(true);
                action_right_iv.setEnabled(true);
                return;
            }
        }


        if (etMsg.getText().toString().equals("")) {
            showDialog("请输入描述");
            tvSubmit.setEnabled(true);
            action_right_iv.setEnabled(true);
            return;
        }
        // A size of 1 means only the add row is present.
        if (mList.size() == 1) {
            showDialog("请添加承诺");
            tvSubmit.setEnabled(true);
            action_right_iv.setEnabled(true);
            return;
        }
        // The last entry of mList is always the blank placeholder row that the adapter shows as
        // the "add promise" item, so it is removed before upload. This changes the on-screen list
        // too, so the row is added back if the request fails.
        mList.remove(mList.size() - 1);
        //把秒数转换为时分字符串
        for (int i = 0; i < mList.size(); i++) {
            // Copies a nonzero template category into appCategoryId so the upload carries the
            // category even when the row was built without it.
            if (mList.get(i).getPromiseTemplateInfo() != null && mList.get(i).getPromiseTemplateInfo().getCategoryId() != 0) {
                mList.get(i).setAppCategoryId(mList.get(i).getPromiseTemplateInfo().getCategoryId());
            }
            // Each row must have a non-null exec-day list here. A value without ':' is parsed as a
            // whole number of seconds and replaced by the utility's hour-minute string, for
            // example "5400" for 1 h 30 min. Empty values and values already holding ':' are left
            // alone, so a retry after a failed request does not convert the same value twice.
            for (int j = 0; j < mList.get(i).getPromiseTemplateExecDayList().size(); j++) {
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().equals("")
                            && !mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setDuration(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration())));
                    }
                }
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().equals("")
                            && !mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setExecTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime())));
                    }
                }
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().equals("")
                            && !mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setRemindTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime())));
                    }
                }
            }

        }
        // The name is taken from the same view that the validation above checked for this plan
        // type.
        String name = "";
        if (getIntent().getBooleanExtra("isCustom", false)) {
            name = etTitle.getText().toString();
        } else {
            name = tvTitle.getText().toString();
        }
        try {
            // Sends the edited rows under the intent's planId. The day count is parsed from days,
            // and the empty string is passed as the sixth argument. RxLife.to ties the
            // subscription to this activity's lifecycle.
            NetServer.getInstance().changeSelfPlanV2s(getIntent().getIntExtra("planId", 0),
                    etMsg.getText().toString(), name, icon, Integer.valueOf(days), "", mList, applySent).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(aBoolean -> {
                        try {
                            runOnUiThread(() -> {

                                // 0 shows the save message and any other value shows the sent
                                // message; the screen closes in both cases.
                                if (applySent == 0) {
                                    showToast("保存成功");

                                } else {
                                    showToast("发送成功");

                                }
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            runOnUiThread(() -> {
                                // The request failed after the add row was removed, so it is
                                // restored and the buttons are re-enabled for another try. The
                                // time values stay in their converted form. A ParseException shows
                                // the server's message; any other error shows a generic network
                                // error.
                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
                                tvSubmit.setEnabled(true);
                                action_right_iv.setEnabled(true);
                            });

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
     * Upload used by send-only mode, always with applySent 1 and without the field checks of
     * changePlan. The same seconds-to-hour-minute conversion runs, but a remind time of "0" is
     * kept as is. Rows are copied into fresh entities stamped with the intent's planId.
     */
    private void saveForChange() {
        try {
            //把秒数转换为时分字符串
            boolean removedPlaceholder = mList.size() > 1;
            if (removedPlaceholder) {
                mList.remove(mList.size() - 1);
            }
            for (int i = 0; i < mList.size(); i++) {
                // Each row must have template info here, because its category id is read without a
                // null check; a failure inside this try is only logged and no request is sent.
                if (mList.get(i).getPromiseTemplateInfo().getCategoryId() != 0) {
                    mList.get(i).setAppCategoryId(mList.get(i).getPromiseTemplateInfo().getCategoryId());
                }
                for (int j = 0; j < mList.get(i).getPromiseTemplateExecDayList().size(); j++) {
                    if (mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration() != null) {
                        if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().equals("")
                                && !mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().contains(":")) {
                            mList.get(i).getPromiseTemplateExecDayList().get(j).setDuration(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration())));
                        }
                    }
                    if (mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime() != null) {
                        if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().equals("")
                                && !mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().contains(":")) {
                            mList.get(i).getPromiseTemplateExecDayList().get(j).setExecTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime())));
                        }
                    }
                    if (mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime() != null) {
                        if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().equals("")
                                && !mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().equals("0")
                                && !mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().contains(":")) {
                            mList.get(i).getPromiseTemplateExecDayList().get(j).setRemindTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime())));
                        }
                    }
                }
            }
            List<PromiseEntity> promiseEntityList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                PromiseEntity promiseEntity = new PromiseEntity();
                // appCategoryId is taken straight from the template category, including 0, and
                // overrides the value set in the loop above.
                promiseEntity.setAppCategoryId(mList.get(i).getPromiseTemplateInfo().getCategoryId());
                promiseEntity.setPlanId(getIntent().getIntExtra("planId", 0));
                promiseEntity.setPromiseId(mList.get(i).getPromiseId());
                promiseEntity.setSelfControlPromiseId(mList.get(i).getSelfControlPromiseId());
                promiseEntity.setPromiseTemplateExecDayList(mList.get(i).getPromiseTemplateExecDayList());
                promiseEntity.setPromiseTemplateInfo(mList.get(i).getPromiseTemplateInfo());
                promiseEntityList.add(promiseEntity);
            }
            String name = "";
            if (getIntent().getBooleanExtra("isCustom", false)) {
                name = etTitle.getText().toString();
            } else {
                name = tvTitle.getText().toString();
            }
            NetServer.getInstance().changeSelfPlanV2s(getIntent().getIntExtra("planId", 0),
                    etMsg.getText().toString(), name, icon, Integer.valueOf(days), "", promiseEntityList, 1)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(aBoolean -> {
                        try {
                            runOnUiThread(() -> {

                                showToast("发送成功");
                                finish();

                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, throwable -> {
                        runOnUiThread(() -> {
                            // On failure the add row is restored only if it was removed. The
                            // errors are shown as toasts, and no buttons need re-enabling because
                            // this path never disables them.
                            if (removedPlaceholder) {
                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
                            }
                            if (throwable instanceof ParseException) {
                                showToast(throwable.getMessage());
                            } else {
                                showToast("发送失败");
                            }
                        });

                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fills the description, icon and name from the plan detail for the intent's planId; the name
     * is written to both title views so either plan type shows it.
     */
    private void getData() {
        try {
            NetServer.getInstance().getSelfPlanDetailsV2(
                    getIntent().getIntExtra("planId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(selfPlanDetailEntity -> {
                        try {
                            runOnUiThread(() -> {
                                databean = selfPlanDetailEntity;
                                etMsg.setText(selfPlanDetailEntity.getDescription());
                                icon = selfPlanDetailEntity.getIcon();
                                // The response can arrive after the screen has started closing, so
                                // Glide is only called while the activity is alive. The fallback
                                // icon is used if loading fails.
                                if (!isDestroyed() && !isFinishing()) {
                                    Glide.with(PlanEditActivity.this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);
                                }
                                etTitle.setText(selfPlanDetailEntity.getName());
                                tvTitle.setText(selfPlanDetailEntity.getName());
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
     * Deletes the plan by the intent's planId and closes the screen on success; on failure the
     * user stays on this screen with a toast.
     */
    private void delete() {
        try {
            NetServer.getInstance().deleteSelfPlan(
                    getIntent().getIntExtra("planId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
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
                        if (throwable instanceof ParseException) {
                            showToast(throwable.getMessage());
                        } else {
                            showToast("删除失败");
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Replaces the rows with the plan's saved promises and rebuilds promiseIdList in step. The ids
     * come from each row's template info rather than from the row's own promise id, so each
     * returned promise must carry template info.
     */
    private void getPromise() {
        try {
            NetServer.getInstance().getSelfPlanPromiseDetails(
                    getIntent().getIntExtra("planId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(selfPlanPromiseEntities -> {
                        try {
                            runOnUiThread(() -> {
                                mList.clear();
                                promiseIdList.clear();
                                for (int i = 0; i < selfPlanPromiseEntities.size(); i++) {
                                    PromiseEntity promiseEntity = new PromiseEntity();
                                    promiseEntity.setPlanId(selfPlanPromiseEntities.get(i).getPlanId());
                                    promiseEntity.setAppCategoryId(selfPlanPromiseEntities.get(i).getAppCategoryId());
                                    promiseEntity.setSelfControlPromiseId(selfPlanPromiseEntities.get(i).getSelfControlPromiseId());
                                    promiseEntity.setPromiseTemplateInfo(selfPlanPromiseEntities.get(i).getPromiseTemplateInfo());
                                    promiseEntity.setPromiseTemplateExecDayList(selfPlanPromiseEntities.get(i).getPromiseExecDayList());
                                    promiseEntity.setPromiseId(selfPlanPromiseEntities.get(i).getPromiseId());
                                    mList.add(promiseEntity);
                                    promiseIdList.add(String.valueOf(mList.get(i).getPromiseTemplateInfo().getPromiseId()));
                                }

                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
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
     * Loads the template named by the intent's templateId and pre-fills the form from it. The
     * template's comma-separated default ids are appended to promiseIdList and fetched; for
     * example, "12,15" adds "12" and "15".
     */
    private void getSelfControlPlanTemplates() {

        try {
            NetServer.getInstance().getSelfControlPlanTemplates(getIntent().getIntExtra("templateId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(loadedTemplate -> {

                        try {
                            runOnUiThread(() -> {
                                selfControlPlanTemplateEntity = loadedTemplate;
                                etMsg.setText(loadedTemplate.getDescription());
                                icon = loadedTemplate.getIcon();
                                if (!isDestroyed() && !isFinishing()) {
                                    Glide.with(PlanEditActivity.this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);
                                }
                                etTitle.setText(loadedTemplate.getName());
                                tvTitle.setText(loadedTemplate.getName());
                                promiseIdList.addAll(Arrays.asList(loadedTemplate.getDefaultPromiseId().split(",")));
                                getPromiseList(promiseIdList);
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
     * The parameter shadows the field, and callers pass either the field or its de-duplicated
     * self. On success the rows are replaced by the returned promises plus the add row; on failure
     * mList is left unchanged.
     */
    private void getPromiseList(List<String> promiseIdList) {
        try {
            NetServer.getInstance().getPromiseList(promiseIdList)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(PlanEditActivity.this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                mList.clear();
                                mList.addAll(data);
                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when they are RESULT_OK and carry data; a canceled chooser or
        // editor leaves the icon and rows unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1) {
                icon = data.getStringExtra("icon");
                if (!isDestroyed()) {
                    Glide.with(PlanEditActivity.this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);

                }
            } else if (requestCode == 2) {
                // The edited promise replaces the row with the same promise id at the same
                // position, so the order is kept. For example, an edited promise with id 8 at
                // index 2 is removed and reinserted at index 2. When no row matches, the list is
                // only redrawn.
                PromiseEntity entity = (PromiseEntity) data.getSerializableExtra("entity");
                int index = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getPromiseId() == entity.getPromiseId()) {
                        index = i;
                    }
                }
                if (index != -1) {
                    mList.remove(index);
                    mList.add(index, entity);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
}
