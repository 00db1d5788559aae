package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.network.response.ElasticTaskConfRespVo;
import com.melromex.kid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists flexible tasks. The icon and title come from the two arrays below, indexed by task type.
 */
public class FlexibleTaskAdapter extends RecyclerView.Adapter {

    /**
     * Index i of this array pairs with index i of titles. Entries 0 to 4 belong to task types 0 to
     * 4. Entry 5 is used for every type of 5 or more, so keep both arrays the same length and
     * order.
     */
    public String[] iconUrls = new String[]{
            "https://cdn-web.example/parent/icon_fle_ai_english.png",
            "https://cdn-web.example/parent/icon_fle_ai_reading.png",
            "https://cdn-web.example/parent/icon_fle_run.png",
            "https://cdn-web.example/parent/icon_fle_skip.png",
            "https://cdn-web.example/parent/icon_shool_study.png",
            "https://cdn.example/2025-04-25/88016ce7b986403696f0578b9b8ed2b3.jpg",
    };

    public String[] titles = new String[]{
            "AI单词速记",
            "课文朗读",
            "跑步",
            "跳绳",
            "学校计划",
            "学科助手"
    };

    public List<ElasticTaskConfRespVo> items = new ArrayList<>();

    public OnFlexibleTaskClickListener listener;

    public FlexibleTaskAdapter(List<ElasticTaskConfRespVo> items) {
        this.items = items;
    }

    @Override
    public FlexibleTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flexible_app_list, parent, false);
        return new FlexibleTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FlexibleTaskViewHolder viewHolder = (FlexibleTaskViewHolder) holder;
        // Any exception while binding is caught and printed, which leaves the row partly bound
        // rather than failing the whole list.
        try {
            ElasticTaskConfRespVo task = items.get(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read at click time, so setListener still takes effect
                        // for rows bound earlier.
                        listener.onTaskTypeClick(task.getTaskType());
                    }
                }
            });
            // For example, type 3 uses index 3, while types 5, 6 and above all use index 5.
            if (task.getTaskType() < 5) {
                Glide.with(viewHolder.itemView.getContext()).load(iconUrls[task.getTaskType()]).error(R.mipmap.icon_commom_app).into(viewHolder.icon);
                viewHolder.name.setText(titles[task.getTaskType()]);
            } else {
                Glide.with(viewHolder.itemView.getContext()).load(iconUrls[5]).error(R.mipmap.icon_commom_app).into(viewHolder.icon);
                viewHolder.name.setText(titles[5]);
            }
            // The status label is shown again on every bind because the default branch below hides
            // it on recycled holders.
            viewHolder.statusText.setVisibility(View.VISIBLE);
            if (task.getRewardDuration() > 0) {
                viewHolder.timeText.setVisibility(View.VISIBLE);
                // The formatted duration is parsed as HTML, so any markup in the returned text is
                // rendered.
                String text = String.format("兑换%s", TimeUtils.getTimePromise(task.getRewardDuration()));
                viewHolder.timeText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }
            // isFinish 0 and 1 each get a label and background. Any other value hides the label.
            switch (task.getIsFinish()) {
                case 0:
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.fletasklistadapter_text_003));
                    viewHolder.statusText.setBackgroundResource(R.drawable.shape_flexible_task_not_open);
                    break;
                case 1:
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.fletasklistadapter_text_004));
                    viewHolder.statusText.setBackgroundResource(R.drawable.shape_flexible_task_finish);
                    break;
                default:
                    viewHolder.statusText.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FlexibleTaskViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView timeText;
        public TextView statusText;

        public ImageView icon;

        public FlexibleTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
            statusText = itemView.findViewById(R.id.tvStatus);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }

    public interface OnFlexibleTaskClickListener {

        void onTaskTypeClick(int taskType);
    }

    public void setListener(OnFlexibleTaskClickListener listener) {
        this.listener = listener;
    }
}
