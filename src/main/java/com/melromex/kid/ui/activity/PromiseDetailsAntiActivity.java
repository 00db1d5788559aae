/*
 * Shows one promise's icon, title, reward, punishment and duration settings, and lets the user set
 * either one daily time or separate times for Monday–Friday, Saturday and Sunday. The "categoryId"
 * extra picks the layout: -1 is a daily time, -2 is fixed "每天", and anything else is weekly. With
 * "isEdit" set, updateView fills the screen from the intent's PromiseEntity; otherwise
 * getPromiseTitle and getPromiseDetails load it by "promiseId". The shared time dialog writes into
 * the view recorded in clickId and sets isChange. saveForChange returns the edited entity through
 * setResult, while savePromise uploads rows with changePromiseDetail.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseDetailsEntityForUpload;
import com.melromex.kid.entity.PromiseEntity;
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
 * 功能：承诺详情
 */
public class PromiseDetailsAntiActivity extends BaseActivity implements View.OnClickListener {


    //承诺图标
    public ImageView ivIcon;
    //承诺title
    public TextView tvTitle;
    //每天的时间布局
    public LinearLayout llDaytime;
    //每天的时间
    public TextView tvDaytime;
    //提交
    public TextView btSumbit;
    //加分
    public TextView tvReward;
    //扣分
    public TextView tvPunish;
    //时长标题
    public TextView tvDurationTitle;

    //承诺实体类
    public PromiseEntity promiseEntity;
    //承诺标题
    public PromiseTitleEntity promiseTitleEntity;
    //选择时间弹窗
    public ChooseTimeDialog mChooseTimeDialog;
    //点击的id
    public int clickId = 0;
    //按周设置的布局
    public LinearLayout llWeek;
    //周一到周五
    public TextView tvWeek1_5;
    //周六
    public TextView tvWeek6;
    //周日
    public TextView tvWeek7;
    //承诺详情列表
    public List<PromiseDetailsEntity> promiseDetailsEntityList = new ArrayList<>();
    //Reward and punish of the first loaded row, which both saves send back; 1 until they load
    public int reward = 1, punish = 1;

    //是否改变任意数据，改变后在点击返回按钮时弹出是否保存弹窗
    public boolean isChange = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        setContentView(R.layout.activity_promise_details_anti);
        setRootViewFitsSystemWindows(this);

        // initView must run before updateView or the loaders, because they write into the views it
        // looks up and into the dialog it creates.
        initView();
        setBackButton();
        setToolbarTitle("承诺详情");


