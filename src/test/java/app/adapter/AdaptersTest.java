package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.DateEntity;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.entity.WifiGoodsEntity;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.adapter.WifiPayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adapters whose rules the screens rest on: selection, calendars, status labels. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private View bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static DateEntity day(String date, String day) {
        DateEntity entity = new DateEntity();
        entity.setDate(date);
        entity.setDay(day);
        return entity;
    }

    /** Wi-Fi speed tabs and goods: the tapped row takes the selection and is reported. */
    @Test
    public void tapSelectsRowAndReportsIt() {
        List<Integer> tabs = new ArrayList<>();
        TabAdapter tabAdapter = new TabAdapter(Arrays.asList("10M", "20M", "50M"), tabs::add);
        View third = bind(tabAdapter, 2);
        assertEquals("50M", text(third, R.id.tvTitle));
        assertEquals(View.GONE, third.findViewById(R.id.vLine).getVisibility());
        third.performClick();
        assertEquals(Arrays.asList(2), tabs);
        assertEquals(View.VISIBLE, bind(tabAdapter, 2).findViewById(R.id.vLine).getVisibility());
        assertEquals(View.GONE, bind(tabAdapter, 0).findViewById(R.id.vLine).getVisibility());
        tabAdapter.setSelectedPosition(0);
        assertEquals(View.VISIBLE, bind(tabAdapter, 0).findViewById(R.id.vLine).getVisibility());

        List<String> goods = new ArrayList<>();
        List<WifiGoodsEntity> list = Arrays.asList(new Gson().fromJson("{name:'月卡',price:30}", WifiGoodsEntity.class),
                new Gson().fromJson("{name:'年卡',price:300}", WifiGoodsEntity.class));
        WifiPayAdapter payAdapter = new WifiPayAdapter(list, (entity, position) -> goods.add(entity.getName() + position));
        View year = bind(payAdapter, 1);
        assertEquals("300.0", text(year, R.id.tvPrice));
        year.performClick();
        assertEquals(Arrays.asList("年卡1"), goods);
    }

    /** Calendars: blank cells take no taps; days after today (promises) or after the deadline (history) are not reported. */
    @Test
    public void calendarsReportOnlyReachableDays() {
        List<String> picked = new ArrayList<>();
        DateAdapter month = new DateAdapter(context, Arrays.asList(day("", " "), day("2024-05-07", "7"), day("2024-05-08", "8"), day("2024-05-09", "9")),
                entity -> picked.add(entity.getDate()));
        month.setMaxSelectable(2);
        bind(month, 0).performClick();
        bind(month, 3).performClick();
        bind(month, 1).performClick();
        assertEquals(Arrays.asList("2024-05-07"), picked);
        assertEquals("今", text(bind(month, 2), R.id.tvDate));

        com.melromex.kid.ui.adapter.DateAdapter history = new com.melromex.kid.ui.adapter.DateAdapter(context,
                Arrays.asList(day("2024-05-06 00:00:00", ""), day("2024-05-07 00:00:00", ""), day("2024-05-08 00:00:00", "")),
                entity -> picked.add(entity.getDate()));
        history.setStopPosition(1);
        View stop = bind(history, 1);
        assertEquals("07", text(stop, R.id.tvDate));
        assertEquals(View.VISIBLE, stop.findViewById(R.id.tvEnd).getVisibility());
        bind(history, 2).performClick();
        stop.performClick();
        assertEquals(Arrays.asList("2024-05-07", "2024-05-07 00:00:00"), picked);

        List<String> week = new ArrayList<>();
        DateListAdapter clock = new DateListAdapter(context, Arrays.asList(" ", "2024-05-07", "2024-05-08"),
                (date, label) -> week.add(date + "/" + label));
        clock.setHighlightPosition(2);
        View blank = bind(clock, 0);
        blank.performClick();
        assertEquals("周一", text(blank, R.id.tvWeek));
        assertEquals("今", text(bind(clock, 2), R.id.tvDate));
        bind(clock, 1).performClick();
        assertEquals(Arrays.asList("2024-05-07/07"), week);
    }

    /** Feedback progress: the two steps are worded by status, the done step names who handled it. */
    @Test
    public void feedbackStepsFollowStatus() {
        FeedbackStatusAdapter adapter = new FeedbackStatusAdapter(context, Arrays.asList(new WifiMessageResp(), new WifiMessageResp()), item -> { });
        adapter.setStatus(1);
        assertEquals("已提交", text(bind(adapter, 0), R.id.tvStatus));
        adapter.setStatus(3);
        adapter.setOperatorName("王老师");
        adapter.setReplyContent("2024.05.07 09:00:00");
        adapter.setReplyTime("2024.05.08 10:00:00");
        View started = bind(adapter, 0);
        assertEquals("处理中", text(started, R.id.tvStatus));
        assertEquals("2024.05.07 09:00:00", text(started, R.id.tvTime));
        View done = bind(adapter, 1);
        assertEquals("已解决", text(done, R.id.tvStatus));
        assertEquals("2024.05.08 10:00:00", text(done, R.id.tvTime));
        assertEquals("处理人：王老师", text(done, R.id.tvFeedback));
        assertEquals(View.GONE, done.findViewById(R.id.vLine).getVisibility());
    }

    /** Job 28: fewer photos sent than picked; every picked photo still shows and opens. */
    @Test
    public void proofPhotosShowWhenFewerAreSentThanPicked() {
        List<Uri> picked = Arrays.asList(Uri.parse("content://media/1"), Uri.parse("content://media/2"));
        UploadImageAdapter adapter = new UploadImageAdapter(Robolectric.buildActivity(Activity.class).setup().get(), picked, Arrays.asList("http://127.0.0.1/1.jpg"), index -> { });
        bind(adapter, 1).performClick();
        assertEquals(picked.get(1), MyApplication.getMyApplication().bigImageUri);
    }

    /** Self plan sports: a row reused for another sport leaves the first sport's values and tick alone. */
    @Test
    public void sportRowReusedKeepsEachSportsValues() {
        SelfSportEntity walk = new SelfSportEntity(1, 2, "walk");
        walk.setGradeOne(5000);
        walk.setIsCheck(1);
        SelfSportEntity run = new SelfSportEntity(1, 2, "run");
        SelfSportAdapter adapter = new SelfSportAdapter(Arrays.asList(walk, run));
        SelfSportAdapter.SportViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        row.valueView1.setText("3");
        assertEquals(5000, walk.getGradeOne());
        assertEquals(1, walk.getIsCheck());
        assertEquals(3, run.getGradeOne());
    }

    /** Study rows in a mode other than 0 or 1: a reused row shows its own plan, not the last row's. */
    @Test
    public void studyRowReusedInAnotherModeShowsItsOwnPlan() {
        ChildStudyDynamicListResp.DataBean today = new ChildStudyDynamicListResp.DataBean();
        today.setType(3);
        today.setPlanName("今日阅读");
        ChildStudyDynamicListResp.DataBean plan = new ChildStudyDynamicListResp.DataBean();
        plan.setPlanName("单词");
        StudyAdapter adapter = new StudyAdapter(context, Arrays.asList(today, plan), (item, position) -> { });
        adapter.setDynamicType(2);
        StudyAdapter.StudyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("单词", row.dateView.getText().toString());
    }
}
