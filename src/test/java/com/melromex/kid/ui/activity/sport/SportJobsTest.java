package com.melromex.kid.ui.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.face.base.baseImage.BaseImageDispose;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.client.service.MotionLocationService;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.utils.SharedPreUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 35-38: the sport home, a free run tracked from the location shadow, the school run task, face enrolment. */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void job35_sportHomeShowsTheRecordsAndOpensTheLog() throws Exception {
        StandInServer.respond("/kid/v27/api/kid/v1/motionplanrecords/manage",
                "{\"code\":200,\"msg\":\"\",\"data\":{\"runMotionValue\":3.25,\"skipMotionValue\":120.9}}");
        SportHomeActivity home = Robolectric.buildActivity(SportHomeActivity.class).setup().get();
        TextView run = home.findViewById(R.id.tvRunTotal);
        await(() -> "3.3".equals(run.getText().toString()) || "3.2".equals(run.getText().toString()));
        assertEquals("120", ((TextView) home.findViewById(R.id.tvSkipTotal)).getText().toString());

        home.onClick(home.findViewById(R.id.tvMySport));
        assertEquals(SportLogActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The back arrow a user taps sits in the container the back handler listens on.
        View arrow = home.findViewById(R.id.action_left_iv);
        assertTrue(arrow.isShown() && ((View) arrow.getParent()).performClick());
        assertTrue(home.isFinishing());
    }

    @Test
    public void job36_freeRunAddsUpTheGpsTrackIntoDistanceAndPace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SportRunActivity run = Robolectric.buildActivity(SportRunActivity.class).setup().get();

        assertNotNull(((ImageView) run.findViewById(R.id.ivStart)).getDrawable());
        run.onClick(run.findViewById(R.id.ivStart));
        // The 3-2-1 countdown, then the run clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4 + 300));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MotionLocationService.class.getName(), started.getComponent().getClassName());
        // Started with startForegroundService: from Android 14 its startForeground needs the type and its permission.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, app.getPackageManager().getServiceInfo(started.getComponent(), 0).getForegroundServiceType());
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE_LOCATION));
        Robolectric.buildService(MotionLocationService.class).create().startCommand(0, 1);
        // Due north along a meridian: 0.001° of latitude is about 111 m, so 0.01° ≈ 1.11 km.
        for (int i = 0; i <= 10; i++) {
            // The service asks for a fix every 2 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.0 + i * 0.001);
            fix.setLongitude(120.0);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 1.11 km in about 335 s: about 5'00'' a kilometre.
        assertEquals("1.11", ((TextView) run.findViewById(R.id.tvTotle)).getText().toString());
        String pace = ((TextView) run.findViewById(R.id.tvSpeed)).getText().toString();
        assertTrue(pace, pace.startsWith("4'5") || pace.startsWith("5'0"));

        // Past the 0.5 km minimum, ending offers to save the run, not to drop it.
        run.findViewById(R.id.ivFinish).performLongClick();
        String end = Screens.dialog();
        assertTrue(end, end.contains("已达到0.5公里") && !end.contains("不计入成绩"));
    }

    /** The run's route page gets the token from the bridge; a page of another site it moves to gets none. */
    @Test
    public void job36_theRoutePageBridgeGivesTheTokenOnlyToItsOwnSite() throws Exception {
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), "Token", "token-1");
        SportRunDetailsActivity details = Robolectric.buildActivity(SportRunDetailsActivity.class,
                new Intent().putExtra("id", 5L)).setup().get();
        await(() -> StandInServer.lastRequest("/kid/v27/api/kid/v1/motionplanrecords/my-motion/5") != null);
        // The system WebView inside the X5 one.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) details.findViewById(R.id.webView)).getChildAt(0);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        SportRunDetailsActivity.JS bridge = (SportRunDetailsActivity.JS) shadowOf(web).getJavascriptInterface("android");

        client.onPageStarted(web, "https://kid-h5.kidapp.example/map/motion-details", null);
        assertEquals("token-1", bridge.getToken());
        assertEquals("token-1", bridge.getData("Token"));

        client.onPageStarted(web, "https://news.other.example/", null);
        assertEquals("", bridge.getToken());
        assertEquals("", bridge.getData("Token"));
    }

    @Test
    public void job37_schoolRunWithARouteAsksForTheFacePhotoFirst() throws Exception {
        StandInServer.respond("/kid/v27/api/kid/v1/motionplanrecords/start/motion/5", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "{\"id\":5,\"regionList\":[{\"name\":\"操场\",\"positions\":[[120.0,30.0],[120.0,30.001]]}]}}");
        Intent intent = new Intent().putExtra("id", 5L).putExtra("approvalStatus", 1);
        SportRunSchoolTaskDetailsActivity task = Robolectric.buildActivity(SportRunSchoolTaskDetailsActivity.class, intent).setup().get();
        await(() -> StandInServer.lastRequest("/kid/v27/api/kid/v1/motionplanrecords/start/motion/5") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        task.findViewById(R.id.btSubmit).performClick();

        assertNull(shadowOf(task).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContractSuccessDialog);
    }

    /** Start tapped when the task's details failed to load: nothing opens, nothing breaks. */
    @Test
    public void aSchoolRunTaskWhoseDetailsFailedStartsNothing() throws Exception {
        String details = "/kid/v27/api/kid/v1/motionplanrecords/start/motion/5";
        StandInServer.respond(details, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        Intent intent = new Intent().putExtra("id", 5L).putExtra("approvalStatus", 1);
        SportRunSchoolTaskDetailsActivity task = Robolectric.buildActivity(SportRunSchoolTaskDetailsActivity.class, intent).setup().get();
        await(() -> StandInServer.lastRequest(details) != null);
        task.findViewById(R.id.btSubmit).performClick();
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void job38_consentOpensFaceEnrolmentWhichSavesAndUploadsAFaceAndRefusesABlankFrame() throws Exception {
        SportAgreenTipActivity tip = Robolectric.buildActivity(SportAgreenTipActivity.class).setup().get();
        tip.onClick(tip.findViewById(R.id.btSubmit));
        assertTrue(SharedPreUtil.getValue("SportFaceAgreen", false));
        assertEquals(AddFaceImageActivity.class.getName(),
                shadowOf(tip).getNextStartedActivity().getComponent().getClassName());

        AddFaceImageActivity enrol = Robolectric.buildActivity(AddFaceImageActivity.class).setup().get();
        TextView capture = enrol.findViewById(R.id.btSubmit);
        capture.performClick();
        assertEquals(enrol.getString(R.string.addfaceimageactivity_cancel_text_001), capture.getText().toString());

        // A blank camera frame holds no face.
        java.lang.reflect.Field disposer = AddFaceImageActivity.class.getDeclaredField("baseImageDispose");
        disposer.setAccessible(true);
        BaseImageDispose faces = (BaseImageDispose) disposer.get(enrol);
        faces.dispose(frame(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(enrol.getString(R.string.no_face_detected_tips), ((TextView) enrol.findViewById(R.id.tips_view)).getText().toString());

        // The liveness check (its engine has no model here) hands on the frame it kept; the member
        // confirms it. A blank one is refused: nothing saved or uploaded, the dialog stays.
        String upload = "/kid/v27/api/kid/v1/upload/pic";
        StandInServer.respond(upload, "{\"code\":200,\"msg\":\"\",\"data\":\"https://cdn.example/face.jpg\"}");
        StandInServer.respond("/kid/v27/api/kid/v1/StudentPicApply/save", "{\"code\":200,\"msg\":\"\",\"data\":\"ok\"}");
        java.io.File library = new java.io.File(enrol.getFilesDir(), "tempFaceImage");
        faces.callBack.onCompleted(frame(false), 0.9f);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirm.isShowing());
        assertNull(library.list());
        assertNull(StandInServer.lastRequest(upload));

        // Retaken with a face: its box is saved, uploaded and applied for.
        confirm.findViewById(R.id.btn_cancel).performClick();
        faces.callBack.onCompleted(frame(true), 0.9f);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await(enrol::isFinishing);
        assertEquals(AddFaceSuccessActivity.class.getName(), shadowOf(enrol).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StandInServer.lastRequest("/kid/v27/api/kid/v1/StudentPicApply/save").body.contains("https://cdn.example/face.jpg"));
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(library.listFiles()[0].getPath());
        assertEquals(200, saved.getWidth());
        assertEquals(240, saved.getHeight());
    }

    /** A 640x480 camera frame: plain grey, or with a 200x240 face-coloured patch at (220, 120). */
    private static android.graphics.Bitmap frame(boolean face) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.GRAY);
        if (face) {
            int[] skin = new int[200 * 240];
            java.util.Arrays.fill(skin, android.graphics.Color.rgb(230, 180, 150));
            frame.setPixels(skin, 0, 200, 220, 120, 200, 240);
        }
        return frame;
    }
}