        //是否可编辑，是就是编辑页面跳转过来，数据显示逻辑
        if (getIntent().getBooleanExtra("isEdit", false)) {
            // Edit mode fills the screen at once from the intent's entity and makes no network
            // request, so promiseTitleEntity comes from that entity.
            updateView();
        } else {
            // The title and the detail rows are fetched as two separate requests; their replies
            // may arrive in either order, and each one fills only its own views.
            getPromiseTitle();
            getPromiseDetails();
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {

        // One dialog is created here and shared by all four time fields; clickId tells its single
        // callback which field to fill.
        mChooseTimeDialog = new ChooseTimeDialog(this);

        // Builds the label from the picked values and skips zero parts: 1 hour 30 minutes gives
        // "1小时30分", 0 hours 45 minutes gives "45分", and 0 and 0 give an empty string, which the
        // save methods treat as no time chosen.
        mChooseTimeDialog.setOnClickListener((hour, minute) -> {
            // This callback is the only place that sets isChange, so only a picked time makes the
            // back paths offer to save.
            isChange = true;
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(hour).append("小时");
            }
            if (minute > 0) {
                sb.append(minute).append("分");
            }
            // clickId was set by onClick before the dialog opened; an id not listed here leaves
            // every view unchanged.
            switch (clickId) {
                case R.id.tvWeek1_5:
                    tvWeek1_5.setText(sb.toString());
                    break;
                case R.id.tvWeek6:
                    tvWeek6.setText(sb.toString());
                    break;
                case R.id.tvWeek7:
                    tvWeek7.setText(sb.toString());
                    break;
                case R.id.tvDaytime:
                    tvDaytime.setText(sb.toString());
                    break;

            }
        });

        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        llDaytime = findViewById(R.id.llDaytime);
        tvDaytime = findViewById(R.id.tvDaytime);
        btSumbit = findViewById(R.id.btSumbit);
        tvReward = findViewById(R.id.tvReward);
        tvPunish = findViewById(R.id.tvPunish);
        tvDurationTitle = findViewById(R.id.tvDurationTitle);
        llWeek = findViewById(R.id.llWeek);
        tvWeek1_5 = findViewById(R.id.tvWeek1_5);
        tvWeek6 = findViewById(R.id.tvWeek6);
        tvWeek7 = findViewById(R.id.tvWeek7);

        //事件监听
        tvDaytime.setOnClickListener(this);
        tvWeek6.setOnClickListener(this);
        tvWeek1_5.setOnClickListener(this);
        tvWeek7.setOnClickListener(this);
        btSumbit.setOnClickListener(this);

        //控制显示
        if (getIntent().getIntExtra("categoryId", 0) == -1) {
            // Categories -1 and -2 both use the single daily row; every other value, including the
            // default 0 when the extra is absent, uses the three weekly rows.
            llWeek.setVisibility(View.GONE);
            llDaytime.setVisibility(View.VISIBLE);
        } else if (getIntent().getIntExtra("categoryId", 0) == -2) {
            llWeek.setVisibility(View.GONE);
            llDaytime.setVisibility(View.VISIBLE);
        } else {
            llWeek.setVisibility(View.VISIBLE);
            llDaytime.setVisibility(View.GONE);
        }


        //重写返回点击事件
        setOnBackClickListener(() -> {
            // When nothing has changed the page closes directly; otherwise the user chooses
            // between saving and discarding.
            if (isChange) {
                //弹出保存弹窗
                SaveDialog saveDialog = new SaveDialog(this);
                // Saving can still stop at the "未选择时间" dialog when no time is set, and the page
                // then stays open.
                saveDialog.setOnClickListener(() -> {
                    //保存
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        // The save route follows the same "isEdit" flag as onCreate, so the
                        // entity-based path runs only when updateView has loaded the entity.
                        saveForChange();
                    } else {
                        savePromise();
                    }
                });
                saveDialog.setOnCancelClickListener(() -> {
                    //放弃保存
                    finish();
                });
                saveDialog.show();
            } else {
                finish();
            }
        });

    }


    /**
     * 获取承诺标题
     */
    private void getPromiseTitle() {
        // Any exception thrown while building the request is logged, and the page keeps whatever
        // it already shows.
        try {
            // Requests the template by the "promiseId" extra, which defaults to 0 when absent;
            // RxLife.to(this) ties the subscription to this activity's lifecycle.
            NetServer.getInstance()
                    .getPromiseTitle(getIntent().getLongExtra("promiseId", 0l))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            // The view updates are posted to the main thread, so they run there
                            // whatever thread delivers the result.
                            runOnUiThread(() -> {


                                //保存到本地
                                promiseTitleEntity = data;

                                //标题
                                tvTitle.setText(data.getName());
                                //图标
                                if (!isDestroyed()) {
                                    // The load is skipped once the activity is destroyed, since
                                    // Glide cannot start a load for a destroyed activity; a failed
                                    // load shows icon_continuous_1.
                                    Glide
                                            .with(this)
                                            .load(data.getIcon())
                                            .error(R.mipmap.icon_continuous_1)
                                            .into(ivIcon);
                                }

                            });

                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {
                            // A ParseException carries a message that is shown as it is; any other
                            // failure gets the generic network message.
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
     * 获取之前承诺详情
     */
    private void getPromiseDetails() {
        try {
            NetServer.getInstance()
                    .getPromiseDetails(getIntent().getLongExtra("promiseId", 0l))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {

                                //显示
                                promiseDetailsEntityList.clear();
                                // The list is cleared and refilled, not appended to, so a repeated
                                // load never duplicates rows.
                                promiseDetailsEntityList.addAll(data);

                                // An empty reply leaves every view unchanged and keeps reward and
                                // punish at their defaults.
                                if (promiseDetailsEntityList.size() > 0) {
                                    // Only the first row supplies reward, punish and the duration
                                    // title, and the save methods copy these values into every row
                                    // they build.
                                    reward = data.get(0).getReward();
                                    punish = data.get(0).getPunish();
                                    // Reward is shown with a leading "+" and punish with "-"; for
                                    // example, reward 2 and punish 1 show as "+2分" and "-1分".
                                    tvReward.setText("+" + data.get(0).getReward() + "分");
                                    tvPunish.setText("-" + data.get(0).getPunish() + "分");
                                    tvDurationTitle.setText(data.get(0).getDurationTitle());
                                    if (getIntent().getIntExtra("categoryId", 0) == -1) {
                                        // For the daily category, the first row's duration string
                                        // is turned into seconds and then formatted back for
                                        // display.
                                        tvDaytime.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.get(0).getDuration())));
                                    } else if (getIntent().getIntExtra("categoryId", 0) == -2) {
                                        // Category -2 shows the fixed text "每天", and onClick
                                        // checks for this text to keep the time dialog closed.
                                        tvDaytime.setText("每天");
                                    } else {
                                        // Rows for days 1 to 5 all feed the single Monday–Friday
                                        // field, so the last such row in the list decides its
                                        // text; rows with a day outside 1 to 7 set no field.
                                        for (int i = 0; i < data.size(); i++) {
                                            if (data.get(i).getDayOfWeek() >= 1 && data.get(i).getDayOfWeek() <= 5) {
                                                tvWeek1_5.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.get(i).getDuration())));
                                            }
                                            if (data.get(i).getDayOfWeek() == 6) {
                                                tvWeek6.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.get(i).getDuration())));
                                            }
                                            if (data.get(i).getDayOfWeek() == 7) {
                                                tvWeek7.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.get(i).getDuration())));
                                            }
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

    /**
     * 更新承诺页面资料
     */
    private void updateView() {
        // The entity comes from the launching screen; when it is missing, nothing is filled and
        // the views keep their layout defaults.
        promiseEntity = (PromiseEntity) getIntent().getSerializableExtra("entity");
        if (promiseEntity != null) {
            //保存到本地
            promiseTitleEntity = promiseEntity.getPromiseTemplateInfo();

            //标题
            tvTitle.setText(promiseTitleEntity.getName());
            //图标
            if (!isDestroyed()) {
                Glide
                        .with(this)
                        .load(promiseTitleEntity.getIcon())
                        .error(R.mipmap.icon_continuous_1)
                        .into(ivIcon);
            }
            //显示
            promiseDetailsEntityList.clear();
            promiseDetailsEntityList.addAll(promiseEntity.getPromiseTemplateExecDayList());

            if (promiseDetailsEntityList.size() > 0) {
                reward = promiseDetailsEntityList.get(0).getReward();
                punish = promiseDetailsEntityList.get(0).getPunish();
                tvReward.setText("+" + promiseDetailsEntityList.get(0).getReward() + "分");

                tvPunish.setText("-" + promiseDetailsEntityList.get(0).getPunish() + "分");

                tvDurationTitle.setText(promiseDetailsEntityList.get(0).getDurationTitle());
                if (getIntent().getIntExtra("categoryId", 0) == -1) {
                    // An entity returned by saveForChange can hold durations as plain second
                    // counts such as "5400", so each one is checked: a value without ':' is parsed
                    // as whole seconds, and any other value goes through hourMinuteToSecondHm.
                    if (promiseDetailsEntityList.get(0).getDuration().split(":").length == 1) {
                        tvDaytime.setText(DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntityList.get(0).getDuration())));
                    } else {
                        tvDaytime.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntityList.get(0).getDuration())));
                    }

                } else if (getIntent().getIntExtra("categoryId", 0) == -2) {
                    tvDaytime.setText("每天");
                } else {
                    // Uses the same per-day mapping as getPromiseDetails, with the
                    // seconds-or-colon check applied to each row.
                    for (int i = 0; i < promiseDetailsEntityList.size(); i++) {
                        if (promiseDetailsEntityList.get(i).getDayOfWeek() >= 1 && promiseDetailsEntityList.get(i).getDayOfWeek() <= 5) {
                            if (promiseDetailsEntityList.get(i).getDuration().split(":").length == 1) {
                                tvWeek1_5.setText(DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntityList.get(i).getDuration())));
                            } else {
                                tvWeek1_5.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntityList.get(i).getDuration())));
                            }

                        }
                        if (promiseDetailsEntityList.get(i).getDayOfWeek() == 6) {
                            if (promiseDetailsEntityList.get(i).getDuration().split(":").length == 1) {
                                tvWeek6.setText(DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntityList.get(i).getDuration())));
                            } else {
                                tvWeek6.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntityList.get(i).getDuration())));
                            }
                        }
                        if (promiseDetailsEntityList.get(i).getDayOfWeek() == 7) {
                            if (promiseDetailsEntityList.get(i).getDuration().split(":").length == 1) {
                                tvWeek7.setText(DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntityList.get(i).getDuration())));
                            } else {
                                tvWeek7.setText(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(promiseDetailsEntityList.get(i).getDuration())));
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so the time callback knows which view to fill.
        clickId = v.getId();
        switch (v.getId()) {
            // The four time cases fall through to one shared check; all of them test tvDaytime's
            // text, so when it reads "每天" (category -2) none of them opens the dialog.
            case R.id.tvWeek1_5:
                //周一到周五
            case R.id.tvWeek6:
                //周六
            case R.id.tvWeek7:
                //周日
            case R.id.tvDaytime:
                //每天的时间
                if (!tvDaytime.getText().toString().equals("每天")) {
                    //弹出选择时间弹窗
                    mChooseTimeDialog.show(0);
                }
                break;
            case R.id.btSumbit:
                //提交
                if (getIntent().getBooleanExtra("isEdit", false)) {
                    //编辑页面保存
                    saveForChange();
                } else {
                    //保存
                    savePromise();
                }

                break;

        }
    }

    /**
     * 编辑页面保存承诺，返回之前页面
     */
    private void saveForChange() {
        // Builds a new list of rows from the displayed texts instead of editing
        // promiseDetailsEntityList.
        List<PromiseDetailsEntity> list = new ArrayList<>();
        if (getIntent().getIntExtra("categoryId", 0) == -1) {
            // An empty daily text means no time was picked, so the user is told and nothing is
            // returned to the caller.
            if (!tvDaytime.getText().toString().equals("")) {
                // One daily time is expanded into seven identical rows for days 1 to 7, each
                // holding the convertSecToTimeHmString form of the picked time.
                for (int i = 1; i <= 7; i++) {
                    PromiseDetailsEntity promiseDetailsEntitys = new PromiseDetailsEntity();
                    // Reward and punish are written as the loaded values showed them.
                    promiseDetailsEntitys.setReward(reward);
                    promiseDetailsEntitys.setPunish(punish);
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    // hourMinuteToSecond parses the label shown on screen, so the text set by the
                    // time callback is what gets saved.
                    promiseDetailsEntitys.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(i);
                    promiseDetailsEntitys.setPromiseId(promiseTitleEntity.getPromiseId());
                    list.add(promiseDetailsEntitys);
                }
            } else {
                showDialog("未选择时间");
                return;
            }


        } else {
            // Category -2 has no editable time: it shows success and closes without calling
            // setResult, so the caller receives no updated entity.
            if (getIntent().getIntExtra("categoryId", 0) == -2) {
                showToast("保存成功");
                finish();
                return;
            }
            //只要有一个修改就可以
            if (tvWeek1_5.getText().toString().equals("") && tvWeek6.getText().toString().equals("") && tvWeek7.getText().toString().equals("")) {
                // Reached only when all three weekly fields are empty; one filled field is enough
                // to go on.
                showDialog("未选择时间");
                return;
            } else {
                // A Monday–Friday time becomes five rows for days 1 to 5, and Saturday and Sunday
                // add one row each, so a fully filled week gives seven rows and an empty field
                // adds none.
                if (!tvWeek1_5.getText().toString().equals("")) {
                    for (int i = 1; i <= 5; i++) {
                        PromiseDetailsEntity promiseDetailsEntitys = new PromiseDetailsEntity();
                        promiseDetailsEntitys.setReward(reward);
                        promiseDetailsEntitys.setPunish(punish);
                        promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                        // Weekly rows here hold the plain second count as a string, which is the
                        // form updateView detects by the missing ':'.
                        promiseDetailsEntitys.setDuration(String.valueOf(DateTransUtils.hourMinuteToSecond(tvWeek1_5.getText().toString())));
                        promiseDetailsEntitys.setDayOfWeek(i);
                        promiseDetailsEntitys.setPromiseId(promiseTitleEntity.getPromiseId());
                        list.add(promiseDetailsEntitys);
                    }
                }
                if (!tvWeek6.getText().toString().equals("")) {
                    PromiseDetailsEntity promiseDetailsEntitys = new PromiseDetailsEntity();
                    promiseDetailsEntitys.setReward(reward);
                    promiseDetailsEntitys.setPunish(punish);
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    promiseDetailsEntitys.setDuration(String.valueOf(DateTransUtils.hourMinuteToSecond(tvWeek6.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(6);
                    promiseDetailsEntitys.setPromiseId(promiseTitleEntity.getPromiseId());
                    list.add(promiseDetailsEntitys);
                }
                if (!tvWeek7.getText().toString().equals("")) {
                    PromiseDetailsEntity promiseDetailsEntitys = new PromiseDetailsEntity();
                    promiseDetailsEntitys.setReward(reward);
                    promiseDetailsEntitys.setPunish(punish);
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    promiseDetailsEntitys.setDuration(String.valueOf(DateTransUtils.hourMinuteToSecond(tvWeek7.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(7);
                    promiseDetailsEntitys.setPromiseId(promiseTitleEntity.getPromiseId());
                    list.add(promiseDetailsEntitys);
                }
            }
        }
        //返回至编辑列表界面
        promiseEntity.setPromiseTemplateExecDayList(list);
        // The whole entity, with its day list replaced, is handed back under the same "entity" key
        // the activity was started with.
        Intent intent = new Intent();
        intent.putExtra("entity", promiseEntity);
        // RESULT_OK tells the caller to read the returned entity, and the page then closes.
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * 保存承诺
     */
    private void savePromise() {
        // Follows the same branching as saveForChange, but builds upload rows with reward and
        // punish as strings and no promise id; the template entity is passed beside them in the
        // request.
        List<PromiseDetailsEntityForUpload> list = new ArrayList<>();
        if (getIntent().getIntExtra("categoryId", 0) == -1) {
            if (!tvDaytime.getText().toString().equals("")) {
                for (int i = 1; i <= 7; i++) {
                    PromiseDetailsEntityForUpload promiseDetailsEntitys = new PromiseDetailsEntityForUpload();
                    // Reward and punish are sent as loaded for every row.
                    promiseDetailsEntitys.setReward(String.valueOf(reward));
                    promiseDetailsEntitys.setPunish(String.valueOf(punish));
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    promiseDetailsEntitys.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvDaytime.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(i);
                    list.add(promiseDetailsEntitys);
                }
            } else {
                showDialog("未选择时间");
                return;
            }

        } else {
            // Category -2 sends nothing to the server and only closes with a success toast.
            if (getIntent().getIntExtra("categoryId", 0) == -2) {
                showToast("保存成功");
                finish();
                return;
            }
            //只要有一个修改就可以
            if (tvWeek1_5.getText().toString().equals("") && tvWeek6.getText().toString().equals("") && tvWeek7.getText().toString().equals("")) {
                showDialog("未选择时间");
                return;
            } else {
                if (!tvWeek1_5.getText().toString().equals("")) {
                    for (int i = 1; i <= 5; i++) {
                        PromiseDetailsEntityForUpload promiseDetailsEntitys = new PromiseDetailsEntityForUpload();
                        promiseDetailsEntitys.setReward(String.valueOf(reward));
                        promiseDetailsEntitys.setPunish(String.valueOf(punish));
                        promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                        // Unlike saveForChange, every weekly row here is formatted with
                        // convertSecToTimeHmString, the same as the daily row.
                        promiseDetailsEntitys.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvWeek1_5.getText().toString())));
                        promiseDetailsEntitys.setDayOfWeek(i);
                        list.add(promiseDetailsEntitys);
                    }
                }
                if (!tvWeek6.getText().toString().equals("")) {
                    PromiseDetailsEntityForUpload promiseDetailsEntitys = new PromiseDetailsEntityForUpload();
                    promiseDetailsEntitys.setReward(String.valueOf(reward));
                    promiseDetailsEntitys.setPunish(String.valueOf(punish));
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    promiseDetailsEntitys.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvWeek6.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(6);
                    list.add(promiseDetailsEntitys);
                }
                if (!tvWeek7.getText().toString().equals("")) {
                    PromiseDetailsEntityForUpload promiseDetailsEntitys = new PromiseDetailsEntityForUpload();
                    promiseDetailsEntitys.setReward(String.valueOf(reward));
                    promiseDetailsEntitys.setPunish(String.valueOf(punish));
                    promiseDetailsEntitys.setDurationTitle(tvDurationTitle.getText().toString());
                    promiseDetailsEntitys.setDuration(DateTransUtils.convertSecToTimeHmString(DateTransUtils.hourMinuteToSecond(tvWeek7.getText().toString())));
                    promiseDetailsEntitys.setDayOfWeek(7);
                    list.add(promiseDetailsEntitys);
                }
            }
        }
        try {
            // The page closes only after the server accepts the rows; on failure an error dialog
            // appears and the page stays open with its edits.
            NetServer.getInstance()
                    .changePromiseDetail(promiseTitleEntity, list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                //保存成功，关闭页面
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
     * 重写对Activity实体返回键的监听方法。
     *
     * @param keyCode 按键的Code
     * @param event   按键事件
     * @return 返回键时返回false，其他按键交由父类处理。
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses the same save-or-discard flow as the toolbar back listener in initView, so both
            // ways of leaving behave alike.
            if (isChange) {
                //弹出保存弹窗
                SaveDialog saveDialog = new SaveDialog(this);
                saveDialog.setOnClickListener(() -> {
                    //保存
                    if (getIntent().getBooleanExtra("isEdit", false)) {
                        saveForChange();
                    } else {
                        savePromise();
                    }
                });
                saveDialog.setOnCancelClickListener(() -> {
                    //放弃保存
                    finish();
                });
                saveDialog.show();
            } else {
                finish();
            }

            // super.onKeyUp is not called for the back key, so the default back handling does not
            // run as well; the page closes only through finish() here or through a dialog choice.
            return false;
        } else {
            // Every other key keeps its default behaviour.
            return super.onKeyUp(keyCode, event);
        }
    }

}
