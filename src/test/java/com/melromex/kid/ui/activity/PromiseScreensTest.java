package com.melromex.kid.ui.activity;

import static com.melromex.kid.ui.activity.Screens.answer;
import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.follow;
import static com.melromex.kid.ui.activity.Screens.open;
import static com.melromex.kid.ui.activity.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.ui.activity.self.PromiseAwardActivity;
import com.melromex.kid.ui.activity.self.PromiseAwardAddActivity;
import com.melromex.kid.ui.activity.self.PromiseContractActivity;
import com.melromex.kid.ui.activity.self.PromiseDetailsActivity;
import com.melromex.kid.ui.activity.self.PromiseRecordDetailsActivity;
import com.melromex.kid.ui.activity.self.PromiseWaitListActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.utils.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 26-30: promises, their records and proof, points exchange and rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PromiseScreensTest {

    @Before
    public void setUp() {
        Screens.start();
    }

    private static RecyclerView list(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        assertEquals(Screens.seen(), count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static PromiseEntity promise(String week, long start, long end) {
        PromiseEntity promise = new PromiseEntity();
        promise.promiseName = "Sleep";
        promise.execWeek = week;
        promise.timeBetweenStart = start;
        promise.timeBetweenEnd = end;
        promise.promiseStartTime = "2024-05-01 00:00:00";
        return promise;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // job 26
    @Test
    public void anEditedPromiseComesBackWithWholeDays() {
        PromiseDetailsActivity details = open(PromiseDetailsActivity.class,
                new Intent().putExtra("entity", promise("1,2,3,4,5", 20 * 3600, 21 * 3600)));
        ((TextView) details.findViewById(R.id.tvEndTime)).setText("2024-05-10");
        details.findViewById(R.id.action_right_tv).performClick();

        PromiseEntity result = (PromiseEntity) shadowOf(details).getResultIntent().getSerializableExtra("entity");
        assertEquals("2024-05-01 00:00:00", result.promiseStartTime);
        assertEquals("2024-05-10 23:59:59", result.promiseEndTime);
        assertEquals(0, result.promiseType);
    }

    // The promise rules: the week label follows the number of days, a window past midnight reads
    // as overnight, and a start date after the end date is refused.
    @Test
    public void weekDaysAndTimeRangesOfAPromise() {
        String[][] weeks = {{"0,1,2,3,4,5,6", "item_promise_text_001"}, {"0,6", "dialog_promise_week_text_002"},
                {"1,2,3,4,5", "dialog_promise_week_text_001"}};
        for (String[] week : weeks) {
            PromiseDetailsActivity details = open(PromiseDetailsActivity.class,
                    new Intent().putExtra("entity", promise(week[0], 22 * 3600, 31 * 3600)));
            int label = details.getResources().getIdentifier(week[1], "string", details.getPackageName());
            assertEquals(week[0], details.getString(label), text(details, R.id.tvWeek));
            assertEquals(TimeUtils.getTimeEndS(22 * 3600) + details.getString(R.string.promisecannoteditdetailsactivity_text_001)
                    + TimeUtils.getTimeEndS(7 * 3600), text(details, R.id.tvTime));
        }

        PromiseDetailsActivity details = open(PromiseDetailsActivity.class,
                new Intent().putExtra("entity", promise("0,6", 8 * 3600, 9 * 3600)));
        assertEquals(TimeUtils.getTimeEndS(8 * 3600) + "-" + TimeUtils.getTimeEndS(9 * 3600), text(details, R.id.tvTime));
        assertEquals(details.getString(R.string.activity_promise_can_not_edit_details_text_004), text(details, R.id.tvEndTime));
        ((TextView) details.findViewById(R.id.tvEndTime)).setText("2024-04-30");
        details.findViewById(R.id.action_right_tv).performClick();
        assertNull(shadowOf(details).getResultIntent());
        assertEquals(details.getString(R.string.promisedetailsactivity_start_end_text_001), Screens.toast());
    }

    // job 27
    @Test
    public void aWaitingPlanIsOpenedAndSigned() {
        answer("/v3/self-discipline/will-sign", "[{\"id\":9,\"status\":0,\"initiatorType\":0,\"createTime\":\"2024-05-01\"}]");
        PromiseWaitListActivity waiting = open(PromiseWaitListActivity.class);
        list(waiting, R.id.mRecyclerViewPromiseRecord, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        answer("/v3/self-discipline/plan/9", "{\"plan\":{\"id\":9,\"status\":0,\"initiatorType\":0,\"createTime\":\"2024-05-01\"},"
                + "\"promises\":[]}");
        PromiseRecordDetailsActivity record = follow(waiting, PromiseRecordDetailsActivity.class);
        String sign = record.getString(R.string.promiserecorddetailsactivity_text_007);
        await(() -> sign.equals(text(record, R.id.btStart)));
        record.findViewById(R.id.btStart).performClick();

        follow(record, PromiseContractActivity.class).findViewById(R.id.tvSubmit).performClick();
        assertTrue(sent("/v3/self-discipline/sign").contains("9"));
    }

    // job 28
    @Test
    public void aRecordsProofIsLoadedById() {
        answer("/v1/selfcontrolexecrecords/6", "{\"id\":6,\"promiseId\":5,\"isUploadPicture\":1,"
                + "\"beginTime\":\"2024-05-01 08:00:00\",\"endTime\":\"2024-05-01 09:00:00\",\"runWeekSet\":[1,2]}");
        open(PromiseUsedDetailsActivity.class, new Intent().putExtra("id", 6L).putExtra("promiseId", 5L));
        assertTrue(sent("/v1/selfcontrolexecrecords/6").startsWith("GET"));
    }

    // job 29
    @Test
    public void pointsAreExchangedForAnItem() {
        answer("/v1/exchangeavailables", "[{\"exchangeId\":3,\"title\":\"Film\"}]");
        answer("/v1/exchanges/3", "{\"exchangeId\":3,\"title\":\"Film\"}");
        answer("/v1/exchanges/3/exchangedetails", "[{\"exchangeDetailId\":7,\"name\":\"1h\",\"points\":20}]");
        answer("/v1/exchangedetails/7/shoppings", "\"ok\"");
        ExchangeManagerActivity shop = open(ExchangeManagerActivity.class);
        list(shop, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        ExchangeDetailsActivity item = follow(shop, ExchangeDetailsActivity.class);
        await(() -> text(item, R.id.btSumbit).startsWith("20"));
        item.findViewById(R.id.btSumbit).performClick();
        assertTrue(sent("/v1/exchangedetails/7/shoppings").startsWith("POST"));
    }

    // job 30
    @Test
    public void rewardsOpenTheAddForm() {
        PromiseAwardActivity awards = open(PromiseAwardActivity.class);
        awards.findViewById(R.id.tvAdd).performClick();
        follow(awards, PromiseAwardAddActivity.class);
    }
}
