/*
 * Renders a RecyclerView list of plan templates (LorreVexTemplatesResp) as cards with an icon, a
 * title and a status badge. bindTemplate gives each card a shadow background, then picks the icon
 * and title from the template label, then sets the badge text, color and background from status,
 * check type and current points. Only the badge of a template with status 0 and check type 0
 * becomes clickable, and its taps reach the optional OnTemplateClickListener with the template and
 * its position.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class SelfPlanAdapter2 extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and every bind read it directly.
     */
    public List<LorreVexTemplatesResp> templates;

    /**
     * May be null; a badge tap then does nothing.
     */
    public OnTemplateClickListener listener;

    public SelfPlanAdapter2(List<LorreVexTemplatesResp> templates, OnTemplateClickListener listener) {
        this.templates = templates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.e("XXXXXXXXXXXX", "viewType:" + viewType);
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_now, parent, false));
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public TextView statusView;
        public ImageView iconView;
        public TextView titleView;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            statusView = itemView.findViewById(R.id.tvStatus);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates TemplateViewHolder.
        bindTemplate((TemplateViewHolder) holder, i);
    }

    public void bindTemplate(TemplateViewHolder viewHolder, int position) {
        LogUtils.e("XXXXXXXXXXXX", "position:" + position);
        LorreVexTemplatesResp template = templates.get(position);
        // This is the icon for labels the switch does not match; the default case keeps it.
        int icon = R.mipmap.icon_self_plan_custem;
        // Sets the card's shadow background on every bind. The two dp sizes are converted to
        // pixels with the view's context so that they scale with screen density.
        ShadowDrawable.setShadowDrawable(viewHolder.background, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(viewHolder.background.getContext(), 15),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(viewHolder.background.getContext(), 5),
                0, 0);
        // The label must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (template.getTemplateLabel()) {
            case "english":
                icon = R.mipmap.icon_english_study;
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_plan_english_study_text_002));
                break;
            case "screen":
                icon = R.mipmap.icon_self_plan_eye;
                // getTimeLimit() is divided by 60 with integer division, so 1800 gives 30 and 2000
                // gives 33.
                int timelimit = template.getTimeLimit()/60;
                // The rest value defaults to 20, and only limits of exactly 30, 35 and 40 override
                // it. For example, 1800 gives 30 and then 10, 2400 gives 40 and then 15, and 3600
                // gives 60 and keeps 20.
                int resttime = 20;
                switch (timelimit){
                    case 30:
                        resttime = 10;
                        break;
                    case 35:
                        resttime = 15;
                        break;
                    case 40:
                        resttime = 15;
                        break;
                }
                viewHolder.titleView.setText(String.format(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_001), timelimit,resttime));
                break;
            case "sleep":
                icon = R.mipmap.icon_self_plan_sleep;
                // The start goes through TimeUtils.getTimeEndSS3. The end has 86400 (24 × 3600)
                // subtracted and is then divided by 3600 with integer division, so an end of
                // 111600 gives (111600 − 86400) / 3600 = 7.
                viewHolder.titleView.setText(String.format(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_002), TimeUtils.getTimeEndSS3(template.getTimeBetweenStart()),(template.getTimeBetweenEnd()-3600*24)/3600));
                break;
            // Both school labels share one icon and use the template's own promise name as the
            // title.
            case "no_into_school":
            case "into_school_self":
                icon = R.mipmap.icon_self_plan_school;
                viewHolder.titleView.setText(template.getPromiseName());
                break;
            case "housework":
                icon = R.mipmap.icon_self_plan_home;
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_text_001));
                break;
            case "homework":
                icon = R.mipmap.icon_self_plan_honework;
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_clock_in_text_002));
                break;
            case "motion":
                icon = R.mipmap.icon_self_plan_walk;
                viewHolder.titleView.setText(viewHolder.itemView.getContext().getString(R.string.item_self_plan_sport_text_001));
                break;
            // Unknown labels keep the default icon and show the promise name.
            default:
                viewHolder.titleView.setText(template.getPromiseName());
        }
        // Glide loads the local drawable resource into the icon view, which also replaces whatever
        // icon a recycled card showed.
        Glide.with(viewHolder.itemView.getContext()).load(icon).into(viewHolder.iconView);
        // Clears any click handler left from an earlier bind; only the status-0, check-type-0
        // branch sets a new one.
        viewHolder.statusView.setOnClickListener(null);
        // Status 2 shows a point result; every other status shows a pending or done label.
        if(template.getStatus()==2){
            String pointText = "";
            if(template.getCheckType()==0){
                // Points of zero or below are shown as they are (0, or −3), and positive points
                // get an explicit plus sign, so 5 becomes "+5".
                pointText = template.getCurrPoint()<=0?(template.getCurrPoint()+""):("+"+template.getCurrPoint());
                viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_text_002) + pointText +  viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                // Zero falls to the else branch and gets the second color and background, the same
                // style as a loss.
                if(template.getCurrPoint()>0){
                    viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.study_text_color_pass));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_1));
                }else{
                    viewHolder.statusView.setTextColor(Color.parseColor("#FF662C"));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_2));
                }
            }else{
                // For check types other than 0, a negative point value shows the default count and
                // the points. The method then returns early so that the pass style below is not
                // applied.
                if(template.getCurrPoint()<0){
                    viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.kid_text_color_o));
                    viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_003) + template.getDefaultCount() + viewHolder.itemView.getContext().getString(R.string.activity_clock_statistical_text_008) + template.getCurrPoint() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_2));
                    return;
                }
                viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.study_text_color_pass));
                // Zero or positive points reach this line and get the pass color and the first
                // background.
                viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_ok_text_001) + template.getCurrPoint() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_1));
            }
        }else{
            if(template.getCheckType()==0){
                // This is the only branch that attaches a click handler. The anonymous listener
                // captures the template and its bind-time position.
                if(template.getStatus()==0){
                    viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_text_003));
                    viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.text_color_2));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_3));
                    viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read when the badge is tapped, not when the
                            // card is bound.
                            if(listener!=null){
                                listener.onClick(template,position);
                            }
                        }
                    });
                }else{
                    viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_text_004));
                    viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.text_color_2));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_4));
                }
            }else{
                // For other check types the done style is set first and then overwritten below
                // when points are negative, so the order of these two blocks matters.
                viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplannowadapter_text_005));
                viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.study_text_color_pass));
                viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_1));
                if(template.getCurrPoint()<0){
                    viewHolder.statusView.setTextColor(viewHolder.statusView.getContext().getColor(R.color.kid_text_color_o));
                    viewHolder.statusView.setText(viewHolder.itemView.getContext().getString(R.string.selfplandayadapter_text_003) + template.getDefaultCount() + viewHolder.itemView.getContext().getString(R.string.activity_clock_statistical_text_008) + template.getCurrPoint() + viewHolder.itemView.getContext().getString(R.string.activity_study_kid_score_text_004));
                    viewHolder.statusView.setBackground(viewHolder.statusView.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_2));
                }
            }
        }
    }

    public interface OnTemplateClickListener {
        void onClick(LorreVexTemplatesResp entity, int position);
    }

}
