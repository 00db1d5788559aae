package app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.entity.DateEntity;
import com.melromex.kid.entity.PromiseRecordEntity;
import com.melromex.kid.entity.WifiGoodsEntity;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;
import com.melromex.kid.network.response.PriceResp;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.adapter.WifiPayAdapter;

import app.main.ui.list.adapter.PriceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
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

        PriceResp plan = new PriceResp();
        plan.setTitle("20M");
        PriceAdapter prices = new PriceAdapter(context, Arrays.asList(plan), (resp, position) -> goods.add(resp.getTitle()));
        prices.setEnabled(false);
        bind(prices, 0).performClick();
        assertEquals(-1, prices.selectedPosition);
        prices.setEnabled(true);
        bind(prices, 0).performClick();
        assertEquals(Arrays.asList("年卡1", "20M"), goods);
        assertEquals(0, prices.selectedPosition);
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
        assertEquals("今天", text(bind(month, 2), R.id.tvDate));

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
        assertEquals("今天", text(bind(clock, 2), R.id.tvDate));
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

    /** Promise plans: the status label, and who must sign while one waits. */
    @Test
    public void promiseRecordsAreLabelledByStatus() {
        List<PromiseRecordEntity> records = new ArrayList<>();
        int[][] cases = {{0, 0}, {0, 1}, {1, 1}, {2, 1}, {3, 1}};
        for (int[] c : cases) {
            PromiseRecordEntity record = new PromiseRecordEntity();
            record.status = c[0];
            record.initiatorType = c[1];
            record.promiseNum = 2;
            records.add(record);
        }
        List<Integer> opened = new ArrayList<>();
        PromiseRecordAdapter adapter = new PromiseRecordAdapter(records, (entity, position) -> opened.add(position));
        String[] labels = {"待签约", "等待家长确认", "进行中", "已结束", "已终止"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(bind(adapter, i), R.id.tvStatus));
        }
        View first = bind(adapter, 0);
        assertEquals("2条约定", text(first, R.id.tvMsg));
        first.performClick();
        assertEquals(Arrays.asList(0), opened);
    }

    /** Video history: only the first video of a day carries the day header. */
    @Test
    public void videoHistoryShowsOneHeaderPerDay() {
        List<KidstudyvideohistorysResp.VideoItem> videos = new ArrayList<>();
        for (String date : new String[] {"今天", null, "昨天"}) {
            KidstudyvideohistorysResp.VideoItem video = new KidstudyvideohistorysResp.VideoItem();
            video.setTitle("分数" + videos.size());
            video.setDate(date);
            videos.add(video);
        }
        List<String> played = new ArrayList<>();
        VideoLogAdapter adapter = new VideoLogAdapter(videos, (video, position) -> played.add(video.getTitle()));
        assertEquals("今天", text(bind(adapter, 0), R.id.tvDate));
        View second = bind(adapter, 1);
        assertEquals(View.GONE, second.findViewById(R.id.tvDate).getVisibility());
        assertEquals(View.VISIBLE, bind(adapter, 2).findViewById(R.id.tvDate).getVisibility());
        second.performClick();
        assertEquals(Arrays.asList("分数1"), played);
    }
}
