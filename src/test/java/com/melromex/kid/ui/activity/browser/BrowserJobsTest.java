package com.melromex.kid.ui.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.database.control.HistoryEntityCtr;
import com.melromex.kid.database.entity.HistoryEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Job 59: the safe browser, its URL and keyword checks, its block page and its history. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    private static final String CONTROL = "/kid/v27/api/kid/v1/kidwebsiteinfos";

    @Before
    public void setUp() {
        StandInServer.start();
        StandInServer.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The browser in blacklist mode (filter model 1) with bad.example listed. */
    private static BrowserHomeActivity browser() throws InterruptedException {
        StandInServer.respond(CONTROL, "{\"code\":200,\"msg\":\"\",\"data\":{\"isOpenWebsiteFilter\":1,"
                + "\"websiteFilterModel\":1,\"isAuthorizeAddRiskWebsite\":1,\"blackUrlList\":[{\"url\":\"bad.example\"}],\"whiteUrlList\":[]}}");
        BrowserHomeActivity browser = Robolectric.buildActivity(BrowserHomeActivity.class).setup().get();
        await(() -> "https://www.hao123.com".equals(loaded(browser)));
        return browser;
    }

    private static android.webkit.WebView web(Activity browser) {
        ViewGroup x5 = (ViewGroup) ((ViewGroup) browser.findViewById(R.id.mFragment)).getChildAt(0);
        return (android.webkit.WebView) x5.getChildAt(0);
    }

    private static String loaded(Activity browser) {
        return shadowOf(web(browser)).getLastLoadedUrl();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMassage)).getText().toString();
    }

    private static void search(BrowserHomeActivity browser, String text) {
        ((EditText) browser.findViewById(R.id.et_search_input)).setText(text);
        browser.onClick(browser.findViewById(R.id.tv_search));
    }

    @Test
    public void job59_browserOpensAnAllowedSiteAndRefusesAListedOne() throws Exception {
        BrowserHomeActivity browser = browser();
        search(browser, "good.example");
        assertEquals("http://good.example", loaded(browser));

        // The address bar's button, shown while typing, acts by its label: it opens what was typed.
        EditText input = browser.findViewById(R.id.et_search_input);
        input.getOnFocusChangeListener().onFocusChange(input, true);
        input.setText("other.example");
        browser.onClick(browser.findViewById(R.id.tv_refresh));
        assertEquals("http://other.example", loaded(browser));

        search(browser, "bad.example");
        assertEquals("http://other.example", loaded(browser));
        assertTrue(browser.mCommonDialog.isShowing());
    }

    @Test
    public void aListedSiteReachedInsideThePageShowsTheBlockPage() throws Exception {
        BrowserHomeActivity browser = browser();
        search(browser, "good.example");
        web(browser).loadUrl("http://www.bad.example/page");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("file:///android_asset/internet_safety_warning.html", loaded(browser));
    }

    @Test
    public void aKeywordFlaggedByTheServerIsRefusedOnTheNextSearch() throws Exception {
        StandInServer.respond("/kid/v27/api/kid/v1/check-keyword",
                "{\"code\":200,\"msg\":\"\",\"data\":{\"keyword\":\"赌博\",\"status\":1}}");
        BrowserHomeActivity browser = browser();
        search(browser, "赌博");
        await(() -> StandInServer.lastRequest("/kid/v27/api/kid/v1/check-keyword") != null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        search(browser, "赌博");
        assertEquals(browser.getString(R.string.browserhomeactivity_search_text_002), toast());

        search(browser, "");
        assertEquals(browser.getString(R.string.browserhomeactivity_search_text_001), toast());
    }

    @Test
    public void aHistoryRowGoesBackToTheBrowserThroughItsChecks() throws Exception {
        HistoryEntity entity = new HistoryEntity();
        entity.setUrl("http://bad.example");
        entity.setTitle("bad");
        HistoryEntityCtr.insertEntity(entity);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.mListView);
        list.performItemClick(null, 0, 0);
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        BrowserHomeActivity browser = browser();
        browser.onActivityResult(400, Activity.RESULT_OK, picked);
        assertEquals("https://www.hao123.com", loaded(browser));
        assertTrue(browser.mCommonDialog.isShowing());
    }
}
