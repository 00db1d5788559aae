package com.melromex.kid.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melromex.kid.Uncaught;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Helpers for driving screens whose requests answer on other threads. */
final class Flow {
    static final String API = "/kid/v27/api/kid";

    private Flow() {
    }

    /** Starts the stand-in server afresh; the tests' crash handler comes from their Uncaught rule. */
    static void reset() {
        StandInServer.start();
        StandInServer.reset();
        Uncaught.required();
        // The crash report's reply as the server gives it (the stand-in's empty object fails to parse).
        ok("/v1/exception/save", "\"ok\"");
        // A bind reports the control status in the background, with no error handler.
        ok("/v1/control-status", "\"ok\"");
    }

    static void ok(String path, String data) {
        StandInServer.respond(API + path, "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}");
    }

    /** Runs the main looper until done holds (15 s at most). */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies already on their way reach the main thread. */
    static void idle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits for the activity to start another one and returns that one's class name. */
    static String started(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0].getComponent());
        return next[0].getComponent().getClassName();
    }
}
