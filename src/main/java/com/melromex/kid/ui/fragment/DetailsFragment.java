/*
 * Home screen for a managed device. It loads the bound user's profile, the active control policy,
 * app-usage figures, today's school schedule and clock-in state from NetServer, then shows or
 * hides many layout sections to match. Refreshes go through getData, which is throttled to once
 * per second and fans out to getLoginStatus (which chains initUserData, getClockTimeNow and
 * getClockData) and getMessage (which picks one update* renderer by policy type). Clock-in runs
 * clock, then uploadData, then clockIn, then getClockTimeNow, while two main-looper Handlers
 * re-enable the button and drive a per-second countdown. QR scan results reach onActivityResult
 * and go either to device activation or to school binding.
 */
package com.melromex.kid.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.AppUsingInfoEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.ClockUploadEntity;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.entity.SelfControlExecRecordCalendarEntity;
import com.melromex.kid.entity.SelfPlanEntity;
import com.melromex.kid.eventbus.HostServiceEvent;
import com.melromex.kid.eventbus.MainActivityEvent;
import com.melromex.kid.eventbus.UpdateDetailsFragmentEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.ApplyMoreActivity;
import com.melromex.kid.ui.activity.SchoolClockMapActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.HistoryDetailsActivity;
import com.melromex.kid.ui.activity.InstallCtrlAppActivity;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.ui.activity.mine.MineMsgActivity;
import com.melromex.kid.ui.activity.PromiseUsedDetailsActivity;
import com.melromex.kid.ui.activity.school.RuleActivity;
import com.melromex.kid.ui.activity.school.SchoolManagerPlanActivity;
import com.melromex.kid.ui.activity.wifi.WifiActivity;
import com.melromex.kid.ui.adapter.HomeSelfPlanTitleAdapter;
import com.melromex.kid.ui.adapter.PolicyAdapter;
import com.melromex.kid.ui.adapter.PromiseForHomeAdapter;
import com.melromex.kid.ui.adapter.RunPolicyAdapter;
import com.melromex.kid.ui.view.ClockSuccessDialog;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.InstallDialog;
import com.melromex.kid.ui.view.RuleDialog;
import com.melromex.kid.utils.AppUsage.AppUsageEntity;
import com.melromex.kid.client.utils.AppUsage.AppUsageUtils;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.AppUsage.UseTimeManager;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.PermisionUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.exception.ParseException;

