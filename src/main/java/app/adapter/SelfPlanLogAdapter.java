/*
 * Renders SelfPlanLogResp entries as item_self_plan_log cards. bindPlan fills each card from the
 * response at the position: a shadowed background, a status badge chosen by status, a title, a
 * sign-time line, a cycle label derived from cycleType, a count line and a signed points value
 * whose color follows the same threshold. The callback passed in is stored, but its interface
 * declares no methods.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.SelfPlanLogResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

public class SelfPlanLogAdapter extends RecyclerView.Adapter {

    public List<SelfPlanLogResp> plans;
    public SelfPlanLogCallback listener;

    public SelfPlanLogAdapter(List<SelfPlanLogResp> plans, SelfPlanLogCallback listener) {
        this.plans = plans;
        this.listener = listener;
    }

    public interface SelfPlanLogCallback {
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public SelfPlanLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Logs the requested view type; the same layout is inflated for every type.
        LogUtils.e("XXXXXXXXXXXX", "viewType:" + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_log, parent, false);
        return new SelfPlanLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelfPlanLogViewHolder planLogHolder = (SelfPlanLogViewHolder) holder;
        bindPlan(planLogHolder, position);
    }

    public void bindPlan(SelfPlanLogViewHolder holder, int position) {
        LogUtils.e("XXXXXXXXXXXX", "position:" + position);
        SelfPlanLogResp resp = plans.get(position);
        // The shadow background is rebuilt on every bind, with the 15 and 5 values passed through
        // ScreenUtils.dip2px using the card's context.
        ShadowDrawable.setShadowDrawable(holder.background, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(holder.background.getContext(), 15.0F), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(holder.background.getContext(), 5.0F), 0, 0);
        // Statuses 3 and 2 each get their own text, color and corner background; any other value,
        // including 0 or 1, falls to the last branch.
        if (resp.getStatus() == 3) {
            holder.status.setText(holder.itemView.getContext().getString(R.string.promiserecorddetailsactivity_end_text_001));
            holder.status.setTextColor(Color.parseColor("#5389E6"));
            holder.status.setBackground(holder.status.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_5));
        } else if (resp.getStatus() == 2){
            holder.status.setText(holder.itemView.getContext().getString(R.string.item_mine_clock_text_002));
            holder.status.setTextColor(Color.parseColor("#19CB41"));
            holder.status.setBackground(holder.status.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_1));
        } else {
            holder.status.setText(holder.itemView.getContext().getString(R.string.selfplanlogadapter_text_001));
            holder.status.setTextColor(holder.status.getContext().getColor(R.color.text_color_2));
            holder.status.setBackground(holder.status.getContext().getDrawable(R.drawable.self_item_top_rigth_bg_4));
        }
        holder.title.setText(resp.getInitiatorName() + holder.itemView.getContext().getString(R.string.selfplanlogadapter_text_002));
        // TextUtils.isEmpty catches both null and "", which get the fallback text. Otherwise only
        // the part before the first space is kept, so "D 10:00:00" shows "D" plus the suffix.
        if (!TextUtils.isEmpty(resp.getSignTime())) {
            String days = resp.getSignTime().split(" ")[0];
            holder.signTime.setText(days + holder.itemView.getContext().getString(R.string.selfplannowactivity_text_002));
        } else {
            holder.signTime.setText(holder.itemView.getContext().getString(R.string.selfplanlogadapter_text_003));
        }

        String cycleText;
        // A cycleType below 3 maps to cycleType + 1 in the label, so 0 gives 1 and 2 gives 3; 3
        // and above use the fixed label.
        if (resp.getCycleType() < 3) {
            int days = resp.getCycleType() + 1;
            cycleText = "执行" + days + "星期";
        } else {
            cycleText = "执行1个月";
        }
        holder.cycleTime.setText(cycleText);
        // Wraps getPromiseCount() between two string resources.
        holder.count.setText(holder.itemView.getContext().getString(R.string.selfplanlogadapter_text_006) + resp.getPromiseCount() + holder.itemView.getContext().getString(R.string.promiserecorddetailsactivity_text_006));
        // Values below 1 are shown as they are and values of 1 or more get a plus sign, so 0 shows
        // "0", -4 shows "-4" and 6 shows "+6". The color test below uses the same threshold, so 0
        // gets the same color as negative values.
        String points = resp.getSumPoints() < 1 ?  String.valueOf(resp.getSumPoints()) : "+" + resp.getSumPoints();
        holder.points.setText(points);
        if (resp.getSumPoints() < 1) {
            holder.points.setTextColor(Color.parseColor("#FF662C"));
        } else {
            holder.points.setTextColor(Color.parseColor("#13B97C"));
        }
    }

    public class SelfPlanLogViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;
        public TextView status;
        public TextView title;
        public TextView signTime;
        public TextView cycleTime;
        public TextView count;
        public TextView points;

        public SelfPlanLogViewHolder(View v) {
            super(v);
            background = v.findViewById(R.id.llBg);
            status = v.findViewById(R.id.tvStatus);
            title = v.findViewById(R.id.tvTitle);
            signTime = v.findViewById(R.id.tvSignTime);
            cycleTime = v.findViewById(R.id.tvCycleTime);
            count = v.findViewById(R.id.tvCount);
            points = v.findViewById(R.id.tvPoints);
        }
    }
}
