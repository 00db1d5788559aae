/*
 * Shows a child's study-task list under two tabs and a grid of learning apps, and routes taps on
 * either to the matching screen once permission, VIP, time-of-day and interval checks pass.
 * onCreateView inflates the layout and onViewCreated binds views and builds both adapters, which
 * must exist before any refresh runs. onResume and onHiddenChanged call refreshData at most once
 * every five seconds. refreshData rebuilds the app grid from the host activity's cached home data
 * and starts requests for the study plan, the access-code list, the article task and, when needed,
 * fresh home data. The replies are stored in fields shared with the click handlers, and
 * refreshStudyList then rebuilds the visible list and its empty-state panels for the current tab.
 */
package com.melromex.kid.ui.fragment.home.study;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.browser.BrowserHomeActivity;
import com.melromex.kid.ui.activity.mine.VipCenterActivity;
import com.melromex.kid.ui.activity.shootquestions.QuestionAgreenTipActivity;
import com.melromex.kid.ui.activity.shootquestions.QuestionChatNewActivity;
import com.melromex.kid.ui.activity.study.StudyListActivity;
import com.melromex.kid.ui.activity.study.StudySelfListActivity;
import com.melromex.kid.ui.activity.study.StudyTipActivity;
import com.melromex.kid.ui.activity.web.SimulationWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongBookLoginActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongWebActivity;
import com.melromex.kid.ui.view.BuyStudyDialog;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.StudyTipDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;

import app.device.DeviceStateManager;
import app.device.AppInstallManager;
import shared.kid.core.ui.adapter.AppListAdapter;
import shared.kid.core.ui.adapter.StudyListAdapter;
import shared.kid.core.ui.base.BaseFragment;
import com.melromex.kid.ui.entity.TabEntity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 学习Fragment
 */
public class FenreVanFragment extends BaseFragment {

    /**
     * View inflated in onCreateView and handed back to the framework as this fragment's view.
     */
    public View rootView;

    /**
     * Host activity, cast in onViewCreated; refreshAppList, refreshStudyList and the click
     * handlers read its cached home data and study-control settings from here.
     */
    public HomeActivity homeActivity;

    /**
     * Vertical list whose adapter is studyAdapter, set up in initStudyViews.
     */
    @BindView(R.id.rvStudy)
    public RecyclerView mRecyclerViewStudy;
    /**
     * Two-tab strip whose current index is passed to refreshStudyList as the dynamic type whenever
     * data arrives or a tab is picked.
     */
    @BindView(R.id.tlStudy)
    public CommonTabLayout mSlidingTabLayout;

    /**
     * Today-study panel, shown only when the new-task tab ends up with an empty list; llHasStudy
     * is shown in every other case.
     */
    @BindView(R.id.llTodayStudy)
    public LinearLayout llTodayStudy;

    @BindView(R.id.tvTodySuccessTip)
    public TextView tvTodySuccessTip;

    @BindView(R.id.tvTodyTip)
    public TextView tvTodyTip;

    /**
     * Action button whose text is set by refreshStudyList and is also how onClick picks its
     * action, so any change to a label must be made in both places.
     */
    @BindView(R.id.btEnglishStudy)
    public TextView btEnglishStudy;


    @BindView(R.id.llHasStudy)
    public LinearLayout llHasStudy;

    /**
     * No-data view inside llHasStudy, made visible when studyList is empty.
     */
    @BindView(R.id.llNotStudyData)
    public LinearLayout llNotStudyData;


    /**
     * "More" link, made invisible on tab 0 and visible on tab 1.
     */
    @BindView(R.id.tvStudyMore)
    public TextView tvStudyMore;

    /**
     * Four-column grid of learning apps backed by appAdapter.
     */
    @BindView(R.id.rvApp)
    public RecyclerView mAppRecyclerView;

    /**
     * The same list instance is handed to StudyListAdapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    public List<ChildStudyDynamicListResp.DataBean> studyList = new ArrayList<>(); // 学习列表
    /**
     * Replaced as a whole by applyDynamicList on success and by an empty list on failure; each
     * entry carries a dynamic type and that group's items.
     */
    public List<ChildStudyDynamicListResp> studyResponses = new ArrayList<>(); // 按tab分组的学习数据

    /**
     * Recomputed at the start of each refreshStudyList from whether the host holds study-control
     * settings.
     */
    public boolean hasStudyControl = false; // 是否有学习管控配置

    /**
     * Created in initStudyViews with studyList as its backing data.
     */
    public StudyListAdapter studyAdapter;

    /**
     * Number of items in the dynamic-type-1 groups whose plan name TimeUtils.isToday accepts; it
     * drives the empty-state labels and the studyType extra sent when a new task starts.
     */
    public int todayCount = 0;

    /**
     * Starts at 0, so the first onResume always passes the five-second check.
     */
    public long lastResumeTime;

    /**
     * Order must match the dynamic type: index 0 is new tasks and index 1 is the success list.
     */
    public String[] tabTitles = new String[]{"新任务", "成功榜"};//tab的标题

    // 当前tab：0=新任务，1=成功榜
    public int dynamicType = 0;

    /**
     * Created in initAppGrid over appEntities.
     */
    public AppListAdapter appAdapter;

    /**
     * Backing list of the app grid, cleared and refilled in place by refreshAppList.
     */
    public List<PersonalAppEntity> appEntities = new ArrayList<>();

    /**
     * Packages whose used time has reached their limit; a tap on one of these is refused with a
     * message.
     */
    public List<String> timeLimitedPackages = new ArrayList<>();
    /**
     * Packages the home data marks as disabled; a tap on one of these is also refused.
     */
    public List<String> disabledPackages = new ArrayList<>();

