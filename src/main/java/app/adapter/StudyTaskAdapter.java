package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;

import java.util.List;

/**
 * Lists study records. With mode 1 each row shows its score; with any other mode it shows the
 * record status.
 */
public class StudyTaskAdapter extends RecyclerView.Adapter {

    public List<ChildStudyDynamicListResp.DataBean> items;
    public Context context;

    public OnTaskClickListener listener;
    /**
     * Only 1 switches to the score view. Set it before binding, because setMode does not refresh.
     */
    public int mode = 0;

    public StudyTaskAdapter(Context context, List<ChildStudyDynamicListResp.DataBean> items, OnTaskClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StudyTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_task, parent, false);
        return new StudyTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudyTaskViewHolder viewHolder = (StudyTaskViewHolder) holder;
        ChildStudyDynamicListResp.DataBean item = items.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so one must always be passed to the
                // constructor.
                listener.onClick(item, position);
            }
        });
        // The rating bar is hidden first so a recycled holder never keeps it. Only the branches
        // that show a score make it visible again.
        viewHolder.ratingBar.setVisibility(View.GONE);
        if (mode == 1) {
            viewHolder.leftIcon.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating((float) item.getScore());
            // Only an exact 5.0 counts as full marks. For example, a score of 4.5 takes the other
            // text and colour.
            if (item.getScore() == 5D) {
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.studyadapter_text_004));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.text_color_2));
            } else {
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.studyadapter_text_005));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.kid_text_color_o));
            }
        } else {
            // recordStatus 0 shows no rating, 1 shows the score in green, and any other value
            // shows failure text in red.
            if (item.getRecordStatus() == 0) {
                viewHolder.ratingBar.setVisibility(View.GONE);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.studytaskadapter_text_001));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.text_color_2));
            } else if (item.getRecordStatus() == 1) {
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.studytaskadapter_ok_text_001));
                viewHolder.ratingBar.setVisibility(View.VISIBLE);
                viewHolder.ratingBar.setRating((float) item.getScore());
                viewHolder.statusText.setTextColor(viewHolder.itemView.getContext().getColor(R.color.text_color_green));
            } else {
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.studyadapter_fail_text_001));
                viewHolder.statusText.setTextColor(Color.parseColor("#FF2C2C"));
            }
        }
        // The date label is the plan name with every occurrence of a localised string and of the
        // literal "(1)" removed. For example, "X(1)" becomes "X".
        viewHolder.dateText.setText((item.getPlanName().replace(viewHolder.itemView.getContext().getString(R.string.studyadapter_text_002), "")).replace("(1)", ""));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StudyTaskViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView statusText;

        public ImageView leftIcon;

        public RatingBar ratingBar;

        public StudyTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvDate);
            statusText = itemView.findViewById(R.id.tvStatus);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            leftIcon = itemView.findViewById(R.id.tvLeft);
        }
    }

    public interface OnTaskClickListener {

        void onClick(ChildStudyDynamicListResp.DataBean item, int position);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
