package com.melromex.kid.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.melromex.kid.R;
import com.melromex.kid.Uncaught;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.SharedPreUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Set-up shared by the self-plan, promise and school screen tests: stand-in server, a bound child, waits. */
public final class Screens {
    public static final String API = "/kid/v27/api/kid";
    public static final String USER = "{\"deviceId\":1,\"kidId\":3,\"schoolId\":4,\"gradeId\":5,\"classId\":6,"
            + "\"schoolStatus\":\"1\",\"familyStatus\":\"1\",\"userName\":\"Tom\",\"kidType\":0,"
            + "\"vipControlledModuleCode\":\"1011\"}";

    private Screens() {
    }

    public static void start() {
        StandInServer.start();
        StandInServer.reset();
        SharedPreUtil.setValue(RuntimeEnvironment.getApplication(), "agreen_status", true);
        Uncaught.required();
        MyApplication.getMyApplication().initPushSDK();
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), "Token", "token-1");
        SharedPreUtil.setStringValue(RuntimeEnvironment.getApplication(), "userInfo", USER);
        answer("/v1/login-status", USER);
        // The crash report's reply as the server gives it. The stand-in's empty object fails to
        // parse, that failure reaches the crash handler, which reports it again, without end.
        answer("/v1/exception/save", "\"ok\"");
        // The home and services report and ask in the background with no error handler; their
        // replies as the server gives them (the stand-in's empty object fails to parse).
        answer("/v1/control-status", "\"ok\"");
        answer("/v1/update-businesstokens", "\"ok\"");
        answer("/v1/pushes/ack-business", "\"ok\"");
        answer("/v1/violationignoreapps", "\"ok\"");
        answer("/v1/selfcontroldialogs", "[]");
        answer("/v1/familyflocks/0/familyflockcontents/latestunreadcontentcounts", "0");
        answer("/v1/clockintimerecords/runs", "[]");
        answer("/v2/selfcontrolplantemplates", "[]");
        // Butterknife turns clicks off until a message it posts runs on the main looper; a test
        // that ends first leaves that message dropped and every later bound click ignored.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void answer(String path, String data) {
        StandInServer.respond(API + path, "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}");
    }

    /** The body the app sent to the path, once it has been sent. */
    public static String sent(String path) {
        await(() -> StandInServer.lastRequest(API + path) != null);
        StandInServer.Recorded request = StandInServer.lastRequest(API + path);
        if (request == null) {
            throw new AssertionError("nothing sent to " + path + "; sent: " + seen());
        }
        return request.method + " " + request.body;
    }

    /** The paths asked so far, for failure messages. */
    public static String seen() {
        StringBuilder paths = new StringBuilder();
        for (StandInServer.Recorded request : StandInServer.requests()) {
            paths.append(' ').append(request.method).append(' ').append(request.path);
        }
        return paths.toString();
    }

    /** Runs the main looper until the condition holds (replies come back on other threads). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's list once its adapter holds count rows, laid out so its rows can be clicked. */
    public static androidx.recyclerview.widget.RecyclerView list(Activity activity, int id, int count) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        org.junit.Assert.assertEquals(seen(), count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The text of the app's last toast (its own view, R.id.tvMassage). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvMassage)).getText().toString();
    }

    /** The texts of the last dialog shown, joined. */
    public static String dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Opens the screen the given one started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        return open(type, next);
    }
}
