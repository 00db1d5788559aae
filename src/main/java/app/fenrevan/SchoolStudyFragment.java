/*
 * Drives the school-study tab of the home screen: it shows either a login form or the signed-in
 * student's school card, today's task, homework, and a grid of education apps. The student login
 * state is kept in the studentInfo field and mirrored as JSON in shared preferences, so it
 * survives restarts. getData is the central refresh path and is reached from onResume,
 * onHiddenChanged and a successful login; it rebuilds the app grid from the HomeActivity's cached
 * home data and then requests today's task and the homework list. Network calls use RxJava bound
 * to this fragment through RxLife, and results are handled on the main thread.
 */
package app.fenrevan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppListAdapter2;
import app.adapter.StudyAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.melromex.kid.ui.entity.TabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.network.response.ClassLoginInfo;
import com.melromex.kid.client.network.response.StudentLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildCurrentDayTaskResp;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StuHomeworkTaskResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.browser.BrowserHomeActivity;
import com.melromex.kid.ui.activity.dymaster.DyMasterHomeActivity;
import com.melromex.kid.ui.activity.study.StudyHomeActivity;
import com.melromex.kid.ui.activity.study.StudySelfListActivity;
import com.melromex.kid.ui.activity.web.SimulationWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewPortraitActivity;
import com.melromex.kid.ui.activity.web.WebviewX5DebugActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongWebActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.IpAddressUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.SharedPreUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

/**
 * A BaseFragment that also handles clicks on the login, logout, today and "more" views.
 * onViewCreated must run before any data call, because every view field and both adapters are
 * assigned there.
 */
public class SchoolStudyFragment extends BaseFragment implements View.OnClickListener {

    public final String tag = getClass().getSimpleName();

    public CommonTabLayout tabLayout;
    public LinearLayout schoolLoginLayout;
    public LinearLayout schoolStudyDataLayout;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView schoolNameView;
    public TextView gradeNameView;
    public TextView classNameView;
    public TextView studentNameView;
    public TextView createTimeView;
    public TextView todayView;
    public TextView todayNoDataView;
    public TextView studyMoreView;
    public LinearLayout notStudyDataLayout;
    public LinearLayout hasStudyLayout;
    public LinearLayout todayStudyLayout;
    public LinearLayout loginBgLayout;
    public LinearLayout englishStudyLayout;

    public LinearLayout sybStudyLayout;
    public RelativeLayout schoolRelativeLayout;
    public RecyclerView studyRecyclerView;
    /**
     * Current student login, or null when no student is logged in. It is loaded from preferences
     * in initViews, replaced by the status and login calls, and cleared on logout or on a status
     * error.
     */
    public StudentLoginInfo studentInfo;
    public StudyAdapter homeworkAdapter;
    /**
     * Raw homework results from the last loadHomework call. They are cleared before each request
     * and refilled on success.
     */
    public final List<StuHomeworkTaskResp> allHomeworkList = new ArrayList<>();
    /**
     * Today's task from loadChildCurrentDayTask. It stays null until the first success, and
     * updateTabContent treats null as "no task".
     */
    public ChildCurrentDayTaskResp currentDayTask;
    /**
     * Rows shown by homeworkAdapter. The list is passed to the adapter once and then refilled in
     * place, followed by notifyDataSetChanged.
     */
    public List<ChildStudyDynamicListResp.DataBean> dynamicList = new ArrayList<>();
    /**
     * Owning activity, cast in onViewCreated. Its mHomeDataEntity is shared state: refreshData
     * reads it and may fill it, and loadAppList builds the grid from it.
     */
    public HomeActivity homeActivity;
    public int retryCount = 0;
    /**
     * Shared by onResume and onHiddenChanged to skip refreshes within 5 seconds of each other. It
     * starts at 0, so the first resume always refreshes.
     */
    public long lastResumeTime;
    /**
     * Number of consecutive quick taps on the school name. It works with lastTapTime to open a
     * debug page.
     */
    public int tapCount = 0;
    public long lastTapTime = 0;
    // 应用列表相关
    public RecyclerView appRecyclerView;
    public AppListAdapter2 appAdapter;
    public TextView ipAddressView;


