/*
 * Displays a list of image sources as icons, one row each, with every element cast to String and
 * loaded by Glide into the row's ImageView.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;

import java.util.List;

public class AwardIconAdapter extends RecyclerView.Adapter<AwardIconAdapter.AwardIconViewHolder> {

    public List items;

    public AwardIconAdapter(List items) {
        this.items = items;
    }

    @Override
    public AwardIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_award_icon, parent, false);
        return new AwardIconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AwardIconViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(AwardIconViewHolder holder, int position) {
        // A non-String element throws ClassCastException here. Calling into() on a recycled
        // ImageView makes Glide cancel that view's earlier request before starting this one, so a
        // fast scroll does not leave a stale image in place.
        Glide.with(holder.itemView).load((String) items.get(position)).into(holder.iconView);
    }

    public class AwardIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public AwardIconViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.ivIcon);
        }
    }
}
