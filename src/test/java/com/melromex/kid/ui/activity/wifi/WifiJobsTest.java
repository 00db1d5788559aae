package com.melromex.kid.ui.activity.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.eventbus.PayResultEvent;
import com.melromex.kid.network.response.UpdateVipInfo;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.UserWifiInfo;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.WifiPayActivity;
import com.melromex.kid.ui.activity.WifiPayListActivity;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.mine.CustomerServiceActivity;
import com.melromex.kid.ui.fragment.WiFiFragment;
import com.melromex.kid.ui.view.ConnectTipDialog;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.WifiUtils;
import com.melromex.kid.wxapi.WXPayEntryActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mm.opensdk.modelpay.PayResp;

import app.main.ui.list.adapter.PriceAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 50-53: campus Wi-Fi home, account login, package purchase and PC approval. */
@RunWith(RobolectricTestRunner.class)
public class WifiJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String LOGIN_INFO = "/api/h5/v3/user/new/login-info";
    private static final String LOGIN = "/api/v2/h5/login";
    private static final String MEMBER = "{\"phone\":\"13812345678\",\"userId\":5,\"netSpeed\":\"100Mbps\",\"viptime\":4102444800000,"
            + "\"school\":{\"cname\":\"一中\",\"gwid\":\"g-1\",\"gwidIp\":\"http://gw.campus.example/gwid.json\",\"authDate\":5},"
            + "\"viplv\":{\"value\":1},\"accState\":{\"label\":\"正常\"},\"authState\":1,\"accountType\":1}";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        Field utils = WifiUtils.class.getDeclaredField("utils");
        utils.setAccessible(true);
        utils.set(null, null);
        MyApplication app = MyApplication.getMyApplication();
        app.setUserInfoResp(new Gson().fromJson("{\"memberId\":9}", UserInfoResp.class));
        app.setUserWifiInfo(new Gson().fromJson(MEMBER, UserWifiInfo.class));
        SharedPreUtil.setValue(app, "agreen_status", true);
    }

    /** Idles the main looper until the condition holds; asks it no more after (opened() uses up what it saw). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean held;
        for (int i = 0; !(held = done.getAsBoolean()) && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(held);
    }

    private static boolean opened(Activity activity, Class<?> screen) {
        return started(activity, screen) != null;
    }

    /** The intent that started the screen, once the activity started it (others it started are passed over). */
    private static Intent started(Activity activity, Class<?> screen) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMassage)).getText().toString();
    }

    private static String answer(String data) {
        return "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Joins the campus network ("SHUYUBANG") over Wi-Fi. */
    private static void onCampusWifi() throws Exception {
        Context app = MyApplication.getMyApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("SHUYUBANG");
        shadowOf(info).setInetAddress(java.net.InetAddress.getByName("10.1.2.3"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    private static WiFiFragment home(String user) throws Exception {
        StandInServer.respond(LOGIN_INFO, answer(user));
        StandInServer.respond("/gwid.json", "{\"gwid\":\"g-42\"}");
        WifiHomeActivity home = Robolectric.buildActivity(WifiHomeActivity.class).setup().get();
        WiFiFragment fragment = (WiFiFragment) home.getSupportFragmentManager().findFragmentByTag(WiFiFragment.class.getName());
        await(() -> "138****5678".contentEquals(fragment.tvPhone.getText()));
        return fragment;
    }

    @Test
    public void job50_homeReadsTheGatewayOnTheCampusWifiAndShowsTheAccount() throws Exception {
        onCampusWifi();
        StandInServer.respond("/api/v2/h5/user/notifylast", answer("{\"popup\":{\"title\":\"停网通知\",\"content\":\"今晚维护\"},\"msgList\":[]}"));
        WiFiFragment fragment = home(MEMBER);
        await(() -> "g-42".equals(SharedPreUtil.getString("gwid")));
        assertEquals("高速用户", fragment.tvLevel.getText().toString());
        assertEquals("100Mbps", fragment.tvDownload.getText().toString());
        // The school's notice pops up under its own title.
        await(() -> Screens.dialog().contains("停网通知|今晚维护"));
    }

    @Test
    public void theAccountStatusPicksTheVerificationOrTheExemptionNotice() throws Exception {
        WiFiFragment fragment = home(MEMBER.replace("\"authState\":1", "\"authState\":0"));
        assertEquals("立即验证", fragment.tvAction.getText().toString());
        fragment.onClick(fragment.tvAction);
        assertTrue(fragment.accountStatusDialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btSumbit).performClick();
        assertTrue(opened(fragment.getActivity(), WifiAccountVerificationActivity.class));

        long tomorrow = System.currentTimeMillis() + 86400000L;
        WiFiFragment exempt = home(MEMBER.replace("\"authState\":1", "\"authState\":1,\"freeEnd\":" + tomorrow));
        assertEquals("了解豁免", exempt.tvAction.getText().toString());
    }

    @Test
    public void aBasicAccountIsOfferedTheUpgradeTipTitledFromTheLoadedRightsBeforeItConnects() throws Exception {
        String basic = MEMBER.replace("\"value\":1", "\"value\":0");
        MyApplication.getMyApplication().setUserWifiInfo(new Gson().fromJson(basic, UserWifiInfo.class));
        StandInServer.respond("/api/v2/h5/user/vip-info", answer("{\"vipQuestions\":[],\"vipAds\":[],"
                + "\"vipRightsVo\":{\"type\":{\"title\":\"账号xxx为[普通用户]\"}}}"));
        WifiHomeActivity home = (WifiHomeActivity) home(basic).getActivity();
        await(() -> !SharedPreUtil.getString("SchoolVipCompare").isEmpty());
        home.onClick(home.findViewById(R.id.llConnectWifi));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.dialog().contains("账号13812345678为普通用户"));
    }

    @Test
    public void job51_anExpiredSessionLogsInAgainWithTheAccountAndOpensTheWifiHome() throws Exception {
        SharedPreUtil.setStringValue(MyApplication.getMyApplication(), "Token_WIFI", "old");
        StandInServer.respond(LOGIN_INFO, "{\"code\":401,\"msg\":\"expired\"}");
        // The parser answers any 401 by renewing the app's own token as well.
        StandInServer.respond("/kid/v27/api/kid/auth/login", answer("\"tok-1\""));
        WifiHomeActivity home = Robolectric.buildActivity(WifiHomeActivity.class).setup().get();
        await(home::isFinishing);
        assertEquals("", SharedPreUtil.getString("Token_WIFI"));
        assertTrue(opened(home, WifiLoginAndRegActivity.class));
        WifiLoginAndRegActivity entry = Robolectric.buildActivity(WifiLoginAndRegActivity.class).setup().get();
        entry.onClick(entry.findViewById(R.id.tvLogin));
        assertTrue(opened(entry, WifiLoginActivity.class));
        // Registering and the SMS login ask for a code with a button that shows its word from the start.
        entry.onClick(entry.findViewById(R.id.tvEnroll));
        assertEquals("获取验证码", codeButton(entry, WifiRegisterActivity.class));

        StandInServer.respond(LOGIN, answer("{\"token\":\"t-1\"}"));
        StandInServer.respond(LOGIN_INFO, answer(MEMBER));
        WifiLoginActivity login = Robolectric.buildActivity(WifiLoginActivity.class).setup().get();
        login.onClick(login.findViewById(R.id.tvEnroll));
        assertEquals("获取验证码", codeButton(login, WifiLoginSmsActivity.class));
        login.etUserName.setText("13812345678");
        login.etPwd.setText("");
        login.onClick(login.findViewById(R.id.tvLogin));
        assertNull(StandInServer.lastRequest(LOGIN));

        login.etPwd.setText("secret");
        login.onClick(login.findViewById(R.id.tvLogin));
        await(() -> opened(login, WifiHomeActivity.class));
        assertEquals("t-1", SharedPreUtil.getString("Token_WIFI"));
        assertTrue(StandInServer.lastRequest(LOGIN).body.contains("\"pwd\":\"secret\""));

        // Resetting the password names each empty field by its hint, in order.
        WifiResetPwdActivity reset = Robolectric.buildActivity(WifiResetPwdActivity.class).setup().get();
        android.widget.EditText[] fields = {reset.etPhone, reset.etAuthCode, reset.etPwd};
        String[] hints = {"请输入手机号", "请输入验证码", "请输入新密码"};
        for (int i = 0; i < fields.length; i++) {
            reset.findViewById(R.id.tvResetPwd).performClick();
            assertTrue(Screens.dialog(), Screens.dialog().contains("|" + hints[i] + "|"));
            fields[i].setText("1");
        }
        // The code is asked for the number typed, and the button counts down.
        StandInServer.respond("/api/v2/h5/sms/code", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        assertEquals("获取验证码", reset.tvCode.getText().toString());
        reset.etPhone.setText("13812345678");
        reset.tvCode.performClick();
        await(() -> reset.tvCode.getText().toString().endsWith("秒后可重新获取"));
        assertTrue(StandInServer.lastRequest("/api/v2/h5/sms/code").body.contains("13812345678"));
    }

    /** The text of the SMS-code button on the screen the activity opened. */
    private static String codeButton(Activity from, Class<? extends Activity> screen) {
        Intent intent = started(from, screen);
        assertTrue(screen.getSimpleName() + " not opened", intent != null);
        return ((TextView) Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.tvCode)).getText().toString();
    }

    @Test
    public void job53_aScannedPcCodeOpensTheApprovalAndApprovingConnectsThePc() throws Exception {
        StandInServer.respond("/api/h5/pc-user/qrcode-info/nwifi-7",
                answer("{\"mac\":\"aa:bb:cc\",\"qrcodeStr\":\"nwifi-7\",\"schoolName\":\"一中\"}"));
        StandInServer.respond("/api/v2/h5/pc-user/connectpc", "{\"code\":200,\"msg\":\"\",\"data\":null}");
        WifiHomeActivity home = (WifiHomeActivity) home(MEMBER).getActivity();
        home.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "nwifi-7")));
        Intent[] request = new Intent[1];
        await(() -> (request[0] = started(home, PCConnectActivity.class)) != null);

        PCConnectActivity pc = Robolectric.buildActivity(PCConnectActivity.class, request[0]).setup().get();
        assertTrue(pc.tvPcMsg.getText().toString().contains("AA:BB:CC"));
        pc.onClick(pc.tvPcConnect);
        await(() -> "完成".contentEquals(pc.tvPcConnect.getText()));
        assertTrue(StandInServer.lastRequest("/api/v2/h5/pc-user/connectpc").body.contains("\"qrcodeStr\":\"nwifi-7\""));
        assertEquals("认证成功", toast());

        // On the campus Wi-Fi the home opens the network check, whose start button shows its word;
        // off that network the button asks to join it.
        onCampusWifi();
        WiFiFragment wifi = (WiFiFragment) home.getSupportFragmentManager().findFragmentByTag(WiFiFragment.class.getName());
        wifi.onClick(wifi.getView().findViewById(R.id.tvNetworkDetection));
        Intent check = started(home, WifiNetworkDetectionActivity.class);
        assertTrue(check != null);
        WifiNetworkDetectionActivity detection = Robolectric.buildActivity(WifiNetworkDetectionActivity.class, check).setup().get();
        TextView start = detection.findViewById(R.id.tvTest);
        assertEquals("开始检测", start.getText().toString());
        shadowOf((WifiManager) detection.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        start.performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("请先连接【CampusLink】WIFI"));
    }

    @Test
    public void job52_aPackageIsOrderedAndStaysUnpaidUntilWechatReportsSuccess() throws Exception {
        MyApplication.getMyApplication().setUserWifiInfo(new Gson().fromJson(
                MEMBER.replace("\"value\":1", "\"value\":0"), UserWifiInfo.class));
        StandInServer.respond("/api/app/v4/user/vipfee-template", answer("[{\"allowBuy\":1,\"netSpeedText\":\"100M\","
                + "\"vipfeeTemlateVos\":[{\"id\":7,\"downlimit\":\"100\",\"priPrice\":\"30\",\"contractDays\":\"30\"}]}]"));
        StandInServer.respond("/api/v2/h5/user/vip-info", answer("{\"vipQuestions\":[],\"vipAds\":[],\"vipRights\":[]}"));
        StandInServer.respond("/api/app/v4/user/vipfee-submit", answer("{\"appId\":\"wx1\",\"prepayId\":\"p1\"}"));
        WifiUpdateAccountActivity update = Robolectric.buildActivity(WifiUpdateAccountActivity.class).setup().get();
        RecyclerView prices = update.findViewById(R.id.mRecyclerViewUpdate);
        await(() -> prices.getAdapter().getItemCount() == 1);
        prices.measure(0, 0);
        prices.layout(0, 0, 1080, 600);
        prices.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> "未安装微信，无法进行支付".equals(toast()));
        assertTrue(StandInServer.lastRequest("/api/app/v4/user/vipfee-submit").body.contains("\"vipfeeTemplateId\":7"));

        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        result.onResp(paid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", EventBus.getDefault().removeStickyEvent(PayResultEvent.class).code);

        // The member-upgrade screen draws its plans as cards; a tap picks one.
        StandInServer.respond("/api/v2/h5/user/vipfee-template", answer("[{\"id\":3,\"title\":\"月卡\",\"subTitle\":\"30天\","
                + "\"priPrice\":\"25\",\"oriPrice\":\"30\"}]"));
        WifiAccountUpdateActivity upgrade = Robolectric.buildActivity(WifiAccountUpdateActivity.class).setup().get();
        RecyclerView plans = upgrade.findViewById(R.id.mRecyclerView);
        await(() -> plans.getAdapter().getItemCount() == 1);
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 600);
        android.view.View plan = plans.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月卡", ((TextView) plan.findViewById(R.id.tvTitle)).getText().toString());
        plan.performClick();
        assertEquals(0, ((PriceAdapter) plans.getAdapter()).selectedPosition);
        assertEquals("共减￥5.00元", ((TextView) upgrade.findViewById(R.id.tvPreferential)).getText().toString());

        // A school's paid Wi-Fi not yet bought is paid by WeChat once its labelled box is ticked.
        StandInServer.respond("/kid/v27/api/kid/v1/wifi-use", answer("{\"schoolWifi\":\"2\",\"studentWifi\":\"0\",\"wifiTrial\":1}"));
        StandInServer.respond("/kid/v27/api/kid/v1/wifigoods", answer("[{\"wifiGoodsId\":4,\"price\":30}]"));
        WifiActivity service = Robolectric.buildActivity(WifiActivity.class).setup().get();
        TextView open = service.findViewById(R.id.tvCom);
        await(() -> "去开通服务".contentEquals(open.getText()));
        open.performClick();
        WifiPayActivity pay = Robolectric.buildActivity(WifiPayActivity.class, started(service, WifiPayActivity.class)).setup().get();
        await(() -> "30.0".contentEquals(((TextView) pay.findViewById(R.id.tvPayNum)).getText()));
        CheckBox wechat = pay.findViewById(R.id.wechatPay);
        assertEquals("微信", wechat.getText().toString());
        wechat.performClick();
        pay.findViewById(R.id.tvToPay).performClick();
        assertEquals(4, started(pay, WXPayEntryActivity.class).getLongExtra("id", 0));
    }

    @Test
    public void anAdOpensItsPage() throws Exception {
        StandInServer.respond("/api/v2/h5/user/vip-info", answer("{\"vipQuestions\":[],\"vipRights\":[],"
                + "\"vipAds\":[{\"adUrl\":\"https://ads.campus.example/a\",\"title\":\"推荐\"}]}"));
        WifiUpdateAccountActivity update = Robolectric.buildActivity(WifiUpdateAccountActivity.class).setup().get();
        RecyclerView ads = update.findViewById(R.id.mRecyclerViewAd);
        await(() -> ads.getAdapter().getItemCount() == 1);
        ads.measure(0, 0);
        ads.layout(0, 0, 1080, 600);
        ads.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://ads.campus.example/a", started(update, WifiNewWebviewActivity.class).getStringExtra("url"));

        // The connect tip shows the same ads, and a tap there opens the page too.
        ConnectTipDialog tip = new ConnectTipDialog(update);
        tip.showM("充话费", new Gson().fromJson("{\"vipAds\":[{\"adUrl\":\"https://ads.campus.example/b\"}]}",
                UpdateVipInfo.class).getVipAds(), Collections.emptyList(), null);
        RecyclerView tipAds = tip.findViewById(R.id.mRecyclerViewAd);
        tipAds.measure(0, 0);
        tipAds.layout(0, 0, 1080, 600);
        tipAds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://ads.campus.example/b", started(update, WifiNewWebviewActivity.class).getStringExtra("url"));
    }

    /** The customer service screen saves its code on a thread that ends once its toast has had its time. */
    @Test
    public void savingTheServiceCodeLeavesNoThreadBehind() throws Exception {
        WifiUtils.getInstance().init();
        WifiLoginAndRegActivity entry = Robolectric.buildActivity(WifiLoginAndRegActivity.class).setup().get();
        entry.onClick(entry.findViewById(R.id.tvKefu));
        Robolectric.buildActivity(CustomerServiceActivity.class, started(entry, CustomerServiceActivity.class))
                .setup().get().findViewById(R.id.tvSave).performClick();
        Thread[] saver = new Thread[1];
        await(() -> (saver[0] = Thread.getAllStackTraces().entrySet().stream().filter(t -> Arrays.stream(t.getValue())
                .anyMatch(f -> f.getClassName().endsWith("WebServiceHandler")) && Arrays.toString(t.getValue()).contains("Looper.loop"))
                .map(java.util.Map.Entry::getKey).findFirst().orElse(null)) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        saver[0].join(5000);
        assertFalse(saver[0].isAlive());
    }

    private static long count(String path) {
        return StandInServer.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void aGatewayLookupThatFailsOnResumeLeavesTheWifiScreensOpen() throws Exception {
        onCampusWifi();
        StandInServer.respond("/gwid.json", "<html>no gateway here</html>");
        // A school without its own gateway address is read through the default gateway.
        String noGateway = MEMBER.replace("\"gwidIp\":\"http://gw.campus.example/gwid.json\",", "");
        MyApplication.getMyApplication().setUserWifiInfo(new Gson().fromJson(noGateway, UserWifiInfo.class));
        StandInServer.respond(LOGIN_INFO, answer(noGateway));
        // Each screen asks on resume; an answer it cannot read must not reach the Uncaught rule.
        Class<?>[] screens = {WifiHomeActivity.class, WifiLoginActivity.class, WifiLoginAndRegActivity.class,
                com.melromex.kid.ui.activity.WifiLoginAndRegActivity.class};
        for (Class<?> screen : screens) {
            long asked = count("/gwid.json");
            Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            await(() -> count("/gwid.json") > asked);
        }
    }

    @Test
    public void aRefusedPortalLoginShowsTheServersReasonAlone() throws Exception {
        StandInServer.respond(LOGIN, "{\"code\":400,\"msg\":\"密码错误\",\"data\":null}");
        Intent page = new Intent().putExtra("url", "http://wifi-h5-v2.campusnet.example/views/login");
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WifiNewWebviewActivity.class, page).setup().get().toLogin("13812345678", "bad");
        String reason = answered(shown);
        assertTrue(reason, reason.contains("|密码错误|"));
        int again = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(com.melromex.kid.ui.activity.WifiNewWebviewActivity.class, page).setup().get()
                .toLogin("13812345678", "bad");
        reason = answered(again);
        assertTrue(reason, reason.contains("|密码错误|"));
    }

    @Test
    public void onlyThePortalsOwnSiteMayLogInThroughItsBridge() {
        Intent page = new Intent().putExtra("url", "https://wifi-h5-v2.campusnet.example/views/register");
        WifiNewWebviewActivity portal = Robolectric.buildActivity(WifiNewWebviewActivity.class, page).setup().get();
        showPage(portal, "https://pages.other.example/");
        portal.toLogin("13812345678", "");
        assertNull(started(portal, FamilyLoginActivity.class));
        showPage(portal, "https://wifi-h5-v2.campusnet.example/views/login");
        portal.toLogin("13812345678", "");
        assertTrue(opened(portal, FamilyLoginActivity.class));

        com.melromex.kid.ui.activity.WifiNewWebviewActivity older =
                Robolectric.buildActivity(com.melromex.kid.ui.activity.WifiNewWebviewActivity.class, page).setup().get();
        showPage(older, "https://pages.other.example/");
        older.toLogin("13812345678", "");
        assertNull(started(older, FamilyLoginActivity.class));
        showPage(older, "https://wifi-h5-v2.campusnet.example/views/login");
        older.toLogin("13812345678", "");
        assertTrue(opened(older, FamilyLoginActivity.class));
    }

    /** The portal's web view starts showing the page at the link (the system WebView inside the X5 one). */
    private static void showPage(Activity portal, String link) {
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) portal.findViewById(R.id.webview)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, link, null);
    }

    @Test
    public void theRealNameRegistrationPageOpensOverHttps() {
        WifiUtils.getInstance().init();
        WifiLoginActivity login = Robolectric.buildActivity(WifiLoginActivity.class).setup().get();
        login.onClick(login.findViewById(R.id.tvReg));
        String url = started(login, WifiNewWebviewActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith("https://"));
    }

    /** The texts of the dialog that answers a login, once one shows after the given count of dialogs. */
    private static String answered(int shown) throws InterruptedException {
        await(() -> ShadowDialog.getShownDialogs().size() > shown && !Screens.dialog().contains("登录中"));
        return Screens.dialog();
    }

    @Test
    public void payingBeforeAnyPackageHasLoadedAsksForOne() throws Exception {
        StandInServer.respond("/kid/v27/api/kid/v1/wifigoods", answer("[]"));
        WifiPayActivity pay = Robolectric.buildActivity(WifiPayActivity.class).setup().get();
        await(() -> StandInServer.lastRequest("/kid/v27/api/kid/v1/wifigoods") != null);
        pay.findViewById(R.id.wechatPay).performClick();
        pay.findViewById(R.id.tvToPay).performClick();
        assertEquals("请先选择商品", toast());
        assertNull(started(pay, WXPayEntryActivity.class));
    }

    /** A field of the list's pull-to-refresh layout. */
    private static Object refresh(Activity list, String field) {
        try {
            Field value = SmartRefreshLayout.class.getDeclaredField(field);
            value.setAccessible(true);
            return value.get(list.findViewById(R.id.mRefreshLayout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls the list up as a user does to load its next page. */
    private static void pullUp(Activity list) {
        ((OnLoadMoreListener) refresh(list, "mLoadMoreListener")).onLoadMore(list.findViewById(R.id.mRefreshLayout));
    }

    /** Pulls up once with the server failing, then again: the records list asks for the failed page again. */
    private static StandInServer.Recorded pullUpAfterAFailure(Activity list, String path, String reply)
            throws InterruptedException {
        StandInServer.respond(path, "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        int shown = ShadowDialog.getShownDialogs().size();
        pullUp(list);
        await(() -> ShadowDialog.getShownDialogs().size() > shown);
        StandInServer.respond(path, reply);
        long asked = count(path);
        pullUp(list);
        await(() -> count(path) > asked);
        return StandInServer.lastRequest(path);
    }

    @Test
    public void theRecordListsKeepEveryPageWhenALoadMoreFailsOrTheLastPageIsEmpty() throws Exception {
        String records = "/api/v2/h5/user/vipfee-record";
        StandInServer.respond(records, answer("{\"list\":[" + String.join(",", Collections.nCopies(20, "{\"contractDays\":30}")) + "]}"));
        WifiPayListActivity paid = Robolectric.buildActivity(WifiPayListActivity.class).setup().get();
        RecyclerView rows = paid.findViewById(R.id.mRecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(pullUpAfterAFailure(paid, records, answer("{\"list\":[]}")).body.contains("\"page\":2"));
        // The empty last page ends loading more and leaves the rows shown.
        await(() -> !(Boolean) refresh(paid, "mEnableLoadMore"));
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(20, rows.getAdapter().getItemCount());

        String orders = "/kid/v27/api/kid/v1/list-student-order";
        String page = answer("{\"totalPage\":3,\"list\":[" + String.join(",", Collections.nCopies(10, "{\"name\":\"流量包\"}")) + "]}");
        StandInServer.respond(orders, page);
        WifiBuyHistoryActivity bought = Robolectric.buildActivity(WifiBuyHistoryActivity.class).setup().get();
        RecyclerView orderRows = bought.findViewById(R.id.mRecyclerView);
        await(() -> orderRows.getAdapter().getItemCount() == 10);
        assertTrue(pullUpAfterAFailure(bought, orders, page).query.contains("page=2"));
    }
}
