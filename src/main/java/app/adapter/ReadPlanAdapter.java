/*
 * Shows the daily entries of a reading plan. Each ReadPlanDetailResp is bound to an
 * item_read_plan_day row with the article name, status, study date, high/low scores and read
 * count. onCreateViewHolder gives each card a shadow background when the row is inflated. bindItem
 * fills in the texts and picks the status color.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ReadPlanDetailResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

public class ReadPlanAdapter extends RecyclerView.Adapter {
    /**
     * May be null. getItemCount then reports 0, so bindItem is never called.
     */
    public final List items;

    public static class ReadPlanViewHolder extends RecyclerView.ViewHolder {

        public TextView articleName;

        public TextView status;

        public TextView studyDate;

        public TextView highLow;

        public TextView readCount;

        public ReadPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            articleName = itemView.findViewById(R.id.tvArticleName);
            status = itemView.findViewById(R.id.tvStatus);
            studyDate = itemView.findViewById(R.id.tvStudyDate);
            highLow = itemView.findViewById(R.id.tvHighLow);
            readCount = itemView.findViewById(R.id.tvReadCount);
        }
    }

    public ReadPlanAdapter(List items) {
        this.items = items;
    }

    public void bindItem(@NonNull ReadPlanViewHolder holder, final int position) {
        ReadPlanDetailResp item = (ReadPlanDetailResp) items.get(position);
        holder.articleName.setText(item.getArticleName());
        holder.status.setText(item.getStatusName());
        // 设置状态文本颜色
        if (item.getStatus() == 1) {
            // Statuses 1 and 2 each get their own color, and any other status shares the third.
            holder.status.setTextColor(Color.parseColor("#1BAD53"));
        } else if (item.getStatus() == 2) {
            holder.status.setTextColor(Color.parseColor("#C46A2B"));
        } else {
            holder.status.setTextColor(Color.parseColor("#F5A11B"));
        }
        holder.studyDate.setText(item.getStudyDate());
        // Both scores must be non-null, otherwise the placeholder string replaces the pair. For
        // example, a high of 90 and a low of 70 show as "90/70".
        if (item.getHighScore() != null && item.getLowScore() != null) {
            holder.highLow.setText(item.getHighScore() + "/" + item.getLowScore());
        } else {
            holder.highLow.setText(R.string.readplan_high_low_placeholder);
        }
        // readCount is passed as the format argument of the readplan_count_times string resource.
        holder.readCount.setText(holder.itemView.getContext().getString(R.string.readplan_count_times, item.getReadCount()));
    }

    @NonNull
    @Override
    public ReadPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_plan_day, parent, false);
        // The shadow is applied once per inflated view, not on every bind. The 15 and 5 dp sizes
        // are converted to pixels for the current screen density.
        ShadowDrawable.setShadowDrawable(view.findViewById(R.id.llItemCard), Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(parent.getContext(), 15.0f), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(parent.getContext(), 5.0f), 0, 0);
        return new ReadPlanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ReadPlanViewHolder) holder, position);
    }
}
