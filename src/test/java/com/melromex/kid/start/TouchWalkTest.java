package com.melromex.kid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melromex.kid.R;
import com.melromex.kid.Uncaught;
import com.melromex.kid.client.ui.activity.WelcomeActivity;
import com.melromex.kid.ui.activity.HomeActivity;
import com.melromex.kid.ui.activity.Screens;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.ui.activity.login.LoginActivity;
import com.melromex.kid.ui.activity.login.SchoolNewLoginActivity;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Issue 35: the walk from the start by real touches on a 360x740 dp phone. On each screen and
 * dialog reached, every visible control (a clickable view, or a text with words) must be larger
 * than 0 px, lie in the 720x1480 px window (unless inside a scrolling list) and be what a tap at
 * its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class TouchWalkTest {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1480;

    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Test
    public void freshStartConsentCardsAndLogins() {
        Flow.reset();
        Flow.ok("/auth/login", "\"tok-1\"");
        Flow.ok("/v1/login-status", "{\"familyStatus\":\"0\",\"schoolStatus\":\"0\"}");
        LoginActivity login = open(launch(), LoginActivity.class);

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        check("consent dialog", consent.getWindow().getDecorView());
        tap(consent.getWindow().getDecorView(), R.id.btSumbit);
        assertFalse(consent.isShowing());
        Flow.until(() -> standin.StandInServer.lastRequest(Flow.API + "/v1/login-status") != null);
        Flow.idle();
        check("LoginActivity", login.getWindow().getDecorView());

        tap(login.getWindow().getDecorView(), R.id.llBg1);
        tap(login.getWindow().getDecorView(), R.id.tvSubmit);
        open(login, FamilyLoginActivity.class);
        tap(login.getWindow().getDecorView(), R.id.llBg3);
        tap(login.getWindow().getDecorView(), R.id.tvSubmit);
        open(login, SchoolNewLoginActivity.class);
    }

    @Test
    public void boundChildLauncherHomeAndEachTab() {
        Screens.start();
        HomeActivity home = open(launch(), HomeActivity.class);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mSlidingTabLayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tap(home.getWindow().getDecorView(), tabs.getChildAt(i));
            Flow.idle();
            check("HomeActivity tab " + i, home.getWindow().getDecorView());
        }
    }

    /** Starts the launcher as the program does, lets its splash route, and returns it. */
    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        check("WelcomeActivity", welcome.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        return welcome;
    }

    /** Opens the screen the given one started last, checks it is of the type, and checks its controls. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        Flow.idle();
        check(type.getSimpleName(), screen.getWindow().getDecorView());
        return screen;
    }

    private static void tap(View root, int id) {
        tap(root, root.findViewById(id));
    }

    /** A finger down and up at the view's centre, dispatched to its window's decor view. */
    private static void tap(View root, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        Flow.idle();
    }

    /** Fails naming the screen and the view when a visible control is 0 px, off the window or not reached by a tap. */
    private static void check(String screen, View root) {
        walk(screen, root, root, new Rect(0, 0, Math.min(WIDTH, root.getWidth()), Math.min(HEIGHT, root.getHeight())), false);
    }

    private static void walk(String screen, View root, View view, Rect seen, boolean inScroll) {
        if (view.getVisibility() != View.VISIBLE || view instanceof RefreshComponent) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        boolean words = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view != root && (view.isClickable() || words)) {
            String name = screen + ": " + view.getClass().getSimpleName() + name(view);
            assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight() + " px",
                    view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " lies off the window at " + x + "," + y, inScroll || seen.contains(x, y));
            if (view.isClickable() && seen.contains(x, y)) {
                View hit = hit(root, x, y);
                assertTrue(name + " is covered by " + (hit == null ? "nothing" : hit.getClass().getSimpleName() + name(hit)),
                        hit != null && isWithin(hit, view));
            }
        }
        if (view instanceof ViewGroup) {
            boolean scroller = view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView || view instanceof ViewPager;
            Rect inside = new Rect(seen);
            if (scroller && !inside.intersect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())) {
                inside.setEmpty();
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(screen, root, group.getChildAt(i), inside, inScroll || scroller);
            }
        }
    }

    /** The view touch dispatch hands a tap at window point (x, y) to: the top-most clickable one under it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
    }
}
