/*
 * Runs the school-study tab of the home screen. It shows a school account login form or the
 * logged-in student's details, a two-tab list of study tasks and a grid of learning apps.
 * Lifecycle and visibility callbacks call refreshData, which rebuilds the app grid from the host
 * HomeActivity's policy data and, when a student is known, loads the study plan and the
 * access-code list. The plan response is kept in dynamicList and flattened by updateStudyList into
 * studyList for the selected tab. studentInfo is the shared login state: it is restored from
 * SharedPreUtil in initViews, replaced by login, status checks and logout, and drives
 * updateLoginViews. Network results are bound to the fragment's or activity's lifetime through
 * RxLife.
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
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.StudentLoginInfo;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.ui.activity.HomeActivity;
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
import core.main.app.ui.adapter.AppListAdapter;
import core.main.app.ui.adapter.StudyListAdapter;
import core.main.app.ui.base.BaseFragment;
import com.melromex.kid.ui.entity.TabEntity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SchoolStudyFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.llSchoolLogin)
    public LinearLayout llSchoolLogin;
    @BindView(R.id.llSchoolStudyData)
    public LinearLayout llSchoolStudyData;
    @BindView(R.id.tvSchoolName)
    public TextView tvSchoolName;
    @BindView(R.id.tvGradeName)
    public TextView tvGradeName;
    @BindView(R.id.tvClassName)
    public TextView tvClassName;
    @BindView(R.id.tvStudentName)
    public TextView tvStudentName;
    @BindView(R.id.tvCreateTime)
    public TextView tvCreateTime;
    @BindView(R.id.rv_student)
    public RecyclerView mRecyclerViewStudy;

    @BindView(R.id.rv_apps)
    public RecyclerView mAppRecyclerView;
    @BindView(R.id.llTodayStudy)
    public LinearLayout llTodayStudy;
    @BindView(R.id.btEnglishStudy)
    public TextView btEnglishStudy;
    @BindView(R.id.tvStudyMore)
    public TextView tvStudyMore;
    @BindView(R.id.llHasStudy)
    public LinearLayout llHasStudy;
    @BindView(R.id.mSlidingTabLayout)
    public CommonTabLayout mSlidingTabLayout;
    @BindView(R.id.llNotStudyData)
    public LinearLayout llNotStudyData;
    @BindView(R.id.tvTodyTip)
    public TextView tvTodyTip;
    @BindView(R.id.tvTodySuccessTip)
    public TextView tvTodySuccessTip;
    /**
     * Inflated in onCreateView and returned as the fragment's view; ButterKnife binds the fields
     * above against the view passed to onViewCreated.
     */
    public View rootView;
    public StudyListAdapter studyAdapter;
    public AppListAdapter appAdapter;
    /**
     * Null means no school account is logged in; every task launch and plan load reads the member
     * id from it.
     */
    public StudentLoginInfo studentInfo;
    /**
     * Cast from getActivity in onViewCreated; supplies mStudyControlResp, mHomeDataEntity and the
     * app list used by the default policy branch.
     */
    public HomeActivity homeActivity;
    /**
     * Backing list of studyAdapter. It is cleared and refilled rather than replaced, so the
     * adapter keeps the same instance and only needs notifyDataSetChanged.
     */
    public List<ChildStudyDynamicListResp.DataBean> studyList = new ArrayList<>();
    /**
     * Raw plan groups, each tagged with a dynamic type. loadStudyPlan replaces it as a whole, and
     * updateStudyList reads it on every tab change.
     */
    public List<ChildStudyDynamicListResp> dynamicList = new ArrayList<>();
    /**
     * True when the host holds study-control settings; recomputed at the start of each
     * updateStudyList.
     */
    public boolean isStudyControl = false;
    /**
     * Time of the last refresh started from onResume or onHiddenChanged; both use it as a shared
     * 5-second throttle.
     */
    public long mLastRtime = 0L;
    /**
     * Count of today's tasks in the dynamic-type-1 group, reset and recounted by updateStudyList.
     * It decides the task order rule, the studyType sent to the web page and the header texts.
     */
    public int todayCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing null as the parent means layout parameters declared on the layout's root element
        // are not applied.
        rootView = inflater.inflate(R.layout.fragment_home_study_school, null);
        return rootView;
    }

    /**
     * Tab titles. The selected tab index is passed to updateStudyList as the dynamic type, so
     * index 0 is the new-task list and index 1 the success list.
     */
    public String[] mTitles = {"新任务", "成功榜"};

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible again, and at most once per 5 seconds.
        // For example, hiding it and showing it again 3 seconds after the last refresh does
        // nothing.
        if (!hidden) {
            if (System.currentTimeMillis() - mLastRtime > (5 * 1000)) {
                refreshData();
                mLastRtime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shares the throttle with onHiddenChanged. The student login status is also re-checked
        // only when this throttled branch runs.
        if (System.currentTimeMillis() - mLastRtime > (5 * 1000)) {
            refreshData();
            mLastRtime = System.currentTimeMillis();
            getLoginStatus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding has to happen before initViews and setupAppGrid, because both use the bound
        // views. Any exception is only logged, which can leave the fragment partly set up.
        try {
            homeActivity = (HomeActivity) getActivity();
            ButterKnife.bind(this, view);
            initViews();
            setupAppGrid();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Currently shown tab (0 or 1), written by updateStudyList and read by the task click handler
     * and the header logic.
     */
    public int mDynamicType = 0;
    /**
     * Parent action reward count, fetched once in initViews and passed to BuyStudyDialog.
     */
    public int mRewardCount = 0;

    /**
     * Restores the cached student, sets up the task list and its click gates, builds the tabs,
     * fetches the reward count and pre-fills saved credentials.
     */
    public final void initViews() {
        // Reads the cached login JSON so the details panel can show at once, before getLoginStatus
        // confirms it with the server.
        String studentInfoStr = SharedPreUtil.getString("studentInfo");
        if (!TextUtils.isEmpty(studentInfoStr)) {
            studentInfo = new Gson().fromJson(studentInfoStr, StudentLoginInfo.class);
        }
        updateLoginViews();
        // A task tap passes these gates in order, and each one can end the click: audio
        // permission, study VIP status, rest hours, the eight-hour review gap, and plan order.
        // Only then is the task page opened.
        studyAdapter = new StudyListAdapter(getContext(), studyList, new StudyListAdapter.StudyItemListener() {
            @Override
            public void onClick(ChildStudyDynamicListResp.DataBean item, int position) {
                // Both audio permissions are needed. The first one not granted triggers a request
                // for both with request code 11 and drops the tap, so the user has to tap again
                // after granting.
                String[] permissions_voice = {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
                for (String permission : permissions_voice) {
                    int audio = ContextCompat.checkSelfPermission(getContext(), permission);
                    LogUtils.e("XXXXXXXXXXX", permission + ":" + audio);
                    if (audio != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getContext(), "请先允许录音功能", Toast.LENGTH_SHORT).show();
                        ActivityCompat.requestPermissions(getActivity(), permissions_voice, 11);
                        return;
                    }
                }
                LogUtils.e("XXXXXXXXXXX", item);
                // Tasks whose source is not "school" need study VIP. While the user-info flag is
                // 0, the user info is reloaded and stored. kidType 1 then opens the VIP center;
                // any other value shows BuyStudyDialog. The task itself is never opened on this
                // path.
                if (!"school".equals(item.getSource()) && MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
                    NetServer.getInstance().getLoginStatus().subscribeOn(AndroidSchedulers.mainThread())
                            .to(RxLife.to(getActivity()))
                            .subscribe(new Consumer<UserInfoResp>() {
                                @Override
                                public void accept(UserInfoResp data) throws Throwable {
                                    MyApplication.getMyApplication().setUserInfoResp(data);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (data.getKidType() == 1) {
                                                startActivity(new Intent(getContext(), VipCenterActivity.class));
                                            } else {
                                                BuyStudyDialog dialog = new BuyStudyDialog(getContext());
                                                dialog.setOnClickListener(new BuyStudyDialog.OnClickListener() {
                                                    @Override
                                                    public void click(int type) {
                                                        // Type 1 from the dialog means claiming the parent
                                                        // action reward.
                                                        if (type == 1) {
                                                            claimRewards();
                                                        }
                                                    }

                                                    @Override
                                                    public void usedVipOnClick(VipResp vipResp) {
                                                        // Uses the access code the user picked from
                                                        // mVipList; its id is sent to activateAccode.
                                                        activateAccode(vipResp.getId());
                                                    }
                                                }).show(mRewardCount, mVipList);

                                            }
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Throwable {

                                }
                            });
                    return;
                }
                // The review flag is reported as is on the new-task tab but is always reported as
                // 0 on the success tab.
                int reportWordType = item.getIsReview();
                if (mDynamicType == 1) {
                    reportWordType = 0;
                }
                // Applies only when the host's study-control settings enable across-day study.
                // currentTime is the number of seconds since the value from
                // TimeUtils.getDateTimetemp(0), taken as the start of the day. At 23:30 that is
                // 84600 ≥ 82800 and the tap is blocked; at 05:59 it is 21540 < 21600 and the tap
                // is also blocked.
                if (homeActivity.mStudyControlResp != null && homeActivity.mStudyControlResp.getIsAcrossDayStudy() == 1) {
                    // 23点至次日6点为休息时间
                    long currentTime = (System.currentTimeMillis() - TimeUtils.getDateTimetemp(0)) / 1000;
                    if ((currentTime >= 23 * 60 * 60) || currentTime < 6 * 60 * 60) {
                        showWarning("现在是休息时间，注意劳逸结合，睡醒再学习吧！");
                        return;
                    }
                }
                // These plan names belong to the placeholder rows that updateStudyList adds.
                // Tapping one asks for confirmation and then calls generatePlanRecord instead of
                // opening a task.
                if (("抢跑任务".equals(item.getPlanName()) || "再抢一个".equals(item.getPlanName()))) {
                    ContractSuccessDialog dialog = new ContractSuccessDialog(getContext());
                    dialog.setData("确认", "取消", "确认抢跑任务？", Html.fromHtml("一次申请太多任务，会造成<font color='#FF951C'>后续复习词量积压</font>，请量力而行"))
                            .setOnClickListener(() -> {
                                generatePlanRecord();
                            }).show();
                    return;
                } else if ("当日复习".equals(item.getPlanName()) || mDynamicType == 1) {
                    // 距上次学习需满8小时
                    long betweenMills = (System.currentTimeMillis() - TimeUtils.getTimeL(item.getUpdateTime())) / 1000;
                    // 28800 seconds is 8 hours. If the item was updated 7 hours ago, 25200 − 28800
                    // = −3600, so the tap is rejected. This gate covers the daily-review rows and
                    // every row on the success tab.
                    betweenMills = betweenMills - 28800;
                    if (betweenMills < 0) {
                        showWarning("学习间隙太短，学习效果不佳，稍等再学习吧！");
                        return;
                    }
                } else if (mDynamicType == 0 && todayCount == 0) {
                    // On the new-task tab, before any task has been done today, only the first row
                    // (position 0) may be opened, so the plan is followed in order.
                    if (position > 0) {
                        showTipDialog("提示", "请按学习计划进行学习训练！");
                        return;
                    }
                }
                // studyType is 0 for the first task of the day and 1 once at least one task is
                // done today; review items get −1. Daily-review rows and success-tab rows take the
                // else branch and always send 2.
                if (mDynamicType == 0 && !"当日复习".equals(item.getPlanName())) {
                    int studyType = todayCount > 0 ? 1 : 0;
                    if (item.getIsReview() == 1) {
                        studyType = -1;
                    }
                    // Opens the task detail web page. The url, task id, member id and the flags
                    // computed above are passed as extras.
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("url", "https://ai-word.example/pages/taskDetail/index")
                            .putExtra("isAi", item.getIsAi())
                            .putExtra("source", item.getSource())
                            .putExtra("reportWordType", reportWordType)
                            .putExtra("dynamicType", mDynamicType)
                            .putExtra("studyType", studyType)
                            .putExtra("memberId", studentInfo.getMemberId())
                            .putExtra("taskId", item.getId())
                    );
                } else {
                    startActivity(new Intent(getContext(), StudyWebViewActivity.class)
                            .putExtra("url", "https://ai-word.example/pages/taskDetail/index")
                            .putExtra("isAi", item.getIsAi())
                            .putExtra("source", item.getSource())
                            .putExtra("reportWordType", reportWordType)
                            .putExtra("dynamicType", mDynamicType)
                            .putExtra("studyType", 2)
                            .putExtra("memberId", studentInfo.getMemberId())
                            .putExtra("taskId", item.getId())
                    );
                }
            }
        });
        // Vertical list; the adapter holds the same studyList instance that updateStudyList fills.
        mRecyclerViewStudy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewStudy.setAdapter(studyAdapter);
        // Builds one tab per title with no icons (both icon ids are 0) and starts on tab 0, the
        // new-task list.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs rebuilds studyList from the already loaded dynamicList without a
                // network call; exceptions are ignored.
                try {
                    updateStudyList(position);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Loaded once per view creation. Until the response arrives, mRewardCount stays 0 for
        // BuyStudyDialog.
        NetServer.getInstance().getParentactionrewards().subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer data) throws Throwable {
                        mRewardCount = data;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
        // Pre-fills the account and password that studentLogin saved, except when the user's class
        // type is 1.
        if (MyApplication.getMyApplication().getUserInfoResp().getClassType() != 1) {
            etPhone.setText(SharedPreUtil.getString("studentAccount"));
            etCode.setText(SharedPreUtil.getString("studentPwd"));
        }
    }

    /**
     * Does nothing without a logged-in student. A loading dialog covers the request. Code 200
     * shows success and, 1500 ms later on the app thread pool, reloads the user info so the VIP
     * flags read by the task gate are current. Other codes show the server message, and errors are
     * ignored.
     */
    public void claimRewards() {
        if (studentInfo == null) return;
        NetServer.getInstance().parentactionrewards()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading("领取中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<DataNullResp>() {
                    @Override
                    public void accept(DataNullResp t) throws Throwable {
                        if (t.getCode() == 200) {
                            showMessage("领取成功！");
                            MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                                NetServer.getInstance().getLoginStatus().subscribeOn(AndroidSchedulers.mainThread())
                                        .to(RxLife.to(SchoolStudyFragment.this))
                                        .subscribe(new Consumer<UserInfoResp>() {
                                            @Override
                                            public void accept(UserInfoResp data) throws Throwable {
                                                MyApplication.getMyApplication().setUserInfoResp(data);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Throwable {
                                            }
                                        });
                            }, 1500, TimeUnit.MILLISECONDS);
                        } else {
                            showMessage(t.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                });
    }

    /**
     * Confirms the student session with the server. Success replaces and caches studentInfo. Any
     * error, including a network failure, clears studentInfo and the cache, so the login form
     * shows again.
     */
    public final void getLoginStatus() {
        NetServer.getInstance().getStudentLoginStatus().subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<StudentLoginInfo>() {
                    @Override
                    public void accept(StudentLoginInfo t) throws Throwable {
                        studentInfo = t;
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", new Gson().toJson(t));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateLoginViews();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        studentInfo = null;
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", "");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateLoginViews();
                            }
                        });
                    }
                });
    }

    /**
     * Backing list of appAdapter, cleared and refilled in place by loadAppList.
     */
    public List<PersonalAppEntity> appList = new ArrayList<>();

    /**
     * Four-column grid with nested scrolling turned off, so it scrolls together with its parent
     * instead of on its own.
     */
    public final void setupAppGrid() {
        // 设置为GridLayout，4列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mAppRecyclerView.setLayoutManager(gridLayoutManager);
        mAppRecyclerView.setNestedScrollingEnabled(false);
        // 创建适配器
        appAdapter = new AppListAdapter(appList, new AppListAdapter.AppItemClickListener() {
            @Override
            public void onAppClick(PersonalAppEntity appItem) {
                // 处理应用点击事件
                PackageUtils.saveRunningApp(appItem.getPackageName(), appItem.getName());
                // Built-in package names open native or fixed screens. Any other package opens its
                // own url in WebviewActivity, or nothing when the url is empty.
                switch (appItem.getPackageName()) {
                    case "com.shuyubang.edu.english":
                        startActivity(new Intent(getContext(), StudySelfListActivity.class));
                        break;
                    case "com.shuyubang.edu.shootquestion":
                        // The agreement flag defaults to false, so the tip screen is shown until
                        // that preference is set to true.
                        if (!SharedPreUtil.getValue("QuestionAgreen", false)) {
                            startActivity(new Intent(getContext(), QuestionAgreenTipActivity.class));
                            return;
                        }
                        startActivity(new Intent(getContext(), QuestionChatNewActivity.class));
                        break;
                    case "com.shuyubang.edu.simulation":
                        String lanbUrl = "https://simulation-lab.example";
                        startActivity(new Intent(getContext(), SimulationWebViewActivity.class).putExtra("url", lanbUrl));
                        break;
                    case "com.shuyubang.edu.wrongbook":
                        // An empty parent token means the wrong-book login has not been done yet.
                        if (TextUtils.isEmpty(SharedPreUtil.getString("TokenAiclassParent"))) {
                            startActivity(new Intent(getContext(), WrongBookLoginActivity.class));
                        } else {
                            startActivity(new Intent(getContext(), WrongWebActivity.class));
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(appItem.getUrl())) {
                            startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", appItem.getUrl()));
                        }
                        break;
                }
            }
        });
        mAppRecyclerView.setAdapter(appAdapter);
    }

    /**
     * Rebuilds appList from the host's policy. Policy types 1 to 10 use the policy's own app list;
     * any other type uses the host's list. Only entries with a non-empty package name are kept
     * that are not the excluded package and that start with the education prefix. For example,
     * from {edu english, excluded package, a third-party app} only the english entry survives.
     */
    public final void loadAppList() {
        try {
            appList.clear();
            // If anything in this chain throws, the catch block leaves appList partly rebuilt and
            // the adapter is not notified.
            switch (homeActivity.mHomeDataEntity.getPolicyEntityInfo().getPolicyType()) {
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
                    List<PersonalAppEntity> apps = homeActivity.mHomeDataEntity.getPolicyEntityInfo().getAppList();
                    if (apps != null) {
                        for (PersonalAppEntity item : apps) {
                            if (!TextUtils.isEmpty(item.getPackageName()) && !item.getPackageName().equals("com.shuyubang.psychology") && item.getPackageName().startsWith("com.shuyubang.edu.")) {
                                appList.add(item);
                            }
                        }
                    }

                    // Policy types always end with at least one entry, because the English app is
                    // added when filtering leaves nothing.
                    if (appList.size() == 0) {
                        PersonalAppEntity item = new PersonalAppEntity("智学英语", "com.shuyubang.edu.english", "", R.mipmap.icon_english);
                        appList.add(item);
                    }
                    break;

                default:
                    for (PersonalAppEntity item : homeActivity.getShuyubangApps()) {
                        if (!TextUtils.isEmpty(item.getPackageName()) && !item.getPackageName().equals("com.shuyubang.psychology") && item.getPackageName().startsWith("com.shuyubang.edu.")) {
                            appList.add(item);
                        }
                    }
                    break;
            }
            // Only the default branch can reach here with an empty list. The three built-in apps
            // are then added, but only while the plugin is not installed and the device is not
            // locked.
            if (!AppInstallManager.getInstance().isPluginInstalled(getContext()) && !DeviceStateManager.getInstance().isLocked()) {
                if (appList.size() == 0) {
                    PersonalAppEntity item1 = new PersonalAppEntity("Ai博士解题", "com.shuyubang.edu.shootquestion", "", R.mipmap.icon_ai_questions);
                    appList.add(item1);
                    PersonalAppEntity item2 = new PersonalAppEntity("智学英语", "com.shuyubang.edu.english", "", R.mipmap.icon_english);
                    appList.add(item2);
                    PersonalAppEntity item4 = new PersonalAppEntity("仿真实验", "com.shuyubang.edu.simulation", "https://simulation-lab.example", R.mipmap.icon_lab);
                    appList.add(item4);
                }
            }
            // A single full notify after the rebuild, because the list is cleared and refilled in
            // place.
            appAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the login form when studentInfo is null; otherwise shows the details panel, each field
     * after its label prefix.
     */
    public final void updateLoginViews() {
        if (studentInfo == null) {
            llSchoolLogin.setVisibility(View.VISIBLE);
            llSchoolStudyData.setVisibility(View.GONE);
        } else {
            llSchoolLogin.setVisibility(View.GONE);
            llSchoolStudyData.setVisibility(View.VISIBLE);
            tvSchoolName.setText("学校：" + studentInfo.getSchoolName());
            tvGradeName.setText("年级：" + studentInfo.getGradeName());
            tvClassName.setText("班级：" + studentInfo.getClassName());
            tvStudentName.setText("姓名：" + studentInfo.getStudentName());
            tvCreateTime.setText("上线时间：" + studentInfo.getLoginTime());
        }
    }

    /**
     * Access codes offered in BuyStudyDialog, refreshed in place by loadVipList.
     */
    public List<VipResp> mVipList = new ArrayList<>();

    /**
     * Activates an access code. Code 200 chains into a user-info reload whose result is stored in
     * MyApplication; any other code becomes an error with a fixed message that is shown as a
     * warning, as is any network error.
     */
    public final void activateAccode(long vipId) {
        NetServer.getInstance().useAccode(vipId)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading("激活中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .flatMap(new Function<DataNullResp, ObservableSource<UserInfoResp>>() {
                    @Override
                    public ObservableSource<UserInfoResp> apply(DataNullResp t) throws Throwable {
                        if (t.getCode() == 200) {
                            return NetServer.getInstance().getLoginStatus();
                        } else {
                            return Observable.error(new Throwable("激活失败"));
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp data) throws Throwable {
                        MyApplication.getMyApplication().setUserInfoResp(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showWarning(throwable.getMessage());
                    }
                });
    }

    /**
     * Checks the form, saves the credentials, then logs in. The account has to be longer than 4
     * characters: "1234" is rejected and "12345" accepted. The password only has to be non-empty.
     */
    public final void studentLogin() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() <= 4) {
            showWarning("请输入有效账号");
            return;
        }
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showWarning("密码不能为空");
            return;
        }
        // The credentials are saved before the request, so they are kept even if the login fails;
        // initViews later uses them to pre-fill the form.
        SharedPreUtil.setStringValue(getContext(), "studentAccount", phone);
        SharedPreUtil.setStringValue(getContext(), "studentPwd", code);
        NetServer.getInstance().studentLogin(phone, code)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading("登录中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<StudentLoginInfo>() {
                    @Override
                    public void accept(StudentLoginInfo t) throws Throwable {
                        studentInfo = t;
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", new Gson().toJson(t));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The login panel is updated first, then refreshData loads the
                                // plan for the new student. refreshData's 1-second throttle can
                                // skip that load if another refresh ran just before.
                                updateLoginViews();
                                refreshData();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showWarning(throwable.getMessage());

                    }
                });
    }

    /**
     * Logs the student out after the confirmation in onClick. Only a successful response clears
     * studentInfo and the cache; on failure the local session stays as it was.
     */
    public final void logout() {
        NetServer.getInstance().studentLogout()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading("退出中...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<DataNullResp>() {
                    @Override
                    public void accept(DataNullResp t) throws Throwable {
                        studentInfo = null;
                        SharedPreUtil.setStringValue(getContext(), "studentInfo", "");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showMessage("退出登录成功");
                                updateLoginViews();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showWarning(throwable.getMessage());
                    }
                });
    }

    /**
     * Flattens dynamicList into studyList for the tab whose index is type, adds the synthetic
     * review and run-ahead rows on the new-task tab, then picks which panel and button text to
     * show.
     */
    public final void updateStudyList(int type) {
        try {
            studyList.clear();
            studyAdapter.setDynamicType(type);
            mDynamicType = type;
            isStudyControl = homeActivity.mStudyControlResp != null;
            todayCount = 0;
            LogUtils.e("XXXXXXXXX", dynamicList);
            boolean hasDynamic = false;
            // Groups of the requested type are appended. hasDynamic becomes true if any group of
            // any type has entries. Type-1 groups are also scanned to count today's tasks.
            for (ChildStudyDynamicListResp item : dynamicList) {
                if (type == item.getDynamicType()) {
                    studyList.addAll(item.getChildStudyDynamicList());
                }
                if (!hasDynamic) {
                    hasDynamic = item.getChildStudyDynamicList().size() > 0;
                }
                if (item.getDynamicType() == 1) {
                    for (ChildStudyDynamicListResp.DataBean task : item.getChildStudyDynamicList()) {
                        // TimeUtils.isToday is applied to the plan name. On the new-task tab with
                        // study control, each of today's tasks gets a copy inserted at the top as
                        // a daily-review row, with studyType 2 and a time from completeReviseTime,
                        // or 0 when that is null.
                        if (TimeUtils.isToday(task.getPlanName())) {
                            todayCount++;
                            if (isStudyControl && mDynamicType == 0) {
                                ChildStudyDynamicListResp.DataBean bean = new ChildStudyDynamicListResp.DataBean();
                                bean.setId(task.getId());
                                bean.setIsAi(task.getIsAi());
                                bean.setRecordStatus(task.getRecordStatus());
                                bean.setSource(task.getSource());
                                bean.setUpdateTime(task.getUpdateTime());
                                bean.setStudyType(2);
                                bean.setPlanName("当日复习");
                                bean.setTime(homeActivity.mStudyControlResp.getCompleteReviseTime() == null ? 0 : homeActivity.mStudyControlResp.getCompleteReviseTime());
                                studyList.add(0, bean);
                            }
                        }
                    }
                }
            }
            LogUtils.e("XXXXXXXX", "dynamicType:" + mDynamicType + ",isStudyControl:" + isStudyControl + ",todayCount:" + todayCount + ",mStudyList:" + studyList.size());
            // When the new-task list holds only the daily-review rows (todayCount equals the list
            // size), a run-ahead placeholder is added. With one task done, [review] becomes
            // [review, first run-ahead]; with two, a second run-ahead row is added. With three or
            // more, nothing is added.
            if (mDynamicType == 0 && isStudyControl && todayCount > 0 && todayCount == studyList.size()) {
                int time = 0;
                if (homeActivity.mStudyControlResp.getComplete2StudyTime() == null) {
                    time = 0;
                } else {
                    time = homeActivity.mStudyControlResp.getComplete2StudyTime();
                }
                if (studyList.size() == 1) {
                    ChildStudyDynamicListResp.DataBean bean = new ChildStudyDynamicListResp.DataBean("抢跑任务", time);
                    studyList.add(bean);
                } else if (studyList.size() == 2) {
                    ChildStudyDynamicListResp.DataBean bean = new ChildStudyDynamicListResp.DataBean("再抢一个", time);
                    studyList.add(bean);
                }
            }
            LogUtils.e("XXXXXXXXX", studyList);
            // An empty new-task list switches to the today panel, and todayCount selects its
            // texts. todayCount can only be above 0 here when study control is off, because
            // otherwise the review rows would fill the list.
            if (mDynamicType == 0 && studyList.size() == 0) {
                llTodayStudy.setVisibility(View.VISIBLE);
                llHasStudy.setVisibility(View.GONE);
                tvTodySuccessTip.setVisibility(View.VISIBLE);
                btEnglishStudy.setVisibility(View.VISIBLE);
                if (todayCount == 0) {
                    tvTodySuccessTip.setVisibility(View.INVISIBLE);
                    // With no plan data in any group, a user without a bound family gets the empty
                    // list panel and the method returns early. A bound user gets the create-plan
                    // button instead.
                    if (!hasDynamic) {
                        if (!MyApplication.getMyApplication().getBindFamily()) {
                            llTodayStudy.setVisibility(View.GONE);
                            llHasStudy.setVisibility(View.VISIBLE);
                            if (studyList.size() > 0) {
                                llNotStudyData.setVisibility(View.GONE);
                            } else {
                                llNotStudyData.setVisibility(View.VISIBLE);
                            }
                            if (mDynamicType == 0) {
                                tvStudyMore.setVisibility(View.INVISIBLE);
                            } else {
                                tvStudyMore.setVisibility(View.VISIBLE);
                            }
                            studyAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            btEnglishStudy.setText("创建提分计划");
                        }
                    } else {
                        // Plan data exists but nothing was done today, so the button offers the
                        // leading task.
                        btEnglishStudy.setText("领跑任务");
                    }
                    tvTodyTip.setText("勤学不辍，未来可期");
                } else if (todayCount == 1) {
                    tvTodySuccessTip.setText("今天任务已完成");
                    btEnglishStudy.setText("抢跑任务");
                    tvTodyTip.setText("这任务对我来说太轻松了");
                } else if (todayCount == 2) {
                    tvTodySuccessTip.setText("今天已超额完成任务");
                    btEnglishStudy.setVisibility(View.VISIBLE);
                    btEnglishStudy.setText("再抢一个");
                    tvTodyTip.setText("这2个任务对我来说太轻松了");
                } else if (todayCount == 3) {
                    tvTodySuccessTip.setText("今天已超额2倍完成任务");
                    btEnglishStudy.setVisibility(View.GONE);
                    tvTodyTip.setText("我承认你太牛了，今天没有任务可以做了");
                }

            } else {
                // Non-empty lists and the success tab use the list panel. The "more" link shows
                // only on the success tab, and the action button is hidden.
                llTodayStudy.setVisibility(View.GONE);
                llHasStudy.setVisibility(View.VISIBLE);
                if (studyList.size() > 0) {
                    llNotStudyData.setVisibility(View.GONE);
                } else {
                    llNotStudyData.setVisibility(View.VISIBLE);
                }
                if (mDynamicType == 0) {
                    tvStudyMore.setVisibility(View.INVISIBLE);
                } else {
                    tvStudyMore.setVisibility(View.VISIBLE);
                }
                btEnglishStudy.setVisibility(View.GONE);
            }
            studyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last network load started by refreshData, used for a 1-second throttle.
     */
    public long mLoadRtime = 0L;

    /**
     * The action button's behavior depends on the text updateStudyList last set on it, so the two
     * methods have to use the same literal strings.
     */
    @OnClick({R.id.tvLogin, R.id.tvStudyMore, R.id.btEnglishStudy, R.id.btLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btEnglishStudy:
                if ("创建提分计划".equals(btEnglishStudy.getText().toString())) {
                    // The tip dialog keeps being shown until the user closes it with isClose true,
                    // which stores false. The study tip screen opens in either case.
                    if (SharedPreUtil.getValue("showStudyTipDialog", true)) {
                        StudyTipDialog dialog = new StudyTipDialog(getContext());
                        dialog.setOnClickListener(isClose -> {
                            SharedPreUtil.setValue(getContext(), "showStudyTipDialog", !isClose);
                            startActivity(new Intent(getContext(), StudyTipActivity.class));
                        }).show();
                    } else {
                        startActivity(new Intent(getContext(), StudyTipActivity.class));
                    }
                } else if ("抢跑任务".equals(btEnglishStudy.getText().toString()) || "再抢一个".equals(btEnglishStudy.getText().toString())) {
                    ContractSuccessDialog dialog = new ContractSuccessDialog(getContext());
                    dialog.setData("确认", "取消", "确认抢跑任务？", Html.fromHtml("一次申请太多任务，会造成<font color='#FF951C'>后续复习词量积压</font>，请量力而行"))
                            .setOnClickListener(() -> {
                                generatePlanRecord();
                            }).show();
                }
                break;
            case R.id.tvLogin:
                studentLogin();
                break;
            case R.id.tvStudyMore:
                // The "more" link is only visible on the success tab; it opens the full study list
                // for the current member.
                startActivity(new Intent(getContext(), StudyListActivity.class)
                        .putExtra("memberId", studentInfo.getMemberId()));
                break;
            case R.id.btLogout:
                // Logout runs only after the user confirms in this dialog.
                ContractSuccessDialog dialog = new ContractSuccessDialog(getContext());
                dialog.setData("确认", "取消", "提示", Html.fromHtml("确认退出学校学习账号？"))
                        .setOnClickListener(() -> {
                            logout();
                        }).show();
                break;
        }
    }

    /**
     * Asks the server for an extra plan record. Code 200 reloads the plan so the new task appears;
     * other codes are ignored silently, and errors are shown as warnings.
     */
    public final void generatePlanRecord() {
        try {
            NetServer.getInstance().genPlanRecord()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<DataNullResp>() {
                        @Override
                        public void accept(DataNullResp t) throws Throwable {
                            if (t.getCode() == 200) {
                                showMessage("抢跑成功");
                                loadStudyPlan();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            showWarning(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Loaded only while the temporary study VIP flag is 0, the same condition under which a task
     * tap opens BuyStudyDialog. The raw List response replaces mVipList in place.
     */
    public final void loadVipList() {
        if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
            NetServer.getInstance().getAccodeList().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<List>() {
                        @Override
                        public void accept(List resp) throws Throwable {
                            mVipList.clear();
                            mVipList.addAll(resp);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {

                        }
                    });
        }
    }

    /**
     * Loads the plan for the current member. Both the success and the failure path update
     * dynamicList on the UI thread and redraw the current tab; a failure shows an empty list.
     */
    public final void loadStudyPlan() {
        try {
            NetServer.getInstance().getStudyPlan(studentInfo.getMemberId())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<List<ChildStudyDynamicListResp>>() {
                        @Override
                        public void accept(List<ChildStudyDynamicListResp> data) throws Throwable {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dynamicList = data;
                                    updateStudyList(mSlidingTabLayout.getCurrentTab());
                                }
                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dynamicList = new ArrayList<>();
                                    updateStudyList(mSlidingTabLayout.getCurrentTab());
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The app grid is always rebuilt. The network loads run at most once per second and only when
     * a student is logged in.
     */
    public void refreshData() {
        try {
            loadAppList();
            // For example, if onResume and a successful login both call this within 1 second, only
            // the first one loads the plan and access codes.
            if (System.currentTimeMillis() - mLoadRtime < 1000) return;
            mLoadRtime = System.currentTimeMillis();
            if (studentInfo == null) return;
            loadStudyPlan();
            loadVipList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
