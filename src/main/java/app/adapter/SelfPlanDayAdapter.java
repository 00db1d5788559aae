/*
 * Shows one card per plan template, each element cast to LorreVexTemplatesResp, and every row uses
 * the same layout and holder. bindItem gives the card a white shadowed background, then sets a
 * title chosen by the template label. Next it writes a tip line from the sun points, and for some
 * labels the default count, then colours the tip by whether the points are positive, zero or
 * negative.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class SelfPlanDayAdapter extends RecyclerView.Adapter {

    /**
     * Raw list kept by reference; each element must be a LorreVexTemplatesResp.
     */
    public List items;

    public DayListener listener;

    public SelfPlanDayAdapter(List items, DayListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs the view type on each holder creation; the layout is the same whatever the type.
        LogUtils.e("XXXXXXXXXXXX", "viewType:" + viewType);
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_day, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((DayViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull DayViewHolder viewHolder, int positon) {
        LorreVexTemplatesResp item = (LorreVexTemplatesResp) items.get(positon);

        // Reapplied on every bind with a white fill and a light grey shadow. The two sizes are
        // given in dp and converted to pixels by ScreenUtils.dip2px.
        ShadowDrawable.setShadowDrawable(viewHolder.background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(viewHolder.background.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(viewHolder.background.getContext(), 5), 0, 0);

        // Switching on a null label throws NullPointerException.
        switch (item.getTemplateLabel()) {
            case "screen":
                // Integer division by 60. For example, 2400 gives 40, which maps to a rest of 15.
                // 30 gives 10, 35 and 40 give 15, and any other value gives 20.
                int perTime = item.getTimeLimit() / 60;
                int rest = 20;
                switch (perTime) {
                    case 30:
                        rest = 10;
                        break;
                    case 35:
                        rest = 15;
                        break;
                    case 40:
                        rest = 15;
                        break;
                    default:
                        rest = 20;
                        break;
                }
                // The format string takes the per-session value first and the rest value second.
                viewHolder.titleView.setText(String.format(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_001), perTime, rest));
                break;
            case "housework":
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_plan_home_text_001));
                break;
            case "homework":
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_clock_in_text_002));
                break;
            case "motion":
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_plan_sport_text_001));
                break;
            case "english":
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_plan_english_study_text_002));
                break;
            case "sleep":

                // The end is counted from the start of the sleep's day, so the next day's wake hour
                // is (end - 86400) / 3600 in integer arithmetic. For example, 111600 gives 7.
                viewHolder.titleView.setText(String.format(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_002), TimeUtils.getTimeEndSS3(item.getTimeBetweenStart()), (item.getTimeBetweenEnd() - 86400L) / 3600L));
                break;
            case "no_into_school":
            // The school labels show no title.
            case "into_school_self":
                viewHolder.titleView.setText("");
                break;
            // Any label not handled above uses the promise name as its title.
            default:
                viewHolder.titleView.setText(item.getPromiseName());
                break;
        }

        // default is written first but still applies only when no case matches. The five listed
        // labels use the ok/default-count wording; all other labels use the text_006/text_007
        // pair.
        switch (item.getTemplateLabel()) {
            default:
                if (item.getSunPoints() > 0) {
                    viewHolder.tipView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_006) + item.getSunPoints() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                } else {
                    viewHolder.tipView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_007) + item.getSunPoints() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                }
                break;
            case "into_school_self":
            case "no_into_school":
            case "screen":
            case "english":
            case "sleep":
                // Positive points give the ok text. Otherwise, a positive default count adds the
                // count. For example, points -5 with count 2 produce text_003, "2", text_004,
                // "-5", then the score suffix. A count of 0 or less uses text_005 with only the
                // points.
                if (item.getSunPoints() > 0) {
                    viewHolder.tipView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_ok_text_001) + item.getSunPoints() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                } else {
                    if (item.getDefaultCount() > 0) {
                        viewHolder.tipView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_003) + item.getDefaultCount() + viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_004) + item.getSunPoints() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                    } else {
                        viewHolder.tipView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_005) + item.getSunPoints() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                    }
                }
                break;
        }

        // The colour is chosen apart from the text: the pass colour above zero, text_color_4 at
        // exactly zero, and kid_text_color_o below zero.
        if (item.getSunPoints() > 0) {
            viewHolder.tipView.setTextColor(viewHolder.tipView.getContext().getColor(R.color.study_text_color_pass));
        } else if (item.getSunPoints() == 0) {
            viewHolder.tipView.setTextColor(viewHolder.tipView.getContext().getColor(R.color.text_color_4));
        } else {
            viewHolder.tipView.setTextColor(viewHolder.tipView.getContext().getColor(R.color.kid_text_color_o));
        }
    }

    /**
     * Callback type for the listener field; it takes the template and its position.
     */
    public interface DayListener {
        void onClick(LorreVexTemplatesResp item, int position);
    }

    /**
     * Finds the background, tip and title views once per holder, so bindItem does not search for
     * them on each bind.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;
        public TextView tipView;
        public TextView titleView;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.llBg);
            tipView = itemView.findViewById(R.id.tvTip);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }
}
