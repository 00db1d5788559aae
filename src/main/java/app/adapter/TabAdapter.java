/*
 * Draws text tabs from a list and shows the vLine view only under the tab at selectedIndex. A tap
 * stores the new index, rebinds all tabs and then tells the listener. setSelectedPosition changes
 * the index without redrawing or notifying, so a caller using it must refresh the list itself for
 * the underline to move.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to CharSequence when bound, so each must be a String or another
     * CharSequence, or a ClassCastException follows.
     */
    public List tabs;
    /**
     * Starts at 0, so the first tab is marked before any tap. An index outside 0 to size-1 marks
     * no tab.
     */
    public int selectedIndex = 0;
    public clickListener listener;

    public TabAdapter(List tabs, clickListener listener) {
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * The index is updated before notifyDataSetChanged, so the rebind draws the line under the new
     * tab. The listener is called last and may be null.
     */
    private void onTabClicked(int position, View view) {
        selectedIndex = position;
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onItemClick(position);
        }
    }

    public void bindViewHolder(TabViewHolder holder, int position) {
        holder.titleText.setText((CharSequence) this.tabs.get(position));

        holder.itemView.setOnClickListener(v -> onTabClicked(position, v));

        // Both branches set the visibility, because a recycled holder may still show the line from
        // a previously selected tab.
        if (selectedIndex == position) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TabViewHolder)holder, position);
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
    }

    // Interfaces
    public interface clickListener {
        void onItemClick(int index);
    }

    // Nested class for ViewHolder
    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public View lineView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            lineView = itemView.findViewById(R.id.vLine);
        }
    }
}
