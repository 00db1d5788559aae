package com.melromex.kid.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.melromex.kid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs the jobs rest on, opened with their layouts and answered through their buttons. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    private static void click(int id) {
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        button.performClick();
    }

    /** Job 26: a time range ending before its start needs the next-day mark. */
    @Test
    public void rangePickerRefusesAnEndBeforeTheStartOnTheSameDay() {
        ControlTimePickerDialog sameDay = new ControlTimePickerDialog(activity);
        sameDay.setOnClickListener((day, start, end) -> answers.add(day + " " + start + "-" + end));
        sameDay.showM();
        sameDay.initTime("22:00", "07:00", 0);
        click(R.id.tvNext);
        click(R.id.tvNext);
        assertTrue(sameDay.isShowing());
        assertTrue(answers.isEmpty());

        ControlTimePickerDialog nextDay = new ControlTimePickerDialog(activity);
        nextDay.setOnClickListener((day, start, end) -> answers.add(day + " " + start + "-" + end));
        nextDay.showM();
        nextDay.initTime("22:00", "07:00" + activity.getString(R.string.homefamilyfragment_text_020), 0);
        click(R.id.tvNext);
        click(R.id.tvNext);
        assertFalse(nextDay.isShowing());
        assertEquals(Arrays.asList("1 22:00-07:00"), answers);
    }

    /** Job 39: the study tip reports whether "don't show again" was ticked. */
    @Test
    public void studyTipReportsItsCheckbox() {
        new StudyTipDialog(activity).setOnClickListener(answers::add).show();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbTip)).setChecked(true);
        click(R.id.tvNext);
        assertEquals(Arrays.asList(true), answers);
    }
}
