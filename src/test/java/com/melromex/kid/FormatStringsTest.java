package com.melromex.kid;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each format string takes the argument types its callers pass; a wrong conversion throws on screen. */
@RunWith(RobolectricTestRunner.class)
public class FormatStringsTest {

    @Test
    public void formatStringsTakeTheirCallersArguments() {
        Context c = RuntimeEnvironment.getApplication();
        Object[][] cases = {
                {R.string.readplan_accuracy_format, 90}, {R.string.readplan_speed_format, 120},
                {R.string.readplan_count_times, 3}, {R.string.readplan_count_value, 3},
                {R.string.readplan_day_done, 4}, {R.string.readplan_day_total, 30},
                {R.string.readplan_completed_value, 2, 10}, {R.string.readplan_plan_start, "2024-05-01"},
                {R.string.readplan_running_format, "x"}, {R.string.powerTimeout, 5}, {R.string.pc_msg, "AA:BB"},
                {R.string.recommendvideolistactivity_text_002, 1.25d}, {R.string.selfclockinapplyactivity_text_002, 5},
                {R.string.selfplancustomview_text_001, 2}, {R.string.selfplancustomview_text_002, 3},
                {R.string.selfplandayadapter_text_001, 40, 15}, {R.string.selfplandayadapter_text_002, "21:30", 7L},
                {R.string.selfplaneyeview_text_001, 20}, {R.string.selfplansleepview_text_001, 7L},
                {R.string.sportlogadapter_text_001, 120}, {R.string.sportlogadapter_text_003, "6'30\""},
                {R.string.sporthomeactivity_text_004, 1000L}, {R.string.sporthomeactivity_text_005, 12},
                {R.string.sportrunactivity_text_004, 2.5d, "6'00\""}, {R.string.sportrunactivity_text_005, 1.0d},
                {R.string.sportschoolrunactivity_text_002, 2.5d, "6'00\""}, {R.string.sporttodayadapter_text_001, 150},
                {R.string.studyplandetailsactivity_text_001, 800}, {R.string.studyplancreateactivity_text_003, 800},
                {R.string.toggletimenewdialog_text_001, 20}, {R.string.toggletimenewdialog_fkm_text_001, 1.5d},
                {R.string.toggletimenewdialog_text_003, 300},
        };
        for (Object[] k : cases) {
            Object[] args = java.util.Arrays.copyOfRange(k, 1, k.length);
            String text = String.format(c.getString((Integer) k[0]), args);
            assertFalse(text, text.matches("(?s).*%[0-9$.]*[sdf].*"));
        }
    }
}
