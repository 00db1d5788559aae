package com.melromex.kid.home;

import static com.melromex.kid.ui.activity.Screens.answer;
import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.follow;
import static com.melromex.kid.ui.activity.Screens.open;
import static com.melromex.kid.ui.activity.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.service.HostService;
import com.melromex.kid.client.ui.activity.CustomLauncherActivity;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.client.ui.activity.ManualPermissionSettingsActivity;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.OpenDeviceAdminActivity;
import com.melromex.kid.client.ui.activity.PermissionSettingsActivity;
import com.melromex.kid.client.ui.activity.SettingActivity;
import com.melromex.kid.client.ui.activity.StudyLauncherActivity;
import com.melromex.kid.client.ui.activity.SubSettingActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.eventbus.FamilyMessageEvent;
import com.melromex.kid.eventbus.ProgressEvent2;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.DebugActivity;
import com.melromex.kid.ui.activity.FamilyGuardActivity;
import com.melromex.kid.ui.activity.FamilyLoginDownloadActivity;
import com.melromex.kid.ui.activity.FeedBackActivity;
import com.melromex.kid.ui.activity.FeedBackListActivity;
import com.melromex.kid.ui.activity.FeedbackDetailsActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.InstallCtrlAppActivity;
import com.melromex.kid.ui.activity.MainActivity;
import com.melromex.kid.ui.activity.VivoInstallActivity;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.mine.AboutActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.ui.activity.mine.MessageActivity;
import com.melromex.kid.ui.activity.mine.MfrMessageActivity;
import com.melromex.kid.ui.activity.mine.MineMsgActivity;
import com.melromex.kid.ui.activity.mine.MineTestActivity;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.fragment.UseDataFragment2;
import com.melromex.kid.ui.view.CollectMsgDialog;
import com.melromex.kid.ui.view.UnstallDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.WifiUtils;

import app.device.DateUtils2;
import app.policy.AppLimitTipManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import standin.StandInServer;

