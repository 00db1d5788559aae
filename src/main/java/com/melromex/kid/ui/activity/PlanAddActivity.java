/*
 * Builds a plan from a title, a description, an icon, a length in days and a list of promises,
 * then sends it to the server as a draft (releaseStatus 0) or for release (1). mList holds the
 * promises fetched by id through getPromiseList, followed by one empty entry that the adapter
 * shows as the add row; promiseIdList holds the ids that drive each refetch. Picked promises
 * arrive over EventBus, while the chosen icon and edited promises come back through
 * onActivityResult. Any edit sets isChange, so leaving the screen offers a save dialog instead of
 * finishing right away.
 */
package com.melromex.kid.ui.activity;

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
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.SaveDialog;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.ui.adapter.DayListAdapter;
import com.melromex.kid.ui.adapter.PlanPromiseAdapter;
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

public class PlanAddActivity extends BaseActivity {
    public RecyclerView mRecyclerViewDay;
    public RecyclerView mRecyclerView;
    public EditText etTitle, etMsg;
    public ImageView ivIcon;
    public TextView tvTitle,tvSubmit, tvDelete, action_right_iv;
    public PlanPromiseAdapter adapter;
    public DayListAdapter dayListAdapter;
    public LinearLayout llTitle,llCustom;
    /**
     * Shown promises plus one trailing add-row entry, so a size of 1 means no real promise; every
     * refill in this class re-appends that entry last.
     */
    public List<PromiseEntity> mList = new ArrayList<>();
    /**
     * Plan lengths offered in the day grid, in display order.
     */
    public List<String> mString = new ArrayList<>();
    /**
     * days starts at "7" to match the grid's preselected position 0; an empty icon counts as "no
     * icon chosen" in addPlan's custom-plan check.
     */
    public String days = "7", icon = "";
    /**
     * Promise ids kept as strings; the delete listener, the EventBus callback and the template
     * load all change it before calling getPromiseList with it.
     */
    public List<String> promiseIdList = new ArrayList<>();
    /**
     * Stays null until getSelfControlPlanTemplates succeeds; until then the add row falls back to
     * the intent's templateId.
     */
    public SelfControlPlanTemplateEntity selfControlPlanTemplateEntity;
    /**
     * Set on icon, text field and promise interactions; read only by the back handlers to decide
     * whether to ask about saving.
     */
    public boolean isChange = false;

