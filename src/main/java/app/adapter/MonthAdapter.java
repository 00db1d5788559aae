/*
 * Shows MonthEntity items as selectable labels and reports each tap with the tapped item and its
 * position. The adapter keeps no selection of its own: the highlighted look comes from each
 * entity's status flag. A selection therefore moves only after the caller updates those flags and
 * refreshes the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.MonthEntity;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter {
    /**
     * Used only to look up the drawables and colors applied while binding.
     */
    public Context context;
    public List months;
    public OnMonthClickListener listener;

    public MonthAdapter(Context context, List months, OnMonthClickListener listener) {
        this.context = context;
        this.months = months;
        this.listener = listener;
    }

    /**
     * Only forwards the tap to the listener. Nothing here changes status or redraws, so a tap
     * alone leaves the styling as it was.
     */
    public final void onMonthClicked(MonthEntity month, int position, View view) {
        if (this.listener != null) {
            this.listener.onMonthSelected(month, position);
        }
    }

    /**
     * A true status gives the date_choose_text_bg background with text_color_light_1. A false
     * status gives shape_white_circular_bead with kid_text_color_2. Both branches set the
     * background and the color, so a recycled holder never keeps the previous month's style.
     */
    public void bindViewHolder(MonthViewHolder holder, int position) {
        final MonthEntity month = (MonthEntity)this.months.get(position);
        holder.nameText.setText(month.getName());
        holder.itemView.setOnClickListener(view -> onMonthClicked(month, position, view));
        if (month.isStatus()) {
            holder.nameText.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
        } else {
            holder.nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_white_circular_bead));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.kid_text_color_2));
        }
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
        return new MonthViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MonthViewHolder)holder, position);
    }

    // Interfaces
    public interface OnMonthClickListener {
        void onMonthSelected(MonthEntity month, int position);
    }

    // Nested class for ViewHolder
    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvText);
        }
    }
}
