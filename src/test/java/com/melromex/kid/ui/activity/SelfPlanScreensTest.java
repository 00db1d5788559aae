package com.melromex.kid.ui.activity;

import static com.melromex.kid.ui.activity.Screens.answer;
import static com.melromex.kid.ui.activity.Screens.await;
import static com.melromex.kid.ui.activity.Screens.follow;
import static com.melromex.kid.ui.activity.Screens.list;
import static com.melromex.kid.ui.activity.Screens.open;
import static com.melromex.kid.ui.activity.Screens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.melromex.kid.Uncaught;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;
import com.melromex.kid.entity.SelfPlanEntity;
import com.melromex.kid.ui.activity.mine.HistoryManagerActivity;
import com.melromex.kid.ui.activity.self5.SelfClockInActivity;
import com.melromex.kid.ui.activity.self5.SelfClockInApplyActivity;
import com.melromex.kid.ui.activity.self5.SelfControlActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanByParentActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanLogActivity;
import com.melromex.kid.ui.activity.self5.SelfPlanNowActivity;
import com.melromex.kid.ui.activity.self5.SelfTrackActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

import standin.StandInServer;

import standin.StandInServer;

/** Jobs 21-25 and 31: the Self tab, plans, their history and statistics, self clock-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelfPlanScreensTest {
    @Rule
    public final Uncaught uncaught = new Uncaught();

    static final String TEMPLATE = "{\"id\":1,\"recordId\":11,\"templateLabel\":\"housework\",\"promiseName\":\"Dishes\","
            + "\"checkType\":0,\"status\":0,\"isCanUsed\":1}";
    static final String PROMISE = "{\"promiseId\":5,\"promiseTemplateInfo\":{\"promiseId\":5,\"name\":\"Read\",\"categoryId\":0},"
            + "\"promiseTemplateExecDayList\":[{\"dayOfWeek\":1,\"duration\":\"3600\"}]}";

    @Before
    public void setUp() {
        Screens.start();
    }

    private static String plan(int status, int initiator) {
        return "{\"id\":8,\"planId\":8,\"name\":\"Tidy\",\"days\":7,\"status\":" + status + ",\"initiator\":" + initiator
                + ",\"templateId\":2,\"beginTime\":\"2024-05-01 00:00:00\",\"endTime\":\"2024-05-07 23:59:59\"}";
    }

    @Test
    public void job21_selfTabShowsTheParentsPlanAndTheChildSignsIt() {
        answer("/v5/self-discipline/currplan", "{\"id\":8,\"status\":0,\"initiatorType\":0,\"createTime\":\"2024-05-01\"}");
        answer("/v2/kids/points", "12.0");
        answer("/v5/self-discipline/currRun", "[" + TEMPLATE + "]");
        HomeActivity home = open(HomeActivity.class);
        home.changeFragment("self");
        await(() -> home.mSelfFragment.currentPlan != null);
        assertEquals(home.getString(R.string.selffragment_text_005),
                home.mSelfFragment.binding.selfBinding.tvSelfStatus.getText().toString());
        TextView points = home.mSelfFragment.binding.selfBinding.tvPoints;
        await(() -> points.getText().length() > 0);
        assertEquals("自律积分：12（距下一级还差88分）", points.getText().toString());

        home.mSelfFragment.binding.selfBinding.tvSelfStatusBtn.performClick();
        SelfPlanByParentActivity sign = follow(home, SelfPlanByParentActivity.class);
        list(sign, R.id.mRecyclerView, 1);
        await(() -> ((TextView) sign.findViewById(R.id.tvCreateTime)).getText().length() > 0);
        sign.findViewById(R.id.tvSubmit).performClick();
        assertTrue(sent("/v5/self-discipline/sign").contains("\"planId\":8"));

        answer("/v5/self-discipline/currplan", "null");
        TextView title = open(SelfPlanNowActivity.class).findViewById(R.id.tvTopTitle);
        await(() -> title.getText().length() > 0);
        assertEquals("暂无进行中的计划", title.getText().toString());
    }

    @Test
    public void job21_selfTabOutlivesFailedPointsAndRefreshesTheChild() {
        StandInServer.respond(Screens.API + "/v2/kids/points", "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        HomeActivity home = open(HomeActivity.class);
        home.changeFragment("self");
        sent("/v2/kids/points");
        answer("/v1/login-status", Screens.USER.replace("Tom", "Tim"));
        home.mSelfFragment.binding.refreshLayout.autoRefresh();
        TextView name = home.mSelfFragment.binding.selfBinding.tvUserName;
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Tim".contentEquals(name.getText());
        });
        assertEquals("Tim", name.getText().toString());
    }

    @Test
    public void job22_aPlanFromATemplateIsSentWithItsPromises() {
        answer("/v1/selfcontrolplantemplates/2", "{\"id\":2,\"name\":\"Tidy\",\"description\":\"d\",\"defaultPromiseId\":\"5\"}");
        answer("/v1/promisetemplateexecdays/batchs", "[" + PROMISE + "]");
        answer("/v2/selfcontrolplans", "\"ok\"");
        PlanAddActivity add = open(PlanAddActivity.class, new Intent().putExtra("templateId", 2).putExtra("isCustom", false));
        await(() -> add.mList.size() == 2);

        add.findViewById(R.id.tvSubmit).performClick();
        String body = sent("/v2/selfcontrolplans");
        assertTrue(body, body.startsWith("POST") && body.contains("\"name\":\"Tidy\"") && body.contains("\"promiseId\":5"));
    }

    // A save that failed keeps the plan's add row, so the next try sends every promise; a study
    // promise (no template info) is saved as any other.
    @Test
    public void aPlanWhoseSaveFailedIsSentWholeOnTheNextTry() {
        String down = "{\"code\":500,\"msg\":\"busy\",\"data\":null}";
        answer("/v1/selfcontrolplantemplates/2", "{\"id\":2,\"name\":\"Tidy\",\"description\":\"d\",\"defaultPromiseId\":\"5,6\"}");
        answer("/v1/promisetemplateexecdays/batchs", "[" + PROMISE + ",{\"promiseId\":6,\"promiseTemplateExecDayList\":[]}]");
        StandInServer.respond(Screens.API + "/v2/selfcontrolplans", down);
        PlanAddActivity add = open(PlanAddActivity.class, new Intent().putExtra("templateId", 2).putExtra("isCustom", false));
        await(() -> add.mList.size() == 3);
        add.tvSubmit.performClick();
        await(() -> add.tvSubmit.isEnabled());
        answer("/v2/selfcontrolplans", "\"ok\"");
        add.tvSubmit.performClick();
        await(add::isFinishing);
        String body = sent("/v2/selfcontrolplans");
        assertTrue(body, add.isFinishing() && body.contains("\"promiseId\":5") && body.contains("\"promiseId\":6"));

        answer("/v2/selfcontrolplans/8", "{\"id\":8,\"name\":\"Tidy\",\"description\":\"d\"}");
        answer("/v1/selfcontrolplans/8/selfcontrolpromises", "[" + PROMISE + "]");
        StandInServer.respond(Screens.API + "/v2/selfcontrolplans", down);
        PlanEditActivity edit = open(PlanEditActivity.class, new Intent().putExtra("planId", 8).putExtra("isCustom", false));
        await(() -> edit.mList.size() == 2 && "Tidy".contentEquals(edit.tvTitle.getText()));
        ArrayList<PlanTemplateCategoryDetailsEntity> picked = new ArrayList<>();
        for (long id : new long[]{5, 6}) {
            picked.add(new PlanTemplateCategoryDetailsEntity());
            picked.get(picked.size() - 1).setPromiseId(id);
        }
        edit.AddPlanPromiseCallBack(picked);
        await(() -> edit.mList.size() == 3);
        edit.tvSubmit.performClick();
        await(() -> edit.tvSubmit.isEnabled());
        answer("/v2/selfcontrolplans", "\"ok\"");
        edit.tvSubmit.performClick();
        await(edit::isFinishing);
        body = sent("/v2/selfcontrolplans");
        assertTrue(body, edit.isFinishing() && body.startsWith("PUT") && body.contains("\"promiseId\":6"));
    }

    @Test
    public void job23_aPlanWaitingForTheChildsChangesIsDeleted() {
        answer("/v2/selfcontrolplans/8", plan(0, 1));
        answer("/v1/selfcontrolplans/8/selfcontrolpromises", "[]");
        SelfPlanDetailsNewActivity details = open(SelfPlanDetailsNewActivity.class, new Intent().putExtra("planId", 8));
        TextView edit = details.findViewById(R.id.tvToEdit);
        await(() -> "编辑修改".contentEquals(edit.getText()));
        edit.performClick();

        answer("/v1/selfcontrolplantemplates/2", "{\"id\":2,\"name\":\"Tidy\"}");
        PlanEditActivity editor = follow(details, PlanEditActivity.class);
        answer("/v1/selfcontrolplans/8", "\"ok\"");
        editor.findViewById(R.id.tvDelete).performClick();
        assertTrue(sent("/v1/selfcontrolplans/8").startsWith("DELETE"));
        await(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void job24_historyListOpensAPlansCalendar() {
        answer("/v2/selfcontrolplans", "[" + plan(-1, 1) + "]");
        answer("/v2/selfcontrolplans/8", plan(-1, 1));
        answer("/v1/selfcontrolplans/8/selfcontrolpromises/count", "1");
        answer("/v1/selfcontrolplans/8/selfcontrolexecrecordstatuss", "[]");
        HistoryManagerActivity history = open(HistoryManagerActivity.class);
        list(history, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.performClick();

        follow(history, HistoryDetailsActivity.class);
        assertTrue(sent("/v2/selfcontrolplans/8").startsWith("GET"));
    }

    @Test
    public void job24_aPlanHoldingRecordsAdviceAndCategoriesIsPassedOnSerialized() throws Exception {
        SelfPlanEntity.Databean plan = new Gson().fromJson("{\"planId\":8,\"name\":\"Tidy\",\"selfControlExecRecordCalendarList\":"
                + "[{\"planId\":8,\"dayOfWeek\":1,\"runWeekSet\":[1,3],\"promiseTemplateInfo\":{\"name\":\"Read\"}}],"
                + "\"selfControlAdviceList\":[{\"advice\":\"Sleep early\"}],\"selfControlAppCategoryList\":[{}]}", SelfPlanEntity.Databean.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(plan);
        SelfPlanEntity.Databean copy = (SelfPlanEntity.Databean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Read", copy.getSelfControlExecRecordCalendarList().get(0).getPromiseTemplateInfo().getName());
        assertEquals("Sleep early", copy.getSelfControlAdviceList().get(0).getAdvice());
    }

    @Test
    public void job25_trackChartsSevenDaysAndOpensThePlanLog() {
        answer("/v5/self-discipline/stat-points", "[{\"sumPoints\":5,\"promiseDate\":\"2024-05-01 00:00:00\"}]");
        answer("/v5/self-discipline/stat-template", "[" + TEMPLATE + "]");
        SelfTrackActivity track = open(SelfTrackActivity.class);
        LineChart chart = track.findViewById(R.id.mLineChart);
        await(() -> chart.getData() != null);
        assertNotNull(chart.getData());
        list(track, R.id.mRecyclerView, 1);
        // The chart covers the seven days up to yesterday, the day list today.
        String points = sent("/v5/self-discipline/stat-points");
        assertTrue(points, points.contains("\"promiseStartDate\":\"" + LocalDate.now().minusDays(7) + " 00:00:00\"")
                && points.contains("\"promiseEndDate\":\"" + LocalDate.now().minusDays(1) + " 00:00:00\""));
        String day = sent("/v5/self-discipline/stat-template");
        assertTrue(day, day.contains("\"promiseDate\":\"" + LocalDate.now() + " 00:00:00\""));

        answer("/v5/self-discipline/page", "{\"pages\":1,\"records\":[{\"id\":3,\"status\":3,\"initiatorName\":\"Mum\"}]}");
        track.findViewById(R.id.tvLogs).performClick();
        list(follow(track, SelfPlanLogActivity.class), R.id.mRecyclerView, 1);
    }

    // A sleep promise's wake hour is read from its own end, whatever the length of its night.
    @Test
    public void job25_theDayListShowsASleepPromisesOwnWakeHour() {
        answer("/v5/self-discipline/stat-points", "[]");
        answer("/v5/self-discipline/stat-template", "[{\"templateLabel\":\"sleep\",\"timeBetweenStart\":79200,\"timeBetweenEnd\":108000}]");
        RecyclerView day = list(open(SelfTrackActivity.class), R.id.mRecyclerView, 1);
        TextView title = day.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("22:00入睡，次日6点起床", title.getText().toString());
    }

    @Test
    public void job31_aPromiseIsClockedInFromTheRunningPlan() {
        answer("/v1/selfdisciplineplan5clockins/page", "{\"pages\":1,\"records\":[{\"id\":4,\"promiseName\":\"Dishes\","
                + "\"templateLabel\":\"housework\",\"createTime\":\"2024-05-01 09:00:00\"}]}");
        list(open(SelfClockInActivity.class), R.id.mRecyclerView, 1);

        answer("/v5/self-discipline/currplan", "{\"id\":8,\"status\":2,\"signTime\":\"2024-05-01 08:00\",\"endTime\":\"2024-05-08 08:00\"}");
        answer("/v5/self-discipline/currRun", "[" + TEMPLATE + "]");
        SelfPlanNowActivity now = open(SelfPlanNowActivity.class);
        list(now, R.id.mRecyclerView, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus).performClick();
        SelfClockInApplyActivity apply = follow(now, SelfClockInApplyActivity.class);
        apply.findViewById(R.id.tvSubmit).performClick();
        assertTrue(sent("/v1/selfdisciplineplan5clockins").contains("\"promiseRecordId\":11"));
    }

    // A clock-in moves on to the next promise's title; a failed request leaves these screens standing.
    @Test
    public void clockInShowsTheNextPromiseAndScreensOutliveFailedRequests() {
        answer("/v5/self-discipline/currRun", "[" + TEMPLATE.replace("housework", "motion") + "]");
        SelfClockInApplyActivity apply = open(SelfClockInApplyActivity.class, new Intent().putExtra("jsonData", TEMPLATE));
        apply.findViewById(R.id.tvSubmit).performClick();
        TextView title = apply.findViewById(R.id.tvTemplateTitle);
        String motion = apply.getString(R.string.selfclockinapplyactivity_text_004);
        await(() -> motion.contentEquals(title.getText()));
        assertEquals(motion, title.getText().toString());

        for (String path : new String[]{"/v5/self-discipline/currRun", "/v5/self-discipline/stat-points",
                "/v5/self-discipline/stat-template", "/v1/familytimepolicyapps/4"}) {
            StandInServer.respond(Screens.API + path, "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        }
        open(SelfTrackActivity.class);
        open(SelfControlActivity.class);
        open(SelfClockInApplyActivity.class, new Intent().putExtra("jsonData", TEMPLATE)).findViewById(R.id.tvSubmit).performClick();
        await(() -> Screens.dialog().contains("busy"));
        assertTrue(Screens.dialog(), Screens.dialog().contains("busy"));
    }

    // The status rule: which action a plan offers follows its status and who started it.
    @Test
    public void aPlansButtonsFollowItsStatusAndInitiator() {
        String[][] cases = {
                {"1", "0", "待我签约", "llBtn"},
                {"2", "1", "待我签约", "btnSendAdvice:去签约"},
                {"0", "1", "待我修改", "btnSendAdvice:修改完成，发送给家长"},
                {"3", "1", "未开启", "tvToEdit:查看契约"},
                {"-1", "1", "查看合约", null},
        };
        for (String[] c : cases) {
            answer("/v2/selfcontrolplans/8", plan(Integer.parseInt(c[0]), Integer.parseInt(c[1])));
            SelfPlanDetailsNewActivity details = open(SelfPlanDetailsNewActivity.class, new Intent().putExtra("planId", 8));
            TextView type = details.findViewById(R.id.tvPlanType);
            await(() -> c[2].contentEquals(type.getText()));
            assertEquals(c[0], c[2], type.getText().toString());
            View button = details.findViewById(R.id.btnSendAdvice);
            if (c[3] == null) {
                assertEquals(View.GONE, button.getVisibility());
                continue;
            }
            String[] shown = c[3].split(":");
            View view = details.findViewById(details.getResources().getIdentifier(shown[0], "id", details.getPackageName()));
            assertEquals(c[0], View.VISIBLE, view.getVisibility());
            if (shown.length > 1) {
                assertEquals(shown[1], ((TextView) view).getText().toString());
            }
        }

        // The advice button acts by its label: on a parent's plan it sends the child's advice.
        answer("/v2/selfcontrolplans/8", plan(1, 0));
        answer("/v1/selfcontroladvices/submitadvices", "\"ok\"");
        SelfPlanDetailsNewActivity details = open(SelfPlanDetailsNewActivity.class, new Intent().putExtra("planId", 8));
        await(() -> "待我签约".contentEquals(((TextView) details.findViewById(R.id.tvPlanType)).getText()));
        ((TextView) details.findViewById(R.id.edtAdviceText)).setText("Less TV");
        details.findViewById(R.id.btnSubAdvice).performClick();
        assertTrue(sent("/v1/selfcontroladvices/submitadvices").contains("Less TV"));
    }
}
