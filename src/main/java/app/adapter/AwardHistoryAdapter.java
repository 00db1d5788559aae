/*
 * Lists award history records, one row each, with an icon loaded through Glide, a title, a
 * creation time and a points line built from the points value and a localized suffix. When a
 * record has a non-empty name, the row also shows an exchange icon and that name; otherwise both
 * are hidden. Items are cast to AwardHistoryEntity on every bind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AwardHistoryEntity;

import java.util.List;

public class AwardHistoryAdapter extends RecyclerView.Adapter<AwardHistoryAdapter.AwardHistoryViewHolder> {

    public List items;

    public AwardHistoryAdapter(List items) {
        this.items = items;
    }

    @Override
    public AwardHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_award_history, parent, false);
        return new AwardHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AwardHistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(AwardHistoryViewHolder holder, int position) {
        // Any list element that is not an AwardHistoryEntity throws ClassCastException here.
        AwardHistoryEntity item = (AwardHistoryEntity) items.get(position);
        // Glide loads the image asynchronously into the row's ImageView, tied to the item view. If
        // the load fails, the app's launcher mipmap is shown instead.
        Glide.with(holder.itemView).load(item.getIcon()).error(R.mipmap.ic_launcher).into(holder.iconView);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getCreateTime());
        // A null name and an empty name both take the else branch. Rows are recycled, so that
        // branch has to hide the exchange icon and name explicitly; otherwise a row reused from a
        // named record would still show that record's name.
        if (item.getName()!=null && !item.getName().equals("")){
            // Both branches set the same points text; only visibility differs between them. For
            // example, 10 points gives "10" followed by the localized suffix string.
            holder.pointsView.setText(item.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
            holder.exchangeView.setVisibility(View.VISIBLE);
            holder.minView.setText(item.getName());
            holder.minView.setVisibility(View.VISIBLE);
        }else {
            holder.pointsView.setText(item.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
            holder.exchangeView.setVisibility(View.GONE);
            holder.minView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the six child views once for each inflated row, so that each rebind only sets their
     * contents.
     */
    public class AwardHistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;
        public TextView pointsView;
        public ImageView exchangeView;
        public TextView minView;

        public AwardHistoryViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.ivIcon);
            this.titleView = (TextView) v.findViewById(R.id.tvTitle);
            this.timeView = (TextView) v.findViewById(R.id.tvTime);
            this.pointsView = (TextView) v.findViewById(R.id.tvPoint);
            this.exchangeView = (ImageView) v.findViewById(R.id.ivExchange);
            this.minView = (TextView) v.findViewById(R.id.tvMin);
        }
    }
}
