package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.OpenAccessibilityActivity;
import com.melromex.kid.client.ui.activity.WelcomeActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The start: application init, splash routing, consent and the login entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private Context app;

    @Before
    public void setUp() {
        Flow.reset();
        app = RuntimeEnvironment.getApplication();
        Flow.ok("/auth/login", "\"tok-1\"");
        Flow.ok("/auth/business-login", "\"tok-1\"");
    }

    @Test
    public void job1_sdkInitWaitsForConsent() {
        MyApplication my = MyApplication.getMyApplication();
        assertNull(my.getOkHttpClient());

        SharedPreUtil.setValue(app, "agreen_status", true);
        my.initPushSDK();

        assertNotNull(my.getOkHttpClient());
        assertNotNull(MyApplication.getDaoSession());
    }

    @Test
    public void job2_splashRoutesByConsentBindingAndSetup() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), splash(launch));

        SharedPreUtil.setValue(app, "agreen_status", true);
        MyApplication.getMyApplication().setUserInfoResp(null);
        SharedPreUtil.setStringValue(app, "userInfo", "{\"familyStatus\":\"1\"}");
        assertEquals(HomeActivity.class.getName(), splash(launch));

        SharedPreUtil.setStringValue(app, "userInfo", "{\"schoolStatus\":\"1\",\"manageMode\":1}");
        assertEquals(OpenAccessibilityActivity.class.getName(), splashFresh(launch));
    }

    private String splash(Intent launch) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    private String splashFresh(Intent launch) {
        // The application keeps the user info it parsed; a new value needs the cache dropped.
        MyApplication.getMyApplication().setUserInfoResp(null);
        SharedPreUtil.setStringValue(app, "userInfo", "{\"schoolStatus\":\"1\",\"manageMode\":1}");
        return splash(launch);
    }

    @Test
    public void job3_acceptingTheAgreementStoresConsentAndStartsTheSdks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");

        dialog.findViewById(R.id.btSumbit).performClick();

        assertTrue(SharedPreUtil.getValue("agreen_status", false));
        assertNotNull(MyApplication.getMyApplication().getOkHttpClient());
        Flow.until(() -> StandInServer.lastRequest(Flow.API + "/v1/login-status") != null);
        assertEquals("tok-1", StandInServer.lastRequest(Flow.API + "/v1/login-status").header("token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void job4_boundDeviceGoesHomeAndUnboundPicksALoginCard() {
        SharedPreUtil.setValue(app, "agreen_status", true);
        MyApplication.getMyApplication().initPushSDK();
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"1\",\"userName\":\"Ann\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), Flow.started(login));
        assertEquals("Ann", MyApplication.getMyApplication().getUserInfoResp().getUserName());

        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");
        StandInServer.reset();
        Flow.ok("/auth/login", "\"tok-1\"");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Flow.until(() -> StandInServer.lastRequest(Flow.API + "/v1/login-status") != null);
        login.findViewById(R.id.llBg3).performClick();
        login.findViewById(R.id.tvSubmit).performClick();
        assertEquals(SchoolNewLoginActivity.class.getName(), Flow.started(login));
    }
}
