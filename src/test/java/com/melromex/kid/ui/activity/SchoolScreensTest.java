package com.melromex.kid.ui.activity;

import static com.melromex.kid.ui.activity.Screens.answer;
import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.follow;
import static com.melromex.kid.ui.activity.Screens.list;
import static com.melromex.kid.ui.activity.Screens.open;
import static com.melromex.kid.ui.activity.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.mine.IllegalDetailsActivity;
import com.melromex.kid.ui.activity.mine.MineMsgActivity;
import com.melromex.kid.ui.activity.school.ClockDetailsActivity;
import com.melromex.kid.ui.activity.school.ComplainActivity;
import com.melromex.kid.ui.activity.school.RuleActivity;
import com.melromex.kid.ui.activity.school.SchoolAppsActivity;
import com.melromex.kid.ui.activity.school.SchoolDetailActivity;
import com.melromex.kid.ui.activity.school.SchoolManagerPlanActivity;
import com.melromex.kid.ui.activity.school.StudentCardActivity;
import com.melromex.kid.ui.fragment.ClockDataFragment;
import com.melromex.kid.ui.fragment.ClockDayFragment;
import com.melromex.kid.ui.fragment.MineIllegalFragment;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.TimeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 32-34 and 54-58: clock-in, attendance, requests to the teacher, school screens, violations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SchoolScreensTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Before
    public void setUp() {
        Screens.start();
    }

    /** A GPS fix this rough (metres) outside every school area asks before clocking in. */
    private static final float WEAK = 500;

    /** Opens the clock-in map from the school rules with the device's permissions in place and a weak GPS fix. */
    private static SchoolClockMapActivity clockMap(long serverSkewSeconds) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        long now = System.currentTimeMillis() / 1000 + serverSkewSeconds;
        answer("/v1/appexecs/nowendtimes", "{\"id\":2,\"serverNowTime\":" + now + ",\"nowDayEndTime\":" + (now - 3600) + "}");
        SchoolManagerRuleActivity rules = open(SchoolManagerRuleActivity.class);
        while (shadowOf(rules).getNextStartedActivity() != null) { } // what earlier screens started
        rules.tvClockTime.performClick();
        await(() -> shadowOf(rules).peekNextStartedActivity() != null);
        SchoolClockMapActivity map = follow(rules, SchoolClockMapActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        fix.setAccuracy(WEAK);
        // The location SDK keeps an earlier, better fix over a weaker new one, so every test here
        // uses the same weak accuracy; wait for this screen's fix.
        BooleanSupplier fixed = () -> map.mAMapLocation != null && map.mAMapLocation.getAccuracy() == WEAK;
        for (int i = 0; i < 5 && !fixed.getAsBoolean(); i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
            await(fixed);
        }
        return map;
    }

    /** A square of the given half-width (degrees) around the fix, as [longitude, latitude] points. */
    private static String area(double half) {
        double lat = 30.0, lng = 120.0;
        return "[[[" + (lng - half) + "," + (lat - half) + "],[" + (lng + half) + "," + (lat - half) + "],["
                + (lng + half) + "," + (lat + half) + "],[" + (lng - half) + "," + (lat + half) + "]]]";
    }

    @Test
    public void job32_theChildClocksInFromTheSchoolMap() {
        answer("/v1/list-region", area(0.01));
        answer("/v1/appexecs", "\"ok\"");
        answer("/v1/device-traces", "\"ok\"");
        answer("/v1/clockins/clock", "\"ok\"");
        SchoolClockMapActivity map = clockMap(0);
        await(() -> !map.schoolArea.isEmpty());
        map.tvClock.performClick();

        assertTrue(sent("/v1/device-traces").contains("\"latitude\":29.9"));
        assertTrue(sent("/v1/clockins/clock").startsWith("POST"));
        await(map::isFinishing);
        assertTrue(map.isFinishing());

        // The legacy home opens the map with the clock data it loaded.
        answer("/v3/kids/datas", "{\"policyEntityInfo\":{\"policyType\":0}}");
        answer("/v1/appexecs/nowendtimes", "{\"id\":2,\"serverNowTime\":1714521600}");
        MainActivity main = open(MainActivity.class);
        sent("/v1/clockintimerecords/runs"); // asked once the clock data is in
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.mHomeFragment.getView().findViewById(R.id.llClock).performClick();
        SchoolClockMapActivity fromHome = follow(main, SchoolClockMapActivity.class);
        assertEquals(1714521600, fromHome.clockEntity.getServerNowTime());
        assertFalse(fromHome.isFinishing());
    }

    // The clock-in checks: the phone's clock must be within 30 minutes of the server's, and a weak
    // fix outside every school area asks before clocking in, while one inside goes ahead.
    @Test
    public void clockInChecksTheClockAndTheSchoolArea() {
        answer("/v1/list-region", area(0.001));
        SchoolClockMapActivity skewed = clockMap(40 * 60);
        skewed.tvClock.performClick();
        assertTrue(Screens.dialog().contains("时间偏差较大"));

        SchoolClockMapActivity outside = clockMap(0);
        await(() -> !outside.schoolArea.isEmpty());
        outside.tvClock.performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("不在校内"));
        assertEquals(null, StandInServer.lastRequest(Screens.API + "/v1/device-traces"));

        answer("/v1/list-region", area(0.01));
        answer("/v1/appexecs", "\"ok\"");
        SchoolClockMapActivity inside = clockMap(0);
        await(() -> !inside.schoolArea.isEmpty());
        inside.tvClock.performClick();
        assertTrue(sent("/v1/device-traces").startsWith("POST"));
    }

    @Test
    public void job33_theDaysClockInsOpenTheirDetails() {
        answer("/v1/clockintimerecords/calendar", "[{\"id\":21,\"status\":0,\"name\":\"Morning\",\"startTime\":1714521600,"
                + "\"endTime\":1714525200,\"clockinTime\":\"2024-05-01 08:01:00\",\"clockinType\":1,\"schoolScope\":\"1\","
                + "\"address\":\"Gate\",\"modifyMsg\":\"\"}]");
        MineMsgActivity msg = open(MineMsgActivity.class);
        list(msg, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        answer("/v1/clockintimerecords/21", "{\"id\":21,\"status\":1,\"effectiveTime\":\"2024-05-01 08:00\","
                + "\"expireTime\":\"2024-05-01 09:00\"}");
        answer("/v1/clockintimerecords/21/eraseviolations", "{\"userName\":\"Ms Li\",\"eraseTime\":\"2024-05-01 10:00\","
                + "\"description\":\"Bus was late\"}");
        ClockDetailsActivity details = follow(msg, ClockDetailsActivity.class);
        TextView cleared = details.findViewById(R.id.tvClearMsg);
        await(() -> "Bus was late".contentEquals(cleared.getText()));
        assertEquals("Bus was late", cleared.getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tvStartTime)).getText().toString().endsWith("2024-05-01 08:00"));
    }

    @Test
    public void job33_aRefreshReloadsTheDayTappedInTheWeek() {
        MineMsgActivity msg = open(MineMsgActivity.class);
        ClockDayFragment day = (ClockDayFragment) msg.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClockDataFragment).findFirst().get()
                .getChildFragmentManager().getFragments().get(0);
        int other = day.dateList.get(0).equals(day.selectedDate) ? 1 : 0;
        String date = (String) day.dateList.get(other);
        RecyclerView week = day.getView().findViewById(R.id.mRecyclerViewDate);
        week.measure(0, 0);
        week.layout(0, 0, 1000, 300);
        week.findViewHolderForAdapterPosition(other).itemView.performClick();
        String path = Screens.API + "/v1/clockintimerecords/calendar";
        await(() -> StandInServer.lastRequest(path).query.contains("startDate=" + date));
        StandInServer.Recorded tapped = StandInServer.lastRequest(path);

        day.onRefresh(day.refreshLayout);
        await(() -> StandInServer.lastRequest(path) != tapped);
        assertTrue(StandInServer.lastRequest(path).query, StandInServer.lastRequest(path).query.contains("startDate=" + date));
    }

    @Test
    public void job34_aRequestToTheTeacherIsSentAndListed() {
        answer("/v1/applysStat", "{\"doingCount\":1,\"approvedCount\":0,\"refusedCount\":0,\"undoCount\":0}");
        answer("/v1/classteachers/devices", "\"Ms Li\"");
        answer("/v2/applys", "\"ok\"");
        answer("/v3/kids/datas", "{\"policyEntityInfo\":{\"policyType\":0}}");
        MainActivity main = open(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.mHomeFragment.getView().findViewById(R.id.llApply).performClick();
        ApplyMoreActivity stats = follow(main, ApplyMoreActivity.class);
        assertFalse(stats.isFinishing());
        stats.findViewById(R.id.tvSubmit).performClick();
        ApplyActivity apply = follow(stats, ApplyActivity.class);
        apply.startTime = new Date(1714521600000L);
        apply.endTime = new Date(1714525200000L);
        ((TextView) apply.findViewById(R.id.tvStartTime)).setText("2024-05-01 08:00");
        ((TextView) apply.findViewById(R.id.tvEndTime)).setText("2024-05-01 09:00");
        ((EditText) apply.findViewById(R.id.etMsg)).setText("Call home");
        await(() -> "Ms Li".equals(apply.teacherName));
        apply.findViewById(R.id.tvSubmit).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("Ms Li"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm).performClick();
        String body = sent("/v2/applys");
        assertTrue(body, body.contains("Call home") && body.contains("1714521600000"));

        answer("/v1/applysmanage", "[{\"applyId\":12,\"status\":0,\"type\":0}]");
        await(() -> stats.findViewById(R.id.llApplying) != null);
        stats.findViewById(R.id.llApplying).performClick();
        ApplyListActivity requests = follow(stats, ApplyListActivity.class);
        list(requests, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        follow(requests, ApplyDetailsActivity.class);
        assertTrue(sent("/v1/applys/12").startsWith("GET"));
    }

    @Test
    public void job34_theLegacyHomeOutlivesAPlanMessageItCannotLoad() {
        answer("/v3/kids/datas", "{\"policyEntityInfo\":{\"policyType\":0}}");
        answer("/v1/selfcontroldialogs", "[\"plan-1\"]");
        StandInServer.respond(Screens.API + "/v1/kidpushmessages", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        MainActivity main = open(MainActivity.class);
        assertTrue(sent("/v1/kidpushmessages").contains("plan-1"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void job54_schoolInfoAndItsWeekPolicy() {
        answer("/v1/login-status", Screens.USER.replace("}", ",\"schoolName\":\"No.1 School\",\"className\":\"3-2\",\"isShareEquipment\":\"0\"}"));
        SchoolDetailActivity school = open(SchoolDetailActivity.class);
        TextView name = school.findViewById(R.id.tvSchoolName);
        await(() -> name.getText().toString().contains("No.1 School"));
        assertTrue(name.getText().toString().contains("No.1 School"));
        // A school-bound device not yet activated says so.
        assertEquals("设备状态：未激活", ((TextView) school.findViewById(R.id.tvDeviceStatus)).getText().toString());

        answer("/v2/get-policy-by-id", "[{\"beginTime\":28800,\"endTime\":43200,\"modeName\":\"Class\"}]");
        SchoolManagerPlanActivity plan = open(SchoolManagerPlanActivity.class);
        android.view.View row = list(plan, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Class", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(DateTransUtils.convertSecToTimeHmString(28800) + "-" + DateTransUtils.convertSecToTimeHmString(43200),
                ((TextView) row.findViewById(R.id.tvMsg)).getText().toString());
        plan.findViewById(R.id.action_right_iv).performClick();
        follow(plan, RuleActivity.class);
    }

    @Test
    public void job55_theStudentCardShowsItsCode() {
        // A card with a leave waiting for the child: the code shows and the leave is asked to be confirmed.
        answer("/v1/student-id-card", "{\"cardInfo\":\"card-42\",\"applyVo\":{\"leaveSchool\":1,"
                + "\"startTime\":\"2024-05-01 08:00:00\",\"endTime\":\"2024-05-01 12:00:00\"}}");
        answer("/v1/access-control/hasin-process", "{\"timeout\":" + (System.currentTimeMillis() + 600000) + "}");
        answer("/v1/access-control/scan-confirm", "null");
        StudentCardActivity card = open(StudentCardActivity.class);
        assertTrue(sent("/v1/student-id-card").startsWith("GET"));
        android.widget.ImageView code = card.findViewById(R.id.ivCode);
        await(() -> code.getDrawable() != null);
        assertTrue(code.getDrawable() != null);

        await(() -> Screens.dialog().contains("确认提交离校申请吗？"));
        assertTrue(Screens.dialog(), Screens.dialog().contains("|确认|"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btSumbit).performClick();
        String body = sent("/v1/access-control/scan-confirm");
        assertTrue(body, body.contains("\"type\":0") && body.contains("\"confirm\":1"));
    }

    @Test
    public void job56_schoolAppsAreListedWithoutThisApp() {
        answer("/v1/upload-apps", "[{\"packageName\":\"com.school.maths\",\"appName\":\"Maths\",\"version\":\"3\"},"
                + "{\"packageName\":\"com.melromex.kid\",\"appName\":\"Kid\",\"version\":\"9\"}]");
        list(open(SchoolAppsActivity.class), R.id.mRecyclerView, 1);
    }

    @Test
    public void job57_aComplaintIsCheckedThenSent() {
        answer("/v1/usercomplaints", "\"ok\"");
        ComplainActivity complain = open(ComplainActivity.class);
        assertTrue(((TextView) complain.findViewById(R.id.title)).getText().toString().contains("投诉"));
        // A complaint under 10 characters, then a number under 10 digits, is refused with its own words.
        ((EditText) complain.findViewById(R.id.etComplain)).setText("Too short");
        complain.findViewById(R.id.tvFeedback).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|投诉内容不能少于10个字|"));
        ((EditText) complain.findViewById(R.id.etComplain)).setText("The timetable is wrong today");
        complain.findViewById(R.id.tvFeedback).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("|请输入正确的联系电话|"));
        ((EditText) complain.findViewById(R.id.etMobile)).setText("13800000000");
        complain.findViewById(R.id.tvFeedback).performClick();
        String body = sent("/v1/usercomplaints");
        assertTrue(body, body.contains("The timetable is wrong today") && body.contains("13800000000"));
    }

    @Test
    public void job58_aViolationOpensItsDetailsWithEachAppOnce() {
        answer("/v2/appexecs/violation-record/31", "{\"segmentStartTime\":1714528800000,\"segmentEndTime\":1714530600000,"
                + "\"violationUsingAppRecordList\":[" + session("10:00", "10:05") + "," + session("10:10", "10:12") + "]}");
        answer("/v1/segmentrecords/eraseusephones", "{\"usePhone\":[{\"id\":31,\"status\":1,\"startTime\":\"2024-05-01 10:00:00\","
                + "\"endTime\":\"2024-05-01 10:30:00\"}],\"leaveSchool\":[]}");
        MineMsgActivity msg = open(MineMsgActivity.class);
        CommonTabLayout tabs = msg.findViewById(R.id.mSlidingTabLayout);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        await(() -> msg.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineIllegalFragment && f.getView() != null));
        android.view.View violations = null;
        for (androidx.fragment.app.Fragment fragment : msg.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineIllegalFragment) {
                violations = fragment.getView();
            }
        }
        RecyclerView rows = violations.findViewById(R.id.mRecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        IllegalDetailsActivity details = follow(msg, IllegalDetailsActivity.class);
        list(details, R.id.mRecyclerView, 1);
        assertTrue(((TextView) details.findViewById(R.id.tvStartTime)).getText().toString()
                .endsWith(TimeUtils.getTime(1714528800000L)));
    }

    private static String session(String start, String end) {
        return "{\"packageName\":\"com.game\",\"appName\":\"Game\",\"useTime\":0,"
                + "\"startTime\":\"2024-05-01 " + start + ":00\",\"endTime\":\"2024-05-01 " + end + ":00\"}";
    }
}
