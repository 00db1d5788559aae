/*
 * Lists rewards that can be exchanged in a RecyclerView. Each ExchangeAvailableEntity is bound to
 * an item_exchange row with a title, a description, a points label and an icon loaded by Glide. A
 * tap on a row goes through dispatchClick to the OnItemClickListener, together with the row's
 * position.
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
import com.melromex.kid.entity.ExchangeAvailableEntity;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter {

    public List items;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ExchangeAvailableEntity item, int position);
    }

    public class ExchangeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView title;

        public TextView description;

        public TextView points;

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvIntegral);
            description = itemView.findViewById(R.id.tvMsg);
        }
    }

    public ExchangeAdapter(List items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * A null listener turns taps into a no-op, and the view is not used. The position passed on is
     * the one captured when the row was bound.
     */
    public final void dispatchClick(ExchangeAvailableEntity item, int position, View v) {
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }

    public void bindItem(@NonNull ExchangeViewHolder holder, final int position) {
        ExchangeAvailableEntity item = (ExchangeAvailableEntity)items.get(position);
        holder.itemView.setOnClickListener((v) -> {
            dispatchClick(item, position, v);
        });
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        // The points value is joined to a localized suffix string, so a value of 50 shows as "50"
        // followed by that suffix.
        holder.points.setText(item.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
        // If the icon fails to load, Glide shows the icon_continuous_1 mipmap instead. Passing the
        // row view ties the load to that view's lifecycle.
        Glide.with(holder.itemView).load(item.getIcon()).error(R.mipmap.icon_continuous_1).into(holder.icon);
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange, parent, false);
        return new ExchangeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ExchangeViewHolder)holder, position);
    }
}
