/*
 * Shows exchange options as a single-choice list in which the checked entry gets a highlighted
 * background and a visible check icon. The selection lives in each entity's isChecked flag rather
 * than in the adapter, so bindItem only reads the flags and onItemClicked rewrites them. A click
 * first notifies the listener, then marks only the clicked position as checked and redraws every
 * row.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ExchangeDetailsEntity;

import java.util.List;

public class ExchangeDetailsAdapter extends RecyclerView.Adapter {

    public List<ExchangeDetailsEntity> items;

    public OnItemClickListener listener;

    public ExchangeDetailsAdapter(List<ExchangeDetailsEntity> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_details, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        ExchangeDetailsEntity data = items.get(position);
        // Both branches set the background and the icon visibility, because a recycled row may
        // still show the other state.
        if (data.isChecked) {
            holder.background.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_exchange_details_bg));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.background.setBackground(holder.itemView.getContext().getDrawable(R.drawable.edittext_bg));
        }

        holder.title.setText(data.getName());
        holder.points.setText(data.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));

        // The position is captured when the row binds, and notifyDataSetChanged after each click
        // rebinds all rows, which refreshes the captured values.
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(data, position, view);
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onItemClicked(ExchangeDetailsEntity data, int position, View view) {
        // The listener runs before the flags change, so inside onItemClick the list still holds
        // the previous selection.
        if (listener != null) listener.onItemClick(data);

        // Only the clicked item stays checked
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).isChecked = false;
            } else {
                items.get(position).isChecked = true;
            }
        }
        // A full refresh is used because two rows can change at once: the newly checked one and
        // the one that lost its check.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(ExchangeDetailsEntity data);
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public ImageView checkIcon;
        public TextView title;
        public TextView points;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            checkIcon = itemView.findViewById(R.id.ivChoose);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvIntegral);
        }
    }
}
