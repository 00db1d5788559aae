/*
 * Home page of the reading plan, reloaded on every onResume. loadPlan fetches the current plan.
 * With none, the page shows the empty state. Otherwise loadRecords fetches all of that plan's
 * articles, and render picks today's entry by matching dates before filling the cards. mPlan,
 * mRecords and mDayRecord are shared by the click handlers. mDayRecord is set only in render, so
 * goReading and isDone depend on a finished render. The main button creates a plan when there is
 * none, or opens the web reading page with today's record id. The page can also open the detail
 * list or end the plan after a confirmation.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.ReadPlanHomeBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ReadPlanCurrentResp;
import com.melromex.kid.network.response.ReadPlanDetailResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.rxjava.rxlife.RxLife;

/**
 * file: ReadPlanHomeActivity.java
 * feature: 阅读计划首页
 */
public class ReadPlanHomeActivity extends BaseActivity{


    /**
     * Inflated in onCreate and set to null in onDestroy.
     */
    private ReadPlanHomeBinding binding;
    /** 当前阅读计划，null表示没有进行中的计划 */
    private ReadPlanCurrentResp mPlan;
    /** 当前计划的全部原文及状态 */
    private List<ReadPlanDetailResp> mRecords = new ArrayList<>();
    /** 当天那一篇原文的状态，null表示还没生成今天的记录 */
    private ReadPlanDetailResp mDayRecord;
    /** 首次加载显示加载框，之后返回该页面不显示加载框 */
    private boolean firstLoad = true;
    /**
     * Records whether beginLoading showed the dialog, so endLoading dismisses only that dialog,
     * and only once, even when called again.
     */
    private boolean loadingShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        binding = ReadPlanHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.readplan_home_title));
        setBackButton();
        MyApplication.getMyApplication().addActivity(this);

        // Shadows and listeners are set up once here; data is loaded in onResume, which always
        // follows onCreate.
        initShadow();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initShadow(){
        ShadowDrawable.setShadowDrawable(binding.cardTop, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.cardArticle, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.cardProgress, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.cardEmpty, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
    }

    private void initListener(){
        // mPlan is read at click time, so the action follows whatever the latest load or
        // termination left in it.
        binding.btAction.setOnClickListener(v -> {
            if(mPlan == null){
                //没有进行中的计划，点击去创建
                startActivity(new Intent(this, ReadPlanConfigActivity.class));
            }else{
                //去配乐阅读
                this.goReading();
            }
        });
        //查看详情
        binding.tvDetail.setOnClickListener(v -> this.openDetail());
        //终止阅读计划，有确认弹窗
        binding.btTerminate.setOnClickListener(v -> this.confirmTerminate());
    }

    /**
     * 每次回到页面时刷新当前计划
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each return lets a plan created in ReadPlanConfigActivity, or progress made
        // in the web reading page, appear without restarting this screen.
        loadPlan();
    }

    /**
     * 加载当前阅读计划
     */
    private void loadPlan(){
        try{
            beginLoading();
            NetServer.getInstance().getCurrentReadPlan().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(plan -> {
                // A plan with id 0 or below is treated the same as no plan.
                mPlan = (plan == null || plan.getId() <= 0) ? null : plan;
                if(mPlan == null){
                    //没有进行中的计划
                    mRecords = new ArrayList<>();
                    // The loading dialog is closed before rendering, in every branch that reaches
                    // render.
                    endLoading();
                    render();
                }else{
                    //有进行中的计划，继续加载全部原文及状态找到当天这一篇
                    loadRecords();
                }
            }, throwable -> {
                endLoading();
                // mPlan is not reset on failure, so a plan shown by an earlier load stays on
                // screen; only when no plan was ever loaded is the empty state drawn.
                if(mPlan == null){
                    renderEmpty();
                }
                showDialog(throwable.getMessage());
            });
        }catch (Exception e){
            LogUtils.e(e);
            endLoading();
        }
    }

    /**
     * 加载当前计划的全部原文和状态，取出当天这一篇
     */
    private void loadRecords(){
        try{
            // onErrorReturnItem turns a request error into an empty list, so the page still
            // renders the plan, just without a day record.
            NetServer.getInstance().getReadPlanDetail(mPlan.getId()).onErrorReturnItem(new ArrayList<>()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(details -> {
                mRecords = details == null ? new ArrayList<>() : details;
                endLoading();
                render();
            }, throwable -> {
                // Same fallback as above: no records, so no day record and the plan's own fields
                // are used.
                mRecords = new ArrayList<>();
                endLoading();
                render();
            });
        }catch (Exception e){
            LogUtils.e(e);
            // Covers exceptions thrown while building the chain, which would otherwise leave the
            // dialog up and the page unrendered.
            mRecords = new ArrayList<>();
            endLoading();
            render();
        }
    }

    /** 加载中显示加载框，首次加载结束后下次不再显示 */
    private void beginLoading(){
        // For example, the first onResume shows the dialog. endLoading then clears firstLoad, so
        // later resumes refresh silently.
        if(firstLoad && !loadingShown){
            loadingShown = true;
            showLoading(getString(R.string.activity_ai_chat_text_006));
        }
    }

    private void endLoading(){
        // Cleared even when no dialog was shown, so a failed first load still stops later loads
        // from showing the dialog.
        firstLoad = false;
        if(loadingShown){
            loadingShown = false;
            dismissLoading();
        }
    }

    /**
     * 根据当前计划和当天对应的原文及状态刷新页面
     */
    private void render(){
        if(mPlan == null){
            renderEmpty();
            return ;
        }
        // mDayRecord must be resolved before renderPlan, because isDone and the article name both
        // read it.
        mDayRecord = resolveDayRecord();
        renderPlan();
    }

    /**
     * 渲染空态：没有进行中的计划，按钮变为创建阅读计划
     */
    private void renderEmpty(){
        // The running-title format string is filled with the "none" source text and parsed as
        // HTML, so markup in the string resource is rendered.
        binding.tvPlanTitle.setText(Html.fromHtml(getString(R.string.readplan_running_format, getString(R.string.readplan_source_none))));
        binding.btAction.setText(R.string.readplan_create_plan);
        binding.cardArticle.setVisibility(View.GONE);
        binding.cardProgress.setVisibility(View.GONE);
        binding.cardEmpty.setVisibility(View.VISIBLE);
        binding.llEmptyTip.setVisibility(View.VISIBLE);
        // Terminating is hidden because there is no plan to end.
        binding.btTerminate.setVisibility(View.GONE);
    }

    /**
     * 渲染进行中的计划
     */
    private void renderPlan(){
        // Literal-first equals keeps a null source from throwing; any value other than "parent",
        // null included, shows the self-created label.
        boolean parentSource = "parent".equals(mPlan.getSource());
        boolean isDone = this.isDone();
        //顶部：标题 + 来源
        binding.tvPlanTitle.setText(Html.fromHtml(getString(R.string.readplan_running_format,
                getString(parentSource ? R.string.readplan_source_parent : R.string.readplan_source_self))));
        //按钮：未完成"去配乐阅读"，已完成"再次阅读"
        binding.btAction.setText(isDone ? R.string.readplan_go_read_again : R.string.readplan_go_read);
        //数据区和空态占位切换显示
        binding.cardArticle.setVisibility(View.VISIBLE);
        binding.cardProgress.setVisibility(View.VISIBLE);
        binding.cardEmpty.setVisibility(View.GONE);
        binding.llEmptyTip.setVisibility(View.GONE);

        //当天原文状态块：文章名来自当天记录，没有则用计划当前文章兜底
        String articleName = mDayRecord != null ? mDayRecord.getArticleName() : mPlan.getCurrentArticleName();
        // When both the day record and the plan lack a name, a fixed placeholder text is shown.
        if(TextUtils.isEmpty(articleName)){
            articleName = getString(R.string.readplan_no_article_name);
        }
        binding.tvArticleName.setText(articleName);
        binding.tvStatus.setText(getString(isDone ? R.string.readplan_status_done : R.string.readplan_status_wait));
        // Green-ish and orange-ish colours follow the same isDone flag as the status text and the
        // button label.
        binding.tvStatus.setTextColor(Color.parseColor(isDone ? "#1BAD53" : "#FF951C"));

        //最高分 / 最低分、阅读次数
        if(mPlan.getHighScore() != null && mPlan.getLowScore() != null){
            binding.tvHighLow.setText(mPlan.getHighScore() + " / " + mPlan.getLowScore());
        }else{
            // The placeholder is used when either score is null; both must be present for the
            // "high / low" text.
            binding.tvHighLow.setText(R.string.readplan_high_low_placeholder);
        }
        binding.tvReadCount.setText(getString(R.string.readplan_count_value, mPlan.getReadCount()));
        //计划开始日期，没有则隐藏
        String startDate = formatPlanDate(mPlan.getStartDate());
        // formatPlanDate returns "" for missing or short dates, which hides the start line rather
        // than showing a half-built date.
        if(TextUtils.isEmpty(startDate)){
            binding.tvPlanStart.setVisibility(View.GONE);
        }else{
            binding.tvPlanStart.setVisibility(View.VISIBLE);
            binding.tvPlanStart.setText(getString(R.string.readplan_plan_start, startDate));
        }

        //已完成天数 / 计划总天数，进度条
        int executedDays = mPlan.getExecutedDays();
        int plannedDays = mPlan.getPlannedDays();
        binding.tvDayDone.setText(getString(R.string.readplan_day_done, executedDays));
        binding.tvDayTotal.setText(getString(R.string.readplan_day_total, plannedDays));
        // Integer percent: 3 executed of 20 planned gives 300 / 20 = 15. Zero planned days gives 0
        // instead of dividing by zero.
        int progress = plannedDays > 0 ? executedDays * 100 / plannedDays : 0;
        // Clamped to 5..100, so 0% still shows a sliver and 120% shows full.
        binding.progressBar.setProgress(Math.min(Math.max(progress, 5), 100));

        //完成原文篇数
        binding.tvCompleted.setText(getString(R.string.readplan_completed_value, mPlan.getCompletedArticleCount(), mPlan.getTotalArticleCount()));

        //仅孩子自己创建的计划可以终止，家长创建的没有终止按钮
        binding.btTerminate.setVisibility(mPlan.isKidSource() ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前计划是否已完成：有当天记录取记录状态，否则取计划整体完成进度
     */
    private boolean isDone(){
        // Only status 1 counts as done; any other value shows the plan as waiting.
        if(mDayRecord != null){
            return mDayRecord.getStatus() == 1;
        }
        // With no day record, the plan counts as done when completed articles reach the total,
        // e.g. 10 of 10; a total of 0 never counts as done.
        return mPlan.getTotalArticleCount() > 0 && mPlan.getCompletedArticleCount() >= mPlan.getTotalArticleCount();
    }

    /**
     * 在当前计划的全部原文/状态里找出当天那一篇，没有则为null
     */
    private ReadPlanDetailResp resolveDayRecord(){
        if(mRecords == null || mRecords.isEmpty()){
            return null;
        }
        // Today is formatted as yyyy-MM-dd in the device's default time zone and compared by exact
        // string equality, so studyDate must use the same form; the first match wins.
        String today = todayString();
        for(ReadPlanDetailResp record : mRecords){
            if(today.equals(record.getStudyDate())){
                return record;
            }
        }
        return null;
    }

    private String todayString(){
        // Locale.US keeps the digits ASCII so the string can match server dates; a new formatter
        // is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * plan_start 日期格式化：2026-06-04 -> 2026年06月04日
     */
    private String formatPlanDate(String date){
        // The substrings below read fixed positions 0-4, 5-7 and 8-10, so at least ten characters
        // are needed; the characters at indexes 4 and 7 are skipped whatever they are, and
        // anything past index 10 is ignored.
        if(TextUtils.isEmpty(date) || date.length() < 10){
            return "";
        }
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
    }

    /**
     * 去配乐阅读
     */
    private void goReading(){
        if(mPlan == null){
            return ;
        }
        // With no record for today the id falls back to 0, which the check below rejects.
        long recordId = mDayRecord == null ? 0 : mDayRecord.getId();
        //recordId必传，为空代表当天还没生成阅读记录，提示用户
        if(recordId <= 0){
            showDialog(getString(R.string.readplan_no_record));
            return ;
        }
        String url = "https://reading.example/pages/text/parentReadingPlan/index";
        // By this point recordId is positive, and it is passed with the plan id to the web reading
        // page.
        Intent intent = new Intent(this, StudyWebViewActivity.class).putExtra("url", url);
        intent.putExtra("parent_reading", true);
        intent.putExtra("recordId", recordId);
        intent.putExtra("planId", mPlan.getId());
        startActivity(intent);
    }

    /**
     * 查看详情：传递当前计划信息跳转到全部原文页面
     */
    private void openDetail(){
        if(mPlan == null){
            return ;
        }
        // The plan is serialized with Gson under "readPlan", and ReadPlanDetailActivity decodes it
        // back into ReadPlanCurrentResp.
        startActivity(new Intent(this, ReadPlanDetailActivity.class).putExtra("readPlan", (new Gson()).toJson(mPlan)));
    }

    /**
     * 终止阅读计划：先弹窗确认
     */
    private void confirmTerminate(){
        if(mPlan == null){
            return ;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(getString(R.string.dialog_commom_tip_text_001));
        dialog.setMessage(getString(R.string.readplan_terminate_confirm));
        // Only the confirm callback does anything, by calling terminate; the cancel callback is
        // empty.
        dialog.setDoubleButton(getString(R.string.baseactivity_text_002), () -> {
            this.terminate();
        }, getString(R.string.activity_browser_home_cancel_text_001), () -> {

        });
        dialog.show();
    }

    private void terminate(){
        if(mPlan == null){
            return ;
        }
        // The loading dialog is shown on subscribe and dismissed in doFinally, whether the call
        // succeeds or fails.
        NetServer.getInstance().terminateReadPlan(mPlan.getId()).doOnSubscribe(disposable -> {
            showLoading(getString(R.string.activity_ai_chat_text_006));
        }).doFinally(() -> {
            dismissLoading();
        }).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(result -> {
            showToast(getString(R.string.readplan_terminate_success));
            //切换到空态
            mPlan = null;
            mRecords = new ArrayList<>();
            mDayRecord = null;
            renderEmpty();
        }, throwable -> {
            // On failure the plan and the page stay as they were, and only the error message is
            // shown.
            showDialog(throwable.getMessage());
        });
    }


}
