package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.WifiMessageResp;

import java.util.List;

/**
 * A two-step status timeline. Only positions 0 and 1 are styled by status, and any further rows
 * keep their layout defaults.
 */
public class FeedbackStatusAdapter extends RecyclerView.Adapter {

    public List<WifiMessageResp> items;
    public Context context;

    /**
     * -1 matches no case, so rows stay unstyled until setStatus gives 1, 2 or 3.
     */
    public int status = -1;
    public OnFeedbackClickListener listener;

    /**
     * The reply fields start empty rather than null, so status 2 or 3 can be shown before the
     * setters run.
     */
    public String operatorName = "";

    public String replyContent = "";

    public String replyTime = "";

    public FeedbackStatusAdapter(Context context, List<WifiMessageResp> items, OnFeedbackClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FeedbackStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_status, parent, false);
        return new FeedbackStatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedbackStatusViewHolder viewHolder = (FeedbackStatusViewHolder) holder;
        WifiMessageResp item = items.get(position);
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFeedbackClick(item);
            }
        });
        // The last row hides its connector line. Both branches set visibility because holders are
        // recycled.
        if (position == items.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // The setters below do not refresh the list. Call notifyDataSetChanged after changing
        // status or reply data.
        switch (status) {
            case 1:
                // Only position 0 recolours the connector line, since that is the only line
                // between the two steps when the list has two rows.
                if (position == 0) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_ovel, null));
                    viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.app_color));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_001));
                    viewHolder.timeText.setText("");
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_002));
                } else if (position == 1) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_white_ovel, null));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_003));
                    viewHolder.timeText.setText("");
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_002));
                }
                break;
            case 2:
                if (position == 0) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_green_ovel, null));
                    viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.green));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_004));
                    // In statuses 2 and 3, the first row's time is the time handling began.
                    viewHolder.timeText.setText(replyContent);
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_005));
                } else if (position == 1) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_ovel, null));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_006));
                    viewHolder.timeText.setText("");
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_006));
                }
                break;
            case 3:
                if (position == 0) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_green_ovel, null));
                    viewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.green));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_004));
                    viewHolder.timeText.setText(replyContent);
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_005));
                } else if (position == 1) {
                    viewHolder.statusDot.setBackground(context.getResources().getDrawable(R.drawable.shape_green_ovel, null));
                    viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_006));
                    // Only status 3 fills the second row's time and appends the operator name to
                    // its text.
                    viewHolder.timeText.setText(replyTime);
                    viewHolder.feedbackText.setText(viewHolder.itemView.getContext().getString(R.string.feedbackstatusadapter_text_007) + operatorName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FeedbackStatusViewHolder extends RecyclerView.ViewHolder {

        public View statusDot;

        public View line;
        public TextView feedbackText;
        public TextView timeText;
        public TextView statusText;

        public FeedbackStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            statusDot = itemView.findViewById(R.id.vOvel);
            line = itemView.findViewById(R.id.vLine);
            feedbackText = itemView.findViewById(R.id.tvFeedback);
            timeText = itemView.findViewById(R.id.tvTime);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }

    public interface OnFeedbackClickListener {

        void onFeedbackClick(WifiMessageResp item);
    }

    /**
     * Values 1, 2 and 3 are handled; any other value leaves rows as they were.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
