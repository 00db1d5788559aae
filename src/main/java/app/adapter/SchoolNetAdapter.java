/*
 * Lists website entries, showing each entry's site name and URL as plain text, and passes each row
 * tap to a listener together with the tapped item and its position at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.SchoolNetResp;

import java.util.List;

public class SchoolNetAdapter extends RecyclerView.Adapter<SchoolNetAdapter.SchoolNetViewHolder> {

    public Context context;
    public List items;
    /**
     * Called without a null check in onItemClick, so it must be set before any row is tapped;
     * otherwise the tap throws NullPointerException.
     */
    public SchoolNetClickListener listener;

    public SchoolNetAdapter(Context context, List items, SchoolNetClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SchoolNetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_school_net, parent, false);
        return new SchoolNetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SchoolNetViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(SchoolNetResp item, int position, View v) {
        listener.onClick(item, position);
    }

    public void bindItem(SchoolNetViewHolder holder, int position) {
        // Any list element that is not a SchoolNetResp throws ClassCastException here.
        SchoolNetResp item = (SchoolNetResp) items.get(position);
        // The lambda captures the item and the position from this bind. If the list shifts and the
        // row is not rebound, the listener still receives those captured values.
        holder.itemView.setOnClickListener(v -> onItemClick(item, position, v));
        holder.nameView.setText(item.getWebsiteName());
        // The URL is only displayed; nothing in this adapter opens it.
        holder.urlView.setText(item.getUrl());

    }

    public class SchoolNetViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView urlView;

        public SchoolNetViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            urlView = (TextView) itemView.findViewById(R.id.tvUrl);
        }
    }

    /**
     * Implemented by the owner of the list to react to a tapped website entry.
     */
    public interface SchoolNetClickListener {
        void onClick(SchoolNetResp item, int position);
    }

}
