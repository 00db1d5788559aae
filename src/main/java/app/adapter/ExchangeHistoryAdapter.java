/*
 * Displays exchange-history rows with an icon, a title, a creation time and points, plus an
 * optional name label with its own icon. The adapter takes only a list and has no click handling.
 * bindItem reads one entity per position and picks the label layout depending on whether the
 * entity has a name.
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
import com.melromex.kid.entity.ExchangeHistoryEntity;

import java.util.List;

/*
兑换记录详情
 */
public class ExchangeHistoryAdapter extends RecyclerView.Adapter {

    public List<ExchangeHistoryEntity> items;

    public ExchangeHistoryAdapter(List<ExchangeHistoryEntity> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_history, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        ExchangeHistoryEntity data = items.get(position);
        // Glide loads the icon and falls back to a fixed mipmap image if loading fails.
        Glide.with(holder.itemView).load(data.getIcon()).error(R.mipmap.icon_promise_icon).into(holder.icon);
        holder.title.setText(data.getTitle());
        holder.time.setText(data.getCreateTime());
        // A null or empty name hides both the exchange icon and the label. A non-empty name shows
        // them and puts the name in the label.
        if (data.getName() != null && !data.getName().equals("")) {
            holder.points.setText(data.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
            holder.exchangeIcon.setVisibility(View.VISIBLE);
            holder.minLabel.setVisibility(View.VISIBLE);
            holder.minLabel.setText(data.getName());
        } else {
            holder.points.setText(data.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
            // Setting GONE here is required because rows are recycled: without it, a row bound
            // after a named entry would keep that entry's label and icon.
            holder.exchangeIcon.setVisibility(View.GONE);
            holder.minLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the six row views, found once when the layout is inflated.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView points;
        public TextView minLabel;
        public ImageView exchangeIcon;


        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);
            points = itemView.findViewById(R.id.tvPoint);
            exchangeIcon = itemView.findViewById(R.id.ivExchange);
            minLabel = itemView.findViewById(R.id.tvMin);
        }
    }

}
