package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.pm.PackageInfo;

import android.widget.EditText;
import android.widget.TextView;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.receiver.MyDeviceAdminReceiver;
import com.melromex.kid.client.ui.activity.LogoutActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.mine.AccountDetailActivity;
import com.melromex.kid.ui.activity.mine.AccountLogoutActivity;
import com.melromex.kid.ui.activity.mine.ChangePasswordActivity;
import com.melromex.kid.ui.activity.mine.DownloadParentActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import app.policy.AppLimitTipManager;
import standin.StandInServer;

/** The bound device's account: details, cancellation and password, the admin unbind, the parent app QR. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String USER = "{\"familyStatus\":\"1\",\"schoolStatus\":\"1\",\"schoolAccount\":\"s-01\","
            + "\"familyAccount\":\"13800000000\",\"parentPhone\":\"13900000000\",\"applyCancel\":0,"
            + "\"bindTime\":1700000000}";

    @Before
    public void setUp() {
        Screens.start();
        MyApplication.getMyApplication().setUserInfoResp(null);
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), "userInfo", USER);
        Flow.ok("/v1/login-status", USER);
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void job11_accountDetailsShowAccountsAskCancellationAndChangePassword() {
        AccountDetailActivity detail = Screens.open(AccountDetailActivity.class);
        assertEquals("s-01", ((TextView) detail.findViewById(R.id.tvSchoolAccount)).getText().toString());
        assertEquals("13900000000", ((TextView) detail.findViewById(R.id.tvParentAccount)).getText().toString());

        detail.findViewById(R.id.tvLogout1).performClick();
        AccountLogoutActivity cancel = Screens.follow(detail, AccountLogoutActivity.class);
        Flow.ok("/v3/kids/applyCancel/1", "\"ok\"");
        cancel.findViewById(R.id.tvLogout).performClick();
        cancel.findViewById(R.id.tvLogout1).performClick();
        Screens.sent("/v3/kids/applyCancel/1");
        Flow.until(cancel::isFinishing);

        detail.findViewById(R.id.tvToChange).performClick();
        ChangePasswordActivity change = Screens.follow(detail, ChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "old-1");
        type(change, R.id.etNewPassword, "new-1");
        type(change, R.id.etReNewPassword, "new-2");
        change.findViewById(R.id.tvChange).performClick();
        assertEquals(change.getString(R.string.changepasswordactivity_err_confirm_text_001), Screens.toast());

        type(change, R.id.etReNewPassword, "new-1");
        Flow.ok("/v1/update-password", "\"ok\"");
        change.findViewById(R.id.tvChange).performClick();
        String body = Screens.sent("/v1/update-password");
        assertTrue(body, body.contains("s-01") && body.contains("old-1") && body.contains("new-1"));
        Flow.until(change::isFinishing);
    }

    @Test
    public void job11_aRefusedLogoutLeavesTheAccountScreenOpen() {
        StandInServer.respond(Flow.API + "/v1/kids/cancellation", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        AccountDetailActivity detail = Screens.open(AccountDetailActivity.class);
        detail.findViewById(R.id.tvLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        Screens.sent("/v1/kids/cancellation");
        Flow.idle();
        assertFalse(detail.isFinishing());
    }

    // Job 12: the unbind also lifts the management, so the app can be uninstalled again.
    @Test
    public void job12_adminLogoutChecksThePasswordThenUnbinds() {
        DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setDeviceOwner(MyDeviceAdminReceiver.getComponentName());
        AppLimitTipManager.instance = null; // an earlier test's store holds that test's DevicePolicyManager
        AppConfig.getInstance().applyPermission();
        assertTrue(dpm.isUninstallBlocked(MyDeviceAdminReceiver.getComponentName(), "com.melromex.kid"));
        LogoutActivity logout = Screens.open(LogoutActivity.class);
        type(logout, R.id.etPwd, "x1700000000");
        logout.findViewById(R.id.btLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();

        Screens.sent("/v1/devices/unbind");
        Flow.until(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return logout.isFinishing();
        });
        assertEquals(logout.getString(R.string.logoutactivity_ok_text_001), Screens.toast());
        assertFalse(dpm.isUninstallBlocked(MyDeviceAdminReceiver.getComponentName(), "com.melromex.kid"));
    }

    // Job 12: the child's own account name is no password, and the suspended apps stay suspended.
    @Test
    public void job12_theChildsAccountNameLiftsNoSuspension() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setDeviceOwner(MyDeviceAdminReceiver.getComponentName());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        dpm.setPackagesSuspended(MyDeviceAdminReceiver.getComponentName(), new String[]{"com.game"}, true);
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), "userInfo", USER.replace("{", "{\"kidAccount\":\"kid-0001\","));
        LogoutActivity logout = Screens.open(LogoutActivity.class);
        type(logout, R.id.etPwd, "kid-0001");
        logout.findViewById(R.id.btLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();

        assertEquals(logout.getString(R.string.logoutactivity_text_002), Screens.toast());
        Flow.idle();
        assertTrue(dpm.isPackageSuspended(MyDeviceAdminReceiver.getComponentName(), "com.game"));
    }

    @Test
    public void job13_parentAppQrLoadsAndRetriesAfterAFailure() {
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");
        StandInServer.respond(Flow.API + "/v1/device-qr-code", "{\"code\":500,\"msg\":\"no code yet\",\"data\":null}");
        FamilyLoginActivity login = Screens.open(FamilyLoginActivity.class);
        login.findViewById(R.id.tvDownload).performClick();
        DownloadParentActivity download = Screens.follow(login, DownloadParentActivity.class);
        Flow.until(() -> Screens.dialog().contains("no code yet"));

        StandInServer.reset();
        Flow.ok("/v1/device-qr-code", "\"qr.png\"");
        ShadowDialog.getLatestDialog().findViewById(R.id.btSumbit).performClick();
        Screens.sent("/v1/device-qr-code");
        assertTrue(download.findViewById(R.id.ivImgQRCode).isShown());
    }
}
