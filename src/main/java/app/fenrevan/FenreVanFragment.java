/*
 * Runs a study home tab: a two-tab list of study tasks and a four-column grid of learning apps,
 * both rebuilt from server data. getData runs on resume or when the fragment is shown again, and
 * fetches the study plan, the activation-code list and the home policy data. The plan result feeds
 * refreshStudyList, which refills dataList for the selected tab and switches the empty-state
 * views; the policy data feeds refreshAppList, which fills appList and the limit and disable
 * package lists. Taps on a task go through StudyListClickHandler, which checks VIP status, time
 * windows and task kind before opening a page, and app taps are checked against the two package
 * lists first. State is shared between the fragment fields and the host HomeActivity (its
 * mHomeDataEntity and mStudyControlResp), so onViewCreated must set homeActivity and build both
 * adapters before any refresh runs.
 */
package app.fenrevan;

import app.binding.HomeStudyFamilyBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildCurrentDayTaskResp;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StuHomeworkTaskResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.browser.BrowserHomeActivity;
import com.melromex.kid.ui.activity.dymaster.DyMasterHomeActivity;
import com.melromex.kid.ui.activity.mine.VipCenterActivity;
import com.melromex.kid.ui.activity.study.StudyHomeActivity;
import com.melromex.kid.ui.activity.study.StudyListActivity;
import com.melromex.kid.ui.activity.study.StudySelfListActivity;
import com.melromex.kid.ui.activity.study.StudyTipActivity;
import com.melromex.kid.ui.activity.web.SimulationWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewPortraitActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongWebActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.ui.view.BuyStudyDialog;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.StudyTipDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;

import app.adapter.AppListAdapter2;
import app.adapter.StudyAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.melromex.kid.ui.entity.TabEntity;

import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