public class DetailsFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Request codes that tell onActivityResult which scan came back: 101 is routed to
     * activateQrcode and 102 to bindSchool.
     */
    private final int QrCodeRequest_Binding = 101;
    private final int QrCodeRequest_Activation = 102;
    private Button btnBindFamily;
    private TextView tvTimeTitle1, tvTimeTitle2;
    private TextView tvWeek;
    private ImageView ivMore;
    private RecyclerView mRecyclerView;
    private RunPolicyAdapter runPolicyAdapter;
    /**
     * Backing list of promiseForHomeAdapter. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps the same reference, and it holds at most three records of
     * the selected plan.
     */
    private List<SelfControlExecRecordCalendarEntity> selfControlExecRecordCalendarList = new ArrayList<>();
    private LinearLayout llAllView;
    private TextView tvAllowUseApp;
    /**
     * Backing list of homeSelfPlanTitleAdapter. It holds at most three plans and is refilled in
     * place by updateFamilyPlan.
     */
    private List<SelfPlanEntity.Databean> homeSelfPlanTitleList = new ArrayList<>();
    private HomeSelfPlanTitleAdapter homeSelfPlanTitleAdapter;
    private LinearLayout llAppUseList;
    private LinearLayout llClock;
    private TextView tvClockTitle;
    private TextView tvClockTime;
    private TextView tvClock;
    /**
     * Starts as the application's cached profile and is replaced by each successful
     * getLoginStatus. Most renderers dereference it without a null check, so they expect it to be
     * loaded.
     */
    private UserInfoResp userInfoResp;
    /**
     * Latest clock-time result from getClockTimeNow. It stays null until the first success,
     * clock() refuses to run while it is null, and the map screen receives it serialised to JSON.
     */
    private ClockEntity clockEntity;
    private LinearLayout llInstall;
    private LinearLayout llNotPolicyNow;
    private LinearLayout llUseWeek;
    private LinearLayout llHavePlanNow;
    private TextView tvShowMoreNow;
    private RecyclerView mRecyclerViewNow;
    private PromiseForHomeAdapter promiseForHomeAdapter;
    private LinearLayout llNoPromise;
    private RecyclerView mRecyclerViewForPlanName;
    private LinearLayout llAppUse;
    private TextView tvMorePlan;
    private LinearLayout llUseTime;
    private RuleDialog ruleDialog;
    private InstallDialog installDialog;

    private SmartRefreshLayout mRefreshLayout;
    private CircleImageView civHead;
    private TextView tvUserName;
    private TextView tvShoolName;
    private TextView tvEquipmentNumber;
    private TextView tvClassName;
    private TextView tvStudentType;
    private LinearLayout llStudentType;
    private LinearLayout llDeviceId;
    private RecyclerView mRecyclerViewPolicy;
    private CircleImageView civHead1;
    private TextView tvUserName1;
    private TextView tvSchoolName;
    private SelfPlanEntity.Databean selfPlanDateBean;
    private TextView tvShowMorePolicy;
    private LinearLayout llFamilyBind;
    private LinearLayout llClass;
    private LinearLayout llMsg, llWifi, llMineMsg, llApply;
    private LinearLayout llPolicy;
    private RelativeLayout flUserInfo;
    private ImageView ivDeviceActivate;
    private LinearLayout llTimePolicy;
    private LinearLayout llNotPolicy;
    private TextView tvTimePolicy;
    private TextView tvPolicy;
    private TextView tvPolicyTime;
    private LinearLayout llAppUserData;
    private LinearLayout llUnbindFamily;
    private TextView tvAppUseToday;
    private TextView tvAppName;
    private ImageView ivIcon;
    private TextView tvAppUseTime;
    private TextView tvAppUnlock;
    private LinearLayout llSchoolLock;
    private LinearLayout llFamilyLock;
    private LinearLayout llRunPolicy;
    private TextView tvSchoolLockTime;
    private TextView tvFamilyLockTime;
    private TextView tvFamilyLockTo;
    private TextView tvStatus;
    private LinearLayout llExempt;
    private TextView tvExempt;
    private TextView tvExemptTime;
    /**
     * A single instance whose fields getMessage overwrites on every refresh before
     * updateAppUsingInfo reads it.
     */
    private AppUsingInfoEntity appUsingInfoEntity = new AppUsingInfoEntity();
    /**
     * Backing list of runPolicyAdapter. Every policy renderer shares it and clears and refills it
     * with that policy's allowed apps.
     */
    private List<PersonalAppEntity> personalAppEntityList = new ArrayList<>();
    /**
     * Handle of the in-flight home-message request, kept so that a new refresh can cancel the
     * previous one.
     */
    private Disposable getMsgDisposable;
    private LinearLayout llFamilyLockTo;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.activity_details_new, null);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        try {
            // Registration is paired with the unregister in onDestroy. If any step in this block
            // throws, the later steps are skipped and the error is only logged.
            EventBus.getDefault().register(this);

            // Runs once per view creation, separately from the per-resume updateCtrlMsg call.
            NetServer.getInstance().updatePush(getContext());

            initView(view);
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so that the handler stops updating tvClock once the
        // fragment is destroyed.
        handler.removeMessages(100);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, independently of the getData refresh throttles.
        NetServer.getInstance().updateCtrlMsg(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again: it hides the failure banner and
        // reloads data. The reload is skipped if this path refreshed less than 5000 ms ago, e.g. a
        // tab switch 3 s after the previous one only hides the banner.
        if (!hidden) {
            if (llConnectFail != null) {
                llConnectFail.setVisibility(View.GONE);
            }
            if (System.currentTimeMillis() - refreshTime > 5000) {
                getData();
                refreshTime = System.currentTimeMillis();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFragment(UpdateDetailsFragmentEvent event) {
        // Three event actions are handled: "update" reloads everything, and the two location
        // results show a toast and close the upload dialog; any other action is ignored.
        if ("update".equals(event.action)) {
            getData();
        } else if ("locationSuccess".equals(event.action)) {
            showToast("上传成功");
            dismissUpload();
        } else if ("locationFail".equals(event.action)) {
            showToast("上传失败,请稍后再试");
            dismissUpload();
        }
    }

    /**
     * 初始化页面
     */
    private void initView(View view) {
        // Uses the cached profile first so that the views have data before the network refresh in
        // getLoginStatus replaces it.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        // Must come before the next line, which attaches a listener to llConnectFail.
        setConnectFailView(view);
        llConnectFail.setOnClickListener(v -> {
            llConnectFail.setVisibility(View.GONE);
            getData();
        });
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mRefreshLayout.setEnableLoadMore(false);
        // The header is closed after 500 ms regardless of the request; getLoginStatus also closes
        // it in its doFinally.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.finishRefresh(500);
            getData();
        });
        civHead = view.findViewById(R.id.civHead);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvShoolName = view.findViewById(R.id.tvShoolName);
        tvEquipmentNumber = view.findViewById(R.id.tvEquipmentNumber);
        tvClassName = view.findViewById(R.id.tvClassName);
        llStudentType = view.findViewById(R.id.llStudentType);
        llDeviceId = view.findViewById(R.id.llDeviceId);
        civHead1 = view.findViewById(R.id.civHead1);
        tvUserName1 = view.findViewById(R.id.tvUserName1);
        llFamilyBind = view.findViewById(R.id.llFamilyBind);
        tvSchoolName = view.findViewById(R.id.tvSchoolName);
        flUserInfo = view.findViewById(R.id.flUserInfo);
        llClass = view.findViewById(R.id.llClass);
        ivDeviceActivate = view.findViewById(R.id.ivDeviceActivate);
        llTimePolicy = view.findViewById(R.id.llTimePolicy);
        llNotPolicy = view.findViewById(R.id.llNotPolicy);
        tvTimePolicy = view.findViewById(R.id.tvTimePolicy);
        tvPolicy = view.findViewById(R.id.tvPolicy);
        tvPolicyTime = view.findViewById(R.id.tvPolicyTime);
        llAppUserData = view.findViewById(R.id.llAppUserData);
        llUnbindFamily = view.findViewById(R.id.llUnbindFamily);
        tvAppUseToday = view.findViewById(R.id.tvAppUseToday);
        tvAppName = view.findViewById(R.id.tvAppName);
        ivIcon = view.findViewById(R.id.ivIcon);
        tvAppUseTime = view.findViewById(R.id.tvAppUseTime);
        tvAppUnlock = view.findViewById(R.id.tvAppUnlock);
        llSchoolLock = view.findViewById(R.id.llSchoolLock);
        llFamilyLock = view.findViewById(R.id.llFamilyLock);
        llRunPolicy = view.findViewById(R.id.llRunPolicy);
        tvSchoolLockTime = view.findViewById(R.id.tvSchoolLockTime);
        tvFamilyLockTime = view.findViewById(R.id.tvFamilyLockTime);
        tvFamilyLockTo = view.findViewById(R.id.tvFamilyLockTo);
        tvStatus = view.findViewById(R.id.tvStatus);
        llAppUseList = view.findViewById(R.id.llAppUseList);
        llAppUse = view.findViewById(R.id.llAppUse);
        llUseTime = view.findViewById(R.id.llUseTime);
        llExempt = view.findViewById(R.id.llExempt);
        tvExempt = view.findViewById(R.id.tvExempt);
        tvExemptTime = view.findViewById(R.id.tvExemptTime);
        btnBindFamily = view.findViewById(R.id.btnBindFamily);
        // Opens the family login screen with the "flag" extra set to true.
        btnBindFamily.setOnClickListener(clickView -> {
            Intent intent = new Intent(getContext(), FamilyLoginActivity.class);
            intent.putExtra("flag", true);
            startActivity(intent);
        });
        tvWeek = view.findViewById(R.id.tvWeek);
        ivMore = view.findViewById(R.id.ivMore);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // The allowed-app strip is horizontal and has no click listener (null).
        runPolicyAdapter = new RunPolicyAdapter(personalAppEntityList, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(runPolicyAdapter);
        tvTimeTitle1 = view.findViewById(R.id.tvTimeTitle1);
        tvTimeTitle2 = view.findViewById(R.id.tvTimeTitle2);
        llUseWeek = view.findViewById(R.id.llUseWeek);
        llHavePlanNow = view.findViewById(R.id.llHavePlanNow);
        mRecyclerViewNow = view.findViewById(R.id.mRecyclerViewNow);
        // Tapping a record opens its usage details, passing the record id.
        promiseForHomeAdapter = new PromiseForHomeAdapter(selfControlExecRecordCalendarList, (bean, position) -> {
            Intent intent = new Intent();
            intent.putExtra("id", bean.getId());
            startActivity(intent.setClass(getContext(), PromiseUsedDetailsActivity.class));
        });
        mRecyclerViewNow.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewNow.setAdapter(promiseForHomeAdapter);
        tvShowMoreNow = view.findViewById(R.id.tvShowMoreNow);
        // Reads the planId of the first shown record. The button is made visible only when that
        // list is non-empty.
        tvShowMoreNow.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("planId", selfControlExecRecordCalendarList.get(0).getPlanId());
            startActivity(intent.setClass(getContext(), HistoryDetailsActivity.class));

        });
        tvMorePlan = view.findViewById(R.id.tvMorePlan);
        // Switching to the plans tab is left to the host activity, via the selectTab event.
        tvMorePlan.setOnClickListener(v -> EventBus.getDefault().post(new MainActivityEvent("selectTab")));
        llNoPromise = view.findViewById(R.id.llNoPromise);
        llAllView = view.findViewById(R.id.llAllView);
        tvAllowUseApp = view.findViewById(R.id.tvAllowUseApp);
        tvStudentType = view.findViewById(R.id.tvStudentType);
        //学校或自律的底部计划标题
        homeSelfPlanTitleAdapter = new HomeSelfPlanTitleAdapter(homeSelfPlanTitleList, (databean, position) -> {
            selfControlExecRecordCalendarList.clear();
            if (homeSelfPlanTitleList.get(position).getSelfControlExecRecordCalendarList().size() > 3) {
                selfControlExecRecordCalendarList.add(homeSelfPlanTitleList.get(position).getSelfControlExecRecordCalendarList().get(0));
                selfControlExecRecordCalendarList.add(homeSelfPlanTitleList.get(position).getSelfControlExecRecordCalendarList().get(1));
                selfControlExecRecordCalendarList.add(homeSelfPlanTitleList.get(position).getSelfControlExecRecordCalendarList().get(2));
            } else {

                selfControlExecRecordCalendarList.addAll(homeSelfPlanTitleList.get(position).getSelfControlExecRecordCalendarList());
            }
            if (selfControlExecRecordCalendarList.size() == 0) {
                llNoPromise.setVisibility(View.VISIBLE);
                tvShowMoreNow.setVisibility(View.GONE);
            } else {
                llNoPromise.setVisibility(View.GONE);
                tvShowMoreNow.setVisibility(View.VISIBLE);
            }
            promiseForHomeAdapter.notifyDataSetChanged();
        });
        mRecyclerViewForPlanName = view.findViewById(R.id.mRecyclerViewForPlanName);
        mRecyclerViewForPlanName.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerViewForPlanName.setAdapter(homeSelfPlanTitleAdapter);
        llClock = view.findViewById(R.id.llClock);
        llMsg = view.findViewById(R.id.llMsg);
        llWifi = view.findViewById(R.id.llWifi);
        llMineMsg = view.findViewById(R.id.llMineMsg);
        llApply = view.findViewById(R.id.llApply);
        llPolicy = view.findViewById(R.id.llPolicy);
        mRecyclerViewPolicy = view.findViewById(R.id.mRecyclerViewPolicy);
        // The policy list has no click action; the listener body is empty.
        policyAdapter = new PolicyAdapter(getContext(), policyEntityList, selfPlanDateBean -> {

        });
        mRecyclerViewPolicy = view.findViewById(R.id.mRecyclerViewPolicy);
        mRecyclerViewPolicy.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewPolicy.setAdapter(policyAdapter);
        tvShowMorePolicy = view.findViewById(R.id.tvShowMorePolicy);
        tvClockTitle = view.findViewById(R.id.tvClockTitle);
        tvClockTime = view.findViewById(R.id.tvClockTime);
        tvClock = view.findViewById(R.id.tvClock);
        // Stays disabled until getClockTimeNow or the countdown handler enables it.
        tvClock.setEnabled(false);
        llInstall = view.findViewById(R.id.llInstall);

        // clock() needs this instance to collect app usage for the upload.
        useTimeManager = new UseTimeManager();
        llNotPolicyNow = view.findViewById(R.id.llNotPolicyNow);
        llFamilyLockTo = view.findViewById(R.id.llFamilyLockTo);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tvShowMorePolicy.setOnClickListener(view -> startActivity(new Intent(getContext(), SchoolManagerPlanActivity.class)));
        llClock.setOnClickListener(view -> startActivity(new Intent(getContext(), SchoolClockMapActivity.class)
                .putExtra("jsonData", new Gson().toJson(clockEntity))));
        llApply.setOnClickListener(view -> startActivity(new Intent(getContext(), ApplyMoreActivity.class).putExtra("type", 0)));
        llWifi.setOnClickListener(view -> startActivity(new Intent(getContext(), WifiActivity.class)));
        llMineMsg.setOnClickListener(view -> startActivity(new Intent(getContext(), MineMsgActivity.class)));
        llInstall.setOnClickListener(view -> startActivity(new Intent(getContext(), InstallCtrlAppActivity.class)));
        // Does nothing until the profile and its school status are known. School-bound users ("1")
        // go to the map-based clock screen. Everyone else triggers clock() with clicks blocked for
        // 5 s through mHandler, which stops repeated taps from starting several uploads.
        tvClock.setOnClickListener(view -> {
            if (userInfoResp != null && userInfoResp.getSchoolStatus() != null) {
                if ("1".equals(userInfoResp.getSchoolStatus())) {
                    startActivity(new Intent(getContext(), SchoolClockMapActivity.class)
                            .putExtra("jsonData", new Gson().toJson(clockEntity)));
                } else {
                    tvClock.setClickable(false);
                    mHandler.sendEmptyMessageDelayed(100, 5000);
                    clock();
                }
            }
        });
    }

    /**
     * Only restores clickability after the 5 s block. It is a separate Handler instance from the
     * countdown handler, so removing message 100 on one does not affect the other.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                tvClock.setClickable(true);
            }
        }
    };

    private void setUsageStat() {
        try {
            // The toast tells the user to find this app in the usage-access list before the system
            // settings page opens.
            showToast("请在查看应用使用情况列表中找到“" + getString(R.string.app_name) + "”，点击开启");
            AppUsageUtils.openUsageAccessSettings(getContext());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    //判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
    public boolean isGpsEnabled() {
        // Location counts as on for any mode other than off. If the setting is missing,
        // locationMode stays 0, which is LOCATION_MODE_OFF, so the result is false.
        boolean isOpen = false;
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        isOpen = locationMode != Settings.Secure.LOCATION_MODE_OFF;
        return isOpen;
    }

    /**
     * 设置定位权限
     */
    private void setPosition() {
        Intent intent = new Intent();
        // NEW_TASK lets the system location settings open as their own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }


    /**
     * 位置打卡
     */
    private void clockIn() {
        // Sends the clock-in request. doFinally closes the upload dialog after success or failure.
        // Success shows ClockSuccessDialog with the response parsed as a Double, but only for
        // family-only users, and toasts unless in position-report mode. Both success and failure
        // reload the clock state.
        try {
            NetServer.getInstance().clockIn()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::dismissUpload)
                    .to(RxLife.to(this)).subscribe(s -> {
                try {
                    getActivity().runOnUiThread(() -> {
                        // Family-only means familyStatus "1" and schoolStatus not "1"; only these
                        // users see the numeric result dialog.
                        if (userInfoResp.getFamilyStatus().equals("1") && !userInfoResp.getSchoolStatus().equals("1")) {
                            new ClockSuccessDialog(getContext()).show(Double.valueOf(s));
                        }
                        // In position-report mode ("位置报告") the success toast is suppressed because
                        // only a location was sent.
                        if (!tvClockTitle.getText().toString().equals("位置报告")) {
                            showToast("打卡成功");
                        }
                        getClockTimeNow();
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    if (throwable instanceof ParseException) {
                        // Only server-side errors (rxhttp ParseException) carry a message worth
                        // showing; other failures just refresh the clock state.
                        showDialog(throwable.getMessage());
                    }
                    getActivity().runOnUiThread(() -> getClockTimeNow());
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * 上传打卡或位置信息
     */
    private void uploadData(List<ClockUploadEntity> list) {
        // Uploads the app-usage list built by clock(). On success it starts the host service, then
        // calls clockIn for family-bound users, or for others only when the card is not in
        // position-report mode. On failure the upload dialog is closed here, because clockIn's
        // doFinally never runs.
        try {
            NetServer.getInstance().uploadAppData(list)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)).subscribe(s -> {
                try {
                    getActivity().runOnUiThread(() -> {
                        EventBus.getDefault().post(new HostServiceEvent("start"));
                        // Trace: familyStatus "1" always clocks in. Otherwise the title is
                        // checked, so a school user in "位置报告" mode uploads usage without a
                        // clock-in call.
                        if (userInfoResp.getFamilyStatus().equals("1")) {
                            clockIn();
                        } else {
                            if (!tvClockTitle.getText().toString().equals("位置报告")) {
                                clockIn();
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    getActivity().runOnUiThread(this::dismissUpload);
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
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
     * 获取某个时间是否可以定位和打卡
     */
    private void getClockTimeNow() {
        // Stores the server's clock info and hides the clock card (getClockData may show it again
        // for school users). For family-only users clockInInterval seconds of cooldown drives the
        // button: 0 enables it, and anything else disables it and starts a countdown. All other
        // users have time reset to 0 and the button enabled.
        try {
            NetServer.getInstance().getClockTimeNow()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)).subscribe(clockEntity -> {
                try {
                    getActivity().runOnUiThread(() -> {

                        // Must be assigned before getClockData runs, because its callback reads
                        // this.clockEntity.positionPermission.
                        this.clockEntity = clockEntity;
                        llClock.setVisibility(View.GONE);
                        if (userInfoResp.getSchoolStatus().equals("1")) {
                            getClockData(); //服务器有打卡情况

                        }
                        if (userInfoResp.getFamilyStatus().equals("1") && !userInfoResp.getSchoolStatus().equals("1")) {//1只有家长

                            time = this.clockEntity.getClockInInterval();
                            if (this.clockEntity.getClockInInterval() == 0) {
                                tvClock.setEnabled(true);
                                tvClock.setBackgroundResource(R.drawable.view_main_clock_btn_bg);
                                tvClock.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                            } else {
                                tvClock.setEnabled(false);
                                tvClock.setTextColor(ResourcesCompat.getColor(getResources(), R.color.app_color_o, null));
                                tvClock.setBackgroundResource(R.drawable.view_main_clock_btn_unenable_bg);
                                // Formats the cooldown as two-digit pairs from time/60 and
                                // time%60. For example, 125 gives 2 and 5, shown as "02:05s".
                                long h = time / 60;
                                long s = time % 60;
                                String clockTime = h < 10 ? "0" + h + ":" : h + ":";
                                clockTime += s < 10 ? "0" + s : String.valueOf(s);
                                tvClock.setText(clockTime + "s");
                                try {
                                    // Any pending tick is removed before a new one is posted, so
                                    // repeated calls keep a single 1 s chain instead of several
                                    // that would each decrement time.
                                    handler.removeMessages(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (handler.hasMessages(100)) {
                                        handler.removeMessages(100);
                                    }
                                    handler.sendEmptyMessageDelayed(100, 1000);
                                }
                            }
                        } else {
                            time = 0;
                            tvClock.setEnabled(true);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> throwable.printStackTrace());
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Time of the last refresh started from onHiddenChanged, used for its 5 s gate.
     */
    private long refreshTime = 0;

    /**
     * 获取首页数据
     */
    private void getData() {
        // Calls within 1000 ms of the previous accepted call are dropped. For example, a
        // pull-to-refresh and an "update" event 300 ms apart trigger one load. The policy-model
        // check runs here only when the cached profile is school-bound.
        if (System.currentTimeMillis() - updateTime < 1000) {
            return;
        }
        updateTime = System.currentTimeMillis();
        getLoginStatus();
        getMessage();
        if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getSchoolStatus().equals("1")) {
            getPolicyModel();
        }
    }

    /**
     * 检查连接状态，是否解除绑定
     */
    private Disposable loginStatusDisposable;

    /**
     * Cancels the previous request so that only the latest response is applied. Results arrive on
     * the main thread. A user bound to school or family is rendered and cached in the application
     * and preferences; a user bound to neither is logged out. Server errors show their message
     * (401 requests a new token), and other failures show the connection banner.
     */
    private void getLoginStatus() {
        try {
            // The cancellation is wrapped so that a failure here cannot stop the new request from
            // being sent.
            if (loginStatusDisposable != null && !RxHttp.isDisposed(loginStatusDisposable)) {
                RxHttp.dispose(loginStatusDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginStatusDisposable = NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRefreshLayout.finishRefresh())
                .to(RxLife.to(this)).subscribe(latestUserInfo -> {
                    LogUtils.e("getLoginStatus====", latestUserInfo);
                    // Replaces the shared profile before rendering, so initUserData and the clock
                    // chain use the fresh values.
                    userInfoResp = latestUserInfo;
                    initUserData();
                    if ("1".equals(userInfoResp.getSchoolStatus()) || "1".equals(userInfoResp.getFamilyStatus())) {
                        MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
                        // Persists the bound state and the profile JSON so that they survive
                        // restarts.
                        SharedPreUtil.setValue(getContext(), "bindSucceeded", true);
                        SharedPreUtil.setStringValue(getContext(), "userInfo", new Gson().toJson(userInfoResp));
                    } else {
                        // Reached when neither schoolStatus nor familyStatus is "1", meaning the
                        // device was unbound on the server.
                        logout();
                    }
                }, throwable -> {

                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                        // The error code is compared as the string "401".
                        if (((ParseException) throwable).getErrorCode().equals("401")) {
                            MyApplication.getMyApplication().reGetToken();
                        }
                    } else {
                        getActivity().runOnUiThread(() -> {
                            llConnectFail.setVisibility(View.VISIBLE);
                        });
                    }
                });
    }

    /*
    初始化页面数据
    */
    @SuppressLint("CheckResult")
    private void initUserData() {
        // Fills the profile header and toggles the entry points from the profile's status flags,
        // then chains getClockTimeNow. Every view write is inside one try, so an exception stops
        // the remaining rows and is only logged.
        try {
            llAllView.setVisibility(View.VISIBLE);
            //头像
            if (getActivity() != null && !getActivity().isDestroyed()) {
                // The Glide loads are skipped when the host activity is gone or destroyed, since
                // Glide cannot load into a destroyed activity.
                Glide.with(this).load(userInfoResp.getHeadUrl()).error(R.mipmap.icon_head).into(civHead);
                Glide.with(this).load(userInfoResp.getHeadUrl()).error(R.mipmap.icon_head).into(civHead1);
            }
            //名字
            tvUserName.setText(userInfoResp.getUserName());
            tvUserName1.setText(userInfoResp.getUserName());
            tvShoolName.setText(userInfoResp.getSchoolName());
            tvEquipmentNumber.setText(userInfoResp.getEquipmentNumber());
            tvClassName.setText(userInfoResp.getClassName());
            tvStudentType.setText(userInfoResp.getStudentType());
            tvSchoolName.setText(userInfoResp.getSchoolName());

            // The unbind-family entry is shown only when no family is bound; the non-shared branch
            // below repeats the same rule.
            if ("1".equals(userInfoResp.getFamilyStatus())) {
                llUnbindFamily.setVisibility(View.GONE);
            } else {
                llUnbindFamily.setVisibility(View.VISIBLE);
            }
            // A shared-equipment account gets a fixed name and icon, shows the device id row
            // instead of student type, and always hides the unbind-family entry. The later Glide
            // request replaces the head image loaded above.
            if ("1".equals(userInfoResp.getIsShareEquipment())) {
                tvUserName.setText("电教设备");
                llUnbindFamily.setVisibility(View.GONE);


                //有设备号的显示设备号 没有的显示学生类型
                llDeviceId.setVisibility(View.VISIBLE);
                llStudentType.setVisibility(View.GONE);
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    Glide.with(getContext()).load(R.mipmap.icon_share_equipment).into(civHead);
                }
            } else {
                llDeviceId.setVisibility(View.GONE);
                llStudentType.setVisibility(View.VISIBLE);
                if ("1".equals(userInfoResp.getFamilyStatus())) {
                    llUnbindFamily.setVisibility(View.GONE);
                } else {
                    llUnbindFamily.setVisibility(View.VISIBLE);
                }

            }

            //设备激活状态
            if ("1".equals(userInfoResp.getActivationStatus())) {
                ivDeviceActivate.setVisibility(View.GONE);
            } else {
                ivDeviceActivate.setVisibility(View.VISIBLE);
            }

            //判断家长绑定状态
            llFamilyBind.setVisibility(View.VISIBLE);
            // The school name and the message entry are shown only when schoolStatus is "1".
            if (!"1".equals(userInfoResp.getSchoolStatus())) {
                tvSchoolName.setVisibility(View.GONE);
            } else {
                tvSchoolName.setVisibility(View.VISIBLE);
            }
            if ("1".equals(userInfoResp.getSchoolStatus())) {
                llMsg.setVisibility(View.VISIBLE);
            } else {
                llMsg.setVisibility(View.GONE);
            }
            // The install entry appears only for family-only users on devices where
            // isEnableInstall is true, and only while isInstall is false.
            if ("1".equals(userInfoResp.getFamilyStatus()) && !"1".equals(userInfoResp.getSchoolStatus())) {
                if (DeviceBrandVerdict.isEnableInstall()) {
                    if (!SzManager.getInstance().isInstall(getContext())) {
                        llInstall.setVisibility(View.VISIBLE);
                    } else {
                        llInstall.setVisibility(View.GONE);

                    }
                } else {
                    llInstall.setVisibility(View.GONE);

                }
            } else {
                llInstall.setVisibility(View.GONE);
            }

            // A wifi value of 0 hides the wifi entry; any other value shows it.
            if (userInfoResp.getWifi() == 0) {
                llWifi.setVisibility(View.GONE);
            } else {
                llWifi.setVisibility(View.VISIBLE);
            }
            // Refreshing clock state after every profile render keeps the button in step with the
            // latest binding flags.
            getClockTimeNow();
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Renders the self-discipline plan view. The title selection is reset to the first plan, the
     * first plan's records are shown (at most three), and at most three plan titles appear with a
     * "more plans" link once there are over three. For example, 5 plans show titles 0 to 2 with
     * the link. A null list leaves the previous list contents in place.
     */
    private void updateFamilyPlan(List<SelfPlanEntity.Databean> selfControlPlanList) {

        homeSelfPlanTitleAdapter.setPosi(0);
        llNotPolicy.setVisibility(View.GONE);
        llTimePolicy.setVisibility(View.VISIBLE);
        tvTimePolicy.setVisibility(View.GONE);
        llSchoolLock.setVisibility(View.GONE);
        llRunPolicy.setVisibility(View.GONE);
        llFamilyLock.setVisibility(View.GONE);
        llHavePlanNow.setVisibility(View.VISIBLE);
        if (selfControlPlanList != null) {

            SelfPlanEntity.Databean databean = selfControlPlanList.get(0);
            selfPlanDateBean = selfControlPlanList.get(0);
            tvPolicy.setVisibility(View.GONE);
            selfControlExecRecordCalendarList.clear();
            // Same cap as the title-tap handler: more than three records keeps indices 0 to 2,
            // otherwise all are shown.
            if (selfControlPlanList.get(0).getSelfControlExecRecordCalendarList().size() > 3) {
                selfControlExecRecordCalendarList.add(selfControlPlanList.get(0).getSelfControlExecRecordCalendarList().get(0));
                selfControlExecRecordCalendarList.add(selfControlPlanList.get(0).getSelfControlExecRecordCalendarList().get(1));
                selfControlExecRecordCalendarList.add(selfControlPlanList.get(0).getSelfControlExecRecordCalendarList().get(2));
            } else {
                selfControlExecRecordCalendarList.addAll(selfControlPlanList.get(0).getSelfControlExecRecordCalendarList());
            }
            if (selfControlExecRecordCalendarList.size() == 0) {
                llNoPromise.setVisibility(View.VISIBLE);
                tvShowMoreNow.setVisibility(View.GONE);
            } else {
                llNoPromise.setVisibility(View.GONE);
                tvShowMoreNow.setVisibility(View.VISIBLE);
            }
            promiseForHomeAdapter.notifyDataSetChanged();
            //底部自律计划
            mRecyclerViewForPlanName.setVisibility(View.VISIBLE);
            homeSelfPlanTitleList.clear();
            // More than three plans shows the first three and the link; three or fewer shows all
            // without it.
            if (selfControlPlanList.size() > 3) {
                homeSelfPlanTitleList.add(selfControlPlanList.get(0));
                homeSelfPlanTitleList.add(selfControlPlanList.get(1));
                homeSelfPlanTitleList.add(selfControlPlanList.get(2));
                tvMorePlan.setVisibility(View.VISIBLE);
            } else {
                homeSelfPlanTitleList.addAll(selfControlPlanList);
                tvMorePlan.setVisibility(View.GONE);
            }
            homeSelfPlanTitleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders flexible control ("弹性管控"): an allowance against time already used. A limit of 0
     * means unlimited and hides the usage row. Without a begin/end window the status is
     * entertainment while limit > used or limit is 0, and control otherwise. With a window the
     * status is always control and the usage lists are shown.
     */
    private void updateFamilyPolicy(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.GONE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.VISIBLE);
            llFamilyLock.setVisibility(View.GONE);
            llHavePlanNow.setVisibility(View.GONE);
            tvPolicy.setText("弹性管控");
            llUseWeek.setVisibility(View.VISIBLE);
            tvTimeTitle1.setText("可使用时长：");
            tvTimeTitle2.setText("已使用时长：");
            if (policyList.getPlaytimeLimit() == 0) {
                tvWeek.setText("不限制");
                llUseTime.setVisibility(View.GONE);
            } else {
                tvWeek.setText(DateTransUtils.convertSecToTimeString(policyList.getPlaytimeLimit()));
            }
            tvPolicyTime.setText(DateTransUtils.convertSecToTimeString(policyList.getUseTime()));
            tvStatus.setVisibility(View.VISIBLE);
            if (policyList.getBeginTime() == null || policyList.getEndTime() == null) {//使用限额为空
                // The comparison is strict. For example, limit 3600 with 1200 used gives
                // entertainment, and exactly 3600 used switches to control.
                if (policyList.getPlaytimeLimit() > policyList.getUseTime() || policyList.getPlaytimeLimit() == 0) {//已使用>=可使用时长，管控模式；限额不为空
                    tvStatus.setText("娱乐状态");
                    llAppUseList.setVisibility(View.GONE);
                    llAppUse.setVisibility(View.GONE);
                } else {
                    tvStatus.setText("管控状态");
                }

            } else {
                tvStatus.setText("管控状态");
                llAppUseList.setVisibility(View.VISIBLE);
                llAppUse.setVisibility(View.VISIBLE);
            }
            //可用应用
            personalAppEntityList.clear();
            if (policyList.getAppList() == null || policyList.getAppList().size() == 0) {
                tvAllowUseApp.setText("无");
            } else {
                tvAllowUseApp.setText("");
                personalAppEntityList.addAll(policyList.getAppList());
            }
            if (personalAppEntityList.size() >= 5) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
            runPolicyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Renders fine-grained control ("精细管控"). Policy type 1 shows only the controlled window. Any
     * other value shows the entertainment window plus the allowed duration, with 0 meaning
     * unlimited.
     */
    private void updateFamilyPlayTimePolicyInfo(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.GONE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.VISIBLE);
            llFamilyLock.setVisibility(View.GONE);
            llHavePlanNow.setVisibility(View.GONE);
            tvPolicy.setText("精细管控");
            if (policyList.getFamilyPlaytimePolicyType() == 1) {//管控
                llUseWeek.setVisibility(View.GONE);
                tvTimeTitle2.setText("管控时间段：");
                tvPolicyTime.setText(policyList.getBeginTime() + "-" + policyList.getEndTime());
            } else {
                llUseWeek.setVisibility(View.VISIBLE);
                tvTimeTitle1.setText("娱乐时间段：");
                tvWeek.setText(policyList.getBeginTime() + "-" + policyList.getEndTime());
                tvTimeTitle2.setText("允许娱乐时长：");
                if (policyList.getPlaytimeLimit() == 0) {
                    tvPolicyTime.setText("不限制");
                } else {
                    tvPolicyTime.setText(DateTransUtils.convertSecToTimeString(policyList.getPlaytimeLimit()));
                }

            }

            //可用应用
            personalAppEntityList.clear();
            if (policyList.getAppList() == null || policyList.getAppList().size() == 0) {
                tvAllowUseApp.setText("无");
            } else {
                tvAllowUseApp.setText("");
                personalAppEntityList.addAll(policyList.getAppList());
            }
            if (personalAppEntityList.size() >= 5) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
            runPolicyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Renders a family temporary control. The begin and end strings are parsed as yyyy-MM-dd
     * HH:mm:ss. A span from 0 to 86,400,000 ms shows its duration and the end time labelled today
     * or tomorrow; any other span shows continuous control ("一直管控") and "无". A parse failure is
     * caught below, so the allowed-app block is skipped.
     */
    private void updateFamilyTemporaryTimePolicyInfo(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.VISIBLE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.VISIBLE);
            llFamilyLock.setVisibility(View.GONE);
            llHavePlanNow.setVisibility(View.GONE);
            llUseWeek.setVisibility(View.VISIBLE);
            tvPolicy.setText("临时管控");
            tvTimePolicy.setText("家庭管理");
            tvTimeTitle1.setText("管控时间：");
            tvTimeTitle2.setText("管控时间至：");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = sdf.parse(policyList.getBeginTime());
            Date end = sdf.parse(policyList.getEndTime());
            long t = end.getTime() - start.getTime(); // 时间差 毫秒
            // For example, 20:00:00 to 21:30:00 on one day gives t = 5,400,000 ms, so 5400 s is
            // passed to the formatter.
            if (t >= 0 && t <= 86400000) { //管控时间小于等于一天
                tvWeek.setText(DateTransUtils.convertSecToTimeString((int) (t / 1000)));
                if (DateTransUtils.isToday(policyList.getEndTime())) {
                    // The time part after the space, minus its last three characters, drops the
                    // seconds: "21:30:00" becomes "21:30". An end time that is not today is always
                    // labelled tomorrow.
                    tvPolicyTime.setText("今天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));

                } else {
                    tvPolicyTime.setText("明天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));
                }

            } else {
                tvWeek.setText("一直管控");
                tvPolicyTime.setText("无");
            }

            //可用应用
            personalAppEntityList.clear();
            if (policyList.getAppList() == null || policyList.getAppList().size() == 0) {
                tvAllowUseApp.setText("无");
            } else {
                tvAllowUseApp.setText("");
                personalAppEntityList.addAll(policyList.getAppList());
            }
            if (personalAppEntityList.size() >= 5) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
            runPolicyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Renders a family lock. Type 3 is a temporary lock showing its duration and end; other types
     * (9 here) are scheduled locks showing a daily time range. tvTimePolicy is set visible and
     * then hidden, so it ends up hidden.
     */
    private void updateFamilyLock(HomeDataEntity.PolicyEntityInfo policyList, int type) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.VISIBLE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.GONE);
            llFamilyLock.setVisibility(View.VISIBLE);
            llHavePlanNow.setVisibility(View.GONE);
            tvTimePolicy.setVisibility(View.GONE);
            if (type == 3) {
                tvPolicy.setText("临时锁屏");
                llFamilyLockTo.setVisibility(View.VISIBLE);
                // A temporary lock longer than 24 h is shown as permanent ("一直锁屏") and ends only
                // by manual close.
                if ((DateTransUtils.getMillis(policyList.getEndTime(), "yyyy-MM-dd HH:mm:ss") - DateTransUtils.getMillis(policyList.getBeginTime(), "yyyy-MM-dd HH:mm:ss")) / 1000 > (24 * 3600)) {//一直锁屏
                    tvFamilyLockTime.setText("一直锁屏");
                    tvFamilyLockTo.setText("手动关闭");
                } else {
                    tvFamilyLockTime.setText(DateTransUtils.convertSecToTimeString(policyList.getTotalEndSeconds())); //锁屏时长
                    // The end counts as today when it falls within 86,400 s of today's start. For
                    // example, an end at 23:00 today is 82,800 s after midnight, so it is labelled
                    // today.
                    if ((DateTransUtils.getMillis(policyList.getEndTime(), "yyyy-MM-dd HH:mm:ss") / 1000) - (DateTransUtils.getTodayStartStamp() / 1000) < (24 * 3600)) {
                        tvFamilyLockTo.setText("今天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));
                    } else {
                        tvFamilyLockTo.setText("明天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));
                    }
                }
            } else {
                tvPolicy.setText("定时锁屏");
                llFamilyLockTo.setVisibility(View.GONE);

                // A scheduled lock spanning more than 48 h is shown as permanent in both fields.
                if ((DateTransUtils.getMillis(policyList.getEndTime(), "yyyy-MM-dd HH:mm:ss") - DateTransUtils.getMillis(policyList.getBeginTime(), "yyyy-MM-dd HH:mm:ss")) / 1000 > (24 * 3600 * 2)) {//一直锁屏
                    tvFamilyLockTime.setText("一直锁屏");
                    tvFamilyLockTo.setText("一直锁屏");

                } else {
                    // A nonzero fixedScreenaAcrossDay inserts "-次日" (next day) between the times,
                    // e.g. "22:00-次日07:00"; 0 gives "22:00-07:00".
                    if (policyList.getFixedScreenaAcrossDay() == 0) {//是否跨天
                        tvFamilyLockTime.setText(policyList.getBeginTime().split(" ")[1].substring(0, policyList.getBeginTime().split(" ")[1].length() - 3) + "-" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));//锁屏时长

                    } else {
                        tvFamilyLockTime.setText(policyList.getBeginTime().split(" ")[1].substring(0, policyList.getBeginTime().split(" ")[1].length() - 3) + "-次日" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));//锁屏时长

                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Same timing rules as the family temporary control, but the title carries the school's
     * controlled mode name and the label says school management.
     */
    private void updateSchoolTemporaryTimePolicyInfo(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.VISIBLE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.VISIBLE);
            llFamilyLock.setVisibility(View.GONE);
            llHavePlanNow.setVisibility(View.GONE);

            llUseWeek.setVisibility(View.VISIBLE);
            tvPolicy.setText("临时管控-" + policyList.getControlledModeName());
            tvTimePolicy.setText("学校管理");
            tvTimeTitle1.setText("管控时间：");
            tvTimeTitle2.setText("管控时间至：");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start = sdf.parse(policyList.getBeginTime());
            Date end = sdf.parse(policyList.getEndTime());
            long t = end.getTime() - start.getTime(); // 时间差 毫秒
            // The span test is the same as in the family version: 0 to 86,400,000 ms inclusive
            // shows a duration, and anything else shows continuous control.
            if (t >= 0 && t <= 86400000) { //管控时间小于等于一天
                tvWeek.setText(DateTransUtils.convertSecToTimeString((int) (t / 1000)));
                if (DateTransUtils.isToday(policyList.getEndTime())) {
                    tvPolicyTime.setText("今天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));

                } else {
                    tvPolicyTime.setText("明天" + policyList.getEndTime().split(" ")[1].substring(0, policyList.getEndTime().split(" ")[1].length() - 3));
                }

            } else {
                tvWeek.setText("一直管控");
                tvPolicyTime.setText("无");
            }
            //可用应用
            personalAppEntityList.clear();
            if (policyList.getAppList() == null || policyList.getAppList().size() == 0) {
                tvAllowUseApp.setText("无");
            } else {
                tvAllowUseApp.setText("");
                personalAppEntityList.addAll(policyList.getAppList());
            }
            if (personalAppEntityList.size() >= 5) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
            runPolicyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Renders a school schedule policy and returns early on null. Mode id 0 is lock-screen mode,
     * with the window shown in the school lock section. Any other id shows the mode name and
     * window in the run-policy section, and id -1 also hides the app-use block.
     */
    private void updateSchoolTimePolicy(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            if (policyList == null) {
                return;
            }
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.VISIBLE);
            tvTimePolicy.setVisibility(View.VISIBLE);
            llHavePlanNow.setVisibility(View.GONE);
            tvTimePolicy.setText("学校管理");
            llUseWeek.setVisibility(View.GONE);
            tvTimeTitle2.setText("可使用时间段：");
            if (policyList.getControlledModeId() == 0) {
                llRunPolicy.setVisibility(View.GONE);
                llSchoolLock.setVisibility(View.VISIBLE);
                llFamilyLock.setVisibility(View.GONE);
                tvPolicy.setText("锁屏模式");
                tvSchoolLockTime.setText(policyList.getBeginTime() + "-" + policyList.getEndTime());
            } else {
                llSchoolLock.setVisibility(View.GONE);
                llRunPolicy.setVisibility(View.VISIBLE);
                llFamilyLock.setVisibility(View.GONE);
                tvPolicy.setText(policyList.getControlledModeName());
                tvPolicyTime.setText(policyList.getBeginTime() + "-" + policyList.getEndTime());

            }
            if (policyList.getControlledModeId() == -1) {
                llAppUse.setVisibility(View.GONE);
            }

            //可用应用
            personalAppEntityList.clear();
            if (policyList.getAppList() == null || policyList.getAppList().size() == 0) {
                tvAllowUseApp.setText("无");
            } else {
                tvAllowUseApp.setText("");
                personalAppEntityList.addAll(policyList.getAppList());
            }
            if (personalAppEntityList.size() >= 5) {
                ivMore.setVisibility(View.VISIBLE);
            } else {
                ivMore.setVisibility(View.GONE);
            }
            runPolicyAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Hides every policy section and shows only the exemption banner with its title, name and
     * remaining seconds.
     */
    private void updateExempt(HomeDataEntity.PolicyEntityInfo policyList) {
        try {
            llNotPolicy.setVisibility(View.GONE);
            llTimePolicy.setVisibility(View.GONE);
            tvTimePolicy.setVisibility(View.GONE);
            llSchoolLock.setVisibility(View.GONE);
            llRunPolicy.setVisibility(View.GONE);
            llFamilyLock.setVisibility(View.GONE);
            llHavePlanNow.setVisibility(View.GONE);
            llExempt.setVisibility(View.VISIBLE);
            tvExempt.setText("你正在使用" + policyList.getTitle() + policyList.getName());
            tvExemptTime.setText("当前剩余：" + DateTransUtils.convertSecToTimeString(policyList.getResidueSeconds()));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Fills the usage summary from appUsingInfoEntity, falling back to "暂无" (none yet) for a null
     * app name and to a placeholder icon when the image fails. Durations are formatted from
     * seconds and the unlock count gets a "次" suffix.
     */
    private void updateAppUsingInfo() {
        try {
            tvAppName.setText(appUsingInfoEntity.getFavoriteAppUsing().getAppName() != null ? appUsingInfoEntity.getFavoriteAppUsing().getAppName() : "暂无");
            if (getActivity() != null && !getActivity().isDestroyed()) {
                Glide.with(this).load(appUsingInfoEntity.getFavoriteAppUsing().getIcon()).error(R.mipmap.home_noappuse).into(ivIcon);
            }
            tvAppUseToday.setText(DateTransUtils.convertSecToTimeString(appUsingInfoEntity.getSumUseTime()));
            tvAppUseTime.setText(DateTransUtils.convertSecToTimeString(appUsingInfoEntity.getHighestScreenUseTime()));
            tvAppUnlock.setText(String.valueOf(appUsingInfoEntity.getHighestAppUseCount()) + "次");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.e(TAG, "onActivityResult=>");
        // Only successful results that carry data are handled, and only for the two scan request
        // codes.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == QrCodeRequest_Activation || requestCode == QrCodeRequest_Binding) {
                String qrcode = intent.getStringExtra("SCAN_RESULT");
                // A scan is accepted only if it contains this digest of the fixed input "num".
                // Empty results and results without it get separate error dialogs.
                String randomSign = FileUtils.get16MD5("num");
                if (!TextUtils.isEmpty(qrcode)) {
                    if (qrcode.contains(randomSign)) {
                        switch (requestCode) {
                            case QrCodeRequest_Binding:
                                activateQrcode(qrcode);
                                LogUtils.e(TAG, "QrCodeRequest_Binding=>" + qrcode);

                                break;
                            case QrCodeRequest_Activation:
                                LogUtils.e(TAG, "QrCodeRequest_Activation=>" + qrcode);
                                bindSchool(qrcode);
                                break;
                        }
                    } else {
                        showDialog("无效二维码，请重新扫码");
                    }
                } else {
                    showDialog("二维码识别失败");
                }
            }
        }
    }

    /**
     * 激活设备二维码
     *
     * @param qrcode
     */
    private void activateQrcode(String qrcode) {
        // Shows a loading indicator for the request. On success it marks isLogin and reloads login
        // status so the activation badge updates. Server errors show their message, and any other
        // failure shows a generic network dialog.
        NetServer.getInstance().activateQrcode(qrcode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .subscribe(s -> {
                    isLogin = true;
                    showToast("激活成功");
                    getLoginStatus();
                }, e -> {
                    if (e instanceof ParseException) {
                        showDialog(e.getMessage());
                    } else {
                        showDialog("网络异常，请稍后再试。");
                    }
                });
    }

    boolean isLogin = false;

    /**
     * Clears stored data, opens the login screen and finishes the host activity. getActivity()
     * must be attached when this runs.
     */
    private void logout() {
        DataUtils.clearOutData();
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * 绑定二维码
     *
     * @param qrcode
     */
    private void bindSchool(String qrcode) {
        // The "|share" marker is removed before the code is sent for verification.
        NetServer.getInstance().checkSchoolQrcodeV2(qrcode.replace("|share", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::dismissLoading)
                .to(RxLife.to(this))
                .subscribe(s -> {
                    // Result "1" needs no further action here, "2" (class switched) reloads the
                    // home data, and any other value is reported as a failed check.
                    if ("1".equals(s)) {
                        //绑定成功
                    } else if ("2".equals(s)) {
                        //班级切换成功
                        isLogin = true;
                        getData();
                    } else {
                        showDialog("学校二维码校验失败");
                    }
                }, e -> {
                    if (e instanceof ParseException) {
                        showDialog(e.getMessage());
                        if (((ParseException) e).getErrorCode().equals("401")) {
                            MyApplication.getMyApplication().reGetToken();
                        }
                    } else {
                        showDialog("网络连接失败，请稍后再试");
                    }
                });
    }


    /**
     * 获取消息
     */
    private void getMessage() {
        // Cancels the previous request, then on success stores the usage figures and resets the
        // shared sections to a default state before one renderer is chosen by policy type. The
        // reset must come first, because each renderer only turns on its own sections. Server
        // errors show their message (401 requests a new token), and other failures show the
        // connection banner.
        try {
            if (getMsgDisposable != null && !RxHttp.isDisposed(getMsgDisposable)) {
                RxHttp.dispose(getMsgDisposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getMsgDisposable = NetServer.getInstance().getHomeMessage()
                .subscribeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this)).subscribe(entity -> {
                    try {
                        getActivity().runOnUiThread(() -> {
                            appUsingInfoEntity.setSumUseTime(entity.getSumUseTime());
                            appUsingInfoEntity.setHighestAppUseCount(entity.getHighestAppUseCount());
                            appUsingInfoEntity.setHighestScreenUseTime(entity.getHighestScreenUseTime());
                            appUsingInfoEntity.setFavoriteAppUsing(entity.getFavoriteAppUsingInfo());

                            updateAppUsingInfo();
                            // Hidden on every refresh; only updateFamilyPolicy shows it again.
                            tvStatus.setVisibility(View.GONE);
                            llAppUseList.setVisibility(View.VISIBLE);
                            llAppUse.setVisibility(View.VISIBLE);
                            llUseTime.setVisibility(View.VISIBLE);

                            llExempt.setVisibility(View.GONE);
                            tvMorePlan.setVisibility(View.GONE);
                            tvShowMoreNow.setVisibility(View.GONE);
                            llNotPolicyNow.setVisibility(View.GONE);
                            llPolicy.setVisibility(View.GONE);
                            llHavePlanNow.setVisibility(View.GONE);
                            mRecyclerViewForPlanName.setVisibility(View.GONE);
                            llFamilyLock.setVisibility(View.GONE);
                            // Type mapping: 1 school schedule, 2 family temporary, 3 and 9 family
                            // lock, 4 fine-grained, 5 self-discipline plans, 6 flexible, 7 school
                            // temporary, 8 exemption; any other value shows the no-policy
                            // placeholder.
                            switch (entity.getPolicyEntityInfo().getPolicyType()) {
                                case 1:
                                    llPolicy.setVisibility(View.VISIBLE);
                                    llNotPolicy.setVisibility(View.GONE);
                                    llTimePolicy.setVisibility(View.VISIBLE);
                                    llRunPolicy.setVisibility(View.GONE);
                                    tvTimePolicy.setVisibility(View.VISIBLE);
                                    tvTimePolicy.setText("学校管理");
                                    tvPolicy.setVisibility(View.VISIBLE);
                                    // School schedules are not rendered from this response;
                                    // today's entries and the policy model are fetched separately.
                                    getSchoolPolicy();
                                    getPolicyModel();
                                    break;
                                case 2:
                                    updateFamilyTemporaryTimePolicyInfo(entity.getPolicyEntityInfo());
                                    break;
                                case 3:
                                case 9:
                                    updateFamilyLock(entity.getPolicyEntityInfo(), entity.getPolicyEntityInfo().getPolicyType());
                                    break;
                                case 4://精细管控
                                    updateFamilyPlayTimePolicyInfo(entity.getPolicyEntityInfo());
                                    break;
                                case 5:
                                    updateFamilyPlan(entity.getSelfControlPlanList());
                                    break;
                                case 6:
                                    updateFamilyPolicy(entity.getPolicyEntityInfo());
                                    break;
                                case 7:
                                    updateSchoolTemporaryTimePolicyInfo(entity.getPolicyEntityInfo());
                                    break;
                                case 8:
                                    updateExempt(entity.getPolicyEntityInfo());
                                    break;
                                default:
                                    llNotPolicy.setVisibility(View.VISIBLE);
                                    llTimePolicy.setVisibility(View.GONE);
                                    tvTimePolicy.setVisibility(View.GONE);
                                    llFamilyLock.setVisibility(View.GONE);
                                    llSchoolLock.setVisibility(View.GONE);
                                    break;

                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }


                }, throwable -> {
                    try {
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                            if (((ParseException) throwable).getErrorCode().equals("401")) {
                                MyApplication.getMyApplication().reGetToken();
                            }
                        } else {
                            getActivity().runOnUiThread(() -> {
                                llConnectFail.setVisibility(View.VISIBLE);
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }

                });
    }

    private PolicyAdapter policyAdapter;
    /**
     * Backing list of policyAdapter, holding at most two of today's schedule entries.
     */
    private List<PolicyEntity> policyEntityList = new ArrayList<>();
    /**
     * Time of the last accepted getData call, used for its 1000 ms throttle.
     */
    long updateTime = 0;
    private UseTimeManager useTimeManager;

    /**
     * Fetches today's schedule (date as yyyy-MM-dd) for the profile's school, grade and class, and
     * shows two entries around now. Entries are ordered as returned by the server.
     */
    private void getSchoolPolicy() {
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            NetServer.getInstance().getPolicyList(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId(), date)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(policyEntities -> {
                        try {
                            getActivity().runOnUiThread(() -> {
                                //获取当前时间位置，添加显示
                                policyEntityList.clear();
                                int position = -1;
                                for (int i = 0; i < policyEntities.size(); i++) {
                                    // begin and end are compared against seconds since today's
                                    // start. Both bounds are strict, so an entry starting exactly
                                    // now is not yet current.
                                    long nowTime = (System.currentTimeMillis() - DateTransUtils.getTodayStartStamp()) / 1000;
                                    if (nowTime > policyEntities.get(i).getBeginTime() && nowTime < policyEntities.get(i).getEndTime()) {
                                        //当前时间
                                        position = i;
                                        break;
                                    }
                                }
                                // With more than two entries: the current and next, or the
                                // previous and current when the current is last, or the last two
                                // when none matches. For example, with 4 entries, now in index 1
                                // gives [1,2], index 3 gives [2,3], and no match gives [2,3]. Two
                                // or fewer entries are all shown.
                                if (policyEntities.size() > 2) {
                                    if (position == policyEntities.size() - 1) {
                                        policyEntityList.add(policyEntities.get(position - 1));
                                        policyEntityList.add(policyEntities.get(position));
                                    } else if (position != -1) {
                                        policyEntityList.add(policyEntities.get(position));
                                        policyEntityList.add(policyEntities.get(position + 1));
                                    } else {
                                        policyEntityList.add(policyEntities.get(policyEntities.size() - 2));
                                        policyEntityList.add(policyEntities.get(policyEntities.size() - 1));
                                    }
                                } else {
                                    for (PolicyEntity policyEntity : policyEntities) {
                                        policyEntityList.add(policyEntity);
                                    }
                                }

                                if (policyEntityList.size() == 0) {
                                    llNotPolicyNow.setVisibility(View.VISIBLE);
                                } else {
                                    llNotPolicyNow.setVisibility(View.GONE);
                                }
                                // The adapter is told these are today's entries before it redraws.
                                policyAdapter.setToday(true);
                                policyAdapter.notifyDataSetChanged();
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
     * 获取策略模式和自律模式
     */
    private void getPolicyModel() {
        // Shows the policy-model label and a one-time prompt. In control mode (0) it asks to
        // install the control plugin when it is missing and the device allows it, or to grant
        // permissions when installed without them. In self-discipline mode it shows the rules
        // dialog only until the "firstLogin" preference is set.
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            NetServer.getInstance().getPolicyModel()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(policyModelEntity -> {
                        try {
                            getActivity().runOnUiThread(() -> {
                                if (policyModelEntity.getIsSelfControlled() == 0) {//0策略模式
                                    tvPolicy.setText("管控模式");
                                    if (!SzManager.getInstance().isInstall(getContext())) {
                                        if (DeviceBrandVerdict.isEnableInstall()) {
                                            // The dialog is created once and reused across
                                            // refreshes; its listener is replaced each time before
                                            // show.
                                            if (installDialog == null) {
                                                installDialog = new InstallDialog(getContext());
                                            }
                                            installDialog.setOnClickListener(() -> startActivity(new Intent(getContext(), InstallCtrlAppActivity.class)));
                                            installDialog.show("本校要求，手机必须安装管控插件接受学校监管。", "去安装");
                                        }
                                    } else {
                                        if (!SzManager.getInstance().getPermissonStatus()) {
                                            if (installDialog == null) {
                                                installDialog = new InstallDialog(getContext());
                                            }
                                            installDialog.setOnClickListener(() -> SzManager.getInstance().setPermission(getContext(), ""));
                                            installDialog.show("还未完成管控插件设置", "点击去设置权限");
                                        }

                                    }
                                } else {
                                    tvPolicy.setText("自律模式");
                                    if (!SharedPreUtil.getValue("firstLogin", false)) {
                                        if (ruleDialog == null) {
                                            ruleDialog = new RuleDialog(getContext());
                                        }
                                        ruleDialog.setOnClickListener(() -> startActivity(new Intent(getContext(), RuleActivity.class)));
                                        ruleDialog.show();
                                        // Set right after showing, so the rules dialog appears
                                        // once per stored preference state, not once per refresh.
                                        SharedPreUtil.setValue(getContext(), "firstLogin", true);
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
     * 获取打卡情况
     */
    private void getClockData() {
        // Shows the clock card for school-bound users. The first running clock shows its name and
        // time range. With none running, the card shows position-report mode when
        // positionPermission is 1 and is hidden otherwise.
        try {
            NetServer.getInstance().getClockTimesRun(userInfoResp.getSchoolId(), userInfoResp.getGradeId(), userInfoResp.getClassId()).
                    subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(runningClocks -> {
                        try {
                            getActivity().runOnUiThread(() -> {
                                // The status is checked again when the result arrives, because
                                // userInfoResp may have been replaced since the request was sent.
                                if (!userInfoResp.getSchoolStatus().equals("1")) {
                                    return;
                                }
                                if (runningClocks.size() == 0) {
                                    if (this.clockEntity.getPositionPermission() == 1) {//显示打卡
                                        tvClockTitle.setText("位置报告");
                                        tvClockTime.setText("");
                                        llClock.setVisibility(View.VISIBLE);
                                        llClock.setBackgroundResource(R.mipmap.icon_main_position_bg);
                                    } else {
                                        llClock.setVisibility(View.GONE);
                                    }
                                } else {
                                    llClock.setVisibility(View.VISIBLE);
                                    llClock.setBackgroundResource(R.mipmap.icon_main_clock_bg);
                                    tvClockTitle.setText(runningClocks.get(0).getName());
                                    // Start and end are seconds, formatted as hours and minutes
                                    // and joined with a dash.
                                    tvClockTime.setText(DateTransUtils.
                                            convertSecToTimeHmString(runningClocks.get(0).getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(runningClocks.get(0).getEndTime()));
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }


                    }, throwable -> throwable.printStackTrace());
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    /**
     * Remaining cooldown in seconds, set by getClockTimeNow and decremented once per tick.
     */
    private int time = 0;
    /**
     * Countdown for the clock-in button: each message 100 decrements time. At 0 or below the
     * button shows "打卡" and is enabled; otherwise it shows the new value and posts the next tick 1
     * s later. For example, time 2 shows "00:01s" after the first tick and is enabled after the
     * second.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 100) {
                    time--;
                    if (time <= 0) {
                        tvClock.setText("打卡");
                        tvClock.setEnabled(true);
                        tvClock.setBackgroundResource(R.drawable.view_main_clock_btn_bg);
                        tvClock.setTextColor(getContext().getResources().getColor(R.color.white));
                    } else {
                        long h = time / 60;
                        long s = time % 60;
                        String clockTime = h < 10 ? "0" + h + ":" : h + ":";
                        clockTime += s < 10 ? "0" + s : String.valueOf(s);
                        tvClock.setText(clockTime + "s");
                        try {
                            // Any other queued tick is removed before the next is posted, so only
                            // one chain decrements time.
                            if (handler.hasMessages(100)) {
                                handler.removeMessages(100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (handler.hasMessages(100)) {
                                handler.removeMessages(100);
                            }
                            handler.sendEmptyMessageDelayed(100, 1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 打卡，判断时间是否准确
     */
    private void clock() {
        // Checks in order: clock info loaded, usage-access permission granted, location on, and
        // device time close to server time; each failure shows a dialog and stops. Then it
        // collects app usage since nowDayEndTime and uploads every session that lasted at least
        // one second.
        if (clockEntity == null) {
            showDialog("网络异常，请稍后再试");
            return;
        }
        if (!PermisionUtils.checkAppUsagePermission(getContext())) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getContext());
            }
            commonDialog.setTitle("");
            commonDialog.setMessage("【查看应用使用情况权限】还未开启，请点击前往开启，开启后才可进行打卡");
            commonDialog.setDoubleButton("去开启", () -> setUsageStat(), "", null);
            commonDialog.show();

            return;
        }
        if (!isGpsEnabled()) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getContext());
            }
            commonDialog.setTitle("");
            commonDialog.setMessage("【定位权限】还未开启，请点击前往开启，开启后才可进行打卡");
            commonDialog.setDoubleButton("去开启", () -> setPosition(), "", null);
            commonDialog.show();
            return;
        }
        LogUtils.e("ClockUploadData", clockEntity.getNowDayEndTime());
        LogUtils.e("ClockTimeNow", System.currentTimeMillis() / 1000 - clockEntity.getServerNowTime());
        // The device clock must be within ±60,000 ms of server time, and the 1000L multiplier
        // keeps the product in long arithmetic. For example, server 1000 s and device 1,030,000 ms
        // differ by 30,000 and pass; a device at 1,090,000 ms fails.
        if (System.currentTimeMillis() - (clockEntity.getServerNowTime() * 1000L) >= -60000 && System.currentTimeMillis() - (clockEntity.getServerNowTime() * 1000L) <= 60000) {
            showUpload();
            // The start bound is nowDayEndTime converted from seconds to milliseconds; the end
            // bound is the current time.
            List<AppUsageEntity> list = useTimeManager.refreshData(clockEntity.getNowDayEndTime() * 1000L, System.currentTimeMillis());
            List<ClockUploadEntity> clockUploadEntityList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Integer division keeps only sessions of 1000 ms or more; e.g. 999 ms gives 0 and
                // is skipped.
                if ((list.get(i).endTime - list.get(i).startTime) / 1000 > 0) {
                    ClockUploadEntity clockUploadEntity = new ClockUploadEntity();
                    clockUploadEntity.setPackageName(list.get(i).packageName);
                    clockUploadEntity.setAppName(list.get(i).appName);
                    clockUploadEntity.setUseCount(1);
                    clockUploadEntity.setStartDate(list.get(i).startTime);
                    clockUploadEntity.setEndDate(list.get(i).endTime);
                    // Each kept session counts as one use, and its useTime is the whole seconds
                    // between start and end.
                    clockUploadEntity.setUseTime((list.get(i).endTime - list.get(i).startTime) / 1000);
                    clockUploadEntityList.add(clockUploadEntity);
                }
            }
            uploadData(clockUploadEntityList);
        } else {
            if (commonDialog == null) {
                commonDialog = new CommonDialog(getContext());
            }
            commonDialog.setTitle("");
            commonDialog.setMessage("当前时间不是网络时间，无法打卡");
            commonDialog.setDoubleButton("确认", null, "", null);
            commonDialog.show();
        }
    }

    /**
     * Created on first need and shared by the three failure paths in clock(), each of which sets
     * the title, message and buttons again before showing.
     */
    private CommonDialog commonDialog;
}
