/*
 * Lists SelfPlanDetailEntity records with an icon, a name and a date range, and forwards row taps
 * to an OnHistoryClickListener. bindViewHolder loads the icon with Glide, falling back to
 * icon_promise_icon if the load fails, and derives the range text from the begin and end times.
 * onItemClicked is the one path from a tap to the listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.SelfPlanDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    public List items;

    public OnHistoryClickListener listener;

    public HistoryAdapter(List items, OnHistoryClickListener listener) {
        this.items = new ArrayList<>();
        this.items = items;
        this.listener = listener;
    }

    /**
     * If no listener was given, taps do nothing; the view argument is not read.
     */
    public final void onItemClicked(SelfPlanDetailEntity item, View view) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public void bindViewHolder(HistoryViewHolder holder, int position) {
        final SelfPlanDetailEntity item  = (SelfPlanDetailEntity) this.items.get(position);
        // The handler is reset on each bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, v));

        Glide.with(holder.itemView).load(item.getIcon()).error(R.mipmap.icon_promise_icon).into(holder.iconView);
        holder.nameText.setText(item.getName());

        // Each time is split on a space and only the first part is kept. Every '-' in it becomes
        // '.', and the two parts are joined with '-'. For example, begin "1-2-3 9" and end "4-5-6
        // 9" give "1.2.3-4.5.6". A time with no space is used whole, and a null time throws.
        String[] begin = item.getBeginTime().split(" ");
        String[] end = item.getEndTime().split(" ");
        String timeS = begin[0].replace("-", ".") + "-" + end[0].replace("-", ".");
        holder.timeText.setText(timeS);
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HistoryViewHolder)holder, position);
    }

    // Interfaces
    public interface OnHistoryClickListener {
        void onItemSelected(SelfPlanDetailEntity item);
    }

    // Nested class for ViewHolder
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public TextView timeText;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            nameText = itemView.findViewById(R.id.tvTitle);
            timeText = itemView.findViewById(R.id.tvMsg);
        }
    }
}
