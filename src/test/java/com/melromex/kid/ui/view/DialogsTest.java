package com.melromex.kid.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.contrarywind.view.WheelView;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.PushMsgResp;
import com.melromex.kid.eventbus.DialogDismissEvent;

import org.greenrobot.eventbus.EventBus;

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

    /** Turns a wheel of the latest dialog to index as a user's scroll does. */
    private static void scroll(int id, int index) {
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, index);
    }

    private ControlTimePickerDialog rangePicker(String start, String end) {
        ControlTimePickerDialog dialog = new ControlTimePickerDialog(activity);
        dialog.setOnClickListener((day, from, to) -> answers.add(day + " " + from + "-" + to));
        dialog.showM();
        dialog.initTime(start, end, 0);
        return dialog;
    }

    /** Jobs 18, 26, 71: a confirm dialog reports each of its two buttons and closes. */
    @Test
    public void confirmDialogReportsEachButton() {
        CommonDialog dialog = new CommonDialog(activity)
                .setDoubleButton("ok", () -> answers.add("ok"), "cancel", () -> answers.add("cancel"));
        dialog.show();
        click(R.id.btn_comfirm);
        assertFalse(dialog.isShowing());
        dialog.show();
        click(R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("ok", "cancel"), answers);
    }

    /** Job 18: the settings password dialog stays open while its check runs; cancel closes it. */
    @Test
    public void passwordDialogStaysOpenForItsCheck() {
        EditText etPwd = new EditText(activity);
        CommonDialog dialog = new CommonDialog(activity).setShowing(false)
                .setDoubleButton("ok", () -> answers.add(etPwd.getText().toString()), "cancel", null)
                .setContentView(etPwd);
        dialog.show();
        etPwd.setText("1234");
        click(R.id.btn_comfirm);
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("1234"), answers);
        click(R.id.btn_cancel);
        assertFalse(dialog.isShowing());
    }

    /** Job 75: a push dialog, or the plan's sign prompt, closed with the back key tells its listeners it is gone. */
    @Test
    public void pushDialogClosedByBackReportsItsDismissal() {
        EventBus.getDefault().removeStickyEvent(DialogDismissEvent.class);
        PushMsgResp resp = new PushMsgResp();
        resp.setData(new PushMsgResp.Data());
        PushDialog dialog = new PushDialog(activity);
        dialog.showM(activity, 0, resp);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertNotNull(EventBus.getDefault().getStickyEvent(DialogDismissEvent.class));

        EventBus.getDefault().removeStickyEvent(DialogDismissEvent.class);
        SelfDialog self = new SelfDialog(activity);
        self.showM(activity, 8);
        self.onBackPressed();
        assertFalse(self.isShowing());
        assertNotNull(EventBus.getDefault().getStickyEvent(DialogDismissEvent.class));
    }

    /** Job 26: a promise's duration comes back as hours and minutes; none at all is refused. */
    @Test
    public void durationPickerHandsOnHoursAndMinutes() {
        TimePickerDialog dialog = new TimePickerDialog(activity);
        dialog.setOnClickListener((hour, min) -> answers.add(hour + ":" + min));
        dialog.showM(null, "0分钟");
        click(R.id.tvNext);
        assertTrue(dialog.isShowing());
        dialog.showM(null, "1小时15分钟");
        click(R.id.tvNext);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("1:15"), answers);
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

    /** Job 26: after a refused end, going back to the start or to the next day frees the button. */
    @Test
    public void rangePickerTakesAnEarlierEndOnTheNextDay() {
        View next = rangePicker("22:00", "23:00").findViewById(R.id.tvNext);
        click(R.id.tvNext);
        scroll(R.id.hour, 7);
        assertFalse(next.isEnabled());
        click(R.id.tvStartTime);
        assertTrue(next.isEnabled());
        click(R.id.tvNext);
        scroll(R.id.hour, 6);
        scroll(R.id.day, 1);
        assertTrue(next.isEnabled());
        click(R.id.tvNext);
        assertEquals(Arrays.asList("1 22:00-06:00"), answers);
    }

    /** Job 26: tapping the end again keeps the start, and the day wheel shows the day used. */
    @Test
    public void rangePickerKeepsItsStartAndDay() {
        ControlTimePickerDialog dialog = rangePicker("22:00", "07:00" + activity.getString(R.string.homefamilyfragment_text_020));
        click(R.id.tvEndTime);
        click(R.id.tvEndTime);
        scroll(R.id.day, 0);
        scroll(R.id.hour, 8);
        click(R.id.tvNext);
        assertTrue(answers.isEmpty());
        click(R.id.tvStartTime);
        click(R.id.tvEndTime);
        assertEquals(0, ((WheelView) dialog.findViewById(R.id.day)).getCurrentItem());
    }
}
