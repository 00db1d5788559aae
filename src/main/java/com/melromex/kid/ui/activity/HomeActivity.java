/*
 * Hosts the app's main tabbed screen and the work that runs when it opens. onCreate inflates the
 * binding, registers with EventBus, creates the fragments in initView and lets initFragment build
 * the tabs from the cached user info; the tabs come in a family layout, a school layout, or a
 * custom-build layout with no tab bar. Several network requests then run, and their results go
 * into shared preferences, the application's user info, the fields mStudyControlResp and
 * shuyubangAppList, and dialogs. Every fragment switch goes through changeFragment, which shows
 * one fragment, hides the others and uses pendingFragmentTag to drop repeat requests that arrive
 * before the last commit has run. On tablets that pass a board check, a main-looper Handler
 * brightens the window on touch or resume and dims it after five minutes without input. In custom
 * builds, the settings screen is reached only through a password dialog checked against the user
 * info's settings password.
 */
package com.melromex.kid.ui.activity;

import app.binding.HomeBinding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melromex.kid.eventbus.DialogDismissEvent;
import com.melromex.kid.eventbus.BindEvent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.logicManagementUtils.AppListHelper;
import com.melromex.kid.client.ui.activity.SettingActivity;
import com.melromex.kid.client.ui.view.FloatingViewManager;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.entity.HomeDataEntity;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.SelfStatusEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.network.response.StudyControlResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.activity.mine.AccountDetailActivity;
import com.melromex.kid.ui.activity.mine.MessageActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ListPopuWindow;
import com.melromex.kid.ui.view.PlanStatusMoreDialog;
import com.melromex.kid.ui.view.PushDialog;
import com.melromex.kid.ui.view.SelfDialog;
import com.melromex.kid.ui.view.StudyRewardTimeDialog;
import com.melromex.kid.ui.view.ToInstallDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.PackageUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.ServiceController;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.UpdateVervisonUtil;
import com.melromex.kid.utils.advertisement.AdvertisementUtils;
import com.umeng.message.PushAgent;

import app.home.HomeStudyFragment;
import app.home.SchoolHomeFragment;
import app.home.MineFragment;
import app.home.HomeFamilyFragment;
import app.home.SelfFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import app.config.AppConfig;

import app.fenrevan.SchoolStudyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.policy.AppLimitTipManager;

import com.melromex.kid.entity.GradeItem;
import com.melromex.kid.ui.entity.TabEntity;

import com.rxjava.rxlife.RxLife;

import state.UiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * Screen holding the six fragment instances, all created together in initView; the two tab lists
 * and selectTab are rebuilt or updated on every initFragment call and tab change.
 */
