package com.melromex.kid.ui.activity;

import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.ui.view.StudyTipDialog;

import app.fenrevan.FenreVanFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job 39: the home's Study tab lists the family's study plans. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Before
    public void setUp() {
        Screens.start();
    }

    @Test
    public void job39_studyTabListsTheFamilysStudyPlans() {
        StandInServer.respond("/ai-class-gateway/api/children/dynamicplan/getStudyTaskList/1", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "[{\"dynamicType\":0,\"childStudyDynamicList\":[{\"id\":31,\"planName\":\"单词\"},{\"id\":32,\"planName\":\"课文\"}]}]}");
        HomeActivity home = open(HomeActivity.class);
        home.changeFragment("study");
        await(() -> home.mStudyFragment.familyFragment != null && home.mStudyFragment.familyFragment.dynamicList.size() == 1);

        FenreVanFragment family = home.mStudyFragment.familyFragment;
        RecyclerView plans = family.getView().findViewById(R.id.mRecyclerViewStudy);
        assertEquals(2, plans.getAdapter().getItemCount());
    }

    /** Nothing studied yet: the study button reads the label its handler answers, and opens the study tip. */
    @Test
    public void theStudyButtonWithNothingStudiedOpensTheStudyTip() {
        StandInServer.respond("/ai-class-gateway/api/children/dynamicplan/getStudyTaskList/1", "{\"code\":200,\"msg\":\"\",\"data\":"
                + "[{\"dynamicType\":0,\"childStudyDynamicList\":[]}]}");
        HomeActivity home = open(HomeActivity.class);
        home.changeFragment("study");
        await(() -> home.mStudyFragment.familyFragment != null && home.mStudyFragment.familyFragment.dynamicList.size() == 1);

        TextView study = home.mStudyFragment.familyFragment.binding.btEnglishStudy;
        assertEquals(home.getString(R.string.main_i18n_text_0039), study.getText().toString());
        study.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StudyTipDialog);
    }
}
