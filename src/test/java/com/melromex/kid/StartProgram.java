package com.melromex.kid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * The start command (README, "Start"): not a test (`mvn test` skips it), run on its own with
 * `mvn -B test -Dtest=StartProgram -Dredirect=false`. Robolectric creates the Application the
 * manifest names; this starts the stand-in server, then the activity the manifest marks
 * MAIN/LAUNCHER, lets 800 ms of looper time pass, and prints the texts the first screen shows, the
 * activity it starts next and what that one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        System.out.println("launcher activity: " + launcher);

        Activity first = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        StringBuilder texts = new StringBuilder();
        texts(first.getWindow().getDecorView(), texts);
        System.out.println("first screen shows: [" + texts + "]");
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("starts next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            Activity second = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            texts = new StringBuilder();
            texts(second.getWindow().getDecorView(), texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.append(" || dialog: ");
                texts(dialog.getWindow().getDecorView(), texts);
            }
            System.out.println("which shows: [" + texts + "]");
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