    /**
     * Apps shown in the grid. It is handed to appAdapter at construction and always rebuilt in
     * place by loadAppList.
     */
    public List<PersonalAppEntity> visibleApps = new ArrayList<>();
    /**
     * Packages whose time limit is used up. The click handler refuses to launch these.
     */
    public List<String> limitedAppPackages = new ArrayList<>();
    /**
     * Packages the policy disables. The click handler refuses these, and some policy branches hide
     * them.
     */
    public List<String> disabledAppPackages = new ArrayList<>();
    /**
     * Time of the last getData run. getData skips any call that comes less than 1000 ms after
     * this.
     */
    public long lastDataLoadTime = 0;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The flag picks the landscape layout. Every view id used in initViews must exist in both
        // layouts, or the matching field ends up null.
        int res = R.layout.fragment_home_study_school;
        if (Config.isStudyOrCustom) {
            res = R.layout.fragment_home_study_school_land;
        }
        // The layout is inflated with a null parent, so it is not attached here and no parent
        // layout params are applied to its root.
        return inflater.inflate(res, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {

            // A host that is not a HomeActivity throws here. The catch below then logs the error
            // and skips all view setup.
            homeActivity = (HomeActivity) getActivity();

            // Must come before initAppGrid, because initAppGrid uses appRecyclerView, which is
            // assigned in initViews.
            initViews(view);
            // 初始化应用列表
            initAppGrid();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the tab becomes visible again, and only if more than 5 seconds have
        // passed since the last resume or unhide refresh.
        if (!hidden && System.currentTimeMillis() - lastResumeTime > 5000) {
            getData();
            lastResumeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The throttle applies only to the status check and getData. The class-console launch
        // below runs on every resume.
        try {
            //避免重复刷新
            if (System.currentTimeMillis() - lastResumeTime > 5000) {
                lastResumeTime = System.currentTimeMillis();
                //检测学生登录状态
               if (!MyApplication.getMyApplication().getBindSchool()) {
                   // Only a school-bound app skips the status check, because getMemberIdOrZero
                   // then takes the member id from the application instead of studentInfo.
                   loadStudentLoginStatus();
               }
               //刷新数据
                getData();
            }

            // In this mode, a class id saved by onClassLoginSuccess reopens the class console web
            // page on every resume. The page is not reopened once the stored id is 0 or below.
            if ( Config.isStudyOrCustom) {
                long id = SharedPreUtil.getValue("loginClassInfo", 0l);
                if (id > 0) {
                    Intent intent = new Intent(getContext(), StudyWebViewActivity.class);
                    intent.putExtra("classId", id);
                    intent.putExtra("url", "https://class-exercise.kidapp.example/newVersion/director-console");
                    startActivity(intent);
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initAppGrid() {
        // 设置网格布局：4列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // Four columns. Nested scrolling is turned off so the grid scrolls with its parent.
        appRecyclerView.setLayoutManager(gridLayoutManager);
        appRecyclerView.setNestedScrollingEnabled(false);

        // 创建适配器并设置点击事件
        appAdapter = new AppListAdapter2(visibleApps, new AppListAdapter2.OnAppClickListener() {
            @Override
            public void onAppClick(PersonalAppEntity appEntity) {

                // The display name falls back to getAppName when getName is empty, and it is used
                // in the dialogs and the web view extras.
                String appName = appEntity.getName();
                if (TextUtils.isEmpty(appName)) {
                    appName = appEntity.getAppName();
                }

                //是否被限制
                if (limitedAppPackages.contains(appEntity.getPackageName())) {
                    // The limited check comes before the disabled check, so a package in both
                    // lists shows the time-limit message.
                    showDialog(appName + getString(R.string.homefamilyfragment_text_036));
                    return;
                } else if (disabledAppPackages.contains(appEntity.getPackageName())) { //是否被禁用
                    showDialog(appName + getString(R.string.homefamilyfragment_text_037));
                    return;
                }

                // Records the app as running before any route is chosen. This happens even when
                // the default branch below launches nothing.
                PackageUtils.saveRunningApp(appEntity.getPackageName(), appName);

                // Known packages open their own screens. Any other package opens its configured
                // URL in the portrait web view, or nothing if it has no URL.
                switch (appEntity.getPackageName()) {
                    case "com.shuyubang.edu.english":

                        // A family-bound app opens the study home; otherwise the self-study list
                        // opens.
                        if (MyApplication.getMyApplication().getBindFamily()) {
                            Intent intent = new Intent(getContext(), StudyHomeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), StudySelfListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "com.shuyubang.edu.dymaster":
                        // Blocked only when there is no school binding and the user info has an
                        // empty VIP module code. Either a school binding or a code opens the
                        // screen.
                        if (!MyApplication.getMyApplication().getBindSchool() && TextUtils.isEmpty(MyApplication.getMyApplication().getUserInfoResp().getVipControlledModuleCode())) {
                            showDialog(getString(R.string.familystudyfragment_vip_text_001));
                        } else {
                            startActivity(new Intent(getContext(), DyMasterHomeActivity.class));
                        }
                        break;
                    case "com.shuyubang.edu.zuihuixue":
                        Intent intent = new Intent(getContext(), WrongWebActivity.class);
                        startActivity(intent);
                        break;
                    case "com.shuyubang.edu.wrongbook":
                        String webUrl = appEntity.getUrl();
                        // The entity's URL wins. A built-in page is used only when it is empty.
                        // The shoot-question branch below follows the same rule.
                        if (TextUtils.isEmpty(webUrl)) {
                            webUrl = "https://school-study.kidapp.example/pages/newHomework/wrongBook/index";
                        }
                        startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                .putExtra("appPackageName", appEntity.getPackageName())
                                .putExtra("appName", appName)
                                .putExtra("isPortrait", true).putExtra("url", webUrl));
                        break;
                    case "com.shuyubang.edu.shootquestion":
                        webUrl = appEntity.getUrl();
                        if (TextUtils.isEmpty(webUrl)) {
                            webUrl = "https://study-copilot.kidapp.example";
                        }
                        startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                .putExtra("isPortrait", true)
                                .putExtra("appPackageName", appEntity.getPackageName())
                                .putExtra("appName", appName)
                                .putExtra("url", webUrl));
                        break;
                    case "com.shuyubang.edu.simulation":
                        startActivity(new Intent(getContext(), SimulationWebViewActivity.class).putExtra("url", "https://simulation-lab.kidapp.example"));
                        break;
                    case "com.shuyubang.browser":
                        startActivity(new Intent(getContext(), BrowserHomeActivity.class));
                        break;
                    default:
                        // 其他应用跳转到WebView
                        if (!TextUtils.isEmpty(appEntity.getUrl())) {
                            // Unknown packages need a non-empty URL. Without one, the tap does
                            // nothing beyond the saveRunningApp call above.
                            Intent webViewIntent = new Intent(getContext(), StudyWebViewPortraitActivity.class)
                                    .putExtra("isPortrait", true)
                                    .putExtra("appPackageName", appEntity.getPackageName())
                                    .putExtra("appName", appName)
                                    .putExtra("url", appEntity.getUrl());
                            startActivity(webViewIntent);
                        }
                        break;
                }
            }

        });

        appRecyclerView.setAdapter(appAdapter);
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // 初始化应用列表
        appRecyclerView = view.findViewById(R.id.mAppRecyclerView);


        // Family-bound apps hide this card at once. refreshData sets its visibility again on each
        // refresh.
        sybStudyLayout = view.findViewById(R.id.llSybStudy);
        if (MyApplication.getMyApplication().getBindFamily()) { //家庭版直接隐藏
            if (sybStudyLayout != null) {
                sybStudyLayout.setVisibility(View.GONE);
            }
        }


        // The views below are looked up without null checks, so both layout variants must contain
        // them.
        studyRecyclerView = view.findViewById(R.id.mRecyclerViewStudy);
        tabLayout = view.findViewById(R.id.mSlidingTabLayout);
        schoolLoginLayout = view.findViewById(R.id.llSchoolLogin);
        schoolStudyDataLayout = view.findViewById(R.id.llSchoolStudyData);
        phoneEdit = view.findViewById(R.id.etPhone);
        codeEdit = view.findViewById(R.id.etCode);
        schoolNameView = view.findViewById(R.id.tvSchoolName);
        gradeNameView = view.findViewById(R.id.tvGradeName);
        classNameView = view.findViewById(R.id.tvClassName);
        studentNameView = view.findViewById(R.id.tvStudentName);
        createTimeView = view.findViewById(R.id.tvCreateTime);
        todayView = view.findViewById(R.id.tvToday);
        todayNoDataView = view.findViewById(R.id.tvTodayNotData);
        studyMoreView = view.findViewById(R.id.tvStudyMore);
        notStudyDataLayout = view.findViewById(R.id.llNotStudyData);
        todayStudyLayout = view.findViewById(R.id.llTodayStudy);
        hasStudyLayout = view.findViewById(R.id.llHasStudy);
        loginBgLayout = view.findViewById(R.id.llLoginBg);
        englishStudyLayout = view.findViewById(R.id.llEnglishStudy);

        sybStudyLayout = view.findViewById(R.id.llSybStudy);
        schoolRelativeLayout = view.findViewById(R.id.rlSchool);


       // Today and "more" go to onClick. Login and logout are bound by id without keeping a field.
       todayView.setOnClickListener(this);
        studyMoreView.setOnClickListener(this);
        view.findViewById(R.id.tvLogin).setOnClickListener(this);
        view.findViewById(R.id.btLogout).setOnClickListener(this);
        // Hidden gesture: a tap more than 1000 ms after the previous one resets the count to 0,
        // and a quicker tap adds one. Example: taps 1 through 9, each under a second apart, give
        // counts 0 through 8, and the ninth tap (8 > 7) opens the debug web view and resets the
        // count.
        schoolNameView.setOnClickListener(v->{
            long curr = System.currentTimeMillis();
            if (curr - lastTapTime > 1000) {//上次点击时间已经超过1秒，重新计数
                tapCount = 0;
            } else {
                tapCount++;
            }
            lastTapTime = curr;
            if (tapCount > 7) {
                tapCount = 0;
                Intent intent = new Intent(getContext(), WebviewX5DebugActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://debugtbs.qq.com");
                startActivity(intent);
            }
        });

        // The same shadow background is applied to the four cards, only in the isStudyOrCustom
        // layout.
        if (Config.isStudyOrCustom) {
            ShadowDrawable.setShadowDrawable(loginBgLayout, Color.parseColor("#FFFFFF"),
                    ScreenUtils.dip2px(getContext(), 15),
                    Color.parseColor("#F3F3F3")
                    , ScreenUtils.dip2px(getContext(), 5), 0, 0);

            ShadowDrawable.setShadowDrawable(schoolRelativeLayout, Color.parseColor("#FFFFFF"),
                    ScreenUtils.dip2px(getContext(), 15),
                    Color.parseColor("#F3F3F3")
                    , ScreenUtils.dip2px(getContext(), 5), 0, 0);

            ShadowDrawable.setShadowDrawable(englishStudyLayout, Color.parseColor("#FFFFFF"),
                    ScreenUtils.dip2px(getContext(), 15),
                    Color.parseColor("#F3F3F3")
                    , ScreenUtils.dip2px(getContext(), 5), 0, 0);

            ShadowDrawable.setShadowDrawable(sybStudyLayout, Color.parseColor("#FFFFFF"),
                    ScreenUtils.dip2px(getContext(), 15),
                    Color.parseColor("#F3F3F3")
                    , ScreenUtils.dip2px(getContext(), 5), 0, 0);

        }


        // Restores the last student login before refreshSchoolInfo, so the card shows at once
        // without waiting for the network.
        String studentInfoJson = SharedPreUtil.getString("studentInfo");
        if (!TextUtils.isEmpty(studentInfoJson)) {
            studentInfo = new Gson().fromJson(studentInfoJson, StudentLoginInfo.class);
        }
        refreshSchoolInfo();

        // Tab 0 shows today's task and tab 1 shows the homework list. These positions must match
        // the branches in updateTabContent and the tvStudyMore handler.
        String[] homeworkTypes = new String[]{getString(R.string.schoolstudyfragment_text_0021), getString(R.string.schoolstudyfragment_text_002)};
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String type : homeworkTypes) {
            tabs.add(new TabEntity(type, 0, 0));
        }
        tabLayout.setTabData(tabs);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabContent(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A homework row opens its collect page with the row's assignment id. The member id always
        // comes from the application here, not from getMemberIdOrZero.
        homeworkAdapter = new StudyAdapter(getContext(), dynamicList, new StudyAdapter.StudyClickListener() {
            @Override
            public void onClick(ChildStudyDynamicListResp.DataBean listBean, int position) {
                startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                        .putExtra("assignmentId", listBean.getAssignmentId())
                        .putExtra("memberId", MyApplication.getMyApplication().getMemberId())
                        .putExtra("url", "https://school-study.kidapp.example/pages/newHomework/homeworkCollect/index")
                        .putExtra("school_study", true)
                );
            }
        });
        studyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        studyRecyclerView.setAdapter(homeworkAdapter);

        // Prefills the saved credentials unless the user's class type is 1 or the app is in
        // isStudyOrCustom mode. The block at the end of this method then refills them whenever an
        // account is saved.
        if (MyApplication.getMyApplication().getUserInfoResp().getClassType() != 1 && !Config.isStudyOrCustom) {
            phoneEdit.setText(SharedPreUtil.getString("studentAccount"));
            codeEdit.setText(SharedPreUtil.getString("studentPwd"));
        }
        if (Config.isStudyOrCustom) {
            // This view is looked up only in isStudyOrCustom mode. On Allwinner devices it shows
            // the IP address, and on other devices a fixed version label.
            ipAddressView = view.findViewById(R.id.tvIpAddress);
            if (DeviceBrandVerdict.isAllwinner()) {
                ipAddressView.setText(IpAddressUtil.getIPAddress());
            } else {
                ipAddressView.setText(getString(R.string.customlauncheractivity_version_text_001) + "6.3.5");
            }
        }
        // 已保存账号时回填账号和密码
        if (!TextUtils.isEmpty(SharedPreUtil.getString("studentAccount"))) {
            // Runs regardless of class type or mode, so a saved account is always shown after
            // setup.
            phoneEdit.setText(SharedPreUtil.getString("studentAccount"));
            codeEdit.setText(SharedPreUtil.getString("studentPwd"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same login button runs the class login in isStudyOrCustom mode and the student login
        // otherwise.
        if (id == R.id.tvLogin) {
            if ( Config.isStudyOrCustom) {
                doClassLogin();
            } else {
                doStudentLogin();
            }
        } else if (id == R.id.btLogout) {
            // Logout happens only after the user confirms in the dialog's click callback.
            final ContractSuccessDialog dialog = new ContractSuccessDialog(getContext());
            dialog.setData(getString(R.string.deviceactivationtutorialactivity_text_001), getString(R.string.deviceactivationtutorialactivity_text_002), getString(R.string.schoolstudyfragment_text_003),
                    Html.fromHtml(getString(R.string.schoolstudyfragment_confirm_logout_text_001))).setOnClickListener(() -> {
                logout();
            }).show();
        } else if (id == R.id.tvStudyMore) {
            // Nothing happens without a member id. The current tab picks between the homework
            // history in the portrait web view and the general history page.
            long memberId = getMemberIdOrZero();
            if (memberId != 0) {
                if (tabLayout.getCurrentTab() == 1) {
                    startActivity(new Intent(getContext(), StudyWebViewPortraitActivity.class)
                            .putExtra("memberId", memberId)
                            .putExtra("url", "https://school-study.kidapp.example/pages/newHomework/history/index")
                            .putExtra("school_study", true)
                    );
                } else {
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("memberId", memberId)
                            .putExtra("url", "https://school-study.kidapp.example/pages/history/index")
                            .putExtra("school_study", true)
                    );
                }
            }
        } else if (id == R.id.tvToday) {
            // Opens the school study home for the resolved member. It does nothing when
            // getMemberIdOrZero returns 0.
            long memberId = getMemberIdOrZero();
            if (memberId != 0) {
                startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                        .putExtra("memberId", memberId)
                        .putExtra("url", "https://school-study.kidapp.example")
                        .putExtra("school_study", true)
                );
            }
        }
    }

    private void logout() {

        // Kept as a separate step so the dialog callback has one entry point. It goes straight to
        // the network logout.
        doLogout();
    }

    public final void updateTabContent(int position) {
        // Tab 0 hides the homework list and shows either the task name or the "no data" text. A
        // task that exists but has an empty name counts as no data.
        if (position == 0) {
            studyRecyclerView.setVisibility(View.GONE);
            if (currentDayTask == null || TextUtils.isEmpty(currentDayTask.getTaskName())) {
                todayView.setVisibility(View.GONE);
                todayNoDataView.setVisibility(View.VISIBLE);
            } else {
                todayView.setVisibility(View.VISIBLE);
                todayNoDataView.setVisibility(View.GONE);
                todayView.setText(currentDayTask.getTaskName());
            }
        } else {
            // Tab 1 shows the list only when it has rows. Otherwise the "no data" text is shown
            // and the list keeps its current visibility.
            todayView.setVisibility(View.GONE);
            if (dynamicList == null || dynamicList.isEmpty()) {
                todayView.setVisibility(View.GONE);
                todayNoDataView.setVisibility(View.VISIBLE);
            } else {
                studyRecyclerView.setVisibility(View.VISIBLE);
                todayNoDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A school binding wins and uses the application's member id. Otherwise the logged-in
     * student's id is used, and 0 means no student, which callers use to skip loading.
     */
    public final long getMemberIdOrZero() {
        long memberId = 0;
        if (MyApplication.getMyApplication().getBindSchool()) {
            memberId = MyApplication.getMyApplication().getMemberId();
        } else {
           if (studentInfo == null) {
               return 0l;
           }
            memberId = studentInfo.getMemberId();
        }
        return memberId;
    }

    public final void loadChildCurrentDayTask(long childId) {
        try {
            // Assumes the view is set up, because both callbacks touch tabLayout and the today
            // views.
            NetServer.getInstance().getChildCurrentDayTask(childId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                        // Redraws using whichever tab is selected, so a result that arrives while
                        // tab 1 is shown changes nothing visible.
                        currentDayTask = resp;
                        updateTabContent(tabLayout.getCurrentTab());
                    }, throwable -> {
                        // On failure, the today row shows "no data" whichever tab is selected.
                        todayView.setVisibility(View.GONE);
                        todayNoDataView.setVisibility(View.VISIBLE);
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public final void loadHomework() {
        try {
            // Both lists are emptied before the request starts. The adapter is notified only in
            // the success callback.
            dynamicList.clear();
            allHomeworkList.clear();
            NetServer.getInstance().getHomeworkList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(homeworkList -> {

                        // This is set first, but updateTabContent below sets it again for the
                        // selected tab.
                        todayNoDataView.setVisibility(View.GONE);
                        if (!homeworkList.isEmpty()) {
                            allHomeworkList.addAll(homeworkList);
                            for (StuHomeworkTaskResp stuHomeworkTaskResp : homeworkList) {
                                // Each homework item becomes a list row of type 4, carrying its
                                // title as the plan name, its assignment id and its status. The
                                // rows keep the server's order.
                                ChildStudyDynamicListResp.DataBean bean = new ChildStudyDynamicListResp.DataBean();
                                bean.setPlanName(stuHomeworkTaskResp.getTitle());
                                bean.setType(4);
                                bean.setAssignmentId(stuHomeworkTaskResp.getAssignmentId());
                                bean.setStatus(stuHomeworkTaskResp.getStatus());
                                dynamicList.add(bean);
                            }
                        }
                        // Refresh the tab views first so the list becomes visible if it now has
                        // rows, then rebind the adapter.
                        updateTabContent(tabLayout.getCurrentTab());
                        homeworkAdapter.notifyDataSetChanged();
                    }, throwable -> {
                    });
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }

    public final void loadStudentLoginStatus() {
        // Unlike the other loaders, this call has no try block, and its result replaces the stored
        // login.
        NetServer.getInstance().getStudentLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    studentInfo = resp;
                    // A null response is saved as an empty string, which initViews reads as no
                    // stored login.
                    if (resp != null) {
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", new Gson().toJson(resp));
                    } else {
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", "");
                    }

                    refreshSchoolInfo();
                    // Content is loaded only for a real login, reusing the same member-id check as
                    // getData.
                    if (resp != null) {
                        long memberId = getMemberIdOrZero();
                        if (memberId != 0) {
                            loadChildCurrentDayTask(memberId);
                            loadHomework();
                        }
                    }
                }, throwable -> {
                    // Any failure logs the student out locally and shows the login form.
                    studentInfo = null;
                    SharedPreUtil.setStringValue(getContext(), "studentInfo", "");
                    refreshSchoolInfo();
                });
    }

    public final void refreshSchoolInfo() {
        // In isStudyOrCustom mode, only the login form is shown, whatever the binding or student
        // state.
        if (Config.isStudyOrCustom) {
            schoolLoginLayout.setVisibility(View.VISIBLE);
            schoolStudyDataLayout.setVisibility(View.GONE);
            return;
        }
        // A school-bound app shows the study data but hides the login form and the school card,
        // since no student login is involved.
        if (MyApplication.getMyApplication().getBindSchool()) {
            schoolLoginLayout.setVisibility(View.GONE);
            schoolRelativeLayout.setVisibility(View.GONE);
            schoolStudyDataLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a school binding, the state comes from studentInfo: null shows the login
            // form, and a login shows the card filled with school, grade, class, student name and
            // login time.
            if (studentInfo == null) {
                schoolLoginLayout.setVisibility(View.VISIBLE);
                schoolRelativeLayout.setVisibility(View.VISIBLE);
                schoolStudyDataLayout.setVisibility(View.GONE);
            } else {
                schoolLoginLayout.setVisibility(View.GONE);
                schoolRelativeLayout.setVisibility(View.VISIBLE);
                schoolStudyDataLayout.setVisibility(View.VISIBLE);
                schoolNameView.setText(getString(R.string.fragment_home_study_school_text_002) + studentInfo.getSchoolName());
                gradeNameView.setText(getString(R.string.dialog_create_student_text_001) + studentInfo.getGradeName());
                classNameView.setText(getString(R.string.dialog_create_student_text_002) + studentInfo.getClassName());
                studentNameView.setText(getString(R.string.dialog_create_student_text_004) + studentInfo.getStudentName());
                createTimeView.setText(getString(R.string.fragment_home_study_school_time_text_001) + studentInfo.getLoginTime());
            }
        }
    }

    // 加载数据
    public void getData() {
        // Both this throttle and the 5-second one in onResume must pass. A second call within 1000
        // ms, such as a login success right after a resume, returns without loading.
        try {
            // 节流：1秒内只执行一次

            if (System.currentTimeMillis() - lastDataLoadTime < 1000) {
                return;
            }
            lastDataLoadTime = System.currentTimeMillis();
            // ui设置
            refreshData();


            // The app grid is refreshed even when there is no member id. Only the task and
            // homework requests need one.
            long memberId = getMemberIdOrZero();
            if (memberId != 0) {
                loadChildCurrentDayTask(memberId);
                loadHomework();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshData() {
        // Family-bound apps hide the app card and load no app list at all.
        if (MyApplication.getMyApplication().getBindFamily()) {
            if (sybStudyLayout != null) {
                sybStudyLayout.setVisibility(View.GONE);
            }
        } else {
            if (sybStudyLayout != null) {
                sybStudyLayout.setVisibility(View.VISIBLE);
            }

            // Cached home data is reused when present. Otherwise it is fetched once and stored on
            // the activity, so later refreshes and other readers see it.
            if (homeActivity != null) {
                if (homeActivity.mHomeDataEntity != null) {
                    loadAppList();
                } else {

                    // Errors are ignored, so the grid keeps its previous contents when this
                    // request fails.
                    NetServer.getInstance().getHomeMessage()
                            .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                            .to(RxLife.to(this))
                            .subscribe(entity -> {
                                // 更新数据
                                homeActivity.mHomeDataEntity = entity;
                                loadAppList();
                            }, throwable -> {
                                // 静默失败
                            });
                }
            }
        }
    }

    /**
     * 加载应用列表
     */
    private void loadAppList() {
        try {
            // All three lists are cleared before the null check, so missing home data leaves them
            // empty.
            visibleApps.clear();
            limitedAppPackages.clear();
            disabledAppPackages.clear();
            if (homeActivity == null || homeActivity.mHomeDataEntity == null) return;

            // The policy info is read without a null check, and any exception here is caught at
            // the end of the method.
            int policyType = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getPolicyType();

            // 获取已用完时长的受限应用
            if (homeActivity.mHomeDataEntity.getLimitTimeAppList() != null) {
                // An app counts as limited once its used time reaches its limit. For example, a
                // limit of 60 with a use of 60 is limited, while a use of 59 is not. Only packages
                // with the app's own prefix are considered.
                for (PersonalAppEntity app : homeActivity.mHomeDataEntity.getLimitTimeAppList()) {
                    if (!TextUtils.isEmpty(app.getPackageName())
                            && app.getPackageName().startsWith("com.shuyubang.")) {
                        if (app.getLimitTime() <= app.getUseTime()) {
                            limitedAppPackages.add(app.getPackageName());
                        }
                    }
                }
            }

            //禁用的应用
            if (homeActivity.mHomeDataEntity.getDisableAppList() != null) {
                // Only packages with the app's own prefix are recorded as disabled.
                for (PersonalAppEntity app : homeActivity.mHomeDataEntity.getDisableAppList()) {
                    if (!TextUtils.isEmpty(app.getPackageName())
                            && app.getPackageName().startsWith("com.shuyubang.")) {
                        disabledAppPackages.add(app.getPackageName());
                    }
                }
            }

            // 根据策略类型过滤显示应用
            switch (policyType) {
                // Policy types 1 to 10 share one path. Three special cases show every non-disabled
                // education app, and all other cases use the policy's own app list.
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

                    //策略4且受控模式为-1：显示未禁用的教育应用
                    if (policyType == 4 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getControlledModeId() == -1) {
                        // Policy 4 with controlled mode -1 takes the full education app list,
                        // minus disabled packages.
                        for (PersonalAppEntity app : homeActivity.getShuyubangApps()) {

                            if (!TextUtils.isEmpty(app.getPackageName())
                                    && !disabledAppPackages.contains(app.getPackageName())
                                    && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                                visibleApps.add(app);
                            }

                        }
                        break;
                    }

                    //策略6且开启玩耍：显示未禁用的教育应用
                    if (policyType == 6 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getCurrIsOpenPlay() == 1) {
                        // Policy 6 with play turned on uses the same full list, minus disabled
                        // packages.
                        for (PersonalAppEntity app : homeActivity.getShuyubangApps()) {

                            if (!TextUtils.isEmpty(app.getPackageName())
                                    && !disabledAppPackages.contains(app.getPackageName())
                                    && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                                visibleApps.add(app);
                            }

                        }
                        break;
                    }

                    //策略5且未执行惩罚：显示未禁用的教育应用
                    if (policyType == 5 && homeActivity.mHomeDataEntity.getPolicyEntityInfo().getIsRunPunishment() == 0) {
                        // Policy 5 with no punishment running uses the same full list, minus
                        // disabled packages.
                        for (PersonalAppEntity app : homeActivity.getShuyubangApps()) {

                            if (!TextUtils.isEmpty(app.getPackageName())
                                    && !disabledAppPackages.contains(app.getPackageName())
                                    && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                                visibleApps.add(app);
                            }

                        }
                        break;
                    }

                    // 按当前策略的应用列表显示
                    List<PersonalAppEntity> filteredApps = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getAppList();
                    // Otherwise only the policy's own list is shown, limited to education
                    // packages. Disabled packages are not removed here and are only blocked when
                    // tapped.
                    if (filteredApps != null) {
                        for (PersonalAppEntity app : filteredApps) {
                            if (!TextUtils.isEmpty(app.getPackageName()) && !app.getPackageName().equals("com.shuyubang.psychology")
                             && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                                visibleApps.add(app);
                            }
                        }
                    }
                    break;

                default:
                    // 显示所有教育应用
                    for (PersonalAppEntity app : homeActivity.getShuyubangApps()) {

                        // Policy types outside 1 to 10 show all education apps, without removing
                        // disabled ones.
                        if (!TextUtils.isEmpty(app.getPackageName()) && !app.getPackageName().equals("com.shuyubang.psychology")
                                && app.getPackageName().startsWith("com.shuyubang.edu.")) {
                            visibleApps.add(app);
                        }

                    }
                    break;
            }

            //未安装SzManager对应应用、未关闭默认应用且应用列表为空时，添加默认应用
            if (!SzManager.getInstance().isInstall(getContext()) && !AppConfig.getInstance().isDefaultAppsDisabled() && visibleApps.isEmpty()) {
                // 添加默认应用
                visibleApps.add(new PersonalAppEntity(getString(R.string.dialog_toggle_time_new_text_002), "com.shuyubang.edu.english",
                        "", R.mipmap.icon_english));
                visibleApps.add(new PersonalAppEntity(getString(R.string.appusageutil_text_003), "com.shuyubang.edu.simulation",
                        "https://simulation-lab.kidapp.example", R.mipmap.icon_lab));
                visibleApps.add(new PersonalAppEntity(getString(R.string.familystudyfragment_text_010), "com.shuyubang.edu.zuihuixue",
                        "", "https://file.kidapp.example/kidapp/common-file/2026-01-22/06f108f0675377ea3f2ee2d697cc4d65.jpg"
                        ));
            }


            // Before this, three built-in entries (English, lab and wrong-answer) are added, but
            // only when no app matched, SzManager reports not installed, and default apps are not
            // turned off.
            appAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void doStudentLogin() {
        String account = phoneEdit.getText().toString();
        // The account must be longer than four characters: "abcd" is rejected and "abcde" is
        // accepted.
        if (TextUtils.isEmpty(account) || account.length() <= 4) {
            showDialog(getString(R.string.schoolstudyfragment_account_text_001));
            return;
        }
        String password = codeEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showDialog(getString(R.string.schoolstudyfragment_password_text_001));
            return;
        }
        // Credentials are saved before the request, so they are kept even when the login fails.
        // This mode stores them under the same keys that initViews reads back.
        if (!Config.isStudyOrCustom) {
            SharedPreUtil.setStringValue(getContext(), "studentAccount", account);
            SharedPreUtil.setStringValue(getContext(), "studentPwd", password);
        }
        // The loading dialog opens on subscribe and closes in doFinally, so it is dismissed after
        // success, error or disposal by RxLife.
        NetServer.getInstance().studentLogin(account, password)
                .doOnSubscribe( disposable -> showStudentLoginLoading(disposable))
                .doFinally(() -> hideStudentLoginLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(studentLoginInfo -> {
                            onStudentLoginSuccess(studentLoginInfo);
                        }
                        , throwable -> {
                            onStudentLoginError(throwable);
                        });
    }

    public final void doClassLogin() {
        String account = phoneEdit.getText().toString();
        // The same account and password checks as doStudentLogin.
        if (TextUtils.isEmpty(account) || account.length() <= 4) {
            showDialog(getString(R.string.schoolstudyfragment_account_text_001));
            return;
        }
        String password = codeEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showDialog(getString(R.string.schoolstudyfragment_password_text_001));
            return;
        }
        // Unlike doStudentLogin, this saves credentials only in isStudyOrCustom mode, so each path
        // stores them in the mode that uses it.
        if ( Config.isStudyOrCustom) {
            SharedPreUtil.setStringValue(getContext(), "studentAccount", account);
            SharedPreUtil.setStringValue(getContext(), "studentPwd", password);
        }
        // Loading is handled the same way as in the student login, with one dialog per request.
        NetServer.getInstance().classLogin(account, password)
                .doOnSubscribe( disposable -> showClassLoginLoading(disposable))
                .doFinally(() -> hideClassLoginLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(classLoginInfo -> {
                            onClassLoginSuccess(classLoginInfo);
                        }
                        , throwable -> {
                            onClassLoginError(throwable);
                        });
    }

    public final void showClassLoginLoading(Disposable disposable) {
        // The Disposable parameter is not used. The method only shows the shared loading dialog.
        showLoading(getString(R.string.newwebviewactivity_text_002));
    }

    public final void hideClassLoginLoading() {
        dismissLoading();
    }

    public final void onClassLoginSuccess(ClassLoginInfo classLoginInfo) {
        // A class id of 0 or below does nothing. A positive id is saved so onResume can reopen the
        // console later.
        long id = classLoginInfo.getClassId();
        if (id > 0) {
            SharedPreUtil.setValue(getContext(), "loginClassInfo", id);
            Intent intent = new Intent(getContext(), StudyWebViewActivity.class);
            intent.putExtra("classId", id);
            intent.putExtra("url", "https://class-exercise.kidapp.example/newVersion/director-console");
            startActivity(intent);
        }
    }

    public final void onClassLoginError(Throwable throwable) {
        // Shows the error message as returned, with no fallback text.
        showDialog(throwable.getMessage());
    }

    public final void showStudentLoginLoading(Disposable disposable) {
        showLoading(getString(R.string.newwebviewactivity_text_002));
    }

    public final void hideStudentLoginLoading() {
        dismissLoading();
    }

    public final void onStudentLoginSuccess(StudentLoginInfo studentLoginInfo) {
        // Memory and preferences are updated together, so initViews restores the same login after
        // a restart.
        String jsonStr = new Gson().toJson(studentLoginInfo);
        studentInfo = studentLoginInfo;
        SharedPreUtil.setStringValue(getContext(), "studentInfo", jsonStr);
        refreshSchoolInfo();
        // This load is still subject to getData's 1000 ms throttle.
        getData();
    }

    public final void onStudentLoginError(Throwable throwable) {
        showDialog(throwable.getMessage());
    }

    public final void doLogout() {

        // Only a successful response clears the local login. On error the student stays logged in
        // and a message is shown.
        NetServer.getInstance().studentLogout()
                .doOnSubscribe( disposable -> showLogoutLoading(disposable))
                .doFinally(() -> hideLogoutLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                            onLogoutSuccess(resp);
                        }
                        , throwable -> {
                            onLogoutError(throwable);
                        });
    }

    public final void showLogoutLoading(Disposable disposable) {
        showLoading(getString(R.string.schoolstudyfragment_text_004));
    }

    public final void hideLogoutLoading() {
        dismissLoading();
    }

    public final void onLogoutSuccess(DataNullResp resp) {
        // Clears the login both in memory and in storage. The task and homework rows already
        // loaded are not cleared here.
        studentInfo = null;
        SharedPreUtil.setStringValue(getContext(), "studentInfo", "");
        showToast(getString(R.string.schoolstudyfragment_ok_login_text_001));
        refreshSchoolInfo();
    }

    public final void onLogoutError(Throwable throwable) {
        showDialog(throwable.getMessage());
    }

    public static void switchTab(SchoolStudyFragment page, int position) {
        // A static entry point that only redraws the given page for a tab position. It does not
        // change tabLayout's selected tab.
        page.updateTabContent(position);
    }
}
