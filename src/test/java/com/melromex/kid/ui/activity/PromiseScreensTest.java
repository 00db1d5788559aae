package com.melromex.kid.ui.activity;

import static com.melromex.kid.ui.activity.Screens.answer;
import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.follow;
import static com.melromex.kid.ui.activity.Screens.list;
import static com.melromex.kid.ui.activity.Screens.open;
import static com.melromex.kid.ui.activity.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.ui.activity.self.PromiseAwardActivity;
import com.melromex.kid.ui.activity.self.PromiseAwardAddActivity;
import com.melromex.kid.ui.activity.self.PromiseAwardDetailsActivity;
import com.melromex.kid.ui.activity.self.PromiseContractActivity;
import com.melromex.kid.ui.activity.self.PromiseDetailsActivity;
import com.melromex.kid.ui.activity.self.PromiseRecordDetailsActivity;
import com.melromex.kid.ui.activity.self.PromiseWaitListActivity;
import com.melromex.kid.ui.activity.self5.ExchangeManagerActivity;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import standin.StandInServer;

/** Jobs 26-30: promises, their records and proof, points exchange and rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PromiseScreensTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    @Before
    public void setUp() {
        Screens.start();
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

    @Test
    public void job26_anEditedPromiseComesBackWithWholeDays() {
        PromiseDetailsActivity details = open(PromiseDetailsActivity.class,
                new Intent().putExtra("entity", promise("1,2,3,4,5", 20 * 3600, 21 * 3600)));
        ((TextView) details.findViewById(R.id.tvEndTime)).setText("2024-05-10");
        details.findViewById(R.id.action_right_tv).performClick();

        PromiseEntity result = (PromiseEntity) shadowOf(details).getResultIntent().getSerializableExtra("entity");
        assertEquals("2024-05-01 00:00:00", result.promiseStartTime);
        assertEquals("2024-05-10 23:59:59", result.promiseEndTime);
        assertEquals(0, result.promiseType);

        // A running plan's promise row opens it as the plan editor does: a study promise (category 0)
        // on the study screen, any other on the screen of time limits.
        answer("/v2/selfcontrolplans/8", "{\"id\":8,\"planId\":8,\"name\":\"Tidy\",\"days\":7,\"status\":3,\"initiator\":1,"
                + "\"templateId\":2,\"beginTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-07 23:59:59\"}");
        answer("/v1/selfcontrolplans/8/selfcontrolpromises", "[{\"promiseId\":5,\"promiseTemplateInfo\":{\"promiseId\":5,\"name\":\"Read\","
                + "\"categoryId\":0},\"promiseExecDayList\":[{\"dayOfWeek\":1,\"duration\":\"3600\",\"reward\":2,\"punish\":1}]}]");
        SelfPlanDetailsNewActivity plan = open(SelfPlanDetailsNewActivity.class, new Intent().putExtra("planId", 8));
        list(plan, R.id.mRecyclerViewPromise, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        PromiseDetailsStudyActivity study = follow(plan, PromiseDetailsStudyActivity.class);
        assertEquals("Read", text(study, R.id.tvTitle));
        assertEquals("+2分", text(study, R.id.tvReward));

        answer("/v1/selfcontrolplans/8/selfcontrolpromises", "[{\"promiseId\":6,\"promiseTemplateInfo\":{\"promiseId\":6,\"name\":\"Games\","
                + "\"categoryId\":-1,\"viewType\":-1},\"promiseExecDayList\":[{\"dayOfWeek\":1,\"duration\":\"1:30\",\"reward\":1,\"punish\":3}]}]");
        SelfPlanDetailsNewActivity games = open(SelfPlanDetailsNewActivity.class, new Intent().putExtra("planId", 8));
        list(games, R.id.mRecyclerViewPromise, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        PromiseDetailsAntiActivity anti = follow(games, PromiseDetailsAntiActivity.class);
        assertEquals("Games", text(anti, R.id.tvTitle));
        assertEquals("-3分", text(anti, R.id.tvPunish));
        assertEquals(DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm("1:30")), text(anti, R.id.tvDaytime));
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

    // The promise editors: a time edited and saved on leaving goes back to the plan, a clock time
    // goes back as it came, and a submit before the promise has loaded is answered, not crashed on.
    @Test
    public void promiseEditorsSaveWhatTheyShow() {
        PromiseEntity games = new Gson().fromJson("{\"promiseId\":6,\"promiseTemplateInfo\":{\"promiseId\":6,\"name\":\"Games\","
                + "\"categoryId\":-1},\"promiseTemplateExecDayList\":[{\"dayOfWeek\":1,\"duration\":\"3600\"}]}", PromiseEntity.class);
        PromiseDetailsAntiActivity anti = open(PromiseDetailsAntiActivity.class,
                new Intent().putExtra("isEdit", true).putExtra("categoryId", -1).putExtra("entity", games));
        anti.findViewById(R.id.tvDaytime).performClick();
        anti.mChooseTimeDialog.mOnClickListener.onClick(2, 0);
        anti.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.sub_bt).performClick();
        PromiseEntity edited = (PromiseEntity) shadowOf(anti).getResultIntent().getSerializableExtra("entity");
        assertEquals("02:00", edited.getPromiseTemplateExecDayList().get(0).getDuration());

        answer("/v1/promisetemplates/7", "{\"promiseId\":7,\"name\":\"Wake\",\"icon\":\"\",\"description\":\"Up early\"}");
        answer("/v1/promisetemplateexecdays", "[{\"dayOfWeek\":1,\"execTimeTitle\":\"起床\",\"execTime\":\"07:30\","
                + "\"durationTitle\":\"\",\"duration\":\"\",\"countTitle\":\"\",\"remindTime\":\"\"}]");
        PromiseDetailsOtherActivity other = open(PromiseDetailsOtherActivity.class, new Intent().putExtra("promiseId", 7L));
        await(() -> "Wake".equals(text(other, R.id.tvTitle)) && text(other, R.id.tvExecTime).length() > 0);
        answer("/v1/promisetemplateexecdays", "\"ok\"");
        other.findViewById(R.id.btSumbit).performClick();
        await(() -> "PUT".equals(StandInServer.lastRequest(Screens.API + "/v1/promisetemplateexecdays").method));
        String body = sent("/v1/promisetemplateexecdays");
        assertTrue(body, body.contains("\"execTime\":\"07:30\""));

        String down = "{\"code\":500,\"msg\":\"busy\",\"data\":null}";
        StandInServer.respond(Screens.API + "/v1/promisetemplates/7", down);
        StandInServer.respond(Screens.API + "/v1/promisetemplateexecdays", down);
        for (Class<? extends Activity> type : Arrays.asList(PromiseDetailsLifeActivity.class, PromiseDetailsMotionActivity.class,
                PromiseDetailsOtherActivity.class)) {
            Activity page = open(type, new Intent().putExtra("promiseId", 7L));
            ((TextView) page.findViewById(R.id.tvDaytime)).setText("1小时");
            ((TextView) page.findViewById(R.id.tvMsg)).setText("Up early");
            page.findViewById(R.id.btSumbit).performClick();
            assertTrue(type.getSimpleName() + Screens.dialog(), Screens.dialog().contains("网络异常"));
        }
    }

    // A promise saved from its editor keeps the reward and punishment it was loaded with.
    @Test
    public void promiseEditorsSendBackTheLoadedRewardAndPunishment() {
        answer("/v1/promisetemplates/7", "{\"promiseId\":7,\"name\":\"Wake\",\"icon\":\"\",\"description\":\"Up early\"}");
        for (Class<? extends Activity> type : Arrays.asList(PromiseDetailsLifeActivity.class, PromiseDetailsMotionActivity.class,
                PromiseDetailsOtherActivity.class)) {
            answer("/v1/promisetemplateexecdays", "[{\"dayOfWeek\":1,\"execTimeTitle\":\"起床\",\"execTime\":\"07:30\",\"durationTitle\":\"\","
                    + "\"duration\":\"\",\"countTitle\":\"\",\"remindTime\":\"\",\"reward\":3,\"punish\":2}]");
            Activity page = open(type, new Intent().putExtra("promiseId", 7L));
            await(() -> "Wake".equals(text(page, R.id.tvTitle)) && "+3分".equals(text(page, R.id.tvIntegralAdd)));
            answer("/v1/promisetemplateexecdays", "\"ok\"");
            page.findViewById(R.id.btSumbit).performClick();
            await(page::isFinishing);
            String body = sent("/v1/promisetemplateexecdays");
            assertTrue(type.getSimpleName() + body, body.contains("\"reward\":\"3\"") && body.contains("\"punish\":\"2\""));
        }

        PromiseEntity games = new Gson().fromJson("{\"promiseId\":6,\"promiseTemplateInfo\":{\"promiseId\":6,\"name\":\"Games\","
                + "\"categoryId\":-1},\"promiseTemplateExecDayList\":[{\"dayOfWeek\":1,\"duration\":\"3600\",\"reward\":3,\"punish\":2}]}", PromiseEntity.class);
        PromiseDetailsAntiActivity anti = open(PromiseDetailsAntiActivity.class,
                new Intent().putExtra("isEdit", true).putExtra("categoryId", -1).putExtra("entity", games));
        anti.findViewById(R.id.btSumbit).performClick();
        PromiseEntity edited = (PromiseEntity) shadowOf(anti).getResultIntent().getSerializableExtra("entity");
        assertEquals(2, edited.getPromiseTemplateExecDayList().get(0).getPunish());
    }

    @Test
    public void job27_aWaitingPlanIsOpenedAndSigned() {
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

    @Test
    public void job28_aTaskPromiseFromTheHistoryIsProvedWithAPhoto() {
        String record = "{\"id\":6,\"promiseId\":5,\"planId\":8,\"categoryId\":0,\"auditStatus\":0,\"isUploadPicture\":1,"
                + "\"beginTime\":\"2024-05-01 08:00:00\",\"endTime\":\"2024-05-01 09:00:00\",\"runWeekSet\":[1,2],"
                + "\"promiseTemplateInfo\":{\"name\":\"Dishes\",\"categoryId\":0}}";
        answer("/v2/selfcontrolplans/8", "{\"id\":8,\"name\":\"Tidy\",\"days\":7,\"status\":-2,"
                + "\"beginTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-07 23:59:59\"}");
        answer("/v1/selfcontrolplans/8/selfcontrolexecrecordstatuss", "[]");
        answer("/v1/selfcontrolexecrecords/8", "[" + record + "]");
        answer("/v1/selfcontrolexecrecords/6", record);
        answer("/v1/promisetemplates/5", "{\"name\":\"Dishes\",\"description\":\"Wash up\"}");
        answer("/v1/selfcontrolexecrecords/6/clocks", "\"ok\"");
        HistoryDetailsActivity history = open(HistoryDetailsActivity.class, new Intent().putExtra("planId", 8));
        list(history, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        PromiseUsedDetailsActivity proof = follow(history, PromiseUsedDetailsActivity.class);
        await(() -> "未完成".equals(text(proof, R.id.tvTitle)));

        // The photo is required: without one nothing is sent.
        proof.findViewById(R.id.btSumbit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.dialog(), Screens.dialog().contains("请上传图片"));
        assertNull(StandInServer.lastRequest(Screens.API + "/v1/selfcontrolexecrecords/6/clocks"));

        Uri photo = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A fresh stream on each open, as a provider gives: the thumbnail (Glide, on its own thread)
        // and the upload both read the photo, and a shared stream left one of them empty.
        shadowOf(proof.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        proof.findViewById(R.id.ivAddImage).performClick();
        android.view.View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("拍照", ((android.widget.TextView) choices.findViewById(R.id.open_from_camera)).getText().toString());
        assertEquals("从相册选择", ((android.widget.TextView) choices.findViewById(R.id.open_album)).getText().toString());
        choices.findViewById(R.id.open_album).performClick();
        shadowOf(proof).receiveResult(shadowOf(proof).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        proof.findViewById(R.id.btSumbit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String body = sent("/v1/selfcontrolexecrecords/6/clocks");
        assertTrue(body, body.startsWith("POST [\"") && body.length() > 100);
        await(proof::isFinishing);
        assertTrue(proof.isFinishing());
    }

    @Test
    public void job29_pointsAreExchangedForAnItem() {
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

    @Test
    public void job30_rewardsOpenTheAddFormAndAnAwardsPoints() {
        PromiseAwardActivity awards = open(PromiseAwardActivity.class);
        awards.findViewById(R.id.tvAdd).performClick();
        follow(awards, PromiseAwardAddActivity.class);

        list(awards, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        PromiseAwardDetailsActivity award = follow(awards, PromiseAwardDetailsActivity.class);
        award.findViewById(R.id.ivEdit).performClick();
        assertTrue(Screens.dialog(), Screens.dialog().contains("确定"));
    }
}