    private void initView() {
        adapter = new PlanPromiseAdapter(this, mList, new PlanPromiseAdapter.OnItemClickListener() {
            @Override
            public void onClick(PromiseEntity entity, int type) {
                // Type 1 is the add row and opens the promise picker; any other type opens an
                // editor for that promise.
                isChange = true;
                if (type == 1) {
                    Intent intent = new Intent(PlanAddActivity.this, PromiseManagerActivity.class);
                    intent.putExtra("isShowButton", true);
                    // The template's category id wins when a template is loaded and that id is
                    // nonzero; otherwise the intent's "templateId" is passed on, defaulting to 0.
                    int templateId = 0;
                    if (selfControlPlanTemplateEntity != null) {
                        if (selfControlPlanTemplateEntity.getPlanTemplateCategoryId() != 0) {
                            templateId = selfControlPlanTemplateEntity.getPlanTemplateCategoryId();
                            intent.putExtra("templateId", templateId);
                        } else {
                            templateId = getIntent().getIntExtra("templateId", 0);
                            intent.putExtra("templateId", templateId);
                        }
                    } else {
                        templateId = getIntent().getIntExtra("templateId", 0);
                        intent.putExtra("templateId", templateId);
                    }
                    // Sends the ids already listed so the picker knows them; entries whose id is 0
                    // are skipped.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getPromiseId() != 0) {
                            list.add(String.valueOf(mList.get(i).getPromiseId()));
                        }
                    }
                    intent.putStringArrayListExtra("idList", list);
                    startActivity(intent);
                } else {
                    // Promises whose template has a category go to the anti editor, the rest to
                    // the study editor; both reply with request code 2, handled in
                    // onActivityResult.
                    if (entity.getPromiseTemplateInfo() != null && entity.getPromiseTemplateInfo().getCategoryId() != 0) {
                        if (entity.getPromiseTemplateInfo() != null) {
                            Intent intent = new Intent(PlanAddActivity.this, PromiseDetailsAntiActivity.class);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("categoryId", entity.getPromiseTemplateInfo().getCategoryId());
                            intent.putExtra("entity", entity);
                            startActivityForResult(intent, 2);
                        }
                    } else {
                        Intent intent = new Intent(PlanAddActivity.this, PromiseDetailsStudyActivity.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("entity", entity);
                        startActivityForResult(intent, 2);
                    }
                }

            }
        });
        adapter.setOnItemDeleteListener(new PlanPromiseAdapter.OnItemDeleteListener() {
            @Override
            public void onClick(PromiseEntity entity) {
                isChange = true;
                // If the id occurs more than once, index ends at the last match and only that one
                // is removed.
                int index = -1;
                for (int i = 0; i < promiseIdList.size(); i++) {
                    if (String.valueOf(entity.getPromiseId()).equals(promiseIdList.get(i))) {
                        index = i;
                    }
                }
                if (index != -1) {
                    promiseIdList.remove(index);
                }
                // With ids left, the list is rebuilt from the server; with none, it falls back to
                // just the add row without a request.
                if (promiseIdList.size() > 0) {
                    getPromiseList(promiseIdList);
                } else {
                    mList.clear();
                    mList.add(new PromiseEntity());
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // The trailing empty entry is the "add promise" item of the list
        mList.add(new PromiseEntity());
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Nested scrolling is turned off for this list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        llCustom = findViewById(R.id.llCustom);
        llTitle = findViewById(R.id.llTitle);
        mString.add("7");
        mString.add("14");
        mString.add("21");
        mString.add("30");
        // The adapter reports the tapped position; days takes the option at that position and the
        // grid is redrawn to show the new selection.
        dayListAdapter = new DayListAdapter(mString, (entity, position) -> {
            dayListAdapter.notifyDataSetChanged();
            days = mString.get(position);
        });
        dayListAdapter.setSelectedPosition(0);
        mRecyclerViewDay = findViewById(R.id.mRecyclerViewDay);
        mRecyclerViewDay.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewDay.setAdapter(dayListAdapter);
        etMsg = findViewById(R.id.etMsg);
        etTitle = findViewById(R.id.etTitle);
        ivIcon = findViewById(R.id.ivIcon);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvTitle = findViewById(R.id.tvTitle);
        action_right_iv = findViewById(R.id.action_right_iv);
        tvDelete = findViewById(R.id.tvDelete);

        // The delete button stays hidden on this screen.
        tvDelete.setVisibility(View.GONE);

        if (getIntent() != null) {
            // Only an explicit isCustom of false takes this branch, since the default here is
            // true: with no planId the template is loaded to fill the form, otherwise just the
            // icon list; either way the title, description and icon are locked.
            if (!getIntent().getBooleanExtra("isCustom", true)) {
                if (getIntent().getIntExtra("planId", 0) == 0) {
                    getSelfControlPlanTemplates();
                } else {
                    getIcons();
                }

                etMsg.setEnabled(false);
                etTitle.setEnabled(false);
                ivIcon.setEnabled(false);
            }
        }

        // Both non-custom and custom flows show the custom layout and hide the title row.
        llCustom.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.GONE);

    }

    private void initListener() {
        ivIcon.setOnClickListener(v -> {
            isChange = true;
            Intent intent = new Intent();
            intent.putExtra("plan", true);
            startActivityForResult(intent.setClass(this, PromiseChooseImgActivity.class), 1);
        });

        // The button is disabled before the request to block repeat taps; addPlan re-enables it on
        // a failed check or a failed request, and on success the screen finishes.
        tvSubmit.setOnClickListener(v -> {
            tvSubmit.setEnabled(false);
            addPlan(1);
        });

        // Same guard as submit, but saves with releaseStatus 0.
        action_right_iv.setOnClickListener(v -> {
            action_right_iv.setEnabled(false);
            addPlan(0);
        });

        etTitle.setOnClickListener(v -> {
            isChange = true;
        });

        etMsg.setOnClickListener(v -> {
            isChange = true;
        });

        tvDelete.setOnClickListener(v -> {

        });

        // With changes, the dialog's confirm saves a draft and its cancel discards by finishing;
        // without changes the screen just closes.
        setOnBackClickListener(() -> {
            if (isChange) {
                SaveDialog dialog = new SaveDialog(this);
                dialog.setOnClickListener(() -> {
                    addPlan(0);
                });
                dialog.setOnCancelClickListener(this::finish);
                dialog.show();
            } else {
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // setContentView must run before initView, whose findViewById calls need the layout;
            // any setup exception is only logged, leaving the screen partly built.
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_add_plan_new);
            // Registered here and unregistered in onDestroy, so AddPlanPromiseCallBack is only
            // delivered while the activity exists.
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release with the same save prompt as the toolbar back; returning
        // false after the dialog is shown keeps the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChange) {
                SaveDialog dialog = new SaveDialog(this);
                dialog.setOnClickListener(() -> {
                    addPlan(0);
                });
                dialog.setOnCancelClickListener(this::finish);
                dialog.show();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Delivered on the main thread; appends the picked ids, drops repeats in place, then reloads
     * the list from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AddPlanPromiseCallBack(ArrayList<PlanTemplateCategoryDetailsEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            promiseIdList.add(String.valueOf(list.get(i).getPromiseId()));
        }
        getPromiseList(removeDuplicate(promiseIdList));
    }

    /**
     * Deduplicates the given list in place, keeping first occurrences in order, and returns that
     * same list; for example ["3","5","3"] becomes ["3","5"].
     */
    public List<String> removeDuplicate(List<String> list) {
        LinkedHashSet set = new LinkedHashSet<String>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; request 1 is the icon chooser and request 2 a
        // promise editor.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    icon = data.getStringExtra("icon");
                    // Glide rejects a destroyed activity, so the image load is skipped once the
                    // screen is closing.
                    if (!isDestroyed() && !isFinishing()) {
                        Glide.with(this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);
                    }
                    break;

                case 2:
                    PromiseEntity entity = (PromiseEntity) data.getSerializableExtra("entity");
                    // The edited promise replaces the entry with the same promiseId at its old
                    // position; with no match the list is left as it was.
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
                    break;
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each re-enabling both send buttons: icon
     * and etTitle for custom plans or tvTitle otherwise, then description, then at least one
     * promise besides the add row.
     */
    private void addPlan(int releaseStatus) {
        if (getIntent().getBooleanExtra("isCustom", false)) {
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
        if (mList.size() == 1) {
            showDialog("请添加承诺");
            tvSubmit.setEnabled(true);
            action_right_iv.setEnabled(true);
            return;
        }
        // Drops the add row before sending. The row is put back only if the request fails, because
        // the screen finishes on success.
        mList.remove(mList.size() - 1);
        // Copies each promise's template category into appCategoryId, then rewrites numeric second
        // values of duration, exec time and remind time as hour-minute text; values that are empty
        // or already contain ":" are left alone, and remind time also keeps "0", so a retry after
        // a failed request does not convert again.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getPromiseTemplateInfo() != null && mList.get(i).getPromiseTemplateInfo().getCategoryId() != 0) {
                mList.get(i).setAppCategoryId(mList.get(i).getPromiseTemplateInfo().getCategoryId());
            }
            if (mList.get(i).getPromiseTemplateInfo() != null && mList.get(i).getPromiseTemplateInfo().getCategoryId() != 0) {
                mList.get(i).setAppCategoryId(mList.get(i).getPromiseTemplateInfo().getCategoryId());
            }
            for (int j = 0; j < mList.get(i).getPromiseTemplateExecDayList().size(); j++) {
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().equals("") && !mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setDuration(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getDuration())));
                    }
                }
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().equals("") && !mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setExecTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getExecTime())));
                    }
                }
                if (mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime() != null) {
                    if (!mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().equals("") && !mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().equals("0") && !mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime().contains(":")) {
                        mList.get(i).getPromiseTemplateExecDayList().get(j).setRemindTime(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(mList.get(i).getPromiseTemplateExecDayList().get(j).getRemindTime())));
                    }
                }
            }
        }

        // The category id is sent only when the intent carries a nonzero templateId; otherwise it
        // stays null.
        String planCategoryId = null;
        if (getIntent().getIntExtra("templateId", 0) != 0) {
            planCategoryId = String.valueOf(getIntent().getIntExtra("templateId", 0));
        }
        String title = "";
        // isCustom defaults to false here, so the title comes from tvTitle unless the intent sets
        // it true.
        if (getIntent().getBooleanExtra("isCustom", false)) {
            title = etTitle.getText().toString();
        } else {
            title = tvTitle.getText().toString();
        }

        try {
            // RxLife ties the request to this activity's lifecycle; success shows a saved or sent
            // toast according to releaseStatus and finishes the screen.
            NetServer.getInstance().addPlan(planCategoryId, title, etMsg.getText().toString(), releaseStatus, icon,
                    days, mList)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(result -> {
                        try {
                            runOnUiThread(() -> {
                                if (releaseStatus == 0) {
                                    showToast("保存成功");
                                } else {
                                    showToast("发送成功");
                                }
                                finish();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (error) -> {
                        try {
                            runOnUiThread(() -> {
                                // On failure the add row removed above is put back and both
                                // buttons are re-enabled; a ParseException shows the server's
                                // message, anything else a generic network message.
                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
                                tvSubmit.setEnabled(true);
                                action_right_iv.setEnabled(true);
                            });
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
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
     * Replaces mList with the promises returned for the given ids and then re-appends the add row;
     * on failure the current list is kept and an error dialog is shown.
     */
    private void getPromiseList(List<String> list) {
        try {
            NetServer.getInstance().getPromiseList(list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((entities) -> {
                        try {
                            runOnUiThread(() -> {
                                mList.clear();
                                mList.addAll(entities);
                                mList.add(new PromiseEntity());
                                adapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (throwable) -> {
                        try {
                            if (throwable instanceof ParseException) {
                                // 服务器返回错误
                                showDialog(throwable.getMessage());
                            } else {
                                // 手机网络错误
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
     * Loads the template named by the intent's templateId, fills the description, icon and both
     * title views from it, then adds its comma-separated default promise ids to promiseIdList and
     * fetches those promises.
     */
    private void getSelfControlPlanTemplates() {
        try {
            NetServer.getInstance().getSelfControlPlanTemplates(getIntent().getIntExtra("templateId", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((entity) -> {
                        try {
                            runOnUiThread(() -> {
                                selfControlPlanTemplateEntity = entity;
                                etMsg.setText(selfControlPlanTemplateEntity.getDescription());
                                icon = entity.getIcon();
                                if (!isDestroyed() && !isFinishing()) {
                                    Glide.with(this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);
                                }
                                etTitle.setText(entity.getName());
                                tvTitle.setText(entity.getName());
                                if (entity.getDefaultPromiseId() != null) {
                                    // The ids are appended, not replaced, and are not deduplicated
                                    // on this path.
                                    promiseIdList.addAll(Arrays.asList(entity.getDefaultPromiseId().split(",")));
                                }
                                getPromiseList(promiseIdList);
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (throwable) -> {
                        try {
                            if (throwable instanceof ParseException) {
                                // 服务器返回错误
                                showDialog(throwable.getMessage());
                            } else {
                                // 手机网络错误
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
     * Used when a planId is given: shows the first icon from the server's icon list and stores it
     * as the icon sent with the plan.
     */
    private void getIcons() {
        try {
            NetServer.getInstance().getPlanIcons()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((enity) -> {
                        try {
                            runOnUiThread(() -> {
                                icon = enity.get(0).getIcon();
                                if (!isDestroyed() && !isFinishing()) {
                                    Glide.with(this).load(icon).error(R.mipmap.icon_continuous_1).into(ivIcon);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, (error) -> {
                        try {
                            if (error instanceof ParseException) {
                                showDialog(error.getMessage());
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