    /**
     * Trial VIP entries from loadAccodeList, passed to BuyStudyDialog when it is shown.
     */
    public List<VipResp> vipList = new ArrayList<>();

    /**
     * Reward state fetched once in initStudyViews and passed to BuyStudyDialog; it stays 0 if the
     * request fails.
     */
    public int parentRewardState = 0;

    /**
     * Timestamp of the last network reload, used by refreshData's one-second throttle.
     */
    public long lastStudyLoadTime = 0;


    /**
     * Binds views first, then builds the study list and the app grid. Any exception is logged and
     * swallowed, so the fragment still shows its layout.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            // Assumes the host is HomeActivity; a failed cast lands in the catch below.
            homeActivity = (HomeActivity) getActivity();
            ButterKnife.bind(this, view);
            initStudyViews();
            initAppGrid();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against the
     * container.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_study_family, null); // 使用 inflater 加载布局
        return rootView;
    }
    /**
     * Runs when the fragment is shown or hidden with show/hide instead of being resumed. It shares
     * lastResumeTime with onResume, so the two paths together refresh at most once per five
     * seconds. For example, a resume at t=0 refreshes, a show at t=3s is skipped, and a show at
     * t=6s refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The stamp is written only when a refresh actually runs, so a refused call does not
            // push the next allowed time back.
            if (System.currentTimeMillis() - lastResumeTime > 5 * 1000) {
                refreshData();
                lastResumeTime = System.currentTimeMillis();
            }
        }
    }
    /**
     * Same five-second gate as onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (System.currentTimeMillis() - lastResumeTime > 5 * 1000) {
            refreshData();
            lastResumeTime = System.currentTimeMillis();
        }
    }



    /**
     * The app grid is rebuilt on every call from cached home data. The network loads are skipped
     * if the last reload was under one second ago, which covers onResume and onHiddenChanged
     * firing close together.
     */
    public void refreshData() {
        try {
            refreshAppList();
            // 节流：1秒内只执行一次后续加载
            if (System.currentTimeMillis() - lastStudyLoadTime < 1000) return;
            // The stamp is set before the requests start, so a second call made while they are
            // still in flight is also held back.
            lastStudyLoadTime = System.currentTimeMillis();
            loadStudyPlan();
            loadAccodeList();
            loadArticleTask();
            // Home data is fetched on every refresh for kidType 1. For other users it is fetched
            // only until the host has cached a copy.
            if (MyApplication.getMyApplication().getUserInfoResp().getKidType() == 1 || homeActivity.mHomeDataEntity == null) {
                // Errors are ignored, so the grid keeps whatever it was last built from.
                NetServer.getInstance().getHomeMessage().subscribeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(
                                data -> onHomeDataLoaded(data),
                                err -> {
                                }
                        );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the pending article-reading task; the result ends up in pendingStudyTask.
     */
    public final void loadArticleTask() {
        try {
            // Subscriptions are tied to this fragment through RxLife.
            NetServer.getInstance().getStudyArticleTask(0L)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(
                            data -> onPendingTaskLoaded(data),
                            err -> onPendingTaskError(err));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Article task appended to the end of the new-task tab. Its type is forced to 1 so a click on
     * it opens the reader and skips the VIP and timing checks.
     */
    public ChildStudyDynamicListResp.DataBean pendingStudyTask;

    /**
     * An id of 0 means there is no task. Clearing the field does not redraw the list; the item
     * drops out at the next refreshStudyList.
     */
    private void onPendingTaskLoaded(ChildStudyDynamicListResp.DataBean data) throws Throwable {
        // The type is set on the received object itself before it is added to studyList.
        if (data.getId() == 0) pendingStudyTask = null;
        else {
            pendingStudyTask = data;
            pendingStudyTask.setType(1);
            // Rebuilds the current tab on the UI thread so the article item appears.
            getActivity().runOnUiThread(() -> reloadCurrentTab());
        }
    }

    /**
     * A failed request clears the task; the posted runnable does nothing.
     */
    private void onPendingTaskError(Throwable err) throws Throwable {
        pendingStudyTask = null;
        getActivity().runOnUiThread(() -> {
        });
    }

    /**
     * Rebuilds the list for whichever tab is selected now.
     */
    private void reloadCurrentTab() {
        refreshStudyList(mSlidingTabLayout.getCurrentTab());
    }


    /**
     * Sets up the app grid and its tap routing; the blocked-package lists it checks are filled by
     * refreshAppList.
     */
    public final void initAppGrid() {
        // Four columns per row.
        mAppRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Turned off so the grid scrolls together with its scrolling parent.
        mAppRecyclerView.setNestedScrollingEnabled(false);

        appAdapter = new AppListAdapter(appEntities, new AppListAdapter.AppItemClickListener() {
            // A tap is checked first against the time-limited list and then against the disabled
            // list; either match shows a message and stops. Otherwise the app is saved as running
            // and the tap is routed by package name.
            @Override
            public void onItemClick(PersonalAppEntity packageName) {
                // 判断应用是否在时长已用完的列表中
                if (timeLimitedPackages.contains(packageName.getPackageName())) {
                    // Message is the app name followed by a "time used up" notice.
                    showMessage(packageName.getName() + "时长已使用完！");
                    return;
                }
                if (disabledPackages.contains(packageName.getPackageName())) {
                    showMessage(packageName.getName() + "已被限制使用！");
                    return;
                }
                // Saved before routing, so it is recorded even when the default case opens
                // nothing.
                PackageUtils.saveRunningApp(packageName.getPackageName(), packageName.getName());
                // Five known packages open their own screens. Any other package opens
                // WebviewActivity only if it has a URL, and does nothing if it has none.
                switch (packageName.getPackageName()) {
                    case "com.shuyubang.edu.english": // 英语
                        startActivity(new Intent(getContext(), StudySelfListActivity.class));
                        break;
                    case "com.shuyubang.edu.shootquestion": // Ai博士解题
                        // The module code string from the user info is searched for the single
                        // code checked below.
                        String vipControlledModuleCode = MyApplication.getMyApplication().getUserInfoResp().getVipControlledModuleCode();
                        boolean bindSchool = MyApplication.getMyApplication().getBindSchool();
                        // Entry is allowed if the user is bound to a school or the module code
                        // contains that code. For example, someone with no school binding and no
                        // matching code only gets the activation prompt.
                        if (!bindSchool && !vipControlledModuleCode.contains("1006")) {//未绑定学校且VIP模块不含1006时不可使用
                            showMessage("您还未激活体验授权，请在家长端激活管控VIP即可获取！");
                            return;
                        }
                        // The agreement flag defaults to false, so the agreement tip page opens
                        // first until it has been set.
                        if (SharedPreUtil.getValue("QuestionAgreen", false)) {
                            startActivity(new Intent(getContext(), QuestionChatNewActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), QuestionAgreenTipActivity.class));
                        }
                        break;
                    case "com.shuyubang.edu.wrongbook":
                        // With no stored parent token the login screen opens; once one exists, the
                        // web view opens directly.
                        if (TextUtils.isEmpty(SharedPreUtil.getString("TokenAiclassParent"))) // 没有错题本登录凭证时先登录
                            startActivity(new Intent(getContext(), WrongBookLoginActivity.class));
                        else startActivity(new Intent(getContext(), WrongWebActivity.class));
                        break;
                    case "com.shuyubang.browser": // 浏览器
                        startActivity(new Intent(getContext(), BrowserHomeActivity.class));
                        break;
                    case "com.shuyubang.edu.simulation": // 仿真实验
                        Intent simulationIntent = new Intent(getContext(), SimulationWebViewActivity.class);
                        simulationIntent.putExtra("url", "https://simulation-lab.edu-platform.example");
                        startActivity(simulationIntent);
                        break;
                    // Apps with an empty URL are ignored here.
                    default:
                        if (!TextUtils.isEmpty(packageName.getUrl())) {
                            Intent intent = new Intent(getContext(), WebviewActivity.class);
                            intent.putExtra("url", packageName.getUrl());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        mAppRecyclerView.setAdapter(appAdapter);
    }

    /**
     * Saves the home data on the host so that other readers see it, then rebuilds the grid on the
     * UI thread.
     */
    private void onHomeDataLoaded(HomeDataEntity data) throws Throwable {
        try {
            // Writing to the host's field means later refreshData calls for users whose kidType is
            // not 1 stop requesting home data.
            homeActivity.mHomeDataEntity = data;
            getActivity().runOnUiThread(() -> updateAppListUi());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void updateAppListUi() {
        refreshAppList();
    }

    /**
     * Needs the host's home data; if it is absent, the exception is printed and the grid is not
     * notified.
     */
    public final void refreshAppList() {
        try {
            // All three lists are cleared together so a package left out of the new data does not
            // stay blocked or shown.
            appEntities.clear();
            timeLimitedPackages.clear();// 清空之前的限时使用列表
            disabledPackages.clear();
            // Chooses between the policy's own app list and the host's full list further down.
            int policyType = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getPolicyType();
            // 收集时长已用完的应用
            if (homeActivity.mHomeDataEntity.getLimitTimeAppList() != null) {
                // An app counts as used up when its limit time is at most its use time. For
                // example, a limit of 3600 with 3600 used is blocked, while 3599 used is not. Only
                // packages with the shared prefix are kept.
                for (PersonalAppEntity app : homeActivity.mHomeDataEntity.getLimitTimeAppList()) {
                    if (!TextUtils.isEmpty(app.getPackageName()) && app.getPackageName().startsWith("com.shuyubang.") && app.getLimitTime() <= app.getUseTime()) {
                        timeLimitedPackages.add(app.getPackageName());
                    }
                }
            }
            // Disabled packages are filtered by the same prefix, with no time test.
            if (homeActivity.mHomeDataEntity.getDisableAppList() != null) {
                for (PersonalAppEntity app : homeActivity.mHomeDataEntity.getDisableAppList()) {
                    if (!TextUtils.isEmpty(app.getPackageName()) && app.getPackageName().startsWith("com.shuyubang.")) {
                        disabledPackages.add(app.getPackageName());
                    }
                }
            }
            // 根据策略类型筛选应用
            LogUtils.e("XXXXXXXXXXX", homeActivity.mHomeDataEntity.getPolicyEntityInfo());
            // Policy types 1 to 10 list the policy's apps. Any other value, including 0, uses the
            // host's full app list.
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
                    // 优先展示policyEntityInfo中的数据
                    List<PersonalAppEntity> policyApps = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getAppList();
                    // A null policy list adds nothing, and the English fallback below then
                    // applies.
                    if (policyApps != null) {
                        for (PersonalAppEntity policyApp : policyApps) {
                            LogUtils.e("XXXXXXXXXXX", policyApp);
                            LogUtils.e("XXXXXXXXXXX", "vvvv:" + policyApp.getPackageName());
                            // Keeps only packages under the education sub-prefix and drops the one
                            // named package.
                            if (!TextUtils.isEmpty(policyApp.getPackageName())
                                    && !policyApp.getPackageName().equals("com.shuyubang.psychology")
                                    && policyApp.getPackageName().startsWith("com.shuyubang.edu.")) {
                                appEntities.add(policyApp);
                            }
                        }
                    }
                    LogUtils.e("XXXXXXXXXXX", appEntities);
                    // Ensures the policy branch never leaves the grid empty; this is why the
                    // four-app default below can only apply to the default branch.
                    if (appEntities.size() == 0) {
                        appEntities.add(new PersonalAppEntity("知行英语", "com.shuyubang.edu.english", "", R.mipmap.icon_english));
                    }
                    break;
                default:
                    // The host's list is filtered by the same package rules as the policy branch.
                    List<PersonalAppEntity> originalApps = homeActivity.getShuyubangApps(); // 获取原始的应用列表
                    for (PersonalAppEntity app : originalApps) {
                        if (!TextUtils.isEmpty(app.getPackageName()) && !app.getPackageName().equals("com.shuyubang.psychology") && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                            appEntities.add(app);
                        }
                    }
                    break;
            }
            // 列表为空时添加默认应用
            if (!AppInstallManager.getInstance().isInstalled(getContext()) && !DeviceStateManager.getInstance().isDeviceLocked() && appEntities.isEmpty()) {
                appEntities.add(new PersonalAppEntity("Ai博士解题", "com.shuyubang.edu.shootquestion", "", R.mipmap.icon_ai_questions));
                appEntities.add(new PersonalAppEntity("知行英语", "com.shuyubang.edu.english", "", R.mipmap.icon_english));
                appEntities.add(new PersonalAppEntity("仿真实验", "com.shuyubang.edu.simulation", "https://simulation-lab.edu-platform.example", R.mipmap.icon_lab));
                appEntities.add(new PersonalAppEntity("我的错题集", "com.shuyubang.edu.wrongbook", "", "https://media.edu-platform.example/2025-04-23/c1723638ddcd4ddd90901dbdc848efcf.jpg"));
            }
            LogUtils.e("XXXXXXXXXXX", appEntities);
            // One notify after every change, since the adapter holds appEntities directly.
            appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds studyList for a tab index: it copies the matching groups, counts today's items,
     * adds review, rush and article entries, then switches between the empty-state panel and the
     * list panel. Example: on tab 0 with control settings, an empty type-0 group and a type-1
     * group with two of today's items gives todayCount 2, two review items and then the second
     * rush label, for three rows.
     */
    public final void refreshStudyList(int dynamicTypeIndex) { // 学习列表
        try {
            studyList.clear();
            // The adapter is told the tab before its data is notified.
            studyAdapter.setDynamicType(dynamicTypeIndex);
            dynamicType = dynamicTypeIndex;
            // Without control settings no review items are made, so on tab 0 a day with completed
            // tasks falls through to the empty-state panel.
            hasStudyControl = homeActivity.mStudyControlResp != null;
            // Reset on every call because the loop below adds to it.
            todayCount = 0;
            LogUtils.e("XXXXXXXXX", studyResponses);
            boolean hasTaskInAnyTab = false; // 检查所有 tab 中是否有任务
            // Groups whose type equals the tab are copied in. The any-tab flag becomes true once
            // any group has items and then stays true. Only type-1 groups are counted for today.
            for (ChildStudyDynamicListResp itemResp : studyResponses) {
                if (dynamicType == itemResp.getDynamicType()) {
                    studyList.addAll(itemResp.getChildStudyDynamicList());
                }
                // 统计所有 tab 是否有任务
                if (!hasTaskInAnyTab) hasTaskInAnyTab = itemResp.getChildStudyDynamicList().size() > 0;
                // Counting happens whatever tab is selected, so todayCount is also correct for tab
                // 1 and for the button labels.
                if (itemResp.getDynamicType() == 1) {
                    for (ChildStudyDynamicListResp.DataBean dataBean : itemResp.getChildStudyDynamicList()) {//统计当天的完成任务数
                        if (TimeUtils.isToday(dataBean.getPlanName())) {
                            todayCount++;
                            // For each of today's completed items on tab 0, a review copy is built
                            // with the same id, AI flag, record status, source and update time.
                            // Its time comes from the control settings, or 0 if none is set.
                            if (hasStudyControl && dynamicType == 0) {
                                ChildStudyDynamicListResp.DataBean studyControlData = new ChildStudyDynamicListResp.DataBean();
                                studyControlData.setId(dataBean.getId());
                                studyControlData.setIsAi(dataBean.getIsAi());
                                studyControlData.setRecordStatus(dataBean.getRecordStatus());
                                studyControlData.setSource(dataBean.getSource());
                                studyControlData.setUpdateTime(dataBean.getUpdateTime());
                                studyControlData.setStudyType(2);//当日复习
                                studyControlData.setPlanName("当日复习");
                                studyControlData.setTime(homeActivity.mStudyControlResp.getCompleteReviseTime() == null ? 0 : homeActivity.mStudyControlResp.getCompleteReviseTime());
                                // Inserting at index 0 puts the review items ahead of the new
                                // tasks, in reverse order of the source items.
                                studyList.add(0, studyControlData);
                            }
                        }
                    }
                }
            }
            LogUtils.e("XXXXXXXX", "dynamicType:" + dynamicType + ",isStudyControl:" + hasStudyControl + ",todayCount:" + todayCount + ",mStudyList:" + studyList.size());
            // The rush entry is only added when every row is a review item. One row adds the first
            // rush label, two rows add the second, and three or more add nothing.
            if (dynamicType == 0 && hasStudyControl) { // 全部为当日复习时追加抢跑任务
                // A todayCount of 0 with an empty list matches size but is excluded, so no rush
                // entry appears on a day with nothing done.
                if (todayCount > 0 && todayCount == studyList.size()) {
                    int complete2StudyTime = 0;
                    if (homeActivity.mStudyControlResp.getComplete2StudyTime() != null) {
                        complete2StudyTime = homeActivity.mStudyControlResp.getComplete2StudyTime();
                    }
                    // Both rush entries carry the control settings' complete-to-study time, or 0
                    // when it is null.
                    if (studyList.size() == 1) {
                        studyList.add(new ChildStudyDynamicListResp.DataBean("抢跑任务", complete2StudyTime));
                    } else if (studyList.size() == 2) {
                        studyList.add(new ChildStudyDynamicListResp.DataBean("再抢一个", complete2StudyTime));
                    }
                }
            }
            // 新任务tab中追加文章任务
            if (pendingStudyTask != null && dynamicType == 0) {
                // Added after any rush entry, so the article task always comes last on tab 0.
                studyList.add(pendingStudyTask);
            }
            LogUtils.e("XXXXXXXXX", studyList);
            // 新任务tab为空时显示今日学习提示
            if (dynamicType == 0 && studyList.size() == 0) {
                // Reached only on tab 0 with an empty list. Since review items are added whenever
                // today has completions and control is on, the todayCount branches below only run
                // when there are no control settings.
                llTodayStudy.setVisibility(View.VISIBLE);
                llHasStudy.setVisibility(View.GONE);
                tvTodySuccessTip.setVisibility(View.VISIBLE);
                btEnglishStudy.setVisibility(View.VISIBLE);
                // Nothing finished today: the success tip takes up space but is hidden.
                if (todayCount == 0) { // 今天没完成任务
                    tvTodySuccessTip.setVisibility(View.INVISIBLE);
                    // When there are no tasks in any group, a family-bound user gets the
                    // create-plan button; an unbound user gets the list panel with its no-data
                    // view instead, and the method returns early.
                    if (!hasTaskInAnyTab) { // 所有 tab 都没有任务
                        // With the list empty on tab 0, this branch always shows the no-data view
                        // and hides the "more" link.
                        if (!MyApplication.getMyApplication().getBindFamily()) { // 未绑定家庭
                            llTodayStudy.setVisibility(View.GONE);
                            llHasStudy.setVisibility(View.VISIBLE);
                            if (studyList.size() > 0) llNotStudyData.setVisibility(View.GONE);
                            else llNotStudyData.setVisibility(View.VISIBLE);
                            if (dynamicType == 0)
                                tvStudyMore.setVisibility(View.INVISIBLE); // 隐藏查看更多
                            else tvStudyMore.setVisibility(View.VISIBLE);
                            studyAdapter.notifyDataSetChanged();
                            return;
                        }
                        // This text makes onClick open the study tip flow.
                        btEnglishStudy.setText("创建提分计划");
                    } else { // 本 tab 没有任务，但其他 tab 有
                        // onClick has no branch for this text, so tapping the button then does
                        // nothing.
                        btEnglishStudy.setText("领跑任务");
                    }
                    tvTodyTip.setText("勤学不辍，未来可期");
                } else if (todayCount == 1) { // 1个任务
                    // The rush label is used so the button starts the rush confirmation.
                    tvTodySuccessTip.setText("今天任务已完成");
                    btEnglishStudy.setText("抢跑任务");
                    tvTodyTip.setText("这任务对我来说太轻松了");
                } else if (todayCount == 2) { // 2个任务
                    tvTodySuccessTip.setText("今天已超额完成任务");
                    btEnglishStudy.setVisibility(View.VISIBLE);
                    btEnglishStudy.setText("再抢一个");
                    tvTodyTip.setText("这2个任务对我来说太轻松了");
                } else if (todayCount == 3) { // 3个任务
                    tvTodySuccessTip.setText("今天已超额2倍完成任务");
                    // With three completions the button is hidden and no further rush is offered.
                    // Counts above three match no branch and leave the earlier texts unchanged.
                    btEnglishStudy.setVisibility(View.GONE);
                    tvTodyTip.setText("我承认你太牛了，今天没有任务可以做了");
                }
            } else { // 有数据
                // A non-empty list, or tab 1 even when its list is empty.
                llTodayStudy.setVisibility(View.GONE);
                llHasStudy.setVisibility(View.VISIBLE);
                if (studyList.size() > 0) llNotStudyData.setVisibility(View.GONE);
                else llNotStudyData.setVisibility(View.VISIBLE);
                if (dynamicType == 0) tvStudyMore.setVisibility(View.INVISIBLE); // 隐藏查看更多
                else tvStudyMore.setVisibility(View.VISIBLE);
            }
            // Also covers the empty-state path, so stale rows are cleared from the adapter.
            studyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化学习列表与tab
     */
    public final void initStudyViews() {
        // Task taps first need audio permissions. Then article tasks open the reader; other tasks
        // go through the VIP, rest-hour, rush, review-interval and order checks before starting
        // the word study page.
        studyAdapter = new StudyListAdapter(getContext(), studyList, new StudyListAdapter.StudyItemListener() {
            @Override
            public void onClick(ChildStudyDynamicListResp.DataBean dataBean, int size) {
                // 动态权限申请
                String[] permissionList = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                // Both permissions must be granted. The first one missing shows a toast, requests
                // both with code 11 and drops this tap, so the user has to tap again after
                // granting.
                for (String permission : permissionList) {
                    int check = ContextCompat.checkSelfPermission(getContext(), permission);
                    LogUtils.e("XXXXXXXXXXX", permission + ":" + check);
                    // Compared with PERMISSION_GRANTED; a denied permission returns a different
                    // value.
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "请先允许录音功能", Toast.LENGTH_SHORT).show();
                        //申请录音权限
                        ActivityCompat.requestPermissions(getActivity(), permissionList, 11);
                        return;
                    }
                }
                // Type 1 comes only from onPendingTaskLoaded. The reader gets the member id and
                // the task id.
                if (dataBean.getType() == 1) { //文章阅读任务
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("url", "https://book-reading.edu-platform.example/")
                            .putExtra("memberId", MyApplication.getMyApplication().getUserInfoResp().getMemberId())
                            .putExtra("taskId", dataBean.getId()));
                    return;
                } else {
                    LogUtils.e("XXXXXXXXXXX", dataBean);
                    // 非学校来源的任务需要学习VIP
                    if (!"school".equals(dataBean.getSource())) {
                        // A task that is not from a school needs the temporary study VIP. The
                        // literal is compared first, so a null source counts as non-school. When
                        // the flag is 0, the login status is refreshed and purchase options are
                        // shown instead of the task.
                        if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
                            NetServer.getInstance().getLoginStatus()
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .to(RxLife.to(getActivity()))
                                    .subscribe(
                                            data -> saveUserInfoAndShow(data),
                                            err -> {
                                            }
                                    );
                            return;
                        }
                    }
                    // 正常开始复习单词
                    int reportWordType = dataBean.getIsReview();
                    // The report word type follows the item's review flag, except on tab 1 where
                    // it is always 0.
                    if (getDynamicType(FenreVanFragment.this) == 1)
                        reportWordType = 0;
                    // Rest hours apply only when the control settings enable across-day study.
                    if (getHomeActivity(FenreVanFragment.this).mStudyControlResp != null && getHomeActivity(FenreVanFragment.this).mStudyControlResp.getIsAcrossDayStudy() == 1) { // 是否跨日复习
                        long dataTimeCurrentMillis = System.currentTimeMillis();
                        // Elapsed seconds are counted from TimeUtils.getDateTimetemp(0). A value
                        // of 82800 or more (23 hours) or under 21600 (6 hours) is refused. For
                        // example, 83000 is blocked and 30000 is allowed.
                        if ((dataTimeCurrentMillis - TimeUtils.getDateTimetemp(0)) / 1000 >= 23 * 3600 || (dataTimeCurrentMillis - TimeUtils.getDateTimetemp(0)) / 1000 < 6 * 3600) {
                            showMessage("现在是休息时间，注意劳逸结合，睡醒再学习吧！");
                            return;
                        }
                    }
                    // Rush entries are matched by plan name. Confirming calls rushPlan, which
                    // reloads the plan on success.
                    if ("抢跑任务".equals(dataBean.getPlanName()) || "再抢一个".equals(dataBean.getPlanName())) { // 为抢跑任务时
                        new ContractSuccessDialog(getContext()).setData("确认", "取消", "确认抢跑任务？", Html.fromHtml("一次申请太多任务，会造成<font color=\'#FF951C\'>后续复习词量积压</font>，请量力而行"))
                                .setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                                    @Override
                                    public void click() {
                                        rushPlan();
                                    }
                                }).show();
                        return;
                    }
                    // Review items and every tab-1 item must be at least eight hours past their
                    // update time. For example, 7 hours gives 25200 - 28800 < 0 and is refused.
                    // Items that pass open with studyType 2.
                    if ("当日复习".equals(dataBean.getPlanName()) || dynamicType == 1) {
                        long nowTime = System.currentTimeMillis();
                        long taskTime = TimeUtils.getTimeL(dataBean.getUpdateTime());
                        // Seconds since the update, minus 28800; any negative result means less
                        // than eight hours have passed.
                        if ((nowTime - taskTime) / 1000 - 8 * 3600 < 0) { //距上次学习不足8小时不能复习
                            showMessage("学习间隙太短，学习效果不佳，稍等再学习吧！");
                            return;
                        }
                        startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                                .putExtra("url", "https://ai-word.edu-platform.example/pages/taskDetail/index")
                                .putExtra("isAi", dataBean.getIsAi())
                                .putExtra("source", dataBean.getSource())
                                .putExtra("reportWordType", reportWordType)
                                .putExtra("dynamicType", getDynamicType(FenreVanFragment.this))
                                .putExtra("studyType", 2)//当日复习
                                .putExtra("taskId", dataBean.getId()));
                        return;
                    }
                    // 今天没完成任务时只能按顺序学习第一个任务
                    if (getDynamicType(FenreVanFragment.this) == 0 && todayCount == 0 && size > 0) {
                        // Applies on tab 0 when nothing is done today and the adapter passes a
                        // size argument above zero.
                        showAlert("提示", "请按学习计划进行学习训练！");
                        return;
                    }
                    // For a new task, studyType is -1 when the item is a review item, otherwise 1
                    // if something was completed today and 0 if not. For example, isReview 0 and
                    // todayCount 1 gives 1.
                    if (getDynamicType(FenreVanFragment.this) == 0) { //新任务
                        // The tab index is read through the static helper, which holds the same
                        // value as dynamicType.
                        startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                                .putExtra("url", "https://ai-word.edu-platform.example/pages/taskDetail/index")
                                .putExtra("isAi", dataBean.getIsAi())
                                .putExtra("source", dataBean.getSource())
                                .putExtra("reportWordType", reportWordType)
                                .putExtra("dynamicType", getDynamicType(FenreVanFragment.this))
                                .putExtra("studyType", dataBean.getIsReview() == 1 ? -1 : todayCount > 0 ? 1 : 0)
                                .putExtra("taskId", dataBean.getId()));
                        return;
                    }
                    // Reached only for a tab index other than 0 or 1, since both of those return
                    // above.
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("url", "https://ai-word.edu-platform.example/pages/taskDetail/index")
                            .putExtra("isAi", dataBean.getIsAi())
                            .putExtra("source", dataBean.getSource())
                            .putExtra("reportWordType", reportWordType)
                            .putExtra("dynamicType", getDynamicType(FenreVanFragment.this))
                            .putExtra("studyType", 2)
                            .putExtra("taskId", dataBean.getId()));
                }
            }
        });
        mRecyclerViewStudy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewStudy.setAdapter(studyAdapter);

        // The titles give one tab each, with no icons.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], 0, 0));
        }
        // Tab data must be set before setCurrentTab selects index 0.
        mSlidingTabLayout.setTabData(tabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        // Picking a tab rebuilds the list for that index.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    // Exceptions while switching tabs are swallowed.
                    switchDynamicTab(FenreVanFragment.this, position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Reward state is fetched once, when the views are created; an error leaves it at 0.
        NetServer.getInstance().getParentactionrewards().subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> onRewardStateLoaded(data), err -> {
        });
    }

    /**
     * Unboxes the reply into the field that showBuyStudyOptions reads.
     */
    private void onRewardStateLoaded(Integer data) throws Throwable {
        parentRewardState = data;
    }

    /**
     * Stores the fresh user info globally before showing the options, so later VIP checks use it.
     */
    private void saveUserInfoAndShow(UserInfoResp data) throws Throwable {
        MyApplication.getMyApplication().setUserInfoResp(data);
        getActivity().runOnUiThread(() -> showBuyStudyOptions(data));
    }

    /**
     * kidType 1 goes straight to the VIP center. Other users get the buy dialog with the reward
     * state and the trial VIP list.
     */
    private void showBuyStudyOptions(UserInfoResp data) {
        if (data.getKidType() == 1) { // 开通VIP
            startActivity(new Intent(getContext(), VipCenterActivity.class));
            return;
        }
        // The dialog offers claiming a reward and activating a trial VIP.
        BuyStudyDialog dialog = new BuyStudyDialog(getContext());
        dialog.setOnClickListener(new BuyStudyDialog.OnClickListener() {
            @Override
            public void click(int index) {
                // Only index 1 claims the reward; other indexes do nothing.
                if (index == 1) { // 点击领取
                    claimReward();
                }
            }

            @Override
            public void usedVipOnClick(VipResp vipType) { // 使用体验码激活
                // Activates the selected trial entry by its id.
                activateAccode(vipType.getId());

            }
        });
        // Passes whatever loadAccodeList and the reward request have stored so far; either may
        // still be empty or 0.
        dialog.show(getParentRewardState(FenreVanFragment.this), getVipList(FenreVanFragment.this));
    }

    /**
     * A loading dialog covers the request and is removed in doFinally on success, error or
     * disposal. On code 200 the user info is reloaded after 1500 ms; other codes show the server
     * message.
     */
    public void claimReward() {
        // This chain has no RxLife binding and no scheduler set here.
        NetServer.getInstance().parentactionrewards().doOnSubscribe(disposable -> {
            showRewardLoading(disposable);
        }).doFinally(() -> {
            hideRewardLoading();
        }).subscribe(data -> onRewardClaimed(data), err -> {
        });
    }

    private void showRewardLoading(Disposable d) throws Throwable {
        showLoading("领取中...");
    }

    private void hideRewardLoading() throws Throwable {
        hideLoading();
    }

    private void onRewardClaimed(DataNullResp data) throws Throwable {
        if (data.getCode() == 200) {
            showToast("领取成功！");
            // Runs on the application's thread pool after the delay.
            MyApplication.getMyApplication().getThreadPoolUtils().schedule(new Runnable() {
                @Override
                public void run() {
                    reloadUserInfo();
                }
            }, 1500, TimeUnit.MILLISECONDS);
        } else showToast(data.getMsg());
    }

    /**
     * Calls the activation endpoint, then on code 200 fetches the login status and stores it as
     * the current user info. A failure code turns into an error whose message is shown.
     */
    public final void activateAccode(long id) { // 体验激活
        NetServer.getInstance().useAccode(id).doOnSubscribe(disposable -> {
            showActivatingLoading(disposable);
        }).doFinally(() -> {
            // doFinally sits before flatMap, so the loading dialog closes when the activation call
            // ends, before the login status request.
            hideActivatingLoading();
        }).flatMap(data -> afterActivate(data)).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> MyApplication.getMyApplication().setUserInfoResp(data), err -> showErrorToast(err));
    }

    private void showActivatingLoading(Disposable d) throws Throwable {
        showLoading("激活中...");
    }

    private void hideActivatingLoading() throws Throwable {
        hideLoading();
    }

    /**
     * Code 200 continues with the login-status request; any other code ends the chain with an
     * error.
     */
    private ObservableSource afterActivate(DataNullResp data) throws Throwable {
        if (data.getCode() == 200) {
            showToast("激活成功！");
            return NetServer.getInstance().getLoginStatus();
        }
        // This message is what showErrorToast shows for a failed activation.
        return Observable.error(new Throwable("激活失败"));
    }

    /**
     * Used for network errors as well as the failure code, so the text shown is whatever message
     * the throwable carries.
     */
    private void showErrorToast(Throwable err) throws Throwable {
        showMessage(err.getMessage());
    }

    /**
     * Refreshes the global user info; errors keep the old value.
     */
    private void reloadUserInfo() {
        NetServer.getInstance().getLoginStatus().subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> MyApplication.getMyApplication().setUserInfoResp(data), err -> {
        });
    }

    /**
     * Only code 200 reloads the plan, so the new rush task appears. Other codes are silent.
     */
    private void onRushSuccess(DataNullResp data) throws Throwable {
        if (data.getCode() == 200) {
            showToast("抢跑成功");
            loadStudyPlan();
        }
    }

    /**
     * Calls the host's getFenreVanTime, then requests the plan groups. Success and failure both
     * rebuild the current tab on the UI thread.
     */
    public final void loadStudyPlan() { // 获取学习计划
        try {
            // Called before the request on every plan load.
            homeActivity.getFenreVanTime();
            NetServer.getInstance().getStudyPlan(0L).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                    .subscribe(
                            data -> onDynamicListReceived(data),
                            err -> onDynamicListFailed(err));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The update is moved to the UI thread because it touches views.
     */
    private void onDynamicListReceived(List<ChildStudyDynamicListResp> data) throws Throwable {
        getActivity().runOnUiThread(() -> applyDynamicList(data));
    }

    /**
     * Replaces the stored groups, then rebuilds the selected tab.
     */
    private void applyDynamicList(List<ChildStudyDynamicListResp> data) {
        studyResponses = data;
        refreshStudyList(mSlidingTabLayout.getCurrentTab());
    }

    private void onDynamicListFailed(Throwable err) throws Throwable {
        getActivity().runOnUiThread(() -> resetDynamicList());
    }

    /**
     * An empty list leads refreshStudyList to the empty-state panels.
     */
    private void resetDynamicList() {
        studyResponses = new ArrayList<>();
        refreshStudyList(mSlidingTabLayout.getCurrentTab());
    }

    /**
     * Static accessors like this one let the anonymous listeners read fragment state.
     */
    public static List getVipList(FenreVanFragment fragment) {
        return fragment.vipList;
    }

    /**
     * Requested only when the temporary study VIP flag is 0, the same case in which a task click
     * shows the buy options.
     */
    public final void loadAccodeList() { // 获取体验VIP权益列表
        // Any nonzero flag keeps the previous list.
        if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() != 0) {
            return;
        }

        NetServer.getInstance().getAccodeList().subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> onAccodeListLoaded(data), err -> {
        });
    }

    /**
     * Replaces the contents in place.
     */
    private void onAccodeListLoaded(List<VipResp> data) throws Throwable {
        vipList.clear();
        vipList.addAll(data);
    }

    /**
     * 学习按钮与查看更多的点击
     */
    @OnClick({R.id.btEnglishStudy, R.id.tvStudyMore})
    public void onClick(View view) {
        // The "more" link opens the full study list. The study button acts on its current text:
        // the create-plan label opens the tip dialog or page, and the two rush labels ask for
        // confirmation before rushPlan.
        switch (view.getId()) {
            case R.id.tvStudyMore:
                startActivity(new Intent(getContext(), StudyListActivity.class));
                break;
            case R.id.btEnglishStudy:
                // The label compared here is the one set in refreshStudyList.
                if ("创建提分计划".equals(btEnglishStudy.getText().toString())) {
                    // The dialog is shown until the user ticks its checkbox; the flag defaults to
                    // true.
                    if (SharedPreUtil.getValue("showStudyTipDialog", true)) {
                        new StudyTipDialog(getContext()).setOnClickListener(this::onStudyTipConfirmed).show();
                    } else {
                        startActivity(new Intent(getContext(), StudyTipActivity.class));
                    }
                } else if ("抢跑任务".equals(btEnglishStudy.getText().toString()) || "再抢一个".equals(btEnglishStudy.getText().toString())) {
                    // Same confirmation text as the rush entries in the list.
                    ContractSuccessDialog dialog = new ContractSuccessDialog(getContext());
                    dialog.setData("确认", "取消", "确认抢跑任务？", Html.fromHtml("一次申请太多任务，会造成<font color=\'#FF951C\'>后续复习词量积压</font>，请量力而行"))
                            .setOnClickListener(this::onRushConfirmed).show();
                }
                break;
        }
    }

    /**
     * Stores the inverse of the checkbox, so ticking it skips the dialog from then on. The tip
     * page opens either way.
     */
    private void onStudyTipConfirmed(boolean isCheck) {
        SharedPreUtil.setValue(getContext(), "showStudyTipDialog", !isCheck); // 检测勾选
        startActivity(new Intent(getContext(), StudyTipActivity.class));
    }

    /**
     * Method reference target for the confirmation dialog.
     */
    private void onRushConfirmed() {
        rushPlan();
    }

    /**
     * Asks the server to generate a plan record. Errors are ignored; success goes to
     * onRushSuccess, which reloads the plan.
     */
    public final void rushPlan() { // 抢跑计划
        try {
            NetServer.getInstance().genPlanRecord().subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(data -> onRushSuccess(data), err -> {
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Read by showBuyStudyOptions when it opens the dialog.
     */
    public static int getParentRewardState(FenreVanFragment fragment) {
        return fragment.parentRewardState;
    }

    /**
     * Read by the task click handler so it sees the tab of the last rebuild.
     */
    public static int getDynamicType(FenreVanFragment fragment) {
        return fragment.dynamicType;
    }

    /**
     * Lets the click handler reach the host's study-control settings.
     */
    public static HomeActivity getHomeActivity(FenreVanFragment fragment) {
        return fragment.homeActivity;
    }

    /**
     * Called by the tab listener.
     */
    public static void switchDynamicTab(FenreVanFragment fragment, int type) {
        fragment.refreshStudyList(type);
    }

    /**
     * Runs rushPlan on the given fragment.
     */
    public static void triggerRushPlan(FenreVanFragment fragment) {
        fragment.rushPlan();
    }

    /**
     * Runs activateAccode on the given fragment with the given id.
     */
    public static void activateAccodeFrom(FenreVanFragment fragment, long id) {
        fragment.activateAccode(id);
    }
}
