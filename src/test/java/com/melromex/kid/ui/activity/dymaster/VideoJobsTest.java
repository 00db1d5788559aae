package com.melromex.kid.ui.activity.dymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.dymaster.fragment.KnowledgePointFragment;
import com.melromex.kid.ui.activity.dymaster.fragment.RecommendFragment;
import com.melromex.kid.ui.activity.shootquestions.VideoListActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongBookLoginActivity;
import com.melromex.kid.ui.activity.wrongbook.WrongWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Jobs 47-48: the wrong-book login and the video search of the video-learning home. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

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

    @Test
    public void job47_wrongBookLoginOpensTheAiClassPageWhenTheParentHasChildren() throws Exception {
        StandInServer.respond("/answerterminal/external/api/parent_phone_login",
                "{\"code\":1,\"msg\":\"\",\"token\":\"t1\",\"data\":{}}");
        StandInServer.respond("/answerterminal/external/api/get_my_child_info_list",
                "{\"code\":1,\"msg\":\"\",\"data\":[{\"id\":1}]}");
        WrongBookLoginActivity login = Robolectric.buildActivity(WrongBookLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etCode)).setText("1234");
        ((CheckBox) login.findViewById(R.id.cbAgreen)).setChecked(true);

        login.onClick(login.findViewById(R.id.tvLogin));

        await(login::isFinishing);
        assertEquals(WrongWebActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job48_theVideoHomeShowsOneTabAfterAFailedSubjectListAndARotation() throws Exception {
        String subjects = "/kid/v27/api/kid/v1/kidStudyKnowledge/list";
        StandInServer.respond(subjects, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        org.robolectric.android.controller.ActivityController<DyMasterHomeActivity> home = Robolectric.buildActivity(DyMasterHomeActivity.class).setup();
        await(() -> StandInServer.lastRequest(subjects) != null);

        DyMasterHomeActivity turned = home.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        long shown = turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KnowledgePointFragment || f instanceof RecommendFragment)
                .filter(f -> !f.isHidden()).count();
        assertEquals(1, shown);
    }

    @Test
    public void job48_aFoundVideoWithAnAddressPlaysInTheNativePlayer() throws Exception {
        StandInServer.respond("/kid/v27/api/kid/v1/kidstudyvideohistorys/search", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "{\"videoList\":[{\"title\":\"分数\",\"link\":\"https://www.douyin.com/video/7001\",\"videoUrl\":\"https://v.example/7001.mp4\"}]}}");
        StandInServer.respond("/kid/v27/api/kid/v1/kidStudyKnowledge/list", "{\"code\":200,\"msg\":\"\",\"data\":[\"数学\"]}");
        DyMasterHomeActivity home = Robolectric.buildActivity(DyMasterHomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("mDyList").contains("https://v.example/7001.mp4"));
    }

    @Test
    public void job48_aVideoResolvedInTheBackgroundJoinsThePagerAsItLaysOut() throws Exception {
        StandInServer.respond("/share/video/7002/", "{\"play_addr\":{\"url_list\":[\"https://v.example/7002.mp4\"]}}");
        String videos = "[{\"title\":\"a\",\"link\":\"https://www.douyin.com/video/7001\",\"videoUrl\":\"https://v.example/7001.mp4\"},"
                + "{\"title\":\"b\",\"link\":\"https://www.douyin.com/video/7002\"}]";
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // any address plays
        VideoListActivity player = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("mDyList", videos)).setup().get();
        ViewPager pager = player.findViewById(R.id.vvp);
        // The worker resolves the second video while the main looper is left alone; the pager then lays out.
        for (int i = 0; i < 200 && (StandInServer.lastRequest("/share/video/7002/") == null
                || ReflectionHelpers.<Boolean>getField(player, "isRunning")); i++) {
            Thread.sleep(20);
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        await(() -> pager.getAdapter().getCount() == 2);
    }
}
