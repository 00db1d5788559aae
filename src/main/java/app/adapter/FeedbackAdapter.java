/*
 * Renders feedback entries as rows showing the entry id, a status label and colour, a type label,
 * the feedback text and a formatted creation time, and passes row taps to an optional listener.
 * bindItem maps the integer type and status codes to localized strings. The type and feedback
 * lines each start with a prefix that a colour span draws in dark grey. Strings are resolved
 * through the row's own context, while status colours come from the context passed to the
 * constructor.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.FeedbackResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    /**
     * Used only to read status text colours from resources.
     */
    public Context context;
    public List items;
    /**
     * May be null; taps are then ignored by onItemClick.
     */
    public FeedbackClickListener listener;

    public FeedbackAdapter(Context context, List items, FeedbackClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback, parent, false);
        return new FeedbackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(FeedbackResp.DataBean item, View v) {
        if (listener != null) {
            listener.onFeedbackClick(item);
        }
    }

    public void bindItem(FeedbackViewHolder holder, int position) {
        // Any list element that is not a FeedbackResp.DataBean throws ClassCastException here.
        FeedbackResp.DataBean item = (FeedbackResp.DataBean) items.get(position);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        // Starts empty, so a type code other than 1, 2 or 3 shows the prefix alone.
        String type = "";
        switch (item.getType()){
            case 1:
                type = holder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_002);
                break;
            case 2:
                type = holder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_003);
                break;
            case 3:
                type = holder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_004);
                break;
        }

        String typePrefix = holder.itemView.getContext().getString(R.string.feedbackadapter_text_001);
        String feedbackPrefix = holder.itemView.getContext().getString(R.string.feedbackadapter_text_002);
        SpannableString typeText = new SpannableString(typePrefix + type);
        // If getFeedback() returns null, string concatenation appends the text "null" after the
        // prefix.
        SpannableString feedbackText = new SpannableString(feedbackPrefix + item.getFeedback());
        // 0xFF242424 is an opaque ARGB colour. The same span object is attached to two separate
        // SpannableStrings, and it covers only the characters from 0 to the prefix length, so the
        // appended type or feedback text keeps the TextView's own colour. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the span is not
        // coloured.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF242424);
        typeText.setSpan(colorSpan, 0, typePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedbackText.setSpan(colorSpan, 0, feedbackPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.typeView.setText(typeText);
        holder.msgView.setText(feedbackText);
        holder.numberView.setText(String.valueOf(item.getId()));
        // Date takes the value as epoch milliseconds, and the pattern formats it in the device's
        // default time zone. For example, 0 in UTC becomes "1970.01.01 00:00:00". A new formatter
        // is created on each bind.
        String dateString = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(item.getCreateTime()));
        holder.timeView.setText(dateString);
        // Status codes other than 1, 2 or 3 set nothing here, so the view keeps whatever text and
        // colour it had from its last bind.
        switch (item.getStatus()){
            case 1:
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_005));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.feedback_wait));
                break;
            case 2:
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.feedbackdetailsactivity_text_006));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.feedback_now));
                break;
            case 3:
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.activity_wrong_book_list_text_004));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.feedback_success));
                break;
        }

    }

    /**
     * Caches the row's child views once per inflation so that bindItem can reuse them across
     * recycling.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView statusView;
        public TextView typeView;
        public TextView msgView;
        public TextView timeView;
        public TextView detailsView;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tvNumber);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            msgView = (TextView) itemView.findViewById(R.id.tvMsg);
            timeView = (TextView) itemView.findViewById(R.id.tvTime);
            detailsView = (TextView) itemView.findViewById(R.id.tvDetails);
        }
    }

    /**
     * Receives the tapped entry itself, not its position.
     */
    public interface FeedbackClickListener {
        void onFeedbackClick(FeedbackResp.DataBean item);
    }

}
