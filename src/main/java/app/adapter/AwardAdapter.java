/*
 * Lists reward entries, showing each one's title, description, icon and a points value followed by
 * a localized suffix string. bindItem fills the views for a position and attaches a click handler
 * that passes the entity and its position to the OnItemListener given in the constructor. Icons
 * load through Glide, with the launcher icon as the fallback.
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
import com.melromex.kid.entity.AwardEntity;

import java.util.List;

public class AwardAdapter extends RecyclerView.Adapter {

    public List<AwardEntity> items;
    public OnItemListener listener;

    public AwardAdapter(List<AwardEntity> items, OnItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        AwardEntity data = items.get(position);

        // The lambda captures position as it is at bind time, so the value stays correct only
        // while the list is not changed without a rebind.
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(data, position, v);
        });
        holder.title.setText(data.getTitle());
        holder.description.setText(data.getDescription());
        // The number becomes text through string concatenation, so the points value is followed
        // directly by the resource text with no separator in between.
        holder.points.setText(data.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
        Glide.with(holder.itemView)
                .load(data.getIcon())
                .error(R.mipmap.ic_launcher)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does nothing when no listener was supplied, and the clicked view is ignored.
     */
    public final void onItemClicked(AwardEntity data, int position, View view) {
        if (listener != null) {
            listener.onItemClickListener(data, position);
        }
    }


    public interface OnItemListener {
        void onItemClickListener(AwardEntity data, int position);
    }

    /**
     * Caches the four row views, looked up once per inflated layout, so binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView points;
        public TextView description;


        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            points = itemView.findViewById(R.id.tvIntegral);
            description = itemView.findViewById(R.id.tvMsg);
        }
    }
}