public class HomeActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Family home fragment; homeActivity and getFenreVanTime call it without a null check, so
     * initView must have created it before those callbacks arrive.
     */
    HomeFamilyFragment mHomeFragment;
    /**
     * 首页学校
     */
    SchoolHomeFragment mHomeSchoolFragment;
    /**
     * 我的
     */
    MineFragment mMineFragment;
    /**
     * 自律
     */
    SelfFragment mSelfFragment;
    /**
     * Fragment shown for the "study" tab key in both the family and the school layouts.
     */
    HomeStudyFragment mStudyFragment;
    /**
     * Shown only in custom builds, where initFragment makes it the sole content and hides the tab
     * bar.
     */
    SchoolStudyFragment mSchoolStudyFragment;
    /**
     * Filled lazily by changeFragment on its first use.
     */
    public FragmentManager fm;
    private HomeBinding binding;
    /**
     * mTabEntities is handed to the tab layout, and tabEntities is the typed twin read back by
     * position in onTabSelect; both are filled in the same order, so tab index i always maps to
     * tabEntities.get(i).key.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();

    /**
     * Class name of the fragment whose transaction has been committed but not yet run; runOnCommit
     * resets it to empty, and an empty value means nothing is pending.
     */
    private String pendingFragmentTag = "";
    private int locationIndex = 0;
    /**
     * Last selected tab position, written by the tab listener, the "selectTab" event and
     * setSelectTab.
     */
    private int selectTab = 0;


    /**
     * Data that getFenreVanTime hands again to the family home fragment when that fragment is
     * visible.
     */
    public HomeDataEntity mHomeDataEntity;
    /**
     * Non-null only while the last study-control response had temporary study type 1; each
     * successful getFenreVanTime first resets it to null, and the "studyRewardTime" event does
     * nothing while it is null.
     */
    public StudyControlResp mStudyControlResp;
    /**
     * Password dialog, built on first use and reused afterwards, so etPwd keeps pointing at the
     * same field.
     */
    CommonDialog lCommonDialog = null;
    /**
     * Time of the last correct settings password, in epoch milliseconds; 0 until the first
     * success.
     */
    long inputTime = 0;

    /**
     * Builds the dialog only on its first call; the confirm button runs
     * checkPasswordAndOpenSettings, and cancel has no action of its own.
     */
    private void showInputDialog() {
        if (lCommonDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_input_pwd, null);
            // etPwd is assigned only here, so checkPasswordAndOpenSettings depends on this dialog
            // having been built first.
            etPwd = (EditText) v.findViewById(R.id.etPwd);
            lCommonDialog = new CommonDialog(this);
            lCommonDialog.setShowing(false);
            lCommonDialog.setDoubleButton(getString(R.string.activity_promise_add_confirm_text_001),
                    () -> checkPasswordAndOpenSettings(),
                    getString(R.string.activity_browser_home_cancel_text_001), null);
            lCommonDialog.setTitle(getString(R.string.dialog_commom_tip_text_001));
            if (Config.isTablet) {
                lCommonDialog.setWidth(0.5F);
            }
            lCommonDialog.setContentView(v);
        }
        // 超过5分钟未输入则清空
        if (System.currentTimeMillis() - inputTime > 300000L) {
            etPwd.setText("");
        }
        // Prevents a second show call while the dialog is already open.
        if (!lCommonDialog.isShowing()) {
            lCommonDialog.show();
        }
    }

    /**
     * Runs from the dialog's confirm button. On a match it records the time, closes the dialog and
     * opens SettingActivity; any other outcome shows the same error toast. Exceptions are printed
     * and swallowed.
     */
    private void checkPasswordAndOpenSettings() {
        try {
            UserInfoResp userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
            String input = etPwd.getText().toString();
            // Inputs of zero or one characters are rejected before any comparison and get the same
            // error toast as a wrong password.
            if (input.length() >= 2) {
                String pwd = null;
                // With no settings password in the user info, no input matches.
                if (userInfoResp != null && !TextUtils.isEmpty(userInfoResp.getSettingsPwd())) {
                    pwd = userInfoResp.getSettingsPwd();
                }
                LogUtils.e("XXXXXXXXXXXXXXXX", "checking settings password");
                // When pwd stayed null, equals returns false, so the mismatch branch runs.
                if (input.equals(pwd)) {
                    inputTime = System.currentTimeMillis();
                    lCommonDialog.dismiss();
                    startActivity(new Intent(this, SettingActivity.class));
                    return;
                }
                showToast(getString(R.string.activity_family_login_password_text_001), 0);
                return;
            }
            showToast(getString(R.string.activity_family_login_password_text_001), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解锁密码
    EditText etPwd;

    /**
     * 调节屏幕亮度
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 100 dims the window to 0.0 and message 200 restores it to 1.0;
            // timeOutDelayed and removeTimeOutDelayed post them, and both go through
            // applyScreenBrightness, which does nothing unless Config.isTablet is set.
            switch (msg.what) {
                case 100:
                    applyScreenBrightness(HomeActivity.this, 0.0f);
                    break;
                case 200:
                    applyScreenBrightness(HomeActivity.this, 1.0f);
                    break;
            }
        }
    };
    /**
     * True from onResume until onPause or onStop; gates the "showMsg" event so onResume is re-run
     * only while this screen is in front.
     */
    private boolean isTopActivity = false;

    /**
     * In host mode it starts the application's host service and then refreshes the dynamic app
     * list through judgeTime; otherwise it calls initLocationClient only while the screen is
     * interactive. Exceptions are printed.
     */
    private void bindService() {
        try {
            if (AppConfig.getInstance().isHostMode()) {
                MyApplication.getMyApplication().startHostService();
                judgeTime();
            } else {
                PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                if (powerManager != null && powerManager.isInteractive()) {
                    initLocationClient();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void initMainBar(int color, boolean isDark) {
        View decor = getWindow().getDecorView();
        Window window = getWindow();
        //取消透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // With isDark the status bar gets light-bar styling; otherwise layout-stable is set here.
        // Below API 26 an isDark call therefore never gets layout-stable.
        int option = isDark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            option |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (isDark) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }

        decor.setSystemUiVisibility(option);
        window.setStatusBarColor(color);
        // Fixed ARGB colors: opaque white for the dark-icon case and opaque black otherwise.
        window.setNavigationBarColor(isDark ? 0xffffffff : 0xff000000);
    }




    /**
     * Static entry point used by the tab listener; it forwards to the private changeFragment with
     * the same flag.
     */
    public static void switchFragment(HomeActivity activity, Fragment mFragment, boolean mShowStatus) {
        activity.changeFragment(mFragment, mShowStatus);
    }

    /**
     * isInit true lets a request through even when the same fragment is already pending, which
     * initFragment relies on after rebuilding the tabs. Example: two taps on "self" before the
     * first commit runs give one transaction, because the second finds pendingFragmentTag equal to
     * the SelfFragment class name and returns.
     */
    private void changeFragment(Fragment displayFragment, boolean isInit) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        // Once the state is saved no transaction is started, so a switch requested then is dropped
        // rather than queued; a null fragment is ignored the same way.
        if (displayFragment != null && !fm.isStateSaved()) {
            String targetTag = displayFragment.getClass().getName();
            if (!isInit && targetTag.equals(pendingFragmentTag)) {
                return;
            }
            pendingFragmentTag = targetTag;

            FragmentTransaction transaction = fm.beginTransaction();
            hideAllFragment(transaction);
            // Clearing the tag once the transaction has actually been applied lets a later switch
            // back to the same fragment go through.
            transaction.runOnCommit(() -> {
                pendingFragmentTag = "";
            });
            // Each fragment is added once under its class name and then only shown or hidden, so
            // its view and state survive tab changes.
            if (!displayFragment.isAdded())
                transaction.add(R.id.mFragment, displayFragment, targetTag);
            // Commits while allowing state loss, so a commit that races with state saving does not
            // throw.
            transaction.show(displayFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Hides the five tab fragments that are non-null before the chosen one is shown in the same
     * transaction.
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mHomeSchoolFragment != null) {
            transaction.hide(mHomeSchoolFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        if (mSelfFragment != null) {
            transaction.hide(mSelfFragment);
        }
        if (mStudyFragment != null) {
            transaction.hide(mStudyFragment);
        }
    }

    /**
     * Static wrapper that the Handler uses to reach the private setter.
     */
    public static void applyScreenBrightness(HomeActivity activity, float skipBrightness) {
        activity.setScreenBrightness(skipBrightness);
    }

    /**
     * Only tablets are affected; the value goes into this window's layout attributes, so it
     * changes brightness only while this window is shown.
     */
    private void setScreenBrightness(float screenBrightness) {
        if (!Config.isTablet) {
            return;
        }
        LogUtils.e("setScreenBrightness", "setScreenBrightness:" + screenBrightness);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = screenBrightness;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 恢复亮度，5分钟无操作后调暗屏幕
     */
    private void timeOutDelayed() {
        // Does nothing unless both the board check and the tablet flag hold, which matches the
        // guard in removeTimeOutDelayed.
        if (!DeviceBrandVerdict.isAllwinner() || !Config.isTablet) {
            return;
        }
        LogUtils.e("XXXXXXXXXXX", "timeOutDelayed");
        // Cancels any earlier pending dim first, so only one 100 message is ever queued; each
        // touch-down or resume restarts the five-minute count.
        removeTimeOutDelayed();
        mHandler.sendEmptyMessage(200);
        // Example: a touch at time t brightens at once and dims at t+300000 ms unless another
        // touch or a resume comes first.
        mHandler.sendEmptyMessageDelayed(100, 300000L);
    }

    /**
     * Called from onPause with the same board and tablet guard, so a dim message queued while the
     * screen was in front is cancelled when it goes to the background.
     */
    private void removeTimeOutDelayed() {
        if (DeviceBrandVerdict.isAllwinner() && Config.isTablet) {
            LogUtils.e("XXXXXXXXXXX", "removeTimeOutDelayed");
            if (mHandler.hasMessages(200)) {
                mHandler.sendEmptyMessage(200);
            }
            if (mHandler.hasMessages(100)) {
                mHandler.removeMessages(100);
            }
        }
    }

    /**
     * Connection with empty callbacks; onDestroy passes it to unbindService under a status check,
     * and the IllegalArgumentException that unbindService throws for an unknown connection is
     * caught there.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Time of the back press that last showed the exit toast.
     */
    long exitTime = 0;

    /**
     * Fetches a list of message types and runs one getShowMsg request for each. Failures in the
     * request are ignored, and the subscription is tied to this activity through RxLife.
     */
    private void getDialogList() {
        try {
            NetServer.getInstance().getDialogList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((Consumer<List<String>>) string -> {
                        try {
                            for (int i = 0; i < string.size(); i++) {
                                getShowMsg(string.get(i));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(BindEvent event) {
        // "unbindSucceeded" re-checks the login status, which can send the user to login;
        // "selectTab" moves the tab bar to index 1; "showMsg" re-runs onResume work only while
        // this screen is on top.
        if (event.getAction().equals("unbindSucceeded")) {
            getLoginStatus();
        } else if (event.getAction().equals("selectTab")) {
            binding.tabLayout.setCurrentTab(1);
            selectTab = 1;
        } else if (event.getAction().equals("showMsg") && isTopActivity) {
            onResume();
        }
    }

    /**
     * On success it always clears mStudyControlResp first and keeps the new response only when its
     * temporary study type is 1; in that case the cached home data is applied again if the family
     * fragment is visible. Errors are ignored.
     */
    public void getFenreVanTime() {
        try {
            NetServer.getInstance().getFenreVanTime()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((Consumer<StudyControlResp>) string -> {
                        mStudyControlResp = null;
                        if (string.getTemporaryStudyType() == 1) {
                            mStudyControlResp = string;
                            if (mHomeDataEntity != null && mHomeFragment.isVisible()) {
                                mHomeFragment.applyHomeData(mHomeDataEntity);
                            }
                        }
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Success replaces the application's user info and sets the "bindSucceeded" preference. An
     * HTTP-style "401" error code from a ParseException asks the application for a new token;
     * other errors are ignored.
     */
    private void getLoginStatus() {
        NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(HomeActivity.this))
                .subscribe((Consumer<UserInfoResp>) string -> {
                    try {
                        MyApplication.getMyApplication().setUserInfoResp(string);
                        SharedPreUtil.setValue(this, "bindSucceeded", true);
                        // Example: school status "0" and family status "0" open
                        // FamilyLoginActivity and finish this screen. If either status is "1", the
                        // screen stays, re-runs onResume, caches the school name and gwid, and
                        // shows the user name.
                        if (!"1".equals(string.getSchoolStatus()) && !"1".equals(string.getFamilyStatus())) {
                            Intent intent = new Intent(this, FamilyLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            onResume();
                            SharedPreUtil.setValue(this, "schoolName", string.getSchoolName());
                            SharedPreUtil.setValue(this, "gwid", string.getGwid());
                            binding.nameText.setText(string.getUserName());
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, throwable -> {
                    if (throwable instanceof ParseException) {
                        ParseException exception = (ParseException) throwable;
                        if (exception.getErrorCode().equals("401")) {
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }

    /**
     * Requests the message for one type and shows it at most once per plan. The comma-joined
     * "dialogLabel" preference records every plan id plus name already shown.
     */
    private void getShowMsg(String type) {
        try {
            NetServer.getInstance().getShowMsgAll(type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(HomeActivity.this))
                    .subscribe((Consumer<ShowMsgResp>) string -> {
                        try {
                            String strList = SharedPreUtil.getString("dialogLabel");
                            List<String> list = new ArrayList<>(Arrays.asList(strList.split(",")));
                            // Example: if the stored string is "x" and the response gives plan id
                            // 12 with name "Plan", the key "12Plan" is missing, so "x,12Plan" is
                            // saved and the dialog is shown; a later response with the same key is
                            // skipped.
                            if (!list.contains(string.getRelateJson().getSelfControlPlanId() + (string.getName()))) {
                                SharedPreUtil.setValue(HomeActivity.this, "dialogLabel", strList + "," + string.getRelateJson().getSelfControlPlanId() + (string.getName()));
                                PlanStatusMoreDialog moreDialog = new PlanStatusMoreDialog(HomeActivity.this);
                                // The response can arrive while the activity is already being torn
                                // down, so the dialog is shown only on an activity that is not
                                // destroyed.
                                if (!HomeActivity.this.isDestroyed()) {
                                    moreDialog.show(string);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Shows the self-control dialog with mode 8 when there are items waiting to be signed and the
     * "signTip" preference is still false. A ParseException error shows its message through
     * showDialog.
     */
    private void getSelfStatus() {
        try {
            NetServer.getInstance().getSelfStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(HomeActivity.this))
                    .subscribe((Consumer<SelfStatusEntity>) selfStatusEntity -> {
                        if (!SharedPreUtil.getValue(HomeActivity.this, "signTip", false) && selfStatusEntity.toBeSignCount != 0) {
                            SelfDialog dialog = new SelfDialog(HomeActivity.this);
                            dialog.showM(HomeActivity.this, 8);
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeActivity(DialogDismissEvent event) {
        switch (event.action) {
            case "punishment":
                mHomeFragment.refreshIfSelfVisible();
                if (pushDialog == null) {
                    pushDialog = new PushDialog(this);
                }
                pushDialog.showM(this, 1, event.pushMsgResp);
                break;
            case "promiseExecDone":
                mHomeFragment.refreshIfSelfVisible();
                if (pushDialog == null) {
                    pushDialog = new PushDialog(this);
                }
                pushDialog.showM(this, 0, event.pushMsgResp);
                break;
            case "parentInitiateSigning":
                mHomeFragment.refreshIfSelfVisible();
                if (pushDialog == null) {
                    pushDialog = new PushDialog(this);
                }
                pushDialog.showM(this, 2, event.pushMsgResp);
                break;
            case "parentSigned":
                mHomeFragment.refreshIfSelfVisible();
                if (pushDialog == null) {
                    pushDialog = new PushDialog(this);
                }
                pushDialog.showM(this, 3, event.pushMsgResp);
                break;
            case "clockInTip":
                if (pushDialog == null) {
                    pushDialog = new PushDialog(this);
                }
                pushDialog.showM(this, 4, event.pushMsgResp);
                break;
            case "studyRewardTime":
                // Nothing happens unless a temporary study response was kept by
                // getFenreVanTime.
                if (mStudyControlResp == null) {
                    return;
                }
                int time = 0;
                // Example: type 0 reads the complete-study time, type 1 the second study time, and
                // any other type the revise time; a null value counts as 0. The reward dialog
                // appears only when the result is above 0, confirm switches to the "study" tab,
                // and cancel switches to "family".
                switch (event.type) {
                    case 0:
                        time = mStudyControlResp.getCompleteStudyTime() != null ? mStudyControlResp.getCompleteStudyTime() : 0;
                        break;
                    case 1:
                        time = mStudyControlResp.getComplete2StudyTime() != null ? mStudyControlResp.getComplete2StudyTime() : 0;
                        break;
                    default:
                        time = mStudyControlResp.getCompleteReviseTime() != null ? mStudyControlResp.getCompleteReviseTime() : 0;
                        break;
                }
                if (time > 0) {
                    StudyRewardTimeDialog rewardTimeDialog = new StudyRewardTimeDialog(this);
                    rewardTimeDialog.setOnClickListener(() -> changeFragment("study"))
                            .setOnCancelListener(() -> changeFragment("family"))
                            .setReward(time)
                            .show();
                }
                break;
        }
    }

    /**
     * 获取应用列表并缓存
     */
    public void getShuyubangAppList() {
        // Replaces the in-memory list with the server result and saves it as JSON under
        // "shuyubangAppList", which lets getShuyubangApps restore it in a later session. Errors
        // leave both copies unchanged.
        NetServer.getInstance().getShuyubangAppList()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe((Consumer<List<PersonalAppEntity>>) result -> {
                    shuyubangAppList.clear();
                    shuyubangAppList.addAll(result);
                    SharedPreUtil.setStringValue(HomeActivity.this, "shuyubangAppList", new Gson().toJson(shuyubangAppList));
                }, throwable -> {
                });
    }

    /**
     * In-memory copy of the app list, filled by the fetch above or lazily from preferences.
     */
    public List<PersonalAppEntity> shuyubangAppList = new ArrayList<>();

    /**
     * 内存为空时从缓存读取应用列表
     */
    public List<PersonalAppEntity> getShuyubangApps() {
        // Reads preferences only while the memory list is empty. A saved empty result is the
        // string "[]", which parses back to an empty list, so the method then returns an empty
        // list again.
        if (shuyubangAppList.isEmpty()) {
            String shuyubangAppListStr = SharedPreUtil.getString("shuyubangAppList");
            if (!TextUtils.isEmpty(shuyubangAppListStr)) {
                List<PersonalAppEntity> appEntities = new Gson().fromJson(shuyubangAppListStr, new TypeToken<List<PersonalAppEntity>>() {
                }.getType());
                shuyubangAppList.clear();
                shuyubangAppList.addAll(appEntities);
            }
        }
        return shuyubangAppList;
    }

    /**
     * Builds the header, the tab list and the first visible fragment from the application's cached
     * user info. It runs at startup and again after a family/school switch; when no user info is
     * cached it only starts getLoginStatus and returns without tabs.
     */
    public void initFragment(boolean mShowStatus) {
        try {
            boolean mFamily = SharedPreUtil.getValue("showFamily", true);
            UserInfoResp mUserInfo = MyApplication.getMyApplication().getUserInfoResp();
            if (mUserInfo == null) {
                getLoginStatus();//如果数据为空，则调登录接口再去验证绑定状态
                return;
            }
            // Example: showFamily true with family status "1" picks family; a school status other
            // than "1" also forces family; showFamily false with both statuses "1" picks school.
            if ((mFamily && "1".equals(mUserInfo.getFamilyStatus())) || !"1".equals(mUserInfo.getSchoolStatus())) {
                mFamily = true;
            } else {
                mFamily = false;
            }
            // The chosen mode is written back, so later reads of "showFamily" match what is on
            // screen.
            SharedPreUtil.setValue(getApplicationContext(), "showFamily", mFamily);
            //重新记录
            tabEntities.clear();
            mTabEntities = new ArrayList<>();
            String userName = mUserInfo.getUserName();
            if (mFamily) {
                // Only the text inside the first parentheses is kept: "Parent(Kid)" becomes "Kid",
                // then the resource suffix is appended.
                if (userName.contains("(")) {
                    userName = userName.split("\\(")[1].replace(")", "");
                }
                userName = userName + getString(R.string.main_i18n_text_0014);
                binding.nameText.setText(userName);
                binding.labelIcon.setImageResource(R.mipmap.icon_home_top_family);
            } else {
                binding.nameText.setText(mUserInfo.getSchoolName());
                binding.labelIcon.setImageResource(R.mipmap.icon_home_top_school);
            }
            // Custom builds show the user name, the top bar and the school study fragment, hide
            // the tab bar and message icon, record this app as the foreground app, and return
            // before any tabs are built.
            if (com.melromex.kid.constant.Config.isCustom()) {
                binding.nameText.setText(mUserInfo.getUserName());
                binding.mineMsgLayout.setVisibility(View.VISIBLE);
                changeFragment(mSchoolStudyFragment, true);
                binding.messageIcon.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.GONE);
                AppConfig.getInstance().setForegroundApp("com.melromex.kid", getLocalClassName());
                return;
            }
            boolean mIsInstall = SzManager.getInstance().isInstall(this);
            if (mFamily) {
                //已安装或者非华为新机型
                if (mIsInstall || !DeviceBrandVerdict.isNewHuawei()) {
                    mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_007), "family", R.mipmap.tab_home_select, R.mipmap.tab_home));
                    tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_007), "family", R.mipmap.tab_home_select, R.mipmap.tab_home));
                }
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_008), "study", R.mipmap.tab_home_study_selected, R.mipmap.tab_home_study));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_008), "study", R.mipmap.tab_home_study_selected, R.mipmap.tab_home_study));
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_009), "self", R.mipmap.tab_self_select, R.mipmap.tab_self));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_009), "self", R.mipmap.tab_self_select, R.mipmap.tab_self));
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_001), "mine", R.mipmap.tab_mine_select, R.mipmap.tab_mine));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_001), "mine", R.mipmap.tab_mine_select, R.mipmap.tab_mine));
            } else {
                // The school layout always has three tabs: school home, study and mine.
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_007), "school", R.mipmap.tab_home_select, R.mipmap.tab_home));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_007), "school", R.mipmap.tab_home_select, R.mipmap.tab_home));
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_008), "study", R.mipmap.tab_home_study_selected, R.mipmap.tab_home_study));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_008), "study", R.mipmap.tab_home_study_selected, R.mipmap.tab_home_study));
                mTabEntities.add(new TabEntity(getString(R.string.homeactivity_text_001), "mine", R.mipmap.tab_mine_select, R.mipmap.tab_mine));
                tabEntities.add(new TabEntity(getString(R.string.homeactivity_text_001), "mine", R.mipmap.tab_mine_select, R.mipmap.tab_mine));
            }

            binding.tabLayout.setTabData(mTabEntities);
            // A study start goes to the "study" key. Otherwise school mode shows the school home;
            // family mode without the install shows the study fragment on one specific channel and
            // the family home everywhere else.
            if (mShowStatus) {
                binding.rootContainer.setVisibility(View.VISIBLE);
                binding.mineMsgLayout.setVisibility(View.GONE);
                changeFragment("study");
            } else {
                if (!mFamily) {
                    changeFragment(mHomeSchoolFragment, true);
                } else if (!mIsInstall && "_huawei".equals(MyApplication.getMyApplication().getChannel())) {
                    binding.rootContainer.setVisibility(View.VISIBLE);
                    binding.mineMsgLayout.setVisibility(View.GONE);
                    changeFragment(mStudyFragment, true);
                } else {
                    changeFragment(mHomeFragment, true);
                }
            }
            if (!SzManager.getInstance().isInstall(this)) {
                // The dot goes on the last tab, which is "mine" in both layouts; for example, with
                // four tabs it lands on index 3.
                binding.tabLayout.showDot(mTabEntities.size() - 1);
            }

            binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The position is looked up in tabEntities, which was filled in the same order
                    // as the data given to the tab layout.
                    if (mUserInfo != null) {
                        TabEntity tabEntity = tabEntities.get(position);
                        selectTab = position;
                        switch (tabEntity.key) {
                            case "family":
                                binding.mineMsgLayout.setVisibility(View.GONE);
                                switchFragment(HomeActivity.this, mHomeFragment, false);
                                break;
                            case "self":
                                binding.mineMsgLayout.setVisibility(View.GONE);
                                switchFragment(HomeActivity.this, mSelfFragment, false);
                                break;
                            case "mine":
                                binding.mineMsgLayout.setVisibility(View.VISIBLE);
                                switchFragment(HomeActivity.this, mMineFragment, false);
                                break;
                            case "study":
                                binding.mineMsgLayout.setVisibility(View.GONE);
                                switchFragment(HomeActivity.this, mStudyFragment, false);
                                break;
                            case "school":
                                binding.mineMsgLayout.setVisibility(View.GONE);
                                switchFragment(HomeActivity.this, mHomeSchoolFragment, false);
                                break;
                        }
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared push dialog, created lazily by homeActivity and reused for every push action.
     */
    private PushDialog pushDialog;
    private UpdateVervisonUtil mUpdateVervisonUtil;
    FloatingViewManager floatingViewManager;
    private ToInstallDialog installDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Custom builds are fixed to landscape, following the sensor.
            if (com.melromex.kid.constant.Config.isCustom()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            initMainBar(0, true);
            binding = HomeBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            //通知注册
            EventBus.getDefault().register(this);
            setRootViewFitsSystemWindows(this);
            getUserInfo();
            initView();
            //轮询弹窗
            getDialogList();
            getShuyubangAppList();
            // When the family binding is active and the SzManager install check passes but its
            // permission check fails, a dialog is shown whose button requests the permission.
            if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                if (SzManager.getInstance().isInstall(this)) {//已安装
                    if (!SzManager.getInstance().getPermissonStatus()) {
                        if (installDialog == null) {
                            installDialog = new ToInstallDialog(this);
                        }
                        installDialog.setOnClickListener(() -> SzManager.getInstance().setPermission(this, ""));
                        installDialog.show(getString(R.string.homeactivity_setting_perm_text_001), getString(R.string.homeactivity_setting_perm_text_002));
                    }
                }

            }
            //自律弹窗
            getSelfStatus();
            PushAgent.getInstance(this).onAppStart();
            // The floating view is created only when the install check fails, host mode is off and
            // no school is bound; it is shown only for kid type 0.
            if (!SzManager.getInstance().isInstall(this)) {
                if (!AppConfig.getInstance().isHostMode()) {
                    if (!MyApplication.getMyApplication().getBindSchool()) {
                        floatingViewManager = new FloatingViewManager(this);
                        if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getKidType() == 0) {
                            floatingViewManager.showFloatingView();
                        }
                    }
                }
            }
            // Host mode starts with the shared lock state posted as false.
            if (AppConfig.getInstance().isHostMode()) {
                UiState.INSTANCE.getLockState().postValue(false);
            }
            getLoginStatus();
            getFenreVanTime();
            // Runs only while the "aoid" preference is empty. It tries a synchronous OAID read
            // first and falls back to the asynchronous getter. On devices matching a brand check
            // the value is stored as a lowercase MD5, and the "TYPE_APP_ACTIVE_NEW" report is sent
            // once before its flag is cleared.
            if (TextUtils.isEmpty(SharedPreUtil.getString("aoid"))) {
                String oaid = DeviceIdentifier.getOAID(MyApplication.getInstance());
                LogUtils.e("AdvertisementUtils", "aoid:" + oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    if (DeviceBrandVerdict.isVivo()) {
                        oaid = FileUtils.stringToMD5(oaid).toLowerCase();
                    }
                    SharedPreUtil.setValue(this, "aoid", oaid);
                    if (!TextUtils.isEmpty(oaid) && SharedPreUtil.getValue("TYPE_APP_ACTIVE_NEW", true)) {
                        AdvertisementUtils.advertisement("TYPE_APP_ACTIVE_NEW");
                        SharedPreUtil.setValue(this, "TYPE_APP_ACTIVE_NEW", false);
                    }
                } else {
                    DeviceID.getOAID(this, new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String result) {
                            LogUtils.e("AdvertisementUtils", "result:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                if (DeviceBrandVerdict.isVivo()) {
                                    result = FileUtils.stringToMD5(result).toLowerCase();
                                }
                                SharedPreUtil.setValue(HomeActivity.this, "aoid", result);
                                if (!TextUtils.isEmpty(result) && SharedPreUtil.getValue("TYPE_APP_ACTIVE_NEW", true)) {
                                    AdvertisementUtils.advertisement("TYPE_APP_ACTIVE_NEW");
                                    SharedPreUtil.setValue(HomeActivity.this, "TYPE_APP_ACTIVE_NEW", false);
                                }
                            }
                        }

                        @Override
                        public void onOAIDGetError(Exception e) {
                            LogUtils.e("AdvertisementUtils", e.fillInStackTrace());
                        }
                    });
                }
            }
            // Custom builds start the stream service 30 s later while the "UVCStreamService"
            // preference is true (its default), and they also request the time policy and send a
            // heartbeat.
            if (com.melromex.kid.constant.Config.isCustom()) {//定制
                if (SharedPreUtil.getValue("UVCStreamService", true)) {
                    binding.rootContainer.postDelayed(() -> {
                        ServiceController.startBService(HomeActivity.this);
                    }, 30 * 1000);
                }
                com.melromex.kid.client.network.NetServer.getInstance().getTimePolicy(false, "");
                com.melromex.kid.client.network.NetServer.getInstance().heartbeat(getString(R.string.homeactivity_text_003));
            }
            // The network check runs 5 s after startup, posted on a view so it executes on the
            // main thread.
            binding.mineMsgLayout.postDelayed(() -> NetworkUtils.checkNet(this), 5000);
            if (mUpdateVervisonUtil == null) {
                mUpdateVervisonUtil = new UpdateVervisonUtil(this);
            }
            mUpdateVervisonUtil.getVersion(false);
            bindService();
        } catch (Exception e) {
           LogUtils.e(e);
        }

    }


    /**
     * Static accessor for the binding; it returns null after onDestroy has cleared the field.
     */
    public static HomeBinding getBinding(HomeActivity activity) {
        return activity.binding;
    }

    /**
     * Returns the live typed tab list, not a copy, so callers see the next rebuild.
     */
    public static ArrayList getTabEntities(HomeActivity activity) {
        return activity.tabEntities;
    }

    /**
     * Lets other classes record the selected tab position without moving the tab bar.
     */
    public static void setSelectTab(HomeActivity activity, int selectTab) {
        activity.selectTab = selectTab;
    }


    private void judgeTime() {
        // Runs on the application's thread pool. Dynamic apps are the launcher apps that pass the
        // manageable filter and the exclusion lists and are also allowed by the stored time
        // policy.
        MyApplication.getMyApplication().getThreadPoolUtils().execute(() -> {
            try {
                LogUtils.e("XXXXXXXXXXXXXXjudgeTime", "进入首页刷新");
                com.melromex.kid.client.network.NetServer.getInstance().getPushStatus(HomeActivity.this);
                TimePolicyEntity timePolicyEntity = TimePolicyEntityCtr.queryV2Entity();
                String customService = AppListHelper.getBrandSpecificPackages();
                // Wrapping the comma lists in commas makes each check an exact match: ",a.b,c.d,"
                // contains ",c.d," but not ",c,", so a short name cannot match inside a longer
                // one.
                String allowApps = "," + (TextUtils.isEmpty(timePolicyEntity.getAllowApps()) ? "" : timePolicyEntity.getAllowApps()) + ",";
                String hiddenApps = "," + (TextUtils.isEmpty(timePolicyEntity.getHiddenApps()) ? "" : timePolicyEntity.getHiddenApps()) + ",";
                String disapps = "," + (TextUtils.isEmpty(timePolicyEntity.getDisallowApps()) ? "" : timePolicyEntity.getDisallowApps()) + ",";
                // Time types school, system and family switch to allow-list mode, where an app
                // needs to be in allowApps or hiddenApps; every other type keeps an app unless it
                // is in disallowApps.
                boolean isTp = "school".equals(timePolicyEntity.getTimeType()) || "system".equals(timePolicyEntity.getTimeType()) || "family".equals(timePolicyEntity.getTimeType());
                List<String> dynnamicAppList = new ArrayList<>();
                List<String> allApps = new ArrayList<>();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                PackageManager packageManger =
                        getBaseContext().getPackageManager();
                List<ResolveInfo> applicationInfos =
                        packageManger.queryIntentActivities(intent, 0);
                for (int i = 0; i < applicationInfos.size(); i++) {
                    ResolveInfo resolveInfo = applicationInfos.get(i);
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (AppConfig.getInstance().isManageableApp(packageName)) {
                        // Excludes the brand-specific service packages and a fixed set of vendor
                        // packages. These use plain substring checks rather than the comma-wrapped
                        // exact form used for the policy lists.
                        if (!customService.contains(packageName) && !",com.vivo.xspace,com.vivo.familycare,com.vivo.familycare.local,com.vivo.simplelauncher,".contains(packageName) && !"com.iqoo.secure".contains(packageName) && !"com.coloros.phonemanager".equals(packageName)) {
                            allApps.add(packageName);
                        }
                    }
                    if (isTp) {
                        if (allowApps.contains("," + packageName + ",") || hiddenApps.contains("," + packageName + ",")) {
                            dynnamicAppList.add(packageName);
                        }
                    } else {
                        if (!disapps.contains("," + packageName + ",")) {
                            dynnamicAppList.add(packageName);
                        }
                    }
                }
                LogUtils.e("XXXXXXXXXXXXXXjudgeTime", allApps);
                // Intersects the two lists while keeping allApps order.
                List<String> allDynamicApps = new ArrayList<>();
                for (String pName : allApps) {
                    if (dynnamicAppList.contains(pName)) {
                        allDynamicApps.add(pName);
                    }
                }
                LogUtils.e("XXXXXXXXXXXXXXjudgeTime", allDynamicApps);
                // An empty result leaves the previously set dynamic apps untouched.
                if (allDynamicApps.size() > 0) {
                    AppConfig.getInstance().setDynamicApps(allDynamicApps);//设置动态应用
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setRootViewFitsSystemWindows(Activity mActivity) {
        int mCustomSize = ScreenUtils.dip2px(HomeActivity.this, 10);
        LinearLayout rootView = mActivity.findViewById(R.id.content);
        if (rootView == null) return;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 左、上、右、下
            v.setPadding(0, systemBarInsets.top + mCustomSize, mCustomSize, systemBarInsets.bottom + mCustomSize);
            return insets;
        });
        // Asks for insets at once, so the padding is applied without waiting for the next inset
        // change.
        ViewCompat.requestApplyInsets(rootView);
    }

    /**
     * Only writes a log line; exceptions are logged.
     */
    private void initLocationClient() {
        try {
            LogUtils.e(TAG, "初始化定位服务");
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Refreshes the application's cached user info with no navigation or UI change; errors are
     * ignored. onCreate later also runs getLoginStatus, which does the same request with
     * navigation.
     */
    private void getUserInfo() {
        NetServer.getInstance().getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(HomeActivity.this))
                .subscribe((Consumer<UserInfoResp>) string -> {
                    try {
                        MyApplication.getMyApplication().setUserInfoResp(string);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }, throwable -> {
                });
    }


    /**
     * Creates fresh instances of all six fragments, then builds the tabs. A start in study mode
     * comes from the "switchStudy" intent extra or is forced by kid type 1.
     */
    private void initView() {
        mHomeFragment = new HomeFamilyFragment();
        mHomeSchoolFragment = new SchoolHomeFragment();
        mMineFragment = new MineFragment();
        mSelfFragment = new SelfFragment();
        mStudyFragment = new HomeStudyFragment();
        mSchoolStudyFragment = new SchoolStudyFragment();
        boolean mShowStatus = getIntent().getBooleanExtra("switchStudy", false);
        UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
        if (userInfo != null && userInfo.getKidType() == 1) {
            mShowStatus = true;
        }
        initFragment(mShowStatus);
    }

    /**
     * Two paths depend on whether the install log exists. If it is missing, a status-only log is
     * sent once while permission holds, with "isUploadStatus" as the once-only flag. If it exists,
     * it is uploaded, deleted, and the returned path is logged with a message chosen by the
     * permission state.
     */
    private void uploadFile(File file) {
        try {
            if (!file.exists()) {
                // Permission counts as held when SzManager reports both installed and permitted,
                // or when host mode is on and "PermissionSucceed" was saved as true.
                boolean permitted = (SzManager.getInstance().isInstall(this) && SzManager.getInstance().getPermissonStatus())
                        || (SharedPreUtil.getValue("PermissionSucceed", false) && AppConfig.getInstance().isHostMode());
                if (!permitted || SharedPreUtil.getValue("isUploadStatus", false)) {
                    return;
                }
                NetServer.getInstance().appInstallLog(getString(R.string.chatactivity_ok_text_002), getString(R.string.homeactivity_ok_text_002))
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe((Consumer<DataNullResp>) resp -> {
                            SharedPreUtil.setValue(HomeActivity.this, "isUploadStatus", permitted);
                        }, throwable -> {
                        });
                return;
            }
            Map<String, File> map = new HashMap<>();
            map.put("file1", file);
            NetServer.getInstance().uploadFileMore(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(path -> {
                        file.delete();
                        boolean permitted = (SzManager.getInstance().isInstall(this) && SzManager.getInstance().getPermissonStatus())
                                || (SharedPreUtil.getValue("PermissionSucceed", false) && AppConfig.getInstance().isHostMode());
                        SharedPreUtil.setValue(HomeActivity.this, "isUploadStatus", permitted);
                        return NetServer.getInstance().appInstallLog(getString(permitted ? R.string.main_i18n_text_0041 : R.string.main_i18n_text_0042), path);
                    })
                    .to(RxLife.to(this))
                    .subscribe((Consumer<DataNullResp>) resp -> {
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void uploadSystemPackageName() {
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            List<PackageInfoEntity> list = new ArrayList<>();
            for (int i = 0; i < installedPackages.size(); i++) {
                // Keeps only packages with the FLAG_SYSTEM bit set in their application flags.
                if ((installedPackages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    PackageInfoEntity entity = new PackageInfoEntity();
                    entity.setAppName(installedPackages.get(i).applicationInfo.loadLabel(packageManager).toString());
                    entity.setPackageName(installedPackages.get(i).packageName);
                    list.add(entity);
                }
            }
            NetServer.getInstance().uploadSystemPackageName(list)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe((Consumer<String>) result -> {
                        try {
                            // The saved flag stops onResume from uploading again in later
                            // sessions.
                            SharedPreUtil.setValue(HomeActivity.this, "uploadSystemPackageName", true);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Dispatches top-bar clicks. Message opens MessageActivity; settings opens the password dialog
     * in custom builds and account details otherwise; the name or left icon opens the
     * family/school switcher only outside custom builds.
     */
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.ivMessage) {
                startActivity(new Intent(this, MessageActivity.class));
                return;
            }
            if (id == R.id.ivSetting) {
                if (com.melromex.kid.constant.Config.isCustom()) {
                    showInputDialog();
                    return;
                }
                startActivity(new Intent(this, AccountDetailActivity.class));
                return;
            }
            if ((id == R.id.action_left_iv || id == R.id.tvName) && !com.melromex.kid.constant.Config.isCustom()) {
                boolean showFamily = SharedPreUtil.getValue("showFamily", true);
                UserInfoResp mUserInfo = MyApplication.getMyApplication().getUserInfoResp();
                if (mUserInfo != null) {
                    List<GradeItem> list = new ArrayList<>();
                    // Example: family "1" with school "0" gives a family item plus a school login
                    // item, so the popup shows. Family "0" with school "1" and no bound school
                    // gives only the school item, so no popup appears.
                    if ("1".equals(mUserInfo.getFamilyStatus())) {
                        GradeItem item = new GradeItem();
                        item.iconRes = R.mipmap.icon_home_top_family;
                        item.type = 1;
                        item.selected = showFamily || !"1".equals(mUserInfo.getSchoolStatus());
                        String userName = mUserInfo.getUserName();
                        if (userName.contains("(")) {
                            userName = userName.split("\\(")[1].replace(")", "");
                        }
                        item.title = userName + getString(R.string.main_i18n_text_0014);
                        list.add(item);
                    } else if (MyApplication.getMyApplication().getBindSchool() && mUserInfo.getClassType() == 0) {
                        GradeItem item = new GradeItem();
                        item.iconRes = R.mipmap.icon_home_top_family;
                        item.type = 1;
                        item.selected = false;
                        item.needLogin = true;
                        item.title = getString(R.string.homeactivity_text_005);
                        list.add(item);
                    }
                    if ("1".equals(mUserInfo.getSchoolStatus())) {
                        GradeItem item = new GradeItem();
                        item.iconRes = R.mipmap.icon_home_top_school;
                        item.type = 2;
                        // The school item is marked selected when the saved mode is school, or
                        // when there is no family binding to select instead.
                        item.selected = !showFamily || !"1".equals(mUserInfo.getFamilyStatus());
                        item.title = mUserInfo.getSchoolName();
                        if (!"1".equals(mUserInfo.getFamilyStatus())) {
                            // With no family binding the school entry goes first, ahead of any
                            // family login entry.
                            list.add(0, item);
                        } else {
                            list.add(item);
                        }
                    } else {
                        GradeItem item = new GradeItem();
                        item.iconRes = R.mipmap.icon_home_top_school;
                        item.type = 2;
                        item.selected = false;
                        item.needLogin = true;
                        item.title = getString(R.string.homeactivity_text_006);
                        list.add(item);
                    }
                    if (list.size() != 1) {
                        new ListPopuWindow(this, (position, item) -> onSwitchItemSelected(position, item)).show(binding.topBar, list);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换家庭/学校，未绑定时进入对应登录页
     */
    private void onSwitchItemSelected(int position, GradeItem item) {
        // Entries marked needLogin open the login screen for their type with the "flag" extra. Any
        // other entry saves the chosen mode and rebuilds the tabs, and initFragment still applies
        // its own status rule to the saved choice.
        if (item.needLogin) {
            if (item.type == 1) {
                Intent intent = new Intent(this, FamilyLoginActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(this, SchoolNewLoginActivity.class);
            intent.putExtra("flag", true);
            startActivity(intent);
            return;
        }
        SharedPreUtil.setValue(getApplicationContext(), "showFamily", item.type == 1);
        initFragment(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        try {
            binding = null;
            EventBus.getDefault().unregister(this);
            if (MyApplication.getMyApplication().getUserInfoResp() != null) {
                if (!MyApplication.getMyApplication().getUserInfoResp().getSchoolStatus().equals("1") && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                    if (conn != null) {
                        if (!(AppConfig.getInstance() instanceof AppLimitTipManager)) {
                            try {
                                unbindService(conn);
                            } catch (IllegalArgumentException e) {
                                LogUtils.e(e);
                            }
                        }
                    }
                }
            }

            if (floatingViewManager != null) {
                floatingViewManager.hideFloatingView();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 在用户操作屏幕时回调
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch-down restarts the five-minute dim timer, but only when the board check
        // matches.
        if (DeviceBrandVerdict.isAllwinner() && event.getAction() == MotionEvent.ACTION_DOWN) {
            timeOutDelayed();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Custom builds ignore it; elsewhere a press more than 2000 ms
        // after the last toast shows the toast, and a press within 2000 ms finishes. Example:
        // presses at 0 and 1500 ms exit, presses at 0 and 2500 ms show the toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.e("CCCCCC", "KEYCODE_BACK");
            if (!com.melromex.kid.constant.Config.isCustom()) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), getString(R.string.action_finish_app), Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
        removeTimeOutDelayed();
    }

    @Override
    public void onStop() {
        super.onStop();
        isTopActivity = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        timeOutDelayed();
        isTopActivity = true;
        if (!SharedPreUtil.getValue("uploadSystemPackageName", false) && !"_huawei".equals(MyApplication.getMyApplication().getChannel())) {
            uploadSystemPackageName();
        }
        PackageUtils.saveRunningApp("com.melromex.kid", getString(R.string.app_name));
        try {
            // The install log path is built under Config.getNumDir(); uploadFile decides between
            // the file upload and the status-only log.
            String filterPath = Config.getNumDir() + "/log/install.log";
            uploadFile(new File(filterPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes straight to the binding, so it must not run after onDestroy.
     */
    public void setName(String name) {
        binding.nameText.setText(name);
    }

    /**
     * Tab indexes follow the four-tab family layout: mine 3, self 2, study 1, and family or school
     * 0. The count guards leave the tab bar unchanged when fewer tabs exist; for example, "mine"
     * in the three-tab school layout switches the fragment but keeps the current tab. Unknown keys
     * do nothing.
     */
    public void changeFragment(String type) {
        try {
            switch (type) {
                case "mine":
                    binding.mineMsgLayout.setVisibility(View.VISIBLE);
                    changeFragment(mMineFragment, false);
                    if (binding.tabLayout.getTabCount() > 3) {
                        binding.tabLayout.setCurrentTab(3);
                    }
                    break;
                case "family":
                    binding.mineMsgLayout.setVisibility(View.GONE);
                    changeFragment(mHomeFragment, false);
                    binding.tabLayout.setCurrentTab(0);
                    break;
                case "school":
                    binding.mineMsgLayout.setVisibility(View.GONE);
                    changeFragment(mHomeSchoolFragment, false);
                    binding.tabLayout.setCurrentTab(0);
                    break;
                case "self":
                    binding.mineMsgLayout.setVisibility(View.GONE);
                    changeFragment(mSelfFragment, false);
                    if (binding.tabLayout.getTabCount() > 2) {
                        binding.tabLayout.setCurrentTab(2);
                    }
                    break;
                case "study":
                    binding.mineMsgLayout.setVisibility(View.GONE);
                    changeFragment(mStudyFragment, false);
                    binding.tabLayout.setCurrentTab(1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