// 家庭学习
public class FenreVanFragment extends com.melromex.kid.ui.fragment.BaseFragment implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();

    public HomeStudyFamilyBinding binding;
    public StudyAdapter studyListAdapter;
    public AppListAdapter2 appGridAdapter;
    /**
     * Raw list of ChildStudyDynamicListResp.DataBean rows shown by studyListAdapter;
     * refreshStudyList clears and refills this same object, so the adapter never needs a new list.
     */
    public List dataList = new ArrayList();
    /**
     * Study-plan groups from the server, each carrying a dynamic type; onStudyPlanResult replaces
     * the whole list and onStudyPlanError swaps in an empty one.
     */
    public List<ChildStudyDynamicListResp> dynamicList = new ArrayList<>();
    /**
     * True when the host has a study-control response; recomputed at the start of every
     * refreshStudyList.
     */
    public boolean hasStudyControl = false;
    /**
     * Count of type-1 entries whose plan name TimeUtils.isToday accepts, reset to 0 on each
     * refreshStudyList; it selects the empty-state texts and the studyType sent when a task is
     * tapped.
     */
    public int todayCount = 0;
    /**
     * Selected tab index, used directly as the group filter: 0 for the first tab, 1 for the
     * second.
     */
    public int dynamicType = 0;
    /**
     * Reward count from getParentactionrewards, handed to the buy dialog; stays 0 if that request
     * fails.
     */
    public int rewardCount = 0;
    /**
     * Apps shown in the grid; the adapter holds this same list, so refreshAppList edits it in
     * place and then notifies.
     */
    public List<PersonalAppEntity> appList = new ArrayList<>();
    /**
     * Packages whose use time has reached their limit; a tap on one shows a dialog instead of
     * opening it.
     */
    public List<String> limitTimeAppPackages = new ArrayList<>();
    /**
     * Packages disabled by the current mode; a tap on one shows a dialog, and the special policy
     * branches also leave them out of the grid.
     */
    public List<String> disabledAppPackages = new ArrayList<>();
    /**
     * Activation codes passed to the buy dialog; refilled in place by onAccodeListResult.
     */
    public List accodeList = new ArrayList();
    /**
     * Time in millis of the last fetch started from onResume or onHiddenChanged; because it starts
     * at 0, the first of these always fetches.
     */
    public long lastResumeTime;
    /**
     * Time in millis of the last getData run that got past its one-second guard.
     */
    public long lastRefreshTime = 0;

    public HomeActivity homeActivity;

    /**
     * When set, refreshStudyList adds one type-3 row named after this task to the first tab.
     */
    public ChildCurrentDayTaskResp currentDayTask;

    /**
     * Each entry becomes a type-4 homework row on the first tab during refreshStudyList.
     */
    public List<StuHomeworkTaskResp> homeworkTaskList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it.
        binding = HomeStudyFamilyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // The cast assumes the host is HomeActivity; if it or the view setup throws, the error
            // is logged and the remaining setup steps are skipped.
            homeActivity = (HomeActivity) getActivity();
            initView();
            setupAppGrid();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches at most once per 5 seconds: with a fetch at t=0, a resume at t=3000 ms does
        // nothing, while one at t=6000 ms fetches and stamps the new time.
        if (System.currentTimeMillis() - lastResumeTime > 5000) {
            getData();
            lastResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide switching does not call onResume, so becoming visible uses the same 5-second
        // throttle and the same lastResumeTime.
        if (!hidden) {
            if (System.currentTimeMillis() - lastResumeTime > 5000) {
                getData();
                lastResumeTime = System.currentTimeMillis();
            }
        }
    }

    // 初始化gridView
    private void setupAppGrid() {
        // Four columns; nested scrolling is off so the grid does not run its own nested scroll.
        binding.mAppRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.mAppRecyclerView.setNestedScrollingEnabled(false);
        appGridAdapter = new AppListAdapter2(appList, new AppListAdapter2.OnAppClickListener() {
            @Override
            public void onAppClick(PersonalAppEntity personalAppEntity) {
                // Falls back to getAppName when the display name is empty; the resulting name is
                // used in dialogs, extras and saveRunningApp.
                String appName = personalAppEntity.getName();
                if (TextUtils.isEmpty(appName)) {
                    appName = personalAppEntity.getAppName();
                }
                // 应用使用时长超出
                if (limitTimeAppPackages.contains(personalAppEntity.getPackageName())) {
                    // The limit check comes before the disable check, so a package in both lists
                    // shows the limit message.
                    showDialog(appName + getString(R.string.homefamilyfragment_text_036));
                } else if (disabledAppPackages.contains(personalAppEntity.getPackageName())) {
                    // 模式禁止应用
                    showDialog(appName + getString(R.string.homefamilyfragment_text_037));
                } else {
                    // 提交正在运行的应用
                    PackageUtils.saveRunningApp(personalAppEntity.getPackageName(), appName);
                    // Reached only for packages in neither list; saveRunningApp is called before
                    // routing for every such package, including the default case that may open
                    // nothing.
                    switch (personalAppEntity.getPackageName()) {
                        case "com.shuyubang.browser":
                            startActivity(new Intent(getContext(), BrowserHomeActivity.class));
                            break;
                        case "com.shuyubang.edu.dymaster":
                            // This package opens only when the device is bound to a school or the
                            // user info has a non-empty VIP-controlled module code; otherwise a
                            // VIP hint dialog is shown.
                            if (MyApplication.getMyApplication().getBindSchool() || !TextUtils.isEmpty(MyApplication.getMyApplication().getUserInfoResp().getVipControlledModuleCode())) {
                                startActivity(new Intent(getContext(), DyMasterHomeActivity.class));
                            } else {
                                showDialog(getString(R.string.familystudyfragment_vip_text_001));
                            }
                            break;
                        case "com.shuyubang.edu.zuihuixue":
                            startActivity(new Intent(getContext(), WrongWebActivity.class));
                            break;
                        case "com.shuyubang.edu.wrongbook":
                            // 错题本
                            String url = personalAppEntity.getUrl();
                            // A URL on the entity takes priority; an empty one falls back to the
                            // fixed page.
                            if (TextUtils.isEmpty(url)) {
                                url = "https://school-study.example/pages/newHomework/wrongBook/index";
                            }
                            startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                    .putExtra("appPackageName", personalAppEntity.getPackageName())
                                    .putExtra("appName", appName)
                                    .putExtra("isPortrait", true)
                                    .putExtra("url", url));
                            break;
                        case "com.shuyubang.edu.shootquestion":
                            // Same fallback rule as the branch above: the entity URL wins,
                            // otherwise the fixed address is used.
                            String link = personalAppEntity.getUrl();
                            if (TextUtils.isEmpty(link)) {
                                link = "https://study-copilot.example";
                            }
                            startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                    .putExtra("isPortrait", true)
                                    .putExtra("appPackageName", personalAppEntity.getPackageName())
                                    .putExtra("appName", appName)
                                    .putExtra("url", link));
                            break;
                        case "com.shuyubang.edu.english":
                            // A family-bound account goes to the study home; any other account
                            // goes to the self-study list.
                            if (MyApplication.getMyApplication().getBindFamily()) {
                                startActivity(new Intent(getContext(), StudyHomeActivity.class));
                            } else {
                                startActivity(new Intent(getContext(), StudySelfListActivity.class));
                            }
                            break;
                        case "com.shuyubang.edu.simulation":
                            startActivity(new Intent(getContext(), SimulationWebViewActivity.class)
                                    .putExtra("url", "https://simulation-lab.example"));
                            break;
                        default:
                            // Any other package opens its own URL in the portrait web view; with
                            // an empty URL the tap only records the running app.
                            if (!TextUtils.isEmpty(personalAppEntity.getUrl())) {
                                startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                        .putExtra("isPortrait", true)
                                        .putExtra("appPackageName", personalAppEntity.getPackageName())
                                        .putExtra("appName", appName)
                                        .putExtra("url", personalAppEntity.getUrl()));
                            }
                            break;
                    }
                }
            }
        });
        binding.mAppRecyclerView.setAdapter(appGridAdapter);
    }

    private void initView() {
        // Both views send their clicks to this fragment's onClick, which tells them apart by view
        // id.
        binding.tvStudyMore.setOnClickListener(this);
        binding.btEnglishStudy.setOnClickListener(this);

        // 学习
        studyListAdapter = new StudyAdapter(getContext(), dataList, new StudyListClickHandler(this));
        binding.mRecyclerViewStudy.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.mRecyclerViewStudy.setAdapter(studyListAdapter);

        // tab
        String[] mTitles = new String[]{
                getString(R.string.familystudyfragment_text_001),
                getString(R.string.familystudyfragment_ok_text_002)
        };
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Two titles give two tabs; the zero arguments are the icon resource ids.
        for (int i = 0; i < mTitles.length; i++) {
            tabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        binding.mSlidingTabLayout.setTabData(tabEntities);
        // Starts on tab 0, matching the initial dynamicType of 0.
        binding.mSlidingTabLayout.setCurrentTab(0);
        binding.mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    // The tab position is passed on as the dynamic type, so the tab order must
                    // match group types 0 and 1; any exception is ignored.
                    refreshStudyList(position);
                } catch (Exception e) {

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Fetched once per view creation and bound to the fragment's lifecycle; errors are ignored
        // and rewardCount keeps its old value.
        NetServer.getInstance().getParentactionrewards().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<Integer>) this::onRewardCount, (Consumer<Throwable>) e -> {});
    }

    /**
     * Handles taps on study rows. The checks run in a fixed order: reading task, type 4, type 3,
     * type 1, VIP, time window, contract rows, revise or second tab, then a normal open. The first
     * match either starts a page or shows a dialog, then stops.
     */
    public class StudyListClickHandler implements StudyAdapter.StudyClickListener {

        private final FenreVanFragment fragment;

        public StudyListClickHandler(FenreVanFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Callbacks of the buy dialog, which reach the fragment through the enclosing handler.
         */
        public class BuyStudyClickListener implements BuyStudyDialog.OnClickListener {

            private final StudyListClickHandler handler;

            public BuyStudyClickListener(StudyListClickHandler handler) {
                this.handler = handler;
            }

            @Override
            public void click(int i) {
                // Only option 1 requests the parent action reward; every other index is ignored.
                if (i != 1) {
                    return;
                }

                handler.fragment.requestParentActionRewards();
            }

            @Override
            public void usedVipOnClick(VipResp vipResp) {
                // Choosing an activation code redeems it by id through useAccode2.
                handler.fragment.useAccode2(vipResp.getId());
            }
        }

        @Override
        public void onClick(ChildStudyDynamicListResp.DataBean dataBean, int studyType) {
            // Reading tasks are checked first, so they skip the VIP and time-window checks below.
            if (dataBean.isReadingTask()) {
                fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class)
                        .putExtra("url", "https://school-study.example/pages/text/parentReadingPlan/index")
                        .putExtra("parent_reading", true).putExtra("recordId", dataBean.getRecordId()).putExtra("planId", dataBean.getPlanId()));
                return;
            }

            // Type 4 rows are the homework rows built in refreshStudyList; the assignment id goes
            // to the collection page.
            if (dataBean.getType() == 4) {
                fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class)
                        .putExtra("assignmentId", dataBean.getAssignmentId()).putExtra("memberId", MyApplication.getMyApplication().getMemberId())
                        .putExtra("url", "https://school-study.example/pages/newHomework/homeworkCollect/index").putExtra("school_study", true));
                return;
            }

            // Type 3 is the single day-task row built from currentDayTask.
            if (dataBean.getType() == 3) {
                fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class)
                        .putExtra("memberId", MyApplication.getMyApplication().getMemberId())
                        .putExtra("url", "https://school-study.example").putExtra("school_study", true));
                return;
            }

            // Type 1 rows open the reading page with the task id and the member id from the user
            // info.
            if (dataBean.getType() == 1) {
                // 阅读会话
                fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class)
                        .putExtra("url", "https://book-reading.example/").putExtra("memberId", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                        .putExtra("taskId", dataBean.getId()));
                return;
            }

            // 检查VIP状态
            LogUtils.e("XXXXXXXXXXX", dataBean);
            // Tasks not sourced from school need study VIP: when isTemporaryStudyVip is 0, the
            // login status is fetched again and onUserInfoForBuy decides what to show. The tap
            // ends here, and this request is bound to the activity's lifecycle, not the
            // fragment's.
            if (!"school".equals(dataBean.getSource()) && MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
                ((ObservableLife) NetServer.getInstance().getLoginStatus().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(fragment.getActivity()))).subscribe((Consumer<UserInfoResp>) this::onUserInfoForBuy, (Consumer<Throwable>) e -> {});
                return;
            }

            // isReview is sent as reportWordType, except on the second tab where it is forced to
            // 0.
            int reportWordType = dataBean.getIsReview();
            if (fragment.dynamicType == 1) {
                reportWordType = 0;
            }

            // 检查是否在可用时间内
            if (fragment.homeActivity.mStudyControlResp != null && fragment.homeActivity.mStudyControlResp.getIsAcrossDayStudy() == 1) {
                // Seconds since TimeUtils.getDateTimetemp(0); 82800 s is 23 h and 6*3600 is 21600
                // s (6 h), so a value at or past 23 h or below 6 h is refused when across-day
                // study is on.
                long currentTime = (System.currentTimeMillis() - TimeUtils.getDateTimetemp(0)) / 1000;
                if (currentTime >= 82800 || currentTime < 6 * 3600) {
                    fragment.showDialog(fragment.getString(R.string.familystudyfragment_time_text_001));
                    return;
                }
            }

            // 处理合同相关逻辑
            if (fragment.getString(R.string.main_i18n_text_0026).equals(dataBean.getPlanName()) || fragment.getString(R.string.main_i18n_text_0025).equals(dataBean.getPlanName())) {
                // 刷新合同
                new ContractSuccessDialog(fragment.getContext()).setData(fragment.getString(R.string.deviceactivationtutorialactivity_text_001), fragment.getString(R.string.deviceactivationtutorialactivity_text_002), fragment.getString(R.string.familystudyfragment_text_013), Html.fromHtml(fragment.getString(R.string.familystudyfragment_ff951c_text_001))).setOnClickListener(() -> onContractConfirm()).show();
            } else {
                // The revise row, or any row on the second tab, must wait 8 hours after its update
                // time.
                if (fragment.getString(R.string.main_i18n_text_0021).equals(dataBean.getPlanName()) || fragment.dynamicType == 1) {
                    // 检查时间
                    long timeLong = (System.currentTimeMillis() - TimeUtils.getTimeL(dataBean.getUpdateTime())) / 1000 - 28800;
                    if (timeLong < 0) {
                        // 不在时间范围内
                        fragment.showDialog(fragment.getString(R.string.familystudyfragment_text_011));
                        return;
                    }
                    // 在时间范围内，继续跳转
                    fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class).putExtra("url", "https://ai-word.example/pages/taskDetail/index").putExtra("isAi", dataBean.getIsAi()).putExtra("source", dataBean.getSource()).putExtra("reportWordType", reportWordType).putExtra("dynamicType", fragment.dynamicType).putExtra("studyType", 2).putExtra("taskId", dataBean.getId()));
                    return;
                }
                if (fragment.dynamicType == 0) {
                    // On the first tab, a row with positive studyType is refused when nothing was
                    // counted for today.
                    if (fragment.todayCount == 0 && studyType > 0) {
                        fragment.showDialog(fragment.getString(R.string.dialog_commom_tip_text_001), fragment.getString(R.string.familystudyfragment_text_012));
                        return;
                    }
                }
                // 正常进入逻辑
                if (fragment.dynamicType == 0) {
                    // Example: todayCount 2 gives 1 and todayCount 0 gives 0, while a review entry
                    // always sends -1.
                    int finalStudyType = fragment.todayCount > 0 ? 1 : 0;
                    if (dataBean.getIsReview() == 1) {
                        finalStudyType = -1;
                    }
                    fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class).putExtra("url", "https://ai-word.example/pages/taskDetail/index").putExtra("isAi", dataBean.getIsAi()).putExtra("source", dataBean.getSource()).putExtra("reportWordType", reportWordType).putExtra("dynamicType", fragment.dynamicType).putExtra("studyType", finalStudyType).putExtra("taskId", dataBean.getId()));
                } else {
                    // Second-tab rows always send studyType 2.
                    fragment.startActivity(new Intent(fragment.getContext(), StudyWebViewActivity.class).putExtra("url", "https://ai-word.example/pages/taskDetail/index").putExtra("isAi", dataBean.getIsAi()).putExtra("source", dataBean.getSource()).putExtra("reportWordType", reportWordType).putExtra("dynamicType", fragment.dynamicType).putExtra("studyType", 2).putExtra("taskId", dataBean.getId()));
                }
            }
        }

        public final void onUserInfoForBuy(UserInfoResp userInfoResp) {
            // Stores the fresh user info app-wide before choosing, so later VIP checks see it.
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
            // kidType 1 goes to the VIP center; any other type gets the buy dialog with
            // rewardCount and accodeList from earlier fetches.
            if (userInfoResp.getKidType() == 1) {
                fragment.startActivity(new Intent(fragment.getContext(), VipCenterActivity.class));
            } else {
                // 弹出购买弹窗
                BuyStudyDialog dialog = new BuyStudyDialog(fragment.getContext()).setOnClickListener(new BuyStudyClickListener(this));
                dialog.show(fragment.rewardCount, fragment.accodeList);
            }
        }

        public final void onContractConfirm() {
            // The contract dialog lambda in onClick resolves to this method, which delegates to
            // the fragment.
            fragment.requestGenPlanRecord();
        }
    }

    public final void requestGenPlanRecord() {
        try {
            // Errors are ignored; only a successful response reaches onGenPlanRecordResult.
            NetServer.getInstance().genPlanRecord().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<DataNullResp>) this::onGenPlanRecordResult, (Consumer<Throwable>) e -> {});
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onGenPlanRecordResult(DataNullResp dataNullResp) {
        // Only code 200 shows a toast and reloads the plan so the list is rebuilt; any other code
        // is silent.
        if (dataNullResp.getCode() == 200) {
            showToast(getString(R.string.familystudyfragment_ok_text_001));

            requestStudyPlan(); // 从新赋值
        }
    }

    public final void requestAccodeList() {
        // The list is fetched only when isTemporaryStudyVip is 0; otherwise accodeList keeps its
        // previous contents.
        if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
            NetServer.getInstance().getAccodeList().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<List>) this::onAccodeListResult, (Consumer<Throwable>) e -> {});
        }
    }

    public final void onAccodeListResult(List list) {
        // Refills in place, so references already handed out keep seeing the same list object.
        accodeList.clear();
        accodeList.addAll(list);
    }

    public final void checkBindSchool() {
        try {
            MyApplication.getMyApplication().getBindSchool();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void requestStudyPlan() {
        try {
            homeActivity.getFenreVanTime();
            // Success and failure both lead to refreshStudyList for the current tab.
            NetServer.getInstance().getStudyPlanWithReading().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<List>) this::onStudyPlanResult, (Consumer<Throwable>) this::onStudyPlanError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onStudyPlanResult(List list) {
        // The current tab is read from the tab layout, so this needs binding to be set.
        dynamicList = list;
        refreshStudyList(binding.mSlidingTabLayout.getCurrentTab());
    }

    public final void onStudyPlanError(Throwable e) {
        // On error the groups are emptied, so the list shows only the rows built locally in
        // refreshStudyList.
        dynamicList = new ArrayList<>();
        refreshStudyList(binding.mSlidingTabLayout.getCurrentTab());
    }

    public final void onHomeMessage(HomeDataEntity homeDataEntity) {
        try {
            // Cached on the host, so later getData calls skip this fetch unless kidType is 1.
            homeActivity.mHomeDataEntity = homeDataEntity;
            refreshAppList();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void onRewardCount(Integer num) {
        // Unboxed on assignment; a null value would throw here.
        rewardCount = num;
    }

    public void requestParentActionRewards() {
        // The loading view shows on subscribe and doFinally removes it after success or error
        // alike.
        NetServer.getInstance().parentactionrewards().doOnSubscribe(it -> showSubmitLoading(it)).doFinally(() -> dismissSubmitLoading()).to(RxLife.to(this)).subscribe((Consumer<DataNullResp>) this::onParentActionRewards, (Consumer<Throwable>) e -> {});
    }

    public final void showSubmitLoading(Disposable it) {
        showLoading(getString(R.string.studyplancreateactivity_text_007));
    }

    public final void dismissSubmitLoading() {
        dismissLoading();
    }

    public final void onParentActionRewards(DataNullResp dataNullResp) {
        // On code 200 the user info is refreshed 1.5 s later on the app thread pool; any other
        // code shows the server message as a toast.
        if (dataNullResp.getCode() == 200) {
            showToast(getString(R.string.studyplancreateactivity_ok_text_002));

            MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                refreshLoginStatus();
            }, 1500, TimeUnit.MILLISECONDS);
        } else {
            showToast(dataNullResp.getMsg());
        }
    }

    public final void refreshLoginStatus() {
        // Replaces the app-wide user info; errors are ignored and the old value stays.
        NetServer.getInstance().getLoginStatus().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<UserInfoResp>) userInfoResp -> MyApplication.getMyApplication().setUserInfoResp(userInfoResp), (Consumer<Throwable>) e -> {});
    }

    public final void showUseAccode2Loading(Disposable it) {
        showLoading(getString(R.string.studyplancreateactivity_text_006));
    }

    public final void dismissUseAccode2Loading() {
        dismissLoading();
    }

    public final ObservableSource<UserInfoResp> afterUseAccode2(DataNullResp dataNullResp) {
        // Step inside flatMap: code 200 chains into a login-status fetch, and any other code
        // becomes an error carrying a localized message, which showAftermUseAccode2Error shows.
        if (dataNullResp.getCode() == 200) {
            showToast(getString(R.string.studyplancreateactivity_ok_text_001));
            return NetServer.getInstance().getLoginStatus();
        }
        return Observable.error(new Throwable(getString(R.string.main_i18n_text_0043)));
    }

    public final void showAftermUseAccode2Error(Throwable throwable) {
        showDialog(throwable.getMessage());
    }

    public final void useAccode2(long id) {
        // Order: loading, redeem, check via afterUseAccode2, refetch user info, main thread,
        // store. doFinally sits before flatMap, so the loading closes when the redeem call ends,
        // before the user-info refetch completes.
        NetServer.getInstance().useAccode(id).doOnSubscribe(it -> showUseAccode2Loading(it)).doFinally(() -> dismissUseAccode2Loading()).flatMap(it -> afterUseAccode2(it)).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<UserInfoResp>) userInfoResp -> MyApplication.getMyApplication().setUserInfoResp(userInfoResp), (Consumer<Throwable>) this::showAftermUseAccode2Error);
    }

    public final void showCameraDialog() {
        // Builds a popup with two choices, history page or study list, from the dialog_camera
        // layout.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_camera, null);
        PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView openFromCamera = view.findViewById(R.id.open_from_camera);
        openFromCamera.setText(getString(R.string.familystudyfragment_text_002));
        TextView openAlbum = view.findViewById(R.id.open_album);
        openAlbum.setText(getString(R.string.familystudyfragment_text_003));
        TextView cancelBt = view.findViewById(R.id.cancel);
        openFromCamera.setOnClickListener(v -> openSchoolHistory(window, v));
        openAlbum.setOnClickListener(v -> openStudyList(window, v));
        // Tapping the content area or cancel only dismisses, and the dismiss listener then
        // restores the alpha.
        view.findViewById(R.id.content).setOnClickListener(v -> window.dismiss());

        cancelBt.setOnClickListener(v -> window.dismiss());
        // Dims the host window while the popup is open; onDismiss sets alpha back to 1.
        setWindowAlpha(0.618f);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Centered on binding.container with no offset.
        window.showAtLocation(binding.container, Gravity.CENTER, 0, 0);
    }

    public final void openSchoolHistory(PopupWindow window, View view) {
        // Dismissing first restores the window alpha before the next page opens.
        window.dismiss();

        startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                .putExtra("memberId", MyApplication.getMyApplication().getMemberId())
                .putExtra("url",
                        "https://school-study.example/pages/history/index")
                .putExtra("school_study", true));
    }

    public final void openStudyList(PopupWindow window, View view) {
        window.dismiss();
        try {
            // Any exception from starting the activity is ignored.
            startActivity(new Intent(getContext(), StudyListActivity.class));
        } catch (Exception e) {

        }
    }

    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's window; FLAG_DIM_BEHIND is added on every call,
        // including the restore to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 接口数据处理
     */
    public void getData() {
        try {
            // One-second guard on top of the 5-second resume throttle: a call 400 ms after the
            // last refresh returns at once.
            if (System.currentTimeMillis() - lastRefreshTime < 1000) return;
            lastRefreshTime = System.currentTimeMillis();

            // The plan request re-renders the list asynchronously; the steps below do not wait for
            // it.
            requestStudyPlan();

            requestAccodeList();

            checkBindSchool();

            // Home data is fetched when kidType is 1 or nothing is cached yet; otherwise the
            // cached data is reused.
            if (MyApplication.getMyApplication().getUserInfoResp().getKidType() == 1 || homeActivity.mHomeDataEntity == null) {
                NetServer.getInstance().getHomeMessage().observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe((Consumer<HomeDataEntity>) this::onHomeMessage, (Consumer<Throwable>) e -> {});
            }

            // Renders from whatever home data is cached right now; onHomeMessage renders again
            // when a fetch returns.
            refreshAppList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新学习应用列表
    public final void refreshAppList() {
        try {
            // All three lists are cleared before the null check, so with no host or home data they
            // stay empty.
            appList.clear();
            limitTimeAppPackages.clear();
            disabledAppPackages.clear();
            if (homeActivity != null && homeActivity.mHomeDataEntity != null) {
                int policyType = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getPolicyType();
                // 检查应用限制和禁用
                if (homeActivity.mHomeDataEntity.getLimitTimeAppList() != null) {
                    for (PersonalAppEntity item : homeActivity.mHomeDataEntity.getLimitTimeAppList()) {
                        // A package counts as limited when its limit is at or below its use time:
                        // limit 60 with use 60 is blocked, limit 60 with use 59 is not.
                        if (!TextUtils.isEmpty(item.getPackageName()) && item.getPackageName().startsWith("com.shuyubang.") && item.getLimitTime() <= item.getUseTime()) {
                            limitTimeAppPackages.add(item.getPackageName());
                        }
                    }
                }
                if (homeActivity.mHomeDataEntity.getDisableAppList() != null) {
                    for (PersonalAppEntity personalAppEntity : homeActivity.mHomeDataEntity.getDisableAppList()) {
                        // Only packages under the same prefix as in the limit check are tracked as
                        // disabled.
                        if (!TextUtils.isEmpty(personalAppEntity.getPackageName()) && personalAppEntity.getPackageName().startsWith("com.shuyubang.")) {
                            disabledAppPackages.add(personalAppEntity.getPackageName());
                        }
                    }
                }
                // Policy types 1 to 10 take the branch below; any other value, 0 included, shows
                // all of the host's apps under the edu prefix.
                switch (policyType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        // Three special states (type 4 with mode id -1, type 6 with play open,
                        // type 5 with no punishment running) show all of the host's edu-prefix
                        // apps except disabled ones.
                        if (policyType == 4 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getControlledModeId() == -1) {
                            for (PersonalAppEntity appEntity : homeActivity.getShuyubangApps()) {
                                if (!TextUtils.isEmpty(appEntity.getPackageName()) && !disabledAppPackages.contains(appEntity.getPackageName()) && appEntity.getPackageName().startsWith("com.shuyubang.edu.")) {
                                    appList.add(appEntity);
                                }
                            }
                        } else if (policyType == 6 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getCurrIsOpenPlay() == 1) {
                            for (PersonalAppEntity appEntity : homeActivity.getShuyubangApps()) {
                                if (!TextUtils.isEmpty(appEntity.getPackageName()) && !disabledAppPackages.contains(appEntity.getPackageName()) && appEntity.getPackageName().startsWith("com.shuyubang.edu.")) {
                                    appList.add(appEntity);
                                }
                            }
                        } else if (policyType == 5 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getIsRunPunishment() == 0) {
                            // 显示全部应用
                            for (PersonalAppEntity appEntity : homeActivity.getShuyubangApps()) {
                                if (!TextUtils.isEmpty(appEntity.getPackageName()) && !disabledAppPackages.contains(appEntity.getPackageName()) && appEntity.getPackageName().startsWith("com.shuyubang.edu.")) {
                                    appList.add(appEntity);
                                }
                            }
                        } else {
                            // Otherwise only the policy's own app list is shown; it is not
                            // filtered by the disable list, which still blocks those apps when
                            // they are tapped.
                            List<PersonalAppEntity> allowApps = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getAppList();
                            if (allowApps != null) {
                                for (PersonalAppEntity appEntity : allowApps) {
                                    if (!TextUtils.isEmpty(appEntity.getPackageName()) && !appEntity.getPackageName().equals("com.shuyubang.psychology") && appEntity.getPackageName().startsWith("com.shuyubang.edu.")) {
                                        appList.add(appEntity);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        // The default branch does not check the disable list; blocking happens at
                        // tap time.
                        for (PersonalAppEntity appEntity : homeActivity.getShuyubangApps()) {
                            if (!TextUtils.isEmpty(appEntity.getPackageName()) && !appEntity.getPackageName().equals("com.shuyubang.psychology") && appEntity.getPackageName().startsWith("com.shuyubang.edu.")) {
                                appList.add(appEntity);
                            }
                        }
                        break;
                }

                // Three default entries are added only when SzManager reports not installed,
                // defaults are not disabled in AppConfig, and filtering left the grid empty.
                if (!SzManager.getInstance().isInstall(getContext())) {
                    if (!AppConfig.getInstance().isDefaultAppsDisabled()) {
                        if (appList.isEmpty()) {
                            appList.add(new PersonalAppEntity(getString(R.string.dialog_toggle_time_new_text_002), "com.shuyubang.edu.english", "", R.mipmap.icon_english));
                            appList.add(new PersonalAppEntity(getString(R.string.appusageutil_text_003), "com.shuyubang.edu.simulation", "https://simulation-lab.example", R.mipmap.icon_lab));
                            appList.add(new PersonalAppEntity(getString(R.string.familystudyfragment_text_010), "com.shuyubang.edu.zuihuixue", "", "https://file.example/common-file/2026-01-22/06f108f0675377ea3f2ee2d697cc4d65.jpg"));
                        }
                    }
                }
                // Called only inside the null check, after every branch has filled appList.
                appGridAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新学习任务
    public final void refreshStudyList(int dynamicType) {
        try {
            dataList.clear();
            // The adapter gets the tab before rows are added, and the field is set so the click
            // handler can read it.
            studyListAdapter.setDynamicType(dynamicType);
            this.dynamicType = dynamicType;
            // Rows for revise and contract steps are added only when a study-control response
            // exists.
            hasStudyControl = homeActivity.mStudyControlResp == null ? false : true;
            todayCount = 0;
            int studyDaysCount = 0;
            LogUtils.e("XXXXXXXXX", dynamicList);
            // Each group adds its rows when its type matches the tab; today counting below looks
            // only at type-1 groups, whatever the tab.
            for (ChildStudyDynamicListResp listResp : dynamicList) {
                if (dynamicType == listResp.getDynamicType()) {
                    dataList.addAll(listResp.getChildStudyDynamicList());
                }
                // studyDaysCount becomes 1 at the first group with any rows and keeps that value;
                // it stays 0 only when every group is empty.
                if (studyDaysCount == 0) {
                    if (listResp.getChildStudyDynamicList().size() > 0) {
                        studyDaysCount = 1;
                    } else {
                        studyDaysCount = 0;
                    }
                }
                if (listResp.getDynamicType() == 1) {
                    for (ChildStudyDynamicListResp.DataBean bean : listResp.getChildStudyDynamicList()) {
                        // 今天
                        if (TimeUtils.isToday(bean.getPlanName())) {
                            todayCount += 1;
                            if (hasStudyControl) {
                                if (dynamicType == 0) {
                                    // A revise copy of each today entry; plan name
                                    // main_i18n_text_0021 is what onClick uses to recognize it and
                                    // apply the 8-hour wait.
                                    ChildStudyDynamicListResp.DataBean reviseBean = new ChildStudyDynamicListResp.DataBean();
                                    reviseBean.setId(bean.getId());
                                    reviseBean.setIsAi(bean.getIsAi());
                                    reviseBean.setRecordStatus(bean.getRecordStatus());
                                    reviseBean.setSource(bean.getSource());
                                    reviseBean.setUpdateTime(bean.getUpdateTime());
                                    reviseBean.setStudyType(2);
                                    reviseBean.setPlanName(getString(R.string.main_i18n_text_0021));
                                    reviseBean.setTime(homeActivity.mStudyControlResp.getCompleteReviseTime() == null ? 0 : homeActivity.mStudyControlResp.getCompleteReviseTime());
                                    if (hasStudyControl) {
                                        // Each copy is inserted at index 0, so with two today
                                        // entries the second one ends up first.
                                        dataList.add(0, reviseBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            LogUtils.e("XXXXXXXX", "dynamicType:" + dynamicType + ",isStudyControl:" + hasStudyControl + ",todayCount:" + todayCount + ",mStudyList:" + dataList.size());
            if (dynamicType == 0) {
                if (hasStudyControl) {
                    // Applies when the tab holds only revise rows: for example todayCount 1 with
                    // one row adds the 0026 contract row, and todayCount 2 with two rows adds the
                    // 0025 row; larger counts add nothing.
                    if (todayCount > 0 && todayCount == dataList.size()) {
                        int studyTime = homeActivity.mStudyControlResp.getComplete2StudyTime() == null ? 0 : homeActivity.mStudyControlResp.getComplete2StudyTime();
                        if (dataList.size() == 1) {
                            dataList.add(new ChildStudyDynamicListResp.DataBean(getString(R.string.main_i18n_text_0026), studyTime));
                        } else if (dataList.size() == 2) {
                            dataList.add(new ChildStudyDynamicListResp.DataBean(getString(R.string.main_i18n_text_0025), studyTime));
                        }
                    }
                }
            }
            // The day-task row goes after the plan and contract rows, only on the first tab.
            if (currentDayTask != null) {
                if (dynamicType == 0) {
                    ChildStudyDynamicListResp.DataBean dayTaskBean = new ChildStudyDynamicListResp.DataBean();
                    dayTaskBean.setType(3);
                    dayTaskBean.setPlanName(currentDayTask.getTaskName());
                    dataList.add(dayTaskBean);
                }
            }

            // Homework rows follow the day-task row, in homeworkTaskList order.
            if (!homeworkTaskList.isEmpty()) {
                if (dynamicType == 0) {
                    for (StuHomeworkTaskResp stuHomeworkTaskResp : homeworkTaskList) {
                        ChildStudyDynamicListResp.DataBean homeworkBean = new ChildStudyDynamicListResp.DataBean();
                        homeworkBean.setPlanName(stuHomeworkTaskResp.getTitle());
                        homeworkBean.setType(4);
                        homeworkBean.setAssignmentId(stuHomeworkTaskResp.getAssignmentId());
                        homeworkBean.setStatus(stuHomeworkTaskResp.getStatus());
                        dataList.add(homeworkBean);
                    }
                }
            }

            LogUtils.e("XXXXXXXXX", dataList);
            // 当前为今日任务并且集合为空时显示空提示
            if (dynamicType == 0 && dataList.size() == 0) {
                // 空提示
                binding.llNotStudyData.setVisibility(View.VISIBLE);
                binding.llHasStudy.setVisibility(View.GONE);
                binding.tvTodySuccessTip.setVisibility(View.VISIBLE);
                binding.btEnglishStudy.setVisibility(View.VISIBLE);
                // The texts depend on todayCount; above 3 the labels keep whatever they were set
                // to before.
                if (todayCount == 0) {
                    binding.tvTodySuccessTip.setVisibility(View.INVISIBLE);
                    if (studyDaysCount == 0) {
                        // With no rows in any group and no family binding, the list layout is
                        // shown instead of the empty state, and the method returns early after
                        // notifying.
                        if (!MyApplication.getMyApplication().getBindFamily()) {
                            binding.llNotStudyData.setVisibility(View.GONE);
                            binding.llHasStudy.setVisibility(View.VISIBLE);
                            if (dataList.size() > 0) {
                                binding.llTodayStudy.setVisibility(View.GONE);
                            } else {
                                binding.llTodayStudy.setVisibility(View.VISIBLE);
                            }
                            if (dynamicType == 0) {
                                binding.tvStudyMore.setVisibility(View.INVISIBLE);
                            } else {
                                binding.tvStudyMore.setVisibility(View.VISIBLE);
                            }
                            studyListAdapter.notifyDataSetChanged();
                            return;
                        }
                        // The button label set here is what onClick later compares to decide what
                        // the button does.
                        binding.btEnglishStudy.setText(getString(R.string.activity_study_self_list_text_008));
                    } else {
                        binding.btEnglishStudy.setText(getString(R.string.familystudyfragment_text_004));
                    }
                    binding.tvTodyTip.setText(getString(R.string.fragment_home_study_family_text_005));
                } else if (todayCount == 1) {
                    //一项已完成
                    binding.tvTodySuccessTip.setText(getString(R.string.fragment_home_study_family_text_003));
                    binding.btEnglishStudy.setText(getString(R.string.studyadapter_text_010));
                    binding.tvTodyTip.setText(getString(R.string.familystudyfragment_text_005));
                } else if (todayCount == 2) {
                    binding.tvTodySuccessTip.setText(getString(R.string.familystudyfragment_text_006));
                    binding.btEnglishStudy.setVisibility(View.VISIBLE);
                    binding.btEnglishStudy.setText(getString(R.string.studyadapter_text_009));
                    binding.tvTodyTip.setText(getString(R.string.familystudyfragment_text_007));
                } else if (todayCount == 3) {
                    binding.tvTodySuccessTip.setText(getString(R.string.familystudyfragment_text_008));
                    // With three items done, the start button is hidden.
                    binding.btEnglishStudy.setVisibility(View.GONE);
                    binding.tvTodyTip.setText(getString(R.string.familystudyfragment_text_009));
                }
            } else {
                // Non-empty first tab, or any second tab: shows the list. llTodayStudy is visible
                // only when there are no rows, and the more link is visible only on the second
                // tab.
                binding.llNotStudyData.setVisibility(View.GONE);
                binding.llHasStudy.setVisibility(View.VISIBLE);
                if (dataList.size() > 0) {
                    binding.llTodayStudy.setVisibility(View.GONE);
                } else {
                    binding.llTodayStudy.setVisibility(View.VISIBLE);
                }
                if (dynamicType == 0) {
                    binding.tvStudyMore.setVisibility(View.INVISIBLE);
                } else {
                    binding.tvStudyMore.setVisibility(View.VISIBLE);
                }
            }
            studyListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示学习开始说明
    public final void showStudyTipDialog(boolean isCheck) {
        // Stores the opposite of the checkbox, so checking it stops the dialog on later taps and
        // the tip page opens directly.
        SharedPreUtil.setValue(getContext(), "showStudyTipDialog", !isCheck ? true : false);
        startActivity(new Intent(getContext(), StudyTipActivity.class));
    }

    // 合同变更
    private void onContractConfirm() {
        // Used by the button's contract dialog; the handler's own dialog uses the handler's
        // method, which leads to the same request.
        requestGenPlanRecord();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvStudyMore) {
            // 学习计划-学习记录
            if (MyApplication.getMyApplication().getBindFamily() && MyApplication.getMyApplication().getBindSchool()) {
                showCameraDialog();
            } else {
                if (MyApplication.getMyApplication().getBindSchool()) {
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("memberId", MyApplication.getMyApplication().getMemberId())
                            .putExtra("url",
                                    "https://school-study.example/pages/history/index")
                            .putExtra("school_study", true));
                    return;
                }
                startActivity(new Intent(getContext(), StudyListActivity.class));
            }
        } else if (v.getId() == R.id.btEnglishStudy) {
            // The button's action follows its current label, which refreshStudyList set: the start
            // label opens the tips, and the two contract labels open the contract dialog.
            if (getString(R.string.main_i18n_text_0039).equals(binding.btEnglishStudy.getText().toString())) {
                // The preference defaults to true, so the tip dialog shows until the user checks
                // its box.
                if (SharedPreUtil.getValue("showStudyTipDialog", true)) {
                    // 显示学习开始说明弹窗
                    new StudyTipDialog(getContext()).setOnClickListener(isCheck -> showStudyTipDialog(isCheck)).show();
                } else {
                    // 跳转学习开始说明页
                    startActivity(new Intent(getContext(), StudyTipActivity.class));
                }
                return;
            } else if (getString(R.string.main_i18n_text_0026).equals(binding.btEnglishStudy.getText().toString()) || getString(R.string.main_i18n_text_0025).equals(binding.btEnglishStudy.getText().toString())) {
                new ContractSuccessDialog(getContext()).setData(getString(R.string.deviceactivationtutorialactivity_text_001), getString(R.string.deviceactivationtutorialactivity_text_002), getString(R.string.familystudyfragment_text_013), Html.fromHtml(getString(R.string.familystudyfragment_ff951c_text_001))).setOnClickListener(() -> onContractConfirm()).show();
            }
        }
    }
}