/** Jobs 14-16, 18-20, 62-71: home, the Mine tab and its screens, the launcher desktops and settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private ServiceController<HostService> host;

    @Before
    public void setUp() {
        Screens.start();
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    /** Taps the last tab of home, "Mine", and returns the fragment it shows. */
    private static Fragment mineTab(HomeActivity home) {
        tab(home.findViewById(R.id.mSlidingTabLayout), -1);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.home.MineFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("Mine tab not shown");
    }

    /** Taps a tab (from the end when negative). */
    private static void tab(CommonTabLayout tabs, int index) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(index < 0 ? tabs.getTabCount() + index : index).performClick();
        await(() -> true); // runs the fragment transaction
    }

    /** The row of a list whose text view (id) shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            seen.append(title.getText()).append('|');
            if (text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in " + seen);
    }

    private static void tapMenu(Fragment mine, int title) {
        row(mine.getView().findViewById(R.id.mRecyclerView), R.id.tvTitle, mine.getString(title)).performClick();
    }

    private static void user(String json) {
        MyApplication.getMyApplication().setUserInfoResp(new Gson().fromJson(json, UserInfoResp.class));
    }

    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Installs launcher apps, each named by its package's last part, under a family policy in launcher mode running now. */
    private static void launcherPolicy(String allowApps, String... apps) {
        for (String app : apps) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Main";
            info.activityInfo.nonLocalizedLabel = app.substring(app.lastIndexOf('.') + 1);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app), info);
        }
        TimePolicyEntity policy = new TimePolicyEntity();
        Calendar now = Calendar.getInstance();
        long second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        policy.setName("p");
        policy.setTimeType("family");
        policy.setWeekend(DateUtils2.getDayOfWeek() + "");
        policy.setStartTime(second - 60);
        policy.setEndTime(second + 3600);
        policy.setIsLauncher(1);
        policy.setAllowApps(allowApps);
        policy.setDisallowApps("");
        TimePolicyEntityCtr.deleteAll();
        TimePolicyEntityCtr.insertEntity(Collections.singletonList(policy));
    }

    /** The desktop's grid once its apps are in (the grid is filled 500 ms after they are read). */
    private static RecyclerView grid(Activity desktop, int count) {
        RecyclerView apps = desktop.findViewById(R.id.mRecyclerView);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return apps.getAdapter() != null && apps.getAdapter().getItemCount() >= count;
        });
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        return apps;
    }

    /**
     * Once the desktop's grid has settled, holds a finger on the named tile (the view id in its row,
     * 0 for the row) past the long-press timeout and lifts it. Returns the dialog it opened, if any.
     */
    private static Dialog longPress(Activity desktop, int count, String name, int id) {
        RecyclerView apps = grid(desktop, count);
        // The grid keeps a phone's height: the stand-in layouts leave it none on the test's small
        // screen, so a layout pass during the press (an icon loaded) would take the tile away.
        LinearLayout.LayoutParams height = (LinearLayout.LayoutParams) apps.getLayoutParams();
        height.height = 1000;
        height.weight = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tile = row(apps, R.id.tvAppName, name);
        tile = id == 0 ? tile : tile.findViewById(id);
        while (started(desktop) != null) ;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        Dialog before = ShadowDialog.getLatestDialog();
        long down = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    // job 14
    @Test
    public void job14_theControlPluginIsDownloadedFromTheMineTab() {
        ShadowBuild.setBrand("samsung");
        String base = StandInServer.start();
        StandInServer.respond("/plugin.apk", "apk");
        answer("/v1/app-version-model", "{\"versionCode\":5,\"size\":1,\"downloadUrl\":\"" + base + "/plugin.apk\"}");
        answer("/v1/riskapps", "[]");
        HomeActivity home = open(HomeActivity.class);
        tapMenu(mineTab(home), R.string.mineadapter_text_001);
        InstallCtrlAppActivity install = follow(home, InstallCtrlAppActivity.class);
        TextView button = install.findViewById(R.id.tvInstall);
        button.performClick();
        assertTrue(sent("/v1/app-version-model").contains("SAMSUNG|"));
        await(() -> install.getString(R.string.installctr_download_text_001).contentEquals(button.getText()));
        assertEquals(install.getString(R.string.installctr_download_text_001), button.getText().toString());

        // After a family login with no plugin installed, the download screen moves on to home.
        assertEquals(HomeActivity.class.getName(), started(open(FamilyLoginDownloadActivity.class)));

        // The button's texts lead somewhere: a failed download to customer service, an installed
        // plugin to the brand's tutorial.
        EventBus.getDefault().post(new ProgressEvent2("error", 100, ""));
        assertEquals("下载失败，联系客服", button.getText().toString());
        button.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CollectMsgDialog);
        android.content.pm.PackageInfo plugin = new android.content.pm.PackageInfo();
        plugin.packageName = "com.melromex.phonemanager.client";
        shadowOf(install.getPackageManager()).installPackage(plugin);
        InstallCtrlAppActivity installed = open(InstallCtrlAppActivity.class);
        installed.findViewById(R.id.tvInstall).performClick();
        assertEquals(VivoInstallActivity.class.getName(), started(installed));
    }

    // job 15
    @Test
    public void job15_mineTabLeadsAnOtherBrandThroughTheSetupScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // The policy singleton keeps the device-policy service of the first app in this JVM.
        ReflectionHelpers.setStaticField(AppLimitTipManager.class, "instance", null);
        HomeActivity home = open(HomeActivity.class);
        tapMenu(mineTab(home), R.string.mineadapter_text_001);
        ActivityController<OpenAccessibilityActivity> accessibility = Robolectric.buildActivity(
                OpenAccessibilityActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.melromex.kid.client.service.MyAccessibilityService");
        accessibility.pause().resume();
        ActivityController<OpenDeviceAdminActivity> admin = Robolectric.buildActivity(
                OpenDeviceAdminActivity.class, shadowOf(accessibility.get()).getNextStartedActivity()).setup();
        admin.get().findViewById(R.id.tvNext).performClick();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, started(admin.get()));
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(MyDeviceAdminReceiver.getComponentName());
        admin.pause().resume();
        assertEquals(PermissionSettingsActivity.class.getName(), started(admin.get()));
    }

    // job 16
    @Test
    public void job16_theChecklistListsWhatIsMissingAndOpensItsSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ManualPermissionSettingsActivity manual = open(ManualPermissionSettingsActivity.class);
        // A granted row shows its tick, not its buttons.
        View location = row(manual.findViewById(R.id.mRecyclerView), R.id.text, manual.getString(R.string.main_i18n_text_0093));
        assertTrue(location.findViewById(R.id.checkbox).isShown());
        assertFalse(location.findViewById(R.id.tvToSettings).isShown());
        View battery = row(manual.findViewById(R.id.mRecyclerView), R.id.text, manual.getString(R.string.main_i18n_text_0095));
        battery.findViewById(R.id.tvToSettings).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started(manual));
    }

    // job 18
    @Test
    public void job18_homeShowsTheChildsTabsAndOpensMessages() {
        HomeActivity home = open(HomeActivity.class);
        CommonTabLayout tabs = home.findViewById(R.id.mSlidingTabLayout);
        assertEquals(4, tabs.getTabCount());
        sent("/v1/login-status");
        sent("/v1/selfcontroldialogs");
        home.findViewById(R.id.ivMessage).performClick();
        follow(home, MessageActivity.class);
    }

    @Test
    public void job18_aChildBoundOnlyToASchoolGetsTheSchoolHomeAndMenu() {
        user(Screens.USER.replace("\"familyStatus\":\"1\"", "\"familyStatus\":\"0\""));
        answer("/v1/login-status", Screens.USER.replace("\"familyStatus\":\"1\"", "\"familyStatus\":\"0\""));
        HomeActivity home = open(HomeActivity.class);
        assertEquals(3, ((CommonTabLayout) home.findViewById(R.id.mSlidingTabLayout)).getTabCount());
        Fragment mine = mineTab(home);
        tapMenu(mine, R.string.schooldetailactivity_text_001);
        follow(home, com.melromex.kid.ui.activity.school.SchoolDetailActivity.class);
    }

    @Test
    public void job18_aChildNoLongerBoundIsSentToFamilyLogin() {
        answer("/v1/login-status", Screens.USER.replace("\"1\"", "\"0\""));
        HomeActivity home = open(HomeActivity.class);
        await(home::isFinishing);
        assertEquals(com.melromex.kid.ui.activity.login.FamilyLoginActivity.class.getName(), started(home));
    }

    @Test
    public void job18_homeFinishesItsSetupBeforeTheUserInfoArrives() {
        MyApplication.getMyApplication().setUserInfoResp(null);
        open(HomeActivity.class);
        // The study-time policy is asked for at the end of onCreate.
        sent("/v1/familytimepolicystudys/info");
    }

    @Test
    public void job18_withNoSettingsPasswordTheCustomHomeKeepsItsSettingsShut() {
        // A custom build: its channel is "_custom".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.melromex.kid")
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "_custom");
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), com.melromex.kid.constant.Config.channel, "_custom");
        HomeActivity home = open(HomeActivity.class);
        while (started(home) != null) ;
        home.findViewById(R.id.ivSetting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPwd)).setText("<default-settings-password>");
        dialog.findViewById(R.id.btn_comfirm).performClick();
        assertEquals(null, started(home));
    }

    // job 19
    @Test
    public void job19_notificationsAreListedAndCleared() {
        answer("/v1/devicenotifys/page", "{\"pages\":1,\"records\":[{\"title\":\"Plan\",\"content\":\"Signed\",\"createTime\":\"2024-05-01 08:00:00\"}]}");
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        messages.findViewById(R.id.action_right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        assertTrue(sent("/v1/empty-devicenotifys").startsWith("DELETE"));

        MfrMessageActivity push = Robolectric.buildActivity(MfrMessageActivity.class).setup().get();
        push.onMessage(new Intent().putExtra("body", "{\"body\":{\"custom\":{\"msgId\":\"m-1\",\"action\":\"notification\",\"text\":\"Hi\"}}}"));
        assertTrue(sent("/v1/pushes/ack-business").contains("\"msgId\":\"m-1\""));
    }

    /** The legacy home's data: no policy running. */
    private static void homeData() {
        answer("/v3/kids/datas", "{\"policyEntityInfo\":{\"policyType\":0}}");
        answer("/v1/clockintimerecords/runs", "[]");
    }

    // job 20
    @Test
    public void job20_legacyHomeOffersTheUpdateAndItsMineTab() {
        homeData();
        answer("/v2/app-business-version", "{\"versionCode\":300,\"updateMsg\":\"New\",\"forceStatus\":0}");
        MainActivity main = open(MainActivity.class);
        TextView name = main.mHomeFragment.getView().findViewById(R.id.tvUserName);
        await(() -> "Tom".contentEquals(name.getText()) && main.updateDialog != null);
        assertEquals("Tom", name.getText().toString());
        assertTrue(main.updateDialog.isShowing());
        tab(main.findViewById(R.id.mSlidingTabLayout), 2);
        assertTrue(main.mMineFragment.isVisible());
    }

    // job 62
    @Test
    public void job62_mineTabShowsTheChildsPointsAndMenu() {
        answer("/v2/kids/points", "12.0");
        HomeActivity home = open(HomeActivity.class);
        Fragment mine = mineTab(home);
        TextView points = mine.getView().findViewById(R.id.tvIntegral);
        await(() -> points.getText().toString().endsWith("12.0"));
        assertEquals("Tom", ((TextView) mine.getView().findViewById(R.id.tvUserName)).getText().toString());
        tapMenu(mine, R.string.downloadparentactivity_download_text_001);
        follow(home, DownloadParentActivity.class);
    }

    @Test
    public void job62_mineTabOutlivesAFailedUnreadCountAndOffersARetry() {
        // The server refuses the unread count; the status comes back empty (no network).
        StandInServer.respond(Screens.API + "/v1/familyflocks/0/familyflockcontents/latestunreadcontentcounts",
                "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        answer("/v1/login-status", "null");
        HomeActivity home = open(HomeActivity.class);
        View retry = mineTab(home).getView().findViewById(R.id.llConnectFail);
        sent("/v1/familyflocks/0/familyflockcontents/latestunreadcontentcounts");
        await(retry::isShown);
        assertTrue(retry.isShown());
    }

    // job 63
    @Test
    public void job63_aboutChecksTheVersionAndHidesLogoutBehindTaps() {
        HomeActivity home = open(HomeActivity.class);
        tapMenu(mineTab(home), R.string.settingactivity_text_004);
        AboutActivity about = follow(home, AboutActivity.class);
        about.findViewById(R.id.llVersion).performClick();
        sent("/v2/app-business-version");
        about.findViewById(R.id.ll1).performClick();
        assertEquals(WebviewActivity.class.getName(), started(about));
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.tvVersionName).performClick();
        }
        follow(about, LogoutActivity.class);
    }

    // job 64
    @Test
    public void job64_myFeedbackListOpensItsDetails() {
        String item = "{\"id\":9,\"status\":3,\"type\":1,\"feedback\":\"Slow\",\"createTime\":1714521600000,\"doResults\":\"Ann\"}";
        StandInServer.respond("/api/v2/h5/user/myfeedback", "{\"code\":200,\"msg\":\"\",\"data\":{\"list\":[" + item + "]}}");
        StandInServer.respond("/api/v2/h5/user/feedbackdetails/9", "{\"code\":200,\"msg\":\"\",\"data\":" + item + "}");
        WifiUtils.getInstance().init(); // as the Wi-Fi home that offers feedback does
        FeedBackActivity feedback = open(FeedBackActivity.class);
        // A fault report without its place is refused with the place field's hint.
        ((android.widget.RadioGroup) feedback.findViewById(R.id.rgGroup)).check(R.id.rbFault);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("No signal");
        assertEquals("提交", ((TextView) feedback.findViewById(R.id.tvFeedback)).getText().toString());
        feedback.findViewById(R.id.tvFeedback).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|请输入所在楼栋、楼层、房号|"));
        feedback.findViewById(R.id.action_right_tv).performClick();
        FeedBackListActivity list = follow(feedback, FeedBackListActivity.class);
        View mine = row(list.findViewById(R.id.mRecyclerView), R.id.tvNumber, "9");
        assertEquals("反馈类型：意见建议", ((TextView) mine.findViewById(R.id.tvType)).getText().toString());
        assertEquals("反馈内容：Slow", ((TextView) mine.findViewById(R.id.tvMsg)).getText().toString());
        mine.performClick();
        FeedbackDetailsActivity details = follow(list, FeedbackDetailsActivity.class);
        TextView status = details.findViewById(R.id.tvStatus);
        await(() -> "已处理".contentEquals(status.getText()));
        assertEquals(View.VISIBLE, details.findViewById(R.id.llCustomer).getVisibility());
    }

    // job 65
    @Test
    public void job65_familyGuardShowsTheFamilysMessagesAndSendsOne() {
        user(Screens.USER.replace("{", "{\"familyFlockId\":7,"));
        answer("/v1/familyflocks/7/familyflockcontents", "[{\"id\":1,\"title\":\"Mum\",\"content\":\"Hi\",\"createTime\":\"2024-05-01 08:00:00\"}]");
        answer("/v1/familyflockcontents/2", "{\"id\":2,\"title\":\"Dad\",\"content\":\"Home?\",\"createTime\":\"2024-05-01 09:00:00\"}");
        answer("/v1/kids/3/familyflockcontents/7/exchanges", "\"family-7\"");
        FamilyGuardActivity guard = open(FamilyGuardActivity.class);
        RecyclerView list = guard.findViewById(R.id.mRecyclerViewMsg);
        await(() -> list.getAdapter().getItemCount() == 1);
        ((EditText) guard.findViewById(R.id.etMsg)).setText("On my way");
        guard.findViewById(R.id.ivSend).performClick();
        String body = sent("/v1/familyflockcontents");
        assertTrue(body, body.contains("\"familyFlockId\":7") && body.contains("On my way"));
        EventBus.getDefault().post(new FamilyMessageEvent("update", 2));
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // job 66
    @Test
    public void job66_myDataShowsThePhoneUsage() {
        answer("/v2/appexecs/appusing-record", "{\"avgDay\":3600,\"classHour\":1800,\"vacation\":5400,"
                + "\"avgDayAppClassify\":[{\"key\":\"Game\",\"value\":3600}]}");
        homeData();
        MainActivity main = open(MainActivity.class);
        main.mHomeFragment.getView().findViewById(R.id.llMineMsg).performClick();
        MineMsgActivity data = follow(main, MineMsgActivity.class);
        tab(data.findViewById(R.id.mSlidingTabLayout), 1);
        sent("/v2/appexecs/appusing-record");
        await(() -> data.findViewById(R.id.llHaveData) != null && data.findViewById(R.id.llHaveData).isShown());
        assertTrue(data.findViewById(R.id.llHaveData).isShown());
    }

    @Test
    public void job66_thisMonthsUsageStartsOnTheFirst() {
        MineMsgActivity data = open(MineMsgActivity.class);
        tab(data.findViewById(R.id.mSlidingTabLayout), 1);
        data.findViewById(R.id.rbMonth).performClick();
        String first = "startTime=" + new SimpleDateFormat("yyyy/MM", Locale.CHINA).format(new Date()) + "/01 00:00:00";
        await(() -> query("/v2/appexecs/appusing-record").contains(first));
        assertTrue(query("/v2/appexecs/appusing-record"), query("/v2/appexecs/appusing-record").contains(first));
    }

    /** A range picked with the pickers is the one reloaded by a pull to refresh. */
    @Test
    public void job66_aPickedRangeIsKeptOnRefresh() {
        SharedPreUtil.setValue(RuntimeEnvironment.getApplication(), "isControlled", true);
        MineMsgActivity data = open(MineMsgActivity.class);
        tab(data.findViewById(R.id.mSlidingTabLayout), 1);
        UseDataFragment2 usage = MineMsgActivity.getMineUseDataControlFragment(data);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 7);
        usage.startDate = day.getTime();
        usage.onEndPicked(day.getTime(), null);
        await(() -> sent("/v1/app-use").contains("2024-05-07 00:00:00"));
        int before = StandInServer.requests().size();
        usage.refreshLayout.autoRefresh();
        await(() -> StandInServer.requests().stream().skip(before).anyMatch(r -> r.path.endsWith("/v1/app-use")));
        assertTrue(sent("/v1/app-use"), sent("/v1/app-use").contains("2024-05-07 00:00:00"));
    }

    /** The decoded query of the last request to the path, or "". */
    private static String query(String path) {
        StandInServer.Recorded request = StandInServer.lastRequest(Screens.API + path);
        return request == null || request.query == null ? "" : URLDecoder.decode(request.query, StandardCharsets.UTF_8);
    }

    // job 67
    @Test
    public void job67_testToolsAskForPermissionsAndCopyTheId() {
        DebugActivity debug = open(DebugActivity.class);
        debug.findViewById(R.id.btStart).performClick();
        assertTrue(shadowOf(debug).getLastRequestedPermission() != null);

        MineTestActivity test = open(MineTestActivity.class);
        ((EditText) test.findViewById(R.id.etOaId)).setText("oaid-1");
        test.findViewById(R.id.btSubmit).performClick();
        ClipboardManager clipboard = (ClipboardManager) test.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("oaid-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(test.getString(R.string.minetestactivity_text_005), ShadowToast.getTextOfLatestToast());
    }

    // job 68
    @Test
    public void job68_customDesktopWantsConsentHidesLogoutAndListsTheAllowedApps() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        SharedPreUtil.setValue(RuntimeEnvironment.getApplication(), "agreen_status", false);
        CustomLauncherActivity first = open(CustomLauncherActivity.class);
        assertEquals(com.melromex.kid.client.ui.activity.AgreementActivity.class.getName(), started(first));

        SharedPreUtil.setValue(RuntimeEnvironment.getApplication(), "agreen_status", true);
        CustomLauncherActivity desktop = open(CustomLauncherActivity.class);
        sent("/v1/login-status");
        for (int i = 0; i < 9; i++) {
            desktop.findViewById(R.id.tvUserName).performClick();
        }
        assertEquals(LogoutActivity.class.getName(), started(desktop));

        // A family policy in launcher mode running now: its allowed app is the only one on the desktop.
        launcherPolicy("com.game", "com.game", "com.other");
        CustomLauncherActivity grid = open(CustomLauncherActivity.class);
        RecyclerView apps = grid(grid, 1);
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("game", ((TextView) apps.getChildAt(0).findViewById(R.id.tvAppName)).getText().toString());
        apps.getChildAt(0).findViewById(R.id.llBg).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UnstallDialog);
        apps.getChildAt(0).findViewById(R.id.llBg).performClick();
        Intent launched = shadowOf(grid).getNextStartedActivity();
        assertEquals("com.game", launched.getComponent().getPackageName());

        // The HOME key again (a new intent) refreshes the system state: HostService applies the policy again.
        DevicePolicyManager dpm = grid.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setDeviceOwner(MyDeviceAdminReceiver.getComponentName());
        ReflectionHelpers.setStaticField(AppLimitTipManager.class, "instance", null);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        shadowOf(grid.getPackageManager()).installPackage(other);
        host = Robolectric.buildService(HostService.class).create();
        grid.onNewIntent(new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dpm.isPackageSuspended(MyDeviceAdminReceiver.getComponentName(), "com.other"));
    }

    // job 69
    @Test
    public void job69_studyDesktopOpensHomeOnTheStudyTab() {
        launcherPolicy("com.game", "com.game", "com.other");
        StudyLauncherActivity desktop = open(StudyLauncherActivity.class);
        row(grid(desktop, 1), R.id.tvAppName, "game");
        desktop.findViewById(R.id.llStudy).performClick();
        assertEquals(com.melromex.kid.client.ui.activity.WelcomeActivity.class.getName(), started(desktop));

        SharedPreUtil.setValue(RuntimeEnvironment.getApplication(), "PermissionSucceed", true);
        desktop.findViewById(R.id.llStudy).performClick();
        HomeActivity home = follow(desktop, HomeActivity.class);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.home.HomeStudyFragment) {
                assertTrue(fragment.isVisible());
                return;
            }
        }
        throw new AssertionError("study tab not shown");
    }

    // job 70
    @Test
    public void job70_pagedDesktopOpensHomeAndSettings() {
        com.melromex.kid.client.ui.activity.MainActivity desktop = open(com.melromex.kid.client.ui.activity.MainActivity.class);
        desktop.findViewById(R.id.rlUserInfo).performClick();
        assertEquals(HomeActivity.class.getName(), started(desktop));
        desktop.findViewById(R.id.civSettings).performClick();
        assertEquals(SettingActivity.class.getName(), started(desktop));

        // An allowed school app not yet installed is a download tile offering to install it; a tap downloads it.
        MyApplication.getMyApplication().setSchoolAppEntities(Collections.singletonList(new Gson().fromJson(
                "{\"packageName\":\"com.school\",\"name\":\"School\",\"version\":\"2\",\"size\":1,"
                        + "\"downloadUrl\":\"http://localhost/school.apk\"}", SchoolAppEntity.class)));
        launcherPolicy("com.school,com.game", "com.game");
        com.melromex.kid.client.ui.activity.MainActivity launcher = open(com.melromex.kid.client.ui.activity.MainActivity.class);
        RecyclerView apps = grid(launcher, 2);
        row(apps, R.id.tvAppName, "game");
        View school = row(apps, R.id.tvAppName, "School");
        assertEquals(View.VISIBLE, school.findViewById(R.id.llInstall).getVisibility());
        school.findViewById(R.id.llItem).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.school2.apk", download.getStringExtra("fileName"));
    }

    // jobs 68-70
    @Test
    public void job68to70_longPressOnADesktopTileOffersUninstallAndLaunchesNothing() {
        MyApplication.getMyApplication().setSchoolAppEntities(Collections.singletonList(new Gson().fromJson(
                "{\"packageName\":\"com.school\",\"name\":\"School\",\"version\":\"2\",\"size\":1,"
                        + "\"downloadUrl\":\"http://localhost/school.apk\"}", SchoolAppEntity.class)));
        launcherPolicy("com.school,com.game", "com.game");
        CustomLauncherActivity custom = open(CustomLauncherActivity.class);
        assertTrue(longPress(custom, 1, "game", R.id.llBg) instanceof UnstallDialog);
        assertEquals(null, started(custom));

        StudyLauncherActivity study = open(StudyLauncherActivity.class);
        assertTrue(longPress(study, 1, "game", 0) instanceof UnstallDialog);
        assertEquals(null, started(study));

        com.melromex.kid.client.ui.activity.MainActivity paged = open(com.melromex.kid.client.ui.activity.MainActivity.class);
        assertTrue(longPress(paged, 2, "School", R.id.llItem) instanceof com.melromex.kid.client.ui.view.UnstallDialog);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    // job 71
    @Test
    public void job71_launcherSettingsOpenSystemPagesAndGuardTheDesktopWithThePassword() {
        user(Screens.USER.replace("{", "{\"settingsPwd\":\"ab12\","));
        SettingActivity settings = open(SettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.mRecyclerView);
        row(list, R.id.tvTitle, settings.getString(R.string.settingactivity_network_text_001)).performClick();
        SubSettingActivity network = follow(settings, SubSettingActivity.class);
        row(network.findViewById(R.id.mRecyclerView), R.id.tvTitle, "WLAN").performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(network));

        settings.lastClickTime = 0;
        row(list, R.id.tvTitle, settings.getString(R.string.settingactivity_text_001)).performClick();
        settings.passwordInput.setText("zz");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        assertEquals(null, started(settings));
        settings.passwordInput.setText("AB12");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        follow(settings, SubSettingActivity.class);
    }

    @Test
    public void job71_withNoSettingsPasswordNoInputOpensTheProtectedSettings() {
        SettingActivity settings = open(SettingActivity.class);
        row(settings.findViewById(R.id.mRecyclerView), R.id.tvTitle, settings.getString(R.string.settingactivity_text_001)).performClick();
        settings.passwordInput.setText("DEFAULT_SETTINGS_PASSWORD");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        assertEquals(null, started(settings));
    }
}
