package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BindingFamilyActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.InputInfoActivity;
import com.melromex.kid.ui.activity.InputStudentInfoActivity;
import com.melromex.kid.ui.activity.LoginActivity;
import com.melromex.kid.ui.activity.MainActivity;
import com.melromex.kid.ui.activity.SchoolLoginActivity;
import com.melromex.kid.ui.activity.SchoolStudentCreateActivity;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.WelcomeActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The legacy binding screens: school login with grade and class pickers, family QR with push polling. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String UNBOUND = "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}";

    @Before
    public void setUp() {
        Screens.start();
        MyApplication.getMyApplication().setUserInfoResp(null);
        Flow.ok("/v1/login-status", UNBOUND);
    }

    /** Picks the row at index in the picker dialog the screen shows last. */
    private static void pick(int index) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    @Test
    public void job9_schoolLoginPicksGradeClassAndStudentThenBinds() {
        SchoolLoginActivity school = Screens.open(SchoolLoginActivity.class);
        assertEquals("下一步", school.tvLogin.getText().toString());
        school.tvLogin.performClick();
        assertEquals("请输入学校名称", Screens.toast());
        assertNull(StandInServer.lastRequest(Flow.API + "/v1/check-school-num"));

        ((EditText) school.findViewById(R.id.etSchoolName)).setText("一中");
        ((EditText) school.findViewById(R.id.etSchoolNum)).setText("0007");
        ((CheckBox) school.findViewById(R.id.checkbox)).setChecked(true);
        Flow.ok("/v1/check-school-num", "\"{\\\"schoolId\\\":7,\\\"schoolName\\\":\\\"一中\\\",\\\"studentAccountRegular\\\":1}\"");
        StandInServer.respond("/kid/v27/api/h5/v1/get-grades/7",
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"gradeId\":5,\"gradeName\":\"初一\"}]}");
        StandInServer.respond("/kid/v27/api/h5/v1/get-classes/5",
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"classId\":6,\"className\":\"1班\"}]}");
        school.tvLogin.performClick();
        Flow.until(() -> school.gradeList.size() == 1);
        assertTrue(Screens.sent("/v1/check-school-num").contains("0007"));

        // A new student account by phone: the SMS code is asked for.
        school.tvCreateAccount.performClick();
        SchoolStudentCreateActivity create = Screens.follow(school, SchoolStudentCreateActivity.class);
        create.etPhoneNum.setText("13800000000");
        assertEquals("获取验证码", create.tvCode.getText().toString());
        create.tvCode.performClick();
        assertTrue(Screens.sent("/v1/sms-code/13800000000").startsWith("POST"));

        school.tvSelectGrade.performClick();
        pick(0);
        Flow.until(() -> school.classList.size() == 1);
        school.tvSelectClass.performClick();
        pick(0);
        school.tvSelectType.performClick();
        pick(0);
        school.etName.setText("Tom");
        Flow.ok("/v1/devices/get-students", "[{\"name\":\"Tom\",\"gradeName\":\"初一\",\"gradeType\":\"\","
                + "\"className\":\"1班\",\"memberId\":3,\"identifier\":\"s-01\",\"password\":\"pw-9\"}]");
        Flow.ok("/v3/devices/join-auto-atcivate", "{\"passwordModify\":1}");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"1\",\"schoolStatus\":\"1\"}");
        school.tvLogin.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_comfirm).performClick();

        assertEquals(HomeActivity.class.getName(), Flow.started(school));
        String join = StandInServer.lastRequest(Flow.API + "/v3/devices/join-auto-atcivate").body;
        assertTrue(join, join.contains("pw-9") && join.contains("\"classId\":6"));
    }

    @Test
    public void job9_anAccountCanStillBeCreatedAfterPickingTheGrade() {
        SchoolLoginActivity school = Screens.open(SchoolLoginActivity.class);
        ((EditText) school.findViewById(R.id.etSchoolName)).setText("一中");
        ((EditText) school.findViewById(R.id.etSchoolNum)).setText("0007");
        ((CheckBox) school.findViewById(R.id.checkbox)).setChecked(true);
        Flow.ok("/v1/check-school-num", "\"{\\\"schoolId\\\":7,\\\"schoolName\\\":\\\"一中\\\"}\"");
        StandInServer.respond("/kid/v27/api/h5/v1/get-grades/7",
                "{\"code\":200,\"msg\":\"\",\"data\":[{\"gradeId\":5,\"gradeName\":\"初一\"}]}");
        school.tvLogin.performClick();
        Flow.until(() -> school.gradeList.size() == 1);
        school.tvSelectGrade.performClick();
        pick(0);
        school.tvCreateAccount.performClick();
        assertEquals(7, Screens.follow(school, SchoolStudentCreateActivity.class).getIntent().getLongExtra("schoolId", 0));
    }

    @Test
    public void job10_familyQrScreenPollsPushesUntilBound() {
        // Typing the details after a school code: an empty field is named by its hint.
        InputInfoActivity info = Screens.open(InputInfoActivity.class, new Intent().putExtra("qrcode", "sch-1"));
        info.findViewById(R.id.tvSubmit).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|请输入设备编号|"));
        ((EditText) info.findViewById(R.id.etEquipmentNum)).setText("dev-1");
        info.lastClickTime = 0; // a second tap within a second is ignored
        info.findViewById(R.id.tvSubmit).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|请输入真实姓名|"));
        info.finish();

        Flow.ok("/v1/device-qr-code", "\"qr.png\"");
        Flow.ok("/auth/login", "\"tok-2\"");
        Flow.ok("/auth/business-login", "\"tok-2\"");
        BindingFamilyActivity binding = Screens.open(BindingFamilyActivity.class);
        Screens.sent("/v1/device-qr-code");
        // Not bound yet: the screen wipes what the device stored, its token too.
        Flow.until(() -> SharedPreUtil.getString("Token").isEmpty());
        Flow.ok("/v1/push-status", "[{\"msgId\":\"m-1\",\"action\":\"bindSucceeded\"}]");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"1\",\"schoolStatus\":\"0\"}");

        // The first poll after 5 s finds the binding but has to fetch a token first; the next one binds.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Flow.until(() -> "tok-2".equals(SharedPreUtil.getString("Token")));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(MainActivity.class.getName(), Flow.started(binding));
        assertTrue(Screens.sent("/v1/pushes/ack-business").contains("m-1"));
        assertEquals("1", MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus());
    }

    @Test
    public void job10_aQrCodeFailureAfterTheScreenIsGoneShowsNoDialog() {
        StandInServer.respond(Flow.API + "/v1/device-qr-code", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        Robolectric.buildActivity(BindingFamilyActivity.class).create().destroy();
        Screens.sent("/v1/device-qr-code");
        Flow.idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void job10_studentInfoTakesTheGuardiansStoredPhone() {
        Flow.ok("/v1/devices/get-students", "[{\"name\":\"Tom\",\"memberId\":3,\"classId\":6,\"parentPhone\":\"17700000000\"}]");
        Flow.ok("/v2/devices/join-auto-atcivate", "\"ok\"");
        InputStudentInfoActivity info = Screens.open(InputStudentInfoActivity.class, new Intent().putExtra("flag", true)
                .putExtra("msg", "{\"schoolId\":7,\"gradeId\":5,\"classId\":6,\"schoolName\":\"一中\",\"applytoJoin\":\"1\"}"));
        ((EditText) info.findViewById(R.id.edStudentName)).setText("Tom");
        Flow.until(() -> info.entity != null);
        ((EditText) info.findViewById(R.id.edParentPhone)).setText("17700000000");
        info.findViewById(R.id.tvSubmit).performClick();
        assertTrue(Screens.sent("/v2/devices/join-auto-atcivate").contains("\"memberId\":3"));
    }

    @Test
    public void legacyWelcomeOpensTheLoginWhoseCardsLeadOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Screens.open(WelcomeActivity.class);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        LoginActivity login = Screens.follow(welcome, LoginActivity.class);

        // The layout it shares with login/LoginActivity: a card is chosen, then next goes on.
        login.findViewById(R.id.llBg3).performClick();
        login.findViewById(R.id.tvSubmit).performClick();
        assertEquals(SchoolLoginActivity.class.getName(), Flow.started(login));
    }
}
