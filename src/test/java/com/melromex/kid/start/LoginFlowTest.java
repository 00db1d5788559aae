package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.melromex.kid.ui.activity.login.StudyLoginActivity;
import com.melromex.kid.ui.activity.study.KidListActivity;
import com.melromex.kid.ui.activity.study.StudyKidDetailsActivity;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Binding the device: family QR and account, the school wizard and the study channel. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String BOUND = "{\"familyStatus\":\"1\",\"schoolStatus\":\"0\"}";

    @Before
    public void setUp() {
        Flow.reset();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreUtil.setValue(app, "agreen_status", true);
        MyApplication.getMyApplication().initPushSDK();
        SharedPreUtil.setStringValue(app, "Token", "tok-1");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void job5_parentQrCodeBindsTheFamily() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FamilyLoginActivity login = Robolectric.buildActivity(FamilyLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbScan)).setChecked(true);
        login.findViewById(R.id.tvScanLogin).performClick();
        Intent scan = shadowOf(login).getNextStartedActivity();
        Flow.ok("/v2/check-qr-code", "\"family\"");
        Flow.ok("/v3/kiddevices/qrcodebinds", "\"ok\"");
        Flow.ok("/v1/login-status", BOUND);

        shadowOf(login).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(ScanUtil.RESULT, new HmsScan(HmsScan.QRCODE_SCAN_TYPE, "fam-77")));

        assertEquals(HomeActivity.class.getName(), Flow.started(login));
        assertTrue(StandInServer.lastRequest(Flow.API + "/v2/check-qr-code").body.contains("fam-77"));
        assertTrue(StandInServer.lastRequest(Flow.API + "/v3/kiddevices/qrcodebinds").body.contains("fam-77"));
        assertEquals("1", MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus());
    }

    @Test
    public void job6_accountLoginChecksItsFieldsThenBinds() {
        FamilyLoginActivity login = Robolectric.buildActivity(FamilyLoginActivity.class).setup().get();
        login.findViewById(R.id.tvAccountLogin).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(StandInServer.lastRequest(Flow.API + "/v3/kiddevices/accountbinds"));

        type(login, R.id.etNum, "13800000000");
        type(login, R.id.etPassword, "pw-1");
        ((CheckBox) login.findViewById(R.id.cbAccount)).setChecked(true);
        Flow.ok("/v3/kiddevices/accountbinds", "\"ok\"");
        Flow.ok("/v1/login-status", BOUND);
        login.findViewById(R.id.tvAccountLogin).performClick();
        assertEquals(HomeActivity.class.getName(), Flow.started(login));
        String body = StandInServer.lastRequest(Flow.API + "/v3/kiddevices/accountbinds").body;
        assertTrue(body, body.contains("13800000000") && body.contains("pw-1"));
    }

    @Test
    public void job7_schoolWizardFindsTheSchoolChecksThePhoneAndBinds() {
        SchoolNewLoginActivity wizard = Robolectric.buildActivity(SchoolNewLoginActivity.class).setup().get();
        Flow.ok("/v2/check-school-num", "[{\"schoolId\":7,\"schoolName\":\"一中\",\"schoolWifi\":0}]");
        type(wizard, R.id.etSchoolName, "一中");
        Flow.until(() -> StandInServer.lastRequest(Flow.API + "/v2/check-school-num") != null);
        Flow.idle();
        wizard.findViewById(R.id.tvNext).performClick();
        Flow.until(() -> wizard.findViewById(R.id.etCode) != null);

        type(wizard, R.id.etPhone, "13800000000");
        type(wizard, R.id.etCode, "2468");
        Flow.ok("/v2/devices/mobile-code", "1");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"1\"}");
        wizard.findViewById(R.id.tvNext).performClick();

        assertEquals(HomeActivity.class.getName(), Flow.started(wizard));
        String body = StandInServer.lastRequest(Flow.API + "/v2/devices/mobile-code").body;
        assertTrue(body, body.contains("2468") && body.contains("7"));
    }

    @Test
    public void job8_studyLoginListsTheKidsAndAPickedKidBinds() {
        StudyLoginActivity study = Robolectric.buildActivity(StudyLoginActivity.class).setup().get();
        // Each check refuses with the words of that check, in the order they run.
        String[][] refusals = {{"", "", "请输入手机号"}, {"1380000", "", "请输入正确的手机号"},
                {"13800000000", "", "请输入验证码"}, {"13800000000", "1357", "请先阅读并同意用户协议和隐私政策"}};
        for (String[] refusal : refusals) {
            type(study, R.id.etPhone, refusal[0]);
            type(study, R.id.etCode, refusal[1]);
            study.findViewById(R.id.tvLogin).performClick();
            assertTrue(Screens.dialog(), Screens.dialog().contains("|" + refusal[2] + "|"));
        }
        ((CheckBox) study.findViewById(R.id.cbAgreen)).setChecked(true);
        Flow.ok("/v1/registerParent", "{\"token\":\"ptok\",\"parentId\":5}");
        String kids = "[{\"name\":\"A\",\"deviceId\":9,\"account\":\"a\",\"password\":\"p\"},"
                + "{\"name\":\"B\",\"deviceId\":0,\"account\":\"b\",\"password\":\"q\"}]";
        Flow.ok("/v1/kids/list/5", kids);
        study.findViewById(R.id.tvLogin).performClick();
        assertEquals(KidListActivity.class.getName(), Flow.started(study));

        KidListActivity list = Robolectric.buildActivity(KidListActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        Flow.until(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // A kid on a device (deviceId 9) is bound, a kid without one is free.
        assertEquals("已绑定", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("未绑定", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvStatus)).getText().toString());
        Flow.ok("/v3/kiddevices/accountbinds", "\"ok\"");
        Flow.ok("/v1/login-status", BOUND);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(HomeActivity.class.getName(), Flow.started(list));
        assertTrue(StandInServer.lastRequest(Flow.API + "/v3/kiddevices/accountbinds").body.contains("\"b\""));

        // Without kids the details come next; with name and sex given, the birthday is asked for.
        StudyKidDetailsActivity details = Robolectric.buildActivity(StudyKidDetailsActivity.class).setup().get();
        ReflectionHelpers.setField(details, "name", "C");
        ReflectionHelpers.setField(details, "sex", 1);
        assertEquals("请选择出生日期", ((TextView) details.findViewById(R.id.tvBirthday)).getHint().toString());
        details.findViewById(R.id.btSubmit).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|请选择出生日期|"));
    }
}
